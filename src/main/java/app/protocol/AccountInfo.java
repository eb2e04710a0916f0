/*
 * Parcelable holder for one account's login data, so it can travel in Intents or across processes.
 * writeToParcel and the Parcel constructor must handle the same fields in the same order; changing
 * one side without the other shifts every later read.
 */
package app.protocol;

import android.os.Parcel;
import android.os.Parcelable;

public class AccountInfo implements Parcelable {
    public int type;
    public String account;
    public String openId;
    public String token;
    public String nickname;
    public int expireTime;
    public boolean valid;

    public static final Creator<AccountInfo> CREATOR = new Creator<AccountInfo>() {
        @Override
        public AccountInfo createFromParcel(Parcel parcel) {
            return new AccountInfo(parcel);
        }

        @Override
        public AccountInfo[] newArray(int i) {
            return new AccountInfo[i];
        }
    };

    public AccountInfo() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // Layout: type, then each of the four strings as a flag (1 or 0) followed by the string
        // only when the flag is 1, then expireTime and valid as 1 or 0. For example, account null
        // and openId "abc" write type, 0, 1, "abc", and so on.
        parcel.writeInt(type);

        if (account != null) {
            parcel.writeInt(1);
            parcel.writeString(account);
        } else {
            parcel.writeInt(0);
        }

        if (openId != null) {
            parcel.writeInt(1);
            parcel.writeString(openId);
        } else {
            parcel.writeInt(0);
        }

        if (token != null) {
            parcel.writeInt(1);
            parcel.writeString(token);
        } else {
            parcel.writeInt(0);
        }

        if (nickname != null) {
            parcel.writeInt(1);
            parcel.writeString(nickname);
        } else {
            parcel.writeInt(0);
        }

        parcel.writeInt(expireTime);
        parcel.writeInt(valid ? 1 : 0);
    }

    AccountInfo(Parcel parcel) {
        type = parcel.readInt();

        // A flag other than 1 leaves the field null, so null strings survive the round trip as
        // null.
        if (parcel.readInt() == 1) {
            account = parcel.readString();
        }

        if (parcel.readInt() == 1) {
            openId = parcel.readString();
        }

        if (parcel.readInt() == 1) {
            token = parcel.readString();
        }

        if (parcel.readInt() == 1) {
            nickname = parcel.readString();
        }

        expireTime = parcel.readInt();
        valid = parcel.readInt() == 1;
    }
}
