/*
 * Main screen that sends taps to the image-matting detail screen, the play-way preview screen with
 * a numeric mode, or the mine screen. initView makes the activity the click listener for ten nav
 * views, and onClick picks the destination by view id. When AppSession.isAdsEnabledForRegion is
 * true, initView also swaps the ad banner for the ad container, shows the feature list and a
 * second mine entry, and fills that list with four FeatureItem rows whose taps branch on
 * featureId.
 */
package com.zentavo.xiu.main

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModel
import com.alibaba.android.arouter.facade.annotation.Route
import com.drake.brv.annotaion.DividerOrientation
import com.drake.brv.utils.divider
import com.drake.brv.utils.linear
import com.drake.brv.utils.setup
import com.brimelor.wallpaper.base.BaseNatureActivity
import com.zentavo.xiu.R
import com.zentavo.xiu.databinding.ZentavoActivityMainBinding
import com.zentavo.xiu.imagematting.page.ZentaVoImageMattingDetailActivity
import com.zentavo.xiu.playway.page.ZentaVoPlayWayPreviewActivity
import unnamed.AppSession
import unnamed.FeatureItem
import unnamed.StringDecoder
import unnamed.dpIntToPxInt

@Route(path = "/nature/NatureNice1410141ShiGuangMainPage")
class NatureNice1410141MainActivity : BaseNatureActivity<ZentavoActivityMainBinding, ViewModel>(), View.OnClickListener
{
    // Builds a vertical list with one row layout, spacing between rows and a fixed list of four
    // models. initView calls it only when the region flag is set.
    private fun initHuaweiFeatureList()
    {
        binding.featureList.linear().divider {
            orientation = DividerOrientation.VERTICAL
            // Converts 12 dp to pixels with this activity's density, so on a density-3 screen the
            // gap is 36 px.
            setDivider(12.dpIntToPxInt(this@NatureNice1410141MainActivity))
        }.setup {
            addType<FeatureItem>(R.layout.zentavo_item_activity_main_feature)
            // Negative feature ids open image matting, the others the play-way preview
            onClick(R.id.iv_item_feature) {
                // The rows carry ids 1, -1, -2 and -3. Id 1, the cartoon row, falls to else and
                // opens preview mode 1, the same as navPlayWay1.
                when (getModel<FeatureItem>().featureId)
                {
                    -3 ->
                    {
                        ZentaVoImageMattingDetailActivity.launch(this@NatureNice1410141MainActivity, StringDecoder.decode(""), 0)
                    }
                    -2 ->
                    {
                        ZentaVoImageMattingDetailActivity.launch(this@NatureNice1410141MainActivity, StringDecoder.decode(""), 0)
                    }
                    -1 ->
                    {
                        // Passes the same null argument as navMattingNull does in onClick.
                        ZentaVoImageMattingDetailActivity.launch(this@NatureNice1410141MainActivity, null, 0)
                    }
                    else ->
                    {
                        ZentaVoPlayWayPreviewActivity.start(this@NatureNice1410141MainActivity, 1)
                    }
                }
            }
            // Runs on every bind, so a recycled row always shows the image of the model it now
            // holds.
            onBind {
                val imageRes = getModel<FeatureItem>().imageRes
                findView<ImageView>(R.id.iv_item_feature).setImageResource(imageRes)
            }
        }.models = listOf(
            FeatureItem(1, R.mipmap.zentavo_img_feature_cartoon),
            FeatureItem(-1, R.mipmap.zentavo_img_feature_change_background),
            FeatureItem(-2, R.mipmap.zentavo_img_feature_daily_bless),
            FeatureItem(-3, R.mipmap.zentavo_img_feature_smart_frame)
        )
    }

    override fun onClick(v: View?)
    {
        // A null view gives a null id, which matches no branch, so nothing happens. Any id not
        // listed here is ignored the same way.
        when (v?.id)
        {
            // Both entries open preview mode 4.
            binding.navPlayWayA.id,
            binding.navPlayWayB.id ->
            {
                ZentaVoPlayWayPreviewActivity.start(this, 4)
            }
            binding.navPlayWay1.id ->
            {
                ZentaVoPlayWayPreviewActivity.start(this, 1)
            }
            binding.navPlayWay3.id ->
            {
                ZentaVoPlayWayPreviewActivity.start(this, 3)
            }
            binding.navMattingNull.id ->
            {
                ZentaVoImageMattingDetailActivity.launch(this, null, 0)
            }
            binding.navMatting1.id ->
            {
                ZentaVoImageMattingDetailActivity.launch(this, StringDecoder.decode(""), 0)
            }
            binding.navMatting2.id ->
            {
                ZentaVoImageMattingDetailActivity.launch(this, StringDecoder.decode(""), 0)
            }
            binding.navPlayWay6.id ->
            {
                ZentaVoPlayWayPreviewActivity.start(this, 6)
            }
            // Both mine entries open ZentaVoMineActivity with an explicit intent.
            binding.navMine.id,
            binding.navMine2.id ->
            {
                Intent().apply {
                    setClass(this@NatureNice1410141MainActivity, ZentaVoMineActivity::class.java)
                    startActivity(this)
                }
            }
        }
    }

    override fun initView(savedInstanceState: Bundle?)
    {
        // onClick only sees views registered here. A new nav view needs both a listener here and a
        // branch in onClick.
        binding.navMine.setOnClickListener(this)
        binding.navMine2.setOnClickListener(this)
        binding.navPlayWay3.setOnClickListener(this)
        binding.navPlayWayA.setOnClickListener(this)
        binding.navPlayWay1.setOnClickListener(this)
        binding.navPlayWayB.setOnClickListener(this)
        binding.navMattingNull.setOnClickListener(this)
        binding.navMatting1.setOnClickListener(this)
        binding.navMatting2.setOnClickListener(this)
        binding.navPlayWay6.setOnClickListener(this)

        // When the flag is false, these four views keep their layout visibility and the feature
        // list never gets an adapter or models.
        if (AppSession.isAdsEnabledForRegion)
        {
            binding.adBanner.isGone = true
            binding.adContainer.isVisible = true
            binding.featureList.isVisible = true
            binding.navMine2.isVisible = true
            initHuaweiFeatureList()
        }
    }
}
