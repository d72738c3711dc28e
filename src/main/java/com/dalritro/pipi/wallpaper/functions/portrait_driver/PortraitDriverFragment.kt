/*
 * Hosts the material list for the portrait-driver scene by placing one HomeItemFragment in its
 * container. That fragment gets a CategoryBean whose only set field is the model code mapped from
 * the scene. Because the transaction uses replace, a second initView swaps the list instead of
 * stacking another.
 */
package com.dalritro.pipi.wallpaper.functions.portrait_driver

import com.brimelor.wallpaper.base.BaseFragment
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.home.bean.CategoryBean
import com.dalritro.pipi.wallpaper.home.fragment.HomeItemFragment
import unnamed.SceneMapper

/**
 * 照片唱歌（人像驱动）素材列表：素材的制作走详情页 -> MakingAct(PORTRAIT_DRIVER)
 */
class PortraitDriverFragment : BaseFragment() {

    override fun getLayoutId() = R.layout.fragment_portrait_driver

    override fun initView() {
        super.initView()
        val category = CategoryBean().apply {
            modelCode = SceneMapper.toParam(FunctionScene.PORTRAIT_DRIVER)
        }
        childFragmentManager.beginTransaction()
            .replace(
                R.id.flPortraitDriverList,
                HomeItemFragment().withScene(FunctionScene.PORTRAIT_DRIVER).withCategory(category)
            )
            .commit()
    }
}
