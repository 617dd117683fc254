// Stand-in for IndexableRecyclerView's IndexableLayout (library not served): a RecyclerView listing
// the header blocks, then the adapter's items grouped under the first letter of their index text
// ("#" for the rest, last), with a bar of those letters on the right that jumps to each group.
package me.yokeyword.indexablerv;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class IndexableLayout extends FrameLayout {
    private final RecyclerView recyclerView;
    private final LinearLayout indexBar;
    private final List<SimpleHeaderAdapter<?>> headers = new ArrayList<>();
    // Each row is a String (a title) or an IndexableEntity (an item).
    private final List<Object> rows = new ArrayList<>();
    private IndexableAdapter<?> adapter;

    public IndexableLayout(Context context) {
        this(context, null);
    }

    public IndexableLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        recyclerView = new RecyclerView(context);
        addView(recyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        indexBar = new LinearLayout(context);
        indexBar.setOrientation(LinearLayout.VERTICAL);
        indexBar.setGravity(Gravity.CENTER);
        addView(indexBar, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, Gravity.END));
    }

    public void setLayoutManager(RecyclerView.LayoutManager layoutManager) {
        recyclerView.setLayoutManager(layoutManager);
    }

    public <T extends IndexableEntity> void setAdapter(IndexableAdapter<T> adapter) {
        this.adapter = adapter;
        adapter.layout = this;
        recyclerView.setAdapter(new RowAdapter());
        refresh();
    }

    public void addHeaderAdapter(SimpleHeaderAdapter<?> header) {
        headers.add(header);
        refresh();
    }

    void refresh() {
        rows.clear();
        indexBar.removeAllViews();
        for (SimpleHeaderAdapter<?> header : headers) {
            addGroup(header.index, header.indexTitle, new ArrayList<Object>(header.datas));
        }
        if (adapter != null) {
            List<String> letters = new ArrayList<>();
            for (IndexableEntity item : adapter.getItems()) {
                String letter = indexOf(item);
                if (!letters.contains(letter)) {
                    letters.add(letter);
                }
            }
            Collections.sort(letters);
            if (letters.remove("#")) {
                letters.add("#");
            }
            // Items in each group keep their setDatas order here, while the library sorts them by
            // their pinyin.
            for (String letter : letters) {
                List<Object> group = new ArrayList<>();
                for (IndexableEntity item : adapter.getItems()) {
                    if (letter.equals(indexOf(item))) {
                        group.add(item);
                    }
                }
                addGroup(letter, letter, group);
            }
        }
        if (recyclerView.getAdapter() != null) {
            recyclerView.getAdapter().notifyDataSetChanged();
        }
    }

    /**
     * Takes the first character as written, so text starting with a Chinese character lands under
     * "#". The library turns such text into pinyin and indexes it by the pinyin's first letter. It
     * also hands that pinyin to setFieldPinyinIndexBy, which this stub never calls.
     */
    private static String indexOf(IndexableEntity item) {
        String text = item.getFieldIndexBy();
        char first = text == null || text.isEmpty() ? '#' : Character.toUpperCase(text.charAt(0));
        return first >= 'A' && first <= 'Z' ? String.valueOf(first) : "#";
    }

    private void addGroup(String index, String title, List<Object> items) {
        final int position = rows.size();
        if (title != null && !title.isEmpty()) {
            rows.add(title);
        }
        rows.addAll(items);
        if (index != null && !index.isEmpty()) {
            TextView letter = new TextView(getContext());
            letter.setText(index);
            letter.setTextSize(11);
            letter.setPadding(12, 2, 12, 2);
            // A letter here reacts only to a tap. The library's index bar also follows a finger
            // dragged along it.
            letter.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
                        ((LinearLayoutManager) recyclerView.getLayoutManager()).scrollToPositionWithOffset(position, 0);
                    } else {
                        recyclerView.scrollToPosition(position);
                    }
                }
            });
            indexBar.addView(letter);
        }
    }

    private class RowAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public int getItemCount() {
            return rows.size();
        }

        @Override
        public int getItemViewType(int position) {
            return rows.get(position) instanceof String ? 0 : 1;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return viewType == 0 ? adapter.onCreateTitleViewHolder(parent) : adapter.onCreateContentViewHolder(parent);
        }

        @Override
        @SuppressWarnings("unchecked")
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            Object row = rows.get(position);
            if (row instanceof String) {
                adapter.onBindTitleViewHolder(holder, (String) row);
            } else {
                ((IndexableAdapter<IndexableEntity>) adapter).onBindContentViewHolder(holder, (IndexableEntity) row);
            }
        }
    }
}
