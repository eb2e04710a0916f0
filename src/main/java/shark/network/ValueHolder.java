package shark.network;

/**
 * One value shared between threads (the server's token).
 */
public class ValueHolder {
    private volatile String value = "";

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
