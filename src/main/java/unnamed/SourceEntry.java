package unnamed;

// SKELETON
public class SourceEntry {
}
