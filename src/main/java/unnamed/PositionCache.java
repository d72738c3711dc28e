/*
 * Keeps flags across runs in one MMKV store, with one boolean key per ad position type and one per
 * position id; each key is a fixed prefix plus the number or id. A key not yet written reads as
 * false, and the recording methods only ever write true, so nothing here clears a flag.
 */
package unnamed;

import com.tencent.mmkv.MMKV;

/** Remembers (across runs) which ad positions and position types have been requested before. */
public final class PositionCache {
    private static final String storeName = StringDecoder.decode("");
    private static final String typePrefix = StringDecoder.decode("");
    private static final String positionPrefix = StringDecoder.decode("");

    private PositionCache() {
    }

    /**
     * Looked up by name on every call.
     */
    private static MMKV store() {
        return MmkvProvider.getMmkv(storeName);
    }

    public static boolean hasAdPositionType(int adPositionType) {
        return store().decodeBool(typePrefix + adPositionType, false);
    }

    public static void recordAdPositionType(int adPositionType) {
        store().encode(typePrefix + adPositionType, true);
    }

    public static boolean isPositionRecorded(String positionId) {
        return store().decodeBool(positionPrefix + positionId, false);
    }

    public static void recordPosition(String positionId) {
        store().encode(positionPrefix + positionId, true);
    }
}
