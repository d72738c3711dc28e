package unnamed;

/** Makes an id from a request id (HashIdGenerator). */
public interface IdGenerator {
    String generate(String requestId);
}
