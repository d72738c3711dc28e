/*
 * Shows a two-column grid of avatar materials and opens LastNameAvatarEditActivity with the tapped
 * item. initView copies the lastName and gender arguments into the view model before building the
 * list, so they are set before any page is fetched. onViewReady then starts the first refresh.
 * Each page load asks the view model's fetchList for the refresh layout's current index and
 * appends the result. Analytics events are sent when the view is set up, when an item is tapped,
 * when scrolling stops, and when an item is reported as exposed.
 */
package com.dalritro.pipi.wallpaper.functions.last_name_avatar.list

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isGone
import androidx.recyclerview.widget.RecyclerView
import com.drake.brv.annotaion.DividerOrientation
import com.drake.brv.utils.bindingAdapter
import com.drake.brv.utils.divider
import com.drake.brv.utils.grid
import com.drake.brv.utils.setup
import com.drake.net.utils.scope
import com.brimelor.wallpaper.base.BaseNatureFragment
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.databinding.FragmentLastNameAvatarListBinding
import com.dalritro.pipi.wallpaper.databinding.ItemFragmentLastNameAvatarListBinding
import com.dalritro.pipi.wallpaper.functions.last_name_avatar.bean.LastNameAvatarMaterial
import com.dalritro.pipi.wallpaper.functions.last_name_avatar.edit.LastNameAvatarEditActivity
import com.dalritro.pipi.wallpaper.home.ItemExposureOnScrollListener
import unnamed.EventTracker2
import unnamed.StringDecoder
import unnamed.dpIntToPxInt
import unnamed.loadImage

class LastNameAvatarListFragment :
    BaseNatureFragment<FragmentLastNameAvatarListBinding, LastNameAvatarListFragVM>() {

    companion object {
        private val firstArgKey = StringDecoder.decode("")
        private val secondArgKey = StringDecoder.decode("")

        /**
         * Puts both strings into the arguments bundle. initView reads that bundle under
         * firstArgKey and secondArgKey.
         */
        fun newInstance(
            param1: String,
            param2: String
        ): LastNameAvatarListFragment {
            val fragment = LastNameAvatarListFragment()
            val args = Bundle()
            args.putString(StringDecoder.decode(""), param1)
            args.putString(StringDecoder.decode(""), param2)
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * The exposure listener reads the adapter through binding, so it only works while the view
     * exists. It is added to the RecyclerView in initList.
     */
    private val itemExposureOnScrollListener = object : ItemExposureOnScrollListener<String>() {

        override fun onItemExposed(position: Int, item: String) {
            // Any exception from tracking is printed, so a failed event does not break scrolling.
            try {
                trackEvent(StringDecoder.decode(""), StringDecoder.decode(""), item)
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }

        override fun getItemExposure(position: Int): Pair<Boolean, String> {
            // If getModel throws, for example when the position is outside the current models, the
            // pair (false, "") is returned instead of crashing.
            return try {
                val item =
                    binding.recyclerView.bindingAdapter.getModel<LastNameAvatarMaterial>(position)
                Pair(true, item.name)
            } catch (e: Exception) {
                Pair(false, "")
            }
        }

        override fun getItemCount(): Int {
            // Reports 0 when the adapter has no models list yet, such as before the first page
            // arrives.
            return binding.recyclerView.bindingAdapter.models?.size ?: 0
        }

    }

    /**
     * pageName and name default to empty, so scroll and setup events pass only actionName.
     */
    private fun trackEvent(
        pageName: String = "",
        actionName: String,
        name: String = ""
    ) {
        EventTracker2.trackEvent(
            StringDecoder.decode(""),
            EventTracker2.eventData(
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                pageName,
                actionName,
                imageName = name
            )
        )
    }

    override fun inflateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentLastNameAvatarListBinding {
        return FragmentLastNameAvatarListBinding.inflate(inflater, container, false)
    }

    private fun initList() {
        // The vertical and horizontal dividers are both 8 dp, converted to pixels for the current
        // context.
        binding.recyclerView.grid(2).divider {
            setDivider(8.dpIntToPxInt(requireContext()))
            orientation = DividerOrientation.VERTICAL
        }.divider {
            setDivider(8.dpIntToPxInt(requireContext()))
            orientation = DividerOrientation.HORIZONTAL
        }.setup {
            addType<LastNameAvatarMaterial>(R.layout.item_fragment_last_name_avatar_list)
            // The click event records the item's name before the edit screen opens with the same
            // model.
            onClick(R.id.csl_item) {
                trackEvent(
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    getModel<LastNameAvatarMaterial>().name
                )
                LastNameAvatarEditActivity.start(
                    context,
                    getModel<LastNameAvatarMaterial>()
                )
            }
            onBind {
                val binding = ItemFragmentLastNameAvatarListBinding.bind(itemView)
                val model = getModel<LastNameAvatarMaterial>()
                // The avatar is loaded from thumbUrl, with 12 dp in pixels passed as the second
                // argument.
                binding.avatar.loadImage(model.thumbUrl, 12.dpIntToPxInt(requireContext()))
                // The badge is visible only when vipStatus is exactly 1. Any other value, such as
                // 0 or 2, hides it.
                binding.vipBadge.isGone = model.vipStatus != 1
            }
        }.let {
            binding.refreshLayout.onRefresh {
                scope {
                    // The refresh index selects the page. In the returned pair, first is the list
                    // that gets appended, and second decides whether more pages can be loaded.
                    viewModel.fetchList(this@onRefresh.index).let { result ->
                        addData(result.first) { result.second }
                    }
                }
            }
            binding.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)
                    // An event is sent each time scrolling comes to rest, not on every scroll
                    // frame.
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        trackEvent(actionName = StringDecoder.decode(""))
                    }
                }
            })
            binding.recyclerView.addOnScrollListener(itemExposureOnScrollListener)
        }
    }

    override fun initView() {
        trackEvent(actionName = StringDecoder.decode(""))
        // If there are no arguments, lastName and gender keep the view model's own defaults. A
        // missing key becomes an empty string.
        arguments?.let {
            viewModel.lastName = it.getString(firstArgKey) ?: ""
            viewModel.gender = it.getString(secondArgKey) ?: ""
        }
        initList()
    }

    override fun onViewReady() {
        // This first automatic refresh runs only after initView has installed the onRefresh
        // handler.
        binding.refreshLayout.autoRefresh()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
