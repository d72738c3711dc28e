/*
 * Builds one face slot in code as a stack of ConstraintLayout children: a sample image, a selected
 * border, a small user image, an unselected border and a check mark. Children are added in that
 * order, so later ones draw over earlier ones, and the unselected border and check mark sit above
 * both images. showSelected and showUnselected swap which border is visible and toggle the check
 * mark. setUserImg and clearUserImage show or hide the user image independently of selection. The
 * parent sets this view's overall size.
 */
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
            // With 4dp margins on each side, 4 + 88 + 4 = 96dp fills the 96dp-wide slot the bundle
            // view assigns, centred by the start and end constraints.
            layoutParams = LayoutParams(88.dpIntToPxInt(context), 88.dpIntToPxInt(context)).apply {
                topToTop = LayoutParams.PARENT_ID
                startToStart = LayoutParams.PARENT_ID
                endToEnd = LayoutParams.PARENT_ID
                setMargins(4.dpIntToPxInt(context), 4.dpIntToPxInt(context), 4.dpIntToPxInt(context), 0)
            }
        }
        addView(sampleImageView)

        selectedBorder = BLView(context).apply {
            // A height of 0 lets dimensionRatio derive the height from the full width.
            layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, 0).apply {
                dimensionRatio = StringDecoder.decode("")
            }
            background = DrawableCreator.Builder()
                .setStrokeWidth(1.5f.dpFloatToPxFloat(context))
                .setStrokeColor(Color.parseColor(StringDecoder.decode("")))
                .setCornersRadius(20.dpIntToPxFloat(context))
                .build()
            // Hidden until showSelected, because the view starts in the unselected look.
            visibility = GONE
        }
        addView(selectedBorder)

        userImageView = BLImageView(context).apply {
            id = generateViewId()
            // Anchored to the bottom-end corner 14dp above the bottom, so it overlaps the lower
            // right of the 88dp sample image.
            layoutParams = LayoutParams(42.dpIntToPxInt(context), 42.dpIntToPxInt(context)).apply {
                bottomToBottom = LayoutParams.PARENT_ID
                endToEnd = LayoutParams.PARENT_ID
                setMargins(0, 0, 0, 14.dpIntToPxInt(context))
            }
            // The 2dp padding insets the loaded picture from the edges where the 1.5dp stroke of
            // its background is drawn.
            val ps = 2.dpIntToPxInt(context)
            setPadding(ps, ps, ps, ps)
            background = DrawableCreator.Builder()
                .setStrokeWidth(1.5f.dpFloatToPxFloat(context))
                .setStrokeColor(Color.parseColor(StringDecoder.decode("")))
                .setCornersRadius(20.dpIntToPxFloat(context))
                .build()
            // Shown only once setUserImg loads a picture.
            visibility = GONE
        }
        addView(userImageView)

        unselectedBorder = BLView(context).apply {
            // Same size, constraints and margins as the sample image, so this border outlines it
            // exactly; its 16dp corner radius matches the 16dp rounding used in setSampleImg.
            layoutParams = LayoutParams(88.dpIntToPxInt(context), 88.dpIntToPxInt(context)).apply {
                topToTop = LayoutParams.PARENT_ID
                startToStart = LayoutParams.PARENT_ID
                endToEnd = LayoutParams.PARENT_ID
                setMargins(4.dpIntToPxInt(context), 4.dpIntToPxInt(context), 4.dpIntToPxInt(context), 0)
            }
            background = DrawableCreator.Builder()
                .setStrokeWidth(2f.dpFloatToPxFloat(context))
                .setStrokeColor(Color.parseColor(StringDecoder.decode("")))
                .setCornersRadius(16.dpIntToPxFloat(context))
                .build()
            // Visible by default, which matches the state showUnselected produces.
            visibility = VISIBLE
        }
        addView(unselectedBorder)

        checkMarkView = ImageView(context).apply {
            id = generateViewId()
            // Centred horizontally on the bottom edge of the slot.
            layoutParams = LayoutParams(16.dpIntToPxInt(context), 10.dpIntToPxInt(context)).apply {
                bottomToBottom = LayoutParams.PARENT_ID
                startToStart = LayoutParams.PARENT_ID
                endToEnd = LayoutParams.PARENT_ID
                setMargins(0, 0, 0, (-1).dpIntToPxInt(context))
            }
            adjustViewBounds = true
            setImageResource(R.mipmap.ic_dual_face_target_selected)
            visibility = GONE
        }
        addView(checkMarkView)
    }

    fun setSampleImg(url: String) {
        // Rounds with 16dp, the same radius as the unselected border drawn over it.
        ImageLoader.loadRoundedImage(sampleImageView, url, 16.dpIntToPxInt(context))
    }

    fun setUserImg(url: String) {
        // 20dp matches the corner radius of the user image's own background, and making it visible
        // here is the only way the user image appears.
        ImageLoader.loadRoundedImage(userImageView, url, 20.dpIntToPxInt(context))
        userImageView.visibility = VISIBLE
    }

    fun showUnselected() {
        // Setting isSelected on this layout also passes the selected state down to its children,
        // as ViewGroup does.
        isSelected = false
        checkMarkView.visibility = GONE
        // After either method, exactly one of the two borders is visible.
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
        // Resource id 0 clears the drawable, so a hidden slot does not keep the old picture for
        // its next showing.
        userImageView.setImageResource(0)
        userImageView.visibility = GONE
    }
}
