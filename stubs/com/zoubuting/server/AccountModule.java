// Part of the backend stand-in (see StubServer): WeChat binding, common task reports and step uploads.
package com.zoubuting.server;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

class AccountModule implements StubServer.Module {
    /** Task ids each account (by user id) has reported done. */
    private final Map<String, Set<String>> doneTasks = new HashMap<>();

    @Override
    public void register(StubServer server) {
        State state = server.state();
        // The code stands for the WeChat account it was issued by.
        server.route("user/wechat/bind", request -> {
            State.User user = state.user(request);
            String code = request.param("code");
            if (code == null || code.isEmpty()) throw new StubServer.ApiError(400, "授权失败");
            user.wechat = "wx_" + code;
            return user.toJson();
        });
        server.route("activity/task/reportCommon", request -> {
            State.User user = state.user(request);
            synchronized (doneTasks) {
                if (!doneTasks.computeIfAbsent(user.userId, k -> new HashSet<>()).add(String.valueOf(request.param("taskId")))) {
                    throw new StubServer.ApiError(1001, "任务已完成");
                }
            }
            return null;
        });
        server.route("step/upload", request -> {
            state.user(request);
            return null;
        });
    }
}
