/*
 * Marker interface that adds nothing to the protobuf-lite extendable message-or-builder contract.
 */
package unnamed;

import kotlin.reflect.jvm.internal.impl.protobuf.GeneratedMessageLite;

public interface LiteExtension extends GeneratedMessageLite.ExtendableMessageOrBuilder {

}
