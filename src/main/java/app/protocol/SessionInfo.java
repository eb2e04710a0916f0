/*
 * Parcelable session record holding three AccountInfo tickets, a timestamp and two strings.
 * writeToParcel writes the timestamp, then each nullable field behind an int marker of 1 or 0, and
 * the private Parcel constructor reads back in that same order. CREATOR exposes that constructor
 * to the platform.
 */
package app.protocol;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 当前登录会话的信息,可通过 {@link AuthClient#getSessionInfo()} 获取。
 * 每个可空字段在写入 Parcel 前先写一个 1/0 标记。
 */
public class SessionInfo implements Parcelable {

    public AccountInfo ticket;

    public AccountInfo signTicket;

    public AccountInfo refreshTicket;

    public long timestamp;

    public String openId;

    public String nickName;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.timestamp);
        if (this.ticket != null) {
            dest.writeInt(1);
            this.ticket.writeToParcel(dest, flags);
        } else {
            dest.writeInt(0);
        }
        // refreshTicket is written before signTicket, unlike the field declarations; the reading
        // constructor follows this order, so both sides must change together or values land in the
        // wrong fields.
        if (this.refreshTicket != null) {
            dest.writeInt(1);
            this.refreshTicket.writeToParcel(dest, flags);
        } else {
            dest.writeInt(0);
        }
        if (this.signTicket != null) {
            dest.writeInt(1);
            this.signTicket.writeToParcel(dest, flags);
        } else {
            dest.writeInt(0);
        }
        if (this.openId != null) {
            dest.writeInt(1);
            dest.writeString(this.openId);
        } else {
            dest.writeInt(0);
        }
        if (this.nickName != null) {
            dest.writeInt(1);
            dest.writeString(this.nickName);
        } else {
            dest.writeInt(0);
        }
    }

    public static final Parcelable.Creator<SessionInfo>
            CREATOR = new Parcelable.Creator<SessionInfo>() {
        @Override
        public SessionInfo createFromParcel(Parcel source) {
            return new SessionInfo(source);
        }

        @Override
        public SessionInfo[] newArray(int size) {
            return new SessionInfo[size];
        }
    };

    public SessionInfo() {}

    private SessionInfo(Parcel in) {
        this.timestamp = in.readLong();
        // Only a marker of exactly 1 triggers a read, and a 0 leaves the field null, matching what
        // writeToParcel sends for absent values: a session with no ticket writes 0 and reads
        // ticket back as null.
        if (in.readInt() == 1) {
            this.ticket = new AccountInfo(in);
        }
        if (in.readInt() == 1) {
            this.refreshTicket = new AccountInfo(in);
        }
        if (in.readInt() == 1) {
            this.signTicket = new AccountInfo(in);
        }
        if (in.readInt() == 1) {
            this.openId = in.readString();
        }
        if (in.readInt() == 1) {
            this.nickName = in.readString();
        }
    }
}
