package unnamed

/** 首页功能入口：featureId 决定打开的页面，imageRes 为入口图 */
data class FeatureItem(
    val featureId: Int,
    val imageRes: Int
)
