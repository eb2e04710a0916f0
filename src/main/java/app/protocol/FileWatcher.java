/*
 * Watches file paths with FileObserver and passes each event to its listener on a shared handler
 * thread. ObserverRegistry keeps one observer per path, and each observer posts its events as
 * messages to the shared handler. attach must run before startWatching, because it creates the
 * registry. The handler thread is created on the first startWatching and stopped once stopWatching
 * leaves no path watched.
 */
package app.protocol;

import android.content.Context;
import android.os.Bundle;
import android.os.FileObserver;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import java.util.HashMap;

final class FileWatcher extends ChainedAttachable {
    /**
     * Created by attach. startWatching and stopWatching use it without a null check.
     */
    private ObserverRegistry observers;
    /**
     * Shared by all observers. It is created and cleared only under the EventHandler.class lock,
     * and while it is null, onEvent drops events.
     */
    private Handler handler;

    @Override
    public int getDepth() {
        return 1;
    }

    @Override
    public void attach(Context context) {
        observers = new ObserverRegistry();
    }

    final class PathObserver extends FileObserver {
        private PathEventListener listener;

        public PathObserver(final String path, final int mask, final PathEventListener listener) {
            super(path, mask);
            this.listener = listener;
        }

        @Override
        public void onEvent(int event, String path) {
            // hand the event over to the handler thread
            if (null != listener && null != handler) {
                // Message code 0 is the only kind sent, and stopWatching clears it with
                // removeMessages(0). The listener travels in obj; the event code and path travel
                // in the bundle that handleMessage reads.
                Message message = handler.obtainMessage(0);
                message.obj = this.listener;
                Bundle bundle = new Bundle();
                bundle.putInt("event", event);
                bundle.putString("path", path);
                message.setData(bundle);
                message.sendToTarget();
            }

        }
    }

    final class ObserverRegistry {
        private HashMap<String, FileObserver> observerMap = new HashMap<>();

        /**
         * Registering a path again replaces its observer: the new one is stored first, the old one
         * is stopped, then the new one is started. A null listener throws, and every other call
         * returns true.
         */
        public boolean register(String path, int mask, PathEventListener listener) {
            if (null == listener) {
                throw new NullPointerException("the listener is null");
            } else {
                FileObserver watcher = new PathObserver(path, mask, listener);
                FileObserver oldWatch = observerMap.get(path);
                observerMap.put(path, watcher);
                if (null != oldWatch) {
                    oldWatch.stopWatching();
                }

                watcher.startWatching();
                return true;
            }
        }

        /**
         * An unknown path is ignored, and the method still returns true.
         */
        public boolean unregister(String path) {
            FileObserver watch = observerMap.get(path);
            if (null != watch) {
                watch.stopWatching();
                observerMap.remove(path);
            }
            return true;
        }

        public int count() {
            return observerMap.size();
        }
    }

    /**
     * The observer starts before the handler exists, so on a first path an event arriving between
     * these two steps is dropped by onEvent.
     */
    public void startWatching(String path, int mask, PathEventListener listener) {
        observers.register(path, mask, listener);
        synchronized (EventHandler.class) {
            if (null == handler) {
                HandlerThread thread = ServiceLocator.getService(TaskScheduler2.class).newHandlerThread(FileWatcher.class.getName());
                thread.start();
                handler = new EventHandler(thread.getLooper());
            }
        }
    }

    public void stopWatching(String path) {
        observers.unregister(path);
        // Only when no path remains is the thread stopped. Pending events are removed, and a later
        // startWatching builds a new thread.
        if (observers.count() == 0) {
            synchronized (EventHandler.class) {
                if (null != handler) {
                    handler.removeMessages(0);
                    handler.getLooper().quit();
                    handler = null;
                }
            }
        }
    }

    final class EventHandler extends Handler {
        private Looper looper;

        public EventHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message message) {
            // Runs on the handler thread, so listeners are called there and not on the
            // FileObserver thread.
            Bundle bundle = message.getData();
            int event = bundle.getInt("event");
            String path = bundle.getString("path");
            ((PathEventListener) message.obj).onPathEvent(event, path);
        }

        @Override
        protected void finalize() throws Throwable {
            if (null != looper) {
                looper.quit();
            }

            super.finalize();
        }
    }
}
