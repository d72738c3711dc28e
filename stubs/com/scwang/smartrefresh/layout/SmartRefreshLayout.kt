// Stand-in for SmartRefreshLayout v1 (com.scwang.smartrefresh): the served v2 layout under the v1 name.
package com.scwang.smartrefresh.layout

import android.content.Context
import android.util.AttributeSet

open class SmartRefreshLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    com.scwang.smart.refresh.layout.SmartRefreshLayout(context, attrs)
