package unnamed

/** Kinds of popup animation: a fade, or the show / dismiss slide of a bottom popup. */
enum class AnimationType { FADE, SHOW, DISMISS }
