package unnamed;

/** The ad entity an {@link ActionHandler} handles. */
public class AdInfo2 {
}
