/*
 * Stand-in for Tinker's upgrade-patch processor (the maker's hot-patch loader, not served by any
 * registry), under the name the app uses: the step that merges a new patch over the base build.
 */
package app.protocol;

public class UpgradePatchProcessor {
}
