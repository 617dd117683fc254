// Stand-in for Android-PickerView's OptionsPickerView (library not served): a two-level picker
// laid over the bottom of the activity, a column of first-level options and one of the chosen
// option's second-level options, with 取消 (cancel) and 确定 (confirm). Confirm reports the chosen
// positions to the OnOptionsSelectListener; either button, or a tap on the dimmed rest, closes it.
package com.bigkoo.pickerview.view;

import android.app.Activity;
import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;

import java.util.Collections;
import java.util.List;

public class OptionsPickerView<T> {
    private final OptionsPickerBuilder builder;
    private List<T> options1Items = Collections.emptyList();
    private List<List<T>> options2Items;
    private int option1;
    private int option2;
    private FrameLayout overlay;

    public OptionsPickerView(OptionsPickerBuilder builder) {
        this.builder = builder;
    }

    public void setPicker(List<T> options1Items, List<List<T>> options2Items) {
        this.options1Items = options1Items;
        this.options2Items = options2Items;
    }

    public void setSelectOptions(int option1, int option2) {
        this.option1 = option1;
        this.option2 = option2;
    }

    public void show() {
        final Context context = builder.context;
        ViewGroup content = (ViewGroup) ((Activity) context).findViewById(android.R.id.content);
        dismiss();
        overlay = new FrameLayout(context);
        overlay.setBackgroundColor(0x60000000);
        overlay.setClickable(true);
        overlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        LinearLayout panel = new LinearLayout(context);
        panel.setOrientation(LinearLayout.VERTICAL);
        panel.setBackgroundColor(0xFFFFFFFF);
        panel.setClickable(true);
        LinearLayout titleBar = new LinearLayout(context);
        titleBar.setBackgroundColor(builder.bgColor);
        final TextView cancel = button("取消");
        final TextView submit = button("确定");
        View space = new View(context);
        titleBar.addView(cancel);
        titleBar.addView(space, new LinearLayout.LayoutParams(0, 1, 1));
        titleBar.addView(submit);
        panel.addView(titleBar);
        LinearLayout columns = new LinearLayout(context);
        // Each level is a ListView in which a tap chooses an option, unlike the library's
        // scrolling wheels.
        final ListView list1 = column(0);
        final ListView list2 = column(1);
        list1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                option1 = position;
                option2 = 0;
                ((BaseAdapter) list1.getAdapter()).notifyDataSetChanged();
                ((BaseAdapter) list2.getAdapter()).notifyDataSetChanged();
                list2.setSelection(0);
            }
        });
        list2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                option2 = position;
                ((BaseAdapter) list2.getAdapter()).notifyDataSetChanged();
            }
        });
        int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 200, context.getResources().getDisplayMetrics());
        columns.addView(list1, new LinearLayout.LayoutParams(0, height, 1));
        columns.addView(list2, new LinearLayout.LayoutParams(0, height, 1));
        panel.addView(columns);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker leaves the screen before the listener runs; the library reports the
                // choice first and dismisses afterwards.
                dismiss();
                builder.listener.onOptionsSelect(option1, option2, 0, submit);
            }
        });
        overlay.addView(panel, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        content.addView(overlay, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));
        list1.setSelection(option1);
        list2.setSelection(option2);
    }

    public void dismiss() {
        if (overlay != null && overlay.getParent() != null) {
            ((ViewGroup) overlay.getParent()).removeView(overlay);
        }
    }

    private TextView button(String text) {
        TextView button = new TextView(builder.context);
        button.setText(text);
        button.setTextSize(17);
        button.setTextColor(0xFF057DFF);
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, builder.context.getResources().getDisplayMetrics());
        button.setPadding(padding, padding, padding, padding);
        return button;
    }

    /** Column 0 lists the first-level options, column 1 those of the chosen first-level option. */
    private ListView column(final int column) {
        ListView list = new ListView(builder.context);
        list.setAdapter(new BaseAdapter() {
            private List<T> items() {
                if (column == 0) {
                    return options1Items;
                }
                // With no second-level lists, the second column is still shown but empty; the
                // library hides its second wheel when options2Items is null.
                List<T> items = options2Items == null || option1 >= options2Items.size() ? null : options2Items.get(option1);
                return items == null ? Collections.<T>emptyList() : items;
            }

            @Override
            public int getCount() {
                return items().size();
            }

            @Override
            public Object getItem(int position) {
                return items().get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView text = convertView != null ? (TextView) convertView : new TextView(builder.context);
                text.setText(String.valueOf(items().get(position)));
                text.setTextSize(builder.contentTextSize);
                text.setGravity(Gravity.CENTER);
                text.setPadding(0, 16, 0, 16);
                text.setTextColor(position == (column == 0 ? option1 : option2) ? 0xFF2A2A2A : 0xFFA8A8A8);
                return text;
            }
        });
        return list;
    }
}
