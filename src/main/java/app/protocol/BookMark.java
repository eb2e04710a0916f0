package app.protocol;

/**
 * 网页书签:标题、地址、加入时间和上次访问时间(0 = 未访问)。
 */
public class BookMark {
    private final String title;
    private final String url;
    private long addTime;
    private long lastAccessTime;

    public BookMark(String title, String url) {
        this(title, url, System.currentTimeMillis(), 0L);
    }

    BookMark(String title, String url, long addTime, long lastAccessTime) {
        this.title = title;
        this.url = url;
        this.addTime = addTime;
        this.lastAccessTime = lastAccessTime;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public long getAddTime() {
        return addTime;
    }

    public long getLastAccessTime() {
        return lastAccessTime;
    }

    void setLastAccessTime(long lastAccessTime) {
        this.lastAccessTime = lastAccessTime;
    }
}
