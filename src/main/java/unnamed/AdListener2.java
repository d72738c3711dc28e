package unnamed;

// SKELETON
public interface AdListener2 {
}
