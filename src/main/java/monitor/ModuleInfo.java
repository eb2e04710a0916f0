package monitor;

/**
 * A monitored module: its name, the package its classes live in, and a value sent with its events.
 */
public class ModuleInfo {
    public String name;
    public String packageName;
    public String value;

    public ModuleInfo(String name, String packageName, String value) {
        this.name = name;
        this.packageName = packageName;
        this.value = value;
    }
}
