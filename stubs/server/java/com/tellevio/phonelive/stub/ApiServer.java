// Stand-in for the app's backend (its API server, which can't be had): answers every PhoneLiveApi call
// from seed.json and the request's parameters, keeps what the calls change in memory, and serves the
// images and record videos whose addresses appear in its answers.
package com.tellevio.phonelive.stub;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.imageio.ImageIO;

/**
 * Answers are {"ret":200,"data":{"code":0,"msg":"...","info":...}}; a failure has a non-zero code
 * and its reason in msg. Pages hold PAGE_SIZE rows; page_cursor is the next row's index, "-1" after
 * the last page. Likes are kept per user: 1 like, -1 dislike, for a video (type "0") or a comment
 * (type "1").
 */
public class ApiServer {

    public static final int PAGE_SIZE = 2;
    public static final int VIDEO_SIZE = 300 * 1024;
    private static final int[] PERIOD_DAYS = {1, 7, 30, 90};

    private final HttpServer server;
    private final ExecutorService executor = Executors.newCachedThreadPool();
    private final JsonObject data;
    private final Map<String, Map<String, Integer>> likes = new HashMap<>();
    /**
     * Time is read through java.time: Robolectric swaps System.currentTimeMillis for its own clock
     * in the classes it loads, which may include this one.
     */
    private final long startSeconds = Instant.now().getEpochSecond();
    private int lastCommentId;

    private ApiServer(int port) throws IOException {
        data = JsonParser.parseReader(new InputStreamReader(
                ApiServer.class.getResourceAsStream("/seed.json"), StandardCharsets.UTF_8)).getAsJsonObject();
        for (JsonObject like : rows("likes")) {
            likesOf(str(like, "type"), str(like, "id")).put(str(like, "uid"), like.get("status").getAsInt());
        }
        for (JsonObject comment : rows("comments")) {
            lastCommentId = Math.max(lastCommentId, Integer.parseInt(str(comment, "id")));
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.setExecutor(executor);
        server.start();
    }

    public static ApiServer start(int port) throws IOException {
        return new ApiServer(port);
    }

    /**
     * The address the app calls, with the port this server got.
     */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    public static void main(String[] args) throws Exception {
        start(18080);
        System.out.println("API stand-in on http://127.0.0.1:18080/");
        Thread.currentThread().join();
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        if (path.startsWith("/img/") && path.endsWith(".png")) {
            sendImage(ex, path.substring(5, path.length() - 4));
        } else if (path.startsWith("/video/") && path.endsWith(".mp4")) {
            sendVideo(ex, path.substring(7, path.length() - 4));
        } else {
            Map<String, String> params = parse(ex.getRequestURI().getRawQuery());
            params.putAll(parse(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
            String json = answer(params).replace("{host}", "http://" + ex.getRequestHeaders().getFirst("Host"));
            send(ex, 200, "application/json; charset=utf-8", json.getBytes(StandardCharsets.UTF_8), 0, -1);
        }
    }

    private synchronized String answer(Map<String, String> p) {
        String uid = p.getOrDefault("uid", "");
        switch (p.getOrDefault("service", "")) {
            case "getIndexHotRollpic":
                return ok(data.get("slides"));
            case "selectTermsScreen": {
                int sex = toInt(p.get("sex"));
                String area = p.getOrDefault("area", "");
                JsonArray users = new JsonArray();
                for (JsonObject user : liveUsers()) {
                    if ((sex == 0 || sex == toInt(str(user, "sex"))) && (area.isEmpty() || area.equals(str(user, "city")))) {
                        users.add(user(user));
                    }
                }
                return ok(users);
            }
            case "islive": {
                JsonObject user = find("users", "id", uid);
                if (user == null) {
                    return fail(700, "请先登录");
                }
                if ("1".equals(str(user, "islive"))) {
                    return fail(1001, "你正在直播中，不能观看");
                }
                return ok(new JsonArray());
            }
            case "getLiveClassList": {
                JsonArray classes = data.getAsJsonArray("live_classes").deepCopy();
                for (JsonElement c : classes) {
                    for (JsonElement sub : c.getAsJsonObject().getAsJsonArray("child_list")) {
                        int num = subclassUsers(str(c.getAsJsonObject(), "id"), str(sub.getAsJsonObject(), "id")).size();
                        sub.getAsJsonObject().addProperty("num", String.valueOf(num));
                    }
                }
                return ok(classes);
            }
            case "getSubclassList": {
                List<JsonObject> users = new ArrayList<>();
                for (JsonObject user : subclassUsers(p.get("parent_id"), p.get("child_id"))) {
                    users.add(user(user));
                }
                return ok(page(users, p.get("page_cursor"), "video_list"));
            }
            case "getMyRecordedVideoList": {
                List<JsonObject> records = new ArrayList<>();
                for (JsonObject record : rows("records")) {
                    if (uid.equals(str(record, "uid"))) {
                        JsonObject r = record.deepCopy();
                        r.addProperty("thumb", "{host}/img/" + str(record, "stream") + ".png");
                        r.addProperty("video_url", "{host}/video/" + str(record, "stream") + ".mp4");
                        records.add(r);
                    }
                }
                records.sort(Comparator.comparing((JsonObject r) -> str(r, "starttime")).reversed());
                return ok(page(records, p.get("page_cursor"), "video_list"));
            }
            case "increaseVideoPlayNum": {
                JsonObject record = find("records", "stream", p.get("stream"));
                if (record == null) {
                    return fail(1001, "记录不存在");
                }
                record.addProperty("nums", String.valueOf(toInt(str(record, "nums")) + 1));
                JsonObject info = new JsonObject();
                info.addProperty("nums", str(record, "nums"));
                return ok(info);
            }
            case "deleteLiveVideo": {
                List<String> streams = Arrays.asList(p.getOrDefault("streams", "").split(","));
                int deleted = 0;
                for (Iterator<JsonElement> it = data.getAsJsonArray("records").iterator(); it.hasNext(); ) {
                    JsonObject record = it.next().getAsJsonObject();
                    if (uid.equals(str(record, "uid")) && streams.contains(str(record, "stream"))) {
                        it.remove();
                        deleted++;
                    }
                }
                if (deleted == 0) {
                    return fail(1001, "没有可删除的记录");
                }
                JsonObject info = new JsonObject();
                info.addProperty("deleted", deleted);
                return ok(info);
            }
            case "getReceiveGifts":
                return receiveGifts(uid, toInt(p.get("state")), p.get("page_cursor"));
            case "requestComment": {
                JsonObject video = find("videos", "id", p.get("videoid"));
                String content = p.getOrDefault("content", "");
                if (find("users", "id", uid) == null) {
                    return fail(700, "请先登录");
                }
                if (video == null || content.isEmpty()) {
                    return fail(1001, "评论失败");
                }
                JsonObject comment = new JsonObject();
                comment.addProperty("id", String.valueOf(++lastCommentId));
                comment.addProperty("videoid", str(video, "id"));
                comment.addProperty("uid", uid);
                comment.addProperty("content", content);
                data.getAsJsonArray("comments").add(comment);
                return ok(new JsonArray());
            }
            case "getVideoShow": {
                JsonObject video = find("videos", "id", p.get("id"));
                if (video == null) {
                    return fail(1001, "视频不存在");
                }
                JsonObject show = video(video, uid);
                JsonArray comments = new JsonArray();
                List<JsonObject> all = rows("comments");
                for (int i = all.size() - 1; i >= 0; i--) {
                    if (str(video, "id").equals(str(all.get(i), "videoid"))) {
                        comments.add(comment(all.get(i), uid));
                    }
                }
                show.add("comment", comments);
                return ok(show);
            }
            case "requestZan": {
                String type = p.getOrDefault("type", "");
                if (find("users", "id", uid) == null) {
                    return fail(700, "请先登录");
                }
                if (find("0".equals(type) ? "videos" : "comments", "id", p.get("id")) == null) {
                    return fail(1001, "内容不存在");
                }
                Map<String, Integer> votes = likesOf(type, p.get("id"));
                int vote = "1".equals(p.get("status")) ? 1 : -1;
                if (votes.containsKey(uid) && votes.get(uid) == vote) {
                    votes.remove(uid);
                } else {
                    votes.put(uid, vote);
                }
                JsonObject info = new JsonObject();
                info.addProperty("ding", String.valueOf(count(votes, 1)));
                info.addProperty("cai", String.valueOf(count(votes, -1)));
                return ok(info);
            }
            case "getVideoList": {
                JsonArray videos = new JsonArray();
                for (JsonObject video : rows("videos")) {
                    if (str(video, "classid").equals(p.get("classid"))) {
                        videos.add(video(video, uid));
                    }
                }
                return ok(videos);
            }
            case "getClassfy":
                return ok(data.get("video_classes"));
            default:
                return fail(404, "未知的服务");
        }
    }

    /**
     * state 1 today, 2 this week, 3 this month, 4 the last three months, each counted back in whole
     * days from today's midnight. totalcoin sums the period's gifts at their price.
     */
    private String receiveGifts(String uid, int state, String cursor) {
        if (state < 1 || state > PERIOD_DAYS.length) {
            return fail(1001, "时间段不正确");
        }
        long now = Instant.now().getEpochSecond();
        long start = LocalDate.now().atStartOfDay(ZoneId.systemDefault()).toEpochSecond()
                - (PERIOD_DAYS[state - 1] - 1) * 86400L;
        List<JsonObject> records = new ArrayList<>();
        long total = 0;
        for (JsonObject record : rows("gift_records")) {
            // Gift times are not stored: each record's addtime is days_ago whole days before this
            // server started, so which periods a gift falls in depends on the day the server runs.
            long addtime = startSeconds - record.get("days_ago").getAsLong() * 86400;
            if (uid.equals(str(record, "touid")) && addtime >= start) {
                JsonObject gift = find("gifts", "id", str(record, "giftid"));
                int num = record.get("num").getAsInt();
                total += num * gift.get("needcoin").getAsLong();
                JsonObject income = new JsonObject();
                income.addProperty("gifticon", str(gift, "gifticon"));
                income.addProperty("giftname", str(gift, "giftname"));
                income.addProperty("num", String.valueOf(num));
                income.addProperty("user_nicename", str(find("users", "id", str(record, "uid")), "user_nicename"));
                income.addProperty("addtime", String.valueOf(addtime));
                records.add(income);
            }
        }
        records.sort(Comparator.comparing((JsonObject r) -> Long.parseLong(str(r, "addtime"))).reversed());
        JsonObject info = page(records, cursor, "coinrecord");
        info.addProperty("starttime", String.valueOf(start));
        info.addProperty("endtime", String.valueOf(state == 1 ? start : now));
        info.addProperty("totalcoin", String.valueOf(total));
        return ok(info);
    }

    private JsonObject page(List<JsonObject> rows, String cursor, String key) {
        int from = cursor == null || cursor.isEmpty() ? 0 : toInt(cursor);
        int to = Math.min(from + PAGE_SIZE, rows.size());
        JsonArray list = new JsonArray();
        for (JsonObject row : rows.subList(from, to)) {
            list.add(row);
        }
        JsonObject page = new JsonObject();
        page.add(key, list);
        page.addProperty("page_cursor", to >= rows.size() ? "-1" : String.valueOf(to));
        return page;
    }

    /**
     * The live users, most watched first.
     */
    private List<JsonObject> liveUsers() {
        List<JsonObject> users = new ArrayList<>();
        for (JsonObject user : rows("users")) {
            if ("1".equals(str(user, "islive"))) {
                users.add(user);
            }
        }
        users.sort(Comparator.comparing((JsonObject u) -> toInt(str(u, "nums"))).reversed());
        return users;
    }

    /**
     * The live users of a subclass; child "0" stands for all of the parent's subclasses.
     */
    private List<JsonObject> subclassUsers(String parentId, String childId) {
        List<JsonObject> users = new ArrayList<>();
        for (JsonObject user : liveUsers()) {
            if (str(user, "parent_id").equals(parentId) && ("0".equals(childId) || str(user, "child_id").equals(childId))) {
                users.add(user);
            }
        }
        return users;
    }

    private JsonObject user(JsonObject user) {
        JsonObject u = user.deepCopy();
        // A live user's pull address is the same generated file served under /video/, not a live
        // stream.
        u.addProperty("pull", "{host}/video/" + str(user, "stream") + ".mp4");
        return u;
    }

    private JsonObject video(JsonObject video, String uid) {
        JsonObject v = video.deepCopy();
        JsonObject author = find("users", "id", str(video, "uid"));
        Map<String, Integer> votes = likesOf("0", str(video, "id"));
        int commentnum = 0;
        for (JsonObject comment : rows("comments")) {
            if (str(video, "id").equals(str(comment, "videoid"))) {
                commentnum++;
            }
        }
        v.addProperty("user_avatar", str(author, "avatar"));
        v.addProperty("username", str(author, "user_nicename"));
        v.addProperty("ding", String.valueOf(count(votes, 1)));
        v.addProperty("cai", String.valueOf(count(votes, -1)));
        v.addProperty("ding_type", Integer.valueOf(1).equals(votes.get(uid)) ? "1" : "0");
        v.addProperty("cai_type", Integer.valueOf(-1).equals(votes.get(uid)) ? "1" : "0");
        v.addProperty("commentnum", String.valueOf(commentnum));
        return v;
    }

    private JsonObject comment(JsonObject comment, String uid) {
        JsonObject author = find("users", "id", str(comment, "uid"));
        Map<String, Integer> votes = likesOf("1", str(comment, "id"));
        JsonObject c = new JsonObject();
        c.addProperty("id", str(comment, "id"));
        c.addProperty("content", str(comment, "content"));
        c.addProperty("avatar", str(author, "avatar"));
        c.addProperty("user_nicename", str(author, "user_nicename"));
        c.addProperty("sex", str(author, "sex"));
        c.addProperty("levelid", str(author, "level"));
        c.addProperty("ding", String.valueOf(count(votes, 1)));
        c.addProperty("ding_type", Integer.valueOf(1).equals(votes.get(uid)) ? "1" : "0");
        return c;
    }

    private Map<String, Integer> likesOf(String type, String id) {
        return likes.computeIfAbsent(type + ":" + id, k -> new HashMap<>());
    }

    private static int count(Map<String, Integer> votes, int vote) {
        int n = 0;
        for (int v : votes.values()) {
            if (v == vote) {
                n++;
            }
        }
        return n;
    }

    private List<JsonObject> rows(String table) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement e : data.getAsJsonArray(table)) {
            rows.add(e.getAsJsonObject());
        }
        return rows;
    }

    private JsonObject find(String table, String key, String value) {
        for (JsonObject row : rows(table)) {
            if (str(row, key).equals(value)) {
                return row;
            }
        }
        return null;
    }

    private static String str(JsonObject o, String key) {
        return o.get(key).getAsString();
    }

    private static int toInt(String s) {
        try {
            return Integer.parseInt(s);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static String ok(JsonElement info) {
        return envelope(0, "", info);
    }

    private static String fail(int code, String msg) {
        return envelope(code, msg, new JsonArray());
    }

    private static String envelope(int code, String msg, JsonElement info) {
        JsonObject d = new JsonObject();
        d.addProperty("code", code);
        d.addProperty("msg", msg);
        d.add("info", info);
        JsonObject res = new JsonObject();
        res.addProperty("ret", 200);
        res.add("data", d);
        return new Gson().toJson(res);
    }

    private static Map<String, String> parse(String form) {
        Map<String, String> params = new LinkedHashMap<>();
        if (form == null || form.isEmpty()) {
            return params;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            params.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return params;
    }

    /**
     * A small PNG of one colour, chosen by the name.
     */
    private void sendImage(HttpExchange ex, String name) throws IOException {
        // Images are generated, one flat 64 by 64 colour per name, in place of stored pictures.
        BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        Graphics g = image.getGraphics();
        g.setColor(new Color(name.hashCode() & 0xFFFFFF));
        g.fillRect(0, 0, 64, 64);
        g.dispose();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        send(ex, 200, "image/png", png.toByteArray(), 0, -1);
    }

    /**
     * VIDEO_SIZE bytes fixed by the name; answers "Range: bytes=from-[to]" with 206 so downloads
     * can resume.
     */
    private void sendVideo(HttpExchange ex, String name) throws IOException {
        // Each record video is VIDEO_SIZE pseudo-random bytes seeded by the stream name's hash, so
        // repeated downloads match byte for byte, but the data is not a playable MP4 like a real
        // recording.
        byte[] video = new byte[VIDEO_SIZE];
        new Random(name.hashCode()).nextBytes(video);
        ex.getResponseHeaders().set("Accept-Ranges", "bytes");
        String range = ex.getRequestHeaders().getFirst("Range");
        if (range == null || !range.startsWith("bytes=")) {
            send(ex, 200, "video/mp4", video, 0, video.length);
            return;
        }
        String[] bounds = range.substring(6).split("-", -1);
        int from = Integer.parseInt(bounds[0]);
        int to = bounds[1].isEmpty() ? video.length - 1 : Math.min(Integer.parseInt(bounds[1]), video.length - 1);
        if (from > to) {
            ex.getResponseHeaders().set("Content-Range", "bytes */" + video.length);
            send(ex, 416, "video/mp4", new byte[0], 0, 0);
            return;
        }
        ex.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + to + "/" + video.length);
        send(ex, 206, "video/mp4", video, from, to - from + 1);
    }

    /**
     * Sends length bytes of body from offset (all of it when length is -1) with Content-Length;
     * a HEAD request gets the headers only.
     */
    private static void send(HttpExchange ex, int code, String type, byte[] body, int offset, int length) throws IOException {
        int len = length < 0 ? body.length : length;
        ex.getResponseHeaders().set("Content-Type", type);
        if ("HEAD".equals(ex.getRequestMethod())) {
            ex.getResponseHeaders().set("Content-Length", String.valueOf(len));
            ex.sendResponseHeaders(code, -1);
        } else {
            ex.sendResponseHeaders(code, len == 0 ? -1 : len);
            // Videos go out at about 64 KB a second, as over a slow network, so a download is
            // seen in progress.
            int chunk = type.startsWith("video/") ? 8 * 1024 : len;
            try (OutputStream out = ex.getResponseBody()) {
                for (int sent = 0; sent < len; sent += chunk) {
                    out.write(body, offset + sent, Math.min(chunk, len - sent));
                    out.flush();
                    if (sent + chunk < len) {
                        Thread.sleep(125);
                    }
                }
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        ex.close();
    }
}
