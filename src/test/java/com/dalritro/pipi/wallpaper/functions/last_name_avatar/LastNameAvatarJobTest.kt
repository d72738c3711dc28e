package com.dalritro.pipi.wallpaper.functions.last_name_avatar

import android.app.Activity
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.functions.buildNatureScreen
import com.dalritro.pipi.wallpaper.functions.last_name_avatar.bean.LastNameAvatarInfo
import com.dalritro.pipi.wallpaper.functions.last_name_avatar.bean.LastNameAvatarMaterial
import com.dalritro.pipi.wallpaper.functions.last_name_avatar.edit.LastNameAvatarEditActivity
import com.dalritro.pipi.wallpaper.functions.last_name_avatar.list.LastNameAvatarListActivity
import com.dalritro.pipi.wallpaper.home.bean.CategoryBean
import androidx.lifecycle.MutableLiveData
import com.dalritro.pipi.wallpaper.functions.settle
import com.dalritro.pipi.wallpaper.vip.dialog.GrantVipDialog
import org.junit.Assert.assertEquals
import com.dalritro.pipi.wallpaper.functions.popup
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubserver.LocalServer

@RunWith(RobolectricTestRunner::class)
class LastNameAvatarJobTest {

    /** As the list's item click starts the editor (LastNameAvatarListFragment → LastNameAvatarEditActivity.start). */
    private fun openEditor(): LastNameAvatarEditActivity {
        val list = Robolectric.buildActivity(Activity::class.java).setup().get()
        val material = LastNameAvatarMaterial(
            baseImgUrl = "${System.getProperty("app.baseUrl")}/media/photo.png", name = "Red",
            info = LastNameAvatarInfo("#ffffff", 200, "#000000", "#000000", 2, 200, 100, 100)
        )
        LastNameAvatarEditActivity.start(list, material)
        val intent = shadowOf(list).nextStartedActivity
        val editor = buildNatureScreen(LastNameAvatarEditActivity::class.java, intent).setup().get()
        settle()
        editor.findViewById<View>(R.id.avatar_view)!!.layout(0, 0, 400, 400)
        // The name filter's pattern is a hidden string (read as ""), so it refuses every letter
        // (LastNameAvatarEditActivity.NameInputFilter): the test types its name after that filter.
        editor.findViewById<EditText>(R.id.et_name)!!.apply { filters = arrayOf() }.setText("W")
        return editor
    }

    @Test
    fun savingANameOffersVipToANonVipUser() {
        val editor = openEditor()
        assertEquals("Red", editor.findViewById<TextView>(R.id.tv_title)!!.text.toString())
        editor.findViewById<View>(R.id.tv_save)!!.performClick()
        assertNotNull(popup<GrantVipDialog>(editor.window.decorView))
    }

    /**
     * A single category is shown without tabs, in one list fragment, however often the category list comes (the view
     * model keeps it and hands it to a recreated screen, which fetches it again). The list's fetch path is hidden, so
     * the category is handed on as the fetch posts it.
     */
    @Test
    fun aSingleCategoryIsShownInOneFragment() {
        val list = buildNatureScreen(LastNameAvatarListActivity::class.java).setup().get()
        settle()
        val tabs = list.viewModel.getTabList() as MutableLiveData<List<CategoryBean>>
        repeat(2) {
            tabs.value = listOf(CategoryBean().apply { categoryCode = "c1"; categoryName = "Red" })
            settle(5)
        }
        assertEquals(1, list.supportFragmentManager.fragments.count { it.id == R.id.fragment_container })
    }

    companion object {
        init {
            LocalServer.startForApp()
        }
    }
}
