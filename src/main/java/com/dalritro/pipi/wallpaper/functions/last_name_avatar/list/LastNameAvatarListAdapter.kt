/*
 * Supplies the pages for the multi-category pager. There is one page for each CategoryBean in the
 * list, and each page is a LastNameAvatarListFragment built from that category's code and name.
 */
package com.dalritro.pipi.wallpaper.functions.last_name_avatar.list

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.dalritro.pipi.wallpaper.home.bean.CategoryBean

/**
 * 头像列表Tab适配器
 */
class LastNameAvatarListAdapter(activity: FragmentActivity ,
    private val tabList: MutableList<CategoryBean>
) : FragmentStateAdapter(activity) {

    /**
     * 获取Fragment数量
     */
    override fun getItemCount(): Int {
        // The page count follows the list size, and the activity's tab mediator reads the same
        // list.
        return tabList.size
    }

    /**
     * 创建Fragment
     */
    override fun createFragment(position: Int): Fragment {
        val categoryBean = tabList[position]
        // A null code or name is passed to the fragment as an empty string.
        return LastNameAvatarListFragment.newInstance(
            categoryBean.categoryCode.orEmpty(),
            categoryBean.categoryName.orEmpty()
        )
    }

}
