package com.zalbero.android.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Text and time helpers. Server times are unix seconds sent as text.
 */
public class StringUtils {

    private static final long MINUTE = 60 * 1000L;
    private static final long HOUR = 60 * MINUTE;
    private static final long DAY = 24 * HOUR;

    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }

    /**
     * Formats unix seconds with the pattern, e.g. ("1500000000", "yyyy.MM.dd") gives "2017.07.14".
     * Empty or non-numeric seconds give "".
     */
    public static String timeStamp2Date(String seconds, String pattern) {
        try {
            return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(Long.parseLong(seconds.trim()) * 1000L));
        } catch (NumberFormatException | NullPointerException e) {
            return "";
        }
    }

    /**
     * As timeStamp2Date, to the second ("yyyy-MM-dd HH:mm:ss") when no pattern is given.
     */
    public static String timeStamp2DateDetail(String seconds, String pattern) {
        return timeStamp2Date(seconds, isEmpty(pattern) ? "yyyy-MM-dd HH:mm:ss" : pattern);
    }

    /**
     * Parses a date with the pattern and gives unix seconds as text ("" when it does not parse).
     */
    public static String date2TimeStamp(String date, String pattern) {
        try {
            return String.valueOf(new SimpleDateFormat(pattern, Locale.CHINA).parse(date).getTime() / 1000);
        } catch (ParseException | NullPointerException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * How long ago a time in milliseconds (as text) was: "刚刚", "5分钟前", "3小时前", "2天前", and
     * the date itself from 30 days on. Non-numeric text gives "".
     */
    public static String getStandardDate(String millis) {
        long time;
        try {
            time = Long.parseLong(millis.trim());
        } catch (NumberFormatException | NullPointerException e) {
            return "";
        }
        long ago = System.currentTimeMillis() - time;
        if (ago < MINUTE) {
            return "刚刚";
        } else if (ago < HOUR) {
            return ago / MINUTE + "分钟前";
        } else if (ago < DAY) {
            return ago / HOUR + "小时前";
        } else if (ago < 30 * DAY) {
            return ago / DAY + "天前";
        }
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(time));
    }

    /**
     * Whole calendar days from start to end (negative when end is earlier).
     */
    public static int getGapCount(Date start, Date end) {
        Calendar from = dayOf(start);
        Calendar to = dayOf(end);
        return (int) Math.round((to.getTimeInMillis() - from.getTimeInMillis()) / (double) DAY);
    }

    public static boolean isSameDay(Date one, Date other) {
        if (one == null || other == null) {
            return false;
        }
        Calendar a = dayOf(one);
        Calendar b = dayOf(other);
        return a.getTimeInMillis() == b.getTimeInMillis();
    }

    private static Calendar dayOf(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar;
    }
}
