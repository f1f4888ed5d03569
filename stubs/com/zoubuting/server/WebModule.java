// Part of the backend stand-in (see StubServer): what the H5 pages' bridge claims: task reports,
// doubled task and sign-in rewards, and the H5 ad activity report.
package com.zoubuting.server;

import com.google.gson.JsonObject;

import java.util.HashSet;
import java.util.Set;

class WebModule implements StubServer.Module {
    /** Coins a reported task pays, and again when doubled. */
    static final int TASK_COINS = 100;
    /** Coins the doubled sign-in adds. */
    static final int SIGN_COINS = 20;

    /** userId + ":" + taskId of the tasks reported, doubled; userIds that doubled the sign-in. */
    private final Set<String> reported = new HashSet<>();
    private final Set<String> doubled = new HashSet<>();
    private final Set<String> signDoubled = new HashSet<>();

    @Override
    public void register(StubServer server) {
        State state = server.state();
        server.route("activity/task/reportCommon", request -> {
            State.User user = state.user(request);
            synchronized (this) {
                if (!reported.add(user.userId + ":" + request.param("taskId"))) {
                    throw new StubServer.ApiError(1001, "任务已完成");
                }
                user.coin += TASK_COINS;
            }
            return null;
        });
        server.route("task/double/reward", request -> {
            State.User user = state.user(request);
            synchronized (this) {
                if (!doubled.add(user.userId + ":" + request.param("taskId"))) {
                    throw new StubServer.ApiError(1002, "该任务已翻倍");
                }
                user.coin += TASK_COINS;
            }
            JsonObject task = new JsonObject();
            task.addProperty("taskId", request.param("taskId"));
            task.addProperty("coinNum", String.valueOf(TASK_COINS));
            return task;
        });
        server.route("sign/double", request -> {
            State.User user = state.user(request);
            synchronized (this) {
                if (!signDoubled.add(user.userId)) throw new StubServer.ApiError(1003, "今日已翻倍");
                user.coin += SIGN_COINS;
            }
            JsonObject sign = new JsonObject();
            sign.addProperty("coin", String.valueOf(SIGN_COINS));
            return sign;
        });
        // H5 ad activity report (AdReport): recorded in the request log
        server.route("ad/h5/report", request -> null);
    }
}
