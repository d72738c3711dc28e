package unnamed

/**
 * What the VIP offer reports to the page that opened it: VIP granted (bought), or closed without it.
 * A caller overrides either name of each: [onGranted] or [onAction], [close] or [onCancel].
 */
interface VipGrantCallback {
    fun onGranted() = onAction()

    fun onAction() {}

    fun close() = onCancel()

    fun onCancel() {}
}
