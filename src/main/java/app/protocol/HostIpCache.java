/*
 * Keeps, for each requested host, pools of candidate addresses grouped by HostIp.IpType, plus one
 * shared primary domain (CDN or outer host) and an optional source domain, and chooses the next
 * address to try. Callers feed addresses through addIp, setJumpedIp and setSourceJumpedIp.
 * selectIp first moves to the next address in the current list, then steps through types with
 * HostIp.nextType until some type yields an address, and falls back to primaryDomain. One
 * AtomicInteger gives an id to every HostIp created here. Entries sit in a ConcurrentHashMap keyed
 * by host, and each entry's public methods synchronize on that entry.
 */
package app.protocol;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 *
 * Common host ip pool. 面向业务使用的IP接口，主要封装了CDN的IP相关的数据结构，以及跟CDN有关的一些业务逻辑
 *
 */
@SuppressWarnings("unused")
public class HostIpCache {

    /**
     * CDN是否启用
     */
    boolean cdnEnabled = false;
    /**
     * 源站域名
     */
    public HostIp sourceDomain;
    /**
     * OuterHost 的请求发往的域名，有可能是CDN域名，也有可能是OuterHost本身
     */
    public HostIp primaryDomain;
    /**
     * 请求Host -> 该Host缓存的IP
     */
    public Map<String, HostEntry> hostEntries = new
            ConcurrentHashMap<>();

    /**
     * Shared by the cache and all its entries. The primary domain takes id 0, and each later
     * address takes the next integer, so ids are unique within one cache.
     */
    private AtomicInteger idCounter = new AtomicInteger(0);

    /**
     * The primary domain is typed Type_CDN_Domain when CDN is enabled and Type_Outer otherwise.
     * pickJumpedIp checks this type to decide whether a jumped address may replace it.
     */
    public HostIpCache(String cdnDomain, boolean cdnEnabled) {
        this.cdnEnabled = cdnEnabled;
        // 得到CDN域名
        this.primaryDomain = new HostIp(cdnDomain, cdnEnabled ? HostIp.IpType
                .Type_CDN_Domain : HostIp.IpType.Type_Outer);
        this.primaryDomain.setId(idCounter.getAndIncrement());
    }

    /**
     * 某个请求Host对应的各类IP
     */
    private class HostEntry {

        String host;
        /**
         * 标记该Host的IP是否已不可用
         */
        boolean exhausted = false;

        public HostEntry(String host) {
            this.host = host;
        }

        /**
         * 从应用使用的IP列表中得到
         */
        List<HostIp> cdnAppInputs;

        /**
         * 从HttpMsg头中解析到的IP列表
         */
        List<HostIp> cdnHttpHeaders;

        /**
         * Addresses of Type_CDN_Ip_Socket_Schedule. The Https variant is kept in its own list, so
         * each type keeps its own order.
         */
        List<HostIp> cdnSocketSchedules;
        List<HostIp> cdnSocketSchedulesHttps;
        /**
         * A single address, not a list. setCdnJumpedIp creates it once and afterwards only
         * rewrites its address, so its id stays fixed.
         */
        HostIp cdnJumped;
        /**
         * 源站应用使用的IP地址列表
         */
        List<HostIp> srcAppInputs;
        HostIp srcJumped;

        /**
         * 从应用获得的 {@param ip }
         *
         * @param ip IP address
         * @param srcIp {@link HostIp.IpType}
         */
        public synchronized void addIp(String ip, HostIp.IpType srcIp) {
            if (TextUtils.isEmpty(ip)) {
                return;
            }
            List<HostIp> target;
            if (srcIp == HostIp.IpType.Type_CDN_Ip_App_Input) {
                if (cdnAppInputs == null) {
                    cdnAppInputs = new ArrayList<>();
                }
                target = cdnAppInputs;
            } else if (srcIp == HostIp.IpType.Type_CDN_Ip_Http_Header) {
                if (cdnHttpHeaders == null) {
                    cdnHttpHeaders = new ArrayList<>();
                }
                target = cdnHttpHeaders;
            } else if (srcIp == HostIp.IpType.Type_CDN_Ip_Socket_Schedule) {
                if (cdnSocketSchedules == null) {
                    cdnSocketSchedules = new ArrayList<>();
                }
                target = cdnSocketSchedules;
            } else if (srcIp == HostIp.IpType.Type_CDN_Ip_Socket_Schedule_Https) {
                if (cdnSocketSchedulesHttps == null) {
                    cdnSocketSchedulesHttps = new ArrayList<>();
                }
                target = cdnSocketSchedulesHttps;
            } else if (srcIp == HostIp.IpType.Type_Src_Ip_App_Input) {
                if (srcAppInputs == null) {
                    srcAppInputs = new ArrayList<>();
                }
                target = srcAppInputs;
            } else {
                return;
            }

            for (HostIp hostIp : target) {
                if (ip.equalsIgnoreCase(hostIp.address)) {
                    // exists
                    return;
                }
            }

            HostIp hostIp = new HostIp(ip, srcIp);
            hostIp.setId(idCounter.getAndIncrement());
            target.add(hostIp);
        }

        /**
         * @param ip 源站跳转使用的IP地址
         */
        public synchronized void setSrcJumpedIp(String ip) {
            if (TextUtils.isEmpty(ip)) {
                return;
            }
            if (srcJumped == null) {
                this.srcJumped = new HostIp(ip, HostIp.IpType.Type_Src_Ip_Jumped);
                this.srcJumped.setId(idCounter.getAndIncrement());
            } else {
                this.srcJumped.address = ip;
            }
        }

        /**
         * @param srcIP IP类型
         * @return 如果有缓存，返回；没有缓存，返回空
         */
        public synchronized HostIp firstIp(HostIp.IpType srcIP) {
            if (srcIP == HostIp.IpType.Type_CDN_Ip_Jumped) {
                return cdnJumped;
            } else if (srcIP == HostIp.IpType.Type_Src_Ip_Jumped) {
                return srcJumped;
            } else {
                if (HostIp.isListType(srcIP)) {
                    List<HostIp> ips = listFor(srcIP);
                    if (ips != null) {
                        return ips.get(0);
                    }
                }
            }
            return null;
        }

        /**
         * @param ip any
         * @return 同类型列表中该ip的下一个。若没有，则返回空
         */
        public synchronized HostIp nextIp(HostIp ip) {
            if (ip == null) {
                return null;
            }
            List<HostIp> hostIps = listFor(ip.type);
            if (hostIps != null) {
                for (int i = 0; i < hostIps.size(); i++) {
                    HostIp hostIp = hostIps.get(i);
                    if (ip == hostIp) {
                        if (i == hostIps.size() - 1) {
                            // exhausted
                            return null;
                        } else {
                            return hostIps.get(i + 1);
                        }
                    }
                }
            }
            return null;
        }

        /**
         * Same create-once, then overwrite-address pattern as setSrcJumpedIp, for the CDN jumped
         * slot.
         */
        public synchronized void setCdnJumpedIp(String ip) {
            if (TextUtils.isEmpty(ip)) {
                return;
            }
            if (cdnJumped == null) {
                cdnJumped = new HostIp(ip, HostIp.IpType.Type_CDN_Ip_Jumped);
                cdnJumped.setId(idCounter.getAndIncrement());
            } else {
                cdnJumped.address = ip;
            }
        }

        /**
         * Gives null for jumped and domain types and for any list not yet created.
         */
        private List<HostIp> listFor(HostIp.IpType srcIP) {
            List<HostIp> hostIps = null;
            if (srcIP == HostIp.IpType.Type_CDN_Ip_App_Input) {
                hostIps = this.cdnAppInputs;
            } else if (srcIP == HostIp.IpType.Type_CDN_Ip_Http_Header) {
                hostIps = this.cdnHttpHeaders;
            } else if (srcIP == HostIp.IpType.Type_CDN_Ip_Socket_Schedule) {
                hostIps = this.cdnSocketSchedules;
            } else if (srcIP == HostIp.IpType.Type_CDN_Ip_Socket_Schedule_Https) {
                hostIps = this.cdnSocketSchedulesHttps;
            } else if (srcIP == HostIp.IpType.Type_Src_Ip_App_Input) {
                hostIps = this.srcAppInputs;
            }
            return hostIps;
        }

        public void markExhausted() {
            exhausted = true;
        }

        /**
         * Once any Type_CDN_Ip_Http_Header address is recorded, the entry reports unavailable, and
         * the same happens after markExhausted.
         */
        public boolean isAvailable() {
            if (exhausted) {
                return false;
            }
            return this.cdnHttpHeaders == null || this.cdnHttpHeaders.size() <= 0;
        }

        /**
         * Produces "encodedHost,ip,ip,..." in a fixed order: app-input, header, socket-schedule
         * and https-schedule lists, then the CDN jumped address, the source app-input list and the
         * source jumped address. With no addresses, deleting the last char removes the comma after
         * the host.
         */
        @Override
        public String toString() {
            StringBuilder sb = new StringBuilder();
            sb.append(HostCodec.encode(host)).append(",");
            appendIps(sb, cdnAppInputs);
            appendIps(sb, cdnHttpHeaders);
            appendIps(sb, cdnSocketSchedules);
            appendIps(sb, cdnSocketSchedulesHttps);
            if (cdnJumped != null) {
                sb.append(cdnJumped).append(",");
            }
            appendIps(sb, srcAppInputs);
            if (srcJumped != null) {
                sb.append(srcJumped).append(",");
            }
            // 去掉末尾多余的逗号
            sb.deleteCharAt(sb.length() - 1);
            return sb.toString();
        }

        /**
         * Skips null or empty lists and null elements. Every address written is followed by a
         * comma, which toString later trims once.
         */
        private void appendIps(StringBuilder sb, List<HostIp> hostIps) {
            if (hostIps != null) {
                synchronized (hostIps) {
                    if (sb != null && hostIps != null && hostIps.size() > 0) {
                        for (HostIp ip : hostIps) {
                            if (ip != null) {
                                sb.append(ip).append(",");
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Only a domain-type default (CDN domain or outer host) can be swapped for the host's CDN
     * jumped address, and an address-type default is returned unchanged. For a non-empty host this
     * also creates an empty entry if none exists.
     */
    public HostIp pickJumpedIp(String srcHost, HostIp defaultIp) {
        if (defaultIp.type == HostIp.IpType.Type_CDN_Domain || defaultIp.type ==
                HostIp.IpType.Type_Outer) {
            HostEntry entry = getOrCreateEntry(srcHost);
            if (entry != null) {
                HostIp firstJumpedIp = entry.firstIp(HostIp.IpType.Type_CDN_Ip_Jumped);
                if (firstJumpedIp != null) {
                    return firstJumpedIp;
                }
            }
        }

        return defaultIp;
    }

    /**
     * The map lock makes check-then-put atomic, so two threads cannot create separate entries for
     * one host. An empty host gives null.
     */
    private HostEntry getOrCreateEntry(String host) {
        if (TextUtils.isEmpty(host)) {
            return null;
        }
        HostEntry entry;
        synchronized (hostEntries) {
            entry = hostEntries.get(host);
            if (entry == null) {
                entry = new HostEntry(host);
                hostEntries.put(host, entry);
            }
        }
        return entry;
    }


    /**
     * 选出下一个要使用的IP，依次尝试各个IP类型
     */
    public HostIp selectIp(String outerHost, HostIp currentIp, boolean srcFull) {
        HostIp returnedIp = null;
        HostIp.IpType tt = null;
        // Limits the search to one step per IpType value, so the loop ends even if nextType keeps
        // cycling through types with no cached address.
        int count = HostIp.IpType.values().length;

        if (currentIp != null) {
            tt = currentIp.type;
            if (HostIp.isListType(currentIp.type)) {
                HostEntry entry = hostEntries.get(outerHost);
                if (entry != null) {
                    returnedIp = entry.nextIp(currentIp);
                    if (returnedIp != null) {
                        return returnedIp;
                    }
                }
            }
        }

        while (returnedIp == null && count > 0) {
            tt = HostIp.nextType(tt, srcFull);

            // A missing entry or a type with no address leaves returnedIp null, and the loop tries
            // the next type.
            if (HostIp.isIpType(tt)) {
                HostEntry entry = hostEntries.get(outerHost);
                if (entry != null) {
                    returnedIp = entry.firstIp(tt);
                }
            } else if (tt == HostIp.IpType.Type_Src_Domain) {
                // Stays null until setSourceDomain has run, and in that case the search moves on.
                returnedIp = sourceDomain;
            } else {
                // primaryDomain is set in the constructor and never cleared here, so reaching this
                // branch ends the loop.
                returnedIp = primaryDomain;
            }

            count--;
        }

        // Covers the case where the step budget ran out before any type produced an address.
        return returnedIp == null ? primaryDomain : returnedIp;
    }

    @SuppressWarnings("unused")
    public void setJumpedIp(String outerHost, String jumpedIp) {
        if (TextUtils.isEmpty(outerHost) || TextUtils.isEmpty(jumpedIp)) {
            return;
        }
        HostEntry entry = getOrCreateEntry(outerHost);
        if (entry != null) {
            entry.setCdnJumpedIp(jumpedIp);
        }
    }

    /**
     * Duplicates and unsupported types are dropped inside HostEntry.addIp, although the entry
     * itself still gets created.
     */
    public void addIp(String outerHost, String ip, HostIp.IpType type) {
        if (TextUtils.isEmpty(outerHost) || TextUtils.isEmpty(ip)) {
            return;
        }
        HostEntry entry = getOrCreateEntry(outerHost);
        if (entry != null) {
            entry.addIp(ip, type);
        }
    }

    public boolean isCdnEnabled() {
        return cdnEnabled;
    }

    /**
     * A host with no entry counts as available, and an empty host counts as unavailable.
     */
    public boolean isAvailable(String outerHost) {
        if (TextUtils.isEmpty(outerHost)) {
            return false;
        }
        HostEntry entry = hostEntries.get(outerHost);
        return entry == null || entry.isAvailable();
    }

    /**
     * Output is "0,<primary>;1,<source>;" followed by each entry's text and ";". Entry order
     * follows the map's iteration, which has no set order.
     */
    public String describe() {
        StringBuilder builder = new StringBuilder();
        if (primaryDomain != null) {
            builder.append("0,").append(primaryDomain).append(";");
        }
        if (sourceDomain != null) {
            builder.append("1,").append(sourceDomain).append(";");
        }

        for (String in : hostEntries.keySet()) {
            HostEntry entry = this.hostEntries.get(in);
            if (entry != null) {
                builder.append(entry).append(";");
            }
        }
        return builder.toString();
    }

    /**
     * 设置源站域名
     *
     * @param srcDomain
     */
    public void setSourceDomain(String srcDomain) {
        if (TextUtils.isEmpty(srcDomain)) {
            return;
        }

        this.sourceDomain = new HostIp(srcDomain, HostIp.IpType.Type_Src_Domain);
        this.sourceDomain.setId(idCounter.getAndIncrement());
    }

    public void setSourceJumpedIp(String outerHost, String jumpIp) {
        if (TextUtils.isEmpty(outerHost) || TextUtils.isEmpty(jumpIp)) {
            return;
        }
        HostEntry entry = getOrCreateEntry(outerHost);
        if (entry != null) {
            entry.setSrcJumpedIp(jumpIp);
        }
    }

    /**
     * Creates the entry if absent, so the mark holds before any address is added. Nothing in this
     * class clears it again.
     */
    public void markHostExhausted(String outerHost) {
        if (TextUtils.isEmpty(outerHost)) {
            return;
        }
        HostEntry entry = getOrCreateEntry(outerHost);
        if (entry != null) {
            entry.markExhausted();
        }
    }
}
