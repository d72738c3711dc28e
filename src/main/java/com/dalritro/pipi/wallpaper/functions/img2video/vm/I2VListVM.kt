/*
 * Loads one page of list items by POSTing a JSON body that carries the page number and the fixed
 * page size of 10. suspendCoroutine turns the network-scope request into a suspend call. A full
 * page is taken to mean more pages may follow, and a failed request yields an empty list with no
 * next page instead of an exception.
 */
package com.dalritro.pipi.wallpaper.functions.img2video.vm

import androidx.lifecycle.ViewModel
import androidx.lifecycle.scopeNetLife
import com.drake.net.Post
import com.dalritro.pipi.wallpaper.functions.img2video.bean.I2VListItem
import unnamed.JsonRequestBody
import unnamed.StringDecoder
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

class I2VListVM : ViewModel() {

    companion object {
        private const val pageSize = 10
    }

    val mINPUT : String = StringDecoder.decode("")

    /**
     * @return Pair<列表（当前页已解析），是否还有下一页>
     */
    suspend fun fetchList(page: Int): Pair<List<I2VListItem>, Boolean> = suspendCoroutine { cont ->
        scopeNetLife {
            val list = Post<List<I2VListItem>>(StringDecoder.decode("")) {
                body(
                    JsonRequestBody(
                        StringDecoder.decode("") to page,
                        StringDecoder.decode("") to pageSize,
                    )
                )
            }.await()

            // Example: 10 items gives hasMore true and 7 gives false, so an exactly full last page
            // still reports more.
            cont.resume(list to (list.size >= pageSize))
        }.catch {
            cont.resume(emptyList<I2VListItem>() to false)
        }
    }

}
