package com.dalritro.pipi.wallpaper.functions.dual_face_change.selecting.view

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.noober.background.drawable.DrawableCreator
import com.noober.background.view.BLImageView
import com.noober.background.view.BLView
import com.dalritro.pipi.wallpaper.R
import unnamed.ImageLoader
import unnamed.StringDecoder
import unnamed.dpFloatToPxFloat
import unnamed.dpIntToPxFloat
import unnamed.dpIntToPxInt

/**
 * 双人换脸 Bundle 内的"人脸位"自定义视图
 * 仅含：示例图 / 用户图 / 选中勾标 / 选中与未选中边框。
 *
 * 按父容器指定的固定宽高显示，由 DualFaceTargetBundleView 控制宽高。
 */
class DualFaceTargetView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private val sampleImageView: ImageView
    private val userImageView: ImageView
    private val selectedBorder: BLView
    private val unselectedBorder: BLView
    private val checkMarkView: ImageView

    init {
        sampleImageView = ImageView(context).apply {
            id = ViewGroup.generateViewId()
            layoutParams = LayoutParams(dpIntToPxInt(88, context), dpIntToPxInt(88, context)).apply {
                topToTop = LayoutParams.PARENT_ID
                startToStart = LayoutParams.PARENT_ID
                endToEnd = LayoutParams.PARENT_ID
                setMargins(dpIntToPxInt(4, context), dpIntToPxInt(4, context), dpIntToPxInt(4, context), 0)
            }
        }
        addView(sampleImageView)

        selectedBorder = BLView(context).apply {
            layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, 0).apply {
                dimensionRatio = StringDecoder.decode("")
            }
            background = DrawableCreator.Builder()
                .setStrokeWidth(dpFloatToPxFloat(1.5f, context))
                .setStrokeColor(Color.parseColor(StringDecoder.decode("")))
                .setCornersRadius(dpIntToPxFloat(20, context))
                .build()
            visibility = GONE
        }
        addView(selectedBorder)

        userImageView = BLImageView(context).apply {
            id = generateViewId()
            layoutParams = LayoutParams(dpIntToPxInt(42, context), dpIntToPxInt(42, context)).apply {
                bottomToBottom = LayoutParams.PARENT_ID
                endToEnd = LayoutParams.PARENT_ID
                setMargins(0, 0, 0, dpIntToPxInt(14, context))
            }
            val ps = dpIntToPxInt(2, context)
            setPadding(ps, ps, ps, ps)
            background = DrawableCreator.Builder()
                .setStrokeWidth(dpFloatToPxFloat(1.5f, context))
                .setStrokeColor(Color.parseColor(StringDecoder.decode("")))
                .setCornersRadius(dpIntToPxFloat(20, context))
                .build()
            visibility = GONE
        }
        addView(userImageView)

        unselectedBorder = BLView(context).apply {
            layoutParams = LayoutParams(dpIntToPxInt(88, context), dpIntToPxInt(88, context)).apply {
                topToTop = LayoutParams.PARENT_ID
                startToStart = LayoutParams.PARENT_ID
                endToEnd = LayoutParams.PARENT_ID
                setMargins(dpIntToPxInt(4, context), dpIntToPxInt(4, context), dpIntToPxInt(4, context), 0)
            }
            background = DrawableCreator.Builder()
                .setStrokeWidth(dpFloatToPxFloat(2f, context))
                .setStrokeColor(Color.parseColor(StringDecoder.decode("")))
                .setCornersRadius(dpIntToPxFloat(16, context))
                .build()
            visibility = VISIBLE
        }
        addView(unselectedBorder)

        checkMarkView = ImageView(context).apply {
            id = generateViewId()
            layoutParams = LayoutParams(dpIntToPxInt(16, context), dpIntToPxInt(10, context)).apply {
                bottomToBottom = LayoutParams.PARENT_ID
                startToStart = LayoutParams.PARENT_ID
                endToEnd = LayoutParams.PARENT_ID
                setMargins(0, 0, 0, dpIntToPxInt(-1, context))
            }
            adjustViewBounds = true
            setImageResource(R.mipmap.ic_dual_face_target_selected)
            visibility = GONE
        }
        addView(checkMarkView)
    }

    fun setSampleImg(url: String) {
        ImageLoader.loadRoundedImage(sampleImageView, url, dpIntToPxInt(16, context))
    }

    fun setUserImg(url: String) {
        ImageLoader.loadRoundedImage(userImageView, url, dpIntToPxInt(20, context))
        userImageView.visibility = VISIBLE
    }

    fun showUnselected() {
        isSelected = false
        checkMarkView.visibility = GONE
        selectedBorder.visibility = GONE
        unselectedBorder.visibility = VISIBLE
    }

    fun showSelected() {
        isSelected = true
        checkMarkView.visibility = VISIBLE
        selectedBorder.visibility = VISIBLE
        unselectedBorder.visibility = GONE
    }

    fun clearUserImage() {
        userImageView.setImageResource(0)
        userImageView.visibility = GONE
    }
}
