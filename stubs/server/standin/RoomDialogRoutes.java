package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.regex.Pattern;

/** The room's dialogs and side screens: hold-machine items, hold orders and logs, the game logs of the result dialogs' choices, chat report and mute, footer tabs. */
final class RoomDialogRoutes {
    private RoomDialogRoutes() {
    }

    static void register(StandInServer s) {
        JsonObject st = s.state;
        s.routes.put("charge/purchaseItem/holdMachineItem", r -> StandInServer.ok(st.get("holdMachineItem")));
        s.routes.put("charge/purchaseItem/smallHoldMachineItem", r -> StandInServer.ok(st.get("smallHoldMachineItem")));
        s.routes.put("pay/queryHoldOrderV2", r -> {
            long left = 0;
            for (JsonElement e : st.getAsJsonArray("orders")) {
                JsonObject order = e.getAsJsonObject();
                if (!("," + r.q("orderNum") + ",").contains("," + order.get("orderId").getAsString() + ",")) continue;
                long l = order.get("time").getAsLong() + st.get("holdSeconds").getAsLong() - System.currentTimeMillis() / 1000;
                if (!order.get("paid").getAsBoolean()) {
                    left = Math.max(left, l);
                    continue;
                }
                r.query.put("orderNum", order.get("orderId").getAsString());
                StandInServer.Reply paid = PayRoutes.queryOrder(st, r);
                ((JsonObject) paid.data).addProperty("leftTime", Math.max(l, 0));
                return paid;
            }
            JsonObject o = new JsonObject();
            o.addProperty("status", 0);
            o.addProperty("leftTime", left);
            return StandInServer.ok(o);
        });
        s.routes.put("game/game/holdMachineLog", r -> log(st, "holdLogs", r, "flow", "logList"));
        s.routes.put("game/game/gameLog", r -> log(st, "gameLogs", r, "flow", "logType", "msg"));
        s.routes.put("game/anchor/reportUser", r -> {
            JsonObject a = new JsonObject();
            a.add("userId", PayRoutes.user(st, r).get("userId"));
            for (String k : new String[]{"reportedUserId", "roomId", "content", "chatMessage", "msgId"}) a.addProperty(k, r.q(k));
            st.getAsJsonArray("chatReports").add(a);
            return StandInServer.ok(null);
        });
        s.routes.put("game/anchor/muted", r -> {
            long until = "1".equals(r.q("type")) ? System.currentTimeMillis() / 1000 + Long.parseLong(r.q("duration")) : 0;
            st.getAsJsonObject("mutedUsers").addProperty(r.q("destUser"), until);
            return StandInServer.ok(null);
        });
        s.routes.put("game/anchor/queryMutedState", r -> {
            JsonElement until = st.getAsJsonObject("mutedUsers").get(r.q("destUser"));
            JsonObject o = new JsonObject();
            o.addProperty("muted", until != null && until.getAsLong() > System.currentTimeMillis() / 1000 ? 1 : 0);
            return StandInServer.ok(o);
        });
        s.routes.put("show/room/recommendDoll", r -> {
            JsonArray list = new JsonArray();
            for (JsonElement id : st.getAsJsonObject("recommendDolls").getAsJsonArray(r.q("type"))) {
                list.add(find(st.getAsJsonArray("dolls"), "dollId", id.getAsString()));
            }
            JsonObject o = new JsonObject();
            o.add("list", list);
            return StandInServer.ok(o);
        });
        s.routes.putIfAbsent("game/gameRecord/all/list", r -> { // the catches of the games played in the caller's room, newest first
            JsonElement me = PayRoutes.user(st, r).get("userId");
            String roomId = "";
            for (JsonElement room : st.getAsJsonArray("rooms")) {
                if (room.getAsJsonObject().has("audience") && room.getAsJsonObject().getAsJsonArray("audience").contains(me)) roomId = room.getAsJsonObject().get("roomId").getAsString();
            }
            java.util.List<JsonObject> caught = new java.util.ArrayList<>();
            for (JsonElement e : st.getAsJsonArray("gameRecords")) {
                JsonObject g = e.getAsJsonObject(), c = new JsonObject();
                if (g.get("result").getAsInt() <= 0 || !g.get("roomId").getAsString().equals(roomId)) continue;
                JsonObject u = find(st.getAsJsonArray("users"), "userId", g.get("userId").getAsString());
                c.add("name", u != null ? u.get("nick") : g.get("nick")); // a player of the seed who is no user here keeps his nick in the record
                c.addProperty("avatar", "");
                c.add("id", g.get("userId"));
                for (String k : new String[]{"dollName", "startTime"}) c.add(k, g.get(k));
                caught.add(c);
            }
            caught.sort((a, b) -> Long.compare(b.get("startTime").getAsLong(), a.get("startTime").getAsLong()));
            JsonObject o = new JsonObject();
            JsonArray list = new JsonArray();
            caught.forEach(list::add);
            o.add("list", list);
            return StandInServer.ok(o);
        });
        s.routes.putIfAbsent("res/", r -> { // the files of resFiles, and the placeholder picture for each picture path the state names
            String path = r.path.substring(4);
            JsonElement file = st.getAsJsonObject("resFiles").get(path);
            if (file != null) return StandInServer.page(file.getAsString());
            boolean named = Pattern.compile("\"([^\"]*,)?" + Pattern.quote(path) + "(,[^\"]*)?\"").matcher(st.toString()).find(); // alone or in a list
            return StandInServer.picture(path) && named ? StandInServer.placeholder(path) : StandInServer.fail(404, "文件不存在");
        });
        s.routes.putIfAbsent("show/play/playIntroduce", r -> StandInServer.ok(st.getAsJsonObject("playTypes").get(r.q("roomId"))));
        s.routes.put("client/play/actProtocol", r -> StandInServer.page(st.get("playProtocol").getAsString()));
    }

    /** A hold-machine product (big or small package) by its id, for the pay routes. */
    static JsonObject holdProduct(JsonObject st, String productId) {
        JsonObject p = find(st.getAsJsonObject("holdMachineItem").getAsJsonArray("list"), "productId", productId);
        JsonObject small = st.getAsJsonObject("smallHoldMachineItem");
        return p != null ? p : small.get("productId").getAsString().equals(productId) ? small : null;
    }

    private static JsonObject find(JsonArray list, String key, String value) {
        for (JsonElement e : list) {
            if (e.getAsJsonObject().get(key).getAsString().equals(value)) return e.getAsJsonObject();
        }
        return null;
    }

    /** Stores the request's fields and its user under the state's list. */
    private static StandInServer.Reply log(JsonObject st, String list, StandInServer.Request r, String... fields) {
        JsonObject l = new JsonObject();
        for (String k : fields) l.addProperty(k, r.q(k));
        l.add("userId", PayRoutes.user(st, r).get("userId"));
        st.getAsJsonArray(list).add(l);
        return StandInServer.ok(null);
    }
}
