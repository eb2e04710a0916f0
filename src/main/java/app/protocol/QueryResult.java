package app.protocol;

/**
 * Result of a carrier (ISP) number query, handed to LoginLauncher.QueryCallback: the operator and
 * the masked phone number that the one-tap login would use.
 */
public class QueryResult {
    public String operator;
    public String maskPhone;
    public String token;
    public int expiresIn;
    public String reportId;
}
