/*
 * Fetches category tabs over the network and exposes them as read-only LiveData. fetchTabList
 * launches a request in a scope tied to this ViewModel, and the converted result, or an empty list
 * on failure, is posted to tabList, which observers reach through getTabList.
 */
package com.dalritro.pipi.wallpaper.functions.last_name_avatar.list

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.scopeNetLife

import com.drake.net.Post
import com.dalritro.pipi.wallpaper.home.bean.CategoryBean

import unnamed.StringDecoder
import unnamed.JsonRequestBody
import unnamed.ResponseConverter

class LastNameAvatarListActVM : ViewModel() {

    companion object {
        private val defaultText: String = StringDecoder.decode("")
    }

    /**
     * Kept private and mutable so only this class writes it, while getTabList hands out the
     * read-only view.
     */
    private val tabList : MutableLiveData<List<CategoryBean>> = MutableLiveData()

    fun  getTabList(): LiveData<List<CategoryBean>> {
        return tabList
    }

    fun fetchTabList() {
        scopeNetLife {
            val list = Post<List<CategoryBean>>(StringDecoder.decode("")) {
                converter = ResponseConverter()
                body = JsonRequestBody(StringDecoder.decode("") to StringDecoder.decode(""))
            }.await()
            tabList.postValue(list)
        }.catch {
            // On any failure, publish an empty list
            tabList.postValue(listOf())
        }
    }

}
