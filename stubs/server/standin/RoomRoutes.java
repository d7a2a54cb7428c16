package standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/** The claw-machine rooms: enter and leave (HTTP). */
final class RoomRoutes {
    private RoomRoutes() {
    }

    static void register(StandInServer s) {
        s.routes.put("show/room/enter", r -> {
            JsonObject room = room(s, r.q("dollId"), r.q("roomId"));
            if (room == null) return StandInServer.fail(500, "房间不存在");
            if (room.has("cannotPlay")) return StandInServer.fail(1317, "该机器暂时无法游戏");
            JsonObject info = new JsonObject(), user = new JsonObject();
            info.add("roomInfo", room);
            user.addProperty("status", 1);
            user.addProperty("amount", PayRoutes.user(s.state, r).get("coin").getAsString());
            info.add("user", user);
            return StandInServer.ok(info);
        });
        s.routes.put("show/room/out", r -> StandInServer.ok(null));
    }

    static JsonObject room(StandInServer s, String dollId, String roomId) {
        for (JsonElement e : s.state.getAsJsonArray("rooms")) {
            JsonObject o = e.getAsJsonObject();
            if (roomId != null && !roomId.isEmpty() ? roomId.equals(o.get("roomId").getAsString()) : o.get("dollId").getAsString().equals(dollId)) return o;
        }
        return null;
    }
}
