package unnamed

import kotlin.collections.ArraysKt___ArraysKt

// Exposes the inherited static array helpers under this class.
class ArrayFunctions private constructor() : ArraysKt___ArraysKt()
