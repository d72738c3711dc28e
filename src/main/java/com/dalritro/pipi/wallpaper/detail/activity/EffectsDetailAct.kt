/*
 * Shows materials as vertical pages, one per screen, with an adapter chosen from the scene in the
 * launch intent. Data arrives either as a whole MaterialListBean extra, as start sends it, or as a
 * material id that is loaded and wrapped into a one-item list. Both paths end in show, which fills
 * the adapter, scrolls to the list's position, records a start time and stores the list in
 * companion state.
 */
package com.dalritro.pipi.wallpaper.detail.activity

import android.content.Context
import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import com.brimelor.wallpaper.base.BaseActivity
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.detail.adapter.EffectsDetailAdapter
import com.dalritro.pipi.wallpaper.detail.adapter.ImgChangeFaceDetailAdapter
import com.dalritro.pipi.wallpaper.home.bean.CategoryBean
import com.dalritro.pipi.wallpaper.home.bean.MaterialBean
import com.dalritro.pipi.wallpaper.home.bean.MaterialListBean
import java.io.Serializable
import unnamed.MaterialRepository
import unnamed.MaterialSceneHandler

/**
 * Detail page of a material list: one material per page (video effects play, still ones show their cover), with the
 * button that makes the material on screen.
 */
class EffectsDetailAct : BaseActivity() {

    /** The scene the materials are made in. */
    class Params(val scene: FunctionScene) : Serializable

    companion object {
        private const val EXTRA_MATERIAL_LIST = "materialList"
        private const val EXTRA_PARAMS = "params"
        private const val EXTRA_MATERIAL_ID = "materialId"

        /** The materials (and their category) of the detail page last opened. */
        private var materialListBean: MaterialListBean? = null

        fun getMaterialListBean(): MaterialListBean? = materialListBean

        /** Extra with the id of one material to open, loaded from the server. */
        fun materialIdKey(): String = EXTRA_MATERIAL_ID

        /**
         * start never sets the material id extra; that path needs an intent built with
         * materialIdKey.
         */
        fun start(context: Context, materialList: MaterialListBean, params: Params) {
            val intent = Intent(context, EffectsDetailAct::class.java)
            intent.putExtra(EXTRA_MATERIAL_LIST, materialList)
            intent.putExtra(EXTRA_PARAMS, params)
            context.startActivity(intent)
        }
    }

    private lateinit var listView: RecyclerView
    private lateinit var adapter: BaseQuickAdapter<MaterialBean, BaseViewHolder>

    override fun getLayoutId(): Int = R.layout.activity_effects_detail

    override fun initView() {
        super.initView()
        val scene = (intent.getSerializableExtra(EXTRA_PARAMS) as? Params)?.scene ?: FunctionScene.VIDEO_FACE_CHANGE
        // Scenes other than IMG_FACE_CHANGE, including the VIDEO_FACE_CHANGE fallback for a
        // missing extra, get EffectsDetailAdapter.
        adapter = if (scene == FunctionScene.IMG_FACE_CHANGE) {
            ImgChangeFaceDetailAdapter(this)
        } else {
            EffectsDetailAdapter(this, scene)
        }
        listView = findViewById(R.id.rvEffectsDetail)
        listView.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        listView.adapter = adapter
        // Each fling settles on a single item, so the vertical list behaves like pages.
        PagerSnapHelper().attachToRecyclerView(listView)
        listView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                // Idle means a page has settled; the as? cast skips adapters that are not
                // MaterialSceneHandlers.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    (adapter as? MaterialSceneHandler)?.recordStartTime()
                }
            }
        })
    }

    override fun initData() {
        super.initData()
        val list = intent.getSerializableExtra(EXTRA_MATERIAL_LIST) as? MaterialListBean
        if (list != null) {
            show(list)
            return
        }
        // Reached only when the list extra is absent or of another type; with no id either,
        // nothing is shown.
        val materialId = intent.getStringExtra(EXTRA_MATERIAL_ID) ?: return
        MaterialRepository(null).loadMaterial(materialId) { material ->
            show(MaterialListBean(CategoryBean(), arrayListOf(material), 0))
        }
    }

    override fun initListener() {
        super.initListener()
        findViewById<View>(R.id.ivEffectsDetailBack).setOnClickListener { finish() }
    }

    /**
     * Needs initView to have run first, since adapter and listView are lateinit and throw if read
     * before assignment.
     */
    private fun show(list: MaterialListBean) {
        materialListBean = list
        adapter.setList(list.dataList)
        // Scrolling after setList makes pos refer to the new items; the one-item list from the id
        // path uses pos 0.
        listView.scrollToPosition(list.pos)
        (adapter as? MaterialSceneHandler)?.recordStartTime()
    }

    /**
     * The as? cast skips adapters that are not EffectsDetailAdapters; the report runs before
     * super.onDestroy.
     */
    override fun onDestroy() {
        (adapter as? EffectsDetailAdapter)?.reportViewDuration()
        super.onDestroy()
    }
}
