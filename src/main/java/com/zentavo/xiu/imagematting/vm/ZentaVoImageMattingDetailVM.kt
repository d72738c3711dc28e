/*
 * Drives an image-matting screen by loading tab and item lists from JSON assets on the IO
 * dispatcher, and by running a chain that uploads a picked local file to OSS, sends the uploaded
 * URL as a matting request, and decodes the Base64 image that comes back into a Bitmap. Each stage
 * starts the next from inside the previous stage's success callback, so the order is fixed:
 * upload, request, decode. Results reach observers only through LiveData set with postValue,
 * because the callbacks and coroutines may run off the main thread. Upload and request failures
 * post a message and set loading to false. The asset lists are cached in tabList, itemList and
 * materialList.
 */
package com.zentavo.xiu.imagematting.vm

import android.content.Context
import android.content.res.AssetManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.util.Base64
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.ToastUtils
import com.blankj.utilcode.util.Utils
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.luck.picture.lib.cacheFileName
import com.luck.picture.lib.entity.LocalMedia
import com.quaronia.nature.model.NatureImgResultUrlBean
import com.brimelor.base.oss.OssParameters
import com.brimelor.wallpaper.base.constants.Tag
import com.zentavo.xiu.imagematting.bean.ZentaVoImageMattingListDataItem
import com.zentavo.xiu.imagematting.bean.ZentaVoImageMattingMaterial
import com.zentavo.xiu.imagematting.bean.ZentaVoImageMattingTabItem
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import java.util.NoSuchElementException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import org.json.JSONObject
import unnamed.EventTracker
import unnamed.ApiRequest
import unnamed.ApiRequests
import unnamed.OssUploader
import unnamed.StringDecoder
import unnamed.UploadCallback

class ZentaVoImageMattingDetailVM : ViewModel() {

    var uploading = false
    /**
     * Set to false on every failure path of the upload and matting chain.
     */
    private val loadingLiveData = MutableLiveData<Boolean>()

    fun getLoadingLiveData(): LiveData<Boolean> = loadingLiveData

    private val tabListLiveData = MutableLiveData<List<ZentaVoImageMattingTabItem>>()

    fun getTabListLiveData(): LiveData<List<ZentaVoImageMattingTabItem>> = tabListLiveData

    private val itemLiveData = MutableLiveData<ZentaVoImageMattingListDataItem>()

    fun getItemLiveData(): LiveData<ZentaVoImageMattingListDataItem> = itemLiveData

    private val bitmapLiveData = MutableLiveData<Bitmap>()

    fun getBitmapLiveData(): LiveData<Bitmap> = bitmapLiveData

    private val messageLiveData = MutableLiveData<String>()

    fun getMessageLiveData(): LiveData<String> = messageLiveData

    /**
     * Holds the most recent tab list; it is cleared before being refilled, so it never mixes the
     * results of two loads.
     */
    val tabList = arrayListOf<ZentaVoImageMattingTabItem>()

    /**
     * Records an event, then uploads the file at media.cacheFileName; on success the returned
     * string goes straight to requestMatting.
     */
    private fun uploadMedia(media: LocalMedia) {
        EventTracker.track(
            StringDecoder.decode("")
        )
        OssUploader.upload(
            Utils.getApp(),
            OssParameters().apply {
                // The remote key is the device path prefix joined directly to the file name, for
                // example prefix "d/" and "a.jpg" give "d/a.jpg".
                ossFilePath = OssUploader.OssConfig.devicePath + media.fileName
                contentType = OssUploader.OssConfig.host
                path = media.cacheFileName
            },
            object : UploadCallback {
                override fun onFailure() {
                    messageLiveData.postValue(StringDecoder.decode(""))
                    loadingLiveData.postValue(false)
                }

                override fun onSuccess(result: String) {
                    Tag.log(StringDecoder.decode("") + result)
                    requestMatting(result)
                }
            }
        )
    }

    /**
     * Sends the uploaded URL plus the constant 1 as a JSON body; the response's string field is
     * parsed with Gson into NatureImgResultUrlBean, and its resultUrl holds the Base64 image.
     */
    private fun requestMatting(uploadUrl: String) {
        val json = JSONObject()
        json.put(StringDecoder.decode(""), uploadUrl)
        json.put(StringDecoder.decode(""), 1)
        ApiRequests().postUpdate(json, object : ApiRequest.ApiResponseCallback {
            override fun onSuccess(jsonObject: JSONObject?) {
                val data = jsonObject?.optString(StringDecoder.decode(""))
                // A null at any step of the safe-call chain falls through to the error branch: no
                // response object, a parse that yields null, or a bean without resultUrl.
                val resultUrlBase64 = data?.let {
                    GsonUtils.fromJson(
                        it,
                        NatureImgResultUrlBean::class.java
                    )
                }?.resultUrl
                if (resultUrlBase64 == null) {
                    ToastUtils.showShort(StringDecoder.decode(""))
                    messageLiveData.postValue(StringDecoder.decode(""))
                    loadingLiveData.postValue(false)
                    // Returning here keeps decodeBase64Bitmap from running when there is no
                    // result.
                    return
                }

                Tag.log(StringDecoder.decode("") + resultUrlBase64)

                decodeBase64Bitmap(resultUrlBase64)
            }

            override fun onFailure(jsonObject: JSONObject?) {
                ToastUtils.showShort(StringDecoder.decode(""))
                messageLiveData.postValue(StringDecoder.decode(""))
                loadingLiveData.postValue(false)
            }

        })
    }

    var imageUrl: String? = null

    /**
     * Flag 0 is Base64.DEFAULT. Input that is not valid Base64 throws IllegalArgumentException
     * inside the request callback. Bytes that are not a decodable image give a null Bitmap, which
     * is posted as it is.
     */
    private fun decodeBase64Bitmap(base64: String) {
        val decodeBase64 = Base64.decode(base64, 0)
        val bitmap =
            BitmapFactory.decodeByteArray(decodeBase64, 0, decodeBase64.size)
        bitmapLiveData.postValue(bitmap)
    }

    /**
     * Returns null, after printing the stack trace, when the asset cannot be opened.
     */
    private fun openAssetReader(context: Context, fileName: String): InputStreamReader? {
        val assetManager: AssetManager = context.resources.assets
        var reader: InputStreamReader? = null
        try {
            val inputStream: InputStream = assetManager.open(fileName)
            reader = InputStreamReader(inputStream)
        } catch (e: IOException) {
            e.printStackTrace()
        }
        return reader
    }

    /**
     * Parses the tab asset on the IO dispatcher, replaces tabList and posts the same list to
     * observers.
     */
    fun getLocalImageMattingTabList(mContext: Context): Job = viewModelScope.launch(Dispatchers.IO) {
        val data: List<ZentaVoImageMattingTabItem> = Gson().fromJson<List<ZentaVoImageMattingTabItem>>(
            openAssetReader(mContext, StringDecoder.decode("")),
            object : TypeToken<List<ZentaVoImageMattingTabItem>>() {}.type
        )
        tabList.clear()
        tabList.addAll(data)
        tabListLiveData.postValue(data)
    }

    fun getImageMattingClassIdList(mContext: Context, cid: String): Job =
        viewModelScope.launch(Dispatchers.IO) {
            // The item asset is parsed only while itemList is still empty, so later calls reuse
            // the cached list.
            if (itemList.isEmpty()) {
                itemList = Gson().fromJson<List<ZentaVoImageMattingListDataItem>>(
                    openAssetReader(mContext, StringDecoder.decode("")),
                    object : TypeToken<List<ZentaVoImageMattingListDataItem>>() {}.type
                )
            }
            for (item in itemList) {
                // Matches on the string form of item.cid, so a cid of 12 matches the argument
                // "12".
                if (item.cid.toString() == cid) {
                    resultUrl = cid
                    // materialList is replaced before the item is posted. return@launch stops at
                    // the first match, so later items with the same cid are ignored.
                    materialList.clear()
                    materialList.addAll(item.materialList)
                    itemLiveData.postValue(item)
                    return@launch
                }
            }
            // Reached only after every item fails to match; the exception ends the coroutine and
            // fails the returned Job.
            throw NoSuchElementException(StringDecoder.decode(""))
        }

    fun uploadMediaFile(media: LocalMedia) {
        uploadMedia(media)
    }

    var localPath: String? = null
    var tabsLoaded = false
    val materialList = arrayListOf<ZentaVoImageMattingMaterial>()
    var listLoaded = false
    var originalPath: String? = null
    var resultReady: Boolean = false
    var resultUrl: String? = null
    var processing: Boolean = false
    var hasMore = true
    var bitmapShown: Boolean = false
    var page = 1
    var refreshable = true
    /**
     * The empty default is what makes the first getImageMattingClassIdList call parse the asset.
     */
    var itemList = listOf<ZentaVoImageMattingListDataItem>()

    companion object {

        private val placeholder = StringDecoder.decode("")

    }

}
