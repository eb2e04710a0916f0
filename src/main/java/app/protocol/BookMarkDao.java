package app.protocol;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 网页书签的存取,按地址区分,存于 SharedPreferences(JSON 数组,新加的在前)。
 */
public class BookMarkDao {
    private static final String NAME = "bookmarks";
    private static final String KEY = "list";

    private static SharedPreferences prefs() {
        return AppContextHolder2.getAppContext().getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public synchronized List<BookMark> getAllBookMarks() {
        List<BookMark> marks = new ArrayList<>();
        try {
            JSONArray array = new JSONArray(prefs().getString(KEY, "[]"));
            for (int i = 0; i < array.length(); i++) {
                JSONObject o = array.getJSONObject(i);
                marks.add(new BookMark(o.optString("title"), o.optString("url"),
                        o.optLong("addTime"), o.optLong("lastAccessTime")));
            }
        } catch (JSONException ignored) {
        }
        return marks;
    }

    /** The bookmarks opened at least once. */
    public List<BookMark> getVisitedBookMarks() {
        List<BookMark> visited = new ArrayList<>();
        for (BookMark mark : getAllBookMarks()) {
            if (mark.getLastAccessTime() > 0) {
                visited.add(mark);
            }
        }
        return visited;
    }

    public boolean isBookMarked(String url) {
        return indexOf(getAllBookMarks(), url) >= 0;
    }

    public synchronized void addBookMark(BookMark mark) {
        List<BookMark> marks = getAllBookMarks();
        int i = indexOf(marks, mark.getUrl());
        if (i >= 0) {
            marks.remove(i);
        }
        marks.add(0, mark);
        save(marks);
    }

    public synchronized boolean deleteBookMark(String url) {
        List<BookMark> marks = getAllBookMarks();
        int i = indexOf(marks, url);
        if (i < 0) {
            return false;
        }
        marks.remove(i);
        save(marks);
        return true;
    }

    public synchronized void updateLastAccessTime(String url, long time) {
        List<BookMark> marks = getAllBookMarks();
        int i = indexOf(marks, url);
        if (i >= 0) {
            marks.get(i).setLastAccessTime(time);
            save(marks);
        }
    }

    private static int indexOf(List<BookMark> marks, String url) {
        for (int i = 0; i < marks.size(); i++) {
            if (marks.get(i).getUrl().equals(url)) {
                return i;
            }
        }
        return -1;
    }

    private static void save(List<BookMark> marks) {
        JSONArray array = new JSONArray();
        try {
            for (BookMark m : marks) {
                array.put(new JSONObject().put("title", m.getTitle()).put("url", m.getUrl())
                        .put("addTime", m.getAddTime()).put("lastAccessTime", m.getLastAccessTime()));
            }
        } catch (JSONException ignored) {
        }
        prefs().edit().putString(KEY, array.toString()).apply();
    }
}
