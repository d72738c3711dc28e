/*
 * Declares a one-message envelope schema at run time and wraps it as Response: a result code, a
 * text message and an opaque byte payload. A caller parses raw bytes with parseFrom, checks
 * getCode and getMsg, then decodes getData with the payload's own message type.
 */
package com.talratra.guang.base.net.proto.bean;

import com.google.protobuf.ByteString;
import com.google.protobuf.Descriptors;
import com.google.protobuf.DynamicMessage;
import com.google.protobuf.InvalidProtocolBufferException;
import com.talratra.guang.adcore.ad.data.pb.PbMessage;

import static com.google.protobuf.DescriptorProtos.FieldDescriptorProto.Type.TYPE_BYTES;
import static com.google.protobuf.DescriptorProtos.FieldDescriptorProto.Type.TYPE_INT32;
import static com.google.protobuf.DescriptorProtos.FieldDescriptorProto.Type.TYPE_STRING;

/** The SDK server's protobuf envelope. */
public final class NetProtobuf {
    /**
     * code, msg and data are fields 1 to 3; data is TYPE_BYTES, so the envelope can carry any
     * payload without knowing its schema.
     */
    private static final Descriptors.FileDescriptor FILE = PbMessage.file("netprotobuf",
            PbMessage.message("Response",
                    PbMessage.field(1, "code", TYPE_INT32),
                    PbMessage.field(2, "msg", TYPE_STRING),
                    PbMessage.field(3, "data", TYPE_BYTES)));

    private NetProtobuf() {
    }

    /** Envelope of an answer: its code, message and data (the payload message). */
    public static final class Response extends PbMessage<Response, Response.Builder> {
        static final Kind<Response, Builder> KIND = new Kind<>(FILE, "Response", Response::new, Builder::new);

        Response(DynamicMessage data) {
            super(KIND, data);
        }

        /**
         * Parses through the parser of the default instance, so malformed bytes raise
         * InvalidProtocolBufferException to the caller rather than returning null.
         */
        public static Response parseFrom(byte[] bytes) throws InvalidProtocolBufferException {
            return KIND.defaultInstance().getParserForType().parseFrom(bytes);
        }

        public int getCode() {
            return getInt("code");
        }

        public String getMsg() {
            return getString("msg");
        }

        /**
         * Looks the field up by name on the descriptor and casts the stored value, because a bytes
         * field is held as a ByteString.
         */
        public ByteString getData() {
            return (ByteString) getField(getDescriptorForType().findFieldByName("data"));
        }

        public static final class Builder extends PbMessage.Builder<Response, Builder> {
            Builder(DynamicMessage.Builder data) {
                super(KIND, data);
            }
        }
    }
}
