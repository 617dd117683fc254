/*
 * Builds the TrackPictureBean that TrackReporter.trackPicture logs, each factory filling a
 * different subset of fields for one kind of picture event. A field a factory leaves unset is left
 * out of the logged JSON only if it reads back empty, because buildPictureParams excludes keys by
 * emptiness alone.
 */
package com.bravatro.deepfashion.utils;

import com.bravatro.deepfashion.bean.db.TrackPictureBean;

public class TrackBeanFactory {

    public static TrackPictureBean createPictureBean(String sourcePage, String sourceType,
                                                     String pic_qty, String pic_id,
                                                     String album_id, String blogger_id, String pic_type) {
        TrackPictureBean bean = new TrackPictureBean();
        bean.setSource_page(sourcePage);
        bean.setSource_type(sourceType);
        bean.setPic_qty(pic_qty);
        bean.setPic_id(pic_id);
        bean.setAlbum_id(album_id);
        bean.setBlogger_id(blogger_id);
        bean.setPic_type(pic_type);
        return bean;
    }


    /**
     * Picture-show event: only page, source type, blogger id and show id are set.
     */
    public static TrackPictureBean createPictureShowBean(String sourcePage, String sourceType, String blogger_id, String show_id){
        TrackPictureBean bean = new TrackPictureBean();
        bean.setSource_page(sourcePage);
        bean.setSource_type(sourceType);
        bean.setBlogger_id(blogger_id);
        bean.setShow_id(show_id);
        return bean;
    }

    /**
     * 生成带匹配结果的事件参数
     */
    public static TrackPictureBean createSucceededPictureBean(String sourcePage, String succeed, String pic_qty) {
        // Match-result event: carries the succeed value and the picture count next to the page.
        TrackPictureBean bean = new TrackPictureBean();
        bean.setSucceed(succeed);
        bean.setSource_page(sourcePage);
        bean.setPic_qty(pic_qty);
        return bean;
    }

    public static TrackPictureBean createAlbumPictureBean(String albumId,String sourcePage) {
        // Album event: only the album id and the page are set.
        TrackPictureBean bean = new TrackPictureBean();
        bean.setAlbum_id(albumId);
        bean.setSource_page(sourcePage);
        return bean;
    }

}
