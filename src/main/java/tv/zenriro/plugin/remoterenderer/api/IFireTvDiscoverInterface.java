/*
 * Defines the Binder interface a client uses to start and stop player discovery, with a Proxy that
 * marshals calls and a Stub that dispatches them. discover sends the timeout as a long together
 * with the Binder of an IFireTvDiscoverCallbackInterface. The service side turns that Binder back
 * into a callable interface through the callback's own asInterface. Results then flow back over
 * the callback, not through this reply. stopDiscovery carries only the interface token.
 */
package tv.zenriro.plugin.remoterenderer.api;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder interface of the discovery service: finds players for timeout milliseconds and reports
 * them to the callback.
 */
public interface IFireTvDiscoverInterface extends IInterface {
    void discover(long timeout, IFireTvDiscoverCallbackInterface callback) throws RemoteException;

    void stopDiscovery() throws RemoteException;

    public abstract static class Stub extends Binder implements IFireTvDiscoverInterface {
        public static final String DESCRIPTOR = "tv.zenriro.plugin.remoterenderer.api.IFireTvDiscoverInterface";
        public static final int TRANSACTION_discover = 1;
        public static final int TRANSACTION_stopDiscovery = 2;

        private static class Proxy implements IFireTvDiscoverInterface {
            public IBinder mRemote;

            public Proxy(IBinder remote) {
                this.mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return this.mRemote;
            }

            @Override
            public void discover(long timeout, IFireTvDiscoverCallbackInterface callback) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(Stub.DESCRIPTOR);
                    // The long comes before the callback's Binder, and onTransact reads readLong
                    // then readStrongBinder in that same order.
                    data.writeLong(timeout);
                    // Sends the Binder so the service can call the client back across processes; a
                    // null callback is sent as a null Binder.
                    data.writeStrongBinder(callback != null ? callback.asBinder() : null);
                    this.mRemote.transact(Stub.TRANSACTION_discover, data, reply, 0);
                    // The reply carries only the status; found players arrive later through the
                    // callback.
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void stopDiscovery() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(Stub.DESCRIPTOR);
                    this.mRemote.transact(Stub.TRANSACTION_stopDiscovery, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IFireTvDiscoverInterface asInterface(IBinder iBinder) {
            if (iBinder == null) {
                return null;
            }
            IInterface localInterface = iBinder.queryLocalInterface(DESCRIPTOR);
            // A Binder from another process has no local interface, so it is wrapped in a Proxy.
            if (!(localInterface instanceof IFireTvDiscoverInterface)) {
                return new Proxy(iBinder);
            }
            return (IFireTvDiscoverInterface) localInterface;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case TRANSACTION_discover:
                    data.enforceInterface(DESCRIPTOR);
                    // The callback Binder becomes an IFireTvDiscoverCallbackInterface, a Proxy
                    // when the client is in another process, so the service's reports go back
                    // through Binder calls.
                    discover(data.readLong(), IFireTvDiscoverCallbackInterface.Stub.asInterface(data.readStrongBinder()));
                    reply.writeNoException();
                    return true;
                case TRANSACTION_stopDiscovery:
                    data.enforceInterface(DESCRIPTOR);
                    stopDiscovery();
                    reply.writeNoException();
                    return true;
                // Answers the framework's descriptor query; any other unknown code goes to
                // Binder.onTransact.
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }
    }
}
