/*
 * Computes hashes of signing certificates, either for an installed package through PackageManager
 * or for an APK file through its JAR signature data. Both paths hash each certificate's getEncoded
 * bytes with CommonUtil.hash. Failures give an empty string or an empty list, except that opening
 * or closing the APK file can still throw IOException.
 */
package com.tencent.turingfd.sdk.report;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.List;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

public class SignatureUtils {

    public static String getAppCertHash(Context context, String certHash) {
        String out = "";
        ByteArrayInputStream bis = null;
        try {
            // The certHash argument is used as a package name: it is resolved to its uid, and then
            // the first package registered for that uid is queried, so with a shared uid the
            // signature can come from a different package than the one named.
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(
                    context.getPackageManager().getPackagesForUid(
                            context.getPackageManager().getApplicationInfo(certHash, 0).uid)[0], PackageManager.GET_SIGNATURES);
            Signature[] signaturesArr = packageInfo.signatures;
            // Only the first signature is hashed; an empty array throws, and the method returns
            // its empty default.
            Signature sig = signaturesArr[0];

            bis = new ByteArrayInputStream(sig.toByteArray());
            CertificateFactory certFactory = CertificateFactory.getInstance("X.509");
            X509Certificate cert = (X509Certificate) certFactory.generateCertificate(bis);

            out = CommonUtil.hash(cert.getEncoded());
        } catch (Throwable ps) {
        } finally {
            try {
                if (bis != null) {
                    bis.close();
                }
            } catch (Throwable closeError) {
            }
        }

        return out;
    }

    public static List<String> getApkCertHashes(File file) throws IOException {
        JarFile jarFile = new JarFile(file);
        List<String> ret = new ArrayList<String>();

        try {
            byte[] readBuffer = new byte[8192];
            String manifestPath = "AndroidManifest.xml";
            // Only the manifest entry's certificates are collected.
            JarEntry jarEntry = jarFile.getJarEntry(manifestPath);
            Certificate[] certs = readCertificates(jarFile, jarEntry, readBuffer);
            // A null result adds nothing, so unsigned or unreadable entries yield an empty list,
            // as does any Exception thrown above.
            if (certs != null) {
                for (Certificate cc : certs) {
                    byte[] certEncode = cc.getEncoded();
                    String certHash = CommonUtil.hash(certEncode);
                    ret.add(certHash);
                }
            }
        } catch (Exception e) {
        } finally {
            // The jar is closed even when reading fails; an error from close propagates as
            // IOException.
            jarFile.close();
        }
        return ret;
    }

    // The entry must be read to its end before its certificates are available.
    public static Certificate[] readCertificates(JarFile jarFile, JarEntry je, byte[] readBuffer) {
        Certificate[] result = null;
        InputStream is = null;
        try {
            is = jarFile.getInputStream(je);
            while (is.read(readBuffer, 0, readBuffer.length) != -1) {
            }
            if (je != null) {
                result = je.getCertificates();
            }
        } catch (IOException ps) {

        } finally {
            try {
                if (is != null) {
                    is.close();
                }
            } catch (IOException ps) {

            }
        }
        return result;
    }
}
