/*
 * Declares a two-message protobuf schema at runtime and wraps each message in a typed class. Req
 * carries a token, a session id and a list of ad slot strings; Resp carries a status code, reason,
 * description, price, ad markup and lists of win and loss notice URLs. Each wrapper binds to its
 * message through a Kind built from the shared FILE descriptor, and the builders write fields by
 * name through PbMessage's set and add. Callers build a Req with newBuilder and read a Resp
 * through its getters, or start from getDefaultInstance.
 */
package com.talratra.guang.adsource.csjsource.bidding.pb;

import com.google.protobuf.DynamicMessage;
import com.google.protobuf.ProtocolStringList;
import com.talratra.guang.adcore.ad.data.pb.PbMessage;

import static com.google.protobuf.DescriptorProtos.FieldDescriptorProto.Type.*;
import static com.talratra.guang.adcore.ad.data.pb.PbMessage.*;

/** Server-to-server bidding with CSJ through the app's server: the request and the bid it returns. */
public final class CSJS2SBiddingBean {
    /**
     * The numbers are protobuf field numbers and fix the wire layout, so changing one breaks
     * compatibility with whoever parses or sends these messages. Every name string used by the
     * getters and setters below must match a name declared here exactly, since fields are looked
     * up by that string.
     */
    private static final com.google.protobuf.Descriptors.FileDescriptor FILE = file("csjs2sbidding",
            message("Req",
                    field(1, "token", TYPE_STRING),
                    field(2, "sessionId", TYPE_STRING),
                    repeated(3, "adsLots", TYPE_STRING)),
            message("Resp",
                    field(1, "statusCode", TYPE_INT32),
                    field(2, "reason", TYPE_STRING),
                    field(3, "desc", TYPE_STRING),
                    field(4, "price", TYPE_DOUBLE),
                    field(5, "adm", TYPE_STRING),
                    repeated(6, "winNoticeUrl", TYPE_STRING),
                    repeated(7, "lossNoticeUrl", TYPE_STRING)));

    private CSJS2SBiddingBean() {
    }

    public static final class Req extends PbMessage<Req, Req.Builder> {
        /**
         * KIND links this class to the message named "Req" in FILE and holds the constructors used
         * when a built or default message is wrapped; Resp below follows the same pattern with its
         * own name.
         */
        static final Kind<Req, Builder> KIND = new Kind<>(FILE, "Req", Req::new, Builder::new);

        /**
         * Package-private; KIND holds Req::new as its factory, so instances come through Kind
         * rather than from callers.
         */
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

            public Builder setToken(String value) {
                return set("token", value);
            }

            public Builder setSessionId(String value) {
                return set("sessionId", value);
            }

            /**
             * adsLots is repeated, so each call appends one more value instead of replacing the
             * previous one.
             */
            public Builder addAdsLots(String value) {
                return add("adsLots", value);
            }
        }
    }

    public static final class Resp extends PbMessage<Resp, Resp.Builder> {
        static final Kind<Resp, Builder> KIND = new Kind<>(FILE, "Resp", Resp::new, Builder::new);

        Resp(DynamicMessage data) {
            super(KIND, data);
        }

        /**
         * Returns the default instance held by KIND, a Resp with no field set.
         */
        public static Resp getDefaultInstance() {
            return KIND.defaultInstance();
        }

        public static Builder newBuilder() {
            return KIND.newBuilder();
        }

        public int getStatusCode() {
            return getInt("statusCode");
        }

        public String getDesc() {
            return getString("desc");
        }

        /**
         * price is declared TYPE_DOUBLE here, unlike the 64-bit integer price of the custom CSJ
         * response.
         */
        public double getPrice() {
            return getDouble("price");
        }

        public String getAdm() {
            return getString("adm");
        }

        /**
         * Returns the winNoticeUrl entries as a string list; the loss list below is read the same
         * way from lossNoticeUrl.
         */
        public ProtocolStringList getWinNoticeUrlList_2() {
            return getStrings("winNoticeUrl");
        }

        public ProtocolStringList getLossNoticeUrlList_2() {
            return getStrings("lossNoticeUrl");
        }

        public static final class Builder extends PbMessage.Builder<Resp, Builder> {
            Builder(DynamicMessage.Builder data) {
                super(KIND, data);
            }

            public Builder setStatusCode(int value) {
                return set("statusCode", value);
            }

            public Builder setReason(String value) {
                return set("reason", value);
            }

            public Builder setDesc(String value) {
                return set("desc", value);
            }

            public Builder setPrice(double value) {
                return set("price", value);
            }

            public Builder setAdm(String value) {
                return set("adm", value);
            }

            public Builder addWinNoticeUrl(String value) {
                return add("winNoticeUrl", value);
            }

            public Builder addLossNoticeUrl(String value) {
                return add("lossNoticeUrl", value);
            }
        }
    }
}
