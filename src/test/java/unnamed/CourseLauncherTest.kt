/*
 * Opens the theme course on a bare activity and checks that exactly one CourseVideoDialog sits
 * directly in the window's decor view, with its player loaded with the THEME course's URL.
 */
package unnamed

import android.app.Activity
import com.brimelor.wallpaper.base.CourseType
import com.brimelor.wallpaper.base.CourseVideoDialog
import com.dalritro.pipi.wallpaper.utils.R
import com.google.android.exoplayer2.ui.StyledPlayerView
import unnamed.CourseLauncher.showThemeCourse
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import android.os.Looper
import android.view.ViewGroup

@RunWith(RobolectricTestRunner::class)
class CourseLauncherTest {
    @Test
    fun themeCourseShowsTheVideoDialogWithItsPlayer() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        activity.showThemeCourse()
        // Runs anything the launcher posted to the main looper before the views are searched.
        shadowOf(Looper.getMainLooper()).idle()

        val decor = activity.window.decorView as ViewGroup
        // single() fails on none or on more than one such child.
        val dialog = (0 until decor.childCount).map { decor.getChildAt(it) }.filterIsInstance<CourseVideoDialog>().single()
        val player = dialog.findViewById<StyledPlayerView>(R.id.playerView).player!!
        assertEquals(CourseType.THEME.url, player.currentMediaItem!!.localConfiguration!!.uri.toString())
    }
}
