/*
 * Part of the stand-in server (see StandInServer): accounts (logins by SMS code or password, registration,
 * passwords, phone), the SMS codes, user info, the version check and the feedback list.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.Base64;
import java.util.List;

class AccountCommands {

    /** The class keys a user carries (see UserModel). */
    private static final String[] CLASS_KEYS = {"classid", "classno", "schoolid", "schoolname", "province", "city", "district"};

    static void register(StandInServer server) {
        State state = server.state;

        server.on("tgetVercode", call -> sendCode(state, call));
        server.on("sendVercode", call -> sendCode(state, call));

        server.on("tlogin", call -> {
            JsonObject user = state.find("users", "phone", call.str("phone"));
            if (user == null) return Reply.fail("该手机号未注册");
            if (!state.useCode(call.str("phone"), call.str("vercode"))) return Reply.fail("验证码错误");
            return login(state, user, call);
        });
        server.on("login", call -> {
            JsonObject user = state.find("users", "phone", call.str("phone"));
            if (user == null || !passwordIs(user, call.str("password"))) return Reply.fail("手机号或密码错误");
            return login(state, user, call);
        });
        server.on("tregist", call -> {
            if (state.find("users", "phone", call.str("phone")) != null) return Reply.fail("该手机号已注册");
            if (!state.useCode(call.str("phone"), call.str("vercode"))) return Reply.fail("验证码错误");
            JsonObject user = newUser(state, "teacher", call.str("phone"));
            user.addProperty("name", call.str("name"));
            return login(state, user, call);
        });
        server.on("regist_20150126", call -> {
            if (state.find("users", "phone", call.str("phone")) != null) return Reply.fail("该手机号已注册");
            JsonObject clazz = state.find("classes", "classno", call.str("classno"));
            if (clazz == null) return Reply.fail("班级号不存在");
            JsonObject user = newUser(state, "student", call.str("phone"));
            user.addProperty("password", call.str("password"));
            user.addProperty("studentname", call.str("realname"));
            joinClass(user, clazz);
            return login(state, user, call);
        });
        server.on("synchroOne", call -> {
            // The guest's scenes become the new account's.
            JsonObject user = call.user();
            if (!user.has("sceneids")) user.add("sceneids", new JsonArray());
            JsonArray ids = user.getAsJsonArray("sceneids");
            for (String id : call.str("sceneids", "").split(",")) {
                if (id.isEmpty()) continue;
                JsonPrimitive sceneid = new JsonPrimitive(Long.parseLong(id));
                if (!ids.contains(sceneid)) ids.add(sceneid);
            }
            return Reply.ok();
        });

        server.on("getBackPwd", call -> {
            JsonObject user = state.find("users", "phone", call.str("phone"));
            if (user == null) return Reply.fail("该手机号未注册");
            if (!state.useCode(call.str("phone"), call.str("vercode"))) return Reply.fail("验证码错误");
            user.addProperty("password", call.str("password"));
            return Reply.ok().put("msg", "密码重置成功");
        });
        server.on("updateStuPassword", call -> {
            JsonObject user = call.user();
            if (!passwordIs(user, call.str("oldpassword"))) return Reply.fail("原密码错误");
            user.addProperty("password", call.str("newpassword"));
            return Reply.ok().put("token", state.issueToken(user));
        });
        server.on("tchangePhone", call -> {
            JsonObject user = call.user();
            if (state.find("users", "phone", call.str("phone")) != null) return Reply.fail("该手机号已注册");
            if (!state.useCode(call.str("phone"), call.str("vercode"))) return Reply.fail("验证码错误");
            user.addProperty("phone", call.str("phone"));
            return Reply.ok();
        });
        server.on("tmodifyTeaClientid", call -> {
            call.user().addProperty("clientid", call.str("clientid", ""));
            return Reply.ok();
        });

        StandInServer.Command info = call -> {
            JsonObject me = call.user();
            JsonObject user = call.lng("studentid") == 0 ? me : state.find("users", "userid", call.lng("studentid"));
            if (user == null) return Reply.fail("用户不存在");
            return info(user);
        };
        server.on("tgetStuInfo", info);
        server.on("tgetTeachInfo", info);
        server.on("tsetTeachInfo", call -> {
            JsonObject user = call.user();
            for (String key : new String[] {"name", "sex", "birthday", "email", "sign", "qq"}) {
                if (call.str(key) != null) user.addProperty(key, call.str(key));
            }
            if (call.str("image") != null) {
                String name = "photo_" + text(user, "userid") + "_" + state.nextId() + ".jpg";
                state.files.put(name, Base64.getMimeDecoder().decode(call.str("image")));
                user.addProperty("photo", server.fileUrl(name));
            }
            return info(user);
        });
        server.on("changeClass", call -> {
            JsonObject user = call.user();
            JsonObject clazz = state.find("classes", "classno", call.str("classno"));
            if (clazz == null) return Reply.fail("班级号不存在");
            joinClass(user, clazz);
            return info(user);
        });

        // The seed's update file is served as placeholder bytes.
        JsonObject version = state.value("versioninfo").getAsJsonObject();
        state.files.put(text(version, "file"), ("update " + text(version, "versioncode")).getBytes());
        server.on("tcheckUpdate", call -> {
            JsonObject reply = version.deepCopy();
            reply.addProperty("url", server.fileUrl(text(version, "file")));
            reply.remove("file");
            return Reply.ok().put("versioninfos", reply);
        });

        server.on("tgetCommentList", call -> {
            JsonObject user = call.user();
            List<JsonObject> mine = state.where("feedbacks", "userid", text(user, "userid"));
            JsonArray list = new JsonArray();
            for (int i = mine.size() - 1; i >= 0; i--) {
                JsonObject feedback = mine.get(i).deepCopy();
                feedback.addProperty("useravatar", text(user, "photo"));
                list.add(feedback);
            }
            return Reply.ok().put("feedbacks", call.page(list));
        });
        server.on("tsaveComment", call -> {
            JsonObject feedback = new JsonObject();
            feedback.addProperty("userid", call.user().get("userid").getAsLong());
            feedback.addProperty("comment", call.str("comment"));
            feedback.addProperty("reply", "");
            feedback.addProperty("createtime", state.now());
            state.list("feedbacks").add(feedback);
            return Reply.ok();
        });
    }

    /**
     * Issues an SMS code: type 2 (password reset) and 5 (login) need a registered phone, 3 (new phone) and
     * 6 (registration) an unregistered one.
     */
    private static Reply sendCode(State state, Call call) {
        String phone = call.str("phone");
        boolean known = state.find("users", "phone", phone) != null;
        int type = call.integer("type", 0);
        if ((type == 2 || type == 5) && !known) return Reply.fail("该手机号未注册");
        if ((type == 3 || type == 6) && known) return Reply.fail("该手机号已注册");
        state.issueCode(phone);
        return Reply.ok();
    }

    /** A login's answer: a new token and the user with it. */
    private static Reply login(State state, JsonObject user, Call call) {
        if (call.str("clientid") != null) user.addProperty("clientid", call.str("clientid"));
        user.addProperty("logincount", user.has("logincount") ? user.get("logincount").getAsInt() + 1 : 1);
        state.issueToken(user);
        return Reply.ok().put("user", view(user, true));
    }

    /** StuInfoResponse: the user, and as teacheruser too when a teacher. */
    private static Reply info(JsonObject user) {
        JsonObject view = view(user, false);
        Reply reply = Reply.ok().put("user", view);
        return "teacher".equals(text(user, "role")) ? reply.put("teacheruser", view) : reply;
    }

    /** The user as the app reads it: never the password, the token only to its own login. */
    static JsonObject view(JsonObject user, boolean withToken) {
        JsonObject view = user.deepCopy();
        view.remove("password");
        if (!withToken) view.remove("token");
        return view;
    }

    /** A new user from the seed's "newuser" defaults, with the next id. */
    private static JsonObject newUser(State state, String role, String phone) {
        JsonObject user = state.value("newuser").getAsJsonObject().deepCopy();
        user.addProperty("userid", state.nextId());
        user.addProperty("role", role);
        user.addProperty("phone", phone);
        state.list("users").add(user);
        return user;
    }

    /** Puts the user in the class: its ids, school and area, and its full name (level + name + "班"). */
    private static void joinClass(JsonObject user, JsonObject clazz) {
        for (String key : CLASS_KEYS) {
            if (clazz.has(key)) user.add(key, clazz.get(key));
        }
        user.addProperty("classname", text(clazz, "classlevel") + text(clazz, "classname") + "班");
    }

    /** A user registered by SMS code has no password until one is set. */
    private static boolean passwordIs(JsonObject user, String password) {
        return user.has("password") && user.get("password").getAsString().equals(password);
    }

    private static String text(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }
}
