/*
 * Lists the edges touching one node as EndpointPairs, built lazily from the graph's neighbor sets.
 * In a directed graph, it gives incoming pairs from the predecessors and then outgoing pairs from
 * the successors, with the node itself left out of the successors. In an undirected graph, it
 * gives one unordered pair per adjacent node. The returned iterators cannot remove elements.
 */
package unnamed;

import com.google.common.collect.ImmutableSet;
import com.google.common.collect.Iterators;
import com.google.common.collect.Sets;

import java.util.Iterator;

public class IncidentEdgeSet extends AbstractNodeEdgeSet {

    public IncidentEdgeSet(AbstractGraph2 owner, Graph graph, Object node) {
        super(graph, node);
    }

    @Override
    public ImmutableIterator iterator() {
        if (this.graph.isDirected()) {
            Iterator incomingEdges = Iterators.transform(this.graph.predecessorSet(this.node).iterator(), new InEdgePairFunction(this));
            // Self-loops are already covered by the incoming edges.
            Iterator outgoingEdges = Iterators.transform(Sets.嚫曓嚫渆垜垜嚫曓曓嚫(this.graph.successorSet(this.node), ImmutableSet.of(this.node)).iterator(), new SelfEdgePairFunction(this));
            return Iterators.unmodifiableIterator(Iterators.concat(incomingEdges, outgoingEdges));
        } else {
            Transformer outEdgePairFunction = new OutEdgePairFunction(this);
            // An undirected self-loop comes out once, because the node is in its own adjacent set
            // once.
            return Iterators.unmodifiableIterator(Iterators.transform(this.graph.adjacentNodes(this.node).iterator(), outEdgePairFunction));
        }
    }
}
