package unnamed

/** The cached sign-in entry; its title is the session token. */
class CatalogEntry {
    var title: String? = null
}
