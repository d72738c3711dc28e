/*
 * Shows materials from a MaterialListBean as a vertical list that snaps one item per page; each
 * item has a preview image and a set button that opens DualFaceSelectingDialog for that material.
 * start passes the list in through an Intent extra. initView sets up the adapter and scroll
 * handling, and initListener then fills the list from the extra and jumps to the stored position.
 * Every analytics event goes through logEvent, which adds category, gender and scene data for
 * FunctionScene.DUAL_FACE_IMG.
 */
package com.dalritro.pipi.wallpaper.functions.dual_face_change.detail

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import com.drake.brv.utils.linear
import com.drake.brv.utils.models
import com.drake.brv.utils.setup
import com.brimelor.wallpaper.base.BaseNatureActivity
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.databinding.ActivityDualFaceDetailBinding
import com.dalritro.pipi.wallpaper.databinding.ItemDualFaceDetailBinding
import com.dalritro.pipi.wallpaper.detail.activity.EffectsDetailAct
import com.dalritro.pipi.wallpaper.functions.dual_face_change.selecting.DualFaceSelectingDialog
import com.dalritro.pipi.wallpaper.home.bean.MaterialBean
import com.dalritro.pipi.wallpaper.home.bean.MaterialListBean
import unnamed.AppSession
import unnamed.EventTracker2
import unnamed.SceneMapper
import unnamed.StringDecoder
import unnamed.loadImage

class DualFaceDetailActivity :
    BaseNatureActivity<ActivityDualFaceDetailBinding, DualFaceDetailVM>() {

    companion object {
        /**
         * Key shared by start, which writes the extra, and initListener, which reads it back; both
         * sides must use this same constant.
         */
        private val EXTRA_MATERIAL_LIST = StringDecoder.decode("")

        // params 当前未使用，只传递 materialList
        fun start(context: Context, materialList: MaterialListBean, params: EffectsDetailAct.Params) {
            val intent = Intent(context, DualFaceDetailActivity::class.java)
            intent.putExtra(EXTRA_MATERIAL_LIST, materialList)
            context.startActivity(intent)
        }
    }

    override fun initView(savedInstanceState: Bundle?) {

        binding.btnBack.setOnClickListener { onBackPressed() }

        logEvent("", toPage = StringDecoder.decode(""))
        // The adapter setup done here must exist before initListener assigns models to the list.
        initListView()
    }

    /**
     * If the extra is absent, the let block is skipped, so the list stays empty and no scroll
     * happens.
     */
    override fun initListener() {
        (intent.getSerializableExtra(EXTRA_MATERIAL_LIST) as MaterialListBean?)
            ?.let {
                binding.recyclerView.models = it.dataList
                // pos selects the starting page; for example, pos 2 opens on the third material.
                binding.recyclerView.scrollToPosition(it.pos)
            }
    }

    private fun initListView() {
        binding.recyclerView.linear(RecyclerView.VERTICAL).setup {
            addType<MaterialBean>(R.layout.item_dual_face_detail)
            onBind {
                val materialBean = getModel<MaterialBean>()
                val binding = ItemDualFaceDetailBinding.bind(itemView)
                // The image source falls back from thumbUrl to videoUrl, then to an empty string
                // when both are null.
                binding.ivPreview.loadImage(materialBean.thumbUrl ?: materialBean.videoUrl ?: "", 0)
            }

            // Inside this handler, getModel() resolves to the material of the row whose button was
            // tapped.
            R.id.tv_btn_set.onItemClick {
                logEvent(StringDecoder.decode(""), toPage = StringDecoder.decode(""))
                DualFaceSelectingDialog.show(
                    this@DualFaceDetailActivity,
                    getModel(),
                )
            }
        }

        // 监听滚动状态变化
        binding.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // State 0 is RecyclerView.SCROLL_STATE_IDLE, so one event is logged each time a
                // swipe settles.
                when (newState) {
                    0 ->     // 列表静止
                        logEvent("", toPage = StringDecoder.decode(""))
                }
            }
        })
        // Snapping makes each fling stop on exactly one full item, giving page-by-page browsing.
        PagerSnapHelper().attachToRecyclerView(binding.recyclerView)
    }

    //region 打点上报逻辑

    private fun logEvent(
        eventName: String,
        fromPage: String = StringDecoder.decode(""),
        toPage: String = StringDecoder.decode(""),
        materialId: String = "",
        p1: String = "",
        GestureType: String = "",
    ) {
        // The category comes from EffectsDetailAct's accessor rather than the intent extra, and is
        // empty when either the list or its category is null.
        val p2 = EffectsDetailAct.getMaterialListBean()?.category?.categoryName ?: ""

        EventTracker2.track(
            StringDecoder.decode(""),
            EventTracker2.buildParams(
                pageId = StringDecoder.decode(""),
                fromPage = fromPage,
                toPage = toPage,
                entranceName = eventName,
                p2 = p2,
                p3 = materialId,
                p4 = AppSession.gender.code,
                p1 = p1,
                functionId = SceneMapper.getFunctionId(FunctionScene.DUAL_FACE_IMG),
                scene = SceneMapper.getSceneCode(FunctionScene.DUAL_FACE_IMG),
                GestureType = GestureType
            )
        )
    }

    /**
     * The event is logged after super, which may already be finishing the activity.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        logEvent(StringDecoder.decode(""), toPage = StringDecoder.decode(""))
    }
    //endregion
}
