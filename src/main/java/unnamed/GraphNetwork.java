/*
 * Answers graph queries from two maps set at construction: each node maps to a NodeConnections
 * object holding its edges and neighbours, and each edge maps to one of its endpoints. Node
 * queries go through requireNode and delegate to that node's connections. incidentNodes first
 * finds the stored endpoint of the edge, then asks that endpoint's connections for the opposite
 * node. The builder supplies the directed, parallel-edge and self-loop flags and the element
 * orders, and those orders also choose the map types.
 */
package unnamed;

import com.google.common.collect.ImmutableSet;
import com.google.common.graph.ElementOrder;
import com.google.common.graph.ElementTypesAreNonnullByDefault;

import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.TreeMap;

/**
 * Network configured from a builder, keeping a map from each node to its connections and a map
 * from each edge to one of its endpoints.
 *
 * @param <N> Node parameter type
 * @param <E> Edge parameter type
 */
@ElementTypesAreNonnullByDefault
public class GraphNetwork<N, E> extends AbstractGraph<N, E>{

    private final boolean directed;

    private final boolean allowsParallelEdges;

    private final boolean allowsSelfLoops;

    private final ElementOrder<N> nodeOrder;

    private final ElementOrder<E> edgeOrder;

    /**
     * Its key set is the node set, so a node belongs to the graph exactly when it has an entry
     * here; the value holds that node's incident edges and neighbours.
     */
    public final ElementMap<N, NodeConnections<N, E>> nodeConnections;

    /**
     * Only one endpoint is stored per edge; the other end comes from that endpoint's
     * NodeConnections, as incidentNodes shows.
     */
    public final ElementMap<E, N> edgeToNode;

    /** Constructs a graph with the properties specified in {@code builder}. */
    public GraphNetwork(GraphBuilder<? super N, ? super E> builder) {
        // When the builder has no expected counts, the maps are created with size hints of 10
        // nodes and 20 edges, in the builder's node and edge order.
        this(
                builder,
                builder.nodeOrder.createMap(builder.expectedNodeCount.or(10)),
                builder.edgeOrder.createMap(builder.expectedEdgeCount.or(20)));
    }

    /**
     * Constructs a graph with the properties specified in {@code builder}, initialized with the given
     * node Map and edge Map.
     */
    public GraphNetwork(
            GraphBuilder<? super N, ? super E> builder,
            Map<N, NodeConnections<N, E>> nodeConnections,
            Map<E, N> edgeToNode) {
        this.directed = builder.directed;
        this.allowsParallelEdges = builder.allowsParallelEdges;
        this.allowsSelfLoops = builder.allowsSelfLoops;
        this.nodeOrder = (ElementOrder<N>) builder.nodeOrder.cast();
        this.edgeOrder = (ElementOrder<E>) builder.edgeOrder.cast();
        // Sorted node maps get the sorted map wrapper
        this.nodeConnections =
                nodeConnections instanceof TreeMap
                        ? new SortedElementMap<>(nodeConnections)
                        : new ElementMap<>(nodeConnections);
        // The edge map always gets the plain wrapper, whatever its order.
        this.edgeToNode = new ElementMap<>(edgeToNode);
    }

    @Override
    public Set<N> nodes() {
        return nodeConnections.keySet();
    }

    @Override
    public Set<E> edges() {
        return edgeToNode.keySet();
    }

    @Override
    public boolean isDirected() {
        return directed;
    }

    @Override
    public EndpointPair<N> incidentNodes(E edge) {
        // nodeOfEdge throws IllegalArgumentException for an unknown edge, so a null here would
        // mean an edge whose stored endpoint is not a node, which requireNonNull reports.
        N node = nodeOfEdge(edge);
        NodeConnections<N, E> connections = nodeConnections.get(node);
        Objects.requireNonNull(connections);
        return EndpointPair.of(this, node, connections.adjacentNode(edge));
    }

    @Override
    public Set<E> incidentEdges(N node) {
        return requireNode(node).incidentEdges();
    }

    @Override
    public Set<E> inEdges(N node) {
        return requireNode(node).inEdges();
    }

    @Override
    public Set<E> outEdges(N node) {
        return requireNode(node).outEdges();
    }

    @Override
    public Set<N> adjacentNodes(N node) {
        return requireNode(node).adjacentNodes();
    }

    @Override
    public Set<N> predecessors(N node) {
        return requireNode(node).predecessors();
    }

    @Override
    public Set<N> successors(N node) {
        return requireNode(node).successors();
    }

    @Override
    public Set<E> edgesConnecting(N nodeU, N nodeV) {
        // nodeU is checked before the self-loop shortcut, so an unknown nodeU throws even when
        // nodeU == nodeV.
        NodeConnections<N, E> connections = requireNode(nodeU);
        // The test is reference identity: with self-loops disallowed, edgesConnecting(a, a)
        // returns an empty immutable set, while two distinct but equal node objects go on to the
        // lookup below.
        if (!allowsSelfLoops && nodeU == nodeV) {
            return ImmutableSet.of();
        }
        Checks.checkArgument(containsNode(nodeV), "Node %s is not an element of this graph.", nodeV);
        return connections.edgesTo(nodeV);
    }

    @Override
    public boolean allowsParallelEdges() {
        return allowsParallelEdges;
    }

    @Override
    public boolean allowsSelfLoops() {
        return allowsSelfLoops;
    }

    @Override
    public ElementOrder<N> nodeOrder() {
        return nodeOrder;
    }

    @Override
    public ElementOrder<E> edgeOrder() {
        return edgeOrder;
    }

    public final boolean containsNode(N node) {
        return nodeConnections.containsKey(node);
    }

    public final boolean containsEdge(E edge) {
        return edgeToNode.containsKey(edge);
    }

    /**
     * One map lookup serves as both the check and the result; on a miss, node is first handed to
     * Checks.checkNotNull before the not-an-element exception is thrown.
     */
    public final NodeConnections<N, E> requireNode(N node) {
        NodeConnections<N, E> connections = nodeConnections.get(node);
        if (connections == null) {
            Checks.checkNotNull(node);
            throw new IllegalArgumentException(String.format("Node %s is not an element of this graph.", node));
        }
        return connections;
    }

    /**
     * This follows the same pattern as requireNode, applied to edges; incidentNodes relies on it
     * to reject unknown edges before any node lookup.
     */
    public final N nodeOfEdge(E edge) {
        N node = edgeToNode.get(edge);
        if (node == null) {
            Checks.checkNotNull(edge);
            throw new IllegalArgumentException(String.format("Edge %s is not an element of this graph.", edge));
        }
        return node;
    }

}
