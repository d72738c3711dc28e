/*
 * Shows a screen where the user picks an image, which the view model turns into a bitmap placed on
 * a matting view, browses tabs of materials, and saves a screenshot of the composed layout to
 * external storage. initData copies intent extras into the view model and requests the tab list.
 * The observers set up in bindClickListeners then chain the results: the tab list goes to
 * applyTabList, which requests the list for the chosen tab, and that list goes to applyListData
 * and then applyMaterial. Picking media shows the loader and uploads the file, and the resulting
 * bitmap is posted to the matting view. The view model flag bitmapShown decides whether the new
 * bitmap replaces the selected element or is added beside the others.
 */
package com.zentavo.xiu.imagematting.page

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.view.animation.AnimationUtils
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import com.blankj.utilcode.util.PathUtils
import com.blankj.utilcode.util.PermissionUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.luck.picture.lib.entity.LocalMedia
import com.brimelor.base.view.stickerview.ImageMattingView as NatureImageMattingView
import com.brimelor.wallpaper.base.BaseNatureActivity
import com.zentavo.xiu.R
import com.zentavo.xiu.databinding.ZentavoActivityImageMattingDetailBinding
import com.zentavo.xiu.imagematting.adapter.ZentaVoImageMattingDetailImageAdapter
import com.zentavo.xiu.imagematting.adapter.ZentaVoImageMattingDetailTabAdapter
import com.zentavo.xiu.imagematting.bean.ZentaVoImageMattingListDataItem
import com.zentavo.xiu.imagematting.bean.ZentaVoImageMattingMaterial
import com.zentavo.xiu.imagematting.bean.ZentaVoImageMattingTabItem
import com.zentavo.xiu.imagematting.vm.ZentaVoImageMattingDetailVM
import java.io.File
import java.io.FileOutputStream
import unnamed.ImageLoader2
import unnamed.ImageOptions
import unnamed.MattingInput
import unnamed.MediaCallback
import unnamed.MediaSelectorHelper
import unnamed.NoticeHelper
import unnamed.ScreenshotHelper
import unnamed.StringDecoder
import unnamed.StringHelper
import unnamed.ToastHelper

/**
 * 详情页面 activity
 */
class ZentaVoImageMattingDetailActivity :
    BaseNatureActivity<ZentavoActivityImageMattingDetailBinding, ZentaVoImageMattingDetailVM>(), View.OnClickListener, NatureImageMattingView.OnReplaceClickCallBack {

    /**
     * Both adapters are created on first access; imageAdapter is first touched in initData, before
     * it is attached to its RecyclerView.
     */
    private val tabAdapter by lazy { ZentaVoImageMattingDetailTabAdapter()}
    private val imageAdapter by lazy { ZentaVoImageMattingDetailImageAdapter()}
    /**
     * Makes the intent's material index apply only to the first list delivered to applyListData;
     * every later delivery falls back to index 0.
     */
    private var indexApplied = false

    override fun initHeader() {
    }

    override fun initData() {
        NoticeHelper.show(this)
        binding!!.imageMattingView.setNeedAutoUnSelect(false)
        imageAdapter.addLoadMoreModule(imageAdapter)
        imageAdapter.loadMoreModule.isEnableLoadMore = true
        binding!!.tabRecycler.adapter = tabAdapter
        binding!!.imageRecycler.adapter = imageAdapter

        // Each extra is read with the companion's key constants; a missing extra leaves the
        // corresponding view model field null.
        viewModel.localPath = intent.getStringExtra(EXTRA_IMAGE_PATH)
        viewModel.originalPath = intent.getStringExtra(EXTRA_MATERIAL_ID)
        //tab的id
        viewModel.resultUrl = intent.getStringExtra(EXTRA_TAB_ID)

        // Starts the load chain; the result comes back through getTabListLiveData into
        // applyTabList rather than as a return value.
        viewModel.getLocalImageMattingTabList(this)
    }

    override fun initView(savedInstanceState: Bundle?) {
        bindClickListeners()
    }

    override fun initListener() {

    }

    override fun initFooter() {
    }


    /**
     * 添加单击监听器并将事件分发给 ViewModel / UI。
     */
    private fun bindClickListeners() {
        binding!!.bottomBar.setOnClickListener(this)
        binding!!.addImageView.setOnClickListener(this)
        binding!!.confirmView.setOnClickListener(this)
        binding!!.loadingLayout.setOnClickListener(this)
        binding!!.imageMattingView.setOnReplaceClickCallBack(this)
        // Item clicks are routed to companion helpers, which receive the activity explicitly
        // instead of using an implicit receiver.
        tabAdapter.setOnItemClickListener { adapter, view, position ->
            onTabClicked(this, adapter, view, position)
        }
        imageAdapter.setOnItemClickListener { adapter, view, position ->
            onImageClicked(this, adapter, view, position)
        }
        // Every observer is bound to this activity's lifecycle, so updates stop reaching the UI
        // once it is destroyed.
        viewModel.getLoadingLiveData().observe(this) { loading->
            applyLoadingState(this, loading)
        }

        viewModel.getTabListLiveData().observe(this) { tabList->
            applyTabList(this, tabList)
        }
        viewModel.getItemLiveData().observe(this) { listDataItem->
            applyListData(this, listDataItem)
        }
        viewModel.getMessageLiveData().observe(this) { msg->
            handleMessage(this, msg)
        }
        viewModel.getBitmapLiveData().observe(this) { bitmap->
            applyBitmap(this, bitmap)
        }
    }


    /**
     * 将位图添加到抠图视图 NatureImageMattingView
     */
    private fun postBitmap(bitmap: Bitmap, isReplace: Boolean = false) {
        // post defers rendering to the view's message queue, so the element is added after the
        // current frame's work. The only caller, applyBitmap, passes no flag, so isReplace is
        // false on that path.
        binding!!.imageMattingView.post { renderBitmap(this, bitmap, isReplace) }
    }


    /**
     * 确定权限后保存图像。
     */
    private fun saveWithPermission(
        context: Context,
        bmp: Bitmap,
        name: String,
        onSuccess: (String?) -> Unit,
        onDenied: () -> Unit
    ) {
        // If building or requesting the permission throws, the exception is printed and swallowed,
        // and neither onSuccess nor onDenied runs.
        try {
            val readPermission = StringDecoder.decode("")
            val writePermission = StringDecoder.decode("")
            PermissionUtils.permission(readPermission, writePermission)
                .callback(object : PermissionUtils.SimpleCallback {
                    override fun onGranted() {
                        // path is null when writing failed; onSuccess still receives it, so the
                        // caller must handle null.
                        val path = writeBitmapToFile(context, bmp, name)
                        onSuccess(path)
                    }
                    override fun onDenied() {
                        onDenied.invoke()
                    }
                }).request()
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * 将位图保存到磁盘并广播图库刷新。
     */
    private fun writeBitmapToFile(context: Context, bitmap: Bitmap, name: String): String? {
        // Writes JPEG at maximum quality, and use closes the stream even if compress throws.
        return try {
            val outputPath = buildOutputPath(name)
            FileOutputStream(outputPath).use { file ->
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, file)
                file.flush()
            }
            // The bitmap is recycled here once it is written, so the caller must not draw or reuse
            // it after a successful save.
            if (!bitmap.isRecycled) bitmap.recycle()
            // Builds a URI from a decoded prefix plus the absolute file path and sends it as the
            // data of a broadcast intent.
            val uri = Uri.parse(StringDecoder.decode("") + outputPath)
            val intent = Intent(StringDecoder.decode(""))
            intent.data = uri
            context.sendBroadcast(intent)
            outputPath
        } catch (e: Exception) {
            e.printStackTrace()
            // Any failure, including stream creation or compression, yields null instead of a
            // path.
            return null
        }
    }

    /**
     * 选择图片并上传
     */
    private fun pickImage(){
        // cancel is empty, so dismissing the picker leaves the screen unchanged and shows no
        // loader.
        MediaSelectorHelper.selectMedia(this, object :
            MediaCallback {
            override fun cancel() {
            }
            override fun onResult(result: LocalMedia) {
                // The loader is shown before the upload starts; it is hidden when a bitmap arrives
                // in applyBitmap or the loading live data reports false.
                showLoading()
                viewModel.uploadMediaFile(result)
            }
        })
    }


    /**
     * Removes the selected element only when finished is above 1. For example, 2 removes it, while
     * 1 or 0 shows a toast instead.
     */
    override fun onStepChanged(finished: Int) {
        if (finished > 1) {
            binding!!.imageMattingView.removeSelectedElement()
        } else {
            ToastHelper.show(StringDecoder.decode(""), this)
        }
    }

    override fun onClick(v: View?) {
        // Dispatches on the clicked view's id; any id other than the three listed is ignored.
        when (v?.id) {
            //返回
            R.id.iv_back -> {
                finish()
            }
            //上传图片
            R.id.tv_add_image -> {
                // Clearing bitmapShown makes renderBitmap add the next bitmap as a new element
                // instead of replacing the selected one.
                viewModel.bitmapShown = false
                viewModel.uploading = false
                viewModel.uploading = false
                viewModel.imageUrl = StringDecoder.decode("")
                pickImage()
            }
            //确认保存
            R.id.tv_confirm -> {
                // Saving requires at least one element on the matting view; otherwise only a toast
                // is shown.
                if (binding!!.imageMattingView.elementList.isNotEmpty()) {
                    saveImage()
                }else{
                    ToastHelper.show(StringDecoder.decode(""), this)
                }
            }
        }
    }

    override fun onReplaceClick() {
        // Setting bitmapShown puts renderBitmap into replace mode: it removes the selected
        // element, adds the new one, then clears the flag.
        viewModel.bitmapShown = true
        viewModel.uploading = false
        viewModel.imageUrl = StringDecoder.decode("");
        pickImage()
    }

    /**
     * 截图并保存到相册
     */
    private fun saveImage() {
        // The selection is cleared and the bars are hidden before capture so they do not appear in
        // the screenshot. INVISIBLE keeps previewLayout's space in the layout, while GONE removes
        // bottomBar's.
        binding!!.imageMattingView.clearSelection()
        binding!!.bottomBar.visibility = View.GONE
        binding!!.previewLayout.visibility = View.INVISIBLE
        val bitmap = ScreenshotHelper.captureView(this, binding!!.captureLayout)
        // The millisecond timestamp becomes the file name; for example, 1234567 gives "1234567",
        // to which buildOutputPath appends a suffix.
        val time = System.currentTimeMillis()
        /**
         * 保存以及通知更新相册信息成功回调
         */
        val onSaved: (String?) -> Unit = {
            binding!!.bottomBar.visibility = View.VISIBLE
            binding!!.previewLayout.visibility = View.VISIBLE
            if (it != null) ToastHelper.show(StringDecoder.decode(""), this)
        }
        /**
         * 相册权限拒绝
         */
        val onPermission:() -> Unit = {
            ToastHelper.show(StringDecoder.decode(""), this)
            binding!!.bottomBar.visibility = View.VISIBLE
            binding!!.previewLayout.visibility = View.VISIBLE
        }
        // Both callbacks restore bottomBar and previewLayout, so the UI returns to its editing
        // state whether the save succeeds or is denied.
        saveWithPermission(
            this,
            bitmap,
            "" + time,
            onSaved,
            onPermission
        )
    }

    companion object {
        /**
         * The keys are decoded once, when the companion object is first initialised.
         */
        private val EXTRA_IMAGE_PATH = StringDecoder.decode("")
        private val EXTRA_MATERIAL_ID = StringDecoder.decode("")
        private val EXTRA_TAB_ID = StringDecoder.decode("")
        private val EXTRA_MATERIAL_INDEX = StringDecoder.decode("")

        /**
         * 启动详情页面
         */
        fun launch(activity: Activity, originalPath: String? = null, imageId:Int) {
            // originalPath and imageId are stored under keys decoded inline at this point.
            val intent = Intent().apply {
                putExtra(StringDecoder.decode(""), originalPath)
                putExtra(StringDecoder.decode(""), imageId)
            }
            intent.setClass(activity, ZentaVoImageMattingDetailActivity::class.java)
            activity.startActivity(intent)
        }

        /**
         * 载入图片操作
         */
        private fun loadImage(imageView: ImageView, url: String?) {
            // The view's current drawable serves as the placeholder, and cross-fade is off, so the
            // old picture stays visible until the new one is drawn.
            val options = (ImageOptions()
                    .placeholder(imageView.drawable)
                    .crossFade(false) as ImageOptions)
                .build() as ImageOptions
            ImageLoader2.with(imageView)
                .load(url)
                .applyOptions(options)
                .into(imageView)

        }


        /**
         * 载入图片操作(列表数据源)
         */
        private fun applyListData(activity: ZentaVoImageMattingDetailActivity, listDataItem: ZentaVoImageMattingListDataItem) {
            // The whole material list is replaced on each delivery.
            activity.imageAdapter.setList(listDataItem.materialList)
            // Example: if the first delivery has an intent index of 3, index is 3; later
            // deliveries use 0. getOrNull returns null for an out-of-range index, which exits
            // without applying any material.
            val index =
                if (!activity.indexApplied) {
                    activity.indexApplied = true
                    activity.intent.getIntExtra(EXTRA_MATERIAL_INDEX, 0)
                } else {
                    0
                }
            activity.applyMaterial(listDataItem.materialList.getOrNull(index) ?: return)
        }

        private fun applyLoadingState(activity: ZentaVoImageMattingDetailActivity, loading: Boolean) {
            if (loading) activity.showLoading() else activity.hideLoading()
        }

        private fun applyTabList(activity: ZentaVoImageMattingDetailActivity, tabList: List<ZentaVoImageMattingTabItem>) {
            activity.tabAdapter.setList(tabList)
            // A tab id already set from the intent takes priority. Otherwise the first tab becomes
            // the selection, and an empty list with no id does nothing.
            if (StringHelper.isNotEmpty(activity.viewModel.resultUrl)) {
                activity.viewModel.getImageMattingClassIdList(activity, activity.viewModel.resultUrl!!)
            } else if (tabList.isNotEmpty()) {
                //设置选中项
                activity.viewModel.resultUrl = tabList[0].id
                //将默认的tab对应的 分类数据传递过来
                activity.viewModel.getImageMattingClassIdList(activity, tabList[0].id)
            }
        }

        private fun onTabClicked(activity: ZentaVoImageMattingDetailActivity, adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
            // Acts only when the tapped tab differs from the current one. It resets paging to 1,
            // marks resultReady, requests that tab's list and moves the highlight; tapping the
            // current tab does nothing.
            val item = activity.tabAdapter.getItem(position)
            // resultUrl 是当前 tab 的选中url
            if (StringHelper.isEmpty(activity.viewModel.resultUrl) || activity.viewModel.resultUrl != item.id) {
                //一级列表页起始页
                activity.viewModel.page = 1
                activity.viewModel.resultReady = true
                activity.viewModel.resultUrl = item.id
                //将选中的tab对应的 分类数据传递过来
                activity.viewModel.getImageMattingClassIdList(activity, item.id)
                activity.tabAdapter.setSelectedPosition(position)
            }
        }

        private fun onImageClicked(activity: ZentaVoImageMattingDetailActivity, adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
            // applyMaterial may set the image selection from name matching; the following call
            // then sets the highlight to the tapped position.
            activity.applyMaterial(activity.imageAdapter.getItem(position))
            activity.imageAdapter.setSelectedPosition(position)
        }

        /**
         * Hides the loader and clears refreshable before rendering the new bitmap.
         */
        private fun applyBitmap(activity: ZentaVoImageMattingDetailActivity, bitmap: Bitmap) {
            activity.hideLoading()
            activity.postBitmap(bitmap)
            activity.viewModel.refreshable = false
        }

        private fun handleMessage(activity: ZentaVoImageMattingDetailActivity, msg: String) {
            ToastHelper.show(msg, activity)
        }

        /**
         * 绘制抠图view
         */
        private fun renderBitmap(activity: ZentaVoImageMattingDetailActivity, bitmap: Bitmap, isReplace: Boolean) {
            // The matting input is sized to the bitmap's own width and height.
            val fileChooseResultBean = MattingInput(activity, bitmap, bitmap.width, bitmap.height, isReplace)
            if (activity.viewModel.bitmapShown) {
                //替换模式
                activity.binding!!.imageMattingView.removeSelectedElement()
                activity.binding!!.imageMattingView.addElement(fileChooseResultBean)
                activity.viewModel.bitmapShown = false
            } else {
                activity.binding!!.imageMattingView.clearSelection()
                activity.binding!!.imageMattingView.addElement(fileChooseResultBean)
            }
        }
    }

    /**
     * 应用素材资源
     */
    private fun applyMaterial(material: ZentaVoImageMattingMaterial) {
        //加载视频预览图
        if (StringHelper.isNotEmpty(material.videoUrl)) {
            // Each preview loads only when its URL is non-empty; otherwise the previous image
            // stays in that view.
            loadImage(binding!!.videoPreview, material.videoUrl)
        }
        //加载缩略图
        if (StringHelper.isNotEmpty(material.uiJsonUrl)) {
            loadImage(binding!!.uiJsonPreview, material.uiJsonUrl)
        }
        // Syncs the highlights only when a tab id is set and the view model holds both tabs and
        // materials; otherwise the first image is highlighted by default.
        if (StringHelper.isNotEmpty(viewModel.resultUrl!!) &&
            viewModel.tabList.isNotEmpty() &&
            viewModel.materialList.isNotEmpty()) {
            var position = 0
            // The last tab whose id matches wins; with no match, position stays 0.
            viewModel.tabList.forEachIndexed { index, item ->
                if (item.id == viewModel.resultUrl) {
                    //选中的tab
                    position = index
                }
            }
            // Starts from the intent index, or -1 if absent; the last material with the same name
            // overrides it. For example, a name match at index 2 gives 2.
            var imagePosition= intent.getIntExtra(EXTRA_MATERIAL_INDEX, -1)
            viewModel.materialList.forEachIndexed { index, item ->
                if (material.name == item.name) {
                    imagePosition = index
                }
            }
            //选中tabId  并移动选中项和滚动到指定位置
            tabAdapter.setSelectedPosition(position)
            imageAdapter.setSelectedPosition(imagePosition)
            // Scrolls only to positions inside the adapter, so -1 or a stale index is skipped.
            if (position in 0..<tabAdapter.itemCount) {
                binding!!.tabRecycler.scrollToPosition(position)
            }
            if (imagePosition in 0..<imageAdapter.itemCount) {
                binding!!.imageRecycler.scrollToPosition(imagePosition)
            }
        }else{
            //做个默认删选
            imageAdapter.setSelectedPosition(0)
        }
        // resultReady is cleared after every application; onTabClicked sets it again before
        // requesting a new list.
        viewModel.resultReady = false
    }

    /**
     * 构建贴纸图片保存路径
     */
    private fun buildOutputPath(name: String): String {
        // The path is the DCIM directory, a separator, a decoded folder name, another separator,
        // the name, and a decoded suffix.
        val fileName = File.separator
        val dirFilePath = File(PathUtils.getExternalDcimPath() + fileName + StringDecoder.decode(""))
        // mkdirs creates any missing parents, and its result is not checked.
        dirFilePath.mkdirs()
        return dirFilePath.absolutePath + fileName + name + StringDecoder.decode("")
    }

    /**
     * 显示动态加载框
     */
    private fun showLoading() {
        // Clearing the animation first means repeated calls restart the spin instead of stacking
        // animations.
        binding!!.loadingImage.clearAnimation()
        val circleAnimation = AnimationUtils.loadAnimation(this, R.anim.zentavo_anim_loading)
        circleAnimation.interpolator = LinearInterpolator()
        binding!!.loadingImage.startAnimation(circleAnimation)
        binding!!.loadingLayout.visibility = View.VISIBLE
    }

    /**
     * 关闭动态加载框
     */
    private fun hideLoading() {
        binding!!.loadingImage.clearAnimation()
        binding!!.loadingLayout.visibility = View.GONE
        // Hiding the loader also resets listLoaded in the view model.
        viewModel.listLoaded = false
    }
}
