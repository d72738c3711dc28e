/*
 * Provides JSON helpers built on one shared Gson. There are also decoders that read a JSON string
 * from a JSONObject under a key from StringDecoder and parse it with GsonUtils, plus small view
 * utilities.
 */
package com.brimelor.wallpaper.base.expand

import android.content.Context
import android.view.View
import androidx.constraintlayout.widget.Group
import com.blankj.utilcode.util.GsonUtils
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import org.json.JSONObject
import unnamed.StringDecoder

inline fun <reified T> fromJsonString(json: String) : T {
    // The anonymous TypeToken subclass keeps T's type arguments, so a List<Item> parses into Item
    // objects instead of maps.
    val type = object : TypeToken<T>() {}.type
    return getGson().fromJson(json, type)
}

fun toJsonString(obj: Any) : String {
    return getGson().toJson(obj)
}

/**
 * Kotlin's lazy is synchronized by default, so every caller shares one Gson that is built on first
 * use.
 */
private val gsonLazy = lazy { Gson() }

fun getGson(): Gson {
    return gsonLazy.value
}

inline fun <reified T> decodeObject(jsonObject: JSONObject): T {
    return GsonUtils.fromJson(jsonObject.optString(StringDecoder.解("")), T::class.java)
}

inline fun <reified T> decodeList(jsonObject: JSONObject): ArrayList<T> {
    // GsonUtils.getListType builds a List<T> type so that each element is parsed as T.
    return GsonUtils.fromJson(jsonObject.optString(StringDecoder.解("")), GsonUtils.getListType(T::class.java))
}



fun getPixelDimension(context: Context, dimensionId: Int): Int {
    return context.resources.getDimensionPixelSize(dimensionId)
}

fun Group.setGroupClickListener(listener: View.OnClickListener) {
    // Every referenced id must exist under rootView; a null from findViewById would throw when the
    // listener is set.
    referencedIds.forEach { id ->
        rootView.findViewById<View>(id).setOnClickListener(listener)
    }
}
