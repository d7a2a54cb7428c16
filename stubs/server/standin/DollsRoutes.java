/*
 * Keeps the user's dolls, chips, addresses and shipping orders as JSON arrays in the shared state
 * and answers each call by filtering, finding or changing them in place. A doll with status 0 is
 * kept and can be converted, given or shipped; ship moves the chosen dolls out of userDolls into a
 * new shipOrders entry, whose status and tab then change through cancel and end. The helpers find
 * and str compare every value as a string, and a missing or null field reads as empty.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.function.Predicate;

/** The user's dolls, doll chips, addresses and shipping orders (my dolls, convert, give, submit, order list). */
final class DollsRoutes {
    private DollsRoutes() {
    }

    static void register(StandInServer s) {
        JsonObject st = s.state;
        orderRoutes(st, s);
        s.routes.put("order/order/orderList", r -> {
            JsonArray list = new JsonArray();
            String after = r.q("catchId");
            // Paging works by cursor: with catchId 7, only the dolls after the one whose catchId
            // is 7 are listed; no catchId or 0 lists all of them, and an unknown one lists none.
            boolean take = after == null || "0".equals(after);
            int size = 0;
            for (JsonElement e : st.getAsJsonArray("userDolls")) {
                if (take) list.add(e);
                else take = after.equals(str(e, "catchId"));
                if (str(e, "status").equals("0")) size++;
            }
            JsonObject o = new JsonObject();
            o.add("dollList", list);
            o.addProperty("totalCount", st.getAsJsonArray("userDolls").size());
            o.addProperty("canSubmitCount", size);
            o.addProperty("canExchange", size > 0 ? 1 : 0);
            o.addProperty("canGive", size > 0 ? 1 : 0);
            return StandInServer.full(StandInServer.ok(o), r); // a won prize's picture, loaded as it comes
        });
        s.routes.put("roomController/userdolls", r -> { // the deposit tab: the dolls kept (status 0) and the counts over it
            JsonArray kept = waiting(st);
            JsonObject o = new JsonObject();
            o.add("dollList", kept);
            o.addProperty("totalCount", st.getAsJsonArray("userDolls").size());
            o.addProperty("canSubmitCount", filter(kept, e -> str(e, "canSubmit").equals("1")).size());
            return StandInServer.full(StandInServer.ok(o), r);
        });
        s.routes.put("order/order/userCommodityRecord", r -> {
            JsonObject o = new JsonObject();
            o.add("dollList", filter(st.getAsJsonArray("userDolls"), e -> str(e, "orderId").equals(r.q("orderId"))));
            return StandInServer.ok(o);
        });
        s.routes.put("order/order/queryOrderInfo", r -> wrap("dollList",
                filter(st.getAsJsonArray("userDolls"), e -> str(e, "orderId").equals(r.q("orderId")))));
        s.routes.put("order/order/scrapDollType", r -> {
            JsonObject o = new JsonObject();
            o.add("dolls", st.get("chips"));
            return StandInServer.ok(o);
        });
        s.routes.put("order/order/scrapDolls", r -> {
            JsonElement chip = find(st.getAsJsonArray("chips"), "dollId", r.q("dollId"));
            if (chip == null) return StandInServer.fail(500, "没有该娃娃的碎片");
            JsonObject o = chip.deepCopy().getAsJsonObject();
            o.add("dolls", new JsonArray());
            return StandInServer.ok(o);
        });
        s.routes.put("order/order/canExchangeOrder", r -> wrap("dollList", waiting(st)));
        s.routes.put("order/order/canSubmitOrder", r -> wrap("dollList", waiting(st)));
        s.routes.put("order/exchange/convertDollScore", r -> {
            // The comma list is matched against orderId, not catchId; only kept dolls (status 0)
            // are removed and their score added to dollPoints, and the loop runs backward so each
            // removal leaves the indices still to visit unchanged.
            Set<String> ids = Set.of(String.valueOf(r.q("catchDolls")).split(","));
            JsonArray dolls = st.getAsJsonArray("userDolls");
            int points = st.get("dollPoints").getAsInt();
            for (int i = dolls.size() - 1; i >= 0; i--) {
                if (ids.contains(str(dolls.get(i), "orderId")) && str(dolls.get(i), "status").equals("0")) {
                    points += dolls.get(i).getAsJsonObject().get("score").getAsInt();
                    dolls.remove(i);
                }
            }
            st.addProperty("dollPoints", points);
            return StandInServer.ok(null);
        });
        s.routes.put("order/order/canGiveOrder", r -> {
            JsonArray list = new JsonArray();
            for (JsonElement e : waiting(st)) {
                JsonObject g = new JsonObject();
                g.addProperty("catchId", str(e, "catchId"));
                g.addProperty("name", str(e, "name"));
                g.addProperty("leftTime", e.getAsJsonObject().get("leftTime").getAsLong());
                list.add(g);
            }
            JsonObject o = new JsonObject();
            o.addProperty("numMin", 1);
            o.addProperty("numMax", 5);
            o.addProperty("desc", "赠送的娃娃由好友领取后发货");
            o.add("dollList", list);
            return StandInServer.ok(o);
        });
        s.routes.put("order/order/getExitGiveDollUrl", r -> {
            JsonObject o = new JsonObject();
            o.addProperty("receiveUrl", "http://127.0.0.1/give?catchId=" + r.q("orderId"));
            return StandInServer.ok(o);
        });
        s.routes.put("user/address/getAddress", r -> {
            JsonArray a = st.getAsJsonArray("addresses");
            return a.isEmpty() ? StandInServer.fail(500, "") : StandInServer.ok(a.get(0));
        });
        s.routes.put("user/address/addressList", r -> StandInServer.ok(st.get("addresses")));
        s.routes.put("user/address/saveAddress", r -> {
            JsonArray a = st.getAsJsonArray("addresses");
            JsonObject addr = r.q("addressId") == null ? new JsonObject()
                    : find(a, "addressId", r.q("addressId")).getAsJsonObject();
            if (!addr.has("addressId")) {
                addr.addProperty("addressId", 700 + a.size() + 1);
                a.add(addr);
            }
            for (String k : new String[]{"toName", "phone", "province", "city", "area", "town", "addr"}) addr.addProperty(k, r.q(k));
            return StandInServer.ok(addr);
        });
        s.routes.put("user/address/delAddress", r -> {
            st.getAsJsonArray("addresses").remove(find(st.getAsJsonArray("addresses"), "addressId", r.q("addressId")));
            return StandInServer.ok(null);
        });
        s.routes.put("charge/postage/postage", r -> StandInServer.ok(st.get("express")));
        s.routes.put("pay/pay/verifyPostage", r -> {
            JsonObject o = new JsonObject();
            o.add("payPostageType", st.get("postageType"));
            return StandInServer.ok(o);
        });
        s.routes.put("order/order/isBindOrder", r -> {
            JsonObject o = new JsonObject();
            o.addProperty("bind", !str(PayRoutes.user(st, r), "phone").isEmpty());
            return StandInServer.ok(o);
        });
        s.routes.put("order/order/orderSubmitList", r -> {
            JsonObject o = new JsonObject();
            String tab = r.q("status");
            // Status 0 lists every order; otherwise tab and orderType must both match, as && binds
            // tighter than ||.
            o.add("orderlist", filter(st.getAsJsonArray("shipOrders"), e -> "0".equals(tab) || str(e, "tab").equals(tab)
                    && str(e, "orderType").equals(r.q("orderType"))));
            return StandInServer.ok(o);
        });
        s.routes.put("order/order/orderInfo", r -> {
            JsonElement o = find(st.getAsJsonArray("shipOrders"), "submitId", r.q("submitId"));
            return o == null ? StandInServer.fail(500, "订单不存在") : StandInServer.ok(o);
        });
        s.routes.put("order/order/endOrder", r -> {
            JsonElement o = find(st.getAsJsonArray("shipOrders"), "submitId", r.q("submitId"));
            if (o == null) return StandInServer.fail(500, "订单不存在");
            o.getAsJsonObject().addProperty("status", 2); // received: shown as 已完成
            o.getAsJsonObject().addProperty("tab", 4);
            return StandInServer.ok(null);
        });
        s.routes.put("order/order/orderDel", r -> {
            st.getAsJsonArray("shipOrders").remove(find(st.getAsJsonArray("shipOrders"), "submitId", r.q("submitId")));
            return StandInServer.ok(new JsonObject());
        });
        s.routes.put("order/order/tryOrderCancel", r -> {
            JsonElement o = find(st.getAsJsonArray("shipOrders"), "submitId", r.q("submitId"));
            JsonObject t = new JsonObject();
            t.addProperty("state", o != null && str(o, "status").equals("0") ? 1 : 0);
            return StandInServer.ok(t);
        });
    }

    /** Chip compose, order cancel, address change, logistics and the after-sale list. */
    private static void orderRoutes(JsonObject st, StandInServer s) {
        JsonArray orders = st.getAsJsonArray("shipOrders");
        s.routes.put("order/order/mergeScrap", r -> {
            JsonElement chip = find(st.getAsJsonArray("chips"), "dollId", r.q("dollId"));
            if (chip == null) return StandInServer.fail(500, "没有该娃娃的碎片");
            JsonObject c = chip.getAsJsonObject();
            int have = c.get("totalNum").getAsInt(), need = c.get("num").getAsInt();
            if (have < need) return StandInServer.fail(500, "碎片不足，无法合成");
            c.addProperty("totalNum", have - need);
            // The chip entry is dropped once its pieces are used up; the new doll's catchId and
            // orderId are 600 plus the doll count, so 603 with three dolls.
            if (have == need) st.getAsJsonArray("chips").remove(chip);
            JsonObject doll = new JsonObject();
            String id = String.valueOf(600 + st.getAsJsonArray("userDolls").size());
            for (String k : new String[]{"catchId", "orderId"}) doll.addProperty(k, id);
            doll.add("dollId", c.get("dollId"));
            doll.add("name", c.get("name"));
            doll.add("score", c.get("score"));
            doll.add("exchange_score", c.get("score"));
            doll.addProperty("status", 0);
            doll.addProperty("catchTime", System.currentTimeMillis() / 1000);
            doll.addProperty("canSubmit", 1);
            doll.addProperty("leftTime", 2592000);
            st.getAsJsonArray("userDolls").add(doll);
            return StandInServer.ok(null);
        });
        s.routes.put("order/order/orderCancel", r -> {
            JsonElement o = find(orders, "submitId", r.q("submitId"));
            if (o == null || !str(o, "status").equals("0")) return StandInServer.fail(500, "订单已在处理中，暂时无法取消");
            o.getAsJsonObject().addProperty("status", 6);
            o.getAsJsonObject().addProperty("sendTime", System.currentTimeMillis() / 1000); // a cancelled order shows its cancel time there
            o.getAsJsonObject().addProperty("cancelReason", r.q("reason"));
            return StandInServer.ok(null);
        });
        s.routes.put("order/order/updateOrderAddress", r -> {
            JsonElement o = find(orders, "submitId", r.q("submitId"));
            JsonElement a = find(st.getAsJsonArray("addresses"), "addressId", r.q("addrId"));
            if (o == null || a == null || !str(o, "status").equals("0")) return StandInServer.fail(500, "订单地址无法修改");
            o.getAsJsonObject().addProperty("toname", str(a, "toName"));
            o.getAsJsonObject().addProperty("phone", str(a, "phone"));
            o.getAsJsonObject().addProperty("addr", str(a, "province") + str(a, "city") + str(a, "area") + str(a, "town") + str(a, "addr"));
            o.getAsJsonObject().addProperty("modifyAddress", 1);
            return StandInServer.ok(null);
        });
        s.routes.put("order/order/getExchangeDollPlan", r -> { // the dolls the order's doll may be exchanged for
            JsonObject plans = st.getAsJsonObject("exchangePlans"), o = new JsonObject();
            JsonArray list = new JsonArray();
            for (JsonElement d : plans.getAsJsonArray("dolls")) {
                if (str(d, "dollId").equals(r.q("dollId"))) continue;
                JsonObject p = new JsonObject();
                p.addProperty("planId", list.size() + 1);
                p.addProperty("planType", "100");
                p.add("excDollId", d.getAsJsonObject().get("dollId"));
                p.add("excDollName", d.getAsJsonObject().get("name"));
                p.addProperty("extraComStr", "");
                p.add("settingId", plans.get("settingId"));
                list.add(p);
            }
            o.add("settingId", plans.get("settingId"));
            o.add("plans", list);
            return StandInServer.ok(o);
        });
        s.routes.put("order/order/exchangeGood", r -> { // the chosen doll takes the place of the order's (or, before an order, the user's) doll
            JsonElement order = find(orders, "submitId", r.q("submitId"));
            JsonArray dolls = order == null ? st.getAsJsonArray("userDolls") : order.getAsJsonObject().getAsJsonArray("orderDolls");
            for (JsonElement c : JsonParser.parseString(r.q("exchangeGoodVo")).getAsJsonArray()) {
                JsonElement to = find(st.getAsJsonObject("exchangePlans").getAsJsonArray("dolls"), "dollId", str(c, "doll_id"));
                JsonElement doll = null;
                for (JsonElement d : dolls) {
                    // Before an order, a doll matches on its orderId; inside an order, it matches
                    // when the quoted order id appears in its orderIds text, and the last match
                    // wins.
                    if (order == null ? str(d, "orderId").equals(str(c, "order_id"))
                            : d.getAsJsonObject().has("orderIds") && d.getAsJsonObject().get("orderIds").toString().contains("\"" + str(c, "order_id") + "\"")) doll = d;
                }
                if (to == null || doll == null) return StandInServer.fail(500, "换货方案已失效");
                doll.getAsJsonObject().add("dollId", to.getAsJsonObject().get("dollId"));
                doll.getAsJsonObject().add("name", to.getAsJsonObject().get("name"));
                doll.getAsJsonObject().addProperty("exchangeButton", 0);
            }
            JsonObject o = new JsonObject();
            // count is how many of the order's dolls still show an exchange button; it is 0 when
            // no order was given.
            o.addProperty("count", order == null ? 0 : filter(dolls, d -> !str(d, "exchangeButton").isEmpty() && !str(d, "exchangeButton").equals("0")).size());
            return new StandInServer.Reply(200, "换货成功", o);
        });
        s.routes.put("logistics/index", r -> {
            JsonElement o = find(orders, "submitId", r.q("submitId"));
            if (o == null) o = find(orders, "sendId", r.q("send_id"));
            if (o == null || !o.getAsJsonObject().has("traces")) return StandInServer.fail(500, "暂无物流信息");
            return wrap("list", o.getAsJsonObject().getAsJsonArray("traces"));
        });
        s.routes.put("order/order/orderDolls", r -> {
            JsonArray list = new JsonArray();
            for (String id : String.valueOf(r.q("orderIds")).split(",")) {
                for (JsonElement o : orders) {
                    for (JsonElement d : o.getAsJsonObject().getAsJsonArray("orderDolls")) {
                        if (!d.getAsJsonObject().has("orderIds") || !d.getAsJsonObject().get("orderIds").toString().contains("\"" + id + "\"")) continue;
                        JsonObject sale = new JsonObject();
                        sale.addProperty("name", str(d, "name"));
                        sale.addProperty("afterSalesStatus", d.getAsJsonObject().get("afterSalesStatus").getAsInt());
                        sale.addProperty("orderId", id);
                        list.add(sale);
                    }
                }
            }
            return wrap("list", list);
        });
    }

    /** Postage is free by the user's postage type (0 free, 2 coupon) or a coupon of theirs, which is used up. */
    static boolean freePostage(JsonObject st, String couponRecordId) {
        JsonArray coupons = st.getAsJsonObject("express").getAsJsonArray("couponList");
        JsonElement c = find(coupons, "couponRecordId", String.valueOf(couponRecordId));
        // A matching coupon is used up even when the postage type alone would make postage free.
        if (c != null) coupons.remove(c);
        st.getAsJsonObject("express").addProperty("couponCount", coupons.size());
        int type = st.get("postageType").getAsInt();
        return c != null || type == 0 || type == 2;
    }

    /** Postage settled: the chosen dolls (and activity dolls) leave the user's dolls as one order waiting to ship. */
    static void ship(JsonObject st, StandInServer.Request r) {
        // Both lists join into one id set; a list that is missing adds the word null to the set.
        Set<String> ids = new HashSet<>(List.of((r.q("orderIdList") + "," + r.q("activityOrderIdList")).split(",")));
        JsonArray dolls = st.getAsJsonArray("userDolls"), chosen = new JsonArray(), orders = st.getAsJsonArray("shipOrders");
        for (int i = dolls.size() - 1; i >= 0; i--) {
            if (!ids.contains(str(dolls.get(i), "catchId"))) continue;
            JsonObject d = new JsonObject();
            d.add("dollId", dolls.get(i).getAsJsonObject().get("dollId"));
            d.addProperty("name", str(dolls.get(i), "name"));
            d.addProperty("count", 1);
            // Each shipped doll keeps its orderId in orderIds, where exchangeGood and orderDolls
            // later find it by text search.
            d.add("orderIds", JsonParser.parseString("[\"" + str(dolls.remove(i), "orderId") + "\"]"));
            chosen.add(d);
        }
        JsonElement a = find(st.getAsJsonArray("addresses"), "addressId", r.q("addressId"));
        JsonObject o = new JsonObject();
        o.addProperty("submitId", String.valueOf(9101 + orders.size()));
        o.addProperty("status", 0);
        o.addProperty("tab", 1);
        o.addProperty("orderType", 0);
        o.addProperty("count", chosen.size());
        o.addProperty("price", "0");
        o.addProperty("modifyAddress", 0);
        o.addProperty("addrTime", System.currentTimeMillis() / 1000); // submitted now, not sent yet (sendTime 0)
        o.addProperty("toname", a == null ? "" : str(a, "toName"));
        o.addProperty("phone", a == null ? "" : str(a, "phone"));
        o.addProperty("addr", a == null ? "" : str(a, "province") + str(a, "city") + str(a, "area") + str(a, "town") + str(a, "addr"));
        o.add("orderDolls", chosen);
        orders.add(o);
    }

    private static JsonArray waiting(JsonObject st) {
        return filter(st.getAsJsonArray("userDolls"), e -> str(e, "status").equals("0"));
    }

    private static StandInServer.Reply wrap(String key, JsonArray list) {
        JsonObject o = new JsonObject();
        o.add(key, list);
        o.addProperty("count", list.size());
        return StandInServer.ok(o);
    }

    private static JsonArray filter(JsonArray a, Predicate<JsonElement> keep) {
        JsonArray out = new JsonArray();
        for (JsonElement e : a) if (keep.test(e)) out.add(e);
        return out;
    }

    private static JsonElement find(JsonArray a, String key, String value) {
        for (JsonElement e : a) if (str(e, key).equals(value)) return e;
        return null;
    }

    private static String str(JsonElement e, String key) {
        JsonElement v = e.getAsJsonObject().get(key);
        return v == null || v.isJsonNull() ? "" : v.getAsString();
    }
}
