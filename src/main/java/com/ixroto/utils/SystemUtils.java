/*
 * Static helpers for reading the device display size and turning times into text or minutes.
 * Parsing and formatting use SimpleDateFormat and Android's DateFormat. The two timestamp
 * formatters print in UTC, while the other helpers use the device's default time zone.
 */
package com.ixroto.utils;

import android.content.Context;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.WindowManager;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class SystemUtils {
    public static int sdkVersion = Build.VERSION.SDK_INT;

    public static int parseTimeToMinutes(String time) {
        try {
            // parse(String) reads only from the start and ignores any trailing text, so "07:30:59"
            // parses like "07:30".
            Date date = new SimpleDateFormat("HH:mm").parse(time);
            // For example, "07:30" gives 7*60 + 30 = 450; hours and minutes come from the default
            // time zone, which is also the zone the parser used.
            return (date.getHours() * 60) + date.getMinutes();
        } catch (ParseException e) {
            e.printStackTrace();
            // Unparseable input returns 0, the same result as "00:00".
            return 0;
        }
    }

    public static DisplayMetrics getDisplayMetrics(Context context) {
        Display defaultDisplay = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        // getRealMetrics reports the full display size, including areas taken by system bars.
        defaultDisplay.getRealMetrics(displayMetrics);
        return displayMetrics;
    }

    public static String formatTimestamp(long seconds) {
        // The input is in seconds since the epoch and is scaled to milliseconds; 0 formats as
        // "01-01-1970 00:00".
        Date date = new Date(1000 * seconds);
        DateFormat simpleDateFormat = new SimpleDateFormat("dd-MM-yyyy HH:mm");
        simpleDateFormat.setTimeZone(TimeZone.getTimeZone("Etc/UTC"));
        return simpleDateFormat.format(date);
    }

    public static String formatTimestampWithSeconds(long seconds) {
        Date date = new Date(1000 * seconds);
        // Because the input is whole seconds, the milliseconds field always prints as "000".
        DateFormat simpleDateFormat = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss.SSS");
        simpleDateFormat.setTimeZone(TimeZone.getTimeZone("Etc/UTC"));
        return simpleDateFormat.format(date);
    }

    public static String getCurrentDateString() {
        Date date = new Date();
        StringBuilder stringBuilder = new StringBuilder();
        // The output has two leading spaces, the time, the short weekday and month names, the day,
        // " , " and the year, all in the default locale.
        stringBuilder.append("  ");
        stringBuilder.append(android.text.format.DateFormat.format("k", date));
        stringBuilder.append(android.text.format.DateFormat.format(":mm", date));
        stringBuilder.append(" ");
        stringBuilder.append(android.text.format.DateFormat.format("EEE", date));
        stringBuilder.append(" ");
        stringBuilder.append(android.text.format.DateFormat.format("MMM", date));
        stringBuilder.append("  ");
        stringBuilder.append(android.text.format.DateFormat.format("dd", date));
        stringBuilder.append(" , ");
        stringBuilder.append(android.text.format.DateFormat.format("yyyy", date));
        return stringBuilder.toString();
    }

    public static String getCurrentTime() {
        String str = null;
        try {
            // Locale.UK fixes how the digits are written; the hour is in 24-hour form.
            str = new SimpleDateFormat("HH:mm", Locale.UK).format(new Date());
            Log.i("SystemUtils", "CURRENT TIMESTAMP" + str);
        } catch (Exception e) {
            e.printStackTrace();
            str = null;
        }
        // Returns null if formatting throws, so callers must handle null.
        return str;
    }
}
