package unnamed;

// SKELETON
public class AdDisplay {
}
