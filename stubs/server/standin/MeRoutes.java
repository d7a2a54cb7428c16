package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import static standin.StandInServer.fail;
import static standin.StandInServer.ok;

/** The "me" tab: personal centre, its menu and banners, nickname and avatar, WeChat binding, youth-mode lock, log out and account deletion. */
final class MeRoutes {
    private MeRoutes() {
    }

    static void register(StandInServer s) {
        JsonObject st = s.state;
        s.routes.put("user/user/myPersonalCenter", r -> {
            JsonObject u = PayRoutes.user(st, r), o = st.getAsJsonObject("meCenter").deepCopy(), orders = new JsonObject();
            String[] tabs = {"", "waitSend", "sendIn", "reSend", "finish"};
            for (int i = 1; i < tabs.length; i++) orders.addProperty(tabs[i], 0);
            for (JsonElement e : st.getAsJsonArray("shipOrders")) {
                String tab = tabs[e.getAsJsonObject().get("tab").getAsInt()];
                orders.addProperty(tab, orders.get(tab).getAsInt() + 1);
            }
            int dolls = 0;
            for (JsonElement e : st.getAsJsonArray("userDolls")) if (e.getAsJsonObject().get("status").getAsInt() == 0) dolls++;
            o.addProperty("phone", u.has("phone") ? u.get("phone").getAsString() : "");
            o.addProperty("coin", u.get("coin").getAsString());
            o.add("score", st.get("dollPoints"));
            o.addProperty("noSubmitCatchCount", dolls);
            o.addProperty("couponNum", PayRoutes.unusedCoupons(st, u));
            o.add("dollOrderStatus", orders);
            o.add("bindThirdList", u.has("bindThirdList") ? u.get("bindThirdList") : new JsonArray());
            return ok(o);
        });
        s.routes.put("user/user/fans", r -> ok(st.get("fansGroup")));
        s.routes.put("user/user/personalCenterMenu", r -> ok(st.get("centerMenu")));
        s.routes.put("show/banner/centerBanner", r -> ok(st.get("centerBanner")));
        // the WeChat avatar host (an outside CDN) stands here: the picture's bytes
        s.routes.put("wx/avatar.png", r -> StandInServer.page("PNG avatar of " + r.q("openId")));
        s.routes.put("user/sys/avatars", r -> ok(st.get("avatars")));
        s.routes.put("user/user/update", r -> {
            String value = r.q("value");
            if (value == null || value.trim().isEmpty()) return fail(400, "内容不能为空");
            PayRoutes.user(st, r).addProperty("nick".equals(r.q("type")) ? "nick" : "avatar", value);
            return ok(null);
        });
        s.routes.put("user/user/bindThird", r -> {
            JsonObject u = PayRoutes.user(st, r), bind = new JsonObject();
            if (r.q("thirdId") == null) return fail(400, "授权失败");
            bind.addProperty("type", r.q("thirdType"));
            bind.addProperty("thirdNick", r.q("nickName"));
            JsonArray list = new JsonArray();
            list.add(bind);
            u.add("bindThirdList", list);
            return ok(bind);
        });
        s.routes.put("user/user/setLock", r -> {
            if (r.q("password") == null || r.q("password").length() != 4) return fail(400, "请输入4位数的密码");
            st.getAsJsonObject("youthLocks").addProperty(PayRoutes.user(st, r).get("userId").getAsString(), r.q("password"));
            return ok(null);
        });
        s.routes.put("user/login/outLogin", r -> {
            PayRoutes.user(st, r).addProperty("sessionId", "");
            return ok(null);
        });
        s.routes.put("user/user/logout", r -> {
            st.getAsJsonArray("users").remove(PayRoutes.user(st, r));
            return ok(null);
        });
    }

    /** The switches as the user sees them: the app's, with the user's own youth-mode lock. */
    static JsonObject switchData(JsonObject st, JsonObject user) {
        JsonObject o = st.getAsJsonObject("switchData").deepCopy();
        o.addProperty("userAppLock", st.getAsJsonObject("youthLocks").has(user.get("userId").getAsString()));
        return o;
    }
}
