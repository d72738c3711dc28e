/*
 * Four kinds of external link the app tells apart.
 */
package com.brimelor.base

/**
 * 外部链接类型
 */
enum class LinkType {
    QQ_GROUP,
    QQ_CUSTOMER_SERVICES,
    DOU_YIN,
    KUAI_SHOU,
}
