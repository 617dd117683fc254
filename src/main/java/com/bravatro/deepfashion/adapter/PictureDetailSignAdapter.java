/*
 * Binds each mark record of a picture to a list row that is built entirely in code, with no layout
 * resource. onCreateDefViewHolder assembles a horizontal LinearLayout holding a round avatar, a
 * name that takes the spare width, and the mark text, and tags each child with an id generated
 * once for the class. convert then finds those children by the same ids and fills them from the
 * record. The fragment given to the constructor is what the avatar image is loaded with.
 */
package com.bravatro.deepfashion.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bravatro.deepfashion.bean.PictureSignListBean;
import com.bravatro.deepfashion.dialog.SignDialogFragment;
import com.bravatro.deepfashion.utils.GlideUtils;
import com.bravatro.deepfashion.utils.ScreenUtils;
import com.bravatro.widget.CircleImageView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

/**
 * Rows of the sign list sheet: the marker's avatar and name, and the mark given (good, general
 * or bad, the codes 3, 2 and 1 that the sheet's filter tabs use). The row is built in code.
 */
public class PictureDetailSignAdapter extends BaseQuickAdapter<PictureSignListBean.ResultListBean, BaseViewHolder> {

    /**
     * The ids come from View.generateViewId once, when the class loads, so every row this adapter
     * creates shares them and convert can find the children again. Such ids do not clash with the
     * ids aapt assigns.
     */
    private static final int ID_AVATAR = View.generateViewId();
    private static final int ID_NAME = View.generateViewId();
    private static final int ID_SIGN = View.generateViewId();
    private final SignDialogFragment fragment;

    /**
     * Layout id 0 is passed because onCreateDefViewHolder builds the row itself and never inflates
     * one.
     */
    public PictureDetailSignAdapter(SignDialogFragment fragment) {
        super(0);
        this.fragment = fragment;
    }

    @Override
    protected BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        // Sizes are converted from dp to px here. At a density of 3, 15dp is 45px, so the sides
        // get 45px and top and bottom get the integer half, 22px.
        int padding = ScreenUtils.dpToPx(context, 15);
        int avatarSize = ScreenUtils.dpToPx(context, 36);
        LinearLayout row = new LinearLayout(context);
        row.setGravity(Gravity.CENTER_VERTICAL);
        row.setPadding(padding, padding / 2, padding, padding / 2);
        row.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        ImageView avatar = new CircleImageView(context);
        avatar.setId(ID_AVATAR);
        avatar.setScaleType(ImageView.ScaleType.CENTER_CROP);
        row.addView(avatar, new LinearLayout.LayoutParams(avatarSize, avatarSize));
        TextView name = new TextView(context);
        name.setId(ID_NAME);
        name.setPadding(padding / 2, 0, padding / 2, 0);
        // Width 0 with weight 1 lets the name take all the space left after the avatar and the
        // mark, so the mark sits at the right end.
        row.addView(name, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        TextView sign = new TextView(context);
        sign.setId(ID_SIGN);
        row.addView(sign);
        return createBaseViewHolder(row);
    }

    @Override
    protected void convert(BaseViewHolder helper, PictureSignListBean.ResultListBean item) {
        // The avatar is loaded with the fragment passed in at construction, into the view found by
        // ID_AVATAR.
        GlideUtils.loadImageWithPlaceholder(fragment, item.getAvatar(), (ImageView) helper.getView(ID_AVATAR));
        helper.setText(ID_NAME, item.getUserName());
        String sign;
        // Codes 3, 2 and 1 map to good, general and bad. Any other code sets an empty mark, so a
        // recycled row never keeps the previous item's text.
        switch (item.getSignType()) {
            case 3:
                sign = "好看";
                break;
            case 2:
                sign = "一般";
                break;
            case 1:
                sign = "不好看";
                break;
            default:
                sign = "";
        }
        helper.setText(ID_SIGN, sign);
    }
}
