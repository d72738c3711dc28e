/*
 * Plain data holder whose public fields mirror the OpenRTB bid request layout: a request id,
 * impressions, the app, and the device with its country and extra device ids. A request-level ext
 * carries buyer and SDK details. It has no logic; a JSON serializer reads and writes the fields by
 * their names.
 */
package unnamed;

import java.util.List;

/** The JSON body of a server-to-server bid request (OpenRTB form), see BidRequester.requestBidJson. */
public class BidRequestBody {
    public String id;
    public List<Imp> imp;
    public App app;
    public Device device;
    public Ext ext;

    public static class Imp {
        public String id;
        /**
         * OpenRTB currency code of this impression's bid floor.
         */
        public String bidfloorcur;
        public Size video;
        public String tagid;

        public static class Size {
            public int height;
            public int width;
        }
    }

    public static class App {
        public String id;
        public String bundle;
        public String name;
    }

    public static class Device {
        public String ua;
        public int height;
        public int width;
        /**
         * OpenRTB integer code for the device's network connection type.
         */
        public int connectiontype;
        public String imei;
        public String ifa;
        public String carrier;
        public Geo geo;
        public String make;
        public String model;
        public String os;
        public String osv;
        public String devicetype;
        public String language;
        public DeviceExt ext;

        public static class Geo {
            public String country;
        }

        public static class DeviceExt {
            public String oaid;
            public String androidId;
        }
    }

    public static class Ext {
        public String buyerId;
        public boolean wxInstalled;
        public String opensdkVer;
        public String sdkInfo;
    }
}
