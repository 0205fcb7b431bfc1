/*
 * Builds timestamp strings for the current moment in several fixed SimpleDateFormat patterns, cuts
 * full date-time text down to the date, and compares two days by their formatted date text. Each
 * "now" method makes a fresh Calendar and formatter on every call, so calls share no state, and
 * all of them use the device's default time zone and locale. The Date overload of isSameDay turns
 * both values into yyyy-MM-dd text and passes them to the String overload, which does the actual
 * comparison.
 */
package com.velnotec.util;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateUtil {

    public DateUtil() {
    }

    public Date getDate() {
        Date dateU = new Date();
        // Wraps the current millisecond time in a java.sql.Date, which callers still get typed as
        // java.util.Date.
        return new java.sql.Date(dateU.getTime());
    }

    public String getDateTime() {

        Calendar myDate = Calendar.getInstance();

        // Setting the Calendar to a new Date and reading it back gives the current instant, so the
        // pattern alone decides the output: eight digits, year then month then day.
        myDate.setTime(new Date());

        Date date = myDate.getTime();

        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");

        return format.format(date);
    }

    public String getToday() {

        Calendar myDate = Calendar.getInstance();

        myDate.setTime(new Date());

        Date date = myDate.getTime();

        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");

        return format.format(date);

    }

    /**
     * Turns "yyyy-MM-dd HH:mm:ss" text into "yyyy-MM-dd" and drops the time of day. Null or empty
     * input, or text that does not match that pattern, gives "".
     */
    public static String formatTime(String str) {
        String forrmattedStr;
        if (TextUtils.isEmpty(str)) {
            forrmattedStr = "";
        } else {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date date = null;
            try {
                // parse reads from the start of the text and stops where the pattern ends, so
                // trailing characters still parse; a mismatch earlier on throws and gives the
                // empty string.
                date = format.parse(str);
            } catch (ParseException e) {
                e.printStackTrace();
                return "";
            }
            SimpleDateFormat formattwo = new SimpleDateFormat("yyyy-MM-dd");
            forrmattedStr = formattwo.format(date);
        }

        return forrmattedStr;
    }
    public String getDateTime55() {

        Calendar myDate = Calendar.getInstance();

        myDate.setTime(new Date());

        Date date = myDate.getTime();

        SimpleDateFormat format = new SimpleDateFormat("yy-MM-dd HH:mm");

        return format.format(date);
    }
    public String getDateTime66() {

        Calendar myDate = Calendar.getInstance();

        myDate.setTime(new Date());

        Date date = myDate.getTime();

        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");

        return format.format(date);
    }

    public String getDateTime2( ) {

        Calendar myDate = Calendar.getInstance();

        myDate.setTime(new Date());

        Date date = myDate.getTime();

        SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHH");

        return format.format(date);
    }

    public String getDateTime3( ) {

        Calendar myDate = Calendar.getInstance();

        myDate.setTime(new Date());

        Date date = myDate.getTime();

        // Twelve digits: two-digit year, then month, day, hour, minute and second, each
        // zero-padded.
        SimpleDateFormat format = new SimpleDateFormat("yyMMddHHmmss");

        return format.format(date);
    }

    public static String getAllDate() {

        Calendar myDate = Calendar.getInstance();

        myDate.setTime(new Date());

        Date date = myDate.getTime();

        // Seventeen digits ending in three millisecond digits, the finest resolution among these
        // formatters.
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmssSSS");

        return format.format(date);

    }

    public String getYear() {

        Calendar myDate = Calendar.getInstance();

        myDate.setTime(new Date());

        Date date = myDate.getTime();

        SimpleDateFormat format = new SimpleDateFormat("yyyy");
        return format.format(date);

    }

    /**
     * 判断是否是同一天
     */
    public boolean isSameDay(Date day1,Date day2){
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        String ds1 = sdf.format(day1);
        String ds2 = sdf.format(day2);
        return isSameDay(ds1, ds2);
    }
    public boolean isSameDay(String day1,String day2){
        // A null argument on either side gives false; otherwise the strings must match exactly, so
        // both must come from the same pattern.
        if(day1 != null && day2 != null){
            if(day1.equals(day2)){
                return true;
            }
        }
        return false;
    }
}
