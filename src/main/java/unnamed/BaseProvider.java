package unnamed;

/** The base of constant holders (ConstantsHolder). */
public class BaseProvider {
}
