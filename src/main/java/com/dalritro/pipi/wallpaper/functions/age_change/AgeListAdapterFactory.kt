package com.dalritro.pipi.wallpaper.functions.age_change

import unnamed.ts3

object AgeListAdapterFactory : ts3<AgeListAdapter> {
    override fun invoke(): AgeListAdapter {
        return AgeListAdapter()
    }
}
