package Protocol.MShark;

import app.protocol.FileEntry;
import app.protocol.JceInputStream;
import app.protocol.JceOutputStream;

/**
 * GUID registration request: the device and build facts the server derives the GUID from. A
 * text left null is not written.
 */
public final class CSRegist extends FileEntry {
    public String imei = "";
    public String version = "";
    public String lc = "";
    public int buildno = 0;
    public String pkgname = "";
    public String androidid = "";
    public String mac = "";
    public String qq = "";
    public String phone = "";
    public int product = 0;
    public String channelid = "";
    public int simnum = 0;
    public boolean isdual = false;
    public String imsi = "";
    public String imsi_2 = "";
    public int platform = 0;
    public int subplatform = 0;
    public boolean isbuildin = false;
    public String ua = "";
    public int sdkver = 0;
    public int lang = 0;
    public String cpu = "";
    public String cpu_abi2 = "";
    public long cpufreq = 0L;
    public int cpunum = 0;
    public String resolution = "";
    public long ram = 0L;
    public long rom = 0L;
    public long sdcard = 0L;
    public long inner_storage = 0L;
    public String build_brand = "";
    public String build_version_incremental = "";
    public String build_version_release = "";
    public int extSdkVer = 0;
    public String pkgkey = "";
    public String manufactory = "";
    public long cam_pix = 0L;
    public long front_cam_pix = 0L;
    public String product_device = "";
    public String product_board = "";
    public String build_product = "";
    public String rom_fingerprint = "";
    public String product_lanuage = "";
    public String product_region = "";
    public String build_radiover = "";
    public String board_platform = "";
    public String board_platform_mtk = "";
    public String screen_pdi = "";
    public String romname = "";
    public String romversion = "";
    public String kernel_ver = "";
    public int app_build_type = 0;
    public String rom_manufactory_version = "";
    public String insideCid = "";
    public String outsideCid = "";
    public String imei1 = "";
    public String imei2 = "";
    public String meid = "";
    public String deviceId4 = "";

    @Override
    public FileEntry newInit() {
        return new CSRegist();
    }

    @Override
    public void writeTo(JceOutputStream output) {
        if (this.imei != null) {
            output.write(this.imei, 0);
        }
        if (this.version != null) {
            output.write(this.version, 1);
        }
        if (this.lc != null) {
            output.write(this.lc, 2);
        }
        output.write(this.buildno, 3);
        if (this.pkgname != null) {
            output.write(this.pkgname, 4);
        }
        if (this.androidid != null) {
            output.write(this.androidid, 5);
        }
        if (this.mac != null) {
            output.write(this.mac, 6);
        }
        if (this.qq != null) {
            output.write(this.qq, 7);
        }
        if (this.phone != null) {
            output.write(this.phone, 8);
        }
        output.write(this.product, 9);
        if (this.channelid != null) {
            output.write(this.channelid, 10);
        }
        output.write(this.simnum, 11);
        output.write(this.isdual, 12);
        if (this.imsi != null) {
            output.write(this.imsi, 13);
        }
        if (this.imsi_2 != null) {
            output.write(this.imsi_2, 14);
        }
        output.write(this.platform, 15);
        output.write(this.subplatform, 16);
        output.write(this.isbuildin, 17);
        if (this.ua != null) {
            output.write(this.ua, 18);
        }
        output.write(this.sdkver, 19);
        output.write(this.lang, 20);
        if (this.cpu != null) {
            output.write(this.cpu, 21);
        }
        if (this.cpu_abi2 != null) {
            output.write(this.cpu_abi2, 22);
        }
        output.write(this.cpufreq, 23);
        output.write(this.cpunum, 24);
        if (this.resolution != null) {
            output.write(this.resolution, 25);
        }
        output.write(this.ram, 26);
        output.write(this.rom, 27);
        output.write(this.sdcard, 28);
        output.write(this.inner_storage, 29);
        if (this.build_brand != null) {
            output.write(this.build_brand, 30);
        }
        if (this.build_version_incremental != null) {
            output.write(this.build_version_incremental, 31);
        }
        if (this.build_version_release != null) {
            output.write(this.build_version_release, 32);
        }
        output.write(this.extSdkVer, 33);
        if (this.pkgkey != null) {
            output.write(this.pkgkey, 34);
        }
        if (this.manufactory != null) {
            output.write(this.manufactory, 35);
        }
        output.write(this.cam_pix, 36);
        output.write(this.front_cam_pix, 37);
        if (this.product_device != null) {
            output.write(this.product_device, 38);
        }
        if (this.product_board != null) {
            output.write(this.product_board, 39);
        }
        if (this.build_product != null) {
            output.write(this.build_product, 40);
        }
        if (this.rom_fingerprint != null) {
            output.write(this.rom_fingerprint, 41);
        }
        if (this.product_lanuage != null) {
            output.write(this.product_lanuage, 42);
        }
        if (this.product_region != null) {
            output.write(this.product_region, 43);
        }
        if (this.build_radiover != null) {
            output.write(this.build_radiover, 44);
        }
        if (this.board_platform != null) {
            output.write(this.board_platform, 45);
        }
        if (this.board_platform_mtk != null) {
            output.write(this.board_platform_mtk, 46);
        }
        if (this.screen_pdi != null) {
            output.write(this.screen_pdi, 47);
        }
        if (this.romname != null) {
            output.write(this.romname, 48);
        }
        if (this.romversion != null) {
            output.write(this.romversion, 49);
        }
        if (this.kernel_ver != null) {
            output.write(this.kernel_ver, 50);
        }
        output.write(this.app_build_type, 51);
        if (this.rom_manufactory_version != null) {
            output.write(this.rom_manufactory_version, 52);
        }
        if (this.insideCid != null) {
            output.write(this.insideCid, 53);
        }
        if (this.outsideCid != null) {
            output.write(this.outsideCid, 54);
        }
        if (this.imei1 != null) {
            output.write(this.imei1, 55);
        }
        if (this.imei2 != null) {
            output.write(this.imei2, 56);
        }
        if (this.meid != null) {
            output.write(this.meid, 57);
        }
        if (this.deviceId4 != null) {
            output.write(this.deviceId4, 58);
        }
    }

    @Override
    public void readFrom(JceInputStream input) {
        this.imei = input.readString(0, false);
        this.version = input.readString(1, false);
        this.lc = input.readString(2, false);
        this.buildno = input.read(this.buildno, 3, false);
        this.pkgname = input.readString(4, false);
        this.androidid = input.readString(5, false);
        this.mac = input.readString(6, false);
        this.qq = input.readString(7, false);
        this.phone = input.readString(8, false);
        this.product = input.read(this.product, 9, false);
        this.channelid = input.readString(10, false);
        this.simnum = input.read(this.simnum, 11, false);
        this.isdual = input.read(this.isdual, 12, false);
        this.imsi = input.readString(13, false);
        this.imsi_2 = input.readString(14, false);
        this.platform = input.read(this.platform, 15, false);
        this.subplatform = input.read(this.subplatform, 16, false);
        this.isbuildin = input.read(this.isbuildin, 17, false);
        this.ua = input.readString(18, false);
        this.sdkver = input.read(this.sdkver, 19, false);
        this.lang = input.read(this.lang, 20, false);
        this.cpu = input.readString(21, false);
        this.cpu_abi2 = input.readString(22, false);
        this.cpufreq = input.read(this.cpufreq, 23, false);
        this.cpunum = input.read(this.cpunum, 24, false);
        this.resolution = input.readString(25, false);
        this.ram = input.read(this.ram, 26, false);
        this.rom = input.read(this.rom, 27, false);
        this.sdcard = input.read(this.sdcard, 28, false);
        this.inner_storage = input.read(this.inner_storage, 29, false);
        this.build_brand = input.readString(30, false);
        this.build_version_incremental = input.readString(31, false);
        this.build_version_release = input.readString(32, false);
        this.extSdkVer = input.read(this.extSdkVer, 33, false);
        this.pkgkey = input.readString(34, false);
        this.manufactory = input.readString(35, false);
        this.cam_pix = input.read(this.cam_pix, 36, false);
        this.front_cam_pix = input.read(this.front_cam_pix, 37, false);
        this.product_device = input.readString(38, false);
        this.product_board = input.readString(39, false);
        this.build_product = input.readString(40, false);
        this.rom_fingerprint = input.readString(41, false);
        this.product_lanuage = input.readString(42, false);
        this.product_region = input.readString(43, false);
        this.build_radiover = input.readString(44, false);
        this.board_platform = input.readString(45, false);
        this.board_platform_mtk = input.readString(46, false);
        this.screen_pdi = input.readString(47, false);
        this.romname = input.readString(48, false);
        this.romversion = input.readString(49, false);
        this.kernel_ver = input.readString(50, false);
        this.app_build_type = input.read(this.app_build_type, 51, false);
        this.rom_manufactory_version = input.readString(52, false);
        this.insideCid = input.readString(53, false);
        this.outsideCid = input.readString(54, false);
        this.imei1 = input.readString(55, false);
        this.imei2 = input.readString(56, false);
        this.meid = input.readString(57, false);
        this.deviceId4 = input.readString(58, false);
    }
}
