package app.protocol;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Properties;

/**
 * Values of a config file (solrabex.ConfigLoader): the decrypted payload is UTF-8 text of
 * key=value lines. get gives a value in the type of its default, or the default when the key is
 * absent.
 */
public class ConfigData {

    private final Properties values = new Properties();

    public void load(byte[] contents) throws IOException {
        values.load(new InputStreamReader(new ByteArrayInputStream(contents), StandardCharsets.UTF_8));
    }

    @SuppressWarnings("unchecked")
    public <T> T get(String key, T defaultVal) {
        String v = values.getProperty(key);
        if (v == null || defaultVal == null || defaultVal instanceof String) {
            return v == null ? defaultVal : (T) v;
        }
        v = v.trim();
        if (defaultVal instanceof Integer) {
            return (T) Integer.valueOf(v);
        } else if (defaultVal instanceof Long) {
            return (T) Long.valueOf(v);
        } else if (defaultVal instanceof Boolean) {
            return (T) Boolean.valueOf(v);
        } else if (defaultVal instanceof Float) {
            return (T) Float.valueOf(v);
        } else if (defaultVal instanceof Double) {
            return (T) Double.valueOf(v);
        }
        return defaultVal;
    }
}
