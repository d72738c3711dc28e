/*
 * Runs the cartoon conversion for one photo passed in through the intent. It registers itself as
 * the presenter's listener and shows the original photo as a preview. It also asks the presenter
 * for the style list, which comes back through onRefresh. Tapping a style shows the loading
 * overlay and calls presenter.selectItem. The listener callbacks onItemClick and onProgress then
 * update the preview and hide the overlay.
 */
package com.dalritro.pipi.wallpaper.functions.cartoon_change

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.blankj.utilcode.util.ToastUtils
import com.luck.picture.lib.entity.LocalMedia
import com.brimelor.wallpaper.base.BaseActivity
import com.dalritro.pipi.wallpaper.R

import unnamed.AdManager2
import unnamed.CartoonChangeListener
import unnamed.ImageLoader2
import unnamed.StringDecoder

/**
 * 2D动漫变换 执行变换的页面
 */
class CartoonChangeExecAct : BaseActivity(), CartoonChangeListener {
    companion object {
        fun start(ctx: Context, media: LocalMedia) {
            val intent = Intent(ctx, CartoonChangeExecAct::class.java)
            // The extra key is decoded from the same literal that the lazy localMedia reads back,
            // so the writer and the reader must keep matching keys.
            intent.putExtra(StringDecoder.decode(""), media)
            ctx.startActivity(intent)
        }
    }

    private val adapter = CartoonListAdapter()
    private val presenter = CartoonChangeExecPresenter()
    /**
     * The extra is read lazily on first use. If the extra is missing the value is null, so item
     * taps do nothing and the preview load ends in the catch.
     */
    private val localMedia: LocalMedia? by lazy {
        intent.getParcelableExtra<LocalMedia>(StringDecoder.decode(""))
    }

    override fun getLayoutId(): Int {
        return R.layout.act_cartoon_change_execute
    }

    override fun onDestroy() {
        super.onDestroy()
        // Removing the listener stops presenter callbacks that arrive after destruction from
        // touching this activity's views.
        presenter.clearListener()
    }

    override fun onRefresh(list: ArrayList<CartoonChangeBean>) {
        adapter.setList(list)
    }

    override fun onProgress(it: Int) {
        // Only a value of exactly 100 ends the loading overlay and shows the toast; any lower
        // progress is ignored.
        if (it == 100) {
            AdManager2.hideLoading()
            ToastUtils.showShort(StringDecoder.decode(""), *emptyArray<Any>())
        }
    }

    override fun initListener() {
        super.initListener()
        presenter.refreshList()
    }

    /**
     * When selected is true, the original photo is shown. Otherwise the item's converted result is
     * shown, using an empty URL when result is null. After that the tapped position becomes the
     * highlighted one.
     */
    override fun onItemClick(it: CartoonChangeBean, position: Int, selected: Boolean) {
        AdManager2.hideLoading()
        if (selected) {
            //显示选择原图的预览
            loadPreview()
        } else {
            ImageLoader2.with(this)
                .load(it.result?.resultUrl ?: "")//加载转换的结果
                .into(findViewById<ImageView>(R.id.imgPreView))
        }
        adapter.selectedPosition = position
        // Every row is rebound, so both the previously and newly highlighted items redraw.
        adapter.notifyDataSetChanged()
    }

    override fun initData() {
        super.initData()

        val act = this
        findViewById<ImageView>(R.id.ivClose).setOnClickListener {
            finish()
        }
        findViewById<TextView>(R.id.btSave).setOnClickListener {
            presenter.saveResult(act)
        }
        adapter.setOnItemClickListener { _, view, position ->
            val media = getLocalMedia()
            if (media != null) {
                // This overlay is hidden again in onItemClick or when onProgress reaches 100.
                AdManager2.showLoading()
                presenter.selectItem(act, media, position)
            }
        }
    }

    private fun loadPreview() {
        // Any failure from parsing the path or loading the image is only printed, and the preview
        // stays unchanged.
        try {
            val media = getLocalMedia()
            val uri = Uri.parse(media?.path)
            ImageLoader2.with(this)
                .loadUri(uri)
                .into(findViewById<ImageView>(R.id.imgPreView))
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Gives the JVM method a different name, so it doesn't clash with the getter generated for the
     * delegated localMedia property.
     */
    @JvmName("readLocalMedia")
    private fun getLocalMedia(): LocalMedia? {
        return localMedia
    }

    override fun initObserver() {
        super.initObserver()
        presenter.setListener(this)
        findViewById<RecyclerView>(R.id.cartoonList).layoutManager =
            LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        findViewById<RecyclerView>(R.id.cartoonList).adapter = adapter
        // The original photo is shown first, before any style is chosen.
        loadPreview()
    }
}
