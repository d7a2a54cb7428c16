package com.talrera.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

public class FileUtil {
    /** Writes the bitmap to a file, adds it to the photo album and returns the file's path (null on failure). */
    public static String saveBitmap(Activity activity, Bitmap bitmap, Bitmap.CompressFormat format) {
        String name = "IMG_" + System.currentTimeMillis();
        File file = new File(activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES),
                name + (format == Bitmap.CompressFormat.PNG ? ".png" : ".jpg"));
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(format, 100, out);
        } catch (Exception e) {
            LogUtil.e("saveBitmap: " + e.getMessage());
            return null;
        }
        try {
            MediaStore.Images.Media.insertImage(activity.getContentResolver(), file.getAbsolutePath(), name, null);
        } catch (Exception e) {
            LogUtil.e("album: " + e.getMessage());
        }
        return file.getAbsolutePath();
    }

    /** Lets the media scanner put a downloaded video into the album. */
    public static void updateMovieAlbum(Context context, File file) {
        MediaScannerConnection.scanFile(context, new String[]{file.getAbsolutePath()}, null, null);
    }
}
