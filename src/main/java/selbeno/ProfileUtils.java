/*
 * Builds ProcessProfile objects from file entries, converts records to and from bytes through
 * ProfileCodec, and forwards log calls to ProfileLog. Building with a nonzero flag reads the pid's
 * verify key from ProfilePrefs, which may load and consume that pid's stored profile record. The
 * profile type is then set to that key plus one, floored at zero.
 */
package selbeno;

import java.util.ArrayList;

import app.protocol.FileEntry;

/**
 * 采样profile的构建、序列化与日志工具
 */
public class ProfileUtils
{

    /**
     * 记录log
     *
     * @param tag
     * @param log
     */
    public final static void log(String tag, String log)
    {
        ProfileLog.info(tag, log);
    }

    /**
     * 不做任何处理
     *
     * @param str
     */
    public final static void ignore(String str)
    {
    }

    public static ProcessProfile buildSingleProfile(int pid, int flag, FileEntry fileEntry)
    {
        ArrayList<FileEntry> list = new ArrayList<FileEntry>();
        list.add(fileEntry);
        // A null entry is skipped by buildProfile, giving a profile with an empty chunk list.
        return buildProfile(pid, flag, list);
    }

    /**
     * 构建单个文件的profile并序列化
     *
     * @param pid       进程号
     * @param flag      标记
     * @param fileEntry 实体文件
     * @return 序列化后的profile，构建失败为null
     */
    public static byte[] buildProfileBytes(int pid, int flag, FileEntry fileEntry)
    {
        ProcessProfile processProfile = buildSingleProfile(pid, flag, fileEntry);
        if (processProfile == null)
        {
            return null;
        }
        return ProfileUtils.serializeProfile(processProfile);
    }

    public final static byte[] serializeProfile(FileEntry fileEntry)
    {
        if (fileEntry == null)
        {
            return null;
        }
        // Encoding is done by ProfileCodec, with null passed as the first argument.
        byte[] result = ProfileCodec.encryptRecord(null, fileEntry);
        return result;
    }

    /**
     * 将byte数组反序列化为ProcessProfile
     */
    public static final ProcessProfile deserializeProfile(byte[] source)
    {
        if (source == null)
        {
            return null;
        }

        ProcessProfile profile = null;
        profile = (ProcessProfile) ProfileCodec.decryptRecord(null, source, new
                ProcessProfile());

        return profile;
    }

    /**
     * 构造profile，将同一个pid下的一批数据打成一个profile结构
     *
     * @param pid
     * @param flag
     * @param filesList
     * @return
     */
    public static ProcessProfile buildProfile(int pid, int flag, ArrayList<FileEntry> filesList)
    {
        ProcessProfile pp = new ProcessProfile();

        pp.pid = pid;
        pp.flags = flag;
        if (filesList == null)
        {
            // A null list leaves chunks null, while a list holding only null entries gives an
            // empty chunk list.
            pp.chunks = null;
        }
        else
        {
            pp.chunks = new ArrayList<byte[]>();
            for (FileEntry fileEntry : filesList)
            {
                if (fileEntry != null)
                {
                    // Each non-null entry is stored as its UTF-8 byte encoding.
                    pp.chunks.add(fileEntry.toByteArray("UTF-8"));
                }
            }
        }
        if (flag != 0)
        {
            // With flag 0, tid keeps whatever value ProcessProfile gives it.
            pp.tid = ProfilePrefs.getInstance().getLastEnqueueVerifyKey(pid);
        }

        // tid 5 gives type 6, tid -3 gives 0, and Integer.MAX_VALUE wraps to a negative value and
        // also gives 0.
        pp.type = incrementClamped(pp.tid);
        return pp;
    }

    private static int incrementClamped(int value)
    {
        value++;
        return value < 0 ? 0 : value;
    }
}
