/*
 * Each call builds a new IO scope whose SupervisorJob stops one failed child from cancelling the
 * others.
 */
package com.dalritro.pipi.wallpaper.functions.img2video.helper

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

val asyncScopeInitializer = { CoroutineScope(SupervisorJob() + Dispatchers.IO) }
