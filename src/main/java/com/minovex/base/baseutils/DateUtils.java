/*
 * Static date and time helpers built on Calendar and SimpleDateFormat in the default time zone:
 * today and weekend tests, parsing and formatting in fixed patterns, and week-of-year arithmetic.
 * Several formatters treat 0 as "now". Week numbering differs by method: getYearWeekString,
 * getWeekStartDateString, weekStartMillis and getCurrentWeekRange use Monday-start weeks.
 * getWeekOfYear and compareWithToday count Sunday-start weeks and then fold each Sunday into the
 * preceding week. Each call builds its own Calendar and formatter, so no state is shared between
 * calls.
 */
package com.minovex.base.baseutils;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * <p>Description  : 和日期操作相关的一些工具类 </p>
 */
public class DateUtils {

    public static boolean isSameDay(long timeMills) {
        // Compares year and day-of-year against the current time, so this answers "is the given
        // instant today" in the default zone.
        Calendar calendarNow = Calendar.getInstance();
        Calendar calendarAnotherDate = Calendar.getInstance();
        calendarAnotherDate.setTimeInMillis(timeMills);
        return calendarNow.get(Calendar.YEAR) == calendarAnotherDate.get(Calendar.YEAR) &&
                calendarNow.get(Calendar.DAY_OF_YEAR) == calendarAnotherDate.get(Calendar.DAY_OF_YEAR);
    }

    public static boolean isWeekend(long timeMills) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(timeMills);
        int dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK);
        return dayOfWeek == Calendar.SUNDAY || dayOfWeek == Calendar.SATURDAY;
    }

    public static boolean isHourInRange(long timeMills, int hourStart, int hourEnd) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(timeMills);
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        // This is a half-open range: hourStart is included and hourEnd is excluded, so 9 and 17
        // accept 9:00 through 16:59. A pair that wraps midnight, such as 22 and 6, matches no
        // hour.
        return hour >= hourStart && hour < hourEnd;
    }

    // 格式 yyyy-MM-dd
    public static Long parseDateMillis(String date) {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        Long ts = null;
        try {
            // Any parse failure, including a null argument, is caught and turns into a null
            // result.
            Date parsed = formatter.parse(date);
            ts = parsed.getTime();
        } catch (Exception e) {
            ts = null;
        }
        return ts;
    }

    /**
     * 判断两个日期相隔几天
     *
     * @return 数字代表具体天数
     */
    public static int daysBetween(Calendar early, Calendar late) {
        // Both calendars passed in are changed in place: their time of day is cleared to midnight.
        early.set(Calendar.HOUR_OF_DAY, 0);
        early.set(Calendar.MINUTE, 0);
        early.set(Calendar.SECOND, 0);
        early.set(Calendar.MILLISECOND, 0);

        late.set(Calendar.HOUR_OF_DAY, 0);
        late.set(Calendar.MINUTE, 0);
        late.set(Calendar.SECOND, 0);
        late.set(Calendar.MILLISECOND, 0);

        // Two hours are added before the truncating division so that a day shortened by a
        // daylight-saving change still counts as a whole day. For example, midnight to midnight
        // across a 23-hour day gives 23h + 2h = 25h, which divides to 1.
        long time = late.getTime().getTime() + 1000 * 60 * 60 * 2 - early.getTime().getTime();
        int days = (int) (time / (1000 * 60 * 60 * 24));
        return days;
    }

    public static String formatDateTime(long dateTime) {
        String result;
        try {
            // Uses a 24-hour clock with default-locale formatting; any exception yields an empty
            // string.
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm", Locale.getDefault());
            result = dateFormat.format(new Date(dateTime));
        } catch (Exception e) {
            e.printStackTrace();
            result = "";
        }

        return result;
    }

    public static String getYearWeekString(long currentMillis) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(currentMillis);
        // WEEK_OF_YEAR is read after the first day of the week is set to Monday, so the week
        // number follows Monday-start weeks.
        calendar.setFirstDayOfWeek(Calendar.MONDAY);
        int year = calendar.get(Calendar.YEAR);
        int week = calendar.get(Calendar.WEEK_OF_YEAR);

        // The week is not zero-padded, so week 5 comes out as the year followed by "-5".
        // weekStartMillis parses this form back.
        return String.format(Locale.US, "%d-%d", year, week);
    }

    // 参数为秒
    public static String formatDotDate(long seconds) {
        // The argument is in seconds, so it is scaled to milliseconds. A value of 0 falls back to
        // the current time.
        long millis = seconds * 1000L;
        SimpleDateFormat format = new SimpleDateFormat("yyyy.MM.dd", Locale.US);
        Date date = new Date(millis == 0 ? System.currentTimeMillis() : millis);
        try {
            return format.format(date);
        } catch (Exception e) {
            return "";
        }
    }

    public static String formatDashDate(long millis) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        Date date = new Date(millis == 0 ? System.currentTimeMillis() : millis);
        try {
            return format.format(date);
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * iso里星期是从星期一到星期日是1-7
     */
    public static int getIsoDayOfWeek(Long time) {
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(time);
        // Calendar numbers Sunday 1 through Saturday 7; subtracting one gives Monday 1 through
        // Saturday 6 and Sunday 0, which is then remapped to 7.
        int n = cal.get(Calendar.DAY_OF_WEEK) - 1;
        return n == 0 ? 7 : n;
    }

    public static String formatCompactDate(long millis) {
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd", Locale.US);
        Date date = new Date(millis == 0 ? System.currentTimeMillis() : millis);
        try {
            return format.format(date);
        } catch (Exception e) {
            return "";
        }
    }

    public static int compareWithToday(Long date) {
        // Weeks come from getWeekOfYear, where a Sunday shares the number of the preceding
        // Monday-to-Saturday, and days come from getIsoDayOfWeek.
        int week1 = getWeekOfYear(date);
        int week2 = getWeekOfYear(System.currentTimeMillis());

        int day1 = getIsoDayOfWeek(date);
        int day2 = getIsoDayOfWeek(System.currentTimeMillis());
        // When the weeks match, or today is Sunday and the date's week number is exactly one
        // lower, the result is 0 for the same weekday as today and 1 for an earlier weekday. Every
        // other case returns -1.
        if (week1 == week2 || (day2 == 7 && week2 - week1 == 1)) {
            if (day2 - day1 == 0) return 0;
            else if (day2 > day1) {
                return 1;
            }
        }
        return -1;
    }

    public static String getWeekStartDateString(Long date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(date);
        calendar.setFirstDayOfWeek(Calendar.MONDAY);
        // Moves back to the Monday of the same Monday-start week and keeps the time of day.
        calendar.set(Calendar.DAY_OF_WEEK, calendar.getFirstDayOfWeek());
        // This formatter uses the default locale, unlike the Locale.US formatters in the other
        // methods.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        return format.format(calendar.getTime());
    }

    public static long weekStartMillis(String yearWeekStr) {
        try {
            // Any malformed input, such as null, a missing dash or a non-numeric part, is caught
            // and returns -1.
            String[] numberStrArr = yearWeekStr.split("-");
            int year = Integer.parseInt(numberStrArr[0]);
            int week = Integer.parseInt(numberStrArr[1]);
            Calendar calendar = Calendar.getInstance();
            // clear() drops the current time, so only the fields set below decide the result.
            calendar.clear();
            calendar.setFirstDayOfWeek(Calendar.MONDAY);
            calendar.set(Calendar.YEAR, year);
            calendar.set(Calendar.WEEK_OF_YEAR, week);
            calendar.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
            calendar.set(Calendar.HOUR_OF_DAY, 0);
            calendar.set(Calendar.MINUTE, 0);
            calendar.set(Calendar.SECOND, 0);
            calendar.set(Calendar.MILLISECOND, 0);
            return calendar.getTimeInMillis();
        } catch (Exception e) {
            return -1;
        }
    }

    public static String getMonthName(long millis) {
        // MMMM gives the full month name in the default locale.
        DateFormat format = new SimpleDateFormat("MMMM", Locale.getDefault());
        Date date = new Date(millis == 0 ? System.currentTimeMillis() : millis);
        try {
            return format.format(date);
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Returns the start and end in milliseconds: Monday 00:00 of the current Monday-start week and
     * Monday 00:00 of the following week.
     */
    public static long[] getCurrentWeekRange() {
        Calendar calendar = Calendar.getInstance();
        calendar.setFirstDayOfWeek(Calendar.MONDAY);
        calendar.set(Calendar.DAY_OF_WEEK, calendar.getFirstDayOfWeek());
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        long first = calendar.getTimeInMillis();
        calendar.add(Calendar.WEEK_OF_YEAR, 1);
        // After the week is added, the day and time are set again so that end also lands exactly
        // on Monday midnight.
        calendar.set(Calendar.DAY_OF_WEEK, calendar.getFirstDayOfWeek());
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        long end = calendar.getTimeInMillis();
        return new long[]{first, end};
    }

    public static String getTodayCompact() {
        return formatNow("yyyyMMdd");
    }

    public static String formatNow(String pattern) {
        // An invalid pattern throws IllegalArgumentException, which is not caught here.
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.US);
        Date date = new Date(System.currentTimeMillis());
        return format.format(date);
    }

    /**
     * 以周日为一周第一天计算周数，周日算作上一周
     */
    public static int getWeekOfYear(Long time) {
        Calendar cal = Calendar.getInstance();
        // With Sunday as the first day, each week runs Sunday to Saturday.
        cal.setFirstDayOfWeek(Calendar.SUNDAY);
        cal.setTimeInMillis(time);
        int day = cal.get(Calendar.DAY_OF_WEEK) - 1;
        if (day == 0) day = 7;
        int week = cal.get(Calendar.WEEK_OF_YEAR);
        // A Sunday is moved back one week, so Monday through the following Sunday share a single
        // number.
        if (day == 7) week = week - 1;
        // If the subtraction leaves week 0 (a Sunday in the year's first week), the day before is
        // measured instead. A lenient roll into the previous month or year returns the preceding
        // Saturday's week.
        if (week == 0) {
            cal.set(Calendar.DAY_OF_MONTH, cal.get(Calendar.DAY_OF_MONTH) - 1);
            week = cal.get(Calendar.WEEK_OF_YEAR);
        }

        return week;
    }

    public static int toWeekStartIndex(int sundayIndex) {
        // Maps a Sunday-based index from 0 to 6 onto 1 to 7 by adding one; any other value returns
        // 1.
        switch (sundayIndex) {
            case 0:
                return 1;
            case 1:
                return 2;
            case 2:
                return 3;
            case 3:
                return 4;
            case 4:
                return 5;
            case 5:
                return 6;
            case 6:
                return 7;
        }
        return 1;
    }
}
