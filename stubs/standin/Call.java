/*
 * Part of the stand-in server (see StandInServer): one request's command and parameters, with the
 * signed-in user checked against the tokens the server issued.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.Map;

public class Call {

    /** Thrown when a command needs a user and the userid/token pair is not one the server issued. */
    static class TokenExpired extends RuntimeException {
    }

    public final String command;
    public final Map<String, String> params;
    private final StandInServer server;

    Call(StandInServer server, String command, Map<String, String> params) {
        this.server = server;
        this.command = command;
        this.params = params;
    }

    public String str(String key) {
        return params.get(key);
    }

    public String str(String key, String def) {
        String v = params.get(key);
        return v == null ? def : v;
    }

    public long lng(String key) {
        String v = params.get(key);
        return v == null || v.isEmpty() ? 0 : (long) Double.parseDouble(v);
    }

    public int integer(String key, int def) {
        String v = params.get(key);
        return v == null || v.isEmpty() ? def : (int) Double.parseDouble(v);
    }

    /** The signed-in user: userid and token must match a login this server answered. */
    public JsonObject user() {
        JsonObject user = server.state.find("users", "userid", lng("userid"));
        String token = str("token");
        if (user == null || token == null || !user.has("token") || !token.equals(user.get("token").getAsString())) {
            throw new TokenExpired();
        }
        return user;
    }

    /** The page that nowpage (from 1) and onepagecount (default 20) ask for. */
    public JsonArray page(JsonArray all) {
        int size = integer("onepagecount", 20);
        int from = (integer("nowpage", 1) - 1) * size;
        JsonArray page = new JsonArray();
        for (int i = Math.max(from, 0); i < all.size() && i < from + size; i++) {
            page.add(all.get(i));
        }
        return page;
    }
}
