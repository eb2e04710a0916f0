/*
 * Stand-in for Tinker's UpgradePatch (the maker's hot-patch loader): applies a patch file into a
 * patch directory. The stand-in's patch format is described in PatchRuntime.
 */
package app.protocol;

public class UpgradePatchProcessor {
}
