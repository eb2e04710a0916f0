/*
 * Holder of a key and value string; the key has a getter and setter, the value only a setter.
 */
package app.protocol;

public class HotWord
{
    private String key;
    private String value;

    public String getKey()
    {
        return key;
    }

    public void setKey(String key)
    {
        this.key = key;
    }

    public void setValue(String value)
    {
        this.value = value;
    }
}
