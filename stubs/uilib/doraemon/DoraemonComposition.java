/*
 * Stand-in for uilib.doraemon.DoraemonComposition, a loaded vector animation of the Doraemon
 * animation library (absent as a whole). Here a composition is only its name and duration;
 * DoraemonAnimationView draws a plain progress ring for it.
 */
package uilib.doraemon;

public class DoraemonComposition {
    private final String name;
    private final long duration;

    public DoraemonComposition(String name, long duration) {
        this.name = name;
        this.duration = duration;
    }

    public String getName() {
        return name;
    }

    public long getDuration() {
        return duration;
    }
}
