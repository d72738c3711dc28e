/*
 * Checks that a RecordWaterView built for the baby growth record type inflates its layout and
 * exposes those views through its own accessors. The plain Application config keeps the app's
 * start-up out of the run.
 */
package com.brimelor.base.view.stickerview.watermark

import android.app.Application
import android.widget.TextView
import com.brimelor.base.view.stickerview.bean.WaterMarkType
import com.brimelor.base.view.stickerview.bean.WaterMarkViewBean
import com.dalritro.pipi.wallpaper.base.R
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** The build's resource pipeline: a layout of the app, inflated by the app's own view class. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class RecordWaterViewTest {
    @Test
    fun inflatesItsLayoutAndFindsItsViews() {
        val view = RecordWaterView(
            RuntimeEnvironment.getApplication(),
            waterMarkViewBean = WaterMarkViewBean(waterMarkType = WaterMarkType.BABY_GROWTH_RECORD_TYPE)
        )

        // assertSame needs viewContent to be the very llContent instance of this inflation, not
        // merely an equal view.
        assertSame(view.findViewById(R.id.llContent), view.viewContent)
        assertNotNull(view.findViewById<TextView>(R.id.tvBabyName))
        // getCachedView must hand back the same tvDate instance that findViewById finds, so its
        // cache points into this layout.
        assertSame(view.findViewById(R.id.tvDate), view.getCachedView(R.id.tvDate))
    }
}
