/*
 * Saves a bitmap as JPEG at quality 90. An open or write failure is only logged, so the caller
 * gets no signal that the file is missing or partial.
 */
package com.talrera.util.image;

import android.graphics.Bitmap;

import com.talrera.util.LogUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

public class BitmapUtil {
    /** Writes the bitmap as JPEG. */
    public static void saveBitmapToFile(Bitmap bitmap, File file) {
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (Exception e) {
            LogUtil.e("saveBitmapToFile: " + e.getMessage());
        }
    }
}
