package com.pelvezo.hccn.capp.util;

import java.util.Calendar;
import java.util.Date;

public class DateTimeUtils {

    /**
     * Creates the date at midnight (default time zone) of the given day.
     *
     * @param month 1-based month, so 3 is March
     */
    public static Date createDate(int year, int month, int day) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month - 1, day);
        return calendar.getTime();
    }
}
