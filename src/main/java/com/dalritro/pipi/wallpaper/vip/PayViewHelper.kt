/*
 * Checks an order through PayManager.checkOrder4Ali each time the hosting activity reaches the
 * started state, but only while a CheckTask is set. The lifecycle observer is attached in the
 * constructor and only when the activity is an AppCompatActivity; for any other Activity no check
 * ever runs. A result of 200 fires successCallback, while 0 or onError drops the task. Any other
 * result keeps the task, so it is checked again on the next start. Callers set the task through
 * setCheckTask and detach everything with release.
 */
package com.dalritro.pipi.wallpaper.vip

import android.app.Activity
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.brimelor.wallpaper.base.constants.Tag
import com.dalritro.pipi.wallpaper.vip.bean.CheckTask
import unnamed.PayCallback
import unnamed.StringDecoder
import unnamed.SuccessCallback

class PayViewHelper(var activity: Activity){

    /**
     * Created lazily and held in one field so that release removes the exact instance
     * registerObserver added; removeObserver only matches that same object.
     */
    private val observer by lazy { object : LifecycleObserver{
        @OnLifecycleEvent(Lifecycle.Event.ON_START)
        fun onStart() {
            Tag.log(StringDecoder.decode(""))
            startPayCheck()
        }
    } }

    var successCallback:SuccessCallback<Unit>? = null

    private var checkTask:CheckTask? = null//需要支付宝轮训检查的任务
    init {
        registerObserver()
    }
    private fun registerObserver() {
        if(activity is AppCompatActivity){
            (activity as AppCompatActivity).lifecycle.addObserver(observer)
        }
    }

    private fun startPayCheck() {
        checkTask?.let {
            Tag.log(StringDecoder.decode(""))
            // checkTask is passed in as a snapshot, so a task cleared or replaced while this check
            // is running does not change which task is checked.
            PayManager.checkOrder4Ali(activity,it,object : PayCallback<Int, Int>{
                override fun onSuccess(data: Int) {
                    when(data){
                        200 ->{
                            //查询成功，刷新UI页面
                            successCallback?.onSuccess(Unit)
                        }
                        0->{
                            //不再检查该任务
                            checkTask = null
                        }
                    }
                }

                override fun onError(code: Int) {
                    checkTask = null
                }
            })
        }
    }

    fun release(){
        checkTask = null
        if(activity is AppCompatActivity) {
            (activity as AppCompatActivity).lifecycle.removeObserver(observer)
        }
    }


    fun setCheckTask(task:CheckTask){
        this.checkTask = task
    }


}
