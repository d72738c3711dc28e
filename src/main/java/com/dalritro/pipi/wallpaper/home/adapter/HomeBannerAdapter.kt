/*
 * Binds top banner items, showing each thumbnail either as a Lottie animation loaded from its URL
 * or as a plain image. The choice depends on whether the URL starts with the prefix returned by
 * StringDecoder.
 */
package com.dalritro.pipi.wallpaper.home.adapter

import android.view.View
import android.widget.ImageView
import com.airbnb.lottie.LottieAnimationView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.home.bean.HomeBannerBean
import java.util.Locale
import unnamed.ImageLoader2
import unnamed.StringDecoder

/**
 * @purpose  首页顶部Banner适配器，支持Lottie动画封面
 */
class HomeBannerAdapter : BaseQuickAdapter<HomeBannerBean, BaseViewHolder>(
    R.layout.item_home_top_banner_list,
    null
) {
    override fun convert(holder: BaseViewHolder, bannerBean: HomeBannerBean) {
        val imgUrl = bannerBean.thumbUrl
        // Lowercasing with Locale.ROOT keeps the prefix comparison independent of the device
        // language.
        if (imgUrl.lowercase(Locale.ROOT)
                .startsWith(StringDecoder.decode(""))
        ) {
            val lottieView = holder.getView<LottieAnimationView>(R.id.animCover)
            lottieView.setAnimationFromUrl(imgUrl)
            lottieView.visibility = View.VISIBLE
            holder.getView<ImageView>(R.id.image).visibility = View.GONE
        } else {
            val lottieView = holder.getView<LottieAnimationView>(R.id.animCover)
            lottieView.cancelAnimation()
            lottieView.visibility = View.GONE
            val iv = holder.getView<ImageView>(R.id.image)
            iv.visibility = View.VISIBLE
            // The image is loaded with the adapter's context.
            ImageLoader2.with(context).load(imgUrl).into(iv)
        }
    }
}
