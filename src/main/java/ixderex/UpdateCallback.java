package ixderex;

/**
 * ConchUpdateManager监听回调
 */
public interface UpdateCallback {

	/**
	 * 检查结果为最新版本,没有更新操作
	 */
	public void onLatest();

	/**
	 * 检查失败
	 *
	 * @param isNetWork  是否网络连接出错。
	 */
	public void onFailed(boolean isNetWork);

	/**
	 * 检查有新需要更新
	 */
	public void onConchUpdate();

	/**
	 * 升级单已撤销，数据已重置
	 */
	public void onReset();
}
