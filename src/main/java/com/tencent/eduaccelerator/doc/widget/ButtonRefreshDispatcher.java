/*
 * Once register is called, this listens for DocDownloadManager task callbacks and refreshes the
 * registered button that shows the reported task, until unregister detaches it.
 */
package com.tencent.eduaccelerator.doc.widget;

import java.util.ArrayList;
import java.util.List;

import app.protocol.AppDownloadTask;

import com.tencent.ep.module.mbase.doc.DocDownloadManager;

public class ButtonRefreshDispatcher implements DocDownloadManager.TaskCallback {

    private final List<DocDownloadButton> buttons = new ArrayList<DocDownloadButton>();

    public void register() {
        DocDownloadManager.getInstance().addCallback(this);
    }

    public void unregister() {
        DocDownloadManager.getInstance().removeCallback(this);
    }

    public void addButton(DocDownloadButton btn) {
        buttons.add(btn);
    }

    @Override
    public void onCallback(AppDownloadTask dt) {
        if (dt == null) {
            return;
        }
        for (DocDownloadButton btn : buttons) {
            // The match is by reference, not equals, and the loop stops at the first hit, so only
            // one button per task is refreshed.
            if (btn.getDownloadTask() == dt) {
                btn.refresh();
                break;
            }
        }
    }
}
