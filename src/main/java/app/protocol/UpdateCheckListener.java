/*
 * Callback pair marking the start and the end of an update check.
 */
package app.protocol;

/**
 * 升级检测事件监听器。
 */
public interface UpdateCheckListener {

    public void onCheckStart();

    public void onCheckEnd();
}
