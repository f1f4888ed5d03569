// Part of the backend stand-in (see StubServer): accounts and remote config.
package com.zoubuting.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

class UserModule implements StubServer.Module {

    @Override
    public void register(StubServer server) {
        State state = server.state();
        server.route("user/visitor/login", request -> {
            String device = request.header("deviceId");
            if (device == null || device.isEmpty()) throw new StubServer.ApiError(400, "缺少设备号");
            return state.visitor(device).toJson();
        });
        server.route("udata/multi", request -> {
            JsonObject answer = new JsonObject();
            for (JsonElement category : request.json().getAsJsonArray("cates")) {
                JsonElement value = state.config(category.getAsString());
                if (value != null) answer.add(category.getAsString(), value);
            }
            return answer;
        });
    }
}
