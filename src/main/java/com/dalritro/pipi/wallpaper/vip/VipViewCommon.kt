package com.dalritro.pipi.wallpaper.vip

import com.brimelor.base.my_enum.GenderEnum
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import com.dalritro.pipi.wallpaper.R
import unnamed.AppSession
import unnamed.ContentItem

/**
 * What the VIP pages (the offer [com.dalritro.pipi.wallpaper.vip.dialog.GrantVipDialog] and the state page
 * [com.dalritro.pipi.wallpaper.vip.dialog.VipStateDialog]) are opened with, and how the offer ends.
 */
object VipViewCommon {

    /** Where the VIP page was asked for. */
    enum class GrantScene {
        FIRST_LAUNCH, OTHER_LAUNCH, HOME_ENTRY, MINE_ENTRY, PORTRAIT_DRIVER_ENTRY, FUNCTION_UNLOCK, UNKNOWN
    }

    /** How the offer closes: as it was ([COMMON]) or after a purchase ([GRANT_SUCCESS]). */
    enum class ViewState { COMMON, GRANT_SUCCESS }

    /** The scene, the function to unlock and the content item it is asked for (if any). */
    class GrantParams(
        val grantScene: GrantScene,
        val functionScene: FunctionScene = FunctionScene.UNKNOWN,
        val bean: ContentItem? = null
    ) {
        /** The video the VIP pages play behind their content: the app's guide video for the user's gender. */
        val bgVideoResId: Int
            get() = if (AppSession.gender == GenderEnum.BOY) R.raw.guide_video_boy else R.raw.guide_video_girl
    }
}
