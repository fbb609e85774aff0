/*
 * Holds one comment's text, author details and vote data as strings; being Serializable, it can
 * travel in an Intent or Bundle.
 */
package com.tellevio.phonelive.bean;

import java.io.Serializable;

/**
 * One comment of a video, as getVideoShow sends it in the video's comment list.
 */
public class CommentBean implements Serializable {

    private String id;
    private String content;
    private String avatar;
    private String user_nicename;
    private String sex;
    private String levelid;
    private String ding;
    private String ding_type;

    public String getId() {
        return id;
    }

    public String getContent() {
        return content;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getUser_nicename() {
        return user_nicename;
    }

    public String getSex() {
        return sex;
    }

    public String getLevelid() {
        return levelid;
    }

    public String getDing() {
        return ding;
    }

    /**
     * ding and ding_type are the only fields with setters, so only the vote count and vote state
     * can change after parsing.
     */
    public void setDing(String ding) {
        this.ding = ding;
    }

    public String getDing_type() {
        return ding_type;
    }

    public void setDing_type(String ding_type) {
        this.ding_type = ding_type;
    }
}
