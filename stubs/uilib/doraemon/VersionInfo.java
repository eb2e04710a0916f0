/*
 * Stand-in for uilib.doraemon.VersionInfo of the Doraemon animation library (absent as a whole):
 * the version an animation file was made with.
 */
package uilib.doraemon;

public class VersionInfo {
    private final int major;
    private final int minor;
    private final int patch;

    public VersionInfo(int major, int minor, int patch) {
        this.major = major;
        this.minor = minor;
        this.patch = patch;
    }

    public int getMajorVersion() {
        return major;
    }

    public int getMinorVersion() {
        return minor;
    }

    public int getPatchVersion() {
        return patch;
    }
}
