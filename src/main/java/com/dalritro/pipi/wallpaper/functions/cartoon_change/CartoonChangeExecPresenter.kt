/*
 * Drives the cartoon conversion screen: it keeps the style items, handles a selection and saves
 * the chosen result. A default or unlocked item goes straight to the listener. Any other item
 * starts an upload to OSS, posts the returned URL to the conversion API, and stores the parsed
 * result on the selected item before notifying the listener. Any path that ends without a result
 * reports onProgress(100) instead. Listener calls use ?., so nothing is reported while no listener
 * is set.
 */
package com.dalritro.pipi.wallpaper.functions.cartoon_change

import android.content.Context
import android.text.TextUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.ToastUtils
import com.luck.picture.lib.entity.LocalMedia
import com.brimelor.base.oss.OssParameters
import com.brimelor.wallpaper.utils.MediaSaveError
import com.dalritro.pipi.wallpaper.R
import org.json.JSONObject
import unnamed.AdManager2
import unnamed.ApiRequest
import unnamed.ApiRequests
import unnamed.CartoonChangeListener
import unnamed.MediaSaver
import unnamed.OssUploader
import unnamed.SaveCallback
import unnamed.StringDecoder
import unnamed.UploadCallback
import com.luck.picture.lib.cacheFileName

class CartoonChangeExecPresenter {

    /**
     * Conversion results are written into these beans, which carries state from selectItem to
     * saveResult; saveResult treats index 0 specially.
     */
    private val items = arrayListOf(
        CartoonChangeBean(0, 0),
        CartoonChangeBean(R.mipmap.img_cartoon_1, 1)
    )

    /**
     * Read when the API response is handled, so a result lands on whichever item is selected at
     * that moment, not necessarily the one that started the request.
     */
    private var selectedPosition = 0

    private var listener: CartoonChangeListener? = null

    /**
     * Passes the uploaded URL to callback, or an empty string on failure, which uploadAndConvert
     * treats as the failure signal.
     */
    private fun uploadMedia(context: Context, media: LocalMedia, callback: (String) -> Unit) {
        val parameters = OssParameters()
        parameters.ossFilePath = OssUploader.OssConfig.devicePath + media.fileName
        parameters.contentType = OssUploader.OssConfig.host
        parameters.path = media.cacheFileName
        OssUploader.upload(context, parameters, object : UploadCallback {
            override fun onFailure() {
                callback("")
            }

            override fun onSuccess(url: String) {
                callback(url)
            }
        })
    }

    private fun requestCartoon(imgUrl: String) {
        val jsonObj = JSONObject()
        jsonObj.put(StringDecoder.decode(""), imgUrl)
        jsonObj.put(StringDecoder.decode(""), 1)
        ApiRequests().postDelete(jsonObj, object : ApiRequest.ApiResponseCallback {
            override fun onSuccess(json: JSONObject?) {
                json?.let {
                    // A null body, or a field that doesn't parse into CartoonResultBean, falls
                    // through to onProgress(100); a parsed result returns early instead.
                    GsonUtils.fromJson(it.optString(StringDecoder.decode("")), CartoonResultBean::class.java)?.let {
                        val selectedItem = items[selectedPosition]
                        selectedItem.result = it
                        listener?.onItemClick(selectedItem, selectedPosition, false)
                        return
                    }
                }
                listener?.onProgress(100)
            }

            override fun onFailure(json: JSONObject?) {
                listener?.onProgress(100)
            }
        })
    }


    private fun uploadAndConvert(context: Context, media: LocalMedia) {
        uploadMedia(context,media){
            if (TextUtils.isEmpty(it)){
                listener?.onProgress(100)
                return@uploadMedia
            }
            requestCartoon(it)
        }

    }

    fun clearListener() {
        this.listener = null
    }

    fun setListener(listener: CartoonChangeListener) {
        this.listener = listener
    }


    /**
     * Ignores out-of-range positions; selectedPosition is updated after the branch, including when
     * a conversion has just started.
     */
    fun selectItem(context: Context, media: LocalMedia, position: Int) {
        if (position < 0 || position >= items.size) {
            return
        }
        val cartoonChangeBean = items[position]
        if (cartoonChangeBean.isDefault || cartoonChangeBean.isUnlock) {
            listener?.onItemClick(cartoonChangeBean, position, cartoonChangeBean.isDefault)
        } else {
            uploadAndConvert(context,media)
        }
        this.selectedPosition = position
    }

    fun saveResult(context: Context) {
        if (selectedPosition < 0 || selectedPosition >= items.size) {
            return
        }
        // Index 0 gets a toast, but the save below still runs if that item holds a result.
        if (selectedPosition == 0) {
            ToastUtils.showShort(StringDecoder.decode(""))
        }
        val result = items[selectedPosition].result
        result?.let {
            AdManager2.showLoading(StringDecoder.decode(""))
            MediaSaver.saveImage(context, it.resultUrl, object : SaveCallback {
                override fun onSuccess() {
                    AdManager2.dismissLoading()
                    SaveSuccessDialog.show(context)
                }

                override fun onError(e: MediaSaveError) {
                    AdManager2.dismissLoading()
                    ToastUtils.showShort(StringDecoder.decode(""))
                }
            })
        }
    }

    /**
     * Passes the presenter's own list to the listener, not a copy.
     */
    fun refreshList() {
        listener?.onRefresh(items)
    }

}
