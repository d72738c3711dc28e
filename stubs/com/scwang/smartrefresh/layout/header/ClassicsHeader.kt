// Stand-in for SmartRefreshLayout v1 (com.scwang.smartrefresh) ClassicsHeader: the served v2 header under the v1 name.
package com.scwang.smartrefresh.layout.header

import android.content.Context
import android.util.AttributeSet

open class ClassicsHeader @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    com.scwang.smart.refresh.header.ClassicsHeader(context, attrs)
