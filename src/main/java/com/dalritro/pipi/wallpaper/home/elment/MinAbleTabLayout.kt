/*
 * Extends the material TabLayout so that each of its three constructors, after super construction,
 * runs one reflective step that writes 10 into a declared TabLayout field.
 */
package com.dalritro.pipi.wallpaper.home.elment

import android.content.Context
import android.util.AttributeSet

import androidx.annotation.AttrRes

import com.google.android.material.tabs.TabLayout

import unnamed.StringDecoder

class MinAbleTabLayout : TabLayout {
    constructor(context: Context) : super(context) {
        disableMinTabWidth()
    }

    constructor(context: Context, attributeSet: AttributeSet?) : super(context, attributeSet) {
        disableMinTabWidth()
    }

    constructor(context: Context, attributeSet: AttributeSet?, @AttrRes attr: Int) : super(
        context,
        attributeSet,
        attr
    ) {
        disableMinTabWidth()
    }

    // Overwrites a private TabLayout field through reflection
    private fun disableMinTabWidth() {
        // If the lookup or assignment throws, the stack trace is printed and the field keeps the
        // value TabLayout gave it.
        try {
            val field = TabLayout::class.java.getDeclaredField(StringDecoder.decode(""))
            field.isAccessible = true
            field.set(this, 10)
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }
}
