/*
 * Formats epoch milliseconds as date-time strings and parses them back, using "yyyy-MM-dd
 * HH:mm:ss" when no pattern is given, and renders durations as clock or Chinese-unit text. Each
 * call builds its own SimpleDateFormat in the default time zone, so no formatter is shared between
 * calls. isToday and daysUntil rely on the same default pattern.
 */
package app.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class DataUtil {

    private final static String TAG = "DataUtil";

    public static String formatDateTime(long time) {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return formatter.format(new Date(time));
    }

    public static String formatDefaultDateTime(long time) {
        return formatDateTimeWithPattern(time, null);
    }

    public static String formatDateTimeWithPattern(long time, String pattern) {
        if (StringUtil.isEmpty(pattern)) {
            pattern = "yyyy-MM-dd HH:mm:ss";
        }
        SimpleDateFormat formatter = new SimpleDateFormat(pattern);
        return formatter.format(new Date(time));
    }

    public static long parseDateTime(String dateTime) {
        return parseDateTimeWithPattern(dateTime, null);
    }

    /**
     * Returns -1 when the text does not match the pattern, which is also a valid instant one
     * millisecond before the epoch.
     */
    public static long parseDateTimeWithPattern(String dateTime, String pattern) {
        if (StringUtil.isEmpty(pattern)) {
            pattern = "yyyy-MM-dd HH:mm:ss";
        }
        SimpleDateFormat formatter = new SimpleDateFormat(pattern);
        try {
            return formatter.parse(dateTime).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return -1;
    }

    public static String formatHms(Long time) {
        int hours;
        int minutes;
        // Unboxing a null Long throws NullPointerException. The long is narrowed to int before
        // dividing, then milliseconds become seconds: 3723000 gives 1 h 2 min 3 s, "01:02:03".
        // Hours past 99 print in full.
        int seconds = time.intValue() / 1000;
        if (seconds >= 60) {
            minutes = seconds / 60;
            seconds = seconds % 60;
        } else {
            minutes = 0;
        }
        if (minutes >= 60) {
            hours = minutes / 60;
            minutes = minutes % 60;
        } else {
            hours = 0;
        }
        return padZero(hours) + ":" + padZero(minutes) + ":" + padZero(seconds);
    }


    public static String formatChineseDuration(int time) {
        String hourStr, minuteStr, secondStr;
        // Below one minute the seconds are not padded, so 5000 gives "5秒". From a minute on, every
        // field has two digits: 65000 gives "01分05秒" and 3723000 gives "01小时02分03秒".
        if (time < 60000) {
            //秒
            return time % 60000 / 1000 + "秒";
        } else if (time >= 60000 && time < 3600000) {
            //分钟
            minuteStr = toTwoDigits(time % 3600000 / 60000);
            secondStr = toTwoDigits(time % 60000 / 1000);
            return minuteStr + "分" + secondStr + "秒";
        } else {
            //小时
            hourStr = toTwoDigits(time / 3600000);
            minuteStr = toTwoDigits(time % 3600000 / 60000);
            secondStr = toTwoDigits(time % 60000 / 1000);
            return hourStr + "小时" + minuteStr + "分" + secondStr + "秒";
        }
    }

    /**
     * Zero and negatives both map to "00".
     */
    private static String toTwoDigits(int n) {
        if (n <= 0) {
            return "00";
        } else if (n < 10) {
            return "0" + n;
        } else {
            return "" + n;
        }
    }


    public static long currentTimeMillis() {
        return System.currentTimeMillis();
    }

    public static String nowDateTime() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return sdf.format(new Date());
    }

    public static String formatNow(String pattern) {
        SimpleDateFormat sdf = new SimpleDateFormat(pattern);
        return sdf.format(new Date());
    }

    private static String padZero(int number) {
        if (number < 10) {
            return "0" + number;
        } else {
            return "" + number;
        }
    }


    public static boolean isToday(String inputTime) {
        if (StringUtil.isEmpty(inputTime)) return false;
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date inputDate = sdf.parse(inputTime);
            long currentTime = System.currentTimeMillis();
            // The first ten characters of the formatted current time are "yyyy-MM-dd", from which
            // today's first and last seconds are rebuilt and parsed.
            String nowDate = sdf.format(new Date(currentTime)).substring(0, 10);
            String nowStartDate = nowDate + " 00:00:00";
            String nowEndDate = nowDate + " 23:59:59";
            Date nowStartTime = sdf.parse(nowStartDate);
            Date nowEndTime = sdf.parse(nowEndDate);
            // Both bounds are inclusive, so exactly 00:00:00 and 23:59:59 are counted as today.
            if (!inputDate.before(nowStartTime) && !inputDate.after(nowEndTime)) {
                return true;
            }
        } catch (ParseException e) {
            AppLog.log(TAG, "isToday: " + e.getMessage());
        }
        return false;
    }


    public static String daysUntil(String inputTime) {
        long currentTime = currentTimeMillis();
        long inputTimer = parseDateTime(inputTime);
        // Whole days are truncated toward zero and then one is added: 36 hours ahead gives 1 + 1 =
        // 2, and 10 hours ago gives 0 + 1 = 1. An unparsable input uses parseDateTime's -1 as the
        // target time.
        long days = ((int) ((inputTimer - currentTime) / (24 * 60 * 60 * 1000))) + 1;
        return days + "";
    }

}
