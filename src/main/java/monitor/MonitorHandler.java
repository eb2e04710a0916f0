/*
 * Forwards every message on the monitor thread to MonitorCore.dispatch; monitor must be set before
 * the first message arrives.
 */
package monitor;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class MonitorHandler extends Handler {
  MonitorCore monitor;

  MonitorHandler(Looper looper) {
    super(looper);
  }

  @Override
  public void handleMessage(Message message) {
    this.monitor.dispatch(message);
  }
}
