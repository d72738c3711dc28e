/*
 * Extensions that turn dp values into pixels, all through AutoSizeUtils.dp2px.
 */
package unnamed

import android.content.Context
import me.jessyan.autosize.utils.AutoSizeUtils

// 将dp转换成px
fun Float.dpFloatToPxFloat(context:Context):Float{
    // dp2px gives an Int, so the Float result carries no fraction.
    return AutoSizeUtils.dp2px(context,this).toFloat()
}

fun Int.dpIntToPxFloat(context:Context):Float{
    return this.dpIntToPxInt(context).toFloat()
}


fun Float.dpFloatToPxInt(context:Context):Int{
    return AutoSizeUtils.dp2px(context,this)
}

fun Int.dpIntToPxInt(context:Context):Int{
    return AutoSizeUtils.dp2px(context,this.toFloat())
}
