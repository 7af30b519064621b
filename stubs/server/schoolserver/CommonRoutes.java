// Stand-in for the school's server: the paths of common_api_interface (login, OTP, sessions,
// contacts, birthdays, events, group chat).
package schoolserver;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import static schoolserver.Helpers.db;
import static schoolserver.Helpers.fail;
import static schoolserver.Helpers.list;
import static schoolserver.Helpers.ok;
import static schoolserver.Helpers.s;

final class CommonRoutes {
    private CommonRoutes() {
    }

    static void register() {
        SchoolServer.api("login_process_new.php", CommonRoutes::loginOtp);
        SchoolServer.api("send_otp.php", CommonRoutes::sendOtp);
        SchoolServer.api("get_link_user.php", CommonRoutes::linkUsers);
        SchoolServer.api("get_classteacher_class.php", CommonRoutes::classTeacherBatches);
        SchoolServer.api("send_group_message.php", CommonRoutes::sendGroupMessage);
        SchoolServer.api("get_group_chat.php", CommonRoutes::groupChat);
    }

    /** The user's own row as the app stores it after login (no password; class names for students). */
    static JsonObject profile(JsonObject u) {
        JsonObject p = u.deepCopy();
        p.remove("password");
        if (s(u, "type").equals("STUDENT")) {
            JsonObject b = db().one("batches", "batch_id", s(u, "batch_id"));
            Helpers.put(p, "batch_name", s(b, "batch_name"), "c_name", s(b, "batch_name"), "class_id", s(b, "class_id"));
        }
        return p;
    }

    private static Object loginOtp(Req q) {
        if (!Helpers.validSession(q.get("session"))) {
            return fail("Invalid session");
        }
        JsonObject u = Helpers.person(q.get("id"));
        if (u == null) {
            return fail("Invalid user id");
        }
        saveToken(q.get("id"), s(u, "type"), q.any("fb_token", "token"));
        return ok("Login Successfully", List.of(profile(u)));
    }

    private static void saveToken(String id, String type, String token) {
        if (token.isEmpty()) {
            return;
        }
        db().delete("tokens", "id", id);
        db().insert("tokens", Helpers.obj("id", id, "type", type, "token", token, "date", Helpers.now()), null);
    }

    /** Records the message instead of sending an SMS (there is no gateway). */
    private static Object sendOtp(Req q) {
        String mobile = q.get("mobile");
        if (!mobile.matches("\\d{10}")) {
            return fail("Invalid mobile number");
        }
        if (q.get("msg").isEmpty()) {
            return fail("Empty message");
        }
        db().insert("sms", Helpers.obj("mobile", mobile, "msg", q.get("msg"), "date", Helpers.now()), "id");
        return ok("OTP sent to " + mobile);
    }

    /** The users linked to a mobile: staff with that mobile, students whose parent has it. */
    private static Object linkUsers(Req q) {
        if (!Helpers.validSession(q.get("session"))) {
            return fail("Invalid session");
        }
        String mobile = q.get("mobile");
        List<JsonObject> out = new ArrayList<>();
        for (String table : new String[]{"employees", "students"}) {
            for (JsonObject u : db().rows(table)) {
                if (!mobile.isEmpty() && (mobile.equals(s(u, "mobile")) || mobile.equals(s(u, "father_mobno")))) {
                    JsonObject p = profile(u);
                    out.add(Helpers.obj("id", s(p, "id"), "name", s(p, "name"), "type", s(p, "type"),
                            "memberid", s(p, "memberid"), "photo", s(p, "photo"), "mobile", mobile));
                }
            }
        }
        return out.isEmpty() ? fail("Record not found") : ok("Record Found", out);
    }

    private static Object classTeacherBatches(Req q) {
        if (Helpers.employee(q.get("id")) == null) {
            return fail("Invalid employee id");
        }
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject b : db().sel("batches", "class_teacher", q.get("id"))) {
            out.add(Helpers.with(b, "id", s(b, "batch_id"), "name", s(b, "batch_name"), "b_id", s(b, "batch_id"),
                    "c_name", s(b, "batch_name")));
        }
        return list(out);
    }

    // ---- group chat ----

    /** The group a room id or a user type names (rooms list the user types they hold). */
    private static JsonObject room(String idOrType) {
        for (JsonObject r : db().rows("group_rooms")) {
            if (s(r, "room_id").equals(idOrType) || List.of(s(r, "types").split(",")).contains(idOrType.toUpperCase(Locale.ROOT))) {
                return r;
            }
        }
        return null;
    }

    /** Text is kept Base64 with type "2" (the group chat decodes type "2"); files keep the type sent. */
    private static Object sendGroupMessage(Req q) {
        JsonObject e = Helpers.employee(q.get("emp_id"));
        JsonObject room = room(q.get("room_id"));
        if (e == null) {
            return fail("Invalid employee id");
        }
        if (room == null || q.get("room_id").isEmpty() || !List.of(s(room, "types").split(",")).contains(s(e, "type"))) {
            return fail("Invalid group");
        }
        List<JsonObject> added = new ArrayList<>();
        if (q.files.isEmpty()) {
            if (q.get("message").isEmpty()) {
                return fail("Empty message");
            }
            added.add(addGroupMessage(q, e, s(room, "room_id"), "2", Helpers.enc(q.get("message"))));
        } else {
            for (Req.Part f : q.files) {
                if (f.data.length > 0) {
                    added.add(addGroupMessage(q, e, s(room, "room_id"), q.get("mess_type"), SchoolServer.store("chat", f)));
                }
            }
        }
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject r : added) {
            out.add(groupRow(r, q.get("emp_id")));
        }
        return out.isEmpty() ? fail("No file received") : ok("Message sent", out);
    }

    private static JsonObject addGroupMessage(Req q, JsonObject e, String room, String type, String title) {
        return db().insert("group_chat", Helpers.obj("room_id", room, "emp_id", s(e, "id"), "name", s(e, "name"),
                "photo", s(e, "photo"), "title", title, "type", type, "c_date", Helpers.now(), "session", q.get("session")), "id");
    }

    private static JsonObject groupRow(JsonObject r, String me) {
        return Helpers.with(r, "isSender", s(r, "emp_id").equals(me) ? "1" : "0", "empid", s(r, "emp_id"),
                "other_emp_name", s(r, "name"), "fileFrom", "server");
    }

    /** get_group_chat.php: the messages of the group of the user type asked, with its room_id. */
    private static Object groupChat(Req q) {
        if (Helpers.employee(q.get("emp_id")) == null) {
            return fail("Invalid employee id");
        }
        JsonObject room = room(q.get("type"));
        if (room == null || q.get("type").isEmpty()) {
            return fail("No group for this user type");
        }
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject r : db().sel("group_chat", "room_id", s(room, "room_id"), "session", q.get("session"))) {
            out.add(groupRow(r, q.get("emp_id")));
        }
        JsonObject o = list(out);
        o.addProperty("room_id", s(room, "room_id"));
        o.addProperty("name", s(room, "name"));
        return o;
    }
}
