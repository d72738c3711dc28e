package unnamed

/** Hidden string, as [StringDecoder.decode]: handed back as it is. */
fun String.decode(): String = StringDecoder.decode(this)
