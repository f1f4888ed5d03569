// Part of the backend stand-in (see StubServer): coins, tasks and the events the app reports.
package com.zoubuting.server;

import com.google.gson.JsonObject;

class TaskModule implements StubServer.Module {
    /** Coins for the new-user task (taskId 2, xinrenrenwu). */
    static final int NEW_USER_COINS = 300;

    @Override
    public void register(StubServer server) {
        State state = server.state();
        server.route("coin/gold/count", request -> {
            State.User user = state.user(request);
            JsonObject gold = new JsonObject();
            gold.addProperty("coin", user.coin);
            gold.addProperty("yesterday", 0);
            gold.addProperty("money", user.money);
            return gold;
        });
        server.route("task/report/newreward", request -> {
            State.User user = state.user(request);
            if (!"2".equals(request.param("taskId")) || !user.firstLogin) {
                throw new StubServer.ApiError(1001, "任务已完成");
            }
            user.firstLogin = false;
            user.coin += NEW_USER_COINS;
            JsonObject task = new JsonObject();
            task.addProperty("taskId", "2");
            task.addProperty("taskName", request.param("taskSlug"));
            task.addProperty("coinNum", String.valueOf(NEW_USER_COINS));
            return task;
        });
        server.route("sign/sign", request -> {
            state.user(request);
            return null;
        });
        // events and logs the app reports: recorded in the request log
        server.route("buried/updata", request -> null);
    }
}
