// Stand-in for the okhttputils library (not served): the request builders, cancelTag and the
// callbacks hand the real work to okhttp3; results are delivered on the Android main thread.
package com.zhy.http.okhttp;

import android.os.Handler;
import android.os.Looper;

import com.zhy.http.okhttp.builder.GetBuilder;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class OkHttpUtils {

    private static OkHttpUtils mInstance;

    private final OkHttpClient mOkHttpClient = new OkHttpClient();
    private final Handler mDelivery = new Handler(Looper.getMainLooper());
    /**
     * Calls whose result is not delivered yet, so that cancelTag also stops a result already on
     * its way to the main thread.
     */
    private final Set<Call> mPending = Collections.synchronizedSet(new HashSet<Call>());

    public static synchronized OkHttpUtils getInstance() {
        if (mInstance == null) {
            mInstance = new OkHttpUtils();
        }
        return mInstance;
    }

    public static GetBuilder get() {
        return new GetBuilder();
    }

    public static PostFormBuilder post() {
        return new PostFormBuilder();
    }

    public <T> void execute(Request request, final Callback<T> callback) {
        Call pending = mOkHttpClient.newCall(request);
        mPending.add(pending);
        pending.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                sendFailResult(call, e, callback);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    if (!response.isSuccessful()) {
                        sendFailResult(call, new IOException("request failed, response's code is : " + response.code()), callback);
                        return;
                    }
                    sendSuccessResult(call, callback.parseNetworkResponse(response, 0), callback);
                } catch (Exception e) {
                    sendFailResult(call, e, callback);
                } finally {
                    response.close();
                }
            }
        });
    }

    private void sendFailResult(final Call call, final Exception e, final Callback<?> callback) {
        mDelivery.post(new Runnable() {
            @Override
            public void run() {
                mPending.remove(call);
                // A cancelled call gets neither onError nor onResponse in this stub, unlike the
                // library, which reports a cancelled call to onError.
                if (!call.isCanceled()) {
                    callback.onError(call, e, 0);
                }
            }
        });
    }

    private <T> void sendSuccessResult(final Call call, final T object, final Callback<T> callback) {
        mDelivery.post(new Runnable() {
            @Override
            public void run() {
                mPending.remove(call);
                if (!call.isCanceled()) {
                    callback.onResponse(object, 0);
                }
            }
        });
    }

    public void cancelTag(Object tag) {
        synchronized (mPending) {
            for (Call call : mPending) {
                if (tag.equals(call.request().tag())) {
                    call.cancel();
                }
            }
        }
    }
}
