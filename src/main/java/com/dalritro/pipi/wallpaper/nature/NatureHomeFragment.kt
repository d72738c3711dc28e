/*
 * Shows four fixed HomeItems in a two-column grid, and a tap opens ArtFilterExecAct with that
 * item's title. initData attaches the adapter to rvList, but the list and the click listener are
 * set only in lazyLoad, so the grid stays empty until lazyLoad runs.
 */
package com.dalritro.pipi.wallpaper.nature

import androidx.recyclerview.widget.GridLayoutManager

import com.brimelor.wallpaper.base.BaseFragment
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.functions.art_filter.ArtFilterExecAct

import kotlinx.android.synthetic.main.layout_fragment_home_nature.*

import unnamed.HomeItem
import unnamed.StringDecoder

class NatureHomeFragment : BaseFragment() {
    /**
     * The click listener finds a title by adapter position in this list, so this list's order must
     * match the order the adapter shows.
     */
    private val items = arrayListOf<HomeItem>(
        HomeItem(
            R.mipmap.img_nature_home_list_item_1, StringDecoder.decode(""),
        ),
        HomeItem(
            R.mipmap.img_nature_home_list_item_2, StringDecoder.decode(""),
        ),
        HomeItem(
            R.mipmap.img_nature_home_list_item_3, StringDecoder.decode(""),
        ),
        HomeItem(
            R.mipmap.img_nature_home_list_item_4, StringDecoder.decode(""),
        ))

    private val adapter = HomeListAdapter()

    override fun initData() {
        super.initData()
        // A span count of 2 puts two items in each row, so the four items fill two rows.
        rvList.layoutManager = GridLayoutManager(context, 2)
        rvList.adapter = adapter
    }

    override fun lazyLoad() {
        super.lazyLoad()
        adapter.setList(items)
        // The lambda's adapter parameter shadows the field; the title is read from items, not from
        // the adapter's data.
        adapter.setOnItemClickListener { adapter, view, position ->
            ArtFilterExecAct.Companion.start(requireContext(), items[position].title)
            }
    }

    override fun onDestroyView() {
        super.onDestroyView()

    }

    override fun getLayoutId(): Int {
        return R.layout.layout_fragment_home_nature
    }
}
