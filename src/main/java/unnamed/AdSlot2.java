package unnamed;

// SKELETON
public class AdSlot2 {
}
