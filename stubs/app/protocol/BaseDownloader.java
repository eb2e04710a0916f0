/*
 * Stand-in for the Halley downloader SDK's downloader (the maker's SDK, not served). It really
 * downloads over HTTP with java.net: a task's runnable is handed to the TaskFactory the app set in
 * TaskFactoryHolder (or a new thread without one), resumes a partial temp file with a Range request
 * when resumable, reports progress, stops on pause or remove, computes the file's MD5 and renames
 * the temp file to the final name when done.
 */
package app.protocol;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;

public class BaseDownloader implements Downloader {
    /** Error codes the stand-in reports. */
    public static final int ERROR_IO = -1;
    public static final int ERROR_HTTP = -2;

    private volatile int maxSpeed;
    private volatile String tempSuffix = ".tmp";
    private volatile boolean resumable = true;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    @Override
    public DownloaderTask newTask(int flags, String key, String url, String referer, String userAgent,
            String cookie, String saveDir, String fileName, DownloaderListener listener, boolean mass,
            long knownSize) throws DownloaderException {
        if (url == null || url.length() == 0 || saveDir == null || fileName == null) {
            throw new DownloaderException("url, saveDir and fileName are needed");
        }
        return new DownloaderTask(this, flags, key, url, saveDir, fileName, listener, knownSize);
    }

    @Override
    public void startTask(DownloaderTask task) throws DownloaderException {
        addNewTask(task);
    }

    /** Queues the task: its runnable goes to the app's TaskFactory. */
    public void addNewTask(final DownloaderTask task) throws DownloaderException {
        if (task == null) {
            throw new DownloaderException("task is null");
        }
        task.deleted = false;
        task.status = TaskStatus.PENDING;
        task.errorCode = 0;
        task.errorMessage = "";
        notifyMain(task, TaskStatus.PENDING);
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                download(task);
            }
        };
        TaskFactory factory = TaskFactoryHolder.getFactory();
        if (factory != null) {
            factory.createTask(runnable, task);
        } else {
            new Thread(runnable, "downloader " + task.getFileName()).start();
        }
    }

    @Override
    public void removeTask(DownloaderTask task, boolean deleteFiles) {
        if (task == null) {
            return;
        }
        task.deleted = true;
        task.pauseRequested = true;
        task.status = TaskStatus.DELETED;
        if (deleteFiles) {
            new File(task.saveDir, task.fileName + tempSuffix).delete();
            new File(task.saveDir, task.fileName).delete();
        }
    }

    @Override
    public void setMaxSpeed(int bytesPerSecond) {
        this.maxSpeed = bytesPerSecond;
    }

    @Override
    public void setMaxConnections(int count) {
    }

    @Override
    public void setTempSuffix(String suffix) {
        this.tempSuffix = suffix;
    }

    @Override
    public void setResumable(boolean resumable) {
        this.resumable = resumable;
    }

    void download(DownloaderTask task) {
        if (task.deleted) {
            return;
        }
        if (task.pauseRequested) {
            finishPaused(task);
            return;
        }
        File dir = new File(task.saveDir);
        dir.mkdirs();
        File temp = new File(dir, task.fileName + tempSuffix);
        File target = new File(dir, task.fileName);
        HttpURLConnection conn = null;
        try {
            task.status = TaskStatus.STARTED;
            task.listener.onTaskStartedSubloop(task);
            notifyMain(task, TaskStatus.STARTED);
            long offset = resumable && temp.exists() ? temp.length() : 0;
            if (offset == 0) {
                temp.delete();
            }
            conn = (HttpURLConnection) new URL(task.url).openConnection();
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(20000);
            if (offset > 0) {
                conn.setRequestProperty("Range", "bytes=" + offset + "-");
            }
            int code = conn.getResponseCode();
            if (code == HttpURLConnection.HTTP_OK) {
                offset = 0;
            } else if (code != HttpURLConnection.HTTP_PARTIAL) {
                finishFailed(task, ERROR_HTTP, "HTTP " + code);
                return;
            }
            long length = conn.getContentLengthLong();
            if (length >= 0) {
                task.totalSize = offset + length;
            }
            task.downloadedSize = offset;
            task.listener.onTaskDetectedSubloop(task);
            notifyMain(task, null);
            task.status = TaskStatus.DOWNLOADING;
            long begin = System.currentTimeMillis();
            long received = 0;
            int lastProgress = -1;
            try (InputStream in = conn.getInputStream();
                    RandomAccessFile out = new RandomAccessFile(temp, "rw")) {
                out.setLength(offset);
                out.seek(offset);
                byte[] buf = new byte[16 * 1024];
                int n;
                while ((n = in.read(buf)) != -1) {
                    if (task.deleted) {
                        return;
                    }
                    if (task.pauseRequested) {
                        finishPaused(task);
                        return;
                    }
                    out.write(buf, 0, n);
                    received += n;
                    task.downloadedSize += n;
                    if (task.getProgress() != lastProgress) {
                        lastProgress = task.getProgress();
                        task.listener.onTaskReceivedSubloop(task);
                        notifyMain(task, TaskStatus.DOWNLOADING);
                    }
                    throttle(task, received, begin);
                }
            }
            if (task.totalSize <= 0) {
                task.totalSize = task.downloadedSize;
            }
            if (task.downloadedSize < task.totalSize) {
                finishFailed(task, ERROR_IO, "connection closed at " + task.downloadedSize + " of " + task.totalSize);
                return;
            }
            target.delete();
            if (!temp.renameTo(target)) {
                finishFailed(task, ERROR_IO, "cannot rename " + temp);
                return;
            }
            task.md5 = md5Hex(target);
            task.status = TaskStatus.COMPLETE;
            task.listener.onTaskCompletedSubloop(task);
            notifyMain(task, TaskStatus.COMPLETE);
        } catch (IOException e) {
            task.retryTimes++;
            finishFailed(task, ERROR_IO, String.valueOf(e));
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    private void throttle(DownloaderTask task, long received, long begin) {
        long limit = maxSpeed;
        if (task.speedLimit > 0 && (limit <= 0 || task.speedLimit * 1024 < limit)) {
            limit = task.speedLimit * 1024;
        }
        if (limit <= 0) {
            return;
        }
        long due = begin + received * 1000 / limit - System.currentTimeMillis();
        if (due > 0) {
            try {
                Thread.sleep(due);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }

    void finishPaused(DownloaderTask task) {
        task.status = TaskStatus.PAUSED;
        task.listener.onTaskPausedSubloop(task);
        notifyMain(task, TaskStatus.PAUSED);
    }

    void finishFailed(DownloaderTask task, int code, String message) {
        task.status = TaskStatus.FAILED;
        task.errorCode = code;
        task.errorMessage = message;
        task.listener.onTaskFailedSubloop(task);
        notifyMain(task, TaskStatus.FAILED);
    }

    private void notifyMain(final DownloaderTask task, final TaskStatus event) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (event == null) {
                    task.listener.onTaskDetectedMainloop(task);
                    return;
                }
                switch (event) {
                    case PENDING: task.listener.onTaskPendingMainloop(task); break;
                    case STARTED: task.listener.onTaskStartedMainloop(task); break;
                    case DOWNLOADING: task.listener.onTaskReceivedMainloop(task); break;
                    case PAUSED: task.listener.onTaskPausedMainloop(task); break;
                    case FAILED: task.listener.onTaskFailedMainloop(task); break;
                    case COMPLETE: task.listener.onTaskCompletedMainloop(task); break;
                    default: break;
                }
            }
        });
    }

    static String md5Hex(File file) throws IOException {
        try (InputStream in = new FileInputStream(file)) {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] buf = new byte[16 * 1024];
            int n;
            while ((n = in.read(buf)) != -1) {
                digest.update(buf, 0, n);
            }
            return toHex(digest.digest());
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IOException(e);
        }
    }

    static String md5Hex(byte[] data) {
        try {
            return toHex(MessageDigest.getInstance("MD5").digest(data));
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String toHex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }
}
