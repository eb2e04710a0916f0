/*
 * A lazily created singleton that owns two HandlerThreads. The normal thread runs posted
 * Runnables, and the report thread's Looper is handed out to other code. Thread names are decoded
 * from byte arrays by ByteCodec, and isNormalThreadAlive finds the normal thread by that same
 * decoded name. release quits both loopers and drops the singleton, so the next getInstance starts
 * new threads.
 */
package app.protocol;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class WorkerThreads {
    private static final byte[] normalThreadName  = {};
    private static final byte[] reportThreadName = {};

    private static WorkerThreads instance = null;
    private Handler normalHandler = null;
    private Handler reportHandler = null;
    /**
     * Every thread this instance started, in creation order. isNormalThreadAlive searches it by
     * name.
     */
    private List<HandlerThread> threads = new ArrayList<>();


    /**
     * The thread must be started before getLooper(), which on HandlerThread blocks until the
     * thread's Looper exists.
     */
    private Handler createHandler(String name) {
        final HandlerThread thread = new HandlerThread(name);
        thread.start();

        final Handler handler = new Handler(thread.getLooper());
        threads.add(thread);
        return handler;
    }

    private WorkerThreads() {
        // 创建工作线程
        normalHandler = createHandler(ByteCodec.decode(normalThreadName));
        reportHandler = createHandler(ByteCodec.decode(reportThreadName));
    }

    /**
     * @return singleton instance of this class
     */
    public static WorkerThreads getInstance() {
        // Building the instance under the class lock means concurrent first calls create only one
        // pair of threads.
        if (instance == null) {
            synchronized (WorkerThreads.class) {
                if (instance == null) {
                    instance = new WorkerThreads();
                }
            }
        }
        return instance;
    }

    /**
     * 提交任务到normal thread
     *
     * @param r Runnable type
     */
    public void post(final Runnable r){
        this.normalHandler.post(r);
    }

    public Looper getNormalLooper(){
        return this.normalHandler.getLooper();
    }

    public Looper getReportLooper(){
        return this.reportHandler.getLooper();
    }

    /**
     * Looper.quit() discards messages not yet delivered, so queued uploads are dropped. Nulling
     * instance lets getInstance build new threads afterwards.
     */
    public void release(){
        if(normalHandler != null){
            normalHandler.getLooper().quit();
            normalHandler = null;
        }

        if(reportHandler != null){
            reportHandler.getLooper().quit();
            reportHandler = null;
        }

        if(instance != null){
            instance = null;
        }
    }

    /**
     * Returns the alive state of the first thread whose name matches case-insensitively, or false
     * when no thread matches.
     */
    public boolean isNormalThreadAlive(){
        for (HandlerThread thread : threads) {
            if (thread.getName().equalsIgnoreCase(ByteCodec.decode(normalThreadName))) {
                return thread.isAlive();
            }
        }
        return false;
    }
}
