package com.tellevio.phonelive.utils;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.content.LocalBroadcastManager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.tellevio.phonelive.R;
import com.tellevio.phonelive.bean.UserBean;
import com.tellevio.phonelive.bean.VideoBean;

import java.util.ArrayList;

public class ShareUtils {

    /**
     * The share popups now open; sent with the "share" broadcast so the screen can close them.
     */
    private static final ArrayList<PopupWindow> sPopups = new ArrayList<>();

    /**
     * Shows the share popup at the bottom; its buttons call the activity's share(View).
     */
    public static void showSharePopWindow(Activity activity, View anchor) {
        View view = activity.getLayoutInflater().inflate(R.layout.pop_view_share, null);
        final PopupWindow popup = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popup.setBackgroundDrawable(new ColorDrawable(0xffffffff));
        popup.setOutsideTouchable(true);
        popup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                sPopups.remove(popup);
            }
        });
        sPopups.add(popup);
        popup.showAtLocation(anchor, Gravity.BOTTOM, 0, 0);
    }

    /**
     * Shares the user's current video through the system share sheet, then tells the screen by
     * the local "share" broadcast.
     */
    public static void share(Activity activity, int viewId, UserBean user) {
        VideoBean video = user.getVideoBean();
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        send.putExtra(Intent.EXTRA_SUBJECT, video.getTitle());
        send.putExtra(Intent.EXTRA_TEXT, video.getTitle() + " " + video.getUrl());
        activity.startActivity(Intent.createChooser(send, "分享到"));
        Intent intent = new Intent("share");
        intent.putExtra("popupWindow_close", sPopups);
        LocalBroadcastManager.getInstance(activity).sendBroadcast(intent);
    }
}
