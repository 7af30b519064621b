// Stand-in for the school's server: the in-memory data, named tables of row objects.
package schoolserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/** Named tables (JsonArray of row objects) with small select/insert/delete helpers. */
final class Db {
    private final JsonObject tables;

    Db(JsonObject tables) {
        this.tables = tables;
    }

    JsonArray table(String name) {
        if (!tables.has(name) || !tables.get(name).isJsonArray()) {
            tables.add(name, new JsonArray());
        }
        return tables.getAsJsonArray(name);
    }

    List<JsonObject> rows(String name) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : table(name)) {
            out.add(e.getAsJsonObject());
        }
        return out;
    }

    /**
     * Rows matching all key/value pairs. A pair with an empty value is ignored, and a row without
     * a "session" value matches any session.
     */
    List<JsonObject> sel(String name, String... kv) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject r : rows(name)) {
            if (matches(r, kv)) {
                out.add(r);
            }
        }
        return out;
    }

    JsonObject one(String name, String... kv) {
        List<JsonObject> l = sel(name, kv);
        return l.isEmpty() ? null : l.get(0);
    }

    static boolean matches(JsonObject r, String... kv) {
        for (int i = 0; i + 1 < kv.length; i += 2) {
            String k = kv[i];
            String v = kv[i + 1];
            if (v == null || v.isEmpty() || (k.equals("session") && Helpers.s(r, k).isEmpty())) {
                continue;
            }
            if (!Helpers.s(r, k).equals(v)) {
                return false;
            }
        }
        return true;
    }

    /** Appends a row; when idKey is given and the row has no value for it, gives it the next id. */
    JsonObject insert(String name, JsonObject row, String idKey) {
        if (idKey != null && Helpers.s(row, idKey).isEmpty()) {
            row.addProperty(idKey, nextId(name, idKey));
        }
        table(name).add(row);
        return row;
    }

    String nextId(String name, String idKey) {
        long max = 0;
        for (JsonObject r : rows(name)) {
            try {
                max = Math.max(max, Long.parseLong(Helpers.s(r, idKey)));
            } catch (NumberFormatException ignored) {
                // non-numeric ids do not count
            }
        }
        return String.valueOf(max + 1);
    }

    /** Deletes the rows matching all pairs; deletes nothing when a value is empty. */
    int delete(String name, String... kv) {
        for (int i = 1; i < kv.length; i += 2) {
            if (kv[i] == null || kv[i].isEmpty()) {
                return 0;
            }
        }
        int n = 0;
        for (Iterator<JsonElement> it = table(name).iterator(); it.hasNext(); ) {
            if (matches(it.next().getAsJsonObject(), kv)) {
                it.remove();
                n++;
            }
        }
        return n;
    }

    @Override
    public String toString() {
        return tables.toString();
    }
}
