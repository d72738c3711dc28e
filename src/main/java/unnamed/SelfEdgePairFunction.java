/*
 * Turns a successor into the ordered pair (node, successor), an edge out of the set's node.
 */
package unnamed;

public class SelfEdgePairFunction implements Transformer {
    public final IncidentEdgeSet outer;

    public SelfEdgePairFunction(IncidentEdgeSet edgeSet) {
        this.outer = edgeSet;
    }

    @Override
    public EndpointPair apply(Object succ) {
        return EndpointPair.ordered(this.outer.node, succ);
    }
}
