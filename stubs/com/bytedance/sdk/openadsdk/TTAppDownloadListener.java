// Stand-in for the CSJ (Pangle) ad SDK: listener of app downloads started from an ad (a blank ad starts none, so no callback comes).
package com.bytedance.sdk.openadsdk;

public interface TTAppDownloadListener {
}
