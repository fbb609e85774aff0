/*
 * Moves a user between screens in two forms: a Parcel for Intents and Bundles, and Gson JSON for
 * the stored login. Both forms carry the same six string fields, and both leave out videoBean.
 */
package com.tellevio.phonelive.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A user as the user lists send it, with the play address of the user's live stream. The
 * signed-in user is kept as this bean's JSON.
 */
public class UserBean implements Parcelable {

    private String id;
    private String user_nicename;
    private String avatar;
    private String city;
    private String nums;
    private String pull;
    /**
     * The video a share is about; set on the signed-in user, never sent or stored.
     */
    private transient VideoBean videoBean;

    /**
     * Leaves every field null; AppContext.getLoginUser returns such a bean when nobody is signed
     * in.
     */
    public UserBean() {
    }

    /**
     * nums and pull stay null with this constructor.
     */
    public UserBean(String user_nicename, String city, String avatar, String id) {
        this.user_nicename = user_nicename;
        this.city = city;
        this.avatar = avatar;
        this.id = id;
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; adding or moving a field in one
     * without the other shifts every later value.
     */
    protected UserBean(Parcel in) {
        id = in.readString();
        user_nicename = in.readString();
        avatar = in.readString();
        city = in.readString();
        nums = in.readString();
        pull = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(user_nicename);
        dest.writeString(avatar);
        dest.writeString(city);
        dest.writeString(nums);
        dest.writeString(pull);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Required by Parcelable to rebuild beans, and arrays of them, on the receiving side; a
     * received bean has videoBean null.
     */
    public static final Creator<UserBean> CREATOR = new Creator<UserBean>() {
        @Override
        public UserBean createFromParcel(Parcel in) {
            return new UserBean(in);
        }

        @Override
        public UserBean[] newArray(int size) {
            return new UserBean[size];
        }
    };

    public String getId() {
        return id;
    }

    public String getUser_nicename() {
        return user_nicename;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getCity() {
        return city;
    }

    public String getNums() {
        return nums;
    }

    public String getPull() {
        return pull;
    }

    public VideoBean getVideoBean() {
        return videoBean;
    }

    public void setVideoBean(VideoBean videoBean) {
        this.videoBean = videoBean;
    }
}
