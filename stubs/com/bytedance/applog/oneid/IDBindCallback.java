// Stand-in for ByteDance AppLog's (com.bytedance.applog) IDBindCallback: told when binding a user id fails.
package com.bytedance.applog.oneid;

public interface IDBindCallback {
    void onFail(int code, String message);
}
