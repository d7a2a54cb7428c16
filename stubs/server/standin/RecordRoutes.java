package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * Game records (state "gameRecords": the room appends each game played as {gameId, userId, dollId, dollName, icon,
 * roomId, result, status 0, startTime in seconds}) and the appeals on them (state "appeals").
 */
final class RecordRoutes {
    private RecordRoutes() {
    }

    static void register(StandInServer s) {
        JsonObject st = s.state;
        s.routes.put("game/gameRecord/user/list", r -> {
            JsonObject o = new JsonObject();
            o.add("list", page(mine(st, "gameRecords", r), r));
            return StandInServer.ok(o);
        });
        s.routes.put("game/gameRecord/appealInfo", r -> {
            JsonObject g = game(st, r);
            if (g == null) return StandInServer.fail(500, "游戏记录不存在");
            JsonObject vo = new JsonObject();
            vo.add("gameId", g.get("gameId"));
            vo.add("machineId", g.get("roomId"));
            vo.add("dollName", g.get("dollName"));
            vo.add("icon", g.get("icon"));
            vo.addProperty("time", g.get("startTime").getAsLong());
            for (String k : new String[]{"status", "selectedId", "appealReason", "fileIds"}) if (g.has(k)) vo.add(k, g.get(k));
            JsonObject o = new JsonObject();
            o.add("appealCatalog", st.get("appealReasons"));
            o.add("appealInfoInfoVo", vo);
            return StandInServer.ok(o);
        });
        s.routes.put("game/gameRecord/appeal", r -> {
            JsonObject g = game(st, r);
            if (g == null) return StandInServer.fail(500, "游戏记录不存在");
            if (g.get("status").getAsInt() != 0) return StandInServer.fail(500, "该记录不可申诉");
            g.addProperty("status", 1);
            g.addProperty("selectedId", r.q("reasonId"));
            g.addProperty("appealReason", r.q("desc"));
            g.addProperty("fileIds", r.q("fileIds"));
            JsonObject a = new JsonObject();
            for (String k : new String[]{"userId", "gameId", "dollId", "dollName", "icon", "status", "appealReason", "fileIds"}) a.add(k, g.get(k));
            a.addProperty("time", System.currentTimeMillis() / 1000);
            st.getAsJsonArray("appeals").add(a);
            return StandInServer.ok(null);
        });
        s.routes.put("game/gameRecord/appealList", r -> {
            JsonArray mine = mine(st, "appeals", r);
            JsonObject o = new JsonObject();
            o.add("list", page(mine, r));
            o.addProperty("more", String.valueOf(Integer.parseInt(r.q("pageNo")) * Integer.parseInt(r.q("pageSize")) < mine.size()));
            return StandInServer.ok(o);
        });
    }

    /** The caller's entries of a state list, newest (last added) first. */
    private static JsonArray mine(JsonObject st, String key, StandInServer.Request r) {
        String uid = PayRoutes.user(st, r).get("userId").getAsString();
        JsonArray list = st.getAsJsonArray(key), out = new JsonArray();
        for (int i = list.size() - 1; i >= 0; i--) {
            if (uid.equals(list.get(i).getAsJsonObject().get("userId").getAsString())) out.add(list.get(i));
        }
        return out;
    }

    private static JsonArray page(JsonArray all, StandInServer.Request r) {
        int no = Integer.parseInt(r.q("pageNo")), size = Integer.parseInt(r.q("pageSize"));
        JsonArray out = new JsonArray();
        for (int i = (no - 1) * size; i < Math.min(all.size(), no * size); i++) out.add(all.get(i));
        return out;
    }

    private static JsonObject game(JsonObject st, StandInServer.Request r) {
        for (JsonElement e : mine(st, "gameRecords", r)) {
            if (e.getAsJsonObject().get("gameId").getAsString().equals(r.q("gameId"))) return e.getAsJsonObject();
        }
        return null;
    }
}
