/*
 * Returns the current Unix time in whole seconds, dropping milliseconds.
 */
package io.dcloud.uniplugin.utils;

public class DateUtils {

    public static long getNowSecond() {
        return System.currentTimeMillis() / 1000;
    }

}
