package unnamed

// Singleton value that prints as "kotlin.Unit"
object UnitValue {
    override fun toString(): String = "kotlin.Unit"
}
