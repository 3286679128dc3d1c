/*
 * Wraps android.util.Log so each entry is tagged with the calling class and its text begins with
 * the calling method. getClassName and getFunctionName read a new Throwable's stack trace at depth
 * TRACE_CALLER_COUNT, so they must be called straight from a public method here. d and i log only
 * while debug is true; v, w and e always log. A message reads "method, value", with a null value
 * written as "(null)". For example, Logger.d("true") in AdManager.createBanner logs the tag
 * com.jalladex.ane.adane.AdManager with the text "createBanner, true".
 */
package com.jalladex.ane.adane;

import android.util.Log;

public class Logger {

    // Debug Log
    private static final boolean debug = true;

    // ログ呼び出し元の深さ
    private static final int TRACE_CALLER_COUNT = 2;

    //***************************************************
    //  Verbose
    //***************************************************
    // ログ出力（V1）
    public static void v() {
        // v ignores the debug flag and always logs.
        if (true) {
            String classname = getClassName();
            String funcName = getFunctionName();
            String body = funcName;
            Log.v(classname, body);
        }
    }

    // ログ出力（V2）
    public static void v(String value) {
        if (true) {
            String classname = getClassName();
            String funcName = getFunctionName();
            String body = funcName + ", " + nonNull(value);
            Log.v(classname, body);
        }
    }

    //***************************************************
    //  Debug
    //***************************************************
    // ログ出力（D1）
    public static void d() {
        if (debug) {
            String classname = getClassName();
            String funcName = getFunctionName();
            String body = funcName;
            Log.d(classname, body);
        }
    }

    // ログ出力（D2）
    public static void d(String value) {
        if (debug) {
            String classname = getClassName();
            String funcName = getFunctionName();
            String body = funcName + ", " + nonNull(value);
            Log.d(classname, body);
        }
    }

    //***************************************************
    //  Info
    //***************************************************

    // ログ出力（I1）
    public static void i() {
        if (debug) {
            String classname = getClassName();
            String funcName = getFunctionName();
            String body = funcName;
            Log.i(classname, body);
        }
    }

    // ログ出力（I2）
    public static void i(String value) {
        if (debug) {
            String classname = getClassName();
            String funcName = getFunctionName();
            String body = funcName + ", " + nonNull(value);
            Log.i(classname, body);
        }
    }

    //***************************************************
    //  Warning
    //***************************************************

    // ログ出力（W2）
    public static void w(String value) {
        String classname = getClassName();
        String funcName = getFunctionName();
        String body = funcName + ", " + nonNull(value);
        Log.w(classname, body);
    }

    // ログ出力（W3）
    public static void w(String value, Throwable e) {
        // The Throwable is handed to Log so that its stack trace follows the message.
        String classname = getClassName();
        String funcName = getFunctionName();
        String body = funcName + ", " + nonNull(value);
        Log.w(classname, body, e);
    }

    //***************************************************
    //  Error
    //***************************************************

    // ログ出力（E2）
    public static void e(String value) {
        String classname = getClassName();
        String funcName = getFunctionName();
        String body = funcName + ", " + nonNull(value);
        Log.e(classname, body);
    }

    // ログ出力（E3）
    public static void e(String value, Throwable e) {
        String classname = getClassName();
        String funcName = getFunctionName();
        String body = funcName + ", " + nonNull(value);
        Log.e(classname, body, e);
    }

    //***************************************************
    //  Technical
    //***************************************************

    // クラス名の取得
    private static String getClassName() {
        // If the stack lookup fails, the empty default is kept, so Log gets an empty tag rather
        // than the call failing.
        String classname = "";
        try {
            Throwable t = new Throwable();
            StackTraceElement es[] = t.getStackTrace();
            // Index 0 is this method, 1 is the public Logger method and 2 is its caller; a call
            // through any extra helper would tag the wrong frame.
            classname = es[TRACE_CALLER_COUNT].getClassName();
        } catch (Exception e) {
        }
        return classname;
    }

    // 呼び出し元の関数名の取得
    private static String getFunctionName() {
        String fname = "";
        try {
            Throwable t = new Throwable();
            StackTraceElement es[] = t.getStackTrace();
            // Uses the same depth as getClassName, so both describe the same caller frame.
            fname = es[TRACE_CALLER_COUNT].getMethodName();
        } catch (Exception e) {
        }
        return fname;
    }

    // nullなら"(null)"を返す
    private static String nonNull(String str) {
        if (str == null) {
            return "(null)";
        } else {
            return str;
        }
    }
}
