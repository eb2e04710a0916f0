package app.protocol;

import android.content.Context;

import com.tencent.tinker.loader.shareutil.SharePatchFileUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Keeps one JCE struct in a file under a label: tag 0 the label, tag 1 the struct.
 */
public class ObjectStore {
    /** Returns 0 on success, -1 when the file can't be written. */
    public static int writeObject(FileEntry object, String label, File file) {
        JceOutputStream out = new JceOutputStream();
        out.setEncoding("UTF-8");
        out.write(label, 0);
        out.write(object, 1);
        File parent = file.getParentFile();
        if (parent != null) {
            parent.mkdirs();
        }
        try (OutputStream os = new FileOutputStream(file)) {
            os.write(out.toByteArray());
            return 0;
        } catch (IOException e) {
            return -1;
        }
    }

    /** The struct stored under label, read into template's type, or null. */
    public static Object readObject(String label, File file, FileEntry template) {
        if (!file.isFile()) {
            return null;
        }
        try (InputStream is = new FileInputStream(file)) {
            byte[] bytes = new byte[(int) file.length()];
            int n = 0;
            while (n < bytes.length) {
                int r = is.read(bytes, n, bytes.length - n);
                if (r < 0) {
                    break;
                }
                n += r;
            }
            JceInputStream in = new JceInputStream(bytes);
            in.setEncoding("UTF-8");
            if (!label.equals(in.readString(0, true))) {
                return null;
            }
            return in.read(template, 1, true);
        } catch (Exception e) {
            return null;
        }
    }

    public static String getFileMd5(File file) {
        return SharePatchFileUtil.getMD5(file);
    }

    public static boolean deleteFile(String path) {
        File file = new File(path);
        return !file.exists() || file.delete();
    }

    /** Keeps object under label in the app's files directory as fileName; 0 on success. */
    public static int save(Context context, FileEntry object, String label, String fileName) {
        return writeObject(object, label, new File(context.getFilesDir(), fileName));
    }

    /** The struct saved under label in fileName, or null. */
    public static Object load(Context context, String label, String fileName, FileEntry template) {
        return readObject(label, new File(context.getFilesDir(), fileName), template);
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
