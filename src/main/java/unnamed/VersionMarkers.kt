/*
 * Declares fifteen functions that take no arguments and have empty bodies: thirteen annotated
 * SinceKotlin 1.1 and two annotated 1.3. Calling any of them does nothing and returns Unit.
 */
package unnamed

// Empty markers that only carry their Kotlin version annotation.
@SinceKotlin("1.1") fun markerSince11First() {}
@SinceKotlin("1.1") fun markerSince11Second() {}
@SinceKotlin("1.1") fun markerSince11Third() {}
@SinceKotlin("1.1") fun markerSince11Fourth() {}
/**
 * This is the first of the two markers tagged 1.3; the other is markerSince13Second.
 */
@SinceKotlin("1.3") fun markerSince13First() {}
@SinceKotlin("1.1") fun markerSince11Fifth() {}
@SinceKotlin("1.1") fun markerSince11Sixth() {}
@SinceKotlin("1.1") fun markerSince11Seventh() {}
@SinceKotlin("1.3") fun markerSince13Second() {}
@SinceKotlin("1.1") fun markerSince11Eighth() {}
@SinceKotlin("1.1") fun markerSince11Ninth() {}
@SinceKotlin("1.1") fun markerSince11Tenth() {}
@SinceKotlin("1.1") fun markerSince11Eleventh() {}
@SinceKotlin("1.1") fun markerSince11Twelfth() {}
@SinceKotlin("1.1") fun markerSince11Thirteenth() {}
