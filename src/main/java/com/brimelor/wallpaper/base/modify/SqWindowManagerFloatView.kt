/*
 * Builds a floating 50 dp debug bubble: a centered TextView on a drawable background, placed in a
 * DragViewLayout so it can be dragged and snapped. A tap requests two permissions and opens
 * DebugAct from the given Activity only if they are granted. If they are denied, it shows a short
 * toast instead.
 */
package com.brimelor.wallpaper.base.modify

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.view.Gravity
import android.widget.RelativeLayout
import android.widget.TextView
import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.DebouncingUtils
import com.blankj.utilcode.util.PermissionUtils
import com.blankj.utilcode.util.ToastUtils
import com.dalritro.pipi.wallpaper.utils.R
import unnamed.StringDecoder

@SuppressLint("ViewConstructor")
class SqWindowManagerFloatView(context: Activity) : DragViewLayout(context) {
    init {
        isClickable = true
        val tvCountDown = TextView(context)
        tvCountDown.text = StringDecoder.decode("")
        tvCountDown.textSize = 14f
        tvCountDown.gravity = Gravity.CENTER
        tvCountDown.setBackgroundResource(R.drawable.bg_debug_view)
        tvCountDown.setTextColor(Color.parseColor(StringDecoder.decode("")))
        tvCountDown.setOnClickListener {
            // isValid returns false for a tap within 1000 ms of the last accepted tap on this
            // view, so a double tap starts at most one request.
            if (!DebouncingUtils.isValid(tvCountDown, 1000)) {
                return@setOnClickListener
            }
            PermissionUtils.permission(StringDecoder.decode(""), StringDecoder.decode("")).callback(
                object : PermissionUtils.SimpleCallback {
                    override fun onGranted() {
                        // Starts DebugAct from the Activity passed to the constructor, so no
                        // new-task flag is needed.
                        context.startActivity(Intent(context, DebugAct::class.java))
                    }

                    override fun onDenied() {
                        ToastUtils.showShort(StringDecoder.decode(""))
                    }
                }).request()
        }

        // dp2px converts 50 dp into pixels for the display, giving 150 px at density 3.
        val layout = RelativeLayout.LayoutParams(ConvertUtils.dp2px(50f), ConvertUtils.dp2px(50f))
        addView(tvCountDown, layout)
    }
}
