package com.branelia.util;

import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class ZipUtils {
    public static void unzip(String targetPath, InputStream inputStream) throws IOException {
        try {
            // Closing zis at the end also closes the caller's stream.
            ZipInputStream zis = new ZipInputStream(inputStream);
            ZipEntry entry = null;
            // Canonical paths resolve ".." and links, so the prefix check below compares real
            // locations.
            String targetRoot = new File(targetPath).getCanonicalPath();

            entry = zis.getNextEntry();
            while (entry != null) {
                // Entry names are appended by plain concatenation, so targetPath must end with a
                // separator.
                String entryPath = new File(targetPath + entry.getName()).getCanonicalPath();
                if (!entryPath.startsWith(targetRoot)) {
                    // entries that would end up outside the target directory are skipped
                    Log.w("ZipUtils", "skip entry: " + entry.getName());
                } else if (!entry.isDirectory()) {
                    File file = new File(targetPath + entry.getName());
                    file.getParentFile().mkdirs();

                    FileOutputStream fos = new FileOutputStream(file);
                    try {
                        int count = 0;
                        byte[] buffer = new byte[4096];
                        // read returns -1 at the end of the current entry, not at the end of the
                        // archive.
                        while ((count = zis.read(buffer, 0, buffer.length)) > -1) {
                            fos.write(buffer, 0, count);
                        }
                    } finally {
                        fos.close();
                    }
                } else {
                    File dir = new File(targetPath + entry.getName());
                    boolean ret = dir.mkdirs();
                    Log.i("ZipUtils", "dir.mkdirs(): " + entry.getName() + " : " + ret);
                }
                zis.closeEntry();
                entry = zis.getNextEntry();
            }
            zis.close();
        } catch (IOException e) {
            Log.e("ZipUtils", e.getStackTrace().toString());
            throw e;
        }
    }
}
