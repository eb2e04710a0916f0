/*
 * Shows one AppDownloadTask as either a progress animation or a static icon, using a FrameLayout
 * that holds both views, and lets a click pause the task or query its status. setDownloadTask
 * stores the task and calls refresh. refresh picks the visible view from the task state, then
 * reports the state and sizes to the DownloadStateListener. The animation composition comes from
 * AnimAssetLoader's cache or is loaded asynchronously. The handler carries both that load result
 * and off-main-thread refreshes back as messages, which are then applied.
 */
package com.tencent.eduaccelerator.doc.widget;

import android.content.Context;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.tencent.ep.module.mbase.doc.DocDownloadManager;
import com.tencent.ep.module.mbase.doc.DocUtils;
import com.tencent.eduaccelerator.R;

import java.util.ArrayList;
import java.util.List;

import app.protocol.AnimAssetLoader;
import app.protocol.AppDownloadTask;
import app.protocol.WeakHandler;

import uilib.doraemon.DoraemonAnimationView;
import uilib.doraemon.DoraemonComposition;

public class DocDownloadButton extends FrameLayout implements View.OnClickListener {

    private static final String KEY_KEY_ANIM_DOWNLOAD_BT = "doc_download_button_anim";

    /**
     * Dispatches the two message codes back to the owning button: REFRESH_INTERNAL runs refresh
     * again, and ANIM_LOADED applies the loaded composition.
     */
    private static class DownloadButtonHandler extends WeakHandler<DocDownloadButton> {

        private static final int ANIM_LOADED = 0;
        private static final int REFRESH_INTERNAL = 1;

        public DownloadButtonHandler(DocDownloadButton t) {
            super(t);
        }

        @Override
        protected void onMessageReceived(DocDownloadButton ref, Message msg) {
            switch (msg.what) {
                case REFRESH_INTERNAL:
                    ref.refresh();
                    break;
                case ANIM_LOADED:
                    ref.applyComposition();
                    break;
            }
        }
    }

    private DownloadButtonHandler handler;
    private DoraemonComposition composition;
    private DoraemonAnimationView animationView;
    private ImageView iconView;
    private AppDownloadTask downloadTask;
    private DownloadStateListener stateListener;

    public DocDownloadButton(Context context) {
        super(context);
        initViews();
    }

    public DocDownloadButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public DocDownloadButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    public void setDownloadTask(AppDownloadTask dt) {
        this.downloadTask = dt;
        refresh();
    }

    /**
     * Forces the static icon and hides the animation; a later refresh with a non-null task may
     * switch the views again.
     */
    public void setImageSrc(int res) {
        iconView.setVisibility(VISIBLE);
        animationView.setVisibility(GONE);
        iconView.setImageResource(res);
    }

    /**
     * 下载状态监听
     */
    public void setDownloadStateListener(DownloadStateListener listener) {
        stateListener = listener;
    }

    public AppDownloadTask getDownloadTask() {
        return downloadTask;
    }

    private void setProgress(float progress) {
        animationView.setProgress(progress);
    }

    public void refresh() {
        if (downloadTask == null) {
            return;
        }
        // Calls made off the main looper become a REFRESH_INTERNAL message and return early; the
        // handler then calls refresh again, which reads the task state afresh.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            handler.sendEmptyMessage(DownloadButtonHandler.REFRESH_INTERNAL);
            return;
        }

        int status = downloadTask.state;
        switch (status) {
            case -2:
            case -1:
            case 0:
            case 6:
            case 7:
                // A speed below 1.0 is passed to the animation as its progress, so 0.4 shows the
                // animation at 0.4; a speed of 1.0 or more swaps in the file-type icon picked from
                // the file name.
                if (downloadTask.speed < 1.0f) {
                    animationView.setVisibility(VISIBLE);
                    setProgress(downloadTask.speed);
                    iconView.setVisibility(GONE);
                } else {
                    animationView.setVisibility(GONE);
                    iconView.setVisibility(VISIBLE);
                    iconView.setImageResource(DocUtils.getIconRes(downloadTask.fileName));
                }
                break;
            // States 1 and 5 show the paused drawable, 2 shows the error drawable and 3 shows the
            // file-type icon; any other state leaves the views as they were.
            case 1:
            case 5:
                animationView.setVisibility(GONE);
                iconView.setVisibility(VISIBLE);
                iconView.setImageResource(R.drawable.ic_doc_download_paused);
                break;
            case 2:
                animationView.setVisibility(GONE);
                iconView.setVisibility(VISIBLE);
                iconView.setImageResource(R.drawable.ic_doc_download_error);
                break;
            case 3:
                animationView.setVisibility(GONE);
                iconView.setVisibility(VISIBLE);
                iconView.setImageResource(DocUtils.getIconRes(downloadTask.fileName));
                break;
            default:
                break;
        }

        // The listener is told on every refresh that gets past the null and thread checks, even
        // for states the switch ignores.
        if (stateListener != null) {
            stateListener.onDownloadStateChanged(status, downloadTask.sourceType, downloadTask.downloadedSize, downloadTask.totalSize);
        }
    }

    private void initViews() {
        handler = new DownloadButtonHandler(this);
        animationView = new DoraemonAnimationView(getContext());
        addView(animationView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        iconView = new ImageView(getContext());
        addView(iconView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        // A cached composition is applied at once; otherwise the asset is requested, and
        // onCompositionLoaded applies it later through the handler.
        composition = AnimAssetLoader.getInstance().getComposition(KEY_KEY_ANIM_DOWNLOAD_BT);
        if (composition == null) {
            List<String> assetNames = new ArrayList<>();
            assetNames.add(KEY_KEY_ANIM_DOWNLOAD_BT);
            AnimAssetLoader.getInstance().loadAssetsAsync(this::onCompositionLoaded, assetNames);
        } else {
            animationView.setComposition(composition);
        }
        setOnClickListener(this);
    }

    /**
     * Only error code 0 with a non-null cached composition posts ANIM_LOADED; any other result
     * leaves the animation without a composition.
     */
    private void onCompositionLoaded(int error) {
        if (error == 0) {
            composition = AnimAssetLoader.getInstance().getComposition(KEY_KEY_ANIM_DOWNLOAD_BT);
            if (composition != null) {
                handler.sendEmptyMessage(DownloadButtonHandler.ANIM_LOADED);
            }
        }
    }

    private void applyComposition() {
        animationView.setComposition(composition);
    }

    @Override
    public void onClick(View v) {
        if (downloadTask == null) {
            return;
        }
        // The states that refresh draws as animated (-2, -1, 0, 6, 7) pause the task on click; 1,
        // 2 and 5 ask the manager for the task status; other states do nothing.
        int status = downloadTask.state;
        switch (status) {
            case -2:
            case -1:
            case 0:
            case 6:
            case 7:
                DocDownloadManager.getInstance().pauseTask(downloadTask);
                break;
            case 1:
            case 2:
            case 5:
                DocDownloadManager.getInstance().getTaskStatus(downloadTask);
                break;
            default:
                break;
        }
    }
}
