/*
 * Stand-in for the maker's Doraemon animation renderer (a composition loaded from an animation
 * asset). It carries only the asset's key and a play length; no frames are decoded.
 */
package uilib.doraemon;

public class DoraemonComposition {
    private final String key;
    private final long duration;

    public DoraemonComposition(String key, long duration) {
        this.key = key;
        this.duration = duration;
    }

    public String getKey() {
        return key;
    }

    /** Play length of the whole animation (progress 0 to 1) in milliseconds. */
    public long getDuration() {
        return duration;
    }
}
