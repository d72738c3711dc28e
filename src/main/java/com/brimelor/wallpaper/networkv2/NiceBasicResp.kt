/*
 * Response envelope holding code, message, success flag and untyped JSON data.
 */
package com.brimelor.wallpaper.networkv2

import androidx.annotation.Keep
import com.google.gson.JsonElement

@Keep
data class NiceBasicResp(
  val code: Int,
  val data: JsonElement?,
  val msg: String,
  val success: Boolean
)
