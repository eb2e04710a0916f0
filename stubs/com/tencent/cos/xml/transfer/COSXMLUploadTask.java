/*
 * Stand-in for the COS XML SDK upload task (not served): needs valid credentials from the
 * service's provider, copies the file slice by slice with progress, and hands its result to the
 * result listener (at once if it finished before the listener was set).
 */
package com.tencent.cos.xml.transfer;

import com.tencent.cos.xml.CosXmlSimpleService;
import com.tencent.cos.xml.exception.CosXmlClientException;
import com.tencent.cos.xml.exception.CosXmlServiceException;
import com.tencent.cos.xml.listener.CosXmlProgressListener;
import com.tencent.cos.xml.listener.CosXmlResultListener;
import com.tencent.cos.xml.model.CosXmlRequest;
import com.tencent.cos.xml.model.CosXmlResult;
import com.tencent.qcloud.core.auth.QCloudLifecycleCredentials;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class COSXMLUploadTask {
    private final CosXmlSimpleService service;
    private final TransferConfig config;
    private final CosXmlRequest request;
    private final String srcPath;
    private CosXmlProgressListener progressListener;
    private CosXmlResultListener resultListener;
    private CosXmlResult result;
    private Exception error;

    COSXMLUploadTask(CosXmlSimpleService service, TransferConfig config, String bucket, String cosPath, String srcPath) {
        this.service = service;
        this.config = config;
        this.request = new CosXmlRequest(bucket, cosPath);
        this.srcPath = srcPath;
    }

    public synchronized void setCosXmlProgressListener(CosXmlProgressListener listener) {
        this.progressListener = listener;
    }

    public void setCosXmlResultListener(CosXmlResultListener listener) {
        synchronized (this) {
            this.resultListener = listener;
            if (result == null && error == null) {
                return;
            }
        }
        deliver();
    }

    void run() {
        File src = new File(srcPath);
        File dst = new File(service.root, request.bucket + "/" + request.cosPath);
        try {
            QCloudLifecycleCredentials credentials = service.credentialProvider.getCredentials();
            if (credentials == null || !credentials.isValid()) {
                throw new CosXmlServiceException("AccessDenied: no valid credentials");
            }
            dst.getParentFile().mkdirs();
            long total = src.length();
            long done = 0;
            byte[] buf = new byte[(int) Math.min(config.sliceSizeForUpload, 1024 * 1024)];
            try (InputStream in = new FileInputStream(src); OutputStream out = new FileOutputStream(dst)) {
                int n;
                while ((n = in.read(buf)) > 0) {
                    out.write(buf, 0, n);
                    done += n;
                    CosXmlProgressListener listener;
                    synchronized (this) {
                        listener = progressListener;
                    }
                    if (listener != null) {
                        listener.onProgress(done, total);
                    }
                }
            }
            synchronized (this) {
                result = new CosXmlResult(dst.toURI().toString());
            }
        } catch (IOException | RuntimeException | CosXmlServiceException e) {
            synchronized (this) {
                error = e;
            }
        }
        deliver();
    }

    private void deliver() {
        CosXmlResultListener listener;
        CosXmlResult ok;
        Exception failed;
        synchronized (this) {
            listener = resultListener;
            ok = result;
            failed = error;
            if (listener == null || (ok == null && failed == null)) {
                return;
            }
            resultListener = null;
        }
        if (ok != null) {
            listener.onSuccess(request, ok);
        } else if (failed instanceof CosXmlServiceException) {
            listener.onFail(request, null, (CosXmlServiceException) failed);
        } else {
            listener.onFail(request, new CosXmlClientException(failed.getMessage(), failed),
                    new CosXmlServiceException(failed.getMessage()));
        }
    }
}
