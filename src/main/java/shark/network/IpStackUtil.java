/*
 * Works out which IP families the device can use, and checks IPv4 and IPv6 address strings.
 * detectIpStack scans the interfaces that are up for usable addresses. When that scan cannot
 * settle the answer, it falls back to the UDP send probes isIpv4Reachable and isIpv6Reachable. It
 * stores the result in the shared static cachedIpStack, which getIpStack reads. The address checks
 * only parse strings, and isIpv6Address reuses isIpv4Address for an embedded dotted-quad tail.
 */
package shark.network;

import android.annotation.TargetApi;
import android.os.Build;
import android.text.TextUtils;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.Inet4Address;
import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.InterfaceAddress;
import java.net.NetworkInterface;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.List;

public class IpStackUtil {

    /**
     * Values returned by detectIpStack and getIpStack; the holder class is private, so outside
     * callers see only the raw ints 0 to 3.
     */
    private static final class IpStackType {
        static final int NONE = 0;
        static final int IPV4 = 1;
        static final int IPV6 = 2;
        static final int DUAL = 3;
    }

    /**
     * Last detected result, shared by all callers. NONE means either nothing detected yet or
     * detection found nothing usable, and getIpStack treats both the same way by detecting again.
     */
    private static int cachedIpStack = IpStackType.NONE;

    /**
     * Classifies the stack from interface addresses first and only probes the network when the
     * addresses leave the answer open. Example: an interface that is up with an IPv4 address and
     * only a link-local IPv6 address gives IPV4 with no probe; one with both an IPv4 and a
     * non-link-local IPv6 address runs both probes. Every outcome, including NONE, is written to
     * cachedIpStack, except the early return for old platforms.
     */
    @TargetApi(Build.VERSION_CODES.GINGERBREAD)
    public static int detectIpStack() {
        // NetworkInterface.isUp and getInterfaceAddresses need API 9, so older platforms are
        // assumed IPv4; this value is returned without being cached.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD) {
            // 2.3以下认为ipv4
            return IpStackType.IPV4;
        }

        System.currentTimeMillis();
        // Stays 0 (NONE) if the scan throws anywhere or neither probe succeeds.
        int stackType = 0;
        try {

            boolean hasIpv6Address = false;
            boolean hasIpv4Address = false;

            Enumeration<NetworkInterface> networkInterfacesEnum = NetworkInterface.getNetworkInterfaces();

            while (networkInterfacesEnum.hasMoreElements()) {

                NetworkInterface networkInterface = networkInterfacesEnum.nextElement();

                if (!networkInterface.isUp()) { // Filter interfaces which are not up
                    continue;
                }

                List<InterfaceAddress> interfaceAddresses = networkInterface.getInterfaceAddresses();

                if (interfaceAddresses == null || interfaceAddresses.size() == 0) { // 排除掉没有地址的interface
                    continue;
                }

                networkInterface.getDisplayName();

                int size = interfaceAddresses.size();

                for (int k = 0; k < size; k++) {

                    InetAddress inetAddress = interfaceAddresses.get(k).getAddress();

                    // Loopback addresses of either family say nothing about outside connectivity,
                    // so they never set a flag.
                    if (inetAddress.isLoopbackAddress()) {
                        continue;
                    }

                    if (inetAddress instanceof Inet4Address) {  // we found an IPv4 address
                        hasIpv4Address = true;
                    } else if (inetAddress instanceof Inet6Address) {
                        // Wildcard, loopback and link-local IPv6 addresses are skipped, so an
                        // interface whose only IPv6 address is link-local does not mark IPv6 as
                        // present.
                        if (inetAddress.isAnyLocalAddress() || inetAddress.isLoopbackAddress() || inetAddress.isLinkLocalAddress()) {
                            continue;
                        }
                        hasIpv6Address = true;
                    }
                }
            }

            // Both flags or neither means the addresses cannot settle the question, so
            // reachability decides. Both probes true gives DUAL, one gives that family, none
            // leaves NONE. Exactly one flag is taken as the answer without probing.
            if ((hasIpv4Address && hasIpv6Address) || (!hasIpv4Address && !hasIpv6Address)) {
                boolean ipv4Reachable = isIpv4Reachable();
                boolean ipv6Reachable = isIpv6Reachable();
                if (ipv4Reachable && ipv6Reachable) {
                    stackType = IpStackType.DUAL;
                } else if (ipv4Reachable) {
                    stackType = IpStackType.IPV4;
                } else if (ipv6Reachable) {
                    stackType = IpStackType.IPV6;
                }
            } else if (hasIpv4Address) {
                stackType = IpStackType.IPV4;
            } else {
                stackType = IpStackType.IPV6;
            }

        } catch (Throwable e) {
            // ignored
        }

        cachedIpStack = stackType;

        return stackType;
    }

    /**
     * Returns the cached value when there is one. Otherwise it runs the full detection, which may
     * involve socket I/O, so the first call, and every call after a NONE result, can block.
     */
    public static int getIpStack() {
        if (cachedIpStack != IpStackType.NONE) {
            return cachedIpStack;
        }

        return detectIpStack();
    }

    /**
     * Treats a destination as reachable when an empty UDP datagram can be sent to it. No reply is
     * awaited, so true only means the local stack accepted the send; any Throwable from creating
     * the socket or sending gives false.
     */
    public static boolean isReachable(InetAddress inetAddress,int port) {
        try {
            byte[] buffer = new byte[0];
            // Passing null creates an unbound socket; send binds it to an ephemeral local port.
            DatagramSocket datagramSocket = new DatagramSocket(null);
            DatagramPacket datagramPacket = new DatagramPacket(buffer, buffer.length, inetAddress, port);
            datagramSocket.send(datagramPacket);
            datagramSocket.close();
            return true;
        }catch (Throwable e){
            return false;
        }
    }

    /**
     * Address literals are parsed without a DNS lookup, so this probe only tests whether the local
     * stack will send an IPv6 datagram to this fixed destination on port 65535.
     */
    public static boolean isIpv6Reachable(){
        try {
            InetAddress inetAddress = InetAddress.getByName("2000::0");
            return isReachable(inetAddress, 65535);
        }catch (Throwable e){
            return false;
        }
    }

    /**
     * Same probe as isIpv6Reachable, aimed at a fixed IPv4 literal.
     */
    public static boolean isIpv4Reachable(){
        try {
            InetAddress inetAddress = InetAddress.getByName("8.8.8.8");
            return isReachable(inetAddress,65535);
        }catch (Throwable e){
            return false;
        }
    }

    public static boolean isIpv4Address(String address) {

        if(TextUtils.isEmpty(address)) {
            return false;
        }

        try {
            // matches must cover the whole string, so surrounding whitespace or extra text fails.
            if (address.matches("\\d{1,3}\\.\\d{1,3}\\.\\d{1,3}\\.\\d{1,3}")) {
                String[] s = address.split("\\.");

                if (s.length < 4) {
                    return false;
                }

                // The regex caps each group at three digits, so parseInt cannot overflow; these
                // checks only reject values from 256 to 999.
                if (Integer.parseInt(s[0]) <= 255) {
                    if (Integer.parseInt(s[1]) <= 255) {
                        if (Integer.parseInt(s[2]) <= 255) {
                            if (Integer.parseInt(s[3]) <= 255) {
                                return true;
                            }
                        }
                    }
                }
            }
        } catch (Exception ignored){
        }
        return false;
    }

    public static boolean isIpv6Address(String address) {

        if(TextUtils.isEmpty(address)) {
            return false;
        }

        boolean hasCompactedGroup = address.contains("::");
        // At most one "::" may appear, so "1::2::3" fails here.
        if (hasCompactedGroup && address.indexOf("::") != address.lastIndexOf("::")) {
            return false;
        }
        // A single colon at either end has no group beside it, so ":1::" and "1::2:" are rejected,
        // while a leading or trailing "::" goes on.
        if (address.startsWith(":") && !address.startsWith("::")
                || address.endsWith(":") && !address.endsWith("::")) {
            return false;
        }

        // String.split drops trailing empty strings, so "1::" yields just "1", while "::1" yields
        // "", "", "1".
        String[] split = address.split(":");

        if (hasCompactedGroup){
            List<String> list = new ArrayList<>(Arrays.<String>asList(split));
            // Normalises so that "::" shows as exactly one empty piece. A trailing "::" lost to
            // split gets one appended, and a leading "::" loses its extra empty piece: "1::"
            // becomes "1", "" and "::1" becomes "", "1".
            if (address.endsWith("::")) {
                list.add("");
            } else if (address.startsWith("::") && !list.isEmpty()){
                list.remove(0);
            }

            String[] array = new String[list.size()];
            list.toArray(array);
            split = array;
        }

        // More than eight pieces can never be valid, whatever they hold.
        if (split.length > 8) {
            return false;
        }

        // groupCount counts groups, with the empty piece for "::" counting as one and an IPv4 tail
        // as two; extIndex counts consecutive empty pieces.
        int groupCount = 0;
        int extIndex = 0;
        for (int i = 0; i < split.length; i++) {

            String group = split[i];

            if (group.length() == 0) {
                // Only the single empty piece standing for "::" is allowed, so consecutive empty
                // pieces fail.
                if (++extIndex > 1) {
                    return false;
                }
            } else {
                extIndex = 0;

                // Dotted-quad text is allowed only as the last piece and stands for two 16-bit
                // groups, hence += 2 and the continue that skips the general increment.
                if (i == split.length -1 && group.contains(".")) {
                    if (!isIpv4Address(group)) {
                        return false;
                    }
                    groupCount += 2;
                    continue;
                } else {
                    // A hex group holds at most four digits. A minus sign parses to a negative
                    // value and is rejected, and non-hex text throws and is rejected.
                    if (group.length() > 4) {
                        return false;
                    }

                    try {
                        int groupInt = Integer.parseInt(group, 16);
                        if (groupInt < 0 || groupInt > 0xffff) {
                            return false;
                        }
                    } catch (NumberFormatException e) {
                        return false;
                    }
                }
            }

            groupCount++;
        }


        // Fewer than eight groups is valid only when a "::" stands for the missing groups.
        if (groupCount > 8) {
            return false;
        } else if (groupCount < 8) {
            return hasCompactedGroup;
        }

        return true;
    }

}
