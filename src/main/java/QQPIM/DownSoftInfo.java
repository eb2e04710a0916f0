package QQPIM;

import app.protocol.FileEntry;
import app.protocol.JceInputStream;
import app.protocol.JceOutputStream;

/**
 * One download or install report (DownloadInstallReporter): the package, the outcome (nSuccess is the action), sizes, network and timing.
 */
public final class DownSoftInfo extends FileEntry {
    static SoftKey cache_softkey = new SoftKey();
    static byte[] cache_backendExtendInfo = new byte[1];
    static byte[] cache_frontendExtendInfo = new byte[1];
    public SoftKey softkey = null;
    public byte nSuccess = 0;
    public byte nDownType = 0;
    public int nProductId = 0;
    public int nSoftId = 0;
    public int nFileId = 0;
    public String url = "";
    public int nDownSize = 0;
    public int filesize = 0;
    public int errorcode = 0;
    public String errormsg = "";
    public int nAvgSpeed = 0;
    public int nRetryTimes = 0;
    public int nUsedTime = 0;
    public String downnetname = "";
    public int downnettype = 0;
    public String reportnetname = "";
    public int reportnettype = 0;
    public int Networkstandard = 0;
    public int categoryid = 0;
    public int pos = 0;
    public String channelId = "";
    public int come_from = 0;
    public String ext_str = "";
    public int businessType = 0;
    public int rssi = 0;
    public int sdcardstatus = 0;
    public String hostaddress = "";
    public String redirectUrl = "";
    public long downloadStartTime = 0L;
    public String realChannelId = "";
    public String realPkgName = "";
    public int silentType = 0;
    public int isvalid = 0;
    public byte[] backendExtendInfo = null;
    public byte[] frontendExtendInfo = null;

    @Override
    public FileEntry newInit() {
        return new DownSoftInfo();
    }

    @Override
    public void writeTo(JceOutputStream output) {
        if (softkey != null) {
            output.write(softkey, 0);
        }
        output.write(nSuccess, 1);
        output.write(nDownType, 2);
        output.write(nProductId, 3);
        output.write(nSoftId, 4);
        output.write(nFileId, 5);
        if (url != null) {
            output.write(url, 6);
        }
        output.write(nDownSize, 7);
        output.write(filesize, 8);
        output.write(errorcode, 9);
        if (errormsg != null) {
            output.write(errormsg, 10);
        }
        output.write(nAvgSpeed, 11);
        output.write(nRetryTimes, 12);
        output.write(nUsedTime, 13);
        if (downnetname != null) {
            output.write(downnetname, 14);
        }
        output.write(downnettype, 15);
        if (reportnetname != null) {
            output.write(reportnetname, 16);
        }
        output.write(reportnettype, 17);
        output.write(Networkstandard, 18);
        output.write(categoryid, 19);
        output.write(pos, 20);
        if (channelId != null) {
            output.write(channelId, 21);
        }
        output.write(come_from, 22);
        if (ext_str != null) {
            output.write(ext_str, 23);
        }
        output.write(businessType, 24);
        output.write(rssi, 25);
        output.write(sdcardstatus, 26);
        if (hostaddress != null) {
            output.write(hostaddress, 27);
        }
        if (redirectUrl != null) {
            output.write(redirectUrl, 28);
        }
        output.write(downloadStartTime, 29);
        if (realChannelId != null) {
            output.write(realChannelId, 30);
        }
        if (realPkgName != null) {
            output.write(realPkgName, 31);
        }
        output.write(silentType, 32);
        output.write(isvalid, 33);
        if (backendExtendInfo != null) {
            output.write(backendExtendInfo, 34);
        }
        if (frontendExtendInfo != null) {
            output.write(frontendExtendInfo, 35);
        }
    }

    @Override
    public void readFrom(JceInputStream input) {
        softkey = (SoftKey) input.read(cache_softkey, 0, false);
        nSuccess = input.read(nSuccess, 1, false);
        nDownType = input.read(nDownType, 2, false);
        nProductId = input.read(nProductId, 3, false);
        nSoftId = input.read(nSoftId, 4, false);
        nFileId = input.read(nFileId, 5, false);
        url = input.readString(6, false);
        nDownSize = input.read(nDownSize, 7, false);
        filesize = input.read(filesize, 8, false);
        errorcode = input.read(errorcode, 9, false);
        errormsg = input.readString(10, false);
        nAvgSpeed = input.read(nAvgSpeed, 11, false);
        nRetryTimes = input.read(nRetryTimes, 12, false);
        nUsedTime = input.read(nUsedTime, 13, false);
        downnetname = input.readString(14, false);
        downnettype = input.read(downnettype, 15, false);
        reportnetname = input.readString(16, false);
        reportnettype = input.read(reportnettype, 17, false);
        Networkstandard = input.read(Networkstandard, 18, false);
        categoryid = input.read(categoryid, 19, false);
        pos = input.read(pos, 20, false);
        channelId = input.readString(21, false);
        come_from = input.read(come_from, 22, false);
        ext_str = input.readString(23, false);
        businessType = input.read(businessType, 24, false);
        rssi = input.read(rssi, 25, false);
        sdcardstatus = input.read(sdcardstatus, 26, false);
        hostaddress = input.readString(27, false);
        redirectUrl = input.readString(28, false);
        downloadStartTime = input.read(downloadStartTime, 29, false);
        realChannelId = input.readString(30, false);
        realPkgName = input.readString(31, false);
        silentType = input.read(silentType, 32, false);
        isvalid = input.read(isvalid, 33, false);
        backendExtendInfo = input.read(cache_backendExtendInfo, 34, false);
        frontendExtendInfo = input.read(cache_frontendExtendInfo, 35, false);
    }
}
