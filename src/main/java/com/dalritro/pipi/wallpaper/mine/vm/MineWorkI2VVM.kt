package com.dalritro.pipi.wallpaper.mine.vm

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.scopeNetLife
import com.drake.net.Post
import com.dalritro.pipi.wallpaper.functions.img2video.bean.I2VWorkItem
import kotlinx.coroutines.coroutineScope
import org.json.JSONArray

/** The user's image-to-video works, kept by the backend: pages of them, and the ones picked for deleting. */
class MineWorkI2VVM : ViewModel() {

    companion object {
        private const val pageSize = 10
    }

    private val selectedIds = HashSet<Int>()

    /** Set when the list is to be loaded again (after a delete). */
    private val refresh = MutableLiveData<Unit>()

    fun refreshState(): LiveData<Unit> = refresh

    fun toggleSelect(id: Int) {
        if (!selectedIds.remove(id)) selectedIds.add(id)
    }

    fun isSelected(id: Int): Boolean = id in selectedIds

    fun hasSelection(): Boolean = selectedIds.isNotEmpty()

    fun clearSelection() = selectedIds.clear()

    /** @return the works of [page], and whether another page follows */
    suspend fun loadPage(page: Int): Pair<List<I2VWorkItem>, Boolean> = coroutineScope {
        val list = Post<List<I2VWorkItem>>("requestI2VWorks") {
            json("page" to page, "pageSize" to pageSize)
        }.await()
        list to (list.size >= pageSize)
    }

    fun deleteSelected() {
        val ids = JSONArray(selectedIds.toList())
        scopeNetLife {
            Post<Any?>("deleteI2VWorks") { json("ids" to ids) }.await()
            clearSelection()
            refresh.value = Unit
        }
    }
}
