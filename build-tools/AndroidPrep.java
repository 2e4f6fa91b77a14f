/*
 * Prepares Android classes and resources for the build from four arguments: project dir, AAR
 * folder, class output dir and R source dir. Each AAR, in name order, is rewritten by Jetifier if
 * its classes.jar still references android/support/, then unpacked, its jars extracted into the
 * class output and its res folder added to one aapt command. aapt then runs once over all the
 * resources, writing R sources and a resource package. A properties file naming that package and
 * the manifest is then written into the class output.
 */
import com.android.tools.build.jetifier.core.config.ConfigParser;
import com.android.tools.build.jetifier.processor.FileMapping;
import com.android.tools.build.jetifier.processor.Processor;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipInputStream;

/**
 * Build step run by maven-antrun-plugin: jetifies support-library AARs, unpacks every AAR's classes
 * into the class output, and runs Debian's aapt over the app's and the AARs' resources to make the
 * R classes and the resource package that Robolectric loads.
 * Arguments: project dir, AAR dir, class output dir, R source dir.
 */
public class AndroidPrep {
    /**
     * Passed to aapt with -I so that android: resources resolve; it is read from a fixed system
     * path.
     */
    private static final String FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk";

    public static void main(String[] args) throws Exception {
        Path base = Path.of(args[0]);
        Path aars = Path.of(args[1]);
        Path classes = Path.of(args[2]);
        Path rDir = Path.of(args[3]);
        Path unpacked = base.resolve("target/aar-unpacked");
        Files.createDirectories(classes);
        Files.createDirectories(rDir);
        List<String> command = new ArrayList<>(Arrays.asList("aapt", "package", "-f", "-m", "--auto-add-overlay",
                "--no-crunch", "-M", base.resolve("src/main/AndroidManifest.xml").toString(),
                "-S", base.resolve("src/main/res").toString()));
        List<String> packages = new ArrayList<>();
        File[] files = aars.toFile().listFiles((dir, name) -> name.endsWith(".aar"));
        // listFiles gives null for a missing or unreadable folder; that counts as no AARs, and
        // aapt still runs on the app's own resources.
        if (files == null) {
            files = new File[0];
        }
        // Sorting fixes the order of unpacking and of the -S arguments; since unzip overwrites, a
        // class found in two jars ends up as the later jar's copy.
        Arrays.sort(files);
        for (File aar : files) {
            // Must come before unzip, because jetify replaces the very AAR file that is unpacked
            // next.
            if (usesSupportLibrary(aar)) {
                jetify(aar);
            }
            String name = aar.getName().replace(".aar", "");
            Path dir = unpacked.resolve(name);
            unzip(aar.toPath(), dir);
            for (Path jar : jarsOf(dir)) {
                unzip(jar, classes);
            }
            // e.g. <attr format="color" name="android:textColor"/> becomes <attr
            // name="android:textColor"/>; the second pattern handles the same attribute written
            // with name before format.
            Path values = dir.resolve("res/values/values.xml");
            if (Files.exists(values)) {
                // aapt v1 rejects a format on a redeclared android: attribute inside a styleable.
                String xml = Files.readString(values, StandardCharsets.UTF_8);
                xml = xml.replaceAll("<attr format=\"[^\"]*\" name=\"android:", "<attr name=\"android:")
                        .replaceAll("<attr name=\"(android:[^\"]*)\" format=\"[^\"]*\"", "<attr name=\"$1\"");
                Files.writeString(values, xml, StandardCharsets.UTF_8);
            }
            if (Files.isDirectory(dir.resolve("res"))) {
                command.add("-S");
                command.add(dir.resolve("res").toString());
            }
            Path rTxt = dir.resolve("R.txt");
            // Only an AAR with a non-empty R.txt adds its manifest package to --extra-packages, so
            // aapt also writes an R class in that package; a package is listed once even if
            // several AARs declare it.
            if (Files.exists(rTxt) && Files.size(rTxt) > 0) {
                Matcher m = Pattern.compile("package=\"([^\"]+)\"")
                        .matcher(Files.readString(dir.resolve("AndroidManifest.xml"), StandardCharsets.UTF_8));
                if (m.find() && !packages.contains(m.group(1))) {
                    packages.add(m.group(1));
                }
            }
        }
        Path apk = base.resolve("target/resources.ap_");
        command.addAll(Arrays.asList("-I", FRAMEWORK, "-J", rDir.toString(), "-F", apk.toString()));
        if (!packages.isEmpty()) {
            command.add("--extra-packages");
            command.add(String.join(":", packages));
        }
        // The merged output is read fully before waitFor so a full pipe can't stall aapt; it is
        // printed only on a non-zero exit.
        Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
        String output = new String(process.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        if (process.waitFor() != 0) {
            System.err.println(output);
            throw new IllegalStateException("aapt failed");
        }
        // Placed in the class output so tests find it on the class path; the paths in it are
        // absolute.
        Path config = classes.resolve("com/android/tools/test_config.properties");
        Files.createDirectories(config.getParent());
        Files.writeString(config, "android_resource_apk=" + apk.toAbsolutePath() + "\n"
                + "android_merged_manifest=" + base.resolve("src/main/AndroidManifest.xml").toAbsolutePath() + "\n"
                + "android_custom_package=com.melveto.android\n", StandardCharsets.UTF_8);
    }

    /**
     * Reads each entry of the AAR's classes.jar whole as ISO-8859-1, one char per byte, so the
     * bytes android/support/ in any class are found with contains; an AAR without classes.jar
     * returns false.
     */
    private static boolean usesSupportLibrary(File aar) throws IOException {
        try (ZipFile zip = new ZipFile(aar)) {
            ZipEntry entry = zip.getEntry("classes.jar");
            if (entry == null) {
                return false;
            }
            try (ZipInputStream in = new ZipInputStream(zip.getInputStream(entry))) {
                for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
                    if (new String(in.readAllBytes(), StandardCharsets.ISO_8859_1).contains("android/support/")) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    private static void jetify(File aar) throws IOException {
        // Jetifier writes a sibling .jetified file, which then replaces the original AAR in place.
        File out = new File(aar.getPath() + ".jetified");
        Processor processor = Processor.Companion.createProcessor3(ConfigParser.INSTANCE.loadDefaultConfig(),
                false, false, true, false, false, null);
        processor.transform2(Collections.singleton(new FileMapping(aar, out)), true, false);
        Files.move(out.toPath(), aar.toPath(), StandardCopyOption.REPLACE_EXISTING);
    }

    private static List<Path> jarsOf(Path dir) throws IOException {
        List<Path> jars = new ArrayList<>();
        if (Files.exists(dir.resolve("classes.jar"))) {
            jars.add(dir.resolve("classes.jar"));
        }
        Path libs = dir.resolve("libs");
        if (Files.isDirectory(libs)) {
            try (var stream = Files.list(libs)) {
                stream.filter(p -> p.toString().endsWith(".jar")).sorted().forEach(jars::add);
            }
        }
        return jars;
    }

    private static void unzip(Path zipFile, Path target) throws IOException {
        try (ZipInputStream in = new ZipInputStream(Files.newInputStream(zipFile))) {
            for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
                Path out = target.resolve(e.getName()).normalize();
                // An entry whose normalized path leaves target, e.g. ../x, is skipped, as is each
                // jar's META-INF/MANIFEST.MF.
                if (!out.startsWith(target) || e.getName().equals("META-INF/MANIFEST.MF")) {
                    continue;
                }
                if (e.isDirectory()) {
                    Files.createDirectories(out);
                } else {
                    Files.createDirectories(out.getParent());
                    Files.copy(in, out, StandardCopyOption.REPLACE_EXISTING);
                }
            }
        }
    }
}
