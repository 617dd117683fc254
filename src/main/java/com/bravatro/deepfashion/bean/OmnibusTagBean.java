package com.bravatro.deepfashion.bean;

import com.chad.library.adapter.base.entity.SectionEntity;

import java.util.List;

/**
 * A group of omnibus labels from the server (content and childList), also used as a section row:
 * a header carrying the group name or a row wrapping one label.
 */
public class OmnibusTagBean extends SectionEntity<OmnibusTagBean.ChildListBean> {
    private String content;
    private List<ChildListBean> childList;

    public OmnibusTagBean(boolean isHeader, String header) {
        super(isHeader, header);
    }

    public OmnibusTagBean(ChildListBean t) {
        super(t);
    }

    public String getContent() {
        return content;
    }

    public List<ChildListBean> getChildList() {
        return childList;
    }

    public static class ChildListBean {
        private String content;
        private boolean check;

        public String getContent() {
            return content;
        }

        public boolean isCheck() {
            return check;
        }

        public void setCheck(boolean check) {
            this.check = check;
        }
    }
}
