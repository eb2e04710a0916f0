/*
 * Uploads log files to a cloud object storage bucket with the COS transfer SDK, gated on a
 * short-lived temporary key. initCos builds the service config and subscribes to EventBus.
 * uploadFile either starts a transfer at once or, when the key is missing or expired, queues the
 * file and marks a key pull as in progress. onCosTempKeyPulled stores the new key, rebuilds the
 * credential provider, service and transfer manager, then drains the queue through
 * uploadFileInternal. Each transfer reports start, success and final failure events, and one
 * shared timer retries failed files up to a configured limit, with the maps and key state guarded
 * by a single monitor.
 */
package com.tencent.xriversdk.utils

import android.content.Context
import com.tencent.cos.xml.CosXmlServiceConfig
import com.tencent.cos.xml.CosXmlSimpleService
import com.tencent.cos.xml.exception.CosXmlClientException
import com.tencent.cos.xml.exception.CosXmlServiceException
import com.tencent.cos.xml.listener.CosXmlProgressListener
import com.tencent.cos.xml.listener.CosXmlResultListener
import com.tencent.cos.xml.model.CosXmlRequest
import com.tencent.cos.xml.model.CosXmlResult
import com.tencent.cos.xml.transfer.COSXMLUploadTask
import com.tencent.cos.xml.transfer.TransferConfig
import com.tencent.cos.xml.transfer.TransferManager
import com.tencent.qcloud.core.auth.QCloudCredentialProvider
import com.tencent.xriversdk.core.UniversalConfig
import com.tencent.xriversdk.events.CosTempKeyEvent
import com.tencent.xriversdk.events.CosTempKeyState
import com.tencent.xriversdk.events.ManualUploadXlogResult
import com.tencent.xriversdk.protocol.AccelManager
import com.tencent.xriversdk.report.EventReporter
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.koin.core.component.KoinComponent
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Timer
import java.util.TimerTask

object CosUtils : KoinComponent {
    val crashXlogFlagKey = "upload_crash_xlog_flag"
    val manualXlogFlagKey = "upload_manual_xlog_flag"
    val preUploadXlogTimestampKey = "pre_upload_xlog_timestamp"
    val preUploadLogcatTimestampKey = "pre_upload_logcat_timestamp"
    /**
     * 24 × 60 × 60 × 1000 = 86,400,000 ms.
     */
    val oneDayMillis: Long = 24 * 60 * 60 * 1000

    private const val timeoutMillis: Long = 5 * 60 * 1000
    private const val intervalMillis: Long = 5 * 60 * 1000

    /**
     * Set only after the service config is built and EventBus registration succeeds; uploadFile
     * refuses to run while it is false.
     */
    private var _init = false
    private lateinit var appContext: Context
    private lateinit var serviceConfig: CosXmlServiceConfig
    private lateinit var credentialProvider: QCloudCredentialProvider
    private lateinit var cosXmlService: CosXmlSimpleService
    private lateinit var transferConfig: TransferConfig
    private lateinit var transferManager: TransferManager
    /**
     * Files waiting for a valid temporary key, keyed by path; a second request for the same path
     * overwrites the earlier cause.
     */
    private val pendingUploads: MutableMap<String, UploadCause> = mutableMapOf()
    /**
     * Zero duration and zero start time mark that no key is held yet, so the first uploadFile
     * after start always queues the file and starts a pull.
     */
    private var cosTempKey: CosTempKeyState = CosTempKeyState("", 0u, 0, false, null)

    /**
     * In-flight transfers keyed by local file path; the result listeners look up the cause in
     * uploadCauses and remove both entries when a transfer ends.
     */
    private val uploadTasks: MutableMap<String, COSXMLUploadTask> = mutableMapOf()
    private val uploadCauses: MutableMap<String, UploadCause> = mutableMapOf()

    /**
     * Scheduled from onFail on the shared reUploadTimer and runs once on that timer's thread.
     */
    class XlogReUploadTimerTask : TimerTask() {
        override fun run() {
            // The one-shot timer is dropped before retrying, so a failure during these uploads can
            // schedule a fresh one.
            reUploadTimer?.cancel()
            reUploadTimer = null

            XlogManager.instance.info("XRiverAccAdapter", "Execute XlogReUploadTimerTask")

            // Entries are removed on success, so every file still listed here failed and is uploaded
            // again; each goes through uploadFile, so an expired key queues it behind a key pull.
            for (entry in synchronized(lock) { reUploadInfos.toMap() }.entries) {
                val filePath = entry.key
                val reUploadInfo = entry.value
                XlogManager.instance.info("XRiverAccAdapter", "XlogUploadTimerTask: $filePath")
                uploadFile(filePath, reUploadInfo.reUploadCause)
            }
        }
    }

    /**
     * Shared by all failing files: each recorded failure cancels it and schedules a new 90-second
     * run, so the delay counts from the latest failure and one run retries every listed file.
     */
    private var reUploadTimer: Timer? = null

    /**
     * Only the constant names reach reports, through string templates; the numeric codes are not
     * read here.
     */
    enum class UploadCause(private val code: Int) {
        CAUSE_UNKNOWN(-1),
        CAUSE_MANUAL(1),
        CAUSE_FORCE(2),
        CAUSE_EXCEPTION(3),
        CAUSE_FEEDBACK(4),
        CAUSE_LOGCAT(5),
        CAUSE_ACCFEEDBACK(6),
    }

    enum class UploadResult(private val code: Int) {
        RESULT_UNKNOWN(-1),
        RESULT_FAIL(0),
        RESULT_START(1),
        RESULT_SUCCESS(2),
        RESULT_CANCEL(3),
        RESULT_PAUSE(4),
        RESULT_RESUME(5),
    }

    /**
     * reUploadTimes counts failures recorded for the path and is compared against maxReUploadTimes
     * in onFail.
     */
    data class ReUploadInfo(
        val reUploadCause: UploadCause = UploadCause.CAUSE_UNKNOWN,
        var reUploadTimes: Int = 0,
    )

    /**
     * Maps a path to its retry state; an entry is removed on success or once the retry limit is
     * reached.
     */
    private var reUploadInfos = mutableMapOf<String, ReUploadInfo>()
    /**
     * Read once when the object is first accessed, like the region, bucket and app id below, so
     * later config changes are not picked up here.
     */
    private var maxReUploadTimes: Int =
        UniversalConfig.getInstance().getInt(UniversalConfig.SwitchKey.XlogUploadMaxTimes, 3)

    /**
     * Monitor for pendingUploads, uploadTasks, uploadCauses, reUploadInfos and the key state.
     */
    private val lock = "lock"
    private var cosRegion: String =
        UniversalConfig.getInstance().getString(UniversalConfig.SwitchKey.XlogUploadCosRegin, "ap-guangzhou")
    private var cosBucket: String =
        UniversalConfig.getInstance().getString(UniversalConfig.SwitchKey.XlogUploadCosBucket, "YOUR_COS_BUCKET")
    private var cosAppId: String =
        UniversalConfig.getInstance().getString(UniversalConfig.SwitchKey.XlogUploadAppID, "YOUR_COS_APP_ID")
    /**
     * These switches are read once and only logged in this object.
     */
    val xlogUploadMainSwitch: Int = UniversalConfig.getInstance().getInt(UniversalConfig.SwitchKey.XlogUploadMainSwitch, 0)
    val xlogUploadUserSwitch: Int = UniversalConfig.getInstance().getInt(UniversalConfig.SwitchKey.XlogUploadUserSwitch, 0)
    val logcatUploadUserSwitch: Int = UniversalConfig.getInstance().getInt(UniversalConfig.SwitchKey.LogcatUploadUserSwitch, 0)

    init {
        uploadTasks.clear()
        uploadCauses.clear()
        pendingUploads.clear()
        reUploadInfos.clear()
        XlogManager.instance.info(
            "CosUtils",
            "uploadXlogMainSwitch: $xlogUploadMainSwitch, uploadXlogUserSwitch: $xlogUploadUserSwitch, uploadLogcatUserSwitch: $logcatUploadUserSwitch"
        )
    }

    /**
     * Repeated calls are ignored once initialized; the context is kept for building the service
     * when a key arrives.
     */
    fun initCos(context: Context) {
        XlogManager.instance.info("CosUtils", "initCos, _init: $_init")
        if (_init) {
            return
        }
        appContext = context
        // runCatching is inline, so the return inside exits initCos directly and onFailure runs
        // only when building the config or registering throws, leaving _init false so a later call
        // can try again.
        runCatching {
            serviceConfig =
                CosXmlServiceConfig.Builder().setAppidAndRegion(cosAppId, cosRegion).isHttps(true)
                    .setDebuggable(true).builder()

            if (!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this)
            }

            _init = true
            return
        }.onFailure {
            LogUtils2.instance.error("CosUtils", "initCos error : ${it.message}")
        }
    }

    /**
     * Stops key events from arriving; services built earlier and transfers already running are
     * left as they are.
     */
    fun unInitCos() {
        XlogManager.instance.info("CosUtils", "unInitCos, _init: $_init")
        if (!_init) {
            return
        }

        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }

        _init = false
    }

    /**
     * The key check and the choice to start or queue happen under the lock, so concurrent callers
     * see one consistent key state.
     */
    fun uploadFile(filePath: String, uploadCause: UploadCause) {
        if (!_init) {
            XlogManager.instance.error("CosUtils", "uploadFile fail, not init cos")
            return
        }
        synchronized(lock) {
            // Seconds since the temporary key was obtained, compared unsigned against its lifetime
            val elapsedTime = (System.currentTimeMillis() / 1000).toInt() - cosTempKey.startTime
            // Example: key obtained at 1000 s, now 1700 s, duration 600 gives elapsed 700 ≥ 600,
            // so the file is queued; if the clock moved backwards, the negative elapsed value
            // becomes a huge unsigned one and the key also counts as expired.
            if (cosTempKey.duration == 0u
                || cosTempKey.startTime == 0
                || elapsedTime.toUInt() >= cosTempKey.duration.toUInt()
            ) {
                pendingUploads[filePath] = uploadCause
                // Only the first caller while no pull is running sets isPulling; later calls just
                // add to the queue.
                if (cosTempKey.isPulling) {
                    XlogManager.instance.info("CosUtils", "uploadFile, pulling cos temporary key, filePath: $filePath, uploadCause: $uploadCause")
                } else {
                    XlogManager.instance.info("CosUtils", "uploadFile, pull cos temporary key, filePath: $filePath, uploadCause: $uploadCause")
                    AccelManager.getInstance().stopProbe()
                    cosTempKey.isPulling = true
                }
            } else {
                XlogManager.instance.info("CosUtils", "uploadFile start, filePath; $filePath, uploadCause: $uploadCause")
                uploadFileInternal(filePath, uploadCause)
            }
        }
    }

    /**
     * ASYNC mode runs this on an EventBus background thread rather than the poster's thread.
     */
    @Subscribe(threadMode = ThreadMode.ASYNC)
    fun onCosTempKeyPulled(data: CosTempKeyEvent) {
        XlogManager.instance.info("CosUtils", "onCosTempKeyPulled $data")
        // An unusable key only clears isPulling so the next uploadFile asks again; files already
        // queued stay in pendingUploads.
        if (!data.isValid || data.tempKey.isEmpty() || data.duration == 0u) {
            XlogManager.instance.error("CosUtils", "onCosTempKeyPulled, invalid $data")
            cosTempKey.isPulling = false
            return
        } else {
            synchronized(lock) {
                runCatching {
                    cosTempKey.tempKey = data.tempKey
                    cosTempKey.duration = data.duration
                    cosTempKey.startTime = (System.currentTimeMillis() / 1000).toInt()
                    // Service and transfer manager are rebuilt on every new key, so transfers
                    // started afterwards use the new credentials.
                    credentialProvider = CosTempKeyCredentialProvider(cosTempKey.tempKey)
                    cosXmlService =
                        CosXmlSimpleService(appContext, serviceConfig, credentialProvider)
                    // Byte thresholds: copies divide at 5 MiB with 5 MiB slices; uploads divide at
                    // 2 MiB and use 1 MiB slices.
                    transferConfig = TransferConfig.Builder().setDividsionForCopy(5L * 1024 * 1024)
                        .setSliceSizeForCopy(5L * 1024 * 1024).setDivisionForUpload(2L * 1024 * 1024)
                        .setSliceSizeForUpload(1024 * 1024).build()
                    transferManager = TransferManager(cosXmlService, transferConfig)
                    cosTempKey.isPulling = false
                }.onFailure {
                    XlogManager.instance.error("CosUtils", "onCosTempKeyPulled fail, ${it.message}")
                    return
                }
                // Drained while still holding the lock, so uploadFile calls from other threads
                // wait until every queued file has been started.
                for (entry in pendingUploads.entries) {
                    uploadFileInternal(entry.key, entry.value)
                }
                pendingUploads.clear()
            }
        }
    }

    /**
     * Unlike reportUploadResult, sends an empty path and the raw integer result under the same
     * event name.
     */
    fun reportUploadStatus(uploadCause: UploadCause, result: Int) {
        EventReporter.report(
            "EVENT_UPLOAD_XLOG_TO_CLOUDCOS",
            mapOf(
                "XLOGPATH" to "",
                "UPCAUSE" to "$uploadCause",
                "UPRESULT" to "$result"
            )
        )
    }

    private fun reportUploadResult(filePath: String, uploadCause: UploadCause, uploadResult: UploadResult) {
        EventReporter.report(
            "EVENT_UPLOAD_XLOG_TO_CLOUDCOS",
            mapOf(
                "XLOGPATH" to filePath,
                "UPCAUSE" to "$uploadCause",
                "UPRESULT" to "$uploadResult"
            )
        )
    }

    /**
     * Called with the lock held, from uploadFile when the key is still valid and from
     * onCosTempKeyPulled after a new key is stored.
     */
    private fun uploadFileInternal(filePath: String, uploadCause: UploadCause) {
        LogUtils2.instance.info("CosUtils", "uploadFileInternal, filePath: $filePath, uploadCause: $uploadCause")
        // A file with CAUSE_UNKNOWN is dropped before any start report is sent.
        if (uploadCause == UploadCause.CAUSE_UNKNOWN) {
            XlogManager.instance.error("CosUtils", "uploadFile fail, invalid uploadCause: $uploadCause")
            return
        }

        val file = File(filePath)
        if (!file.exists()) {
            XlogManager.instance.error("CosUtils", "uploadFile fail, file not exist, filePath: $filePath")
            return
        }

        // Objects are grouped by the device's local date, then by cause; for example a feedback
        // upload of a.xlog goes to "<yyyyMMdd>/feedback_upload/a.xlog", so the same name, day and
        // cause give the same object key.
        val sdf = SimpleDateFormat("yyyyMMdd")
        val currentDate = sdf.format(Date(System.currentTimeMillis()))
        val cosPath = when (uploadCause) {
            UploadCause.CAUSE_MANUAL -> "$currentDate/manual_upload/${file.name}"
            UploadCause.CAUSE_FORCE -> "$currentDate/force_upload/${file.name}"
            UploadCause.CAUSE_EXCEPTION -> "$currentDate/exception_upload/${file.name}"
            UploadCause.CAUSE_FEEDBACK -> "$currentDate/feedback_upload/${file.name}"
            UploadCause.CAUSE_LOGCAT -> "$currentDate/logcat_upload/${file.name}"
            UploadCause.CAUSE_ACCFEEDBACK -> "$currentDate/accfeedback_upload/${file.name}"
            else -> "$currentDate/Unclassified_upload/${file.name}"
        }

        LogUtils2.instance.info("CosUtils", "cosPath: $cosPath")
        val uploadTask = transferManager.upload(cosBucket, cosPath, filePath, null)
        // Keyed by path, so a second upload of the same file replaces the earlier task and cause
        // in these maps.
        uploadTasks[filePath] = uploadTask
        uploadCauses[filePath] = uploadCause
        reportUploadResult(filePath, uploadCause, UploadResult.RESULT_START)
        uploadTask.setCosXmlProgressListener(object : CosXmlProgressListener {
            override fun onProgress(progress: Long, target: Long) {
                // A zero target is skipped to avoid dividing by zero; for example 512 of 2048
                // bytes logs 25.0%.
                if (target != 0L) {
                    LogUtils2.instance.info(
                        "CosUtils",
                        "onProgress: $filePath upload progress: ${
                            ((progress * 1.0f / target) * 100)
                        }%"
                    )
                }
            }
        })

        uploadTask.setCosXmlResultListener(object : CosXmlResultListener {
            override fun onSuccess(request: CosXmlRequest, result: CosXmlResult) {
                // The lock is taken because these callbacks may run alongside uploadFile and the
                // retry timer, which touch the same maps.
                synchronized(lock) {
                    val uploadCause = uploadCauses[filePath]
                    // A null cause means the entries were already removed, so no success report or
                    // manual result is posted; the retry entry is still cleared.
                    if (uploadCause != null) {
                        reportUploadResult(filePath, uploadCause, UploadResult.RESULT_SUCCESS)
                        if (uploadCause == UploadCause.CAUSE_MANUAL) {
                            // Only manual uploads notify subscribers through
                            // ManualUploadXlogResult.
                            EventBus.getDefault().post(ManualUploadXlogResult(filePath, true))
                        }
                        uploadTasks.remove(filePath)
                        uploadCauses.remove(filePath)
                    }
                    uploadTasks.remove(filePath)
                    reUploadInfos.remove(filePath)
                }
                XlogManager.instance.info("CosUtils", "$filePath upload success")
            }

            override fun onFail(
                request: CosXmlRequest,
                clientException: CosXmlClientException?,
                serviceException: CosXmlServiceException?
            ) {
                var uploadTimes = 0
                synchronized(lock) {
                    val uploadCause = uploadCauses[filePath]
                    if (uploadCause != null) {
                        uploadTasks.remove(filePath)
                        uploadCauses.remove(filePath)
                        val reUploadInfo = reUploadInfos[filePath]
                        // With maxReUploadTimes 3: the first failure stores 1 and logs 1; the
                        // second moves 1 to 2 and logs 1; the third moves 2 to 3 and logs 2; the
                        // fourth finds 3 not below 3 and gives up, so a file gets one upload plus
                        // three retries.
                        if (reUploadInfo == null) {
                            reUploadInfos[filePath] = ReUploadInfo(uploadCause, 1)
                            uploadTimes = 1
                            reUploadTimer?.cancel();
                            reUploadTimer = null
                            reUploadTimer = Timer()

                            // 90,000 ms is 90 seconds.
                            reUploadTimer?.schedule(XlogReUploadTimerTask(), 90000L)
                        } else {
                            if (reUploadInfo.reUploadTimes < maxReUploadTimes) {
                                uploadTimes = reUploadInfo.reUploadTimes
                                reUploadInfo.reUploadTimes += 1
                                reUploadInfos[filePath] = reUploadInfo
                                reUploadTimer?.cancel();
                                reUploadTimer = null
                                reUploadTimer = Timer()

                                reUploadTimer?.schedule(XlogReUploadTimerTask(), 90000L)
                            } else {
                                // At the limit the file is no longer retried; its failure is
                                // reported once and manual callers get a false result.
                                reUploadInfos.remove(filePath)
                                reportUploadResult(filePath, uploadCause, UploadResult.RESULT_FAIL)
                                if (uploadCause == UploadCause.CAUSE_MANUAL) {
                                    EventBus.getDefault().post(ManualUploadXlogResult(filePath, false))
                                }
                            }
                        }
                    }
                }

                // Either exception may be null; the client exception takes priority
                // when both are present.
                val error = if (clientException != null) {
                    clientException.toString()
                } else {
                    serviceException?.message
                }
                // uploadTimes stays 0 when no cause was found or the retry limit was reached.
                XlogManager.instance.error("CosUtils", "$filePath upload fail, uploadTimes: $uploadTimes, $error")
            }
        })
    }
}
