/*
 * Watermark view for the record layout. It gives the base class its layout and content ids and
 * looks up the date, name, age, height, weight, location and diary TextViews. Both the lookup step
 * and bindData end in setViewData. It keeps its own id-to-view map and overrides both caching
 * methods to use it, so calls made through them never touch the inherited viewCache.
 */
package com.brimelor.base.view.stickerview.watermark

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import com.brimelor.base.view.stickerview.bean.WaterMarkViewBean
import com.dalritro.pipi.wallpaper.base.R

class RecordWaterView constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    waterMarkViewBean: WaterMarkViewBean,
) : BaseWaterMarkView(context, attrs, defStyleAttr, waterMarkViewBean) {
    override fun getLayoutId(): Int {
        return R.layout.water_record
    }

    override fun getContentViewId(): Int {
        return R.id.llContent
    }

    override fun bindData(waterMarkViewBean: com.brimelor.base.view.stickerview.bean.WaterMarkViewBean) {
        // This is the same step that findViews ends with.
        setViewData(waterMarkViewBean)
    }

    private lateinit var dateView: TextView
    private lateinit var nameView: TextView
    private lateinit var ageView: TextView
    private lateinit var heightView: TextView
    private lateinit var weightView: TextView
    private lateinit var locationView: TextView
    private lateinit var diaryView: TextView

    override fun findViews() {
        dateView = findViewById(R.id.tvDate)
        nameView = findViewById(R.id.tvBabyName)
        ageView = findViewById(R.id.tvBabyAge)
        heightView = findViewById(R.id.tvBabyHeight)
        weightView = findViewById(R.id.tvBabyWeight)
        locationView = findViewById(R.id.tvLocation)
        diaryView = findViewById(R.id.tvDiary)
        // This runs inside the base constructor, before this class's property initializers.
        setViewData(waterMarkViewBean)
    }

    private fun setViewData(waterMarkViewBean: com.brimelor.base.view.stickerview.bean.WaterMarkViewBean) {
    }

    // 带缓存的缓存逻辑
    val viewCache10 = mutableMapOf<Int, View>()

    override fun clearCache() {
        // Only viewCache10 is cleared, and the inherited viewCache is left as it is.
        viewCache10.clear()
    }

    override fun getCachedView(viewId: Int): View? {
        // The lookup matches the base method but uses viewCache10. Ids that are not found are not
        // stored and are searched again next time.
        val map = viewCache10
        var view = map[viewId]
        if (view == null) {
            view = findViewById(viewId)
            if (view != null) {
                map[viewId] = view
            }
        }
        return view
    }
}
