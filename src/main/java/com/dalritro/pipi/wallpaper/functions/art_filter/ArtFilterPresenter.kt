/*
 * Drives an art-filter screen: it holds a fixed catalogue of filters grouped into four categories,
 * pushes it to an attached ArtFilterView, and handles picking a filter and saving its output.
 * Picking a filter that is neither premium nor unlocked uploads the chosen image through
 * OssUploader, sends the returned URL with the filter id to the backend, and stores the parsed
 * ArtFilterResultBean on that FilterItem. Other filters are reported to the view directly.
 * selectedIndex is shared state: selectFilter sets it, and the upload callback and saveResult read
 * it, so saving only does anything once a result is stored for the current filter. Every view call
 * is skipped while no view is attached.
 */
package com.dalritro.pipi.wallpaper.functions.art_filter

import android.content.Context
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.ToastUtils
import com.luck.picture.lib.entity.LocalMedia
import com.brimelor.base.oss.OssParameters
import com.brimelor.wallpaper.utils.MediaSaveError
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.dialog.SaveSuccessDialog
import org.json.JSONObject
import unnamed.AdManager2
import unnamed.ApiRequest
import unnamed.ApiRequests
import unnamed.ArtFilterView
import unnamed.FilterCategory
import unnamed.FilterItem
import unnamed.MediaSaver
import unnamed.OssUploader
import unnamed.SaveCallback
import unnamed.StringDecoder
import unnamed.UploadCallback

class ArtFilterPresenter {
    /**
     * Nullable so callbacks that arrive after detachView quietly skip the view through safe calls.
     */
    private var view: ArtFilterView? = null
    //定义滤镜分类
    private val categories = listOf(
        FilterCategory(StringDecoder.decode(""), 1),
        FilterCategory(StringDecoder.decode(""), 2),
        FilterCategory(StringDecoder.decode(""), 3),
        FilterCategory(StringDecoder.decode(""), 4)
    )

    //定义滤镜列表
    private val artFilters: List<FilterItem> by lazy {
        // List order defines the positions used by selectFilter and by the category start
        // positions; the first item uses resource 0 and category 0, which has no entry in
        // categories, so it belongs to no category tab.
        listOf(
            FilterItem(StringDecoder.decode(""),0, 11,category = 0),
            FilterItem(StringDecoder.decode(""),R.mipmap.img_art_filter_1, 1,category = 1),
            FilterItem(StringDecoder.decode(""),R.mipmap.img_art_filter_2, 2,category = 1),
            FilterItem(StringDecoder.decode(""),R.mipmap.img_art_filter_27, 27,category = 1),
            FilterItem(StringDecoder.decode(""),R.mipmap.img_art_filter_8, 8,category = 1),
            FilterItem(StringDecoder.decode(""),R.mipmap.img_art_filter_9, 9,category = 1),
            FilterItem(StringDecoder.decode(""),R.mipmap.img_art_filter_16, 16,category = 1),
            FilterItem(StringDecoder.decode(""),R.mipmap.img_art_filter_28, 28,category = 1),
            FilterItem(StringDecoder.decode(""),R.mipmap.img_art_filter_23, 23,category = 1),
            FilterItem(StringDecoder.decode(""),R.mipmap.img_art_filter_13, 13,category = 1),
            FilterItem(StringDecoder.decode(""),R.mipmap.img_art_filter_15, 15,category = 1),
            FilterItem(StringDecoder.decode(""),R.mipmap.img_art_filter_3, 3,category = 2),
            FilterItem(StringDecoder.decode(""),R.mipmap.img_art_filter_4, 4,category = 2),
            FilterItem(StringDecoder.decode(""),R.mipmap.img_art_filter_20, 20,category = 2),
            FilterItem(StringDecoder.decode(""),R.mipmap.img_art_filter_6, 6,category = 2),
            FilterItem(StringDecoder.decode(""),R.mipmap.img_art_filter_26, 26,category = 2),
            FilterItem(StringDecoder.decode(""),R.mipmap.img_art_filter_30, 30,category = 2),
            FilterItem(StringDecoder.decode(""),R.mipmap.img_art_filter_22, 22,category = 2),
            FilterItem(StringDecoder.decode(""),R.mipmap.img_art_filter_19, 19,category = 3),
            FilterItem(StringDecoder.decode(""),R.mipmap.img_art_filter_29, 29,category = 3),
            FilterItem(StringDecoder.decode(""),R.mipmap.img_art_filter_5, 5,category = 3),
            FilterItem(StringDecoder.decode(""),R.mipmap.img_art_filter_25, 25,category = 3),
            FilterItem(StringDecoder.decode(""),R.mipmap.img_art_filter_24, 24,category = 3),
            FilterItem(StringDecoder.decode(""),R.mipmap.img_art_filter_12, 12,category = 3),
            FilterItem(StringDecoder.decode(""),R.mipmap.img_art_filter_17, 17,category = 4),
            FilterItem(StringDecoder.decode(""),R.mipmap.img_art_filter_7, 7,category = 4),
            FilterItem(StringDecoder.decode(""),R.mipmap.img_art_filter_18, 18,category = 4),
            FilterItem(StringDecoder.decode(""),R.mipmap.img_art_filter_10, 10,category = 4),
            FilterItem(StringDecoder.decode(""),R.mipmap.img_art_filter_21, 21,category = 4),
            FilterItem(StringDecoder.decode(""),R.mipmap.img_art_filter_14, 14,category = 4)
        )
    }

    /**
     * 记录当前选择的滤镜图片位置
     */
    private var selectedIndex = 0

    //处理图片上传
    private fun uploadThenProcess(context: Context, media: LocalMedia) {
        // The lambda reads selectedIndex when it runs rather than receiving the position, so it
        // uses whatever selectFilter has stored by then.
        uploadMediaToOss(context, media) { finalUrl ->
            //1. 校验上传是否成功
            if (finalUrl.isEmpty()) {
                AdManager2.dismissLoading()
                ToastUtils.showShort(StringDecoder.decode(""))
                return@uploadMediaToOss
            }
            //2. 获取当前选中的滤镜对象
            val filterItem = artFilters[selectedIndex]
            //3. 构建请求参数
            val params = JSONObject().apply {
                put(StringDecoder.decode(""), finalUrl)
                put(StringDecoder.decode(""), 1)
                put(StringDecoder.decode(""), filterItem.id)
            }
            //4. 调用后端滤镜处理接口
            ApiRequests().requestDelete(
                params, object : ApiRequest.ApiResponseCallback {
                    override fun onSuccess(json: JSONObject?) {
                        AdManager2.dismissLoading()
                        // Stored on the shared FilterItem so saveResult can later find it through
                        // selectedIndex; a null json leaves result null.
                        filterItem.result = json?.optString(StringDecoder.decode(""))?.let {
                            GsonUtils.fromJson(
                                it,
                                ArtFilterResultBean::class.java
                            )
                        }
                        // Reported only after a result has been attached, so the view receives the
                        // processed item.
                        view?.onFilterSelected(
                            FilterSelection(
                                filterItem,
                                selectedIndex,
                                filterItem.isPremium
                            )
                        )
                    }

                    // Loading is dismissed on every outcome of the request, matching the
                    // showLoading call in selectFilter.
                    override fun onFailure(json: JSONObject?) {
                        AdManager2.dismissLoading()
                        ToastUtils.showShort(StringDecoder.decode(""))
                    }
                }
            )
        }
    }

    private fun uploadMediaToOss(context: Context, media: LocalMedia, callback: (String) -> Unit) {
        val parameters = OssParameters().apply {
            // The remote object key is the device path prefix followed by the picked file's name;
            // the local source is the media's real path.
            ossFilePath = OssUploader.OssConfig.devicePath + media.fileName
            contentType = OssUploader.OssConfig.host
            path = media.realPath
        }
        OssUploader.upload(context, parameters, object : UploadCallback {
            override fun onSuccess(url: String) {
                // The URL is passed through unchanged; only the failure branch produces the empty
                // string.
                callback(url)
            }

            override fun onFailure() {
                // 空地址表示上传未得到图片地址
                callback("")
            }
        })
    }

    /**
     * 解绑视图
     */
    fun detachView() {
        view = null
    }

    /**
     * 绑定视图
     */
    fun attachView(view: ArtFilterView) {
        this.view = view
    }

    /**
     * 保存图片
     *
     * @param context 上下文
     */
    fun saveResult(context: Context) {
        // Guards against an index outside the 30-item catalogue before indexing.
        if (selectedIndex < 0 || selectedIndex >= artFilters.size) return
        val filterItem = artFilters[selectedIndex]
        val result = filterItem.result
        // With no stored result nothing happens: no loading, no message.
        if (result != null) {
            AdManager2.showLoading(StringDecoder.decode(""))
            MediaSaver.saveImage(context, result.resultUrl, object : SaveCallback {
                override fun onSuccess() {
                    AdManager2.dismissLoading()
                    SaveSuccessDialog.show(context)
                }

                override fun onError(error: MediaSaveError) {
                    AdManager2.dismissLoading()
                    ToastUtils.showShort(StringDecoder.decode(""))
                }
            })
        }
    }

    /**
     * 滤镜选中
     *
     * @param context 上下文
     * @param media 所选图片信息
     * @param position 所选下标
     */
    fun selectFilter(context: Context, media: LocalMedia, position: Int) {
        // Out-of-range positions are ignored and leave selectedIndex unchanged.
        if (position < 0 || position >= artFilters.size) return
        val item = artFilters[position]
        // Only items that are neither premium nor unlocked go through upload and processing;
        // premium or unlocked items are passed to the view as they are.
        if (!item.isPremium && !item.isUnlocked) {
            // 上传图片并执行滤镜处理
            AdManager2.showLoading()
            uploadThenProcess(context, media)
        } else {
            view?.onFilterSelected(FilterSelection(item, position, item.isPremium))
        }
        // Set after the branch for both paths, so saveResult and later callbacks refer to this
        // position.
        selectedIndex = position
    }

    /**
     * 视图更新
     */
    fun showFilters() {
        // Each category's startPosition is the index of its first filter; with the catalogue
        // above, category 1 starts at 1, 2 at 11, 3 at 18 and 4 at 24. A category with no filters
        // would get -1 from indexOfFirst.
        categories.forEach { c -> c.startPosition = artFilters.indexOfFirst { it.category == c.category } }
        view?.showCategories(categories)
        view?.showFilterList(artFilters)
    }

    // 滤镜选中信息
    data class FilterSelection(
        val filter: FilterItem,
        val position: Int,
        val isPremium: Boolean
    )
}
