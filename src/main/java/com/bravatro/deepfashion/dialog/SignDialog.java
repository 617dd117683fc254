/*
 * Bottom sheet with three rating options and a cancel row, where the option matching signType
 * starts out selected and bold. Taps on the three option containers go to this dialog's onClick
 * and then to the abstract onOptionClick with the tapped view. Cancel just dismisses. Unlike the
 * other bottom sheets, the height is fixed rather than wrapped.
 */
package com.bravatro.deepfashion.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.bravatro.deepfashion.utils.ScreenUtils;
import com.style.MobileStyle.R;

public abstract class SignDialog extends Dialog implements View.OnClickListener {

    public SignDialog(@NonNull Context context, int signType) {
        super(context, R.style.my_share_dialog);

        ConstraintLayout contentView = (ConstraintLayout) LayoutInflater.from(context).inflate(R.layout.dialog_bottom_sign, null);

        // signType 1, 2 and 3 select the bad, general and good labels respectively. Any other
        // value, such as 0, leaves all three unselected and regular weight.
        TextView signBadText = (TextView) contentView.findViewById(R.id.tv_sign_bad);
        TextView signGeneralText = (TextView) contentView.findViewById(R.id.tv_sign_general);
        TextView signGoodText = (TextView) contentView.findViewById(R.id.tv_sign_good);

        //初始化签收状态
        signBadText.setSelected(signType == 1);
        signBadText.getPaint().setFakeBoldText(signType == 1);

        signGeneralText.setSelected(signType == 2);
        signGeneralText.getPaint().setFakeBoldText(signType == 2);

        signGoodText.setSelected(signType == 3);
        signGoodText.getPaint().setFakeBoldText(signType == 3);

        // Clicks are attached to the enclosing rl_ containers, not to the marked text views, so
        // those container ids are what onOptionClick receives.
        contentView.findViewById(R.id.rl_sign_bad).setOnClickListener(this);
        contentView.findViewById(R.id.rl_sign_general).setOnClickListener(this);
        contentView.findViewById(R.id.rl_sign_good).setOnClickListener(this);

        View cancelText = contentView.findViewById(R.id.tv_cancel);
        cancelText.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                dismiss();
            }
        });

        setContentView(contentView);

        Window dialogWindow = getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        dialogWindow.setWindowAnimations(R.style.dialogstyle); //添加动画
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.x = 0;
        lp.y = -20;
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        // Height is fixed at 210 dp converted to pixels instead of wrapping the content.
        lp.height = ScreenUtils.dpToPx(context, 210.0F);
        dialogWindow.setAttributes(lp);
        setCanceledOnTouchOutside(true);
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);

        // No dismiss happens here, and no selection state is updated. The implementation
        // identifies the option by the view's id and decides what to do next.
        onOptionClick(v);

    }


    protected abstract void onOptionClick(View v);
}
