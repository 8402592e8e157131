// The Android steps Maven has no plugin for: unpack the AARs onto the class path, link all resources with
// Debian's aapt v1 into the resource APK Robolectric reads, write the R classes, and stage the sources that
// are in the build. Run by maven-antrun with the JDK's source launcher (see pom.xml).
//   java BuildStep.java main <basedir> <builddir> <android-all.jar> <left-out list> <ignore left-out: true|false>
//   java BuildStep.java test <builddir>
import java.io.*;
import java.net.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;

/**
 * All steps hand results to one another only through directories under the build directory, so
 * each reads what an earlier step wrote and the call order in main matters.
 */
public class BuildStep {
    static final String AAPT = "/usr/bin/aapt";
    static final String FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk";
    /**
     * These are the nested classes of android.R that frameworkStub reads from the android-all jar;
     * dummy has a case for each, with style taking its default branch.
     */
    static final String[] STUB_TYPES = {"attr", "bool", "color", "dimen", "drawable", "fraction", "id", "integer", "string", "style"};

    public static void main(String[] args) throws Exception {
        // Test mode only explodes the test AARs and unpacks their jars into test-classes; it
        // stages no sources and links no resources.
        if (args[0].equals("test")) {
            Path build = Paths.get(args[1]);
            for (Path aar : list(build.resolve("test-aar-files"), ".aar")) {
                Path dir = explode(aar, build.resolve("test-aars"));
                unpackClasses(dir, build.resolve("test-classes"));
            }
            return;
        }
        // Order matters: link needs the rewritten library res dirs and the stub APK, and
        // writeRClasses reads the aapt-r/R.txt that link writes, so the R classes come last.
        Path base = Paths.get(args[1]), build = Paths.get(args[2]);
        String androidAll = args[3];
        // Both trailing arguments are optional: a missing list becomes an empty string so nothing
        // is left out, and any value other than "true" keeps the list in force.
        stageSources(base, build, args.length > 4 ? args[4] : "", args.length > 5 && args[5].equals("true"));
        List<Path> aars = new ArrayList<>();
        for (Path aar : list(build.resolve("aar-files"), ".aar")) {
            Path dir = explode(aar, build.resolve("aars"));
            unpackClasses(dir, build.resolve("classes"));
            aars.add(dir);
        }
        List<Path> resDirs = rewriteLibraryResources(aars, build.resolve("aar-res"));
        Path stub = frameworkStub(build.resolve("framework-stub"), androidAll);
        link(base, build, stub, resDirs);
        writeRClasses(base, build, aars);
    }

    // ---- sources in the build -------------------------------------------------------------------------

    /** Copies src/main/java and stubs/sdk to staged-src, leaving out the pom's list (path prefixes). */
    static void stageSources(Path base, Path build, String leftOut, boolean ignore) throws IOException {
        List<String> out = new ArrayList<>();
        // A '#' starts a comment on each line, so "com/x/Foo # note" yields the prefix
        // "com/x/Foo"; with ignore set, no prefix is kept and every file is copied.
        for (String line : leftOut.split("\n")) {
            String entry = line.replaceAll("#.*", "").trim();
            if (!entry.isEmpty() && !ignore) out.add(entry);
        }
        Path staged = build.resolve("staged-src");
        // The staged tree is rebuilt from scratch, so files taken off the list or deleted from the
        // sources do not linger from an earlier run.
        deleteTree(staged);
        int copied = 0, left = 0;
        // Both roots go into one tree; stubs/sdk is walked second and REPLACE_EXISTING is used, so
        // a stub with the same relative path replaces the src/main/java copy.
        for (Path root : List.of(base.resolve("src/main/java"), base.resolve("stubs/sdk"))) {
            if (!Files.isDirectory(root)) continue;
            try (Stream<Path> files = Files.walk(root)) {
                for (Path f : files.filter(Files::isRegularFile).collect(Collectors.toList())) {
                    // Separators are forced to '/' so list prefixes match on any platform; the
                    // match is a plain string prefix, so "com/a/B" also leaves out
                    // "com/a/Bar.java".
                    String rel = root.relativize(f).toString().replace('\\', '/');
                    if (out.stream().anyMatch(rel::startsWith)) { left++; continue; }
                    Path to = staged.resolve(rel);
                    Files.createDirectories(to.getParent());
                    Files.copy(f, to, StandardCopyOption.REPLACE_EXISTING);
                    copied++;
                }
            }
        }
        System.out.println("[build] sources in the build: " + copied + ", left out: " + left);
    }

    // ---- AARs -------------------------------------------------------------------------------------------

    static Path explode(Path aar, Path into) throws IOException {
        String name = aar.getFileName().toString().replaceAll("\\.aar$", "");
        Path dir = into.resolve(name);
        // An existing directory is reused without unzipping again, so an AAR replaced under the
        // same file name keeps its old contents until that directory is removed.
        if (Files.isDirectory(dir)) return dir;
        unzip(aar, dir, n -> true);
        return dir;
    }

    /** classes.jar and libs/*.jar into the class folder; META-INF left out but for *.kotlin_module. */
    static void unpackClasses(Path aarDir, Path classes) throws IOException {
        List<Path> jars = new ArrayList<>();
        // classes.jar is unpacked before the sorted libs jars, and unzip never overwrites, so the
        // first jar (and the first AAR in sorted order) to supply a class wins.
        if (Files.exists(aarDir.resolve("classes.jar"))) jars.add(aarDir.resolve("classes.jar"));
        jars.addAll(list(aarDir.resolve("libs"), ".jar"));
        for (Path jar : jars) {
            // module-info.class is dropped at any depth; under META-INF only top-level
            // *.kotlin_module files pass, e.g. "META-INF/a.kotlin_module" is kept but
            // "META-INF/MANIFEST.MF" and "META-INF/x/a.kotlin_module" are not.
            unzip(jar, classes, n -> !n.equals("module-info.class") && !n.endsWith("/module-info.class")
                    && (!n.startsWith("META-INF/") || n.matches("META-INF/[^/]*\\.kotlin_module")));
        }
    }

    static List<Path> rewriteLibraryResources(List<Path> aars, Path into) throws IOException {
        Map<String, String> macros = new HashMap<>();
        Pattern macro = Pattern.compile("<macro name=\"([^\"]+)\">([^<]*)</macro>");
        // The first pass collects macro values from every AAR's values* folders before any file is
        // rewritten, so a @macro/ reference can resolve to a definition in another AAR; a name
        // defined twice keeps the last AAR's value.
        for (Path aar : aars) {
            for (Path f : xmlFiles(aar.resolve("res"))) {
                if (!f.getParent().getFileName().toString().startsWith("values")) continue;
                Matcher m = macro.matcher(read(f));
                while (m.find()) macros.put(m.group(1), m.group(2).trim());
            }
        }
        List<Path> dirs = new ArrayList<>();
        for (Path aar : aars) {
            Path res = aar.resolve("res");
            List<Path> files = xmlFiles(res);
            // An AAR whose res folder holds no regular file at all gets no output dir and no -S
            // entry.
            if (files.isEmpty() && !hasAnyFile(res)) continue;
            Path to = into.resolve(aar.getFileName()).resolve("res");
            deleteTree(to);
            try (Stream<Path> all = Files.walk(res)) {
                for (Path f : all.filter(Files::isRegularFile).collect(Collectors.toList())) {
                    Path dest = to.resolve(res.relativize(f).toString());
                    Files.createDirectories(dest.getParent());
                    if (!f.toString().endsWith(".xml")) { Files.copy(f, dest); continue; }
                    String text = read(f);
                    boolean values = f.getParent().getFileName().toString().startsWith("values");
                    if (values) {
                        // Both the self-closing and the empty-pair forms of <id name="x"> become
                        // <item name="x" type="id"/>.
                        text = text.replaceAll("<id name=\"([^\"]+)\"\\s*/>", "<item name=\"$1\" type=\"id\"/>");
                        text = text.replaceAll("<id name=\"([^\"]+)\"\\s*>\\s*</id>", "<item name=\"$1\" type=\"id\"/>");
                        text = macro.matcher(text).replaceAll("");
                        // format is removed from attr declarations of android: names whether it
                        // comes after the name or before it, e.g. <attr name="android:textSize"
                        // format="dimension"/> becomes <attr name="android:textSize"/>.
                        text = text.replaceAll("(<attr[^>]*name=\"android:[^\"]+\"[^>]*?)\\s+format=\"[^\"]*\"", "$1");
                        text = text.replaceAll("(<attr)\\s+format=\"[^\"]*\"([^>]*name=\"android:)", "$1$2");
                        // A percentage dimen such as <dimen name="w">50%</dimen> is rewritten to
                        // <item name="w" type="dimen" format="fraction">50%</item>.
                        text = text.replaceAll("<dimen name=\"([^\"]+)\">([0-9.]+%)</dimen>",
                                "<item name=\"$1\" type=\"dimen\" format=\"fraction\">$2</item>");
                    } else {
                        // Outside values folders, "@id/ references become "@+id/ so an id used
                        // only by reference still gets defined when linking.
                        text = text.replace("\"@id/", "\"@+id/");
                    }
                    if (text.contains("@macro/")) {
                        Matcher m = Pattern.compile("@macro/([A-Za-z0-9_.]+)").matcher(text);
                        StringBuilder sb = new StringBuilder();
                        while (m.find()) m.appendReplacement(sb, Matcher.quoteReplacement(macros.getOrDefault(m.group(1), m.group())));
                        m.appendTail(sb);
                        text = sb.toString();
                    }
                    Files.writeString(dest, text);
                }
            }
            dirs.add(to);
        }
        // Sorting by path string keeps the -S order given to aapt the same from run to run.
        dirs.sort(Comparator.comparing(Path::toString));
        return dirs;
    }

    // ---- framework stub for API 30+ names ---------------------------------------------------------------

    static Path frameworkStub(Path dir, String androidAll) throws Exception {
        Path apk = dir.resolve("framework-stub.apk");
        // The stub is built once per build directory; delete framework-stub.apk to rebuild it.
        if (Files.exists(apk)) return apk;
        Map<String, Set<String>> known = new HashMap<>();
        Map<String, Integer> typeByte = new HashMap<>();
        Pattern spec = Pattern.compile("spec resource 0x([0-9a-f]{8}) android:([a-z]+)/([^:]+): flags=0x([0-9a-f]+)");
        for (String line : run(List.of(AAPT, "dump", "resources", FRAMEWORK), null, false).split("\n")) {
            Matcher m = spec.matcher(line);
            if (!m.find()) continue;
            // The id is parsed as a long and cast because Integer.parseInt would reject hex values
            // above 0x7fffffff.
            int id = (int) Long.parseLong(m.group(1), 16);
            // The type byte is bits 16 to 23 of the first id seen for a type, e.g. 0x01040003
            // gives 0x04.
            typeByte.putIfAbsent(m.group(2), (id >> 16) & 0xff);
            // Names whose flags have bit 0x40000000 set are recorded in known and are not stubbed
            // again below.
            if ((Long.parseLong(m.group(4), 16) & 0x40000000L) != 0) known.computeIfAbsent(m.group(2), k -> new HashSet<>()).add(m.group(3));
        }
        StringBuilder pub = new StringBuilder("<resources>\n"), vals = new StringBuilder("<resources>\n");
        // A null parent keeps android.R$* lookups to the android-all jar alone rather than the
        // launcher's class path; the loader is closed when the stub has been collected.
        try (URLClassLoader loader = new URLClassLoader(new URL[]{Paths.get(androidAll).toUri().toURL()}, null)) {
            for (String type : STUB_TYPES) {
                Class<?> r;
                try { r = loader.loadClass("android.R$" + type); } catch (ClassNotFoundException e) { continue; }
                for (java.lang.reflect.Field f : r.getFields()) {
                    // Only static int fields are stubbed, so int[] fields such as styleable arrays
                    // are skipped.
                    if (f.getType() != int.class || !java.lang.reflect.Modifier.isStatic(f.getModifiers())) continue;
                    // Style field names use '_' where resource names use '.', so Theme_Material is
                    // emitted as Theme.Material.
                    String name = type.equals("style") ? f.getName().replace('_', '.') : f.getName();
                    if (known.getOrDefault(type, Set.of()).contains(name)) continue;
                    int id = f.getInt(null);
                    // A name is stubbed only if its id carries the same type byte the framework
                    // dump shows for that type; types absent from the dump are skipped entirely.
                    if (typeByte.get(type) == null || ((id >> 16) & 0xff) != typeByte.get(type)) continue;
                    // public.xml pins each stubbed name to its android-all id, while values.xml
                    // gives it a placeholder definition.
                    pub.append(String.format("<public type=\"%s\" name=\"%s\" id=\"0x%08x\"/>\n", type, name, id));
                    vals.append(dummy(type, name)).append('\n');
                }
            }
        }
        Files.createDirectories(dir.resolve("res/values"));
        Files.writeString(dir.resolve("res/values/public.xml"), pub + "</resources>\n");
        Files.writeString(dir.resolve("res/values/values.xml"), vals + "</resources>\n");
        Files.writeString(dir.resolve("AndroidManifest.xml"), "<manifest xmlns:android=\"http://schemas.android.com/apk/res/android\" package=\"android\"/>\n");
        run(List.of(AAPT, "package", "-f", "-x", "-M", dir.resolve("AndroidManifest.xml").toString(),
                "-S", dir.resolve("res").toString(), "-F", apk.toString()), null, true);
        return apk;
    }

    /**
     * Returns a placeholder definition for one resource; the value only has to be valid for its
     * type, and any type without a case is written as a style.
     */
    static String dummy(String type, String name) {
        switch (type) {
            case "attr": return "<attr name=\"" + name + "\"/>";
            case "bool": return "<bool name=\"" + name + "\">false</bool>";
            case "color": return "<color name=\"" + name + "\">#00000000</color>";
            case "dimen": return "<dimen name=\"" + name + "\">0dp</dimen>";
            case "drawable": return "<drawable name=\"" + name + "\">#00000000</drawable>";
            case "fraction": return "<item type=\"fraction\" name=\"" + name + "\">0%</item>";
            case "id": return "<item type=\"id\" name=\"" + name + "\"/>";
            case "integer": return "<integer name=\"" + name + "\">0</integer>";
            case "string": return "<string name=\"" + name + "\">stub</string>";
            default: return "<style name=\"" + name + "\" parent=\"\"/>";
        }
    }

    // ---- link ---------------------------------------------------------------------------------------------

    static void link(Path base, Path build, Path stub, List<Path> libraryRes) throws IOException {
        Path rDir = build.resolve("aapt-r");
        deleteTree(rDir);
        Files.createDirectories(rDir);
        // Both the framework APK and the stub are included, so names defined in either resolve
        // when linking.
        List<String> cmd = new ArrayList<>(List.of(AAPT, "package", "-f", "-m", "--auto-add-overlay",
                "-M", base.resolve("src/main/AndroidManifest.xml").toString(),
                "-I", FRAMEWORK, "-I", stub.toString()));
        // The app's res dir is listed before the library dirs; --auto-add-overlay lets the later
        // dirs add resources the app dir lacks.
        if (Files.isDirectory(base.resolve("src/main/res"))) cmd.addAll(List.of("-S", base.resolve("src/main/res").toString()));
        for (Path res : libraryRes) cmd.addAll(List.of("-S", res.toString()));
        if (Files.isDirectory(base.resolve("src/main/assets"))) cmd.addAll(List.of("-A", base.resolve("src/main/assets").toString()));
        // -J and --output-text-symbols both point at aapt-r, where writeRClasses reads R.txt; the
        // linked resources go to resources.apk.
        cmd.addAll(List.of("-J", rDir.toString(), "--output-text-symbols", rDir.toString(), "-F", build.resolve("resources.apk").toString()));
        run(cmd, null, true);
    }

    // ---- R classes ------------------------------------------------------------------------------------------

    record Sym(String type, String name, String kind, String value) {}

    static List<Sym> readSymbols(Path rTxt) throws IOException {
        List<Sym> syms = new ArrayList<>();
        for (String line : Files.readAllLines(rTxt)) {
            // Split with limit 4 so an int[] value like "{ 0x1, 0x2 }" stays whole; R.txt columns
            // are kind, type, name, value, while Sym takes them as type, name, kind, value.
            String[] p = line.trim().split(" ", 4);
            if (p.length == 4) syms.add(new Sym(p[1], p[2], p[0], p[3]));
        }
        return syms;
    }

    static void writeRClasses(Path base, Path build, List<Path> aars) throws IOException {
        List<Sym> linked = readSymbols(build.resolve("aapt-r/R.txt"));
        Map<String, Sym> byKey = new LinkedHashMap<>();
        // Keyed by "type/name"; a later duplicate replaces an earlier one.
        for (Sym s : linked) byKey.put(s.type + "/" + s.name, s);
        Path out = build.resolve("generated-sources/r");
        deleteTree(out);
        String appPackage = manifestPackage(base.resolve("src/main/AndroidManifest.xml"));
        // The app's R gets every linked symbol.
        writeR(out, appPackage, linked);
        Map<String, LinkedHashMap<String, Sym>> perPackage = new TreeMap<>();
        for (Path aar : aars) {
            Path rTxt = aar.resolve("R.txt");
            if (!Files.exists(rTxt) || !Files.exists(aar.resolve("AndroidManifest.xml"))) continue;
            String pkg = manifestPackage(aar.resolve("AndroidManifest.xml"));
            // A library whose manifest has no package, or has the app's package, gets no separate
            // R, since it would write to the app's R.java path.
            if (pkg == null || pkg.equals(appPackage)) continue;
            LinkedHashMap<String, Sym> syms = perPackage.computeIfAbsent(pkg, k -> new LinkedHashMap<>());
            // A library R lists only the names in its own R.txt but takes their values from the
            // linked table; names the link did not produce are dropped, and AARs sharing a package
            // merge into one map.
            for (Sym s : readSymbols(rTxt)) {
                Sym l = byKey.get(s.type + "/" + s.name);
                if (l != null) syms.put(s.type + "/" + s.name, l);
            }
        }
        for (Map.Entry<String, LinkedHashMap<String, Sym>> e : perPackage.entrySet()) writeR(out, e.getKey(), new ArrayList<>(e.getValue().values()));
        // The count adds one for the app's own R.
        System.out.println("[build] R classes: " + (perPackage.size() + 1));
    }

    static void writeR(Path out, String pkg, List<Sym> syms) throws IOException {
        // Nested classes come out in alphabetical type order, with symbols in the order given.
        Map<String, List<Sym>> byType = new TreeMap<>();
        for (Sym s : syms) byType.computeIfAbsent(s.type, k -> new ArrayList<>()).add(s);
        StringBuilder sb = new StringBuilder("package " + pkg + ";\n\npublic final class R {\n");
        for (Map.Entry<String, List<Sym>> e : byType.entrySet()) {
            sb.append("    public static final class ").append(e.getKey()).append(" {\n");
            for (Sym s : e.getValue()) {
                if (s.kind.equals("int[]")) sb.append("        public static final int[] ").append(s.name).append(" = ").append(s.value).append(";\n");
                else sb.append("        public static final int ").append(s.name).append(" = ").append(s.value).append(";\n");
            }
            sb.append("    }\n");
        }
        // The package becomes the directory path under out, e.g. a.b gives a/b/R.java.
        Path file = out.resolve(pkg.replace('.', '/')).resolve("R.java");
        Files.createDirectories(file.getParent());
        Files.writeString(file, sb.append("}\n").toString());
    }

    static String manifestPackage(Path manifest) throws IOException {
        Matcher m = Pattern.compile("package=\"([^\"]+)\"").matcher(read(manifest));
        // Returns the first package="..." in the text, or null if none.
        return m.find() ? m.group(1) : null;
    }

    // ---- helpers ----------------------------------------------------------------------------------------------

    static String run(List<String> cmd, Path dir, boolean echo) throws IOException {
        ProcessBuilder pb = new ProcessBuilder(cmd).redirectErrorStream(true);
        if (dir != null) pb.directory(dir.toFile());
        Process p = pb.start();
        // Output is read to the end before waitFor, so a full pipe cannot stall the child; stderr
        // is merged into it.
        String output = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        int code;
        try { code = p.waitFor(); } catch (InterruptedException e) { throw new IOException(e); }
        int dropped = 0;
        StringBuilder shown = new StringBuilder();
        for (String line : output.split("\n")) {
            // Matching lines are counted and dropped from what is shown; blank lines are dropped
            // without being counted.
            if (line.contains("ResourceType W") || line.startsWith("warning: Package not found for resource #01")
                    || line.contains("is beyond type entryCount") || line.contains("entry count inconsistent")) { dropped++; continue; }
            if (!line.isBlank()) shown.append(line).append('\n');
        }
        if (echo && shown.length() > 0) System.out.print(shown);
        if (echo && dropped > 0) System.out.println("[build] aapt: " + dropped + " warnings about the second android package dropped");
        // On failure the message names the first two words of the command and, when output was not
        // already echoed, the filtered output; on success the full unfiltered output is returned.
        if (code != 0) throw new IOException("command failed (" + code + "): " + String.join(" ", cmd.subList(0, 2)) + "\n" + (echo ? "" : shown));
        return output;
    }

    static void unzip(Path zip, Path into, java.util.function.Predicate<String> take) throws IOException {
        try (ZipInputStream in = new ZipInputStream(Files.newInputStream(zip))) {
            for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
                if (e.isDirectory() || !take.test(e.getName())) continue;
                // Entries whose normalized path falls outside into are skipped, and existing files
                // are never overwritten, so the first writer wins.
                Path to = into.resolve(e.getName()).normalize();
                if (!to.startsWith(into) || Files.exists(to)) continue;
                Files.createDirectories(to.getParent());
                Files.copy(in, to);
            }
        }
    }

    /**
     * Lists one level only, sorted, matching the suffix on the full path; a missing directory
     * gives an empty list.
     */
    static List<Path> list(Path dir, String suffix) throws IOException {
        if (!Files.isDirectory(dir)) return List.of();
        try (Stream<Path> s = Files.list(dir)) {
            return s.filter(p -> p.toString().endsWith(suffix)).sorted().collect(Collectors.toList());
        }
    }

    static List<Path> xmlFiles(Path dir) throws IOException {
        if (!Files.isDirectory(dir)) return List.of();
        try (Stream<Path> s = Files.walk(dir)) {
            return s.filter(p -> Files.isRegularFile(p) && p.toString().endsWith(".xml")).sorted().collect(Collectors.toList());
        }
    }

    static boolean hasAnyFile(Path dir) throws IOException {
        if (!Files.isDirectory(dir)) return false;
        try (Stream<Path> s = Files.walk(dir)) { return s.anyMatch(Files::isRegularFile); }
    }

    static String read(Path f) throws IOException { return Files.readString(f, StandardCharsets.UTF_8); }

    static void deleteTree(Path dir) throws IOException {
        if (!Files.exists(dir)) return;
        try (Stream<Path> s = Files.walk(dir)) {
            // Reverse order puts children before their parents, so each directory is empty when it
            // is deleted.
            for (Path p : s.sorted(Comparator.reverseOrder()).collect(Collectors.toList())) Files.delete(p);
        }
    }
}
