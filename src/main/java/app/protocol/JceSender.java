/*
 * Turns asynchronous AppConfig2 requests into blocking calls: each caller waits on a
 * CountDownLatch that the callback counts down. canDownload applies local rules first: the flag,
 * the hour window and screen state from isInDownloadRange, and a stored retry time. It then asks
 * the server, and on refusal writes a refusal counter and the next allowed time back into the
 * task's indexed values. Callers can block for up to 3 or 11 seconds.
 */
package app.protocol;

import Protocol.MSoftMgr2.CSGetDownloadCtrl;
import Protocol.MSoftMgr2.CSGetHalleyUrls;
import Protocol.MSoftMgr2.CSReportSoftAction;
import Protocol.MSoftMgr2.DownloadCtrlReq;
import Protocol.MSoftMgr2.DownloadCtrlResp;
import Protocol.MSoftMgr2.SCGetDownloadCtrl;
import Protocol.MSoftMgr2.SCGetHalleyUrls;
import Protocol.MSoftMgr2.SCReportSoftAction;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Blocking wrappers around AppConfig2 requests for scheduler URLs, download control and action
 * reports.
 */
public class JceSender {
    /**
     * 向调度服务查询给定 url 对应的下载地址列表，最多等待 3 秒。
     * */
    public static List<String> fetchSchedulerUrls(String url) {
        DownloadLog.logVerbose("JceSender",
                "getResourceSchedulerUrls::url=" + url);
        long start = System.currentTimeMillis();
        // The latch lets this thread wait for the callback, which counts it down on every branch,
        // error or not.
        final CountDownLatch latch = new CountDownLatch( 1 );
        ArrayList<String> urls = new ArrayList<>();
        // Filled only inside the callback, so it stays empty on any error and while the reply has
        // not arrived.
        final List<String> retList = new ArrayList<>();
        CSGetHalleyUrls req = new CSGetHalleyUrls();
        urls.add(url);
        req.srcUrls = urls;
        requestHalleyUrls(req, new ReportCallback() {
            @Override
            public void onFinish(int cmdId, int ctxId, int retCode, int detailRet,
                                 FileEntry rspData) {
                if(retCode != 0) {
                    DownloadLog.logError("JceSender",
                            "getResourceSchedulerUrls onFinish() error, retCode:" + retCode);
                } else if(detailRet != 0) {
                    DownloadLog.logError("JceSender",
                            "getResourceSchedulerUrls onFinish() error, dataRetCode:" + detailRet);
                } else if(rspData == null) {
                    DownloadLog.logError("JceSender",
                            "getResourceSchedulerUrls onFinish() error,resp is null");
                } else if(!(rspData instanceof SCGetHalleyUrls)) {
                    DownloadLog.logError("JceSender",
                            "getResourceSchedulerUrls onFinish() error,resp is not instanceof SCGetHalleyUrls");
                } else {
                    DownloadLog.logVerbose("JceSender",
                                    "getResourceSchedulerUrls::onFinish::url="
                                    + url);
                    SCGetHalleyUrls resp = (SCGetHalleyUrls)rspData;
                    if (DownloadImpl.verbose) {
                        for (String key : resp.mapResultUrls.keySet()) {
                            for (String item : resp.mapResultUrls.get(key)) {
                                DownloadLog.logVerbose("JceSender",
                                        "getResourceSchedulerUrls::key=" + key + "   url="
                                        + item);
                            }
                        }
                    }

                    try {
                        // A url missing from the result map makes addAll throw on null; the throw
                        // is swallowed and the list stays empty.
                        retList.addAll(resp.mapResultUrls.get(url));
                    } catch (Throwable e) {}

                }
                latch.countDown();
            }
        } );

        try {
            // Waits at most 3 s, matching the 3000 ms request timeout. The await result is
            // ignored, so after a timeout the method returns whatever has been collected.
            latch.await( 3, TimeUnit.SECONDS );
        } catch( InterruptedException e ) {
            e.printStackTrace();
        }
        DownloadLog.logVerbose("JceSender",
                "getResourceSchedulerUrls::url=" + url
                + " cost=" + (System.currentTimeMillis() - start)
        );

        return retList;
    }

    public static int requestHalleyUrls(
            final CSGetHalleyUrls req, final ReportCallback reportCallback
    ) {
        DownloadLog.logDebug("JceSender",
                "getHalleyDownloadUrls()");
        SCGetHalleyUrls resp = new SCGetHalleyUrls();
        final int cmdid = 2233;

        final AppConfig2 reportService = ServiceLocator.getService(AppConfig2.class);
        // The reply arrives only through the callback; the return value is always 0 and carries no
        // status.
        reportService.request(cmdid, req, resp, 0, reportCallback, 3000L);

        return 0;
    }


    public static boolean canDownload(final AppDownloadTask task) {
        DownloadLog.logVerbose("JceSender",
                "canDownload::task=" + task);

        if (task == null) {
            return false;
        }

        // Tasks without flag 1 bypass every check below, including the server call.
        if (!task.isFlag1Set()) {
            return true;
        }

        if (!isInDownloadRange(task)) {
            DownloadLog.logError("JceSender",
                    "canDownload:: isInRange=false return false");
            return false;
        }


        // Slot 2 holds the earliest allowed start in epoch milliseconds; a missing or unparsable
        // value gives 0, which never blocks.
        long nextTime = parseLong(task.getIndexedValueAt(2));
        DownloadLog.logVerbose("JceSender",
                String.format("canDownload::nextTime=%d  now=%d", nextTime, System.currentTimeMillis())
        );
        if (System.currentTimeMillis() < nextTime) {
            DownloadLog.logError("JceSender",
                    String.format("canDownload::cannot download , because nextTime=%d  now=%d", nextTime, System.currentTimeMillis())
            );
            return false;
        }

        final CountDownLatch latch = new CountDownLatch( 1 );
        // Starts true, so a failed request, a timeout or a reply that does not list this package
        // lets the download go ahead.
        final AtomicBoolean successRet = new AtomicBoolean(true);
        final AtomicInteger delaySecond = new AtomicInteger(0);
        final CSGetDownloadCtrl req = new CSGetDownloadCtrl();

        req.vecDownloadCtrlReq = new ArrayList<>();
        DownloadCtrlReq ctrlReq = new DownloadCtrlReq();
        ctrlReq.categoryId = task.categoryId;
        ctrlReq.pkgName = task.info.getPkgName();
        ctrlReq.pkgSize = task.totalSize;
        ctrlReq.pkgType = 0;
        ctrlReq.url = task.url;
        // Slot 1 holds the refusal count that this method increments below; it is sent as
        // reqTimes.
        ctrlReq.reqTimes = parseInt(task.getIndexedValueAt(1));
        req.vecDownloadCtrlReq.add(ctrlReq);
        JceSender.requestDownloadCtrl(req, new ReportCallback() {
            @Override
            public void onFinish( int cmdId, int ctxId, int retCode, int detailRet,
                                  FileEntry rspData ) {
                if(retCode != 0) {
                    DownloadLog.logError("JceSender",
                            "canDownload onFinish() error, retCode:" + retCode);
                } else if(detailRet != 0) {
                    DownloadLog.logError("JceSender",
                            "canDownload onFinish() error, dataRetCode:" + detailRet);
                } else if(rspData == null) {
                    DownloadLog.logError("JceSender",
                            "canDownload onFinish() error,resp is null");
                } else if(!(rspData instanceof SCGetDownloadCtrl )) {
                    DownloadLog.logError("JceSender",
                            "canDownload onFinish() error,resp is not instanceof SCGetDownloadCtrl");
                } else {
                    DownloadLog.logVerbose("JceSender",
                            "canDownload::onFinish::task="
                            + task);
                    SCGetDownloadCtrl resp = (SCGetDownloadCtrl)rspData;
                    // Stops at the first null or unnamed entry, so a matching entry listed after
                    // it is not seen.
                    for (DownloadCtrlResp item : resp.vecDownloadCtrlResp) {
                        if (item == null || TextUtils.isEmpty(item.pkgName)) {
                            break;
                        }

                        if (item.pkgName.equals(task.info.getPkgName())) {
                            DownloadLog.logVerbose("JceSender_canDownload",
                                    "canDownload::onFinish::pkg=" + item.pkgName
                                    + " ret=" + item.enableDownload
                                    + " delay=" + item.delaySecond);
                            successRet.set(item.enableDownload);
                            delaySecond.set(item.delaySecond);
                            break;
                        }
                    }
                }
                latch.countDown();
            }
        } );

        try {
            // 11 s leaves room for the 10000 ms request timeout.
            latch.await( 11, TimeUnit.SECONDS );
        } catch( InterruptedException e ) {
            e.printStackTrace();
        }

        if (!successRet.get()) {
            // On refusal, the counter in slot 1 goes up by one. The task changes in memory only;
            // nothing here saves it.
            task.setIndexedValue(1, String.valueOf(parseInt(task.getIndexedValueAt(1)) + 1));

            int turkey = 1800;
            // The server delay is used only when strictly between 1800 and 7200 s; otherwise 1800
            // s applies. Example: 3600 sets slot 2 to now plus 3,600,000 ms, while 100 or 9000
            // give now plus 1,800,000 ms.
            if (delaySecond.get() > 1800 && delaySecond.get() < 7200) {
                turkey = delaySecond.get();
            }
            task.setIndexedValue(2, String.valueOf(System.currentTimeMillis() + turkey * 1000));
        }

        DownloadLog.logVerbose("JceSender_canDownload",
                "canDownload::onFinish::pkg=" + task.info.getPkgName()
                        + " ret=" + successRet.get());

        return successRet.get();
    }

    /**
     * A null task is refused and a task without flag 1 is allowed; flagged tasks are checked
     * against the screen state and the hour strategy in slot 3.
     */
    public static boolean isInDownloadRange(final AppDownloadTask task) {
        if (task == null) {
            return false;
        }

        if (!task.isFlag1Set()) {
            return true;
        }

        String strategy = task.getIndexedValueAt(3);
        // With no strategy in slot 3, or with the screen off, downloading is allowed.
        if (TextUtils.isEmpty(strategy) || !CommonUtil2.isScreenOn()) {
            return true;
        }

        DownloadLog.logVerbose("JceSender",
                "isInRange::strategy=" + strategy);

        // With "-1", downloads run only while the screen is off, so with the screen on this
        // refuses.
        if ("-1".equals(strategy)) {
            DownloadLog.logError("JceSender",
                    "isInRange::strategy=" + strategy + " only screen off can download");
            return false;
        }

        final Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());
        // Hour from 0 to 23 in the device's default time zone.
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        DownloadLog.logVerbose("JceSender",
                "isInRange::strategy=" + strategy + " hour=" + hour);

        if (!CommonUtil2.isHourInRange(strategy, hour)) {
            DownloadLog.logError("JceSender",
                    "isInRange::strategy=" + strategy + " not in range!!!now hour=" + hour);
            return false;
        }

        return true;
    }

    /**
     * Returns 0 for null or unparsable input instead of throwing.
     */
    public static long parseLong(String value) {
        long ret = 0;
        try {
            ret = Long.valueOf(value);
        } catch (Throwable th) {
        }

        return ret;
    }

    /**
     * Returns 0 for null or unparsable input instead of throwing.
     */
    public static int parseInt(String value) {
        int ret = 0;
        try {
            ret = Integer.valueOf(value);
        } catch (Throwable th) {
        }

        return ret;
    }


    public static int requestDownloadCtrl(
            final CSGetDownloadCtrl req, final ReportCallback reportCallback
    ) {
        DownloadLog.logDebug("JceSender",
                "getDownloadCtrl()");
        SCGetDownloadCtrl resp = new SCGetDownloadCtrl();
        final int cmdid = 2243;

        final AppConfig2 reportService = ServiceLocator.getService(AppConfig2.class);
        // Sent with a 10 s timeout; canDownload waits up to 11 s for the reply.
        reportService.request(cmdid, req, resp, 0, reportCallback, 10000L);

        return 0;
    }

    public static int reportSoftAction(
            final CSReportSoftAction req, final ReportCallback reportCallback
    ) {
        DownloadLog.logVerbose("JceSender",
                "actionReport");
        SCReportSoftAction resp = new SCReportSoftAction();
        final int cmdid = 2242;
        final AppConfig2 reportService = ServiceLocator.getService(AppConfig2.class);

        // Same pattern for action reports: the caller sees the outcome only through the callback,
        // and the return value is always 0.
        reportService.request(cmdid, req, resp, 0, reportCallback, 10000L);

        return 0;
    }
}
