package unnamed

/**
 * The purchase error callback (InnerBuyManager, FunctionInnerBuy). It is declared here because
 * unnamed/ErrorCallback.java is a Guava copy that stays out of the build.
 */
fun interface ErrorCallback {
    fun onError(error: BuyError)
}
