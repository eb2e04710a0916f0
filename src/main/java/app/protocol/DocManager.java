/*
 * Builds one list of recently browsed items for display by merging stored document records with
 * visited bookmarks, newest access first. Each entry is wrapped in a BrowseModel: type 1 carries a
 * DocModel and type 2 carries a BookMark. The list is rebuilt from the stores on every call.
 */
package app.protocol;

import com.tencent.ep.module.mbase.doc.BrowseModel;
import com.tencent.ep.module.mbase.doc.BrowseRecordStore;
import com.tencent.ep.module.mbase.doc.DocDownloadManager;
import com.tencent.ep.module.mbase.doc.DocModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 汇总文档记录与访问过的书签，按访问时间倒序排列
 */
public class DocManager
{

    private static final String TAG = "me";

    private DocManager()
    {
    }

    /**
     * The instance is created when this holder class is first loaded, which happens on the first
     * getInstance() call.
     */
    private static class SingletonHolder
    {
        static final DocManager instance = new DocManager();
    }

    public static DocManager getInstance()
    {
        return SingletonHolder.instance;
    }

    public List<BrowseModel> getDocuments()
    {
        List<BrowseModel> documents = new ArrayList<>();

        List<DocModel> docModels = new BrowseRecordStore().loadRecords();

        if (docModels != null) {
            for (DocModel docModel : docModels) {
                // Only records that still have a download task are listed; records without a task
                // are dropped. The task found here is attached to the record.
                AppDownloadTask task = DocDownloadManager.getInstance().findTask(docModel);
                if (task != null) {
                    docModel.task = task;

                    BrowseModel browseModel = new BrowseModel();
                    browseModel.setType(1);
                    browseModel.setLastAccessTime(docModel.lastAccessTime);
                    browseModel.setDocModel(docModel);
                    documents.add(browseModel);
                }
            }
        }

        List<BookMark> bookMarks = new BookMarkDao().getVisitedBookMarks();
        if (bookMarks != null) {
            for (BookMark bookMark : bookMarks) {
                BrowseModel browseModel = new BrowseModel();
                browseModel.setType(2);
                browseModel.setLastAccessTime(bookMark.getLastAccessTime());
                browseModel.setBookMarkModel(bookMark);

                documents.add(browseModel);
            }
        }

        // Collections.sort is stable, so entries with equal access times keep insertion order,
        // with documents ahead of bookmarks.
        Collections.sort(documents, (l, r) -> compareByTime(l, r));

        return documents;
    }


    /**
     * Returns the reverse of the natural time order, which sorts newest first. Example: l=100 and
     * r=200 gives diff<0, so the result is 1 and r (200) is placed before l.
     */
    private static int compareByTime(BrowseModel l, BrowseModel r)
    {
        int flag = 0;
        int diff = Long.compare(l.getLastAccessTime(), r.getLastAccessTime());
        if (diff > 0) {
            flag = -1;//时间靠后的排在ArrayList前面
        }
        else if (diff < 0) {
            flag = 1;
        }
        return flag;
    }
}
