/*
 * Builds each page of a list with ad items spliced in after data items. It keeps a running data
 * count across pages until reset().
 */
package com.brimelor.base.helper

import unnamed.ItemTyped

/**
 * 在分页列表数据中插入广告项：
 * - 固定位广告：第 fixedPos() 条数据之后插入一次；
 * - N 出 1 广告：每 n21Pos() 条数据之后插入一条。
 * 位置 <= 0 表示不插入。跨页累计计数，刷新首页时 reset。
 */
class ListDataHelper(
    private val fixedPos: () -> Int = FixedAdPos,
    private val n21Pos: () -> Int = N21AdPos,
) {

    enum class ListAdType {
        NULL,
        FIXED_AD,
        N21_AD,
    }

    // 已经处理过的数据条数（不含广告）
    private var dataCount = 0

    fun reset() {
        dataCount = 0
    }

    fun insertAdItems(items: List<ItemTyped>, createAdItem: (ListAdType) -> ItemTyped): MutableList<ItemTyped> {
        val fixed = fixedPos()
        val n21 = n21Pos()
        val result = ArrayList<ItemTyped>(items.size)
        for (item in items) {
            result.add(item)
            dataCount++
            when {
                // The fixed slot wins when both rules match. With fixed 3 and n21 3, item 3 gets
                // one FIXED_AD rather than two ads, and item 6 gets an N21_AD.
                fixed > 0 && dataCount == fixed -> result.add(createAdItem(ListAdType.FIXED_AD))
                n21 > 0 && dataCount % n21 == 0 -> result.add(createAdItem(ListAdType.N21_AD))
            }
        }
        return result
    }
}
