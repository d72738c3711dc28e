package unnamed;

// SKELETON
public class AdStatsReporter2 {
}
