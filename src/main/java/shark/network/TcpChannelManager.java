/*
 * Keeps one long-lived TCP channel up and sends requests over it. Requests arrive through
 * queueSend or sendImmediately. While no fp connect (command 997) has succeeded they wait in a
 * pending list, and afterwards they move into a priority send queue that the send handler drains
 * one task per message. Connecting, heartbeats (command 999), restarting, failing pending work and
 * closing are all message codes on that same handler thread, so these steps run one at a time,
 * though socket and response callbacks also write the state fields directly. Socket events come
 * from TcpConnection, network changes from NetworkMonitor, and timer and counter events from
 * HeartbeatTimer and KeepAliveManager; each becomes a delayed, de-duplicated handler message.
 */
package shark.network;

import Protocol.MBase.HashInfo;
import Protocol.MBase.SCSharkConf;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.Iterator;
import java.util.LinkedList;

import app.protocol.FileEntry;

public class TcpChannelManager implements HeartbeatTimer.HeartbeatListener, HeartbeatTimer.HeartbeatConfig, KeepAliveManager.KeepAliveHost, TcpConnection.ConnectionListener, NetworkMonitor.NetworkListener {
   /**
    * Heartbeat timer. Its onHeartbeat callback posts message 8. It is stopped when the link breaks
    * or the channel closes, and restarted after each successful fp connect or each send that
    * extends the connection.
    */
   private HeartbeatTimer httpChannel;
   private FpGate gate;
   /**
    * Supplies the interval, reconnect and network-change delays, and a counter. A counter above
    * zero allows automatic reconnects and retries; at zero or below, closeConnection is allowed to
    * tear the channel down.
    */
   private KeepAliveManager strategy;
   private Context context;
   private Transport.TransportListener transportListener;
   private TcpChannelManager.SendResultListener resultListener;
   private com.tencent.tmf.shark.api.o sharkApi;
   /**
    * Wall-clock time of the last fp connect attempt. handleConnect uses it for throttling and
    * isReady uses it for readiness; zero means no attempt yet.
    */
   private long lastConnectTime = 0L;
   /**
    * Time of the last heartbeat/alarm reset done by message 10; scheduleExtendConnect reads it to
    * debounce resets.
    */
   private long lastHeartbeatTime = 0L;
   private long unusedTime = 0L;
   /**
    * Count of automatic reconnects and fp retries. Each path stops at 5. It goes back to 0 when
    * any data is received or the channel is closed.
    */
   private int brokenCount = 0;
   /**
    * Set true only by a failed fp connect, and false on fp success or on a network-driven
    * reconnect. isReady uses it to report not ready for up to five minutes after a failure.
    */
   private boolean fpConnected = false;
   // 0: idle, 1: connected, 2: fp connect in progress
   private byte connState = 0;
   private SharkNetwork sharkNetwork;
   /**
    * When true, connectIfNeeded replaces the socket with a fresh one instead of reusing it. It is
    * set by socket errors, a lost network and fp or heartbeat failures.
    */
   private boolean needReconnect = false;
   /**
    * True from the moment a connect message (code 2) is posted until the handler starts processing
    * it. onBroken reads it so it does not schedule a second reconnect.
    */
   private boolean connectScheduled = false;
   private HandlerThread sendThread;
   /**
    * All message codes 1 to 8 run on this handler's own thread, so queue draining, connecting and
    * closing never overlap each other.
    */
   private Handler sendHandler;
   /**
    * Runs on the config looper and handles only message 10, which restarts the heartbeat timer and
    * re-arms the keep-alive alarm.
    */
   private Handler taskHandler;
   /**
    * Guards both pendingQueue and sendQueue. Tasks move between them under this lock in
    * restartConnection.
    */
   private final Object queueLock = new Object();
   /**
    * Holds tasks that arrived while no fp connect had succeeded. restartConnection moves them to
    * sendQueue after fp success, and failPendingRequests fails them after fp failure.
    */
   private LinkedList<TcpChannelManager.SendTask> pendingQueue = new LinkedList();
   private PrioritySendQueue<TcpChannelManager.SendTask> sendQueue = new PrioritySendQueue(new Comparator<TcpChannelManager.SendTask>() {
      @Override
      public int compare(TcpChannelManager.SendTask o1, TcpChannelManager.SendTask o2) {
         // Sorts in descending order of the helper's value for each priority (o2 minus o1), so
         // tasks with the larger value are polled first.
         return com.tencent.tmf.shark.api.aa.b(o2.priority) - com.tencent.tmf.shark.api.aa.b(o1.priority);
      }
   });
   private TcpConnection connection;

   public TcpChannelManager(com.tencent.tmf.shark.api.o sharkApi, FpGate gate, Transport.TransportListener listener, TcpChannelManager.SendResultListener resultListener, SharkNetwork network) {
      this.context = com.tencent.tmf.shark.api.z.d();
      this.sharkApi = sharkApi;
      this.gate = gate;
      this.transportListener = listener;
      this.resultListener = resultListener;
      this.sharkNetwork = network;
      this.connection = new TcpConnection(this.context, this, gate, network);
      this.httpChannel = new HeartbeatTimer(this.context, this, this);
      this.strategy = new KeepAliveManager(sharkApi, this);
      // Priority 0 is passed to the pool helper. The thread must be started before getLooper is
      // called, or there is no looper to bind the handler to.
      this.sendThread = ThreadPools.newHandlerThread("TCP-SendHandlerThread", 0);
      this.sendThread.start();
      this.sendHandler = new TcpChannelManager.SendHandler(this.sendThread.getLooper());
      Looper taskLooper = network.config.getLooper();
      this.taskHandler = new LooperHandler(taskLooper, "extendConnectAndResetHeartBeat") {
         @Override
         protected void onMessage(Message msg) {
            // arg1 carries the request deadline from scheduleExtendConnect. Traffic pushes the
            // next heartbeat back and re-arms the keep-alive alarm with that time.
            if (msg.what == 10) {
               int time = msg.arg1;
               TcpChannelManager.this.httpChannel.restart();
               TcpChannelManager.this.strategy.scheduleAlarm(time);
               TcpChannelManager.this.lastHeartbeatTime = System.currentTimeMillis();
            }

         }
      };
      // The config listener is registered before this manager subscribes to network changes.
      this.loadSharkConf();
      NetworkMonitor.getInstance().addListener(this);
   }

   @Override
   public void onAlarm() {
      // Remove-then-post means several alarms before the handler runs produce a single connect
      // attempt.
      this.postMessage(2, "strategy_connect", 0, 0L, true);
   }

   @Override
   public void onCounterZero() {
      // Close goes through the handler. sendImmediately removes message 6, so a send that arrives
      // before the close runs cancels the close.
      this.postMessage(6, (Object)null, 0, 0L, true);
   }

   @Override
   public void onStart() {
      // The 500 ms delay, together with removal of any earlier code-2 message, merges rapid start
      // signals into one connect.
      this.postMessage(2, "ensure_connect", 0, 500L, true);
   }

   @Override
   public void onHeartbeat() {
      // Heartbeats are only sent while the fp connect is established; in states 0 and 2 the tick
      // is ignored.
      if (this.connState == 1) {
         this.postMessage(8, "onHeartBeat", 0, 0L, true);
      }

   }

   @Override
   public int getIntervalSeconds() {
      return this.strategy.getConfig().interval;
   }

   @Override
   public SharkConfig getSharkContext() {
      return this.sharkNetwork.config;
   }

   @Override
   public void onData(byte[] data) {
      // Any received data shows the link works, so the reconnect budget is restored to its full
      // five attempts.
      this.brokenCount = 0;
      this.transportListener.onResponse(true, 0, data, null);
   }

   @Override
   public void onError(int errCode, Object error) {
      // Codes 10, 11 and 12 are the socket, end-of-stream and other read failures reported by
      // TcpConnection. Each one forces a fresh socket on the next send. Other codes change
      // nothing.
      switch(errCode) {
      case 10:
      case 11:
      case 12:
         this.needReconnect = true;
         this.connState = 0;
      }

   }

   @Override
   public void onBroken(int errCode, Object error) {
      switch(errCode) {
      case 10:
      case 11:
      case 12:
         this.needReconnect = true;
         this.connState = 0;
         this.httpChannel.stop("connect_broken");
         // A reconnect is skipped when the counter is at zero or below, when a connect is already
         // queued, when auto-connect is off, or after five broken-link retries. Otherwise it waits
         // reconnectInterval seconds; for example an interval of 10 gives a 10000 ms delay.
         if (this.strategy.getCounter() <= 0 || this.connectScheduled || !this.sharkNetwork.config.config.autoConnectEnabled || this.brokenCount >= 5) {
            return;
         }

         ++this.brokenCount;
         this.postMessage(2, "delay_fp_for_connect_broken" + errCode, 0, (long)this.strategy.getConfig().reconnectInterval * 1000L, true);
      default:
      }
   }

   @Override
   public void onNetworkConnected() {
      // This only goes through scheduleReconnect (message 7 after 100 ms). That message in turn
      // applies its own delay before connecting.
      this.scheduleReconnect("network_connected");
   }

   @Override
   public void onNetworkLost() {
      this.strategy.getCounter();
      this.needReconnect = true;
      this.connState = 0;
      // Drops any reconnect queued by an earlier network-connected event, because it would fire on
      // a network that is now gone.
      this.sendHandler.removeMessages(7);
   }

   public void onHttpChannelSuccess() {
      // A working HTTP path while this channel is idle is used as a hint that a TCP connect may
      // now succeed.
      if (this.connState == 0) {
         this.scheduleReconnect("http_channel_succ");
      }

   }

   public void queueSend(SharkNetwork.Request2 request) {
      // With no network the request completes right away with -40220000. That is TcpConnection's
      // -220000 with the same -40000000 offset that drainSendQueue applies.
      if (!DeviceInfoUtil.isNetworkAvailable()) {
         this.transportListener.onComplete(true, -40220000, request);
      } else {
         TcpChannelManager.SendTask task = new TcpChannelManager.SendTask(0, null, request);
         // In state 1 the request goes straight to the send queue. In states 2 and 0 it is parked
         // in pendingQueue, and only state 0 also starts an fp connect.
         if (this.connState == 1) {
            this.sendImmediately(request);
         } else if (this.connState == 2) {
            // A cached request is only reported (event 36) and is not queued while disconnected,
            // so no completion for it comes from this path.
            if (request.isCached) {
               this.reportEvent(request, 36);
            } else {
               this.reportEvent(request, 31);
               synchronized(this.queueLock) {
                  this.pendingQueue.add(task);
               }
            }
         } else if (this.connState == 0) {
            if (request.isCached) {
               this.reportEvent(request, 36);
            } else {
               this.reportEvent(request, 32);
               synchronized(this.queueLock) {
                  this.pendingQueue.add(task);
               }

               // Remove-then-post collapses many queued sends into one connect request.
               this.postMessage(2, "send_fp_for_others", 0, 0L, true);
            }
         }

      }
   }

   public void sendImmediately(SharkNetwork.Request2 request) {
      if (!DeviceInfoUtil.isNetworkAvailable()) {
         this.transportListener.onComplete(true, -40220000, request);
      } else {
         // Cancels a pending close (message 6), because new traffic means the channel is still
         // wanted.
         this.sendHandler.removeMessages(6);
         this.reportEvent(request, 30);
         if (!request.isCached) {
            // Only non-cached requests push back the heartbeat and alarm, using the request
            // deadline as the alarm time.
            this.scheduleExtendConnect(request.deadline);
         }

         TcpChannelManager.SendTask task = new TcpChannelManager.SendTask(0, null, request);
         synchronized(this.queueLock) {
            this.sendQueue.add(task);
         }

         // The drain message is de-duplicated. drainSendQueue posts itself again while tasks
         // remain, so one message is enough to start it.
         this.postMessage(1, (Object)null, 0, 0L, true);
      }
   }

   public void pause() {
      this.strategy.requestStop();
   }

   public void resume() {
      this.strategy.requestStart();
   }

   /**
    * In state 2 the channel counts as ready only if the attempt began less than 10 s ago; for
    * example 4 s gives true and 12 s gives false. When idle it is ready if no attempt was ever
    * made, if the last one is over 300 s old, or otherwise only if the last fp did not fail.
    */
   public boolean isReady() {
      if (this.connState == 1) {
         return true;
      } else if (this.connState == 2) {
         long interval1 = Math.abs(System.currentTimeMillis() - this.lastConnectTime);
         return this.lastConnectTime > 0L && interval1 < 10000L;
      } else if (this.lastConnectTime <= 0L) {
         return true;
      } else {
         long interval = Math.abs(System.currentTimeMillis() - this.lastConnectTime);
         return interval > 300000L ? true : !this.fpConnected;
      }
   }

   private void loadSharkConf() {
      // Handles pushed shark config. A null payload yields no reply, and a non-null one is cast to
      // SCSharkConf and handled by buildConfRequest.
      com.tencent.tmf.shark.api.SharkPushListener pipelineConf = new com.tencent.tmf.shark.api.SharkPushListener() {
         @Override
         public com.tencent.tmf.shark.api.af<Long, Integer, FileEntry> a(int delivery, long requestId, int referId, FileEntry request) {
            if (request == null) {
               return null;
            } else {
               SCSharkConf conf = (SCSharkConf)request;
               return TcpChannelManager.this.buildConfRequest(requestId, delivery, conf);
            }
         }
      };
      // Registers for command 11101. The empty SCSharkConf serves as the template the incoming
      // payload is decoded into.
      this.sharkNetwork.config.deliverIfEnabled(0L, 11101, new SCSharkConf(), 0, pipelineConf);
   }

   /**
    * Applies the pushed config to the keep-alive manager first, then builds the reply for command
    * 1101, whose HashInfo echoes the received hash and info.
    */
   private com.tencent.tmf.shark.api.af<Long, Integer, FileEntry> buildConfRequest(long requestId, int delivery, SCSharkConf response) {
      this.strategy.setConfig(response);
      HashInfo info = new HashInfo();
      info.hash = response.hash;
      info.info = response.info;
      return new com.tencent.tmf.shark.api.af<>(requestId, 1101, info);
   }

   private final void postMessage(int what, Object obj, int arg1, long delayMs, boolean remove) {
      this.postMessage(what, obj, arg1, 0, delayMs, remove);
   }

   /**
    * With remove set, any queued message with the same code is dropped first, so at most one of
    * each code is usually pending. Code 2 also sets connectScheduled, which the handler clears
    * when it processes the message.
    */
   private final synchronized void postMessage(int what, Object obj, int arg1, int arg2, long delayMs, boolean remove) {
      if (remove) {
         this.sendHandler.removeMessages(what);
      }

      if (what == 2) {
         this.connectScheduled = true;
      }

      Message m = Message.obtain(this.sendHandler, what, arg1, arg2, obj);
      this.sendHandler.sendMessageDelayed(m, delayMs);
   }

   /**
    * If a reset ran within the last 5 s, or none has run yet, this replaces any pending reset with
    * one 5 s later, so bursts of sends cause a single reset. If the last reset is older, it runs
    * at once without removing earlier ones.
    */
   private void scheduleExtendConnect(long delay) {
      // The long deadline is narrowed to int for arg1.
      Message msg = this.taskHandler.obtainMessage(10, (int)delay, 0);
      if (this.lastHeartbeatTime <= 0L || System.currentTimeMillis() - this.lastHeartbeatTime <= 5000L) {
         this.taskHandler.removeMessages(10);
         this.taskHandler.sendMessageDelayed(msg, 5000L);
      } else {
         this.taskHandler.sendMessage(msg);
      }
   }

   /**
    * Clears the fp-failure flag so isReady stops blocking, then schedules reconnect only if the
    * counter allows it and auto-connect is enabled.
    */
   private void scheduleReconnect(String tag) {
      this.fpConnected = false;
      if (this.strategy.getCounter() <= 0) {
         ;
      } else if (!this.sharkNetwork.config.config.autoConnectEnabled) {
         ;
      } else {
         // This goes through message 7, which calls scheduleDelayedReconnect and so applies the
         // network-change delay and the five-attempt cap.
         this.postMessage(7, tag, 0, 100L, true);
      }
   }

   /**
    * Reports under the fixed tag "TcpNetworkManager", with the given event number as the line
    * value.
    */
   private void reportEvent(SharkNetwork.Request2 request, int line) {
      this.sharkNetwork.config.getDispatcher().reportRequest("TcpNetworkManager", line, request, 0, 0);
   }

   /**
    * arg1 is the fp retry count, obj is the reason tag, and arg2 == 1 marks a re-post after a
    * host-list pull. Nothing happens if the channel is already connected or connecting.
    */
   private void handleConnect(Message message) {
      final int inter = message.arg1;
      final String sid = "" + message.obj;
      final boolean active = message.arg2 == 1;
      if (this.connState != 1 && this.connState != 2) {
         // On the first pass, if the gate wants a fresh host list, the fetch runs (60 s limit) and
         // connect is re-posted with arg2 1. The second pass then skips the fetch whatever the
         // result.
         if (!active && this.gate.shouldPullHipList()) {
            this.gate.fetchHostList(this.sharkNetwork.config.config.hostListConfig.getFetchParams(), new ResultCallback<Integer>() {
               @Override
               public void onResult(Integer hipListVersion) {
                  TcpChannelManager.this.postMessage(2, "pull_HIPList:" + sid, inter, 1, 0L, true);
               }
            }, 60000L);
         } else {
            long now = System.currentTimeMillis();
            long fpGap = Math.abs(now - this.lastConnectTime);
            // The re-post waits the full minConnectInterval, not just the time left. For example,
            // with a 5000 ms interval and an attempt 2000 ms ago, it waits 5000 ms more.
            if (fpGap < this.sharkNetwork.config.config.minConnectInterval) {
               this.postMessage(2, "delay_too_frequently:" + sid, inter, this.sharkNetwork.config.config.minConnectInterval, true);
            } else {
               NetworkMonitor monitor = NetworkMonitor.getInstance();
               long quietInterval = (long)(1 * 1000);
               // If the network changed within the last second, connect is postponed by one second
               // so it does not run on a link that is still switching.
               if (monitor.changedWithin(quietInterval)) {
                  this.postMessage(2, "delay_waitfor_stable:" + sid, inter, quietInterval, true);
               } else {
                  this.sendFpConnect(sid, inter, now);
               }
            }
         }

      }
   }

   /**
    * Records the time and sets state 2 before enqueueing, so sends arriving meanwhile are parked
    * and isReady applies its 10 s window.
    */
   private void sendFpConnect(String reason, int retry, long now) {
      this.lastConnectTime = now;
      this.connState = 2;
      ArrayList items = new ArrayList();
      Item item = new Item();
      item.protocolVersion = 997;
      // The pageSize field carries the request id. The same id is recorded with the dispatcher and
      // handed to the callback, so the response can be matched and removed.
      item.pageSize = IdGeneratorHolder.getIdGenerator().next();
      items.add(item);
      this.sharkNetwork.config.getDispatcher().recordRequest(item.pageSize, 997, -1L, reason);
      // Sent through the shared network queue, not through this manager's send queue.
      // FpConnectCallback carries the retry count and reason.
      SharkNetwork.Request2 request = new SharkNetwork.Request2(1024, false, false, true, 0L, items, new TcpChannelManager.FpConnectCallback(item.pageSize, retry, reason), 0L);
      this.sharkNetwork.enqueueRequest(request);
   }

   /**
    * arg1 is the heartbeat retry count: 0 for a timer tick and 1 for the single retry.
    */
   private void sendHeartbeatRequest(Message message) {
      final int inter = message.arg1;
      final String sid = "" + message.obj;
      ArrayList items = new ArrayList();
      Item item = new Item();
      item.protocolVersion = 999;
      item.pageSize = IdGeneratorHolder.getIdGenerator().next();
      items.add(item);
      byte chan = IdGeneratorHolder.getSecondaryIdGenerator().next();
      // The first heartbeat gets a 30 s deadline and the retry gets 60 s.
      long deadline = (long)(1000 * (inter < 1 ? 30 : 60));
      SharkNetwork.Request2 request = new SharkNetwork.Request2(1024, false, true, false, 0L, items, new TcpChannelManager.HeartbeatCallback(item.pageSize, inter, sid, chan), deadline);
      // A secondary id byte is attached to the request and mapped to its request id in the
      // dispatcher; both callbacks clear that mapping.
      request.ackByte = chan;
      this.sharkNetwork.config.getDispatcher().recordRequest(item.pageSize, 999, deadline, sid);
      this.sharkNetwork.config.getDispatcher().setChannel(chan, request.requestId);
      this.sharkNetwork.enqueueRequest(request);
   }

   /**
    * Handles at most one task per call. It posts the next drain only after a send succeeds, or
    * after a send skipped with -11 when tasks remain, so a failure stops the chain.
    */
   private void drainSendQueue() {
      TcpChannelManager.SendTask task;
      synchronized(this.queueLock) {
         task = this.sendQueue.poll();
      }

      if (null != task && null != task.request) {
         int errCode = 0;
         // An expired request is failed with -17 without touching the socket.
         if (task.request.isTimedOut()) {
            errCode = -17;
         } else {
            // Ordinary requests need an established fp connect and may be parked. Auth and push
            // requests bypass that and only make sure a socket exists, since they are what set up
            // the session.
            if (!task.request.isAuthRequest() && !task.request.isPush) {
               if (this.deferIfNotReady(task)) {
                  return;
               }

               errCode = 0;
            } else {
               errCode = this.connectIfNeeded(task);
            }

            if (errCode == 0) {
               this.reportEvent(task.request, 35);
               byte[] packet = this.sharkNetwork.buildPacket(task.request, true, this.sharkNetwork.getSessionKey(), this.sharkApi);
               if (packet == null) {
                  errCode = -21;
               } else if (this.sharkNetwork.config.config.maxRequestSize > 0 && packet.length >= this.sharkNetwork.config.config.maxRequestSize) {
                  errCode = -27;
               } else {
                  // With a wait handle, -11 is returned without sending when the handle's check is
                  // true. Otherwise the handle is set to 1 before the socket write and to 2 after
                  // it.
                  com.tencent.tmf.shark.api.RequestHandle handle = task.waitHandle;
                  if (null == handle) {
                     errCode = this.connection.send(task.request, packet);
                  } else if (handle.a()) {
                     errCode = -11;
                  } else {
                     handle.a(1);
                     errCode = this.connection.send(task.request, packet);
                     handle.a(2);
                  }

                  if (errCode == 0 && task.request != null) {
                     task.request.isSlow = true;
                  }
               }
            }
         }

         // -11 is treated like success: it is reported under event 41 and draining continues.
         if (errCode != 0 && errCode != -11) {
            // An oversized packet fails only its own task. -27 becomes -40000027 and is reported
            // under event 42.
            if (errCode == -27) {
               errCode -= 40000000;
               this.sharkNetwork.reportEvent(task.request, 42, errCode, 0);
               this.notifyResultListener(task, errCode);
            } else {
               // Other errors get the same offset; for example a socket exception -330000 becomes
               // -40330000. Every task still queued is then failed with that code too, since they
               // would hit the same broken socket.
               errCode -= 40000000;
               this.sharkNetwork.reportEvent(task.request, 41, errCode, 0);
               this.notifyResultListener(task, errCode);
               // Fail everything still queued behind the failed request
               LinkedList remaining = new LinkedList();
               synchronized(this.queueLock) {
                  TcpChannelManager.SendTask iter;
                  while((iter = this.sendQueue.poll()) != null) {
                     remaining.add(iter);
                  }
               }

               if (remaining.size() <= 0) {
                  ;
               } else {
                  Iterator it = remaining.iterator();

                  while(it.hasNext()) {
                     TcpChannelManager.SendTask remain = (TcpChannelManager.SendTask)it.next();
                     // Each task drained here has its wait handle moved to state 2 before its
                     // listener is told.
                     if (remain.waitHandle != null) {
                        remain.waitHandle.a(2);
                     }

                     this.notifyResultListener(remain, errCode);
                  }

               }
            }
         } else {
            this.sharkNetwork.reportEvent(task.request, 41, errCode, 0);
            synchronized(this.queueLock) {
               if (!this.sendQueue.isEmpty()) {
                  this.postMessage(1, (Object)null, 0, 0L, true);
               }
            }

         }
      }
   }

   /**
    * Runs after an fp success. Parked requests move into the send queue under the lock, and one
    * drain message starts sending them.
    */
   private void restartConnection() {
      this.sharkApi.p();
      LinkedList<TcpChannelManager.SendTask> pending = null;
      synchronized(this.queueLock) {
         if (this.pendingQueue != null && this.pendingQueue.size() > 0) {
            pending = (LinkedList<TcpChannelManager.SendTask>)this.pendingQueue.clone();
            this.pendingQueue.clear();
         }
      }

      if (pending != null && pending.size() > 0) {
         synchronized(this.queueLock) {
            Iterator<TcpChannelManager.SendTask> it = pending.iterator();

            while(it.hasNext()) {
               TcpChannelManager.SendTask entry = it.next();
               if (entry != null) {
                  this.sendQueue.add(entry);
               }
            }
         }

         this.postMessage(1, (Object)null, 0, 0L, true);
      }

      // Stop before start, so a running timer begins a fresh period from the new connection.
      this.httpChannel.stop("restart_heartbeat");
      this.httpChannel.start();
      this.gate.onFpSucceeded("tcp_fp_succ");
   }

   /**
    * Runs after an fp failure. The parked tasks are taken out under the lock and then failed
    * outside it.
    */
   private void failPendingRequests(Message message) {
      LinkedList<TcpChannelManager.SendTask> failed = null;
      synchronized(this.queueLock) {
         if (this.pendingQueue == null || this.pendingQueue.size() <= 0) {
            return;
         }

         failed = (LinkedList<TcpChannelManager.SendTask>)this.pendingQueue.clone();
         this.pendingQueue.clear();
      }

      int arg1 = message.arg1;
      // arg1 is the fp result code. For example 5 gives 700000005, -3 gives -700000003, and 0
      // gives -700000000.
      int errCode = arg1 > 0?Math.abs(-700000000) + arg1:-700000000 + arg1;
      Iterator<TcpChannelManager.SendTask> it = failed.iterator();

      while(true) {
         TcpChannelManager.SendTask task;
         do {
            if (!it.hasNext()) {
               return;
            }

            task = it.next();
         } while(task == null);

         // Tasks with no request or no items are dropped without notifying the listener. For the
         // rest, each item's response detail is recorded (event 33) before one listener callback
         // per task.
         if (task.request == null) {
            ;
         } else if (task.request.items == null) {
            ;
         } else if (task.request.items.size() <= 0) {
            ;
         } else {
            Iterator itemIt = task.request.items.iterator();

            while(itemIt.hasNext()) {
               Item item = (Item)itemIt.next();
               if (item != null) {
                  this.sharkNetwork.config.getDispatcher().recordResponseDetail("TcpNetworkManager", item.protocolVersion, item.pageSize, item, 33, errCode, null);
               }
            }

            this.notifyResultListener(task, errCode);
         }
      }
   }

   /**
    * Runs for message 7. It uses the same five-attempt cap as broken-link reconnects, and waits
    * delayOnNetworkChanging seconds before the connect message fires.
    */
   private void scheduleDelayedReconnect(String tag) {
      if (this.strategy.getCounter() <= 0) {
         ;
      } else if (this.brokenCount >= 5) {
         ;
      } else {
         ++this.brokenCount;
         this.postMessage(2, tag, 0, (long)this.strategy.getConfig().delayOnNetworkChanging * 1000L, true);
      }
   }

   /**
    * Returns true when the task was parked or dropped instead of sent. It returns false only in
    * state 1 with a live socket.
    */
   private boolean deferIfNotReady(TcpChannelManager.SendTask task) {
      if (this.connState == 1) {
         // The socket dropped without a broken-link callback, so the state is corrected here and a
         // fresh fp connect is started.
         if (!this.connection.isConnected()) {
            this.connState = 0;
            if (task.request.isCached) {
               this.reportEvent(task.request, 36);
               return true;
            }

            this.reportEvent(task.request, 32);
            synchronized(this.queueLock) {
               this.pendingQueue.add(task);
            }

            this.postMessage(2, "conn_broken_didnt_monitored", 0, 0L, true);
            return true;
         }
      } else {
         if (this.connState == 2) {
            if (task.request.isCached) {
               this.reportEvent(task.request, 36);
               return true;
            }

            this.reportEvent(task.request, 31);
            synchronized(this.queueLock) {
               this.pendingQueue.add(task);
               return true;
            }
         }

         if (this.connState == 0) {
            if (task.request.isCached) {
               this.reportEvent(task.request, 36);
               return true;
            }

            this.reportEvent(task.request, 32);
            synchronized(this.queueLock) {
               this.pendingQueue.add(task);
            }

            this.postMessage(2, "others_depend_on_fp", 0, 0L, true);
            return true;
         }
      }

      return false;
   }

   /**
    * If needReconnect is set, the socket is replaced. Otherwise a connect happens only if the
    * socket is down. A non-push request also resets the state to idle unless an fp connect is
    * already in progress.
    */
   private int connectIfNeeded(TcpChannelManager.SendTask task) {
      int ret = 0;
      if (this.needReconnect) {
         this.needReconnect = false;
         ret = this.connection.connect(true);
         if (!task.request.isPush && this.connState != 2) {
            this.connState = 0;
         }
      } else if (!this.connection.isConnected()) {
         ret = this.connection.connect(false);
         if (!task.request.isPush && this.connState != 2) {
            this.connState = 0;
         }
      }

      return ret;
   }

   /**
    * A null task or a missing listener silently skips the notification.
    */
   private void notifyResultListener(TcpChannelManager.SendTask task, int errCode) {
      if (task == null) {
         ;
      } else if (this.resultListener == null) {
         ;
      } else {
         this.resultListener.onSendResult(task.request, errCode);
      }
   }

   /**
    * Does nothing while the counter is positive. Otherwise the queued tasks are dropped without
    * listener callbacks, all counters and state reset, and the socket closed.
    */
   private void closeConnection() {
      if (this.strategy.getCounter() > 0) {
         ;
      } else {
         synchronized(this.queueLock) {
            this.sendQueue.clear();
         }

         this.connState = 0;
         this.brokenCount = 0;
         this.strategy.resetCounter();
         this.httpChannel.stop("close_connection");
         this.connection.disconnect(false, false);
         this.sharkApi.q();
      }
   }

   /**
    * Sends an app-private broadcast whose action embeds the package name, carrying the process,
    * instance id and result code. The receive permission comes from the helper, and any exception
    * is swallowed.
    */
   static void broadcastResult(Context context, String process, String id, int resultCode) {
      try {
         String action = String.format("action.fp.e:%s", context.getPackageName());
         Intent intent = new Intent(action);
         intent.setPackage(context.getPackageName());
         intent.putExtra("k.s.p", process);
         intent.putExtra("k.s.i", id);
         intent.putExtra("k.rc", resultCode);
         context.sendBroadcast(intent, com.tencent.tmf.shark.api.z.e());
      } catch (Throwable t) {
      }

   }

   /**
    * Turns a raw response into exactly one onSuccess or onFailure call. cmdId decides whether
    * items are required, and seqId is the dispatcher id the subclasses report and remove.
    */
   private abstract class SendCallback implements SharkNetwork.ResponseCallback {
      protected int baseCode = 0;
      protected int cmdId = 0;
      protected int seqId = 0;

      SendCallback(int code, int cmd, int seq) {
         this.baseCode = code;
         this.cmdId = cmd;
         this.seqId = seq;
      }

      protected abstract void onSuccess(ResponseItem result);

      protected abstract void onFailure(int errorCode, int returnState);

      @Override
      public void onResult(boolean isTimeout, int errorCode, int returnState, ArrayList<ResponseItem> items) {
         // A transport error goes straight to onFailure with returnState -1.
         if (errorCode != 0) {
            this.onFailure(errorCode, -1);
         } else {
            // A heartbeat (999) succeeds without needing any response item.
            if (this.cmdId == 999 && errorCode == 0) {
               this.onSuccess((ResponseItem)null);
            } else if (items != null && items.size() != 0) {
               Iterator<ResponseItem> it = items.iterator();

               while(true) {
                  ResponseItem item;
                  if (it.hasNext()) {
                     item = it.next();
                     if (item == null) {
                        continue;
                     }

                     // Only the first non-null item is checked. Non-zero flags or total are passed
                     // on as the failure code and state; otherwise it is the success result.
                     if (item.flags != 0 || item.total != 0) {
                        this.onFailure(item.flags, item.total);
                        return;
                     }

                     this.onSuccess(item);
                     return;
                  }

                  // An empty list, or one holding only nulls, fails with -41002600.
                  this.onFailure(-41002600, -1);
                  return;
               }
            } else {
               this.onFailure(-41002600, -1);
               return;
            }

         }
      }
   }

   /**
    * Completes an fp connect attempt. On success it starts restartConnection; on failure it fails
    * parked requests and may retry once.
    */
   private class FpConnectCallback extends TcpChannelManager.SendCallback {
      private int retryCount;
      private String tag;

      FpConnectCallback(int requestId, int retryCount, String tag) {
         super(10997, 997, requestId);
         this.retryCount = retryCount;
         this.tag = tag;
      }

      @Override
      public void onSuccess(ResponseItem result) {
         TcpChannelManager.this.needReconnect = false;
         // State 1 lets queued and new ordinary requests go to the socket. The restart posted
         // below moves the parked requests over.
         TcpChannelManager.this.connState = 1;
         TcpChannelManager.this.fpConnected = false;
         TcpChannelManager.this.sharkNetwork.config.getDispatcher().reportResult("TcpNetworkManager", 997, this.seqId, 62, 0);
         TcpChannelManager.this.sharkNetwork.config.getDispatcher().removeRequest(this.seqId);
         TcpChannelManager.this.postMessage(4, (Object)null, 0, 0L, true);
         TcpChannelManager.broadcastResult(TcpChannelManager.this.context, TcpChannelManager.this.sharkNetwork.config.config.processName, TcpChannelManager.this.sharkNetwork.config.config.instanceId, 0);
      }

      @Override
      public void onFailure(int errorCode, int returnState) {
         boolean retry = false;
         // errorCode is mapped to a result code by the helper. That code drives the retry check,
         // the fail message and the broadcast.
         int resultCode = com.tencent.tmf.shark.api.a.d(errorCode);
         // At most one retry (retryCount below 1), and only when the helper accepts the code, the
         // shared cap of five is not reached and the counter is positive.
         if (this.retryCount < 1 && com.tencent.tmf.shark.api.a.e(resultCode) && TcpChannelManager.this.brokenCount < 5 && TcpChannelManager.this.strategy.getCounter() > 0) {
            retry = true;
         }

         TcpChannelManager.this.needReconnect = true;
         TcpChannelManager.this.connState = 0;
         TcpChannelManager.this.fpConnected = true;
         TcpChannelManager.this.sharkNetwork.config.getDispatcher().reportResult("TcpNetworkManager", 997, this.seqId, 62, resultCode);
         TcpChannelManager.this.sharkNetwork.config.getDispatcher().removeAndReport(this.seqId, !retry);
         // Parked requests are failed with resultCode even when a retry is being scheduled, so
         // they do not wait for the retry.
         TcpChannelManager.this.postMessage(5, (Object)null, resultCode, 0L, true);
         if (retry) {
            ++TcpChannelManager.this.brokenCount;
            // The retry count goes up in arg1. arg2 is 0, so handleConnect may pull the host list
            // again before retrying.
            TcpChannelManager.this.postMessage(2, "delay_fp_retry:" + this.tag + ":" + resultCode, ++this.retryCount, (long)TcpChannelManager.this.strategy.getConfig().reconnectInterval * 1000L, true);
         }

         // If the mapped result is 0, the server's returnState is broadcast instead.
         int finalCode = resultCode == 0?returnState:resultCode;
         TcpChannelManager.broadcastResult(TcpChannelManager.this.context, TcpChannelManager.this.sharkNetwork.config.config.processName, TcpChannelManager.this.sharkNetwork.config.config.instanceId, finalCode);
      }
   }

   /**
    * Completes a heartbeat. Success only cleans up dispatcher records, while a failed retry marks
    * the channel for reconnect.
    */
   private class HeartbeatCallback extends TcpChannelManager.SendCallback {
      private int retryCount;
      private String tag;
      private byte channel;

      HeartbeatCallback(int seqId, int retryCount, String tag, byte channelId) {
         super(10999, 999, seqId);
         this.retryCount = retryCount;
         this.tag = tag;
         this.channel = channelId;
      }

      @Override
      public void onSuccess(ResponseItem result) {
         TcpChannelManager.this.sharkNetwork.config.getDispatcher().reportResponse("TcpNetworkManager", 999, this.seqId, 62, 0, "5/1");
         TcpChannelManager.this.sharkNetwork.config.getDispatcher().removeRequest(this.seqId);
         TcpChannelManager.this.sharkNetwork.config.getDispatcher().clearChannel(this.channel);
      }

      @Override
      public void onFailure(int errorCode, int returnState) {
         boolean retry = false;
         // Only a failed retry brings the channel down. A first failure leaves the state alone and
         // may be retried.
         if (this.retryCount >= 1) {
            TcpChannelManager.this.needReconnect = true;
            TcpChannelManager.this.connState = 0;
         }

         if (this.retryCount < 1 && com.tencent.tmf.shark.api.a.e(errorCode) && TcpChannelManager.this.brokenCount < 5 && TcpChannelManager.this.strategy.getCounter() > 0) {
            retry = true;
         }

         TcpChannelManager.this.sharkNetwork.config.getDispatcher().reportResult("TcpNetworkManager", 999, this.seqId, 62, errorCode);
         TcpChannelManager.this.sharkNetwork.config.getDispatcher().removeAndReport(this.seqId, !retry);
         TcpChannelManager.this.sharkNetwork.config.getDispatcher().clearChannel(this.channel);
         if (retry) {
            // One retry after 2 s with arg1 set to 1, which gives it the 60 s deadline in
            // sendHeartbeatRequest.
            TcpChannelManager.this.postMessage(8, "hb_retry:" + this.tag + ":" + errorCode, ++this.retryCount, 2000L, true);
         }

      }
   }

   /**
    * Queue entry pairing a request with its sort priority and an optional wait handle that
    * drainSendQueue updates around the socket write.
    */
   private class SendTask {
      public int priority;
      public com.tencent.tmf.shark.api.RequestHandle waitHandle;
      public SharkNetwork.Request2 request;

      public SendTask(int priority, com.tencent.tmf.shark.api.RequestHandle waitHandle, SharkNetwork.Request2 request) {
         this.priority = priority;
         this.waitHandle = waitHandle;
         this.request = request;
      }
   }

   /**
    * Receives the final send error for each failed task: offset codes from drainSendQueue, or the
    * ±700000000-based codes from failPendingRequests.
    */
   public interface SendResultListener {
      void onSendResult(SharkNetwork.Request2 request, int errCode);
   }

   private class SendHandler extends LooperHandler {
      SendHandler(Looper looper) {
         super(looper, "Tcp-SendHandler");
      }

      @Override
      public void onMessage(Message msg) {
         switch(msg.what) {
         case 1:
            TcpChannelManager.this.drainSendQueue();
            break;
         case 2:
            // Cleared before handleConnect runs, so handleConnect's own re-posts can set it again.
            TcpChannelManager.this.connectScheduled = false;
            TcpChannelManager.this.handleConnect(msg);
            break;
         case 4:
            TcpChannelManager.this.restartConnection();
            break;
         case 5:
            TcpChannelManager.this.failPendingRequests(msg);
            break;
         case 6:
            TcpChannelManager.this.closeConnection();
            break;
         case 7:
            String tag = (String)msg.obj;
            TcpChannelManager.this.scheduleDelayedReconnect(tag);
            break;
         case 8:
            TcpChannelManager.this.sendHeartbeatRequest(msg);
         }

      }
   }
}
