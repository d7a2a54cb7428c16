/*
 * Sends the sensitive words as Base64 and refuses speech before the caller's mute end, in epoch
 * seconds, has passed.
 */
package standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

/** Room chat: the sensitive-word list (Base64 of the comma-separated words) and the right to speak (refused while muted). */
final class ChatRoutes {
    private ChatRoutes() {
    }

    static void register(StandInServer s) {
        JsonObject st = s.state;
        s.routes.put("sys/sensitiveWords", r -> {
            JsonObject o = new JsonObject();
            o.addProperty("text", Base64.getEncoder().encodeToString(st.get("sensitiveWords").getAsString().getBytes(StandardCharsets.UTF_8)));
            return StandInServer.ok(o);
        });
        s.routes.put("user/user/speakCondition", r -> {
            JsonElement until = st.getAsJsonObject("mutedUsers").get(PayRoutes.user(st, r).get("userId").getAsString());
            return until != null && until.getAsLong() > System.currentTimeMillis() / 1000 ? StandInServer.fail(500, "您已被禁言") : StandInServer.ok(null);
        });
    }
}
