/*
 * Holds one process-wide CustomDownloader. init applies the config, or the default when it is
 * null, on every call but creates the downloader once. getDownloader throws InitException until
 * init has run.
 */
package app.protocol;

/**
 * 封装Download的创建
 * 
 *
 */
public class DownloaderHolder {

	
	private static CustomDownloader instance;
	
	/**
	 * 创建
	 * 
	 * @param config
	 */
	public static void init(DownloadConfig config){
		if(config == null){
			config = DownloadConfig.DEFAULT;
		}
		
		DownloaderInitializer.init(config);
		if(instance == null){
			instance = new CustomDownloader();
		}
	}
	
	/**
	 * 获取实例，使用前要先执行init
	 * @return
	 * @throws InitException
	 */
	public static CustomDownloader getDownloader() throws InitException{
		if(instance == null){
			throw new InitException("Downloader is not inited, call HalleyAgent#init and make sure"+
					   " Class DownloaderFactory was not obfused.");
		}
		
		return instance;
	}
}
