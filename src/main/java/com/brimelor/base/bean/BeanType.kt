/*
 * List data types, with NONE as the sole constant.
 */
package com.brimelor.base.bean

/**
 * 列表数据类型
 */
enum class BeanType {
    NONE,
}
