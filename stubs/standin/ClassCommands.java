/*
 * Part of the stand-in server (see StandInServer): the teacher's classes and schools, the students of a class,
 * homework (class scenes) and how far the students got with it, record comments and praise, the class chat and
 * announcements, the rank lists, and the word statistics.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

class ClassCommands {

    /** The region of each rank range (0 class, 1 school, 2 city, 3 province, 4 country) as a key of a class row. */
    private static final String[] REGION_KEYS = {"classid", "schoolid", "city", "province", null};

    static void register(StandInServer server) {
        State state = server.state;

        // classes

        server.on("tgetClassListByTeacherid", call -> {
            JsonArray rows = new JsonArray();
            for (JsonObject c : state.where("classes", "teacherid", text(call.user(), "userid"))) {
                rows.add(classRow(state, c));
            }
            return Reply.ok().put("classitems", rows);
        });

        server.on("tcreateClass", call -> {
            JsonObject user = call.user();
            JsonObject c = new JsonObject();
            String classid = String.valueOf(state.nextId());
            c.addProperty("classid", classid);
            c.addProperty("classno", String.format("%06d-%s", call.lng("schoolid"), classid));
            c.addProperty("content", "");
            c.add("teacherid", user.get("userid"));
            if (!setClass(state, call, c)) return Reply.fail("学校不存在");
            state.list("classes").add(c);
            return Reply.ok();
        });

        server.on("tmodifyClass", call -> {
            JsonObject c = ownClass(state, call.user(), call.str("classid"));
            if (c == null) return Reply.fail("班级不存在");
            if (!setClass(state, call, c)) return Reply.fail("学校不存在");
            return Reply.ok();
        });

        // only a class without students can go
        server.on("tremoveClass", call -> {
            JsonObject c = ownClass(state, call.user(), call.str("classid"));
            if (c == null) return Reply.fail("班级不存在");
            if (!students(state, call.str("classid")).isEmpty()) return Reply.fail("班级里还有学生，不能删除");
            state.list("classes").remove(c);
            for (JsonObject homework : state.where("classscenes", "classid", call.str("classid"))) {
                state.list("classscenes").remove(homework);
            }
            return Reply.ok();
        });

        server.on("tgetSchoolListByArea", call -> {
            JsonArray schools = new JsonArray();
            for (JsonObject school : state.where("schools", "district", call.str("district"))) {
                if (text(school, "city").equals(call.str("city")) && text(school, "province").equals(call.str("province"))) {
                    schools.add(school);
                }
            }
            return Reply.ok().put("schools", schools);
        });

        // students of the session's class

        server.on("tgetClassStudentList", call -> {
            call.user();
            return Reply.ok().put("students", studentRows(state, call.str("classid")));
        });

        // takes the student out of the teacher's class; answers the students left
        server.on("tremoveStudent", call -> {
            JsonObject user = call.user();
            JsonObject student = state.find("users", "userid", call.str("askid"));
            String classid = student == null ? null : text(student, "classid");
            if (student == null || ownClass(state, user, classid) == null) return Reply.fail("学生不在您的班级");
            student.addProperty("classid", "");
            student.addProperty("classno", "");
            student.addProperty("classname", "");
            return Reply.ok().put("students", studentRows(state, classid));
        });

        // homework

        server.on("tgetClassListBySceneid", call -> {
            JsonArray items = new JsonArray();
            for (JsonObject c : state.where("classes", "teacherid", text(call.user(), "userid"))) {
                JsonObject homework = homework(state, text(c, "classid"), call.str("sceneid"));
                JsonObject item = classRow(state, c);
                item.addProperty("isinclude", homework == null ? 0 : 1);
                item.addProperty("addtime", homework == null ? "" : text(homework, "addtime"));
                items.add(item);
            }
            return Reply.ok().put("items", items);
        });

        server.on("taddClassScene", call -> {
            call.user();
            if (call.str("classid") == null) return Reply.fail("请先选择班级");
            if (state.find("scenes", "sceneid", call.str("sceneid")) == null) return Reply.fail("课程不存在");
            assign(state, call.str("classid"), call.str("sceneid"));
            return Reply.ok();
        });

        server.on("tremoveClassScene", call -> {
            call.user();
            unassign(state, call.str("classid"), call.str("sceneid"));
            return Reply.ok();
        });

        // the classes the scene is now given to, and those it is taken from
        server.on("tmodifyClassscene", call -> {
            call.user();
            if (state.find("scenes", "sceneid", call.str("sceneid")) == null) return Reply.fail("课程不存在");
            for (String classid : call.str("addclassids", "").split(",")) {
                if (!classid.isEmpty()) assign(state, classid, call.str("sceneid"));
            }
            for (String classid : call.str("subclassids", "").split(",")) {
                if (!classid.isEmpty()) unassign(state, classid, call.str("sceneid"));
            }
            return Reply.ok();
        });

        // The class's homework as scenes, newest first. The classroom asks without "sort" and shows its own progress
        // (finishnum lessons of totalnum); the homework check sends "sort" and shows how many students finished
        // (finishnum students of stutotalnum).
        server.on("tgetClassSceneList", call -> {
            JsonObject user = call.user();
            String classid = call.str("classid");
            boolean check = call.str("sort") != null;
            List<JsonObject> students = students(state, classid);
            List<JsonObject> homeworks = newestFirst(state.where("classscenes", "classid", classid), "addtime");
            JsonArray scenes = new JsonArray();
            for (JsonObject homework : homeworks) {
                JsonObject scene = state.find("scenes", "sceneid", text(homework, "sceneid"));
                if (scene == null) continue;
                String sceneid = text(scene, "sceneid");
                int total = state.where("lessons", "sceneid", sceneid).size();
                JsonObject row = scene.deepCopy();
                // the app shows createtime first as the time the homework was given
                row.addProperty("addtime", text(homework, "addtime"));
                row.addProperty("createtime", text(homework, "addtime"));
                row.addProperty("isinclude", 1);
                row.addProperty("totalnum", total);
                row.addProperty("stutotalnum", students.size());
                int finished = 0;
                List<JsonObject> records = new ArrayList<>();
                for (JsonObject student : students) {
                    Map<String, JsonObject> done = finishedLessons(state, text(student, "userid"), sceneid);
                    if (total > 0 && done.size() >= total) finished++;
                    records.addAll(done.values());
                }
                row.addProperty("averagescore", average(records));
                if (check) {
                    row.addProperty("finishnum", finished);
                } else {
                    int own = finishedLessons(state, text(user, "userid"), sceneid).size();
                    row.addProperty("finishnum", own);
                    row.addProperty("finishstatus", total > 0 && own >= total ? 1 : 0);
                }
                scenes.add(row);
            }
            return Reply.ok().put("scenes", call.page(scenes));
        });

        // per student of the class: the lessons of the scene finished
        server.on("tgetSceneFinishInfo", call -> {
            call.user();
            String sceneid = call.str("sceneid");
            int total = state.where("lessons", "sceneid", sceneid).size();
            JsonArray rows = new JsonArray();
            for (JsonObject student : students(state, call.str("classid"))) {
                Map<String, JsonObject> done = finishedLessons(state, text(student, "userid"), sceneid);
                String finishtime = "";
                for (JsonObject record : done.values()) {
                    if (text(record, "finishtime").compareTo(finishtime) > 0) finishtime = text(record, "finishtime");
                }
                JsonObject row = new JsonObject();
                row.add("studentid", student.get("userid"));
                row.addProperty("studentname", name(student));
                row.addProperty("photo", text(student, "photo"));
                row.addProperty("status", total > 0 && done.size() >= total ? 1 : 0);
                row.addProperty("score", average(new ArrayList<>(done.values())));
                row.addProperty("finishtime", finishtime);
                row.addProperty("finishnum", done.size());
                row.addProperty("totalnum", total);
                rows.add(row);
            }
            return Reply.ok().put("studentlist", call.page(rows));
        });

        // one student's records of the scene
        server.on("tgetStusceneFinishInfo", call -> {
            call.user();
            JsonArray records = new JsonArray();
            for (JsonObject record : state.where("studyrecords", "userid", call.str("studentid"))) {
                if (text(record, "sceneid").equals(call.str("sceneid"))) records.add(record);
            }
            return Reply.ok().put("studyrecordmodels", records);
        });

        // comments on a study record (lessonlogid = studyrecordid) and praise

        server.on("tgetCriticList", call -> {
            call.user();
            List<JsonObject> critics = newestFirst(state.where("critics", "lessonlogid", call.str("lessonlogid")), "createtime");
            return Reply.ok().put("commentlist", call.page(array(critics)));
        });

        server.on("tsaveCritic", call -> {
            JsonObject user = call.user();
            JsonObject record = state.find("studyrecords", "studyrecordid", call.str("lessonlogid"));
            if (record == null) return Reply.fail("学习记录不存在");
            JsonObject critic = new JsonObject();
            critic.addProperty("criticid", state.nextId());
            critic.add("lessonlogid", record.get("studyrecordid"));
            critic.add("userid", user.get("userid"));
            critic.addProperty("role", role(user));
            critic.addProperty("useravatar", text(user, "photo"));
            critic.addProperty("userstar", (int) num(user, "starnum"));
            critic.addProperty("username", name(user));
            critic.addProperty("createtime", state.now());
            critic.addProperty("commentcontent", call.str("critic"));
            state.list("critics").add(critic);
            record.addProperty("commentnum", (int) num(record, "commentnum") + 1);
            return Reply.ok();
        });

        server.on("tsavePraise", call -> {
            call.user();
            JsonObject record = state.find("studyrecords", "studyrecordid", call.str("lessonlogid"));
            if (record == null) return Reply.fail("学习记录不存在");
            if (num(record, "ispraise") == 1) return Reply.fail("已经赞过了");
            record.addProperty("ispraise", 1);
            record.addProperty("zannum", (int) num(record, "zannum") + 1);
            return Reply.ok();
        });

        // class chat and announcements of the session's class, newest first

        // without begintime the newest page; with it, the page before that time (the top message the app shows)
        server.on("tgetMessageList", call -> {
            call.user();
            List<JsonObject> messages = newestFirst(state.where("messages", "classid", call.str("classid")), "createtime");
            String begintime = call.str("begintime");
            if (begintime == null) return Reply.ok().put("messages", call.page(array(messages)));
            JsonArray older = new JsonArray();
            for (JsonObject message : messages) {
                if (older.size() < call.integer("onepagecount", 20) && text(message, "createtime").compareTo(begintime) < 0) {
                    older.add(message);
                }
            }
            return Reply.ok().put("messages", older);
        });

        // the messages after begintime (the bottom message the app shows)
        server.on("tgetCurrentMessageList", call -> {
            call.user();
            JsonArray newer = new JsonArray();
            for (JsonObject message : newestFirst(state.where("messages", "classid", call.str("classid")), "createtime")) {
                if (text(message, "createtime").compareTo(call.str("begintime", "")) > 0) newer.add(message);
            }
            return Reply.ok().put("messages", newer);
        });

        server.on("tsendMessage", call -> {
            JsonObject user = call.user();
            JsonObject message = new JsonObject();
            message.addProperty("messageid", state.nextId());
            message.addProperty("classid", call.str("classid"));
            message.addProperty("type", call.integer("type", 2));
            message.addProperty("content", call.str("content"));
            message.add("userid", user.get("userid"));
            message.addProperty("name", name(user));
            message.addProperty("photo", text(user, "photo"));
            message.addProperty("role", role(user));
            message.addProperty("degreelogo", text(user, "degreelogo"));
            message.addProperty("starnum", (int) num(user, "starnum"));
            message.addProperty("createtime", state.now());
            state.list("messages").add(message);
            return Reply.ok();
        });

        server.on("tgetNoticeList", call -> {
            call.user();
            List<JsonObject> notices = newestFirst(state.where("announcements", "classid", call.str("classid")), "createtime");
            return Reply.ok().put("announcements", call.page(array(notices)));
        });

        // ranks of the students in the region of the session's class: type 0 medals, 1 finished lessons,
        // 2 days in a row, 3 score (the sum of the finished lessons' scores)
        server.on("tgetClassRankList", call -> {
            JsonObject user = call.user();
            int type = call.integer("type", 0);
            String key = REGION_KEYS[Math.min(Math.max(call.integer("range", 0), 0), REGION_KEYS.length - 1)];
            JsonObject here = state.find("classes", "classid", call.str("classid"));
            String region = key == null ? null : text(here != null ? here : user, key);
            List<JsonObject> ranks = new ArrayList<>();
            for (JsonObject student : state.where("users", "role", "student")) {
                JsonObject home = state.find("classes", "classid", text(student, "classid"));
                if (region != null && !text(home != null ? home : student, key).equals(region)) continue;
                JsonObject rank = new JsonObject();
                rank.add("userid", student.get("userid"));
                rank.addProperty("userimg", text(student, "photo"));
                rank.addProperty("username", name(student));
                rank.addProperty("starnum", (int) num(student, "starnum"));
                rank.addProperty("goldmedal", (int) num(student, "goldmedal"));
                rank.addProperty("silvermedal", (int) num(student, "silvermedal"));
                rank.addProperty("bronzemedal", (int) num(student, "bronzemedal"));
                List<JsonObject> records = finishedRecords(state, text(student, "userid"));
                rank.addProperty("finishcount", records.size());
                rank.addProperty("logincount", (int) num(student, "logincount"));
                rank.addProperty("wonderscore", sum(records));
                ranks.add(rank);
            }
            Comparator<JsonObject> order;
            if (type == 1) {
                order = Comparator.comparingDouble(r -> num(r, "finishcount"));
            } else if (type == 2) {
                order = Comparator.comparingDouble(r -> num(r, "logincount"));
            } else if (type == 3) {
                order = Comparator.comparingDouble(r -> num(r, "wonderscore"));
            } else {
                order = Comparator.<JsonObject>comparingDouble(r -> num(r, "goldmedal"))
                        .thenComparingDouble(r -> num(r, "silvermedal"))
                        .thenComparingDouble(r -> num(r, "bronzemedal"));
            }
            ranks.sort(order.reversed());
            for (int i = 0; i < ranks.size(); i++) {
                ranks.get(i).addProperty("rankid", i + 1);
            }
            JsonArray page = call.page(array(ranks));
            JsonObject r = new JsonObject();
            r.add("elements", page);
            return Reply.ok().put("ranks", page).put("r", r);
        });

        // word statistics from the prostats rows: groups by first letter, or by unit for the units of one book version
        // (booktypes: versionid, versonname, units)

        server.on("tgetProstatisticsByClassid", call -> {
            call.user();
            return wordGroups(state, call, state.where("prostats", "classid", call.str("classid")), false);
        });

        server.on("tgetProstatisticsByStudentid", call -> {
            call.user();
            return wordGroups(state, call, state.where("prostats", "userid", call.str("studentid")), false);
        });

        server.on("tgetClassProstcsByLevel", call -> {
            call.user();
            JsonObject book = state.find("booktypes", "versionid", call.str("versionid"));
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject row : state.where("prostats", "classid", call.str("classid"))) {
                if (book != null && book.getAsJsonArray("units").contains(row.get("unit"))) rows.add(row);
            }
            return wordGroups(state, call, rows, true);
        });

        server.on("tgetProstatisticsByWordkey", call -> {
            call.user();
            return words(call, state.where("prostats", "classid", call.str("classid")));
        });

        server.on("tgetProstatisticsByWordkeyAndStudentid", call -> {
            call.user();
            return words(call, state.where("prostats", "userid", call.str("studentid")));
        });
    }

    /** A class as the app reads it, with its number of students. */
    private static JsonObject classRow(State state, JsonObject c) {
        JsonObject row = c.deepCopy();
        row.addProperty("stunum", students(state, text(c, "classid")).size());
        return row;
    }

    /** The class if the teacher owns it, else null. */
    private static JsonObject ownClass(State state, JsonObject teacher, String classid) {
        JsonObject c = state.find("classes", "classid", classid);
        return c != null && text(c, "teacherid").equals(text(teacher, "userid")) ? c : null;
    }

    /** Sets the school, level and name the request gives; false if there is no such school. */
    private static boolean setClass(State state, Call call, JsonObject c) {
        JsonObject school = state.find("schools", "id", call.str("schoolid"));
        if (school == null) return false;
        c.add("schoolid", school.get("id"));
        c.add("schoolname", school.get("name"));
        c.add("province", school.get("province"));
        c.add("city", school.get("city"));
        c.add("district", school.get("district"));
        c.addProperty("classlevel", call.str("classlevel"));
        c.addProperty("classname", call.str("classname"));
        return true;
    }

    private static List<JsonObject> students(State state, String classid) {
        List<JsonObject> students = new ArrayList<>();
        for (JsonObject user : state.where("users", "classid", classid)) {
            if (text(user, "role").equals("student")) students.add(user);
        }
        return students;
    }

    private static JsonArray studentRows(State state, String classid) {
        JsonArray rows = new JsonArray();
        for (JsonObject student : students(state, classid)) {
            List<JsonObject> records = finishedRecords(state, text(student, "userid"));
            JsonObject row = new JsonObject();
            row.add("userid", student.get("userid"));
            row.addProperty("avatar", text(student, "photo"));
            row.addProperty("username", name(student));
            row.addProperty("completenum", records.size());
            row.addProperty("score", String.format(Locale.US, "%.1f", average(records)));
            rows.add(row);
        }
        return rows;
    }

    private static JsonObject homework(State state, String classid, String sceneid) {
        for (JsonObject homework : state.where("classscenes", "classid", classid)) {
            if (text(homework, "sceneid").equals(sceneid)) return homework;
        }
        return null;
    }

    private static void assign(State state, String classid, String sceneid) {
        if (homework(state, classid, sceneid) != null) return;
        JsonObject homework = new JsonObject();
        homework.addProperty("classid", classid);
        homework.addProperty("sceneid", Long.parseLong(sceneid));
        homework.addProperty("addtime", state.now());
        state.list("classscenes").add(homework);
    }

    private static void unassign(State state, String classid, String sceneid) {
        JsonObject homework = homework(state, classid, sceneid);
        if (homework != null) state.list("classscenes").remove(homework);
    }

    /** The student's finished records of the scene, one per lesson (the last one). */
    private static Map<String, JsonObject> finishedLessons(State state, String userid, String sceneid) {
        Map<String, JsonObject> done = new LinkedHashMap<>();
        for (JsonObject record : state.where("studyrecords", "userid", userid)) {
            if (text(record, "sceneid").equals(sceneid) && num(record, "finishstatus") == 1) {
                done.put(text(record, "lessonid"), record);
            }
        }
        return done;
    }

    private static List<JsonObject> finishedRecords(State state, String userid) {
        List<JsonObject> records = new ArrayList<>();
        for (JsonObject record : state.where("studyrecords", "userid", userid)) {
            if (num(record, "finishstatus") == 1) records.add(record);
        }
        return records;
    }

    private static float sum(List<JsonObject> records) {
        double sum = 0;
        for (JsonObject record : records) {
            sum += num(record, "score");
        }
        return (float) sum;
    }

    private static float average(List<JsonObject> records) {
        return records.isEmpty() ? 0 : sum(records) / records.size();
    }

    /** The word groups of the rows, each with the first onepagecount (default 12) words, and the book versions. */
    private static Reply wordGroups(State state, Call call, List<JsonObject> rows, boolean byUnit) {
        Map<String, List<JsonObject>> groups = new TreeMap<>();
        for (JsonObject row : rows) {
            String key = byUnit ? text(row, "unit") : initial(row);
            groups.computeIfAbsent(key, k -> new ArrayList<>()).add(row);
        }
        int size = call.integer("onepagecount", 12);
        JsonArray list = new JsonArray();
        for (Map.Entry<String, List<JsonObject>> e : groups.entrySet()) {
            JsonArray words = new JsonArray();
            for (JsonObject word : wordCounts(e.getValue())) {
                if (words.size() < size) words.add(word);
            }
            JsonObject group = new JsonObject();
            group.addProperty("unit", byUnit ? e.getKey() : "");
            group.addProperty("wordkey", e.getKey());
            group.add("prolist", words);
            list.add(group);
        }
        JsonArray bookTypes = state.list("booktypes");
        return Reply.ok().put("wordgrouplist", list).put("booktypes", bookTypes);
    }

    /** One page of the words of a group: wordkey is a first letter or, for a book version's groups, a unit. */
    private static Reply words(Call call, List<JsonObject> rows) {
        List<JsonObject> inGroup = new ArrayList<>();
        for (JsonObject row : rows) {
            if (initial(row).equals(call.str("wordkey")) || text(row, "unit").equals(call.str("wordkey"))) inGroup.add(row);
        }
        return Reply.ok().put("wordsgroup", call.page(array(wordCounts(inGroup))));
    }

    /** The red and yellow counts of each word summed over the rows, in alphabetical order. */
    private static List<JsonObject> wordCounts(List<JsonObject> rows) {
        Map<String, JsonObject> words = new TreeMap<>();
        for (JsonObject row : rows) {
            JsonObject word = words.computeIfAbsent(text(row, "word"), w -> {
                JsonObject o = new JsonObject();
                o.addProperty("word", w);
                o.addProperty("redcount", 0);
                o.addProperty("yellowcount", 0);
                return o;
            });
            word.addProperty("redcount", (int) (num(word, "redcount") + num(row, "redcount")));
            word.addProperty("yellowcount", (int) (num(word, "yellowcount") + num(row, "yellowcount")));
        }
        return new ArrayList<>(words.values());
    }

    private static String initial(JsonObject row) {
        String word = text(row, "word").toLowerCase();
        return word.isEmpty() ? "" : word.substring(0, 1);
    }

    /** The role a comment or message shows: 2 teacher, 1 student. */
    private static int role(JsonObject user) {
        return text(user, "role").equals("teacher") ? 2 : 1;
    }

    /** The user's name, or the student name when the name is empty (as UserModel.getName). */
    private static String name(JsonObject user) {
        return text(user, "name").isEmpty() ? text(user, "studentname") : text(user, "name");
    }

    private static List<JsonObject> newestFirst(List<JsonObject> list, String key) {
        list.sort((a, b) -> text(b, key).compareTo(text(a, key)));
        return list;
    }

    private static JsonArray array(List<JsonObject> list) {
        JsonArray array = new JsonArray();
        for (JsonObject o : list) {
            array.add(o);
        }
        return array;
    }

    private static String text(JsonObject o, String key) {
        return o == null || !o.has(key) || o.get(key).isJsonNull() ? "" : o.get(key).getAsString();
    }

    private static double num(JsonObject o, String key) {
        String v = text(o, key);
        return v.isEmpty() ? 0 : Double.parseDouble(v);
    }
}
