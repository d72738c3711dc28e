/*
 * Builds a home-screen widget for one material category: it shows the category title, attaches
 * click actions to six views, and draws a rendered preview layout into an image view. buildViews
 * drives the flow: it asks MaterialWidgetManager for the current material bean, stores it, wires
 * every click intent from that bean, and then calls execLayout. execLayout inflates an off-screen
 * description layout and starts up to two thumbnail loads, each of which ends by calling
 * countDown. When countDown brings the shared pendingCount to zero, the callback turns the layout
 * into a bitmap, sets it on imgDes and calls pushUpdate. pendingCount is reset on every execLayout
 * call, so one render cycle should finish before the next begins.
 */
package com.dalritro.pipi.wallpaper.widget.elments.quick_entry

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.RemoteViews

import com.blankj.utilcode.util.ConvertUtils
import com.brimelor.wallpaper.base.constants.Tag
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.detail.activity.EffectsDetailAct
import com.dalritro.pipi.wallpaper.launcher.LaunchDispatchAct
import com.dalritro.pipi.wallpaper.widget.base.BaseRemoteViews
import com.dalritro.pipi.wallpaper.widget.bean.WidgetBean

import unnamed.IntentMarkers
import unnamed.LaunchJump
import unnamed.MaterialWidgetManager
import unnamed.StringDecoder
import unnamed.CustomTarget
import unnamed.ImageLoader2
import unnamed.Transition

/**
 * 快捷功能入口小组件
 */
class QuickEntryRemoteViews(
    context: Context,
    widgetBean: WidgetBean
) : BaseRemoteViews(context, widgetBean) {

    /**
     * Codes put into each click intent so the receiver can tell which element was tapped: first
     * for the root, second for either thumbnail, third for the category label, fourth for the mine
     * entry and fifth for the change broadcast. They are var, so changing one changes it for every
     * widget instance.
     */
    object SourceTypes {
        var firstCode = 1
        var secondCode = 2
        var thirdCode = 3
        var fourthCode = 4
        var fifthCode = 5
    }

    override val itemCount: Int
        get() = 4
    /**
     * Bean from the latest buildViews callback; the intent builders read categoryCode and
     * categoryName from it and fall back to "" while it is null.
     */
    private var material: MaterialWidgetBean? = null
    /**
     * Number of thumbnail loads still outstanding for the current render; execLayout overwrites
     * the starting 2 before any load begins, and countDown decrements it.
     */
    private var pendingCount = 2 //小部件有几个缩略图占几个数

    /**
     * Inflates the description layout with no parent, loads thumbnails into imgPreView1 and
     * imgPreView2, and passes the root view to call once every outstanding load has ended, whether
     * it succeeded or failed. A null materialList returns without calling call. An exception
     * thrown during setup is printed and swallowed, and call is not invoked, so no bitmap is set
     * and pushUpdate is not called from this path.
     */
    private fun execLayout(
        material: MaterialWidgetBean,
        call: (view: View) -> Unit
    ) {
        try {
            val materialList = material.materialList ?: return@execLayout
            // Clamped to at most 2: a list of 5 items gives 2, 1 item gives 1 and an empty list
            // gives 0.
            this.pendingCount = materialList.size
            if(pendingCount > 2){
                this.pendingCount = 2
            }
            val inflater = LayoutInflater.from(context)
            val rootView =
                inflater.inflate(R.layout.layout_rv_quick_entry_widget_des, null)
            // With no thumbnails there is nothing to wait for, so the bare layout goes straight to
            // the callback.
            if (pendingCount == 0) return call(rootView)
            // Both the failure and the success path count down, so a broken thumbnail URL cannot
            // hold back the render.
            ImageLoader2.with(context)
                .asBitmap()
                .load(materialList[0].thumbUrl)
                .into(object : CustomTarget<Bitmap>() {
                    override fun onLoadFailed(errorDrawable: Drawable?) {
                        this@QuickEntryRemoteViews.countDown {
                            call(rootView)
                        }
                    }

                    override fun onResourceReady(
                        resource: Bitmap,
                        transition: Transition<in Bitmap>?
                    ) {
                        // This changes only the off-screen view; the image reaches the widget only
                        // through the bitmap snapshot taken in the callback.
                        rootView.findViewById<ImageView>(R.id.imgPreView1)
                            .apply {
                                setImageBitmap(resource)
                            }
                        this@QuickEntryRemoteViews.countDown {
                            call(rootView)
                        }
                    }
                })

            // The second load is handled the same way as the first, filling imgPreView2.
            ImageLoader2.with(context)
                .asBitmap()
                .load(materialList[1].thumbUrl)
                .into(object : CustomTarget<Bitmap>() {
                    override fun onLoadFailed(errorDrawable: Drawable?) {
                        this@QuickEntryRemoteViews.countDown {
                            call(rootView)
                        }
                    }

                    override fun onResourceReady(
                        resource: Bitmap,
                        transition: Transition<in Bitmap>?
                    ) {
                        rootView.findViewById<ImageView>(R.id.imgPreView2)
                            .apply {
                                setImageBitmap(resource)
                            }
                        this@QuickEntryRemoteViews.countDown {
                            call(rootView)
                        }
                    }
                })

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Invokes the block only on the exact step to zero. For example, with pendingCount 2, the
     * first finished load leaves 1 and does nothing, and the second leaves 0 and runs the block.
     * Any further calls drive the counter negative and never run it again.
     */
    private fun countDown(函数: () -> Unit) {
        pendingCount -= 1
        if (pendingCount == 0) {
            函数.invoke()
        }
    }

    override fun getLayoutId(): Int {
        return hourSeconds / 2
    }

    /**
     * Uses the outer widget layout; the description layout inflated in execLayout never becomes a
     * RemoteViews and is shown only as a bitmap.
     */
    override fun createRemoteViews(): RemoteViews {
        return RemoteViews(
            context.packageName,
            R.layout.layout_rv_quick_entry_widget
        )
    }

    override fun buildViews() {
        // Everything below runs inside the callback. The bean is stored first because each intent
        // builder reads material.
        MaterialWidgetManager.getMaterialWidgetBean(false) {
            material = it
            Tag.logWithTag(StringDecoder.decode(""))
            // The category name is wrapped in hash marks, so "Cats" shows as "#Cats#".
            remoteViews.setTextViewText(R.id.tvCategory, "#${it.categoryName}#")

            Intent(context, LaunchDispatchAct::class.java).apply {
                putExtra(
                    StringDecoder.decode(""),
                    LaunchJump.Type.categoryPage()
                )
                putExtra(
                    StringDecoder.decode(""),
                    material?.categoryCode ?: ""
                )
                putExtra(
                    StringDecoder.decode(""),
                    material?.categoryName ?: ""
                )
                putExtra(StringDecoder.decode(""), SourceTypes.firstCode)
                IntentMarkers.addMarker(this)
            }.apply {
                // Each clickable view gets its own request code, appWidgetId plus an offset from
                // 1000 to 1005. With widget id 7, the root uses 1012 and the mine entry uses 1007.
                // Distinct codes keep the intents from matching one another, so
                // FLAG_UPDATE_CURRENT replaces only the extras of the same view's earlier
                // PendingIntent.
                val pendingIntent = PendingIntent.getActivity(
                    context,
                    widgetBean.appWidgetId + 1005,
                    this,
                    PendingIntent.FLAG_UPDATE_CURRENT
                )
                remoteViews.setOnClickPendingIntent(
                    R.id.llRoot,
                    pendingIntent
                )
            }

            // The change button sends a broadcast limited to this app's package. It carries the
            // category name, the number 1003 and the widget id, so the receiver can tell which
            // widget instance was tapped.
            Intent(StringDecoder.decode("")).apply {
                setPackage(context.packageName)
                putExtra(
                    StringDecoder.decode(""),
                    material?.categoryName ?: ""
                )
                // This value equals the request-code offset used for this broadcast's
                // PendingIntent below.
                putExtra(StringDecoder.decode(""), 1003)
                putExtra(
                    StringDecoder.decode(""),
                    widgetBean.appWidgetId
                )
                putExtra(StringDecoder.decode(""), SourceTypes.fifthCode)
                IntentMarkers.addMarker(this)
            }.apply {
                val pendingIntent = PendingIntent.getBroadcast(
                    context,
                    widgetBean.appWidgetId + 1003,
                    this,
                    PendingIntent.FLAG_UPDATE_CURRENT
                )
                remoteViews.setOnClickPendingIntent(
                    R.id.tvChange,
                    pendingIntent
                )
            }
            //分类跳转，不带素材id
            Intent(context, LaunchDispatchAct::class.java).apply {
                putExtra(
                    StringDecoder.decode(""),
                    LaunchJump.Type.categoryPage()
                )
                putExtra(
                    StringDecoder.decode(""),
                    material?.categoryCode ?: ""
                )
                putExtra(
                    StringDecoder.decode(""),
                    material?.categoryName ?: ""
                )
                putExtra(StringDecoder.decode(""), SourceTypes.thirdCode)
                IntentMarkers.addMarker(this)
                // FLAG_ACTIVITY_NEW_TASK is added to the category-label, mine and thumbnail
                // launches; the root launch above is built without it.
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }.apply {
                val pendingIntent = PendingIntent.getActivity(
                    context,
                    widgetBean.appWidgetId + 1004,
                    this,
                    PendingIntent.FLAG_UPDATE_CURRENT
                )
                remoteViews.setOnClickPendingIntent(
                    R.id.tvCategoryMain,
                    pendingIntent
                )
            }

            //点击我的跳转到我的
            Intent(context, LaunchDispatchAct::class.java).apply {
                putExtra(
                    StringDecoder.decode(""),
                    LaunchJump.Type.minePage()
                )
                putExtra(
                    StringDecoder.decode(""),
                    material?.categoryName ?: ""
                )
                putExtra(StringDecoder.decode(""), SourceTypes.fourthCode)
                IntentMarkers.addMarker(this)
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }.apply {
                val pendingIntent = PendingIntent.getActivity(
                    context,
                    widgetBean.appWidgetId + 1000,
                    this,
                    PendingIntent.FLAG_UPDATE_CURRENT
                )
                remoteViews.setOnClickPendingIntent(
                    R.id.tvMyProduct,
                    pendingIntent
                )
            }

            //左边缩略图跳转，带第一个素材id
            Intent(context, LaunchDispatchAct::class.java).apply {
                putExtra(
                    StringDecoder.decode(""),
                    LaunchJump.Type.detailPage()
                )
                // A null list gives null through the safe call, and an empty list throws; the
                // catch turns that into null, so the material id extra falls back to "".
                val leftBean = try {
                    material?.materialList?.get(0)
                } catch (e: Exception) {
                    null
                }
                putExtra(
                    EffectsDetailAct.materialIdKey(),
                    leftBean?.materialId ?: ""
                )
                putExtra(
                    StringDecoder.decode(""),
                    material?.categoryCode ?: ""
                )
                putExtra(
                    StringDecoder.decode(""),
                    material?.categoryName ?: ""
                )
                putExtra(StringDecoder.decode(""), SourceTypes.secondCode)
                IntentMarkers.addMarker(this)
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }.apply {
                val pendingIntent = PendingIntent.getActivity(
                    context,
                    widgetBean.appWidgetId + 1001,
                    this,
                    PendingIntent.FLAG_UPDATE_CURRENT
                )
                remoteViews.setOnClickPendingIntent(
                    R.id.imgPreView1,
                    pendingIntent
                )
            }
            //右边缩略图跳转，带第二个素材id
            Intent(context, LaunchDispatchAct::class.java).apply {
                putExtra(
                    StringDecoder.decode(""),
                    LaunchJump.Type.detailPage()
                )
                // The same guard applies to index 1: a list with a single item leaves the right
                // thumbnail's intent with an empty material id.
                val rightBean = try {
                    material?.materialList?.get(1)
                } catch (e: Exception) {
                    null
                }
                putExtra(
                    EffectsDetailAct.materialIdKey(),
                    rightBean?.materialId ?: ""
                )
                putExtra(
                    StringDecoder.decode(""),
                    material?.categoryCode ?: ""
                )
                putExtra(
                    StringDecoder.decode(""),
                    material?.categoryName ?: ""
                )
                putExtra(StringDecoder.decode(""), SourceTypes.secondCode)
                IntentMarkers.addMarker(this)
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }.apply {
                val pendingIntent = PendingIntent.getActivity(
                    context,
                    widgetBean.appWidgetId + 1002,
                    this,
                    PendingIntent.FLAG_UPDATE_CURRENT
                )
                remoteViews.setOnClickPendingIntent(
                    R.id.imgPreView2,
                    pendingIntent
                )
            }

            // Runs after every click intent is set, so pushUpdate publishes them together with the
            // preview. Because the callback waits for the image loads, the preview bitmap and the
            // update can arrive after buildViews has already returned.
            execLayout(it) { view ->
                val viewBitmap = ConvertUtils.view2Bitmap(view)
                remoteViews.setImageViewBitmap(R.id.imgDes, viewBitmap)
                pushUpdate()
            }

        }

    }

    /**
     * Always reports that refresh is enabled, for every instance.
     */
    override fun isRefreshEnabled(): Boolean {
        return true
    }

    override fun applyData() {

    }

    override fun getDefaultHeight(): Int {
        return 2
    }

}
