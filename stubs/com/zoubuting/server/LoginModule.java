// Part of the backend stand-in (see StubServer): codes sent to phones, the registration check,
// phone login and the withdrawal code.
package com.zoubuting.server;

import com.google.gson.JsonObject;

class LoginModule implements StubServer.Module {

    @Override
    public void register(StubServer server) {
        State state = server.state();
        server.route("user/reg/status", request -> {
            JsonObject answer = new JsonObject();
            answer.addProperty("regStatus", state.userByPhone(request.param("phone")) != null);
            return answer;
        });
        server.route("user/code/send", request -> {
            state.sendCode(request.param("phone"));
            return null;
        });
        // The phone's account; else the asking visitor becomes a member with this phone; else a new member.
        server.route("user/phone/login", request -> {
            String phone = request.param("phone");
            state.useCode(phone, request.param("code"));
            State.User user = state.userByPhone(phone);
            if (user == null) {
                try {
                    user = state.user(request);
                } catch (StubServer.ApiError e) {
                    // not logged in
                }
                if (user == null || user.state != State.VISITOR) user = state.newUser(State.MEMBER);
                user.phoneNum = phone;
                user.state = State.MEMBER;
            }
            return user.toJson();
        });
        server.route("withdraw/code/send", request -> {
            String phone = request.param("phone");
            if (phone == null || !phone.equals(state.user(request).phoneNum)) {
                throw new StubServer.ApiError(400, "请先绑定手机号");
            }
            state.sendCode(phone);
            return null;
        });
    }
}
