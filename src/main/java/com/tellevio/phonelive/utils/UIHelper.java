/*
 * Starts the app's screens with their intent extras; each method builds one Intent from the given
 * context and starts it at once.
 */
package com.tellevio.phonelive.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.tellevio.phonelive.ui.LiveClassActivity;
import com.tellevio.phonelive.ui.LookLiveActivity;
import com.tellevio.phonelive.ui.VideoJieCaoTestActivity;

public class UIHelper {

    /**
     * Opens the url in the browser; the title and the flag are not used by it.
     */
    public static void showWebView(Context context, String url, String title, boolean flag) {
        // Uri.parse takes any string. If no installed app handles the VIEW intent, startActivity
        // throws ActivityNotFoundException.
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    /**
     * Copies every entry of the bundle into the intent's extras. LookLiveActivity reads
     * "USER_INFO" from them, so the bundle must carry it.
     */
    public static void showLookLiveActivity(Context context, Bundle bundle) {
        Intent intent = new Intent(context, LookLiveActivity.class);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    public static void showLiveClassActivity(Context context, String parentId, String childId, String name) {
        Intent intent = new Intent(context, LiveClassActivity.class);
        intent.putExtra("parent_id", parentId);
        intent.putExtra("child_id", childId);
        intent.putExtra("name", name);
        context.startActivity(intent);
    }

    public static void showVideoDetailActivity(Context context, String id) {
        Intent intent = new Intent(context, VideoJieCaoTestActivity.class);
        // The id travels under the "Info" key.
        intent.putExtra("Info", id);
        context.startActivity(intent);
    }
}
