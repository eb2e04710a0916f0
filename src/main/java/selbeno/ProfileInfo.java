/*
 * Plain mutable data holder with no behaviour: strings start empty, numeric settings start at -1
 * and flags at false, while endpoint and startTime keep Java's defaults of null and zero.
 */
package selbeno;

public class ProfileInfo
{

    public String         userAgent = "";
    public String         host      = "";
    public String         path      = "";

    public int            port      = -1;
    public boolean        enabled   = false;

    public int            retryCount     = -1;
    public long           timeoutMillis     = -1;

    public String token = "";
    public boolean debug = false;

    public String endpoint;
    public long   startTime;
}
