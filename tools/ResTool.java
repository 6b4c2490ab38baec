/*
 * Prepares Android resources for Robolectric tests. The aar mode unpacks each AAR's classes.jar
 * onto the main or test class path and copies the main AARs' res folders, each with a package
 * file, under DIR/res. The apk mode reads those folders, runs aapt over them and the project's res
 * dirs, then rewrites the binary output in place. Every resource id with package byte 0x7f in
 * resources.arsc, in compiled XML and in the generated R sources becomes 0x44. Each package chunk
 * gains a library chunk that maps 0x44 to the manifest's package name. The helpers s, i, put and
 * ref read and write little-endian fields of those byte arrays.
 */
import java.io.*;
import java.nio.file.*;
import java.util.*;
import java.util.zip.*;

/**
 * Build tool, run by the pom.
 *  aar DIR CLASSES TEST_CLASSES: the AARs' classes.jar onto the class paths, their res to DIR/res/NAME/res (see aar()).
 *  apk MANIFEST GEN APK CONFIG R_PACKAGE DIR RES...: aapt over the RES dirs and each DIR/res/NAME/res (the AARs'); R sources
 *    of R_PACKAGE and the AAR packages into GEN; then package id 0x7f (aapt v1's only one) -> 0x44 (R.java's) in the APK
 *    and in GEN; Robolectric's test_config.properties to CONFIG.
 */
public class ResTool {
    /**
     * The package id written into every rewritten resource id and into the added library chunk.
     */
    static final int PKG = 0x44;

    public static void main(String[] a) throws Exception {
        // Any first argument other than "aar" selects apk mode; arguments from index 7 on are the
        // project's res dirs, passed to aapt ahead of the AAR ones.
        if (a[0].equals("aar")) aar(Path.of(a[1]), Path.of(a[2]), Path.of(a[3]));
        else apk(Path.of(a[1]), Path.of(a[2]), Path.of(a[3]), Path.of(a[4]), a[5], Path.of(a[6]), Arrays.copyOfRange(a, 7, a.length));
    }

    static void apk(Path manifest, Path gen, Path apk, Path config, String rPackage, Path dir, String... res) throws Exception {
        List<String> cmd = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "--auto-add-overlay", "-M", manifest.toString(),
            "-I", "/usr/share/android-framework-res/framework-res.apk", "-J", gen.toString(), "-F", apk + ".tmp"));
        for (String r : res) cmd.addAll(List.of("-S", r));
        List<String> extra = new ArrayList<>();
        // Sorting fixes the order of the AAR res dirs and of their names in --extra-packages;
        // every subfolder must hold the package file aar() writes, or readString throws.
        try (var ds = Files.list(dir.resolve("res"))) {
            for (Path d : (Iterable<Path>) ds.sorted()::iterator) { cmd.addAll(List.of("-S", d.resolve("res").toString())); extra.add(Files.readString(d.resolve("package")).trim()); }
        }
        cmd.addAll(List.of("--custom-package", rPackage, "--extra-packages", String.join(":", extra)));
        Files.createDirectories(gen);
        Files.createDirectories(apk.getParent());
        // aapt writes APK.tmp, so the patched copy can be streamed to the real path while the
        // original is read.
        if (new ProcessBuilder(cmd).inheritIO().start().waitFor() != 0) throw new IOException("aapt failed: " + cmd);
        // Takes the first package attribute of the manifest; if none matches, replaceFirst returns
        // the whole text unchanged.
        String pkgName = new String(Files.readAllBytes(manifest), "UTF-8").replaceFirst("(?s).*?package=\"([^\"]+)\".*", "$1");
        try (ZipFile in = new ZipFile(apk + ".tmp"); ZipOutputStream out = new ZipOutputStream(Files.newOutputStream(apk))) {
            // The table is patched before the loop, so its final bytes exist when the STORED entry
            // below needs its size and CRC.
            byte[] arsc = table(in.getInputStream(in.getEntry("resources.arsc")).readAllBytes(), pkgName);
            for (ZipEntry e : Collections.list(in.entries())) {
                byte[] b = in.getInputStream(e).readAllBytes();
                // Only binary XML, whose first chunk type is 0x0003, is patched; any other .xml
                // entry is copied as read.
                if (e.getName().equals("resources.arsc")) b = arsc;
                else if (e.getName().endsWith(".xml") && b.length > 8 && s(b, 0) == 0x0003) xml(b);
                ZipEntry o = new ZipEntry(e.getName());
                // ZipOutputStream needs size and CRC before putNextEntry for a STORED entry; this
                // keeps resources.arsc uncompressed, while the other entries take the default
                // deflate.
                if (e.getName().equals("resources.arsc")) {
                    CRC32 crc = new CRC32();
                    crc.update(b);
                    o.setMethod(ZipEntry.STORED);
                    o.setSize(b.length);
                    o.setCrc(crc.getValue());
                }
                out.putNextEntry(o);
                out.write(b);
                out.closeEntry();
            }
        }
        Files.delete(Path.of(apk + ".tmp"));
        Files.deleteIfExists(gen.resolve(pkgName.replace('.', '/')).resolve("R.java")); // the module's R.java is committed
        try (var files = Files.walk(gen)) {
            for (Path f : (Iterable<Path>) files.filter(p -> p.toString().endsWith(".java"))::iterator) {
                // Each 0x7f literal in the generated sources is rewritten, e.g. 0x7f020001 becomes
                // 0x44020001, so the R fields match the patched APK.
                java.util.regex.Matcher m = java.util.regex.Pattern.compile("0x7f([0-9a-fA-F]{6})").matcher(Files.readString(f));
                StringBuilder sb = new StringBuilder();
                while (m.find()) m.appendReplacement(sb, String.format("0x%08x", id(0x7f000000 | Integer.parseInt(m.group(1), 16))));
                Files.writeString(f, m.appendTail(sb).toString());
            }
        }
        Files.createDirectories(config.getParent());
        Files.writeString(config, "android_resource_apk=" + apk.toAbsolutePath() + "\nandroid_merged_manifest=" + manifest.toAbsolutePath()
            + "\nandroid_custom_package=" + pkgName + "\n");
    }

    /** 0x7fTTEEEE -> 0x44TTEEEE; other ids stay. */
    static int id(int v) { return v >>> 24 == 0x7f ? PKG << 24 | (v & 0xffffff) : v; }

    /**
     * Reads an unsigned 16-bit little-endian value; i() joins two of these, so a 32-bit value with
     * the top bit set comes back negative, which the -1 check in pkg() relies on.
     */
    static int s(byte[] b, int o) { return (b[o] & 0xff) | (b[o + 1] & 0xff) << 8; }
    static int i(byte[] b, int o) { return s(b, o) | s(b, o + 2) << 16; }
    /**
     * Writes v as four little-endian bytes; ref() uses it to replace a 32-bit id in place with
     * id() of itself.
     */
    static void put(byte[] b, int o, int v) { for (int k = 0; k < 4; k++) b[o + k] = (byte) (v >> (8 * k)); }
    static void ref(byte[] b, int o) { put(b, o, id(i(b, o))); }

    /** A Res_value at o: the data of the reference-typed ones (reference, attribute, dynamic reference/attribute). */
    static void value(byte[] b, int o) {
        // The type is the fourth byte of the 8-byte Res_value (size, reserved byte, type), and the
        // data word follows at o+4.
        int t = b[o + 3] & 0xff;
        if (t == 0x01 || t == 0x02 || t == 0x07 || t == 0x08) ref(b, o + 4);
    }

    /** resources.arsc: walks the table's package chunks, adds a library chunk to each; string pools stay as they are. */
    static byte[] table(byte[] b, String pkgName) throws IOException {
        // Each chunk header is type (16 bits), header size (16 bits) and total size (32 bits); the
        // table header is copied, then each top-level chunk is copied or rewritten in order.
        int p = s(b, 2);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(b, 0, p);
        while (p < b.length) {
            int size = i(b, p + 4);
            if (s(b, p) == 0x0200) {
                byte[] pk = Arrays.copyOfRange(b, p, p + size);
                pkg(pk);
                byte[] lib = new byte[12 + 260]; // RES_TABLE_LIBRARY_TYPE: package id 0x44 is this package
                // Type 0x0203 with header size 12 and one entry; the entry is the 4-byte id
                // followed by a 128-char UTF-16LE name, whose unused tail stays zero.
                put(lib, 0, 0x000c0203); put(lib, 4, lib.length); put(lib, 8, 1); put(lib, 12, PKG);
                for (int k = 0; k < pkgName.length(); k++) { lib[16 + 2 * k] = (byte) pkgName.charAt(k); lib[17 + 2 * k] = (byte) (pkgName.charAt(k) >> 8); }
                // The library chunk goes inside the package chunk, so the package size grows by
                // 272 bytes.
                put(pk, 4, size + lib.length);
                out.write(pk);
                out.write(lib);
            } else out.write(b, p, size);
            p += size;
        }
        byte[] r = out.toByteArray();
        // Restores the table's total size after the package chunks grew.
        put(r, 4, r.length);
        return r;
    }

    static void pkg(byte[] b) {
        // The package id comes right after the 8-byte chunk header of the package chunk.
        put(b, 8, PKG);
        // Child chunks start after the package header; only type chunks (0x0201) hold values, so
        // string pools and type specs are skipped.
        for (int p = s(b, 2); p < b.length; p += i(b, p + 4)) {
            int type = s(b, p);
            if (type != 0x0201) continue;
            // A type chunk keeps its entry count at 12 and the entries' start, relative to the
            // chunk, at 16; the 32-bit offset array follows its header.
            int count = i(b, p + 12), start = p + i(b, p + 16), offs = p + s(b, p + 2);
            for (int k = 0; k < count; k++) {
                int eo = i(b, offs + 4 * k);
                // An offset of -1 marks an entry absent from this configuration.
                if (eo == -1) continue;
                int e = start + eo, esize = s(b, e), flags = s(b, e + 2);
                // Flag 1 marks a map (bag) entry; a plain entry's single Res_value follows its
                // header.
                if ((flags & 1) == 0) { value(b, e + esize); continue; }
                ref(b, e + 8); // bag parent
                int n = i(b, e + 12);
                // Each map item is 12 bytes: a 4-byte attribute id, patched as a reference, then
                // its Res_value.
                for (int m = 0, q = e + esize; m < n; m++, q += 12) { ref(b, q); value(b, q + 4); }
            }
        }
    }

    /** A compiled XML: the resource map and the reference-typed attribute and text values. */
    static void xml(byte[] b) {
        for (int p = s(b, 2); p < b.length; p += i(b, p + 4)) {
            int type = s(b, p), hs = s(b, p + 2), size = i(b, p + 4);
            // The resource map is a flat array of 4-byte attribute ids up to the chunk's end; in a
            // CDATA chunk (0x0104) the typed value follows a 4-byte text reference.
            if (type == 0x0180) for (int q = p + hs; q < p + size; q += 4) ref(b, q);
            else if (type == 0x0104) value(b, p + hs + 4);
            else if (type == 0x0102) {
                // The attribute extension holds the attributes' start, size and count at 8, 10 and
                // 12; each attribute's typed value sits 12 bytes in, after namespace, name and raw
                // value.
                int ext = p + hs, start = s(b, ext + 8), asize = s(b, ext + 10), n = s(b, ext + 12);
                for (int k = 0; k < n; k++) value(b, ext + start + k * asize + 12);
            }
        }
    }

    /** aar/all/*.aar: classes.jar into classes (aar/main ones) or test-classes (test-only ones); res into aar/res/NAME. */
    static void aar(Path dir, Path classes, Path testClasses) throws IOException {
        try (DirectoryStream<Path> all = Files.newDirectoryStream(dir.resolve("all"), "*.aar")) {
            for (Path aar : all) {
                String name = aar.getFileName().toString().replaceFirst("\\.aar$", "");
                boolean main = Files.exists(dir.resolve("main").resolve(aar.getFileName()));
                try (ZipFile z = new ZipFile(aar.toFile())) {
                    ZipEntry cj = z.getEntry("classes.jar");
                    // Test-only AARs still give their classes; only main ones give resources.
                    if (cj != null) unzip(z.getInputStream(cj), main ? classes : testClasses);
                    if (!main) continue;
                    for (ZipEntry e : Collections.list(z.entries())) {
                        if (e.isDirectory() || !e.getName().startsWith("res/")) continue;
                        // The res/ prefix is kept, so files land in DIR/res/NAME/res, the path
                        // apk() passes to aapt.
                        Path out = dir.resolve("res").resolve(name).resolve(e.getName());
                        Files.createDirectories(out.getParent());
                        byte[] b = z.getInputStream(e).readAllBytes();
                        if (e.getName().startsWith("res/values")) // aapt v1 rejects <id name=".."/>
                            b = new String(b, "UTF-8").replaceAll("<id name=", "<item type=\"id\" name=").getBytes("UTF-8");
                        Files.write(out, b);
                    }
                    ZipEntry m = z.getEntry("AndroidManifest.xml");
                    // The package file is written only when the AAR had res files, since only then
                    // does the NAME folder exist.
                    if (m != null && Files.isDirectory(dir.resolve("res").resolve(name))) Files.write(dir.resolve("res").resolve(name).resolve("package"),
                        new String(z.getInputStream(m).readAllBytes(), "UTF-8").replaceFirst("(?s).*?package=\"([^\"]+)\".*", "$1").getBytes("UTF-8"));
                }
            }
        }
    }

    static void unzip(InputStream in, Path to) throws IOException {
        try (ZipInputStream z = new ZipInputStream(in)) {
            // Files.copy reads the ZipInputStream only to the end of the current entry, so each
            // entry is copied in turn.
            for (ZipEntry e; (e = z.getNextEntry()) != null; ) {
                if (e.isDirectory()) continue;
                Path out = to.resolve(e.getName());
                Files.createDirectories(out.getParent());
                // REPLACE_EXISTING lets a later jar overwrite a class file of the same name.
                Files.copy(z, out, StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }
}
