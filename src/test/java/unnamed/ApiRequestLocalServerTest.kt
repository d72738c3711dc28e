/*
 * Sends a materials request through MaterialApi to the local stub server and checks both ends: the
 * server saw the expected path and category code, and every returned material has that category.
 * Callbacks posted to the main looper run only when it is idled, so the wait idles it between
 * short latch waits.
 */
package unnamed

import android.app.Application
import android.os.Looper
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubserver.LocalServer

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ApiRequestLocalServerTest {
    /**
     * Stops the server started inside the test, so the next test starts its own.
     */
    @After
    fun stopServer() = LocalServer.stop()

    @Test
    fun materialCallReachesTheLocalServerAtTheConfiguredBaseUrl() {
        LocalServer.startForApp()
        val latch = CountDownLatch(1)
        var answer: JSONObject? = null
        // as MaterialRepository.loadMaterials puts the category code (its key is a hidden string)
        val params = JSONObject().put(StringDecoder.decode(""), "c1")
        MaterialApi.requestMaterials(params, object : ApiRequest.ApiResponseCallback {
            override fun onSuccess(json: JSONObject?) {
                answer = json
                latch.countDown()
            }

            // Failure also releases the latch, so the wait ends early; answer then stays null and
            // answer!! fails the test.
            override fun onFailure(json: JSONObject?) = latch.countDown()
        })
        // Gives up after ten seconds; lastRequest!! below then fails if nothing reached the
        // server.
        val deadline = System.currentTimeMillis() + 10_000
        while (latch.count > 0 && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            latch.await(20, TimeUnit.MILLISECONDS)
        }

        val received = LocalServer.lastRequest!!
        assertEquals("/requestMaterials", received.path)
        assertEquals("c1", JSONObject(received.body).getString(""))
        val materials = answer!!.getJSONArray("")
        assertTrue(materials.length() > 0)
        for (i in 0 until materials.length()) assertEquals("c1", materials.getJSONObject(i).getString("categoryCode"))
    }
}
