/*
 * Single entry point that starts a ReportRequest builder bound to the given context.
 */
package unnamed;

import android.content.Context;

/** 广告相关的网络通知请求的入口 */
public final class AdTaskFactory {

    private AdTaskFactory() {
    }

    public static ReportRequest.Builder create(Context context) {
        return new ReportRequest.Builder(context);
    }
}
