/*
 * Part of the stand-in server (see StandInServer): its data, seeded from the files in seed/ and changed by the
 * requests; also the SMS codes it issued, the tokens of its logins and the files it serves.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

public class State {

    private static final String[] SEEDS = {"account", "classes", "scenes", "pay"};

    final StandInServer server;
    private final JsonObject data = new JsonObject();
    private final Map<String, String> codes = new HashMap<>();
    /** Files served under /files/, by name. */
    public final Map<String, byte[]> files = new HashMap<>();
    private final Random random = new Random();
    private long nextId = 100000;

    State(StandInServer server) throws IOException {
        this.server = server;
        for (String seed : SEEDS) {
            try (InputStream in = State.class.getResourceAsStream("seed/" + seed + ".json")) {
                if (in == null) continue;
                JsonObject part = JsonParser.parseString(StandInServer.readAll(in)).getAsJsonObject();
                for (Map.Entry<String, JsonElement> e : part.entrySet()) {
                    if (e.getValue().isJsonArray()) list(e.getKey()).addAll(e.getValue().getAsJsonArray());
                    else data.add(e.getKey(), e.getValue());
                }
            }
        }
    }

    /** A named collection of the data (created empty when the seed has none). */
    public JsonArray list(String name) {
        if (!data.has(name)) data.add(name, new JsonArray());
        return data.getAsJsonArray(name);
    }

    /** A value of the seed that is not a collection. */
    public JsonElement value(String name) {
        return data.get(name);
    }

    /** The first entry of a collection whose key equals the value (compared as text). */
    public JsonObject find(String list, String key, Object value) {
        List<JsonObject> found = where(list, key, value);
        return found.isEmpty() ? null : found.get(0);
    }

    public List<JsonObject> where(String list, String key, Object value) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : list(list)) {
            JsonObject o = e.getAsJsonObject();
            if (o.has(key) && !o.get(key).isJsonNull() && o.get(key).getAsString().equals(String.valueOf(value))) {
                out.add(o);
            }
        }
        return out;
    }

    public long nextId() {
        return nextId++;
    }

    /** Server time as the app reads it, yyyyMMddHHmmss. */
    public String now() {
        return new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
    }

    /** Issues a 6-digit SMS code for the phone and prints it, as the SMS would bring it. */
    public String issueCode(String phone) {
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(phone, code);
        System.out.println("stand-in server: SMS code for " + phone + ": " + code);
        return code;
    }

    /** The code last sent to the phone, as the user reads it from the SMS. */
    public synchronized String codeFor(String phone) {
        return codes.get(phone);
    }

    /** True once for the code sent to the phone; a used or wrong code fails. */
    public boolean useCode(String phone, String code) {
        if (code == null || !code.equals(codes.get(phone))) return false;
        codes.remove(phone);
        return true;
    }

    /** Gives the user a new token, as a login does. */
    public String issueToken(JsonObject user) {
        String token = UUID.randomUUID().toString().replace("-", "");
        user.addProperty("token", token);
        return token;
    }
}
