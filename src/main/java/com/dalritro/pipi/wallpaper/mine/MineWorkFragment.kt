/*
 * Shows the user's own works in a three-column grid, loads them from a presenter twelve at a time,
 * and lets the user delete a selected set after a confirmation popup. The presenter answers
 * through the view callbacks: pages arrive in onWorksLoaded, status codes in onResultCode, and
 * onRefreshData restarts paging from page one. The page counter is shared state that only advances
 * after a full page. Host code sets the scene, which picks the key sent to the presenter and tags
 * each logged event, and switches the delete button and the adapter's edit mode.
 */
package com.dalritro.pipi.wallpaper.mine

import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ClickUtils
import com.blankj.utilcode.util.ToastUtils
import com.brimelor.wallpaper.base.BaseFragment
import com.brimelor.wallpaper.base.bean.PageTag
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.home.fragment.MainFragment
import com.dalritro.pipi.wallpaper.mine.adapter.MineWorkAdapter
import com.dalritro.pipi.wallpaper.mine.bean.MineWorkBeanWrapper
import com.dalritro.pipi.wallpaper.mine.dialog.MineWorkDeleteDialog
import org.greenrobot.eventbus.EventBus
import unnamed.ConfigHolder
import unnamed.EventLogger
import unnamed.FragmentSwitchEvent
import unnamed.MineWorkPresenter
import unnamed.MineWorkView
import unnamed.PopupBuilder
import unnamed.SceneMapper
import unnamed.StringDecoder

class MineWorkFragment : BaseFragment(), MineWorkView {
    //region viewModel、presenter对象
    private val presenterLazy: Lazy<MineWorkPresenter> = lazy { MineWorkPresenter(this) }

    private val presenter: MineWorkPresenter by presenterLazy

    //endregion

    private var page = 1

    /**
     * Size of each request, and also the threshold in onWorksLoaded that decides whether more
     * pages may exist.
     */
    private val pageSize = 12

    private val adapter = MineWorkAdapter()

    /**
     * Stays UNKNOWN until setScene is called, and is read when each event or request happens.
     */
    private var scene = FunctionScene.UNKNOWN

    override fun getLayoutId(): Int = R.layout.fragment_mine_work

    override fun initView() {
        // Asks for the next page once the user is within one page (12 items) of the end of the
        // list.
        adapter.loadMoreModule.preLoadNumber = pageSize
    }

    override fun initListener() {
        val layoutManager = GridLayoutManager(requireContext(), 3)
        requireView().findViewById<RecyclerView>(R.id.rvWork).layoutManager = layoutManager
        requireView().findViewById<RecyclerView>(R.id.rvWork).adapter = adapter
    }

    override fun onFirstVisible() {
        super.onFirstVisible()
        //曝光事件上报
        EventLogger.onEvent(
            StringDecoder.decode(""),
            EventLogger.buildParams(
                pageName = StringDecoder.decode(""),
                contentId = StringDecoder.decode(""),
                state = StringDecoder.decode(""),
                scene = SceneMapper.getSceneName(scene)
            )
        )
    }

    override fun lazyLoad() {
        // Tapping the empty-state text logs an event and leaves this screen for the home fragment.
        requireView().findViewById<TextView>(R.id.tvEmpty).setOnClickListener {
            EventLogger.onEvent(
                StringDecoder.decode(""),
                EventLogger.buildParams(
                    pageName = StringDecoder.decode(""),
                    contentId = StringDecoder.decode(""),
                    action = StringDecoder.decode(""),
                    state = StringDecoder.decode(""),
                    scene = SceneMapper.getSceneName(scene)
                )
            )
            returnToHome()
        }
        //删除点击
        ClickUtils.applySingleDebouncing(requireView().findViewById<TextView>(R.id.tvDelete), 500) {
            //弹出删除确认弹窗
            showDeleteDialog()
        }
        // Each load-more reuses initObserver, which requests the current page number; the previous
        // full result has already advanced it.
        adapter.loadMoreModule.setOnLoadMoreListener {
            initObserver()
        }
    }

    private fun showDeleteDialog() {
        //删除操作按钮事件上报
        EventLogger.onEvent(
            StringDecoder.decode(""),
            EventLogger.buildParams(
                pageName = StringDecoder.decode(""),
                contentId = StringDecoder.decode(""),
                action = StringDecoder.decode(""),
                state = StringDecoder.decode(""),
                scene = SceneMapper.getSceneName(scene)
            )
        )
        val selectWorks = adapter.getSelectedWorks()
        // With nothing selected the event is still logged, but no dialog opens.
        if (selectWorks.isEmpty()) {
            return
        }
        // selectWorks is captured here, so the delete acts on the selection made before the dialog
        // opened.
        val deleteDialog = MineWorkDeleteDialog(requireContext(), PageTag(StringDecoder.decode(""))) {
            val result = (it as Number).toInt()
            when(result) {
                //确认删除
                0 -> {
                    // The button stays disabled until onRefreshData or result code 200 enables it
                    // again, which blocks repeat delete requests while one is running.
                    requireView().findViewById<TextView>(R.id.tvDelete).isEnabled = false
                    //调用删除接口
                    presenter.deleteWorks(selectWorks)
                }
            }
        }
        PopupBuilder.Builder(requireContext())
            .asCustom(deleteDialog)
            .show()
    }

    /**
     * The face-change scene passes appSecret as the first argument; every other scene passes
     * appKey.
     */
    override fun initObserver() {
        super.initObserver()
        //加载作品列表
        presenter.loadWorks(
            if (scene == FunctionScene.IMG_FACE_CHANGE) ConfigHolder.Config.appSecret else ConfigHolder.Config.appKey,
            page,
            pageSize
        )
    }

    override fun onWorksLoaded(works: ArrayList<MineWorkBeanWrapper>) {
        // The first page replaces the list and decides whether the empty view shows; later pages
        // append.
        if (page == 1) {
            requireView().findViewById<ConstraintLayout>(R.id.clEmpty).visibility = if (works.isEmpty()) View.VISIBLE else View.GONE
            adapter.setList(works)
        } else {
            adapter.addData(works)
        }
        // A full page of 12 means more may exist, so page moves on, for example from 1 to 2; a
        // short page, say 7 items, ends load-more.
        if (works.size >= pageSize) {
            adapter.loadMoreModule.loadMoreComplete()
            page++
        } else {
            adapter.loadMoreModule.loadMoreEnd()
        }
    }

    override fun onRefreshData() {
        requireView().findViewById<TextView>(R.id.tvDelete).isEnabled = true
        // With page back at 1, the next onWorksLoaded replaces the list instead of appending.
        page = 1
        //重新获取作品列表
        initObserver()
    }

    override fun onResultCode(code: Int) {
        // View未被创建或已销毁时，不进行任何操作
        if (view == null) return
        // This toast is shown for every code, before the code-specific handling below.
        ToastUtils.showShort(StringDecoder.decode(""))
        when(code) {
            100 -> {
                // Only a first-page result shows the empty view; on later pages the items already
                // loaded stay visible.
                if (page == 1) {
                    requireView().findViewById<ConstraintLayout>(R.id.clEmpty).visibility = View.VISIBLE
                }
            }
            200 -> {
                requireView().findViewById<TextView>(R.id.tvDelete).isEnabled = true
                ToastUtils.showShort(StringDecoder.decode(""))
            }
        }
    }

    /**
     * 返回首页
     */
    private fun returnToHome() {
        // Posts the home fragment's class name with the current scene on the default bus, then
        // finishes the hosting activity.
        EventBus.getDefault().post(FragmentSwitchEvent(MainFragment::class.java.name, scene))
        requireActivity().finish()
    }

    fun setScene(scene: FunctionScene) {
        this.scene = scene
        // Both are set so the fragment and its adapter work with the same scene.
        adapter.scene = scene
    }

    fun setDeleteMode(isDeleteMode: Boolean) {
        if (isDeleteMode) {
            adapter.setEditMode(false)
            requireView().findViewById<TextView>(R.id.tvDelete).visibility = View.GONE
        } else {
            adapter.setEditMode(true)
            requireView().findViewById<TextView>(R.id.tvDelete).visibility = View.VISIBLE
        }
    }

    /** Loads the list again from its first page, once the view is there. */
    fun refreshWorks() {
        // onRefreshData calls requireView, which throws when there is no view, so calls made
        // before the view exists or after it is destroyed are ignored.
        if (view == null) return
        onRefreshData()
    }

    fun isWorkListEmpty() = adapter.isEditMode()

    fun getScene() = scene

}
