package QQPIM;

import app.protocol.FileEntry;
import app.protocol.JceInputStream;
import app.protocol.JceOutputStream;

/**
 * Identity of a package in download reports: certificate MD5 (uid), app name, package name, version.
 */
public final class SoftKey extends FileEntry {
    public String uid = "";
    public String name = "";
    public String softname = "";
    public String version = "";
    public int versioncode = 0;
    public int source = 0;
    /** MD5 of the APK file before the download replaced it. */
    public String apkFileMd5 = "";

    @Override
    public FileEntry newInit() {
        return new SoftKey();
    }

    @Override
    public void writeTo(JceOutputStream output) {
        if (uid != null) {
            output.write(uid, 0);
        }
        if (name != null) {
            output.write(name, 1);
        }
        if (softname != null) {
            output.write(softname, 2);
        }
        if (version != null) {
            output.write(version, 3);
        }
        output.write(versioncode, 4);
        output.write(source, 5);
        if (apkFileMd5 != null) {
            output.write(apkFileMd5, 6);
        }
    }

    @Override
    public void readFrom(JceInputStream input) {
        uid = input.readString(0, false);
        name = input.readString(1, false);
        softname = input.readString(2, false);
        version = input.readString(3, false);
        versioncode = input.read(versioncode, 4, false);
        source = input.read(source, 5, false);
        apkFileMd5 = input.readString(6, false);
    }
}
