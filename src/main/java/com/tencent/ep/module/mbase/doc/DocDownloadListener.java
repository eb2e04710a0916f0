/*
 * Handles downloads started from a web view by sending document files to an in-app download dialog
 * and every other file to an outside app. onDownloadStart first takes an extension from the MIME
 * type. For generic binary content it also reads a name and extension from Content-Disposition,
 * and DocUtils.isDocFile then chooses the path. A document becomes a DocModel with name, URL and
 * size, which is bound to one dialog that is created on first use and reused. Any other URL goes
 * out as a view intent.
 */
package com.tencent.ep.module.mbase.doc;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.tencent.smtt.sdk.DownloadListener;

import java.io.File;
import java.net.URLDecoder;

public class DocDownloadListener implements DownloadListener {

    private final Context context;
    private DocDownloadDialog dialog;

    public DocDownloadListener(Context context) {
        this.context = context;
    }

    @Override
    public void onDownloadStart(String url, String userAgent,
            String contentDisposition, String mimetype,
            long contentLength) {

        String fileExt;
        fileExt = MimeTypeUtils.getExtensionFromMimeType(mimetype);

        String filename = null;

        // Only for generic binary content is the name and extension taken from
        // Content-Disposition. This assumes the filename is the second ';' field, quoted or
        // unquoted, with its value after the '='.
        if ("application/octet-stream".equals(mimetype)) {
            if (!TextUtils.isEmpty(contentDisposition)) {
                try {
                    String[] disSplits = contentDisposition.split(";");
                    if (disSplits.length > 1) {
                        String fileExtSrc = disSplits[1];
                        // Text after the first '=' is trimmed and its quotes removed, so
                        // "attachment; filename=\"report.pdf\"" gives "report.pdf" and then the
                        // extension ".pdf".
                        String fileName = fileExtSrc.substring(fileExtSrc.indexOf("=") + 1).trim().replace("\"", "");
                        if (!TextUtils.isEmpty(fileName)) {
                            // 获取到fileName, 使用它再次推断fileExt
                            fileExt = fileName.substring(fileName.lastIndexOf("."));
                            // After URL-decoding, backslashes become slashes and getName keeps the
                            // last segment, so "dir%5Creport.pdf" ends up as "report.pdf".
                            filename = new File(URLDecoder.decode(fileName, "UTF-8").replace('\\', '/')).getName();
                        }
                    }
                } catch (Throwable th) {
                    th.printStackTrace();
                }
            }
        }

        if (DocUtils.isDocFile(fileExt)) {
            if (TextUtils.isEmpty(filename)) {
                String[] segments = url.split("\\/");
                filename = segments[segments.length - 1];
            }

            // The extension is appended only when the lowercased name doesn't already end with it,
            // so "notes" becomes "notes.pdf".
            if (!filename.toLowerCase().endsWith(fileExt)) {
                filename += fileExt;
            }

            DocModel model = new DocModel();
            model.name = filename;
            model.url = url;
            model.size = contentLength;

            showDownloadDialog(model);

        } else {
            // Non-document downloads go to whatever app handles the URL; NEW_TASK lets this start
            // even when the context is not an Activity.
            try {
                Uri uri = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                intent.putExtra("from_webview", true);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            } catch (Throwable th) {
                th.printStackTrace();
            }
        }

    }

    private void showDownloadDialog(DocModel model) {
        if (dialog == null) {
            // The context must be an Activity for document downloads, or this cast throws
            // ClassCastException.
            dialog = new DocDownloadDialog((Activity) context);
        }
        dialog.bind(model);
        dialog.show();
    }
}
