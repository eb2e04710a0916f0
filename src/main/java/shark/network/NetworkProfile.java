/*
 * Keeps a process-wide snapshot of the active network in public static fields. It records whether
 * the network is Wi-Fi, the APN name and code taken from the connection's extra info, whether a
 * system proxy should be used, and a numeric radio subtype. init runs detectNetwork once under the
 * class lock. detectNetwork can also be called again to refresh the snapshot; it overwrites the
 * fields in place, so readers see whatever the latest call left. Each run resets the
 * classification, matches the APN text, decides the proxy, and computes the subtype last.
 */
package shark.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

public class NetworkProfile {
    /**
     * apnCode values set by detectApnType, one per recognised APN substring; 9, the starting value
     * and the Wi-Fi value, is not among them.
     */
    public static final int K_CMWAP = 0;
    public static final int K_CMNET = 1;
    public static final int K_3GWAP = 2;
    public static final int K_3GNET = 3;
    public static final int K_UNIWAP = 4;
    public static final int K_UNINET = 5;
    public static final int K_CTWAP = 6;
    public static final int K_CTNET = 7;
    public static final int K_777 = 8;

    /**
     * Values of proxyKind; K_PROXY_GD is chosen only when the system proxy host equals one fixed
     * host string.
     */
    public static final byte K_PROXY_DEFAULT = 0;
    public static final byte K_PROXY_GD = 1;

    /**
     * Values of proxyType. TYPE_WIFI is for Wi-Fi, TOP when a system proxy is used or a WAP-style
     * APN matched, DEFAULT for NET-style APNs or when no proxy host is set, and NONE otherwise.
     */
    public static final int TYPE_WIFI = 4;
    public static final int TOP = 2;
    public static final int DEFAULT = 1;
    public static final int NONE = 0;

    /**
     * networkClass also takes the raw values 1 and 2 for matched mobile APNs; these two constants
     * cover Wi-Fi and anything not classified.
     */
    public static final byte NETCLASS_WIFI = 3;
    public static final byte NETCLASS_UNKNOWN = 4;

    /**
     * Starting values before any detection: no proxy, proxy type Wi-Fi, unknown class and APN, and
     * subtype 22.
     */
    public static boolean useProxy = false;
    public static String proxyHost;
    public static int proxyPort = 80;
    public static int proxyType = TYPE_WIFI;
    public static byte proxyKind = K_PROXY_DEFAULT;
    public static byte networkClass = NETCLASS_UNKNOWN;
    public static String apnName = "unknown";
    public static byte apnCode = 9;
    public static int networkSubtype = 22;
    /**
     * Set only by init after its detection finishes; calling detectNetwork directly does not set
     * it.
     */
    public static boolean initialized;

    /**
     * The class lock makes concurrent first calls detect only once. Later calls return at once
     * even if the network has changed, so callers that need fresh values must call detectNetwork.
     */
    public static void init(Context context) {
        synchronized (NetworkProfile.class) {
            if (initialized) {
                return;
            }
            detectNetwork(context);
            initialized = true;
        }
    }

    /**
     * Rebuilds the snapshot from the active NetworkInfo. Example: extra info " CMWAP " becomes
     * "cmwap", giving apnName "cmwap", apnCode 0, networkClass 1 and proxyType TOP. The proxy
     * check then keeps TOP with useProxy true if a system proxy host is set, or switches to
     * DEFAULT with useProxy false if it is blank.
     */
    public static void detectNetwork(Context context) {
        int networkType;
        String typeName;
        NetworkInfo networkInfo = null;

        // Only NullPointerException is swallowed here; networkInfo then stays null, which sends
        // detection down the non-Wi-Fi path with no APN text.
        try {
            networkInfo = DeviceInfoUtil.getActiveNetworkInfo(context);
        } catch (NullPointerException ignored) {
        }

        // Classification fields are reset first so nothing from an earlier network survives.
        // apnName, apnCode, proxyHost, proxyPort and proxyKind are not reset here and can keep
        // earlier values.
        try {
            networkType = -1;
            typeName = null;
            proxyType = NONE;
            networkClass = NETCLASS_UNKNOWN;

            if (networkInfo != null) {
                networkType = networkInfo.getType();
                typeName = networkInfo.getExtraInfo();
                if (typeName == null) {
                    proxyType = NONE;
                } else {
                    // Normalised so the substring checks below ignore case and surrounding
                    // whitespace.
                    typeName = typeName.trim().toLowerCase();
                }
            }

            if (networkType == ConnectivityManager.TYPE_WIFI) {
                // 判断为WIFI网络
                proxyType = TYPE_WIFI;
                useProxy = false;
                networkClass = NETCLASS_WIFI;
                // Wi-Fi puts the APN fields back to their starting values but leaves proxyHost,
                // proxyPort and proxyKind as they were.
                apnName = "unknown";
                apnCode = 9;
            } else {
                //  判断为其他网络,Detect apn type
                detectApnType(typeName);

                // WAP names are checked before NET names. Within each group, 3gwap, or 3gnet and
                // ctnet, raise networkClass from 1 to 2. "#777" gives class 2 with proxyType NONE,
                // and missing or unrecognised APN text leaves the class unknown and proxyType
                // NONE.
                if (typeName == null) {
                    // APN name is null
                    proxyType = NONE;
                } else if (typeName.contains("cmwap") || typeName.contains("uniwap") ||
                        typeName.contains("3gwap") || typeName.contains("ctwap")) {
                    //  cmwap,uniwap,3gwap,ctwap
                    networkClass = 1;
                    if (typeName.contains("3gwap")) {
                        networkClass = 2;
                    }
                    proxyType = TOP;
                } else if (typeName.contains("cmnet") || typeName.contains("uninet") ||
                        typeName.contains("3gnet") || typeName.contains("ctnet")) {
                    // cmnet,uninet,3gnet,ctnet
                    networkClass = 1;
                    if (typeName.contains("3gnet") || typeName.contains("ctnet")) {
                        networkClass = 2;
                    }
                    proxyType = DEFAULT;
                } else if (typeName.contains("#777")) {
                    networkClass = 2;
                    proxyType = NONE;
                } else {
                    proxyType = NONE;
                }

                // Detect proxy setting default
                useProxy = false;

                // The system proxy is consulted only for TOP or NONE. A NET-style APN (DEFAULT)
                // never uses a proxy, while WAP APNs and unrecognised mobile networks do when a
                // host is configured.
                if (isProxyCandidate(proxyType)) {
                    // These static android.net.Proxy calls read the device's default proxy
                    // setting; the port is stored even when the host turns out blank.
                    proxyHost = android.net.Proxy.getDefaultHost();
                    proxyPort = android.net.Proxy.getDefaultPort();

                    if (proxyHost != null) {
                        proxyHost = proxyHost.trim();
                    }
                    // A blank host means no usable proxy, so the type drops to DEFAULT even for a
                    // WAP APN. A non-blank host forces TOP even for an unrecognised APN that
                    // started as NONE.
                    if (proxyHost == null || "".equals(proxyHost)) {
                        useProxy = false;
                        proxyType = DEFAULT;
                    } else {
                        useProxy = true;
                        proxyType = TOP;
                        // proxyKind is written only when a proxy is in use, so after a no-proxy
                        // result it keeps its earlier value.
                        if ("10.0.0.200".equals(proxyHost)) {
                            proxyKind = K_PROXY_GD;
                        } else {
                            proxyKind = K_PROXY_DEFAULT;
                        }
                    }
                }
            }
        } catch (Exception ignored) {
        }

        // Computed outside the try, so the subtype is refreshed even when the classification above
        // threw.
        networkSubtype = getNetworkSubtype(context, networkInfo);
    }

    /**
     * Records the first listed substring found in the APN text, so the order of the checks decides
     * overlaps. When nothing matches, apnName and apnCode keep what they held before, whether
     * their starting values or those of an earlier network.
     */
    private static void detectApnType(String name) {
        if (name == null) {
            return;
        }

        if (name.contains("cmwap")) {
            apnName = "cmwap";
            apnCode = K_CMWAP;
        } else if (name.contains("cmnet")) {
            apnName = "cmnet";
            apnCode = K_CMNET;
        } else if (name.contains("3gwap")) {
            apnName = "3gwap";
            apnCode = K_3GWAP;
        } else if (name.contains("3gnet")) {
            apnName = "3gnet";
            apnCode = K_3GNET;
        } else if (name.contains("uniwap")) {
            apnName = "uniwap";
            apnCode = K_UNIWAP;
        } else if (name.contains("uninet")) {
            apnName = "uninet";
            apnCode = K_UNINET;
        } else if (name.contains("ctwap")) {
            apnName = "ctwap";
            apnCode = K_CTWAP;
        } else if (name.contains("ctnet")) {
            apnName = "ctnet";
            apnCode = K_CTNET;
        } else if (name.contains("#777")) {
            apnName = "#777";
            apnCode = K_777;
        }
    }

    /**
     * Maps the connection to this code's own subtype numbers. It gives 0 for no info, a missing
     * TelephonyManager, or a connection that is neither Wi-Fi nor mobile. It gives 1 for Wi-Fi, 2
     * to 21 for the listed mobile radio types and 22 for any other mobile radio type. Example: a
     * mobile connection on LTE gives 14. An exception, for example from getNetworkType, leaves the
     * value reached so far, which is 0 on the mobile path.
     */
    private static int getNetworkSubtype(Context context, NetworkInfo info) {
        int result = 0;
        if (null == info) {
            return result;
        }

        try {
            if (ConnectivityManager.TYPE_WIFI == info.getType()) {
                result = 1;
            } else if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
                TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);

                if (manager != null) {
                    int networkType = manager.getNetworkType();

                    switch (networkType) {
                        case TelephonyManager.NETWORK_TYPE_GPRS:
                            result = 2;
                            break;
                        case TelephonyManager.NETWORK_TYPE_EDGE:
                            result = 3;
                            break;
                        case TelephonyManager.NETWORK_TYPE_UMTS:
                            result = 4;
                            break;
                        case TelephonyManager.NETWORK_TYPE_CDMA:
                            result = 8;
                            break;
                        case TelephonyManager.NETWORK_TYPE_EVDO_0:
                            result = 9;
                            break;
                        case TelephonyManager.NETWORK_TYPE_EVDO_A:
                            result = 10;
                            break;
                        case TelephonyManager.NETWORK_TYPE_1xRTT:
                            result = 11;
                            break;
                        case TelephonyManager.NETWORK_TYPE_HSDPA:
                            result = 5;
                            break;
                        case TelephonyManager.NETWORK_TYPE_HSUPA:
                            result = 6;
                            break;
                        case TelephonyManager.NETWORK_TYPE_HSPA:
                            result = 7;
                            break;
                        case TelephonyManager.NETWORK_TYPE_IDEN:
                            result = 12;
                            break;
                        case TelephonyManager.NETWORK_TYPE_EVDO_B:
                            result = 13;
                            break;
                        case TelephonyManager.NETWORK_TYPE_LTE:
                            result = 14;
                            break;
                        case TelephonyManager.NETWORK_TYPE_EHRPD:
                            result = 15;
                            break;
                        case TelephonyManager.NETWORK_TYPE_HSPAP:
                            result = 16;
                            break;
                        case TelephonyManager.NETWORK_TYPE_GSM:
                            result = 17;
                            break;
                        case TelephonyManager.NETWORK_TYPE_TD_SCDMA:
                            result = 18;
                            break;
                        case TelephonyManager.NETWORK_TYPE_IWLAN:
                            result = 19;
                            break;
                        case 19:
                            result = 20;
                            break;
                        case TelephonyManager.NETWORK_TYPE_NR:
                            result = 21;
                            break;
                        default:
                            result = 22;
                            break;
                    }
                }
            }
        } catch (Exception ignored) {

        }
        return result;
    }

    private static boolean isProxyCandidate(int pt) {
        return (pt == TOP || pt == NONE);
    }
}
