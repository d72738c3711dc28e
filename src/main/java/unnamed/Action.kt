package unnamed

/**
 * A screen part set up in three steps; [execute] runs them in order.
 */
interface Action {
    fun initView()
    fun initListener()
    fun initData()

    fun execute() {
        initView()
        initListener()
        initData()
    }
}
