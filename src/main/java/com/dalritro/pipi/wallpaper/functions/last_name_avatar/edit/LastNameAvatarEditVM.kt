/*
 * Holds the material being edited and resolves its font file. fetchCustomFont turns a
 * network-scoped coroutine into a suspend call: it checks FontCache using the first segment of
 * resourceUrl, and on a miss downloads the full resourceUrl into the cache directory.
 */
package com.dalritro.pipi.wallpaper.functions.last_name_avatar.edit

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.scopeNetLife
import com.drake.net.Get
import com.dalritro.pipi.wallpaper.functions.last_name_avatar.bean.LastNameAvatarMaterial
import java.io.File
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import unnamed.TextChecks
import unnamed.StringDecoder
import unnamed.FileConverter
import unnamed.FontCache

/**
 * 姓氏头像编辑页面VM
 * 负责管理编辑状态和自定义字体加载
 */
class LastNameAvatarEditVM : ViewModel() {
    
    /** 当前编辑的素材 */
    private var material: LastNameAvatarMaterial? = null
    
    /** 字体缓存管理器 */
    private lateinit var fontCache: FontCache

    /**
     * 设置素材
     */
    fun setMaterial(material: LastNameAvatarMaterial?) {
        this.material = material
    }

    /**
     * 获取素材
     */
    fun getMaterial(): LastNameAvatarMaterial? {
        return material
    }

    /**
     * 初始化字体缓存
     */
    fun initFontCache(context: Context) {
        // Must run before fetchCustomFont, which reads the lateinit fontCache for both the lookup
        // and the download directory.
        fontCache = FontCache(context)
    }

    /**
     * 获取自定义字体文件
     * 先用resourceUrl分隔后的首段查找缓存，未命中则下载resourceUrl；失败时返回null
     */
    suspend fun fetchCustomFont(): File? = suspendCoroutine { cont ->
        scopeNetLife {
            if (getMaterial() == null) {
                // With no material, this resumes with null so the suspended caller is released.
                cont.resume(null)
                return@scopeNetLife
            }
            // Only the first piece of resourceUrl, split by the decoded separator, serves as the
            // cache key; a null material or URL leaves fontUrl null.
            val fontUrl = getMaterial()?.resourceUrl?.split(StringDecoder.曓嚫曓嚫曓(""))?.firstOrNull()
            if (TextChecks.isNotEmpty(fontUrl)) {
                // 先从缓存中查找
                val cachedFont = fontCache.cachedFile(fontUrl ?: "")
                if (cachedFont != null) {
                    // The return after resuming matters, since resuming the continuation twice
                    // throws.
                    cont.resume(cachedFont)
                    return@scopeNetLife
                }
            }

            // 缓存中没有，发起网络请求
            val fontFile = Get<File>(getMaterial()?.resourceUrl ?: "") {
                converter(FileConverter())
                // The downloaded file is saved under fontCache's directory.
                downloadDir(fontCache.cacheDir())
            }.await()
            cont.resume(fontFile)
        }.catch {
            // Any failure resumes with null, so callers get a missing font instead of an
            // exception.
            cont.resume(null)
        }
    }
}
