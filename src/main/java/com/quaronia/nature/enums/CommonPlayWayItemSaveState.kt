package com.quaronia.nature.enums

/** 玩法结果的保存状态 */
enum class CommonPlayWayItemSaveState {
    /** 本次保存成功 */
    SUCCESS,

    /** 保存失败（或尚未保存） */
    FAILED,

    /** 已保存过 */
    SAVED
}
