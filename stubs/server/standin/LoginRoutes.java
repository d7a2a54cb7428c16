package standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Random;

/** Login and account: SMS codes, phone and WeChat login, bind phone, youth-mode unlock. */
final class LoginRoutes {
    private LoginRoutes() {
    }

    static void register(StandInServer s) {
        JsonObject st = s.state;
        Random random = new Random();
        s.routes.put("user/sys/sendSmsCode", r -> {
            // The six-digit code is only kept in state under the phone number, and no text message
            // is sent, unlike a real SMS service, so the code can only be read from this server's
            // state.
            String code = String.format("%06d", random.nextInt(1_000_000));
            st.getAsJsonObject("smsCodes").addProperty(r.q("phone"), code);
            return StandInServer.ok(null);
        });
        s.routes.put("user/login/phoneLogin", r -> {
            if (!takeCode(st, r.q("phone"), r.q("verifyCode"))) return StandInServer.fail(5002, "验证码错误");
            JsonObject u = find(st, "phone", r.q("phone"));
            if (u == null) u = create(st, "phone", r.q("phone"), "", "");
            return StandInServer.ok(session(u, random));
        });
        s.routes.put("user/login/thirdLogin", r -> {
            // The loginToken is used directly as the unionId, with no call to WeChat to check it,
            // whereas a real WeChat login gets the unionId from WeChat.
            JsonObject u = find(st, "unionId", r.q("loginToken"));
            if (u == null) u = create(st, "unionId", r.q("loginToken"), r.q("nickName"), r.q("avatar"));
            return StandInServer.ok(session(u, random));
        });
        s.routes.put("user/user/bindingPhone", r -> {
            JsonObject u = find(st, "sessionId", r.q("sessionId"));
            if (u == null) return StandInServer.fail(1401, "请重新登录");
            if (!takeCode(st, r.q("phone"), r.q("verifyCode"))) return StandInServer.fail(5002, "验证码错误");
            u.addProperty("phone", r.q("phone"));
            return new StandInServer.Reply(200, "绑定成功", null);
        });
        s.routes.put("user/user/shutLock", r -> { // the caller's own youth-mode lock
            JsonObject u = PayRoutes.user(st, r), locks = st.getAsJsonObject("youthLocks");
            String uid = u.get("userId").getAsString();
            if (r.q("phone") == null || r.q("phone").isEmpty()) { // closed with the youth-mode password
                if (!locks.has(uid) || !locks.get(uid).getAsString().equals(r.q("password"))) return StandInServer.fail(5003, "密码错误");
            } else if (!u.has("phone") || !u.get("phone").getAsString().equals(r.q("phone"))) {
                return StandInServer.fail(5004, "请使用本账号绑定的手机号");
            } else if (!takeCode(st, r.q("phone"), r.q("verifyCode"))) return StandInServer.fail(5002, "验证码错误");
            locks.remove(uid);
            return StandInServer.ok(null);
        });
    }

    /** True when code is the one last issued to phone; an issued code is good once. */
    private static boolean takeCode(JsonObject st, String phone, String code) {
        JsonObject codes = st.getAsJsonObject("smsCodes");
        if (phone == null || code == null || !codes.has(phone) || !codes.get(phone).getAsString().equals(code)) return false;
        codes.remove(phone);
        return true;
    }

    private static JsonObject find(JsonObject st, String key, String value) {
        if (value == null || value.isEmpty()) return null;
        for (JsonElement e : st.getAsJsonArray("users")) {
            JsonObject u = e.getAsJsonObject();
            if (u.has(key) && value.equals(u.get(key).getAsString())) return u;
        }
        return null;
    }

    private static JsonObject create(JsonObject st, String key, String value, String nick, String avatar) {
        JsonObject u = new JsonObject();
        u.addProperty("userId", String.valueOf(10001 + st.getAsJsonArray("users").size()));
        u.addProperty(key, value);
        u.addProperty("nick", nick == null ? "" : nick);
        u.addProperty("avatar", avatar == null ? "" : avatar);
        u.addProperty("coin", 0);
        u.addProperty("newUser", true);
        st.getAsJsonArray("users").add(u);
        return u;
    }

    /** A new session for the user; the reply is the account data, the session under both its names (sessionId, sid). */
    private static JsonObject session(JsonObject u, Random random) {
        String sid = Long.toHexString(random.nextLong());
        u.addProperty("sessionId", sid);
        u.addProperty("token", sid);
        JsonObject data = u.deepCopy();
        data.addProperty("sid", sid);
        return data;
    }
}
