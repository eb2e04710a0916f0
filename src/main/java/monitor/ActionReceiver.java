/*
 * Reacts to the crash broadcast that MonitorCore registers for by marking stored events for upload
 * and posting upload message 3 to the monitor handler.
 */
package monitor;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class ActionReceiver
  extends BroadcastReceiver
{
  MonitorCore monitor;

  @Override
  public void onReceive(Context context, Intent intent)
  {
    this.monitor.uploader.setUploadPending(true);
    this.monitor.handler.sendEmptyMessage(3);
  }
}
