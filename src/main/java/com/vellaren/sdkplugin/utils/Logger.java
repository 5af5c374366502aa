/*
 * Wraps android.util.Log behind one global switch: info, warn, error and debug each return without
 * logging when loggerEnable is false. The flag is static and starts true, so logging stays on
 * until setLoggerEnable(false) is called.
 */
package com.vellaren.sdkplugin.utils;

import android.util.Log;

public class Logger {
    private static boolean loggerEnable = true;

    public static void setLoggerEnable(boolean loggerEnable) {
        Logger.loggerEnable = loggerEnable;
    }

    public static boolean getLoggerEnable() {
        return loggerEnable;
    }

    public static void info(String tag, String msg) {
        if (!getLoggerEnable()) {
            return;
        }
        Log.i(tag, msg);
    }

    public static void warn(String tag, String msg) {
        if (!getLoggerEnable()) {
            return;
        }
        Log.w(tag, msg);
    }

    public static void error(String tag, String msg) {
        if (!getLoggerEnable()) {
            return;
        }
        Log.e(tag, msg);
    }

    public static void debug(String tag, String msg) {
        if (!getLoggerEnable()) {
            return;
        }
        Log.d(tag, msg);
    }
}
