package kotlinx.coroutines.selects

import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlinx.coroutines.ExperimentalCoroutinesApi
import unnamed.SelectBuilder
import unnamed.SelectBuilderImpl

/**
 * Repeats a select over the clauses registered by [block] for as long as the selected clause yields `true`.
 */
@ExperimentalCoroutinesApi
public suspend inline fun whileSelect(crossinline block: SelectBuilder<Boolean>.() -> Unit) {
    do {
        val result = suspendCoroutineUninterceptedOrReturn<Boolean> { uCont ->
            val select = SelectBuilderImpl<Boolean>(uCont)
            try {
                block.invoke(select)
            } catch (e: Throwable) {
                select.handleBuilderException(e)
            }
            select.getResult()
        }
    } while (result)
}
