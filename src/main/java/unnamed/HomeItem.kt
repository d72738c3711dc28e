package unnamed

/** An entry of the nature-style home list: its picture and its title. */
class HomeItem(val imageRes: Int, val title: String)
