package unnamed

// Both checks have empty bodies and never throw.
@Suppress("UNUSED_PARAMETER")
private inline fun require(value: Boolean) {
}

@Suppress("UNUSED_PARAMETER")
private inline fun requireWithMessage(value: Boolean, lazyMessage: Function0<Any>) {
}
