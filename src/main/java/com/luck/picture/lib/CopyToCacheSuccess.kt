/*
 * Delivers the copied destination file to the callback's onSuccess when invoked.
 */
package com.luck.picture.lib

import java.io.File
import unnamed.PayCallback

class CopyToCacheSuccess(val callBack: PayCallback<File, Any?>, val destFile: File): () -> Unit
{
    override fun invoke() {
        callBack.onSuccess(destFile)
    }
}
