package com.bravatro.deepfashion.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Parses the server's date strings and formats them as dates or as the time passed since.
 */
public class DateUtils {

    private static final long MINUTE = 60 * 1000L;
    private static final long HOUR = 60 * MINUTE;
    private static final long DAY = 24 * HOUR;

    public static Date parseDate(String date, String pattern) throws ParseException {
        return new SimpleDateFormat(pattern, Locale.CHINA).parse(date);
    }

    public static String formatDate(Date date, String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
    }

    /**
     * Time from date to now: "刚刚" under a minute, then minutes, hours and days up to a week, and
     * the plain date after that. For example 3 hours gives "3小时前".
     */
    public static String formatTimeSpan(Date date, Date now) {
        long span = now.getTime() - date.getTime();
        if (span < MINUTE) {
            return "刚刚";
        } else if (span < HOUR) {
            return span / MINUTE + "分钟前";
        } else if (span < DAY) {
            return span / HOUR + "小时前";
        } else if (span < 7 * DAY) {
            return span / DAY + "天前";
        }
        return formatDate(date, "yyyy-MM-dd");
    }

    public static String getTimeAgo(Date date, Date now) {
        return formatTimeSpan(date, now);
    }

    public static String formatTimeAgo(Date date, Date now) {
        return formatTimeSpan(date, now);
    }
}
