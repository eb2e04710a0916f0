package monitor;

/**
 * One monitored event of a module, as queued, stored and reported.
 */
public class MonitorEvent {
    public String appName;
    public String appVersion;
    public String module;
    public String moduleValue;
    public String eventType;
    public String eventData;
    public int reportStrategy;
    public long timestamp;
    public int count;
    public long value;
}
