/*
 * Extends the inherited client and source fields with twelve string fields, each behind a getter
 * and setter that store and return the value unchanged. Nothing is computed or validated, so
 * callers fill only the subset they need and any unset field reads as null.
 */
package com.bravatro.deepfashion.bean.db;

public class TrackPictureBean extends BaseTrackTextBean {
    private String album_id;

    private String blogger_id;

    private String pic_id;

    private String show_id;

    private String pic_url;

    private String pic_type;

    private String tag;

    /**
     * Stored as a String, as are pic_qty and succeed, so any numeric or flag value must be turned
     * into text by the caller; no parsing happens here.
     */
    private String index;

    private String pic_qty;

    /**
     * Has no default, so an unset value reads as null rather than any success or failure text.
     */
    private String succeed;

    /**
     * Independent of pic_id, and source_type of pic_type, so setting one of a pair never changes
     * the other.
     */
    private String source_pic_id;

    private String source_type;

    public String getSource_pic_id() {
        return source_pic_id;
    }

    public void setSource_pic_id(String source_pic_id) {
        this.source_pic_id = source_pic_id;
    }

    public String getSucceed() {
        return succeed;
    }

    public void setSucceed(String succeed) {
        this.succeed = succeed;
    }

    public String getPic_qty() {
        return pic_qty;
    }

    public void setPic_qty(String pic_qty) {
        this.pic_qty = pic_qty;
    }

    public String getIndex() {
        return index;
    }

    public void setIndex(String index) {
        this.index = index;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getPic_type() {
        return pic_type;
    }

    public void setPic_type(String pic_type) {
        this.pic_type = pic_type;
    }

    public String getPic_url() {
        return pic_url;
    }

    public void setPic_url(String pic_url) {
        this.pic_url = pic_url;
    }

    public String getShow_id() {
        return show_id;
    }

    public void setShow_id(String show_id) {
        this.show_id = show_id;
    }

    public String getPic_id() {
        return pic_id;
    }

    public void setPic_id(String pic_id) {
        this.pic_id = pic_id;
    }

    public String getBlogger_id() {
        return blogger_id;
    }

    public void setBlogger_id(String blogger_id) {
        this.blogger_id = blogger_id;
    }

    public String getAlbum_id() {
        return album_id;
    }

    public void setAlbum_id(String album_id) {
        this.album_id = album_id;
    }

    public String getSource_type() {
        return source_type;
    }

    public void setSource_type(String source_type) {
        this.source_type = source_type;
    }
}
