// Part of the backend stand-in (see StubServer): its accounts and remote config, in memory.
package com.zoubuting.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

public class State {
    /** The state of a visitor account. */
    public static final int VISITOR = 4;
    /** The state of an account with a phone number. */
    public static final int MEMBER = 1;

    public static class User {
        public String userId;
        public String token;
        public String nickname;
        public String phoneNum;
        public String wechat;
        public String inviter;
        public int state;
        public int coin;
        public double money;
        public boolean firstLogin = true;
        /** The push client id bound to the account, or null. */
        public String pushDevice;

        public JsonObject toJson() {
            JsonObject json = new JsonObject();
            json.addProperty("token", token);
            json.addProperty("userId", userId);
            json.addProperty("nickname", nickname);
            json.addProperty("wechat", wechat);
            json.addProperty("userCode", userId);
            json.addProperty("phoneNum", phoneNum);
            json.addProperty("inviter", inviter);
            json.addProperty("state", state);
            json.addProperty("coin", String.valueOf(coin));
            json.addProperty("money", String.format("%.2f", money));
            json.addProperty("firstLogin", firstLogin);
            // accounts here have no avatar and no bound invitation code
            json.addProperty("userAvatar", (String) null);
            json.addProperty("bindInvitationCode", false);
            return json;
        }
    }

    /** The newest app release: the update check offers it to older version codes. */
    public int latestVersionCode = 1;
    public String latestVersionName = "1.0.0";
    public boolean forceUpdate;

    private final Map<String, User> byToken = new HashMap<>();
    private final Map<String, User> visitorByDevice = new HashMap<>();
    private final JsonObject config;
    private int nextId = 10001;

    State() {
        config = JsonParser.parseReader(new InputStreamReader(
                State.class.getResourceAsStream("udata.json"), StandardCharsets.UTF_8)).getAsJsonObject();
    }

    public synchronized User newUser(int state) {
        User user = new User();
        user.userId = String.valueOf(nextId++);
        user.token = "t" + user.userId + "-" + Long.toHexString(System.nanoTime());
        user.state = state;
        user.nickname = (state == VISITOR ? "游客" : "用户") + user.userId;
        user.inviter = "Y" + user.userId;
        byToken.put(user.token, user);
        return user;
    }

    /** The device's visitor account, made at its first visit. */
    public synchronized User visitor(String deviceId) {
        User user = visitorByDevice.get(deviceId);
        if (user == null) {
            user = newUser(VISITOR);
            visitorByDevice.put(deviceId, user);
        }
        return user;
    }

    /** The account the request's token belongs to. */
    public synchronized User user(StubServer.Request request) {
        User user = byToken.get(String.valueOf(request.header("token")));
        if (user == null) throw new StubServer.ApiError(401, "请先登录");
        return user;
    }

    private final Map<String, String> codes = new HashMap<>();
    private final Random random = new Random();

    /** Sends the phone a new 4-digit code, replacing the one before. */
    public synchronized void sendCode(String phone) {
        codes.put(phone, String.format("%04d", random.nextInt(10000)));
    }

    /** The code sent to the phone and not used yet, or null. */
    public synchronized String code(String phone) {
        return codes.get(phone);
    }

    /** Uses up the phone's code; refuses a wrong or used one. */
    public synchronized void useCode(String phone, String code) {
        if (code == null || !code.equals(code(phone))) throw new StubServer.ApiError(400, "验证码错误或已过期");
        codes.remove(phone);
    }

    /** The account with this phone number, or null. */
    public synchronized User userByPhone(String phone) {
        for (User user : byToken.values()) {
            if (phone.equals(user.phoneNum)) return user;
        }
        return null;
    }

    /** Unbinds the push client id from the account it is bound to. */
    public synchronized void unbindPush(String device) {
        for (User user : byToken.values()) {
            if (device != null && device.equals(user.pushDevice)) user.pushDevice = null;
        }
    }

    /** A remote config category as shipped in udata.json, or as set since. */
    public synchronized JsonElement config(String category) {
        return config.get(category);
    }

    public synchronized void setConfig(String category, JsonElement value) {
        config.add(category, value);
    }
}
