/*
 * Kind of media being saved: image or video.
 */
package com.brimelor.wallpaper.utils

/**
 * 保存的媒体类型
 */
enum class MediaTyeInfo {
    IMAGE,
    VIDEO,
}
