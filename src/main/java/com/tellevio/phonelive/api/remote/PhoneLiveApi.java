/*
 * Wraps each server call as a static method that builds an OkHttpUtils GET or POST request with
 * fixed parameters. The request runs asynchronously and hands the raw response text to the
 * caller's StringCallback. Lookups use GET, while comments, likes, deletions and play counts use
 * POST. No method parses the reply; ApiUtils.checkIsSuccess can unwrap its ret, code and info
 * envelope.
 */
package com.tellevio.phonelive.api.remote;

import com.tellevio.phonelive.AppConfig;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

/**
 * The server's calls. Each goes to AppConfig.API_URL with the call's name as "service"; a null
 * page_cursor asks for the first page.
 */
public class PhoneLiveApi {

    /**
     * 首页轮播图
     */
    public static void getIndexHotRollpic(StringCallback callback) {
        // Takes no parameters besides service, so the reply depends only on the server.
        OkHttpUtils.get()
                .url(AppConfig.API_URL)
                .addParams("service", "getIndexHotRollpic")
                .build()
                .execute(callback);
    }

    /**
     * 按性别(0 全部)和地区(空 全部)筛选热门用户
     */
    public static void selectTermsScreen(int sex, String area, StringCallback callback) {
        // sex is sent as its decimal text, so 0 becomes "0"; area is sent as given.
        OkHttpUtils.get()
                .url(AppConfig.API_URL)
                .addParams("service", "selectTermsScreen")
                .addParams("sex", String.valueOf(sex))
                .addParams("area", area)
                .build()
                .execute(callback);
    }

    /**
     * 观看直播前检查用户
     */
    public static void islive(int uid, StringCallback callback) {
        OkHttpUtils.get()
                .url(AppConfig.API_URL)
                .addParams("service", "islive")
                .addParams("uid", String.valueOf(uid))
                .build()
                .execute(callback);
    }

    /**
     * 子分类下的直播用户，分页
     */
    public static void getSubclassList(String parentId, String childId, String pageCursor, StringCallback callback) {
        OkHttpUtils.get()
                .url(AppConfig.API_URL)
                .addParams("service", "getSubclassList")
                .addParams("parent_id", parentId)
                .addParams("child_id", childId)
                .addParams("page_cursor", pageCursor)
                .build()
                .execute(callback);
    }

    /**
     * 直播分类及其子分类
     */
    public static void getLiveClassList(StringCallback callback) {
        // Sends only service; the reply nests each category's subclasses, which LiveClassifyBean
        // models.
        OkHttpUtils.get()
                .url(AppConfig.API_URL)
                .addParams("service", "getLiveClassList")
                .build()
                .execute(callback);
    }

    /**
     * 用户的直播记录，分页
     */
    public static void getMyRecordedVideoList(int uid, String pageCursor, StringCallback callback) {
        // Tagged myRecordList, so OkHttpUtils can cancel pending record-list requests by that tag;
        // uid is sent as decimal text.
        OkHttpUtils.get()
                .url(AppConfig.API_URL)
                .addParams("service", "getMyRecordedVideoList")
                .addParams("uid", String.valueOf(uid))
                .addParams("page_cursor", pageCursor)
                .tag("myRecordList")
                .build()
                .execute(callback);
    }

    /**
     * 直播记录播放次数加一
     */
    public static void increaseVideoPlayNum(int uid, String stream) {
        // Fire and forget: both callback methods are empty, so a failure or reply is dropped and
        // the caller learns nothing.
        OkHttpUtils.post()
                .url(AppConfig.API_URL)
                .addParams("service", "increaseVideoPlayNum")
                .addParams("uid", String.valueOf(uid))
                .addParams("stream", stream)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                    }

                    @Override
                    public void onResponse(String response, int id) {
                    }
                });
    }

    /**
     * 删除直播记录，streams 以逗号分隔
     */
    public static void deleteLiveVideo(int uid, String streams, StringCallback callback) {
        // uid goes out as decimal text and streams is sent as one string, so joining the stream
        // names with commas is the caller's job.
        OkHttpUtils.post()
                .url(AppConfig.API_URL)
                .addParams("service", "deleteLiveVideo")
                .addParams("uid", String.valueOf(uid))
                .addParams("streams", streams)
                .build()
                .execute(callback);
    }

    /**
     * 收到的礼物，state: 1 今天 2 本周 3 本月 4 近三个月，分页
     */
    public static void getReceiveGifts(int uid, String state, String pageCursor, StringCallback callback) {
        // Carries the tag getWithdraw; cancelling by that tag stops pending gift-list requests.
        OkHttpUtils.get()
                .url(AppConfig.API_URL)
                .addParams("service", "getReceiveGifts")
                .addParams("uid", String.valueOf(uid))
                .addParams("state", state)
                .addParams("page_cursor", pageCursor)
                .tag("getWithdraw")
                .build()
                .execute(callback);
    }

    /**
     * 发表视频评论
     */
    public static void requestComment(String videoId, String uid, String content, StringCallback callback) {
        // Unlike the record calls, uid here is already a String and goes out unchanged.
        OkHttpUtils.post()
                .url(AppConfig.API_URL)
                .addParams("service", "requestComment")
                .addParams("videoid", videoId)
                .addParams("uid", uid)
                .addParams("content", content)
                .build()
                .execute(callback);
    }

    /**
     * 视频详情及评论
     */
    public static void getVideoShow(String id, String uid, StringCallback callback) {
        // Sends id and uid as given; the reply carries the video with its comments, which
        // CommentBean models.
        OkHttpUtils.get()
                .url(AppConfig.API_URL)
                .addParams("service", "getVideoShow")
                .addParams("id", id)
                .addParams("uid", uid)
                .build()
                .execute(callback);
    }

    /**
     * 点赞/点踩，type: 0 视频 1 评论；status: 1 赞 0 踩
     */
    public static void requestZan(String uid, String id, String type, String status, StringCallback callback) {
        // All four values are strings and go out unchanged, so the caller must already hold them
        // in the codes listed above.
        OkHttpUtils.post()
                .url(AppConfig.API_URL)
                .addParams("service", "requestZan")
                .addParams("uid", uid)
                .addParams("id", id)
                .addParams("type", type)
                .addParams("status", status)
                .build()
                .execute(callback);
    }

    /**
     * 分类下的视频
     */
    public static void getVideoList(String classId, String uid, StringCallback callback) {
        // Sends classid and uid unchanged as GET parameters.
        OkHttpUtils.get()
                .url(AppConfig.API_URL)
                .addParams("service", "getVideoList")
                .addParams("classid", classId)
                .addParams("uid", uid)
                .build()
                .execute(callback);
    }

    /**
     * 视频分类
     */
    public static void getClassfy(StringCallback callback) {
        // Like getIndexHotRollpic, sends only service; the reply lists the video categories.
        OkHttpUtils.get()
                .url(AppConfig.API_URL)
                .addParams("service", "getClassfy")
                .build()
                .execute(callback);
    }
}
