package app.assistance;

import android.content.Context;
import android.util.Log;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.util.regex.Pattern;

/**
 * Turns the host of a TURN server address into an IPv4 address for the ICE server list.
 */
public class IceResolver {

    /** A dotted IPv4 address, which needs no lookup. */
    public static final Pattern ipPattern = Pattern.compile(
            "^((25[0-5]|2[0-4]\\d|1\\d\\d|[1-9]?\\d)\\.){3}(25[0-5]|2[0-4]\\d|1\\d\\d|[1-9]?\\d)$");

    public IceResolver(Context context) {
    }

    /** The first IPv4 address of {@code host}, or null when it cannot be resolved. */
    public String resolve(String host) {
        try {
            for (InetAddress address : InetAddress.getAllByName(host)) {
                if (address instanceof Inet4Address) {
                    return address.getHostAddress();
                }
            }
        } catch (Exception e) {
            Log.w("IceResolver", "resolve " + host + " failed: " + e);
        }
        return null;
    }
}
