/*
 * Stand-in for the maker's account module: a parcelable holder of the IActivityResponse binder
 * that AccountTmpActivity answers (the module itself is not available).
 */
package com.tencent.ep.account.impl;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

public class ActivityResponse implements Parcelable {
    private final IBinder binder;

    public ActivityResponse(IActivityResponse response) {
        binder = response.asBinder();
    }

    private ActivityResponse(Parcel in) {
        binder = in.readStrongBinder();
    }

    public void onResult(int result, Bundle bundle) {
        if (binder instanceof IActivityResponse) {
            ((IActivityResponse) binder).onResult(result, bundle);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeStrongBinder(binder);
    }

    public static final Creator<ActivityResponse> CREATOR = new Creator<ActivityResponse>() {
        @Override
        public ActivityResponse createFromParcel(Parcel in) {
            return new ActivityResponse(in);
        }

        @Override
        public ActivityResponse[] newArray(int size) {
            return new ActivityResponse[size];
        }
    };
}
