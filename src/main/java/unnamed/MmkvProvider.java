/*
 * Hands out MMKV stores by name; get and getMmkv return the same store.
 */
package unnamed;

import com.tencent.mmkv.MMKV;

/** 广告数据的本地存储：按存储名取（多进程共享的）MMKV 实例 */
public final class MmkvProvider {

    private MmkvProvider() {
    }

    public static MMKV getMmkv(String storeName) {
        return MMKV.mmkvWithID(storeName, MMKV.MULTI_PROCESS_MODE);
    }

    public static MMKV get(String storeName) {
        return getMmkv(storeName);
    }
}
