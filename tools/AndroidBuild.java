/*
 * Builds the Android resource side of the project without the Android Gradle plugin. For prepare,
 * the AARs are unpacked first. Only when the resource package is stale does it then read the
 * public framework names, rewrite each AAR's res/ against them, package everything with aapt, and
 * generate and compile R classes from aapt's ids. The static fields base, target, work and
 * frameworkPublic are state shared by the prepare steps; stage and copy return before main sets
 * any of them. aars.txt is written last, so a run that fails midway leaves no list and the next
 * run rebuilds.
 */
import java.io.*;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;
import javax.tools.*;
import javax.xml.parsers.*;
import javax.xml.transform.*;
import javax.xml.transform.dom.*;
import javax.xml.transform.stream.*;
import org.w3c.dom.*;

/**
 * The Android half of the Maven build, run by exec-maven-plugin with the JDK's source launcher.
 *   prepare BASEDIR    unpacks the AARs that maven-dependency-plugin copied to target/aars, puts their classes on the
 *                      class path (target/classes, test AARs in target/test-classes), runs Debian's aapt on the app's
 *                      res/ and the AARs' res/ (rewritten where aapt v1 can't read them), compiles the R classes of the
 *                      app and of every AAR, and writes Robolectric's test_config.properties.
 *   stage BASEDIR GLOB...  copies src/main/java and stubs/ to target/staged-src, less the files that match the
 *                      exclusion list of pom.xml (globs relative to the source root), for both compilers.
 *   copy FROM TO       copies Kotlin's output into target/classes before javac runs.
 */
public class AndroidBuild {
    /**
     * aapt links against this package and readFramework dumps it, so both see the same set of
     * public names.
     */
    static final String FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk";
    static final String APP_PACKAGE = "com.ixnodex";
    /**
     * Colon-separated, the form aapt's --extra-packages takes; writeRClasses also splits it so
     * these packages, whose R classes aapt writes itself, are not written again.
     */
    static final String EXTRA_PACKAGES = "zenridor.beauty:ixnodex.osd.common:com.netfunnel.api";

    /**
     * Set by main for prepare only; unpack, upToDate, aapt and the R steps resolve their paths
     * against them.
     */
    static Path base, target, work;
    /**
     * Public framework names in type/name form such as attr/textColor; filled by readFramework and
     * read by publicAttr and publicRef, so it must be filled before fixRes runs.
     */
    static Set<String> frameworkPublic = new HashSet<>();

    public static void main(String[] args) throws Exception {
        if (args[0].equals("copy")) {
            copyTree(Paths.get(args[1]), Paths.get(args[2]));
            return;
        }
        if (args[0].equals("stage")) {
            stage(Paths.get(args[1]).toAbsolutePath(), Arrays.copyOfRange(args, 2, args.length));
            return;
        }
        // Any first argument other than copy or stage falls through to prepare, with args[1] as
        // the project folder.
        base = Paths.get(args[1]).toAbsolutePath();
        target = base.resolve("target");
        work = target.resolve("android-build");
        Files.createDirectories(work);
        List<Aar> aars = new ArrayList<>();
        aars.addAll(unpack(target.resolve("aars/main"), target.resolve("classes")));
        // Test AARs only contribute classes; their resources are not packaged, so the returned
        // list is dropped.
        unpack(target.resolve("aars/test"), target.resolve("test-classes"));
        Path apk = work.resolve("resources.ap_");
        // The steps inside run only when resources.ap_ is missing, older than its inputs, or built
        // from a different AAR list; the test config below is rewritten on every run.
        if (!upToDate(apk, aars)) {
            // Removed first so that a run failing partway is seen as stale next time, since
            // upToDate requires this list.
            Files.deleteIfExists(work.resolve("aars.txt"));
            readFramework();
            List<Path> resDirs = new ArrayList<>();
            for (Aar aar : aars) {
                // AARs without a res/ folder add nothing; resDirs keeps the sorted AAR order,
                // which becomes the order of the -S folders.
                if (Files.isDirectory(aar.dir.resolve("res"))) resDirs.add(fixRes(aar));
            }
            aapt(resDirs, apk);
            writeRClasses(aars);
            // Must come after the R classes are compiled, because new ids make earlier compiled
            // classes stale.
            forceRecompile();
            Files.writeString(work.resolve("aars.txt"), aars.stream().map(a -> a.name).collect(Collectors.joining("\n")));
        }
        Path config = work.resolve("test-config/com/android/tools/test_config.properties");
        Files.createDirectories(config.getParent());
        // Robolectric reads these keys; the paths are absolute because base was made absolute
        // above.
        Files.writeString(config, "android_merged_manifest=" + base.resolve("src/main/AndroidManifest.xml") + "\n"
                + "android_resource_apk=" + apk + "\n" + "android_custom_package=" + APP_PACKAGE + "\n");
    }

    /**
     * One unpacked AAR: name is its file name less .aar, dir its folder under work/aar, and pkg
     * the package from its manifest, or null when none is found.
     */
    static class Aar {
        String name, pkg;
        Path dir;
    }

    /** Unzips each AAR once and its classes.jar and libs/*.jar into the given class folder. */
    static List<Aar> unpack(Path from, Path classes) throws IOException {
        List<Aar> out = new ArrayList<>();
        // A missing folder gives an empty list, for instance when no test AARs were copied.
        if (!Files.isDirectory(from)) return out;
        List<Path> files;
        try (Stream<Path> s = Files.list(from)) {
            // Sorted so the AAR order, and with it aars.txt and the -S order, is the same on every
            // run.
            files = s.filter(p -> p.toString().endsWith(".aar")).sorted().collect(Collectors.toList());
        }
        for (Path file : files) {
            Aar aar = new Aar();
            aar.name = file.getFileName().toString().replaceAll("\\.aar$", "");
            aar.dir = work.resolve("aar/" + aar.name);
            // The stamp lives inside the class folder, so cleaning that folder also forces the AAR
            // to be unpacked and its jars extracted again.
            Path stamp = classes.resolve("META-INF/aars/" + aar.name);
            if (!Files.exists(stamp)) {
                // A fresh unpack clears files left in the folder by an older copy of the same AAR.
                deleteTree(aar.dir);
                unzip(file, aar.dir, null);
                List<Path> jars = new ArrayList<>();
                if (Files.exists(aar.dir.resolve("classes.jar"))) jars.add(aar.dir.resolve("classes.jar"));
                if (Files.isDirectory(aar.dir.resolve("libs"))) {
                    try (Stream<Path> s = Files.list(aar.dir.resolve("libs"))) {
                        s.filter(p -> p.toString().endsWith(".jar")).forEach(jars::add);
                    }
                }
                // Only .class and .kotlin_module entries reach the class path; module-info.class
                // and anything under META-INF/versions/ are left out.
                for (Path jar : jars) unzip(jar, classes, n -> (n.endsWith(".class") || n.endsWith(".kotlin_module")) && !n.equals("module-info.class")
                        && !n.contains("META-INF/versions/"));
                Files.createDirectories(stamp.getParent());
                Files.writeString(stamp, "");
            }
            // Read on every run, stamped or not, because pkg is not stored; a manifest without
            // package= gives null, and writeRClasses then skips the AAR.
            Path manifest = aar.dir.resolve("AndroidManifest.xml");
            Matcher m = Pattern.compile("package=\"([^\"]+)\"").matcher(Files.readString(manifest));
            aar.pkg = m.find() ? m.group(1) : null;
            out.add(aar);
        }
        return out;
    }

    /**
     * The package counts as current only if it exists, aars.txt matches the current AAR names line
     * for line, and no file under the app's res, assets, manifest or the tools folder is newer
     * than it.
     */
    static boolean upToDate(Path apk, List<Aar> aars) throws IOException {
        if (!Files.exists(apk)) return false;
        long built = Files.getLastModifiedTime(apk).toMillis();
        String list = aars.stream().map(a -> a.name).collect(Collectors.joining("\n"));
        Path listFile = work.resolve("aars.txt");
        if (!Files.exists(listFile) || !Files.readString(listFile).equals(list)) {
            return false;
        }
        // tools is included so that editing this build script also triggers a rebuild.
        for (String p : new String[] {"src/main/res", "src/main/assets", "src/main/AndroidManifest.xml", "tools"}) {
            Path d = base.resolve(p);
            if (!Files.exists(d)) continue;
            try (Stream<Path> s = Files.walk(d)) {
                // A single newer file anywhere in the tree is enough to rebuild.
                if (s.anyMatch(f -> f.toFile().lastModified() > built)) return false;
            }
        }
        return true;
    }

    static void readFramework() throws Exception {
        // stderr is merged into stdout, but any line that does not match the spec pattern is
        // simply ignored.
        Process p = new ProcessBuilder("aapt", "dump", "resources", FRAMEWORK).redirectErrorStream(true).start();
        Pattern spec = Pattern.compile("spec resource 0x[0-9a-f]+ android:(\\w+/[\\w.]+): flags=0x([0-9a-f]+)");
        try (BufferedReader r = new BufferedReader(new InputStreamReader(p.getInputStream()))) {
            for (String line; (line = r.readLine()) != null; ) {
                Matcher m = spec.matcher(line);
                // Flag bit 0x40000000 marks a public resource: flags=0x40000000 adds the name,
                // flags=0x00000000 does not.
                if (m.find() && (Long.parseLong(m.group(2), 16) & 0x40000000L) != 0) frameworkPublic.add(m.group(1));
            }
        }
        p.waitFor();
    }

    // ---- rewriting an AAR's res/ into a form that aapt v1 against the API 29 framework accepts ----

    static Path fixRes(Aar aar) throws Exception {
        // Works on a copy in res-fixed, deleted first so that files gone from res/ do not linger;
        // the unpacked res/ stays as it was.
        Path src = aar.dir.resolve("res"), dst = aar.dir.resolve("res-fixed");
        deleteTree(dst);
        Set<String> styles = new HashSet<>();
        Map<String, String> macros = new HashMap<>();
        List<Path> files;
        try (Stream<Path> s = Files.walk(src)) {
            files = s.filter(Files::isRegularFile).collect(Collectors.toList());
        }
        // A first pass over every values XML collects all style names and macro bodies, so the
        // second pass can use definitions from any file.
        for (Path f : files) {
            if (!f.getParent().getFileName().toString().startsWith("values") || !f.toString().endsWith(".xml")) continue;
            String text = Files.readString(f);
            Matcher m = Pattern.compile("<style\\s+name=\"([^\"]+)\"").matcher(text);
            while (m.find()) styles.add(m.group(1));
            // The body pattern [^<]* stops at the first tag, so only macros with plain text bodies
            // are collected.
            m = Pattern.compile("<macro\\s+name=\"([^\"]+)\">([^<]*)</macro>").matcher(text);
            while (m.find()) macros.put(m.group(1), m.group(2));
        }
        for (Path f : files) {
            Path out = dst.resolve(src.relativize(f).toString());
            Files.createDirectories(out.getParent());
            String folder = f.getParent().getFileName().toString();
            // Non-XML files such as images are copied unchanged.
            if (!f.toString().endsWith(".xml")) {
                Files.copy(f, out);
                continue;
            }
            String text = Files.readString(f);
            // Macros are expanded as plain text before parsing: with a macro m whose body is
            // @color/x, the text @macro/m becomes @color/x.
            for (Map.Entry<String, String> e : macros.entrySet()) text = text.replace("@macro/" + e.getKey(), e.getValue());
            Document doc = parse(text);
            // values folders get resource-level rules; every other XML file, layouts or not, gets
            // attribute filtering.
            if (folder.startsWith("values")) fixValues(doc, styles);
            else fixFile(doc.getDocumentElement(), folder.startsWith("layout"));
            write(doc, out);
        }
        return dst;
    }

    /**
     * Names without the android: prefix always pass; android:X passes only if attr/X is in
     * frameworkPublic.
     */
    static boolean publicAttr(String name) {
        return !name.startsWith("android:") || frameworkPublic.contains("attr/" + name.substring(8));
    }

    static boolean publicRef(String value) {
        // Only a value that is a single framework reference is checked, and anything else passes.
        // A missing type means an attribute: ?android:textColorPrimary checks
        // attr/textColorPrimary, while @android:color/white checks color/white.
        Matcher m = Pattern.compile("^\\??@?\\*?android:(\\w+/)?([\\w.]+)$").matcher(value.trim());
        if (!m.find()) return true;
        String type = m.group(1) == null ? "attr/" : m.group(1);
        return frameworkPublic.contains(type + m.group(2));
    }

    static void fixValues(Document doc, Set<String> styles) {
        Element root = doc.getDocumentElement();
        // children returns a separate list, so removing or replacing elements inside the loop does
        // not disturb the iteration.
        for (Element e : children(root)) {
            String tag = e.getTagName(), name = e.getAttribute("name");
            if (tag.equals("macro")) {
                // Macro bodies were already expanded in fixRes, so the definition itself is
                // dropped.
                root.removeChild(e);
            } else if (tag.equals("id")) {
                // <id name="x"/> becomes <item type="id" name="x"/> with the same name.
                Element item = doc.createElement("item");
                item.setAttribute("type", "id");
                item.setAttribute("name", name);
                root.replaceChild(item, e);
            } else if (tag.equals("dimen") && e.getTextContent().trim().endsWith("%")) {
                // A percentage dimen such as 50% becomes a fraction-format dimen item with the
                // same text.
                Element item = doc.createElement("item");
                item.setAttribute("type", "dimen");
                item.setAttribute("format", "fraction");
                item.setAttribute("name", name);
                item.setTextContent(e.getTextContent());
                root.replaceChild(item, e);
            } else if (tag.equals("declare-styleable")) {
                Set<String> seen = new HashSet<>();
                for (Element attr : children(e)) {
                    String n = attr.getAttribute("name");
                    if (n.equals("android:lStar")) {
                        // Renamed to a local float attribute lStar, so it survives publicAttr
                        // whatever the framework declares.
                        n = "lStar";
                        attr.setAttribute("name", n);
                        attr.setAttribute("format", "float");
                    } else if (n.startsWith("android:")) {
                        // Framework attributes are referenced by name only, so any format given
                        // for them is dropped.
                        attr.removeAttribute("format");
                    }
                    // Drops non-public framework attributes and any name already seen in this
                    // styleable, such as a plain lStar that follows the renamed android:lStar.
                    if (!publicAttr(n) || !seen.add(n)) e.removeChild(attr);
                }
            } else if (tag.equals("style")) {
                String parent = e.getAttribute("parent");
                // a parent names a style: "android:X" is "@android:style/X"
                if (e.hasAttribute("parent") ? !publicRef(parent.startsWith("android:") ? "@android:style/" + parent.substring(8) : parent)
                        : name.contains(".") && !styles.contains(name.substring(0, name.lastIndexOf('.')))) {
                    e.setAttribute("parent", "");
                }
                for (Element item : children(e)) {
                    // Removes items whose attribute or value is a non-public framework name.
                    if (!publicAttr(item.getAttribute("name")) || !publicRef(item.getTextContent())) e.removeChild(item);
                }
            } else if (tag.equals("attr") && name.startsWith("android:") && !publicAttr(name)) {
                // Top-level declarations of non-public framework attributes are removed.
                root.removeChild(e);
            } else if (!publicRef(e.getTextContent())) {
                // Any other resource whose text is a non-public framework reference is removed,
                // for example a color that aliases a hidden @android:color.
                root.removeChild(e);
            }
        }
    }

    static void fixFile(Element e, boolean layout) {
        NamedNodeMap attrs = e.getAttributes();
        // Walks from the end because removing an attribute shifts the later indexes of the live
        // NamedNodeMap.
        for (int i = attrs.getLength() - 1; i >= 0; i--) {
            Attr a = (Attr) attrs.item(i);
            if (!publicAttr(a.getName()) || !publicRef(a.getValue())) e.removeAttribute(a.getName());
            else if (layout && a.getValue().startsWith("@id/")) a.setValue("@+id/" + a.getValue().substring(4));
        }
        // Recurses depth first, so every descendant element is filtered the same way.
        for (Element c : children(e)) fixFile(c, layout);
    }

    static List<Element> children(Element e) {
        List<Element> out = new ArrayList<>();
        // Only element children are kept; text and comment nodes are skipped.
        for (Node n = e.getFirstChild(); n != null; n = n.getNextSibling()) if (n instanceof Element) out.add((Element) n);
        return out;
    }

    static Document parse(String text) throws Exception {
        DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
        // A default factory is used, so getName later returns the full prefixed name such as
        // android:text, which publicAttr and publicRef check.
        return f.newDocumentBuilder().parse(new ByteArrayInputStream(text.getBytes("UTF-8")));
    }

    static void write(Document doc, Path out) throws Exception {
        Transformer t = TransformerFactory.newInstance().newTransformer();
        // An identity transform writes the edited document to the output file.
        t.transform(new DOMSource(doc), new StreamResult(out.toFile()));
    }

    // ---- aapt and the R classes ----

    static void aapt(List<Path> resDirs, Path apk) throws Exception {
        Path gen = work.resolve("r-src");
        // Cleared so R sources from a previous run are not compiled together with the new ids.
        deleteTree(gen);
        Files.createDirectories(gen);
        // -m creates package folders under -J, and --output-text-symbols writes R.txt into work
        // for writeRClasses. --auto-add-overlay lets later -S folders add resources rather than
        // fail.
        List<String> cmd = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "--auto-add-overlay",
                "--max-res-version", "29", "-M", base.resolve("src/main/AndroidManifest.xml").toString(),
                "-I", FRAMEWORK, "-J", gen.toString(), "-F", apk.toString(),
                "--output-text-symbols", work.toString(), "--extra-packages", EXTRA_PACKAGES));
        // The app's resources come first, ahead of every AAR folder, so they take priority when
        // names collide.
        if (Files.isDirectory(base.resolve("src/main/res"))) cmd.addAll(List.of("-S", base.resolve("src/main/res").toString()));
        for (Path d : resDirs) cmd.addAll(List.of("-S", d.toString()));
        if (Files.isDirectory(base.resolve("src/main/assets"))) cmd.addAll(List.of("-A", base.resolve("src/main/assets").toString()));
        Process p = new ProcessBuilder(cmd).inheritIO().start();
        // A failing aapt stops the build before any R classes or aars.txt are written.
        if (p.waitFor() != 0) throw new IllegalStateException("aapt failed");
    }

    /** Writes an R class for each AAR package from its R.txt with the ids that aapt gave, then compiles all R classes. */
    static void writeRClasses(List<Aar> aars) throws Exception {
        Path gen = work.resolve("r-src");
        Map<String, String> ids = new HashMap<>();
        // Each line has four fields, such as "int attr colorPrimary 0x7f040001"; the key is type
        // and name, and the value is the id text.
        for (String line : Files.readAllLines(work.resolve("R.txt"))) {
            String[] f = line.split(" ", 4);
            ids.put(f[1] + " " + f[2], f[3]);
        }
        // The app and extra packages already have R classes from aapt in r-src; each other package
        // is written once, even when several AARs share it.
        Set<String> done = new HashSet<>(List.of(APP_PACKAGE));
        done.addAll(List.of(EXTRA_PACKAGES.split(":")));
        // Names that aapt did not keep get ids counting up from 0x7f7f0000, then 0x7f7f0001, and
        // so on.
        int placeholder = 0x7f7f0000;
        for (Aar aar : aars) {
            Path rtxt = aar.dir.resolve("R.txt");
            if (aar.pkg == null || !Files.exists(rtxt) || !done.add(aar.pkg)) continue;
            // A TreeMap orders the nested classes by type name, so the output is the same on every
            // run.
            Map<String, StringBuilder> types = new TreeMap<>();
            for (String line : Files.readAllLines(rtxt)) {
                String[] f = line.split(" ", 4);
                if (f.length < 4) continue;
                String key = f[1] + " " + f[2], value = ids.get(key);
                // An index such as Foo_android_textColor is retried as Foo_textColor.
                if (value == null && f[1].equals("styleable") && f[2].contains("_android_")) {
                    value = ids.get("styleable " + f[2].replace("_android_", "_"));
                }
                // Unknown arrays become empty, unknown styleable indexes become 0, and other names
                // get a fresh placeholder, so every field in the AAR's R.txt still compiles.
                if (value == null) value = f[0].equals("int[]") ? "{ }" : f[1].equals("styleable") ? "0" : "0x" + Integer.toHexString(placeholder++);
                types.computeIfAbsent(f[1], k -> new StringBuilder())
                        .append("    public static ").append(f[0]).append(' ').append(f[2]).append(" = ")
                        .append(f[0].equals("int[]") ? "new int[] " : "").append(value).append(";\n");
            }
            StringBuilder src = new StringBuilder("package " + aar.pkg + ";\n\npublic final class R {\n");
            types.forEach((t, body) -> src.append("  public static final class ").append(t).append(" {\n").append(body).append("  }\n"));
            src.append("}\n");
            Path out = gen.resolve(aar.pkg.replace('.', '/') + "/R.java");
            Files.createDirectories(out.getParent());
            Files.writeString(out, src);
        }
        List<File> sources;
        try (Stream<Path> s = Files.walk(gen)) {
            sources = s.filter(p -> p.toString().endsWith(".java")).map(Path::toFile).collect(Collectors.toList());
        }
        JavaCompiler javac = ToolProvider.getSystemJavaCompiler();
        try (StandardJavaFileManager fm = javac.getStandardFileManager(null, null, null)) {
            // The R sources from aapt and the ones written above are compiled straight into
            // target/classes.
            List<String> opts = List.of("-d", target.resolve("classes").toString(), "-nowarn", "-proc:none", "--release", "17");
            if (!javac.getTask(null, fm, null, opts, null, fm.getJavaFileObjectsFromFiles(sources)).call()) {
                throw new IllegalStateException("compiling the R classes failed");
            }
        }
    }

    /** Classes inline the R constants: new ids mean every app and test source must compile again. */
    static void forceRecompile() throws IOException {
        // Staged sources are stamped with the current time so the compiler sees them as changed,
        // while test sources are left as they are and their class files are deleted.
        long now = System.currentTimeMillis();
        Path staged = target.resolve("staged-src"), tests = base.resolve("src/test/java");
        if (Files.isDirectory(staged)) {
            try (Stream<Path> s = Files.walk(staged)) {
                for (Path f : (Iterable<Path>) s.filter(Files::isRegularFile)::iterator) f.toFile().setLastModified(now);
            }
        }
        if (Files.isDirectory(tests)) {
            try (Stream<Path> s = Files.walk(tests)) {
                for (Path f : (Iterable<Path>) s.filter(p -> p.toString().endsWith(".java"))::iterator) {
                    // Maps a source path to its top-level class file, so a/B.java gives a/B.class.
                    String rel = tests.relativize(f).toString().replaceAll("\\.java$", ".class");
                    Files.deleteIfExists(target.resolve("test-classes").resolve(rel));
                }
            }
        }
    }

    // ---- files ----

    static void stage(Path base, String[] excludes) throws IOException {
        Path out = base.resolve("target/staged-src");
        List<PathMatcher> matchers = new ArrayList<>();
        for (String g : excludes) for (String p : g.trim().split("\\s+")) {
            if (!p.isEmpty()) matchers.add(FileSystems.getDefault().getPathMatcher("glob:" + p));
        }
        Set<Path> wanted = new HashSet<>();
        for (String root : new String[] {"src/main/java", "stubs"}) {
            Path from = base.resolve(root);
            if (!Files.isDirectory(from)) continue;
            try (Stream<Path> s = Files.walk(from)) {
                for (Path f : (Iterable<Path>) s.filter(Files::isRegularFile)::iterator) {
                    Path rel = from.relativize(f);
                    // Globs are matched against the path relative to its own root, so one list
                    // covers both src/main/java and stubs.
                    if (matchers.stream().anyMatch(m -> m.matches(rel))) continue;
                    Path dst = out.resolve(rel.toString());
                    wanted.add(dst);
                    // A staged copy with the same time and size is skipped, so its time stays
                    // unchanged; a file found in both roots ends up as the stubs copy unless time
                    // and size match.
                    if (Files.exists(dst) && Files.getLastModifiedTime(dst).equals(Files.getLastModifiedTime(f))
                            && Files.size(dst) == Files.size(f)) continue;
                    Files.createDirectories(dst.getParent());
                    Files.copy(f, dst, StandardCopyOption.REPLACE_EXISTING, StandardCopyOption.COPY_ATTRIBUTES);
                }
            }
        }
        // Staged files not produced in this run, such as deleted or newly excluded sources, are
        // removed; empty folders stay.
        if (!Files.isDirectory(out)) return;
        try (Stream<Path> s = Files.walk(out)) {
            for (Path f : (Iterable<Path>) s.filter(Files::isRegularFile)::iterator) if (!wanted.contains(f)) Files.delete(f);
        }
    }

    interface NameFilter { boolean accept(String name); }

    static void unzip(Path zip, Path to, NameFilter filter) throws IOException {
        try (ZipInputStream in = new ZipInputStream(new BufferedInputStream(Files.newInputStream(zip)))) {
            for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
                // A null filter accepts every file entry.
                if (e.isDirectory() || (filter != null && !filter.accept(e.getName()))) continue;
                Path out = to.resolve(e.getName()).normalize();
                // Entries whose normalized path lands outside the target folder, such as ../x, are
                // skipped.
                if (!out.startsWith(to)) continue;
                Files.createDirectories(out.getParent());
                // A later entry with the same path overwrites an earlier one, for example the same
                // class in two jars of one AAR.
                Files.copy(in, out, StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }

    static void copyTree(Path from, Path to) throws IOException {
        // A missing source folder does nothing; otherwise files keep their relative paths and
        // times and overwrite existing copies.
        if (!Files.isDirectory(from)) return;
        try (Stream<Path> s = Files.walk(from)) {
            for (Path f : (Iterable<Path>) s.filter(Files::isRegularFile)::iterator) {
                Path out = to.resolve(from.relativize(f).toString());
                Files.createDirectories(out.getParent());
                Files.copy(f, out, StandardCopyOption.REPLACE_EXISTING, StandardCopyOption.COPY_ATTRIBUTES);
            }
        }
    }

    static void deleteTree(Path dir) throws IOException {
        if (!Files.exists(dir)) return;
        try (Stream<Path> s = Files.walk(dir)) {
            // Reverse path order puts children before their folders, so each folder is already
            // empty when it is deleted.
            for (Path p : (Iterable<Path>) s.sorted(Comparator.reverseOrder())::iterator) Files.delete(p);
        }
    }
}
