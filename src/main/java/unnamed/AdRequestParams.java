package unnamed;

// SKELETON
public class AdRequestParams {
}
