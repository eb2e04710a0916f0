/*
 * Resolves a host name to IPv4 or IPv6 addresses with the lookup path the platform level allows,
 * falling back to InetAddress.getAllByName filtered by family. resolveSmartly returns address
 * literals directly. Otherwise it picks by API level: a blocking wrapper around DnsResolver, a
 * reflective call to the platform's android_getaddrinfo, or the plain API. It retries with the
 * plain API when the first path gives nothing. DnsResolver callbacks from resolveSmartly run on
 * one shared single-thread executor.
 */
package shark.network;

import android.net.DnsResolver;
import android.os.Build;
import android.os.Looper;
import android.system.OsConstants;

import java.lang.reflect.InvocationTargetException;
import java.net.Inet4Address;
import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import app.protocol.LogUtil;

public class SmartDnsResolver {

    public static enum ResolveType {
        /**
         * IPv4
         */
        RESOLVETYPE_A,
        /**
         * IPv6
         */
        RESOLVETYPE_AAAA,
    }

    private static Executor resolveExecutor = Executors.newSingleThreadExecutor();

    /**
     * Returns null for an unresolvable literal or when the plain API throws; otherwise it returns
     * an array that may be empty. API 29 and up use DnsResolver and 21 to 27 use reflection. API
     * 28 and anything below 21 go straight to the plain API with no retry, so on API 28
     * resolveByCommonApi runs exactly once.
     */
    public static InetAddress[] resolveSmartly(String domain, ResolveType resolveType) {
        // 判断是否ip
        if (IpStackUtil.isIpv4Address(domain) || domain.indexOf(":") != -1) {
            // Any text containing a colon is treated as an IPv6 literal. Literals are returned as
            // parsed, without filtering by resolveType, so an IPv4 literal comes back even for a
            // RESOLVETYPE_AAAA request.
            LogUtil.debug("DnsResolveUtil", "resolveSmartly, is ip: " + domain);
            try {
                return InetAddress.getAllByName(domain);
            } catch (UnknownHostException ignored) {
            }
            return null;
        }
        InetAddress[] addresses = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            addresses = resolveUpper292(domain,
                    resolveType == ResolveType.RESOLVETYPE_A ? 1 : Build.VERSION_CODES.P,
                    resolveExecutor);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP
                && Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            try {
                // old platform reflect libcore.io.Libcore.os.android_getaddrinfo
                addresses = resolveByReflect(domain,
                        resolveType == ResolveType.RESOLVETYPE_A ?
                                OsConstants.AF_INET : OsConstants.AF_INET6);
            } catch (Exception e) {
                LogUtil.debug("DnsResolveUtil", "resolveSmartly, resolveByReflect exception: " + e, e);
            }
        } else {
            try {
                return resolveByCommonApi(domain, resolveType);
            } catch (UnknownHostException e) {
                LogUtil.warn("DnsResolveUtil", "[shark_w] resolveSmartly, resolveByCommonApi exception: " + e, e);
            }
            return null;
        }
        // An empty answer from DnsResolver or reflection, or a reflection failure, leads to one
        // retry with the plain API, filtered by family.
        if (addresses == null || addresses.length == 0) {
            LogUtil.info("DnsResolveUtil", "resolveSmartly, no valid result, try resolveByCommonApi additionally");
            // 另外通过普遍的dns解析一下
            try {
                addresses = resolveByCommonApi(domain, resolveType);
            } catch (UnknownHostException e) {
                LogUtil.warn("DnsResolveUtil", "[shark_w] resolveSmartly, resolveByCommonApi exception: " + e, e);
            }
        }
        return addresses;
    }

    /**
     * Blocks the calling thread until a DnsResolver callback fires, turning the asynchronous query
     * into a synchronous call, and refuses to run on the main thread. Flags are 0, and a null
     * network and null cancellation signal are passed, so the query uses the default network and
     * cannot be cancelled.
     */
    public static InetAddress[] resolveUpper292(String hostname, int type, Executor executor) {
        if (Looper.getMainLooper() == Looper.myLooper()) {
            throw new RuntimeException("You must *not* invoke resolveUpper29 on main thread!");
        }
        LogUtil.info("DnsResolveUtil", "resolveUpper29, " + hostname + ", type: " + type);
        // The callback adds to this list before taking LOCK, so the addresses are visible to this
        // thread once it reacquires LOCK after the wait.
        final List<InetAddress> inetAddressList = new ArrayList<>(0);
        final Object LOCK = new Object();
        // set by the callback, so an answer arriving before wait() is not missed
        final boolean[] finished = {false};
        DnsResolver.getInstance().query(
                null, hostname, type, 0, executor, null, new DnsResolver.Callback<List<InetAddress>>() {

                    @Override
                    public void onAnswer(List<InetAddress> inetAddresses, int i) {
                        LogUtil.info("DnsResolveUtil", "DnsResolver.query(), onAnswer， rcode: " + i
                                + "， answer:\n" + inetAddresses);
                        // A null or empty answer adds nothing, so the caller gets an empty array
                        // and resolveSmartly falls back.
                        if (inetAddresses != null && inetAddresses.size() > 0) {
                            inetAddressList.addAll(inetAddresses);
                        }
                        synchronized (LOCK) {
                            finished[0] = true;
                            LOCK.notify();
                        }
                    }

                    @Override
                    public void onError(DnsResolver.DnsException e) {
                        LogUtil.info("DnsResolveUtil", "DnsResolver.query(), onError: " + e);
                        synchronized (LOCK) {
                            finished[0] = true;
                            LOCK.notify();
                        }
                    }
                }
        );
        synchronized (LOCK) {
            try {
                // The loop covers spurious wakeups. An interrupt ends the wait early and returns
                // whatever has been collected so far, possibly nothing.
                while (!finished[0]) {
                    LOCK.wait();
                }
            } catch (InterruptedException e) {
                LogUtil.warn("DnsResolveUtil", "[shark_w] resolveUpper29(), LOCK.wait() exception: " + e, e);
            }
        }
        return inetAddressList.toArray(new InetAddress[0]);
    }

    /**
     * Throws UnknownHostException when the lookup fails. Otherwise it returns only the addresses
     * of the requested family, in lookup order, which can be none when the name has addresses of
     * the other family only.
     */
    public static InetAddress[] resolveByCommonApi(String domain, ResolveType resolveType) throws UnknownHostException {
        LogUtil.info("DnsResolveUtil", "resolveByCommonApi, " + domain + ", " + resolveType);
        List<InetAddress> inetAddressList = new ArrayList<>(0);
        InetAddress[] inetAddresses = InetAddress.getAllByName(domain);
        if (inetAddresses != null) {
            for (InetAddress address : inetAddresses) {
                if (isAddressOfType(address, resolveType)) {
                    inetAddressList.add(address);
                }
            }
        }
        return inetAddressList.toArray(new InetAddress[0]);
    }

    /**
     * Calls getaddrinfo through reflection with hints for the given family, AI_ADDRCONFIG and
     * stream sockets. AI_ADDRCONFIG limits answers to families the device has addresses configured
     * for. Reflection errors propagate, and resolveSmartly catches them.
     */
    public static InetAddress[] resolveByReflect(String domain, int ai_family)
            throws ClassNotFoundException, IllegalAccessException,
            InstantiationException, NoSuchMethodException, InvocationTargetException {
        LogUtil.info("DnsResolveUtil", "resolveByReflect, " + domain + ", ai_family: " + ai_family);
        Object hints = ReflectUtil.newInstance("android.system.StructAddrinfo", (Object[]) null);
        int ai_flags = OsConstants.AI_ADDRCONFIG;
        ReflectUtil.setFieldValue(hints, "ai_flags", ai_flags);
        ReflectUtil.setFieldValue(hints, "ai_family", ai_family);
        ReflectUtil.setFieldValue(hints, "ai_socktype", OsConstants.SOCK_STREAM);
        Object libcoreOs = ReflectUtil.getStaticFieldValue("libcore.io.Libcore", "os");
        Object[] args = {domain, hints, 0};
        return (InetAddress[]) ReflectUtil.invokeMethod(libcoreOs, "android_getaddrinfo", args);
    }

    /**
     * RESOLVETYPE_A keeps IPv4 addresses; any other type keeps IPv6.
     */
    private static boolean isAddressOfType(InetAddress address, ResolveType resolveType) {
        if (resolveType == ResolveType.RESOLVETYPE_A) {
            return address instanceof Inet4Address;
        }
        return address instanceof Inet6Address;
    }

}
