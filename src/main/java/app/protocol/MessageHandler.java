/*
 * Receives Android Message objects; DownloadManager registers implementations as listeners.
 */
package app.protocol;

import android.os.Message;

public interface MessageHandler {

	void handleMessage(Message msg);
}
