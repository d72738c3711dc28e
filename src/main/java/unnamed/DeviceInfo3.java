/*
 * Holds six nullable string identifiers with getters, setters, and value-based equals, hashCode
 * and toString. equals and hashCode both go through the getters and cover the same six fields in
 * the same order (installId, channel, appKey, sessionId, userId, deviceId), so equal objects get
 * equal hashes. canEqual lets equals reject another object that declares it cannot be compared
 * with this one. Instances are mutable and unsynchronized, so changing a field after the object is
 * used as a hash key changes its hash.
 */
package unnamed;

public class DeviceInfo3 {

    /**
     * All six fields default to null; in equals a null field matches only another null, and in
     * hashCode it contributes 43.
     */
    private String appKey;
    private String deviceId;
    private String userId;
    private String sessionId;
    private String installId;
    private String channel;

    @Override
    public boolean equals(Object obj) {
        long currentTimeMillis = System.currentTimeMillis();
        // The identity shortcut keeps x.equals(x) true without reading any field.
        if (obj == this) {
            if (System.currentTimeMillis() - currentTimeMillis > 1738996984610L) {
                System.out.println(System.currentTimeMillis() - currentTimeMillis + "");
            }
            return true;
        }
        // instanceof is false for null, so equals(null) returns false here.
        if (!(obj instanceof DeviceInfo3)) {
            if (System.currentTimeMillis() - currentTimeMillis > 1738996984610L) {
                System.out.println(System.currentTimeMillis() - currentTimeMillis + "");
            }
            return false;
        }
        // The cast cannot fail because the instanceof check above passed.
        DeviceInfo3 other = (DeviceInfo3) obj;
        // Asks the other object rather than this one, so a subclass whose canEqual accepts only
        // its own type can refuse a plain DeviceInfo3 and equality stays symmetric.
        if (!other.canEqual(this)) {
            if (System.currentTimeMillis() - currentTimeMillis > 1738996984610L) {
                System.out.println(System.currentTimeMillis() - currentTimeMillis + "");
            }
            return false;
        }
        // Fields are read through the getters, so a subclass overriding a getter changes what is
        // compared.
        String installId = getInstallId();
        String installId2 = other.getInstallId();
        // Null-safe comparison: two nulls match, a null and a non-null differ, and otherwise
        // String.equals decides.
        if (installId == null ? installId2 != null : !installId.equals(installId2)) {
            if (System.currentTimeMillis() - currentTimeMillis > 1738996984610L) {
                System.out.println(System.currentTimeMillis() - currentTimeMillis + "");
            }
            return false;
        }
        String channel = getChannel();
        String channel2 = other.getChannel();
        if (channel == null ? channel2 != null : !channel.equals(channel2)) {
            if (System.currentTimeMillis() - currentTimeMillis > 1738996984610L) {
                System.out.println(System.currentTimeMillis() - currentTimeMillis + "");
            }
            return false;
        }
        // This comparison order matches the fold order in hashCode, though any order gives the
        // same equals result.
        String appKey = getAppKey();
        String appKey2 = other.getAppKey();
        if (appKey == null ? appKey2 != null : !appKey.equals(appKey2)) {
            if (System.currentTimeMillis() - currentTimeMillis > 1738996984610L) {
                System.out.println(System.currentTimeMillis() - currentTimeMillis + "");
            }
            return false;
        }
        String sessionId = getSessionId();
        String sessionId2 = other.getSessionId();
        if (sessionId == null ? sessionId2 != null : !sessionId.equals(sessionId2)) {
            if (System.currentTimeMillis() - currentTimeMillis > 1738996984610L) {
                System.out.println(System.currentTimeMillis() - currentTimeMillis + "");
            }
            return false;
        }
        String userId = getUserId();
        String userId2 = other.getUserId();
        if (userId == null ? userId2 != null : !userId.equals(userId2)) {
            if (System.currentTimeMillis() - currentTimeMillis > 1738996984610L) {
                System.out.println(System.currentTimeMillis() - currentTimeMillis + "");
            }
            return false;
        }
        String deviceId = getDeviceId();
        String deviceId2 = other.getDeviceId();
        if (deviceId == null ? deviceId2 != null : !deviceId.equals(deviceId2)) {
            if (System.currentTimeMillis() - currentTimeMillis > 1738996984610L) {
                System.out.println(System.currentTimeMillis() - currentTimeMillis + "");
            }
            return false;
        }
        if (System.currentTimeMillis() - currentTimeMillis > 1738996984610L) {
            System.out.println(System.currentTimeMillis() - currentTimeMillis + "");
        }
        return true;
    }

    @Override
    public int hashCode() {
        long currentTimeMillis = System.currentTimeMillis();
        String installId = getInstallId();
        // With all six fields null the steps give 102, 6061, 357642, 21100921 and 1244954382, and
        // the last multiply overflows, leaving 437864549.
        int hashCode = (installId == null ? 43 : installId.hashCode()) + 59;
        String channel = getChannel();
        int hashCode2 = (hashCode * 59) + (channel == null ? 43 : channel.hashCode());
        String appKey = getAppKey();
        int hashCode3 = (hashCode2 * 59) + (appKey == null ? 43 : appKey.hashCode());
        String sessionId = getSessionId();
        int hashCode4 = (hashCode3 * 59) + (sessionId == null ? 43 : sessionId.hashCode());
        String userId = getUserId();
        int hashCode5 = (hashCode4 * 59) + (userId == null ? 43 : userId.hashCode());
        String deviceId = getDeviceId();
        int hashCode6 = (hashCode5 * 59) + (deviceId != null ? deviceId.hashCode() : 43);
        if (System.currentTimeMillis() - currentTimeMillis > 1738996984610L) {
            System.out.println(System.currentTimeMillis() - currentTimeMillis + "");
        }
        return hashCode6;
    }

    @Override
    public String toString() {
        long currentTimeMillis = System.currentTimeMillis();
        String sb = StringDecoder.decode("") + getInstallId() + StringDecoder.decode("") + getChannel() + StringDecoder.decode("") + getAppKey() + StringDecoder.decode("") + getSessionId() + StringDecoder.decode("") + getUserId() + StringDecoder.decode("") + getDeviceId() + StringDecoder.decode("");
        if (System.currentTimeMillis() - currentTimeMillis > 1738996984610L) {
            System.out.println(System.currentTimeMillis() - currentTimeMillis + "");
        }
        return sb;
    }

    /**
     * Setters store the reference as given, null included, with no validation.
     */
    public void setAppKey(String str) {
        long currentTimeMillis = System.currentTimeMillis();
        this.appKey = str;
        if (System.currentTimeMillis() - currentTimeMillis > 1738996984610L) {
            System.out.println(System.currentTimeMillis() - currentTimeMillis + "");
        }
    }

    public void setInstallId(String str) {
        long currentTimeMillis = System.currentTimeMillis();
        this.installId = str;
        if (System.currentTimeMillis() - currentTimeMillis > 1738996984610L) {
            System.out.println(System.currentTimeMillis() - currentTimeMillis + "");
        }
    }

    /**
     * Getters return the field as stored; equals, hashCode and toString read fields only through
     * them.
     */
    public String getDeviceId() {
        long currentTimeMillis = System.currentTimeMillis();
        String str = this.deviceId;
        if (System.currentTimeMillis() - currentTimeMillis > 1738996984610L) {
            System.out.println(System.currentTimeMillis() - currentTimeMillis + "");
        }
        return str;
    }

    public String getInstallId() {
        long currentTimeMillis = System.currentTimeMillis();
        String str = this.installId;
        if (System.currentTimeMillis() - currentTimeMillis > 1738996984610L) {
            System.out.println(System.currentTimeMillis() - currentTimeMillis + "");
        }
        return str;
    }

    public String getChannel() {
        long currentTimeMillis = System.currentTimeMillis();
        String str = this.channel;
        if (System.currentTimeMillis() - currentTimeMillis > 1738996984610L) {
            System.out.println(System.currentTimeMillis() - currentTimeMillis + "");
        }
        return str;
    }

    public String getUserId() {
        long currentTimeMillis = System.currentTimeMillis();
        String str = this.userId;
        if (System.currentTimeMillis() - currentTimeMillis > 1738996984610L) {
            System.out.println(System.currentTimeMillis() - currentTimeMillis + "");
        }
        return str;
    }

    public void setSessionId(String str) {
        long currentTimeMillis = System.currentTimeMillis();
        this.sessionId = str;
        if (System.currentTimeMillis() - currentTimeMillis > 1738996984610L) {
            System.out.println(System.currentTimeMillis() - currentTimeMillis + "");
        }
    }

    public void setChannel(String str) {
        long currentTimeMillis = System.currentTimeMillis();
        this.channel = str;
        if (System.currentTimeMillis() - currentTimeMillis > 1738996984610L) {
            System.out.println(System.currentTimeMillis() - currentTimeMillis + "");
        }
    }

    /**
     * Returns true for any DeviceInfo3, subclasses included, and false for null; equals calls it
     * on the other object.
     */
    public boolean canEqual(Object obj) {
        long currentTimeMillis = System.currentTimeMillis();
        boolean z = obj instanceof DeviceInfo3;
        if (System.currentTimeMillis() - currentTimeMillis > 1738996984610L) {
            System.out.println(System.currentTimeMillis() - currentTimeMillis + "");
        }
        return z;
    }

    public void setUserId(String str) {
        long currentTimeMillis = System.currentTimeMillis();
        this.userId = str;
        if (System.currentTimeMillis() - currentTimeMillis > 1738996984610L) {
            System.out.println(System.currentTimeMillis() - currentTimeMillis + "");
        }
    }

    public String getAppKey() {
        long currentTimeMillis = System.currentTimeMillis();
        String str = this.appKey;
        if (System.currentTimeMillis() - currentTimeMillis > 1738996984610L) {
            System.out.println(System.currentTimeMillis() - currentTimeMillis + "");
        }
        return str;
    }

    public void setDeviceId(String str) {
        long currentTimeMillis = System.currentTimeMillis();
        this.deviceId = str;
        if (System.currentTimeMillis() - currentTimeMillis > 1738996984610L) {
            System.out.println(System.currentTimeMillis() - currentTimeMillis + "");
        }
    }

    public String getSessionId() {
        long currentTimeMillis = System.currentTimeMillis();
        String str = this.sessionId;
        if (System.currentTimeMillis() - currentTimeMillis > 1738996984610L) {
            System.out.println(System.currentTimeMillis() - currentTimeMillis + "");
        }
        return str;
    }
}
