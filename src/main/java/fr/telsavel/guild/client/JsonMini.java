/*
 * Reads values out of JSON text by string search instead of building a tree. Each getter rescans
 * the text for the first occurrence of the quoted key, at any nesting level. arr slices the
 * objects of an array into new instances, and their getters then search only inside that slice.
 */
package fr.telsavel.guild.client;

import java.util.ArrayList;
import java.util.List;

/** Mini parseur JSON ultra-simple (pas de dépendance JSON). */
public final class JsonMini {
    public final String raw;

    /**
     * Null becomes "{}", so every lookup returns "", 0, false or an empty list.
     */
    public JsonMini(String raw) { this.raw = raw == null ? "{}" : raw; }

    public String str(String key) { return str(raw, key); }

    public int num(String key) {
        // Keeps only digits and minus signs, so "42px" reads as 42. An empty or out-of-range
        // result throws, which is caught and returns 0.
        String v = str(key).replaceAll("[^0-9-]", "");
        try { return Integer.parseInt(v); } catch (Exception e) { return 0; }
    }

    /**
     * str strips the quotes, so both true and "true" count, in any letter case.
     */
    public boolean bool(String key) { return "true".equalsIgnoreCase(str(key)); }

    /** Split un sous-tableau en objets JSON bruts. */
    public List<JsonMini> arr(String key) {
        List<JsonMini> out = new ArrayList<>();
        String needle = "\"" + key + "\"";
        int k = raw.indexOf(needle);
        if (k < 0) return out;
        int lb = raw.indexOf('[', k);
        if (lb < 0) return out;
        int depth = 0, start = -1;
        for (int i = lb; i < raw.length(); i++) {
            char c = raw.charAt(i);
            // Only braces opened at depth 0 start an item, so nested objects stay inside their
            // parent's slice.
            if (c == '{') { if (depth++ == 0) start = i; }
            else if (c == '}') { if (--depth == 0 && start >= 0) { out.add(new JsonMini(raw.substring(start, i + 1))); start = -1; } }
            else if (c == ']' && depth == 0) break;
        }
        return out;
    }

    /** Extrait la valeur d'une clé (chaîne sans guillemets, ou littérale). */
    public static String str(String json, String key) {
        String needle = "\"" + key + "\"";
        int k = json.indexOf(needle);
        if (k < 0) return "";
        int colon = json.indexOf(':', k + needle.length()) + 1;
        while (colon < json.length() && json.charAt(colon) == ' ') colon++;
        if (colon < json.length() && json.charAt(colon) == '"') {
            StringBuilder sb = new StringBuilder();
            for (int i = colon + 1; i < json.length(); i++) {
                char c = json.charAt(i);
                // A backslash copies the next character as is, so \" yields a quote and \n yields
                // the letter n.
                if (c == '\\' && i + 1 < json.length()) { sb.append(json.charAt(i + 1)); i++; continue; }
                if (c == '"') break;
                sb.append(c);
            }
            return sb.toString();
        }
        // An unquoted value ends at the next comma or closing brace, whichever comes first, and is
        // trimmed. For example, "tab": 2} yields "2".
        int end = json.indexOf(',', colon);
        int end2 = json.indexOf('}', colon);
        if (end < 0 || (end2 >= 0 && end2 < end)) end = end2;
        if (end < 0) return "";
        return json.substring(colon, end).trim();
    }
}
