package unnamed

import android.app.Activity
import com.brimelor.base.ad.AdStateEnum
import com.brimelor.base.ad.AdTag
import com.talratra.guang.adcore.ad.data.PositionConfigBean.PositionConfigItem
import com.talratra.guang.adcore.ad.loader.AdLoader
import com.dalritro.pipi.wallpaper.functions.settle
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import stubserver.LocalServer

@RunWith(RobolectricTestRunner::class)
class AdControllerTest {

    private val heard = ArrayList<String>()

    @After
    fun switchOn() = AdFrequencyManager.enable()

    private fun request(tag: AdTag): AdController {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val ad = AdController.Builder(tag).timeoutEnabled().listener(object : AdListener() {
            override fun onAdLoaded(ad: AdController) { heard += "loaded" }
            override fun onAdFailed(ad: AdController) { heard += "failed" }
            override fun onAdTimeout(ad: AdController) { heard += "timeout" }
        }).build()
        ad.loadAndShow(activity)
        return ad
    }

    /**
     * A slot's load asks the ad server for the position's config. Its address and path are hidden
     * (RemoteConfigApi.java:84, 120-123: the request can't be sent), and no ad platform is registered (their keys are
     * hidden: CsjSourceInitializer.java:26 and the other three), so the load ends failed and the app's callback hears
     * it once.
     */
    @Test
    fun aSlotWhoseConfigCantBeHadReportsTheFailure() {
        val ad = request(AdTag.AD_44009)
        settle(40)
        assertEquals(listOf("failed"), heard)
        assertEquals(AdStateEnum.LOAD_FAILED, ad.state)
    }

    /** With the ad switch off (the backend's adOpenState 0, LauncherPresenter.requestAdOpenState) nothing is asked for. */
    @Test
    fun theSwitchOffAsksNothing() {
        AdFrequencyManager.disable()
        val seen = LocalServer.lastRequest
        val ad = request(AdTag.AD_44009)
        settle(40)
        assertEquals(listOf("failed"), heard)
        assertEquals(AdStateEnum.INITIAL, ad.state)
        assertSame(seen, LocalServer.lastRequest)
    }

    private fun loaded(price: Double, id: String) = object : AdLoader(null, null, PositionConfigItem().apply { adId = id }, null, null, "pos") {}.apply {
        applyResult(null)
        setEcpm(price)
    }

    /** The cache pool hands out loaded ads by price, highest first (the waterfall), and drops one that was released. */
    @Test
    fun theCacheHandsOutTheHighestPriceFirstAndDropsAReleasedAd() {
        val cheap = loaded(10.0, "a")
        val dear = loaded(30.0, "b")
        val cache = AdLoaderRegistry()
        cache.putEntries("slot", setOf(AdCandidate.of(cheap), AdCandidate.of(dear)))
        val look = AdRequest.ConfigBuilder.create("slot").setSlot("pos").build()
        assertArrayEquals(arrayOf(dear, cheap), cache.takeLoaders(look))
        dear.release()
        assertSame(cheap, cache.takeLoader(look))
    }

    /** A loaded ad that a ready load stores in the load cache (AdLoadController's onAdLoaded) is found there. */
    @Test
    fun anAdStoredInTheLoadCacheIsFound() {
        val store = AdLoaderManager()
        store.putLoader("slot", loaded(20.0, "c").apply { markCached() })
        assertTrue(store.hasLoader("slot"))
    }

    companion object {
        init {
            LocalServer.startForApp()
        }
    }
}
