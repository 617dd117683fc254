/*
 * A three-button exit prompt. The exit and exit-always clicks are forwarded to an optional
 * ExitListener, and cancel dismisses the dialog. The listener is read at click time, so
 * setListener may be called any time after construction. With no listener, the two exit buttons do
 * nothing. Neither exit callback closes the dialog, so the listener has to dismiss it. The window
 * is 270 dp wide, its height wraps the content, and outside taps are ignored.
 */
package com.bravatro.deepfashion.dialog;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.bravatro.deepfashion.utils.ScreenUtils;
import com.style.MobileStyle.R;

/**
 * 确认是否退出弹窗
 */
public class ConfirmExitInviteDialog extends SubscriptionDialog {

    /**
     * Null until setListener is called, and null-checked on every click.
     */
    private ExitListener listener;

    public ConfirmExitInviteDialog(@NonNull Context context) {
        super(context, R.style.my_share_dialog);

        View view = LayoutInflater.from(context).inflate(R.layout.dialog_confirm_exit_invite, null);
        view.findViewById(R.id.tv_exit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onExit();
                }
            }
        });
        view.findViewById(R.id.tv_exit_always).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onExitAlways();
                }
            }
        });
        view.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        setContentView(view);

        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = ScreenUtils.dpToPx(context,270);
        // The height wraps the content, so the layout decides it.
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);

        setCanceledOnTouchOutside(false);
    }

    public void setListener(ExitListener listener) {
        this.listener = listener;
    }

    /**
     * Both callbacks run from click handlers on the UI thread, one for each exit button.
     */
    public interface ExitListener {
        void onExit();
        void onExitAlways();
    }
}
