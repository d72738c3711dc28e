/*
 * Opens the dual face detail screen as the home list would. start() is called on a plain activity,
 * its queued intent is taken back, and the screen is built with buildNatureScreen, which supplies
 * the view binding. The test then checks that the recycler view shows the one material handed on,
 * matched by id, and that its row has the set button.
 */
package com.dalritro.pipi.wallpaper.functions.dual_face_change

import androidx.recyclerview.widget.RecyclerView
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.detail.activity.EffectsDetailAct
import com.dalritro.pipi.wallpaper.functions.dual_face_change.detail.DualFaceDetailActivity
import com.dalritro.pipi.wallpaper.home.bean.CategoryBean
import com.dalritro.pipi.wallpaper.home.bean.MaterialBean
import com.dalritro.pipi.wallpaper.home.bean.MaterialListBean
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import android.view.View
import com.drake.brv.utils.models
import com.dalritro.pipi.wallpaper.functions.settle
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import com.dalritro.pipi.wallpaper.functions.buildNatureScreen

@RunWith(RobolectricTestRunner::class)
class DualFaceJobTest {

    /**
     * The single material passed in the list bean; its materialId is what the list's model is
     * matched against.
     */
    private val pair = MaterialBean(
        modelCode = "m1", materialId = "201", name = "Pair", thumbUrl = "", videoNo = "v201", faceType = 1
    )

    /** Home list → detail (as HomeItemFragment.openDetail starts it): the material handed on, with its "set" button. */
    @Test
    fun detailShowsTheHomeListsMaterial() {
        val home = Robolectric.buildActivity(android.app.Activity::class.java).setup().get()
        DualFaceDetailActivity.start(home, MaterialListBean(CategoryBean(), arrayListOf(pair), 0),
            EffectsDetailAct.Params(FunctionScene.VIDEO_FACE_CHANGE))
        val intent = shadowOf(home).nextStartedActivity
        val activity = buildNatureScreen(DualFaceDetailActivity::class.java, intent).setup().get()
        settle()
        val list = activity.findViewById<RecyclerView>(R.id.recycler_view)!!
        // The list is measured and laid out by hand at 1080×1920, so that row 0 gets a view holder
        // to inspect.
        list.measure(1080, 1920); list.layout(0, 0, 1080, 1920)
        assertEquals(1, list.adapter!!.itemCount)
        assertEquals(pair.materialId, list.models!!.filterIsInstance<MaterialBean>().single().materialId)
        assertNotNull(list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.tv_btn_set))
    }
}
