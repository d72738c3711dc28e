/*
 * Tests the quick-entry home-screen widget and where a launch ends. Each test starts from
 * EffectsJobs.freshInstall and an emptied static remoteViewsById map, so no widget from an earlier
 * test stays registered. The widget tests place a widget through ShadowAppWidgetManager, wait
 * until its category text fills in, then read or click its views. The last test runs
 * LaunchFinisher.clearLaunch on a bare activity for each page type and reads which activity it
 * started.
 */
package com.dalritro.pipi.wallpaper.widget

import android.app.Activity
import android.appwidget.AppWidgetManager
import android.content.Intent
import android.widget.TextView
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.detail.activity.EffectsDetailAct
import com.dalritro.pipi.wallpaper.functions.EffectsJobs
import com.dalritro.pipi.wallpaper.functions.settleUntil
import com.dalritro.pipi.wallpaper.launcher.LaunchDispatchAct
import com.dalritro.pipi.wallpaper.launcher.MyLauncherActivity
import com.dalritro.pipi.wallpaper.launcher.TransitionPageAct
import com.dalritro.pipi.wallpaper.main.MainActivity
import com.dalritro.pipi.wallpaper.mine.MineWorkAct
import com.dalritro.pipi.wallpaper.widget.elments.quick_entry.MaterialWidgetBean
import com.dalritro.pipi.wallpaper.widget.elments.quick_entry.QuickEntryAppWidget
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubserver.LocalServer
import unnamed.LaunchFinisher
import unnamed.MaterialWidgetManager
import unnamed.StringDecoder

@RunWith(RobolectricTestRunner::class)
class QuickEntryWidgetTest {
    private val app = RuntimeEnvironment.getApplication()

    /** A fresh install with no widget placed: the widget manager keeps its placed widgets (and their context) in a static map. */
    @Before
    fun fresh() {
        EffectsJobs.freshInstall()
        (WidgetManager::class.java.getDeclaredField("remoteViewsById").apply { isAccessible = true }.get(null) as MutableMap<*, *>).clear()
    }

    @Test
    fun widgetShowsTheFirstCategoryAndItsMineTapGoesThroughTheLaunch() {
        val widgets = shadowOf(AppWidgetManager.getInstance(app))
        // the home screen adds the widget: Android calls the provider's onUpdate with the new id
        val id = widgets.createWidget(QuickEntryAppWidget::class.java, R.layout.layout_rv_quick_entry_widget)
        settleUntil(60) { widgets.getViewFor(id).findViewById<TextView>(R.id.tvCategory).text.isNotEmpty() }

        val view = widgets.getViewFor(id)
        // The category name is wrapped in hashes, so Empty shows as #Empty#.
        assertTrue(view.findViewById<TextView>(R.id.tvCategory).text.matches(Regex("#.+#")))
        view.findViewById<TextView>(R.id.tvMyProduct).performClick()
        // The mine row opens LaunchDispatchAct rather than the mine page, so the tap goes through
        // the launch.
        val tap = shadowOf(app).nextStartedActivity
        assertEquals(LaunchDispatchAct::class.java.name, tap.component!!.className)
        Robolectric.buildActivity(LaunchDispatchAct::class.java, tap).setup()
        // Setting up the dispatch activity starts MyLauncherActivity next.
        assertEquals(MyLauncherActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
    }

    /** A category without materials still shows its name (the widget was pushed only once its thumbnails loaded). */
    @Test
    fun aCategoryWithoutMaterialsStillShowsItsName() {
        // current is MaterialWidgetManager's private static bean; setting it gives the widget a
        // category with no materials.
        val held = MaterialWidgetManager::class.java.getDeclaredField("current").apply { isAccessible = true }
        held.set(null, MaterialWidgetBean().apply { materialList = emptyList(); categoryName = "Empty" })
        try {
            val widgets = shadowOf(AppWidgetManager.getInstance(app))
            val id = widgets.createWidget(QuickEntryAppWidget::class.java, R.layout.layout_rv_quick_entry_widget)
            settleUntil(60) { widgets.getViewFor(id).findViewById<TextView>(R.id.tvCategory).text.isNotEmpty() }
            assertEquals("#Empty#", widgets.getViewFor(id).findViewById<TextView>(R.id.tvCategory).text.toString())
        } finally {
            held.set(null, null)
        }
    }

    @Test
    fun launchEndsOnThePageTheWidgetAsksFor() {
        // Puts the page type under StringDecoder.decode("") only when it is non-null, then returns
        // the class of the activity that clearLaunch started.
        fun next(type: String?): String {
            val intent = Intent(app, MyLauncherActivity::class.java)
            if (type != null) intent.putExtra(StringDecoder.decode(""), type)
            // A plain Activity only carries the intent, and it is never created, so
            // MyLauncherActivity's own startup never runs.
            val launcher = Robolectric.buildActivity(Activity::class.java, intent).get()
            LaunchFinisher.clearLaunch(launcher)
            return shadowOf(launcher).nextStartedActivity.component!!.className
        }
        assertEquals(EffectsDetailAct::class.java.name, next("detail"))
        assertEquals(MineWorkAct::class.java.name, next("mine"))
        assertEquals(MainActivity::class.java.name, next("category"))
        // no page asked for: the launch ends as it always does (the transition page or the main screen)
        assertTrue(next(null) in listOf(TransitionPageAct::class.java.name, MainActivity::class.java.name))
    }

    companion object {
        /**
         * Runs once when the class loads, before the first test.
         */
        init {
            LocalServer.startForApp()
        }
    }
}
