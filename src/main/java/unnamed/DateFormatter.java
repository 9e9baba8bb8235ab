/*
 * Converts between Unix timestamps in seconds, held as strings, and formatted dates in the default
 * locale and time zone. getDayStartTimestamp and parseDayTimestamp both use formatTimestamp to
 * drop the time of day before turning the date back into seconds.
 */
package unnamed;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Date and timestamp formatting helpers
 */
public class DateFormatter {

    public static String formatTimestamp(String timestamp, String pattern) {
        // Null or empty input becomes "0", the epoch.
        if (timestamp == null || timestamp.equals("")) {
            timestamp = "0";
        }
        DateFormat sdf = new SimpleDateFormat(pattern, Locale.getDefault());
        Date netDate = (new Date(Long.parseLong(timestamp) * 1000));
        return sdf.format(netDate);
    }

    public static String getDayStartTimestamp(String timestamp) {
        int origLength = timestamp.length();
        // Drops the last three digits, so the input is expected in milliseconds; for example
        // "1530000000123" becomes "1530000000" before formatting.
        String inputDate = formatTimestamp(timestamp.substring(0, origLength - 3), "MM/dd/yyyy");
        Date date = new Date(inputDate + " 00:00:00");
        return ("" + date.getTime()).substring(0, ("" + date.getTime()).length() - 3);
    }

    public static long parseDayTimestamp(String date) {
        Date dt = null;
        SimpleDateFormat fmt = null;
        try {
            fmt = new SimpleDateFormat("yyyy-MM-dd");
            String formatted = formatTimestamp(date, "yyyy-MM-dd");
            dt = fmt.parse(formatted);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return (dt.getTime() / 1000);
    }
}
