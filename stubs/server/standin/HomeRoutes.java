/*
 * Serves home-screen lists straight from the shared state and pages doll lists through page, which
 * marks each doll's machine as free, busy or unplayable from its room. Login by saved token wraps
 * the thirdLogin route that is already registered and passes any other login type on to it, so
 * register has to run after that route is added.
 */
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
                    data.add("switchData", MeRoutes.switchData(s.state, user));
                    data.add("sid", user.get("sessionId"));
                    return StandInServer.ok(data);
                }
            }
            return StandInServer.fail(401, "登录已过期，请重新登录");
        });
        s.routes.put("show/banner/list", r -> StandInServer.ok(s.state.get("banners")));
        s.routes.put("show/home/icon", r -> StandInServer.ok(list(s.state.getAsJsonArray("homeIcons"))));
        s.routes.put("show/home/dollType", r -> StandInServer.ok(list(s.state.getAsJsonArray("dollTypes"))));
        s.routes.put("user/address/api/region", r -> StandInServer.ok(s.state.get("region")));
        s.routes.put("user/address/api/downRegion", r -> { // the towns of an area
            JsonElement towns = s.state.getAsJsonObject("towns").get(String.valueOf(r.q("parentId")));
            return StandInServer.ok(list(towns == null ? new JsonArray() : towns.getAsJsonArray()));
        });
        s.routes.put("show/home/floatIcon", r -> StandInServer.ok(s.state.get("floatIcons")));
        s.routes.put("show/thematic/userThematic", r -> { // each topic with its dolls
            JsonArray topics = new JsonArray();
            for (String id : s.state.getAsJsonObject("topics").keySet()) {
                JsonObject topic = s.state.getAsJsonObject("topics").getAsJsonObject(id).deepCopy();
                topic.addProperty("thematicId", id);
                // Each topic's cover list is the first page of its dolls, found by the doll id
                // appearing quoted in the dollIds text.
                topic.add("coverPicList", ((JsonObject) page(s, r, d -> topic.get("dollIds").toString().contains("\"" + d.get("dollId").getAsString() + "\"")).data).get("dolls"));
                topics.add(topic);
            }
            return StandInServer.ok(list(topics));
        });
        s.routes.put("activity/task/conversionIn", r -> StandInServer.ok(s.state.getAsJsonObject("conversions").get(PayRoutes.user(s.state, r).get("userId").getAsString())));
        s.routes.put("user/invite/myInvite", r -> { // the caller's invite code, its QR poster and the download link that carries it
            String id = PayRoutes.user(s.state, r).get("userId").getAsString();
            JsonObject o = new JsonObject();
            o.addProperty("inviteCode", "YQ" + id);
            o.addProperty("invitePicture", "invite/" + id + ".png");
            o.addProperty("inviteURL", "http://" + r.host + "/h5/invite.html?inviteCode=YQ" + id);
            o.add("isShowInvite", s.state.get("inviteShown"));
            return StandInServer.ok(o);
        });
        s.routes.put("apk/", r -> r.path.equals(s.state.getAsJsonObject("appVersion").get("apk").getAsString())
                ? StandInServer.page("placeholder package of version " + s.state.getAsJsonObject("appVersion").get("newestVersion").getAsString())
                : StandInServer.fail(404, "no such package"));
        s.routes.put("show/home/dollList", r -> {
            String type = r.q("dollType");
            return page(s, r, d -> type == null || type.isEmpty() || "0".equals(type) || type.equals(d.get("dollType").getAsString()));
        });
        JsonObject st = s.state;
        s.routes.put("game/game/gameState", r -> StandInServer.ok(st.get("gameState")));
        s.routes.put("show/popUp/registerAward", r -> StandInServer.ok(null));
        s.routes.put("charge/userCharge/regAwardInfo", r -> { // handed out once
            JsonElement award = st.get("regAward");
            // The award is replaced with an empty object, so later calls get {}.
            st.add("regAward", new JsonObject());
            return StandInServer.ok(award);
        });
        s.routes.put("show/popUp/windowList", r -> StandInServer.ok(st.get("homeActs")));
        s.routes.put("show/home/homeTimeOutIcon", r -> StandInServer.full(StandInServer.ok(st.get("timeLimitGift")), r));
        s.routes.put("activity/sign/info", r -> sign(st, r).get("signed").getAsBoolean()
                ? StandInServer.fail(616, "今日已签到") : StandInServer.ok(sign(st, r)));
        s.routes.put("activity/sign/reward", r -> {
            JsonObject sign = sign(st, r);
            if (sign.get("signed").getAsBoolean() || !sign.get("signId").getAsString().equals(r.q("signId"))) {
                return StandInServer.fail(616, "今日已签到");
            }
            sign.addProperty("signed", true);
            // today counts from 1, so day 3 is the list's third entry.
            JsonObject day = sign.getAsJsonArray("list").get(sign.get("today").getAsInt() - 1).getAsJsonObject();
            day.addProperty("status", "1");
            JsonObject user = PayRoutes.user(st, r);
            user.addProperty("coin", user.get("coin").getAsInt() + day.get("coin").getAsInt());
            JsonObject o = new JsonObject();
            o.addProperty("rewardBi", day.get("coin").getAsString());
            o.add("rewardDesc1", day.get("rewardDesc1"));
            o.addProperty("rewardDesc2", "明天继续签到领取更多奖励");
            o.addProperty("button", "去充值");
            o.addProperty("buttonLink", "app://newPay");
            return StandInServer.ok(o);
        });
        s.routes.put("show/thematic/thematicDollList", r -> {
            JsonElement topic = st.getAsJsonObject("topics").get(String.valueOf(r.q("thematicId")));
            if (topic == null) return StandInServer.fail(500, "专题不存在");
            StandInServer.Reply dolls = page(s, r, d -> topic.getAsJsonObject().get("dollIds").toString().contains("\"" + d.get("dollId").getAsString() + "\""));
            JsonObject o = ((JsonObject) dolls.data).deepCopy();
            o.add("thematicDollList", o.remove("dolls"));
            o.addProperty("more", "true".equals(o.remove("more").getAsString()));
            o.add("title", topic.getAsJsonObject().get("title"));
            o.addProperty("banner", "");
            return StandInServer.ok(o);
        });
        s.routes.put("show/room/roomList", r -> {
            JsonObject doll = null;
            for (JsonElement d : st.getAsJsonArray("dolls")) {
                if (d.getAsJsonObject().get("dollId").getAsString().equals(r.q("dollId"))) doll = d.getAsJsonObject();
            }
            if (doll == null) return StandInServer.fail(500, "娃娃不存在");
            JsonArray rooms = new JsonArray();
            for (JsonElement room : st.getAsJsonArray("dollRooms")) {
                if (room.getAsJsonObject().get("dollId").getAsString().equals(r.q("dollId"))) rooms.add(room);
            }
            JsonObject o = new JsonObject();
            o.add("doll", doll);
            o.add("rooms", "1".equals(r.q("pageNo")) ? rooms : new JsonArray());
            return StandInServer.ok(o);
        });
        s.routes.put("rank/ranklist", r -> {
            JsonElement list = st.getAsJsonObject("ranks").get(String.valueOf(r.q("ranktype")));
            return list == null ? StandInServer.fail(500, "榜单不存在") : StandInServer.ok(list(list.getAsJsonArray()));
        });
        s.routes.put("game/anchor/reserve", r -> {
            JsonElement preview = st.getAsJsonObject("livePreviews").get(String.valueOf(r.q("previewId")));
            if (preview == null || !preview.getAsJsonObject().get("anchorId").getAsString().equals(r.q("anchorId"))) {
                return StandInServer.fail(500, "直播预告不存在");
            }
            JsonObject p = preview.getAsJsonObject();
            p.addProperty("reserve", !p.get("reserve").getAsBoolean());
            return StandInServer.ok(p);
        });
        s.routes.put("show/home/dollSearch", r -> {
            String word = r.q("condition") == null ? "" : r.q("condition");
            return page(s, r, d -> d.get("name").getAsString().contains(word));
        });
    }

    /** The caller's own sign-in card: the day's card (signIn) as the user first sees it, kept per user (signIns). */
    private static JsonObject sign(JsonObject st, StandInServer.Request r) {
        String uid = PayRoutes.user(st, r).get("userId").getAsString();
        if (!st.getAsJsonObject("signIns").has(uid)) st.getAsJsonObject("signIns").add(uid, st.get("signIn").deepCopy());
        return st.getAsJsonObject("signIns").getAsJsonObject(uid);
    }

    /** On the IM login: the newest version on offer, and to a newly registered user, once, the register gift. */
    static void im(StandInServer s, String line) {
        if (!line.contains("jabber:iq:login")) return;
        // The user id is the from attribute up to the @.
        String uid = line.replaceFirst("(?s).*from=\"([^\"@]*).*", "$1");
        synchronized (s.state) {
            String host = "127.0.0.1:" + s.http.getAddress().getPort();
            JsonObject v = s.state.getAsJsonObject("appVersion"), gift = StandInServer.full(s.state.get("registerGift"), host).getAsJsonObject();
            RoomRoutes.push(uid, "<iq type=\"set\" xmlns=\"jabber:iq:version\"><newestVersion>" + StandInServer.xml(v.get("newestVersion").getAsString())
                    + "</newestVersion><verIntro>" + StandInServer.xml(v.get("verIntro").getAsString()) + "</verIntro><mustUpdate>" + v.get("mustUpdate").getAsInt()
                    + "</mustUpdate><downloadAddr>" + StandInServer.xml("http://" + host + "/" + v.get("apk").getAsString()) + "</downloadAddr></iq>");
            for (JsonElement u : s.state.getAsJsonArray("users")) {
                JsonObject user = u.getAsJsonObject();
                // Only users marked newUser get the gift, and registerGift marks it as given so
                // later logins skip it.
                if (!user.get("userId").getAsString().equals(uid) || !user.has("newUser") || user.has("registerGift")) continue;
                user.addProperty("registerGift", true);
                RoomRoutes.push(uid, "<iq type=\"set\" xmlns=\"jabber:iq:user:popImg\"><registerPackage url=\"" + StandInServer.xml(gift.get("url").getAsString())
                        + "\"/><gift itemPic=\"" + StandInServer.xml(gift.get("itemPic").getAsString()) + "\"/></iq>");
            }
        }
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
        // With pageNo 2 and pageSize 20 this takes matches 20 to 39, and more is true only if more
        // than 40 match.
        for (int i = (no - 1) * size; i < Math.min(all.size(), no * size); i++) {
            JsonObject doll = all.get(i).getAsJsonObject().deepCopy(), room = RoomRoutes.room(s, null, doll.get("roomId").getAsString());
            // the machine's state: "0" free, "1" a game runs, "2" it cannot be played
            doll.addProperty("isFree", room == null ? "0" : room.has("cannotPlay") ? "2" : room.has("flow") ? "1" : "0");
            dolls.add(doll);
        }
        JsonObject o = new JsonObject();
        o.add("dolls", dolls);
        o.addProperty("more", no * size < all.size() ? "true" : "false");
        return StandInServer.ok(o);
    }
}
