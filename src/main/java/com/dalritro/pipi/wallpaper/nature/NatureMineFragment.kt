/*
 * Sets up the mine screen, where three rows each call a StatsReporter method with the current
 * context and appCodeView shows the text from SystemInfo.appCode().
 */
package com.dalritro.pipi.wallpaper.nature

import com.brimelor.wallpaper.base.BaseFragment
import com.dalritro.pipi.wallpaper.R

import kotlinx.android.synthetic.main.layout_fragment_mine_nature.*

import unnamed.StatsReporter
import unnamed.SystemInfo

class NatureMineFragment : BaseFragment() {

    override fun initData() {
        super.initData()
        clAgreement.setOnClickListener {
            // context is read at click time, and the call is skipped when it is null because the
            // fragment is detached.
            context?.let { it1 -> StatsReporter.reportWithDeviceIdFallback(it1) }
        }
        clPrivacy.setOnClickListener {
            context?.let { it1 -> StatsReporter.reportWithAlternateId(it1) }
        }
        clSetting.setOnClickListener {
            context?.let { it1 -> StatsReporter.reportDefaultInfo(it1) }
        }
        // Set once in initData and not refreshed later in this fragment.
        appCodeView.text = SystemInfo.appCode()
    }

    override fun onDestroyView() {
        super.onDestroyView()

    }

    override fun getLayoutId(): Int {
        return R.layout.layout_fragment_mine_nature
    }
}
