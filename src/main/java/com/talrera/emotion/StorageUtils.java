package com.talrera.emotion;

import android.content.Context;

import java.io.File;

public class StorageUtils {

    /** The app's own files folder of that name, created if missing. */
    public static File getAPPFilesDirectory(Context context, String name) {
        File dir = new File(context.getFilesDir(), name);
        dir.mkdirs();
        return dir;
    }
}
