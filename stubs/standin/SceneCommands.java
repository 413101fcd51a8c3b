/*
 * Part of the stand-in server (see StandInServer): the scene catalogue (home page, lists, search, scene info,
 * captions), collections, scene comments, study records and their statistics, voice records, word translations
 * and the pronunciation pack, with the files they name (videos, grammar files, covers, voices, the zip).
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

class SceneCommands {

    /** A 1x1 PNG, served for every cover image. */
    private static final byte[] PNG = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNk+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg==");

    /** Frames per second of the caption timecodes "HH:MM:SS:FF". */
    private static final String FRAMENUM = "25";

    private static final String ZIP = "pronounces.zip";

    static void register(StandInServer server) throws IOException {
        State state = server.state;
        addFiles(server);

        server.on("tgetCourseHomepage", call -> Reply.ok().put("categorygroupmodels", state.list("homepage")));
        server.on("getTestCourseHomepage", call -> Reply.ok().put("categorygroupmodels", state.list("testhomepage")));

        server.on("tgetSceneList", call -> {
            int level = call.integer("level", 0);
            int type = call.integer("type", 0);
            int sort = call.integer("sort", 0);
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject s : all(state, "scenes")) {
                if ((level == 0 || s.get("level").getAsInt() == level) && (type == 0 || s.get("type").getAsInt() == type)) {
                    found.add(s);
                }
            }
            if (sort == 1) newestFirst(found, "createtime");
            if (sort == 2) found.sort(Comparator.comparing((JsonObject s) -> s.get("hotnum").getAsInt()).reversed());
            return Reply.ok().put("scenes", call.page(scenes(state, call, viewer(call), found)));
        });

        server.on("tgetSceneListByType", call -> {
            List<JsonObject> found = new ArrayList<>();
            if (category(state, call.lng("type"), call.lng("sortid")) != null) {
                for (JsonObject s : all(state, "scenes")) {
                    for (JsonElement sortid : s.getAsJsonArray("sortids")) {
                        if (sortid.getAsLong() == call.lng("sortid")) found.add(s);
                    }
                }
            }
            return Reply.ok().put("scenes", call.page(scenes(state, call, viewer(call), found)));
        });

        server.on("tgetSearchSceneList", call -> {
            String keyword = call.str("keyword", "").trim().toLowerCase();
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject s : all(state, "scenes")) {
                if (s.get("title").getAsString().toLowerCase().contains(keyword)) found.add(s);
            }
            return Reply.ok().put("scenes", call.page(scenes(state, call, viewer(call), found)));
        });

        server.on("tgetHotwordList", call -> Reply.ok().put("hotkeywords", call.page(state.list("hotwords"))));

        // The three hottest scenes the user has not finished yet.
        server.on("getRecommendSceneList", call -> {
            JsonObject viewer = viewer(call);
            List<JsonObject> hot = all(state, "scenes");
            hot.sort(Comparator.comparing((JsonObject s) -> s.get("hotnum").getAsInt()).reversed());
            JsonArray scenes = new JsonArray();
            for (JsonObject s : hot) {
                JsonObject scene = scene(state, call, viewer, s);
                if (scenes.size() < 3 && scene.get("finishstatus").getAsInt() == 0) scenes.add(scene);
            }
            return Reply.ok().put("scenes", scenes);
        });

        StandInServer.Command sceneInfo = call -> {
            JsonObject viewer = call.command.equals("tgetClassSceneInfo") ? call.user() : viewer(call);
            JsonObject scene = state.find("scenes", "sceneid", call.lng("sceneid"));
            if (scene == null) return Reply.fail("The scene does not exist");
            JsonArray lessons = new JsonArray();
            for (JsonObject l : state.where("lessons", "sceneid", call.lng("sceneid"))) {
                JsonObject lesson = l.deepCopy();
                JsonObject record = viewer == null ? null : record(state, viewer.get("userid"), l.get("lessonid"));
                lesson.addProperty("finishstatus", record == null ? 0 : 1);
                lesson.addProperty("score", record == null ? 0 : record.get("score").getAsFloat());
                lessons.add(lesson);
            }
            return Reply.ok().put("sceneinfo", scene(state, call, viewer, scene)).put("lessonlist", lessons);
        };
        server.on("tgetSceneInfo", sceneInfo);
        server.on("tgetClassSceneInfo", sceneInfo);

        server.on("tgetSubtitleList", call -> {
            List<JsonObject> captions = state.where("captions", "lessonid", call.lng("lessonid"));
            captions.sort(Comparator.comparing((JsonObject c) -> c.get("line").getAsInt()));
            return Reply.ok().put("framenum", FRAMENUM).put("captions", captions)
                    .put("keywords", state.where("keywords", "lessonid", call.lng("lessonid")));
        });

        server.on("tgetCollectionList", call -> {
            JsonObject user = call.user();
            List<JsonObject> scenes = new ArrayList<>();
            for (JsonObject c : newestFirst(state.where("collections", "userid", text(user.get("userid"))), "createtime")) {
                JsonObject scene = state.find("scenes", "sceneid", text(c.get("sceneid")));
                if (scene != null) scenes.add(scene);
            }
            return Reply.ok().put("scenes", call.page(scenes(state, call, user, scenes)));
        });

        server.on("tsaveCollection", call -> {
            JsonObject user = call.user();
            if (state.find("scenes", "sceneid", call.lng("sceneid")) == null) return Reply.fail("The scene does not exist");
            if (collection(state, user, call.lng("sceneid")) == null) {
                JsonObject c = new JsonObject();
                c.addProperty("collectionid", state.nextId());
                c.add("userid", user.get("userid"));
                c.addProperty("sceneid", call.lng("sceneid"));
                c.addProperty("remarks", "");
                c.addProperty("createtime", state.now());
                state.list("collections").add(c);
            }
            return Reply.ok();
        });

        server.on("tremoveCollection", call -> {
            state.list("collections").remove(collection(state, call.user(), call.lng("sceneid")));
            return Reply.ok();
        });

        server.on("tsaveCollectionRemarks", call -> {
            JsonObject user = call.user();
            JsonObject c = state.find("collections", "collectionid", call.lng("collectionid"));
            if (c == null || !same(c.get("userid"), user.get("userid"))) return Reply.fail("The collection does not exist");
            c.addProperty("remarks", call.str("remarks", ""));
            return Reply.ok();
        });

        server.on("tgetScenecommentList", call -> Reply.ok().put("commentlist",
                call.page(array(newestFirst(state.where("scenecomments", "sceneid", call.lng("sceneid")), "createtime")))));

        server.on("tsaveSceneComment", call -> {
            JsonObject user = call.user();
            if (state.find("scenes", "sceneid", call.lng("sceneid")) == null) return Reply.fail("The scene does not exist");
            JsonObject c = new JsonObject();
            c.addProperty("commentid", state.nextId());
            c.addProperty("sceneid", call.lng("sceneid"));
            c.add("userid", user.get("userid"));
            c.addProperty("createtime", state.now());
            c.addProperty("commentcontent", call.str("comment", ""));
            author(c, user);
            state.list("scenecomments").add(c);
            return Reply.ok();
        });

        server.on("tgetLessonRecordList", call -> {
            call.user();
            return Reply.ok().put("studyrecords",
                    call.page(array(newestFirst(state.where("studyrecords", "userid", call.lng("studentid")), "finishtime"))));
        });

        // type 2: the homework of the student's class, 1: scenes the student chose, 0: all.
        server.on("tgetStusceneRecordList", call -> {
            call.user();
            long studentid = call.lng("studentid");
            int type = call.integer("type", 2);
            JsonObject student = state.find("users", "userid", studentid);
            List<String> homework = new ArrayList<>();
            if (student != null && student.has("classid")) {
                for (JsonObject cs : state.where("classscenes", "classid", student.get("classid").getAsString())) {
                    homework.add(cs.get("sceneid").getAsString());
                }
            }
            List<JsonObject> records = newestFirst(state.where("studyrecords", "userid", studentid), "finishtime");
            List<String> sceneids = new ArrayList<>();
            for (JsonObject r : records) {
                if (!sceneids.contains(r.get("sceneid").getAsString())) sceneids.add(r.get("sceneid").getAsString());
            }
            for (String id : homework) {
                if (!sceneids.contains(id)) sceneids.add(id);
            }
            JsonArray list = new JsonArray();
            for (String id : sceneids) {
                JsonObject scene = state.find("scenes", "sceneid", id);
                if (scene == null || type == 2 && !homework.contains(id) || type == 1 && homework.contains(id)) continue;
                JsonArray lessons = new JsonArray();
                float total = 0;
                for (JsonObject r : records) {
                    if (r.get("sceneid").getAsString().equals(id)) {
                        lessons.add(r);
                        total += r.get("score").getAsFloat();
                    }
                }
                int lessonCount = state.where("lessons", "sceneid", id).size();
                JsonObject o = new JsonObject();
                o.add("sceneid", scene.get("sceneid"));
                o.add("coverpath", scene.get("coverpath"));
                o.add("scenetitle", scene.get("title"));
                o.add("scenedescription", scene.get("content"));
                o.addProperty("finishnum", lessons.size());
                o.addProperty("scenetotal", lessonCount);
                o.addProperty("finishstatus", lessonCount > 0 && lessons.size() == lessonCount ? 1 : 0);
                o.addProperty("scenemedal", lessonCount > 0 && lessons.size() == lessonCount ? medal(total / lessonCount) : 0);
                o.add("lessonlist", lessons);
                list.add(o);
            }
            return Reply.ok().put("studyscenerecordmodels", call.page(list));
        });

        // Daily sign-in: index counts the days signed in a row (today included), from 1 up to the number of rewards.
        server.on("getLogincount", call -> {
            JsonObject user = call.user();
            JsonArray days = state.value("logindays").getAsJsonArray();
            String today = state.now().substring(0, 8);
            Calendar c = Calendar.getInstance();
            c.add(Calendar.DATE, -1);
            String yesterday = new SimpleDateFormat("yyyyMMdd").format(c.getTime());
            JsonObject login = state.find("logincounts", "userid", user.get("userid").getAsString());
            if (login == null) {
                login = new JsonObject();
                login.add("userid", user.get("userid"));
                login.addProperty("daytime", "");
                login.addProperty("index", 0);
                state.list("logincounts").add(login);
            }
            String last = login.get("daytime").getAsString();
            if (!last.equals(today)) {
                int index = last.equals(yesterday) ? login.get("index").getAsInt() % days.size() + 1 : 1;
                login.addProperty("index", index);
                login.addProperty("daytime", today);
            }
            return Reply.ok().put("days", days).put("index", login.get("index")).put("daytime", today);
        });

        server.on("tgetStuvoiceList", call -> {
            call.user();
            List<JsonObject> voices = new ArrayList<>();
            for (JsonObject v : state.where("voicerecords", "userid", call.lng("askid"))) {
                if (v.get("sceneid").getAsLong() == call.lng("sceneid") && v.get("lessonid").getAsLong() == call.lng("lessonid")) {
                    voices.add(v);
                }
            }
            return Reply.ok().put("voicerecords", newestFirst(voices, "createtime"));
        });

        server.on("savePkRecord", call -> {
            JsonObject pk = new JsonObject();
            pk.add("userid", call.user().get("userid"));
            pk.addProperty("lessonlogid", call.lng("lessonlogid"));
            pk.addProperty("result", call.integer("result", 0));
            pk.addProperty("createtime", state.now());
            state.list("pkrecords").add(pk);
            return Reply.ok();
        });

        // The lesson's score; a record keeps its best score and the time of the last finish.
        server.on("setStuScore", call -> {
            JsonObject user = call.user();
            String lock = "c" + user.get("userid").getAsString() + "h" + call.str("sceneid") + "i" + call.str("lessonid")
                    + "n" + call.str("score") + "a";
            if (!md5(lock).equals(call.str("lock"))) return Reply.fail("The score does not match its lock");
            JsonObject lesson = state.find("lessons", "lessonid", call.lng("lessonid"));
            if (lesson == null) return Reply.fail("The lesson does not exist");
            float score = Float.parseFloat(call.str("score"));
            JsonObject r = record(state, user.get("userid"), lesson.get("lessonid"));
            if (r == null) {
                r = new JsonObject();
                r.addProperty("studyrecordid", state.nextId());
                r.add("userid", user.get("userid"));
                r.add("lessonid", lesson.get("lessonid"));
                r.addProperty("score", score);
                r.addProperty("zannum", 0);
                r.addProperty("commentnum", 0);
                state.list("studyrecords").add(r);
            } else if (r.get("score").getAsFloat() < score) {
                r.addProperty("score", score);
            }
            r.addProperty("category", call.integer("category", 0));
            r.addProperty("classid", call.str("classid", user.has("classid") ? user.get("classid").getAsString() : ""));
            r.addProperty("finishtime", state.now());
            completeRecord(state, r);
            return Reply.ok();
        });

        // prolist: "word,red,yellow,green,lastColor;..." counted since the last upload, added to the user's totals.
        server.on("saveProStatistics", call -> {
            JsonObject user = call.user();
            String classid = call.str("classid", user.has("classid") ? user.get("classid").getAsString() : "");
            for (String item : call.str("prolist", "").split(";")) {
                String[] f = item.split(",");
                if (f.length < 5) continue;
                JsonObject stat = null;
                for (JsonObject p : state.where("prostats", "userid", user.get("userid").getAsString())) {
                    if (p.get("word").getAsString().equals(f[0])) stat = p;
                }
                if (stat == null) {
                    stat = new JsonObject();
                    stat.add("userid", user.get("userid"));
                    stat.addProperty("word", f[0]);
                    stat.addProperty("redcount", 0);
                    stat.addProperty("yellowcount", 0);
                    stat.addProperty("greencount", 0);
                    JsonObject word = word(state, f[0]);
                    if (word != null && word.has("unit")) stat.add("unit", word.get("unit"));
                    state.list("prostats").add(stat);
                }
                stat.addProperty("classid", classid);
                stat.addProperty("redcount", stat.get("redcount").getAsInt() + Integer.parseInt(f[1].trim()));
                stat.addProperty("yellowcount", stat.get("yellowcount").getAsInt() + Integer.parseInt(f[2].trim()));
                stat.addProperty("greencount", stat.get("greencount").getAsInt() + Integer.parseInt(f[3].trim()));
                stat.addProperty("lastcolor", Integer.parseInt(f[4].trim()));
            }
            return Reply.ok();
        });

        // The recording of one caption line; a newer one of the same line replaces it.
        server.on("saveStuVoice", call -> {
            JsonObject user = call.user();
            String caption = spokenWords(call.str("subtitle", ""));
            for (JsonObject v : state.where("voicerecords", "userid", user.get("userid").getAsString())) {
                if (v.get("lessonid").getAsLong() == call.lng("lessonid") && v.get("caption").getAsString().equals(caption)) {
                    state.list("voicerecords").remove(v);
                }
            }
            String name = "voice_" + state.nextId() + ".amr";
            JsonObject v = new JsonObject();
            v.add("userid", user.get("userid"));
            v.addProperty("sceneid", call.lng("sceneid"));
            v.addProperty("lessonid", call.lng("lessonid"));
            v.addProperty("caption", caption);
            v.addProperty("score", Float.parseFloat(call.str("score", "0")));
            v.addProperty("url", file(server, name, Base64.getMimeDecoder().decode(call.str("voice", ""))));
            v.addProperty("createtime", state.now());
            state.list("voicerecords").add(v);
            return Reply.ok();
        });

        // info is the word as asked, which the app's word table looks up by.
        server.on("getWordsTranslation", call -> {
            JsonArray infos = new JsonArray();
            for (String w : call.str("words", "").split(",")) {
                JsonObject word = word(state, w.trim());
                if (w.trim().isEmpty() || word == null) continue;
                JsonObject info = new JsonObject();
                info.add("key", word.get("key"));
                info.add("volume", word.get("volume"));
                info.add("ch", word.get("ch"));
                info.addProperty("info", w.trim());
                info.add("extra", word.get("extra"));
                infos.add(info);
            }
            return Reply.ok().put("wordinfos", infos);
        });

        server.on("getLastPronunce", call -> {
            JsonObject info = new JsonObject();
            info.add("version", state.value("pronounce").getAsJsonObject().get("version"));
            info.addProperty("size", state.files.get(ZIP).length);
            info.addProperty("url", server.fileUrl(ZIP));
            return Reply.ok().put("pronounceinfo", info);
        });
    }

    /**
     * Registers the files the seed names and puts their addresses in its place: covers, lesson videos and
     * extensive reading videos (placeholder bytes of the given size), grammar files, voice files and the
     * pronunciation zip. Study records and comments are completed from the scenes, lessons and users.
     */
    private static void addFiles(StandInServer server) throws IOException {
        State state = server.state;
        for (String page : new String[]{"homepage", "testhomepage"}) {
            for (JsonObject group : all(state, page)) {
                for (JsonElement c : group.getAsJsonArray("list")) {
                    cover(server, c.getAsJsonObject());
                }
            }
        }
        for (JsonObject s : all(state, "scenes")) {
            cover(server, s);
            if (s.has("exreadurl")) {
                s.addProperty("exreadurl", file(server, s.get("exreadurl").getAsString(), video(s.get("exreadsize").getAsInt())));
            }
        }
        for (JsonObject l : all(state, "lessons")) {
            cover(server, l);
            l.addProperty("videourl", file(server, l.get("videourl").getAsString(), video(l.get("videosize").getAsInt())));
        }
        for (JsonObject c : all(state, "captions")) {
            String name = "gram_" + c.get("lessonid").getAsString() + "_" + c.get("line").getAsString() + ".txt";
            String grammar = "#JSGF V1.0;\ngrammar line;\npublic <line> = " + c.get("content").getAsString().toLowerCase()
                    .replaceAll("[^a-z' -]", "").trim().replaceAll(" +", " ") + " ;\n";
            c.addProperty("gramurl", file(server, name, grammar.getBytes(StandardCharsets.UTF_8)));
        }
        for (JsonObject v : all(state, "voicerecords")) {
            v.addProperty("caption", spokenWords(v.get("caption").getAsString()));
            v.addProperty("url", file(server, v.get("url").getAsString(), amr()));
        }
        for (JsonObject r : all(state, "studyrecords")) {
            JsonObject student = state.find("users", "userid", text(r.get("userid")));
            if (student != null && student.has("classid")) r.add("classid", student.get("classid"));
            r.addProperty("category", 0);
            completeRecord(state, r);
        }
        for (JsonObject c : all(state, "scenecomments")) {
            JsonObject user = state.find("users", "userid", text(c.get("userid")));
            if (user != null) author(c, user);
        }

        // info.txt: a header line, then category|key|realVideo|dissectVideo|w1,w2|info; the app shows a
        // category and a sound by their pictures, so those two columns name pictures in the zip.
        ByteArrayOutputStream zip = new ByteArrayOutputStream();
        try (ZipOutputStream out = new ZipOutputStream(zip)) {
            StringBuilder info = new StringBuilder("category|key|realVideo|dissectVideo|words|info\n");
            int size = state.value("pronounce").getAsJsonObject().get("videosize").getAsInt();
            List<String> categories = new ArrayList<>();
            for (JsonObject p : all(state, "pronounces")) {
                if (!categories.contains(p.get("category").getAsString())) {
                    categories.add(p.get("category").getAsString());
                    zipEntry(out, "category_" + categories.size() + ".png", PNG);
                }
                // a sound's picture is named after its symbol, which the app writes over the plain picture
                String key = p.get("key").getAsString().replace("/", "") + ".png";
                zipEntry(out, key, PNG);
                info.append("category_").append(categories.indexOf(p.get("category").getAsString()) + 1).append(".png|").append(key).append('|')
                        .append(p.get("real").getAsString()).append('|').append(p.get("dissect").getAsString()).append('|')
                        .append(p.get("words").getAsString()).append('|').append(p.get("info").getAsString()).append('\n');
                zipEntry(out, p.get("real").getAsString(), video(size));
                zipEntry(out, p.get("dissect").getAsString(), video(size));
            }
            zipEntry(out, "info.txt", info.toString().getBytes(StandardCharsets.UTF_8));
            zipEntry(out, "cover_real.png", PNG);
            zipEntry(out, "cover_dissect.png", PNG);
        }
        state.files.put(ZIP, zip.toByteArray());
    }

    private static void zipEntry(ZipOutputStream out, String name, byte[] body) throws IOException {
        out.putNextEntry(new ZipEntry(name));
        out.write(body);
        out.closeEntry();
    }

    /** Serves the body under the name and gives its address. */
    private static String file(StandInServer server, String name, byte[] body) {
        server.state.files.put(name, body);
        return server.fileUrl(name);
    }

    private static void cover(StandInServer server, JsonObject o) {
        o.addProperty("coverpath", file(server, o.get("coverpath").getAsString(), PNG));
    }

    /** Placeholder video bytes of the given length. */
    private static byte[] video(int size) {
        byte[] body = new byte[size];
        for (int i = 0; i < size; i++) body[i] = (byte) (i % 251);
        return body;
    }

    /** A short AMR file: the header and silent frames. */
    private static byte[] amr() {
        byte[] header = "#!AMR\n".getBytes(StandardCharsets.US_ASCII);
        byte[] body = new byte[header.length + 50];
        System.arraycopy(header, 0, body, 0, header.length);
        for (int i = header.length; i < body.length; i++) body[i] = 0x7c;
        return body;
    }

    /**
     * The caption as the app compares it with a voice record: the words made only of letters, "'" and "-",
     * lower-cased and joined by single spaces ("Good morning, Tom." gives "good tom").
     */
    private static String spokenWords(String caption) {
        StringBuilder sb = new StringBuilder();
        for (String word : caption.split(" ")) {
            if (!word.isEmpty() && word.matches("[a-zA-Z'-]*")) {
                if (sb.length() > 0) sb.append(' ');
                sb.append(word.toLowerCase());
            }
        }
        return sb.toString();
    }

    /** Fills a study record's lesson and scene fields. */
    private static void completeRecord(State state, JsonObject r) {
        JsonObject lesson = state.find("lessons", "lessonid", text(r.get("lessonid")));
        JsonObject scene = state.find("scenes", "sceneid", text(lesson.get("sceneid")));
        r.add("sceneid", scene.get("sceneid"));
        r.add("title", lesson.get("title"));
        r.add("scenetitle", scene.get("title"));
        r.add("coverpath", lesson.get("coverpath"));
        r.add("duration", lesson.get("duration"));
        r.addProperty("finishstatus", 1);
        r.addProperty("deletestatus", 0);
        if (!r.has("ispraise")) r.addProperty("ispraise", 0);
    }

    /** The comment's author fields, from the user. */
    private static void author(JsonObject c, JsonObject user) {
        String name = user.has("name") ? user.get("name").getAsString() : "";
        if (name.isEmpty() && user.has("studentname")) name = user.get("studentname").getAsString();
        c.addProperty("role", user.has("role") && user.get("role").getAsString().equals("teacher") ? 2 : 1);
        c.addProperty("username", name);
        c.addProperty("useravatar", user.has("photo") ? user.get("photo").getAsString() : "");
        c.addProperty("userstar", user.has("starnum") ? user.get("starnum").getAsInt() : 0);
    }

    /** The signed-in user when the request carries a token, else null (a guest). */
    private static JsonObject viewer(Call call) {
        return call.str("token") == null ? null : call.user();
    }

    /**
     * A scene as a list shows it to the viewer: its lesson count, the viewer's progress, medal and collection,
     * and whether the request's class has it as homework.
     */
    private static JsonObject scene(State state, Call call, JsonObject viewer, JsonObject s) {
        JsonObject scene = s.deepCopy();
        // the app shows "createtime" as the time the scene was given as homework, which "addtime" carries here
        scene.remove("createtime");
        List<JsonObject> lessons = state.where("lessons", "sceneid", text(s.get("sceneid")));
        int finished = 0;
        float total = 0;
        if (viewer != null) {
            for (JsonObject l : lessons) {
                JsonObject r = record(state, viewer.get("userid"), l.get("lessonid"));
                if (r != null) {
                    finished++;
                    total += r.get("score").getAsFloat();
                }
            }
            JsonObject c = collection(state, viewer, s.get("sceneid"));
            scene.addProperty("iscollection", c == null ? 0 : 1);
            scene.addProperty("collectionid", c == null ? 0 : c.get("collectionid").getAsLong());
            scene.addProperty("remarks", c == null ? "" : c.get("remarks").getAsString());
        }
        boolean done = !lessons.isEmpty() && finished == lessons.size();
        scene.addProperty("totalnum", lessons.size());
        scene.addProperty("finishnum", finished);
        scene.addProperty("finishstatus", done ? 1 : 0);
        scene.addProperty("medal", done ? medal(total / lessons.size()) : 0);
        scene.addProperty("isinclude", 0);
        scene.addProperty("addtime", "");
        for (JsonObject cs : state.where("classscenes", "sceneid", text(s.get("sceneid")))) {
            if (cs.get("classid").getAsString().equals(call.str("classid"))) {
                scene.addProperty("isinclude", 1);
                scene.add("addtime", cs.get("addtime"));
            } else if (call.str("classid") == null && viewer != null) {
                // without a class: whether any class of the teacher has it
                JsonObject c = state.find("classes", "classid", cs.get("classid").getAsString());
                if (c != null && same(c.get("teacherid"), viewer.get("userid"))) scene.addProperty("isinclude", 1);
            }
        }
        return scene;
    }

    private static JsonArray scenes(State state, Call call, JsonObject viewer, List<JsonObject> found) {
        JsonArray scenes = new JsonArray();
        for (JsonObject s : found) scenes.add(scene(state, call, viewer, s));
        return scenes;
    }

    /** The medal of a finished scene by its average score, as the app gives it: 1 gold ... 4 none. */
    private static int medal(float average) {
        return average >= 8.5f ? 1 : average >= 7.5f ? 2 : average >= 6.5f ? 3 : 4;
    }

    private static JsonObject record(State state, Object userid, Object lessonid) {
        for (JsonObject r : state.where("studyrecords", "userid", text(userid))) {
            if (same(r.get("lessonid"), lessonid)) return r;
        }
        return null;
    }

    private static JsonObject collection(State state, JsonObject user, Object sceneid) {
        for (JsonObject c : state.where("collections", "userid", text(user.get("userid")))) {
            if (same(c.get("sceneid"), sceneid)) return c;
        }
        return null;
    }

    /** The category of the home page group of that type, or null. */
    private static JsonObject category(State state, long type, long sortid) {
        for (String page : new String[]{"homepage", "testhomepage"}) {
            for (JsonObject group : state.where(page, "type", type)) {
                for (JsonElement c : group.getAsJsonArray("list")) {
                    if (c.getAsJsonObject().get("sortid").getAsLong() == sortid) return c.getAsJsonObject();
                }
            }
        }
        return null;
    }

    private static JsonObject word(State state, String w) {
        for (JsonObject word : all(state, "words")) {
            if (word.get("key").getAsString().equalsIgnoreCase(w)) return word;
        }
        return null;
    }

    private static List<JsonObject> all(State state, String list) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : state.list(list)) out.add(e.getAsJsonObject());
        return out;
    }

    private static JsonArray array(List<JsonObject> list) {
        JsonArray out = new JsonArray();
        for (JsonObject o : list) out.add(o);
        return out;
    }

    /** Sorts by the time key, newest first; of equal times the later added comes first. */
    private static List<JsonObject> newestFirst(List<JsonObject> list, String key) {
        Collections.reverse(list);
        list.sort(Comparator.comparing((JsonObject o) -> o.get(key).getAsString()).reversed());
        return list;
    }

    private static String text(Object value) {
        return value instanceof JsonElement ? ((JsonElement) value).getAsString() : String.valueOf(value);
    }

    private static boolean same(JsonElement a, Object b) {
        return a != null && a.getAsString().equals(text(b));
    }

    /** Lower-case hex MD5 of the UTF-8 text. */
    private static String md5(String text) throws Exception {
        StringBuilder sb = new StringBuilder();
        for (byte b : java.security.MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
            sb.append(String.format("%02x", b));
        }
        return sb.toString();
    }
}
