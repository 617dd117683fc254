/*
 * Wraps one row of a multi-type list for a BaseRecyclerViewAdapterHelper adapter. The item type
 * fixed at construction tells the adapter which layout to use. The row carries one of three
 * payloads: a picture, an omnibus with pictures, or a picture-sign result.
 */
package com.bravatro.deepfashion.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class PictureDetailListBean implements MultiItemEntity {

    private int mItemType;

    /**
     * Each constructor sets the type and a single payload and leaves the other two null, so
     * callers should use the getter that matches the item type; the setters change a payload but
     * never the type.
     */
    public PictureDetailListBean(int itemType, PictureBean pictureBean) {
        mItemType = itemType;
        mPictureBean = pictureBean;
    }

    public PictureDetailListBean(int itemType, OmnibusWithPictureBean omnibusWithPictureBean) {
        mItemType = itemType;
        mOmnibusWithPictureBean = omnibusWithPictureBean;
    }

    public PictureSignListBean.ResultListBean getPictureSignBean() {
        return mPictureSignBean;
    }

    public void setPictureSignBean(PictureSignListBean.ResultListBean pictureSignBean) {
        mPictureSignBean = pictureSignBean;
    }

    private PictureSignListBean.ResultListBean mPictureSignBean;

    public PictureDetailListBean(int itemType, PictureSignListBean.ResultListBean pictureSignBean) {
        mItemType = itemType;
        mPictureSignBean = pictureSignBean;
    }

    public PictureBean getPictureBean() {
        return mPictureBean;
    }

    public void setPictureBean(PictureBean pictureBean) {
        mPictureBean = pictureBean;
    }

    public OmnibusWithPictureBean getOmnibusWithPictureBean() {
        return mOmnibusWithPictureBean;
    }

    public void setOmnibusWithPictureBean(OmnibusWithPictureBean omnibusWithPictureBean) {
        mOmnibusWithPictureBean = omnibusWithPictureBean;
    }

    private PictureBean mPictureBean;
    private OmnibusWithPictureBean mOmnibusWithPictureBean;

    @Override
    public int getItemType() {
        return mItemType;
    }
}
