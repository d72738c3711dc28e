/*
 * An empty Serializable type with no fields, kept from code shrinking by @Keep.
 */
package com.dalritro.pipi.wallpaper.home.bean

import androidx.annotation.Keep
import java.io.Serializable

@Keep
class GravityGroup : Serializable
