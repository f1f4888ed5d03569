// Part of the backend stand-in (see StubServer): WeChat binding and step uploads.
package com.zoubuting.server;

class AccountModule implements StubServer.Module {

    @Override
    public void register(StubServer server) {
        State state = server.state();
        // The code stands for the WeChat account it was issued by.
        server.route("user/wechat/bind", request -> {
            State.User user = state.user(request);
            user.wechat = "wx_" + request.param("code");
            return user.toJson();
        });
        server.route("step/upload", request -> {
            state.user(request);
            return null;
        });
    }
}
