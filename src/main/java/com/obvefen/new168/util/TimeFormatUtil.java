/*
 * Formats the current time and date for display and maps a date to its weekday name. Each call
 * builds its own SimpleDateFormat, so calls on different threads share no formatter state.
 */
package com.obvefen.new168.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 时间格式化 (home screen clock: time, date, weekday)
 */
public class TimeFormatUtil {

    /**
     * Ordered from Sunday, matching Calendar's numbering.
     */
    private static final String[] WEEK_DAYS = {"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};

    /**
     * 当前时间 HH:mm
     */
    public static String getTime2() {
        return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(new Date());
    }

    /**
     * 当前日期 yyyy-MM-dd
     */
    public static String getTime6() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date());
    }

    /**
     * 星期几
     */
    public static String getTimeXQ(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday); Wednesday is 4, giving index 3.
        return WEEK_DAYS[calendar.get(Calendar.DAY_OF_WEEK) - 1];
    }
}
