/*
 * Holds one soft-update order as decoded from a push's params under tags 0 to 12. It carries a
 * name, a version code and VersionInfo, file size and type, priority, package name, description,
 * enabled and silent switches, tips, check options and a retry count. readFrom reads every field
 * with false as the last argument, and writeTo writes the same tags back.
 */
package ixderex;

import app.protocol.FileEntry;
import app.protocol.JceInputStream;
import app.protocol.JceOutputStream;

/**
 * 升级单结构
 */
public final class UpdateInfo
        extends
        FileEntry {

    /**
     * Shared instances passed to read for tags 2, 9 and 11, with each result cast to the field's
     * type.
     */
    static VersionInfo defaultVersionInfo = new VersionInfo();

    static UpdateTips defaultTips = new UpdateTips();

    static CheckOption defaultOption = new CheckOption();

    public FileEntry newInit() {
        return new UpdateInfo();
    }

    public UpdateInfo() {
    }

    /**
     * 升级程序名称
     */
    public String name = "";

    /**
     * 版本号
     */
    public int versionCode = 0;

    /**
     * 版本信息
     */
    public VersionInfo versionInfo = null;

    /**
     * 文件大小
     */
    public int fileSize = 0;

    /**
     * 文件格式
     */
    public int fileType = 0;

    /**
     * 升级优先级
     */
    public int priority = 0;

    /**
     * 包名
     */
    public String packageName = "";

    /**
     * 备注
     */
    public String description = "";

    /**
     * 是否启用升级
     */
    public boolean enabled = true;

    /**
     * 提示消息
     */
    public UpdateTips tips = null;

    /**
     * 是否静默升级
     */
    public boolean silent = true;

    /**
     * 检查选项
     */
    public CheckOption option = null;

    /**
     * 重试次数
     */
    public int retryCount = 0;



    /**
     * Scalar fields pass their current values into read, so a fresh instance passes 0, true or the
     * field's declared initial value.
     */
    public void readFrom(JceInputStream _ins) {
        name = _ins.readString(0, false);
        versionCode = _ins.read(versionCode, 1, false);
        versionInfo = (VersionInfo) _ins.read(defaultVersionInfo, 2, false);
        fileSize = _ins.read(fileSize, 3, false);
        fileType = _ins.read(fileType, 4, false);
        priority = _ins.read(priority, 5, false);
        packageName = _ins.readString(6, false);
        description = _ins.readString(7, false);
        enabled = _ins.read(enabled, 8, false);
        tips = (UpdateTips) _ins.read(defaultTips, 9, false);
        silent = _ins.read(silent, 10, false);
        option = (CheckOption) _ins.read(defaultOption, 11, false);
        retryCount = _ins.read(retryCount, 12, false);
    }

    /**
     * Booleans are always written; strings and nested structures are skipped when null, and ints
     * when zero. Example: a versionCode of 0 leaves tag 1 out, while an empty name is still
     * written under tag 0.
     */
    public void writeTo(JceOutputStream _os) {
        if (null != name) {
            _os.write(name, 0);
        }
        if (0 != versionCode) {
            _os.write(versionCode, 1);
        }
        if (null != versionInfo) {
            _os.write(versionInfo, 2);
        }
        if (0 != fileSize) {
            _os.write(fileSize, 3);
        }
        if (0 != fileType) {
            _os.write(fileType, 4);
        }
        if (0 != priority) {
            _os.write(priority, 5);
        }
        if (null != packageName) {
            _os.write(packageName, 6);
        }
        if (null != description) {
            _os.write(description, 7);
        }
        _os.write(enabled, 8);
        if (null != tips) {
            _os.write(tips, 9);
        }
        _os.write(silent, 10);
        if (null != option) {
            _os.write(option, 11);
        }
        if (0 != retryCount) {
            _os.write(retryCount, 12);
        }
    }

}
