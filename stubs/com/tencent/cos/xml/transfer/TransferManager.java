/*
 * Stand-in for the COS XML SDK transfer manager (not served): uploads copy the local file into the
 * service's object folder under bucket/cosPath on a background thread.
 */
package com.tencent.cos.xml.transfer;

import com.tencent.cos.xml.CosXmlSimpleService;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class TransferManager {
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();
    private final CosXmlSimpleService service;
    private final TransferConfig config;

    public TransferManager(CosXmlSimpleService service, TransferConfig config) {
        this.service = service;
        this.config = config;
    }

    public COSXMLUploadTask upload(String bucket, String cosPath, String srcPath, String uploadId) {
        COSXMLUploadTask task = new COSXMLUploadTask(service, config, bucket, cosPath, srcPath);
        EXECUTOR.execute(task::run);
        return task;
    }
}
