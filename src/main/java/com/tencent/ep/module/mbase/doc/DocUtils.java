/*
 * Static helpers for downloaded documents. They recognise document extensions, format sizes and
 * dates, pick icons, and work out where a document sits on disk. A document's path comes only from
 * its name under DOC_DIR. openDoc and shareDocs start from that path and return 0 on success, -1
 * when there is nothing to act on, and -2 when launching fails. getFileSize finds the download
 * task through DocDownloadManager and saves a size it measures back into that task.
 */
package com.tencent.ep.module.mbase.doc;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;

import androidx.core.content.FileProvider;

import com.tencent.ep.module.mbase.R;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import app.protocol.AppDownloadTask;
import app.protocol.Router;

public class DocUtils {

    /**
     * Built once when the class loads, from the shared external storage root.
     */
    public final static String DOC_DIR = Environment.getExternalStorageDirectory().getAbsolutePath()
            + "/Tencent/EduAcc/doc";

    /**
     * Matches case-insensitively on six suffixes; a null or empty string gives false.
     */
    public static boolean isDocFile(String src) {
        if (TextUtils.isEmpty(src)) {
            return false;
        }

        return src.toLowerCase().endsWith(".doc")
                || src.toLowerCase().endsWith(".docx")
                || src.toLowerCase().endsWith(".pdf")
                || src.toLowerCase().endsWith(".pptx")
                || src.toLowerCase().endsWith(".ppt")
                || src.toLowerCase().endsWith(".txt");
    }

    /**
     * Keeps two decimals by truncating, not rounding. 1536 bytes gives 153600/1024 = 150, then
     * 1.5, so "1.5K"; 1100 bytes gives 107, so "1.07K". Zero or negative sizes give an empty
     * string.
     */
    public static String formatSize(long bytes) {
        if (bytes <= 0) {
            return "";
        } else if (bytes < 1024) {
            return bytes + "B";
        } else if (bytes < 1024 * 1024) {
            return (float) ((int) (bytes * 100 / 1024)) / 100 + "K";
        } else if (bytes < 1024 * 1024 * 1024) {
            return (float) ((int) (bytes * 100 / (1024 * 1024))) / 100 + "M";
        } else {
            return (float) ((int) (bytes * 100 / (1024 * 1024 * 1024))) / 100 + "G";
        }
    }

    /**
     * Unlike isDocFile this match is case-sensitive, so "A.PDF" gives -1. Codes are pdf 0, txt 1,
     * doc 2, docx 3, ppt 4, pptx 5, and -1 otherwise.
     */
    public static int getDocType(String path) {
        if (TextUtils.isEmpty(path)) {
            return -1;
        } else if (path.endsWith(".pdf")) {
            return 0;
        } else if (path.endsWith(".txt")) {
            return 1;
        } else if (path.endsWith(".doc")) {
            return 2;
        } else if (path.endsWith(".docx")) {
            return 3;
        } else if (path.endsWith(".ppt")) {
            return 4;
        } else if (path.endsWith(".pptx")) {
            return 5;
        }

        return -1;
    }

    /**
     * doc and docx share one icon, as do ppt and pptx; unknown types fall back to the PDF icon.
     */
    public static int getIconRes(String path) {
        int type = getDocType(path);
        switch (type) {
            case 0:
                return R.drawable.ic_pdf;
            case 1:
                return R.drawable.ic_txt;
            case 2:
            case 3:
                return R.drawable.ic_doc;
            case 4:
            case 5:
                return R.drawable.ic_ppt;
            default:
                return R.drawable.ic_pdf;
        }
    }

    /**
     * Epoch milliseconds are formatted to minute precision in the default time zone and locale.
     */
    public static String formatDate(long oldTimeStamp) {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());
        Date d = new Date(oldTimeStamp);
        return formatter.format(d);
    }

    /**
     * Joins the task's parent directory and file name; a null parent path gives a string starting
     * with "null".
     */
    public static String getTaskFilePath(AppDownloadTask task) {
        String parentPath = task.getParentPath();
        String path = parentPath + File.separator + task.fileName;
        return path;
    }

    /**
     * Only the file name decides where a document lives, so two documents with the same name
     * share one path.
     */
    public static String getDownloadFilePath(DocModel doc) {
        return DOC_DIR + File.separator + doc.name;
    }

    /**
     * Needs a non-null task even though the path comes only from doc.name. Returns -1 when the
     * file is missing and -2 if routing to the doc viewer throws.
     */
    public static int openDoc(Context context, DocModel doc) {
        if (doc == null || doc.task == null) {
            return -1;
        }

        String filePath = getDownloadFilePath(doc);

        File file = new File(filePath);
        if (!file.exists()) {
            return -1;
        }

        try {
            Router.pathHandler("/docview", "docview").toActivity()
                    .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    .putString("key_url", filePath)
                    .putString("key_title", file.getName())
                    .navigateToActivity();
            return 0;
        } catch (Exception e) {
            return -2;
        }
    }

    public static int shareDocs(Context context, List<DocModel> docs) {
        if (docs == null || docs.size() <= 0) {
            return -1;
        }

        Intent shareIntent = new Intent();
        shareIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // From API 24 files are shared as content URIs, so the receiving app needs these grant
        // flags.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        }

        // Ends up holding the path of the last model with a task visited in the loop; the
        // single-file case uses it for the MIME type.
        String filePath = null;
        ArrayList<Uri> imageUris = new ArrayList<>();

        for (DocModel model : docs) {
            if (model == null || model.task == null) {
                continue;
            }

            filePath = getDownloadFilePath(model);
            File file = new File(filePath);

            if (file.exists()) {
                try {
                    Uri fileUri;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        // This authority has to match a FileProvider declared by the app for
                        // getUriForFile to work.
                        fileUri = FileProvider.getUriForFile(context,
                                "com.tencent.eduaccelerator.FileProvider", file);
                    } else {
                        fileUri = Uri.fromFile(file);
                    }

                    imageUris.add(fileUri);
                } catch (Exception e) {

                }
            }
        }

        try {
            if (imageUris.size() > 0) {
                // Two or more URIs go out as a list with a wildcard type; one URI goes out alone
                // with a type derived from its path.
                if (imageUris.size() > 1) {
                    shareIntent.setAction(Intent.ACTION_SEND_MULTIPLE);
                    shareIntent.putExtra(Intent.EXTRA_STREAM, imageUris);
                    shareIntent.setType("*/*");
                } else {
                    shareIntent.setAction(Intent.ACTION_SEND);
                    shareIntent.putExtra(Intent.EXTRA_STREAM, imageUris.get(0));
                    shareIntent.setType(MimeTypeUtils.getMimeTypeFromPath(filePath));
                }

                context.startActivity(Intent.createChooser(shareIntent, "分享到"));
                return 0;
            }
        } catch (Exception e) {
            return -2;
        }

        // Reached when no listed document exists on disk.
        return -1;
    }

    /**
     * A cached positive task.fileSize is returned as is. Otherwise the file's length is read,
     * stored in the task for later calls, and returned. -1 means no task or no file.
     */
    public static long getFileSize(DocModel doc) {
        AppDownloadTask task = DocDownloadManager.getInstance().findTask(doc);
        if (task == null) {
            return -1;
        }

        if (task.fileSize > 0) {
            return task.fileSize;

        }

        try {
            String path = getTaskFilePath(task);
            File file = new File(path);
            if (file.exists() && file.isFile()) {
                task.fileSize = file.length();
                return task.fileSize;
            }
        } catch (Throwable th) {
        }

        return -1;
    }

}
