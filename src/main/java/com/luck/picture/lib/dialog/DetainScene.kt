/*
 * Picks which permission, gallery or camera, the retention dialog addresses.
 */
package com.luck.picture.lib.dialog

/**
 * 权限被拒后挽留弹窗的场景：相册 / 相机
 */
enum class DetainScene {
    IMAGE,
    CAMARE
}
