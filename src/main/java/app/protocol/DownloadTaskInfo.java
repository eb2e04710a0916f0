package app.protocol;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable copy of a download's state. writeToParcel and readFromParcel must list the fields in
 * the same order and with the same types.
 */
public class DownloadTaskInfo implements Parcelable {
    /** 任务的id  **/
    public String taskId;
    /** 是否完成下载  **/
    public boolean finished = false;
    /** 下载状态  **/
    public int state = -2;
    /** 总长度  **/
    public long totalSize = -1L;
    /** 已下载的size **/
    public long downloadedSize;
    /** 下载区间段速度 **/
    public float speed;
    /** 是否可断点续传 **/
    public boolean resumable = false;
    /** 重试次数 **/
    public int retryTimes;
    /** 错误code **/
    public int errorCode = -2;
    /** Why the task is paused (5 download window, 6 network/stopped, 7 was pending). */
    public int pauseReason;
    /** 任务来源 **/
    public int sourceType = 0;
    /** 下载的网络类型 **/
    public transient com.tencent.ep.commonbase.QQPIM.a networkType = com.tencent.ep.commonbase.QQPIM.a.a;
    /** 预留的字段 **/
    public String extraInfo = "";
    /** 临时路径 **/
    public transient String tempPath = "";
    /** 优先级 **/
    public int priority = -1;
    /** 对应异步任务的tag,区别加载模块 **/
    public String tag = "";
    /** 下载文件的路径 **/
    public String filePath;
    /** 下载文件名称 **/
    public String fileName;
    /** 下载地址 **/
    public String url;
    /** 任务是否上报 **/
    public boolean notify = false;
    /** 文件md5 **/
    public String md5;
    /** 预留字段 **/
    protected int flags = 0;
    /** 下载文件的packageName **/
    public String packageName;
    
    /**
     * appName is not parceled, so it is null after unparceling.
     */
    public String appName;
    
    public int getFlags() {
        return flags;
    }

    public void setFlags(int flags) {
        this.flags = flags;
    }
    
    public boolean isFlag1Set() {
       // Bit 0 of flags. The check is "> 0", which works for single low bits. The same test on bit
       // 31 would be negative, and "> 0" would read it as unset.
       return (flags & 0x01) > 0;
    }
    
    public void setFlag1() {
        flags |= 0x01;
    }
    
    public void clearFlag1() {
        flags &= ~0x01;
    }
    
    public boolean isFlag2Set() {
        return (flags & 0x02) > 0;
     }
     
     public void setFlag2() {
         flags |= 0x02;
     }
     
     public void clearFlag2() {
         flags &= ~0x02;
     }
     
     public final String getPackageName() {
         return packageName;
     }
    
     public void setPackageName(String packageName) {
         this.packageName = packageName;
     }
     
    public String getAppName() {
		return appName;
	}

	public static final Parcelable.Creator<DownloadTaskInfo> CREATOR = new Parcelable.Creator() {

        @Override
        public DownloadTaskInfo createFromParcel(Parcel parcel) {
            return readFromParcel(parcel);
        }

        @Override
        public DownloadTaskInfo[] newArray(int size) {
            return newTaskArray(size);
        }

        public DownloadTaskInfo[] newTaskArray(int size) {
            return new DownloadTaskInfo[size];
        }

        public DownloadTaskInfo readFromParcel(Parcel parcel) {
            DownloadTaskInfo downloadTaskInfo = new DownloadTaskInfo();
            downloadTaskInfo.taskId = parcel.readString();
            // Booleans travel as a single byte, 1 for true and 0 for false. Any byte other than 1
            // is read as false.
            downloadTaskInfo.finished = parcel.readByte() == 1 ? true : false;
            downloadTaskInfo.state = parcel.readInt();
            downloadTaskInfo.fileName = parcel.readString();
            downloadTaskInfo.filePath = parcel.readString();
            downloadTaskInfo.totalSize = parcel.readLong();
            downloadTaskInfo.downloadedSize = parcel.readLong();
            downloadTaskInfo.speed = parcel.readFloat();
            downloadTaskInfo.resumable = parcel.readByte() == 1 ? true : false;
            downloadTaskInfo.retryTimes = parcel.readInt();
            downloadTaskInfo.sourceType = parcel.readInt();
            // extraInfo, tag and similar fields can come back null even though they default to "".
            downloadTaskInfo.extraInfo = parcel.readString();
            downloadTaskInfo.priority = parcel.readInt();
            downloadTaskInfo.tag = parcel.readString();
            downloadTaskInfo.url = parcel.readString();
            downloadTaskInfo.notify = parcel.readByte() == 1 ? true : false;
            downloadTaskInfo.md5 = parcel.readString();
            downloadTaskInfo.flags = parcel.readInt();
            downloadTaskInfo.packageName = parcel.readString();
            downloadTaskInfo.errorCode = parcel.readInt();
            downloadTaskInfo.pauseReason = parcel.readInt();
            return downloadTaskInfo;
        }

    };

    @Override
    public int describeContents() {
        // The parcel carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flag) {
        dest.writeString(taskId);
        dest.writeByte((byte) (finished ? 1 : 0));
        dest.writeInt(state);
        dest.writeString(fileName);
        dest.writeString(filePath);
        dest.writeLong(totalSize);
        dest.writeLong(downloadedSize);
        dest.writeFloat(speed);
        dest.writeByte((byte) (resumable ? 1 : 0));
        dest.writeInt(retryTimes);
        dest.writeInt(sourceType);
        dest.writeString(extraInfo);
        dest.writeInt(priority);
        dest.writeString(tag);
        dest.writeString(url);
        dest.writeByte((byte) (notify ? 1 : 0));
        dest.writeString(md5);
        dest.writeInt(flags);
        dest.writeString(packageName);
        dest.writeInt(errorCode);
        dest.writeInt(pauseReason);
    }
}
