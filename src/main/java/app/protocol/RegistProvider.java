/*
 * Supplies the registration data the shark layer asks for: app version, build number, channel and
 * lc from AppVersionInfo, a CSRegist record describing the device, and the token from
 * CoreInitializer. When a user id arrives, it is also passed to CrashReporter if the stored flag
 * is set. Each socket handed over is forwarded to SocketNotifier.
 */
package app.protocol;

import Protocol.MShark.CSRegist;

import android.content.Context;

import com.tencent.ep.module.mbase.CoreInitializer;
import com.tencent.ep.module.mbase.ModuleHelper;
import com.tencent.turingfd.sdk.report.DeviceIds;

import java.net.Socket;
import java.util.Map;

public class RegistProvider extends com.tencent.tmf.shark.api.o {
    protected Context context;

    /**
     * Passes values from cfg to the superclass and takes its Context from a static accessor; every
     * device query below uses that context.
     */
    public RegistProvider(ServerConfig cfg) {
        super(cfg.d(), cfg, cfg.f());
        this.context = com.tencent.tmf.shark.api.z.d();
    }

    public String getVersionName() {
        return AppVersionInfo.getInstance().getVersionName();
    }

    @Override
    public int b() {
        try {
            return Integer.valueOf(AppVersionInfo.getInstance().getBuildNo());
        } catch (Throwable ignored) {
        }
        return 0;
    }

    public String getChannelId() {
        return AppVersionInfo.getInstance().getChannel();
    }

    @Override
    public String d() {
        return AppVersionInfo.getInstance().getLc();
    }

    @Override
    public void a(int type, int sessionId) {
        com.tencent.tmf.shark.api.a.c(sessionId);
    }

    @Override
    public CSRegist e() {
        Context context = this.context;
        FreeSpaceCalculator.StorageInfo sdcardStorage = new FreeSpaceCalculator.StorageInfo();
        FreeSpaceCalculator.fillSdcard(sdcardStorage);
        FreeSpaceCalculator.StorageInfo internalStorage = new FreeSpaceCalculator.StorageInfo();
        SystemProps.fillInnerStorage(internalStorage);
        String wifiMac = null;
        if (ModuleHelper.getStoredFlag(context)) {
            wifiMac = MacAddressProvider.getMacAddress(context);
        }
        int screenWidth = ScreenUtils.getWidth();
        int screenHeight = ScreenUtils.getHeight();
        // Width and height are swapped so the larger side comes first, which makes the resolution
        // independent of orientation: 1080 by 2340 becomes "2340*1080".
        if (screenWidth < screenHeight) {
            int temp = screenHeight;
            screenHeight = screenWidth;
            screenWidth = temp;
        }
        CSRegist request = new CSRegist();
        request.imei = StringUtil.sanitize(DeviceInfo.getImei(context));
        if (wifiMac == null) {
            wifiMac = "";
        }
        request.mac = wifiMac;
        // Fixed values: qq and phone are sent as "0", with one SIM, not dual, language 2052,
        // platform 2 with subplatform 201, camera pixels 0 and build type 2.
        request.qq = "0";
        request.phone = "0";
        request.product = this.b.a();
        request.version = getVersionName();
        request.lc = d();
        request.buildno = b();
        request.channelid = getChannelId();
        request.simnum = 1;
        request.isdual = false;
        request.imsi = DeviceInfo.getImsi(context);
        request.imsi_2 = null;
        request.platform = 2;
        request.subplatform = 201;
        request.isbuildin = HardwareInfo.isBuildin(context);
        // A failure while reading the package name leaves pkgname at its default.
        try {
            request.pkgname = context.getPackageName();
        } catch (Throwable ignored) {
        }
        request.ua = StringUtil.sanitize(DeviceInfo.getDeviceModel());
        request.sdkver = DeviceUtils.getSdkVersion();
        if (ModuleHelper.getStoredFlag(context)) {
            request.androidid = StringUtil.sanitize(DeviceInfo.getAndroidId(context));
        }
        request.lang = 2052;
        // The CPU field is the third entry of the device summary array.
        request.cpu = DeviceInfo.getDeviceSummary(context)[2];
        request.cpu_abi2 = SystemProps.getProp("ro.product.cpu.abi2");
        request.cpufreq = HardwareInfo.getCpuFreq();
        request.cpunum = HardwareInfo.getCpuNum();
        request.resolution = screenWidth + "*" + screenHeight;
        request.ram = SystemProps.getRamSize();
        request.rom = HardwareInfo.getRomSize();
        request.sdcard = sdcardStorage.value;
        request.inner_storage = internalStorage.value;
        request.build_brand = StringUtil.sanitize(DeviceInfo.getBrand());
        request.build_version_incremental = StringUtil.sanitize(DeviceInfo.getIncrementalVersion());
        request.build_version_release = StringUtil.sanitize(DeviceInfo.getOsVersion());
        request.extSdkVer = 1;
        request.pkgkey = StringUtil.sanitize(context.getPackageName());
        request.manufactory = DeviceInfo.getManufacturer();
        request.cam_pix = 0;
        request.front_cam_pix = 0;
        request.product_device = DeviceInfo.getDevice();
        request.product_board = DeviceInfo.getBoard();
        request.build_product = SystemProps.getProp("ro.build.product");
        request.rom_fingerprint = SystemProps.getProp("ro.build.fingerprint");
        request.product_lanuage = SystemProps.getProp("ro.product.locale.language");
        request.product_region = SystemProps.getProp("ro.product.locale.region");
        request.build_radiover = SystemProps.getRadioVersion();
        request.board_platform = SystemProps.getProp("ro.board.Platform");
        request.board_platform_mtk = SystemProps.getProp("ro.mediatek.Platform");
        request.screen_pdi = SystemProps.getProp("ro.sf.lcd_density");
        request.romname = SystemProps.getProp("ro.product.name");
        request.romversion = SystemProps.getProp("ro.build.version.release");
        request.kernel_ver = SystemProps.getKernelVersion(false);
        request.app_build_type = 2;
        request.rom_manufactory_version = DeviceInfo.getRomVersion();
        // Storage CIDs for inside (true) and outside (false) storage, then three ids taken from
        // the IMEI map; a missing key leaves that field null.
        request.insideCid = DeviceIds.getStorageCid(true);
        request.outsideCid = DeviceIds.getStorageCid(false);
        Map<String, String> imeiMap = DeviceInfo.getImeiMap(context);
        request.imei1 = imeiMap.get("imei1");
        request.imei2 = imeiMap.get("imei2");
        request.meid = imeiMap.get("meid");
        request.deviceId4 = CoreInitializer.getTuringId();

        return request;
    }

    @Override
    public String f() {
        return CoreInitializer.getTuringToken();
    }

    @Override
    public void a(String uid, boolean useSsl) {
        super.a(uid, useSsl);
        if (uid == null) {
            return;
        }
        if (ModuleHelper.getStoredFlag(this.context)) {
            CrashReporter.setUserId(AppContextHolder2.getAppContext(), uid);
        }
    }

    @Override
    public void a(Socket socket) {
        SocketNotifier.dispatchSocket(socket);
    }
}
