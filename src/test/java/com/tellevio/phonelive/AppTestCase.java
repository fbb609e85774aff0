package com.tellevio.phonelive;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.tellevio.phonelive.bean.UserBean;
import com.tellevio.phonelive.stub.ApiServer;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Each test runs the app against a fresh API stand-in on loopback, signed in as seed user 1.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {

    protected ApiServer server;

    @Before
    public void startServer() throws Exception {
        server = ApiServer.start(0);
        AppConfig.API_URL = server.url();
        signIn("1");
    }

    @After
    public void stopServer() throws Exception {
        server.stop();
        // The app's EventBus.getDefault() outlives the test (a static of the shared sandbox): a new
        // one keeps the screens a test left registered from hearing the next test's events.
        Field defaultBus = EventBus.class.getDeclaredField("defaultInstance");
        defaultBus.setAccessible(true);
        defaultBus.set(null, null);
    }

    /**
     * Leaves the signed-in user where a login would: the user's JSON in the "user" preferences.
     */
    protected static void signIn(String uid) {
        RuntimeEnvironment.getApplication().getSharedPreferences("user", 0).edit()
                .putString("login_user", new Gson().toJson(new UserBean("", "", "", uid))).commit();
    }

    /**
     * Runs the main looper until the condition holds: the app's HTTP answers arrive on other
     * threads and are delivered through it.
     */
    protected static void waitFor(String what, BooleanSupplier condition) {
        long end = System.nanoTime() + 10_000_000_000L;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.nanoTime() > end) {
                fail("timed out waiting for " + what);
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /**
     * Clicks as a user does: the ButterKnife listeners take the next click once the looper ran.
     */
    protected static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static void scrollToEnd(RecyclerView list) {
        list.smoothScrollBy(0, 10000);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
    }

    /**
     * Brings the stand-in back at the address the app calls, after a test stopped it.
     */
    protected void restartServer() throws Exception {
        server = ApiServer.start(new URL(server.url()).getPort());
    }

    /**
     * The stand-in's data, changed by a test for answers that its seed doesn't give.
     */
    protected JsonObject serverData() throws ReflectiveOperationException {
        Field data = ApiServer.class.getDeclaredField("data");
        data.setAccessible(true);
        return (JsonObject) data.get(server);
    }

    /**
     * Asks the server directly, to check what the app changed there; returns the answer's info.
     */
    protected JsonElement serverInfo(String query) throws Exception {
        try (InputStreamReader in = new InputStreamReader(new URL(server.url() + "?" + query).openStream(),
                StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(in).getAsJsonObject().getAsJsonObject("data").get("info");
        }
    }
}
