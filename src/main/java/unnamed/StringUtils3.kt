package unnamed

/**
 * A string extenstions utilities.
 */
class StringUtils3 private constructor()
