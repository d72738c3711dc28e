/*
 * Lets hand-written classes act as generated protobuf messages without generated code. Static
 * helpers assemble a FileDescriptorProto from message and field descriptions and validate it into
 * a FileDescriptor. Each subclass's Kind finds its message type there and holds the constructors
 * that wrap a DynamicMessage or a DynamicMessage.Builder. Subclasses read fields by name through
 * the protected getters and write them through the builder's set and add, which unwrap typed
 * messages first; every Message and Message.Builder method forwards to the wrapped object.
 * Parsing, default instances and toBuilder all go through the Kind, so the typed class is kept at
 * each step.
 */
package com.talratra.guang.adcore.ad.data.pb;

import com.google.protobuf.AbstractMessage;
import com.google.protobuf.AbstractParser;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.DescriptorProtos.DescriptorProto;
import com.google.protobuf.DescriptorProtos.FieldDescriptorProto;
import com.google.protobuf.DescriptorProtos.FileDescriptorProto;
import com.google.protobuf.Descriptors;
import com.google.protobuf.Descriptors.Descriptor;
import com.google.protobuf.Descriptors.FieldDescriptor;
import com.google.protobuf.Descriptors.OneofDescriptor;
import com.google.protobuf.DynamicMessage;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.LazyStringArrayList;
import com.google.protobuf.Message;
import com.google.protobuf.Parser;
import com.google.protobuf.ProtocolStringList;
import com.google.protobuf.UnknownFieldSet;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Base of the ad core's protobuf messages. Each message class describes its fields once (a descriptor built at run
 * time) and keeps its values in a {@link DynamicMessage}; its typed getters, and the setters of its builder, read and
 * write those values. So each is a full {@link Message}: parsed and written in the protobuf wire format, built through
 * builders, and readable by reflection (JsonFormat).
 */
public abstract class PbMessage<M extends PbMessage<M, B>, B extends PbMessage.Builder<M, B>> extends AbstractMessage {
    /**
     * Equality and hashing come from AbstractMessage, which compares the descriptor, field values
     * and unknown fields rather than identity.
     */
    private final Kind<M, B> kind;
    private final DynamicMessage data;

    protected PbMessage(Kind<M, B> kind, DynamicMessage data) {
        this.kind = kind;
        this.data = data;
    }

    /** One message type: its descriptor and how to wrap its values as the typed message and builder. */
    public static final class Kind<M extends PbMessage<M, B>, B extends Builder<M, B>> {
        final Descriptor descriptor;
        private final java.util.function.Function<DynamicMessage, M> message;
        private final java.util.function.Function<DynamicMessage.Builder, B> builder;
        /**
         * Made on the first call to defaultInstance and then kept; it is read and written only
         * under that method's lock.
         */
        private M defaultInstance;
        /**
         * Merges the bytes into a new builder and returns buildPartial's result. Any other
         * IOException from the stream becomes InvalidProtocolBufferException, the only checked
         * exception parsePartialFrom may throw.
         */
        final Parser<M> parser = new AbstractParser<M>() {
            @Override
            public M parsePartialFrom(CodedInputStream input, ExtensionRegistryLite registry)
                    throws InvalidProtocolBufferException {
                try {
                    return newBuilder().mergeFrom(input, registry).buildPartial();
                } catch (InvalidProtocolBufferException e) {
                    throw e;
                } catch (IOException e) {
                    throw new InvalidProtocolBufferException(e);
                }
            }
        };

        public Kind(Descriptors.FileDescriptor file, String name, java.util.function.Function<DynamicMessage, M> message,
                    java.util.function.Function<DynamicMessage.Builder, B> builder) {
            // findMessageTypeByName gives null for a name that is not in the file, so a misspelt
            // name is not caught here.
            this.descriptor = file.findMessageTypeByName(name);
            this.message = message;
            this.builder = builder;
        }

        /**
         * Synchronised so that callers racing on the first request still share one instance.
         */
        public synchronized M defaultInstance() {
            if (defaultInstance == null) {
                defaultInstance = message.apply(DynamicMessage.getDefaultInstance(descriptor));
            }
            return defaultInstance;
        }

        public B newBuilder() {
            return builder.apply(DynamicMessage.newBuilder(descriptor));
        }

        public M parseFrom(java.io.InputStream input) throws IOException {
            return parser.parseFrom(input);
        }

        /**
         * Casts without checking; every caller passes a DynamicMessage, either read from a
         * message-typed field or just built.
         */
        M wrap(Object value) {
            return message.apply((DynamicMessage) value);
        }
    }

    // ---- describing message types ----

    /** A proto3 file of the given message types, its package named by {@code name}. */
    public static Descriptors.FileDescriptor file(String name, DescriptorProto... types) {
        // The file imports nothing, so a message-typed field can only name a type passed in the
        // same call. The package equals the name, giving full names such as
        // adconfig.AdConfigRequest.
        FileDescriptorProto.Builder file = FileDescriptorProto.newBuilder().setName(name + ".proto").setPackage(name)
                .setSyntax("proto3");
        for (DescriptorProto type : types) {
            file.addMessageType(type);
        }
        try {
            return Descriptors.FileDescriptor.buildFrom(file.build(), new Descriptors.FileDescriptor[0]);
        } catch (Descriptors.DescriptorValidationException e) {
            // Duplicate numbers or names and unresolved types land here; because the helpers run
            // in static initialisers, the error stops the declaring class from loading.
            throw new IllegalStateException(e);
        }
    }

    public static DescriptorProto message(String name, FieldDescriptorProto... fields) {
        DescriptorProto.Builder type = DescriptorProto.newBuilder().setName(name);
        for (FieldDescriptorProto field : fields) {
            type.addField(field);
        }
        return type.build();
    }

    public static FieldDescriptorProto field(int number, String name, FieldDescriptorProto.Type type) {
        // Singular fields get LABEL_OPTIONAL without the proto3 optional flag, so scalar fields
        // have no presence: hasField is false at the default value, and the default is not
        // serialised.
        return FieldDescriptorProto.newBuilder().setNumber(number).setName(name).setType(type)
                .setLabel(FieldDescriptorProto.Label.LABEL_OPTIONAL).build();
    }

    public static FieldDescriptorProto repeated(int number, String name, FieldDescriptorProto.Type type) {
        // Copies the optional field and switches its label; in proto3, repeated numeric scalars
        // are packed by default.
        return field(number, name, type).toBuilder().setLabel(FieldDescriptorProto.Label.LABEL_REPEATED).build();
    }

    /** A field holding a message of the named type (of the same file). */
    public static FieldDescriptorProto field(int number, String name, String messageType) {
        // The bare type name is resolved against the file's package when buildFrom validates the
        // file.
        return field(number, name, FieldDescriptorProto.Type.TYPE_MESSAGE).toBuilder().setTypeName(messageType).build();
    }

    public static FieldDescriptorProto repeated(int number, String name, String messageType) {
        return repeated(number, name, FieldDescriptorProto.Type.TYPE_MESSAGE).toBuilder().setTypeName(messageType).build();
    }

    // ---- typed reads for the subclasses ----

    private FieldDescriptor fd(String name) {
        // Looked up on every call; a name the type does not declare gives null.
        return data.getDescriptorForType().findFieldByName(name);
    }

    protected String getString(String name) {
        // Each typed getter casts the boxed value, so the field's declared type must match or the
        // cast throws ClassCastException. An unset field returns its proto3 default rather than
        // null.
        return (String) data.getField(fd(name));
    }

    protected int getInt(String name) {
        return (Integer) data.getField(fd(name));
    }

    protected long getLong(String name) {
        return (Long) data.getField(fd(name));
    }

    protected double getDouble(String name) {
        return (Double) data.getField(fd(name));
    }

    protected <T extends PbMessage<T, U>, U extends Builder<T, U>> T getMessage(String name, Kind<T, U> type) {
        // An unset message field reads as that type's default DynamicMessage, so the wrapped
        // result is not null for a declared message field.
        return type.wrap(data.getField(fd(name)));
    }

    protected <T extends PbMessage<T, U>, U extends Builder<T, U>> List<T> getMessages(String name, Kind<T, U> type) {
        // Copies into a new list, wrapping each element, so changes to the list do not reach the
        // message.
        List<T> list = new ArrayList<>();
        for (Object value : (List<?>) data.getField(fd(name))) {
            list.add(type.wrap(value));
        }
        return list;
    }

    protected ProtocolStringList getStrings(String name) {
        // Copies the strings into a LazyStringArrayList so subclasses can return
        // ProtocolStringList, the type that generated string-list getters use.
        List<String> list = new ArrayList<>();
        for (Object value : (List<?>) data.getField(fd(name))) {
            list.add((String) value);
        }
        return new LazyStringArrayList(list);
    }

    protected int getCount(String name) {
        return data.getRepeatedFieldCount(fd(name));
    }

    // ---- Message ----

    @Override
    public Descriptor getDescriptorForType() {
        // This and the Message methods that follow read straight from the wrapped DynamicMessage,
        // so serialisation, reflection and JsonFormat see exactly the stored values.
        return data.getDescriptorForType();
    }

    @Override
    public Map<FieldDescriptor, Object> getAllFields() {
        return data.getAllFields();
    }

    @Override
    public boolean hasOneof(OneofDescriptor oneof) {
        return data.hasOneof(oneof);
    }

    @Override
    public FieldDescriptor getOneofFieldDescriptor(OneofDescriptor oneof) {
        return data.getOneofFieldDescriptor(oneof);
    }

    @Override
    public boolean hasField(FieldDescriptor field) {
        return data.hasField(field);
    }

    @Override
    public Object getField(FieldDescriptor field) {
        return data.getField(field);
    }

    @Override
    public int getRepeatedFieldCount(FieldDescriptor field) {
        return data.getRepeatedFieldCount(field);
    }

    @Override
    public Object getRepeatedField(FieldDescriptor field, int index) {
        return data.getRepeatedField(field, index);
    }

    @Override
    public UnknownFieldSet getUnknownFields() {
        return data.getUnknownFields();
    }

    @Override
    public boolean isInitialized() {
        return data.isInitialized();
    }

    @Override
    public void writeTo(CodedOutputStream output) throws IOException {
        data.writeTo(output);
    }

    @Override
    public int getSerializedSize() {
        return data.getSerializedSize();
    }

    @Override
    public M getDefaultInstanceForType() {
        // Returns the typed default instance rather than the DynamicMessage default, so library
        // code that starts from it stays within this class.
        return kind.defaultInstance();
    }

    @Override
    public B newBuilderForType() {
        return kind.newBuilder();
    }

    @Override
    public B toBuilder() {
        // Starts a builder from a copy of the current values; later builder writes do not change
        // this message.
        return kind.builder.apply(data.toBuilder());
    }

    @Override
    public Parser<M> getParserForType() {
        return kind.parser;
    }

    /** Builder of a message: the values go into a {@link DynamicMessage.Builder}. */
    public abstract static class Builder<M extends PbMessage<M, B>, B extends Builder<M, B>> extends AbstractMessage.Builder<B> {
        private final Kind<M, B> kind;
        private final DynamicMessage.Builder data;

        protected Builder(Kind<M, B> kind, DynamicMessage.Builder data) {
            this.kind = kind;
            this.data = data;
        }

        @SuppressWarnings("unchecked")
        private B self() {
            // Relies on each concrete builder naming itself as B, as the builders shown here do.
            return (B) this;
        }

        private FieldDescriptor fd(String name) {
            return data.getDescriptorForType().findFieldByName(name);
        }

        private static Object unwrap(Object value) {
            // Stores the DynamicMessage inside a typed message instead of the wrapper, so wrap can
            // later cast the field value back; plain values pass through unchanged.
            return value instanceof PbMessage ? ((PbMessage<?, ?>) value).data : value;
        }

        // ---- typed writes for the subclasses ----

        protected B set(String name, Object value) {
            // Writes through the field looked up by name; returning self keeps the subclass
            // builder type for chaining.
            data.setField(fd(name), unwrap(value));
            return self();
        }

        protected B add(String name, Object value) {
            data.addRepeatedField(fd(name), unwrap(value));
            return self();
        }

        protected B set(String name, int index, Object value) {
            // Replaces the element at index in a repeated field, so that index must already exist.
            data.setRepeatedField(fd(name), index, unwrap(value));
            return self();
        }

        // ---- Message.Builder ----

        @Override
        public M build() {
            // Proto3 has no required fields, so build and buildPartial yield the same values here.
            return kind.wrap(data.build());
        }

        @Override
        public M buildPartial() {
            return kind.wrap(data.buildPartial());
        }

        @Override
        public B clone() {
            // Clones the underlying builder so that the two builders change independently.
            return kind.builder.apply(data.clone());
        }

        @Override
        public Descriptor getDescriptorForType() {
            return data.getDescriptorForType();
        }

        @Override
        public M getDefaultInstanceForType() {
            return kind.defaultInstance();
        }

        @Override
        public boolean isInitialized() {
            return data.isInitialized();
        }

        @Override
        public Map<FieldDescriptor, Object> getAllFields() {
            return data.getAllFields();
        }

        @Override
        public boolean hasOneof(OneofDescriptor oneof) {
            return data.hasOneof(oneof);
        }

        @Override
        public FieldDescriptor getOneofFieldDescriptor(OneofDescriptor oneof) {
            return data.getOneofFieldDescriptor(oneof);
        }

        @Override
        public B clearOneof(OneofDescriptor oneof) {
            data.clearOneof(oneof);
            return self();
        }

        @Override
        public boolean hasField(FieldDescriptor field) {
            return data.hasField(field);
        }

        @Override
        public Object getField(FieldDescriptor field) {
            return data.getField(field);
        }

        @Override
        public B setField(FieldDescriptor field, Object value) {
            // Reflection writes are unwrapped the same way as the typed setters.
            data.setField(field, unwrap(value));
            return self();
        }

        @Override
        public B clearField(FieldDescriptor field) {
            data.clearField(field);
            return self();
        }

        @Override
        public int getRepeatedFieldCount(FieldDescriptor field) {
            return data.getRepeatedFieldCount(field);
        }

        @Override
        public Object getRepeatedField(FieldDescriptor field, int index) {
            return data.getRepeatedField(field, index);
        }

        @Override
        public B setRepeatedField(FieldDescriptor field, int index, Object value) {
            data.setRepeatedField(field, index, unwrap(value));
            return self();
        }

        @Override
        public B addRepeatedField(FieldDescriptor field, Object value) {
            data.addRepeatedField(field, unwrap(value));
            return self();
        }

        @Override
        public UnknownFieldSet getUnknownFields() {
            return data.getUnknownFields();
        }

        @Override
        public B setUnknownFields(UnknownFieldSet unknownFields) {
            data.setUnknownFields(unknownFields);
            return self();
        }

        @Override
        public Message.Builder newBuilderForField(FieldDescriptor field) {
            // Returns a plain DynamicMessage builder, not a typed one.
            return data.newBuilderForField(field);
        }

        @Override
        public B mergeFrom(Message other) {
            // A typed message is unwrapped first; DynamicMessage.Builder.mergeFrom rejects a
            // message whose descriptor differs from this builder's.
            data.mergeFrom(other instanceof PbMessage ? ((PbMessage<?, ?>) other).data : other);
            return self();
        }

        @Override
        public B mergeFrom(CodedInputStream input, ExtensionRegistryLite registry) throws IOException {
            // This is the step the Kind's parser runs; field numbers the descriptor lacks are kept
            // among the unknown fields.
            data.mergeFrom(input, registry);
            return self();
        }
    }
}
