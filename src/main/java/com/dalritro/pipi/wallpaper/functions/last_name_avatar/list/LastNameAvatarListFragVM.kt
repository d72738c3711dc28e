/*
 * A view model that loads avatar materials for a surname one page at a time. It posts a JSON body
 * built from the current lastName, the requested page number and a fixed page size, then wraps the
 * network scope's result in a suspend call. Callers set lastName before calling fetchList.
 */
package com.dalritro.pipi.wallpaper.functions.last_name_avatar.list

import androidx.lifecycle.ViewModel
import androidx.lifecycle.scopeNetLife
import com.drake.net.Post
import com.dalritro.pipi.wallpaper.functions.last_name_avatar.bean.LastNameAvatarMaterial
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import unnamed.JsonRequestBody
import unnamed.StringDecoder

class LastNameAvatarListFragVM : ViewModel() {
    companion object {
        /**
         * Number of items requested per page; fetchList also compares the result size against it
         * to decide whether more pages follow.
         */
        private const val PAGE_SIZE = 10
        private val TAG = StringDecoder.decode("")
    }

    /**
     * Read each time fetchList builds its request, so changing it between pages changes the query
     * partway through the list.
     */
    var lastName: String = ""
    var gender: String = ""

    /**
     * Loads one page of materials. The flag is true when a full page came back,
     * so more pages may follow; on failure an empty list and false are returned.
     */
    suspend fun fetchList(page: Int): Pair<List<LastNameAvatarMaterial>, Boolean> {
        // suspendCoroutine suspends the caller until either the success path or the catch path
        // resumes it with a single result.
        return suspendCoroutine { cont ->
            scopeNetLife {
                val res = Post<List<LastNameAvatarMaterial>>(StringDecoder.decode("")) {
                    body(
                        JsonRequestBody(
                            StringDecoder.decode("") to lastName,
                            StringDecoder.decode("") to "",
                            StringDecoder.decode("") to 0,
                            StringDecoder.decode("") to StringDecoder.decode(""),
                            StringDecoder.decode("") to page,
                            StringDecoder.decode("") to PAGE_SIZE
                        )
                    )
                }.await()
                // With PAGE_SIZE 10, a result of 10 items yields true and a result of 7 yields
                // false.
                cont.resume(res to (res.size >= PAGE_SIZE))
            }.catch {
                // A failed request reaches the caller as an empty page with no further pages, not
                // as an exception.
                cont.resume(emptyList<LastNameAvatarMaterial>() to false)
            }
        }
    }

}
