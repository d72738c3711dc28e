/*
 * Declares at runtime a five-message protobuf schema for a bid request and its response, and wraps
 * each message in a typed class. A BidRequest holds ids, an IP, an SDK token and repeated AdSlot
 * messages, each an id with a 64-bit minimum CPM. A BidResponse holds a status, reason,
 * description and repeated Ad messages, each a 64-bit price plus a nested MaterialMeta with the ad
 * markup and the win and loss notice URLs. The nesting of the Java classes mirrors these message
 * references, while the schema itself is flat in FILE. Request types have builders with setters;
 * response types expose getters, and their builders declare no setters.
 */
package com.talratra.guang.adsource.csjsource.bidding.pb;

import com.google.protobuf.DynamicMessage;
import com.google.protobuf.ProtocolStringList;
import com.talratra.guang.adcore.ad.data.pb.PbMessage;

import static com.google.protobuf.DescriptorProtos.FieldDescriptorProto.Type.*;
import static com.talratra.guang.adcore.ad.data.pb.PbMessage.*;

/** CSJ's own server-to-server bid request and response (ad slots; ads with price and creative). */
public final class CSJS2SBiddingCustomBean {
    /**
     * Message-typed fields name their type by string, such as "AdSlot" or "MaterialMeta", so each
     * such string must match a message declared in this same call. The numbers are protobuf field
     * numbers and fix the wire layout.
     */
    private static final com.google.protobuf.Descriptors.FileDescriptor FILE = file("csjs2sbiddingcustom",
            message("BidRequest",
                    field(1, "requestId", TYPE_STRING),
                    field(2, "adxName", TYPE_STRING),
                    field(3, "ip", TYPE_STRING),
                    repeated(4, "adslots", "AdSlot"),
                    field(5, "sdkToken", TYPE_STRING)),
            message("AdSlot",
                    field(1, "id", TYPE_STRING),
                    field(2, "minimumCpm", TYPE_INT64)),
            message("BidResponse",
                    field(1, "statusCode", TYPE_INT32),
                    field(2, "reason", TYPE_STRING),
                    field(3, "desc", TYPE_STRING),
                    repeated(4, "ads", "Ad")),
            message("Ad",
                    field(1, "price", TYPE_INT64),
                    field(2, "creative", "MaterialMeta")),
            message("MaterialMeta",
                    field(1, "adm", TYPE_STRING),
                    repeated(2, "winNoticeUrl", TYPE_STRING),
                    repeated(3, "lossNoticeUrl", TYPE_STRING)));

    private CSJS2SBiddingCustomBean() {
    }

    public static final class BidRequest extends PbMessage<BidRequest, BidRequest.Builder> {
        /**
         * Binds BidRequest to the "BidRequest" descriptor in FILE; each nested class below keeps
         * its own KIND bound to its own message name the same way.
         */
        static final Kind<BidRequest, Builder> KIND = new Kind<>(FILE, "BidRequest", BidRequest::new, Builder::new);

        BidRequest(DynamicMessage data) {
            super(KIND, data);
        }

        public static Builder newBuilder() {
            return KIND.newBuilder();
        }

        public static final class Builder extends PbMessage.Builder<BidRequest, Builder> {
            Builder(DynamicMessage.Builder data) {
                super(KIND, data);
            }

            public Builder setRequestId(String value) {
                return set("requestId", value);
            }

            public Builder setAdxName(String value) {
                return set("adxName", value);
            }

            public Builder setIp(String value) {
                return set("ip", value);
            }

            /**
             * Appends one finished AdSlot to the repeated adslots field, so a request with several
             * slots calls this once per slot, each built first through AdSlot.newBuilder.
             */
            public Builder addAdslots(AdSlot value) {
                return add("adslots", value);
            }

            public Builder setSdkToken(String value) {
                return set("sdkToken", value);
            }
        }

        public static final class AdSlot extends PbMessage<AdSlot, AdSlot.Builder> {
            static final Kind<AdSlot, Builder> KIND = new Kind<>(FILE, "AdSlot", AdSlot::new, Builder::new);

            AdSlot(DynamicMessage data) {
                super(KIND, data);
            }

            public static Builder newBuilder() {
                return KIND.newBuilder();
            }

            public static final class Builder extends PbMessage.Builder<AdSlot, Builder> {
                Builder(DynamicMessage.Builder data) {
                    super(KIND, data);
                }

                public Builder setId(String value) {
                    return set("id", value);
                }

                /**
                 * minimumCpm is declared TYPE_INT64, hence the long parameter.
                 */
                public Builder setMinimumCpm(long value) {
                    return set("minimumCpm", value);
                }
            }
        }
    }

    public static final class BidResponse extends PbMessage<BidResponse, BidResponse.Builder> {
        static final Kind<BidResponse, Builder> KIND = new Kind<>(FILE, "BidResponse", BidResponse::new, Builder::new);

        BidResponse(DynamicMessage data) {
            super(KIND, data);
        }

        /**
         * Returns the default instance held by KIND, a BidResponse with no field set.
         */
        public static BidResponse getDefaultInstance() {
            return KIND.defaultInstance();
        }

        public int getStatusCode() {
            return getInt("statusCode");
        }

        public String getReason() {
            return getString("reason");
        }

        public String getDesc() {
            return getString("desc");
        }

        /**
         * getAdsCount and getAds together walk the repeated ads field: valid indexes run from 0 to
         * getAdsCount() - 1.
         */
        public int getAdsCount() {
            return getCount("ads");
        }

        public Ad getAds(int index) {
            // Wraps the ads entries as Ad objects through Ad.KIND and picks one by position; an
            // index outside the range makes List.get throw IndexOutOfBoundsException.
            return getMessages("ads", Ad.KIND).get(index);
        }

        public static final class Builder extends PbMessage.Builder<BidResponse, Builder> {
            Builder(DynamicMessage.Builder data) {
                super(KIND, data);
            }
        }

        public static final class Ad extends PbMessage<Ad, Ad.Builder> {
            static final Kind<Ad, Builder> KIND = new Kind<>(FILE, "Ad", Ad::new, Builder::new);

            Ad(DynamicMessage data) {
                super(KIND, data);
            }

            /**
             * price is a 64-bit integer here, unlike the double price in the other CSJ response
             * and in the GDT Bid.
             */
            public long getPrice() {
                return getLong("price");
            }

            public MaterialMeta getCreative() {
                // The markup and notice URLs sit one level down in this nested message, so reading
                // them takes getCreative first, then the MaterialMeta getters.
                return getMessage("creative", MaterialMeta.KIND);
            }

            public static final class Builder extends PbMessage.Builder<Ad, Builder> {
                Builder(DynamicMessage.Builder data) {
                    super(KIND, data);
                }
            }

            public static final class MaterialMeta extends PbMessage<MaterialMeta, MaterialMeta.Builder> {
                static final Kind<MaterialMeta, Builder> KIND = new Kind<>(FILE, "MaterialMeta", MaterialMeta::new, Builder::new);

                MaterialMeta(DynamicMessage data) {
                    super(KIND, data);
                }

                public String getAdm() {
                    return getString("adm");
                }

                /**
                 * Counts of the repeated URL fields; the list getters below return the entries
                 * themselves.
                 */
                public int getWinNoticeUrlCount() {
                    return getCount("winNoticeUrl");
                }

                public int getLossNoticeUrlCount() {
                    return getCount("lossNoticeUrl");
                }

                public ProtocolStringList getWinNoticeUrlList() {
                    return getStrings("winNoticeUrl");
                }

                public ProtocolStringList getLossNoticeUrlList() {
                    return getStrings("lossNoticeUrl");
                }

                public static final class Builder extends PbMessage.Builder<MaterialMeta, Builder> {
                    Builder(DynamicMessage.Builder data) {
                        super(KIND, data);
                    }
                }
            }
        }
    }
}
