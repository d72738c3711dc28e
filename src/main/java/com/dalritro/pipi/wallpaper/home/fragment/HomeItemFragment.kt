/*
 * Shows a paged two-column grid of effect materials for one category, subject or function scene,
 * optionally with a horizontal banner strip as a header, and sends taps to detail screens or other
 * features. The builder methods withCategory, withBanner, withSubjectId and withScene set the
 * fragment's state, and they must run before the base lifecycle calls initView, initListener,
 * initData and initObserver. initObserver starts the first reloadData. MaterialRepository, created
 * with this fragment as its HomeView, fetches the data and answers through onListData,
 * onBannerData or onLoadError, which update the adapter, the page counter and the refresh layout.
 * Banner and item taps go through handleRedirect or openDetail, and the scroll and exposure
 * listeners send analytics through reportClick and EventTracker2.
 */
package com.dalritro.pipi.wallpaper.home.fragment

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieCompositionFactory
import com.airbnb.lottie.LottieDrawable
import com.blankj.utilcode.util.ToastUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.loadmore.LoadMoreStatus
import com.brimelor.base.helper.ListDataHelper
import com.brimelor.base.message.ModelCateSwitchMessage
import com.brimelor.base.my_enum.GenderEnum
import com.brimelor.wallpaper.base.BaseFragment
import com.brimelor.wallpaper.base.bean.EmptyMultiItemBean
import com.brimelor.wallpaper.base.bean.PageTag
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.header.ClassicsHeader
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.detail.activity.EffectsDetailAct
import com.dalritro.pipi.wallpaper.functions.age_change.AgeChangeDetailAct
import com.dalritro.pipi.wallpaper.functions.age_change.AgeChangeExecAct
import com.dalritro.pipi.wallpaper.functions.dual_face_change.detail.DualFaceDetailActivity
import com.dalritro.pipi.wallpaper.functions.hair_change.HairChangeDetailAct
import com.dalritro.pipi.wallpaper.functions.img2video.page.I2VListActivity
import com.dalritro.pipi.wallpaper.functions.last_name_avatar.list.LastNameAvatarListActivity
import com.dalritro.pipi.wallpaper.functions.portrait_driver.PortraitDriverAct
import com.dalritro.pipi.wallpaper.home.ItemExposureOnScrollListener
import com.dalritro.pipi.wallpaper.home.adapter.EffectListAdapter
import com.dalritro.pipi.wallpaper.home.adapter.HomeBannerAdapter
import com.dalritro.pipi.wallpaper.home.bean.CategoryBean
import com.dalritro.pipi.wallpaper.home.bean.HomeBannerBean
import com.dalritro.pipi.wallpaper.home.bean.MaterialBean
import com.dalritro.pipi.wallpaper.home.bean.MaterialListBean
import com.dalritro.pipi.wallpaper.home.bean.RedirectInfo
import com.dalritro.pipi.wallpaper.home.subject.EffectsSubjectListAct
import org.greenrobot.eventbus.EventBus
import unnamed.AppManager
import unnamed.AppSession
import unnamed.EventTracker2
import unnamed.HomeView
import unnamed.ItemTyped
import unnamed.MaterialRepository
import unnamed.SceneMapper
import unnamed.StringDecoder
import unnamed.StringHelper

/***
 * 功能项列表
 */
class HomeItemFragment : BaseFragment(), HomeView {
    /**
     * Lazy, so requireActivity() runs only on first use, once the fragment is attached. It reads
     * scene at that moment, so withScene has to be called before initView first touches the
     * adapter.
     */
    private val effectAdapter: EffectListAdapter by lazy {
        EffectListAdapter(requireActivity(), scene)
    }

    /**
     * Created with this fragment as its view, so each load method answers through onListData,
     * onBannerData or onLoadError.
     */
    private val presenter: MaterialRepository by lazy {
        MaterialRepository(this)
    }

    /**
     * Next page to request, starting at 1. reloadData resets it to 1, and onListData advances it
     * only after a full page arrives.
     */
    private var page = 1
    /**
     * Used as the request size, as the full-page test in onListData and as the adapter's preload
     * count.
     */
    private val pageSize = 26
    /**
     * Inserts ad placeholders into each page of data. It is reset on page 1 so that ad positions
     * start over after a refresh.
     */
    private val listDataHelper = ListDataHelper()

    // 顶部Banner
    private var topBannerView: RecyclerView? = null
    private var bannerAdapter: HomeBannerAdapter? = null
    /**
     * Public so the builder can set it. It feeds loadStickers, the category name in analytics and
     * the detail-screen parameters, and loadData requests nothing while it is null.
     */
    var category: CategoryBean? = null
    private var subjectId: String? = null

    /**
     * Set by withBanner. It decides both whether initBannerHeader builds the header and whether
     * reloadData requests banners, so it must be set before initView.
     */
    private var hasBanner = false

    /**
     * Reports each grid item once when it becomes exposed, keyed by its video number. reloadData
     * calls clearExposed so that items are reported again after a refresh.
     */
    private val exposureListener = object : ItemExposureOnScrollListener<String>() {

        // Only MaterialBean entries with itemType 0 count; ad placeholders and other entries
        // return false with no key. A null videoNo becomes an empty key.
        override fun getItemExposure(position: Int): Pair<Boolean, String?> {
            val itemValue = effectAdapter.getItemOrNull(position) as? MaterialBean
                ?: return false to null
            return (itemValue.itemType == 0) to itemValue.videoNo.orEmpty()
        }

        // Counts the adapter's data list, which includes the inserted ad placeholders.
        override fun getItemCount(): Int = effectAdapter.data.size
        // Only the key is passed in, so the item is looked up again to log its number, name and
        // faceType.
        override fun onItemExposed(position: Int, item: String) {
            val itemValue =
                effectAdapter.getItemOrNull(position) as? MaterialBean ?: return
            reportClick(
                StringDecoder.decode(""),
                s2 = StringDecoder.decode(""),
                s3 = itemValue.videoNo.orEmpty(),
                s5 = itemValue.name.orEmpty(),
                i = itemValue.faceType
            )
        }
    }

    /**
     * Defaults to video face change. It selects the loader in loadData, the target screen in
     * onMaterialItemClick and the function_param value in every analytics event.
     */
    private var scene  = FunctionScene.VIDEO_FACE_CHANGE

    /**
     * Restarts the list from page 1 and is used by initObserver and by pull-to-refresh. Exposure
     * state is cleared first so the refreshed items count again, and banners are reloaded only
     * when hasBanner is set.
     */
    private fun reloadData() {
        exposureListener.clearExposed()
        page = 1
        loadData()
        if (hasBanner) {
            presenter.loadBanners(StringDecoder.decode(""))
        }
    }

    /**
     * Routes by tapType. Type 1 posts a category switch, 2 opens a subject list, 3 loads one
     * material and opens it, and 4 opens a special feature chosen by specialType. A null info or
     * any other tapType does nothing.
     */
    private fun handleRedirect(info: RedirectInfo?) {
        if (info == null) return
        when (info.tapType) {
            1 -> {
                // The switch message is posted only for the listed model codes; any other code is
                // ignored.
                if (info.modelCode in listOf(
                        StringDecoder.decode(""),
                        StringDecoder.decode(""),
                    )
                ) {
                    EventBus.getDefault().post(
                        ModelCateSwitchMessage(
                            info.modelCode,
                            info.categoryCode
                        )
                    )
                }
            }

            2 -> {
                // Without a subject id no screen opens.
                if (StringHelper.isBlank(info.tapId)) return
                EffectsSubjectListAct.start(requireContext(), info.tapId, info.detailUrl)
            }

            3 -> {
                val materialId = info.materialId
                if (StringHelper.isBlank(materialId)) return
                // Runs asynchronously. The callback works out the scene from the material's model
                // code and opens a detail screen for that one material (fullList false). An
                // unrecognised code reaches openDetail's fallback branch, which at most shows a
                // toast.
                presenter.loadMaterial(materialId) { material ->
                    val scene = when (material.modelCode) {
                        StringDecoder.decode("") -> FunctionScene.VIDEO_FACE_CHANGE
                        StringDecoder.decode("") -> FunctionScene.IMG_FACE_CHANGE
                        else -> FunctionScene.UNKNOWN
                    }
                    openDetail(material, scene, false)
                }
            }

            4 -> {
                // Each branch compares specialType with a decoded constant, and the first match
                // wins. An unmatched value does nothing, and the young-age branch opens its screen
                // without sending a report.
                when (info.specialType) {
                    StringDecoder.decode("") -> {

                        reportClick(
                            StringDecoder.decode(""),
                            s2 = StringDecoder.decode(""),
                            s4 = StringDecoder.decode("")
                        )
                        HairChangeDetailAct.start(requireContext(), PageTag(""))
                    }

                    StringDecoder.decode("") -> {
                        reportClick(
                            StringDecoder.decode(""),
                            s2 = StringDecoder.decode(""),
                            s4 = StringDecoder.decode("")
                        )
                        // This option switches the home category over EventBus instead of opening
                        // a screen.
                        EventBus.getDefault()
                            .post(
                                ModelCateSwitchMessage(
                                    StringDecoder.decode(""),
                                    StringDecoder.decode("")
                                )
                            )
                    }

                    StringDecoder.decode("") -> AgeChangeDetailAct.start(
                        requireContext(),
                        AgeChangeExecAct.Type.CHANGE_TO_YOUNG
                    )

                    StringDecoder.decode("") -> {
                        reportClick(
                            StringDecoder.decode(""),
                            s2 = StringDecoder.decode(""),
                            s4 = StringDecoder.decode("")
                        )
                        AgeChangeDetailAct.start(
                            requireContext(),
                            AgeChangeExecAct.Type.CHANGE_TO_OLD
                        )
                    }

                    StringDecoder.decode("") -> {
                        reportClick(
                            StringDecoder.decode(""),
                            s2 = StringDecoder.decode(""),
                            s4 = StringDecoder.decode("")
                        )
                        PortraitDriverAct.start(requireContext())
                    }

                    StringDecoder.decode("") -> {
                        reportClick(
                            StringDecoder.decode(""),
                            s2 = StringDecoder.decode(""),
                            s4 = StringDecoder.decode("")
                        )
                        I2VListActivity.start(requireContext())
                    }

                    StringDecoder.decode("") -> {
                        reportClick(
                            StringDecoder.decode(""),
                            s2 = StringDecoder.decode(""),
                            s4 = StringDecoder.decode("")
                        )
                        LastNameAvatarListActivity.start(requireContext())
                    }
                }
            }
        }
    }

    /***
     * 初始化banner
     */
    private fun initBannerHeader() {
        // The header is built only when hasBanner is set. The list's parent is passed only for
        // layout parameters, because attachToRoot is false, and the adapter then adds the header
        // at index 0. This needs the fragment view to exist, which is why it runs from initView.
        if (hasBanner){
            // 创建头部布局
            val headerView = LayoutInflater.from(requireContext())
                .inflate(R.layout.layout_home_header, requireView().findViewById<RecyclerView>(R.id.listHomeTab).parent as? ViewGroup, false)

            // 初始化顶部Banner
            topBannerView = headerView.findViewById(R.id.rvTopBanner)
            // A horizontal strip of banners above the grid.
            topBannerView!!.layoutManager = LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false)
            bannerAdapter = HomeBannerAdapter()
            topBannerView!!.adapter = bannerAdapter

            // Banner taps use the same redirect routing as material items.
            bannerAdapter!!.setOnItemClickListener { adapter, view, position ->
                onBannerItemClick(adapter, view, position)
            }

            // 设置头部布局
            effectAdapter.addHeaderView(headerView, 0)
        }
    }

    /**
     * Sends one analytics event. s1 and s2 default to decoded constants, s4 falls back to the
     * current category name when empty, and i is -1 when no face type applies. The user id is the
     * gender code and function_param comes from the current scene.
     */
    private fun reportClick(
        action: String,
        s1: String = StringDecoder.decode(""),
        s2: String = StringDecoder.decode(""),
        s3: String = "",
        s4: String = "",
        s5: String = "",
        i: Int = -1
    ) {
        EventTracker2.track(
            StringDecoder.decode(""),
            EventTracker2.buildParams(
                StringDecoder.decode(""),
                s1,
                action,
                s2,
                s4.ifEmpty { category?.categoryName.orEmpty() },
                user_id = AppSession.gender.code,
                material_id = s3,
                function_param = SceneMapper.toParam(scene),
                name = s5,
                facetype = i
            )
        )
    }

    /**
     * Uses only the first redirect entry, so a banner without one, or an item that isn't a
     * HomeBannerBean, is ignored.
     */
    private fun onBannerItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        (adapter.getItem(position) as? HomeBannerBean)?.let { banner ->
            val redirectInfo = banner.redirectInfo?.firstOrNull()
            handleRedirect(redirectInfo)
        }
    }

    /**
     * Only itemType 0 materials respond, so ad placeholders are ignored.
     */
    private fun onMaterialItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        val item = adapter.getItemOrNull(position) as? MaterialBean ?: return
        if (item.itemType != 0) return

        // A redirect takes priority over the detail screen, and it skips the click report below.
        val redirectInfo = item.redirectInfo?.firstOrNull()
        if (redirectInfo != null) {
            handleRedirect(redirectInfo)
            return
        }
        reportClick(StringDecoder.decode(""), s2 =  StringDecoder.decode(""), s3 = item.videoNo.orEmpty(), s5 = item.name.orEmpty(), i = item.faceType)

        // Subject lists mix materials from several models, so the target scene comes from each
        // item's model code and only that item is shown. Other scenes use the fragment's own scene
        // and the whole list; for example, a tap in a VIDEO_FACE_CHANGE list gives
        // (VIDEO_FACE_CHANGE, true).
        val (target, fullList) = when (this.scene) {
            FunctionScene.SUBJECT_LIST -> {
                val s = when (item.modelCode) {
                    StringDecoder.decode("") -> FunctionScene.VIDEO_FACE_CHANGE
                    StringDecoder.decode("") -> FunctionScene.IMG_FACE_CHANGE
                    StringDecoder.decode("") -> FunctionScene.LAST_NAME_AVATAR
                    else -> FunctionScene.UNKNOWN
                }
                s to false
            }
            else -> this.scene to true
        }

        openDetail(item, target, fullList)
    }

    /**
     * Builds the asset path from a decoded prefix plus a part chosen by gender. The image folder
     * is derived before the final suffix is added, so the folder and the animation file share the
     * gendered prefix. The composition loads asynchronously and then loops from the start.
     */
    private fun loadAnimation(lottieView: LottieAnimationView) {

        var animationRes = StringDecoder.decode("")
        if (AppSession.gender == GenderEnum.BOY) {
            animationRes += StringDecoder.decode("")
        } else {
            animationRes += StringDecoder.decode("")
        }
        val imageAssetsFolder = animationRes + StringDecoder.decode("")
        animationRes += StringDecoder.decode("")
        LottieCompositionFactory.fromAsset(requireContext(), animationRes)
            .addListener { composition ->
                lottieView.imageAssetsFolder = imageAssetsFolder
                lottieView.setComposition(composition)
                lottieView.repeatCount = LottieDrawable.INFINITE
                lottieView.progress = 0f
                lottieView.playAnimation()
            }

    }

    /***
     * 创建广告位置
     */
    private fun createAdItem(type: ListDataHelper.ListAdType): ItemTyped {
        // Maps each ad slot type to a placeholder bean. FIXED_AD gives 1, N21_AD gives 2 and every
        // other type gives 0.
        return when (type) {
            ListDataHelper.ListAdType.FIXED_AD -> {
                EmptyMultiItemBean(1)
            }

            ListDataHelper.ListAdType.N21_AD -> {
                EmptyMultiItemBean(2)
            }

            else -> {
                EmptyMultiItemBean(0)
            }
        }
    }

    /***
     * 加载列表数据
     */
    private fun loadData() {

        // Subject lists load by subject id, with a null id sent as an empty value. Other scenes
        // load stickers for the category, and the last flag is true only for the two face-change
        // scenes. With no category nothing is requested.
        if (scene == FunctionScene.SUBJECT_LIST) {
            presenter.loadMaterials(subjectId.orEmpty(), page, pageSize)
        } else {
            category?.let {
                presenter.loadStickers(
                    it,
                    page,
                    pageSize,
                    scene == FunctionScene.VIDEO_FACE_CHANGE || scene == FunctionScene.IMG_FACE_CHANGE
                )
            }
        }

    }

    /**
     * isClick temporarily marks the tapped material so its index can be found in the filtered
     * list, and it is cleared again before the screen opens. For example, with data [A, ad, B,
     * C-with-redirect], tapping B gives the list [A, B] and index 1. If the material isn't in the
     * list, the index is -1.
     */
    private fun openDetail(material: MaterialBean, scene: FunctionScene, fullList: Boolean = true) {
        material.isClick = true
        // A missing category is replaced with a new CategoryBean, so the parameters are never
        // built with null.
        val category = category ?: CategoryBean()
        val list = if (fullList) {
            // 只保留没有跳转信息的普通素材
            effectAdapter.data
                .filter { it.itemType == 0 && it is MaterialBean && it.redirectInfo.isNullOrEmpty() }
                .map { it as MaterialBean }
                .toCollection(ArrayList())
        } else {
            arrayListOf(material)
        }
        val index = list.indexOfFirst {
            it.isClick
        }
        material.isClick = false
        val params = MaterialListBean(category, list, index)
        when (scene) {
            FunctionScene.VIDEO_FACE_CHANGE, FunctionScene.IMG_FACE_CHANGE, FunctionScene.PORTRAIT_DRIVER -> {
                // Returns quietly if the fragment has detached, which can happen when the
                // asynchronous load in handleRedirect finishes late. isDualFaceType chooses the
                // dual-face detail screen over the standard one.
                val ctx = context ?: return
                if (material.isDualFaceType){
                    DualFaceDetailActivity.start(ctx, params, EffectsDetailAct.Params(scene))
                }else{
                    EffectsDetailAct.start(ctx, params, EffectsDetailAct.Params(scene))
                }

            }
            // This scene opens the feature's list screen and does not pass the material.
            FunctionScene.LAST_NAME_AVATAR -> {
                LastNameAvatarListActivity.start(requireContext())

            }
            else -> {
                // Any other scene opens nothing and shows a toast only when AppManager reports
                // float enabled.
                if (AppManager.isFloatEnabled()) {
                    ToastUtils.showShort(StringDecoder.decode(""))
                }
            }
        }
    }

    /**
     * A builder method that returns this so the setters can be chained before the fragment is
     * shown.
     */
    fun withCategory(
        categoryBean: CategoryBean?
    ): HomeItemFragment {
        category = categoryBean
        return this
    }

    override fun getLayoutId(): Int = R.layout.fragment_home_item_list

    /**
     * Wires up pull-to-refresh, item taps, load-more and two scroll listeners. Load-more calls
     * loadData with page already advanced by the last full page.
     */
    override fun initData() {
        super.initData()
        requireView().findViewById<SmartRefreshLayout>(R.id.srlHomeTab).setOnRefreshListener {
            reloadData()
        }
        effectAdapter.setOnItemClickListener { adapter1, view, position ->
            onMaterialItemClick(
                adapter1,
                view,
                position
            )
        }

        effectAdapter.loadMoreModule.setOnLoadMoreListener {
            loadData()
        }
        requireView().findViewById<RecyclerView>(R.id.listHomeTab).addOnScrollListener(exposureListener)
        // When scrolling stops, it sends a scroll report. If the last completely visible position
        // is the final item and load-more has ended, it also tracks a reached-the-end event. The
        // cast relies on the GridLayoutManager set in initListener.
        requireView().findViewById<RecyclerView>(R.id.listHomeTab).addOnScrollListener(object: RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    reportClick("", s2 = StringDecoder.decode(""))
                    val lastVisibleItemPosition = ((recyclerView.layoutManager?: throw NullPointerException(StringDecoder.decode(""))) as GridLayoutManager).findLastCompletelyVisibleItemPosition()
                    if (lastVisibleItemPosition == recyclerView.layoutManager!!.itemCount - 1 && effectAdapter.loadMoreModule.loadMoreStatus == LoadMoreStatus.End) {
                        EventTracker2.track(
                            StringDecoder.decode(""),
                            EventTracker2.buildParams(
                                StringDecoder.decode(""),
                                StringDecoder.decode(""),
                                StringDecoder.decode(""),
                                StringDecoder.decode(""),
                                category?.categoryName.orEmpty(),
                                user_id = AppSession.gender.code,
                                function_param = SceneMapper.toParam(scene)
                            )
                        )
                    }
                }
            }
        })
    }

    override fun initView() {
        super.initView()
        // The preload threshold equals the page size, so the next page is requested well before
        // the user reaches the bottom.
        effectAdapter.loadMoreModule.preLoadNumber = pageSize
        initBannerHeader()
    }

    override fun initListener() {
        super.initListener()
        requireView().findViewById<SmartRefreshLayout>(R.id.srlHomeTab).setRefreshHeader(ClassicsHeader(requireContext()))
        // The material grid has two columns.
        val layoutManager = GridLayoutManager(context, 2)
        requireView().findViewById<RecyclerView>(R.id.listHomeTab).layoutManager = layoutManager
        requireView().findViewById<RecyclerView>(R.id.listHomeTab).adapter = effectAdapter
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun initObserver() {
        super.initObserver()
        // The first page and the banners are requested here.
        reloadData()
    }

    /**
     * Tracks the first-visible event, with a cover flag that depends on whether this is the first
     * launch. It then recomputes exposures for the items already laid out, guarded in case the
     * view is gone.
     */
    override fun onFirstVisible() {
        super.onFirstVisible()
        EventTracker2.track(
            StringDecoder.decode(""),
            EventTracker2.buildParams(
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                activity_state = StringDecoder.decode(""),
                category_name = category?.categoryName.orEmpty(),
                user_id = AppSession.gender.code,
                function_param = SceneMapper.toParam(scene),
                function_cover = if (AppSession.getLaunchCount() == 1) StringDecoder.decode("") else StringDecoder.decode(""),
            )
        )
        if (view == null) return
        if (requireView().findViewById<RecyclerView>(R.id.listHomeTab) == null) return
        exposureListener.refreshDelayed(requireView().findViewById<RecyclerView>(R.id.listHomeTab))
    }

    /**
     * Stops the refresh spinner and marks load-more as failed. page is not changed, so a retry
     * requests the same page again.
     */
    override fun onLoadError(code: Int) {
        if (view == null) return
        requireView().findViewById<SmartRefreshLayout>(R.id.srlHomeTab).finishRefresh()
        effectAdapter.loadMoreModule.loadMoreFail()
    }

    /**
     * Ignored once the view is destroyed.
     */
    override fun onListData(items: List<ItemTyped>) {
        if (view == null) return

        // Page 1 replaces the whole list and resets the ad helper, and later pages are appended.
        // The full-page test uses the raw item count before ads are added; for example, 26 items
        // on page 1 moves page to 2, while 10 items ends load-more.
        if (page == 1) {
            listDataHelper.reset()
            requireView().findViewById<SmartRefreshLayout>(R.id.srlHomeTab).finishRefresh()
            effectAdapter.setList(
                listDataHelper.insertAdItems(items) { createAdItem(it) }
            )
        } else {
            effectAdapter.addData(
                listDataHelper.insertAdItems(items) { createAdItem(it) }
            )
        }

        if (items.size >= pageSize) {
            effectAdapter.loadMoreModule.loadMoreComplete()
            page++
        } else {
            effectAdapter.loadMoreModule.loadMoreEnd()
        }
        // Recomputes exposure after the new items are laid out.
        exposureListener.refreshDelayed(requireView().findViewById<RecyclerView>(R.id.listHomeTab))
    }

    /**
     * The strip is shown only when banners are enabled and the list isn't empty; otherwise it is
     * hidden. topBannerView is null when no header was built, so nothing changes then.
     */
    override fun onBannerData(banners: List<HomeBannerBean>?) {
        if (hasBanner && !banners.isNullOrEmpty()) {
            topBannerView?.visibility = View.VISIBLE
            bannerAdapter?.setList(banners)
        } else {
            topBannerView?.visibility = View.GONE
            bannerAdapter?.setList(banners)
        }
    }

    /**
     * Must run before initView, because the header is created there.
     */
    fun withBanner(hasBanner: Boolean): HomeItemFragment {
        this.hasBanner = hasBanner
        return this
    }

    /**
     * Only used when scene is SUBJECT_LIST.
     */
    fun withSubjectId(subjectId: String): HomeItemFragment {
        this.subjectId = subjectId
        return this
    }

    /**
     * Must run before effectAdapter is first accessed, because the adapter captures the scene when
     * it is created.
     */
    fun withScene(scene: FunctionScene): HomeItemFragment {
        this.scene = scene
        return this
    }

}
