/*
 * A memberless class whose private constructor prevents outside instantiation.
 */
package unnamed

class ExtraUtils private constructor()
