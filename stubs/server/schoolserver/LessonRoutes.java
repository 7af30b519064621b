// Stand-in for the school's server: lesson planning (pending/completed lessons) and sub-topics.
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

final class LessonRoutes {
    private LessonRoutes() {
    }

    static JsonObject lessonRow(JsonObject l) {
        return Helpers.with(l, "id", s(l, "lectureId"), "lecture_id", s(l, "lectureId"),
                "topic_count", db().sel("sub_topics", "lecture_id", s(l, "lectureId")).size(),
                "c_name", s(db().one("batches", "batch_id", s(l, "b_id")), "batch_name"));
    }

    /** emp_set_lesson_planning_new.php: add, update or delete (the teacher "id"'s own) lesson, or set its lecture status. */
    static Object setLesson(Req q) {
        String tag = q.get("tag").toLowerCase(Locale.ROOT);
        String lid = q.get("lecture_id");
        JsonObject lesson = lid.isEmpty() ? null : db().one("lessons", "lectureId", lid);
        boolean own = lesson != null && s(lesson, "emp_id").equals(q.get("id"));
        if (tag.contains("delete")) {
            if (!own) {
                return fail("Lesson not found");
            }
            db().delete("lessons", "lectureId", lid);
            db().delete("sub_topics", "lecture_id", lid);
            return ok("Lesson deleted successfully");
        }
        if (!q.get("lecture_status").isEmpty() || tag.contains("status")) {
            if (lesson == null) {
                return fail("Lesson not found");
            }
            String st = q.get("lecture_status").toLowerCase(Locale.ROOT);
            boolean done = List.of("1", "yes", "complete", "completed", "done").contains(st);
            Helpers.put(lesson, "status", done ? "completed" : "pending", "reason", q.get("reason"),
                    "period_id", q.get("period_id"), "completed_date", done ? Helpers.today("dd-MM-yyyy") : "");
            return ok(done ? "Lecture marked completed" : "Lecture status saved", List.of(lessonRow(lesson)));
        }
        if (tag.contains("update")) {
            if (!own) {
                return fail("Lesson not found");
            }
            String error = apply(lesson, q);
            return error != null ? fail(error) : ok("Lesson updated successfully", List.of(lessonRow(lesson)));
        }
        JsonObject e = Helpers.employee(q.get("id"));
        if (e == null) {
            return fail("Invalid employee id");
        }
        if (q.get("topic").isEmpty() || Helpers.date(q.get("from")) == null || Helpers.date(q.get("to")) == null) {
            return fail("Enter topic, from date and to date");
        }
        JsonObject l = Helpers.obj("emp_id", s(e, "id"), "create_date", Helpers.today("dd-MM-yyyy"), "status", "pending",
                "is_advance", Helpers.compareDates(q.get("from"), Helpers.today("dd-MM-yyyy")) > 0 ? "YES" : "NO",
                "session", q.get("session"));
        String error = apply(l, q);
        if (error != null) {
            return fail(error);
        }
        return ok("Lesson planned successfully", List.of(lessonRow(db().insert("lessons", l, "lectureId"))));
    }

    /** Sets the lesson fields the request carries; returns an error text for unknown class/subject. */
    private static String apply(JsonObject l, Req q) {
        if (!q.get("batch_id").isEmpty()) {
            JsonObject b = db().one("batches", "batch_id", q.get("batch_id"));
            if (b == null) {
                return "Invalid class";
            }
            Helpers.put(l, "b_id", q.get("batch_id"), "class_id", s(b, "class_id"));
        }
        if (!q.get("sub_id").isEmpty()) {
            JsonObject sub = db().one("subjects", "subId", q.get("sub_id"));
            if (sub == null) {
                return "Invalid subject";
            }
            Helpers.put(l, "subId", q.get("sub_id"), "subject", s(sub, "name"));
        }
        if (s(l, "b_id").isEmpty() || s(l, "subId").isEmpty()) {
            return "Select class and subject";
        }
        if (!q.get("topic").isEmpty()) {
            l.addProperty("topics", Helpers.enc(q.get("topic")));
        }
        if (Helpers.date(q.get("from")) != null) {
            l.addProperty("fromDate", Helpers.fmt(q.get("from"), "dd-MM-yyyy"));
        }
        if (Helpers.date(q.get("to")) != null) {
            l.addProperty("toDate", Helpers.fmt(q.get("to"), "dd-MM-yyyy"));
        }
        return null;
    }

    /** get_lesson_planning.php: pending or completed lessons of a teacher, or the sub-topics of a lesson. */
    static Object lessonPlanning(Req q) {
        String tag = q.get("tag").toLowerCase(Locale.ROOT);
        if (!q.get("lecture_id").isEmpty() || tag.contains("sub")) {
            JsonObject lesson = db().one("lessons", "lectureId", q.get("lecture_id"));
            if (lesson == null || q.get("lecture_id").isEmpty()) {
                return fail("Lesson not found");
            }
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject t : db().sel("sub_topics", "lecture_id", q.get("lecture_id"))) {
                rows.add(subTopicRow(t, lesson));
            }
            return list(q.get("page").isEmpty() ? rows : Helpers.page(rows, q.get("page")));
        }
        if (Helpers.employee(q.get("id")) == null) {
            return fail("Invalid employee id");
        }
        boolean completed = tag.contains("complete");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject l : db().sel("lessons", "emp_id", q.get("id"), "session", q.get("session"),
                "status", completed ? "completed" : "pending")) {
            rows.add(lessonRow(l));
        }
        if (completed) {
            rows.sort(Comparator.comparing((JsonObject r) -> Helpers.num(s(r, "lectureId"))).reversed());
        } else {
            rows.sort(Comparator.comparing((JsonObject r) -> Helpers.fmt(s(r, "fromDate"), "yyyy-MM-dd")));
        }
        return list(q.get("page").isEmpty() ? rows : Helpers.page(rows, q.get("page")));
    }

    static JsonObject subTopicRow(JsonObject t, JsonObject lesson) {
        return Helpers.with(t, "subTopics", s(t, "title"), "topics", s(lesson, "topics"), "lectureId", s(t, "lecture_id"),
                "msg", s(t, "desc"), "videoLink", s(t, "video_link"), "subject", s(lesson, "subject"),
                "subName", s(lesson, "subject"));
    }

    /** emp_sub_topic_new.php: adds the sub-topics in "data" (JSON), with any uploaded files. */
    static Object addSubTopics(Req q) {
        if (Helpers.employee(q.get("id")) == null) {
            return fail("Invalid employee id");
        }
        List<JsonObject> sent = Helpers.objects(q.get("data"));
        if (sent.isEmpty()) {
            return fail("No sub-topic data received");
        }
        WorkRoutes.Attach files = WorkRoutes.Attach.of(q, "work");
        List<JsonObject> added = new ArrayList<>();
        for (JsonObject d : sent) {
            String lid = Helpers.pick(d, "lecture_id", "lectureId", "lecture", "id");
            JsonObject lesson = lid.isEmpty() ? null : db().one("lessons", "lectureId", lid);
            String title = Helpers.pick(d, "title", "sub_topic", "subTopics", "topic", "topics");
            if (lesson == null) {
                return fail("Lesson not found");
            }
            if (title.isEmpty()) {
                return fail("Enter sub-topic");
            }
            JsonObject t = Helpers.obj("lecture_id", lid, "title", Helpers.enc(title),
                    "desc", Helpers.enc(Helpers.pick(d, "desc", "msg", "description")), "img", "", "pdf", "",
                    "video_link", Helpers.pick(d, "video_link", "videoLink"), "audio_link", Helpers.pick(d, "audio_link"),
                    "audioFile", "", "date", Helpers.today("dd-MM-yyyy"), "emp_id", q.get("id"));
            files.addTo(t);
            added.add(subTopicRow(db().insert("sub_topics", t, "id"), lesson));
        }
        return ok("Sub-topic added successfully", added);
    }

}
