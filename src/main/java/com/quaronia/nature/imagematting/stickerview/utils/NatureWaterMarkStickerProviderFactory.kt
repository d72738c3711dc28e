/*
 * Builds watermark data and views. getWaterMarkViewData suspends while it creates a
 * NatureWaterMarkViewBean for a type on the IO dispatcher, and createWaterMarkView turns such a
 * bean into a view. Two string constants are declared alongside.
 */
package com.quaronia.nature.imagematting.stickerview.utils

import android.content.Context
import com.brimelor.base.view.stickerview.bean.WaterMarkType as NatureWaterMarkType
import com.brimelor.base.view.stickerview.bean.WaterMarkViewBean as NatureWaterMarkViewBean
import com.brimelor.base.view.stickerview.watermark.BaseWaterMarkView as NatureBaseWaterMarkView
import com.brimelor.base.view.stickerview.watermark.RecordWaterView as NatureRecordWaterView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

object NatureWaterMarkStickerProviderFactory {

    const val TYPE_CUTE_STICKER = "type_cute_sticker"
    const val TYPE_WATER_MARK = "type_water_mark"


    /**
     * Must be called from a coroutine. The bean is built by passing only waterMarkType.
     */
    suspend fun getWaterMarkViewData(waterMarkType: NatureWaterMarkType): NatureWaterMarkViewBean {
        return withContext(Dispatchers.IO) {
            NatureWaterMarkViewBean(waterMarkType = waterMarkType)
        }
    }

    fun createWaterMarkView(context: Context, waterMarkViewBean: NatureWaterMarkViewBean): NatureBaseWaterMarkView {
        // Both branches create a NatureRecordWaterView, so every type, not just
        // BABY_GROWTH_RECORD_TYPE, yields the same view class.
        return when (waterMarkViewBean.waterMarkType) {
            NatureWaterMarkType.BABY_GROWTH_RECORD_TYPE -> {
                NatureRecordWaterView(context, waterMarkViewBean = waterMarkViewBean)
            }

            else -> {
                NatureRecordWaterView(context, waterMarkViewBean = waterMarkViewBean)
            }
        }
    }

}
