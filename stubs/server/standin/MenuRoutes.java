package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import static standin.StandInServer.fail;
import static standin.StandInServer.ok;

/** The "me" tab's menu pages: tasks and rewards, activity centre, favourites, highlights, coupons. */
final class MenuRoutes {
    private MenuRoutes() {
    }

    static void register(StandInServer s) {
        JsonObject st = s.state;
        s.routes.put("activity/task/list", r -> ok(st.get("tasks")));
        s.routes.put("activity/task/receiveReward", r -> {
            JsonObject user = PayRoutes.user(st, r);
            for (String group : st.getAsJsonObject("tasks").keySet()) {
                for (JsonElement e : st.getAsJsonObject("tasks").getAsJsonArray(group)) {
                    JsonObject t = e.getAsJsonObject();
                    if (!t.get("receiveRewardId").getAsString().equals(r.q("taskId"))) continue;
                    if (t.get("status").getAsInt() != 1) return fail(500, "任务未完成或奖励已领取");
                    t.addProperty("status", 2);
                    user.addProperty("coin", user.get("coin").getAsInt() + t.get("coin").getAsInt());
                    return new StandInServer.Reply(200, "领取成功，获得" + t.get("coin").getAsInt() + "金币", null);
                }
            }
            return fail(404, "任务不存在");
        });
        s.routes.put("show/banner/activityList", r -> page(st.getAsJsonArray("activities"), r, "list"));
        s.routes.put("user/collect/list", r -> page(st.getAsJsonArray("collections"), r, "list"));
        s.routes.put("user/collect/update", r -> {
            JsonArray mine = st.getAsJsonArray("collections");
            JsonElement had = find(mine, "dollId", r.q("dollId"));
            if (had != null) mine.remove(had);
            if ("1".equals(r.q("type"))) {
                JsonElement doll = find(st.getAsJsonArray("dolls"), "dollId", r.q("dollId"));
                if (doll == null) return fail(404, "娃娃不存在");
                JsonObject c = new JsonObject();
                for (String k : new String[]{"dollId", "name", "price", "amount", "icon"}) c.add(k, doll.getAsJsonObject().get(k));
                mine.add(c);
            }
            return ok(null);
        });
        s.routes.put("show/room/myHighlight", r -> page(st.getAsJsonArray("highlights"), r, "list"));
        s.routes.put("show/room/delHighlight", r -> {
            JsonElement h = find(st.getAsJsonArray("highlights"), "gameId", r.q("id"));
            if (h == null) return fail(404, "视频不存在");
            st.getAsJsonArray("highlights").remove(h);
            return new StandInServer.Reply(200, "删除成功", null);
        });
        s.routes.put("charge/coupon/userCouponList", r -> { // the caller's coupons
            JsonArray list = new JsonArray();
            JsonObject user = PayRoutes.user(st, r);
            for (JsonElement c : st.getAsJsonArray("coupons")) if (PayRoutes.owned(c, user) && c.getAsJsonObject().get("state").getAsString().equals(r.q("type"))) list.add(c);
            return page(list, r, "list");
        });
        s.routes.put("charge/coupon/couponNum", r -> {
            JsonObject o = new JsonObject(), user = PayRoutes.user(st, r);
            for (String k : new String[]{"nouse", "used", "expire"}) o.addProperty(k, 0);
            for (JsonElement c : st.getAsJsonArray("coupons")) {
                if (!PayRoutes.owned(c, user)) continue;
                String k = c.getAsJsonObject().get("state").getAsString();
                o.addProperty(k, o.get(k).getAsInt() + 1);
            }
            return ok(o);
        });
    }

    /** One page (pageNo from 1) of items under key, with more while items are left. */
    private static StandInServer.Reply page(JsonArray all, StandInServer.Request r, String key) {
        int no = Math.max(1, Integer.parseInt(r.q("pageNo") == null ? "1" : r.q("pageNo")));
        int size = Integer.parseInt(r.q("pageSize") == null ? "20" : r.q("pageSize"));
        JsonArray list = new JsonArray();
        for (int i = (no - 1) * size; i < Math.min(all.size(), no * size); i++) list.add(all.get(i));
        JsonObject o = new JsonObject();
        o.add(key, list);
        o.addProperty("more", no * size < all.size());
        return ok(o);
    }

    private static JsonElement find(JsonArray a, String key, String value) {
        for (JsonElement e : a) if (e.getAsJsonObject().get(key).getAsString().equals(value)) return e;
        return null;
    }
}
