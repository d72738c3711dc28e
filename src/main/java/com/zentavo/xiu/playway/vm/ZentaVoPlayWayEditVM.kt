/*
 * Drives an image style-editing screen. It loads the original photo either as Base64 text or as an
 * uploaded URL, asks a remote API for a styled version per style, caches each result and its save
 * state by style name, and writes the current preview to the gallery. Results and states live in
 * two maps keyed by itemName. The ORIGIN entry must be filled by setOriginImage before convertItem
 * runs, because types 3 and 6 send that stored path and types 1 and 4 send base64Image. selectItem
 * leads to requestConvert, and save acts on whichever item setCurrentItem last made current.
 */
package com.zentavo.xiu.playway.vm

import android.content.Intent
import android.net.Uri
import android.os.Environment
import android.util.Base64
import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.Utils
import com.luck.picture.lib.cacheFileName
import com.luck.picture.lib.entity.LocalMedia
import com.quaronia.nature.enums.CommonPlayWayItemSaveState
import com.quaronia.nature.model.NatureCartoonResponse
import com.quaronia.nature.model.NatureConvertOldPhotoBean
import com.quaronia.nature.model.NatureImgResultUrlBean
import com.brimelor.base.oss.OssParameters
import com.brimelor.wallpaper.base.constants.Tag
import com.brimelor.wallpaper.utils.MediaSaveError
import com.zentavo.xiu.playway.bean.ZentaVoPlayWayItemType
import java.io.File
import java.io.FileOutputStream
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONObject
import unnamed.AdManager2
import unnamed.ApiRequest
import unnamed.ApiRequests
import unnamed.ImageConverter
import unnamed.MediaSaver
import unnamed.OssUploader
import unnamed.SaveCallback
import unnamed.StringDecoder
import unnamed.UploadCallback

/**
 * 图片风格编辑页 ViewModel
 * 负责：图片上传、风格转换、保存等核心逻辑
 */
class ZentaVoPlayWayEditVM : ViewModel() {

    companion object {
        /** 保存文件名前缀（解码自加密字符串） */
        private val SCAN_ACTION = StringDecoder.decode("")

        /** 请求节流间隔（毫秒），防止快速连续请求 */
        private const val THROTTLE_MS = 3000

        @JvmField
        val EMPTY_VALUE = StringDecoder.decode("")

        /** 获取DCIM目录路径 */
        private fun getDcimDirPath(): String {
            // Built as external storage root, then DCIM, then a decoded sub-folder, ending in a
            // separator so callers can append a file name directly.
            val dir = "${Environment.getExternalStorageDirectory().absolutePath}${File.separator}${Environment.DIRECTORY_DCIM}${File.separator}${StringDecoder.decode("")}${File.separator}"
            try {
                val dirFile = File(dir)
                if (!dirFile.exists()) {
                    // mkdir creates only the last level and its result is not checked, so the path
                    // is returned even when the folder could not be made; a later write then fails
                    // inside saveBase64Image's catch.
                    dirFile.mkdir()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return dir
        }

        /** 获取缓存目录路径 */
        private fun getCacheDirPath(): String {
            // externalCacheDir can be null when external storage is unavailable, which is why both
            // null checks follow.
            var cacheDir = Utils.getApp().externalCacheDir
            if (cacheDir != null && (!cacheDir.isDirectory || !cacheDir.exists())) {
                cacheDir.mkdirs()
            }
            // Falls back to a sub-folder of the external storage root when the app cache directory
            // is missing or could not be created.
            if (cacheDir == null || !cacheDir.exists()) {
                val fallback = File(Environment.getExternalStorageDirectory(), StringDecoder.decode(""))
                if (!fallback.isDirectory || !fallback.exists()) {
                    fallback.mkdirs()
                }
                cacheDir = fallback
            }
            return cacheDir.absolutePath + File.separator
        }
    }

    /**
     * Starts as false so isLoading reads false before any conversion is requested.
     */
    private val loading = MutableLiveData(false)
    private val toastMessage = MutableLiveData<String>()
    private val itemList = MutableLiveData<List<ZentaVoPlayWayItemType>>()
    private val saveState = MutableLiveData<CommonPlayWayItemSaveState>()
    private val previewPath = MutableLiveData<String>()
    private val selectedIndex = MutableLiveData<Int>()

    // 各风格的处理结果路径（key: 风格名, value: 路径）
    private val pathsByItem = HashMap<String, String>(6)
    // 各风格的保存状态
    private val stateByItem = HashMap<String, CommonPlayWayItemSaveState>(6)
    // 默认风格
    private val defaultItem = ZentaVoPlayWayItemType.ORIGIN
    // 当前预览的风格
    private var currentItem = defaultItem
    // 用户选中的风格
    var selectedItem = defaultItem
    // 原图处理类型
    var originType = 1
        /**
         * Only setOriginTypeValue changes this from outside, and it must be called before
         * setOriginImage for the Base64-or-upload choice to use it.
         */
        private set
    // 原图媒体对象
    var originMedia: LocalMedia? = null
        /**
         * Written by setOriginMediaAndGet or by setOriginImage.
         */
        private set
    // 原图Base64
    var base64Image = ""
    // 上次请求时间（用于节流）
    private var lastRequestTime = 0L
    val defaultPath = StringDecoder.decode("")

    /** 加载状态LiveData */
    val loadingLiveData: MutableLiveData<Boolean> get() = loading
    /** Toast提示LiveData */
    val toastLiveData: MutableLiveData<String> get() = toastMessage
    /** 风格列表LiveData */
    val itemListLiveData: LiveData<List<ZentaVoPlayWayItemType>> get() = itemList
    /** 保存状态LiveData */
    val saveStateLiveData: LiveData<CommonPlayWayItemSaveState> get() = saveState
    /** 预览路径LiveData */
    val previewPathLiveData: LiveData<String> get() = previewPath
    /** 选中索引LiveData */
    val selectedIndexLiveData: LiveData<Int> get() = selectedIndex

    /**
     * 设置原图类型
     * @param type 处理类型
     */
    fun setOriginTypeValue(type: Int) {
        // Types 1 and 4 keep the original as Base64; any other value makes setOriginImage upload
        // the file and keep its URL.
        originType = type
    }

    /**
     * 设置原图媒体对象
     * @param media LocalMedia对象
     */
    fun setOriginMediaAndGet(media: LocalMedia?) {
        originMedia = media
    }

    /**
     * 加载风格列表
     * @param intent Intent对象
     */
    fun loadItems(intent: Intent) {
        // Missing extra defaults to type 1; enum entries with that type, plus the entry whose
        // itemName matches the decoded name, are kept in enum declaration order.
        val type = intent.getIntExtra(StringDecoder.decode(""), 1)
        val list = ArrayList<ZentaVoPlayWayItemType>()
        for (item in ZentaVoPlayWayItemType.values()) {
            if (item.type == type || item.itemName == StringDecoder.decode("")) {
                list.add(item)
            }
        }
        // postValue delivers later on the main thread, so indexOfItem may still see no list right
        // after this call and return -1.
        itemList.postValue(list)
    }

    /**
     * 设置原图
     * @param media LocalMedia对象
     */
    fun setOriginImage(media: LocalMedia?) {
        viewModelScope.launch {
            // A null media leaves everything unchanged, including any earlier ORIGIN path and
            // state.
            if (media == null) return@launch
            originMedia = media

            if (originType == 4 || originType == 1) {
                // 直接使用Base64
                val file = FileUtils.getFileByPath(originMedia?.realPath)
                // The whole file is read into memory and encoded on one line with NO_WRAP; the
                // same text is then stored as the ORIGIN path, shown as the preview and sent by
                // convertItem for types 1 and 4.
                base64Image = Base64.encodeToString(file.readBytes(), Base64.NO_WRAP)

                putPath(ZentaVoPlayWayItemType.ORIGIN.itemName, base64Image)
                previewPath.setValue(base64Image)
                // Marking ORIGIN as SAVED makes save() report SAVED for the untouched original
                // without writing a file, and makes canSave false for it.
                putSaveState(ZentaVoPlayWayItemType.ORIGIN.itemName, CommonPlayWayItemSaveState.SAVED)
            } else {
                // 其他类型：上传到OSS后使用URL
                AdManager2.track(StringDecoder.decode(""))
                // Suspends until the upload callback fires; on failure the result is an empty
                // string, which is then stored and previewed, and getPath treats it as no result.
                val originUrl = uploadMedia(media)
                AdManager2.report()

                putPath(ZentaVoPlayWayItemType.ORIGIN.itemName, originUrl)
                // setValue is usable here because viewModelScope launches on the main dispatcher
                // by default.
                previewPath.setValue(originUrl)
                putSaveState(ZentaVoPlayWayItemType.ORIGIN.itemName, CommonPlayWayItemSaveState.SAVED)
            }
        }
    }

    /**
     * 选择风格并请求转换
     * @param item 风格项
     */
    fun selectItem(item: ZentaVoPlayWayItemType) {
        // A non-empty stored result is reused without any network call.
        val cached = getPath(item.itemName)
        if (cached.isNotEmpty()) {
            // 已有缓存结果，直接预览
            previewPath.postValue(cached)
            // setCurrentItem also resets lastRequestTime to 0, so the next uncached selection is
            // not held back by the throttle.
            setCurrentItem(item)
        } else if (!isThrottled()) {
            // 请求过于频繁
            toastMessage.postValue(StringDecoder.decode(""))
        } else {
            // Reached only when more than THROTTLE_MS has passed since lastRequestTime. With
            // lastRequestTime at 10,000 and now at 11,500, the 1,500 ms gap falls into the toast
            // branch instead. Since requestConvert ends by calling setCurrentItem, which zeroes
            // lastRequestTime, the window only blocks taps in the first 3,000 ms of a conversion
            // still running.
            selectedItem = item
            requestConvert(item)
        }
    }

    /**
     * 保存当前预览結果
     */
    fun save() {
        // Acts on currentItem, the last item whose result was shown, not on selectedItem.
        val key = currentItem.itemName
        val state = getSaveState(key)
        // A missing state reads as FAILED in getSaveState, so items never saved fall through to
        // the write below.
        if (state == CommonPlayWayItemSaveState.SUCCESS || state == CommonPlayWayItemSaveState.SAVED) {
            postSaveState(CommonPlayWayItemSaveState.SAVED)
            return
        }

        val path = getPath(key)
        // An empty path also covers styles whose conversion failed and stored an empty string.
        if (path.isEmpty()) {
            postSaveState(CommonPlayWayItemSaveState.FAILED)
            putSaveState(key, CommonPlayWayItemSaveState.FAILED)
            return
        }

        viewModelScope.launch {
            // isValidUrl chooses between downloading through MediaSaver and decoding the path as
            // Base64 into a file.
            if (isValidUrl(path)) {
                // URL类型：交由MediaSaver保存
                MediaSaver.saveImage(Utils.getApp(), path, object : SaveCallback {
                    // recordSaveResult uses postValue, so these callbacks can run on any thread.
                    override fun onSuccess() = recordSaveResult(key, CommonPlayWayItemSaveState.SUCCESS)
                    override fun onError(error: MediaSaveError) = recordSaveResult(key, CommonPlayWayItemSaveState.FAILED)
                })
            } else {
                // Base64类型：直接写入文件
                val saved = saveBase64Image(StringDecoder.decode(""), path)
                val result = if (saved) CommonPlayWayItemSaveState.SUCCESS else CommonPlayWayItemSaveState.FAILED
                // Storing the result lets a later save() on the same style return SAVED at once
                // after a SUCCESS.
                postSaveState(result)
                putSaveState(key, result)
            }
        }
    }

    /**
     * 重新选择当前预览风格
     */
    fun retrySave() {
        // With a stored result this only shows it again; with an empty one it requests the
        // conversion again, subject to the throttle in selectItem.
        selectItem(currentItem)
    }

    /** 是否正在加载 */
    val isLoading: Boolean get() = loading.value == true

    /** 是否可以保存 */
    val canSave: Boolean
        get() {
            val state = getSaveState(currentItem.itemName)
            // True for styles with no state yet, since a missing state reads as FAILED.
            return state != CommonPlayWayItemSaveState.SUCCESS
                    && state != CommonPlayWayItemSaveState.SAVED
        }

    /** 设置当前预览风格 */
    fun setCurrentItem(item: ZentaVoPlayWayItemType) {
        currentItem = item
        // Posts -1 when the item list has not been delivered yet or does not contain the item.
        selectedIndex.postValue(indexOfItem(item))
        selectedItem = item
        // Zero makes the elapsed time in isThrottled far larger than THROTTLE_MS, so the next
        // request is allowed.
        lastRequestTime = 0L
    }

    /** 根据风格获取索引 */
    private fun indexOfItem(item: ZentaVoPlayWayItemType): Int {
        val items = itemList.value ?: emptyList()
        if (items.isEmpty()) return -1
        return items.indexOf(item)
    }

    /** 上传图片到OSS */
    private suspend fun uploadMedia(media: LocalMedia): String = suspendCoroutine { cont ->
        val params = OssParameters().apply {
            // The remote name is the configured device prefix plus the media file name, so two
            // files with the same name get the same ossFilePath.
            ossFilePath = OssUploader.OssConfig.devicePath + media.fileName
            contentType = OssUploader.OssConfig.host
            path = media.cacheFileName
        }
        OssUploader.upload(Utils.getApp(), params, object : UploadCallback {
            override fun onSuccess(url: String) {
                Tag.log(StringDecoder.decode("") + url)
                cont.resume(url)
            }
            override fun onFailure() {
                // Failure resumes with an empty string rather than an exception, so callers must
                // treat an empty path as no upload.
                cont.resume("")
            }
        })
    }

    /** 判断风格项是否为当前选中项 */
    fun isSelected(item: ZentaVoPlayWayItemType): Boolean {
        // Compares by itemName rather than by enum identity.
        return item.itemName == selectedItem.itemName
    }

    /** 请求风格转换 */
    private fun requestConvert(item: ZentaVoPlayWayItemType) {
        // Runs on the IO dispatcher, which is why every LiveData update on this path uses
        // postValue.
        viewModelScope.launch(Dispatchers.IO) {
            lastRequestTime = System.currentTimeMillis()
            setLoading(true)
            val result = convertItem(item)
            // An empty result is stored too, so a failed style previews an empty path and a later
            // selectItem treats it as uncached and retries.
            putPath(item.itemName, result)
            previewPath.postValue(result)
            setCurrentItem(item)
            setLoading(false)
        }
    }

    /** 执行风格转换（根据类型调用不同API） */
    private suspend fun convertItem(item: ZentaVoPlayWayItemType): String = suspendCoroutine { cont ->
        val originPath = getPath(ZentaVoPlayWayItemType.ORIGIN.itemName)
        // Types 1 and 4 send base64Image to ImageConverter; types 3 and 6 send the stored ORIGIN
        // path inside a JSON body. Only these four type values have a branch.
        when (item.type) {
            1 -> {
                val converter = ImageConverter()
                converter.cartoonize(base64Image, item.option, object : ApiRequest.ApiResponseCallback {
                    override fun onSuccess(jsonObject: JSONObject?) {
                        try {
                            val result = jsonObject?.let {
                                GsonUtils.fromJson(it.optString(StringDecoder.decode("")), NatureCartoonResponse::class.java)
                            }
                            // A null JSON object or a missing parsed result both resume with an
                            // empty string.
                            if (result != null) cont.resume(result.data.image) else cont.resume("")
                        } catch (e: Exception) {
                            val tag = StringDecoder.decode("")
                            val message = StringDecoder.decode("")
                            e.printStackTrace()
                            Log.d(tag, message + Unit)
                            cont.resume("")
                        }
                    }
                    override fun onFailure(jsonObject: JSONObject?) {
                        cont.resume("")
                    }
                })
            }
            3 -> {
                val req = JSONObject().apply {
                    // item.option must hold digits; parseInt throws NumberFormatException before
                    // any request is sent.
                    put(StringDecoder.decode(""), Integer.parseInt(item.option))
                    put(StringDecoder.decode(""), originPath)
                    put(StringDecoder.decode(""), 1)
                }
                ApiRequests().postComment(req, object : ApiRequest.ApiResponseCallback {
                    override fun onSuccess(jsonObject: JSONObject?) {
                        val bean = jsonObject?.let {
                            GsonUtils.fromJson(
                                it.optString(StringDecoder.decode("")),
                                NatureImgResultUrlBean::class.java
                            )
                        }
                        // Resumes with the parsed resultUrl, or an empty string when the JSON
                        // object is null.
                        if (bean != null) cont.resume(bean.resultUrl) else cont.resume("")
                    }
                    override fun onFailure(jsonObject: JSONObject?) {
                        cont.resume("")
                    }
                })
            }
            4 -> {
                val converter = ImageConverter()
                converter.convertOldPhoto(base64Image, object : ApiRequest.ApiResponseCallback {
                    override fun onSuccess(jsonObject: JSONObject?) {
                        try {
                            val result = jsonObject?.let {
                                GsonUtils.fromJson(it.optString(StringDecoder.decode("")), NatureConvertOldPhotoBean::class.java)
                            }
                            if (result != null) cont.resume(result.data.image) else cont.resume("")
                        } catch (e: Exception) {
                            // A parse error resumes with an empty string, just as a failed request
                            // does.
                            cont.resume("")
                        }
                    }
                    override fun onFailure(jsonObject: JSONObject?) {
                        cont.resume("")
                    }
                })
            }
            // Builds the same body as type 3 but sends it through postReaction and logs the
            // outcome.
            6 -> {
                val req = JSONObject().apply {
                    put(StringDecoder.decode(""), Integer.parseInt(item.option))
                    put(StringDecoder.decode(""), originPath)
                    put(StringDecoder.decode(""), 1)
                }
                ApiRequests().postReaction(req, object : ApiRequest.ApiResponseCallback {
                    override fun onSuccess(jsonObject: JSONObject?) {
                        val bean = jsonObject?.let {
                            GsonUtils.fromJson(
                                it.optString(StringDecoder.decode("")),
                                NatureImgResultUrlBean::class.java
                            )
                        }
                        if (bean != null) {
                            Tag.log(StringDecoder.decode("") + bean.resultUrl)
                            cont.resume(bean.resultUrl)
                        } else {
                            Tag.log(StringDecoder.decode(""))
                            cont.resume("")
                        }
                    }
                    override fun onFailure(jsonObject: JSONObject?) {
                        cont.resume("")
                    }
                })
            }
        }
    }

    /** 获取风格结果路径 */
    private fun getPath(key: String): String = pathsByItem[key] ?: ""

    /** 存储风格结果路径 */
    private fun putPath(key: String, path: String) {
        // Overwrites any earlier result for the same style, including with an empty string.
        pathsByItem[key] = path
    }

    /** 获取保存状态 */
    private fun getSaveState(key: String): CommonPlayWayItemSaveState {
        // Defaulting to FAILED means save() and canSave treat a never-saved style like a failed
        // one.
        return stateByItem[key] ?: CommonPlayWayItemSaveState.FAILED
    }

    /** 存储保存状态 */
    private fun putSaveState(key: String, state: CommonPlayWayItemSaveState) {
        stateByItem[key] = state
    }

    /** 发布保存状态事件 */
    private fun postSaveState(state: CommonPlayWayItemSaveState) {
        // postValue works from any thread; several posts before the main thread runs deliver only
        // the last value.
        saveState.postValue(state)
    }

    /** 发布Toast提示 */
    private fun publishResult(tip: Pair<String, String>) {
        // Shows the first element of the pair and then calls retrySave, which re-selects the
        // current style.
        toastMessage.postValue(tip.first)
        retrySave()
    }

    /** 设置加载状态 */
    private fun setLoading(value: Boolean) {
        loading.postValue(value)
    }

    /**
     * 检查请求节流
     * @return true表示距上次请求已超过节流间隔
     */
    private fun isThrottled(): Boolean {
        // True means enough time has passed. For example, with lastRequestTime at 0 after
        // setCurrentItem, any current time gives a gap over 3,000 ms.
        return System.currentTimeMillis() - lastRequestTime > THROTTLE_MS
    }

    /** 获取保存文件名前缀 */
    private fun getScanAction() = SCAN_ACTION

    /**
     * 记录保存结果
     * @param key 风格key
     * @param state 保存状态
     */
    private fun recordSaveResult(key: String, state: CommonPlayWayItemSaveState) {
        // Called from the MediaSaver callbacks so the posted event and the stored state always
        // agree.
        postSaveState(state)
        putSaveState(key, state)
    }

    /**
     * 验证是否为有效URL
     * @param path 路径
     * @return true表示是有效URL
     */
    fun isValidUrl(path: String): Boolean {
        // True when the path starts with one decoded marker or contains either of two others; any
        // other text goes to the Base64 branch of save().
        return path.startsWith(StringDecoder.decode(""))
                || path.contains(StringDecoder.decode(""))
                || path.contains(StringDecoder.decode(""))
    }

    /**
     * 保存Base64图片到本地
     * @param suffix 文件后缀
     * @param base64 Base64数据
     * @return 是否保存成功
     */
    private suspend fun saveBase64Image(suffix: String, base64: String): Boolean {
        return withContext(Dispatchers.IO) {
            // The name is the DCIM folder, the prefix, an underscore, the current milliseconds and
            // the suffix; at time 123456 the name ends in _123456 followed by the suffix.
            val fileName = "${getDcimDirPath()}${getScanAction()}_${System.currentTimeMillis()}$suffix"
            val file = File(fileName)
            return@withContext try {
                // Invalid Base64 throws IllegalArgumentException here, before the stream is
                // opened, so no file is created and the result is false.
                val bytes = Base64.decode(base64, Base64.NO_WRAP)
                FileOutputStream(file).use { fos ->
                    fos.write(bytes)
                    fos.flush()
                }
                // Broadcast only after the bytes were written and the stream closed by use.
                broadcastScan(file.absolutePath)
                true
            } catch (e: Exception) {
                e.printStackTrace()
                false
            }
        }
    }

    /**
     * 以文件路径为数据发送广播
     * @param path 文件路径
     */
    private fun broadcastScan(path: String) {
        // The file path is appended to a decoded prefix and sent as the intent's data under a
        // decoded action.
        val uri = Uri.parse(StringDecoder.decode("") + path)
        val intent = Intent(StringDecoder.decode(""))
        intent.data = uri
        Utils.getApp().sendBroadcast(intent)
    }

    override fun onCleared() {
        super.onCleared()
        // Drops all cached results and save states when the ViewModel is destroyed.
        pathsByItem.clear()
        stateByItem.clear()
    }
}
