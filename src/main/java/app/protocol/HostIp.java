package app.protocol;

/**
 * One address HostIpCache can send a request to: a domain or an IP, with where it came from.
 * The order of {@link IpType} is the order in which HostIpCache.selectIp tries the sources.
 */
public class HostIp {

    public enum IpType {
        Type_CDN_Ip_Jumped,
        Type_CDN_Ip_App_Input,
        Type_CDN_Ip_Http_Header,
        Type_CDN_Ip_Socket_Schedule,
        Type_CDN_Ip_Socket_Schedule_Https,
        Type_CDN_Domain,
        Type_Src_Ip_Jumped,
        Type_Src_Ip_App_Input,
        Type_Src_Domain,
        Type_Outer
    }

    public String address;

    public IpType type;

    /** Number HostIpCache gives each address it hands out. */
    public int id;

    public HostIp(String address, IpType type) {
        this.address = address;
        this.type = type;
    }

    public void setId(int id) {
        this.id = id;
    }

    /** Types whose IPs HostIpCache keeps as a list per host (tried one after another). */
    public static boolean isListType(IpType t) {
        return t == IpType.Type_CDN_Ip_App_Input || t == IpType.Type_CDN_Ip_Http_Header
                || t == IpType.Type_CDN_Ip_Socket_Schedule || t == IpType.Type_CDN_Ip_Socket_Schedule_Https
                || t == IpType.Type_Src_Ip_App_Input;
    }

    /** Types that stand for an IP (not a domain). */
    public static boolean isIpType(IpType t) {
        return t != null && t.name().contains("_Ip_");
    }

    /**
     * The type tried after t (the first one for null), wrapping round; the source-site types
     * (Type_Src_*) are tried only when srcFull is true.
     */
    public static IpType nextType(IpType t, boolean srcFull) {
        IpType[] all = IpType.values();
        int i = t == null ? -1 : t.ordinal();
        for (int n = 0; n < all.length; n++) {
            i = (i + 1) % all.length;
            if (srcFull || !all[i].name().startsWith("Type_Src_")) {
                return all[i];
            }
        }
        return t;
    }

    @Override
    public String toString() {
        return address + "(" + type + ")";
    }
}
