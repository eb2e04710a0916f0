/*
 * Binder interface with a single one-way call, send(code, Bundle). Stub is the receiving side:
 * onTransact unpacks transaction 1 and calls send on the local implementation. Proxy is the
 * sending side: it writes the interface token, the result code, a 1/0 flag for whether a Bundle
 * follows and then the Bundle, and transacts one-way. asInterface picks between them, returning
 * the local object when the binder is in this process and a Proxy otherwise.
 */
package app.protocol;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface ResultReceiver extends IInterface {
    abstract class Stub extends Binder implements ResultReceiver {
        private static final String DESCRIPTOR = "android.support.v4.os.IResultReceiver";
        private static final int TRANSACTION_send = 1;

        public Stub() {
            // Registers this object under DESCRIPTOR so that queryLocalInterface in asInterface
            // returns it directly instead of wrapping it in a Proxy.
            this.attachInterface(this, DESCRIPTOR);
        }

        public static ResultReceiver asInterface(IBinder iBinder) {
            if (iBinder == null) {
                return null;
            }
            IInterface iInterface;
            iInterface = iBinder.queryLocalInterface(DESCRIPTOR);
            if (iInterface == null || !(iInterface instanceof ResultReceiver)) {
                return new Proxy(iBinder);
            }
            return (ResultReceiver) iInterface;
        }

        public static ResultReceiver getDefaultImpl() {
            return Proxy.sDefaultImpl;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int transactionCode, Parcel parcel1, Parcel parcel2, int param) throws RemoteException {
            if (transactionCode != 1) {
                // 1598968902 is the interface transaction ('_NTF')
                if (transactionCode != 1598968902) {
                    return super.onTransact(transactionCode, parcel1, parcel2, param);
                }
                parcel2.writeString(DESCRIPTOR);
                return true;
            }
            // The reads must follow the write order in Proxy.send: the token check, the result
            // code, then the presence flag before the Bundle.
            parcel1.enforceInterface(DESCRIPTOR);
            this.send(parcel1.readInt(), parcel1.readInt() != 0 ? Bundle.CREATOR.createFromParcel(parcel1) : null);
            return true;
        }

        private static class Proxy implements ResultReceiver {
            public static ResultReceiver sDefaultImpl;
            private IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return this.remote;
            }

            @Override
            public void send(int resultCode, Bundle resultData) throws RemoteException {
                Parcel parcel = Parcel.obtain();
                try {
                    parcel.writeInterfaceToken(DESCRIPTOR);
                    parcel.writeInt(resultCode);
                    if (resultData != null) {
                        parcel.writeInt(1);
                        resultData.writeToParcel(parcel, 0);
                    } else {
                        parcel.writeInt(0);
                    }
                    // The call is one-way, so no reply parcel is passed; when transact returns
                    // false and a default implementation is set, the call goes to that
                    // implementation instead.
                    if (!this.remote.transact(Stub.TRANSACTION_send, parcel, null, IBinder.FLAG_ONEWAY) && Stub.getDefaultImpl() != null) {
                        Stub.getDefaultImpl().send(resultCode, resultData);
                        return;
                    }
                } finally {
                    // The parcel is recycled on every path, including the fallback return and a
                    // thrown RemoteException.
                    parcel.recycle();
                }
            }
        }
    }

    void send(int param, Bundle bundle) throws RemoteException;
}
