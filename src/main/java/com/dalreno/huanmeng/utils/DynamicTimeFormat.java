/*
 * Extends SimpleDateFormat so it can be used wherever a DateFormat is expected, with format
 * replaced by a relative-time text wrapped in mFormat.
 */
package com.dalreno.huanmeng.utils;

import java.text.FieldPosition;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Formats a time relative to now and puts it into the %s of the given text, e.g. "更新于 %s":
 * under a minute ago "刚刚", under an hour "x分钟前", earlier today "HH:mm", earlier this year
 * "MM-dd HH:mm", otherwise "yyyy-MM-dd HH:mm".
 */
public class DynamicTimeFormat extends SimpleDateFormat {
    private static final Locale locale = Locale.CHINA;
    /**
     * Wrapper text with one %s; the default leaves the time text unchanged.
     */
    private String mFormat = "%s";

    public DynamicTimeFormat() {
        // format below does not use this pattern; it applies to inherited methods such as parse.
        super("yyyy-MM-dd HH:mm", locale);
    }

    public DynamicTimeFormat(String format) {
        this();
        this.mFormat = format;
    }

    /**
     * DateFormat.format(Date) reaches this override, so every formatting call goes through it.
     */
    @Override
    public StringBuffer format(Date date, StringBuffer toAppendTo, FieldPosition pos) {
        Date now = new Date();
        long diff = now.getTime() - date.getTime();
        String text;
        // The diff >= 0 test sends future times to the calendar branch. Example: 45 minutes ago
        // gives 2700000 ms, which divided by 60000 is 45, so the text is 45分钟前.
        if (diff >= 0 && diff < 60 * 1000L) {
            text = "刚刚";
        } else if (diff >= 0 && diff < 60 * 60 * 1000L) {
            text = (diff / (60 * 1000L)) + "分钟前";
        } else {
            Calendar nowCalendar = Calendar.getInstance(locale);
            nowCalendar.setTime(now);
            Calendar calendar = Calendar.getInstance(locale);
            calendar.setTime(date);
            String pattern;
            if (calendar.get(Calendar.YEAR) == nowCalendar.get(Calendar.YEAR)) {
                // The same year and the same DAY_OF_YEAR mean the same calendar day in the default
                // time zone.
                if (calendar.get(Calendar.DAY_OF_YEAR) == nowCalendar.get(Calendar.DAY_OF_YEAR)) {
                    pattern = "HH:mm";
                } else {
                    pattern = "MM-dd HH:mm";
                }
            } else {
                pattern = "yyyy-MM-dd HH:mm";
            }
            text = new SimpleDateFormat(pattern, locale).format(date);
        }
        // mFormat must hold a %s for text to appear; without one, String.format ignores the extra
        // argument.
        return toAppendTo.append(String.format(locale, mFormat, text));
    }
}
