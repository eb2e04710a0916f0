/*
 * Bridges ConchUpdateManager events to the app's UpdateCheckListener and to a download listener
 * for manual checks. registerCallback must run first; it wraps the events in an UpdateCallback and
 * hands that on. checkManually either confirms an order that is already valid, or pulls a new one
 * and sets manualUpdateFlag. While the flag is set, the next onLatest, onConchUpdate or onFailed
 * answers the waiting listener and clears it. Events that arrive while no manual check waits go to
 * UpdateCheckListener or are dropped.
 */
package ixderex;

import java.lang.ref.WeakReference;

import app.protocol.DownloadListener2;
import app.protocol.ThrowableFormatter;
import app.protocol.UpdateCheckListener;

/**
 * 升级模块业务层，管理云指令下发的升级检查及手动检查
 */
public class UpdateCheckManager {

    private UpdateCheckManager() {
    }


    /**
     * 返回升级模块业务层唯一实例
     *
     * @return 升级模块业务层管理实例
     */
    public static UpdateCheckManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    private static interface InstanceHolder {

        public static final UpdateCheckManager INSTANCE = new UpdateCheckManager();
    }

    private UpdateCheckListener updateCheckCallback;

    /**
     * Set only by checkManually's pull branch and cleared by the next onLatest, onConchUpdate or
     * onFailed; onReset leaves it set.
     */
    private boolean manualUpdateFlag;

    /**
     * Held weakly so this manager does not keep the listener reachable; get() can return null,
     * which the handlers treat as no listener.
     */
    private WeakReference<DownloadListener2> updateListener;

    /**
     * A null listener throws IllegalStateException. Each call builds a new adapter that replaces
     * the previous one in ConchUpdateManager, whose callback is static and shared.
     */
    public void registerCallback(UpdateCheckListener checkListener, int buildNumber) {
        if (null == checkListener) {
            throw new IllegalStateException("param-checkCallback is null");
        }

        this.updateCheckCallback = checkListener;

        UpdateCallback callback = new UpdateCallback() {
            @Override
            public void onLatest() {

                ThrowableFormatter.debug("CheckManager", "CheckCallback onLatest ManualConchUpdateFlag:\t" + manualUpdateFlag);
                if (manualUpdateFlag) {
                    manualUpdateFlag = false;
                    if (updateListener != null) {
                        DownloadListener2 listener = updateListener.get();
                        if (listener != null) {
                            listener.onDownloadEnd(false);
                            ThrowableFormatter.debug("CheckManager", " updateListener.onRespond(false);");
                        } else {
                            ThrowableFormatter.debug("CheckManager", " updateListener.no onRespond");
                        }
                    }
                }
            }

            @Override
            public void onConchUpdate() {
                ThrowableFormatter.debug("CheckManager", "CheckCallback onConchUpdate  ManualConchUpdateFlag:\t" + manualUpdateFlag);
                // For a waiting manual check the flag is cleared and checkManually runs again. The
                // order just stored normally passes checkStoreInfo, so the call goes on to
                // confirmUpdate, and a cleared weak reference makes it return at once.
                if (manualUpdateFlag) {
                    manualUpdateFlag = false;
                    if (updateListener != null) {
                        checkManually(updateListener.get(),buildNumber);
                    }
                } else {
                    // Outside a manual check, a valid order is passed on as onCheckStart.
                    updateCheckCallback.onCheckStart();
                }
            }

            @Override
            public void onReset() {
                ThrowableFormatter.debug("CheckManager", "CheckCallback onReset");
                // Posted after a revoke reset, whether or not a manual check is waiting.
                updateCheckCallback.onCheckEnd();
            }

            @Override
            public void onFailed(boolean isNetWork) {
                ThrowableFormatter.debug("CheckManager", "CheckCallback onFailed ManualConchUpdateFlag:\t" + manualUpdateFlag);
                // isNetWork is not passed on; a waiting manual check just gets onDownloadFail.
                if (manualUpdateFlag) {
                    manualUpdateFlag = false;
                    if (updateListener != null) {
                        DownloadListener2 listener = updateListener.get();
                        if (listener != null) {
                            listener.onDownloadFail();
                        }
                    }
                }
            }
        };

        ConchUpdateManager.getInstance().registerCallback(callback, buildNumber);
    }


    /**
     * A null listener is ignored, and registerCallback must have run first or this throws
     * IllegalStateException. checkStoreInfo can itself reset an invalid stored order before the
     * pull.
     */
    public void checkManually(DownloadListener2 listener,int buildNumber) {
        if (null == listener) {
            return;
        }
        if (updateCheckCallback == null) {
            throw new IllegalStateException("function-registerCheck should run firstly");
        }

        updateListener = new WeakReference<DownloadListener2>(listener);
        ThrowableFormatter.debug("CheckManager", "startManualCheckUpdate");

        //  已经存了升级单， 直接用原单就可以
        if (!ConchUpdateManager.getInstance().checkStoreInfo(buildNumber)) {

            //  未存单， 告诉那边，这边等收单
            ThrowableFormatter.debug("CheckManager", "拉取更新云指令，坐等手动更新回调");
            this.manualUpdateFlag = true;
            ConchUpdateManager.getInstance().cancelUpdateTask();
        } else {
            ConchUpdateManager.getInstance().confirmUpdate(listener);
        }
    }

    /**
     * Sets the listener that a pending manual check answers, held weakly like checkManually's.
     */
    public void registerDownloadListener(DownloadListener2 listener) {
        // A null listener gives a reference whose get() is null, which the handlers treat as
        // absent.
        updateListener = new WeakReference<DownloadListener2>(listener);
    }

    /**
     * Drops the listener if it is the one registered; buildNumber is not used.
     */
    public void unregisterDownloadListener(DownloadListener2 listener, int buildNumber) {
        // Compared by identity, so a null argument also clears the reference once the weak
        // reference has been emptied.
        if (updateListener != null && updateListener.get() == listener) {
            updateListener = null;
        }
    }
}
