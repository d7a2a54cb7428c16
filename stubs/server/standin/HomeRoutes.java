package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.function.Function;
import java.util.function.Predicate;

/** The home screen: quiet login by saved token, banners, icons, doll types, the machine grid and search. */
final class HomeRoutes {
    private HomeRoutes() {
    }

    static void register(StandInServer s) {
        Function<StandInServer.Request, StandInServer.Reply> other = s.routes.get("user/login/thirdLogin");
        s.routes.put("user/login/thirdLogin", r -> {
            if (!"sysToken".equals(r.q("loginType"))) {
                return other != null ? other.apply(r) : StandInServer.fail(500, "unknown login type");
            }
            String token = r.q("loginToken");
            for (JsonElement u : s.state.getAsJsonArray("users")) {
                JsonObject user = u.getAsJsonObject();
                if (token != null && !token.isEmpty() && token.equals(user.get("token").getAsString())) {
                    JsonObject data = user.deepCopy();
                    data.addProperty("amount", String.valueOf(user.get("coin").getAsInt()));
                    data.add("switchData", s.state.get("switchData"));
                    return StandInServer.ok(data);
                }
            }
            return StandInServer.fail(401, "登录已过期，请重新登录");
        });
        s.routes.put("show/banner/list", r -> StandInServer.ok(s.state.get("banners")));
        s.routes.put("show/home/icon", r -> StandInServer.ok(list(s.state.getAsJsonArray("homeIcons"))));
        s.routes.put("show/home/dollType", r -> StandInServer.ok(list(s.state.getAsJsonArray("dollTypes"))));
        s.routes.put("user/address/api/region", r -> StandInServer.ok(s.state.get("region")));
        s.routes.put("show/home/floatIcon", r -> StandInServer.ok(new JsonObject()));
        s.routes.put("show/thematic/userThematic", r -> StandInServer.ok(list(new JsonArray())));
        s.routes.put("show/home/dollList", r -> {
            String type = r.q("dollType");
            return page(s, r, d -> type == null || type.isEmpty() || "0".equals(type) || type.equals(d.get("dollType").getAsString()));
        });
        s.routes.put("show/home/dollSearch", r -> {
            String word = r.q("condition") == null ? "" : r.q("condition");
            return page(s, r, d -> d.get("name").getAsString().contains(word));
        });
    }

    private static JsonObject list(JsonArray items) {
        JsonObject o = new JsonObject();
        o.add("list", items);
        return o;
    }

    /** One page (pageNo from 1) of the dolls that match, with more = "false" on the last page. */
    private static StandInServer.Reply page(StandInServer s, StandInServer.Request r, Predicate<JsonObject> match) {
        int no = Math.max(1, Integer.parseInt(r.q("pageNo") == null ? "1" : r.q("pageNo")));
        int size = Integer.parseInt(r.q("pageSize") == null ? "20" : r.q("pageSize"));
        JsonArray all = new JsonArray();
        for (JsonElement d : s.state.getAsJsonArray("dolls")) {
            if (match.test(d.getAsJsonObject())) all.add(d);
        }
        JsonArray dolls = new JsonArray();
        for (int i = (no - 1) * size; i < Math.min(all.size(), no * size); i++) dolls.add(all.get(i));
        JsonObject o = new JsonObject();
        o.add("dolls", dolls);
        o.addProperty("more", no * size < all.size() ? "true" : "false");
        return StandInServer.ok(o);
    }
}
