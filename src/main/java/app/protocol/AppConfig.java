/*
 * Global settings kept as public non-final static fields with default values, so any code may
 * overwrite them at run time without synchronization.
 */
package app.protocol;

/**
 * 应用配置项,以静态字段形式提供。
 */
public class AppConfig {

    public static String appFlavor = "demo";

    public static boolean sdkDisable = false;

    public static boolean featureFlag = false;

    public static boolean debugEnabled = false;

    public static String sdkVersion = "13";

    public static String extraInfo = "";

    public static boolean enabled = true;

    public static String platformId = "13";

    /** QQ 开放平台 appId。 */
    public static String qqAppId = "YOUR_QQ_APP_ID";

    /** 微信开放平台 appId。 */
    public static String wxAppId = "YOUR_WX_APP_ID";

    public static int targetSdk = 12;
}
