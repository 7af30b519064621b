// Stand-in for the school's server: class works and home works (add, update, delete, lists, seen-by)
// and the file attachments they carry.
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

final class WorkRoutes {
    private WorkRoutes() {
    }

    /** The files of a request, stored under one folder and sorted into images, PDFs and audio. */
    static final class Attach {
        final List<String> img = new ArrayList<>();
        final List<String> pdf = new ArrayList<>();
        String audio = "";

        static Attach of(Req q, String folder) {
            Attach a = new Attach();
            for (Req.Part f : q.files) {
                if (f.data.length == 0) {
                    continue;
                }
                String n = f.name.toLowerCase(Locale.ROOT);
                String ext = f.filename.toLowerCase(Locale.ROOT).replaceAll("^.*\\.", "");
                String stored = SchoolServer.store(folder, f);
                if (n.startsWith("audio") || n.equals("file4") || List.of("mp3", "m4a", "wav", "aac", "ogg", "amr", "3gp").contains(ext)) {
                    a.audio = stored;
                } else if (n.startsWith("image") || List.of("png", "jpg", "jpeg", "gif", "webp", "bmp").contains(ext)) {
                    a.img.add(stored);
                } else {
                    a.pdf.add(stored);
                }
            }
            return a;
        }

        /** Adds the files to the row's comma lists img/pdf and sets audioFile. */
        void addTo(JsonObject row) {
            append(row, "img", img);
            append(row, "pdf", pdf);
            if (!audio.isEmpty()) {
                row.addProperty("audioFile", audio);
            }
        }

        private static void append(JsonObject row, String key, List<String> names) {
            List<String> all = new ArrayList<>();
            for (String x : s(row, key).split(",")) {
                if (!x.trim().isEmpty()) {
                    all.add(x.trim());
                }
            }
            all.addAll(names);
            row.addProperty(key, String.join(",", all));
        }
    }

    /** A work as the lists show it (employee and student field names). */
    static JsonObject workRow(JsonObject w) {
        return Helpers.with(w, "id", s(w, "homehead_id"), "desc", s(w, "msg"), "subName", s(w, "sub"),
                "videoLink", s(w, "video_link"), "name", Helpers.nameOf(s(w, "emp_id")),
                "c_name", s(db().one("batches", "batch_id", s(w, "b_id")), "batch_name"),
                "seen_count", db().sel("work_seen", "homehead_id", s(w, "homehead_id")).size());
    }

    static List<JsonObject> newestFirst(List<JsonObject> works) {
        List<JsonObject> rows = new ArrayList<>(works);
        rows.sort(Comparator.comparing((JsonObject w) -> Helpers.fmt(s(w, "date"), "yyyy-MM-dd"))
                .thenComparing(w -> Helpers.num(s(w, "homehead_id"))).reversed());
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject w : rows) {
            out.add(workRow(w));
        }
        return out;
    }

    static Object employeeWorks(Req q, String kind) {
        if (Helpers.employee(q.get("id")) == null) {
            return fail("Invalid employee id");
        }
        if (!q.get("batch_id").isEmpty() && db().one("batches", "batch_id", q.get("batch_id")) == null) {
            return fail("Invalid batch id");
        }
        return list(newestFirst(db().sel("works", "kind", kind, "emp_id", q.get("id"), "b_id", q.get("batch_id"),
                "class_id", q.get("class_id"), "subId", q.get("subject_id"), "session", q.get("session"))));
    }

    static Object addWork(Req q, boolean classwork) {
        JsonObject e = Helpers.employee(q.get("id"));
        if (e == null) {
            return fail("Invalid employee id");
        }
        List<JsonObject> sent = Helpers.objects(q.get("data"));
        if (sent.isEmpty()) {
            return fail("No work data received");
        }
        Attach files = Attach.of(q, "work");
        List<JsonObject> added = new ArrayList<>();
        for (JsonObject d : sent) {
            String title = Helpers.pick(d, "title", "topic");
            String kind = classwork || kindOf(Helpers.pick(d, "kind", "work_type", "type")).equals("Classwork") ? "Classwork" : "Homework";
            for (String batch : Helpers.pick(d, "batch_id", "b_id", "batch").split(",")) {
                JsonObject b = db().one("batches", "batch_id", batch.trim());
                String subId = Helpers.pick(d, "sub_id", "subId", "subject_id");
                JsonObject sub = db().one("subjects", "subId", subId);
                if (b == null || batch.trim().isEmpty() || title.isEmpty() || sub == null || subId.isEmpty()) {
                    return fail("Enter title, class and subject");
                }
                JsonObject w = Helpers.obj("kind", kind, "type", kind.equals("Classwork") ? "2" : "1", "emp_id", s(e, "id"), "b_id", batch.trim(),
                        "class_id", s(b, "class_id"), "subId", subId, "sub", s(sub, "name"),
                        "title", Helpers.enc(title), "msg", Helpers.enc(Helpers.pick(d, "desc", "msg", "description")),
                        "date", Helpers.pick(d, "date").isEmpty() ? Helpers.today("dd-MM-yyyy") : Helpers.fmt(Helpers.pick(d, "date"), "dd-MM-yyyy"),
                        "img", "", "pdf", "", "video_link", Helpers.pick(d, "video_link", "videoLink"),
                        "audio_link", Helpers.pick(d, "audio_link"), "audioFile", "", "session", q.get("session"));
                files.addTo(w);
                added.add(workRow(db().insert("works", w, "homehead_id")));
            }
        }
        return ok(added.get(0).get("kind").getAsString() + " added successfully", added);
    }

    static Object updateWork(Req q) {
        if (Helpers.employee(q.get("id")) == null) {
            return fail("Invalid employee id");
        }
        List<JsonObject> sent = Helpers.objects(q.get("data"));
        if (sent.isEmpty()) {
            return fail("No work data received");
        }
        Attach files = Attach.of(q, "work");
        List<JsonObject> changed = new ArrayList<>();
        for (JsonObject d : sent) {
            String hid = Helpers.pick(d, "homehead_id", "id");
            JsonObject w = hid.isEmpty() ? null : db().one("works", "homehead_id", hid);
            if (w == null) {
                return fail("Work not found");
            }
            if (!Helpers.pick(d, "title").isEmpty()) {
                w.addProperty("title", Helpers.enc(Helpers.pick(d, "title")));
            }
            if (d.has("desc") || d.has("msg")) {
                w.addProperty("msg", Helpers.enc(Helpers.pick(d, "desc", "msg")));
            }
            for (String k : new String[]{"video_link", "audio_link"}) {
                if (d.has(k)) {
                    w.addProperty(k, s(d, k));
                }
            }
            files.addTo(w);
            changed.add(workRow(w));
        }
        return ok("Work updated successfully", changed);
    }

    /** The app's work type: "1" home work, "2" class work. */
    static String kindOf(String type) {
        String t = type.toLowerCase(Locale.ROOT);
        return t.equals("2") || t.startsWith("class") ? "Classwork" : t.equals("1") || t.startsWith("home") ? "Homework" : "";
    }

    static Object deleteWork(Req q) {
        if (q.get("homehead_id").isEmpty() || db().one("works", "homehead_id", q.get("homehead_id"), "kind", kindOf(q.get("type"))) == null) {
            return fail("Work not found");
        }
        db().delete("works", "homehead_id", q.get("homehead_id"));
        db().delete("work_seen", "homehead_id", q.get("homehead_id"));
        return ok("Work deleted successfully");
    }

    static Object seenList(Req q) {
        if (db().one("works", "homehead_id", q.get("homehead_id"), "kind", kindOf(q.get("type"))) == null
                || q.get("homehead_id").isEmpty()) {
            return fail("Work not found");
        }
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject r : db().sel("work_seen", "homehead_id", q.get("homehead_id"))) {
            JsonObject st = Helpers.student(s(r, "student_id"));
            out.add(Helpers.with(r, "name", s(st, "name"), "stuId", s(r, "student_id"), "photo", s(st, "photo")));
        }
        return list(out);
    }

    /** Records that the student has seen the work (once). */
    static void markSeen(JsonObject work, JsonObject student) {
        String hid = s(work, "homehead_id");
        if (db().one("work_seen", "homehead_id", hid, "student_id", s(student, "id")) == null) {
            db().insert("work_seen", Helpers.obj("homehead_id", hid, "student_id", s(student, "id"),
                    "syncdatetime", Helpers.now()), null);
        }
    }
}
