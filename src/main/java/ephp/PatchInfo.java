/*
 * Holds one patch delivered by a cloud command: the task and command identifiers, the patch
 * metadata, and local tracking state such as status, try count and path. parseAndCheck fills the
 * fields from the positional string parameters of a ConchPushInfo and then checks them against the
 * target package. readFrom and writeTo move the same fields through the Jce stream under tags 0 to
 * 16. logDetails prints the current values and is called by parseAndCheck once every field is set.
 */
package ephp;

import android.text.TextUtils;
import android.text.format.DateFormat;

import java.util.ArrayList;

import app.protocol.FileEntry;
import app.protocol.JceInputStream;
import app.protocol.JceOutputStream;

/**
 * 云指令补丁
 */
public class PatchInfo extends FileEntry {
    public static final int STATUS_DISABLED = 99;
    public static final int TYPE_DEFAULT = 1;
    public static final int TYPE_EXTRA = 1;
    public static final int NETWORK_WIFI_ONLY = 0; // 仅WiFi才下载
    public static final int PATCH_FLAG_ONE = 1;
    public static final int PATCH_FLAG_TWO = 2;
    public static final int PATCH_FLAG_THREE = 3;
    public static final int PATCH_FLAG_FOUR = 4;
    public static final int STATUS_DISABLED_ALT = 99;
    public static final int RESULT_OK = 0; // 验证通过
    public static final int RESULT_EMPTY_ARGS = -1; // 云指令补丁参数为空
    public static final int RESULT_NAME_MISMATCH = -2; // 目标包名不符合
    public static final int RESULT_INVALID_STATE = -3;
    public static final int RESULT_INVALID_PARAMS = -4; // 参数不对
    public static final int RESULT_UPDATE = 1;
    public static final int RESULT_REVOKE = 2;
    public static final int NETWORK_MOBILE_OR_WIFI = 1; // WiFi或者移动网络都下载

    private static final String LOG_TAG = "f"; // 日志TAG

    /* 云指令基本信息 */
    public long taskId; // 指令任务ID
    public long taskSeq; // 指令任务编号
    public int cmdId; // 指令ID
    public int seqNo; // 指令编号


    /* 补丁基本信息 */
    public int patchType = 0; // 补丁类型
    public int patchName = 0; // 补丁名字
    public String packageId = ""; // 补丁母包ID
    public int patchVersion = 0; // 补丁版本号
    public String patchUrl = ""; // 补丁下载地址
    /**
     * logDetails compares this against NETWORK_MOBILE_OR_WIFI, so any value other than 1 is
     * labelled as the WiFi-only case.
     */
    public int downloadNetwork = NETWORK_WIFI_ONLY; // 补丁下载网络环境
    public String patchMd5 = ""; // 补丁Md5
    public int patchSize = 0; // 补丁文件大小（字节）
    public int validTime = 0; // 补丁有效期
    public int status = 0; // 补丁状态（0:未下载,1:已下载,2:已合并,3:已加载,99:DISABLE）
    public int tryCount = 0; // 尝试次数
    public long receiveTime = 0; // 指令收到时间

    public String localPath = ""; // 补丁本地路径

    /**
     * Expects milliseconds since the epoch and formats them in the device's default time zone, so
     * callers holding seconds must multiply by 1000 first.
     */
    private static String formatTime(long timestamp) {
        return DateFormat.format("yyyy-MM-dd HH:mm:ss", timestamp).toString();
    }

    @Override
    public FileEntry newInit() {
        // Returns a blank instance with every field at its declared default.
        return new PatchInfo();
    }

    @Override
    public void readFrom(JceInputStream is) {
        // Tag numbers here must stay identical to those in writeTo. Tags 0 to 10 are read as
        // required and tags 11 to 16 as optional, matching the fields that writeTo leaves out when
        // they are zero or an empty string.
        taskId = is.read(this.taskId, 0, true);
        taskSeq = is.read(this.taskSeq, 1, true);
        cmdId = is.read(this.cmdId, 2, true);
        seqNo = is.read(this.seqNo, 3, true);
        patchType = is.read(this.patchType, 4, true);
        patchName = is.read(this.patchName, 5, true);
        packageId = is.readString(6, true);
        patchVersion = is.read(this.patchVersion, 7, true);
        patchUrl = is.readString(8, true);
        downloadNetwork = is.read(this.downloadNetwork, 9, true);
        patchMd5 = is.readString(10, true);
        patchSize = is.read(this.patchSize, 11, false);
        validTime = is.read(this.validTime, 12, false);
        status = is.read(this.status, 13, false);
        tryCount = is.read(this.tryCount, 14, false);
        receiveTime = is.read(this.receiveTime, 15, false);
        localPath = is.readString(16, false);
    }

    @Override
    public void writeTo(JceOutputStream os) {
        os.write(taskId, 0);
        os.write(taskSeq, 1);
        os.write(cmdId, 2);
        os.write(seqNo, 3);
        os.write(patchType, 4);
        os.write(patchName, 5);
        os.write(packageId, 6);
        os.write(patchVersion, 7);
        os.write(patchUrl, 8);
        os.write(downloadNetwork, 9);
        os.write(patchMd5, 10);
        if (patchSize != 0) {
            os.write(patchSize, 11);
        }
        if (validTime != 0) {
            os.write(validTime, 12);
        }
        if (status != 0) {
            os.write(status, 13);
        }
        if (tryCount != 0) {
            os.write(tryCount, 14);
        }
        if (receiveTime != 0) {
            os.write(receiveTime, 15);
        }
        if (localPath != null && !"".equals(localPath)) {
            os.write(localPath, 16);
        }
    }

    /**
     * 从云指令中读取数据并校验
     *
     * @param cmd        云指令数据
     * @param targetApp  目标APP
     * @param logSubname 日志前缀
     * @return 验证结果[0=验证通过 其它=验证不通过]
     */
    public int parseAndCheck(com.tencent.ep.conch.api.ConchPushInfo cmd, String targetApp, String logSubname) {
        // cmd.params carries the patch fields by position: 0 type, 1 name, 2 package id, 3
        // version, 4 URL, 5 download network, 6 MD5, and an optional 7 for size.
        ArrayList<String> args = cmd.params;
        if (args != null) {
            if (PatchLog.isEnabled()) {
                PatchLog.logInfo(LOG_TAG, "---------------------------");
                for (int i = 0; i < args.size(); i++) {
                    if (PatchLog.isEnabled()) {
                        PatchLog.logInfo(LOG_TAG, "云指令参数[" + i + "] = " + args.get(i));
                    }
                }
                if (PatchLog.isEnabled()) {
                    PatchLog.logInfo(LOG_TAG, "---------------------------");
                }
            }

            taskId = cmd.taskId;
            taskSeq = cmd.taskSeqno;
            cmdId = cmd.conch.cmdId;
            seqNo = cmd.conch.conchSeqno;
            // Integer.valueOf throws NumberFormatException on non-numeric text, and args.get
            // throws IndexOutOfBoundsException when fewer than seven parameters arrive. Neither is
            // caught here, so both reach the caller with this object partly overwritten.
            patchType = Integer.valueOf(args.get(0));
            patchName = Integer.valueOf(args.get(1));
            packageId = args.get(2);
            patchVersion = Integer.valueOf(args.get(3));
            patchUrl = args.get(4);
            downloadNetwork = Integer.valueOf(args.get(5));
            patchMd5 = args.get(6);
            // Size is the only optional parameter; with exactly seven parameters, patchSize keeps
            // whatever value it held before.
            if (args.size() > 7) {
                patchSize = Integer.valueOf(args.get(7));
            }
            // Without a time block, validTime is left as it was rather than reset.
            if (cmd.conch.time != null) {
                validTime = cmd.conch.time.validEndTime;
            }
            // A freshly parsed command always starts at status 0 with no tries, stamped with the
            // current wall-clock time in milliseconds.
            status = 0;
            tryCount = 0;
            receiveTime = System.currentTimeMillis();

            // Fields are logged before any check, so a rejected command is still printed. The
            // package check runs before the URL and MD5 check, so a wrong package returns -2 even
            // when those fields are also empty.
            logDetails(logSubname);

            // 检测包名是否正确
            if (!packageId.equalsIgnoreCase(targetApp)) {
                // The comparison ignores case, so a package id of "ABC" matches a target of "abc";
                // a null targetApp never matches.
                return RESULT_NAME_MISMATCH;
            }

            // 检测补丁信息是否有效
            if (!isValid()) {
                return RESULT_INVALID_PARAMS;
            }

            return RESULT_OK;
        } else {
            // A null parameter list returns -1 before any field is touched.
            if (PatchLog.isEnabled()) {
                PatchLog.logWarn(LOG_TAG, logSubname + "收到监听的云指令，但解析时发现云指令参数为空");
            }
            return RESULT_EMPTY_ARGS;
        }
    }

    /**
     * 检测该补丁信息是否有效
     */
    private boolean isValid() {
        // Only the URL and MD5 must be non-empty; no other field is checked here.
        return !(TextUtils.isEmpty(patchUrl) ||
                TextUtils.isEmpty(patchMd5));
    }

    public void logDetails(String logSubname) {
        if (PatchLog.isEnabled()) {
            String content = logSubname + "---------------------------\n";
            content += "\u6307\u4ee4\u4efb\u52a1ID=" + taskId + "\n";
            content += "\u6307\u4ee4\u4efb\u52a1\u7f16\u53f7=" + taskSeq + "\n";
            content += "\u6307\u4ee4ID=" + cmdId + "\n";
            content += "\u6307\u4ee4\u7f16\u53f7=" + seqNo + "\n";
            content += "\u8865\u4e01\u7c7b\u578b=" + patchType + "\n";
            content += "\u8865\u4e01\u540d\u5b57=" + patchName + "\n";
            content += "\u8865\u4e01\u6bcd\u5305ID=" + packageId + "\n";
            content += "\u8865\u4e01\u7248\u672c\u53f7=" + patchVersion + "\n";
            content += "\u8865\u4e01URL=" + patchUrl + "\n";
            content += "\u9759\u9ed8\u4e0b\u8f7d\u7f51\u7edc=" + (downloadNetwork == NETWORK_MOBILE_OR_WIFI ? "\u79fb\u52a8\u7f51\u7edc/WiFi" : "\u4ec5WiFi") + "\n";
            content += "\u8865\u4e01\u6587\u4ef6MD5=" + patchMd5 + "\n";
            content += "\u8865\u4e01\u5927\u5c0f\uff08\u5b57\u8282\uff09=" + patchSize + "\n";
            // validTime holds seconds, so it is widened to long before being multiplied by 1000.
            // For example, 1700000000 times 1000 overflows int but fits in long as 1700000000000.
            // receiveTime is already in milliseconds and is passed unchanged.
            content += "\u8865\u4e01\u6709\u6548\u671f=" + validTime + "(" + formatTime((long) validTime * 1000L) + ")\n";
            content += "\u8865\u4e01\u72b6\u6001=" + status + " \uff080:\u672a\u4e0b\u8f7d,1:\u5df2\u4e0b\u8f7d,2:\u5df2\u5408\u5e76,3:\u5df2\u52a0\u8f7d,99:DISABLE\uff09\n";
            content += "\u5c1d\u8bd5\u6b21\u6570=" + tryCount + "\n";
            content += "\u6307\u4ee4\u6536\u5230\u65f6\u95f4=" + receiveTime + "(" + formatTime(receiveTime) + ")\n";
            content += "\u8865\u4e01\u672c\u5730\u8def\u5f84=" + localPath;
            content += "---------------------------\n";
            PatchLog.logInfo(LOG_TAG, content);
        }
    }
}
