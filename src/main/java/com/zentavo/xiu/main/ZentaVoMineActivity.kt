/*
 * Builds a settings-style screen whose rows each run one action when clicked: the account page and
 * the service terms go through an AccountService fetched from the ServiceLocator, while the other
 * rows report stats, notify the SDK facade or open a link. The version text is filled once from a
 * decoded pattern and a label chosen by the region ad flag. All wiring happens in initView, and
 * the screen keeps no state of its own.
 */
package com.zentavo.xiu.main

import android.content.Intent
import android.net.Uri
import android.os.Bundle

import androidx.lifecycle.ViewModel

import com.brimelor.wallpaper.base.BaseNatureActivity
import com.zentavo.xiu.databinding.ZentavoActivityMineBinding

import unnamed.AccountService
import unnamed.AppSession
import unnamed.LabelProvider
import unnamed.SdkFacade
import unnamed.ServiceLocator
import unnamed.StatsReporter
import unnamed.StringDecoder

class ZentaVoMineActivity : BaseNatureActivity<ZentavoActivityMineBinding, ViewModel>() {

    override fun initView(savedInstanceState: Bundle?) {
        binding.accountItem.setOnClickListener {
            // The ?. call makes the click do nothing when the locator returns no AccountService.
            ServiceLocator.get(AccountService::class.java)?.showAccountPage(this)
        }

        binding.feedbackItem.setOnClickListener {
            StatsReporter.reportBaseInfo(this)
        }

        binding.serviceItem.setOnClickListener {
            ServiceLocator.get(AccountService::class.java)?.showServiceTerms(this)
        }

        binding.closeItem.setOnClickListener {
            SdkFacade.notifyActivityStarted(this)
        }

        // The region flag is read only here, so the text stays as set even if the flag changes
        // while the screen is open.
        binding.versionText.text = String.format(
            StringDecoder.decode(""),
            if (AppSession.isAdsEnabledForRegion) LabelProvider.getCachedLabel() else LabelProvider.getFallbackLabel()
        )

        binding.linkItem.setOnClickListener {
            val intent = Intent(
                StringDecoder.decode(""),
                Uri.parse(StringDecoder.decode(""))
            )
            // NEW_TASK lets the link open in its own task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            startActivity(intent)
        }
    }
}
