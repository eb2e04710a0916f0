/*
 * Persists per-process sampling upload state in one key-value store opened through AppConfig,
 * keying most entries by a constant prefix plus the pid. A stored profile record is read at most
 * once: loadProfile parses it, saves its verify key and fingerprint, then blanks the record.
 * getLastEnqueueVerifyKey and getLastEnqueueMd5 fall back on that load when their own entry is
 * unset. Quantity counters, the task id, and the upload switch and exception flags are simple
 * read-then-write values. Daily failure tracking stores strings that begin with a date prefix, so
 * entries written on an earlier day read as absent.
 */
package selbeno;

import android.text.TextUtils;

import java.util.Date;

import com.tencent.ep.storage.api.KeyValueStore;

import app.protocol.JceInputStream;

/**
 * 采样上传相关的配置存储
 */
public class ProfilePrefs
{
    private static final String PROFILE_TASK_ID = "profile_task_id";//上传任务TaskId

    private static final String LAST_ENQUEUE_PVERIFY_KEY_PREF = "profile_last_enqueue_p_verify_key_"; //和pid匹配的verifykey 、默认值为type
    private static final String LAST_ENQUEUE_PROFILE_MD5_PREF = "profile_last_enqueue_md5_";         //验证文件相同逻辑用
    private static final String PROFILE_UPLOAD_EXCEPTION_PREF = "prf_upl_exception_";              //上传异常标记
    private static final String LAST_ENQUEUE_PROFILE_PREF = "profile_last_enqueue_key_";           //采样入库的记录，key:pid value:profile
    private static final String PROFILE_UPLOAD_DAO = "prfle_cnfg_dao";
    private static final String QUANTITY_PREF = "profile_quantity_";     //采样入库的数量

    private static final String PROFILE_UPLOAD_SWITCH_PREF = "prf_upl_switch_";                  // 上传开关
    private static final String TODAY_DEL_FAIL_DETAIL = "today_del_fail_detail";  //今天失败次数（日期前缀+次数）

    private static final String TODAY_DEL_FIRST_TASKID = "today_del_fail_firsttaskid"; //今天第一个失败的taskid

    /**
     * Created lazily by getInstance; lock only guards that creation.
     */
    private static ProfilePrefs instance;
    private static byte[] lock = new byte[0];
    private KeyValueStore storage;

    private ProfilePrefs()
    {
        // Every read and write in this class goes through this one store.
        storage = AppConfig.getStorageService().getPreferences(PROFILE_UPLOAD_DAO);
    }

    /**
     * Double-checked creation: the outer check skips locking once the instance exists, and the
     * inner check stops two threads that both passed the outer check from each constructing one.
     */
    public static ProfilePrefs getInstance()
    {
        if (instance == null)
        {
            synchronized (lock)
            {
                if (instance == null)
                {
                    instance = new ProfilePrefs();
                }
            }
        }

        return instance;
    }

    /**
     * 根据文件生成Md5  （taskId过滤)
     */
    public static String computeProfileMd5(ProcessProfile processProfile)
    {
        // Only pid, chunks, flags, compressed and level are copied, so profiles that differ only
        // in other fields such as type or tid give the same string and count as the same profile.
        ProcessProfile newProcessProfile = new ProcessProfile();
        newProcessProfile.pid = processProfile.pid;
        newProcessProfile.chunks = processProfile.chunks;
        newProcessProfile.flags = processProfile.flags;
        newProcessProfile.compressed = processProfile.compressed;
        newProcessProfile.level = processProfile.level;

        byte[] raws = ProfileUtils.serializeProfile(newProcessProfile);

        return ProfileUtils2.convertBytes(raws);
    }

    //按pid区分的采样记录key
    private String getLastEnqueueProfilePrefKey(int pid)
    {
        return LAST_ENQUEUE_PROFILE_PREF + pid;
    }

    private String getQuantityPrefKey(int pid)
    {
        return QUANTITY_PREF + pid;
    }

    /**
     * 保存pid对应的verifyKey
     */
    public void saveLastEnqueueVerifyKey(int pid, int value)
    {
        ProfileUtils.log("ProfileSharePref", "putLastEnqueueProfilePVerifyKey|" + pid + "|" + value);
        storage.putInt(LAST_ENQUEUE_PVERIFY_KEY_PREF + pid, value);
    }

    public void setUploadException(int pid, boolean ex){
        storage.putBoolean(PROFILE_UPLOAD_EXCEPTION_PREF + pid, ex);
    }
    public boolean isUploadOpened(int pid)
    {
        // Defaults to true, so uploads stay open for a pid until false is stored for it.
        boolean open = storage.getBoolean(PROFILE_UPLOAD_SWITCH_PREF + pid, true);
        ProfileLog.info("ProfileServiceManager", "isProfileUploadOpened profileId:" + pid + "-rst-" + open);
        if(!open){
            ProfileUtils.ignore(pid + " is closed "+ System.currentTimeMillis());
        }
        return open;
    }

    /**
     * 获取pid对应的verifyKey
     */
    public int getLastEnqueueVerifyKey(int pid)
    {
        // Zero counts as unset. The fallback loads the stored profile, which also saves its type
        // as the verify key and consumes the record, so a later call reads the saved key instead.
        int value = storage.getInt(LAST_ENQUEUE_PVERIFY_KEY_PREF + pid, 0);
        if (value == 0)
        {
            //如果没有值用profile.type
            ProcessProfile profile = loadProfile(pid);
            if (profile != null)
            {
                value = profile.type;
            }
        }
        return value;
    }

    /**
     * 增加入库数量
     */
    public void increaseQuantity(int pid, int value)
    {
        // A missing count reads as 0, so increasing a never-written pid by 3 stores 3.
        int quantity = getQuantity(pid);
        storage.putInt(getQuantityPrefKey(pid), quantity + value);
    }

    public void decreaseQuantity(int pid, int value)
    {
        int quantity = getQuantity(pid);
        // No lower bound is applied: decreasing a count of 2 by 5 stores -3.
        storage.putInt(getQuantityPrefKey(pid), quantity - value);
    }

    public void resetQuantity(int pid)
    {
        storage.putInt(getQuantityPrefKey(pid), 0);
    }

    public int getQuantity(int pid)
    {
        return storage.getInt(getQuantityPrefKey(pid), 0);
    }

    /**
     * 当前使用的profile和上次上传md5一样抛弃
     */
    public boolean isSameProfile(ProcessProfile processProfile)
    {
        ProfileUtils.log("ProfileSharePref", "checkSame");
        if(processProfile == null){
            return false;
        }
        // An empty stored value may be filled in by loading the pid's stored profile record; if
        // nothing is found, the check below returns false.
        String lastProfileMd5 = getLastEnqueueMd5(processProfile.pid);

        if (TextUtils.isEmpty(lastProfileMd5))
        {
            ProfileUtils.log("ProfileSharePref", "checkSame|TextUtils.isEmpty(lastProfileMd5)");
            return false;
        }

        String curProfileMd5 = computeProfileMd5(processProfile);
        ProfileUtils.log("ProfileSharePref", "checkSame|lastProfileMd5:" + lastProfileMd5 + "|curProfileMd5:" + curProfileMd5);
        return lastProfileMd5.equals(curProfileMd5);
    }

    /**
     * 若为空则从本地采样库加载后再取一次
     */
    public String getLastEnqueueMd5(int pid)
    {
        // If the entry is empty, loadProfile saves a fresh fingerprint as a side effect, so the
        // second read returns it; with no stored record the empty string is returned.
        String str = storage.getStringOrDefault(LAST_ENQUEUE_PROFILE_MD5_PREF + pid, "");
        if (TextUtils.isEmpty(str))
        {
            ProcessProfile processProfile = loadProfile(pid);
            if (processProfile != null)
            {
                return storage.getStringOrDefault(LAST_ENQUEUE_PROFILE_MD5_PREF + pid, "");
            }
        }
        return str;
    }

    public void saveLastEnqueueMd5(int pid, String md5)
    {
        ProfileUtils.log("ProfileSharePref", "putLastEnqueueProfileMd5|" + pid + "|" + md5);
        storage.putString(LAST_ENQUEUE_PROFILE_MD5_PREF + pid, md5);
    }

    public boolean isUploadException(int pid){
        return storage.getBoolean(PROFILE_UPLOAD_EXCEPTION_PREF + pid, false);
    }

    public void incrementTaskId()
    {
        int taskId = getTaskId();
        // A negative stored value restarts the count, so -4 becomes 1, and a missing value also
        // becomes 1.
        taskId = (taskId < 0) ? 0 : taskId;
        storage.putInt(PROFILE_TASK_ID, ++taskId);
    }

    public int getTaskId()
    {
        return storage.getInt(PROFILE_TASK_ID, 0);
    }

    /**
     * 从采样库中加载还没有上传的记录(仅一次)，pid 为key
     * @param pid 进程id
     */
    public ProcessProfile loadProfile(int pid)
    {
        ProcessProfile processProfile = null;

        // Null means the key was never written. A blanked record reads as an empty string, which
        // makes parseProfile return null, so the record is effectively gone.
        String profileString = storage.getStringOrDefault(getLastEnqueueProfilePrefKey(pid), null);
        if (profileString == null)
        {
            return null;
        }

        processProfile = parseProfile(profileString);
        if (processProfile != null)
        {
            // The verify key and fingerprint are saved before the record is blanked, so they stay
            // available after this single read.
            saveLastEnqueueVerifyKey(processProfile.pid, processProfile.type);
            saveLastEnqueueMd5(processProfile.pid, computeProfileMd5(processProfile));
            storage.putString(getLastEnqueueProfilePrefKey(processProfile.pid), "");
        }

        return processProfile;
    }
    private ProcessProfile parseProfile(String profileString)
    {
        if (profileString == null || profileString.equals(""))
        {
            return null;
        }
        ProcessProfile processProfile = null;
        // ProfileCodec turns the stored string back into bytes, which are decoded as a JCE
        // structure at tag 0, marked not required, with UTF-8 strings.
        byte[] profileByte = ProfileCodec.toBytes(profileString);
        JceInputStream jceIS = new JceInputStream(profileByte);
        jceIS.setServerEncoding("UTF-8");
        processProfile = (ProcessProfile) jceIS.read(new ProcessProfile(), 0, false);

        return processProfile;
    }

    public void setTodayFirstFailTaskId(int taskId)
    {
        String curDate = getDatePrefix();

        // An empty value or one from another day is replaced; the stored form is the date prefix
        // followed directly by the task id.
        String temp = storage.getString(TODAY_DEL_FIRST_TASKID);

        //今天已有值时不覆盖
        if (TextUtils.isEmpty(temp) || (!temp.startsWith(curDate)))
        {
            storage.putString(TODAY_DEL_FIRST_TASKID, curDate + taskId);
        }
    }

    public void incrementTodayDelFailCount()
    {
        String curDate = getDatePrefix();
        // A stale or missing entry counts as 0, so the first failure of a new day stores the
        // prefix followed by 1.
        int count = getTodayDelFailCount();

        storage.putString(TODAY_DEL_FAIL_DETAIL, curDate + (count + 1));
    }

    /**
     * 获取今日失败次数，如果今天没有失败则为0
     */
    public int getTodayDelFailCount()
    {
        int result = 0;
        String temp = storage.getString(TODAY_DEL_FAIL_DETAIL);

        String curDate = getDatePrefix();
        if (!TextUtils.isEmpty(temp) && (temp.startsWith(curDate)))
        {
            try
            {
                // The characters after the date prefix hold the count; if they fail to parse, the
                // trace is printed and 0 is returned.
                result = Integer.parseInt(temp.substring(curDate.length()));
            }
            catch (Throwable tr)
            {
                tr.printStackTrace();
            }
        }

        return result;
    }

    /**
     * 获取第一次失败时采样的索引，如果今天没有失败则为-1
     */
    public int getTodayFirstFailTaskIndex()
    {
        // -1 is returned when there is no entry, when it belongs to another day, or when its
        // suffix does not parse as a number.
        int result = -1;

        String temp = storage.getString(TODAY_DEL_FIRST_TASKID);
        if (TextUtils.isEmpty(temp)) return result;

        String curDate = getDatePrefix();

        if (temp.startsWith(curDate.toString()))
        {
            try
            {
                result = Integer.parseInt(temp.substring(curDate.length()));
            }
            catch (Throwable tr)
            {
                tr.printStackTrace();
            }
        }

        return result;
    }

    private String getDatePrefix()
    {
        // Joins Date fields without padding: the year as its offset from 1900, the zero-based
        // month, the day of month, and then an underscore that ends the prefix used by the daily
        // failure entries.
        StringBuffer buffer = new StringBuffer();
        Date currentDate = new Date();
        int year = currentDate.getYear();
        int month = currentDate.getMonth();
        int day = currentDate.getDate();
        buffer.append(year).append(month).append(day).append("_");
        return buffer.toString();
    }
}
