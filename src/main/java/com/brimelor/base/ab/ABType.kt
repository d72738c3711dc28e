package com.brimelor.base.ab

/**
 * AB 实验
 */
enum class ABType {
    NEW_USER_MAKE,
}
