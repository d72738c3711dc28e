/*
 * A full-screen popup sells VIP products, and show() is the only way to build it because the
 * constructor is private. onCreate binds the layout and picks a scene tag, initView starts the
 * background video and wires the product list to the pay-type switch, and initData loads products
 * and chooses a default channel. Tapping buy checks the agreement box, then hands a PayTask2 to
 * PayManager. A success from that task or from payViewHelper sets viewState to GRANT_SUCCESS and
 * dismisses, and onDismiss maps viewState to a host callback. Back presses may instead open a
 * free-trial retain dialog, which leads to media picking and MakingAct.
 */
package com.dalritro.pipi.wallpaper.vip.dialog

import android.annotation.SuppressLint
import android.app.Activity
import android.text.TextUtils
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.CheckBox
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.DebouncingUtils
import com.luck.picture.lib.entity.LocalMedia
import com.brimelor.wallpaper.base.bean.PageTag
import com.brimelor.wallpaper.base.dialog.BaseFullScreenPopupView
import com.brimelor.wallpaper.base.enum_class.BusinessScene
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import com.brimelor.wallpaper.base.enum_class.PayType
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.databinding.DialogGrantVipFullBinding
import com.dalritro.pipi.wallpaper.detail.activity.MakingAct
import com.dalritro.pipi.wallpaper.functions.video_player.MyVideoPlayer
import com.dalritro.pipi.wallpaper.home.bean.MaterialBean
import com.dalritro.pipi.wallpaper.new_user_guide.FirstMakeAct
import com.dalritro.pipi.wallpaper.vip.PayFailScene
import com.dalritro.pipi.wallpaper.vip.PayManager
import com.dalritro.pipi.wallpaper.vip.PayViewHelper
import com.dalritro.pipi.wallpaper.vip.VipViewCommon
import com.dalritro.pipi.wallpaper.vip.adapter.VipProductAdapter
import com.dalritro.pipi.wallpaper.vip.bean.VipProductBean
import unnamed.Action
import unnamed.AppSession
import unnamed.EventTracker2
import unnamed.FaceMediaLauncher
import unnamed.FirstMakeTracker
import unnamed.InitHelper
import unnamed.MediaCallback
import unnamed.PageTracker
import unnamed.PayCallback
import unnamed.PayTask2
import unnamed.PayTypeSelector
import unnamed.PopupBuilder
import unnamed.PropertyStore
import unnamed.SceneMapper
import unnamed.StringDecoder
import unnamed.SuccessCallback
import unnamed.VipGrantCallback

/**
 * 付费页：用于付费购买VIP
 */
@SuppressLint("NotifyDataSetChanged")
class GrantVipDialog private constructor(
    var mActivity: Activity,
    var params: VipViewCommon.GrantParams,
    private var dialogHost: VipGrantCallback
) : BaseFullScreenPopupView(mActivity), Action {
    /**
     * show wraps a new instance in a PopupBuilder custom popup and displays it on the given
     * activity.
     */
    companion object{
        /**
         * 展示付费弹窗
         */
        fun show(activity: Activity,params: VipViewCommon.GrantParams,grantVip: VipGrantCallback) {
            GrantVipDialog(activity,params,grantVip)
                .let { PopupBuilder.Builder(activity).asCustom(it).show() }
        }
    }

    /**
     * Assigned in onCreate from popupImplView; initView, initListener and the lifecycle observer
     * all read it, so they rely on onCreate having run first, otherwise lateinit access throws.
     */
    private lateinit var binding: DialogGrantVipFullBinding

    /**
     * Plays the background video; restarted by startVideo and by the lifecycle observer, and
     * released on every dismissal.
     */
    private val videoPlayer = MyVideoPlayer(mActivity)
    /**
     * Set when the user confirms in the retain dialog; onBackPressed then consumes back at once,
     * so the retain dialog cannot open a second time while this popup is closing.
     */
    private var retainDismissed = false

    /**
     * Handed to every PayTask2 and given a successCallback in onShown, so payment success can
     * arrive through it as well as through the task's own callback.
     */
    private val payViewHelper = PayViewHelper(mActivity)
    /**
     * Holds the chosen pay channel; its payType is read both for the buy-tap event and when
     * building PayTask2.
     */
    private val payTypeSwitcher = PayTypeSelector()
    private val productAdapter = VipProductAdapter()

    /**
     * Chooses the host callback in onDismiss: COMMON calls close, GRANT_SUCCESS calls onGranted,
     * any other state notifies nothing. Only the two payment success callbacks move it to
     * GRANT_SUCCESS.
     */
    private var viewState = VipViewCommon.ViewState.COMMON


    /**
     * Sent as poseId in tracking events and copied into each PayTask2. Set in onCreate from
     * grantScene and overwritten when a free trial starts.
     */
    private var sceneTag = ""

    private fun getBgVideoResId(): Int {
        return params.bgVideoResId
    }

    override fun getImplLayoutId(): Int = R.layout.dialog_grant_vip_full

    override fun onDismiss() {
        super.onDismiss()
        // The host hears the outcome only here, so purchase success sets viewState before calling
        // dismiss, and onGranted fires instead of close.
        when(viewState){
            VipViewCommon.ViewState.COMMON -> dialogHost.close()
            VipViewCommon.ViewState.GRANT_SUCCESS -> dialogHost.onGranted()
            else -> {}
        }
        // Player and helper are released whatever the state, so a dismissed popup keeps no
        // playback or pay listeners.
        videoPlayer.release2()
        payViewHelper.release()//释放
    }

    /**
     * Free trial: resets sceneTag and opens the media picker. Only a picked media starts MakingAct
     * with the free-trial scenes and registers lifecycleObserver. A cancelled pick does nothing,
     * so no observer is added.
     */
    private fun onExecFreeTrial(materialBean: MaterialBean){
        sceneTag = StringDecoder.decode("")
        pickLocalMedia { media ->
            MakingAct.start(
                context,
                materialBean,
                media,
                FunctionScene.VIP_MAKE_FREE_TRIAL,
                BusinessScene.VIP_MAKE_FREE_TRIAL
            )
            (mActivity as? FragmentActivity)?.let {
                try {
                    it.lifecycle.addObserver(lifecycleObserver)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }


    /**
     * On ON_RESUME, work is posted to the root view's queue. It stores a property, restarts the
     * video, hides the free-trial button if FirstMakeTracker now blocks it, and then removes the
     * observer, so each registration runs this once.
     */
    private val lifecycleObserver: LifecycleEventObserver = LifecycleEventObserver { _, event ->
        if (event == Lifecycle.Event.ON_RESUME) {
            binding.root.post {
                PropertyStore.put(StringDecoder.decode(""), StringDecoder.decode(""))

                videoPlayer.playVideo(context,binding.playerView)//用于继续播放视频
                if (FirstMakeTracker.isBlocked(context)) {
                    binding.btnFreeTrial.isVisible = false
                }
                // This cast is unchecked, unlike the safe cast used when registering; any
                // exception is only printed.
                try {
                    (mActivity as FragmentActivity).lifecycle.removeObserver(lifecycleObserver)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

    /**
     * Sets up the free-trial button. It is hidden on FIRST_LAUNCH or when FirstMakeTracker blocks.
     * With no pending material it keeps its layout visibility but gets no listener. Otherwise an
     * exposure event is tracked and a click handler is set.
     */
    private fun updateBottomView(){
        if(params.grantScene == VipViewCommon.GrantScene.FIRST_LAUNCH) {
            //首次启动的时候
            binding.btnFreeTrial.isVisible = false
            return
        }//非首次启动的时候
        val mtl = FirstMakeTracker.pendingMaterial ?: return
        if (FirstMakeTracker.isBlocked(context)) {
            binding.btnFreeTrial.isVisible = false
            return
        }
        val sex = AppSession.gender.code

        var sceneName = SceneMapper.toCode(params.functionScene)


        EventTracker2.track(
            eid = StringDecoder.decode(""),
            EventTracker2.buildEvent(
                eid = StringDecoder.decode(""),
                page = StringDecoder.decode(""),
                function = StringDecoder.decode(""),
                gender = sex,
                materialType = params.bean?.extName ?: "",
                poseId = sceneTag,
                scene = sceneName,
            )
        )

        // The click reads gender and scene afresh for tracking, but starts the free trial with the
        // material captured when the button was set up.
        binding.btnFreeTrial.setOnClickListener {
            EventTracker2.track(
                eid = StringDecoder.decode(""),
                EventTracker2.buildEvent(
                    eid = StringDecoder.decode(""),
                    page = StringDecoder.decode(""),
                    function = StringDecoder.decode(""),
                    gender = AppSession.gender.code,
                    materialType = params.bean?.extName ?: "",
                    poseId = sceneTag,
                    scene = SceneMapper.toCode(params.functionScene),
                )
            )
            onExecFreeTrial(mtl)
        }
    }
    /**
     * Returns true only when the retain dialog was actually shown, which needs a pending material
     * and no block. onBackPressed falls through to the base behaviour on false.
     */
    private fun tryShowRetainDialog(): Boolean {
        val material = FirstMakeTracker.pendingMaterial ?: return false
        if (FirstMakeTracker.isBlocked(context)) return false


        // This event uses the scene name as poseId; every other event here sends sceneTag.
        val sceneName = SceneMapper.toName(params.functionScene)
        val sceneCode = SceneMapper.toCode(params.functionScene)

        EventTracker2.track(
            eid = StringDecoder.decode(""),
            EventTracker2.buildEvent(
                eid = StringDecoder.decode(""),
                eventNameCN = StringDecoder.decode(""),
                function = StringDecoder.decode(""),
                gender = AppSession.gender.code,
                materialType = params.bean?.extName ?: "",
                poseId = sceneName,
                scene = sceneCode
            )
        )

        // A null thumbUrl is passed as an empty string rather than skipping the dialog.
        FreeTrialRetainDialog.show(context, material.thumbUrl ?: "",
            object : FreeTrialRetainDialog.Callback2 {
                override fun onClose() {
                    EventTracker2.track(
                        eid = StringDecoder.decode(""),
                        EventTracker2.buildEvent(
                            eid = StringDecoder.decode(""),
                            eventNameCN = StringDecoder.decode(""),
                            page = StringDecoder.decode(""),
                            function = StringDecoder.decode(""),
                            gender = AppSession.gender.code,
                            materialType = params.bean?.extName ?: "",
                            poseId = sceneTag,
                            scene = SceneMapper.toCode(params.functionScene)
                        )
                    )
                    // Closing the retain dialog leads into the free-trial flow with the pending
                    // material, and this popup stays open.
                    onExecFreeTrial(material)
                }

                override fun onConfirm() {
                    EventTracker2.track(
                        eid = StringDecoder.decode(""),
                        EventTracker2.buildEvent(
                            eid = StringDecoder.decode(""),
                            eventNameCN = StringDecoder.decode(""),
                            page = StringDecoder.decode(""),
                            function = StringDecoder.decode(""),
                            gender = AppSession.gender.code,
                            materialType = params.bean?.extName ?: "",
                            poseId = sceneTag,
                            scene = SceneMapper.toCode(params.functionScene)
                        )
                    )
                    // Set before dismiss so a back press arriving during dismissal returns early
                    // in onBackPressed.
                    retainDismissed = true
                    dismiss()
                }
            })
        return true
    }


    /**
     * Opens the face media selector in the free-trial scene; only onResult reaches callback, and a
     * cancel is ignored.
     */
    private fun pickLocalMedia(callback: (LocalMedia) -> Unit) {
        FaceMediaLauncher.openSelector(
            mActivity,
            FaceMediaLauncher.OpenConfig(
                openScene = FunctionScene.VIP_MAKE_FREE_TRIAL,
                fromPage = PageTag(StringDecoder.decode(""))
            ),
            object : MediaCallback {
                override fun onResult(media: LocalMedia) {
                    callback(media)
                }
                override fun cancel() {
                    // do nothing
                }
            }
        )
    }


    /**
     * 加载商品列表
     */
    override fun initData() {
        // When products arrive they are split by channel, and each switch view is shown only if
        // that channel has products. Alipay is selected when present, else WeChat; with neither,
        // no channel is selected.
        PayManager.getProductList { products ->
            productAdapter.splitByPayChannel(products)
            payTypeSwitcher.setViewsVisible(
                productAdapter.hasWxProducts(),
                productAdapter.hasAliProducts()
            )
            // 默认选支付宝，无则微信
            when {
                productAdapter.hasAliProducts() -> payTypeSwitcher.selectPayType(PayType.ALI)
                productAdapter.hasWxProducts() -> payTypeSwitcher.selectPayType(PayType.WX)
            }
        }
    }
    override fun onCreate() {
        super.onCreate()
        binding = DialogGrantVipFullBinding.bind(popupImplView)
        val scene = params.grantScene
         // Maps the entry scene to a tracking tag; FUNCTION_UNLOCK goes one level deeper on
         // functionScene, and any unmatched scene gives an empty tag.
         sceneTag =  when(scene){
            VipViewCommon.GrantScene.FIRST_LAUNCH->{
                StringDecoder.decode("")
            }
            VipViewCommon.GrantScene.OTHER_LAUNCH->{
                StringDecoder.decode("")
            }
            VipViewCommon.GrantScene.HOME_ENTRY->{
                StringDecoder.decode("")
            }
            VipViewCommon.GrantScene.MINE_ENTRY->{
                StringDecoder.decode("")
            }
            VipViewCommon.GrantScene.PORTRAIT_DRIVER_ENTRY->{
                StringDecoder.decode("")
            }
            VipViewCommon.GrantScene.FUNCTION_UNLOCK->{
                val function = params.functionScene
                when(function){
                    FunctionScene.IMG_FACE_CHANGE -> StringDecoder.decode("")
                    FunctionScene.VIDEO_FACE_CHANGE -> StringDecoder.decode("")
                    FunctionScene.AGE_CHANGE_OLD -> StringDecoder.decode("")
                    FunctionScene.AGE_CHANGE_YOUNG -> StringDecoder.decode("")
                    FunctionScene.PORTRAIT_DRIVER -> StringDecoder.decode("")
                    FunctionScene.HAIR_CHANGE -> StringDecoder.decode("")
                    FunctionScene.IMG_TO_VIDEO -> StringDecoder.decode("")
                    FunctionScene.DUAL_FACE_IMG -> StringDecoder.decode("")
                    FunctionScene.VIP_MAKE_FREE_TRIAL -> StringDecoder.decode("")
                    FunctionScene.LAST_NAME_AVATAR->StringDecoder.decode("")
                    else -> ""
                }
            }
            else -> ""
        }

        execute()
    }
    /**
     * 设置商品选择
     */
    private fun selectProduct(item: VipProductBean) {
        // Records the goods id on the adapter. The description shows when goodsExtDoc is
        // non-empty, otherwise INVISIBLE keeps its space so the layout does not shift between
        // products.
        productAdapter.selectedGoodsId = item.showGoodsId
        val desc = item.goodsExtDoc
        if (!TextUtils.isEmpty(desc)) {
            binding.tvProductDes.visibility = View.VISIBLE
            binding.tvProductDes.text = desc
        } else {
            binding.tvProductDes.visibility = View.INVISIBLE
        }
    }

    fun resumeVideo() {
        videoPlayer.release2()
    }

    override fun initView() {
        /**
         * 1.播放背景视频
         */
        val animation = AnimationUtils.loadAnimation(mActivity,R.anim.scale_anim)
        // Starts the scale animation on the buy button, then the raw background video from
        // params.bgVideoResId, then a horizontal product list.
        binding.rlGrantVip.startAnimation(animation)
        videoPlayer.playRawResourceView(binding.playerView, getBgVideoResId())
        binding.vipList.layoutManager = LinearLayoutManager(mActivity, LinearLayoutManager.HORIZONTAL,false)
        binding.vipList.adapter = productAdapter

        payTypeSwitcher.setup(
            binding.llWxPay, binding.llAliPay,
            object : PayTypeSelector.PayTypeListener {
                // On a channel switch the adapter changes its product set and the check icons
                // swap. The product at selectedPosition is then re-selected so the description
                // matches the new list.
                override fun onPayTypeSelected(payType: PayType) {
                    productAdapter.switchPayType(payType)
                    when (payType) {
                        PayType.WX -> {
                            binding.imgPayWx.setImageResource(R.mipmap.ic_pay_type_select)
                            binding.imgPayAli.setImageResource(R.mipmap.ic_pay_type_unselect)
                        }

                        PayType.ALI -> {
                            binding.imgPayWx.setImageResource(R.mipmap.ic_pay_type_unselect)
                            binding.imgPayAli.setImageResource(R.mipmap.ic_pay_type_select)
                        }

                        else -> {}
                    }
                    // A selectedPosition outside the new list throws here; it is caught and
                    // printed, leaving the old description on screen.
                    try {
                        val selectedPosition = productAdapter.selectedPosition
                        val vipProductBean = productAdapter.data[selectedPosition]
                        selectProduct(vipProductBean)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            })

        updateBottomView()
    }


    /**
     * startVideo is posted with zero delay, so it runs on a later pass of the UI thread. The
     * helper's success path mirrors the PayTask2 callback: mark GRANT_SUCCESS, then dismiss.
     */
    override fun onShown() {
        super.onShown()
        binding.flCover.postDelayed({startVideo()},0)
        payViewHelper.successCallback = object : SuccessCallback<Unit> {
            override fun onSuccess(result: Unit) {
                viewState = VipViewCommon.ViewState.GRANT_SUCCESS
                dismiss()
            }
        }
    }
    private fun startVideo() {

        // The cover is hidden and the player shown before playback starts.
        binding.flCover.visibility = View.GONE
        binding.playerView.visibility = View.VISIBLE
        videoPlayer.playVideo(mActivity,binding.playerView)
    }

    override fun initListener() {
        binding.imgBack.setOnClickListener {
            EventTracker2.track(
                eid = StringDecoder.decode(""),
                EventTracker2.buildEvent(
                    eid = StringDecoder.decode(""),
                    eventNameCN = StringDecoder.decode(""),
                    page = StringDecoder.decode(""),
                    function = StringDecoder.decode(""),
                    gender = AppSession.gender.code,
                    poseId = sceneTag,
                    materialType = params.bean?.extName ?: "",
                    scene = SceneMapper.toCode(params.functionScene)
                )
            )
            // The back icon goes through onBackPressed, so the retain dialog and the FIRST_LAUNCH
            // activity finishing apply here too; only a false result dismisses directly.
            if (!onBackPressed()) dismiss()
        }

        // Stores the tapped position and selects the product if it is in range. The whole list is
        // then redrawn so the highlight moves.
        productAdapter.setOnItemClickListener { _, _, position ->
            productAdapter.selectedPosition = position
            val products = productAdapter.data
            if (position < products.size) {
                selectProduct(products[position])
            }
            productAdapter.notifyDataSetChanged()
        }

        binding.rlGrantVip.setOnClickListener {
            // Taps on the buy button within 1000 ms of the last accepted one are ignored.
            if (!DebouncingUtils.isValid(binding.rlGrantVip, 1000)) return@setOnClickListener
            var vipProductBean: VipProductBean? = null
            val products = productAdapter.data
            // With an empty list, for example before products load, position 0 is not below size,
            // so the tap does nothing.
            if (productAdapter.selectedPosition < products.size) {
                vipProductBean = products[productAdapter.selectedPosition]
            }
            if (vipProductBean == null) return@setOnClickListener

            EventTracker2.track(
                eid = StringDecoder.decode(""),
                EventTracker2.buildEvent(
                    eid = StringDecoder.decode(""),
                    eventNameCN = StringDecoder.decode(""),
                    page = StringDecoder.decode(""),
                    function = StringDecoder.decode(""),
                    gender = AppSession.gender.code,
                    materialId = params.bean?.execId ?: "",
                    poseId = sceneTag,
                    payType = payTypeSwitcher.payType.des,
                    materialType = params.bean?.extName ?: "",
                    materialName = vipProductBean?.showGoodsName ?: "",
                    scene = SceneMapper.toCode(params.functionScene)

                )
            )
            // Payment starts only after the agreement box is checked; otherwise the confirm dialog
            // checks it and then continues.
            checkProxy {
                // Non-null here because the method returned earlier when no product was found.
                payProduct(vipProductBean!!)
            }
        }
        // The agreement URL is joined from decoded pieces around a label from AppSession and
        // opened in mActivity by InitHelper.
        binding.tvAgreement.setOnClickListener {
            val url1 = StringDecoder.decode("")
            val nn = AppSession.getTertiaryLabel()
            val url = StringDecoder.decode("") + nn + StringDecoder.decode("") + url1 + StringDecoder.decode("")
            InitHelper.show(mActivity, url)
        }

        // Same pattern for the auto-renew agreement, using the primary label instead.
        binding.tvAutoRenewAgreement.setOnClickListener {
            val url2 = StringDecoder.decode("")
            val nn = AppSession.getPrimaryLabel()
            val url = StringDecoder.decode("") + nn + StringDecoder.decode("") + url2 + StringDecoder.decode("")
            InitHelper.show(mActivity, url)
        }

    }

    /**
     * Builds a PayTask2 with the product, current channel, sceneTag, content item, helper and
     * scene code. On success it marks GRANT_SUCCESS and dismisses; onError leaves the popup open
     * and viewState unchanged.
     */
    private fun payProduct(item: VipProductBean){
        val manager = PayManager
        val pm = PayTask2(mActivity, item, payTypeSwitcher.payType)
        pm.sceneTag = sceneTag
        pm.contentItem = params.bean
        pm.helper = payViewHelper
        pm.sceneCode = SceneMapper.toCode(params.functionScene)
        pm.payCallback = object : PayCallback<Unit, PayFailScene> {
            override fun onSuccess(data: Unit) {
                viewState = VipViewCommon.ViewState.GRANT_SUCCESS
                dismiss()
            }

            override fun onError(error: PayFailScene) {
            }

        }
        manager.pay2(pm)
    }


    override fun onDestroy() {
        super.onDestroy()
        PageTracker.endPage()
    }

    /**
     * Order matters. An already dismissing popup or retainDismissed consumes back. FIRST_LAUNCH
     * dismisses and finishes FirstMakeAct and MakingAct. A block dismisses. Next the retain dialog
     * is tried, and only then the base behaviour. True means handled.
     */
    override fun onBackPressed(): Boolean {
        if (isDismiss()) return true
        if (retainDismissed) return true

        if(params.grantScene == VipViewCommon.GrantScene.FIRST_LAUNCH){
            dismiss()
            ActivityUtils.finishActivity(FirstMakeAct::class.java)
            ActivityUtils.finishActivity(MakingAct::class.java)
            return true
        }
        if (FirstMakeTracker.isBlocked(context)) {
            dismiss()
            return true
        }
        if (tryShowRetainDialog()) return true
        return super.onBackPressed()
    }

    private fun checkProxy(agreeCallback: () -> Unit) {
        // The checkbox is looked up by id on each call, and the confirm dialog sets it so later
        // taps skip the prompt.
        val flag = findViewById<CheckBox>(R.id.cbAgree).isChecked
        if (flag) {
            agreeCallback()
        } else {
            MakeSureAgree4PayDialog.show(mActivity) {
                findViewById<CheckBox>(R.id.cbAgree).isChecked = true
                agreeCallback()
            }
        }
    }

    /**
     * Page tracking is detached and flushed before the exposure event is sent with the current
     * sceneTag.
     */
    override fun onShow() {
        super.onShow()
        PageTracker.onDetach()
        PageTracker.flush()
        val s = StringDecoder.decode("")
        EventTracker2.track(
            eid = s,
            EventTracker2.buildEvent(
                eid = StringDecoder.decode(""),
                eventNameCN = StringDecoder.decode(""),
                function = StringDecoder.decode(""),
                gender = AppSession.gender.code,
                poseId = sceneTag,
                materialId = params.bean?.execId ?: "",
                scene = SceneMapper.toCode(params.functionScene),
                materialType = params.bean?.extName ?: ""
            )
        )
    }
}
