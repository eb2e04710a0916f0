/*
 * Bottom-sheet dialog that lets the user confirm or edit a document's name and start its download.
 * bind fills the name, extension and size from a DocModel. The download button strips illegal
 * characters and rejoins the name with its extension. It then either calls DocDownloadManager
 * directly or broadcasts the model so the download starts elsewhere. Either way the integer result
 * reaches postResult, from the manager's callback or from handleIntent, and is moved onto the main
 * looper. There the handler shows a toast for that code and dismisses the dialog. bind must come
 * before a download click, since the click writes into docModel.
 */
package com.tencent.ep.module.mbase.doc;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.ep.module.mbase.CurrentActivityHolder;
import com.tencent.ep.module.mbase.ModuleInitializer;
import com.tencent.ep.module.mbase.R;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.protocol.AppDownloadTask;
import app.protocol.DownloadCapability;
import app.protocol.DownloadController;
import app.protocol.ScreenUtils;
import app.protocol.ServiceLocator;
import uilib.components.ToastHelper;
import uilib.widget.LoadingButton;

public class DocDownloadDialog extends Dialog implements View.OnClickListener, ModuleInitializer.Listener {
    /**
     * Latch used by shouldCheck. It starts true and, once the download controller reports idle,
     * stays false for the life of this dialog.
     */
    private boolean checkPending = true;
    private LoadingButton downloadBtn;
    private TextView cancelBtn;
    private final Activity activity;
    private DocModel docModel;
    private ImageView closeBtn;
    private ImageView editNameBtn;
    private EllipsisEditText docNameEdit;
    private TextView formatText;
    private TextView sizeText;
    private View sizeLine;
    private DismissListener dismissListener;
    /**
     * Bound to the main looper so that results posted from the manager's worker thread or from
     * handleIntent can touch views. Only what 0 is handled, with arg1 carrying the result code.
     */
    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            if (msg.what == 0) {
                int resCode = msg.arg1;
                downloadBtn.hideLoading();
                switch (resCode) {
                    case 0:     //不存在相同任务，开始下载
                    {
                        // Example: on a start while the controller is busy, the user sees the
                        // start-with-tips toast and the download service is started. After
                        // shouldCheck has once returned false, only the plain start toast appears.
                        if (shouldCheck()) {
                            ToastHelper.showToast(activity, R.string.doc_download_start_with_tips);
                            DownloadController.getInstance().startService();
                        } else {
                            ToastHelper.showToast(activity, R.string.doc_download_start);
                        }
                        break;
                    }
                    case -1:  // 任务已存在
                    {
                        // -1 also comes back for a model with an empty url or name. In that case
                        // findTask returns null and the generic problem toast is shown.
                        AppDownloadTask tk = DocDownloadManager.getInstance().findTask(docModel);
                        if (tk != null) {
                            switch (tk.state) {
                                case -2:
                                case -1:
                                case 0:
                                case 6:
                                case 7:
                                    ToastHelper.showShortToast(getContext(), "下载任务已存在");
                                    break;
                                case 3:
                                    ToastHelper.showShortToast(getContext(), "文件下载已完成");
                                    CurrentActivityHolder.report(1300069);
                                    break;
                                case 2:
                                    ToastHelper.showShortToast(getContext(), "下载任务失败");
                                    break;
                                case 1:
                                case 5:
                                    ToastHelper.showShortToast(getContext(), "继续为您下载");
                                    break;
                            }
                        } else {
                            ToastHelper.showShortToast(activity, "下载出了点小问题，再试试看");
                        }
                        break;
                    }
                    case -2:  // 没有权限
                        ToastHelper.showShortToast(getContext(), "请先授予存储权限");
                        break;
                    case -3:  // 没有网络
                        ToastHelper.showShortToast(getContext(), "当前没有网络");
                        break;
                    case -4:  // 没有空间
                        ToastHelper.showShortToast(getContext(), "没有足够存储空间");
                        break;
                    case -5:  // 服务没有初始化
                        ToastHelper.showShortToast(getContext(), "下载服务未启动，请重试");
                        break;
                    case -6:  // 任务没有找到
                        ToastHelper.showShortToast(getContext(), "下载任务未找到，启动下载失败");
                        break;
                }
                // Every result, including codes not listed above, closes the dialog with extra 1
                // after its toast.
                notifyDismiss(1);
            }
        }
    };

    public DocDownloadDialog(Activity act) {
        super(act);
        this.activity = act;
        initViews();
        // The listener is registered only under this condition, and dismiss removes it under the
        // same check, so handleIntent is reached only when broadcasts are ready.
        if (DownloadCapability.isBroadcastReady(activity)) {
            ModuleInitializer.addListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        if (v == closeBtn) {
            notifyDismiss(0);
        } else if (v == cancelBtn) {
            CurrentActivityHolder.report(1300071);
            notifyDismiss(0);
        } else if (v == downloadBtn) {
            downloadBtn.showLoading();

            //下载参数的校验  校验下 docModel.name 就可以了
            String docName = docNameEdit.getOriginText() != null ? docNameEdit.getOriginText().toString() : null;

            if (docName == null || docName.length() <= 0) {
                ToastHelper.showShortToast(getContext(), "文件名不可为空哦～");
                return;
            }


            docName = stripIllegalChars(docName);
            String finalDocName = docName;

            // The extension shown in formatText is appended back, so an edited name of my report
            // plus .pdf gives my report.pdf. The model is changed in place, so the caller's
            // DocModel sees the new name.
            docModel.name = finalDocName + formatText.getText();

            // When this check passes, the manager's callback delivers the result. Otherwise the
            // model is broadcast with the permission string, and the result is expected back
            // through handleIntent.
            if (DownloadCapability.isInternalAvailable(activity)) {
                DocDownloadManager.getInstance().startDownload(docModel, new DocDownloadManager.ResultCallback() {
                    @Override
                    public void onResult(int result) {
                        postResult(result);
                    }
                });
            } else {
                Intent intent = new Intent("action.task.2.main.trigger.file.download");
                intent.putExtra("key_doc_model", docModel);
                ServiceLocator.getContext().sendBroadcast(intent, "com.tencent.eduaccelerator.INNER_BROADCASTER");
            }
            CurrentActivityHolder.report(1300123);

        }else if(v == editNameBtn) {
            docNameEdit.setFocusable(true);
            docNameEdit.setFocusableInTouchMode(true);
            docNameEdit.requestFocus();
        }
    }

    /**
     * May run on the manager's scheduler thread. Sending through the handler moves the result onto
     * the main thread.
     */
    private void postResult(int extra) {
        Message msg = this.handler.obtainMessage(0);
        msg.arg1 = extra;
        msg.sendToTarget();
    }

    @Override
    public void show() {
        super.show();
    }

    /**
     * Clearing focus makes the field show its ellipsized, read-only form. A null or empty name
     * leaves the previous name and extension on screen.
     */
    public void bind(DocModel doc) {
        this.docModel = doc;
        setFileName(doc.name);
        setFileSize(doc.size);
        docNameEdit.clearFocus();
    }

    private void setFileName(String name) {
        if (TextUtils.isEmpty(name)) {
            return;
        }

        //匹配最后一个.的下标，并截取后缀名、文件名部分
        String[] nameSplits = name.split("\\.");
        // Example: report.final.pdf splits into three parts, giving the extension .pdf at index
        // 12. The base is then report.final, which the strip below turns into reportfinal because
        // dots are removed. A name with no dot, such as readme, yields .readme, which lastIndexOf
        // cannot find.
        String fmt = nameSplits.length > 0 ? "." + nameSplits[nameSplits.length - 1] : "";
        int fmtIndex = name.lastIndexOf(fmt);
        if (fmtIndex < 0) {
            fmt = "";
            fmtIndex = name.length();
        }
        // The name is cut where the extension is found; otherwise the whole name is kept with no
        // extension.
        String docName = name.substring(0, fmtIndex);

        //去掉可能的特殊字符
        docName = stripIllegalChars(docName);

        docNameEdit.setText(docName);
        formatText.setText(fmt);
    }

    /**
     * A size of zero or less hides both the size text and its divider line.
     */
    private void setFileSize(long size) {
        if (size > 0) {
            sizeLine.setVisibility(View.VISIBLE);
            sizeText.setVisibility(View.VISIBLE);
            sizeText.setText(formatSize(size));
        } else {
            sizeLine.setVisibility(View.GONE);
            sizeText.setVisibility(View.GONE);
        }
    }

    private void initViews() {
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);

        LayoutInflater inflater = LayoutInflater.from(activity);
        View viewResult = inflater.inflate(R.layout.layout_doc_download_dlg, null);

        setContentView(viewResult);
        setCanceledOnTouchOutside(false);

        WindowManager.LayoutParams lp = this.getWindow().getAttributes();
        lp.width = ScreenUtils.getScreenWidth();
        this.getWindow()
                .setBackgroundDrawableResource(R.color.transparent);
        this.getWindow().setAttributes(lp);
        this.getWindow().setGravity(Gravity.BOTTOM);

        cancelBtn = (TextView) viewResult.findViewById(R.id.cancel_bt);
        cancelBtn.setOnClickListener(this);

        downloadBtn = (LoadingButton) viewResult.findViewById(R.id.download_bt);
        downloadBtn.setText(R.string.doc_download_dlg_download);
        downloadBtn.setOnClickListener(this);

        closeBtn = (ImageView) viewResult.findViewById(R.id.dlg_close);
        closeBtn.setOnClickListener(this);

        docNameEdit = (EllipsisEditText) viewResult.findViewById(R.id.doc_name_et);
        formatText = (TextView) viewResult.findViewById(R.id.format_tv);

        editNameBtn = (ImageView) viewResult.findViewById(R.id.edit_name_bt);
        editNameBtn.setOnClickListener(this);

        sizeText = (TextView) viewResult.findViewById(R.id.doc_size_tv);
        sizeLine = viewResult.findViewById(R.id.line_2_title);
        sizeText.setVisibility(View.GONE);
        sizeLine.setVisibility(View.GONE);
    }

    /**
     * Sizes are truncated, not rounded, to at most two decimals. The locals B, K and M hold 1024,
     * 1024 squared and 1024 cubed. Example: 1536 bytes gives (int)(153600 / 1024) = 150, then 1.5,
     * so 1.5K. 1,500,000 bytes gives 143, so 1.43M, and 500 bytes gives 500B.
     */
    private String formatSize(long sizeInBytes) {
        if (sizeInBytes <= 0) {
            return "--";
        }

        long cellSize = 1024L;
        long B = cellSize;
        long K = cellSize * cellSize;
        long M = K * cellSize;

        String fmt = "";
        float fSize = 0.0f;
        if (sizeInBytes < B) {
            return sizeInBytes + "B";
        } else if (sizeInBytes < K) {
            fmt = "K";
            fSize = (int) (sizeInBytes * 100 / B) / (float) 100;
        } else if (sizeInBytes < M) {
            fmt = "M";
            fSize = (int) (sizeInBytes * 100 / K) / (float) 100;
        } else {
            fmt = "G";
            fSize = (int) (sizeInBytes * 100 / M) / (float) 100;
        }

        return "" + fSize + fmt;
    }

    /**
     * Asks the controller whether it is idle only while the latch is set. The first idle answer
     * clears the latch for good.
     */
    private boolean shouldCheck() {
        if (checkPending) {
            checkPending = !DownloadController.getInstance().isIdle();
        }
        return checkPending;
    }

    @Override
    public void dismiss() {
        super.dismiss();
        if (DownloadCapability.isBroadcastReady(activity)) {
            ModuleInitializer.removeListener(this);
        }
    }

    public interface DismissListener {
        void onDismiss(int extra);
    }

    /**
     * The listener is told before the dialog closes. extra is 0 for close and cancel, and 1 after
     * a download result.
     */
    public void notifyDismiss(int extra) {
        if (this.dismissListener != null) {
            this.dismissListener.onDismiss(extra);
        }
        this.dismiss();
    }

    public void setDismissListener(DismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }

    @Override
    public void handleIntent(Intent intent) {
        // A missing extra reads as 0, which the handler treats as a started download.
        int extra = intent.getIntExtra("key_download_result", 0);
        postResult(extra);
    }

    /**
     * 去掉特殊字符，并去掉首尾空格
     */
    private String stripIllegalChars(String name) {
        // Removes newlines and a set of ASCII and full-width punctuation, dots included, anywhere
        // in the string. Inner spaces survive; only the ends are trimmed.
        String regEx = "[\n`~!@#$%^&*()+=|{}':;',\\[\\].<>/?~！@#￥%……&*（）——+|{}【】‘；：”“’。，、？]";
        Pattern pattern = Pattern.compile(regEx);
        Matcher matcher = pattern.matcher(name);
        name = matcher.replaceAll("");

        return name.trim();
    }

    @Override
    public String getAction() {
        return "action.main.2.task.file.download.result";
    }
}
