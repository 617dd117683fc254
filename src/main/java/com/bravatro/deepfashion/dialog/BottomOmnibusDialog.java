/*
 * A dialog anchored to the bottom of the screen that inflates one fixed layout, wires its close
 * control to dismiss, and gives that layout's RecyclerView to the subclass before the layout
 * becomes the dialog content. The window is then set to full width and a fixed height of 283 dp,
 * and a tap outside cancels it.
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
import android.widget.LinearLayout;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.bravatro.deepfashion.utils.ScreenUtils;
import com.style.MobileStyle.R;

/**
 * 加入集合弹框
 */

public abstract class BottomOmnibusDialog extends Dialog {

    public BottomOmnibusDialog(@NonNull Context context) {
        super(context, R.style.my_dialog);

        LinearLayout rootView = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.dialog_bottom_add_omnibus, null);
        rootView.findViewById(R.id.fl_close).setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                dismiss();
            }
        });
        RecyclerView recyclerView = (RecyclerView) rootView.findViewById(R.id.recyclerview);
        // This runs inside the superclass constructor, so a subclass's own fields are not yet
        // assigned when setupRecyclerView executes; an implementation must use only what it
        // receives or what is already reachable.
        setupRecyclerView(recyclerView);
        setContentView(rootView);
        Window window= getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.dialogstyle); // 添加动画
        // With BOTTOM gravity, lp.y is an offset from the bottom edge rather than from the top.
        WindowManager.LayoutParams lp= window.getAttributes();
        lp.x = 0;
        lp.y = -20;
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        // The height is converted from dp so the sheet keeps the same physical size on screens of
        // any density.
        lp.height = ScreenUtils.dpToPx(context, 283.0F);
        window.setAttributes(lp);
        setCanceledOnTouchOutside(true);
    }

    protected abstract void setupRecyclerView(RecyclerView recyclerView);


}
