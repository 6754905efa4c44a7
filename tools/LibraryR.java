import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

/**
 * Writes one small R class per library, as the Android build does: the symbols of the library's own R.txt,
 * with the ids and styleable arrays of the merged table that aapt wrote for the app.
 * Usage: java LibraryR.java MERGED_R_TXT OUT_DIR [AAR_DIR=package ...]
 */
public class LibraryR {
    public static void main(String[] args) throws Exception {
        Map<String, String[]> merged = new HashMap<>();
        for (String line : Files.readAllLines(Path.of(args[0]))) {
            String[] f = line.split(" ", 4);
            if (f.length == 4) merged.put(f[1] + " " + f[2], f);
        }
        Map<String, Map<String, Map<String, String>>> packages = new TreeMap<>();
        for (int i = 2; i < args.length; i++) {
            int eq = args[i].lastIndexOf('=');
            Map<String, Map<String, String>> types = packages.computeIfAbsent(args[i].substring(eq + 1), k -> new TreeMap<>());
            for (String line : Files.readAllLines(Path.of(args[i].substring(0, eq), "R.txt"))) {
                String[] f = line.split(" ", 4);
                if (f.length < 4) continue;
                String[] m = merged.get(f[1] + " " + f[2]);
                if (m == null) continue; // not in the merged table (dropped by a newer library): skipped, as AGP does
                types.computeIfAbsent(m[1], k -> new TreeMap<>())
                        .put(m[2], "public static final " + m[0] + " " + m[2] + " = " + m[3] + ";");
            }
        }
        for (Map.Entry<String, Map<String, Map<String, String>>> p : packages.entrySet()) {
            Path out = Path.of(args[1], p.getKey().replace('.', '/'), "R.java");
            if (Files.exists(out)) continue; // a package aapt already wrote in full
            StringBuilder java = new StringBuilder("package " + p.getKey() + ";\n\npublic final class R {\n");
            for (Map.Entry<String, Map<String, String>> type : p.getValue().entrySet()) {
                java.append("  public static final class ").append(type.getKey()).append(" {\n");
                for (String field : type.getValue().values()) java.append("    ").append(field).append('\n');
                java.append("  }\n");
            }
            Files.createDirectories(out.getParent());
            Files.writeString(out, java.append("}\n"));
        }
    }
}
