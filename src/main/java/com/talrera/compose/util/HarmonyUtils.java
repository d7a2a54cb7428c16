package com.talrera.compose.util;

/**
 * Tells Huawei's HarmonyOS from plain Android, and its major version, through the system's own
 * brand call and version property.
 */
public class HarmonyUtils {

    public static boolean isHarmonyOS() {
        try {
            Class<?> buildEx = Class.forName("com.huawei.system.BuildEx");
            return "harmony".equals(buildEx.getMethod("getOsBrand").invoke(null));
        } catch (Throwable e) {
            return false;
        }
    }

    /** HarmonyOS 4 or later. */
    public static boolean isHarmonyOS4() {
        try {
            Class<?> props = Class.forName("android.os.SystemProperties");
            String version = (String) props.getMethod("get", String.class).invoke(null, "hw_sc.build.platform.version");
            return Integer.parseInt(version.split("\\.")[0]) >= 4;
        } catch (Throwable e) {
            return false;
        }
    }
}
