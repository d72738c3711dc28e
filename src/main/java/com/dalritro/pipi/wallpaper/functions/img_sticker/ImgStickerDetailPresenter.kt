/*
 * Drives a sticker detail screen. It loads sticker categories and pages of stickers from the
 * network, caches the categories so they can be picked by index, and sends results to an attached
 * view and to registered sticker callbacks. It also runs a capture chain: the user picks a media
 * item, it is uploaded to object storage, and the stored path is posted to a backend. The Base64
 * payload that comes back is decoded into a Bitmap and handed to a CaptureCallback. Call
 * attachView before loading so results reach the view; after detachView, responses are no longer
 * delivered to it.
 */
package com.dalritro.pipi.wallpaper.functions.img_sticker

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.util.Base64
import android.view.View
import androidx.annotation.Keep
import androidx.lifecycle.MutableLiveData
import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.ToastUtils
import com.luck.picture.lib.entity.LocalMedia
import com.brimelor.base.oss.OssParameters
import com.brimelor.wallpaper.base.bean.PageTag
import com.brimelor.wallpaper.base.constants.Tag
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import com.brimelor.wallpaper.base.enum_class.FunctionScene.IMG_STICKER
import com.dalritro.pipi.wallpaper.base.TaskError
import com.dalritro.pipi.wallpaper.dialog.SaveSuccessDialog
import com.dalritro.pipi.wallpaper.functions.img_sticker.bean.ImgStickerBean
import com.dalritro.pipi.wallpaper.home.bean.CategoryBean
import org.json.JSONObject
import unnamed.AdManager2
import unnamed.ApiRequest.ApiResponseCallback
import unnamed.ApiRequests
import unnamed.FaceMediaLauncher
import unnamed.ImgStickerDetailView
import unnamed.MediaCallback
import unnamed.MediaSaver2
import unnamed.OssUploader
import unnamed.OssUploader.OssConfig
import unnamed.StickerApi
import unnamed.StickerCallback
import unnamed.StringDecoder
import unnamed.UploadCallback
import com.luck.picture.lib.cacheFileName

class ImgStickerDetailPresenter {

  @Keep
  data class CaptureImgResultBean(
    var resultUrl: String = ""
  )

  /**
   * Scene carried along the capture chain, defaulting to IMG_STICKER.
   */
  data class SceneHolder(
    var scene: FunctionScene = IMG_STICKER,

    )

  /**
   * Every registered listener receives the same list on each successful sticker page.
   */
  private var stickerCallbacks: MutableList<StickerCallback> = ArrayList()


  /**
   * Holds only the latest successful category response; selectCategory indexes into it.
   */
  private val categories = mutableListOf<CategoryBean>()

  private var detailView: ImgStickerDetailView? = null

  /**
   * 选中数据
   */
  val selectedCategory = MutableLiveData<CategoryBean>()
  /**
   * When set, its materialId is added to the loadStickers request body.
   */
  var selectedSticker: ImgStickerBean? = null


  fun attachView(view: ImgStickerDetailView) {
    this.detailView = view
  }

  fun detachView() {
    this.detailView = null
  }


  fun addStickerCallback(callback: StickerCallback) {
    stickerCallbacks.add(callback)
  }

  fun removeStickerCallback(callback: StickerCallback) {
    stickerCallbacks.remove(callback)
  }

  /* 网络区域 */
  fun loadCategories() {
    val body = JSONObject().apply {
      put(StringDecoder.decode(""), StringDecoder.decode(""))
    }
    StickerApi.fetchCategories(body, object : ApiResponseCallback {
      override fun onSuccess(response: JSONObject?) {
        // A null response or a null parse result falls back to an empty list, so the view still
        // receives a list.
        val list = response?.let {
          GsonUtils.fromJson<MutableList<CategoryBean>>(
            it.optString(StringDecoder.decode("")),
            GsonUtils.getListType(CategoryBean::class.java)
          )
        } ?: emptyList()
        // Clearing before adding keeps the cache equal to the list given to the view, so an index
        // from the view maps to the same category.
        categories.clear()
        categories.addAll(list)

        detailView?.onCategoriesLoaded(list)
      }

      override fun onFailure(response: JSONObject?) {
        // On failure only the empty state is shown; the previously cached categories are kept.
        detailView?.let {
          it.showEmpty()
        }
      }
    })
  }

  /**
   * page is not sent in the body; it only decides whether the first sticker is auto-selected.
   */
  fun loadStickers(category: CategoryBean, type: Int, pageSize: Int = 10, page: Int) {
    val body = JSONObject().apply {
      put(StringDecoder.decode(""), category.modelCode ?: "")
      put(StringDecoder.decode(""), category.categoryCode ?: "")
      put(StringDecoder.decode(""), type)
      put(StringDecoder.decode(""), pageSize)

      selectedSticker?.let {
        put(StringDecoder.decode(""), it.materialId)
      }
    }
    StickerApi.fetchStickers(body, object : ApiResponseCallback {
      override fun onSuccess(response: JSONObject?) {

        val stickers = response?.let {
          GsonUtils.fromJson<ArrayList<ImgStickerBean>>(
            it.optString(StringDecoder.decode("")),
            GsonUtils.getListType(ImgStickerBean::class.java)
          )
        } ?: ArrayList()

        // 加载成功
        stickerCallbacks.forEach {
          it.onStickersLoaded(category, stickers)
        }

        // Auto-selection happens only for page 0 with type 1. For example, page 1 with type 1, or
        // page 0 with type 2, returns here after the callbacks have run.
        if (page != 0 || type != 1) {
          return
        }

        stickers.firstOrNull()?.let {
          detailView?.onStickerSelected(category, it)
        }
      }

      override fun onFailure(response: JSONObject?) {
      }
    })
  }

  /**
   * id is an index into the cached categories; an index outside the cached range throws
   * IndexOutOfBoundsException. Setting a LiveData value must happen on the main thread.
   */
  fun selectCategory(id: Int) {
    val category = categories[id]
    selectedCategory.value = category
  }

  /**
   * 保存视图为图片
   */
  fun saveViewAsImage(activity: Activity, view: View) {
    // The view is rendered to a bitmap; saveBitmap's boolean result chooses the success dialog or
    // an error toast.
    val bitmap = ConvertUtils.view2Bitmap(view)
    if (MediaSaver2.saveBitmap(activity, bitmap)) {
      SaveSuccessDialog.show(activity)
    } else {
      ToastUtils.showShort(StringDecoder.decode(""))
    }
  }

  fun notifyStickerSelected(category: CategoryBean, sticker: ImgStickerBean) {
    detailView?.apply {
      onStickerSelected(category, sticker)
    }
  }


  fun capture(
    activity: Activity, scene: SceneHolder, callback: CaptureCallback
  ) {
    // Wrapper hides the loading indicator, shown in uploadMedia, before forwarding, so upload and
    // backend outcomes both clear it.
    val cb = object : CaptureCallback {
      override fun onSuccess(bitmap: Bitmap) {
        AdManager2.hideLoading()
        callback.onSuccess(bitmap)
      }

      override fun onFailure(e: TaskError) {
        AdManager2.hideLoading()
        callback.onFailure(e)
      }
    }
    val config = FaceMediaLauncher.OpenConfig(IMG_STICKER, PageTag(""))
    FaceMediaLauncher.openSelector(
      activity, config, object : MediaCallback {
        override fun cancel() {

        }

        // Only a chosen media item starts the upload; a cancel happens before any loading
        // indicator is shown.
        override fun onResult(media: LocalMedia) {
          uploadMedia(activity, scene, media, cb)
      }
    })
  }


  private fun uploadMedia(
    activity: Activity, scene: SceneHolder, media: LocalMedia, callback: CaptureCallback
  ) {

    AdManager2
      .showLoading(StringDecoder.decode(""))

    // 处理图片提交后台计算
    OssUploader.apply {
      // Remote path is the device path prefix plus the media file name; the local source is the
      // cached file.
      val ossParameters = OssParameters().also {
        it.ossFilePath = OssConfig.devicePath + media.fileName
        it.contentType = OssConfig.host
        it.path = media.cacheFileName
      }

      // 上传
      upload(activity, ossParameters, object : UploadCallback {
        override fun onSuccess(ossPath: String) {
          Tag.log(StringDecoder.decode("") + ossPath)
          // Successful upload chains straight into the backend request with the stored path.
          captureImage(activity, scene, media, ossPath, callback)
        }

        // Upload failure is reported as OSS_UPLOAD_ERROR through the wrapper.
        override fun onFailure() {
          callback.onFailure(TaskError.OSS_UPLOAD_ERROR)
        }
      })
    }
  }


  private fun captureImage(
    activity: Activity,
    scene: SceneHolder,
    media: LocalMedia,
    ossPath: String,
    callback: CaptureCallback
  ) {
    val body = JSONObject()
    body.apply {
      // Body carries the stored object path and a constant 1.
      put(StringDecoder.decode(""), ossPath)
      put(StringDecoder.decode(""), 1)
    }

    ApiRequests().postUpdate(body, object : ApiResponseCallback {
      override fun onSuccess(response: JSONObject?) {
        response?.let {
          // The result field is a JSON string parsed again into CaptureImgResultBean to read
          // resultUrl.
          val url = GsonUtils.fromJson(
            it.optString(StringDecoder.decode("")), CaptureImgResultBean::class.java
          )?.resultUrl

          url?.let {
            Tag.log(StringDecoder.decode("") + it)
            // 解码返回bitmap
            decodeBitmap(activity, it, callback)
          }

        } ?: let {
          // A null response is treated as a task failure, with a toast.
          ToastUtils.showShort(StringDecoder.decode(""))
          callback.onFailure(TaskError.TASK_EXECUTE_FAILED)
        }
      }

      override fun onFailure(response: JSONObject?) {
        // Request failure reports the same TASK_EXECUTE_FAILED error as a null response.
        ToastUtils.showShort(StringDecoder.decode(""))
        callback.onFailure(TaskError.TASK_EXECUTE_FAILED)
      }
    })
  }

  /**
   * Result sink for the capture chain; onFailure carries the TaskError of the stage that failed.
   */
  interface CaptureCallback {

    /**
     * 返回抠图成功的Bitmap
     */
    fun onSuccess(bitmap: Bitmap)

    /**
     * 抠图失败
     */
    fun onFailure(e: TaskError)
  }

  private fun decodeBitmap(activity: Activity, url: String, callback: CaptureCallback) {
    // resultUrl holds Base64 image data, not a link; malformed Base64 makes Base64.decode throw
    // IllegalArgumentException.
    val decodeByteArray = Base64.decode(url, Base64.DEFAULT)
    val bitmap = BitmapFactory.decodeByteArray(decodeByteArray, 0, decodeByteArray.size)
    // decodeByteArray returns null when the bytes are not a decodable image, which is reported as
    // TASK_EXECUTE_FAILED.
    bitmap?.let { callback.onSuccess(it) } ?: callback.onFailure(TaskError.TASK_EXECUTE_FAILED)
  }
}
