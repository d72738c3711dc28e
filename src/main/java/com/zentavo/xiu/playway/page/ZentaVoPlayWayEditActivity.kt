/*
 * Hosts a screen that previews one media item, lets the user pick a type from a horizontal list
 * and submit a save. Callers open it through start, which packs an origin type and a LocalMedia
 * into the Intent. initView first builds the progress animator, then subscribes to the view
 * model's LiveData, and only then hands over the extras and asks the view model to load the items.
 * The view model's loading state shows an overlay with a five-second progress animation that caps
 * at 99%. Save outcomes come back through a LiveData and are shown as toasts.
 */
package com.zentavo.xiu.playway.page

import android.animation.ObjectAnimator
import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.util.Base64
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.luck.picture.lib.entity.LocalMedia
import com.quaronia.nature.enums.CommonPlayWayItemSaveState
import com.brimelor.wallpaper.base.BaseNatureActivity
import com.zentavo.xiu.databinding.ZentavoActivityPlayWayEditBinding
import com.zentavo.xiu.playway.adapter.ZentaVoPlayWayEditItemAdapter
import com.zentavo.xiu.playway.bean.ZentaVoPlayWayItemType
import com.zentavo.xiu.playway.vm.ZentaVoPlayWayEditVM
import unnamed.dpIntToPxInt
import unnamed.ImageLoader2
import unnamed.StringDecoder
import unnamed.ToastHelper

class ZentaVoPlayWayEditActivity :
    BaseNatureActivity<ZentavoActivityPlayWayEditBinding, ZentaVoPlayWayEditVM>() {

    /**
     * Set only when setupTypeList runs, so a selected index that arrives before the list is loaded
     * is dropped.
     */
    private var typeAdapter: ZentaVoPlayWayEditItemAdapter? = null
    /**
     * Built at the top of initView, before the loading observer is attached, so start and cancel
     * find it already set.
     */
    private var progressAnimator: ObjectAnimator? = null

    companion object Launcher {
        private val mediaExtraKey = StringDecoder.decode("")

        /**
         * Puts the origin type and the media in the Intent as extras and starts the screen from
         * the given context.
         */
        fun start(context: Context, originType: Int, media: LocalMedia) {
            val intent = Intent(context, ZentaVoPlayWayEditActivity::class.java)
            intent.putExtra(StringDecoder.decode(""), originType)
            intent.putExtra(StringDecoder.decode(""), media)
            context.startActivity(intent)
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        setupProgressAnimator()
        viewModel.loadingLiveData.observe(this, ::onLoadingStateChanged)
        viewModel.toastLiveData.observe(this, ::onMessage)
        viewModel.previewPathLiveData.observe(this, ::loadPreview)
        viewModel.itemListLiveData.observe(this, ::onTypesLoaded)
        viewModel.saveStateLiveData.observe(this, ::onSaveStateChanged)
        viewModel.selectedIndexLiveData.observe(this, ::onSelectedIndexChanged)
        binding.submitButton.setOnClickListener(::onSubmitClick)
        val originData = intent.getParcelableExtra<LocalMedia>(mediaExtraKey)
        // Falls back to 1 when the Intent has no origin type extra.
        viewModel.setOriginTypeValue(intent.getIntExtra(StringDecoder.decode(""), 1))
        viewModel.setOriginImage(originData)
        viewModel.loadItems(intent)
    }

    /**
     * Cancelling leaves the bar where it stopped, and the next start runs it again from 0.
     */
    private fun onLoadingStateChanged(isLoading: Boolean) {
        if (isLoading) {
            binding.loadingView.visibility = View.VISIBLE
            progressAnimator?.start()
            return
        }
        if (!isLoading) {
            progressAnimator?.cancel()
            binding.loadingView.visibility = View.GONE
        }
    }

    private fun onMessage(message: String?) {
        ToastHelper.show(message, this)
    }

    private fun loadPreview(path: String) {
        // URLs go straight to the image loader; any other string is decoded to bytes first.
        if (viewModel.isValidUrl(path)) {
            ImageLoader2.with(this).asImage().load(path)
                .into(binding.previewImage)
        } else {
            // Anything that is not a URL is treated as Base64-encoded image data
            val decodedImage = android.util.Base64.decode(path, android.util.Base64.NO_WRAP)
            ImageLoader2.with(this).asImage()
                .loadBytes(decodedImage).into(binding.previewImage)
        }
    }

    private fun setupProgressAnimator() {
        // Progress runs in hundredths of a percent, stopping at 99%
        progressAnimator = ObjectAnimator.ofInt(
            binding.progressBar, StringDecoder.decode(""), 0, 9900
        ).apply {
            // Integer division turns the animated value into a whole percent, for example 4567 /
            // 100 shows 45% and the final 9900 shows 99%.
            addUpdateListener { animation ->
                val progress = animation.animatedValue
                    ?: throw NullPointerException(StringDecoder.decode(""))
                val percent = progress as Int / 100
                binding.progressText.text = "$percent%"
            }
            // If loading takes longer than these 5000 ms, the text stays at 99% until loading
            // ends.
            duration = 5000
            interpolator = AccelerateDecelerateInterpolator()
        }
    }

    private fun onTypesLoaded(list: List<ZentaVoPlayWayItemType>) {
        setupTypeList(list)
    }

    private fun setupTypeList(types: List<ZentaVoPlayWayItemType>) {
        val recyclerView = binding.typeList
        recyclerView.layoutManager = LinearLayoutManager(recyclerView.context, LinearLayoutManager.HORIZONTAL, false)
        recyclerView.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                super.getItemOffsets(outRect, view, parent, state)
                // Leaves a 4 dp gap to the right of each item in the horizontal list.
                outRect.right = 4.dpIntToPxInt(recyclerView.context)
            }
        })
        val adapter = ZentaVoPlayWayEditItemAdapter()
        binding.typeList.adapter = adapter
        // Tapping the item that is already selected does nothing. Any other tap updates the
        // selection in the view model and moves the highlight in the adapter.
        adapter.setOnItemClickListener { _, _, position ->
            val item = adapter.getItem(position)
            if (viewModel.isSelected(item)) {
                return@setOnItemClickListener
            }
            viewModel.selectItem(item)
            adapter.setSelectedPosition(position)
        }
        adapter.setList(types)
        typeAdapter = adapter
    }

    private fun onSelectedIndexChanged(index: Int) {
        // A negative index counts as no selection, so the current highlight is kept.
        if (index >= 0) {
            typeAdapter?.setSelectedPosition(index)
        }
    }

    private fun onSubmitClick(view: View) {
        // The checks run in order: a load in progress blocks the submit, then canSave decides
        // whether save is called, and otherwise only a message is shown.
        if (viewModel.isLoading) {
            ToastHelper.show(StringDecoder.decode(""), this)
            return
        }
        if (viewModel.canSave) {
            ToastHelper.show(StringDecoder.decode(""), this)
            viewModel.save()
            return
        }
        ToastHelper.show(StringDecoder.decode(""), this)
    }

    private fun onSaveStateChanged(state: CommonPlayWayItemSaveState) {
        // SUCCESS, FAILED and SAVED each show their own toast message.
        when (state) {
            CommonPlayWayItemSaveState.SUCCESS -> ToastHelper.show(StringDecoder.decode(""), this)
            CommonPlayWayItemSaveState.FAILED -> ToastHelper.show(StringDecoder.decode(""), this)
            CommonPlayWayItemSaveState.SAVED -> ToastHelper.show(StringDecoder.decode(""), this)
        }
    }
}
