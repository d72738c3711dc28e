package unnamed

/**
 * 艺术滤镜分类：[category] 对应 [FilterItem.category]，[startPosition] 为该分类第一个滤镜在列表中的位置
 */
class FilterCategory(val name: String, val category: Int) {
    var startPosition = 0
}
