/*
 * Carries a face task's numeric status, status text and optional video details.
 */
package com.dalritro.pipi.wallpaper.core

import androidx.annotation.Keep

@Keep
class FaceTaskResultBean {

    var jobStatusCode = 0
    var jobStatus = ""
    /**
     * Stays null unless video details are assigned.
     */
    var videoInfo: FaceTaskVideoInfo? = null
}
