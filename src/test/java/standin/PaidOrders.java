package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Function;

/** Test-only: plays the pay provider, which tells the server an order is paid, and counts calls. */
public final class PaidOrders {
    private PaidOrders() {
    }

    /** Marks the user's newest order paid, as the provider's notice would; returns its id. */
    public static String payLast(StandInServer s) {
        synchronized (s.state) {
            JsonArray orders = s.state.getAsJsonArray("orders");
            JsonObject order = orders.get(orders.size() - 1).getAsJsonObject();
            order.addProperty("paid", true);
            return order.get("orderId").getAsString();
        }
    }

    /** Counts the requests an endpoint gets from now on. */
    public static AtomicInteger count(StandInServer s, String path) {
        AtomicInteger n = new AtomicInteger();
        Function<StandInServer.Request, StandInServer.Reply> route = s.routes.get(path);
        s.routes.put(path, r -> {
            n.incrementAndGet();
            return route.apply(r);
        });
        return n;
    }
}
