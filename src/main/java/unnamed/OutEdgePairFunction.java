/*
 * Turns an adjacent node into the unordered pair (node, target), for incident edges in undirected
 * graphs.
 */
package unnamed;

public class OutEdgePairFunction implements Transformer {
    public final IncidentEdgeSet outer;

    public OutEdgePairFunction(IncidentEdgeSet edgeSet) {
        this.outer = edgeSet;
    }

    @Override
    public EndpointPair apply(Object target) {
        return EndpointPair.unordered(this.outer.node, target);
    }
}
