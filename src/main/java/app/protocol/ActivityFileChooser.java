/*
 * Connects file-input requests from an X5 WebView page to an Android chooser activity and returns
 * the picked or captured image to the page. onShowFileChooser stores the page's callback, first
 * answering any earlier pending one with null. It builds a camera capture intent that writes to a
 * new JPEG in the public Pictures directory, and launchChooser starts an image-pick chooser with
 * request code 1984. The host activity must forward its results to onActivityResult, which answers
 * the stored callback and clears it. The two phases share cameraImagePath and filePathCallback.
 */
package app.protocol;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.tencent.ep.webview.R;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Activity 级别统一 FileChooser 实现 - Tencent X5 版本
 */
public class ActivityFileChooser implements FileChooser {

    private final Activity activity;
    /**
     * Reset to null for each request. createImageFile sets it to the bare absolute path, and it is
     * then prefixed with "file:" once the file exists.
     */
    private String cameraImagePath;
    /**
     * Holds a value only between a chooser request and its matching result, so each callback is
     * answered at most once.
     */
    private ValueCallback<Uri[]> filePathCallback;

    public ActivityFileChooser(Activity activity) {
        this.activity = activity;
    }


    /**
     * Names the file JPEG_<yyyyMMdd_HHmmss>_.jpg, so two calls within the same second give the
     * same file. It also records the path in cameraImagePath as a side effect.
     */
    @SuppressLint("NewApi")
    private File createImageFile() throws IOException {
        // Create an image file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String fileName = "JPEG_" + timeStamp + "_";
        File directory = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        File image = new File(directory, fileName + ".jpg");
        cameraImagePath = image.getAbsolutePath();
        return image;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Uri[] uris = null;
        // Results for other request codes are ignored, and on API levels below 21 nothing is
        // delivered.
        if (1984 != requestCode) {
            return;
        } else if (Build.VERSION.SDK_INT >= 21) {
            if (filePathCallback == null) {
                return;
            }
            if (resultCode == Activity.RESULT_OK) {
                // A camera capture that wrote to EXTRA_OUTPUT may return no data, so the code
                // falls back to the path saved when the request was made.
                String dataString = data != null ? data.getDataString() : null;
                if (!TextUtils.isEmpty(dataString)) {
                    uris = new Uri[]{Uri.parse(dataString)};
                } else if (cameraImagePath != null) {
                    ThrowableFormatter.debug("AppChooserFragment", cameraImagePath);
                    uris = new Uri[]{Uri.parse(cameraImagePath)};
                }
            }

            // Receives null when the user cancelled or no URI could be found. It is cleared
            // afterwards so a later chooser does not answer this callback again.
            filePathCallback.onReceiveValue(uris);
            filePathCallback = null;
        }
    }

    @Override
    @SuppressLint("NewApi")
    public boolean onShowFileChooser(WebView webView,
                                     ValueCallback<Uri[]> callback,
                                     WebChromeClient.FileChooserParams fileChooserParams) {
        // Clearing the path stops a stale photo path from an earlier request being reported for
        // this one.
        cameraImagePath = null;
        if (filePathCallback != null) {
            filePathCallback.onReceiveValue(null);
        }
        filePathCallback = callback;

        Intent intent = null;
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Ensure that there's a camera activity to handle the intent
        if (takePictureIntent.resolveActivity(activity.getPackageManager()) != null) {
            // Create the File where the photo should go
            File photoFile = null;
            try {
                photoFile = createImageFile();
                // At this point the extra carries the path without a scheme, because the "file:"
                // prefix is added only below.
                takePictureIntent.putExtra("PhotoPath", cameraImagePath);
            } catch (IOException ex) {
                // Error occurred while creating the File
                ex.printStackTrace();
            }
            // Continue only if the File was successfully created
            if (photoFile != null) {
                // The "file:" prefix makes Uri.parse in onActivityResult produce a file URI.
                cameraImagePath = "file:" + photoFile.getAbsolutePath();
                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT,
                        Uri.fromFile(photoFile));
                intent = takePictureIntent;
            }
        } else {
            // When no camera app resolves, the capture intent is still passed on, without an
            // output file.
            intent = takePictureIntent;
        }
        // If creating the file failed, intent is null and the chooser offers only the gallery
        // picker.
        launchChooser(intent);

        // Returning true tells the WebView that the callback will be answered later.
        return true;
    }

    private void launchChooser(Intent cameraIntent) {
        Intent chooser = null;
        Intent fileIntent = new Intent(Intent.ACTION_PICK, null);

        fileIntent.setType("image/*");

        Intent[] extraIntent;
        // The camera entry is offered only when an intent exists and CAMERA permission is already
        // granted; no permission request is made here.
        if (null == cameraIntent) {
            extraIntent = new Intent[0];
        } else if (androidx.core.content.ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            extraIntent = new Intent[]{cameraIntent};
        } else {
            extraIntent = new Intent[0];
        }
        chooser = new Intent(Intent.ACTION_CHOOSER);
        chooser.putExtra(Intent.EXTRA_INTENT, fileIntent);
        chooser.putExtra(Intent.EXTRA_TITLE, activity.getResources().getString(R.string.wv_file_chooser));
        chooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, extraIntent);
        // The request code must match the 1984 check in onActivityResult.
        activity.startActivityForResult(chooser, 1984);
    }
}
