/*
 * Builds, parses and compares the date-time strings the app uses, in shapes such as yyyy-MM-dd HH,
 * yyyy-MM-dd HH:mm, dotted dates and Chinese-character forms. Current-time strings are assembled
 * by hand from android.text.format.Time fields padded by thanTen, and the day-bound helpers append
 * fixed hour text to them. Parsing and comparing methods create a new SimpleDateFormat on each
 * call, except IsToday, which reuses a per-thread instance from getDateFormat. Parse failures are
 * printed and turned into a fallback value such as 0, false, an empty string or null, never
 * rethrown. Month, year and day range helpers shift a lenient Calendar, so out-of-range fields
 * roll into neighbouring periods.
 */
package com.dalreno.huanmeng.utils;

import android.text.TextUtils;
import android.text.format.Time;
import android.util.Log;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Only the ThreadLocal is shared state, and the instance methods read no fields, so any instance
 * gives the same results.
 */
public class TimeUtil {

    /**
     * 获取SimpleDateFormat
     *
     * @return SimpleDateFormat对象
     */
    public static SimpleDateFormat getDateFormat() {
        // Created lazily once per thread, because SimpleDateFormat keeps mutable parse state and
        // one shared instance would be unsafe across threads.
        if (null == DateLocal.get()) {
            DateLocal.set(new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA));
        }
        return DateLocal.get();
    }

    /**
     * Per-thread "yyyy-MM-dd" formatter; it starts empty for every thread and is filled only by
     * getDateFormat, so read it through that method.
     */
    private static ThreadLocal<SimpleDateFormat> DateLocal = new ThreadLocal<SimpleDateFormat>();

    /**
     * Current local time as "yyyy-MM-dd HH:mm". Seconds are dropped, so anything parsed from this
     * string is truncated to the minute, which compareNowTime, StringToNowDate and getTimedetail
     * depend on.
     */
    public static String getNowTime() {
        Time time = new Time();
        time.setToNow();
        int year = time.year;
        // Time.month runs from 0 to 11, so one is added to give the calendar month 1 to 12 before
        // padding.
        int month = time.month + 1;
        int day = time.monthDay;
        int hour = time.hour;
        int minute = time.minute;
        int second = time.second;
        String monthText = thanTen(month);
        String dayText = thanTen(day);
        String hourText = thanTen(hour);
        String minuteText = thanTen(minute);
        String secondText = thanTen(second);
        return year + "-" + monthText + "-" + dayText + " " + hourText + ":" + minuteText;
    }

    /**
     * Current date in dotted form "yyyy.MM.dd", the base for getCurrentDaysStart1 and
     * getCurrentDaysEnd1.
     */
    public static String getNowTime1() {
        Time time = new Time();
        time.setToNow();
        int year = time.year;
        int month = time.month + 1;
        int day = time.monthDay;
        int hour = time.hour;
        int minute = time.minute;
        int second = time.second;
        String monthText = thanTen(month);
        String dayText = thanTen(day);
        String hourText = thanTen(hour);
        String minuteText = thanTen(minute);
        String secondText = thanTen(second);
        return year + "." + monthText + "." + dayText;
    }

    /**
     * Current date and hour in dotted form, "yyyy.MM.dd HH".
     */
    public static String getNowTime3() {
        Time time = new Time();
        time.setToNow();
        int year = time.year;
        int month = time.month + 1;
        int day = time.monthDay;
        int hour = time.hour;
        int minute = time.minute;
        int second = time.second;
        String monthText = thanTen(month);
        String dayText = thanTen(day);
        String hourText = thanTen(hour);
        String minuteText = thanTen(minute);
        String secondText = thanTen(second);
        return year + "." + monthText + "." + dayText + " " + hourText;
    }
    /**
     * Current date as "yyyy-MM-dd"; several day-bound helpers below append fixed hour text to this
     * value.
     */
    public static String getNowTime2() {
        Time time = new Time();
        time.setToNow();
        int year = time.year;
        int month = time.month + 1;
        int day = time.monthDay;
        int hour = time.hour;
        int minute = time.minute;
        int second = time.second;
        String monthText = thanTen(month);
        String dayText = thanTen(day);
        String hourText = thanTen(hour);
        String minuteText = thanTen(minute);
        String secondText = thanTen(second);
        return year + "-" + monthText + "-" + dayText;
    }
    /**
     * Today with the fixed hour 23, "yyyy-MM-dd 23", whatever the current hour is.
     */
    public static String getNowTime4() {
        Time time = new Time();
        time.setToNow();
        int year = time.year;
        int month = time.month + 1;
        int day = time.monthDay;
        int hour = time.hour;
        int minute = time.minute;
        int second = time.second;
        String monthText = thanTen(month);
        String dayText = thanTen(day);
        String hourText = thanTen(hour);
        String minuteText = thanTen(minute);
        String secondText = thanTen(second);
        return year + "-" + monthText + "-" + dayText+" "+"23";
    }

    /**
     * Current date and hour as "yyyy-MM-dd HH", the same shape that getTimeDifference and the day
     * and month difference methods parse.
     */
    public static String getNowTime5() {
        Time time = new Time();
        time.setToNow();
        int year = time.year;
        int month = time.month + 1;
        int day = time.monthDay;
        int hour = time.hour;
        int minute = time.minute;
        int second = time.second;
        String monthText = thanTen(month);
        String dayText = thanTen(day);
        String hourText = thanTen(hour);
        String minuteText = thanTen(minute);
        String secondText = thanTen(second);
        return year + "-" + monthText + "-" + dayText+" "+hourText;
    }
    /**
     * Produces the same text as getNowTime, "yyyy-MM-dd HH:mm".
     */
    public static String getNowTime6() {
        Time time = new Time();
        time.setToNow();
        int year = time.year;
        int month = time.month + 1;
        int day = time.monthDay;
        int hour = time.hour;
        int minute = time.minute;
        int second = time.second;
        String monthText = thanTen(month);
        String dayText = thanTen(day);
        String hourText = thanTen(hour);
        String minuteText = thanTen(minute);
        String secondText = thanTen(second);
        return year + "-" + monthText + "-" + dayText+" "+hourText+":"+minuteText;
    }

    /**
     * Current date with Chinese markers after year, month and day; month 7 day 3 gives "07月03日"
     * after the year and 年.
     */
    public static String getNowDate() {
        Time time = new Time();
        time.setToNow();
        int year = time.year;
        int month = time.month + 1;
        int day = time.monthDay;
        int hour = time.hour;
        int minute = time.minute;
        int second = time.second;
        String monthText = thanTen(month);
        String dayText = thanTen(day);
        String hourText = thanTen(hour);
        String minuteText = thanTen(minute);
        String secondText = thanTen(second);
        return year + "年" + monthText + "月" + dayText + "日";
    }

    /**
     * Chinese-form date, then a space, the zero-padded current hour and 时.
     */
    public static String getNowDate1() {
        Time time = new Time();
        time.setToNow();
        int year = time.year;
        int month = time.month + 1;
        int day = time.monthDay;
        int hour = time.hour;
        int minute = time.minute;
        int second = time.second;
        String monthText = thanTen(month);
        String dayText = thanTen(day);
        String hourText = thanTen(hour);
        String minuteText = thanTen(minute);
        String secondText = thanTen(second);
        return year + "年" + monthText + "月" + dayText + "日" + " "+hourText+"时";
    }
    /**
     * Chinese-form date and hour followed by the minutes, with a colon placed after 时 and before
     * the minute digits.
     */
    public static String getNowDate7() {
        Time time = new Time();
        time.setToNow();
        int year = time.year;
        int month = time.month + 1;
        int day = time.monthDay;
        int hour = time.hour;
        int minute = time.minute;
        int second = time.second;
        String monthText = thanTen(month);
        String dayText = thanTen(day);
        String hourText = thanTen(hour);
        String minuteText = thanTen(minute);
        String secondText = thanTen(second);
        return year + "年" + monthText + "月" + dayText + "日" + " "+hourText+"时"+":"+minuteText+"分";
    }
    /**
     * Chinese-form date with the fixed hour text " 23时".
     */
    public static String getNowDate2() {
        Time time = new Time();
        time.setToNow();
        int year = time.year;
        int month = time.month + 1;
        int day = time.monthDay;
        int hour = time.hour;
        int minute = time.minute;
        int second = time.second;
        String monthText = thanTen(month);
        String dayText = thanTen(day);
        String hourText = thanTen(hour);
        String minuteText = thanTen(minute);
        String secondText = thanTen(second);
        return year + "年" + monthText + "月" + dayText + "日" + " 23时";
    }

    /**
     * Null or empty input counts as today. Otherwise the shared "yyyy-MM-dd" format reads the
     * string; DateFormat.parse(String) stops after the pattern, so "yyyy-MM-dd HH:mm" text is also
     * accepted and only its date part is used. A parse failure gives false.
     */
    public static boolean IsToday(String day) {
        if (TextUtils.isEmpty(day)) return true;
        Calendar pre = Calendar.getInstance();
        Date predate = new java.util.Date(System.currentTimeMillis());
        pre.setTime(predate);

        Calendar cal = Calendar.getInstance();
        Date date = null;
        try {
            date = getDateFormat().parse(day);
        } catch (ParseException e) {
            e.printStackTrace();
            return false;
        }
        cal.setTime(date);
        // Equal year and equal day-of-year in the default time zone mean the same day; day-of-year
        // alone would also match that day in other years.
        if (cal.get(Calendar.YEAR) == (pre.get(Calendar.YEAR))) {
            int diffDay = cal.get(Calendar.DAY_OF_YEAR)
                    - pre.get(Calendar.DAY_OF_YEAR);

            if (diffDay == 0) {
                return true;
            }

        }
        return false;
    }


    /**
     * Days in a month with month taken as 1 to 12: February gives 29 or 28 depending on judge,
     * months 4, 6, 9 and 11 give 30, and every other value, including ones outside 1 to 12, gives
     * 31.
     */
    public int calculate(int year, int month) {
        boolean leapYear = judge(year);
        if (leapYear) {//是闰年
            if (month == 2) {
                return 29;
            }
        } else {//非闰年
            if (month == 2) {
                return 28;
            }
        }
        if (month == 4 || month == 6 || month == 9 || month == 11) {
            return 30;
        }
        return 31;
    }

    /**
     * Gregorian leap-year rule: a year divisible by 400 is leap; otherwise it must be divisible by
     * 4 and not by 100. So 2000 is leap, 1900 is not, 2024 is.
     */
    public boolean judge(int year) {
        boolean leapYear = false;
        if (year % 400 == 0) {
            leapYear = true;
        } else if (year % 4 == 0) {
            if (year % 100 != 0) {
                leapYear = true;
            }
        }
        return leapYear;
    }

    /**
     * Keeps fields at two digits by prefixing a zero below 10: 7 becomes "07", 12 stays "12", and
     * values of 100 or more pass through unchanged.
     */
    public static String thanTen(int value) {
        if (value < 10) {
            return "0" + value;
        }
        return "" + value;
    }

    //获取两个时间之间相差的毫秒数
    public static long getTimeDifference(String from, String to) {
        // Only date and hour are read; any ":mm" after the hour is ignored by
        // DateFormat.parse(String), so the result is always a whole number of hours in
        // milliseconds.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH");
        long diff = 0;
        try {
            java.util.Date dateFrom = simpleDateFormat.parse(from);
            java.util.Date dateTo = simpleDateFormat.parse(to);
            // Positive when to is later. From hour "08" to hour "10" on the same day gives 2 ×
            // 3,600,000 = 7,200,000. If either string fails to parse, the method returns 0, the
            // same as for two equal times.
            diff = dateTo.getTime() - dateFrom.getTime();
            long day = diff / (24 * 60 * 60 * 1000);
            long hour = diff / (60 * 60 * 1000);
            long min = diff / (60 * 1000);
            long s = diff / 1000;
            long hours = diff / (60 * 60 * 1000);//非天差
            long mins = diff / (60 * 1000);//非时差
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return diff;
    }
    /**
     * Minute-precision variant of getTimeDifference using "yyyy-MM-dd HH:mm", with the same sign
     * rule and the same 0 on parse failure.
     */
    public static long getTimeDifference1(String from, String to) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        long diff = 0;
        try {
            java.util.Date dateFrom = simpleDateFormat.parse(from);
            java.util.Date dateTo = simpleDateFormat.parse(to);
            diff = dateTo.getTime() - dateFrom.getTime();
            long day = diff / (24 * 60 * 60 * 1000);
            long hour = diff / (60 * 60 * 1000);
            long min = diff / (60 * 1000);
            long s = diff / 1000;
            long hours = diff / (60 * 60 * 1000);//非天差
            long mins = diff / (60 * 1000);//非时差
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return diff;
    }

    /**
     * Hours between two "yyyy-MM-dd HH:mm" strings as decimal text. The millisecond difference is
     * converted to float, so 90 minutes gives 5,400,000 / 3,600,000 = "1.5". If either value fails
     * to parse, the result is an empty string. The output has the "hours.fraction" shape that
     * convertTime splits.
     */
    public String getTimeDifferenceHour(String from, String to) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        String result = "";
        try {
            java.util.Date dateFrom = simpleDateFormat.parse(from);
            java.util.Date dateTo = simpleDateFormat.parse(to);
            long diff = dateTo.getTime() - dateFrom.getTime();
            String diffText = Long.toString(diff);
            float diffValue = Float.parseFloat(diffText);
            float hours = diffValue / (60 * 60 * 1000);
            result = Float.toString(hours);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return result;
    }

    //获取两个日期之间的间隔月数
    public static int getTimeDifferenceMonth(String from, String to) {
        // Counts month boundaries crossed and ignores the day: month-index difference plus twelve
        // for each year of difference. From month index 10 of one year to index 1 of the next
        // gives 1 − 10 + 12 = 3. If a string fails to parse, its Calendar keeps the current time,
        // so that side is measured from now.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH");
        int iMonth = 0;
        Calendar objCalendarDate1 = Calendar.getInstance();
        Calendar objCalendarDate2 = Calendar.getInstance();
        try {
            objCalendarDate1.setTime(simpleDateFormat.parse(from));
            objCalendarDate2.setTime(simpleDateFormat.parse(to));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        int monthDay1 = objCalendarDate1.get(Calendar.MONTH);
        int monthDay2 = objCalendarDate2.get(Calendar.MONTH);
        iMonth = monthDay2 - monthDay1;
        iMonth = iMonth + (objCalendarDate2.get(Calendar.YEAR) - objCalendarDate1.get(Calendar.YEAR)) * 12;
        return iMonth;
    }

    /**
     * Whole days from from to to, truncated toward zero by integer division: 47 hours gives 1 and
     * −47 hours gives −1. Only the date and hour of each string are read, and the method returns 0
     * on parse failure.
     */
    public static long getTimeDifferenceDays(String from, String to) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH");
        long day = 0;
        try {
            java.util.Date dateFrom = simpleDateFormat.parse(from);
            java.util.Date dateTo = simpleDateFormat.parse(to);
            long diff = dateTo.getTime() - dateFrom.getTime();
            day = (diff / (24 * 60 * 60 * 1000));
            if (day > 0) {
                long hour = diff / day * 24 * 60 * 60 * 1000 / (60 * 60 * 1000);
                if (hour > 0) {
                    long min = diff / day * 24 * 60 * 60 * 1000 / hour * 60 * 60 * 1000 / (60 * 1000);
                } else {
                    long min = diff / (24 * 60 * 60 * 1000) / (60 * 60 * 1000) / (60 * 1000);
                }
            } else {
                long hour = diff / (24 * 60 * 60 * 1000) / (60 * 60 * 1000);
                if (hour > 0) {
                    long min = diff / (24 * 60 * 60 * 1000) / hour * 60 * 60 * 1000 / (60 * 1000);
                } else {
                    long min = diff / (24 * 60 * 60 * 1000) / (60 * 60 * 1000) / (60 * 1000);
                }
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return day;
    }

    /**
     * 是否大于30天
     */
    public static boolean getTimeDifferenceDays31(String from, String to) {
        // Computes the same truncated whole-day count as getTimeDifferenceDays from the date and
        // hour of each string.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH");
        long day = 0;
        try {
            java.util.Date dateFrom = simpleDateFormat.parse(from);
            java.util.Date dateTo = simpleDateFormat.parse(to);
            long diff = dateTo.getTime() - dateFrom.getTime();
            day = (diff / (24 * 60 * 60 * 1000));
            if (day > 0) {
                long hour = diff / day * 24 * 60 * 60 * 1000 / (60 * 60 * 1000);
                if (hour > 0) {
                    long min = diff / day * 24 * 60 * 60 * 1000 / hour * 60 * 60 * 1000 / (60 * 1000);
                } else {
                    long min = diff / (24 * 60 * 60 * 1000) / (60 * 60 * 1000) / (60 * 1000);
                }
            } else {
                long hour = diff / (24 * 60 * 60 * 1000) / (60 * 60 * 1000);
                if (hour > 0) {
                    long min = diff / (24 * 60 * 60 * 1000) / hour * 60 * 60 * 1000 / (60 * 1000);
                } else {
                    long min = diff / (24 * 60 * 60 * 1000) / (60 * 60 * 1000) / (60 * 1000);
                }
            }
        } catch (ParseException e) {
            e.printStackTrace();
            return false;
        }
        // True only when the whole-day count exceeds 30, so at least 31 full days are needed; 30
        // days and 23 hours truncates to 30 and gives false. A parse failure also gives false.
        if (day > 30) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Splits "yyyy-MM-dd HH:mm" by separator positions instead of parsing it: type 1 gives the
     * year, 2 the month, 3 the day, 4 the hour, 5 the minute, and any other type gives null. The
     * hour is the text between the first space and the last colon, so "...-03 14:05" with type 4
     * gives "14". Zero padding is kept. If a '-', space or ':' is missing, an index becomes −1 and
     * substring throws StringIndexOutOfBoundsException.
     */
    public String getJsonParseShiJian(String time, int type) {
        String year = time.substring(0, time.indexOf("-"));//截取年份
        String month = time.substring(time.indexOf("-") + 1, time.lastIndexOf("-"));//截取月份
        String day = time.substring(time.lastIndexOf("-") + 1, time.indexOf(" "));//截取天
        String hour = time.substring(time.indexOf(" ") + 1, time.lastIndexOf(":"));//截取时
        String minute = time.substring(time.lastIndexOf(":") + 1, time.length());//截取分
        switch (type) {
            case 1:
                return year;
            case 2:
                return month;
            case 3:
                return day;
            case 4:
                return hour;
            case 5:
                return minute;
        }
        return null;
    }

    /**
     * Integer.parseInt, so "07" gives 7, and empty or non-numeric text throws
     * NumberFormatException.
     */
    public int strToInt(String string) {
        return Integer.parseInt(string);
    }

    /**
     * True when s is at or after the current minute, because both sides are read at minute
     * precision; a value equal to the current minute gives diff 0 and true. A parse failure gives
     * false, the same as a past time.
     */
    public boolean compareNowTime(String s) {
        String now = getNowTime();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        boolean result = false;
        try {
            java.util.Date dateFrom = simpleDateFormat.parse(s);
            java.util.Date dateTo = simpleDateFormat.parse(now);
            long diff = dateTo.getTime() - dateFrom.getTime();
            if (diff > 0) {
                result = false;
            } else {
                result = true;
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return result;
    }

    //时间戳
    public static String getDateToString(long time) {
        // Formats epoch milliseconds in the default time zone. getTimedetail parses this output
        // back with a minute pattern, which drops the seconds.
        Date d = new Date(time);
        SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return sf.format(d);
    }

    /**
     * Date-only form of an epoch-millisecond value, default time zone.
     */
    public static String getDateToString2(long time) {
        Date d = new Date(time);
        SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd");
        return sf.format(d);
    }

    //将字符串转为时间戳
    public static long dateTimeToTimestamp(String time) {
        // Parses to epoch milliseconds in the default time zone. A parse failure gives 0, which is
        // also the value of the epoch itself.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        long l;
        try {
            l = sdf.parse(time).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
            l = 0;
        }
        return l;
    }
    //将字符串转为时间戳
    public static long dateToTimestamp(String time) {
        // Gives midnight at the start of that day in the default time zone, or 0 on parse failure.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        long l;
        try {
            l = sdf.parse(time).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
            l = 0;
        }
        return l;
    }


    /**
     * True when to is the same day as from or a later day; only the "yyyy-MM-dd" parts are
     * compared. Also false when either string fails to parse.
     */
    public boolean compareTwoTime(String from, String to) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        boolean result = false;
        try {
            java.util.Date dateFrom = simpleDateFormat.parse(from);
            java.util.Date dateTo = simpleDateFormat.parse(to);
            long diff = dateTo.getTime() - dateFrom.getTime();
            if (diff >= 0) {
                result = true;
            } else {
                result = false;
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return result;
    }
    /**
     * Same rule as compareTwoTime, but at minute precision with "yyyy-MM-dd HH:mm".
     */
    public boolean compareTwoTime2(String from, String to) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        boolean result = false;
        try {
            java.util.Date dateFrom = simpleDateFormat.parse(from);
            java.util.Date dateTo = simpleDateFormat.parse(to);
            long diff = dateTo.getTime() - dateFrom.getTime();
            if (diff >= 0) {
                result = true;
            } else {
                result = false;
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Returns the text before the last space, so "yyyy-MM-dd HH:mm" gives its date part. Without a
     * space, lastIndexOf gives −1 and substring throws.
     */
    public String getTimeYear(String s) {
        return s.substring(0, s.lastIndexOf(" "));
    }

    /**
     * Turns hours text such as "1.5" into "1小时30分". The text before the last dot is kept as hours,
     * the fraction is rebuilt as "0.5", multiplied by 60 to give "30.0", and cut at its dot.
     * Minutes are truncated, not rounded, and input without a dot makes substring throw.
     */
    private String convertTime(String timeString) {
        String hourPart = timeString.substring(0, timeString.lastIndexOf("."));
        String s="0." + timeString.substring(timeString.lastIndexOf(".") + 1, timeString.length());
        float fraction = Float.parseFloat(s);
        String minutes = Float.toString(fraction * 60);
        return hourPart + "小时" + minutes.substring(0, minutes.lastIndexOf(".")) + "分";
    }
    /**
     * Returns null when dateStr does not match "yyyy-MM-dd HH:mm", so callers must check before
     * use.
     */
    public static Date StringToDate(String dateStr) {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        Date date = null;
        try {
            date = formatter.parse(dateStr);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date;
    }

    /**
     * The current time parsed back from getNowTime, so seconds and milliseconds are always zero.
     */
    public static Date StringToNowDate() {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        Date date = null;
        try {
            date = formatter.parse(TimeUtil.getNowTime());
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date;
    }
    /**
     * Date-only parse at local midnight; returns null on failure.
     */
    public static Date StringToDate1(String dateStr) {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        Date date = null;
        try {
            date = formatter.parse(dateStr);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date;
    }

    //将毫秒时间转为相对当前时间的描述
    public static String getTimedetail(long timeMillis) {
        // Both now and the given instant are cut to the minute before subtracting, because parse
        // ignores the ":ss" from getDateToString. day, hour and min split the difference: 150
        // minutes gives day 0, hour 2 and min 30.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        SimpleDateFormat textFormat = new SimpleDateFormat("yyyy年MM月dd日");
        String time = "";
        try {
            Date d1 = format.parse(TimeUtil.getNowTime());
            Date d2 = format.parse(getDateToString(timeMillis));
            long diff = d1.getTime() - d2.getTime();
            long day = diff / (24 * 60 * 60 * 1000);
            long hour = (diff / (60 * 60 * 1000) - day * 24);
            long min = ((diff / (60 * 1000)) - day * 24 * 60 - hour * 60);
            long seconds = diff / 1000;
            // Buckets are under one hour shown as minutes, under 24 hours as whole hours (1 h 59
            // min shows "1小时前"), under 48 hours as 昨天, and anything older as the Chinese-form
            // date. A parse failure leaves the empty string.
            if (60 * 60 * 1000 > diff) {
                time = min + "分钟前";
            } else if (60 * 60 * 1000 <= diff && diff < 24 * 60 * 60 * 1000) {
                time = hour + "小时前";
            } else if (24 * 60 * 60 * 1000 <= diff && diff < 2 * 24 * 60 * 60 * 1000) {
                time = "昨天";
            } else {
                time = getDateTotextString(timeMillis);
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return time;
    }

    //将毫秒转为 年月日
    public static String getDateTotextString(long time) {
        // Chinese-form year, month and day of an epoch-millisecond value in the default time zone.
        Date d = new Date(time);
        SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月dd日");
        return format.format(d);
    }

    /**
     * Duration in seconds to minutes and seconds: 125 gives "2分5秒". Whole minutes drop the seconds
     * part, so 120 gives "2分". Seconds are not zero padded.
     */
    public static String timeParse(int duration) {
        String time = "";
        long minute = duration / 60;
        long second = Math.round((float) (duration % 60));
        time = minute + "分";
        if (second == 0) {
            return time;
        }
        time = time + second;
        time = time + "秒";
        return time;
    }

    public static String msTotime(long duration) {
        String time = "";
        SimpleDateFormat sdf = null;
        // Formatting the duration as an instant in GMT makes the epoch read as elapsed time:
        // 3,725,000 ms gives "01:02:05" and 65,000 ms gives "01:05". HH wraps every 24 hours, so
        // 25 hours shows "01:00:00".
        if (duration >= (long) (60 * 60 * 1000)) {
            sdf = new SimpleDateFormat("HH:mm:ss");
            sdf.setTimeZone(TimeZone.getTimeZone("GMT+00:00"));
            time = sdf.format(duration);
        } else {
            sdf = new SimpleDateFormat("mm:ss");
            sdf.setTimeZone(TimeZone.getTimeZone("GMT+00:00"));
            time = sdf.format(duration);
        }
        return time;
    }

    /**
     * Converts "yyyy-MM-dd HH:mm:ss" to a Chinese-form date with hours and minutes, dropping the
     * seconds; returns null on parse failure.
     */
    public static String transferFormat(String releaseTime) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String result = null;
        try {
            java.util.Date date = simpleDateFormat.parse(releaseTime);
            result = new SimpleDateFormat("yyyy年MM月dd日 HH:mm").format(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Start of a seven-day window that ends today: the date six days back plus " 00". Setting DATE
     * to day − 6 relies on the lenient Calendar, so on day 3 the value −3 rolls back into the
     * previous month. Each call logs its result at error level.
     */
    public static String getLastWeek() {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date(System.currentTimeMillis()));
        int day = calendar.get(Calendar.DATE);

        String result = "";

        calendar.set(Calendar.DATE, day - 6);

        Date startDay = calendar.getTime();

        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        String startDayText = format.format(startDay);

        result = startDayText + " 00";
        Log.e("getLastWeek", "getLastWeek: " + result);
        return result;
    }


    /**
     * Same seven-day start in dotted "yyyy.MM.dd" form, with no hour.
     */
    public static String getLastWeek2() {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date(System.currentTimeMillis()));
        int day = calendar.get(Calendar.DATE);

        String result = "";

        calendar.set(Calendar.DATE, day - 6);

        Date startDay = calendar.getTime();

        SimpleDateFormat format = new SimpleDateFormat("yyyy.MM.dd");
        String startDayText = format.format(startDay);

        result = startDayText;
        Log.e("getLastWeek", "getLastWeek: " + result);
        return result;
    }

    /**
     * Same seven-day start in Chinese form, with " 00时" appended.
     */
    public static String getLastWeek3() {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date(System.currentTimeMillis()));
        int day = calendar.get(Calendar.DATE);

        String result = "";

        calendar.set(Calendar.DATE, day - 6);

        Date startDay = calendar.getTime();

        SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月dd日");
        String startDayText = format.format(startDay);

        result = startDayText+" 00时";
        Log.e("getLastWeek", "getLastWeek: " + result);
        return result;
    }

    /**
     * One hour before now as "yyyy-MM-dd HH"; at hour 0 the field becomes −1 and rolls to hour 23
     * of the previous day.
     */
    public static String getLastHour() {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date(System.currentTimeMillis()));
        int hour = calendar.get(Calendar.HOUR_OF_DAY);

        String result = "";

        calendar.set(Calendar.HOUR_OF_DAY, hour - 1);

        Date lastHour = calendar.getTime();

        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH");
        String lastHourText = format.format(lastHour);

        result = lastHourText;
        Log.e("getLastWeek", "getLastWeek: " + result);
        return result;
    }

    /**
     * Same previous hour in dotted "yyyy.MM.dd HH" form.
     */
    public static String getLastHour2() {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date(System.currentTimeMillis()));
        int hour = calendar.get(Calendar.HOUR_OF_DAY);

        String result = "";

        calendar.set(Calendar.HOUR_OF_DAY, hour - 1);

        Date lastHour = calendar.getTime();

        SimpleDateFormat format = new SimpleDateFormat("yyyy.MM.dd HH");
        String lastHourText = format.format(lastHour);

        result = lastHourText;
        Log.e("getLastWeek", "getLastWeek: " + result);
        return result;
    }

    /**
     * Start of today at minute precision, "yyyy-MM-dd 00:00".
     */
    public static String getCurrentDaysStart3() {
        return getNowTime2() + " 00:00";
    }

    /**
     * Start of today with Chinese hour and minute markers after a hyphenated date.
     */
    public static String getCurrentDaysStart4() {
        return getNowTime2() + " 00时:00分";
    }

    /**
     * Dotted start of today, "yyyy.MM.dd 00".
     */
    public static String getCurrentDaysStart1() {
        return getNowTime1() + " 00";
    }

    /**
     * Dotted end of today, "yyyy.MM.dd 23".
     */
    public static String getCurrentDaysEnd1() {
        return getNowTime1() + " 23";
    }

    /**
     * Chinese-form start of today, ending " 00时".
     */
    public static String getCurrentDaysStart2() {
        return getNowDate() + " 00时";
    }

    /**
     * Chinese-form end of today, ending " 23时".
     */
    public static String getCurrentDaysEnd2() {
        return getNowDate() + " 23时";
    }

    /**
     * Chinese-form end of today to the minute, ending " 23时:59分".
     */
    public static String getCurrentDaysEnd3() {
        return getNowDate() + " 23时:59分";
    }

    /**
     * Start of today as "yyyy-MM-dd 00", matching the hour patterns parsed above.
     */
    public static String getCurrentDaysStart() {
        return getNowTime2() + " 00";
    }

    /**
     * End of today as "yyyy-MM-dd 23"; the hour is the last field, so it marks the final hour of
     * the day, not a minute.
     */
    public static String getCurrentDaysEnd() {
        return getNowTime2() + " 23";
    }

    /**
     * End of today at minute precision, "yyyy-MM-dd 23:59".
     */
    public static String getCurrentDaysEnd4() {
        return getNowTime2() + " 23:59";
    }

    //前一天开始时间
    public static String getBeforeDayStart(String data) {
        // Previous day's start. Only the "yyyy-MM-dd" prefix of data is read, the day is moved
        // back by one with lenient rollover (day 1 becomes the last day of the previous month),
        // and " 00" is appended. Returns null if data cannot be parsed.
        String days = null;
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        Date dateTo = null;
        try {
            dateTo = simpleDateFormat.parse(data);
        } catch (ParseException e) {
            e.printStackTrace();
            return null;
        }
        Calendar objCalendarDate1 = Calendar.getInstance();
        objCalendarDate1.setTime(dateTo);
        objCalendarDate1.set(Calendar.DATE, objCalendarDate1.get(Calendar.DATE) - 1);
        days = simpleDateFormat.format(objCalendarDate1.getTime()) + " 00";
        return days;
    }

    /**
     * 前一天结束时间
     */
    public static String getBeforeDayEnd(String data) {
        // Same steps as getBeforeDayStart, but appends " 23" to mark the previous day's last hour.
        String days = null;
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        Date dateTo = null;
        try {
            dateTo = simpleDateFormat.parse(data);
        } catch (ParseException e) {
            e.printStackTrace();
            return null;
        }
        Calendar objCalendarDate1 = Calendar.getInstance();
        objCalendarDate1.setTime(dateTo);
        objCalendarDate1.set(Calendar.DATE, objCalendarDate1.get(Calendar.DATE) - 1);
        days = simpleDateFormat.format(objCalendarDate1.getTime()) + " 23";
        return days;
    }

    /**
     * 后一天开始时间
     */
    public static String getAfterDayStart(String data) {
        // Next day's start: parses the date prefix, adds one day (the last day of a month rolls to
        // day 1 of the next), appends " 00", and returns null on parse failure.
        String days = null;
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        Date dateTo = null;
        try {
            dateTo = simpleDateFormat.parse(data);
        } catch (ParseException e) {
            e.printStackTrace();
            return null;
        }
        Calendar objCalendarDate1 = Calendar.getInstance();
        objCalendarDate1.setTime(dateTo);
        objCalendarDate1.set(Calendar.DATE, objCalendarDate1.get(Calendar.DATE) + 1);
        days = simpleDateFormat.format(objCalendarDate1.getTime()) + " 00";
        return days;
    }

    /**
     * 后一天结束时间
     */
    public static String getAfterDayEnd(String data) {
        // Same steps as getAfterDayStart, but appends " 23".
        String days = null;
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        Date dateTo = null;
        try {
            dateTo = simpleDateFormat.parse(data);
        } catch (ParseException e) {
            e.printStackTrace();
            return null;
        }
        Calendar objCalendarDate1 = Calendar.getInstance();
        objCalendarDate1.setTime(dateTo);
        objCalendarDate1.set(Calendar.DATE, objCalendarDate1.get(Calendar.DATE) + 1);
        days = simpleDateFormat.format(objCalendarDate1.getTime()) + " 23";
        return days;
    }

    public static String getCurrentMonthStart() {
        Calendar lastDate = Calendar.getInstance();
        String days = null;
        // The first three sets write back the current year, month and day. The time is zeroed and
        // the day set to the month's actual minimum, 1, so the result reads "yyyy-MM-01 00".
        lastDate.set(Calendar.YEAR, lastDate.get(Calendar.YEAR));
        lastDate.set(Calendar.MONTH, lastDate.get(Calendar.MONTH));
        lastDate.set(Calendar.DATE, lastDate.get(Calendar.DATE));

        lastDate.set(Calendar.HOUR_OF_DAY, 0);  //时
        lastDate.set(Calendar.MINUTE, 0);    // 分
        lastDate.set(Calendar.SECOND, 0);      //秒

        lastDate.set(Calendar.DATE, lastDate.getActualMinimum(Calendar.DATE));// 月初
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH");
        days = simpleDateFormat.format(lastDate.getTime());

        return days;
    }

    public static String getCurrentMonthsEnd() {
        Calendar lastDate = Calendar.getInstance();
        String times = null;
        // The day becomes the length of the current month, for example 30 or 31, and the hour
        // becomes 23; minutes stay as now but are not shown in the pattern.
        lastDate.set(Calendar.DATE, lastDate.getActualMaximum(Calendar.DATE));//设为当前月的最后一天
        lastDate.set(Calendar.HOUR_OF_DAY, 23);
        SimpleDateFormat s = new SimpleDateFormat("yyyy-MM-dd HH");
        times = s.format(lastDate.getTime());
        return times;
    }

    /**
     * Calendar.MONTH is 0-based, so a 1-based month m selects the month after m, and subtracting
     * two gives the month before m. Month 1 becomes index 1, then −1, which rolls to December of
     * year − 1. The output is that month's first day at "00".
     */
    public static String getBeforeMonthStart(int year, int month) {
        Calendar lastDate = Calendar.getInstance();
        lastDate.set(Calendar.YEAR, year);
        lastDate.set(Calendar.MONTH, month);//当前传参时间月份
        // The day is set to 1 before the month arithmetic, so today's day number, such as 31,
        // cannot spill into a following month.
        lastDate.set(Calendar.DAY_OF_MONTH, 1);
        lastDate.set(Calendar.HOUR_OF_DAY, 0);  //时
        lastDate.set(Calendar.MINUTE, 0);    // 分
        lastDate.set(Calendar.SECOND, 0);      //秒
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH");
        lastDate.add(Calendar.MONTH, -2);//减两个月
        return df.format(lastDate.getTime());

    }

    /**
     * Last day of the month before a 1-based month, at hour 23. getActualMaximum runs after the
     * shift, so it returns that month's own length, such as 28 or 29 for February.
     */
    public static String getBeforeMonthEnd(int year, int month) {
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH");
        Calendar lastDate = Calendar.getInstance();
        lastDate.set(Calendar.YEAR, year);
        lastDate.set(Calendar.MONTH, month);//当前传参时间月份
        lastDate.set(Calendar.DAY_OF_MONTH, 1);
        lastDate.add(Calendar.MONTH, -2);//减两个月
        lastDate.set(Calendar.DAY_OF_MONTH, lastDate.getActualMaximum(Calendar.DAY_OF_MONTH));
        lastDate.set(Calendar.HOUR_OF_DAY, 23);  //时
        lastDate.set(Calendar.MINUTE, 0);    // 分
        lastDate.set(Calendar.SECOND, 0);      //秒
        return df.format(lastDate.getTime());

    }

    /**
     * For a 1-based month m, Calendar index m is the month after m, so this gives the first day of
     * the following month at "00"; month 12 rolls to January of year + 1.
     */
    public static String getAfterMonthStart(int year, int month) {
        Calendar lastDate = Calendar.getInstance();
        lastDate.set(Calendar.YEAR, year);
        lastDate.set(Calendar.MONTH, month);//当前传参时间月份
        lastDate.set(Calendar.DAY_OF_MONTH, 1);
        lastDate.set(Calendar.HOUR_OF_DAY, 0);  //时
        lastDate.set(Calendar.MINUTE, 0);    // 分
        lastDate.set(Calendar.SECOND, 0);      //秒
        lastDate.add(Calendar.MONTH, 0);
        Date time = lastDate.getTime();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH");
        return simpleDateFormat.format(time);

    }

    /**
     * Last day of the month after a 1-based month, at hour 23. The day is set to 1 first, so the
     * maximum is taken for the selected month, not for one shifted by today's date.
     */
    public static String getAfterMonthEnd(int year, int month) {
        Calendar lastDate = Calendar.getInstance();
        lastDate.set(Calendar.YEAR, year);
        lastDate.set(Calendar.MONTH, month);//当前传参时间月份
        lastDate.set(Calendar.DAY_OF_MONTH, 1);
        lastDate.set(Calendar.DAY_OF_MONTH, lastDate.getActualMaximum(Calendar.DAY_OF_MONTH));
        lastDate.set(Calendar.HOUR_OF_DAY, 23);  //时
        lastDate.set(Calendar.MINUTE, 0);    // 分
        lastDate.set(Calendar.SECOND, 0);      //秒
        lastDate.add(Calendar.MONTH, 0);
        Date time = lastDate.getTime();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH");
        return simpleDateFormat.format(time);

    }


    /**
     * First day of the current year at hour 0, "yyyy-01-01 00".
     */
    public static String getCurrentYearStart() {
        String startDate = null;
        Calendar lastDate = Calendar.getInstance();
        lastDate.set(Calendar.DAY_OF_YEAR, 1);
        lastDate.set(Calendar.HOUR_OF_DAY, 0);  //时
        lastDate.set(Calendar.MINUTE, 0);    // 分
        lastDate.set(Calendar.SECOND, 0);      //秒

        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH");
        startDate = simpleDateFormat.format(lastDate.getTime());
        return startDate;
    }

    /**
     * Last day of the current year, 365 or 366 days in, at hour 23.
     */
    public static String getCurrentYearEnd() {
        String endDate = null;
        Calendar lastDate = Calendar.getInstance();
        lastDate.set(Calendar.DAY_OF_YEAR, lastDate.getActualMaximum(Calendar.DAY_OF_YEAR));
        lastDate.set(Calendar.HOUR_OF_DAY, 23);

        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH");
        endDate = simpleDateFormat.format(lastDate.getTime());
        return endDate;
    }


    /**
     * January 1 of the year before year, at hour 0.
     */
    public static String getBeforeYearStart(int year, int month) {
        Calendar lastDate = Calendar.getInstance();
        lastDate.set(Calendar.YEAR, year);
        lastDate.set(Calendar.MONTH, 0);//一月
        lastDate.set(Calendar.DAY_OF_MONTH, 1);
        lastDate.set(Calendar.HOUR_OF_DAY, 0);  //时
        lastDate.set(Calendar.MINUTE, 0);    // 分
        lastDate.set(Calendar.SECOND, 0);      //秒
        lastDate.add(Calendar.YEAR, -1);
        Date time = lastDate.getTime();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH");
        return simpleDateFormat.format(time);

    }

    public static String getBeforeYearEnd(int year, int month) {
        Calendar lastDate = Calendar.getInstance();
        lastDate.set(Calendar.YEAR, year);
        // getActualMaximum(MONTH) is 11, December, for the Gregorian calendar, and the day then
        // becomes 31. Subtracting one year afterwards gives December 31 of year − 1 at hour 23.
        lastDate.set(Calendar.MONTH, lastDate.getActualMaximum(Calendar.MONTH));//十二月
        lastDate.set(Calendar.DAY_OF_MONTH, lastDate.getActualMaximum(Calendar.DAY_OF_MONTH));
        lastDate.set(Calendar.HOUR_OF_DAY, 23);  //时
        lastDate.set(Calendar.MINUTE, 0);    // 分
        lastDate.set(Calendar.SECOND, 0);      //秒
        lastDate.add(Calendar.YEAR, -1);
        Date time = lastDate.getTime();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH");
        return simpleDateFormat.format(time);

    }

    /**
     * January 1 of the year after year, at hour 0.
     */
    public static String getAfterYearStart(int year, int month) {
        Calendar lastDate = Calendar.getInstance();
        lastDate.set(Calendar.YEAR, year);
        lastDate.set(Calendar.MONTH, 0);//一月
        lastDate.set(Calendar.DAY_OF_MONTH, 1);
        lastDate.set(Calendar.HOUR_OF_DAY, 0);  //时
        lastDate.set(Calendar.MINUTE, 0);    // 分
        lastDate.set(Calendar.SECOND, 0);      //秒
        lastDate.add(Calendar.YEAR, 1);
        Date time = lastDate.getTime();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH");
        return simpleDateFormat.format(time);
    }

    /**
     * December 31 of the year after year, at hour 23, using the same month and day steps as
     * getBeforeYearEnd.
     */
    public static String getAfterYearEnd(int year, int month) {
        Calendar lastDate = Calendar.getInstance();
        lastDate.set(Calendar.YEAR, year);
        lastDate.set(Calendar.MONTH, lastDate.getActualMaximum(Calendar.MONTH));//十二月
        lastDate.set(Calendar.DAY_OF_MONTH, lastDate.getActualMaximum(Calendar.DAY_OF_MONTH));
        lastDate.set(Calendar.HOUR_OF_DAY, 23);  //时
        lastDate.set(Calendar.MINUTE, 0);    // 分
        lastDate.set(Calendar.SECOND, 0);      //秒
        lastDate.add(Calendar.YEAR, 1);
        Date time = lastDate.getTime();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH");
        return simpleDateFormat.format(time);
    }
}
