/*
 * Shows the user's own page: rows for works, styles, about and settings, a VIP card, a message
 * icon with an unread badge, and a picture list with an edit toggle. initData attaches the click
 * handlers, and initListener sets up the list, the VIP card and the message state. The work,
 * style, about and settings rows log an event through trackEvent before acting. The fragment
 * registers on EventBus in onViewCreated and unregisters in onDestroyView, so both subscribers,
 * which call requireView, run only while a view exists. Edit mode lives in the selected flag of
 * tvMineEdit, which both the list and the delete handler read.
 */
package com.dalritro.pipi.wallpaper.mine

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.blankj.utilcode.util.AppUtils
import com.noober.background.view.BLView
import com.brimelor.base.message.DevicesLoginMessage
import com.brimelor.wallpaper.base.BaseFragment
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import com.brimelor.wallpaper.base.expand.setThrottledClickListener
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.vip.VipViewCommon
import java.util.Locale
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.AppSession
import unnamed.EventTracker2
import unnamed.MinePictureChangeEvent
import unnamed.PageTracker
import unnamed.SdkFacade
import unnamed.StatsReporter
import unnamed.StringDecoder
import unnamed.VipGrantCallback

class MineFragment : BaseFragment() {

    /**
     * Logs the click, then sends the default info report. Nothing is reported when the fragment is
     * detached and context is null.
     */
    private fun onSettingClick(view: View) {
        trackEvent(StringDecoder.decode(""))
        context?.let { StatsReporter.reportDefaultInfo(it) }
    }

    /**
     * Wraps EventTracker2 with a fixed event key and a parameter block built in the order id,
     * name, type. Most callers pass only the name and take the default id and type.
     */
    private fun trackEvent(itemName: String,
                           itemId: String = StringDecoder.decode(""),
                           itemType: String = StringDecoder.decode("")) {
        EventTracker2.track(
            StringDecoder.decode(""),
            EventTracker2.buildParams(
                StringDecoder.decode(""),
                itemId,
                itemName,
                itemType
            )
        )
    }


    /**
     * Fills the VIP card from AppSession. For a VIP, the description shows the user's vipDate and
     * falls back to a fixed text when the user info or the date is null. Called during setup and
     * again on each DevicesLoginMessage.
     */
    private fun updateVipInfo() {
        if (AppSession.isVip()) {
            requireView().findViewById<TextView>(R.id.tvGrantVip).text = StringDecoder.decode("")
            requireView().findViewById<TextView>(R.id.tvVipDes).text =
                AppSession.getUserInfo()?.vipDate
                    ?: StringDecoder.decode("")
        } else {
            requireView().findViewById<TextView>(R.id.tvGrantVip).text = StringDecoder.decode("")
            requireView().findViewById<TextView>(R.id.tvVipDes).text = StringDecoder.decode("")
        }
    }

    /**
     * Opens the grant-VIP page tagged with the mine entry scene. The callback object overrides
     * nothing.
     */
    private fun onGrantVipClick(view: View) {
        PageTracker.showGrantVip(
            requireActivity(),
            VipViewCommon.GrantParams(VipViewCommon.GrantScene.MINE_ENTRY),
            object :
                VipGrantCallback {}
        )
    }

    /**
     * When no message provider is available, the badge keeps its layout state and tapping the icon
     * does nothing. The unread check reports its result through updateMessageBadge.
     */
    private fun checkMessage() {
        SdkFacade.getMessageProvider()?.checkUnreadMessage {
            updateMessageBadge(it)
        }
        requireView().findViewById<ImageView>(R.id.ivMessage).setThrottledClickListener {
            SdkFacade.getMessageProvider()?.openMessageCenter(requireContext())
        }
    }


    private fun onStyleClick(view: View) {
        trackEvent(StringDecoder.decode(""))
        context?.let { MineStyleAct.start(it) }
    }


    private fun onWorkClick(view: View) {
        trackEvent(StringDecoder.decode(""))
        context?.let { MineWorkAct.start(it) }
    }

    /**
     * Null counts as no unread message, so the badge is shown only for an explicit true.
     */
    private fun updateMessageBadge(hasMessage: Boolean?) {
        requireView().findViewById<BLView>(R.id.viewHasMessage).visibility =
            if (hasMessage == true) View.VISIBLE else View.GONE
    }


    /**
     * The selected flag of tvMineEdit is the only edit-mode state. It is flipped first so that the
     * label and the list both read the new value. For example, going from not selected to selected
     * switches the label and puts the list into edit mode.
     */
    private fun toggleEditMode() {
        requireView().findViewById<TextView>(R.id.tvMineEdit).isSelected =
            !requireView().findViewById<TextView>(R.id.tvMineEdit).isSelected
        requireView().findViewById<TextView>(R.id.tvMineEdit).text =
            StringDecoder.decode(if (requireView().findViewById<TextView>(R.id.tvMineEdit).isSelected) "" else "")
        requireView().findViewById<MinePictureListView>(R.id.minePicList)
            .setEditMode(requireView().findViewById<TextView>(R.id.tvMineEdit).isSelected)
    }

    private fun onAboutClick(view: View) {
        trackEvent(StringDecoder.decode(""))
        context?.let { AboutAct.start(it) }
    }


    /**
     * Logs only when entering edit mode, because the flag is checked before the toggle.
     */
    private fun onEditClick(view: View) {
        if (requireView().findViewById<TextView>(R.id.tvMineEdit).isSelected.not()) {
            trackEvent(StringDecoder.decode(""))
        }
        // 切换编辑模式
        toggleEditMode()
    }

    override fun getLayoutId(): Int {
        return R.layout.layout_fragment_mine
    }

    override fun onDestroyView() {
        super.onDestroyView()
        EventBus.getDefault().unregister(this)
    }


    /**
     * Logs a page view each time the fragment becomes visible again. Hiding it logs nothing.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        if (!hidden) {
            trackEvent(
                "",
                itemType = StringDecoder.decode(""),
            )
        }
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Paired with the unregister in onDestroyView so that subscribers never touch a destroyed
        // view.
        EventBus.getDefault().register(this)
    }

    override fun initData() {
        super.initData()
        requireView().findViewById<ConstraintLayout>(R.id.clMineWork).setOnClickListener {
            onWorkClick(it)
        }
        requireView().findViewById<ConstraintLayout>(R.id.clMineStyle).setOnClickListener {
            onStyleClick(it)
        }
        requireView().findViewById<ConstraintLayout>(R.id.clAbout).setOnClickListener {
            onAboutClick(it)
        }
        requireView().findViewById<ConstraintLayout>(R.id.clSetting).setOnClickListener {
            onSettingClick(it)
        }
        requireView().findViewById<TextView>(R.id.tvMineEdit).setOnClickListener {
            onEditClick(it)
        }
        requireView().findViewById<ConstraintLayout>(R.id.clGrantVip).setOnClickListener {
            onGrantVipClick(it)
        }
    }

    /**
     * Configures the picture list for the mine scene and builds the card title by formatting the
     * app name into a template with the China locale. It then loads the VIP and message state.
     */
    override fun initListener() {
        super.initListener()
        requireView().findViewById<MinePictureListView>(R.id.minePicList)
            .setParams(MinePictureListView.ListParams(MinePictureListView.SceneMode.MINE, FunctionScene.UNKNOWN))
        requireView().findViewById<TextView>(R.id.tv_vip_card_title).text =
            String.format(
                Locale.CHINA,
                StringDecoder.decode(""),
                AppUtils.getAppName()
            )

        updateVipInfo()
        checkMessage()
    }


    /**
     * Delivered on the main thread because it updates views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onVipStateChange(message: DevicesLoginMessage) {
        updateVipInfo()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMinePictureListChange(event: MinePictureChangeEvent) {
        requireView().findViewById<MinePictureListView>(R.id.minePicList).refresh()
        // When a deletion leaves the list empty, the edit state is toggled so the label and the
        // list follow the new flag.
        if (event.isDeleted()) {
            if (requireView().findViewById<MinePictureListView>(R.id.minePicList)
                    .isEmpty()
            ) {
               toggleEditMode()
            }
        }
    }
}
