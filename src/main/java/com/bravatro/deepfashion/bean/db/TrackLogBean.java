package com.bravatro.deepfashion.bean.db;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * One stored tracking event: its type and its parameters as JSON. Rows wait in the database until
 * an upload to the server succeeds.
 */
@Entity
public class TrackLogBean {
    @Id(autoincrement = true)
    private Long id;
    private String eventType;
    private String eventParams;

    public TrackLogBean(String eventType, String eventParams) {
        this.eventType = eventType;
        this.eventParams = eventParams;
    }

    public TrackLogBean(Long id, String eventType, String eventParams) {
        this.id = id;
        this.eventType = eventType;
        this.eventParams = eventParams;
    }

    public TrackLogBean() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getEventType() {
        return eventType;
    }

    public void setEventType(String eventType) {
        this.eventType = eventType;
    }

    public String getEventParams() {
        return eventParams;
    }

    public void setEventParams(String eventParams) {
        this.eventParams = eventParams;
    }
}
