/*
 * Contract for a serializable message: it reports its encoded size, writes itself to a coded
 * stream, and hands out a parser and builders for its own type.
 */
package unnamed;

import java.io.IOException;

import kotlin.reflect.jvm.internal.impl.protobuf.CodedOutputStream;

public interface ProtoMessage extends MessageOrBuilder {
   ProtoParser<? extends ProtoMessage> getParserForType();

   int getSerializedSize();

   ProtoMessageBuilder newBuilderForType();

   ProtoMessageBuilder toBuilder();

   void writeTo(CodedOutputStream output) throws IOException;

   public interface ProtoMessageBuilder extends Cloneable, MessageOrBuilder {
      ProtoMessage build();

      ProtoMessageBuilder mergeFrom(ProtoInput input, ProtoExtensionRegistry extensionRegistry) throws IOException;
   }
}
