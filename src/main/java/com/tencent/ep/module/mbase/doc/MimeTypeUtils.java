package com.tencent.ep.module.mbase.doc;

import android.webkit.MimeTypeMap;

/**
 * MIME type <-> file extension for documents, over Android's MimeTypeMap.
 */
public class MimeTypeUtils {

    /** MIME type of the file at path, from its extension; the wildcard type when unknown. */
    public static String getMimeTypeFromPath(String path) {
        String type = null;
        if (path != null) {
            int dot = path.lastIndexOf('.');
            if (dot >= 0 && dot < path.length() - 1) {
                type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(path.substring(dot + 1).toLowerCase());
            }
        }
        return type != null ? type : "*/*";
    }

    /** Extension with its leading dot (".pdf") for a MIME type, or null when unknown. */
    public static String getExtensionFromMimeType(String mimeType) {
        String ext = mimeType == null ? null : MimeTypeMap.getSingleton().getExtensionFromMimeType(mimeType);
        return ext != null ? "." + ext : null;
    }
}
