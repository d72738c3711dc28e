/*
 * Marker interface that adds nothing to the extendable lite protobuf message-or-builder contract.
 */
package unnamed;

import kotlin.reflect.jvm.internal.impl.protobuf.GeneratedMessageLite;

public interface LiteMessage extends GeneratedMessageLite.ExtendableMessageOrBuilder { }
