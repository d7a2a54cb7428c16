package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Random;
import java.util.Set;
import java.util.function.Function;

import static standin.StandInServer.fail;
import static standin.StandInServer.ok;

/** The room's prize modes: doll details, mixed-doll choice, reward pool (一番赏) draws, scratch cards, flip cards, lucky bags, photo results; the machines' guaranteed catch. */
final class PrizeRoutes {
    private static final Random RANDOM = new Random();

    private PrizeRoutes() {
    }

    static void register(StandInServer s) {
        JsonObject st = s.state;
        Set<String> others = new HashSet<>(s.routes.keySet());
        s.routes.put("show/room/dollInfo", r -> {
            JsonObject doll = find(st.getAsJsonArray("prizeDolls"), "dollId", r.q("dollId"));
            if (doll == null && st.has("dolls")) doll = find(st.getAsJsonArray("dolls"), "dollId", r.q("dollId"));
            if (doll == null) return fail(404, "娃娃不存在");
            JsonObject o = doll.deepCopy();
            o.add("dollname", doll.get("name"));
            return ok(o);
        });
        s.routes.put("show/room/mixDollInfo", r -> {
            JsonObject o = st.getAsJsonObject("mixDolls").getAsJsonObject(r.q("dollId")).deepCopy();
            JsonArray dolls = o.getAsJsonArray("list").deepCopy(); // the older selection screen reads them, and their names, under these names
            for (JsonElement d : dolls) d.getAsJsonObject().add("dollName", d.getAsJsonObject().get("name"));
            o.add("dolls", dolls);
            return ok(o);
        });
        s.routes.put("order/order/userChooseMixDoll", r -> { // the prize of the caller's catch (catchId) in a mixed room
            JsonObject game = caught(st, r, "gameId", r.q("catchId"));
            JsonObject mix = game == null ? null : st.getAsJsonObject("mixDolls").getAsJsonObject(game.get("dollId").getAsString());
            if (mix == null) return fail(500, "没有待选款的娃娃");
            JsonObject doll = find(mix.getAsJsonArray("list"), "dollId", r.q("chooseId"));
            if (doll == null || doll.get("stock").getAsInt() <= 0) return fail(500, "该款式已抢光，请选择其他款式");
            doll.addProperty("stock", doll.get("stock").getAsInt() - 1);
            st.getAsJsonObject("mixChoices").addProperty(r.q("catchId"), r.q("chooseId"));
            award(st, game, doll.get("dollId"), doll.get("name"), doll.get("icon"));
            return ok(null);
        });
        s.routes.put("show/room/lotteryPool", r -> ok(shangChi(st, r.q("dollId"))));
        s.routes.put("show/firstDraw/firstEndTime", r -> { // the pool's idle countdown: its end is set when first shown, then the seconds left
            JsonObject t = st.getAsJsonObject("firstEndTimes").getAsJsonObject(r.q("rename")), o = new JsonObject();
            if (t == null) return ok(null);
            long now = System.currentTimeMillis() / 1000;
            if (!t.has("endTime")) t.addProperty("endTime", now + t.get("leftTime").getAsLong());
            o.add("type", t.get("type"));
            o.addProperty("leftTime", Math.max(0, t.get("endTime").getAsLong() - now));
            return ok(o);
        });
        s.routes.put("order/lottery/record", r -> {
            JsonObject o = new JsonObject();
            o.add("list", records(st, "lotteryRecords", r.q("dollId")));
            return ok(o);
        });
        s.routes.put("order/lottery/open", r -> { // a draw for the caller's catch in the pool's room
            JsonElement nick = PayRoutes.user(st, r).get("nick");
            JsonObject game = caught(st, r, "dollId", r.q("dollId"));
            if (game == null) return fail(500, "没有抽赏次数，本房间抓中一个娃娃即可抽赏一次");
            JsonArray pool = st.getAsJsonObject("lotteryPools").getAsJsonObject(r.q("dollId")).getAsJsonArray("list");
            JsonArray left = new JsonArray();
            for (int last = 0; last < 2 && left.isEmpty(); last++) { // the LAST prize (type < 0) goes when the others are gone
                for (JsonElement e : pool) {
                    if (last == 0 && e.getAsJsonObject().get("rewardType").getAsInt() < 0) continue;
                    for (int i = 0; i < e.getAsJsonObject().get("stock").getAsInt(); i++) left.add(e);
                }
            }
            if (left.isEmpty()) return fail(500, "赏池已抽完");
            JsonObject prize = left.get(RANDOM.nextInt(left.size())).getAsJsonObject();
            prize.addProperty("stock", prize.get("stock").getAsInt() - 1);
            award(st, game, prize.get("dollId"), prize.get("dollName"), prize.get("dollImg"));
            JsonObject rec = new JsonObject();
            rec.add("nick", nick);
            for (String k : new String[]{"loRewName", "rewardType", "dollName", "bgImg"}) rec.add(k, prize.get(k));
            records(st, "lotteryRecords", r.q("dollId")).add(rec);
            JsonObject o = rec.deepCopy();
            o.add("dollImg", prize.get("dollImg"));
            o.addProperty("gameRecordId", "lot" + records(st, "lotteryRecords", r.q("dollId")).size());
            return ok(o);
        });
        s.routes.put("show/manual/manualPool", r -> ok(st.getAsJsonObject("manualPools").get(r.q("dollId"))));
        s.routes.put("show/manual/manualCatchList", r -> {
            JsonArray all = records(st, "manualRecords", r.q("dollId")), page = new JsonArray();
            int size = Integer.parseInt(r.q("pageSize")), from = (Integer.parseInt(r.q("pageNo")) - 1) * size;
            for (int i = Math.max(from, 0); i < Math.min(from + size, all.size()); i++) page.add(all.get(i));
            JsonObject o = new JsonObject();
            o.add("list", page);
            o.addProperty("more", from + size < all.size());
            return ok(o);
        });
        s.routes.put("game/game/submitRewardNum", r -> {
            JsonObject numbers = st.getAsJsonObject("cardNumbers");
            if (!numbers.has(r.q("machineId"))) numbers.add(r.q("machineId"), new JsonArray());
            numbers.getAsJsonArray(r.q("machineId")).add(r.q("number"));
            return ok(null);
        });
        s.routes.put("game/game/manualTradingCall", r -> {
            st.getAsJsonArray("tradingCalls").add(r.q("flow"));
            for (JsonElement e : st.getAsJsonArray("rooms")) { // the call ends the game the machine holds
                JsonObject room = e.getAsJsonObject();
                if (room.has("flow") && room.get("flow").getAsString().equals(r.q("flow"))) RoomRoutes.im(s, "<iq from=\"" + room.get("player").getAsString()
                        + "\" roomid=\"" + room.get("roomId").getAsString() + "\"><query xmlns=\"jabber:iq:doll:operatDoll\"><req>scrapeEnd</req><flow>"
                        + r.q("flow") + "</flow></query></iq>", null);
            }
            return ok(null);
        });
        s.routes.put("game/game/getGameResult", r -> { // a game's result by its flow (the game record's), -1 while it runs
            for (JsonElement e : st.getAsJsonArray("gameRecords")) {
                JsonObject g = e.getAsJsonObject(), o = new JsonObject();
                if (!g.get("gameId").getAsString().equals(r.q("flow"))) continue;
                o.addProperty("result", g.has("tradingCatch") ? 2 : g.get("result").getAsInt()); // 2: a guaranteed catch
                o.add("catchId", g.get("gameId"));
                o.add("dollIcon", g.get("icon"));
                for (String k : new String[]{"resultCode", "leftTime"}) if (g.has(k)) o.add(k, g.get(k));
                if (g.has("pictureTime")) { // a photo game whose picture is stored: the verdict of its record (2 caught, 3 not), open for a while
                    o.addProperty("pictureResult", g.get("result").getAsInt() > 0 ? 2 : 3);
                    o.addProperty("leftTime", verdictLeft(g));
                }
                return ok(o);
            }
            return fail(404, "没有这局游戏");
        });
        s.routes.put("game/game/submitPicture", r -> {
            st.getAsJsonObject("gamePictures").addProperty(r.q("flow"), r.q("picture"));
            for (JsonElement e : st.getAsJsonArray("gameRecords")) {
                if (e.getAsJsonObject().get("gameId").getAsString().equals(r.q("flow"))) e.getAsJsonObject().addProperty("pictureTime", System.currentTimeMillis() / 1000);
            }
            return ok(null);
        });
        s.routes.put("show/room/flipCardPool", r -> {
            JsonObject o = new JsonObject();
            o.add("list", st.getAsJsonObject("flipPools").get(r.q("dollId")));
            return ok(o);
        });
        s.routes.put("show/room/flipCardHistory", r -> {
            JsonObject o = new JsonObject();
            o.add("list", records(st, "flipRecords", r.q("dollId")));
            return ok(o);
        });
        s.routes.put("show/room/flipCardGoodsSummary", r -> { // the room's pool: the cards left of all (left and turned), one set a doll
            JsonObject o = new JsonObject();
            JsonArray pool = st.getAsJsonObject("flipPools").getAsJsonArray(r.q("dollId"));
            if (pool == null) return fail(404, "奖池不存在");
            o.addProperty("dollId", r.q("dollId"));
            o.addProperty("leftNum", pool.size());
            o.addProperty("totalNum", pool.size() + records(st, "flipRecords", r.q("dollId")).size());
            o.addProperty("totalSet", 1);
            return ok(o);
        });
        s.routes.put("game/game/openFlipCard", r -> { // a card for the caller's catch in the flip room; the last one tells the room it is sold out
            JsonObject game = caught(st, r, "dollId", r.q("dollId"));
            if (game == null) return fail(500, "没有翻牌次数，本房间抓中一个娃娃即可翻牌一次");
            StandInServer.Reply reply = flip(st, r, r.q("dollId"), "1".equals(r.q("autoFlip")) ? -1 : Integer.parseInt(r.q("selBoxes")));
            if (reply.code != 200) return reply;
            JsonObject card = ((JsonObject) reply.data).getAsJsonArray("rewards").get(0).getAsJsonObject();
            award(st, game, card.get("dollId"), card.get("dollName"), card.get("cover"));
            JsonObject room = RoomRoutes.room(s, r.q("dollId"), null);
            if (room != null && room.has("audience")) soldOut(s, room, room.getAsJsonArray("audience"));
            return reply;
        });
        s.routes.put("game/game/openRepairFlip", r -> {
            for (JsonElement e : st.getAsJsonArray("userDolls")) {
                JsonObject bag = e.getAsJsonObject();
                if (!bag.get("orderId").getAsString().equals(r.q("orderId")) || bag.get("status").getAsInt() != -4) continue;
                StandInServer.Reply reply = flip(st, r, bag.get("dollId").getAsString(), -1);
                if (reply.code != 200) return reply;
                JsonObject card = ((JsonObject) reply.data).getAsJsonArray("rewards").get(0).getAsJsonObject();
                bag.add("name", card.get("dollName"));
                bag.addProperty("status", 0);
                return reply;
            }
            return fail(500, "没有待翻牌的福袋");
        });
        s.routes.put("show/room/luckyBagInfo", r -> {
            JsonObject o = new JsonObject();
            o.add("luckyBag", st.getAsJsonObject("luckyBags").get(r.q("dollId")));
            return ok(o);
        });
        for (String path : new ArrayList<>(s.routes.keySet())) { // the prize modes hand their pictures to Glide as they come: full addresses
            Function<StandInServer.Request, StandInServer.Reply> route = s.routes.get(path);
            if (!others.contains(path)) s.routes.put(path, r -> StandInServer.full(route.apply(r), r));
        }
    }

    /** A flip room whose pool is empty tells the users so (a player hears it once the game is over: the room ignores it during one). */
    static void soldOut(StandInServer s, JsonObject room, JsonArray users) {
        JsonArray pool = s.state.getAsJsonObject("flipPools").getAsJsonArray(room.get("dollId").getAsString());
        if (pool == null || !pool.isEmpty()) return;
        for (JsonElement uid : users) RoomRoutes.push(uid.getAsString(), "<iq type=\"set\" xmlns=\"jabber:iq:doll:flipSoldOut\"><roomId>"
                + StandInServer.xml(room.get("roomId").getAsString()) + "</roomId><sellout>true</sellout></iq>");
    }

    /** Seconds left to the verdict of a photo game (as long as the photo dialog's 30), 0 without a picture. */
    static long verdictLeft(JsonObject game) {
        return game.has("pictureTime") ? Math.max(0, game.get("pictureTime").getAsLong() + 30 - System.currentTimeMillis() / 1000) : 0;
    }

    /** The user's newest photo game in the room whose verdict is still open, or null. */
    static JsonObject judged(JsonObject st, JsonObject room, String uid) {
        JsonArray games = st.getAsJsonArray("gameRecords");
        for (int i = games.size() - 1; i >= 0; i--) {
            JsonObject g = games.get(i).getAsJsonObject();
            if (g.get("userId").getAsString().equals(uid) && g.get("roomId").equals(room.get("roomId")) && verdictLeft(g) > 0) return g;
        }
        return null;
    }

    /**
     * The caller's newest caught game whose prize is not taken yet, with its entry among the dolls: of the doll's room (key dollId)
     * or the one of the catch (key gameId); null when there is none.
     */
    private static JsonObject caught(JsonObject st, StandInServer.Request r, String key, String value) {
        JsonElement uid = PayRoutes.user(st, r).get("userId");
        JsonArray games = st.getAsJsonArray("gameRecords");
        for (int i = games.size() - 1; i >= 0; i--) {
            JsonObject g = games.get(i).getAsJsonObject();
            if (g.get("userId").equals(uid) && g.get("result").getAsInt() > 0 && !g.has("prize") && g.get(key).getAsString().equals(value)
                    && find(st.getAsJsonArray("userDolls"), "catchId", g.get("gameId").getAsString()) != null) return g;
        }
        return null;
    }

    /** The game's prize is taken: it stands in the game's entry among the dolls, with its picture and its own points. */
    private static void award(JsonObject st, JsonObject game, JsonElement dollId, JsonElement name, JsonElement image) {
        game.add("prize", dollId);
        JsonObject doll = find(st.getAsJsonArray("userDolls"), "catchId", game.get("gameId").getAsString());
        JsonObject prize = find(st.getAsJsonArray("prizeDolls"), "dollId", dollId.getAsString());
        doll.addProperty("dollId", dollId.getAsString());
        doll.add("name", name);
        doll.add("image", image);
        if (prize != null) {
            doll.add("score", prize.get("score"));
            doll.add("exchange_score", prize.get("score"));
        }
    }

    /** The machine's guaranteed catch (保夹): after "guarantee" games missed in a row on it, its next game catches. */
    static boolean guaranteed(JsonObject room) {
        return room.has("guarantee") && missed(room) >= room.get("guarantee").getAsInt();
    }

    static String guarantee(JsonObject room) {
        return guarantee(room, guaranteed(room));
    }

    private static String guarantee(JsonObject room, boolean sure) {
        return "<guaranteeCatch currentTradingValue=\"" + missed(room) + "\" totalTradingValue=\"" + (room.has("guarantee") ? room.get("guarantee").getAsInt() : 0)
                + "\" tradingCatch=\"" + (sure ? 1 : 0) + "\"/>";
    }

    private static int missed(JsonObject room) {
        return room.has("missed") ? room.get("missed").getAsInt() : 0;
    }

    /** A light-eye machine holds a catch's result until the player confirms it (scrapeEnd) or calls the guaranteed catch. */
    static boolean held(JsonObject room, String req) {
        return "Catch".equals(req) && room.has("lightEyeType") && room.get("lightEyeType").getAsInt() != 0;
    }

    /** The result's guaranteed-catch element: a guaranteed game is marked in the game records, a miss counts towards the guarantee. */
    static String resultFields(StandInServer s, JsonObject room, String flow, boolean hit) {
        boolean sure = guaranteed(room);
        for (JsonElement g : sure && s.state.has("gameRecords") ? s.state.getAsJsonArray("gameRecords") : new JsonArray()) {
            if (flow.equals(g.getAsJsonObject().get("gameId").getAsString())) g.getAsJsonObject().addProperty("tradingCatch", 1);
        }
        room.addProperty("missed", hit ? 0 : missed(room) + 1);
        return guarantee(room, sure);
    }

    /** The reward pool of a doll with its remaining count (prizes in stock) and size. */
    private static JsonObject shangChi(JsonObject st, String dollId) {
        JsonObject pool = st.getAsJsonObject("lotteryPools").getAsJsonObject(dollId).deepCopy();
        int left = 0, size = 0;
        for (JsonElement e : pool.getAsJsonArray("list")) {
            left += e.getAsJsonObject().get("stock").getAsInt();
            size += e.getAsJsonObject().get("totalStock").getAsInt();
        }
        pool.addProperty("leftNum", left);
        pool.addProperty("poolNum", size);
        return pool;
    }

    /** Turns the card at box (any card when box is -1): it leaves the pool and is recorded. */
    private static StandInServer.Reply flip(JsonObject st, StandInServer.Request r, String dollId, int box) {
        JsonElement nick = PayRoutes.user(st, r).get("nick");
        JsonArray pool = st.getAsJsonObject("flipPools").getAsJsonArray(dollId);
        if (pool == null || pool.isEmpty()) return fail(500, "奖池已翻完");
        if (box < 0 || box >= pool.size()) box = RANDOM.nextInt(pool.size());
        JsonObject card = pool.remove(box).getAsJsonObject();
        JsonObject rec = new JsonObject();
        rec.add("nick", nick);
        rec.add("dollName", card.get("dollName"));
        rec.add("dollImage", card.get("dollImg"));
        rec.addProperty("boxId", String.valueOf(box + 1));
        rec.addProperty("time", System.currentTimeMillis() / 1000);
        records(st, "flipRecords", dollId).add(rec);
        JsonObject reward = new JsonObject();
        reward.add("dollId", card.get("dollId"));
        reward.add("cover", card.get("dollImg"));
        reward.add("dollName", card.get("dollName"));
        JsonArray rewards = new JsonArray();
        rewards.add(reward);
        JsonObject o = new JsonObject();
        o.add("highReward", card.get("high"));
        o.add("rewards", rewards);
        return ok(o);
    }

    private static JsonArray records(JsonObject st, String key, String dollId) {
        JsonObject all = st.getAsJsonObject(key);
        if (!all.has(dollId)) all.add(dollId, new JsonArray());
        return all.getAsJsonArray(dollId);
    }

    private static JsonObject find(JsonArray list, String key, String value) {
        for (JsonElement e : list) {
            if (e.getAsJsonObject().get(key).getAsString().equals(value)) return e.getAsJsonObject();
        }
        return null;
    }
}
