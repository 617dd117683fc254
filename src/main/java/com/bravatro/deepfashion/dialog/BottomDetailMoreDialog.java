/*
 * Bottom sheet offering delete, cancel, share and edit rows, each forwarded to a single
 * DetailMoreListener. The constructor inflates the layout and wires one anonymous click handler
 * per row. It then anchors the window full-width at the bottom with the shared dialog animation.
 * Each handler reads the listener field only when clicked, so the listener can be set at any time
 * after construction, and taps while it is null do nothing. No row dismisses the dialog, so the
 * listener decides when it closes, including on cancel.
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

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.style.MobileStyle.R;

public class BottomDetailMoreDialog extends Dialog {
    /**
     * Read at click time rather than captured by the handlers, so replacing it redirects all later
     * taps.
     */
    private DetailMoreListener listener;

    public void setListener(DetailMoreListener listener) {
        this.listener = listener;
    }

    /**
     * One callback per row, with no arguments, so the implementer must hold any context it needs
     * to act on the item.
     */
    public interface DetailMoreListener {
        void onDelete();

        void onCancel();

        void onEdit();

        void onShare();
    }

    public BottomDetailMoreDialog(@NonNull Context context) {
        super(context, R.style.my_share_dialog);
        LinearLayout linearLayout =
                (LinearLayout) LayoutInflater.from(context)
                        .inflate(R.layout.dialog_bottom_detail_more, null);
        // findViewById returns null if the layout has no view with id tv_detele, and the chained
        // setOnClickListener would then throw a NullPointerException while the constructor runs.
        linearLayout
                .findViewById(R.id.tv_detele)
                .setOnClickListener(
                        new View.OnClickListener() {
                            @Override
                            @Instrumented
                            public void onClick(View view) {
                                // Reports the click to the GrowingIO agent before the listener is
                                // consulted.
                                VdsAgent.onClick(this, view);
                                if (listener != null) {
                                    listener.onDelete();
                                }
                            }
                        });
        // Cancel is forwarded like any other row instead of closing the dialog here.
        linearLayout
                .findViewById(R.id.tv_cancel)
                .setOnClickListener(
                        new View.OnClickListener() {
                            @Override
                            @Instrumented
                            public void onClick(View view) {
                                VdsAgent.onClick(this, view);
                                if (listener != null) {
                                    listener.onCancel();
                                }
                            }
                        });
        linearLayout
                .findViewById(R.id.tv_share)
                .setOnClickListener(
                        new View.OnClickListener() {
                            @Override
                            @Instrumented
                            public void onClick(View view) {
                                VdsAgent.onClick(this, view);
                                if (listener != null) {
                                    listener.onShare();
                                }
                            }
                        });
        linearLayout
                .findViewById(R.id.tv_edit)
                .setOnClickListener(
                        new View.OnClickListener() {
                            @Override
                            @Instrumented
                            public void onClick(View view) {
                                VdsAgent.onClick(this, view);
                                if (listener != null) {
                                    listener.onEdit();
                                }
                            }
                        });

        // Content is set before the window attributes are changed, so the gravity and sizing below
        // apply to the inflated layout.
        setContentView(linearLayout);

        Window win = this.getWindow();
        win.setGravity(Gravity.BOTTOM);
        win.setWindowAnimations(R.style.dialogstyle);
        // The attributes are read, edited and written back with setAttributes. Changing lp alone
        // would not update the window.
        WindowManager.LayoutParams lp = win.getAttributes();
        lp.x = 0;
        lp.y = -20;
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        win.setAttributes(lp);

        // A tap outside the window cancels and closes the dialog through the platform, without
        // calling listener.onCancel.
        this.setCanceledOnTouchOutside(true);
    }
}
