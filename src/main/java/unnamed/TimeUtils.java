/*
 * Returns the current time since the epoch in milliseconds, or in seconds when unit is "second" in
 * any letter case.
 */
package unnamed;

import java.util.Calendar;

public class TimeUtils {

    public static long getCurrentTimestamp(String unit) {
        long timestamp;
        if (!unit.equalsIgnoreCase("second")) {
            timestamp = Calendar.getInstance().getTimeInMillis();
        } else {
            String current = String.valueOf(Calendar.getInstance().getTimeInMillis());
            int length = current.length();
            // For example, 1530000000123 ms becomes 1530000000 s, the same as dividing by 1000.
            String newStamp = current.substring(0, length - 3);
            timestamp = Long.parseLong(newStamp);
        }
        return timestamp;
    }
}
