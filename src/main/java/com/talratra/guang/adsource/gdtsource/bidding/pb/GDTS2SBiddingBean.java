/*
 * Declares at runtime an OpenRTB-shaped protobuf schema of eleven messages and wraps each in a
 * typed class with a builder. A Req is assembled bottom-up: Ext, App, Imp (with an optional Video
 * size) and Device (with Geo and DeviceExt) are built first and then set or added on Req.Builder
 * along with the session id. A Resp nests repeated SeatBid messages, each holding repeated Bid
 * messages with a price and win and loss URLs, so a reader walks getSeatbidList, then getBidList,
 * then each Bid's getters. All classes share the FILE descriptor, bind to their message through a
 * Kind, and address every field by the name declared in FILE.
 */
package com.talratra.guang.adsource.gdtsource.bidding.pb;

import com.google.protobuf.DynamicMessage;
import com.talratra.guang.adcore.ad.data.pb.PbMessage;

import static com.google.protobuf.DescriptorProtos.FieldDescriptorProto.Type.*;
import static com.talratra.guang.adcore.ad.data.pb.PbMessage.*;

/** Server-to-server bidding with GDT (an OpenRTB style request and response). */
public final class GDTS2SBiddingBean {
    /**
     * The numbers are protobuf field numbers and fix the wire layout. Message-typed fields name
     * their type by string, which must match a message declared in this same call. Req's field 1
     * "ext" is of type Ext while Device's field 13 "ext" is of type DeviceExt, so the same field
     * name maps to different messages depending on the enclosing one.
     */
    private static final com.google.protobuf.Descriptors.FileDescriptor FILE = file("gdts2sbidding",
            message("Req",
                    field(1, "ext", "Ext"),
                    field(2, "app", "App"),
                    repeated(3, "imp", "Imp"),
                    field(4, "sessionId", TYPE_STRING),
                    field(5, "device", "Device")),
            message("Ext",
                    field(1, "buyerId", TYPE_STRING),
                    field(2, "wxInstalled", TYPE_BOOL),
                    field(3, "opensdkVer", TYPE_STRING),
                    field(4, "sdkInfo", TYPE_STRING)),
            message("App",
                    field(1, "id", TYPE_STRING),
                    field(2, "bundle", TYPE_STRING),
                    field(3, "name", TYPE_STRING)),
            message("Imp",
                    field(1, "bidfloorcur", TYPE_STRING),
                    field(2, "tagid", TYPE_STRING),
                    field(3, "video", "Video")),
            message("Video",
                    field(1, "h", TYPE_INT32),
                    field(2, "w", TYPE_INT32)),
            message("Device",
                    field(1, "ua", TYPE_STRING),
                    field(2, "h", TYPE_INT32),
                    field(3, "w", TYPE_INT32),
                    field(4, "connectiontype", TYPE_INT32),
                    field(5, "ifa", TYPE_STRING),
                    field(6, "make", TYPE_STRING),
                    field(7, "model", TYPE_STRING),
                    field(8, "osv", TYPE_STRING),
                    field(9, "os", TYPE_STRING),
                    field(10, "devicetype", TYPE_STRING),
                    field(11, "language", TYPE_STRING),
                    field(12, "geo", "Geo"),
                    field(13, "ext", "DeviceExt")),
            message("Geo",
                    field(1, "country", TYPE_STRING)),
            message("DeviceExt",
                    field(1, "oaid", TYPE_STRING),
                    field(2, "androidId", TYPE_STRING)),
            message("Resp",
                    field(1, "id", TYPE_STRING),
                    field(2, "bidid", TYPE_STRING),
                    field(3, "cur", TYPE_STRING),
                    field(4, "token", TYPE_STRING),
                    field(5, "nbr", TYPE_STRING),
                    repeated(6, "seatbid", "SeatBid")),
            message("SeatBid",
                    field(1, "seat", TYPE_STRING),
                    repeated(2, "bid", "Bid")),
            message("Bid",
                    field(1, "price", TYPE_DOUBLE),
                    field(2, "lurl", TYPE_STRING),
                    field(3, "nurl", TYPE_STRING),
                    field(4, "id", TYPE_STRING),
                    field(5, "impid", TYPE_STRING),
                    field(6, "cid", TYPE_STRING),
                    field(7, "crid", TYPE_STRING),
                    field(8, "bundle", TYPE_STRING),
                    field(9, "h", TYPE_INT32),
                    field(10, "w", TYPE_INT32)));

    /**
     * Private so the holder itself is not instantiated; callers use its nested types.
     */
    private GDTS2SBiddingBean() {
    }

    public static final class Req extends PbMessage<Req, Req.Builder> {
        /**
         * KIND ties Req to the "Req" descriptor and supplies the constructors used for wrapping;
         * each class below repeats this pattern with its own message name.
         */
        static final Kind<Req, Builder> KIND = new Kind<>(FILE, "Req", Req::new, Builder::new);

        /**
         * Package-private; KIND holds Req::new as its factory, so wrapping goes through Kind.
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

            /**
             * Takes a finished Ext message, not a builder, so the Ext must be built before it is
             * set here; setApp and setDevice work the same way.
             */
            public Builder setExt(Ext value) {
                return set("ext", value);
            }

            public Builder setApp(App value) {
                return set("app", value);
            }

            /**
             * imp is repeated: each call appends one Imp, so several impressions mean one call per
             * Imp, each built beforehand.
             */
            public Builder addImp(Imp value) {
                return add("imp", value);
            }

            public Builder setSessionId(String value) {
                return set("sessionId", value);
            }

            public Builder setDevice(Device value) {
                return set("device", value);
            }
        }
    }

    public static final class Ext extends PbMessage<Ext, Ext.Builder> {
        static final Kind<Ext, Builder> KIND = new Kind<>(FILE, "Ext", Ext::new, Builder::new);

        Ext(DynamicMessage data) {
            super(KIND, data);
        }

        public static Builder newBuilder() {
            return KIND.newBuilder();
        }

        public static final class Builder extends PbMessage.Builder<Ext, Builder> {
            Builder(DynamicMessage.Builder data) {
                super(KIND, data);
            }

            public Builder setBuyerId(String value) {
                return set("buyerId", value);
            }

            /**
             * wxInstalled is declared TYPE_BOOL, the only boolean field in this schema, hence the
             * primitive boolean parameter.
             */
            public Builder setWxInstalled(boolean value) {
                return set("wxInstalled", value);
            }

            public Builder setOpensdkVer(String value) {
                return set("opensdkVer", value);
            }

            public Builder setSdkInfo(String value) {
                return set("sdkInfo", value);
            }
        }
    }

    public static final class App extends PbMessage<App, App.Builder> {
        static final Kind<App, Builder> KIND = new Kind<>(FILE, "App", App::new, Builder::new);

        App(DynamicMessage data) {
            super(KIND, data);
        }

        public static Builder newBuilder() {
            return KIND.newBuilder();
        }

        public static final class Builder extends PbMessage.Builder<App, Builder> {
            Builder(DynamicMessage.Builder data) {
                super(KIND, data);
            }

            /**
             * The three App fields are plain strings with field numbers 1 to 3; setting one again
             * replaces its value.
             */
            public Builder setId(String value) {
                return set("id", value);
            }

            public Builder setBundle(String value) {
                return set("bundle", value);
            }

            public Builder setName(String value) {
                return set("name", value);
            }
        }
    }

    public static final class Imp extends PbMessage<Imp, Imp.Builder> {
        static final Kind<Imp, Builder> KIND = new Kind<>(FILE, "Imp", Imp::new, Builder::new);

        Imp(DynamicMessage data) {
            super(KIND, data);
        }

        public static Builder newBuilder() {
            return KIND.newBuilder();
        }

        public static final class Builder extends PbMessage.Builder<Imp, Builder> {
            Builder(DynamicMessage.Builder data) {
                super(KIND, data);
            }

            /**
             * bidfloorcur and tagid are plain strings, set as given.
             */
            public Builder setBidfloorcur(String value) {
                return set("bidfloorcur", value);
            }

            public Builder setTagid(String value) {
                return set("tagid", value);
            }

            /**
             * video is a nested Video message holding int32 height and width; an Imp without it is
             * sent with no video size.
             */
            public Builder setVideo(Video value) {
                return set("video", value);
            }
        }
    }

    public static final class Video extends PbMessage<Video, Video.Builder> {
        static final Kind<Video, Builder> KIND = new Kind<>(FILE, "Video", Video::new, Builder::new);

        Video(DynamicMessage data) {
            super(KIND, data);
        }

        public static Builder newBuilder() {
            return KIND.newBuilder();
        }

        public static final class Builder extends PbMessage.Builder<Video, Builder> {
            Builder(DynamicMessage.Builder data) {
                super(KIND, data);
            }

            /**
             * Heights and widths are int32 fields; Device and Bid use the same h and w names for
             * their own sizes, each inside its own message.
             */
            public Builder setH(int value) {
                return set("h", value);
            }

            public Builder setW(int value) {
                return set("w", value);
            }
        }
    }

    public static final class Device extends PbMessage<Device, Device.Builder> {
        static final Kind<Device, Builder> KIND = new Kind<>(FILE, "Device", Device::new, Builder::new);

        Device(DynamicMessage data) {
            super(KIND, data);
        }

        public static Builder newBuilder() {
            return KIND.newBuilder();
        }

        public static final class Builder extends PbMessage.Builder<Device, Builder> {
            Builder(DynamicMessage.Builder data) {
                super(KIND, data);
            }

            public Builder setUa(String value) {
                return set("ua", value);
            }

            public Builder setH(int value) {
                return set("h", value);
            }

            public Builder setW(int value) {
                return set("w", value);
            }

            /**
             * connectiontype is an int32 while devicetype is declared a string, so the two take
             * different Java types despite similar names.
             */
            public Builder setConnectiontype(int value) {
                return set("connectiontype", value);
            }

            /**
             * ifa, make, model, osv, os and language are all plain strings, copied as given into
             * their fields.
             */
            public Builder setIfa(String value) {
                return set("ifa", value);
            }

            public Builder setMake(String value) {
                return set("make", value);
            }

            public Builder setModel(String value) {
                return set("model", value);
            }

            public Builder setOsv(String value) {
                return set("osv", value);
            }

            public Builder setOs(String value) {
                return set("os", value);
            }

            public Builder setDevicetype(String value) {
                return set("devicetype", value);
            }

            public Builder setLanguage(String value) {
                return set("language", value);
            }

            /**
             * Geo is a nested message, so it is built on its own with Geo.newBuilder and passed in
             * finished; setExt below works the same way for DeviceExt.
             */
            public Builder setGeo(Geo value) {
                return set("geo", value);
            }

            /**
             * Takes a DeviceExt, not the request-level Ext: the two share the field name ext but
             * are different messages in FILE.
             */
            public Builder setExt(DeviceExt value) {
                return set("ext", value);
            }
        }
    }

    public static final class Geo extends PbMessage<Geo, Geo.Builder> {
        static final Kind<Geo, Builder> KIND = new Kind<>(FILE, "Geo", Geo::new, Builder::new);

        Geo(DynamicMessage data) {
            super(KIND, data);
        }

        public static Builder newBuilder() {
            return KIND.newBuilder();
        }

        public static final class Builder extends PbMessage.Builder<Geo, Builder> {
            Builder(DynamicMessage.Builder data) {
                super(KIND, data);
            }

            /**
             * country is the only field of Geo.
             */
            public Builder setCountry(String value) {
                return set("country", value);
            }
        }
    }

    public static final class DeviceExt extends PbMessage<DeviceExt, DeviceExt.Builder> {
        static final Kind<DeviceExt, Builder> KIND = new Kind<>(FILE, "DeviceExt", DeviceExt::new, Builder::new);

        DeviceExt(DynamicMessage data) {
            super(KIND, data);
        }

        public static Builder newBuilder() {
            return KIND.newBuilder();
        }

        public static final class Builder extends PbMessage.Builder<DeviceExt, Builder> {
            Builder(DynamicMessage.Builder data) {
                super(KIND, data);
            }

            /**
             * oaid and androidId are the two string fields of DeviceExt.
             */
            public Builder setOaid(String value) {
                return set("oaid", value);
            }

            public Builder setAndroidId(String value) {
                return set("androidId", value);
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

        public String getToken() {
            return getString("token");
        }

        public String getNbr() {
            return getString("nbr");
        }

        /**
         * Wraps the seatbid entries as SeatBid objects through SeatBid.KIND; reaching the bids
         * means iterating this list and then each SeatBid's getBidList.
         */
        public java.util.List<SeatBid> getSeatbidList() {
            return getMessages("seatbid", SeatBid.KIND);
        }

        public static final class Builder extends PbMessage.Builder<Resp, Builder> {
            Builder(DynamicMessage.Builder data) {
                super(KIND, data);
            }

            public Builder setId(String value) {
                return set("id", value);
            }

            public Builder setBidid(String value) {
                return set("bidid", value);
            }

            public Builder setCur(String value) {
                return set("cur", value);
            }

            public Builder setToken(String value) {
                return set("token", value);
            }

            public Builder setNbr(String value) {
                return set("nbr", value);
            }

            /**
             * seatbid is repeated, so each call appends one more SeatBid, each with its own list
             * of bids.
             */
            public Builder addSeatbid(SeatBid value) {
                return add("seatbid", value);
            }
        }
    }

    public static final class SeatBid extends PbMessage<SeatBid, SeatBid.Builder> {
        static final Kind<SeatBid, Builder> KIND = new Kind<>(FILE, "SeatBid", SeatBid::new, Builder::new);

        SeatBid(DynamicMessage data) {
            super(KIND, data);
        }

        public static Builder newBuilder() {
            return KIND.newBuilder();
        }

        /**
         * Wraps the repeated bid entries of this seat as Bid objects through Bid.KIND.
         */
        public java.util.List<Bid> getBidList() {
            return getMessages("bid", Bid.KIND);
        }

        public static final class Builder extends PbMessage.Builder<SeatBid, Builder> {
            Builder(DynamicMessage.Builder data) {
                super(KIND, data);
            }

            public Builder setSeat(String value) {
                return set("seat", value);
            }

            /**
             * Appends one finished Bid to this seat's repeated bid field.
             */
            public Builder addBid(Bid value) {
                return add("bid", value);
            }
        }
    }

    public static final class Bid extends PbMessage<Bid, Bid.Builder> {
        static final Kind<Bid, Builder> KIND = new Kind<>(FILE, "Bid", Bid::new, Builder::new);

        Bid(DynamicMessage data) {
            super(KIND, data);
        }

        public static Builder newBuilder() {
            return KIND.newBuilder();
        }

        /**
         * price is a double here, like the CSJ Resp price, while the custom CSJ Ad uses a 64-bit
         * integer.
         */
        public double getPrice() {
            return getDouble("price");
        }

        /**
         * lurl and nurl are single strings per bid, whereas both CSJ responses carry lists of win
         * and loss notice URLs.
         */
        public String getLurl() {
            return getString("lurl");
        }

        public String getNurl() {
            return getString("nurl");
        }

        public static final class Builder extends PbMessage.Builder<Bid, Builder> {
            Builder(DynamicMessage.Builder data) {
                super(KIND, data);
            }

            /**
             * Each setter replaces the single value of its field and returns this builder for
             * chaining.
             */
            public Builder setPrice(double value) {
                return set("price", value);
            }

            public Builder setLurl(String value) {
                return set("lurl", value);
            }

            public Builder setNurl(String value) {
                return set("nurl", value);
            }

            public Builder setId(String value) {
                return set("id", value);
            }

            public Builder setImpid(String value) {
                return set("impid", value);
            }

            public Builder setCid(String value) {
                return set("cid", value);
            }

            public Builder setCrid(String value) {
                return set("crid", value);
            }

            public Builder setBundle(String value) {
                return set("bundle", value);
            }

            /**
             * h and w are int32 fields of Bid, numbered 9 and 10.
             */
            public Builder setH(int value) {
                return set("h", value);
            }

            public Builder setW(int value) {
                return set("w", value);
            }
        }
    }
}
