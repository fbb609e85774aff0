package com.tellevio.phonelive.stub;

/*
 * Starts the program on its host: the API stand-in on this machine, then MainActivity under
 * Robolectric, which stands in for the device, signed in as seed user 1 the way a login leaves it.
 * It prints what the first screen shows: the tabs, the hot list's users and the video categories.
 */

import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.tellevio.phonelive.R;
import com.tellevio.phonelive.bean.UserBean;
import com.tellevio.phonelive.ui.MainActivity;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.robolectric.Shadows.shadowOf;

public class StartApp {

    public static void main(String[] args) throws Exception {
        ApiServer server = ApiServer.start(18080);
        Result result = JUnitCore.runClasses(Screen.class);
        for (Failure failure : result.getFailures()) {
            System.out.println(failure.getTrace());
        }
        server.stop();
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @RunWith(RobolectricTestRunner.class)
    public static class Screen {

        @Test
        public void show() throws InterruptedException {
            RuntimeEnvironment.getApplication().getSharedPreferences("user", 0).edit()
                    .putString("login_user", new Gson().toJson(new UserBean("", "", "", "1"))).commit();
            MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
            ListView users = (ListView) activity.findViewById(R.id.lv_live_room);
            ViewPager categories = (ViewPager) activity.findViewById(R.id.vp_channel);
            for (int i = 0; i < 3000 && (users.getCount() < 2 || categories.getAdapter() == null); i++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
                Thread.sleep(10);
            }
            print(activity.getWindow().getDecorView(), "");
        }

        private static void print(View view, String indent) {
            if (view.getVisibility() != View.VISIBLE) {
                return;
            }
            if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
                System.out.println(indent + ((TextView) view).getText());
            }
            if (view instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) view;
                for (int i = 0; i < list.getCount(); i++) {
                    System.out.println(indent + "- row " + i);
                    print(list.getAdapter().getView(i, null, list), indent + "  ");
                }
            } else if (view instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                    print(((ViewGroup) view).getChildAt(i), indent + "  ");
                }
            }
        }
    }
}
