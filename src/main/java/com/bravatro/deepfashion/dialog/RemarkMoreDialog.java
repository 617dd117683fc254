/*
 * Bottom sheet with delete, report and reply rows plus a cancel row, where the type passed in
 * decides which rows are visible. All three action rows share this dialog's onClick, which
 * forwards the tapped view and the stored type to the subclass's onItemClick. The subclass
 * therefore tells the actions apart by view id. Cancel only dismisses, and an outside tap also
 * dismisses.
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

public abstract class RemarkMoreDialog extends Dialog implements View.OnClickListener {

    /**
     * Type handed to onItemClick: the constructor maps 0 to 3 and keeps every other value as
     * given.
     */
    private final int mType;

    public RemarkMoreDialog(@NonNull Context context, int type) {
        super(context, R.style.my_share_dialog);

        LinearLayout contentView = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.dialog_remark_more, null);

        TextView deleteText = (TextView) contentView.findViewById(R.id.tv_delete);
        View lineView = contentView.findViewById(R.id.line);

        View line2View = contentView.findViewById(R.id.line_report);
        TextView reportText = (TextView) contentView.findViewById(R.id.tv_report);

        View line3View = contentView.findViewById(R.id.line_blogger);
        TextView replyBloggerText = (TextView) contentView.findViewById(R.id.tv_reply);


        // Type 1 shows only delete. Type 2 shows delete and report but hides reply and its
        // divider. Type 3 and every other value hide delete and its divider, leaving report and
        // reply.
        if (type == 1) {
            line2View.setVisibility(View.GONE);
            line3View.setVisibility(View.GONE);
            reportText.setVisibility(View.GONE);
            replyBloggerText.setVisibility(View.GONE);
        } else if (type == 2) {
            replyBloggerText.setVisibility(View.GONE);
            line3View.setVisibility(View.GONE);
        } else if (type == 3) {
            deleteText.setVisibility(View.GONE);
            lineView.setVisibility(View.GONE);
        } else {
            deleteText.setVisibility(View.GONE);
            lineView.setVisibility(View.GONE);
        }

        // Listeners are attached even to hidden rows, but a GONE view takes no taps, so only the
        // visible rows reach onClick.
        deleteText.setOnClickListener(this);
        reportText.setOnClickListener(this);
        replyBloggerText.setOnClickListener(this);

        // Example: type 0 becomes 3, matching the type 3 layout chosen above, so the subclass sees
        // 3 in both cases. Type 5 stays 5 even though it shows the type 3 layout.
        this.mType = type == 0 ? 3 : type;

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
        dialogWindow.setWindowAnimations(R.style.dialogstyle);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.x = 0;
        lp.y = -20;
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;

        dialogWindow.setAttributes(lp);

        // An outside tap dismisses this sheet, unlike the confirm dialog.
        setCanceledOnTouchOutside(true);

    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // No dismiss happens here; closing the sheet after an action is left to onItemClick.
        onItemClick(v, mType);
    }


    /**
     * view is the tapped row, identified by its id, and type is the normalised mType.
     */
    protected abstract void onItemClick(View view, int type);

}
