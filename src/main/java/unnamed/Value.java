package unnamed;

/** The value a {@link ValueProvider} provides. */
public class Value {
}
