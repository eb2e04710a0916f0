/*
 * Supplies BrowseModel rows to its parent view through DocItemViewHolder, reusing the holder
 * stored in each row view's tag. It keeps items for display and docs, the DocModels of the type 1
 * rows, which the select-all logic compares against selectedDocs. Each new holder's download
 * button joins a ButtonRefreshDispatcher that is registered in the constructor;
 * unregisterDispatcher detaches it from DocDownloadManager. Selection, file-operation and
 * long-click events from holders come back here and go on to the SelectionCallback or
 * ItemLongClickListener.
 */
package com.tencent.eduaccelerator.doc.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

import app.protocol.BookMark;

import uilib.components.ToastHelper;

import com.tencent.ep.module.mbase.doc.BrowseModel;
import com.tencent.ep.module.mbase.doc.DocModel;
import com.tencent.ep.module.mbase.doc.DocRecordRepository;

/**
 * 文件列表适配器
 */
public class DocListAdapter extends BaseAdapter implements ItemLongClickListener, FileOperationListener, SelectionListener {

    private ItemLongClickListener itemLongClickListener;
    private final Context context;
    private List<BrowseModel> items;
    /**
     * 当前已选项
     */
    private final List<DocModel> selectedDocs = new ArrayList<>();

    private final ButtonRefreshDispatcher dispatcher;
    /**
     * 选择模式
     */
    private boolean selectMode = false;
    /**
     * Rebuilt on each non-null setItems; setItems(null) keeps the previous list.
     */
    private List<DocModel> docs;
    private SelectionCallback selectionCallback;

    public DocListAdapter(Context context) {
        this.context = context;
        dispatcher = new ButtonRefreshDispatcher();
        dispatcher.register();
    }

    public void setItems(List<BrowseModel> items) {
        this.items = items;
        if (items != null) {
            docs = new ArrayList<>();
            for (BrowseModel bm : items) {
                if (bm.getType() == 1) {
                    docs.add(bm.getDocModel());
                }
            }
        }
    }

    /**
     * Only stores the flag; rows show the new mode when getView next binds them.
     */
    public void setSelectMode(boolean selectMode) {
        this.selectMode = selectMode;
    }

    /**
     * Selects every doc and calls back true only when docs is non-empty; with no docs the
     * selection is just cleared and no callback fires.
     */
    public void selectAll() {
        selectedDocs.clear();
        if (docs != null && docs.size() > 0) {
            selectedDocs.addAll(docs);
            if (selectionCallback != null) {
                selectionCallback.callback(true);
            }
        }
    }

    public void deselectAll() {
        selectedDocs.clear();
        if (selectionCallback != null) {
            selectionCallback.callback(false);
        }
    }

    public void setSelectionCallback(SelectionCallback selectionCallback) {
        this.selectionCallback = selectionCallback;
    }

    /**
     * Returns the adapter's own list, not a copy.
     */
    public List<DocModel> getSelectedDocs() {
        return selectedDocs;
    }

    public void unregisterDispatcher() {
        dispatcher.unregister();
    }

    @Override
    public int getCount() {
        if (items == null) {
            return 0;
        }
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final DocItemViewHolder holder;
        if (convertView != null) {
            holder = (DocItemViewHolder) convertView.getTag();
        } else {
            holder = null;
        }

        // A recycled view brings back its holder through getTag; only new holders get listeners
        // and join the dispatcher, so each button is added once.
        DocItemViewHolder vh;
        if (holder == null) {
            vh = new DocItemViewHolder(context);
            vh.setSelectionListener(this);
            vh.setActionListener(this);
            vh.setLongClickListener(this);
            dispatcher.addButton(vh.getDownloadButton());
            View view = vh.getItemView();
            view.setTag(vh);
        } else {
            vh = holder;
        }
        BrowseModel bm = items.get(position);
        // Bookmark rows are always bound as unselected.
        boolean selected = false;
        if (bm.getType() == 1) {
            selected = isDocSelected(bm.getDocModel());
        }
        vh.bind(bm, selectMode, selected);
        return vh.getItemView();
    }

    public void setItemLongClickListener(ItemLongClickListener listener) {
        itemLongClickListener = listener;
    }

    /**
     * 检查文件是否在选择列表中
     */
    private boolean isDocSelected(DocModel dm) {
        if (dm == null) {
            return false;
        }
        for (DocModel d : selectedDocs) {
            // Matches by task id, not by DocModel identity, so a rebuilt model for the same task
            // still shows as selected.
            if (d.task.id == dm.task.id) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onItemSelected(DocModel dm) {
        if (!selectedDocs.contains(dm)) {
            selectedDocs.add(dm);
        }
        // callback(true) fires whenever all docs are selected after this add, for example on the
        // third of three docs, and again on each later select while all stay selected.
        if (this.selectionCallback != null && selectedDocs.containsAll(docs)) {
            this.selectionCallback.callback(true);
        }
    }

    @Override
    public void onItemDeselected(DocModel dm) {
        // containsAll is read before the removal, so callback(false) fires only when a full
        // selection is broken: deselecting one of three fully selected docs calls back, and a
        // second deselect does not.
        boolean containsAll = selectedDocs.containsAll(docs);
        boolean b = selectedDocs.remove(dm);
        if (containsAll && b) {
            if (this.selectionCallback != null) {
                this.selectionCallback.callback(false);
            }
        }
    }

    @Override
    public void onFileOperationResult(int result, DocModel dm) {
        // -2 only shows a toast; -1 also deletes the task record, drops the doc from docs and
        // redraws; 0 and other results are ignored.
        switch (result) {
            case -2:
                ToastHelper.showShortToast(context,"文件打开失败～");
                break;
            case -1:
                ToastHelper.showShortToast(context,"文件已删除～");
                DocRecordRepository.getInstance().deleteTask(dm.task);
                docs.remove(dm);
                notifyDataSetChanged();
                break;
            default:
                break;
        }
    }

    /**
     * Wraps each DocModel as a type 1 row carrying its lastAccessTime; a null list gives an empty
     * list.
     */
    public static List<BrowseModel> buildDocItems(List<DocModel> src) {
        List<BrowseModel> docItems = new ArrayList<>();
        if (src != null) {
            for (DocModel dm : src) {
                BrowseModel bm = new BrowseModel();
                bm.setType(1);
                bm.setLastAccessTime(dm.lastAccessTime);
                bm.setDocModel(dm);
                docItems.add(bm);
            }
        }
        return docItems;
    }

    /**
     * Bookmarks become type 2 rows whose access time is the bookmark's add time; a null list gives
     * an empty list.
     */
    public static List<BrowseModel> buildWebItems(List<BookMark> bookMarks) {
        List<BrowseModel> docItems = new ArrayList<>();
        if (bookMarks != null) {
            for (BookMark dm : bookMarks) {
                BrowseModel bm = new BrowseModel();
                bm.setType(2);
                bm.setLastAccessTime(dm.getAddTime());
                bm.setBookMarkModel(dm);
                docItems.add(bm);
            }
        }
        return docItems;
    }

    @Override
    public void onLongClick(View view, BrowseModel b) {
        if (itemLongClickListener != null) {
            itemLongClickListener.onLongClick(view, b);
        }
    }
}
