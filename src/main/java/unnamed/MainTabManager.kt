/*
 * Builds the main screen's bottom tabs and picks which one to select first. buildTabs has three
 * layouts: with the nature style and a matching variant, the tabs come wholesale from a routed
 * helper; otherwise the nature style gets home, a routed tab, an optional placeholder tab and
 * mine, and the default style gets video face change, image face change, hair styling and mine.
 * findSelectedTabIndex consumes the name stored by setLastSelectedFragmentName, so a remembered
 * selection applies only once.
 */
package unnamed

import androidx.fragment.app.Fragment
import com.alibaba.android.arouter.launcher.ARouter
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.functions.hair_change.HairChangePlaceholderFragment
import com.dalritro.pipi.wallpaper.functions.video_face_change.ChangeFaceFragment
import com.dalritro.pipi.wallpaper.mine.MineFragment
import com.dalritro.pipi.wallpaper.nature.NatureHomeFragment
import com.dalritro.pipi.wallpaper.nature.NatureMineFragment

object MainTabManager {
    /**
     * Fully qualified fragment class name, empty when nothing is remembered.
     */
    private var lastSelectedFragmentName: String = ""

    fun setLastSelectedFragmentName(name: String) {
        lastSelectedFragmentName = name
    }

    fun buildTabs(): ArrayList<BottomTabItem> {
        val list = ArrayList<BottomTabItem>()

        // Checked before the hand-built nature layout; when it holds, none of those tabs are
        // created.
        if (AppSession.isNatureStyle() && AppSettings.getVariant() == StringDecoder.decode("")) {
            return getTabsFromHelper()
        }

        if (AppSession.isNatureStyle()) {
            list.add(BottomTabItem().apply {
                title = StringDecoder.decode("")
                fragment = NatureHomeFragment()
                selectedIcon = R.mipmap.ic_nature_home_sel
                normalIcon = R.mipmap.ic_nature_home_normal
            })

            list.add(BottomTabItem().apply {
                title = StringDecoder.decode("")
                fragment = createRouteFragment()
                selectedIcon = R.mipmap.nature_icon_main_tab_mix_1
                normalIcon = R.mipmap.nature_icon_main_tab_mix_0
            })

            if (AppSettings.getVariant() == StringDecoder.decode("")) {
                list.add(BottomTabItem().apply {
                    title = StringDecoder.decode("")
                    // A plain empty Fragment, so this tab has no content of its own.
                    fragment = Fragment()
                    selectedIcon = R.mipmap.nature_icon_main_tab_mix_1
                    normalIcon = R.mipmap.nature_icon_main_tab_mix_0
                })
            }

            list.add(BottomTabItem().apply {
                title = StringDecoder.decode("")
                fragment = NatureMineFragment()
                selectedIcon = R.mipmap.ic_nature_mine_sel
                normalIcon = R.mipmap.ic_nature_mine_normal
            })
        } else {
            list.add(BottomTabItem().apply {
                title = StringDecoder.decode("")
                fragment = ChangeFaceFragment().setScene(FunctionScene.VIDEO_FACE_CHANGE)
                selectedIcon = R.mipmap.ic_main_face_chagne_sel
                normalIcon = R.mipmap.ic_main_face_chagne_normal
            })

            list.add(BottomTabItem().apply {
                title = StringDecoder.decode("")
                fragment = ChangeFaceFragment().setScene(FunctionScene.IMG_FACE_CHANGE)
                selectedIcon = R.mipmap.ic_main_img_face_chagne_sel
                normalIcon = R.mipmap.ic_main_img_face_chagne_normal
            })

            list.add(BottomTabItem().apply {
                title = StringDecoder.decode("")
                fragment = HairChangePlaceholderFragment()
                selectedIcon = R.mipmap.ic_style_design
                // Same icon for both states, so this tab looks the same when selected.
                normalIcon = R.mipmap.ic_style_design
            })

            list.add(BottomTabItem().apply {
                title = StringDecoder.decode("")
                fragment = MineFragment()
                selectedIcon = R.mipmap.ic_main_mine_sel
                normalIcon = R.mipmap.ic_main_mine_normal
            })
        }

        return list
    }

    /** Returns the index of the tab whose fragment class matches the last remembered name, or 0. */
    fun findSelectedTabIndex(tabs: List<BottomTabItem>): Int {
        // Read and cleared first, so a second call without a new name returns 0.
        val lastSeleted = lastSelectedFragmentName
        lastSelectedFragmentName = ""
        var pos = -1
        var index = 0

        for (tab in tabs) {
            // Matches by class name, so a tab with no fragment never matches, and when tabs share
            // a class the first wins: a remembered ChangeFaceFragment always gives index 0, even
            // if the image tab was selected.
            if (lastSeleted == tab.fragment?.javaClass?.name) {
                pos = index
                break
            }
            index++
        }

        // No match, or an empty list, falls back to the first tab.
        return if (pos >= 0) pos else 0
    }

    private fun createRouteFragment(): Fragment {
        val route = ARouter.getInstance()
            .build(StringDecoder.decode(""))
            .navigation()

        // Anything navigation() returns that is not a Fragment, null included, is replaced by an
        // empty Fragment.
        return if (route is Fragment) route else Fragment()
    }

    private fun getTabsFromHelper(): ArrayList<BottomTabItem> {
        // A missing helper yields an empty list, leaving the bar with no tabs.
        return RouteServiceProvider.getNatureTabHelper()?.getTabs() ?: ArrayList()
    }
}
