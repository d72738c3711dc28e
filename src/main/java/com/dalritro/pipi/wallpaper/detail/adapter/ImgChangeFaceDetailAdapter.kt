/*
 * Binds each material to a list item that shows its cover thumbnail and a debounced set button.
 * Pressing the button reports the time since the last recordStartTime call, then passes the item
 * to launchScene with the image face-change scene. lastStartTime is the state shared between the
 * two: recordStartTime writes it and reportUnlockDuration reads it, so no duration is reported
 * until a start time has been recorded. currentMaterial returns the material at the first
 * completely visible position of the attached RecyclerView.
 */
package com.dalritro.pipi.wallpaper.detail.adapter

import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.ClickUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.detail.activity.EffectsDetailAct
import com.dalritro.pipi.wallpaper.home.bean.MaterialBean
import unnamed.AppSession
import unnamed.EventTracker2
import unnamed.MaterialSceneHandler
import unnamed.SceneMapper
import unnamed.StringDecoder
import unnamed.loadImage

class ImgChangeFaceDetailAdapter(mActivity: AppCompatActivity) : BaseQuickAdapter<MaterialBean, BaseViewHolder>(R.layout.item_detail_face_change_video),
    MaterialSceneHandler {

    private var lastStartTime: Long = 0

    var activity:AppCompatActivity=mActivity

    override fun convert(holder: BaseViewHolder, item: MaterialBean) {
        // The placeholder color is set before loading, so a recycled holder does not keep showing
        // the previous item's cover while the new image loads.
        holder.itemView.findViewById<ImageView>(R.id.imgCover).setImageResource(R.color.color_888888)
        // A null thumbUrl is passed as an empty string.
        holder.itemView.findViewById<ImageView>(R.id.imgCover).loadImage(item.thumbUrl?:"", R.color.color_888888, R.color.color_888888)


        // Repeated taps in quick succession are ignored. The duration is reported before the scene
        // is launched.
        ClickUtils.applySingleDebouncing(holder.itemView.findViewById<TextView>(R.id.tvSet)) {
            reportUnlockDuration(item)
            launchScene(activity,item, FunctionScene.IMG_FACE_CHANGE)
        }
    }

    private fun reportEvent(
        action: String,
        source: String = StringDecoder.decode(""),
        tag: String = StringDecoder.decode(""),
        unlockType: String = "",
        maId: String = "",
        duration: String = "",
        maName: String = ""
    ) {
        // The category comes from EffectsDetailAct's current material list bean, and is empty when
        // that bean or its category is absent.
        val category = EffectsDetailAct.getMaterialListBean()?.category?.categoryName ?: ""
        val ro = EventTracker2.buildParams(
            StringDecoder.decode(""),
            source,
            action,
            tag,
            category,
            unlockType,
            AppSession.gender.code,
            maId,
            SceneMapper.sceneName(FunctionScene.IMG_FACE_CHANGE),
            duration = duration,
            materialName = maName,
            sceneCode = SceneMapper.sceneCode(FunctionScene.IMG_FACE_CHANGE)
        )
        EventTracker2.track(
            StringDecoder.decode(""),
            ro
        )
    }

    private fun reportUnlockDuration(t: MaterialBean) {
        val endTime = System.currentTimeMillis()
        // Skipped when no start time has been recorded (still 0), or when the clock has not moved
        // past it.
        if (lastStartTime != 0L && endTime > lastStartTime) {
            // Integer division truncates to whole seconds: a start of 10_000 ms and an end of
            // 12_900 ms gives 2.
            val duration = (endTime - lastStartTime) / 1000
            val finalDuration = duration
            reportEvent(
                action = StringDecoder.decode(""),
                unlockType = t.unlockType().des,
                maId = t.videoNo?:"",
                duration = finalDuration.toString(),
                maName = t.name?:""
            )

        }
    }

    override val currentMaterial: MaterialBean?
        get() {
            // This may be -1, either when no RecyclerView is attached or when no item is
            // completely visible. getItemOrNull then yields null.
            val currentIndex = findFirstVisiblePosition()
            return getItemOrNull(currentIndex)
        }

    private fun findFirstVisiblePosition(): Int {
        val rv = recyclerViewOrNull ?: return -1
        val layoutManager = rv.layoutManager

        // Any layout manager other than LinearLayoutManager falls back to position 0.
        val firstPosition = if (layoutManager is LinearLayoutManager) {
            layoutManager.findFirstCompletelyVisibleItemPosition()
        } else {
            0
        }
        return firstPosition
    }

    /**
     * Each call replaces the start time, so the next reported duration is measured from the most
     * recent call.
     */
    override fun recordStartTime() {
        lastStartTime = System.currentTimeMillis()
    }

}
