/*
 * Bottom sheet with private, man, woman and cancel rows, each tap forwarded to a SexListener. The
 * constructor inflates the layout and attaches a handler to each row. Each handler checks the
 * listener only when clicked. The window is then placed full-width at the bottom of the screen
 * with the shared animation. Because no handler dismisses the dialog, the listener must close it
 * after acting on a choice.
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

public class BottomEditSexDialog extends Dialog {

    /**
     * Null until setListener is called. Every handler skips its callback while it is null.
     */
    private SexListener listener;

    public void setListener(SexListener listener) {
        this.listener = listener;
    }

    /**
     * One method per row. The dialog passes no value, so the chosen option is known only by which
     * method runs.
     */
    public interface SexListener {
        void onCancel();

        void onPrivate();

        void onMan();

        void onWoman();
    }

    public BottomEditSexDialog(@NonNull Context context, int sex) {
        super(context, R.style.my_share_dialog);
        LinearLayout linearLayout = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.dialog_bottom_edit_sex, null);
        ((TextView) linearLayout.findViewById(R.id.tv_private)).setOnClickListener(new View.OnClickListener() {

            @Override
            @Instrumented
            public void onClick(View v) {
                // Reports the click to the GrowingIO agent before forwarding it.
                VdsAgent.onClick(this, v);
                if (listener != null) {
                    listener.onPrivate();
                }
            }
        });
        // Cancel is handed to the listener rather than dismissing the dialog here.
        linearLayout.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {

            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if (listener != null) {
                    listener.onCancel();
                }
            }
        });
        ((TextView) linearLayout.findViewById(R.id.tv_woman)).setOnClickListener(new View.OnClickListener() {

            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if (listener != null) {
                    listener.onWoman();
                }
            }
        });
        ((TextView) linearLayout.findViewById(R.id.tv_man)).setOnClickListener(new View.OnClickListener() {

            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if (listener != null) {
                    listener.onMan();
                }
            }
        });
        // The window is configured after setContentView, so bottom gravity and full width apply to
        // the inflated rows.
        setContentView(linearLayout);
        Window win = this.getWindow();
        win.setGravity(Gravity.BOTTOM);
        win.setWindowAnimations(R.style.dialogstyle);
        WindowManager.LayoutParams lp = win.getAttributes();
        lp.x = 0;
        lp.y = -20;
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        win.setAttributes(lp);
        // An outside tap closes the dialog without calling listener.onCancel.
        this.setCanceledOnTouchOutside(true);
    }
}
