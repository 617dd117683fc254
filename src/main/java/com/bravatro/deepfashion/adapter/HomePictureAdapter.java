/*
 * Specialises PictureAdapter for the home feed. Opening a picture starts the detail screen with
 * the ids and platform types of the whole current list, in feed order, so it can page through
 * them. Click tracking adds the position and the tag name when the source page is "index". The tag
 * name is held here and set through setTagName.
 */
package com.bravatro.deepfashion.adapter;

import android.app.Activity;
import android.content.Intent;

import com.bravatro.deepfashion.base.BaseActivity;
import com.bravatro.deepfashion.bean.PictureBean;
import com.bravatro.deepfashion.bean.db.TrackPictureBean;
import com.bravatro.deepfashion.ui.PictureDetailsActivity;
import com.bravatro.deepfashion.utils.TrackReporter;

import java.util.ArrayList;

/**
 * 首页适配器
 */

public class HomePictureAdapter extends PictureAdapter {

    /**
     * Sent to details and tracking only when the source page is "index"; null until set.
     */
    private String tagName;

    public HomePictureAdapter(Activity activity, int layoutId, String fromPage,String sourcePage,String sourceType) {
        super(activity, layoutId, fromPage, sourcePage, sourceType);
    }

    @Override
    public void openPictureDetails(PictureBean item) {
        Intent detail = new Intent(mContext, PictureDetailsActivity.class);
        detail.putExtra("from", fromPage);
        PictureBean.BloggerBean bloggerBean = item.getBlogger();
        ArrayList<Integer> typeId = new ArrayList<>();
        ArrayList<String> picList = new ArrayList<>();
        // The type list is filled only when the tapped item has a blogger. Otherwise "type" is
        // sent empty and platformId is 1.
        if(bloggerBean != null) {
            detail.putExtra("platformId", bloggerBean.getPlatformId());
            for (PictureBean picture : getData()) {
                PictureBean.BloggerBean blogger = picture.getBlogger();
                // Items without a blogger count as platform 1, keeping one type entry per feed
                // item.
                typeId.add(blogger != null ? blogger.getPlatformId() : 1);
            }
        } else {
            detail.putExtra("platformId", 1);
        }
        // picList gets one entry per feed item, in order. Platforms 3 and 4 use the source post
        // id: an item on platform 3 with id 10 and source post 99 adds "99".
        for (PictureBean picture:getData()){
            PictureBean.BloggerBean blogger = picture.getBlogger();
            if(blogger != null && (blogger.getPlatformId() == 3 || blogger.getPlatformId() == 4)) {
                // 平台3、4使用来源帖子ID
                picList.add(picture.getSourcePostId()+"");
            } else {
                picList.add(picture.getId()+"");
            }
        }
        // Applies the same rule to the tapped picture, so its picId matches its own entry in
        // picList.
        if(bloggerBean != null && ( bloggerBean.getPlatformId() == 3 || bloggerBean.getPlatformId() == 4)) {
            // 平台3、4使用来源帖子ID
            detail.putExtra("picId", item.getSourcePostId()+"");
        } else {
            detail.putExtra("picId", item.getId()+"");
        }
        if("index".equals(sourcePage)) {
            detail.putExtra("tagName", tagName);
        }
        detail.putExtra("trackSourceType'", sourceType);
        detail.putExtra("sourcePage", sourcePage);
        detail.putIntegerArrayListExtra("type", typeId);
        detail.putStringArrayListExtra("picList", picList);
        mContext.startActivity(detail);
    }

    @Override
    protected void trackPictureClick(String picId, String bloggerId, String showId, String picType, int position) {
        TrackPictureBean trackPictureBean = new TrackPictureBean();
        trackPictureBean.setPic_id(picId);
        trackPictureBean.setBlogger_id(bloggerId);
        trackPictureBean.setShow_id(showId);
        if("index".equals(sourcePage)) {
            // The position is recorded exactly as passed in, with no offset.
            trackPictureBean.setIndex((position) +"");
            trackPictureBean.setTag(tagName);
        }
        trackPictureBean.setSource_page(sourcePage);
        trackPictureBean.setSource_type(sourceType);
        trackPictureBean.setPic_type(picType);
        // Reports event 2100002; the cast requires the activity to be a BaseActivity.
        TrackReporter.create((BaseActivity) mActivity).trackPicture("2100002", trackPictureBean);
    }

    public void setTagName(String tagName) {
        this.tagName = tagName;
    }
}
