/*
 * Pins the default time zone and locale, builds a time of 17:45:12 on a fixed day, and works out
 * that day's midnight in seconds. It then checks three DateFormatter conversions.
 * getDayStartTimestamp takes milliseconds and returns midnight in seconds as a string;
 * parseDayTimestamp takes seconds and returns the same value as a long; formatTimestamp formats
 * seconds with the given pattern.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;

import org.junit.Test;

public class DateFormatterTest {

    @Test
    public void dayStartAndFormatting() {
        // A fixed zone and locale make the expected midnight and the formatted strings the same on
        // any machine.
        TimeZone.setDefault(TimeZone.getTimeZone("Europe/Berlin"));
        Locale.setDefault(Locale.US);
        Calendar c = Calendar.getInstance();
        c.set(2026, Calendar.JUNE, 14, 17, 45, 12);
        long millis = c.getTimeInMillis();
        c.set(2026, Calendar.JUNE, 14, 0, 0, 0);
        // Calendar.set leaves the millisecond field holding the current instant's value, so it is
        // cleared to get an exact midnight.
        c.set(Calendar.MILLISECOND, 0);
        long dayStart = c.getTimeInMillis() / 1000;

        // Milliseconds go in and seconds come out: the input is 17:45:12 and the output is that
        // day's midnight.
        assertEquals(String.valueOf(dayStart), DateFormatter.getDayStartTimestamp(String.valueOf(millis)));
        assertEquals(dayStart, DateFormatter.parseDayTimestamp(String.valueOf(millis / 1000)));
        assertEquals("14/06/2026 17:45", DateFormatter.formatTimestamp(String.valueOf(millis / 1000), "dd/MM/yyyy HH:mm"));
        assertEquals("01/01/1970", DateFormatter.formatTimestamp("", "dd/MM/yyyy"));
    }
}
