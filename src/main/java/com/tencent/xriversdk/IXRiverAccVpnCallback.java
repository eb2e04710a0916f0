package com.tencent.xriversdk;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/** The VPN service's callback to the engine (hand-written AIDL binder): the system unbound it. */
public interface IXRiverAccVpnCallback extends IInterface {
    String DESCRIPTOR = "com.tencent.xriversdk.IXRiverAccVpnCallback";

    void unbindFromSystem(String gameId) throws RemoteException;

    abstract class Stub extends Binder implements IXRiverAccVpnCallback {
        static final int TRANSACTION_unbindFromSystem = IBinder.FIRST_CALL_TRANSACTION;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IXRiverAccVpnCallback asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface local = obj.queryLocalInterface(DESCRIPTOR);
            return local instanceof IXRiverAccVpnCallback ? (IXRiverAccVpnCallback) local : new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code == TRANSACTION_unbindFromSystem) {
                data.enforceInterface(DESCRIPTOR);
                unbindFromSystem(data.readString());
                reply.writeNoException();
                return true;
            }
            return super.onTransact(code, data, reply, flags);
        }

        private static class Proxy implements IXRiverAccVpnCallback {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public void unbindFromSystem(String gameId) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(gameId);
                    remote.transact(TRANSACTION_unbindFromSystem, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
