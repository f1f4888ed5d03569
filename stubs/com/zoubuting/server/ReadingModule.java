// Part of the backend stand-in (see StubServer): body data and the reading reward, per user.
package com.zoubuting.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

public class ReadingModule implements StubServer.Module {
    private static final String[] BODY_FIELDS = {"gender", "age", "height", "weight", "targetFeet"};
    private static final Map<State.User, Map<String, String>> BODY = Collections.synchronizedMap(new WeakHashMap<>());

    /** A user's reading coins of one day: the rule numbers claimed and doubled, and their coins. */
    static class Reading {
        LocalDate day = LocalDate.now();
        final Set<Integer> claimed = new HashSet<>();
        final Set<Integer> doubled = new HashSet<>();
        int coins;
        int doubleCoins;
    }

    private final Map<State.User, Reading> readings = new HashMap<>();

    /** The body data saved for a user, by field name. */
    public static Map<String, String> body(State.User user) {
        return BODY.computeIfAbsent(user, u -> Collections.synchronizedMap(new HashMap<>()));
    }

    @Override
    public void register(StubServer server) {
        State state = server.state();
        server.route("user/body/info", request -> body(state.user(request)));
        server.route("user/body/save", request -> {
            Map<String, String> body = body(state.user(request));
            for (String field : BODY_FIELDS) {
                String value = request.param(field);
                if (value != null) body.put(field, value);
            }
            return body;
        });
        server.route("news/coin/status", request -> {
            Reading reading = reading(state.user(request));
            JsonObject result = new JsonObject();
            result.add("look", count(reading.claimed.size(), reading.coins));
            result.add("lookDouble", count(reading.doubled.size(), reading.doubleCoins));
            return result;
        });
        server.route("news/coin/get", request -> claim(state, state.user(request),
                Integer.parseInt(request.param("num")), "1".equals(request.param("isDouble"))));
    }

    private synchronized Reading reading(State.User user) {
        Reading reading = readings.get(user);
        if (reading == null || !reading.day.equals(LocalDate.now())) {
            reading = new Reading();
            readings.put(user, reading);
        }
        return reading;
    }

    /** "0" while the claim can still be doubled, else "1". */
    private synchronized String claim(State state, State.User user, int num, boolean doubled) {
        JsonObject rule = null;
        for (JsonElement element : state.config("hongbao_coin").getAsJsonArray()) {
            if (String.valueOf(num).equals(element.getAsJsonObject().get("zhuanman_num").getAsString())) {
                rule = element.getAsJsonObject();
            }
        }
        int coin = rule.get("coin").getAsInt();
        boolean canDouble = "1".equals(rule.get("double").getAsString());
        Reading reading = reading(user);
        if (doubled) {
            if (!canDouble || !reading.claimed.contains(num) || !reading.doubled.add(num)) {
                throw new StubServer.ApiError(1002, "不能翻倍");
            }
            reading.doubleCoins += coin;
        } else {
            if (reading.claimed.contains(num)) throw new StubServer.ApiError(1001, "已经领过了");
            int top = state.config("hongbao_time").getAsJsonArray().get(0).getAsJsonObject().get("coin_top").getAsInt();
            if (reading.coins + reading.doubleCoins >= top) throw new StubServer.ApiError(1003, "今日阅读金币已达上限");
            reading.claimed.add(num);
            reading.coins += coin;
        }
        user.coin += coin;
        return doubled || !canDouble ? "1" : "0";
    }

    private static JsonObject count(int num, int allCoin) {
        JsonObject count = new JsonObject();
        count.addProperty("num", num);
        count.addProperty("allCoin", allCoin);
        return count;
    }
}
