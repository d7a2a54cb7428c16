package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The claw-machine rooms: enter and leave (the room's audience), collect (HTTP), and on the IM socket the game's iqs: start (the price is taken
 * from the user's coins), control (each MoveLeft/Right/Up/Down press moves the claw one step from (0,0): x to the
 * right, y up; the joystick's TopLeft/TopRight/BottomLeft/BottomRight one step on both) and Catch, which catches when the claw stands on the doll's place (dollX, dollY of the room's seed).
 */
final class RoomRoutes {
    static final Map<String, OutputStream> sessions = new ConcurrentHashMap<>();

    private RoomRoutes() {
    }

    static void register(StandInServer s) {
        s.routes.put("show/room/enter", r -> {
            JsonObject room = room(s, r.q("dollId"), r.q("roomId"));
            if (room == null) return StandInServer.fail(500, "房间不存在");
            if (room.has("cannotPlay")) return StandInServer.fail(1317, "该机器暂时无法游戏");
            JsonObject info = new JsonObject(), user = new JsonObject();
            info.add("roomInfo", room);
            room.addProperty("collectionDoll", false); // true while the doll is among the user's favourites
            for (JsonElement c : s.state.getAsJsonArray("collections")) if (c.getAsJsonObject().get("dollId").equals(room.get("dollId"))) room.addProperty("collectionDoll", true);
            JsonObject me = PayRoutes.user(s.state, r);
            if (!room.has("audience")) room.add("audience", new JsonArray());
            if (!room.getAsJsonArray("audience").contains(me.get("userId"))) room.getAsJsonArray("audience").add(me.get("userId"));
            boolean mine = room.has("flow") && room.get("player").equals(me.get("userId"));
            long hold = holdLeft(room, me.get("userId").getAsString());
            JsonObject judged = PrizeRoutes.judged(s.state, room, me.get("userId").getAsString());
            user.addProperty("status", mine ? 3 : hold > 0 ? 7 : judged != null ? 4 : 0); // 3: the caller's game runs here; 7: the caller holds it; 4: its photo verdict is open
            if (judged != null) user.add("flow", judged.get("gameId"));
            if (hold > 0) {
                user.addProperty("leftTime", hold);
                user.add("holdMachineType", room.get("holdCode"));
            }
            if (mine) {
                user.add("flow", room.get("flow"));
                user.addProperty("leftTime", Math.max(0, 30 - (System.currentTimeMillis() / 1000 - room.get("startTime").getAsLong())));
            }
            user.addProperty("amount", me.get("coin").getAsString());
            if (me.has("mutePermission")) user.add("mutePermission", me.get("mutePermission")); // a moderator may mute the room's viewers
            info.add("user", user);
            return StandInServer.ok(info);
        });
        s.routes.put("show/room/out", r -> {
            JsonObject room = room(s, r.q("dollId"), r.q("roomId"));
            if (room != null && room.has("audience")) room.getAsJsonArray("audience").remove(PayRoutes.user(s.state, r).get("userId"));
            return StandInServer.ok(null);
        });
        s.routes.put("show/room/audienceList", r -> {
            JsonObject room = room(s, null, r.q("roomId")), o = new JsonObject();
            JsonArray list = new JsonArray();
            for (JsonElement id : room == null || !room.has("audience") ? new JsonArray() : room.getAsJsonArray("audience")) {
                for (JsonElement u : s.state.getAsJsonArray("users")) {
                    if (!u.getAsJsonObject().get("userId").equals(id)) continue;
                    JsonObject a = new JsonObject();
                    a.add("username", u.getAsJsonObject().get("nick"));
                    a.addProperty("avatar", "");
                    list.add(a);
                }
            }
            o.addProperty("audience", list.size());
            o.add("list", list);
            return StandInServer.ok(o);
        });
        s.routes.put("roomController/checkGameFlow", r -> {
            for (JsonElement e : s.state.getAsJsonArray("rooms")) {
                JsonObject room = e.getAsJsonObject(), o = new JsonObject();
                if (!room.has("flow") || !room.get("flow").getAsString().equals(r.q("flow"))) continue;
                o.addProperty("keep", room.has("caught")); // the claw is down: the machine keeps the game without the player's control
                o.add("time", room.get("startTime"));
                return StandInServer.ok(o);
            }
            return StandInServer.fail(500, "没有进行中的游戏");
        });
        s.routes.put("game/game/giveUp", r -> { // the player leaves the machine: a hold ends, a sold-out flip room says so
            JsonArray me = new JsonArray();
            me.add(PayRoutes.user(s.state, r).get("userId"));
            for (JsonElement e : s.state.getAsJsonArray("rooms")) {
                JsonObject room = e.getAsJsonObject();
                if (!room.get("machineId").getAsString().equals(r.q("machineId"))) continue;
                if (room.has("holdBy") && room.get("holdBy").equals(me.get(0))) room.remove("holdBy");
                CompletableFuture.delayedExecutor(300, TimeUnit.MILLISECONDS).execute(() -> { // once this answer has ended the player's game
                    synchronized (s.state) {
                        PrizeRoutes.soldOut(s, room, me);
                    }
                });
            }
            JsonObject o = new JsonObject();
            o.addProperty("subscribeNum", 0);
            return StandInServer.ok(o);
        });
    }

    static JsonObject room(StandInServer s, String dollId, String roomId) {
        for (JsonElement e : s.state.getAsJsonArray("rooms")) {
            JsonObject o = e.getAsJsonObject();
            if (roomId != null && !roomId.isEmpty() ? roomId.equals(o.get("roomId").getAsString()) : o.get("dollId").getAsString().equals(dollId)) return o;
        }
        return null;
    }

    /** Seconds the machine stays held for the user after a miss, 0 when it is not held for them. */
    static long holdLeft(JsonObject room, String uid) {
        if (!room.has("holdBy") || !room.get("holdBy").getAsString().equals(uid)) return 0;
        return Math.max(0, room.get("holdUntil").getAsLong() - System.currentTimeMillis() / 1000);
    }

    /** Sends a stanza to the user's IM session, if the user is connected. */
    static void push(String uid, String xml) {
        OutputStream out = sessions.get(uid);
        if (out == null) return;
        synchronized (out) {
            try {
                out.write((xml + "\n").getBytes(StandardCharsets.UTF_8));
                out.flush();
            } catch (IOException ignored) {
            }
        }
    }

    /** One stanza from an IM client. */
    static void im(StandInServer s, String line, OutputStream out) {
        String uid = get(line, "from=\"([^\"@]*)"), reply = null;
        if (!uid.isEmpty() && out != null) sessions.putIfAbsent(uid, out); // a client whose session ended with an older connection goes on in this one
        if (line.contains("jabber:iq:login")) sessions.put(uid, out);
        else if (line.startsWith("<message") && "result".equals(get(line, " type=\"([^\"]*)"))) {
            synchronized (s.state) {
                if (!s.state.has("imAcks")) s.state.add("imAcks", new JsonArray());
                s.state.getAsJsonArray("imAcks").add(get(line, " id=\"([^\"]*)"));
            }
        } else if (line.contains("jabber:iq:doll:")) {
            synchronized (s.state) {
                reply = game(s, uid, line);
            }
        }
        if (reply != null) push(uid, reply);
    }

    private static String game(StandInServer s, String uid, String line) {
        JsonObject room = room(s, get(line, "dollId=\"([^\"]*)"), get(line, "roomid=\"([^\"]*)"));
        JsonObject user = null;
        for (JsonElement u : s.state.getAsJsonArray("users")) if (uid.equals(u.getAsJsonObject().get("userId").getAsString())) user = u.getAsJsonObject();
        if (room == null || user == null) return null;
        String head = "<iq id=\"" + get(line, " id=\"([^\"]*)") + "\" roomid=\"" + room.get("roomId").getAsString() + "\" dollId=\""
                + room.get("dollId").getAsString() + "\" ";
        String req = get(line, "<req>([^<]*)"), flow = room.has("flow") ? room.get("flow").getAsString() : "";
        if (line.contains("jabber:iq:doll:gameStart")) {
            String query = "<query xmlns=\"jabber:iq:doll:gameStart\">";
            String holder = room.has("holdBy") ? room.get("holdBy").getAsString() : uid;
            if (!flow.isEmpty() || holdLeft(room, holder) > 0 && !uid.equals(holder)) return head + "type=\"error\">" + query + "</query><error code=\"1317\" msg=\"机器正在被其他玩家使用\"/></iq>";
            JsonArray cards = s.state.getAsJsonObject("flipPools").getAsJsonArray(room.get("dollId").getAsString());
            if (cards != null && cards.isEmpty()) return head + "type=\"error\">" + query + "</query><error code=\"1631\" msg=\"奖池已翻完\"/></iq>"; // a sold-out flip room
            int coin = user.get("coin").getAsInt(), price = room.get("price").getAsInt();
            if (coin < price) return head + "type=\"error\">" + query + "</query><error code=\"506\" msg=\"金币不足\"/></iq>";
            user.addProperty("coin", coin - price);
            room.remove("holdBy");
            flow = Long.toString(System.nanoTime(), 36);
            room.addProperty("flow", flow);
            room.addProperty("player", uid);
            room.remove("caught");
            room.addProperty("startTime", System.currentTimeMillis() / 1000);
            room.addProperty("clawX", 0);
            room.addProperty("clawY", 0);
            JsonObject record = new JsonObject(); // the game records list each game played, "抓取中" until its result
            record.addProperty("gameId", flow);
            record.addProperty("userId", uid);
            for (String k : new String[]{"dollId", "roomId"}) record.add(k, room.get(k));
            record.add("dollName", room.get("name"));
            record.addProperty("icon", "");
            record.addProperty("result", -1);
            record.addProperty("status", 0);
            record.addProperty("startTime", String.valueOf(System.currentTimeMillis() / 1000));
            if (s.state.has("gameRecords")) s.state.getAsJsonArray("gameRecords").add(record);
            return head + "type=\"result\">" + query + "<flow>" + flow + "</flow><amount>" + (coin - price) + "</amount><leftTime>30</leftTime>"
                    + PrizeRoutes.guarantee(room) + "</query></iq>";
        }
        if (flow.isEmpty() || !flow.equals(get(line, "<flow>([^<]*)"))) return null;
        int x = room.get("clawX").getAsInt(), y = room.get("clawY").getAsInt();
        room.addProperty("clawX", x + (req.endsWith("Right") ? 1 : req.endsWith("Left") ? -1 : 0));
        room.addProperty("clawY", y + ("MoveUp".equals(req) || req.startsWith("Top") ? 1 : "MoveDown".equals(req) || req.startsWith("Bottom") ? -1 : 0));
        if (PrizeRoutes.held(room, req)) room.addProperty("caught", true);
        if (!"Catch".equals(req) && !"scrapeEnd".equals(req) || PrizeRoutes.held(room, req)) return null;
        room.remove("flow");
        boolean hit = x == room.get("dollX").getAsInt() && y == room.get("dollY").getAsInt() || PrizeRoutes.guaranteed(room);
        // a miss that leaves the player short of the price holds the machine for them for holdSeconds (resultCode 537 when the small top-up covers the shortfall, else 536): others' starts get 1317 till a give-up or the time's end
        int shortBy = room.get("price").getAsInt() - user.get("coin").getAsInt(), code = hit || shortBy <= 0 ? 0 : shortBy <= s.state.getAsJsonObject("smallHoldMachineItem").get("amount").getAsInt() ? 537 : 536;
        for (JsonElement g : s.state.has("gameRecords") ? s.state.getAsJsonArray("gameRecords") : new JsonArray()) {
            if (!flow.equals(g.getAsJsonObject().get("gameId").getAsString())) continue;
            g.getAsJsonObject().addProperty("result", hit ? 1 : 0);
            g.getAsJsonObject().addProperty("resultCode", code);
            g.getAsJsonObject().addProperty("leftTime", code > 0 ? s.state.get("holdSeconds").getAsInt() : 0);
        }
        String catchId = flow;
        if (code > 0) {
            room.addProperty("holdBy", uid);
            room.addProperty("holdUntil", System.currentTimeMillis() / 1000 + s.state.get("holdSeconds").getAsLong());
            room.addProperty("holdCode", code);
        }
        if (hit && s.state.has("userDolls")) {
            JsonObject doll = new JsonObject();
            for (String k : new String[]{"dollId", "name", "score"}) doll.add(k, room.get(k));
            doll.addProperty("catchId", catchId);
            doll.addProperty("orderId", catchId);
            doll.addProperty("status", 0);
            doll.addProperty("canSubmit", 1);
            doll.addProperty("catchTime", System.currentTimeMillis() / 1000);
            doll.addProperty("exchange_score", room.get("score").getAsInt());
            doll.addProperty("leftTime", 2592000);
            s.state.getAsJsonArray("userDolls").add(doll);
        }
        return head + "type=\"set\"><query xmlns=\"jabber:iq:doll:gameResult\"/><flow>" + flow + "</flow><integral>0</integral>"
                + (code > 0 ? "<leftTime>" + s.state.get("holdSeconds").getAsString() + "</leftTime>" : "")
                + PrizeRoutes.resultFields(s, room, flow, hit) + "<hit userid=\"" + uid
                + "\" nick=\"" + StandInServer.xml(user.get("nick").getAsString()) + "\" roomid=\"" + room.get("roomId").getAsString() + "\" dollId=\""
                + room.get("dollId").getAsString() + "\" dollname=\"" + StandInServer.xml(room.get("name").getAsString()) + "\" catchId=\"" + catchId
                + "\" resultCode=\"" + code + "\" ret=\"" + hit + "\"/></iq>";
    }

    private static String get(String xml, String regex) {
        Matcher m = Pattern.compile(regex).matcher(xml);
        return m.find() ? m.group(1) : "";
    }
}
