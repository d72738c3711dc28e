/*
 * Exposes the parent WXEntryActivity under this package, declaring IWXAPIEventHandler.
 */
package com.zentavo.xiu.wxapi;

import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

public class WXEntryActivity extends com.talratra.guang.pack.activity.WXEntryActivity implements IWXAPIEventHandler {
}
