/*
 * Returns the request ID's String.hashCode as decimal text, so equal IDs map to equal results.
 */
package unnamed;

public class HashIdGenerator implements IdGenerator {

    @Override
    public String generate(String requestId) {
        return String.valueOf(requestId.hashCode());
    }

}
