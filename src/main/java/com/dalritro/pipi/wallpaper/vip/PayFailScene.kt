package com.dalritro.pipi.wallpaper.vip

/** Why a VIP purchase did not go through. */
enum class PayFailScene {
    UNKNOWN
}
