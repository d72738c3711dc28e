/*
 * Shows the user's works in a three-column grid, loaded page by page through MinePresenter, which
 * reports back through the MineView callbacks onDataLoaded, onResultCode and onDeleteFinished. The
 * page field is the shared cursor: initListener requests the current page, onDataLoaded advances
 * it only after a full page, and onDeleteFinished resets it to 1 so the next load replaces the
 * list. An edit toggle switches the adapter into selection mode and reveals a delete button, and
 * confirmed deletes go to the presenter. Button taps, back presses and the screen setup are
 * reported through trackEvent.
 */
package com.dalritro.pipi.wallpaper.mine

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.blankj.utilcode.util.ClickUtils
import com.brimelor.wallpaper.base.BaseActivity
import com.brimelor.wallpaper.base.bean.PageTag
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.home.fragment.HomeFragment
import com.dalritro.pipi.wallpaper.mine.adapter.MineStyleAdapter
import com.dalritro.pipi.wallpaper.mine.bean.MineWorkBeanWrapper
import com.dalritro.pipi.wallpaper.mine.dialog.MineWorkDeleteDialog
import com.luck.picture.lib.utils.ToastUtils

import org.greenrobot.eventbus.EventBus

import unnamed.EventTracker2
import unnamed.FragmentSwitchEvent
import unnamed.MinePresenter
import unnamed.MineView
import unnamed.PopupBuilder
import unnamed.ResultCallback
import unnamed.StringDecoder

//我的作品
class MineStyleAct : BaseActivity(), MineView {

    companion object {
        
        /**
         * 启动Activity
         */
        fun start(context: Context) {
            context.startActivity(Intent(context, MineStyleAct::class.java))
        }
        
    }

    /**
     * Next page to request. Only page 1 replaces the list and updates the empty and edit views.
     */
    private var page = 1
    /**
     * Size of each request, and also the threshold for deciding whether more pages may follow.
     */
    private val pageSize = 12
    private val adapter = MineStyleAdapter()
    private val presenter: MinePresenter by lazy { MinePresenter(this) }

    override fun getLayoutId(): Int = R.layout.activity_mine_style

    override fun initView() {
        super.initView()
        // Load-more fires once the user scrolls within one page's worth of items of the end.
        adapter.loadMoreModule.preLoadNumber = pageSize
        
        trackEvent(
            eventName = "",
            category = StringDecoder.decode("")
        )
    }

    override fun initData() {
        super.initData()
        
        // 关闭按钮
        findViewById<ImageView>(R.id.ivClose).setOnClickListener {
            onBackPressed()
        }
        
        // 空状态按钮，切换到首页
        findViewById<TextView>(R.id.tvEmpty).setOnClickListener {
            trackEvent(StringDecoder.decode(""))
            EventBus.getDefault().post(FragmentSwitchEvent(HomeFragment::class.java.name))
            finish()
        }
        
        // 编辑按钮
        findViewById<TextView>(R.id.tvEdit).setOnClickListener {
            // Each tap flips edit mode. The delete button is shown only while editing.
            if (adapter.isEditMode()) {
                trackEvent(StringDecoder.decode(""))
                findViewById<TextView>(R.id.tvEdit).text = StringDecoder.decode("")
                adapter.setEditMode(false)
                findViewById<TextView>(R.id.tvDelete).visibility = View.GONE
            } else {
                trackEvent(StringDecoder.decode(""))
                findViewById<TextView>(R.id.tvEdit).text = StringDecoder.decode("")
                adapter.setEditMode(true)
                findViewById<TextView>(R.id.tvDelete).visibility = View.VISIBLE
            }
        }
        
        // 删除按钮
        ClickUtils.applySingleDebouncing(findViewById<TextView>(R.id.tvDelete), 500L) {
            // Taps are debounced at 500 ms, so a quick double tap opens only one dialog.
            val data = adapter.getSelectedWorks()
            // If nothing is selected, no dialog is shown.
            if (data.isEmpty()) {
                return@applySingleDebouncing
            }
            
            val deleteDialog = MineWorkDeleteDialog(this@MineStyleAct, PageTag(StringDecoder.decode("")), object : ResultCallback<Int> {
                override fun call(it: Int) {
                    // Only a result of 0 from the dialog deletes. The button stays disabled until
                    // onDeleteFinished or code 200 re-enables it, which blocks a second delete in
                    // the meantime.
                    if (it == 0) {
                        findViewById<TextView>(R.id.tvDelete).isEnabled = false
                        presenter.deleteWorks(data)
                    }
                }
            })
            
            PopupBuilder.Builder(this@MineStyleAct)
                .asCustom(deleteDialog)
                .show()
        }
        
        // 加载更多
        adapter.loadMoreModule.setOnLoadMoreListener {
            // Requests the current page, which the previous full load has already advanced.
            initListener()
        }
    }

    override fun initObserver() {
        super.initObserver()
        findViewById<TextView>(R.id.tvTitle).text = StringDecoder.decode("")
        findViewById<RecyclerView>(R.id.rvWork).run {
            // Three columns, so a full page of 12 items fills four rows.
            layoutManager = GridLayoutManager(this@MineStyleAct, 3)
            adapter = this@MineStyleAct.adapter
        }
    }

    override fun initListener() {
        super.initListener()
        presenter.loadWorks(StringDecoder.decode(""), page, pageSize)
    }

    override fun onResultCode(code: Int) {
        when (code) {
            100 -> {
                // Code 100 shows the empty view only for the first page. On later pages the items
                // already loaded stay visible.
                if (page == 1) {
                    findViewById<ConstraintLayout>(R.id.clEmpty).visibility = View.VISIBLE
                }
            }

            200 -> {
                // Code 200 re-enables delete so the user can try again.
                findViewById<TextView>(R.id.tvDelete).isEnabled = true
                ToastUtils.showToast(this, StringDecoder.decode(""))
            }
        }
    }

    override fun onDataLoaded(data: ArrayList<MineWorkBeanWrapper>) {
        if (page == 1) {
            findViewById<ConstraintLayout>(R.id.clEmpty).visibility = if (data.isEmpty()) View.VISIBLE else View.GONE
            findViewById<TextView>(R.id.tvEdit).visibility = if (data.isNotEmpty()) View.VISIBLE else View.GONE
            adapter.setList(data)
        } else {
            adapter.addData(data)
        }
        // A full page means more may follow. For example, 12 items moves page from 1 to 2, while 7
        // items ends load-more and page stays. After an exactly full last page, the end is only
        // found by a later, shorter load.
        if (data.size >= pageSize) {
            adapter.loadMoreModule.loadMoreComplete()
            page++
        } else {
            adapter.loadMoreModule.loadMoreEnd()
        }
    }

    override fun onDeleteFinished() {
        findViewById<TextView>(R.id.tvDelete).isEnabled = true
        // Resetting to 1 sends the reload through the setList branch, so the grid is replaced
        // rather than appended to.
        page = 1
        initListener()
    }

    override fun onBackPressed() {
        // Tracks after the default back handling. The close button also routes here, so closing is
        // tracked too.
        super.onBackPressed()
        trackEvent(StringDecoder.decode(""))
    }

    // 埋点上报
    private fun trackEvent(eventName: String, label: String = StringDecoder.decode(""), category: String = StringDecoder.decode("")) {
        // Sends one event. Label and category default to decoded constants, so most callers pass
        // only eventName.
        EventTracker2.track(StringDecoder.decode(""), EventTracker2.buildParams(
            StringDecoder.decode(""),
            label,
            eventName,
            category
        ))
    }

}
