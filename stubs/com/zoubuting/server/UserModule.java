// Part of the backend stand-in (see StubServer): accounts and remote config.
package com.zoubuting.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

class UserModule implements StubServer.Module {

    @Override
    public void register(StubServer server) {
        State state = server.state();
        server.route("user/visitor/login", request -> state.visitor(request.header("deviceId")).toJson());
        server.route("udata/multi", request -> {
            JsonObject answer = new JsonObject();
            for (JsonElement category : request.json().getAsJsonArray("cates")) {
                JsonElement value = state.config(category.getAsString());
                if (value != null) answer.add(category.getAsString(), value);
            }
            return answer;
        });
        server.route("user/info", request -> state.user(request).toJson());
        server.route("user/task/newuser", request -> state.user(request).firstLogin);
        server.route("user/getui/bind", request -> {
            state.user(request).pushDevice = request.param("deviceid");
            return null;
        });
        // The client id names the binding: the unbind follows a logout, so it comes without a token.
        server.route("user/getui/unbind", request -> {
            state.unbindPush(request.param("deviceid"));
            return null;
        });
        server.route("internal/udata/update/getdata", request -> {
            JsonObject data = new JsonObject();
            int vercode = Integer.parseInt(request.param("vercode"));
            data.addProperty("kaiguan", vercode < state.latestVersionCode ? "1" : "0");
            data.addProperty("new_version", state.latestVersionName);
            data.addProperty("download_address", server.baseUrl() + "admethod/apk");
            data.addProperty("update_content", "新版本\\n修复问题");
            data.addProperty("force_update", state.forceUpdate ? "1" : "0");
            return data;
        });
    }
}
