/*
 * Extracts a zip archive one entry at a time into a target folder, copying every file through one
 * shared 8 KB buffer.
 */
package com.talrera.emotion;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class ZipUtils {

    /** Unpacks the archive into outDir, keeping its folders; deletes the archive after when asked. */
    public static void unzip(String zipPath, String outDir, boolean deleteZip) {
        try (ZipInputStream zis = new ZipInputStream(new FileInputStream(zipPath))) {
            byte[] buf = new byte[8192];
            for (ZipEntry entry; (entry = zis.getNextEntry()) != null; ) {
                // The entry name is joined to outDir as it stands, so "a/b.png" is written to
                // outDir/a/b.png.
                File target = new File(outDir, entry.getName());
                if (entry.isDirectory()) {
                    target.mkdirs();
                    continue;
                }
                // The parent folder is made here because an archive may list a file before its
                // folder entry, or without one.
                target.getParentFile().mkdirs();
                try (OutputStream out = new FileOutputStream(target)) {
                    for (int n; (n = zis.read(buf)) > 0; ) out.write(buf, 0, n);
                }
            }
        } catch (IOException e) {
            // An I/O error stops extraction at that entry, files already written stay, and the
            // method returns normally.
            e.printStackTrace();
        }
        // This runs after a failure too, so the archive is deleted whether or not unpacking
        // finished.
        if (deleteZip) new File(zipPath).delete();
    }
}
