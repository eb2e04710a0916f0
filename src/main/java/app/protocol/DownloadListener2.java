/*
 * Callback trio for a download's start, failure and end, the end carrying one boolean.
 */
package app.protocol;

/**
 * 升级下载事件监听器。
 */
public interface DownloadListener2 {

    public void onDownloadFail();

    /**
     * @param installNow 附带的布尔结果
     */
    public void onDownloadEnd(boolean installNow);

    public void onDownloadStart();
}
