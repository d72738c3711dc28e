/*
 * Base fragment that gets its view binding from the subclass, then calls initView and onViewReady
 * once the view exists. It resolves its own view model from the subclass's second type argument,
 * and can also fetch view models scoped to the fragment or to its activity. A per-id map caches
 * view lookups for the current view and is emptied in onDestroyView, so views from a destroyed
 * hierarchy are not returned.
 */
package com.brimelor.wallpaper.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBinding
import java.lang.reflect.ParameterizedType

abstract class BaseNatureFragment<VB : ViewBinding, VM : ViewModel> : Fragment(), View.OnClickListener {

    lateinit var binding: VB
    private lateinit var fragmentProvider: ViewModelProvider
    private lateinit var activityProvider: ViewModelProvider

    @JvmField
    var viewCache: MutableMap<Int, View> = mutableMapOf()

    /**
     * Built on the first read of viewModel. The cast only works when the runtime class directly
     * extends a parameterized BaseNatureFragment, and NewInstanceFactory needs a no-argument
     * constructor on the view model class.
     */
    private val viewModelLazy: Lazy<VM> = lazy {
        // The view model class is the second type argument given by the subclass
        val superclass = javaClass.genericSuperclass
        val vmClass = (superclass as ParameterizedType).actualTypeArguments[1] as Class<VM>
        val factory = ViewModelProvider.NewInstanceFactory()
        ViewModelProvider(this, factory).get(vmClass)
    }


    abstract fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): VB


    abstract fun initView()


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Assigned only here, so binding must not be read before onCreateView runs.
        binding = inflateBinding(inflater, container)
        return binding.root
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initView()
        onViewReady()

    }


    open fun onViewReady() {
    }


    val viewModel: VM get() = viewModelLazy.value

    open fun findCachedView(id: Int): View? {
        var view = viewCache[id]
        if (view == null) {
            // Returns null before the view is created or after it is destroyed; misses are not
            // stored, so they are searched again on the next call.
            view = getView()?.findViewById(id)
            if (view != null) {
                viewCache[id] = view
            }
        }
        return view
    }


    open fun <T : ViewModel> getActivityViewModel(clazz: Class<T>): T {
        // Creates the provider once, on the first call; requireActivity throws if the fragment is
        // not attached.
        if (!::activityProvider.isInitialized) {
            activityProvider = ViewModelProvider(requireActivity())
        }
        return activityProvider.get(clazz)
    }


    open fun <T : ViewModel> getFragmentViewModel(clazz: Class<T>): T {
        if (!::fragmentProvider.isInitialized) {
            fragmentProvider = ViewModelProvider(this)
        }
        return fragmentProvider.get(clazz)
    }


    override fun onClick(v: View?) {

    }

    override fun onDestroyView() {
        super.onDestroyView()

        clearViewCache()
    }


    open fun shouldCacheViews(): Boolean {
        return true
    }


    open fun clearViewCache() {
        viewCache.clear()
    }
}
