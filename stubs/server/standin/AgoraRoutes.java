/*
 * Serves the anchor-room calls from the shared state: likes add up per anchor, and gifts and
 * lucky-bag joins take coins through pay. A lucky bag starts its countdown on its first bag/info
 * call, when open schedules the draw on one daemon thread that locks the state, pays the winners
 * and pushes the results to the signed-in users.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/** The anchor rooms: live previews, play guide, audience, likes, gifts, lucky bags; room chat over IM; the rooms' quick recharge offer. */
final class AgoraRoutes {
    private static final ScheduledExecutorService DRAWS = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread t = new Thread(r, "standin-luckybag");
        t.setDaemon(true);
        return t;
    });

    private AgoraRoutes() {
    }

    static void register(StandInServer s) {
        JsonObject st = s.state;
        s.routes.put("game/anchor/doubleClick", r -> {
            JsonObject anchors = st.getAsJsonObject("anchorLikes");
            String id = r.q("anchorId");
            long total = (anchors.has(id) ? anchors.get(id).getAsLong() : 0) + Long.parseLong(r.q("clickNum"));
            anchors.addProperty(id, total);
            JsonObject o = new JsonObject();
            o.addProperty("clickNum", String.valueOf(total));
            return StandInServer.ok(o);
        });
        s.routes.put("game/anchor/preview", r -> { // a live preview of the anchor (the app://anchorRoom?anchorId=..&previewId=.. link)
            JsonElement p = st.getAsJsonObject("livePreviews").get(String.valueOf(r.q("previewId")));
            if (p == null || !p.getAsJsonObject().get("anchorId").getAsString().equals(r.q("anchorId"))) return StandInServer.fail(500, "直播预告不存在");
            return StandInServer.ok(p);
        });
        s.routes.put("game/anchor/give/gift", r -> {
            JsonObject user = PayRoutes.user(st, r);
            int price = st.get("giftPrice").getAsInt();
            if (!pay(user, price)) return StandInServer.fail(506, "金币不足");
            JsonObject gift = new JsonObject();
            gift.addProperty("userId", user.get("userId").getAsString());
            gift.addProperty("anchorId", r.q("anchorId"));
            gift.addProperty("roomId", r.q("roomId"));
            gift.addProperty("coin", price);
            st.getAsJsonArray("anchorGifts").add(gift);
            return StandInServer.ok(null);
        });
        s.routes.put("game/anchor/bag/info", r -> {
            JsonObject bag = bag(st, "roomId", r.q("roomId"));
            if (bag == null) return StandInServer.ok(null);
            if (!bag.has("endsAt")) open(s, bag);
            JsonObject o = bag.deepCopy();
            o.addProperty("duration", Math.max(0, (bag.get("endsAt").getAsLong() - System.currentTimeMillis()) / 1000));
            o.addProperty("join", bag.getAsJsonArray("joined").contains(PayRoutes.user(st, r).get("userId")) ? 1 : 0);
            return StandInServer.ok(o);
        });
        s.routes.put("game/anchor/join/bag", r -> {
            JsonObject bag = bag(st, "bagId", r.q("bagId")), user = PayRoutes.user(st, r);
            if (bag == null || !bag.has("endsAt") || bag.get("endsAt").getAsLong() < System.currentTimeMillis()) return StandInServer.fail(500, "福袋已结束");
            if (bag.getAsJsonArray("joined").contains(user.get("userId"))) return StandInServer.fail(500, "您已参与过该福袋");
            if (!pay(user, bag.get("joinGold").getAsInt())) return StandInServer.fail(506, "金币不足");
            bag.getAsJsonArray("joined").add(user.get("userId"));
            return StandInServer.ok(null);
        });
        s.routes.put("charge/purchaseItem/fastPurchaseItem", r -> { // the rooms' quick recharge: the shop's coin items
            JsonObject o = new JsonObject(), vo = st.getAsJsonObject("fastPurchase").deepCopy();
            vo.add("amountPrice", st.getAsJsonObject("purchaseItem").get("list"));
            o.add("fastAmountPriceVo", vo);
            return StandInServer.ok(o);
        });
    }

    /** Room chat: each groupchat message goes on to the other signed-in users. */
    static void im(String line) {
        // A message goes to each session except its sender's and the one named in exceptUser, both
        // matched by a plain text search of the raw line.
        if (!line.startsWith("<message") || !line.contains("type=\"groupchat\"")) return;
        for (String to : RoomRoutes.sessions.keySet()) {
            if (!line.contains("from=\"" + to + "@") && !line.contains("exceptUser=\"" + to + "\"")) RoomRoutes.push(to, line);
        }
    }

    private static boolean pay(JsonObject user, int coin) {
        int left = user.get("coin").getAsInt() - coin;
        if (left < 0) return false;
        user.addProperty("coin", left);
        return true;
    }

    private static JsonObject bag(JsonObject st, String key, String value) {
        for (JsonElement e : st.getAsJsonArray("anchorBags")) {
            if (e.getAsJsonObject().get(key).getAsString().equals(value)) return e.getAsJsonObject();
        }
        return null;
    }

    /** A bag runs from its first look for its duration; then the first bagNum joiners win awardGold, each joiner hears his result. */
    private static void open(StandInServer s, JsonObject bag) {
        long duration = bag.get("duration").getAsLong();
        bag.addProperty("endsAt", System.currentTimeMillis() + duration * 1000);
        DRAWS.schedule(() -> {
            synchronized (s.state) {
                JsonArray joined = bag.getAsJsonArray("joined");
                StringBuilder nicks = new StringBuilder();
                int winners = 0;
                for (int i = 0; i < joined.size(); i++) {
                    String uid = joined.get(i).getAsString();
                    // Winners go by join order, not by chance: with bagNum 2 and three joiners,
                    // the first two each get awardGold.
                    boolean won = i < bag.get("bagNum").getAsInt();
                    JsonObject user = null;
                    for (JsonElement u : s.state.getAsJsonArray("users")) {
                        if (u.getAsJsonObject().get("userId").getAsString().equals(uid)) user = u.getAsJsonObject();
                    }
                    if (won && user != null) {
                        user.addProperty("coin", user.get("coin").getAsInt() + bag.get("awardGold").getAsInt());
                        nicks.append(winners++ > 0 ? "," : "").append(StandInServer.xml(user.get("nick").getAsString()));
                    }
                    RoomRoutes.push(uid, "<iq type=\"set\" xmlns=\"jabber:iq:room:luckyBag\"><sceneId>" + bag.get("bagId").getAsString()
                            + "</sceneId><isMuted>" + (won ? 1 : 0) + "</isMuted><amount>" + bag.get("awardGold").getAsString() + "</amount></iq>");
                }
                for (String to : RoomRoutes.sessions.keySet()) {
                    if (winners > 0) RoomRoutes.push(to, "<iq type=\"set\" xmlns=\"jabber:iq:room:luckyBagGlobal\"><req>" + nicks + "</req><amount>" + winners + "</amount></iq>");
                }
            }
        }, duration, TimeUnit.SECONDS);
    }
}
