/*
 * A fragment that only supplies the hair-change placeholder layout; its onDestroyView override
 * just calls the base class.
 */
package com.dalritro.pipi.wallpaper.functions.hair_change

import com.brimelor.wallpaper.base.BaseFragment
import com.dalritro.pipi.wallpaper.R

class HairChangePlaceholderFragment : BaseFragment() {

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_hair_change_placeholder
    }

}
