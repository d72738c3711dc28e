/*
 * Reports a failed cache copy by calling onError with null.
 */
package com.luck.picture.lib

import java.io.File
import unnamed.PayCallback

class CopyToCacheError(val callBack: PayCallback<File, Any?>) : () -> Unit{
    override fun invoke() {
        callBack.onError(null)
    }
}
