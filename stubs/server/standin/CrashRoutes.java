/*
 * Stores crash and log reports in the state and keeps uploaded multipart files by key, so
 * log/index accepts only a fileid that PhotoServlet stored first.
 */
package standin;

import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** The crash reporter's calls: alerts (log/crash), log reports (log/index) and the upload service (upload/*). */
final class CrashRoutes {
    private static final Pattern NAME = Pattern.compile("name=\"([^\"]*)\"");

    static void register(StandInServer s) {
        s.routes.put("log/crash", r -> {
            if (isBlank(r.q("user_id")) || isBlank(r.q("reason"))) return StandInServer.fail(400, "缺少参数");
            JsonObject o = new JsonObject();
            for (String k : new String[]{"user_id", "appname", "downfrom", "version", "device_model", "os", "reason"}) o.addProperty(k, r.q(k));
            s.state.getAsJsonArray("crashReports").add(o);
            return StandInServer.ok(new JsonObject());
        });
        s.routes.put("log/index", r -> {
            JsonObject uploads = s.state.getAsJsonObject("uploads");
            String fileId = r.q("fileid");
            if (isBlank(fileId) || !uploads.has(fileId)) return StandInServer.fail(404, "文件不存在");
            JsonObject o = new JsonObject();
            for (String k : new String[]{"user_id", "app", "os", "fileid"}) o.addProperty(k, r.q(k));
            o.add("text", uploads.get(fileId));
            s.state.getAsJsonArray("logReports").add(o);
            return StandInServer.ok(new JsonObject());
        });
        // Tokens are for the Qiniu cloud, an outside host that is not stood in: none is handed out,
        // so files go to the upload service below.
        s.routes.put("upload/token", r -> StandInServer.raw(new JsonObject()));
        s.routes.put("upload/PhotoServlet", r -> {
            Map<String, String> parts = parts(r.raw);
            JsonObject o = new JsonObject();
            if (!parts.containsKey("file")) return StandInServer.raw(o);
            JsonObject uploads = s.state.getAsJsonObject("uploads");
            String key = parts.get("key");
            if (isBlank(key)) key = parts.get("space") + "/" + (uploads.size() + 1) + "." + parts.get("suffix");
            uploads.addProperty(key, parts.get("file"));
            o.addProperty("key", key);
            return StandInServer.raw(o);
        });
    }

    /** The fields of a multipart/form-data body by name. */
    private static Map<String, String> parts(String raw) {
        Map<String, String> out = new HashMap<>();
        int nl = raw.indexOf("\r\n");
        if (!raw.startsWith("--") || nl < 0) return out;
        // Splits on the boundary taken from the first line; each part's value follows its blank
        // line, less the trailing CRLF.
        for (String part : raw.split(Pattern.quote(raw.substring(0, nl)))) {
            int body = part.indexOf("\r\n\r\n");
            Matcher m = NAME.matcher(part);
            if (body < 0 || !m.find() || m.start() > body) continue;
            String v = part.substring(body + 4);
            out.put(m.group(1), v.endsWith("\r\n") ? v.substring(0, v.length() - 2) : v);
        }
        return out;
    }

    private static boolean isBlank(String v) {
        return v == null || v.trim().isEmpty();
    }
}
