/*
 * Carries one video between screens, both as a Parcelable and as a Serializable. The Parcel
 * constructor reads the fields back in the order writeToParcel writes them, so the two must change
 * together. Only the two counts and their two state fields have setters. Every other field is set
 * only by the Parcel constructor or by reflection-based JSON mapping, such as Gson's in the video
 * list.
 */
package com.tellevio.phonelive.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A short video with its counts, the asking user's like state ("0" none, "1" set) and its comments.
 */
public class VideoBean implements Parcelable, Serializable {

    private String id;
    private String user_avatar;
    private String username;
    private String time;
    private String title;
    private String img;
    private String ding;
    private String cai;
    private String share;
    private String commentnum;
    private String ding_type;
    private String cai_type;
    private String url;
    /**
     * Starts as an empty list, not null, so readList in the Parcel constructor has a list to
     * append into.
     */
    private List<CommentBean> comment = new ArrayList<>();

    public VideoBean() {
    }

    /**
     * Reads the thirteen strings in the order writeToParcel wrote them; one field out of place
     * would shift every later one. The comments come last and are read with CommentBean's class
     * loader.
     */
    protected VideoBean(Parcel in) {
        id = in.readString();
        user_avatar = in.readString();
        username = in.readString();
        time = in.readString();
        title = in.readString();
        img = in.readString();
        ding = in.readString();
        cai = in.readString();
        share = in.readString();
        commentnum = in.readString();
        ding_type = in.readString();
        cai_type = in.readString();
        url = in.readString();
        in.readList(comment, CommentBean.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(user_avatar);
        dest.writeString(username);
        dest.writeString(time);
        dest.writeString(title);
        dest.writeString(img);
        dest.writeString(ding);
        dest.writeString(cai);
        dest.writeString(share);
        dest.writeString(commentnum);
        dest.writeString(ding_type);
        dest.writeString(cai_type);
        dest.writeString(url);
        // writeList writes each element by its runtime type, so CommentBean has to be a type a
        // Parcel can write, such as a Parcelable or a Serializable.
        dest.writeList(comment);
    }

    @Override
    public int describeContents() {
        // None of the fields is a file descriptor, so there are no content flags to report.
        return 0;
    }

    /**
     * The framework uses this to rebuild the bean from a Parcel, for example from an Intent extra.
     */
    public static final Creator<VideoBean> CREATOR = new Creator<VideoBean>() {
        @Override
        public VideoBean createFromParcel(Parcel in) {
            return new VideoBean(in);
        }

        @Override
        public VideoBean[] newArray(int size) {
            return new VideoBean[size];
        }
    };

    public String getId() {
        return id;
    }

    public String getUser_avatar() {
        return user_avatar;
    }

    public String getUsername() {
        return username;
    }

    public String getTime() {
        return time;
    }

    public String getTitle() {
        return title;
    }

    public String getImg() {
        return img;
    }

    public String getDing() {
        return ding;
    }

    public void setDing(String ding) {
        this.ding = ding;
    }

    public String getCai() {
        return cai;
    }

    public void setCai(String cai) {
        this.cai = cai;
    }

    public String getShare() {
        return share;
    }

    public String getCommentnum() {
        return commentnum;
    }

    public String getDing_type() {
        return ding_type;
    }

    public void setDing_type(String ding_type) {
        this.ding_type = ding_type;
    }

    public String getCai_type() {
        return cai_type;
    }

    public void setCai_type(String cai_type) {
        this.cai_type = cai_type;
    }

    public String getUrl() {
        return url;
    }

    public List<CommentBean> getComment() {
        return comment;
    }
}
