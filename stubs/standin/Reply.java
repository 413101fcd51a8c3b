/*
 * Part of the stand-in server (see StandInServer): one reply envelope, {"flag":0,"msg":"ok", ...payload}.
 */
package standin;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

public class Reply {

    static final Gson GSON = new Gson();

    private final JsonObject json = new JsonObject();

    private Reply(int flag, String msg) {
        json.addProperty("flag", flag);
        json.addProperty("msg", msg);
    }

    public static Reply ok() {
        return new Reply(0, "ok");
    }

    /** A refusal whose message the app shows to the user. */
    public static Reply fail(String msg) {
        return new Reply(1, msg);
    }

    /** The token is unknown or expired: the app asks the user to log in again. */
    public static Reply expired() {
        return new Reply(2, "Please log in again");
    }

    /** Adds a payload key; the value is turned into JSON as it is (a JsonElement, a list, a number, ...). */
    public Reply put(String key, Object value) {
        json.add(key, GSON.toJsonTree(value));
        return this;
    }

    @Override
    public String toString() {
        return json.toString();
    }
}
