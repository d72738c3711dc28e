/*
 * Counts ad shows per key per local day in the MMKV file ad_show_count. Every key is stored under
 * the day's date prefix, so a new day starts at 0. A null key reads as 0 and is never counted.
 */
package unnamed;

import com.tencent.mmkv.MMKV;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** 各广告代码位当天的展示次数（按日期记在本地，次日从 0 开始），用于配置项的每日展示上限 */
public final class ShowCountStore {

    private static final ShowCountStore INSTANCE = new ShowCountStore();

    private ShowCountStore() {
    }

    public static ShowCountStore getInstance() {
        return INSTANCE;
    }

    public int getCount(String key) {
        return key == null ? 0 : store().decodeInt(dayKey(key), 0);
    }

    public void increment(String key) {
        if (key != null) {
            MMKV store = store();
            String dayKey = dayKey(key);
            store.encode(dayKey, store.decodeInt(dayKey, 0) + 1);
        }
    }

    private static MMKV store() {
        return MmkvProvider.getMmkv("ad_show_count");
    }

    private static String dayKey(String key) {
        // Built on each call, since one SimpleDateFormat instance is not thread-safe to share.
        return new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date()) + '_' + key;
    }
}
