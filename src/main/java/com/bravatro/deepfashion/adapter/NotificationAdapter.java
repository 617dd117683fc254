/*
 * Binds each notification row from its bean: sender name, a send time shown relative to the
 * current moment, the content title, a content thumbnail and the sender avatar. The send time is
 * parsed as "yyyy-MM-dd HH:mm:ss" and passed to DateUtils.formatTimeSpan together with new Date().
 * A blank send time hides the date view. A missing content image falls back to the bundled default
 * picture.
 */
package com.bravatro.deepfashion.adapter;

import android.support.constraint.ConstraintLayout;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bravatro.deepfashion.bean.NotificationBean;
import com.bravatro.deepfashion.utils.DateUtils;
import com.bravatro.deepfashion.utils.GlideUtils;
import com.style.MobileStyle.R;

import java.text.ParseException;
import java.util.Date;

public class NotificationAdapter extends BaseQuickAdapter<NotificationBean, BaseViewHolder> {

    public NotificationAdapter(int resId) {
        super(resId);
    }

    @Override
    protected void convert(BaseViewHolder helper, NotificationBean item) {
        ConstraintLayout cl_dynamic = helper.getView(R.id.cl_dynamic);
        ImageView iv_head = helper.getView(R.id.iv_head);
        TextView tv_name = helper.getView(R.id.tv_name);
        TextView tv_content = helper.getView(R.id.tv_content);
        ImageView iv_picture = helper.getView(R.id.iv_picture);

        tv_name.setText(item.getUserName());
        // Sets the same name through the holder that the line above already set directly on the
        // view.
        helper.setText(R.id.tv_name, item.getUserName());
        try {
            if (TextUtils.isEmpty(item.getSendTime())) {
                helper.setVisible(R.id.tv_date, false);
            } else {
                helper.setVisible(R.id.tv_date, true);
                // The date view is made visible before parsing, so it stays visible even if
                // parsing throws.
                String strDate = DateUtils.formatTimeSpan(DateUtils.parseDate(item.getSendTime(), "yyyy-MM-dd HH:mm:ss"), new Date());
                helper.setText(R.id.tv_date, strDate);
            }
        } catch (ParseException e) {
            // A parse failure is only logged, and binding continues with the title and images
            // below.
            e.printStackTrace();
        }
        // getContent() is dereferenced without a null check, so every item needs a content object.
        tv_content.setText(item.getContent().getTitle());
        String imgUrl = item.getContent().getImgUrl();
        if (TextUtils.isEmpty(imgUrl)) {
            Glide.with(mContext).load(R.mipmap.def_picture).dontAnimate().into(iv_picture);
        } else {
            // The query suffix asks the image server for a copy fitted to width 200, which keeps
            // row thumbnails small; def_picture shows until it arrives.
            Glide.with(mContext).load(imgUrl + "?x-oss-process=image/resize,m_mfit,w_200").
                    dontAnimate().placeholder(R.mipmap.def_picture).into(iv_picture);
        }

        GlideUtils.loadImageWithPlaceholder(mContext, item.getUserAvatar(), iv_head);

    }
}
