package app.protocol;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * JCE structs kept in files. A file holds a label (tag 0) and the struct (tag 1); reading checks
 * the label, so a file written for something else is not taken. writeObject returns 0 on
 * success, -1 when the file cannot be written.
 */
public class ObjectStore {

    public static int writeObject(FileEntry struct, String label, File file) {
        JceOutputStream out = new JceOutputStream();
        out.setEncoding("UTF-8");
        out.write(label, 0);
        out.write(struct, 1);
        File dir = file.getParentFile();
        if (dir != null && !dir.exists()) {
            dir.mkdirs();
        }
        try (OutputStream os = new FileOutputStream(file)) {
            os.write(out.toByteArray());
            return 0;
        } catch (IOException e) {
            ThrowableFormatter.error("ObjectStore", "write " + file + " failed", e);
            return -1;
        }
    }

    /**
     * The struct read into template, or null when the file is missing, broken or has another
     * label.
     */
    public static Object readObject(String label, File file, FileEntry template) {
        if (!file.isFile()) {
            return null;
        }
        try (InputStream is = new FileInputStream(file)) {
            byte[] data = new byte[(int) file.length()];
            int off = 0;
            for (int n; off < data.length && (n = is.read(data, off, data.length - off)) > 0; ) {
                off += n;
            }
            JceInputStream in = new JceInputStream(data);
            in.setEncoding("UTF-8");
            if (!label.equals(in.readString(0, true))) {
                return null;
            }
            return in.read(template, 1, true);
        } catch (IOException | RuntimeException e) {
            ThrowableFormatter.error("ObjectStore", "read " + file + " failed", e);
            return null;
        }
    }

    /** Hex MD5 of the file's content, or null when it cannot be read. */
    public static String getFileMd5(File file) {
        try (InputStream in = new FileInputStream(file)) {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) {
                digest.update(buf, 0, n);
            }
            StringBuilder hex = new StringBuilder();
            for (byte b : digest.digest()) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (IOException | NoSuchAlgorithmException e) {
            return null;
        }
    }

    public static boolean deleteFile(String path) {
        File file = new File(path);
        return !file.exists() || file.delete();
    }

    /**
     * Storage state for a download that still needs needBytes: 0 ready, 1 no external storage,
     * 2 not enough free space.
     */
    public static int getSdcardStatus(long needBytes) {
        if (!FreeSpaceCalculator.isAvailable()) {
            return 1;
        }
        FreeSpaceCalculator.Result result = new FreeSpaceCalculator.Result();
        FreeSpaceCalculator.calculate(result);
        return result.availableBytes >= needBytes ? 0 : 2;
    }
}
