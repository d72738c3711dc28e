/*
 * Runs VideoChangeFaceHelper.startFaceChange against LocalServer and records what its
 * SubmitTaskCallback reports. A photo is uploaded, submitted as a job and polled to a result.
 * cancel stops the polling and reports to the server. A job cancelled and replaced leaves its
 * first callback silent. A poll limit of one turns a task still processing into a timeout. Each
 * test waits with settleUntil, bounded at 400, for the condition it names before asserting.
 */
package com.dalritro.pipi.wallpaper.core

import androidx.fragment.app.FragmentActivity
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import com.dalritro.pipi.wallpaper.functions.settle
import com.dalritro.pipi.wallpaper.functions.settleUntil
import com.luck.picture.lib.cacheFileName
import com.luck.picture.lib.entity.LocalMedia
import unnamed.TaskConstants
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import stubserver.LocalServer



import unnamed.SubmitTaskCallback
import com.dalritro.pipi.wallpaper.base.TaskError
import unnamed.TaskFailure

@RunWith(RobolectricTestRunner::class)
class VideoChangeFaceHelperTest {
    /**
     * The companion's init runs when the class is loaded, so the server is up before any test
     * builds an activity.
     */
    companion object { init { LocalServer.startForApp() } }

    /**
     * Records each callback. With pollLimit set, it writes VideoChangeFaceHelper.retryCount when
     * the job is submitted, after start rather than before it.
     */
    private class Recorder(val pollLimit: Int? = null) : SubmitTaskCallback {
        var submitted: SubmitTaskBean? = null
        var result: FaceTaskVideoInfo? = null
        var failure: TaskFailure? = null
        override fun onTaskSubmitted(bean: SubmitTaskBean) {
            submitted = bean
            pollLimit?.let { VideoChangeFaceHelper.retryCount = it }
        }
        override fun onTaskSucceeded(info: FaceTaskVideoInfo) { result = info }
        override fun onTaskFailed(failure: TaskFailure) { this.failure = failure }
    }

    /**
     * Points every path field of the LocalMedia at one photo, resolved against the working
     * directory, so any field the helper reads finds the same file.
     */
    private fun photo() = LocalMedia().apply {
        val file = File("stubs/server/media/photo.png")
        path = file.absolutePath
        realPath = file.absolutePath
        fileName = "photo.png"
        cacheFileName = file.absolutePath
    }

    /**
     * Each call builds a fresh FragmentActivity and requests a video face change with the same
     * fixed ids.
     */
    private fun start(recorder: Recorder) = VideoChangeFaceHelper.startFaceChange(
        Robolectric.buildActivity(FragmentActivity::class.java).setup().get(),
        RequestTaskParams("a1", "v101", "101", TaskConstants.TaskType.videoFaceChange()),
        photo(), FunctionScene.VIDEO_FACE_CHANGE, recorder
    )

    @Test
    fun uploadedPhotoIsSubmittedAndPolledToItsResult() {
        val recorder = Recorder()
        start(recorder)
        settleUntil(400) { recorder.result != null || recorder.failure != null }

        assertNull(recorder.failure)
        assertTrue(recorder.submitted!!.jobId.isNotEmpty())
        // the stand-in hands back the uploaded photo as the result
        assertTrue(recorder.result!!.videoUrl.endsWith("photo.png"))
        // After a successful run, /postBlock is the last request LocalServer recorded, so no call
        // follows it.
        assertEquals("/postBlock", LocalServer.lastRequest!!.path)
    }

    @Test
    fun cancelStopsPollingAndCancelsTheTaskOnTheServer() {
        val recorder = Recorder()
        start(recorder)
        settleUntil(400) { recorder.submitted != null }
        VideoChangeFaceHelper.cancel()
        // Within 20 settle steps of cancel, the server's last request is /postReport.
        settle(20)
        assertEquals("/postReport", LocalServer.lastRequest!!.path)
        // The further 80 steps give any queued poll time to run, so the nulls below show that
        // nothing was reported after cancel.
        settle(80)

        assertNull(recorder.result)
        assertNull(recorder.failure)
        // cancel also clears the pending task.
        assertNull(VideoChangeFaceHelper.pendingTask)
    }

    /** A job cancelled and replaced within the poll delay: the old poll loop stops and tells its callback nothing. */
    @Test
    fun aJobCancelledAndReplacedTellsItsCallbackNothing() {
        val first = Recorder()
        start(first)
        settleUntil(400) { first.submitted != null }
        VideoChangeFaceHelper.cancel()
        val second = Recorder()
        start(second)
        settleUntil(400) { second.result != null || second.failure != null }

        // Only the second recorder was waited on, yet the first must still be empty. Its loop
        // reported neither the second job's result nor a failure.
        assertNull(first.result)
        assertNull(first.failure)
        assertNull(second.failure)
    }

    /** A task the server still reports processing when the polls run out fails as timed out, with no result. */
    @Test
    fun aTaskStillProcessingWhenThePollsRunOutFailsAsTimedOut() {
        val recorder = Recorder(pollLimit = 1)
        start(recorder)
        settleUntil(400) { recorder.result != null || recorder.failure != null }

        assertNull(recorder.result)
        // The failure carries TASK_TIME_OUT, not a server or upload error.
        assertEquals(TaskError.TASK_TIME_OUT, recorder.failure!!.error)
    }
}
