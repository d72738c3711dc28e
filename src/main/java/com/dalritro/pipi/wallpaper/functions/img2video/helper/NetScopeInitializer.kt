package com.dalritro.pipi.wallpaper.functions.img2video.helper

import com.drake.net.scope.NetCoroutineScope
import kotlinx.coroutines.Dispatchers

val netScopeInitializer = { NetCoroutineScope(dispatcher = Dispatchers.IO) }
