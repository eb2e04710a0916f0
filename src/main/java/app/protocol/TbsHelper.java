package app.protocol;

import android.app.Application;

import com.tencent.smtt.sdk.TbsReaderPredownload;

/**
 * X5 (TBS) setup of the web page process: starts the document-reader plug-in pre-download.
 */
public class TbsHelper {
    public static void init(Application application) {
        TbsReaderPredownload preload = new TbsReaderPredownload(
                (type, code, initialized) -> ThrowableFormatter.debug("TbsHelper",
                        "reader predownload " + type + " " + code + " " + initialized));
        if (preload.init(application)) {
            preload.startAll();
        }
    }
}
