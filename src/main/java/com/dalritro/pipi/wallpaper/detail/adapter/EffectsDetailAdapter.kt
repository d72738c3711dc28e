/*
 * Runs a pager of effect videos. Each MaterialBean gets a VideoHolderData built from its video URL
 * and a face directory from SpecialEffectsModuleHelper. When playback starts, the current item
 * hides its cover, while the items on either side show theirs. startCurrentPlay records start
 * times and the bean, and the two duration reports later turn these into whole seconds. Every
 * report goes through reportEvent to EventTracker2, which also adds the category, gender and scene
 * code.
 */
package com.dalritro.pipi.wallpaper.detail.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.ClickUtils
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout
import com.google.android.exoplayer2.ui.StyledPlayerView
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.detail.SpecialEffectsModuleHelper
import com.dalritro.pipi.wallpaper.detail.activity.EffectsDetailAct
import com.dalritro.pipi.wallpaper.home.bean.MaterialBean
import unnamed.AppSession
import unnamed.EffectsPlayer
import unnamed.EventTracker2
import unnamed.ImageLoader
import unnamed.SceneMapper
import unnamed.StringDecoder
import unnamed.VideoHolderData

class EffectsDetailAdapter(var mActivity: AppCompatActivity, var scene: FunctionScene) :
    BaseDetailAdapter(mActivity, R.layout.item_detail_face_change_video), EffectsPlayer {

    override fun getCurrentBean(): MaterialBean? {
        return getItemOrNull(getCurrentPosition())
    }

    /**
     * Shows covers only on the neighbours that have a holder in holderMap. At position 3, covers 2
     * and 4 are shown; at position 0, the -1 lookup is simply absent. It then reports an event for
     * the current bean.
     */
    override fun showAdjacentCovers() {
        val pos = getCurrentPosition()
        val map = holderMap
        if (map.containsKey(pos - 1)) {
            map[pos - 1]?.holder?.itemView?.findViewById<ImageView?>(R.id.imgCover)
                ?.visibility = View.VISIBLE
        }
        if (map.containsKey(pos + 1)) {
            map[pos + 1]?.holder?.itemView?.findViewById<ImageView?>(R.id.imgCover)
                ?.visibility = View.VISIBLE
        }
        val bean = getCurrentBean()
        if (bean != null) {
            val des = bean.unlockType().des
            reportEvent(
                StringDecoder.decode(""), objectState = StringDecoder.decode(""),
                unlockDesc = des, videoNo = bean.videoNo ?: "", objectName = bean.name ?: ""
            )
        }
    }

    /**
     * Both start times are epoch milliseconds, and 0 means not started. The duration reports
     * return early while a start time is 0.
     */
    private var playStartTime: Long = 0
    private var currentBean: MaterialBean? = null
    private var viewStartTime: Long = 0

    override fun createHolderData(
        holder: BaseViewHolder,
        bean: MaterialBean
    ): VideoHolderData {
        val faceDirPath =
            SpecialEffectsModuleHelper.getFaceDirPath(context, bean)
        return VideoHolderData(
            holder,
            bean.videoUrl ?: "",
            faceDirPath
        )
    }

    override fun bindItem(holder: BaseViewHolder, bean: MaterialBean) {
        super.bindItem(holder, bean)
        // The grey colour is set before loading so that a recycled holder doesn't keep the
        // previous item's thumbnail; the same colour also serves as the placeholder and the error
        // image.
        holder.itemView.findViewById<ImageView>(R.id.imgCover).setImageResource(R.color.color_888888)
        ImageLoader.loadImage(
            holder.itemView.findViewById(R.id.imgCover),
            bean.thumbUrl ?: "",
            R.color.color_888888,
            R.color.color_888888
        )

        holder.itemView.findViewById<StyledPlayerView>(R.id.surfaceView).resizeMode =
            AspectRatioFrameLayout.RESIZE_MODE_ZOOM
        holder.itemView.findViewById<StyledPlayerView>(R.id.surfaceView).useController = false

        // A debounced tap reports the play duration so far and then plays the effect for this bean
        // in the adapter's scene.
        ClickUtils.applySingleDebouncing(holder.itemView.findViewById<TextView>(R.id.tvSet)) {
            reportPlayDuration(bean)
            playEffect(mActivity, bean, scene)
        }
    }

    /**
     * Returns -1 when there is no RecyclerView and 0 for other layout managers.
     * findFirstCompletelyVisibleItemPosition also returns -1 while no item is fully visible, and
     * in that case lookups in holderMap find nothing.
     */
    override fun getCurrentPosition(): Int {
        val vp = recyclerView ?: return -1
        return if (vp.layoutManager is LinearLayoutManager) {
            (vp.layoutManager as LinearLayoutManager).findFirstCompletelyVisibleItemPosition()
        } else {
            0
        }
    }

    /**
     * Acts only when holderMap has a holder at the current position. It hides that holder's cover
     * and, if an item exists there, resets both timers and remembers the bean for
     * reportViewDuration.
     */
    override fun startCurrentPlay() {
        val pos = getCurrentPosition()
        val map = holderMap
        if (map.containsKey(pos)) {
            map[pos]?.let { data ->
                data.holder.itemView.findViewById<ImageView?>(R.id.imgCover)
                    ?.visibility = View.GONE
                val bean = getCurrentBean()
                if (bean != null) {
                    playStartTime = System.currentTimeMillis()
                    viewStartTime = System.currentTimeMillis()
                    currentBean = bean
                }
            }
        }
    }

    /**
     * Restarts only the play timer, so the view duration keeps counting from startCurrentPlay.
     */
    override fun markPlayStart() {
        playStartTime = System.currentTimeMillis()
    }

    fun reportViewDuration() {
        val bean = currentBean ?: return
        val now = System.currentTimeMillis()
        // Skips when nothing has started, or when the clock hasn't moved forward.
        if (viewStartTime == 0L || now <= viewStartTime) return
        // Integer division truncates, so 2,999 ms is reported as "2" and anything under one second
        // as "0".
        val seconds = (now - viewStartTime) / 1000
        val des = bean.unlockType().des
        reportEvent(
            StringDecoder.decode(""),
            unlockDesc = des,
            videoNo = bean.videoNo ?: "",
            duration = seconds.toString()
        )
    }

    /**
     * Uses the bean passed in and adds its name; the timer here is playStartTime, which
     * markPlayStart can reset on its own.
     */
    private fun reportPlayDuration(bean: MaterialBean) {
        val now = System.currentTimeMillis()
        if (playStartTime == 0L || now <= playStartTime) return
        val seconds = (now - playStartTime) / 1000
        val des = bean.unlockType().des
        reportEvent(
            StringDecoder.decode(""),
            unlockDesc = des,
            videoNo = bean.videoNo ?: "",
            duration = seconds.toString(),
            objectName = bean.name ?: ""
        )
    }

    private fun reportEvent(
        eventType: String,
        objectId: String = StringDecoder.decode(""),
        objectState: String = StringDecoder.decode(""),
        unlockDesc: String = "",
        videoNo: String = "",
        duration: String = "",
        objectName: String = ""
    ) {
        // The category comes from the activity's current material list and is empty when there is
        // none.
        val list = EffectsDetailAct.getMaterialListBean()
        EventTracker2.trackEvent(
            StringDecoder.decode(""),
            EventTracker2.buildEvent(
                StringDecoder.decode(""),
                objectId,
                eventType,
                objectState,
                categoryName = list?.category?.categoryName ?: "",
                unlockType = unlockDesc,
                gender = AppSession.gender.code,
                videoNo = videoNo,
                scene = SceneMapper.toSceneCode(scene),
                duration = duration,
                objectName = objectName
            )
        )
    }
}
