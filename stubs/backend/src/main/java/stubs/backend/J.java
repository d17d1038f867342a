// Stands in for nothing on its own: JSON helpers of the backend stand-in (reading request fields the way the
// app sends them, strings or numbers, and building replies).
package stubs.backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

final class J {

    private static final Gson GSON = new Gson();

    private J() {
    }

    /** An object from key/value pairs; values may be JSON elements, strings, numbers, booleans, lists or null. */
    static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            Object v = kv[i + 1];
            o.add((String) kv[i], v == null ? JsonNull.INSTANCE : v instanceof JsonElement ? (JsonElement) v : GSON.toJsonTree(v));
        }
        return o;
    }

    static JsonObject ok(Object... kv) {
        JsonObject o = obj("success", true);
        JsonObject rest = obj(kv);
        rest.entrySet().forEach(e -> o.add(e.getKey(), e.getValue()));
        return o;
    }

    static JsonObject fail(String message) {
        return obj("success", false, "message", message);
    }

    static String str(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString().trim() : e.toString();
    }

    static double num(JsonObject o, String key) {
        try {
            return Double.parseDouble(str(o, key).replace(",", ""));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static int integer(JsonObject o, String key, int otherwise) {
        return toInt(str(o, key), otherwise);
    }

    static int toInt(String s, int otherwise) {
        try {
            return s == null || s.isEmpty() ? otherwise : (int) Double.parseDouble(s.trim());
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }

    static JsonArray arr(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e != null && e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
    }

    static JsonObject child(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e != null && e.isJsonObject() ? e.getAsJsonObject() : null;
    }

    static String join(JsonArray a) {
        StringBuilder b = new StringBuilder();
        for (JsonElement e : a) b.append(b.length() > 0 ? "," : "").append(e.getAsString());
        return b.toString();
    }

    static boolean bool(JsonObject o, String key) {
        return str(o, key).equalsIgnoreCase("true");
    }

    static double round2(double v) {
        return Math.round(v * 100) / 100.0;
    }

    /** "1250.5" as "1250.50". */
    static String money(double v) {
        return String.format(Locale.ROOT, "%.2f", v);
    }

    /** "1250.5" as "1,250.50", as invoices show amounts. */
    static String grouped(double v) {
        return new DecimalFormat("#,##0.00", DecimalFormatSymbols.getInstance(Locale.ROOT)).format(v);
    }

    static String html(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
