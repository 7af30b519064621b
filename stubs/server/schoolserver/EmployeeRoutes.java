// Stand-in for the school's server: the paths of employee_api_interface (staff home, class lists,
// student attendance, leave, lessons and sub-topics, works, visitors, library, punches, pay slips).
package schoolserver;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import static schoolserver.Helpers.db;
import static schoolserver.Helpers.fail;
import static schoolserver.Helpers.list;
import static schoolserver.Helpers.nest;
import static schoolserver.Helpers.ok;
import static schoolserver.Helpers.s;

final class EmployeeRoutes {
    private EmployeeRoutes() {
    }

    static void register() {
        SchoolServer.api("employee_get_all_data.php", EmployeeRoutes::allData);
        SchoolServer.api("non_teaching_get_all_data.php", EmployeeRoutes::allData);
        SchoolServer.api("employee_open_class_list.php", q -> withEmployee(q, e ->
                list(db().sel("open_classes", "emp_id", q.get("id"), "session", q.get("session")))));
        SchoolServer.api("get_class_student_list.php", EmployeeRoutes::classStudents);
        SchoolServer.api("student_attendance.php", EmployeeRoutes::studentAttendance);
        SchoolServer.api("emp_get_leave_request.php", q -> withEmployee(q, e -> leaveAnswer(q.get("id"), q.get("session"))));
        SchoolServer.api("emp_new_leave1.php", EmployeeRoutes::leave);
        SchoolServer.api("emp_class_duefee_list.php", EmployeeRoutes::dueFeeList);
        SchoolServer.api("emp_set_lesson_planning_new.php", LessonRoutes::setLesson);
        SchoolServer.api("emp_sub_topic_new.php", LessonRoutes::addSubTopics);
        SchoolServer.api("get_lesson_planning.php", LessonRoutes::lessonPlanning);
        SchoolServer.api("emp_update_work.php", WorkRoutes::updateWork);
        SchoolServer.api("emp_add_work.php", q -> WorkRoutes.addWork(q, false));
        SchoolServer.api("emp_delete_work.php", WorkRoutes::deleteWork);
        SchoolServer.api("emp_all_class_work.php", q -> WorkRoutes.employeeWorks(q, "Classwork"));
        SchoolServer.api("emp_all_home_work.php", q -> WorkRoutes.employeeWorks(q, "Homework"));
        SchoolServer.api("emp_work_seen_list.php", WorkRoutes::seenList);
        SchoolServer.api("get_group_section.php", EmployeeRoutes::sections);
        SchoolServer.api("get_visitor.php", EmployeeRoutes::visitors);
        SchoolServer.api("employee_library.php", EmployeeRoutes::library);
        SchoolServer.api("emp_atten_appro_list.php", EmployeeRoutes::punchRecords);
        SchoolServer.api("emp_student_refer.php", EmployeeRoutes::refer);
        SchoolServer.api("emp_get_salary_list.php", q -> withEmployee(q, e ->
                list(db().sel("salary", "emp_id", q.get("id"), "session", q.get("session")))));
    }

    interface EmpRoute {
        Object handle(JsonObject employee) throws Exception;
    }

    /** Runs the route for the employee named by "id", or answers FALSE for an unknown id. */
    static Object withEmployee(Req q, EmpRoute r) throws Exception {
        JsonObject e = Helpers.employee(q.get("id"));
        return e == null ? fail("Invalid employee id") : r.handle(e);
    }

    // ---- home ----

    private static Object allData(Req q) {
        JsonObject e = Helpers.employee(q.get("id"));
        if (e == null) {
            return fail("Invalid employee id");
        }
        String id = q.get("id");
        String session = q.get("session");
        if (!q.get("fb_token").isEmpty()) {
            db().delete("tokens", "id", id);
            db().insert("tokens", Helpers.obj("id", id, "type", s(e, "type"), "token", q.get("fb_token"), "date", Helpers.now()), null);
        }
        JsonObject o = attendanceAnswer(id, true);
        o.addProperty("msg", "Record Found");
        o.add("data", Helpers.arr(List.of(CommonRoutes.profile(e))));
        o.addProperty("success2", "TRUE");
        o.add("time_table", nest(timetable(id, "")));
        o.add("class_list", nest(classList(id, session)));
        o.add("activity", nest(activities(session, "Activity")));
        o.add("news", nest(activities(session, "News", "Notice")));
        o.add("daily_attendance", nest(punchRows(s(e, "empid"), Helpers.today("dd-MM-yyyy"))));
        o.add("notification", nest(new ArrayList<>()));
        o.add("reminder", nest(new ArrayList<>()));
        o.add("update", Helpers.obj("data", Helpers.arr(new ArrayList<>()), "status", "0"));
        o.addProperty("today_thought", Helpers.setting("thought"));
        o.addProperty("remain_leave", remainLeave(id, session));
        List<JsonObject> today = punchRows(s(e, "empid"), Helpers.today("dd-MM-yyyy"));
        String first = "";
        String last = "";
        String lat = "";
        String lng = "";
        for (JsonObject p : today) {
            if (first.isEmpty() && !s(p, "in").isEmpty()) {
                first = s(p, "in");
                lat = s(p, "latitude");
                lng = s(p, "longitude");
            }
            if (!s(p, "out").isEmpty()) {
                last = s(p, "out");
            }
        }
        Helpers.put(o, "attend_status", today.isEmpty() ? "0" : "1", "first_in_time", first, "last_out_time", last,
                "in", first, "out", last, "latitude", lat, "longitude", lng);
        return o;
    }

    /** This month's attendance rows {date yyyy-MM-dd, status} with totals (all rows when not month). */
    private static JsonObject attendanceAnswer(String empId, boolean monthOnly) {
        List<JsonObject> rows = new ArrayList<>();
        int p = 0;
        int a = 0;
        int hd = 0;
        for (JsonObject r : db().sel("emp_attendance", "emp_id", empId)) {
            if (monthOnly && !Helpers.thisMonth(s(r, "date"))) {
                continue;
            }
            rows.add(Helpers.with(r, "date", Helpers.fmt(s(r, "date"), "yyyy-MM-dd")));
            switch (s(r, "status")) {
                case "P":
                    p++;
                    break;
                case "A":
                    a++;
                    break;
                case "HD":
                    hd++;
                    break;
                default:
                    break;
            }
        }
        rows.sort(Comparator.comparing(r -> s(r, "date")));
        JsonObject o = list(rows);
        o.add("monthly_attendance", nest(rows));
        Helpers.put(o, "total_present", p, "total_absent", a, "total_halfday", hd);
        return o;
    }

    static List<JsonObject> timetable(String empId, String batchId) {
        List<String> days = List.of("Monday", "Tuesday", "Wednesday", "Thursday", "Friday", "Saturday", "Sunday");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject r : db().sel("time_table", "emp_id", empId, "b_id", batchId)) {
            rows.add(Helpers.with(r, "name", Helpers.nameOf(s(r, "emp_id")), "subName", s(r, "subject"),
                    "sttime", s(r, "sTime"), "edtime", s(r, "eTime")));
        }
        rows.sort(Comparator.comparing((JsonObject r) -> days.indexOf(s(r, "day")))
                .thenComparing(r -> (int) Helpers.num(s(r, "pNo"))));
        return rows;
    }

    static List<JsonObject> classList(String empId, String session) {
        return db().sel("class_list", "emp_id", empId, "session", session);
    }

    /** Activities/news of the types, newest first; "data" holds the images for the student gallery. */
    static List<JsonObject> activities(String session, String... types) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject r : db().sel("activities", "session", session)) {
            if (!List.of(types).contains(s(r, "type"))) {
                continue;
            }
            List<JsonObject> images = new ArrayList<>();
            for (String img : (s(r, "images").isEmpty() ? s(r, "img") : s(r, "images")).split(",")) {
                if (!img.trim().isEmpty()) {
                    images.add(Helpers.obj("img", img.trim(), "title", s(r, "title")));
                }
            }
            rows.add(Helpers.with(r, "data", Helpers.arr(images)));
        }
        rows.sort(Comparator.comparing((JsonObject r) -> Helpers.fmt(s(r, "date"), "yyyy-MM-dd")).reversed());
        return rows;
    }

    // ---- students of a batch and their attendance ----

    static List<JsonObject> batchStudents(String batchId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject st : db().sel("students", "batch_id", batchId)) {
            JsonObject p = CommonRoutes.profile(st);
            p.addProperty("admno", s(st, "admissionNo"));
            out.add(p);
        }
        out.sort(Comparator.comparing(r -> (int) Helpers.num(s(r, "rollno"))));
        return out;
    }

    private static Object classStudents(Req q) {
        if (db().one("batches", "batch_id", q.get("batch_id")) == null) {
            return fail("Invalid batch id");
        }
        return list(batchStudents(q.get("batch_id")));
    }

    private static Object studentAttendance(Req q) {
        String batch = q.get("batch_id");
        if (db().one("batches", "batch_id", batch) == null) {
            return fail("Invalid batch id");
        }
        if (Helpers.date(q.get("date")) == null) {
            return fail("Invalid date");
        }
        String date = Helpers.fmt(q.get("date"), "dd-MM-yyyy");
        if (q.get("tag").toLowerCase(Locale.ROOT).contains("submit") || !q.get("data").isEmpty()) {
            return submitAttendance(q, batch, date);
        }
        boolean onlyMarked = !q.get("tag").equals("student_data");
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject st : batchStudents(batch)) {
            JsonObject rec = db().one("student_attendance", "batch_id", batch, "date", date, "student_id", s(st, "id"));
            if (rec == null && onlyMarked || Helpers.compareDates(s(st, "doa"), date) > 0) {
                continue;
            }
            out.add(Helpers.put(st, "attendance_status", rec == null ? "0" : s(rec, "attendance_status"),
                    "reason", s(rec, "reason"), "date", date,
                    "day", new java.text.SimpleDateFormat("EEEE", Locale.ENGLISH).format(Helpers.date(date))));
        }
        switch (q.get("orderby")) {
            case "0":
                out.sort(Comparator.comparing(r -> s(r, "admissionNo")));
                break;
            case "2":
                out.sort(Comparator.comparing(r -> s(r, "name").toLowerCase(Locale.ROOT)));
                break;
            default:
                break;
        }
        return list(out);
    }

    private static Object submitAttendance(Req q, String batch, String date) {
        List<JsonObject> sent = Helpers.objects(q.get("data"));
        int saved = 0;
        for (JsonObject r : sent) {
            String sid = Helpers.pick(r, "id", "student_id", "stuId");
            JsonObject st = db().one("students", "id", sid, "batch_id", batch);
            if (st == null || sid.isEmpty()) {
                continue;
            }
            String status = s(r, "attendance_status").isEmpty() ? "0" : s(r, "attendance_status");
            db().delete("student_attendance", "batch_id", batch, "date", date, "student_id", sid);
            db().insert("student_attendance", Helpers.obj("batch_id", batch, "date", date, "student_id", sid,
                    "attendance_status", status, "reason", s(r, "reason"), "session", q.get("session")), null);
            saved++;
        }
        return saved == 0 ? fail("No student attendance received") : ok("Attendance Submitted Successfully");
    }

    // ---- leave and outside duty ----

    private static String remainLeave(String empId, String session) {
        double total = 0;
        for (JsonObject t : db().rows("leave_types")) {
            total += Helpers.num(s(t, "total"));
        }
        for (JsonObject l : db().sel("leaves", "emp_id", empId, "session", session)) {
            if (!s(l, "status").equals("2")) {
                total -= Helpers.num(s(l, "noofdays"));
            }
        }
        return Helpers.money(total);
    }

    private static JsonObject leaveAnswer(String empId, String session) {
        List<JsonObject> rows = db().sel("leaves", "emp_id", empId, "session", session);
        rows.sort(Comparator.comparing((JsonObject r) -> Helpers.num(s(r, "apId"))).reversed());
        JsonObject o = list(rows);
        o.addProperty("remain_leave", remainLeave(empId, session));
        return o;
    }

    private static Object leave(Req q) {
        String tag = q.get("tag").toLowerCase(Locale.ROOT);
        if (tag.equals("delete") || tag.equals("cancel")) {
            JsonObject l = db().one("leaves", "apId", q.get("leave_id"));
            if (l == null || q.get("leave_id").isEmpty()) {
                return fail("Leave request not found");
            }
            if (!s(l, "status").equals("0")) {
                return fail("Only a pending leave can be cancelled");
            }
            db().delete("leaves", "apId", q.get("leave_id"));
            return ok("Leave cancelled");
        }
        JsonObject e = Helpers.employee(q.get("id"));
        if (e == null) {
            return fail("Invalid employee id");
        }
        if (tag.contains("type")) {
            JsonObject o = list(db().rows("leave_types"));
            o.addProperty("remain_leave", remainLeave(q.get("id"), q.get("session")));
            return o;
        }
        if (Helpers.date(q.get("from")) == null || Helpers.date(q.get("to")) == null || Helpers.compareDates(q.get("from"), q.get("to")) > 0) {
            return fail("Invalid from/to date");
        }
        JsonObject type = db().one("leave_types", "id", q.get("leave_type_id"));
        boolean half = q.get("half").equals("1") || q.get("half").equalsIgnoreCase("yes");
        JsonObject l = db().insert("leaves", Helpers.obj("emp_id", s(e, "id"), "empcode", s(e, "empid"), "name", s(e, "name"),
                "appliedOn", Helpers.today("dd-MM-yyyy"), "fromdate", Helpers.fmt(q.get("from"), "dd-MM-yyyy"),
                "todate", Helpers.fmt(q.get("to"), "dd-MM-yyyy"),
                "noofdays", half ? "0.5" : String.valueOf(Helpers.days(q.get("from"), q.get("to"))), "halfDay", half ? "1" : "0",
                "leave_type_id", q.get("leave_type_id"), "leaveTypeShow", type == null ? "Leave" : s(type, "name"),
                "reason", q.get("reason"), "status", "0", "approve_by_hod", "0", "approve_by_pric", "0",
                "session", q.get("session")), "apId");
        return ok("Leave applied successfully", List.of(l));
    }

    // ---- fee due ----

    private static Object dueFeeList(Req q) {
        if (Helpers.employee(q.get("id")) == null) {
            return fail("Invalid employee id");
        }
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject b : db().sel("batches", "class_teacher", q.get("id"))) {
            for (JsonObject st : batchStudents(s(b, "batch_id"))) {
                double due = StudentRoutes.overdue(s(st, "id"), q.get("session"));
                if (due > 0) {
                    out.add(Helpers.put(st, "dueFee", Helpers.money(due), "batch_name", s(b, "batch_name")));
                }
            }
        }
        return list(out);
    }

    // ---- sections, visitors, library ----

    private static Object sections(Req q) {
        if (q.params.containsKey("sections") || q.get("tag").toLowerCase(Locale.ROOT).contains("student")) {
            List<JsonObject> out = new ArrayList<>();
            boolean known = false;
            for (String b : q.get("sections").split(",")) {
                if (!b.trim().isEmpty() && db().one("batches", "batch_id", b.trim(), "class_id", q.get("class_id")) != null) {
                    known = true;
                    out.addAll(batchStudents(b.trim()));
                }
            }
            return known ? list(out) : fail("Select a section");
        }
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject b : db().sel("batches", "class_id", q.get("class_id"))) {
            out.add(Helpers.with(b, "id", s(b, "batch_id"), "name", s(b, "batch_name")));
        }
        return out.isEmpty() ? fail("No section found for this class") : list(out);
    }

    private static Object visitors(Req q) {
        JsonObject e = Helpers.employee(q.get("id"));
        if (e == null) {
            return fail("Invalid employee id");
        }
        if (q.get("tag").equalsIgnoreCase("update")) {
            JsonObject v = db().one("visitors", "gate_id", q.get("gate_id"));
            if (v == null || q.get("gate_id").isEmpty() || !List.of("1", "2").contains(q.get("status"))) {
                return fail("Visitor entry not found");
            }
            v.addProperty("is_approved", q.get("status"));
            v.addProperty("approved_by", s(e, "name"));
            return ok(q.get("status").equals("1") ? "Visitor approved" : "Visitor rejected", List.of(v));
        }
        boolean all = List.of("PRINCIPAL", "ADMIN").contains(s(e, "type"));
        List<JsonObject> rows = all ? db().rows("visitors") : db().sel("visitors", "emp_id", q.get("id"));
        rows = new ArrayList<>(rows);
        rows.sort(Comparator.comparing((JsonObject r) -> Helpers.num(s(r, "gate_id"))).reversed());
        return list(Helpers.page(rows, q.get("page")));
    }

    private static Object library(Req q) {
        if (Helpers.person(q.get("emp_code")) == null) {
            return fail("Invalid member");
        }
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject r : db().sel("library_issues", "person_id", q.get("emp_code"), "session", q.get("session"))) {
            boolean typeOk = q.get("user_type").isEmpty() || s(r, "user_type").equalsIgnoreCase(q.get("user_type"));
            boolean issued = !q.get("tag").equals("issue_book") || s(r, "returned").equals("0");
            if (typeOk && issued) {
                rows.add(r);
            }
        }
        return list(rows);
    }

    // ---- punches ----

    static List<JsonObject> punchRows(String memberId, String date) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject p : db().sel("punches", "member_id", memberId)) {
            if (Helpers.sameDay(s(p, "date"), date)) {
                boolean in = s(p, "kind").equals("in");
                rows.add(Helpers.with(p, "in", in ? s(p, "time") : "", "out", in ? "" : s(p, "time"),
                        "latitude", s(p, "latitude").isEmpty() ? "na" : s(p, "latitude"),
                        "longitude", s(p, "longitude").isEmpty() ? "na" : s(p, "longitude"),
                        "msg", s(p, "kind").toUpperCase(Locale.ROOT) + " " + s(p, "time")));
            }
        }
        rows.sort(Comparator.comparing(r -> Helpers.num(s(r, "id"))));
        return rows;
    }

    private static JsonObject memberEmployee(String member) {
        for (JsonObject e : db().rows("employees")) {
            if (!member.isEmpty() && (member.equals(s(e, "empid")) || member.equals(s(e, "memberid")))) {
                return e;
            }
        }
        return null;
    }

    private static Object punchRecords(Req q) {
        if (memberEmployee(q.get("member_id")) == null) {
            JsonObject o = fail("Invalid member id");
            o.addProperty("success2", "FALSE");
            o.add("data1", Helpers.arr(new ArrayList<>()));
            return o;
        }
        String date = q.get("date").isEmpty() ? Helpers.today("dd-MM-yyyy") : q.get("date");
        List<JsonObject> rows = punchRows(q.get("member_id"), date);
        JsonObject o = list(rows);
        o.addProperty("success2", "TRUE");
        o.add("data1", Helpers.arr(rows));
        return o;
    }

    // ---- referrals ----

    private static Object refer(Req q) {
        if (Helpers.employee(q.get("id")) == null) {
            return fail("Invalid employee id");
        }
        switch (q.get("tag")) {
            case "Register_list":
                return list(db().sel("referrals", "emp_id", q.get("id"), "statuss", "Admitted"));
            case "Pending_list": {
                List<JsonObject> out = new ArrayList<>();
                for (JsonObject r : db().sel("referrals", "emp_id", q.get("id"))) {
                    if (!s(r, "statuss").equals("Admitted")) {
                        out.add(r);
                    }
                }
                return list(out);
            }
            default:
                if (q.get("st_name").isEmpty() || !q.get("mobil_no").matches("\\d{10}")) {
                    return fail("Enter student name and a 10 digit mobile number");
                }
                JsonObject r = db().insert("referrals", Helpers.obj("emp_id", q.get("id"), "stud_name", q.get("st_name"),
                        "father_name", q.get("father_name"), "mobile", q.get("mobil_no"), "email", q.get("email"),
                        "dob", q.get("dob"), "course_name", q.get("class_name"), "req_date", Helpers.today("dd-MM-yyyy"),
                        "statuss", "Pending"), "id");
                return ok("Student referred successfully", List.of(r));
        }
    }
}
