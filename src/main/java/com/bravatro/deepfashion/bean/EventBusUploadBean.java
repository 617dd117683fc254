/*
 * Bundles an OmnibusDetailBean, a list of selected photo URL strings and an UploadPhotoTokenBean
 * into one object so the three travel together.
 */
package com.bravatro.deepfashion.bean;

import java.util.ArrayList;

public class EventBusUploadBean {
    private OmnibusDetailBean mOmnibusDetailBean;
    private ArrayList<String> mSelectPhotoUrls;
    private UploadPhotoTokenBean mUploadPhotoTokenBean;

    public OmnibusDetailBean getOmnibusDetailBean() {
        return mOmnibusDetailBean;
    }

    public void setOmnibusDetailBean(OmnibusDetailBean mOmnibusDetailBean) {
        this.mOmnibusDetailBean = mOmnibusDetailBean;
    }

    public ArrayList<String> getSelectPhotoUrls() {
        return mSelectPhotoUrls;
    }

    public void setSelectPhotoUrls(ArrayList<String> mSelectPhotoUrls) {
        this.mSelectPhotoUrls = mSelectPhotoUrls;
    }

    public UploadPhotoTokenBean getUploadPhotoTokenBean() {
        return mUploadPhotoTokenBean;
    }

    public void setUploadPhotoTokenBean(UploadPhotoTokenBean mUploadPhotoTokenBean) {
        this.mUploadPhotoTokenBean = mUploadPhotoTokenBean;
    }

    /**
     * Stores the three references as given, with no copy or null check. The caller's ArrayList is
     * the one the getter returns, so later changes to it show through.
     */
    public EventBusUploadBean(OmnibusDetailBean mOmnibusDetailBean, ArrayList<String> mSelectPhotoUrls, UploadPhotoTokenBean mUploadPhotoTokenBean) {
        this.mOmnibusDetailBean = mOmnibusDetailBean;
        this.mSelectPhotoUrls = mSelectPhotoUrls;
        this.mUploadPhotoTokenBean = mUploadPhotoTokenBean;
    }
}
