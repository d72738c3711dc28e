/*
 * Text view whose click launches an intent built from a decoded action and a decoded URI. The init
 * block installs the handler once, and the override below applies it again on any later listener
 * call.
 */
package com.brimelor.wallpaper.base.custom

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import unnamed.StringDecoder

class CaseNumberTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) :
    AppCompatTextView(context, attrs) {

    init {
        // Passing null still runs the override, which attaches the link handler.
        setOnClickListener(null)
    }

    // The given listener is ignored; a click always opens the fixed link.
    override fun setOnClickListener(l: OnClickListener?) {
        super.setOnClickListener {
            openUrl()
        }
    }

    private fun openUrl() {
        val uri = Uri.parse(StringDecoder.decode(""))
        val intent = Intent(StringDecoder.decode(""), uri)
        // This throws ActivityNotFoundException if no app can handle the intent.
        context.startActivity(intent)
    }
}
