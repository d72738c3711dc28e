/*
 * Collects image paths and options through chained setters, then hands them to a Luban builder
 * that engine creates afresh for each run. The synchronous get returns the compressed files
 * directly. launch can run up to two deliveries: a per-file listener through Luban's own launch,
 * and a list callback through a background thread that posts to the main looper.
 */
package unnamed

import android.content.Context
import android.os.Handler
import android.os.Looper
import java.io.File
import top.zibin.luban.Luban
import top.zibin.luban.OnCompressListener

/**
 * Image compression (served Luban engine): images larger than [ignoreBy] KB are recompressed into [setTargetDir],
 * the others are handed back as they are. [launch] works in the background and answers on the main thread,
 * [get] works in the calling thread.
 */
class ImageCompressor private constructor(private val context: Context) {
    /**
     * Every load call appends here in call order, and each later run compresses the whole
     * accumulated list.
     */
    private val paths = ArrayList<String>()
    /**
     * Size threshold in KB passed to Luban's ignoreBy; it stays 100 unless ignoreBy is called.
     */
    private var ignoreSize = 100
    private var targetDir: String? = null
    private var filter: ((String) -> Boolean)? = null
    private var renameListener: ((String) -> String)? = null
    private var listener: DownloadListener? = null
    private var listCallback: PayCallback<List<File>, Any>? = null

    companion object {
        fun with(context: Context) = ImageCompressor(context)
    }

    fun load(path: String) = apply { paths.add(path) }

    fun load(file: File) = apply { paths.add(file.absolutePath) }

    fun load(paths: List<String>) = apply { this.paths.addAll(paths) }

    fun ignoreBy(size: Int) = apply { ignoreSize = size }

    fun setTargetDir(dir: String) = apply { targetDir = dir }

    fun filter(predicate: (String) -> Boolean) = apply { filter = predicate }

    fun setRenameListener(rename: (String) -> String) = apply { renameListener = rename }

    fun setCompressListener(listener: DownloadListener) = apply { this.listener = listener }

    fun setCompressListener(callback: PayCallback<List<File>, Any>) = apply { listCallback = callback }

    private fun engine(): Luban.Builder {
        val builder = Luban.with(context).load(paths).ignoreBy(ignoreSize)
        targetDir?.let { builder.setTargetDir(it) }
        // These wrappers turn a null path or name coming from Luban into an empty string, because
        // the stored Kotlin lambdas only accept non-null strings.
        filter?.let { f -> builder.filter { path -> f(path ?: "") } }
        renameListener?.let { r -> builder.setRenameListener { name -> r(name ?: "") } }
        return builder
    }

    fun get(): List<File> = engine().get()

    fun launch() {
        // Each of the two listeners that is set starts its own compression run. With neither set,
        // launch does nothing.
        listener?.let { l ->
            engine().setCompressListener(object : OnCompressListener {
                override fun onStart() = l.onStart()
                // Luban's file index is dropped, so the DownloadListener only receives the file,
                // which may be null.
                override fun onSuccess(index: Int, file: File?) = l.onSuccess(file)
                override fun onError(index: Int, e: Throwable) = l.onError(e)
            }).launch()
        }
        listCallback?.let { callback ->
            val main = Handler(Looper.getMainLooper())
            Thread {
                try {
                    val files = get()
                    // Results and errors are posted to the main looper, so the callback runs on
                    // the UI thread. Any Exception thrown from get arrives as onError.
                    main.post { callback.onSuccess(files) }
                } catch (e: Exception) {
                    main.post { callback.onError(e) }
                }
            }.start()
        }
    }
}
