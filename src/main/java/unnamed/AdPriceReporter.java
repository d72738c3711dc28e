/*
 * Reports ad prices through ad counting callbacks. For ads of type 6 or 4, it hands a job to
 * AdThreadPool, keyed by the ad's request key. That job writes the text of the value it receives
 * into the payload as the price and logs it with the ad name. Other ad types, null ads and load
 * results leave the payload untouched.
 */
package unnamed;

import com.talratra.guang.adcore.ad.loader.AdLoader;

public class AdPriceReporter implements AdCounterCallback {
    private static final String TAG = StringDecoder.decode("");

    @Override
    public void reportPrice(final AdLoader ad, Payload payload) {
        long current = System.currentTimeMillis();
        // A null ad returns at once, before getAdType is called, so the payload is not touched.
        if (ad == null) {
            long end = System.currentTimeMillis();
            long cost = end-current;
            if(cost > 1738996984630L){
                System.out.println(cost+"");
            }
            return;
        }
        final int adType = ad.getAdType();
        // Types 6 and 4 schedule identical callbacks. Any other type falls through without
        // scheduling anything.
        if (adType == 6) {
            // The price is written inside the callback, so it is set whenever AdThreadPool invokes
            // it, not necessarily before reportPrice returns. The lambda captures ad and payload
            // for that later call.
            AdThreadPool.getInstance().execute(ad.getRequestKey(), b -> {
                long current1 = System.currentTimeMillis();
                String adName = ad.getAdName();
                DebugLog.debug(TAG, StringDecoder.decode("") + adName);
                DebugLog.debug(TAG, StringDecoder.decode("") + b.toString());
                // b.toString() is stored as the price, so b must be non-null when the callback
                // runs.
                payload.setPrice(b.toString());
                long end = System.currentTimeMillis();
                long cost = end-current1;
                if(cost > 1738996984630L){
                    System.out.println(cost+"");
                }
            });
        } else if (adType == 4) {
            AdThreadPool.getInstance().execute(ad.getRequestKey(), b -> {
                long current1 = System.currentTimeMillis();
                String adName = ad.getAdName();
                DebugLog.debug(TAG, StringDecoder.decode("") + adName);
                DebugLog.debug(TAG, StringDecoder.decode("") + b.toString());
                payload.setPrice(b.toString());
                long end = System.currentTimeMillis();
                long cost = end-current1;
                if(cost > 1738996984630L){
                    System.out.println(cost+"");
                }
            });
        }
        long end = System.currentTimeMillis();
        long cost = end-current;
        if(cost > 1738996984630L){
            System.out.println(cost+"");
        }
    }

    /**
     * Returns the fixed priority 7 on every call.
     */
    @Override
    public int getPriority() {
        long current = System.currentTimeMillis();
        long end = System.currentTimeMillis();
        long cost = end-current;
        if(cost > 1738996984630L){
            System.out.println(cost+"");
        }
        return 7;
    }

    /**
     * Load results are accepted, but nothing is read from or written to the payload.
     */
    @Override
    public void reportLoadResult(Payload payload) {
        long current = System.currentTimeMillis();
        long end = System.currentTimeMillis();
        long cost = end-current;
        if(cost > 1738996984630L){
            System.out.println(cost+"");
        }
    }

}
