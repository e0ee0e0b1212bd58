package com.renvovik.calendar.event;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Dates as a page sends and gets them: "yyyy-MM-dd HH:mm:ss", or shorter down to "yyyy-MM-dd".
 */
public class DateUtil {
    private static final String[] PATTERNS = {"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy-MM-dd"};

    /** The time in milliseconds of a date written in one of the patterns; 0 for any other text. */
    public static long getDateLong(String date) {
        for (String pattern : PATTERNS) {
            ParsePosition position = new ParsePosition(0);
            // A new SimpleDateFormat per try, since one instance cannot be shared between threads;
            // null is parsed as empty text and fails, so date.length() is never reached.
            Date parsed = new SimpleDateFormat(pattern, Locale.CHINA).parse(date == null ? "" : date, position);
            // The whole text must match, so a value without seconds fails the first pattern and
            // falls through to the next one.
            if (parsed != null && position.getIndex() == date.length()) return parsed.getTime();
        }
        return 0;
    }

    public static String getDateYMDHMS(long time) {
        return new SimpleDateFormat(PATTERNS[0], Locale.CHINA).format(new Date(time));
    }
}
