package com.rensatro.parking.utils;

import android.content.Context;
import android.util.TypedValue;
import android.widget.Toast;

import java.text.DecimalFormat;
import java.util.Locale;

/**
 * Toasts, date and amount formats shared by the screens.
 */
public class UtilManager {

    public static void msg(Context context, int resId) {
        Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
    }

    public static void msg(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * The date picked in the calendar, month 1-12, as "yyyy-MM-dd": shown in the date fields and
     * sent as it is in searches.
     */
    public static String formatYYYYMMDDHHMMSS(int year, int month, int day) {
        // The month must already be 1-12. The year is padded to four digits and the month and day
        // to two; Locale.KOREA keeps the digits ASCII.
        return String.format(Locale.KOREA, "%04d-%02d-%02d", year, month, day);
    }

    /**
     * "yyyyMMddHHmmss" from the server as "yyyy-MM-dd HH:mm:ss".
     */
    public static String formatYYYYMMDDHHMMSS(String date) {
        // Shorter than 14 characters gives the date part only. Null, or text under 8 characters,
        // comes back unchanged.
        if (date == null || date.length() < 14) {
            return formatYYYYMMDD(date);
        }
        return formatYYYYMMDD(date) + " " + date.substring(8, 10) + ":" + date.substring(10, 12) + ":" + date.substring(12, 14);
    }

    /**
     * "yyyyMMdd..." from the server as "yyyy-MM-dd".
     */
    public static String formatYYYYMMDD(String date) {
        if (date == null || date.length() < 8) {
            return date;
        }
        // Characters after the eighth are dropped.
        return date.substring(0, 4) + "-" + date.substring(4, 6) + "-" + date.substring(6, 8);
    }

    public static String decimalFormat(Number number) {
        if (number == null) {
            return null;
        }
        // Groups thousands, so 3000 gives "3,000" wherever the default locale groups with commas.
        return new DecimalFormat("#,###").format(number);
    }

    public static String decimalFormat(String number) {
        if (number == null) {
            return null;
        }
        // Spaces around the text are trimmed first. Decimals or other non-digit text throw
        // NumberFormatException.
        return decimalFormat(Long.parseLong(number.trim()));
    }

    public static float convertDpToPixel(Context context, float dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }
}
