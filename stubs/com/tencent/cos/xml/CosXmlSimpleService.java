/*
 * Stand-in for the COS XML SDK's service (Tencent Cloud object storage, not served): the object
 * store is a folder, filesDir/cos/<appid>-<region>, that the transfer manager writes objects into.
 */
package com.tencent.cos.xml;

import android.content.Context;

import com.tencent.qcloud.core.auth.QCloudCredentialProvider;

import java.io.File;

public class CosXmlSimpleService {
    public final CosXmlServiceConfig config;
    public final QCloudCredentialProvider credentialProvider;
    public final File root;

    public CosXmlSimpleService(Context context, CosXmlServiceConfig config, QCloudCredentialProvider credentialProvider) {
        this.config = config;
        this.credentialProvider = credentialProvider;
        this.root = new File(context.getFilesDir(), "cos/" + config.appid + "-" + config.region);
    }
}
