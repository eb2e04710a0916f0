/*
 * Builds and binds one list row for a BrowseModel, which is either a document (type 1) with a
 * download button or a bookmark. bind stores the model and mode flags and redraws only when one of
 * them changes. The download button's state listener then rewrites the size text as the download
 * moves on. In select mode a click toggles selection and reports it to the SelectionListener;
 * otherwise it opens a finished document, shows a status toast, or routes a bookmark to the web
 * view. Long clicks go to the ItemLongClickListener.
 */
package com.tencent.eduaccelerator.doc.widget;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.eduaccelerator.R;

import app.protocol.BookMark;
import app.protocol.Router;
import app.protocol.ServiceLocator;

import uilib.components.ToastHelper;

import com.tencent.ep.module.mbase.CurrentActivityHolder;
import com.tencent.ep.module.mbase.doc.BrowseModel;
import com.tencent.ep.module.mbase.doc.BrowseRecordStore;
import com.tencent.ep.module.mbase.doc.DocModel;
import com.tencent.ep.module.mbase.doc.DocUtils;

public class DocItemViewHolder implements View.OnClickListener, View.OnLongClickListener {

    private final Context context;
    private ImageView selectIcon;
    private TextView nameView;
    private TextView timeView;
    private TextView sizeView;
    private DocDownloadButton downloadButton;
    private View itemView;
    private SelectionListener selectionListener;
    private FileOperationListener actionListener;
    private ItemLongClickListener longClickListener;

    /**
     * A record is saved here only after openDoc returns 0.
     */
    private BrowseRecordStore recorder;
    private BrowseModel docItem;
    private boolean selectMode;
    private boolean selected = false;

    public DocItemViewHolder(Context context) {
        this.context = context;
        initViews();
        recorder = new BrowseRecordStore();
    }

    private void initViews() {
        itemView = LayoutInflater.from(context).inflate(R.layout.item_doc, null);
        selectIcon = itemView.findViewById(R.id.select_bt);
        downloadButton = itemView.findViewById(R.id.download_btn);
        nameView = itemView.findViewById(R.id.doc_name);
        timeView = itemView.findViewById(R.id.update_time);
        sizeView = itemView.findViewById(R.id.doc_size);
        itemView.setOnClickListener(this);
        itemView.setOnLongClickListener(this);
        itemView.setBackgroundResource(R.drawable.selector_doc_item);
        downloadButton.setDownloadStateListener((state, sourceType, downloadedSize, totalSize) -> updateStatusText(state, sourceType, downloadedSize, totalSize));
    }

    /**
     * Maps state codes to the size line: -2 and -1 show fixed downloading texts, 1, 5, 6 and 7 the
     * paused text, 2 the failure text, and 3 the final size.
     */
    private void updateStatusText(int state, int sourceType, long downloadedSize, long totalSize) {
        switch (state) {
            case -2:
                sizeView.setText("正在启动下载...");
                break;
            case -1:
                sizeView.setText("下载中...");
                break;
            case 0:
                // State 0 shows progress only when both sizes are positive: 500 downloaded of 2000
                // gives formatSize(500) + "/" + formatSize(2000), while equal sizes show only the
                // total.
                if (downloadedSize <= 0 || totalSize <= 0) {
                    sizeView.setText("下载中...");
                } else {
                    if (downloadedSize == totalSize) {
                        sizeView.setText(DocUtils.formatSize(totalSize));
                    } else {
                        String pattern = DocUtils.formatSize(downloadedSize) + "/" + DocUtils.formatSize(totalSize);
                        sizeView.setText(pattern);
                    }
                }
                break;
            case 1:
            case 5:
            case 6:
            case 7:
                sizeView.setText("已暂停");
                break;
            case 2:
                String text = null;
                if (TextUtils.isEmpty(text)) {
                    text = "文件下载失败";
                }
                sizeView.setText(text);
                break;
            case 3:
                // A non-positive total falls back to the size DocUtils reads for the bound
                // document, which relies on docItem having been set by bind.
                if (totalSize > 0) {
                    sizeView.setText(DocUtils.formatSize(totalSize));
                } else {
                    sizeView.setText(DocUtils.formatSize(DocUtils.getFileSize(docItem.getDocModel())));
                }
                break;
            default:
                break;
        }
    }

    public View getItemView() {
        return itemView;
    }

    public void setSelectionListener(SelectionListener selectionListener) {
        this.selectionListener = selectionListener;
    }

    public void setActionListener(FileOperationListener actionListener) {
        this.actionListener = actionListener;
    }

    public void setLongClickListener(ItemLongClickListener longClickListener) {
        this.longClickListener = longClickListener;
    }

    /**
     * Repeated binds with the same model reference and the same flags return early and leave the
     * views untouched; a different but equal model still redraws.
     */
    public void bind(BrowseModel bm, boolean selectMode, boolean selected) {
        boolean changed = false;
        if (docItem != bm) {
            this.docItem = bm;
            changed = true;
        }
        if (this.selectMode != selectMode) {
            this.selectMode = selectMode;
            changed = true;
        }
        if (this.selected != selected) {
            this.selected = selected;
            changed = true;
        }
        if (!changed) {
            return;
        }
        // Type 1 rows carry a DocModel, and any other type is read as a bookmark. Passing a null
        // task makes refresh return early, so the web icon set by setImageSrc stays.
        if (bm.getType() == 1) {
            if (this.selectMode) {
                selectIcon.setVisibility(View.VISIBLE);
                if (this.selected) {
                    selectIcon.setBackgroundResource(R.drawable.bg_doc_selected);
                } else {
                    selectIcon.setBackgroundResource(R.drawable.bg_doc_unselected);
                }
            } else {
                selectIcon.setVisibility(View.GONE);
            }
            DocModel dm = this.docItem.getDocModel();
            nameView.setText(dm.name);
            timeView.setText(DocUtils.formatDate(this.docItem.getLastAccessTime()));
            // dm.size is preferred; a size of 0 or less falls back to DocUtils.getFileSize on the
            // model.
            if (dm.size > 0) {
                sizeView.setText(DocUtils.formatSize(dm.size));
            } else {
                sizeView.setText(DocUtils.formatSize(DocUtils.getFileSize(dm)));
            }
            // setDownloadTask runs refresh, and its status callback may overwrite the size text
            // that was just set.
            downloadButton.setDownloadTask(dm.task);
        } else {
            selectIcon.setVisibility(View.GONE);
            BookMark bm2 = this.docItem.getBookMarkModel();
            nameView.setText(bm2.getTitle());
            timeView.setText(bm2.getUrl());
            sizeView.setText("");
            downloadButton.setDownloadTask(null);
            downloadButton.setImageSrc(R.drawable.ic_web);
        }
    }

    public DocDownloadButton getDownloadButton() {
        return downloadButton;
    }

    @Override
    public void onClick(View v) {
        // In select mode a click only flips selected and the icon and notifies the listener; it
        // never opens the file or shows a toast.
        if (docItem.getType() == 1) {
            DocModel dm = docItem.getDocModel();
            if (selectMode) {
                if (selected) {
                    selected = false;
                    selectIcon.setBackgroundResource(R.drawable.bg_doc_unselected);
                    if (selectionListener != null) {
                        selectionListener.onItemDeselected(dm);
                    }
                } else {
                    selected = true;
                    selectIcon.setBackgroundResource(R.drawable.bg_doc_selected);
                    if (selectionListener != null) {
                        selectionListener.onItemSelected(dm);
                    }
                }
                return;
            }

            // Outside select mode the task state decides. State 3 opens the file, records the
            // visit when the result is 0, passes every result to actionListener and reports an
            // action code. State 2 and all other states only show a toast.
            if (dm.task.state == 3) {
                int res = DocUtils.openDoc(context, dm);
                if (res == 0) {
                    recorder.saveRecord(dm, System.currentTimeMillis());
                }
                if (actionListener != null) {
                    actionListener.onFileOperationResult(res, dm);
                }
                CurrentActivityHolder.reportAction(1300074);
            } else if (dm.task.state == 2) {
                ToastHelper.showShortToast(context,"下载失败，请访问原网页～");
            } else {
                ToastHelper.showShortToast(ServiceLocator.getContext(),"文件下载未完成");
            }
        } else {
            BookMark bm = docItem.getBookMarkModel();
            // Bookmark rows skip selection entirely and open the routed web view for the
            // bookmark's URL.
            Router.pathHandler("/webview", "webview")
                    .toActivity()
                    .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    .putString("key_url", bm.getUrl())
                    .putInt("key_style", 100)
                    .navigateToActivity();
        }
    }

    @Override
    public boolean onLongClick(View v) {
        // With a listener set, the long click is consumed and the bound model, which may be a
        // document or a bookmark, is handed on.
        if (longClickListener != null) {
            longClickListener.onLongClick(v, docItem);
            return true;
        }
        // Returns false when no listener is set, so the event is not consumed and a normal click may follow.
        return false;
    }
}
