package unnamed;

import java.util.Calendar;

/** The server's clock as last given with the user info, and day comparisons. */
public class TimeStampHelper {
    private static volatile long offset;

    public static void setTimeStamp(long serverTime) {
        if (serverTime > 0) {
            offset = serverTime - System.currentTimeMillis();
        }
    }

    public static long now() {
        return System.currentTimeMillis() + offset;
    }

    /** Whether two times fall on the same calendar day. */
    public static boolean isSamePeriod(long a, long b) {
        Calendar ca = Calendar.getInstance();
        ca.setTimeInMillis(a);
        Calendar cb = Calendar.getInstance();
        cb.setTimeInMillis(b);
        return ca.get(Calendar.YEAR) == cb.get(Calendar.YEAR) && ca.get(Calendar.DAY_OF_YEAR) == cb.get(Calendar.DAY_OF_YEAR);
    }
}
