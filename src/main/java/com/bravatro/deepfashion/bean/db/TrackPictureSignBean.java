/*
 * Extends the inherited client and source fields with six string fields, each behind an unchecked
 * getter and setter. Five of them share names with fields in TrackPictureBean, but the classes
 * share no code, so a change to one leaves the other untouched.
 */
package com.bravatro.deepfashion.bean.db;

/**
 * Desc:标签跳转
 */
public class TrackPictureSignBean extends BaseTrackTextBean{
    private String album_id;
    private String blogger_id;
    private String pic_id;
    private String show_id;
    private String pic_qty;
    /**
     * Found in no other bean shown and, like the rest, held as a plain String.
     */
    private String level;

    public String getPic_qty() {
        return pic_qty;
    }

    public void setPic_qty(String pic_qty) {
        this.pic_qty = pic_qty;
    }

    public String getPic_id() {
        return pic_id;
    }

    public void setPic_id(String pic_id) {
        this.pic_id = pic_id;
    }

    public String getShow_id() {
        return show_id;
    }

    public void setShow_id(String show_id) {
        this.show_id = show_id;
    }

    public String getAlbum_id() {
        return album_id;
    }

    public void setAlbum_id(String album_id) {
        this.album_id = album_id;
    }

    public String getBlogger_id() {
        return blogger_id;
    }

    public void setBlogger_id(String blogger_id) {
        this.blogger_id = blogger_id;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }
}
