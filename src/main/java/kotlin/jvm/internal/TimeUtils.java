package kotlin.jvm.internal;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Time labels of chat messages: today only the time ("14:05"), yesterday "Yesterday 14:05",
 * earlier this year "03-18 14:05", older "2023-03-18 14:05". Abbreviated labels leave out the
 * time on days other than today.
 */
public final class TimeUtils {

    private TimeUtils() {
    }

    public static String formatTime(long millis, boolean abbreviate) {
        Calendar now = Calendar.getInstance();
        Calendar then = Calendar.getInstance();
        then.setTimeInMillis(millis);
        Date date = new Date(millis);
        String time = format("HH:mm", date);
        if (sameDay(now, then)) {
            return time;
        }
        Calendar yesterday = (Calendar) now.clone();
        yesterday.add(Calendar.DAY_OF_YEAR, -1);
        if (sameDay(yesterday, then)) {
            return abbreviate ? "Yesterday" : "Yesterday " + time;
        }
        String day = now.get(Calendar.YEAR) == then.get(Calendar.YEAR)
                ? format("MM-dd", date)
                : format("yyyy-MM-dd", date);
        return abbreviate ? day : day + " " + time;
    }

    private static boolean sameDay(Calendar a, Calendar b) {
        return a.get(Calendar.YEAR) == b.get(Calendar.YEAR)
                && a.get(Calendar.DAY_OF_YEAR) == b.get(Calendar.DAY_OF_YEAR);
    }

    private static String format(String pattern, Date date) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
    }
}
