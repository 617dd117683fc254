/*
 * Row type for a sectioned list: one constructor makes a header row with a title, the other an
 * item row wrapping an OmnibusResultBean.
 */
package com.bravatro.deepfashion.bean;

import com.chad.library.adapter.base.entity.SectionEntity;

public class AddOmnibusResultBean extends SectionEntity<OmnibusResultBean> {

    public AddOmnibusResultBean(boolean isHeader, String header) {
        super(isHeader, header);
    }

    public AddOmnibusResultBean(OmnibusResultBean omnibusResultBean) {
        super(omnibusResultBean);
    }
}
