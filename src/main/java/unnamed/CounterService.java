package unnamed;

import android.content.Context;

/** Counts the SDK's ad events carry (today's and all-time), from the module that provides them (see ServiceLocator). */
public interface CounterService {
    int countToday(Context context);

    int countTotal(Context context);
}
