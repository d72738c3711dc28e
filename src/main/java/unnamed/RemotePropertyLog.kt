/*
 * Forwards a log line to Tag.log, passing message before tag.
 */
package unnamed

import com.brimelor.wallpaper.base.constants.Tag

object RemotePropertyLog {
    fun log(tag: String, message: String) = Tag.log(message, tag)
}
