/*
 * Resolves a holder's anchor through its registered Transformer extension, else null.
 */
package unnamed

private val anchorProviderKey = ExtensionKey<Transformer?>(
    "ResolutionAnchorProvider"
)

fun ExtensionHolder.resolveAnchor(): ExtensionHolder? = getExtension(anchorProviderKey)?.transform(this)
