package app.protocol;

/**
 * The backend's GUID of this device, from AppConfig2. The last value read is kept; refresh asks
 * the service again even when one is kept. Empty while the service has none.
 */
public class GuidUtil {
    private static volatile String guid;

    public static String getGuid(boolean refresh) {
        if (refresh || guid == null || guid.isEmpty()) {
            AppConfig2 service = ServiceLocator.getService(AppConfig2.class);
            guid = service == null ? "" : service.getGuid();
        }
        return guid;
    }
}
