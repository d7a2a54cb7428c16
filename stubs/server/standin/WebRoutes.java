package standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import static standin.StandInServer.ok;
import static standin.StandInServer.page;

/** The web side: the H5 pages the app opens (h5/<name>.html, protocol/<name>), sharing rewards and giving dolls away. */
final class WebRoutes {
    private WebRoutes() {
    }

    static void register(StandInServer s) {
        s.routes.put("h5/", r -> {
            String name = r.path.substring(r.path.indexOf('/') + 1).replaceFirst("\\.html$", "");
            JsonElement t = s.state.getAsJsonObject("h5Pages").get(name);
            String title = t == null ? name : t.getAsString();
            return page("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title
                    + "</title></head><body><h1>" + title + "</h1></body></html>");
        });
        s.routes.put("protocol/", s.routes.get("h5/")); // the settings' protocol pages (protocol/<name>)
        s.routes.put("activity/share/shareSuccess", r -> {
            JsonObject user = PayRoutes.user(s.state, r);
            user.addProperty("coin", user.get("coin").getAsInt() + s.state.get("shareReward").getAsInt());
            JsonObject o = new JsonObject();
            o.addProperty("coinAmount", user.get("coin").getAsString());
            return ok(o);
        });
        s.routes.put("order/order/giveDoll", r -> {
            JsonObject o = new JsonObject();
            o.addProperty("receiveUrl", "http://" + r.host + "/h5/receive.html?catchDolls=" + r.q("catchDolls"));
            return ok(o);
        });
    }
}
