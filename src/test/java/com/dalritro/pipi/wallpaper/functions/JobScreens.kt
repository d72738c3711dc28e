package com.dalritro.pipi.wallpaper.functions

import android.content.Intent
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.brimelor.wallpaper.base.BaseNatureActivity
import java.lang.reflect.ParameterizedType
import java.time.Duration
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

/**
 * Builds a [BaseNatureActivity] screen for a test. Its binding lookup (BaseNatureActivity's `binding`) asks for the
 * binding class's inflate method under a hidden name (read as ""), which no class has: the screen would stop there.
 * The test starts after that line: it hands the screen the binding that lookup makes, the binding class's
 * `inflate(LayoutInflater)`; everything else runs as the program runs it.
 */
fun <T : BaseNatureActivity<*, *>> buildNatureScreen(cls: Class<T>, intent: Intent? = null): ActivityController<T> {
    val controller = Robolectric.buildActivity(cls, intent)
    val activity = controller.get()
    val bindingClass = (cls.genericSuperclass as ParameterizedType).actualTypeArguments[0] as Class<*>
    val field = BaseNatureActivity::class.java.getDeclaredField("binding\$delegate")
    field.isAccessible = true
    field.set(activity, lazy { bindingClass.getMethod("inflate", LayoutInflater::class.java).invoke(null, activity.layoutInflater) })
    return controller
}

/** Lets the main looper run [rounds] × 100 ms of posted work while background threads answer. */
fun settle(rounds: Int = 30) = repeat(rounds) {
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
    Thread.sleep(50)
}

/** [settle]s a round at a time until [done], at most [rounds] rounds. */
fun settleUntil(rounds: Int = 200, done: () -> Boolean) {
    repeat(rounds) {
        if (done()) return
        settle(1)
    }
}

/** The first view of type [T] in [root]'s tree (a popup laid over a page's decor view). */
inline fun <reified T : View> popup(root: View): T? = views(root).filterIsInstance<T>().firstOrNull()

fun views(root: View): List<View> =
    listOf(root) + ((root as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())
