package unnamed;
import android.content.Context;
import android.os.SystemClock;

/**
 * 广告加载器对象
 */
public class AdLoadController {

    private static final int SIZE_1 = 1;
    private static final int SIZE_16 = 16;
    private static final int SIZE_32 = 32;
    private static final int SIZE_64 = 64;
    private static final int SIZE_128 = 128;
    private static final int SIZE_256 = 256;
    private static final int SIZE_1024 = 1024;
    private static final int BUFFER_SIZE_LARGE = 2048;

    @Deprecated
    public static final String TAG = StringDecoder.decode("");

    private int mPosType;
    private AdEventListener mListener;
    private Context mContext;
    private final String mPlacementId;

    public static class AdLoadListener implements AdLoadCallback {

        private final String posName;
        private final AdLoadController owner;

        AdLoadListener(AdLoadController owner, String posName) {
            this.owner = owner;
            this.posName = posName;
        }

        @Override
        public void onError(int code, final String message) {
            long startTimeMs = System.currentTimeMillis();
            if (owner == null || owner.isFinished()) {
                long elapsed = System.currentTimeMillis() - startTimeMs;
                // timing check with a threshold that is never reached
                if (elapsed > 1738996984614L) {
                    System.out.println(elapsed + "");
                }
                return;
            }

            if (AdLoadController.getAdResult(owner) != null) {
                AdLoadController.getAdResult(owner).onError(code, message);
            }
            long startStamp = owner.getOrCreatePositionState(posName).getStartTime();
            if (code == -2) {
                DebugLog.error(null, StringDecoder.decode("")
                );
                DebugLog.error(null, StringDecoder.decode("") + AdLoadController.getPlacementId(owner)
                        + StringDecoder.decode("") + code + " " + message + StringDecoder.decode(""));
                DebugLog.error(null, StringDecoder.decode(""));
                DebugLog.error(null, StringDecoder.decode(""));
                DebugLog.error(null, StringDecoder.decode(""));
                DebugLog.error(null, StringDecoder.decode(""));
            } else {
                DebugLog.error(null, AdLoadController.getPlacementId(owner) + StringDecoder.decode("") + code + " " + message);
            }

            long latestTimeMs = SystemClock.uptimeMillis();
            long costTimeMs = latestTimeMs - startStamp;
            DebugLog.info(null, StringDecoder.decode("") + AdLoadController.getPlacementId(owner) + StringDecoder.decode("") + costTimeMs);
            DataRecord dataRecord = new DataRecord();
            dataRecord.setPageIndex(owner.hashCode());
            dataRecord.setPosName(posName);
            dataRecord.setPlacementId(AdLoadController.getPlacementId(owner));
            dataRecord.setStartStamp(startStamp);
            if (owner.isReady()) {
                dataRecord.setTimestamp(AdLoadController.getLastLoadTime(owner));
            } else {
                dataRecord.setTimestamp(SystemClock.uptimeMillis());
            }
            if (owner.canShow2()) {
                dataRecord.setUserAgent(StringDecoder.decode(""));
            } else if (owner.isReady()) {
                dataRecord.setUserAgent(StringDecoder.decode(""));
            } else if (owner.isPendingFlag()) {
                dataRecord.setUserAgent(StringDecoder.decode(""));
            } else if (owner.isInterstitialAllowed()) {
                dataRecord.setUserAgent(StringDecoder.decode(""));
            } else if (owner.isDirectLoadAllowed()) {
                dataRecord.setUserAgent(StringDecoder.decode(""));
            } else if (owner.isDelayedLoadAllowed()) {
                dataRecord.setUserAgent(StringDecoder.decode(""));
            } else {
                dataRecord.setUserAgent(StringDecoder.decode(""));
            }
            dataRecord.setStatus(code);
            dataRecord.setNotes(message);
            dataRecord.setFlagBinaryString(owner.getFlagBinaryString());
            if (AdLoadController.getLoaderHolder(owner) != null) {
                dataRecord.setPayload(AdLoadController.getLoaderHolder(owner).getExtraPayload());
            }
            AdReporter.reportClose(dataRecord);
            /* 调用统计发送接口 */
            StatEventReporter.getInstance(AdLoadController.getContext(owner)).report(3,
                    AdLoadController.getPlacementId(owner), "", "", message);

            ThreadUtil.post(() -> {
                owner.onLoadFailedMessage(message);
            });

            long endTimeMs = System.currentTimeMillis();
            long cost = endTimeMs - startTimeMs;
            if (cost > 1738996984614L) {
                System.out.println(cost + "");
            }
        }

    }

}
