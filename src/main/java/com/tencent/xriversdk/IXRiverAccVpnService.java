package com.tencent.xriversdk;

import android.app.Notification;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/** The engine's binder to XRiverInnerVpnService in the ":vpn" process (hand-written AIDL). */
public interface IXRiverAccVpnService extends IInterface {
    String DESCRIPTOR = "com.tencent.xriversdk.IXRiverAccVpnService";

    String getCurGameId() throws RemoteException;

    void cleanVpnEnv() throws RemoteException;

    void forceForeground(int notifyId, Notification notify) throws RemoteException;

    void stopForeground() throws RemoteException;

    Notification getServiceNotify() throws RemoteException;

    void userCancelAcc() throws RemoteException;

    void registerCallback(IXRiverAccVpnCallback cb) throws RemoteException;

    void unregisterCallback(IXRiverAccVpnCallback cb) throws RemoteException;

    abstract class Stub extends Binder implements IXRiverAccVpnService {
        static final int GET_CUR_GAME_ID = IBinder.FIRST_CALL_TRANSACTION;
        static final int CLEAN_VPN_ENV = GET_CUR_GAME_ID + 1;
        static final int FORCE_FOREGROUND = GET_CUR_GAME_ID + 2;
        static final int STOP_FOREGROUND = GET_CUR_GAME_ID + 3;
        static final int GET_SERVICE_NOTIFY = GET_CUR_GAME_ID + 4;
        static final int USER_CANCEL_ACC = GET_CUR_GAME_ID + 5;
        static final int REGISTER_CALLBACK = GET_CUR_GAME_ID + 6;
        static final int UNREGISTER_CALLBACK = GET_CUR_GAME_ID + 7;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IXRiverAccVpnService asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface local = obj.queryLocalInterface(DESCRIPTOR);
            return local instanceof IXRiverAccVpnService ? (IXRiverAccVpnService) local : new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code < GET_CUR_GAME_ID || code > UNREGISTER_CALLBACK) {
                return super.onTransact(code, data, reply, flags);
            }
            data.enforceInterface(DESCRIPTOR);
            switch (code) {
                case GET_CUR_GAME_ID:
                    String id = getCurGameId();
                    reply.writeNoException();
                    reply.writeString(id);
                    return true;
                case CLEAN_VPN_ENV:
                    cleanVpnEnv();
                    break;
                case FORCE_FOREGROUND:
                    int notifyId = data.readInt();
                    forceForeground(notifyId, data.readInt() != 0 ? Notification.CREATOR.createFromParcel(data) : null);
                    break;
                case STOP_FOREGROUND:
                    stopForeground();
                    break;
                case GET_SERVICE_NOTIFY:
                    Notification n = getServiceNotify();
                    reply.writeNoException();
                    reply.writeInt(n != null ? 1 : 0);
                    if (n != null) {
                        n.writeToParcel(reply, 0);
                    }
                    return true;
                case USER_CANCEL_ACC:
                    userCancelAcc();
                    break;
                case REGISTER_CALLBACK:
                    registerCallback(IXRiverAccVpnCallback.Stub.asInterface(data.readStrongBinder()));
                    break;
                default:
                    unregisterCallback(IXRiverAccVpnCallback.Stub.asInterface(data.readStrongBinder()));
                    break;
            }
            reply.writeNoException();
            return true;
        }

        private static class Proxy implements IXRiverAccVpnService {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            /** Sends one call; fills the request with writer and returns the reply, read by the caller. */
            private Parcel call(int code, java.util.function.Consumer<Parcel> writer) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    writer.accept(data);
                    remote.transact(code, data, reply, 0);
                    reply.readException();
                    return reply;
                } catch (RemoteException | RuntimeException e) {
                    reply.recycle();
                    throw e;
                } finally {
                    data.recycle();
                }
            }

            @Override
            public String getCurGameId() throws RemoteException {
                Parcel reply = call(GET_CUR_GAME_ID, d -> { });
                String id = reply.readString();
                reply.recycle();
                return id;
            }

            @Override
            public void cleanVpnEnv() throws RemoteException {
                call(CLEAN_VPN_ENV, d -> { }).recycle();
            }

            @Override
            public void forceForeground(int notifyId, Notification notify) throws RemoteException {
                call(FORCE_FOREGROUND, d -> {
                    d.writeInt(notifyId);
                    d.writeInt(notify != null ? 1 : 0);
                    if (notify != null) {
                        notify.writeToParcel(d, 0);
                    }
                }).recycle();
            }

            @Override
            public void stopForeground() throws RemoteException {
                call(STOP_FOREGROUND, d -> { }).recycle();
            }

            @Override
            public Notification getServiceNotify() throws RemoteException {
                Parcel reply = call(GET_SERVICE_NOTIFY, d -> { });
                Notification n = reply.readInt() != 0 ? Notification.CREATOR.createFromParcel(reply) : null;
                reply.recycle();
                return n;
            }

            @Override
            public void userCancelAcc() throws RemoteException {
                call(USER_CANCEL_ACC, d -> { }).recycle();
            }

            @Override
            public void registerCallback(IXRiverAccVpnCallback cb) throws RemoteException {
                call(REGISTER_CALLBACK, d -> d.writeStrongBinder(cb != null ? cb.asBinder() : null)).recycle();
            }

            @Override
            public void unregisterCallback(IXRiverAccVpnCallback cb) throws RemoteException {
                call(UNREGISTER_CALLBACK, d -> d.writeStrongBinder(cb != null ? cb.asBinder() : null)).recycle();
            }
        }
    }
}
