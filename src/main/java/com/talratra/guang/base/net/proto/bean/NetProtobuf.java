package com.talratra.guang.base.net.proto.bean;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.WireFormat;

import java.io.IOException;

/** The SDK server's protobuf envelope. */
public final class NetProtobuf {

    /** Envelope of an answer: 1 code (int32), 2 msg (string), 3 data (bytes, the payload message). */
    public static final class Response {
        private int code;
        private String msg = "";
        private ByteString data = ByteString.EMPTY;

        public static Response parseFrom(byte[] bytes) throws IOException {
            Response response = new Response();
            CodedInputStream in = CodedInputStream.newInstance(bytes);
            int tag;
            while ((tag = in.readTag()) != 0) {
                switch (WireFormat.getTagFieldNumber(tag)) {
                    case 1:
                        response.code = in.readInt32();
                        break;
                    case 2:
                        response.msg = in.readStringRequireUtf8();
                        break;
                    case 3:
                        response.data = in.readBytes();
                        break;
                    default:
                        in.skipField(tag);
                }
            }
            return response;
        }

        public int getCode() {
            return code;
        }

        public String getMsg() {
            return msg;
        }

        public ByteString getData() {
            return data;
        }
    }
}
