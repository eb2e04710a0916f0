/*
 * Moves batches of request items between callers and a server transport. Callers put Request2
 * objects into pendingRequests. A looper-backed WorkHandler drains that list, but only once the
 * authManager and reportManager checks pass. Each request then goes to a thread pool, where it is
 * recorded in requestMap, given a delayed timeout message on mainHandler, and passed to Transport.
 * Replies arrive through transportListener into onResponse, which decrypts and parses the frame
 * and matches it to a request by sequence number. completeRequest then delivers the result or
 * re-sends retryable items, while auth or report failures fail every tracked request at once.
 */
package shark.network;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Pair;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.concurrent.ExecutorService;

import app.protocol.HexUtil;
import app.protocol.JceStructUtil;

public class SharkNetwork {

  /**
   * Result of parseResponse. code 0 means response holds the decoded body; any other value is an
   * error. request and serverCode can still be filled from the header on an error, so the failure
   * can reach the right request.
   */
  private static class ParseResult {
    Request2 request;
    ResponseBody2 response;
    int code = -1;
    /**
     * Stays -1 until a header has been read; onResponse uses it only when it is non-negative.
     */
    int serverCode = -1;
    /**
     * True only when the header retCode is 2, which handleParseError treats as a request to drop
     * the session and retry.
     */
    boolean isRedirect = false;
  }

  /**
   * Each method receives the same callback object that was passed to queryDns, refreshAddress or
   * queryRoute, before the matching request is triggered. refreshAddress calls it only outside the
   * shark process.
   */
  public interface StatusListener {
    void onDnsRequest(com.tencent.tmf.shark.api.d callback);
    void onAddressRequest(com.tencent.tmf.shark.api.u callback);
    void onRouteRequest(com.tencent.tmf.shark.api.v callback);
  }

  /**
   * Consulted from dispatchItems for response items that are not retryable, with the response
   * seqNo passed as cmdId. getTimeoutMs is used for flagged items and getRetryDelayMs for the
   * rest.
   */
  public interface TimeoutPolicy {
    long getTimeoutMs(boolean authFlag, int cmdId, ResponseItem item);
    long getRetryDelayMs(boolean authFlag, int cmdId, ResponseItem item);
  }

  /**
   * Called from completeRequest: status 0 with the delivered items on success, otherwise an error
   * status with null items. A request whose items are partly re-sent can reach its listener once
   * per batch that completes.
   */
  public interface ResponseCallback {
    void onResult(boolean authFlag, int status, int errorCode, ArrayList<ResponseItem> responses);
  }

  /**
   * One unit of sending: a list of Items plus delivery state. requestId keys requestMap and
   * becomes the packet head seqNo, which the reply carries back as refSeqNo.
   */
  public static class Request2 {
    public ArrayList<Item> items;
    public com.tencent.tmf.shark.api.y sessionKey;
    public int sequence = 0;
    public boolean isAuth = false;
    public boolean authFlag = false;
    public boolean reportFlag = false;
    public boolean isPush = false;
    /**
     * Cached requests are sent as the single ackByte in buildPacket, with no head or encryption.
     */
    public boolean isCached = false;
    public boolean isDone = false;
    /**
     * Fixed at construction; isTimedOut measures the request's age from here.
     */
    public long createTime = System.currentTimeMillis();
    public boolean isSlow = false;
    public int requestId;
    public long deadline;
    public ResponseCallback listener;
    /**
     * The whole payload of a cached request's packet; tryCompleteByHeader maps such a byte back to
     * a request id through the dispatcher.
     */
    public byte ackByte = 0;
    /**
     * sendRequestAsync replaces any value of 0 or less with 600000 ms. Every constructor call
     * shown passes 0, so those requests get the default.
     */
    public long timeoutMs = -1;
    public boolean isWaiting = false;
    /**
     * Shared by two retry paths: the redirect retry in handleParseError runs only while this is 0,
     * and the per-item retry in completeRequest runs only while it is at most 1. Both paths
     * increment it.
     */
    public int retryCount = 0;

    public Request2(int sequence, boolean isAuth, boolean isCache, boolean isPush,
           long deadline, ArrayList<Item> items, ResponseCallback listener, long timeoutMs) {
      this.sequence = sequence;
      this.isAuth = isAuth;
      this.isCached = isCache;
      this.isPush = isPush;
      this.deadline = deadline;
      this.items = items;
      this.listener = listener;
      // Assigned before queuing, so findRequest and the ack lookup can match replies to this
      // object later.
      this.requestId = IdGeneratorHolder.getInstance().nextId();
      this.timeoutMs = timeoutMs;
    }

    public boolean isTimedOut() {
      // Math.abs makes a clock moved backwards by 600000 ms or more also count as expired. 600000
      // ms is ten minutes, the same as the default send timeout.
      return Math.abs(System.currentTimeMillis() - this.createTime) >= 600000L;
    }

    public void setWaiting(boolean waiting) {
      this.isWaiting = waiting;
    }

    public boolean isLocalOnly() {
      return this.isCached || this.isPush;
    }

    public boolean isAuthRequest() {
      return this.isAuth;
    }
  }

  /**
   * Serializes control work on the configured looper. Message codes: 1 drains pending; 2 and 3
   * start the report and auth requests; 4 and 5 are delayed syncs; 6–8 ask another process; 10
   * syncs saved ids; 11 re-queues a redirected request; 20 resends a held request chosen by arg1.
   */
  private class WorkHandler extends LooperHandler {
    public WorkHandler(Looper looper) {
      super(looper, "SharkNetwork-WorkHandler");
    }

    @Override
    public void onMessage(Message msg) {
      switch (msg.what) {
        case 1:
          // One pass sends everything pending, so other queued drain messages from bursts of
          // enqueueRequest calls would only repeat the work.
          removeMessages(1);
          // While authManager still needs auth, nothing is sent. waitForDns tags the pending
          // requests with event 23 but leaves them queued, and a later onAuthResult(0) posts
          // message 1 again.
          if (authManager.needsAuth()) {
            waitForDns();
            return;
          }
          // This second gate applies only when reportManager says it is required. Otherwise a
          // stale state does not hold requests back.
          if (reportManager.isRequired() &&
              reportManager.needsRefresh()) {
            waitForRoute();
            return;
          }
          ArrayList<Request2> waiting;
          synchronized (pendingRequests) {
            if (pendingRequests.size() <= 0) {
              return;
            }
            // Copying and clearing inside the lock hands this batch to the sender. Requests queued
            // while it sends go into a fresh list for the next pass.
            waiting = (ArrayList<Request2>) pendingRequests.clone();
            pendingRequests.clear();
          }
          for (Request2 r :
              waiting) {
            if (r != null) {
              if (r.isCached) {
                sendRequestAsync(false, r);
              } else {
                sendRequestAsync(true, r);
              }
            }
          }
          break;
        case 2:
          runPool.submit(new NamedRunnable() {
            @Override
            public void doRun() {
              // Skips a new request while one is marked running, unless TimeUtil.isExpired reports
              // the last start as stale for the given limit. A callback that never arrives
              // therefore cannot block later runs for good.
              if (heartbeatRunning && !TimeUtil.isExpired(System.currentTimeMillis(), lastHeartbeatTime, 3)) {
                return;
              }
              heartbeatRunning = true;
              lastHeartbeatTime = System.currentTimeMillis();
              reportManager.requestVid(reportManager.new ResultCallback() {
                @Override
                public void onResult(int code, String message) {
                  // Clearing the flag before onReportResult lets a follow-up request start at
                  // once. A zero code drains the pending list; a non-zero code may fail every
                  // request.
                  heartbeatRunning = false;
                  onReportResult(code);
                }
              });
            }
          });
          break;
        case 3:
          runPool.submit(new NamedRunnable() {
              @Override
              public void doRun() {
                // Same overlap guard as message 2, using the auth flag and time.
                if (syncRunning && !TimeUtil.isExpired(System.currentTimeMillis(), lastSyncTime, 3)) {
                  return;
                }
                syncRunning = true;
                lastSyncTime = System.currentTimeMillis();
                authManager.requestAuth(new AuthManager.AuthCallback() {
                    @Override
                    public void onResult(int cmdId, int sequence, int resultCode, String extra) {
                      // The raw result is converted once. The converted value is then broadcast to
                      // other processes, fed to onAuthResult and reported with the command id and
                      // sequence.
                      int realResultCode = com.tencent.tmf.shark.api.a.d(resultCode);
                      syncRunning = false;
                      // Other processes that asked through message 6 learn the outcome from this
                      // broadcast, because their own waitForDns callback calls onAuthResult.
                      AuthManager.notifyResult(context, config.config.processName, realResultCode, extra);
                      onAuthResult(realResultCode);
                      config.getDispatcher().reportResult("SharkNetwork", cmdId, sequence, 62, realResultCode);
                      config.getDispatcher().endCommand(cmdId);
                    }
                });
              }
          });
          break;
        case 4:
          // Posted with a one-second delay by scheduleAuthSync, which first removes earlier
          // copies, so a burst of calls leads to one sync.
          runPool.submit(new NamedRunnable() {
            @Override
            public void doRun() {
              authManager.sync(true, null);
            }
          });
          break;
        case 5:
          runPool.submit(new NamedRunnable() {
              @Override
              public void doRun() {
                reportManager.sync(true, false, 0);
              }
          });
          break;
        case 6:
          // Messages 6, 7 and 8 are posted only when not in the shark process, so the work is
          // asked of that process instead of being done here.
          AuthManager.requestDns(context, config.config.processName);
          break;
        case 7:
          VidManager.requestRoute(context, config.config.processName);
          break;
        case 8:
          VidManager.requestAddress(context, config.config.processName);
          break;
        case 10:
          // Posted three seconds after start, and only in the shark process.
          syncSavedIds();
          break;
        case 11:
          // Puts a redirected request back in line after the 100 ms delay set in handleParseError.
          // It leaves requestMap first, so it is not tracked as in flight while it waits in
          // pendingRequests.
          Request2 byeRequest = (Request2) msg.obj;
          if (byeRequest != null) {
            synchronized (requestMap) {
              requestMap.remove(byeRequest.requestId);
            }
            synchronized (pendingRequests) {
              pendingRequests.add(byeRequest);
            }
            workHandler.sendEmptyMessage(1);
          }
          break;
        case 20:
          // Drops other queued resend messages. arg1 picks which held request goes out: 2 for
          // authRequest, 3 for reportRequest. Neither passes through the gates of message 1.
          workHandler.removeMessages(20);
          if (authRequest != null && msg.arg1 == 2) {
            sendRequestAsync(true, authRequest);
          } else if (reportRequest != null && msg.arg1 == 3) {
            sendRequestAsync(true, reportRequest);
          }
          break;
      }
    }
  }

  private Context context;
  public SharkConfig config;
  private com.tencent.tmf.shark.api.o appInfo;
  private TimeoutPolicy timeoutPolicy;
  private SecretKeyManager keyManager;
  private AuthManager authManager;
  private VidManager reportManager;
  private ExecutorService runPool;
  private Transport transport;
  /**
   * Holds the last non-empty token from a response body; buildHead copies it into every packet
   * head.
   */
  private ValueHolder tokenGenerator;
  private Handler mainHandler;
  private WorkHandler workHandler;
  /**
   * Built once by buildCommonHeader from the mode letter and process id, then reused for the
   * process tag.
   */
  private String sessionPrefix;
  /**
   * One slot each: a new sendReportRequest or sendSecondaryRequest replaces the previous request.
   * findRequest checks these slots before requestMap.
   */
  private Request2 authRequest = null;
  private Request2 reportRequest = null;
  /**
   * Requests waiting to be sent, guarded by their own monitor. They are drained by message 1, or
   * failed as a group by failAllRequests when clearPending is set.
   */
  private ArrayList<Request2> pendingRequests = new ArrayList<>();
  /**
   * In-flight requests keyed by requestId, guarded by their own monitor. Entries leave on
   * completion, timeout, redirect retry or failAllRequests.
   */
  private LinkedHashMap<Integer, Request2> requestMap = new LinkedHashMap<>();
  /**
   * Running flags and start times that messages 2 and 3 use to skip overlapping requests.
   */
  private boolean syncRunning = false;
  private boolean heartbeatRunning = false;
  private long lastSyncTime = 0L;
  private long lastHeartbeatTime = 0L;
  /**
   * Set once, after the first successful response in the shark process while reportManager is not
   * required. After that, onResponse does not repeat its cached route query.
   */
  private boolean timeoutNotified = false;
  /**
   * Set by markRetryFlag when a response item has flags 3. It forces the next auth-path head to
   * carry the common header even if the header did not change.
   */
  private boolean needsFullHeader = false;
  private Protocol.MCommon.CommonHeader lastCommonHeader;
  private StatusListener statusListener;

  /**
   * Java runs field initializers before the constructor body, so transportListener is already set
   * when Transport is built here. Both handlers share the looper from config.
   */
  SharkNetwork(final Context context, final com.tencent.tmf.shark.api.o appInfo, StatusListener statusListener,
               TimeoutPolicy timeoutPolicy, SharkConfig sharkConfig) {
    this.context = context;
    this.appInfo = appInfo;
    this.statusListener = statusListener;
    this.timeoutPolicy = timeoutPolicy;
    this.config = sharkConfig;

    int envId = sharkConfig.config.envId;

    keyManager = new SecretKeyManager(context, this);
    authManager = new AuthManager(context, this, envId);
    reportManager = new VidManager(context, this, envId);
    tokenGenerator = new ValueHolder();
    runPool = ThreadPools.newExecutor("SharkNetwork-SharkRunPool");
    transport = new Transport(context, appInfo, envId, transportListener, this);
    workHandler = new WorkHandler(this.config.getLooper());
    // Handles only per-request timeouts. msg.obj is the request itself, so completeRequest can
    // cancel exactly that timer with removeMessages(1, request).
    mainHandler = new Handler(this.config.getLooper()) {
      @Override
      public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
          case 1:
            onRequestTimeout((Request2) msg.obj);
            break;
        }
      }
    };
  }

  /**
   * Arms the delayed saved-id sync; outside the shark process this does nothing.
   */
  public void start() {
    this.scheduleTimeoutCheck();
  }

  public TransportInfo getTransportInfo() {
    return transport.getTransportInfo();
  }

  public String getSessionKey() {
    return authManager.getSessionKey();
  }

  /**
   * With cacheDns set and a non-empty stored value, the callback gets code 0 at once. Otherwise
   * the callback goes only to statusListener and is not called here. Then either message 6 is
   * re-posted or an auth request is triggered in the shark process.
   */
  public void queryDns(final com.tencent.tmf.shark.api.d callback, boolean cacheDns) {
    if (cacheDns) {
      String dns = appInfo.s();
      if (!TextUtils.isEmpty(dns)) {
        callback.a(0, dns);
        return;
      }
    }
    if (statusListener != null) {
      statusListener.onDnsRequest(callback);
    }
    if (!config.config.inSharkProcess) {
      workHandler.removeMessages(6);
      workHandler.sendEmptyMessage(6);
    } else {
      triggerSync();
    }
  }

  /**
   * Outside the shark process the request goes to the shark process through message 8. Inside it,
   * reportManager fetches directly, and the wrapped callback also broadcasts the result to other
   * processes.
   */
  public void refreshAddress(final com.tencent.tmf.shark.api.u callback) {
    if (!config.config.inSharkProcess) {
      if (statusListener != null) {
        statusListener.onAddressRequest(callback);
      }
      workHandler.removeMessages(8);
      workHandler.sendEmptyMessage(8);
    } else {
      com.tencent.tmf.shark.api.u callback2 = new com.tencent.tmf.shark.api.u() {
        @Override
        public void a(int code, String vid) {
          callback.a(code, vid);
          VidManager.notifyAddress(context, config.config.processName, code, vid);
        }
      };
      reportManager.fetch(callback2, appInfo, config);
    }
  }

  /**
   * Mirrors queryDns, using the stored route value, message 7 outside the shark process and the
   * message-2 path inside it.
   */
  public void queryRoute(final com.tencent.tmf.shark.api.v callback, boolean cacheRoute) {
    if (cacheRoute) {
      String route = appInfo.u();
      if (!TextUtils.isEmpty(route)) {
        callback.a(0, route);
        return;
      }
    }
    if (statusListener != null) {
      statusListener.onRouteRequest(callback);
    }
    if (!config.config.inSharkProcess) {
      workHandler.removeMessages(7);
      workHandler.sendEmptyMessage(7);
    } else {
      refreshRoute();
    }
  }

  public com.tencent.tmf.shark.api.o getAppInfo() {
    return appInfo;
  }

  /**
   * Queues an ordinary request (not auth, cached or push; timeoutMs 0, so the 600000 ms default
   * applies). In the shark process it also asks authManager to sync, unless any item has
   * protocolVersion 2. For example, items with versions 1 and 2 give no sync.
   */
  public void sendAuthRequest(boolean waiting, int sequence, long deadline, ArrayList<Item> items, ResponseCallback listener) {
    Request2 request = new Request2(sequence, false, false, false, deadline, items, listener, 0L);
    request.setWaiting(waiting);
    enqueueRequest(request);
    boolean authRefresh = config.config.inSharkProcess;
    for (Item item : items) {
      if (item.protocolVersion == 2) {
        authRefresh = false;
      }
    }
    if (authRefresh) {
      authManager.sync(false, null);
    }
  }

  /**
   * Null or empty requests are ignored. Each item is reported with event 20 before message 1 is
   * posted. completeRequest also calls this to re-send ordinary retry items.
   */
  public void enqueueRequest(Request2 request) {
    if (request == null || request.items == null || request.items.size() <= 0) {
      return;
    }
    synchronized (this.pendingRequests) {
      this.pendingRequests.add(request);
    }
    for (Item item : request.items) {
      if (item != null) {
        config.getDispatcher().reportItem("SharkNetwork", item.protocolVersion, item.pageSize, item, 20);
      }
    }
    workHandler.sendEmptyMessage(1);
  }

  public void sendReportRequest(ArrayList<Item> items, ResponseCallback listener) {
    // Stored in the authRequest slot with authFlag set, not in pendingRequests. Sending it through
    // message 20 skips the auth and report gates.
    this.authRequest = new Request2(0, true, false, false, 0L, items, listener, 0L);
    this.authRequest.authFlag = true;
    workHandler.obtainMessage(20, 2, 0).sendToTarget();
  }

  public void sendSecondaryRequest(ArrayList<Item> items, ResponseCallback listener) {
    // Same pattern as sendReportRequest, using the reportRequest slot and arg1 3.
    this.reportRequest = new Request2(0, true, false, false, 0L, items, listener, 0L);
    this.reportRequest.reportFlag = true;
    workHandler.obtainMessage(20, 3, 0).sendToTarget();
  }

  /**
   * Returns null for a null request or a failed encoding. For non-cached requests, the session
   * info is read fresh and stored on the request, so parseResponse can decrypt the reply with the
   * same session.
   */
  public byte[] buildPacket(Request2 request, boolean isAuth, String prefix, com.tencent.tmf.shark.api.o appInfo) {
    if (request == null) {
      return null;
    }
    PacketHead head;
    if (request.isCached) {
      return new byte[]{request.ackByte};
    }
    // Must be assigned before buildHead and encodePacket, which both read request.sessionKey.
    request.sessionKey = this.keyManager.getSharkInfo();
    head = buildHead(com.tencent.tmf.shark.api.z.d(), isAuth, request, request.sessionKey, request.items, prefix, appInfo, this.config.config.inSharkProcess);
    return encodePacket(head, prefix, request);
  }

  public void reportEvent(Request2 request, int eventType, int errorCode, int extra) {
    this.config.getDispatcher().reportRequest("SharkNetwork", eventType, request, errorCode, extra);
  }

  void refreshAuth() {
    this.authManager.refresh();
  }

  void refreshVid() {
    this.reportManager.refresh();
  }

  /**
   * Removing before the delayed post means a burst of calls leads to a single sync, one second
   * after the last call.
   */
  void scheduleAuthSync() {
    this.workHandler.removeMessages(4);
    this.workHandler.sendEmptyMessageDelayed(4, 1000L);
  }

  void scheduleVidSync() {
    this.workHandler.removeMessages(5);
    this.workHandler.sendEmptyMessageDelayed(5, 1000L);
  }

  /**
   * Collapses duplicate pending auth triggers into one immediate message 3.
   */
  void triggerSync() {
    this.workHandler.removeMessages(3);
    this.workHandler.sendEmptyMessage(3);
  }

  /**
   * Runs refreshAddress with a callback that ignores the result.
   */
  void refreshAddressSilently() {
    refreshAddress(new com.tencent.tmf.shark.api.u () {
      @Override
      public void a(int code, String vid) {
      }
    });
  }

  void refreshRoute() {
    this.workHandler.removeMessages(2);
    this.workHandler.sendEmptyMessage(2);
  }

  /**
   * Only the shark process schedules message 10, which runs syncSavedIds after three seconds.
   */
  private void scheduleTimeoutCheck() {
    if (!this.config.config.inSharkProcess) {
      return;
    }
    this.workHandler.removeMessages(10);
    this.workHandler.sendEmptyMessageDelayed(10, 3000L);
  }

  /**
   * Tags the waiting requests with event 23 and asks for DNS without the cache shortcut. Outside
   * the shark process the callback result drives onAuthResult; inside it, message 3 does that
   * instead.
   */
  private void waitForDns() {
    dispatchPending(23);
    queryDns(new com.tencent.tmf.shark.api.d() {
      @Override
      public void a(int code, String dns) {
        if (!config.config.inSharkProcess) {
          onAuthResult(code);
        }
      }
    }, false);
  }

  /**
   * Route counterpart of waitForDns: tags requests with event 25 and feeds the result to
   * onReportResult outside the shark process.
   */
  private void waitForRoute() {
    dispatchPending(25);
    queryRoute(new com.tencent.tmf.shark.api.v() {
      @Override
      public void a(int code, String route) {
        if (!config.config.inSharkProcess) {
          onReportResult(code);
        }
      }
    }, false);
  }

  /**
   * Copies under the lock and reports outside it; the requests themselves stay pending.
   */
  private void dispatchPending(int eventType) {
    ArrayList<Request2> dispatchList;
    synchronized (this.pendingRequests) {
      dispatchList = (ArrayList<Request2>) this.pendingRequests.clone();
    }
    if (dispatchList != null && dispatchList.size() > 0) {
      for (Request2 request : dispatchList) {
        reportRequestEvents(request, eventType);
      }
    }
  }

  private void reportRequestEvents(Request2 request, int eventType) {
    if (request == null || request.items == null || request.items.size() <= 0) {
      return;
    }
    for (Item item : request.items) {
      if (item != null) {
        config.getDispatcher().reportItem("SharkNetwork", item.protocolVersion, item.pageSize, item, eventType);
      }
    }
  }

  /**
   * Each compound test is true exactly when the current value is non-empty and the saved
   * counterpart is empty, and then the current value is saved. Afterwards both managers sync.
   */
  private void syncSavedIds() {
    String dns = this.appInfo.s();
    String old = this.appInfo.t();
    if ((TextUtils.isEmpty(dns) || TextUtils.isEmpty(old) || dns.equals(old)) &&
        !TextUtils.isEmpty(dns) && TextUtils.isEmpty(old)) {
      this.appInfo.b(dns, false);
    }
    String route = this.appInfo.u();
    String oldRoute = this.appInfo.v();
    if ((TextUtils.isEmpty(route) || TextUtils.isEmpty(oldRoute) || route.equals(oldRoute)) &&
        !TextUtils.isEmpty(route) && TextUtils.isEmpty(oldRoute)) {
      this.appInfo.d(route, false);
    }
    authManager.sync(true, null);
    reportManager.sync(true, false, 0);
  }

  /**
   * Runs on the pool. Each item is reported with event 24, then the request is recorded in
   * requestMap before its timeout is armed and before Transport sends. A fast reply or timeout can
   * therefore always find it.
   */
  private void sendRequestAsync(boolean convert, final Request2 request) {
    if (request == null) {
      return;
    }
    final ArrayList items = request.items;
    if (items == null || items.size() == 0) {
      return;
    }
    runPool.submit(new NamedRunnable("submitSharkSend") {
      @Override
      public void doRun() {
        try {
          Iterator iterator = items.iterator();
          while (iterator.hasNext()) {
            Item item = (Item) iterator.next();
            if (item == null) {
              continue;
            }
            config.getDispatcher().reportItem("SharkNetwork", item.protocolVersion, item.pageSize, item, 24);
          }
          synchronized (requestMap) {
            requestMap.put(request.requestId, request);
          }
          // Example: timeoutMs 0 gives a 600000 ms timer; timeoutMs 5000 gives 5000 ms.
          long timeoutMs = (request.timeoutMs > 0L ? request.timeoutMs : 600000L);
          Message timeoutMessage = Message.obtain(mainHandler, 1, request);
          mainHandler.sendMessageDelayed(timeoutMessage, timeoutMs);
          // If this throws, the request stays in requestMap and the timeout armed above completes
          // it later.
          transport.send(request);
        } catch (Exception e) { }
      }
    });
  }

  /**
   * Returns null when the id is no longer tracked; onRequestTimeout relies on this to do nothing
   * for requests that already finished.
   */
  private Request2 removeRequest(int requestId) {
    Request2 request;
    synchronized (requestMap) {
      request = requestMap.remove(requestId);
    }
    return request;
  }

  /**
   * Decides whether the head carries a full common header. It always does when authFlag is false
   * or the request is auth, report or push, and under authFlag that header becomes the baseline.
   * For other requests under authFlag, a cached request carries none. A non-cached one carries it
   * only if it differs from the baseline or needsFullHeader is set. Example: two identical
   * ordinary sends under authFlag, where the second has a null common.
   */
  private PacketHead buildHead(Context context, boolean authFlag, Request2 request, com.tencent.tmf.shark.api.y sessionKey, ArrayList<Item> items, String prefix, com.tencent.tmf.shark.api.o appInfo, boolean ipMode) {
    PacketHead head = new PacketHead();
    head.seqNo = request.requestId;
    head.items = items;
    // A new 16-byte random key for every packet head.
    head.randomKey = CryptoUtil.randomKey(16);
    head.token = tokenGenerator.getValue();
    head.timestamp = System.currentTimeMillis();
    if (!authFlag || request.authFlag || request.reportFlag || request.isPush) {
      head.common = buildCommonHeader(context, false, sessionKey, prefix, appInfo, ipMode);
      if (authFlag) {
        lastCommonHeader = head.common;
        needsFullHeader = false;
      }
    } else {
      if (!request.isCached) {
        // The common header is only sent again when it changed or the server asked for it
        Protocol.MCommon.CommonHeader common = buildCommonHeader(context, false, sessionKey, prefix, appInfo, ipMode);
        if (!isSameCommonHeader(common, lastCommonHeader)) {
          head.common = common;
          lastCommonHeader = head.common;
          needsFullHeader = false;
        } else if (needsFullHeader) {
          head.common = common;
          lastCommonHeader = head.common;
          needsFullHeader = false;
        }
      }
    }
    return head;
  }

  /**
   * Serializes the head, wraps it in a packetType 21 frame and encodes the body. It then encrypts
   * the body and signs it with HMAC-SHA256 under the chosen secret. Any failure, including a
   * thrown error, returns null.
   */
  private byte[] encodePacket(PacketHead head, String prefix, Request2 request) {
    try {
      byte[] headBytes = JceStructUtil.toJceBytes(head);
      if (headBytes == null) {
        return null;
      }
      SharkPacket packet = new SharkPacket();
      packet.head = new SystemInfo();
      packet.head.packetType = 21;
      packet.head.prefix = prefix;
      packet.head.packetFlag = config.getPacketFlag();
      packet.head.seqNo = head.seqNo;
      packet.head.refSeqNo = head.refSeqNo;
      byte[] encoded = PacketCodec.encodeBody(headBytes, packet.head);
      if (encoded == null) {
        return null;
      }
      byte[] secretBytes;
      // When request.sessionKey passes this check, its hex secret and sessionId are used.
      // Otherwise keyManager supplies a secret plus an encrypted key to send with the packet,
      // sessionId stays null, and event 21 is reported.
      if (com.tencent.tmf.shark.api.y.b(request.sessionKey)) {
        secretBytes = HexUtil.hexToBytes(request.sessionKey.b);
        packet.encryptedKey = null;
        packet.head.sessionId = request.sessionKey.c;
        packet.body = PacketCodec.encrypt(encoded, secretBytes, config.getEncryptKey());
        packet.head.signature = CryptoUtil.hmac(secretBytes, packet.body, "HmacSHA256", true);
      } else {
        Pair pair = keyManager.getSecretPair2(request);
        secretBytes = HexUtil.hexToBytes((String) pair.first);
        packet.encryptedKey = (byte[])pair.second;
        packet.head.sessionId = null;
        packet.body = PacketCodec.encrypt(encoded, secretBytes, config.getEncryptKey());
        packet.head.signature = CryptoUtil.hmac(secretBytes, packet.body, "HmacSHA256", true);
        reportEvent(request, 21, 0, 0);
      }
      return JceStructUtil.toJceBytes(packet);
    } catch (Throwable e) {
      return null;
    }
  }

  /**
   * Returns null when appInfo is null. reset blanks sessionId, and a null sessionKey gives an
   * empty one. extraId is -1 unless appInfo.l() is true. processTag is fixed on the first call: in
   * the shark process with pid 1234 it becomes "b1234", and later calls ignore strictFailTest.
   */
  private Protocol.MCommon.CommonHeader buildCommonHeader(Context context, boolean reset, com.tencent.tmf.shark.api.y sessionKey, String prefix, com.tencent.tmf.shark.api.o appInfo, boolean strictFailTest) {
    if (appInfo == null) {
      return null;
    }

    Protocol.MCommon.CommonHeader common = new Protocol.MCommon.CommonHeader();
    String sessionId = sessionKey != null ? sessionKey.c : "";

    common.sessionId = reset ? "" : sessionId;
    common.buildno = appInfo.b();
    common.deviceState = DeviceInfoUtil.getDeviceState(context);
    common.deviceFlags = DeviceInfoUtil.getDeviceFlags(context);
    if (appInfo.l()) {
      common.extraId = appInfo.m();
    } else {
      common.extraId = -1;
    }
    common.prefix = prefix;
    common.appCode = appInfo.j();
    common.appFlags = appInfo.n();
    common.appLabel = appInfo.o();
    common.vid = reportManager.getVid();
    if (this.sessionPrefix == null) {
      this.sessionPrefix = (strictFailTest ? "b" : "f") + android.os.Process.myPid();
    }
    common.processTag = this.sessionPrefix;
    return common;
  }

  /**
   * Stops at the first item with flags 3; one such item is enough to force a full header next
   * time.
   */
  private void markRetryFlag(ArrayList<ResponseItem> items) {
    if (items == null || items.size() <= 0) {
      return;
    }
    for (ResponseItem item :
        items) {
      if (item != null) {
        if (item.flags == 3) {
          this.needsFullHeader = true;
          break;
        }
      }
    }
  }

  /**
   * Code 0 drains pending requests. Otherwise the offset 800000000 is added with the code's sign:
   * 5 gives 800000005, and -5 gives -800000005. All in-flight and pending requests then fail with
   * that value.
   */
  private void onAuthResult(int code) {
    if (code == 0) {
      workHandler.sendEmptyMessage(1);
    } else {
      int ret = code > 0 ? Math.abs(-800000000) + code : -800000000 + code;
      failAllRequests(false, ret, true);
    }
  }

  /**
   * Same scheme with offset 600000000. Requests fail only when reportManager says it is required;
   * otherwise they stay pending.
   */
  private void onReportResult(int code) {
    if (code == 0) {
      workHandler.sendEmptyMessage(1);
    } else {
      int ret = code > 0 ? Math.abs(-600000000) + code : -600000000 + code;
      if (reportManager.isRequired()) {
        failAllRequests(false, ret, true);
      }
    }
  }

  /**
   * Called on the looper, then moved to the pool. removeRequest makes this a no-op when the
   * request has already left requestMap. The status is -21000020, or -21050000 when isSlow is set,
   * and request.isDone is passed as the authFlag argument.
   */
  private void onRequestTimeout(final Request2 request) {
    if (request == null) {
      return;
    }
    ThreadPools.execute(new NamedRunnable() {
      @Override
      public void doRun() {
        Request2 pending = removeRequest(request.requestId);
        if (pending == null) return;
        int status = (!pending.isSlow) ? -21000020 : -21050000;
        completeRequest(request.isDone, pending, status, 0, null);
      }
    }, "onTimeout");
  }

  /**
   * Checks in order: a transport error status, empty data, an ack packet, then a full parse. When
   * no request is known, errors fall to failAllRequests without clearing the pending list.
   */
  private void onResponse(boolean authFlag, int status, byte[] data, Request2 request) {
    if (status != 0) {
      if (request != null) {
        completeRequest(authFlag, request, status, 0, null);
      } else {
        failAllRequests(authFlag, status, false);
      }
      return;
    }
    if (data == null || data.length == 0) {
      if (request != null) {
        completeRequest(authFlag, request, -21001805, 0, null);
      } else {
        failAllRequests(authFlag, -21001805, false);
      }
      return;
    }
    if (tryCompleteByHeader(data)) {
      return;
    }
    ParseResult result = parseResponse(data);
    int routeMsgId = request != null ? request.requestId : -1;
    if (routeMsgId == -1 && result.serverCode >= 0) {
      routeMsgId = result.serverCode;
    }

    if (request == null) {
      // Falls back to the request matched by the header's refSeqNo.
      request = result.request;
    }
    if (result.code != 0) {
      handleParseError(authFlag, request, result);
    } else {
      ResponseBody2 response = result.response;
      ArrayList<ResponseItem> items = response.items;
      if (!TextUtils.isEmpty(response.token)) {
        tokenGenerator.setValue(response.token);
      }
      if (items == null || items.size() == 0) {
        // A decoded body with no items completes the request with -21002600.
        completeRequest(authFlag, request, -21002600, response.seqNo, null);
      } else {
        // dispatchItems keeps only retryable items. Each kept item is reported with event 61 and
        // an extra such as "100/3" for a 96-byte reply with 3 items.
        markRetryFlag(items);
        ArrayList<ResponseItem> filteredItems = dispatchItems(authFlag, response, items);
        if (filteredItems != null && filteredItems.size() > 0) {
          for (ResponseItem item : filteredItems) {
            if (item == null) continue;
            String extra = data != null ? String.format("%d/%d", data.length + 4, items.size()) : null;
            config.getDispatcher().reportResponse("SharkNetwork", item.protocolVersion, item.pageIndex, 61, status, extra);
          }
          if (request != null) {
            completeRequest(authFlag, request, 0, response.seqNo, filteredItems);
          }
        }
        // A one-time cached route query made after the first successful response.
        if (!this.timeoutNotified && !reportManager.isRequired() && config.config.inSharkProcess) {
          this.timeoutNotified = true;
          queryRoute(new com.tencent.tmf.shark.api.v() {
            @Override
            public void a(int code, String route) {
            }
          }, true);
        }
      }
    }
  }

  /**
   * Each failure step sets its own code: -1800 no data, -2300 unreadable frame, -2200 no header,
   * the header retCode, -2000 bad new key, -1900 no usable session, -2100 empty body, -600 empty
   * decrypt, -2400 unreadable body, -2500 any exception.
   */
  private ParseResult parseResponse(byte[] data) {
    ParseResult result = new ParseResult();
    try {
      if (data == null || data.length == 0) {
        result.code = -1800;
        return result;
      }
      ResponseFrame frame = new ResponseFrame();
      frame = JceStructUtil.readJceStruct(data, frame, false);
      if (frame == null) {
        result.code = -2300;
        return result;
      }
      ResponseHeader header = frame.header;
      if (header == null) {
        result.code = -2200;
        return result;
      }

      // A refSeqNo of 0 matches no request, and the session check further down is skipped for it.
      boolean badSign = header.refSeqNo == 0;
      result.serverCode = header.refSeqNo;
      // The lookup comes before the retCode check, so error frames still reach their request.
      result.request = findRequest(header.refSeqNo);

      if (header.retCode != 0) {
        result.code = header.retCode;
        result.isRedirect = header.retCode == 2;
        return result;
      }

      com.tencent.tmf.shark.api.y newSession = null;
      if (result.request != null) {
        newSession = result.request.sessionKey;
      }
      byte[] packetKey = frame.encryptedKey;
      // A key in the frame makes keyManager derive a new session, starting from the request's
      // session. Without a key, the request's session is used, or else the manager's current one.
      if (packetKey != null && packetKey.length > 0) {
        newSession = keyManager.buildSessionInfo(packetKey, newSession);
        if (!com.tencent.tmf.shark.api.y.b(newSession)) {
          result.code = -2000;
          return result;
        }
      } else {
        if (newSession == null) {
          newSession = keyManager.getSharkInfo();
        }
        if (!com.tencent.tmf.shark.api.y.b(newSession) && !badSign) {
          result.code = -1900;
          return result;
        }
      }

      byte[] payload = frame.body;
      if (payload == null || payload.length == 0) {
        if (packetKey != null) {
          int keyLength = packetKey.length;
        }
        result.code = -2100;
        return result;
      }
      byte[] encryptKey = config.getEncryptKey();
      byte[] secret = HexUtil.hexToBytes(newSession.b);
      // Decryption uses the session's hex secret, the configured key and the cipherType named in
      // the header.
      byte[] decoded = PacketCodec.decrypt(com.tencent.tmf.shark.api.z.d(), encryptKey, secret, payload, header.cipherType);
      if (decoded == null || decoded.length <= 0) {
        result.code = -600;
        return result;
      }
      ResponseBody2 body2 = JceStructUtil.readJceStruct(decoded, new ResponseBody2(), false);
      if (body2 == null) {
        result.code = -2400;
        return result;
      }
      result.code = 0;
      result.response = body2;
      return result;
    } catch (Exception e) {
      result.code = -2500;
      return result;
    }
  }

  /**
   * On a redirect, the request's session is cleared. The first redirect of a request without
   * authFlag retries through message 11 after 100 ms. An authFlag request, or a second redirect,
   * completes with the code. Other errors complete the known request, or fail every in-flight
   * request when none matched.
   */
  private void handleParseError(boolean authFlag, Request2 request, ParseResult result) {
    int code = result.code;

    if (result.isRedirect) {
      if (request != null) {
        com.tencent.tmf.shark.api.y sessionKey = request.sessionKey;
        keyManager.clearSession(sessionKey, request.requestId);
        if (request.retryCount == 0) {
          reportRequestEvents(request, 22);
          if (request.authFlag) {
            completeRequest(authFlag, request, code, 0, null);
          } else {
            request.retryCount++;
            Message retryMsg = workHandler.obtainMessage(11, request);
            workHandler.sendMessageDelayed(retryMsg, 100L);
          }
          return;
        }
        completeRequest(authFlag, request, code, 0, null);
      } else {
        failAllRequests(authFlag, code, false);
      }
    } else {
      if (request != null) {
        completeRequest(authFlag, request, code, 0, null);
      } else {
        failAllRequests(authFlag, code, false);
      }
    }
  }

  /**
   * Checks the two held slots first, then requestMap under its lock; returns null when none match.
   */
  private Request2 findRequest(int requestId) {
    Request2 request;
    if (this.authRequest != null && this.authRequest.requestId == requestId) {
      request = this.authRequest;
    } else if (this.reportRequest != null && this.reportRequest.requestId == requestId) {
      request = this.reportRequest;
    } else {
      synchronized (this.requestMap) {
        request = this.requestMap.get(requestId);
      }
    }
    return request;
  }

  /**
   * Matches an item's pageSize against the given id; completeRequest passes a response item's
   * pageIndex. A null list gives null.
   */
  private Item findItem(ArrayList<Item> items, int requestId) {
    if (items != null) {
      for (Item item : items) {
        if (item.pageSize == requestId) {
          return item;
        }
      }
    }
    return null;
  }

  /**
   * Cancels the request's timeout and removes it from requestMap, then delivers. On success, an
   * item with flags 72 that is retryable, while retryCount is at most 1, and matches an original
   * item is re-sent; the others go to the listener. Example: 3 replies with one match leave
   * request.items holding 1 item, retryCount 0 becomes 1, and the listener gets 2 items.
   */
  private void completeRequest(boolean authFlag, Request2 request, int status, int ret, ArrayList<ResponseItem> responseItems) {
    if (request == null) {
      return;
    }
    try {
      this.mainHandler.removeMessages(1, request);
      removeRequest(request.requestId);
      if (status == 0 && responseItems != null) {
        ArrayList<Item> retryItems = new ArrayList<>();
        ArrayList<ResponseItem> outputItems = new ArrayList<>();
        Iterator<ResponseItem> iterator = responseItems.iterator();
        while (iterator.hasNext()) {
          ResponseItem item = iterator.next();
          if (item == null) { continue; }
          Item found = null;
          if (item.flags == 72 && PacketCodec.isRetryable(item) && request.retryCount <= 1) {
            found = findItem(request.items, item.pageIndex);
          }
          if (found != null) {
            retryItems.add(found);
            config.getDispatcher().reportItem("SharkNetwork", found.protocolVersion, found.pageSize, found, 60);
          } else {
            outputItems.add(item);
          }
        }
        if (retryItems.size() > 0) {
          request.retryCount++;
          request.items = retryItems;
          // Held requests are resent through their slot messages; ordinary ones go back through
          // enqueueRequest.
          if (request.authFlag) {
            workHandler.obtainMessage(20, 2, 0).sendToTarget();
          } else if (request.reportFlag) {
            workHandler.obtainMessage(20, 3, 0).sendToTarget();
          } else {
            enqueueRequest(request);
          }
        }
        if (outputItems.size() > 0 &&
            request.listener != null) {
          request.listener.onResult(authFlag, status, ret, outputItems);
        }
      } else if (request.listener != null) {
        request.listener.onResult(authFlag, status, ret, responseItems);
      }
    } catch (Exception e) { }
  }

  /**
   * Takes and clears the lists under their locks, then completes each request outside the locks so
   * listeners run without holding them. clearPending is true only from onAuthResult and
   * onReportResult.
   */
  private void failAllRequests(boolean authFlag, int status, boolean clearPending) {
    ArrayList<Request2> failureList = new ArrayList<>();
    synchronized (this.requestMap) {
      failureList.addAll(this.requestMap.values());
      this.requestMap.clear();
    }
    if (clearPending) {
      synchronized (this.pendingRequests) {
        failureList.addAll(this.pendingRequests);
        this.pendingRequests.clear();
      }
    }
    for (Request2 request : failureList) {
      completeRequest(authFlag, request, status, 0, null);
    }
  }

  /**
   * Returns true for every ack packet, even when no request matches, so ack packets never reach
   * parseResponse. A matched request completes with status 0 and no items.
   */
  private boolean tryCompleteByHeader(byte[] data) {
    if (!PacketCodec.isAckPacket(data)) {
      return false;
    }
    // An ack packet carries only one byte that maps back to the request id
    byte ack = data[0];
    int requestId = this.config.getDispatcher().lookupRequestId(ack);
    if (requestId >= 0) {
      Request2 request;
      synchronized (this.requestMap) {
        request = this.requestMap.get(requestId);
      }
      if (request != null) {
        completeRequest(true, request, 0, 0, null);
      }
    }
    return true;
  }

  /**
   * Keeps retryable items in their original order; the timeout policy is consulted for each item
   * that is not retryable.
   */
  private final ArrayList<ResponseItem> dispatchItems(boolean authFlag, ResponseBody2 body2, ArrayList<ResponseItem> filteredItems) {
    if (filteredItems == null) {
      return null;
    }
    ArrayList<ResponseItem> responseItems = new ArrayList<>();
    int itemLen = filteredItems.size();
    for (int offset = 0; offset < itemLen; offset++) {
      ResponseItem item = filteredItems.get(offset);
      if (item == null) continue;
      boolean retry = PacketCodec.isRetryable(item);
      boolean flag = PacketCodec.isFlagged(item);
      if (retry) {
        responseItems.add(item);
      } else if (flag) {
        timeoutPolicy.getTimeoutMs(authFlag, body2.seqNo, item);
      } else {
        timeoutPolicy.getRetryDelayMs(authFlag, body2.seqNo, item);
      }
    }
    return responseItems;
  }

  /**
   * Transport completions without a reply body go straight to completeRequest, and replies go to
   * onResponse.
   */
  private Transport.TransportListener transportListener = new Transport.TransportListener() {
    @Override
    public void onComplete(boolean authFlag, int status, Request2 request) {
      completeRequest(authFlag, request, status, 0, null);
    }

    @Override
    public void onResponse(boolean authFlag, int status, byte[] data, Request2 request) {
      SharkNetwork.this.onResponse(authFlag, status, data, request);
    }
  };

  /**
   * Null-safe comparison of every common header field buildCommonHeader sets; two nulls count as
   * equal.
   */
  private static boolean isSameCommonHeader(Protocol.MCommon.CommonHeader a, Protocol.MCommon.CommonHeader b) {
    if(a == null && b == null) {
      return true;
    } else if(a == null || b == null) {
      return false;
    } else {
      return a.deviceState == b.deviceState && a.extraId == b.extraId && isSameString(a.prefix, b.prefix) && isSameString(a.processTag, b.processTag) && isSameString(a.sessionId, b.sessionId) && a.buildno == b.buildno && a.deviceFlags == b.deviceFlags && a.appCode == b.appCode && a.appFlags == b.appFlags && isSameString(a.appLabel, b.appLabel) && isSameString(a.vid, b.vid);
    }
  }

  private static boolean isSameString(String a, String b) {
    if(a == null && b == null) {
      return true;
    } else if(a == null || b == null) {
      return false;
    } else {
      return a.equals(b);
    }
  }

  /**
   * Null-safe equality on type and value; two nulls count as equal.
   */
  private static boolean isSameCommonExtra(Protocol.MCommon.CommonExtra a, Protocol.MCommon.CommonExtra b) {
    if(a == null && b == null) {
      return true;
    } else if(a == null || b == null) {
      return false;
    } else {
      return a.type == b.type && isSameString(a.value, b.value);
    }
  }
}
