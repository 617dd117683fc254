/*
 * Dialog that shows a title, a header image and a list configured by a subclass, with a close
 * control and a create button. The constructor sets the title and hands the RecyclerView to
 * initRecyclerView before the content view is set. It loads imgUrl into the header image through
 * GlideUtils and then sizes the window. Close dismisses directly, while the create button goes to
 * onClick, which this abstract class leaves to the subclass.
 */
package com.bravatro.deepfashion.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.bravatro.deepfashion.utils.GlideUtils;
import com.style.MobileStyle.R;

public abstract class OmnibusDialog extends Dialog implements View.OnClickListener {

    public OmnibusDialog(@NonNull Context context, String title, String imgUrl) {
        super(context, R.style.my_dialog);
        LinearLayout linearLayout = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.dialog_bottom_copy_omnibus, null);
        linearLayout.findViewById(R.id.fl_close).setOnClickListener(new View.OnClickListener() {

            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Closes without going through the subclass.
                dismiss();
            }
        });
        TextView tvTop = linearLayout.findViewById(R.id.tv_top);
        tvTop.setText(title);
        RecyclerView recyclerView = linearLayout.findViewById(R.id.recyclerview);
        linearLayout.findViewById(R.id.tv_create_omnibus).setOnClickListener(this);
        // Called from inside the superclass constructor, so fields the subclass assigns in its own
        // constructor or initializers are not yet set when this hook runs.
        initRecyclerView(recyclerView);
        ImageView imageView = linearLayout.findViewById(R.id.iv_title_pic);
        GlideUtils.loadImage(context, imgUrl, imageView);
        setContentView(linearLayout);
        Window win = this.getWindow();
        win.setGravity(Gravity.BOTTOM);
        win.setWindowAnimations(R.style.dialogstyle);
        WindowManager.LayoutParams lp = win.getAttributes();
        lp.x = 0;
        lp.y = -20;
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        // Unlike a content-sized sheet, the height is MATCH_PARENT, so the window fills the screen
        // height.
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        win.setAttributes(lp);
        this.setCanceledOnTouchOutside(true);
    }

    /**
     * Must attach an adapter and layout manager itself; nothing else in this class configures the
     * list.
     */
    protected abstract void initRecyclerView(RecyclerView recyclerView);
}
