// Stand-in for ByteDance AppLog convert's (com.bytedance.applog) IPIDProvider: the device's network addresses.
package com.bytedance.applog.convert;

import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;

public final class IPIDProvider {
    private IPIDProvider() {
    }

    /** The SDK's client tunnel id: none exists without its service. */
    public static String getClientAnpi() {
        return "";
    }

    /** The device's global IPv6 addresses, comma separated. */
    public static String getAllIPV6Address() {
        StringBuilder sb = new StringBuilder();
        try {
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress a : Collections.list(ni.getInetAddresses())) {
                    if (a instanceof Inet6Address && !a.isLoopbackAddress() && !a.isLinkLocalAddress()) {
                        if (sb.length() > 0) sb.append(',');
                        sb.append(a.getHostAddress());
                    }
                }
            }
        } catch (Exception ignored) {
            // no interfaces to read
        }
        return sb.toString();
    }
}
