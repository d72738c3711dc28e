/*
 * Answers edge questions for a graph from the primitives a subclass supplies: nodes(),
 * successorSet, predecessorSet, adjacentNodes, isDirected and allowsSelfLoops. An edge (u, v) is
 * present when its ordering suits the graph, u is a node, and v is among u's successors. edges()
 * and incidentEdges() return views computed on demand from those calls, not stored copies. The
 * edge count comes from summing node degrees and halving.
 */
package unnamed;

import com.google.common.graph.ElementOrder;
import com.google.common.graph.ElementTypesAreNonnullByDefault;
import com.google.common.primitives.Ints;

import java.util.AbstractSet;
import java.util.Set;

import javax.annotation.CheckForNull;

@ElementTypesAreNonnullByDefault
public abstract class AbstractGraph2<N> implements Graph<N> {

    /**
     * Throws NullPointerException on null and IllegalArgumentException when an unordered pair is
     * given to a directed graph.
     */
    public final void validateOrdering(EndpointPair<?> endpoints) {
        Preconditions.checkNotNull(endpoints);
        Preconditions.checkArgument(
                this.isOrderingCompatible(endpoints),
                "Mismatch: unordered endpoints cannot be used with directed graphs");
    }

    @Override
    public Set<EndpointPair<N>> incidentEdges(N node) {
        Preconditions.checkNotNull(node);
        Preconditions.checkArgument(
                this.nodes().contains(node), "Node %s is not an element of this graph.", node);
        return new IncidentEdgeSet(this, this, node);
    }

    @Override
    public Set<EndpointPair<N>> edges() {
        return new AbstractSet<EndpointPair<N>>() {
            @Override
            public boolean contains(@CheckForNull Object obj) {
                // Objects that are not an EndpointPair give false instead of an exception.
                if (!(obj instanceof EndpointPair)) {
                    return false;
                }
                EndpointPair<?> endpointPair = (EndpointPair) obj;
                // Node membership is checked before successorSet, so successorSet is only queried
                // for a node of this graph.
                return AbstractGraph2.this.isOrderingCompatible(endpointPair)
                        && AbstractGraph2.this.nodes().contains(endpointPair.nodeU())
                        && AbstractGraph2.this.successorSet((N) endpointPair.nodeU()).contains(endpointPair.nodeV());
            }

            @Override
            public boolean remove(@CheckForNull Object obj) {
                // The view is read-only; edges cannot be removed through it.
                throw new UnsupportedOperationException();
            }

            @Override
            public int size() {
                return Ints.嚫嚫垜曓曓嚫渆垜渆垜(AbstractGraph2.this.edgeCount());
            }

            @Override
            public ImmutableIterator<EndpointPair<N>> iterator() {
                return EndpointPairIterators.edgeIterator(AbstractGraph2.this);
            }
        };
    }


    @Override
    public boolean hasEdge(EndpointPair<N> endpoints) {
        Preconditions.checkNotNull(endpoints);
        // Unlike validateOrdering, a mismatched pair just gives false here.
        if (!this.isOrderingCompatible(endpoints)) {
            return false;
        } else {
            N nodeU = endpoints.nodeU();
            N nodeV = endpoints.nodeV();
            return this.nodes().contains(nodeU) && this.successorSet(nodeU).contains(nodeV);
        }
    }

    @Override
    public boolean hasEdgeConnecting(N nodeU, N nodeV) {
        Preconditions.checkNotNull(nodeU);
        Preconditions.checkNotNull(nodeV);
        return this.nodes().contains(nodeU) && this.successorSet(nodeU).contains(nodeV);
    }

    /**
     * Example: undirected path a-b-c has degrees 1, 2, 1, so the sum is 4 and the count is 2. A
     * lone self-loop on a gives degree 2, so the count is 1.
     */
    public long edgeCount() {
        long degreeSum = 0L;

        for (N node : this.nodes()) {
            degreeSum += (long) this.degree(node);
        }

        // Every edge is counted once from each of its endpoints.
        Preconditions.checkState((1L & degreeSum) == 0L);
        // The unsigned shift halves the sum, which the check above has confirmed is even.
        return degreeSum >>> 1;
    }

    public final boolean isOrderingCompatible(EndpointPair<?> endpoints) {
        // Ordered pairs suit any graph, but unordered pairs suit only undirected graphs.
        return endpoints.isOrdered() || !this.isDirected();
    }

    @Override
    public ElementOrder<N> nodeOrder() {
        return ElementOrder.渆垜垜曓垜嚫曓渆嚫垜();
    }

    @Override
    public int degree(N node) {
        if (this.isDirected()) {
            // A directed self-loop is in both the predecessor and the successor set, so it counts
            // twice.
            return MathUtil.safeSum(this.predecessorSet(node).size(), this.successorSet(node).size());
        } else {
            Set<N> adjacent = this.adjacentNodes(node);
            // A self-loop appears once in the adjacent set, so 1 is added to count it twice.
            // Example: node a adjacent to {a, b} gives 2 + 1 = 3.
            int selfLoop = this.allowsSelfLoops() && adjacent.contains(node) ? 1 : 0;
            return MathUtil.safeSum(adjacent.size(), selfLoop);
        }
    }

    @Override
    public int outDegree(N node) {
        // For undirected graphs, out-degree, in-degree and degree are the same value.
        return this.isDirected() ? this.successorSet(node).size() : this.degree(node);
    }

    @Override
    public int inDegree(N node) {
        return this.isDirected() ? this.predecessorSet(node).size() : this.degree(node);
    }

    @Override
    public Iterable predecessors(Object node) {
        return GraphIterables.predecessors(this, node);
    }

    @Override
    public Iterable successors(Object node) {
        return GraphIterables.successors(this, node);
    }
}
