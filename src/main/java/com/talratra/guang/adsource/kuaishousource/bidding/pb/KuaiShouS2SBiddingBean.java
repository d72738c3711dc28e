/*
 * Declares a protobuf schema at run time for a server-to-server bidding exchange and wraps each of
 * its four messages in a typed class over a DynamicMessage. The app builds and sends Req; Resp
 * comes back holding a KsOriginResponse, whose repeated AdBids carry the bid values and notice
 * URLs. Each wrapper keeps a KIND that binds the class to its message name in FILE and to its own
 * and its Builder's constructors. Every getter and setter reaches its field by the name string
 * declared in FILE, so renaming a field means changing both places.
 */
package com.talratra.guang.adsource.kuaishousource.bidding.pb;

import com.google.protobuf.DynamicMessage;
import com.talratra.guang.adcore.ad.data.pb.PbMessage;

import static com.google.protobuf.DescriptorProtos.FieldDescriptorProto.Type.*;
import static com.talratra.guang.adcore.ad.data.pb.PbMessage.*;

/** Server-to-server bidding with Kuaishou: the app's request, and the app server's response wrapping Kuaishou's own (the ad bids). */
public final class KuaiShouS2SBiddingBean {
    /**
     * Field numbers fix the wire encoding and must stay as they are for the peer to read the data.
     * Resp.ksOriginResponse and KsOriginResponse.adBids name their message types by string, and
     * adBids is the only repeated field.
     */
    private static final com.google.protobuf.Descriptors.FileDescriptor FILE = file("kss2sbidding",
            message("Req",
                    field(1, "token", TYPE_STRING),
                    field(2, "posId", TYPE_STRING),
                    field(3, "adType", TYPE_INT32),
                    field(4, "scene", TYPE_STRING)),
            message("Resp",
                    field(1, "ksOriginResponse", "KsOriginResponse")),
            message("KsOriginResponse",
                    field(1, "result", TYPE_INT64),
                    field(2, "errorMsg", TYPE_STRING),
                    repeated(3, "adBids", "AdBids")),
            message("AdBids",
                    field(1, "bidEcpm", TYPE_INT64),
                    field(2, "ecpm", TYPE_INT64),
                    field(3, "winNoticeUrl", TYPE_STRING),
                    field(4, "lossNoticeUrl", TYPE_STRING)));

    private KuaiShouS2SBiddingBean() {
    }

    /** The app's request: Kuaishou's bid token for the ad slot, the slot, its ad type and scene. */
    public static final class Req extends PbMessage<Req, Req.Builder> {
        /**
         * Passed to every Req and Req.Builder constructor; the name "Req" must match the message
         * declared in FILE.
         */
        static final Kind<Req, Builder> KIND = new Kind<>(FILE, "Req", Req::new, Builder::new);

        Req(DynamicMessage data) {
            super(KIND, data);
        }

        public static Builder newBuilder() {
            return KIND.newBuilder();
        }

        public static final class Builder extends PbMessage.Builder<Req, Builder> {
            Builder(DynamicMessage.Builder data) {
                super(KIND, data);
            }

            /**
             * Each setter returns the builder for chaining and writes the field named as in FILE;
             * setAdType takes an int to match the TYPE_INT32 field.
             */
            public Builder setToken(String value) {
                return set("token", value);
            }

            public Builder setPosId(String value) {
                return set("posId", value);
            }

            public Builder setAdType(int value) {
                return set("adType", value);
            }

            public Builder setScene(String value) {
                return set("scene", value);
            }
        }
    }

    public static final class Resp extends PbMessage<Resp, Resp.Builder> {
        static final Kind<Resp, Builder> KIND = new Kind<>(FILE, "Resp", Resp::new, Builder::new);

        Resp(DynamicMessage data) {
            super(KIND, data);
        }

        public static Resp getDefaultInstance() {
            return KIND.defaultInstance();
        }

        /**
         * Wraps the nested message field with KsOriginResponse.KIND, so callers get the typed
         * class rather than a raw DynamicMessage.
         */
        public KsOriginResponse getKsOriginResponse() {
            return getMessage("ksOriginResponse", KsOriginResponse.KIND);
        }

        public static final class Builder extends PbMessage.Builder<Resp, Builder> {
            Builder(DynamicMessage.Builder data) {
                super(KIND, data);
            }
        }
    }

    public static final class KsOriginResponse extends PbMessage<KsOriginResponse, KsOriginResponse.Builder> {
        static final Kind<KsOriginResponse, Builder> KIND = new Kind<>(FILE, "KsOriginResponse", KsOriginResponse::new, Builder::new);

        KsOriginResponse(DynamicMessage data) {
            super(KIND, data);
        }

        public long getResult() {
            return getLong("result");
        }

        public String getErrorMsg() {
            return getString("errorMsg");
        }

        public java.util.List<AdBids> getAdBidsList() {
            return getMessages("adBids", AdBids.KIND);
        }

        /**
         * Fetches the whole wrapped list again on each call and then indexes into it, so a loop
         * over indices repeats that work; an index outside 0..size-1 fails in List.get.
         */
        public AdBids getAdBids(int index) {
            return getMessages("adBids", AdBids.KIND).get(index);
        }

        public Builder toBuilder_3() {
            return toBuilder();
        }

        public static final class Builder extends PbMessage.Builder<KsOriginResponse, Builder> {
            Builder(DynamicMessage.Builder data) {
                super(KIND, data);
            }

            /**
             * Passes the index along with the value to the inherited set, to rewrite one entry of
             * the repeated adBids field; build_3 then yields the KsOriginResponse.
             */
            public Builder setAdBids(int index, AdBids value) {
                return set("adBids", index, value);
            }

            public KsOriginResponse build_3() {
                return build();
            }
        }
    }

    public static final class AdBids extends PbMessage<AdBids, AdBids.Builder> {
        static final Kind<AdBids, Builder> KIND = new Kind<>(FILE, "AdBids", AdBids::new, Builder::new);

        AdBids(DynamicMessage data) {
            super(KIND, data);
        }

        /**
         * bidEcpm and ecpm are separate int64 fields (numbers 1 and 2), both read as Java long.
         */
        public long getBidEcpm() {
            return getLong("bidEcpm");
        }

        public long getEcpm() {
            return getLong("ecpm");
        }

        public String getWinNoticeUrl() {
            return getString("winNoticeUrl");
        }

        public String getLossNoticeUrl() {
            return getString("lossNoticeUrl");
        }

        public Builder toBuilder_3() {
            return toBuilder();
        }

        public static final class Builder extends PbMessage.Builder<AdBids, Builder> {
            Builder(DynamicMessage.Builder data) {
                super(KIND, data);
            }

            /**
             * Only bidEcpm and winNoticeUrl have setters here; ecpm and lossNoticeUrl can be read
             * but not written through this builder.
             */
            public Builder setBidEcpm(long value) {
                return set("bidEcpm", value);
            }

            public Builder setWinNoticeUrl(String value) {
                return set("winNoticeUrl", value);
            }

            public AdBids build_3() {
                return build();
            }
        }
    }
}
