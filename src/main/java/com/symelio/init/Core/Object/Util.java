package com.symelio.init.Core.Object;

import android.text.TextUtils;

import com.symelio.init.Core.Module.ActivityBase;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

/**
 * Screen, date and distance helpers.
 */
public class Util {

    /**
     * Day on the left, as in dd/MM/yyyy.
     */
    public static final int DATE_ORDER_LEFT = 0;
    /**
     * Day on the right, as in yyyy-MM-dd.
     */
    public static final int DATE_ORDER_RIGHT = 1;

    /**
     * Screen height in pixels.
     */
    public static int getHeight(ActivityBase activity) {
        return activity.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * Changes the separator of a three-part date and reverses the parts when the orders differ:
     * ("1990-05-21", "-", "/", DATE_ORDER_RIGHT, DATE_ORDER_LEFT) gives "21/05/1990".
     */
    public static String convertDate(String date, String fromSeparator, String toSeparator, int fromOrder, int toOrder) {
        List<String> parts = Arrays.asList(date.split(Pattern.quote(fromSeparator)));
        if (fromOrder != toOrder) {
            Collections.reverse(parts);
        }
        return TextUtils.join(toSeparator, parts);
    }

    public static String getDate(long millis, String pattern) {
        return new SimpleDateFormat(pattern, Locale.US).format(new Date(millis));
    }

    /**
     * Distance in metres between two points (haversine), including the height difference.
     */
    public static double distance(double lat1, double lat2, double lon1, double lon2, double el1, double el2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLon = Math.toRadians(lon2 - lon1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2))
                * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        double ground = 6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
        double height = el1 - el2;
        return Math.sqrt(ground * ground + height * height);
    }
}
