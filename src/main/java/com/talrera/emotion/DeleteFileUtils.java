package com.talrera.emotion;

import java.io.File;

public class DeleteFileUtils {

    /** Deletes the file, or the folder with everything in it; true when it is gone. */
    public static boolean deleteDir(File dir) {
        File[] children = dir.listFiles();
        if (children != null) {
            for (File child : children) {
                if (!deleteDir(child)) return false;
            }
        }
        return dir.delete() || !dir.exists();
    }
}
