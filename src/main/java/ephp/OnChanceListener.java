/*
 * Callback that detectors call when a moment suitable for patch work occurs.
 */
package ephp;

public interface OnChanceListener {
    /**
     * 触发时机
     */
    void onChance();
}
