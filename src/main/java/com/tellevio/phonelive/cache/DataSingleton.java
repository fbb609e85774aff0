package com.tellevio.phonelive.cache;

import com.tellevio.phonelive.bean.UserBean;

import java.util.List;

/**
 * The user list a screen showed and the row tapped in it, kept for the live viewer.
 */
public class DataSingleton {

    private static final DataSingleton instance = new DataSingleton();

    private List<UserBean> mUserList;
    private int mPosition;

    public static DataSingleton getInstance() {
        return instance;
    }

    public void setUserList(List<UserBean> userList) {
        mUserList = userList;
    }

    public void setPosition(int position) {
        mPosition = position;
    }
}
