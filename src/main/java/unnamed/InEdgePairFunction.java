/*
 * Turns a predecessor into the ordered pair (predecessor, node), an edge into the set's node.
 */
package unnamed;

public class InEdgePairFunction implements Transformer {
    public final IncidentEdgeSet outer;

    public InEdgePairFunction(IncidentEdgeSet edgeSet) {
        this.outer = edgeSet;
    }

    @Override
    public EndpointPair apply(Object pred) {
        return EndpointPair.ordered(pred, this.outer.node);
    }
}
