// Stand-in for the school's server: helpers shared by the routes (answers, rows, dates, Base64).
package schoolserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.ByteBuffer;
import java.nio.charset.CharacterCodingException;
import java.nio.charset.CodingErrorAction;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/** Static helpers for the routes. */
final class Helpers {
    static final int PAGE_SIZE = 10;

    private Helpers() {
    }

    static Db db() {
        return SchoolServer.db;
    }

    // ---- answers ----

    /** {"success":"TRUE","msg":msg,"data":[rows]} */
    static JsonObject ok(String msg, Collection<JsonObject> rows) {
        JsonObject o = new JsonObject();
        o.addProperty("success", "TRUE");
        o.addProperty("msg", msg);
        o.add("data", arr(rows));
        return o;
    }

    static JsonObject ok(String msg) {
        return ok(msg, new ArrayList<>());
    }

    /** {"success":"FALSE","msg":msg,"data":[]} */
    static JsonObject fail(String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("success", "FALSE");
        o.addProperty("msg", msg);
        o.add("data", new JsonArray());
        return o;
    }

    /** A list answer: TRUE with the rows, msg "No Record Found" when empty. */
    static JsonObject list(Collection<JsonObject> rows) {
        return ok(rows.isEmpty() ? "No Record Found" : "Record Found", rows);
    }

    /** A nested object {"data":[rows]} as the *_Array models hold it. */
    static JsonObject nest(Collection<JsonObject> rows) {
        JsonObject o = new JsonObject();
        o.add("data", arr(rows));
        return o;
    }

    static JsonArray arr(Collection<JsonObject> rows) {
        JsonArray a = new JsonArray();
        for (JsonObject r : rows) {
            a.add(r);
        }
        return a;
    }

    /** An object from key/value pairs; values may be strings, numbers or JsonElements. */
    static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        put(o, kv);
        return o;
    }

    static JsonObject put(JsonObject o, Object... kv) {
        for (int i = 0; i + 1 < kv.length; i += 2) {
            Object v = kv[i + 1];
            if (v instanceof JsonElement) {
                o.add((String) kv[i], (JsonElement) v);
            } else {
                o.addProperty((String) kv[i], v == null ? "" : String.valueOf(v));
            }
        }
        return o;
    }

    /** A copy of the row with extra fields. */
    static JsonObject with(JsonObject row, Object... kv) {
        return put(row.deepCopy(), kv);
    }

    /** The rows of one page ("1" is the first); empty past the end. */
    static List<JsonObject> page(List<JsonObject> rows, String page) {
        int p;
        try {
            p = Math.max(1, Integer.parseInt(page.trim()));
        } catch (NumberFormatException e) {
            p = 1;
        }
        int from = (p - 1) * PAGE_SIZE;
        if (from >= rows.size()) {
            return new ArrayList<>();
        }
        return new ArrayList<>(rows.subList(from, Math.min(rows.size(), from + PAGE_SIZE)));
    }

    // ---- fields ----

    static String s(JsonObject o, String key) {
        if (o == null) {
            return "";
        }
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    /** The first non-empty field among the keys. */
    static String pick(JsonObject o, String... keys) {
        for (String k : keys) {
            if (!s(o, k).isEmpty()) {
                return s(o, k).trim();
            }
        }
        return "";
    }

    static double num(String s) {
        try {
            return Double.parseDouble(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static String money(double d) {
        return d == Math.rint(d) ? String.valueOf((long) d) : String.format(Locale.ROOT, "%.2f", d);
    }

    /** The objects of a JSON text holding a list of objects or one object; empty when unreadable. */
    static List<JsonObject> objects(String json) {
        List<JsonObject> out = new ArrayList<>();
        try {
            JsonElement e = JsonParser.parseString(json);
            if (e.isJsonObject()) {
                out.add(e.getAsJsonObject());
            } else if (e.isJsonArray()) {
                for (JsonElement x : e.getAsJsonArray()) {
                    if (x.isJsonObject()) {
                        out.add(x.getAsJsonObject());
                    }
                }
            }
        } catch (RuntimeException ignored) {
            // not JSON: no objects
        }
        return out;
    }

    // ---- people ----

    static JsonObject employee(String id) {
        return id.isEmpty() ? null : db().one("employees", "id", id);
    }

    static JsonObject student(String id) {
        return id.isEmpty() ? null : db().one("students", "id", id);
    }

    static JsonObject person(String id) {
        JsonObject e = employee(id);
        return e != null ? e : student(id);
    }

    static String nameOf(String id) {
        return s(person(id), "name");
    }

    static String schoolName() {
        return s(db().one("school"), "name");
    }

    /** A school setting from the "school" row. */
    static String setting(String key) {
        return s(db().one("school"), key);
    }

    static boolean validSession(String session) {
        return db().one("sessions", "name", session) != null;
    }

    // ---- texts ----

    /** Base64 of the text, unless it already is Base64 of UTF-8 text (then as sent). */
    static String enc(String text) {
        if (text == null) {
            return "";
        }
        return isBase64Text(text) ? text.trim() : Base64.getEncoder().encodeToString(text.getBytes(StandardCharsets.UTF_8));
    }

    private static boolean isBase64Text(String t) {
        String s = t.trim().replaceAll("\\s", "");
        if (s.isEmpty() || s.length() % 4 != 0 || !s.matches("[A-Za-z0-9+/]+={0,2}")) {
            return false;
        }
        try {
            byte[] raw = Base64.getDecoder().decode(s);
            String text = StandardCharsets.UTF_8.newDecoder()
                    .onMalformedInput(CodingErrorAction.REPORT)
                    .onUnmappableCharacter(CodingErrorAction.REPORT)
                    .decode(ByteBuffer.wrap(raw)).toString();
            for (char c : text.toCharArray()) {
                if (Character.isISOControl(c) && c != '\n' && c != '\r' && c != '\t') {
                    return false;
                }
            }
            return !text.isEmpty();
        } catch (IllegalArgumentException | CharacterCodingException e) {
            return false;
        }
    }

    // ---- dates ----

    static String today(String pattern) {
        return new SimpleDateFormat(pattern, Locale.ENGLISH).format(new Date());
    }

    static String now() {
        return today("dd-MM-yyyy hh:mm a");
    }

    /** Reads dd-MM-yyyy, yyyy-MM-dd or dd/MM/yyyy (a time after the date is ignored); null if none. */
    static Date date(String s) {
        if (s == null) {
            return null;
        }
        s = s.trim();
        for (String p : new String[]{"dd-MM-yyyy", "yyyy-MM-dd", "dd/MM/yyyy", "yyyy/MM/dd"}) {
            SimpleDateFormat f = new SimpleDateFormat(p, Locale.ENGLISH);
            f.setLenient(false);
            try {
                java.text.ParsePosition pos = new java.text.ParsePosition(0);
                Date d = f.parse(s, pos);
                if (d != null && pos.getIndex() >= 8 && pos.getIndex() <= 10) {
                    return d;
                }
            } catch (RuntimeException ignored) {
                // try the next pattern
            }
        }
        return null;
    }

    /** The date re-written in the pattern, or the text as given when it is no date. */
    static String fmt(String s, String pattern) {
        Date d = date(s);
        return d == null ? s : new SimpleDateFormat(pattern, Locale.ENGLISH).format(d);
    }

    static boolean sameDay(String a, String b) {
        Date x = date(a);
        Date y = date(b);
        return x != null && x.equals(y);
    }

    static int compareDates(String a, String b) {
        Date x = date(a);
        Date y = date(b);
        if (x == null || y == null) {
            return 0;
        }
        return x.compareTo(y);
    }

    /** Days from a to b inclusive, at least 1. */
    static int days(String a, String b) {
        Date x = date(a);
        Date y = date(b);
        if (x == null || y == null) {
            return 1;
        }
        return (int) Math.max(1, (y.getTime() - x.getTime()) / 86400000L + 1);
    }

    static boolean thisMonth(String s) {
        Date d = date(s);
        return d != null && new SimpleDateFormat("yyyy-MM").format(d).equals(today("yyyy-MM"));
    }
}
