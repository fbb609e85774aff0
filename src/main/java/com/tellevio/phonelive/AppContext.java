package com.tellevio.phonelive;

import android.app.Application;
import android.content.Context;
import android.widget.Toast;

import com.google.gson.Gson;
import com.liulishuo.filedownloader.FileDownloader;
import com.tellevio.phonelive.bean.UserBean;
import com.tellevio.phonelive.utils.StringUtils;

/**
 * The application. The signed-in user is kept as a login leaves it: the UserBean's JSON in the
 * preferences "user" under "login_user".
 */
public class AppContext extends Application {

    private static AppContext instance;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        FileDownloader.setupOnApplicationOnCreate(this);
    }

    public static AppContext getInstance() {
        return instance;
    }

    /**
     * Never null: an empty user when nobody is signed in.
     */
    public UserBean getLoginUser() {
        String json = getSharedPreferences("user", Context.MODE_PRIVATE).getString("login_user", null);
        if (json == null) {
            return new UserBean();
        }
        return new Gson().fromJson(json, UserBean.class);
    }

    public int getLoginUid() {
        return StringUtils.toInt(getLoginUser().getId());
    }

    public static void showToastAppMsg(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }
}
