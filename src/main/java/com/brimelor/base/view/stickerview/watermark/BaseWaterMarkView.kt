/*
 * Base class for watermark overlays built on a FrameLayout. Construction inflates the subclass
 * layout into this view, lets the subclass look up its child views, then stores the content view.
 * Each remaining helper takes a TextView and the WaterMarkViewBean and sets text and visibility
 * from the bean's switch flags, so a subclass can fill one field per call. Some helpers accept an
 * optional container and hide or show that instead of the TextView. A map keyed by view id caches
 * findViewById results until clearCache empties it.
 */
package com.brimelor.base.view.stickerview.watermark

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.brimelor.base.view.stickerview.bean.WaterMarkViewBean
import unnamed.StringDecoder

/**
 * @desc: 封装常用的操作逻辑到基类
 */
abstract class BaseWaterMarkView constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    val waterMarkViewBean: WaterMarkViewBean,
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Assigned in initView after findViews has run. It must hold a view once construction ends.
     */
    lateinit var viewContent: View

    // 缓存机制
    val viewCache = mutableMapOf<Int, View>()

    // 常量定义
    private val shortTextLength = 5
    /**
     * shortTextLength caps names in setTruncatedText and this caps cities in setLimitedText. Both
     * count UTF-16 chars.
     */
    private val longTextLength = 10

    init {
        // This runs during superclass construction, so the subclass's getLayoutId and findViews
        // execute before the subclass's own property initializers.
        initView()
    }

    private fun initView() {
        // attachToRoot is true, so the inflated tree becomes children of this view and the
        // findViewById calls that follow search it.
        LayoutInflater.from(context).inflate(getLayoutId(), this, true)
        findViews()
        // The content id must exist in the inflated layout, or this non-null assignment fails.
        viewContent = findViewById(getContentViewId())
    }

    abstract fun getLayoutId(): Int
    abstract fun getContentViewId(): Int
    abstract fun findViews()
    /**
     * Nothing in this class calls bindData, so subclasses and callers choose when to rebind.
     */
    abstract fun bindData(waterMarkViewBean: WaterMarkViewBean)

    /**
     * 清理缓存
     */
    open fun clearCache() {
        viewCache.clear()
    }

    /**
     * 获取带缓存的View
     */
    open fun getCachedView(viewId: Int): View? {
        val map = viewCache
        var view = map[viewId]
        // On a miss the lookup falls back to findViewById, and only non-null results are stored.
        // An id that is absent is searched again on every call.
        if (view == null) {
            view = findViewById(viewId)
            if (view != null) {
                map[viewId] = view
            }
        }
        return view
    }

    /**
     * 设置截断文本（名字、高度、体重等）
     */
    fun setTruncatedText(
        textView: TextView,
        watermarkBean: WaterMarkViewBean,
        truncateByAge: Boolean = true,
    ) {
        val name = watermarkBean.name
        // Only names longer than five chars can be cut. A seven-char name becomes its first five
        // chars plus the decoded suffix, while a five-char name is shown unchanged.
        val finalText = if (name != null && name.length > shortTextLength) {
            when {
                // With truncateByAge, cutting happens only when ageSwitch is on and age is
                // non-empty. Without it, long names are always cut. In every other case the full
                // name is kept.
                truncateByAge && watermarkBean.ageSwitch && !watermarkBean.age.isNullOrEmpty() ->
                    "${name.subSequence(0, shortTextLength)}${StringDecoder.decode("")}"

                !truncateByAge ->
                    "${name.subSequence(0, shortTextLength)}${StringDecoder.decode("")}"

                else -> name
            }
        } else {
            name
        }
        // A null name passes null to setText.
        textView.setText(finalText)
    }

    /**
     * 设置带前缀的年龄
     */
    fun setPrefixedText(
        textView: TextView,
        watermarkBean: WaterMarkViewBean,
        prefix: String = StringDecoder.decode(""),
    ) {
        // The age shows only when it is non-empty and ageSwitch is on. Otherwise the view is GONE
        // and its previous text stays.
        if (!watermarkBean.age.isNullOrEmpty() && watermarkBean.ageSwitch) {
            textView.setText("${prefix}${watermarkBean.age}")
            textView.visibility = View.VISIBLE
        } else {
            textView.visibility = View.GONE
        }
    }

    /**
     * 设置合并日期显示
     */
    fun setCombinedText(
        textView: TextView,
        watermarkBean: WaterMarkViewBean,
        includeWeek: Boolean = true,
    ) {
        // With includeWeek, date and week are joined by one space. A null field renders as "null"
        // through the string template.
        val text = if (includeWeek) {
            "${watermarkBean.date} ${watermarkBean.week}"
        } else {
            watermarkBean.date
        }
        textView.setText(text)
    }

    /**
     * 设置双字段显示（height/weight相似逻辑）
     */
    fun setDualFields(
        height: TextView,
        weight: TextView,
        bean: WaterMarkViewBean,
        withPrefix: Boolean = true,
        heightContainer: View? = null,
        weightContainer: View? = null,
    ) {
        // 高度
        if (bean.heightSwitch) {
            val value = bean.height
            // withPrefix adds a decoded prefix before the value. A decoded suffix always follows
            // it.
            val statText = if (withPrefix) "${StringDecoder.decode("")}$value${StringDecoder.decode("")}"
            else "$value${StringDecoder.decode("")}"
            height.setText(statText)
            // When a container is given, only its visibility changes and the TextView keeps its
            // own.
            if (null == heightContainer) height.visibility = View.VISIBLE
            else heightContainer.visibility = View.VISIBLE
        } else {
            if (null == heightContainer) height.visibility = View.GONE
            else heightContainer.visibility = View.GONE
        }
        // 体重
        if (bean.weightSwitch) {
            // Weight follows the same rule as height and is driven by weightSwitch.
            val value = bean.weight
            val statText = if (withPrefix) "${StringDecoder.decode("")}$value${StringDecoder.decode("")}"
            else "$value${StringDecoder.decode("")}"
            weight.setText(statText)
            if (null == weightContainer) weight.visibility = View.VISIBLE
            else weightContainer.visibility = View.VISIBLE
        } else {
            if (null == weightContainer) weight.visibility = View.GONE
            else weightContainer.visibility = View.GONE
        }
    }

    /**
     * 设置内容显示
     */
    fun setSimpleText(
        textView: TextView,
        watermarkBean: WaterMarkViewBean,
    ) {
        // The content shows only when it is non-empty and contentSwitch is on.
        if (!watermarkBean.content.isNullOrEmpty() && watermarkBean.contentSwitch) {
            textView.setText(watermarkBean.content)
            textView.visibility = View.VISIBLE
        } else {
            textView.visibility = View.GONE
        }
    }

    /**
     * 设置可见性控制的文本（性别、城市等）
     */
    fun setLabeledText(
        textView: TextView,
        watermarkBean: WaterMarkViewBean,
        container: View? = null,
    ) {
        // Visibility depends only on sexSwitch, and the sex value is not checked for empty.
        val isVisible = watermarkBean.sexSwitch
        if (isVisible) {
            textView.setText("${StringDecoder.decode("")}${watermarkBean.sex}")
            if (null == container) textView.visibility = View.VISIBLE
            else container.visibility = View.VISIBLE
        } else {
            if (null == container) textView.visibility = View.GONE
            else container.visibility = View.GONE
        }
    }

    /**
     * 设置可见性控制的文本（性别、城市等）
     */
    fun setLimitedText(
        textView: TextView,
        watermarkBean: WaterMarkViewBean,
        hasMemoryPath: Boolean = false,
        container: View? = null,
    ) {
        val city = watermarkBean.city
        // The city shows only when it is non-empty and citySwitch is on.
        val isVisible = !city.isNullOrEmpty() && watermarkBean.citySwitch
        if (isVisible) {
            val finalText = city?.let {
                // Cities longer than ten chars are cut. A twelve-char city becomes its first ten
                // chars plus a decoded suffix.
                if (city.length > longTextLength) {
                    "${city.subSequence(0, longTextLength)}${StringDecoder.decode("")}"
                } else {
                    city
                }
            } ?: ""
            // hasMemoryPath puts a decoded prefix before the city, which may already be cut.
            val locationText = if (hasMemoryPath) {
                "${StringDecoder.decode("")}$finalText"
            } else {
                finalText
            }
            textView.setText(locationText)
            if (null == container) textView.visibility = View.VISIBLE
            else container.visibility = View.VISIBLE
        } else {
            if (null == container) textView.visibility = View.GONE
            else container.visibility = View.GONE
        }
    }

}
