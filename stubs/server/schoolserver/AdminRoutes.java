// Stand-in for the school's server: the paths of admin_api_interface (admit cards, leave details
// and approvals, outside duty) and admin_leave_action.php.
package schoolserver;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

import static schoolserver.Helpers.db;
import static schoolserver.Helpers.fail;
import static schoolserver.Helpers.list;
import static schoolserver.Helpers.ok;
import static schoolserver.Helpers.s;

final class AdminRoutes {
    private AdminRoutes() {
    }

    static void register() {
        SchoolServer.api("get_admit_card.php", AdminRoutes::admitCards);
        SchoolServer.api("admin_leave_details.php", AdminRoutes::leaveDetails);
        SchoolServer.api("admin_outside_duty.php", AdminRoutes::outsideDuty);
    }

    private static boolean isAdmin(String id) {
        return List.of("PRINCIPAL", "ADMIN").contains(s(Helpers.employee(id), "type"));
    }

    private static Object admitCards(Req q) {
        JsonObject st = Helpers.student(q.get("id"));
        if (st == null) {
            return fail("Invalid student id");
        }
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject ex : db().sel("exams", "b_id", s(st, "batch_id"), "session", q.get("session"), "admit_card", "1")) {
            out.add(Helpers.obj("id", s(ex, "id"), "name", s(ex, "name"), "link", q.base + "school/modules/exam/admit_card.php?exam_id="
                    + s(ex, "id") + "&id=" + s(st, "id") + "&school_id=" + Helpers.setting("id")));
        }
        return list(out);
    }

    /** A leave row with the names the admin screens show. */
    static JsonObject leaveRow(JsonObject l) {
        JsonObject e = Helpers.employee(s(l, "emp_id"));
        return Helpers.with(l, "id", s(l, "apId"), "name", s(e, "name"), "designation", s(e, "designation"),
                "photo", s(e, "photo"), "from_date", s(l, "fromdate"), "to_date", s(l, "todate"));
    }

    /** admin_leave_details.php: all staff leave requests (after applying ap_id/status if given). */
    private static Object leaveDetails(Req q) {
        if (!isAdmin(q.get("id"))) {
            return fail("Only the principal can see leave requests");
        }
        if (!q.get("ap_id").isEmpty() && !q.get("status").isEmpty()) {
            JsonObject l = db().one("leaves", "apId", q.get("ap_id"));
            if (l == null) {
                return fail("Leave request not found");
            }
            setStatus(l, q.get("status"), q.get("id"));
        }
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject l : db().sel("leaves", "session", q.get("session"))) {
            rows.add(leaveRow(l));
        }
        rows.sort(Comparator.comparing((JsonObject r) -> Helpers.num(s(r, "apId"))).reversed());
        return list(rows);
    }

    private static Object outsideDuty(Req q) {
        if (!isAdmin(q.get("id"))) {
            return fail("Only the principal can see outside duty requests");
        }
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject d : db().sel("outside_duty", "session", q.get("session"))) {
            rows.add(Helpers.with(d, "apId", s(d, "id"), "fromdate", s(d, "from_date"), "todate", s(d, "to_date"),
                    "noofdays", Helpers.days(s(d, "from_date"), s(d, "to_date"))));
        }
        rows.sort(Comparator.comparing((JsonObject r) -> Helpers.num(s(r, "id"))).reversed());
        return list(rows);
    }

    private static String setStatus(JsonObject l, String status, String by) {
        String st = status.toLowerCase(Locale.ROOT);
        String code = st.equals("1") || st.startsWith("approve") ? "1" : st.equals("2") || st.startsWith("reject") ? "2" : "0";
        Helpers.put(l, "status", code, "approve_by_pric", code, "action_by", by, "action_date", Helpers.today("dd-MM-yyyy"));
        return code;
    }

}
