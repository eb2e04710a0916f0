/*
 * Lists either downloaded document records or saved web bookmarks, chosen by the "display_type"
 * intent extra (2 means bookmarks, any other value means documents). The document list has an edit
 * mode for selecting several items to share or delete. onCreate binds the views and sets the title
 * and empty state once, and onResume reloads the list and applies the edit flag each time the page
 * comes back. A delete goes through DocRecordRepository with a callback that posts message 0 to
 * DocPageHandler, which dismisses the dialog and reloads. In bookmark mode a long press opens a
 * menu to delete or share that item.
 */
package com.tencent.eduaccelerator;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Message;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.tencent.ep.module.mbase.CurrentActivityHolder;
import com.tencent.ep.module.mbase.doc.BrowseModel;
import com.tencent.ep.module.mbase.doc.DocCallback;
import com.tencent.ep.module.mbase.doc.DocDownloadManager;
import com.tencent.ep.module.mbase.doc.DocModel;
import com.tencent.ep.module.mbase.doc.DocRecordRepository;
import com.tencent.ep.module.mbase.doc.DocUtils;
import com.tencent.eduaccelerator.doc.widget.DocListAdapter;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import app.protocol.ActivityUtils;
import app.protocol.AppContext;
import app.protocol.BookMark;
import app.protocol.BookMarkDao;
import app.protocol.BasePage;
import app.protocol.CommonDialog;
import app.protocol.ContentPage;
import app.protocol.ShareCallback;
import app.protocol.ShareDialog2;
import app.protocol.TemplatePage;
import app.protocol.WeakHandler;

import uilib.components.ToastHelper;
import uilib.widget.LoadingButton;

/**
 * @description: 我的文档页面
 */
public class DocPage extends BasePage implements View.OnClickListener {
    /**
     * Set from the adapter's selection callback through updateSelectAll; read on a select-all
     * click to decide between selecting and deselecting everything.
     */
    private final AtomicBoolean selectAllState = new AtomicBoolean(false);
    /**
     * Receives message 0 from postReload and calls reload on this page.
     */
    private final DocPageHandler handler = new DocPageHandler(this);
    /**
     * Bookmark store, created in onCreate; used to read all bookmarks and to delete one by URL.
     */
    BookMarkDao selection;
    private DocListAdapter docAdapter;
    private TextView selectAllButton;
    private TextView cancelButton;
    private ImageView backButton;
    private View emptyView;
    private ListView docList;
    private TextView editButton;
    private View bottomBar;
    private View shareButton;
    private LoadingButton deleteButton;
    /**
     * setEditMode acts only on 1 or 2, so any other value loads documents but leaves the button
     * visibility as onCreate set it.
     */
    private int displayType;
    private CommonDialog deleteDialog;
    /**
     * Created on first delete and reused for every later delete.
     */
    private DocCallback refreshListener;

    public DocPage(Context context) {
        super(context, R.layout.doc_page_view);
    }

    /**
     * @规则 创建一个模板页面
     */
    @Override
    public TemplatePage createTemplatePage() {
        ContentPage page = new ContentPage(context);

        // 设置spacer不显示
        page.setSpacerVisible(false);
        return page;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        /*
         * 状态栏高度处理
         */
        if (AppContext.immersive) {
            // Resizes the status bar spacer to the real status bar height; this is done only in
            // immersive mode.
            View statusBar = rootView.findViewById(R.id.status_bar);
            ViewGroup.LayoutParams params = statusBar.getLayoutParams();
            params.height = AppContext.getStatusBarHeight();
        }
        cancelButton = (TextView) rootView.findViewById(R.id.cancel);
        cancelButton.setOnClickListener(this);
        selectAllButton = (TextView) rootView.findViewById(R.id.select_all);
        selectAllButton.setOnClickListener(this);

        backButton = (ImageView) rootView.findViewById(R.id.back_bt);
        backButton.setOnClickListener(this);
        editButton = (TextView) rootView.findViewById(R.id.edit_bt);
        editButton.setOnClickListener(this);

        docList = (ListView) rootView.findViewById(R.id.doc_list);
        emptyView = rootView.findViewById(R.id.doc_empty_place);
        docAdapter = new DocListAdapter(context);
        // The adapter reports after each change whether every item is selected, which keeps the
        // button label and selectAllState in step.
        docAdapter.setSelectionCallback((isAllSelected) -> updateSelectAll(isAllSelected));
        docList.setAdapter(docAdapter);

        bottomBar = rootView.findViewById(R.id.bottom_lay);
        shareButton = rootView.findViewById(R.id.share_bt);
        shareButton.setOnClickListener(this);
        deleteButton = (LoadingButton) rootView.findViewById(R.id.delete_bt);
        deleteButton.setOnClickListener(this);
        deleteButton.setText(R.string.delete);
        selection = new BookMarkDao();

        Intent intent = getActivity().getIntent();
        // 1 表示文档列表，2 表示书签列表
        displayType = intent.getIntExtra("display_type", 1);
        TextView title = (TextView) rootView.findViewById(R.id.title);
        ImageView emptyImage = (ImageView) rootView.findViewById(R.id.empty_iv);
        TextView emptyTitle = (TextView) rootView.findViewById(R.id.empty_title);
        TextView emptySubtitle = (TextView) rootView.findViewById(R.id.empty_subtitle);
        if (displayType != 2) {
            editButton.setVisibility(View.VISIBLE);
            title.setText(R.string.my_doc);
            emptyImage.setImageResource(R.drawable.png_error_empty_doc);
            emptyTitle.setText(R.string.empty_doc_title);
            emptySubtitle.setText(R.string.empty_doc_subtitle);
        } else {
            editButton.setVisibility(View.GONE);
            title.setText(R.string.my_mark);
            emptyImage.setImageResource(R.drawable.png_error_empty_mark);
            emptyTitle.setText(R.string.empty_mark_title);
            emptySubtitle.setText(R.string.empty_mark_subtitle);
            // The long-press listener is set only in bookmark mode, so the item menu never appears
            // for documents.
            docAdapter.setItemLongClickListener((view, doc) -> onItemMoreClick(view, doc));
        }
    }

    private void updateSelectAll(boolean isAllSelected) {
        selectAllState.set(isAllSelected);
        if (isAllSelected) {
            selectAllButton.setText(R.string.un_select_all);
        } else {
            selectAllButton.setText(R.string.select_all);
        }
    }

    private void onItemMoreClick(View v, BrowseModel item) {
        showItemMenu(v, item);
    }

    @Override
    public void onResume() {
        // The list is reloaded on every resume, so records changed elsewhere show up. Edit mode is
        // read again from "doc_page_edit" each time, so a true extra puts the page back into edit
        // mode on every return.
        super.onResume();
        ActivityUtils.setDarkStatusBar((Activity) context);
        loadDocs(displayType);
        boolean isEditable = getActivity().getIntent().getBooleanExtra("doc_page_edit", false);
        setEditMode(isEditable);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        docAdapter.unregisterDispatcher();
    }

    /**
     * Only the document list (1) can be edited. Edit mode swaps the back and edit buttons for
     * cancel and select-all and shows the share/delete bar; the bookmark list (2) hides all of
     * these.
     */
    private void setEditMode(boolean isEdit) {
        if (displayType == 1) {
            docAdapter.setSelectMode(isEdit);
            docAdapter.notifyDataSetChanged();
            if (isEdit) {
                cancelButton.setVisibility(View.VISIBLE);
                selectAllButton.setVisibility(View.VISIBLE);
                backButton.setVisibility(View.GONE);
                editButton.setVisibility(View.GONE);
                bottomBar.setVisibility(View.VISIBLE);
            } else {
                cancelButton.setVisibility(View.GONE);
                selectAllButton.setVisibility(View.GONE);
                backButton.setVisibility(View.VISIBLE);
                editButton.setVisibility(View.VISIBLE);
                bottomBar.setVisibility(View.GONE);
            }
        } else if (displayType == 2) {
            cancelButton.setVisibility(View.GONE);
            editButton.setVisibility(View.GONE);
            selectAllButton.setVisibility(View.GONE);
            bottomBar.setVisibility(View.GONE);
        }
    }

    /**
     * The parameter shadows the field; every caller passes the field value.
     */
    private void loadDocs(int displayType) {
        List<BrowseModel> lst = null;
        if (displayType != 2) {
            List<DocModel> docs = DocRecordRepository.getInstance().buildRecordList();
            lst = DocListAdapter.buildDocItems(docs);
        } else {
            List<BookMark> bookMarks = selection.getAllBookMarks();
            lst = DocListAdapter.buildWebItems(bookMarks);
        }

        // Clears the old selection before the items are replaced, so no stale selection carries
        // over to the new list.
        docAdapter.deselectAll();
        // An empty list shows the placeholder, forces edit mode off and greys the edit button. The
        // empty list is still set on the adapter so getCount returns 0, and onClick relies on that
        // to refuse edit mode.
        if (lst.size() <= 0) {
            emptyView.setVisibility(View.VISIBLE);
            docList.setVisibility(View.GONE);
            docAdapter.setItems(lst);
            docAdapter.notifyDataSetChanged();
            setEditMode(false);
            editButton.setTextColor(context.getResources().getColor(R.color.half_dark_gray));
        } else {
            emptyView.setVisibility(View.GONE);
            docList.setVisibility(View.VISIBLE);
            docAdapter.setItems(lst);
            docAdapter.notifyDataSetChanged();
            editButton.setTextColor(context.getResources().getColor(R.color.dark_gray));
        }
    }

    @Override
    public void onClick(View v) {
        if (cancelButton == v) {
            Intent intent = getActivity().getIntent();
            int cancelEvent = intent.getIntExtra("doc_edit_cancel_event", 0);
            // When "doc_edit_cancel_event" is 1, cancel finishes the activity instead of just
            // leaving edit mode.
            if (cancelEvent != 1) {
                setEditMode(false);
            } else {
                getActivity().finish();
            }
        } else if (selectAllButton == v) {
            if (selectAllState.get()) {
                docAdapter.deselectAll();
            } else {
                docAdapter.selectAll();
            }
            docAdapter.notifyDataSetChanged();
        } else if (backButton == v) {
            getActivity().finish();
        } else if (editButton == v) {
            if (docAdapter.getCount() > 0) {
                setEditMode(true);
            }
        } else if (shareButton == v) {
            List<DocModel> docs = docAdapter.getSelectedDocs();
            if (docs.size() > 0) {
                boolean shareable = true;
                for (DocModel docModel : docs) {
                    // 状态 3 表示已下载完成
                    if (DocDownloadManager.getInstance().findTask(docModel).state != 3) {
                        shareable = false;
                        break;
                    }
                }
                if (shareable) {
                    DocUtils.shareDocs(context, docAdapter.getSelectedDocs());
                    CurrentActivityHolder.reportAction(1300075);
                } else {
                    ToastHelper.showShortToast(context, "不能分享未下载完成的文件");
                }
            }
        } else if (deleteButton == v) {
            // The confirmation dialog opens only when at least one item is selected.
            if (docAdapter.getSelectedDocs().size() > 0) {
                getDeleteDialog().show();
            }
        }
    }

    private DocCallback getRefreshListener() {
        if (refreshListener == null) {
            // The delete completion does not reload directly; it goes through postReload.
            refreshListener = (allDeleted) -> postReload(allDeleted);
        }
        return refreshListener;
    }

    private void postReload(boolean allDeleted) {
        // Posting message 0 runs reload through the handler, outside the repository callback.
        handler.sendEmptyMessage(0);
    }

    private CommonDialog getDeleteDialog() {
        if (deleteDialog == null) {
            deleteDialog = new CommonDialog(context);
            deleteDialog.setTitleText("确认要删除选中的文件吗");
            deleteDialog.setGravity(Gravity.BOTTOM);
            // The cancel button only dismisses the dialog; the confirm button starts the delete.
            deleteDialog.setButtons("取消", v -> onDeleteCancel(v), "确认删除", v -> onDeleteConfirm(v));
        }
        return deleteDialog;
    }

    private void onDeleteCancel(View v) {
        deleteDialog.dismiss();
    }

    private void onDeleteConfirm(View v) {
        // The dialog stays open and shows loading until the handler's reload stops the loading and
        // dismisses it.
        deleteDialog.startLoading();
        DocRecordRepository.getInstance().deleteRecords(docAdapter.getSelectedDocs(), getRefreshListener());
        CurrentActivityHolder.reportAction(1300076);
    }

    private void reload() {
        // Stops the loading state first, then dismisses the dialog and reloads, so the list shows
        // what is left after the delete.
        getDeleteDialog().stopLoading();
        getDeleteDialog().dismiss();
        loadDocs(displayType);
    }

    /**
     * Shown only from the bookmark-mode long press; menu choices go to onMenuItemSelected together
     * with the pressed item.
     */
    private void showItemMenu(View v, BrowseModel item) {
        PopupMenu popup = new PopupMenu(context, v);
        popup.inflate(R.menu.doc_menu);
        popup.setOnMenuItemClickListener((menuItem) -> onMenuItemSelected(item, menuItem));
        popup.show();
    }

    private boolean onMenuItemSelected(BrowseModel item, MenuItem menuItem) {
        int itemId = menuItem.getItemId();
        // Delete and share return true so the menu counts them as handled; other ids return false.
        // Both act only on type 2 items.
        if (itemId == R.id.delete) {
            // 类型 2 表示网页书签
            if (item.getType() == 2) {
                BookMark webItem = item.getBookMarkModel();
                boolean isdel = selection.deleteBookMark(webItem.getUrl());
                // The list is reloaded only when the bookmark was actually removed.
                if (isdel) {
                    loadDocs(displayType);
                }
            }
            return true;
        } else if (itemId == R.id.share) {
            if (item.getType() == 2) {
                shareDoc(item.getBookMarkModel());
            }
            return true;
        }
        return false;
    }

    /**
     * Shares a bookmark through ShareDialog2, using the title both as the app name and inside the
     * summary text.
     */
    private void shareDoc(BookMark model) {
        final Activity activity = getActivity();

        Bitmap img = BitmapFactory.decodeResource(context.getResources(), R.drawable.app_icon_share);
        String title = model.getTitle();
        String appName = model.getTitle();
        String url = model.getUrl();
        String summary = "我在看" + title + ", 也许你用得上。";

        ShareCallback shareCallback = new ShareCallback() {
            @Override
            public void onSuccess(int shareType, Object object) {
                // The share icon bitmap is recycled once the share reports success or failure; the
                // isRecycled check means it is not recycled twice.
                if (img != null && !img.isRecycled()) {
                    img.recycle();
                }
            }

            @Override
            public void onFailure(int shareType, int erroCode, String msg) {
                if (img != null && !img.isRecycled()) {
                    img.recycle();
                }
            }
        };
        ShareDialog2 popupWindow = new ShareDialog2(activity, shareCallback, appName, summary, img, url);
        popupWindow.show();

    }

    /**
     * @description: Handler
     */
    private static class DocPageHandler extends WeakHandler<DocPage> {

        public DocPageHandler(DocPage page) {
            super(page);
        }

        @Override
        protected void onMessageReceived(DocPage D, Message msg) {
            // Message 0, posted after a delete, is the only message handled.
            switch (msg.what) {
                case 0:
                    D.reload();
                    break;
            }
        }
    }
}
