/*
 * Bottom sheet of post actions whose visible rows depend on whether the viewer owns the post. The
 * constructor inflates the layout and hides the owner-only or viewer-only rows. It points every
 * row's click at the dialog itself and pins the window full-width to the bottom of the screen.
 * Each click is reported to the GrowingIO agent and then passed, with the owner flag, to the
 * subclass's onMoreItemClick, which tells the rows apart by view id.
 */
package com.bravatro.deepfashion.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.style.MobileStyle.R;

public abstract class BlogMoreDialog extends Dialog implements View.OnClickListener {

    /**
     * Fixed at construction and handed to every onMoreItemClick, so the subclass does not have to
     * track ownership itself.
     */
    private final boolean owner;

    public BlogMoreDialog(@NonNull Context context, boolean owner) {
        super(context, R.style.my_share_dialog);
        LinearLayout linearLayout = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.dialog_blog_more, null);
        TextView tvEdit = linearLayout.findViewById(R.id.tv_edit);
        TextView tvDelete = linearLayout.findViewById(R.id.tv_delete);
        View line = linearLayout.findViewById(R.id.line);
        TextView tvReport = linearLayout.findViewById(R.id.tv_report);
        TextView tvSavePicture = linearLayout.findViewById(R.id.tv_save_picture);
        this.owner = owner;
        // Owners see edit and delete but not report. Others see report and the separator line but
        // not edit or delete. Save picture keeps whatever visibility the layout gives it in both
        // cases.
        if (owner) {
            tvReport.setVisibility(View.GONE);
        } else {
            tvDelete.setVisibility(View.GONE);
            tvEdit.setVisibility(View.GONE);
            tvReport.setVisibility(View.VISIBLE);
            line.setVisibility(View.VISIBLE);
        }
        tvReport.setOnClickListener(this);
        tvDelete.setOnClickListener(this);
        tvEdit.setOnClickListener(this);
        // Cancel has no handler of its own and goes through onClick like the other rows, so the
        // subclass must dismiss the dialog on it.
        linearLayout.findViewById(R.id.tv_cancel).setOnClickListener(this);
        tvSavePicture.setOnClickListener(this);
        setContentView(linearLayout);

        Window win = this.getWindow();
        // Bottom gravity with MATCH_PARENT width and WRAP_CONTENT height makes a full-width strip
        // sized to its rows. The y offset of -20 is applied relative to that bottom edge.
        win.setGravity(Gravity.BOTTOM);
        win.setWindowAnimations(R.style.dialogstyle);
        WindowManager.LayoutParams lp = win.getAttributes();
        lp.x = 0;
        lp.y = -20;
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        win.setAttributes(lp);

        this.setCanceledOnTouchOutside(true);
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        onMoreItemClick(v, owner);
    }

    /**
     * Receives every row's click, cancel included. Nothing in this class calls dismiss, so closing
     * the dialog is up to the implementation.
     */
    protected abstract void onMoreItemClick(View v, boolean owner);
}
