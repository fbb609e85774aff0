package com.tellevio.phonelive.api.remote;

import com.tellevio.phonelive.AppContext;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads the server's envelope {"ret":200,"data":{"code":0,"msg":"...","info":...}}.
 */
public class ApiUtils {

    /**
     * Returns info as JSON text, or null after showing msg when ret isn't 200 or code isn't 0.
     */
    public static String checkIsSuccess(String res) {
        try {
            JSONObject resJson = new JSONObject(res);
            JSONObject data = resJson.getJSONObject("data");
            if (resJson.getInt("ret") != 200 || data.getInt("code") != 0) {
                AppContext.showToastAppMsg(AppContext.getInstance(), data.optString("msg"));
                return null;
            }
            return data.get("info").toString();
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static boolean checkIsSuccess2(String res) {
        return checkIsSuccess(res) != null;
    }
}
