/*
 * Describes the ad-config request, its two map-entry types and the response as one run-time proto3
 * file, and wraps each as a typed PbMessage. A request is made with AdConfigRequest.newBuilder,
 * filled through setters that store values by field name, and then built. Maps become repeated
 * entry messages with the key as field 1 and the value as field 2, which are the same bytes
 * protobuf uses for a map field. The response exposes its single string field through getData.
 */
package com.talratra.guang.adcore.ad.data.pb;

import com.google.protobuf.DynamicMessage;

import java.util.Map;

import static com.google.protobuf.DescriptorProtos.FieldDescriptorProto.Type.*;
import static com.talratra.guang.adcore.ad.data.pb.PbMessage.*;

/** The request for an ad position's config, and its response. */
public final class AdConfigProto {
    /**
     * The field numbers and types fix the wire format shared with whatever encodes or decodes
     * these messages elsewhere, so changing them breaks compatibility. Singular scalars carry no
     * presence here, so zero, false and empty values are not written at all.
     */
    private static final com.google.protobuf.Descriptors.FileDescriptor FILE = file("adconfig",
            message("AdConfigRequest",
                    field(1, "position", TYPE_STRING),
                    field(2, "sessionId", TYPE_STRING),
                    field(3, "realtimeBid", TYPE_BOOL),
                    field(4, "networkType", TYPE_STRING),
                    field(5, "operationCount", TYPE_INT32),
                    field(6, "realTimeBidType", TYPE_INT32),
                    field(7, "preStgId", TYPE_STRING),
                    field(8, "bidSupport", TYPE_BOOL),
                    repeated(9, "customTag", "CustomTagEntry"),
                    field(10, "firstAdPosId", TYPE_INT32),
                    field(11, "firstAdPositionType", TYPE_INT32),
                    field(12, "firstSessionId", TYPE_STRING),
                    field(13, "stgType", TYPE_INT32),
                    field(14, "cachePrice", TYPE_DOUBLE),
                    repeated(15, "maxBidEcpm", "MaxBidEcpmEntry")),
            message("CustomTagEntry",
                    field(1, "key", TYPE_STRING),
                    field(2, "value", TYPE_STRING)),
            message("MaxBidEcpmEntry",
                    field(1, "key", TYPE_STRING),
                    field(2, "value", TYPE_DOUBLE)),
            message("AdConfigResp",
                    field(1, "data", TYPE_STRING)));

    private AdConfigProto() {
    }

    public static final class AdConfigRequest extends PbMessage<AdConfigRequest, AdConfigRequest.Builder> {
        static final Kind<AdConfigRequest, Builder> KIND = new Kind<>(FILE, "AdConfigRequest", AdConfigRequest::new, Builder::new);

        AdConfigRequest(DynamicMessage data) {
            super(KIND, data);
        }

        /**
         * Each call returns an independent builder over an empty DynamicMessage.Builder of this
         * descriptor.
         */
        public static Builder newBuilder() {
            return KIND.newBuilder();
        }

        public static final class Builder extends PbMessage.Builder<AdConfigRequest, Builder> {
            Builder(DynamicMessage.Builder data) {
                super(KIND, data);
            }

            /**
             * Every setter resolves its field by the exact name declared in FILE and returns the
             * same builder, so calls chain; a later call to the same setter overwrites the earlier
             * value.
             */
            public Builder setPosition(String value) {
                return set("position", value);
            }

            public Builder setSessionId(String value) {
                return set("sessionId", value);
            }

            public Builder setRealtimeBid(boolean value) {
                return set("realtimeBid", value);
            }

            public Builder setNetworkType(String value) {
                return set("networkType", value);
            }

            /**
             * An int32 field: a negative count is still accepted but takes ten bytes as a varint.
             */
            public Builder setOperationCount(int value) {
                return set("operationCount", value);
            }

            public Builder setRealTimeBidType(int value) {
                return set("realTimeBidType", value);
            }

            public Builder setPreStgId(String value) {
                return set("preStgId", value);
            }

            public Builder setBidSupport(boolean value) {
                return set("bidSupport", value);
            }

            /** Adds the tags as key/value entries (the wire form of a string map). */
            public Builder putAllCustomTagMap(Map<String, String> tags) {
                // Appends one built entry per map entry, in the map's iteration order. Calling
                // this twice appends again rather than replacing, so the same key can be sent
                // twice; an empty map adds nothing.
                for (Map.Entry<String, String> tag : tags.entrySet()) {
                    // The entry is built to its typed class, and add unwraps it to the
                    // DynamicMessage the request builder stores.
                    add("customTag", CustomTagEntry.KIND.newBuilder().set("key", tag.getKey()).set("value", tag.getValue()).build());
                }
                return this;
            }

            public Builder setFirstAdPosId(int value) {
                return set("firstAdPosId", value);
            }

            public Builder setFirstAdPositionType(int value) {
                return set("firstAdPositionType", value);
            }

            public Builder setFirstSessionId(String value) {
                return set("firstSessionId", value);
            }

            public Builder setStgType(int value) {
                return set("stgType", value);
            }

            /**
             * A double is written as eight fixed bytes, and 0.0 is left off the wire.
             */
            public Builder setCachePrice(double value) {
                return set("cachePrice", value);
            }

            /** Adds the highest bid prices (by platform) as key/value entries. */
            public Builder putAllMaxBidEcpmMap(Map<String, Double> prices) {
                // Same rules as the tag entries: entries are appended in iteration order and are
                // not merged with entries already added.
                for (Map.Entry<String, Double> price : prices.entrySet()) {
                    add("maxBidEcpm", MaxBidEcpmEntry.KIND.newBuilder().set("key", price.getKey()).set("value", price.getValue()).build());
                }
                return this;
            }
        }
    }

    /** One entry of the request's custom tags. */
    public static final class CustomTagEntry extends PbMessage<CustomTagEntry, CustomTagEntry.Builder> {
        /**
         * Its KIND is used by the request builder to make entries; the class adds no typed
         * accessors of its own.
         */
        static final Kind<CustomTagEntry, Builder> KIND = new Kind<>(FILE, "CustomTagEntry", CustomTagEntry::new, Builder::new);

        CustomTagEntry(DynamicMessage data) {
            super(KIND, data);
        }

        public static final class Builder extends PbMessage.Builder<CustomTagEntry, Builder> {
            Builder(DynamicMessage.Builder data) {
                super(KIND, data);
            }
        }
    }

    /** One entry of the request's highest bid prices. */
    public static final class MaxBidEcpmEntry extends PbMessage<MaxBidEcpmEntry, MaxBidEcpmEntry.Builder> {
        static final Kind<MaxBidEcpmEntry, Builder> KIND = new Kind<>(FILE, "MaxBidEcpmEntry", MaxBidEcpmEntry::new, Builder::new);

        MaxBidEcpmEntry(DynamicMessage data) {
            super(KIND, data);
        }

        public static final class Builder extends PbMessage.Builder<MaxBidEcpmEntry, Builder> {
            Builder(DynamicMessage.Builder data) {
                super(KIND, data);
            }
        }
    }

    /** The position's config, as the JSON text of its fields. */
    public static final class AdConfigResp extends PbMessage<AdConfigResp, AdConfigResp.Builder> {
        static final Kind<AdConfigResp, Builder> KIND = new Kind<>(FILE, "AdConfigResp", AdConfigResp::new, Builder::new);

        AdConfigResp(DynamicMessage data) {
            super(KIND, data);
        }

        /**
         * Returns the Kind's lazily made shared instance, the same object on every call.
         */
        public static AdConfigResp getDefaultInstance() {
            return KIND.defaultInstance();
        }

        /**
         * A response without this field reads as the proto3 string default, an empty string, not
         * null.
         */
        public String getData() {
            return getString("data");
        }

        public static final class Builder extends PbMessage.Builder<AdConfigResp, Builder> {
            Builder(DynamicMessage.Builder data) {
                super(KIND, data);
            }
        }
    }
}
