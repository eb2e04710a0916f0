/*
 * Lazily created singleton that keeps download-task flags and counters, plus arbitrary strings, in
 * the "CommonBaseDao" preferences obtained from StorageApi.
 */
package app.protocol;

import com.tencent.ep.storage.api.KeyValueStore;
import com.tencent.ep.storage.api.StorageApi;

public class DownloadTaskStore {

    StorageApi storage;
    /**
     * The holder's constant is built on first access through getInstance, which runs the
     * constructor and fetches StorageApi once.
     */
    private interface InstanceHolder{
        DownloadTaskStore INSTANCE = new DownloadTaskStore();
    }
    private DownloadTaskStore(){
        storage = ServiceLocator.getService(StorageApi.class);
    }

    public static DownloadTaskStore getInstance(){
        return InstanceHolder.INSTANCE;
    }

    private KeyValueStore getDao(){
        return storage.getPreferences("CommonBaseDao");
    }

    public boolean isTaskHandled(){
        return getDao().getBoolean("D_D_T_H_S",false);
    }

    public void markTaskHandled(){
        getDao().putBoolean("D_D_T_H_S",true);
    }

    public int getUncheckedCount(){
        return getDao().getInt("download_task_unchecked_count",0);
    }

    public void resetUncheckedCount(){
        getDao().putInt("download_task_unchecked_count",0);
    }

    /**
     * Reads and then writes the stored count, starting from 0 when it is absent: a missing value
     * becomes 1, and a stored 4 becomes 5.
     */
    public void incrementUncheckedCount(){
        int count = getUncheckedCount() + 1;
        getDao().putInt("download_task_unchecked_count",count);
    }

    public String getValue(String key,String df){
        return getDao().getStringOrDefault(key,df);
    }

    public void setValue(String key,String value){
        getDao().putString(key,value);
    }
}
