// Stand-in for the school's server: the paths of student_api_interface (student home, works,
// leave, transport, exams, admit-card setting, fees, feedback, chat with teachers).
package schoolserver;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import static schoolserver.Helpers.db;
import static schoolserver.Helpers.fail;
import static schoolserver.Helpers.list;
import static schoolserver.Helpers.nest;
import static schoolserver.Helpers.ok;
import static schoolserver.Helpers.s;

final class StudentRoutes {
    private StudentRoutes() {
    }

    static void register() {
        SchoolServer.api("student_get_all_data.php", q -> withStudent(q, st -> allData(q, st)));
        SchoolServer.api("student_send_feedback.php", q -> withStudent(q, st -> saveFeedback(q, s(st, "id"), q.get("emp_id"))));
        SchoolServer.api("student_work_list.php", q -> withStudent(q, st -> works(q, st)));
        SchoolServer.api("student_leave_list.php", q -> withStudent(q, st ->
                list(leaveRows(db().sel("student_leaves", "stu_id", s(st, "id"), "session", q.get("session"))))));
        SchoolServer.api("emp_get_student_leave_request.php", StudentRoutes::classLeaves);
        SchoolServer.api("student_transport.php", q -> withStudent(q, StudentRoutes::transportAnswer));
        SchoolServer.api("student_exam_list.php", q -> withStudent(q, st -> list(exams(st, q.get("session")))));
        SchoolServer.api("check_defaulter_setting.php", q -> withStudent(q, st -> defaulter(st, q.get("session"))));
        SchoolServer.api("student_fee.php", q -> withStudent(q, st -> fees(q, st)));
        SchoolServer.api("get_student_emp_chat.php", StudentRoutes::chat);
        SchoolServer.api("send_student_emp_chat.php", StudentRoutes::sendChat);
    }

    interface StudentRoute {
        Object handle(JsonObject student) throws Exception;
    }

    static Object withStudent(Req q, StudentRoute r) throws Exception {
        JsonObject st = Helpers.student(q.get("id"));
        return st == null ? fail("Invalid student id") : r.handle(st);
    }

    // ---- home ----

    private static Object allData(Req q, JsonObject st) {
        String session = q.get("session");
        String sid = s(st, "id");
        JsonObject o = ok("Record Found", List.of(CommonRoutes.profile(st)));
        o.addProperty("success2", "TRUE");
        o.add("activity", nest(EmployeeRoutes.activities(session, "Activity")));
        o.add("news", nest(EmployeeRoutes.activities(session, "News", "Notice")));
        o.add("monthly_attendance", nest(month(st)));
        List<JsonObject> today = new ArrayList<>();
        for (JsonObject r : month(st)) {
            if (Helpers.sameDay(s(r, "date"), Helpers.today("yyyy-MM-dd"))) {
                today.add(r);
            }
        }
        o.add("daily_attendance", nest(today));
        o.add("teachers", nest(teachers(st, session)));
        List<JsonObject> questions = db().sel("feedback_questions", "session", session);
        List<String> qids = new ArrayList<>();
        for (JsonObject x : questions) {
            qids.add(s(x, "id"));
        }
        o.add("feedback", nest(questions));
        o.addProperty("question_id", String.join(",", qids));
        o.add("class_work", nest(studentWorks(st, "Classwork", session)));
        o.add("home_work", nest(studentWorks(st, "Homework", session)));
        o.add("time_table", nest(EmployeeRoutes.timetable("", s(st, "batch_id"))));
        o.add("transport", transportNest(st));
        o.add("fee", feeNest(sid, session));
        o.add("exam_list", nest(exams(st, session)));
        o.add("notification", nest(new ArrayList<>()));
        o.add("reminder", nest(new ArrayList<>()));
        o.add("update", Helpers.obj("data", Helpers.arr(new ArrayList<>()), "status", "0"));
        o.addProperty("today_thought", Helpers.setting("thought"));
        o.addProperty("syncdatetime", Helpers.now());
        o.addProperty("showSheet", "0");
        return o;
    }

    /** This month's attendance of the student {date yyyy-MM-dd, status P/A/HD} from what teachers marked. */
    private static List<JsonObject> month(JsonObject st) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject r : db().sel("student_attendance", "student_id", s(st, "id"))) {
            if (Helpers.thisMonth(s(r, "date"))) {
                String status = s(r, "attendance_status");
                rows.add(Helpers.obj("date", Helpers.fmt(s(r, "date"), "yyyy-MM-dd"),
                        "status", status.equals("1") ? "A" : status.equals("2") ? "HD" : "P", "reason", s(r, "reason")));
            }
        }
        rows.sort(java.util.Comparator.comparing(r -> s(r, "date")));
        return rows;
    }

    /** The teachers of the student's batch, one row a subject. */
    private static List<JsonObject> teachers(JsonObject st, String session) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject c : db().sel("class_list", "b_id", s(st, "batch_id"), "session", session)) {
            JsonObject e = Helpers.employee(s(c, "emp_id"));
            rows.add(Helpers.obj("id", s(e, "id"), "empid", s(e, "id"), "name", s(e, "name"), "photo", s(e, "photo"),
                    "subName", s(c, "name"), "sub_name", s(c, "name"), "subId", s(c, "subId"), "mobile", s(e, "mobile")));
        }
        return rows;
    }

    /** saves the feedback points in "data" (a JSON list of questions with point/empid/stuId). */
    static Object saveFeedback(Req q, String studentId, String empId) {
        int saved = 0;
        for (JsonObject d : Helpers.objects(q.get("data"))) {
            String question = Helpers.pick(d, "question_id", "id");
            String point = Helpers.pick(d, "point");
            String emp = empId.isEmpty() ? Helpers.pick(d, "empid", "emp_id") : empId;
            String by = Helpers.pick(d, "stuId").isEmpty() ? studentId : Helpers.pick(d, "stuId");
            if (db().one("feedback_questions", "id", question) == null || question.isEmpty()
                    || Helpers.employee(emp) == null || !List.of("1", "2", "3", "4", "5").contains(point)) {
                continue;
            }
            db().delete("feedback", "student_id", by, "emp_id", emp, "question_id", question);
            db().insert("feedback", Helpers.obj("student_id", by, "emp_id", emp, "question_id", question, "point", point,
                    "date", Helpers.today("dd-MM-yyyy"), "session", q.get("session")), "id");
            saved++;
        }
        return saved == 0 ? fail("Please select a teacher and rate the questions") : ok("Feedback submitted successfully");
    }

    // ---- works ----

    private static List<JsonObject> studentWorks(JsonObject st, String kind, String session) {
        return WorkRoutes.newestFirst(db().sel("works", "kind", kind, "b_id", s(st, "batch_id"), "session", session));
    }

    private static Object works(Req q, JsonObject st) {
        String kind = q.get("type").toLowerCase(Locale.ROOT).startsWith("class") ? "Classwork" : "Homework";
        List<JsonObject> rows = Helpers.page(studentWorks(st, kind, q.get("session")), q.get("page"));
        for (JsonObject w : rows) {
            WorkRoutes.markSeen(w, st);
        }
        return list(rows);
    }

    // ---- leave ----

    /** Student leave rows with the names both the student's and the teacher's screens read. */
    static List<JsonObject> leaveRows(List<JsonObject> leaves) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject l : leaves) {
            JsonObject st = Helpers.student(s(l, "stu_id"));
            out.add(Helpers.with(l, "id", s(l, "apId"), "from_date", s(l, "fromdate"), "to_date", s(l, "todate"),
                    "stud_name", s(st, "name"), "name", s(st, "name"),
                    "batch_name", s(db().one("batches", "batch_id", s(st, "batch_id")), "batch_name")));
        }
        out.sort(java.util.Comparator.comparing((JsonObject r) -> Helpers.num(s(r, "apId"))).reversed());
        return out;
    }

    /** emp_get_student_leave_request.php: leave requests of the students of the teacher's class-teacher batches. */
    private static Object classLeaves(Req q) {
        if (Helpers.employee(q.get("id")) == null) {
            return fail("Invalid employee id");
        }
        List<JsonObject> leaves = new ArrayList<>();
        for (JsonObject l : db().sel("student_leaves", "session", q.get("session"))) {
            JsonObject st = Helpers.student(s(l, "stu_id"));
            if (st != null && db().one("batches", "batch_id", s(st, "batch_id"), "class_teacher", q.get("id")) != null) {
                leaves.add(l);
            }
        }
        return list(leaveRows(leaves));
    }

    // ---- transport ----

    static JsonObject transportNest(JsonObject person) {
        JsonObject route = db().one("transport", "id", s(person, "transport_id"));
        return nest(route == null || s(person, "transport_id").isEmpty() ? new ArrayList<>() : List.of(route));
    }

    static Object transportAnswer(JsonObject person) {
        JsonObject t = transportNest(person);
        JsonObject o = list(new ArrayList<>());
        o.add("data", t.get("data"));
        o.addProperty("msg", t.getAsJsonArray("data").size() == 0 ? "Transport not assigned" : "Record Found");
        o.add("transport", t);
        return o;
    }

    // ---- exams ----

    /** The exams of the student's batch, each with its date sheet and the student's marks. */
    static List<JsonObject> exams(JsonObject st, String session) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject ex : db().sel("exams", "b_id", s(st, "batch_id"), "session", session)) {
            out.add(Helpers.with(ex, "date_sheet", Helpers.arr(db().sel("date_sheet", "exam_id", s(ex, "id"))),
                    "marks_list", Helpers.arr(db().sel("marks", "exam_id", s(ex, "id"), "student_id", s(st, "id")))));
        }
        return out;
    }

    private static Object defaulter(JsonObject st, String session) {
        if (!Helpers.setting("admit_card").equals("1")
                || db().sel("exams", "b_id", s(st, "batch_id"), "session", session, "admit_card", "1").isEmpty()) {
            return fail("Admit card download is not open");
        }
        double due = overdue(s(st, "id"), session);
        if (due > Helpers.num(Helpers.setting("defaulter_limit"))) {
            JsonObject o = ok("Please clear your fee due of Rs. " + Helpers.money(due) + " to download the admit card");
            o.addProperty("success", "NOT");
            return o;
        }
        return ok("Admit card available");
    }

    // ---- fees ----

    /** {total, paid, balance} of the student's fee items in the session. */
    static JsonObject feeTotal(String studentId, String session) {
        double total = 0;
        double paid = 0;
        for (JsonObject f : db().sel("fee_items", "student_id", studentId, "session", session)) {
            total += Helpers.num(s(f, "amount"));
            if (s(f, "status").equals("paid")) {
                paid += Helpers.num(s(f, "amount"));
            }
        }
        return Helpers.obj("total", Helpers.money(total), "paid", Helpers.money(paid), "balance", Helpers.money(total - paid));
    }

    /** The unpaid fee whose due date has come. */
    static double overdue(String studentId, String session) {
        double due = 0;
        for (JsonObject f : db().sel("fee_items", "student_id", studentId, "session", session)) {
            if (!s(f, "status").equals("paid") && Helpers.compareDates(s(f, "date"), Helpers.today("dd-MM-yyyy")) <= 0) {
                due += Helpers.num(s(f, "amount"));
            }
        }
        return due;
    }

    /** The voucher page of a paid item, relative to BASE_URL. */
    private static String voucherPath(JsonObject paidItem) {
        return "school/modules/fees/fee_voucher.php?school_id=" + Helpers.setting("id") + "&id=" + s(paidItem, "student_id")
                + "&v_no=" + s(paidItem, "vNo");
    }

    /** The student's fee object {data:[totals], voucher_path: comma list of the paid vouchers}. */
    private static JsonObject feeNest(String sid, String session) {
        List<JsonObject> items = db().sel("fee_items", "student_id", sid, "session", session);
        List<String> vouchers = new ArrayList<>();
        for (JsonObject f : items) {
            if (s(f, "status").equals("paid")) {
                vouchers.add(voucherPath(f));
            }
        }
        JsonObject fee = nest(items.isEmpty() ? new ArrayList<>() : List.of(feeTotal(sid, session)));
        fee.addProperty("voucher_path", String.join(",", vouchers));
        return fee;
    }

    private static Object fees(Req q, JsonObject st) {
        String sid = s(st, "id");
        String upTo = q.get("date");
        List<JsonObject> paid = new ArrayList<>();
        List<JsonObject> due = new ArrayList<>();
        for (JsonObject f : db().sel("fee_items", "student_id", sid, "session", q.get("session"))) {
            if (s(f, "status").equals("paid")) {
                paid.add(Helpers.with(f, "date", s(f, "paid_date"), "paid", s(f, "amount"), "voucher_path", voucherPath(f)));
            } else if (upTo.isEmpty() || Helpers.date(upTo) == null || Helpers.compareDates(s(f, "date"), upTo) <= 0) {
                due.add(f);
            }
        }
        JsonObject fee = feeNest(sid, q.get("session"));
        JsonObject o = list(fee.getAsJsonArray("data").size() == 0 ? new ArrayList<>() : List.of(feeTotal(sid, q.get("session"))));
        o.add("fee", fee);
        o.add("fees", nest(paid));
        o.add("fee_detail", nest(due));
        return o;
    }

    // ---- chat between a student and a teacher ----

    /** [student, employee] named by id/emp_id in either order, or null. */
    private static JsonObject[] pair(Req q) {
        JsonObject st = Helpers.student(q.get("id")) != null ? Helpers.student(q.get("id")) : Helpers.student(q.get("emp_id"));
        JsonObject e = Helpers.employee(q.get("emp_id")) != null ? Helpers.employee(q.get("emp_id")) : Helpers.employee(q.get("id"));
        return st == null || e == null ? null : new JsonObject[]{st, e};
    }

    private static boolean teacherSide(Req q) {
        return q.get("type").toLowerCase(Locale.ROOT).contains("teacher");
    }

    private static JsonObject chatRow(JsonObject c, boolean teacherSide, JsonObject[] pr) {
        boolean mine = s(c, "sender").equals(teacherSide ? "teacher" : "student");
        return Helpers.with(c, "isSender", mine ? "1" : "0", "fileFrom", "server",
                "other_emp_name", s(pr[teacherSide ? 0 : 1], "name"), "name", s(s(c, "sender").equals("teacher") ? pr[1] : pr[0], "name"),
                "empid", s(pr[1], "id"));
    }

    private static Object chat(Req q) {
        JsonObject[] pr = pair(q);
        if (pr == null) {
            return fail("Invalid student or teacher id");
        }
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject c : db().sel("chats", "student_id", s(pr[0], "id"), "emp_id", s(pr[1], "id"), "session", q.get("session"))) {
            out.add(chatRow(c, teacherSide(q), pr));
        }
        return list(out);
    }

    private static Object sendChat(Req q) {
        JsonObject[] pr = pair(q);
        if (pr == null) {
            return fail("Invalid student or teacher id");
        }
        String sender = teacherSide(q) ? "teacher" : "student";
        String type = q.get("mess_type").isEmpty() ? "0" : q.get("mess_type");
        List<String> titles = new ArrayList<>();
        if (q.files.isEmpty()) {
            if (q.get("message").isEmpty()) {
                return fail("Empty message");
            }
            titles.add(Helpers.enc(q.get("message")));
        } else {
            for (Req.Part f : q.files) {
                if (f.data.length > 0) {
                    titles.add(SchoolServer.store("chat", f));
                }
            }
        }
        List<JsonObject> out = new ArrayList<>();
        for (String t : titles) {
            JsonObject c = db().insert("chats", Helpers.obj("student_id", s(pr[0], "id"), "emp_id", s(pr[1], "id"),
                    "sender", sender, "type", type, "title", t, "c_date", Helpers.now(), "session", q.get("session")), "id");
            out.add(chatRow(c, teacherSide(q), pr));
        }
        return out.isEmpty() ? fail("No file received") : ok("Message sent", out);
    }
}
