// Stand-in for ByteDance UROI stats SDK's (com.bytedance.uroi) UROIAdEnum: the ad networks it reports.
package com.bytedance.uroi.sdk.stats.sdk.ad.enums;

public final class UROIAdEnum {
    private UROIAdEnum() {
    }

    public enum ADN {
        bytedance_pangle, gdt, baidu, other
    }
}
