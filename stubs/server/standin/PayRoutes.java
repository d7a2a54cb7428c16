package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * Coin shop, orders and bills of the stand-in server. Orders are created unpaid, except free postage,
 * which ships at once; only a paid order (marked so by the pay provider, which here is only a test) is
 * credited, once, when queried.
 */
final class PayRoutes {
    private PayRoutes() {
    }

    static void register(StandInServer s) {
        JsonObject st = s.state;
        s.routes.put("charge/purchaseItem/purchaseItem", r -> StandInServer.ok(st.get("purchaseItem")));
        s.routes.put("activity/task/promoteTask", r -> StandInServer.ok(st.get("chargeTasks")));
        s.routes.put("charge/userCharge/wechatConfig", r -> {
            JsonObject c = st.getAsJsonObject("wechatConfig").deepCopy();
            JsonObject own = st.getAsJsonObject("productWechatConfig").getAsJsonObject(String.valueOf(r.q("purchaseId")));
            if (own != null) own.entrySet().forEach(e -> c.add(e.getKey(), e.getValue()));
            return StandInServer.ok(c);
        });
        s.routes.put("charge/coupon/giveUpPaySendCoupon", r -> giveUpCoupon(st, r));
        s.routes.put("charge/coupon/userCoupon", r -> {
            JsonObject o = new JsonObject();
            JsonArray mine = new JsonArray();
            for (JsonElement c : st.getAsJsonArray("chargeCoupons")) if (owned(c, user(st, r))) mine.add(c);
            o.add("chargeCoupon", mine);
            return StandInServer.ok(o);
        });
        s.routes.put("charge/userCharge/myAmount", r -> {
            JsonObject o = new JsonObject();
            o.addProperty("coin", user(st, r).get("coin").getAsString());
            return StandInServer.ok(o);
        });
        s.routes.putIfAbsent("show/popUp/bulletinList", r -> {
            JsonObject o = new JsonObject();
            o.add("list", st.get("bulletins"));
            return StandInServer.ok(o);
        });
        s.routes.putIfAbsent("service/Ad/popUp", r -> {
            JsonObject o = new JsonObject();
            JsonArray ads = new JsonArray();
            for (JsonElement a : st.getAsJsonArray("ads")) {
                if (r.q("position").equals(a.getAsJsonObject().get("position").getAsString())) ads.add(a);
            }
            o.add("adList", ads);
            JsonArray popUps = new JsonArray();
            for (JsonElement a : st.getAsJsonArray("popUps")) {
                if (r.q("position").equals(a.getAsJsonObject().get("position").getAsString())) popUps.add(a);
            }
            o.add("popUpList", popUps);
            JsonArray floats = new JsonArray(); // the room's welfare officer
            for (JsonElement a : st.getAsJsonArray("floats")) {
                if (r.q("position").equals(a.getAsJsonObject().get("position").getAsString())) floats.add(a);
            }
            o.add("floatList", floats);
            return StandInServer.full(StandInServer.ok(o), r);
        });
        s.routes.put("vip/vipInfo", r -> StandInServer.ok(st.get("vipInfo")));
        s.routes.put("charge/userCharge/bill", r -> {
            String uid = user(st, r).get("userId").getAsString();
            int page = Integer.parseInt(r.q("pageNo")), size = Integer.parseInt(r.q("pageSize"));
            JsonArray mine = new JsonArray();
            JsonArray ledger = st.getAsJsonArray("1".equals(r.q("type")) ? "coinLedger" : "chargeLedger");
            for (int i = ledger.size() - 1; i >= 0; i--) {
                if (uid.equals(ledger.get(i).getAsJsonObject().get("userId").getAsString())) mine.add(ledger.get(i));
            }
            JsonArray list = new JsonArray();
            for (int i = (page - 1) * size; i < Math.min(mine.size(), page * size); i++) list.add(mine.get(i));
            JsonObject o = new JsonObject();
            o.add("list", list);
            o.addProperty("more", page * size < mine.size());
            return StandInServer.ok(o);
        });
        s.routes.put("pay/createPayV2", r -> {
            JsonObject order = createOrder(st, r);
            if (order == null) return StandInServer.fail(404, "商品不存在");
            JsonObject o = new JsonObject();
            o.add("orderId", order.get("orderId"));
            o.add("payType", order.get("payType"));
            // payInfo is only an unsigned orderId pair, while a real pay provider returns signed
            // data for its app SDK.
            if (!order.get("paid").getAsBoolean()) o.addProperty("payInfo", "orderId=" + order.get("orderId").getAsString());
            return StandInServer.ok(o);
        });
        s.routes.put("pay/createPay", r -> {
            JsonObject order = createOrder(st, r);
            if (order == null) return StandInServer.fail(404, "商品不存在");
            JsonObject o = new JsonObject();
            o.add("orderId", order.get("orderId"));
            o.addProperty("sign", "orderId=" + order.get("orderId").getAsString());
            return new StandInServer.Reply(200, order.get("orderId").getAsString(), o);
        });
        s.routes.put("alipay/createOrder", r -> { // the VIP screen's Alipay order
            JsonObject order = createOrder(st, r);
            if (order == null) return StandInServer.fail(404, "商品不存在");
            JsonObject o = new JsonObject();
            // ordersign is an unsigned orderId pair, not the signed order string that the Alipay
            // app SDK expects.
            o.addProperty("ordersign", "orderId=" + order.get("orderId").getAsString());
            o.add("out_trade_no", order.get("orderId"));
            return StandInServer.ok(o);
        });
        s.routes.put("pay/queryOrderV2", r -> queryOrder(st, r));
        s.routes.put("pay/queryOrder", r -> queryOrder(st, r));
    }

    /** The caller: the user of the request's sessionId; without a known one the call ends as an expired login. */
    static JsonObject user(JsonObject st, StandInServer.Request r) {
        for (JsonElement u : st.getAsJsonArray("users")) {
            JsonElement sid = u.getAsJsonObject().get("sessionId");
            if (sid != null && !sid.getAsString().isEmpty() && sid.getAsString().equals(r.q("sessionId"))) return u.getAsJsonObject();
        }
        throw new StandInServer.NoSession();
    }

    private static JsonObject product(JsonObject st, String productId) {
        JsonObject item = st.getAsJsonObject("purchaseItem");
        for (String key : new String[]{"list", "cardList", "activityList"}) {
            if (!item.has(key)) continue;
            for (JsonElement p : item.getAsJsonArray(key)) {
                if (p.getAsJsonObject().get("productId").getAsString().equals(productId)) return p.getAsJsonObject();
            }
        }
        JsonObject vip = st.getAsJsonObject("vipInfo");
        if (vip.get("vip_id").getAsString().equals(productId)) {
            JsonObject p = new JsonObject();
            p.addProperty("amount", 0);
            p.add("rmb", vip.get("now_price"));
            return p;
        }
        return RoomDialogRoutes.holdProduct(st, productId);
    }

    /** A coupon without an owner is the seed's, everyone's. */
    static boolean owned(JsonElement coupon, JsonObject user) {
        return !coupon.getAsJsonObject().has("userId") || coupon.getAsJsonObject().get("userId").equals(user.get("userId"));
    }

    /** The user's coupons not used yet (the coupon screen's "nouse"). */
    static int unusedCoupons(JsonObject st, JsonObject user) {
        int n = 0;
        for (JsonElement c : st.getAsJsonArray("coupons")) if (owned(c, user) && "nouse".equals(c.getAsJsonObject().get("state").getAsString())) n++;
        return n;
    }

    /**
     * An abandoned payment gives the user a charge coupon for that package, once: usable from the package's price, it adds
     * the giveUpCoupon's rate (percent) of its coins. It joins the coupon screen's list and the pay sheet's.
     */
    private static StandInServer.Reply giveUpCoupon(JsonObject st, StandInServer.Request r) {
        JsonObject product = r.q("productId") == null ? null : product(st, r.q("productId")), u = user(st, r), give = st.getAsJsonObject("giveUpCoupon");
        if (product == null) return StandInServer.fail(404, "商品不存在");
        JsonObject coupon = null;
        int id = 0;
        for (String list : new String[]{"coupons", "chargeCoupons"}) {
            for (JsonElement e : st.getAsJsonArray(list)) {
                JsonObject c = e.getAsJsonObject();
                id = Math.max(id, c.get("id").getAsInt());
                if (list.equals("coupons") && c.has("userId") && owned(c, u) && r.q("productId").equals(c.get("productId").getAsString())) coupon = c;
            }
        }
        if (coupon == null) {
            coupon = new JsonObject();
            coupon.addProperty("id", id + 1);
            coupon.add("name", give.get("name"));
            coupon.addProperty("condition", Math.round(product.get("rmb").getAsDouble() * 100));
            coupon.addProperty("award", product.get("amount").getAsInt() * give.get("rate").getAsInt() / 100);
            coupon.add("userId", u.get("userId"));
            st.getAsJsonArray("chargeCoupons").add(coupon.deepCopy());
            long now = System.currentTimeMillis() / 1000;
            coupon.addProperty("couponId", id + 1);
            coupon.addProperty("state", "nouse");
            coupon.addProperty("type", "charge");
            coupon.addProperty("start", now);
            coupon.addProperty("end", now + give.get("days").getAsLong() * 86400);
            coupon.addProperty("productId", r.q("productId"));
            st.getAsJsonArray("coupons").add(coupon);
        }
        JsonObject o = coupon.deepCopy();
        o.add("image", give.get("image"));
        return StandInServer.full(StandInServer.ok(o), r);
    }

    private static JsonObject createOrder(JsonObject st, StandInServer.Request r) {
        JsonObject product = r.q("productId") == null ? null : product(st, r.q("productId"));
        if (product == null && "2".equals(r.q("productType"))) { // postage: the express's price
            for (JsonElement e : st.getAsJsonObject("express").getAsJsonArray("expressConfList")) {
                if (e.getAsJsonObject().get("id").getAsString().equals(r.q("productId"))) {
                    product = new JsonObject();
                    product.addProperty("amount", 0);
                    product.add("rmb", e.getAsJsonObject().get("price"));
                }
            }
        }
        if (product == null) return null;
        boolean free = "2".equals(r.q("productType")) && DollsRoutes.freePostage(st, r.q("couponRecordId"));
        JsonArray orders = st.getAsJsonArray("orders");
        JsonObject order = new JsonObject();
        order.addProperty("orderId", "P" + (System.currentTimeMillis() / 1000) + (orders.size() + 1));
        order.add("userId", user(st, r).get("userId"));
        order.addProperty("productId", r.q("productId"));
        order.addProperty("payType", r.q("payType") == null ? 0 : Integer.parseInt(r.q("payType")));
        order.add("coin", product.get("amount"));
        order.add("rmb", product.get("rmb"));
        if (r.q("couponRecordId") != null) order.addProperty("couponRecordId", Integer.parseInt(r.q("couponRecordId")));
        order.addProperty("paid", free);
        order.addProperty("time", System.currentTimeMillis() / 1000);
        order.addProperty("credited", free);
        orders.add(order);
        if (free) DollsRoutes.ship(st, r);
        return order;
    }

    /** An unpaid order is refused; a paid one is credited once and answers the new balance. */
    static StandInServer.Reply queryOrder(JsonObject st, StandInServer.Request r) {
        for (JsonElement e : st.getAsJsonArray("orders")) {
            JsonObject order = e.getAsJsonObject();
            if (!order.get("orderId").getAsString().equals(r.q("orderNum"))) continue;
            if (!order.get("paid").getAsBoolean()) return StandInServer.fail(201, "订单未支付");
            JsonObject user = null;
            for (JsonElement u : st.getAsJsonArray("users")) {
                if (u.getAsJsonObject().get("userId").equals(order.get("userId"))) user = u.getAsJsonObject();
            }
            if (!order.get("credited").getAsBoolean()) {
                order.addProperty("credited", true);
                int coin = order.get("coin").getAsInt();
                JsonArray coupons = st.getAsJsonArray("chargeCoupons");
                for (int i = 0; i < coupons.size() && order.has("couponRecordId"); i++) {
                    if (coupons.get(i).getAsJsonObject().get("id").equals(order.get("couponRecordId"))) {
                        coin += coupons.remove(i).getAsJsonObject().get("award").getAsInt();
                        for (JsonElement c : st.getAsJsonArray("coupons")) if (c.getAsJsonObject().get("id").equals(order.get("couponRecordId"))) c.getAsJsonObject().addProperty("state", "used");
                        break;
                    }
                }
                user.addProperty("coin", user.get("coin").getAsInt() + coin);
                String time = String.valueOf(System.currentTimeMillis() / 1000);
                st.getAsJsonArray("coinLedger").add(record(order, "充值", time, "+" + coin));
                st.getAsJsonArray("chargeLedger").add(record(order, "充值" + coin + "金币", time, order.get("rmb").getAsString()));
            }
            JsonObject o = new JsonObject();
            o.addProperty("coin", user.get("coin").getAsString());
            o.addProperty("status", 1);
            return StandInServer.ok(o);
        }
        return StandInServer.fail(404, "订单不存在");
    }

    private static JsonObject record(JsonObject order, String title, String time, String number) {
        JsonObject o = new JsonObject();
        o.add("userId", order.get("userId"));
        o.addProperty("title", title);
        o.addProperty("time", time);
        o.addProperty("number", number);
        o.add("orderId", order.get("orderId"));
        return o;
    }
}
