/*
 * Defines the Binder callback a discovery service uses to report players and errors back to its
 * client, and implements both ends of it. The client supplies a Stub subclass. The service side
 * reaches it through asInterface, which yields a Proxy when the client lives in another process.
 * Each Proxy call writes the interface token and its string arguments in order, makes a
 * synchronous call and rethrows any exception the receiver reported. onTransact checks the token,
 * reads the strings back in the same order and invokes the matching method.
 */
package tv.zenriro.plugin.remoterenderer.api;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder callback through which the discovery service reports the players it finds and loses, and
 * its errors.
 */
public interface IFireTvDiscoverCallbackInterface extends IInterface {
    void deviceFound(String name, String uniqueId) throws RemoteException;

    void deviceLost(String name, String uniqueId) throws RemoteException;

    void onError(String error) throws RemoteException;

    public abstract static class Stub extends Binder implements IFireTvDiscoverCallbackInterface {
        /**
         * Each case checks this token with enforceInterface, and it is the reply to
         * INTERFACE_TRANSACTION.
         */
        public static final String DESCRIPTOR = "tv.zenriro.plugin.remoterenderer.api.IFireTvDiscoverCallbackInterface";
        public static final int TRANSACTION_deviceFound = 1;
        public static final int TRANSACTION_deviceLost = 2;
        public static final int TRANSACTION_onError = 3;

        private static class Proxy implements IFireTvDiscoverCallbackInterface {
            public IBinder mRemote;

            public Proxy(IBinder remote) {
                this.mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return this.mRemote;
            }

            @Override
            public void deviceFound(String name, String uniqueId) throws RemoteException {
                // name is written before uniqueId, and onTransact reads them in that order, so
                // changing the order on one side swaps the two values.
                call(Stub.TRANSACTION_deviceFound, name, uniqueId);
            }

            @Override
            public void deviceLost(String name, String uniqueId) throws RemoteException {
                call(Stub.TRANSACTION_deviceLost, name, uniqueId);
            }

            @Override
            public void onError(String error) throws RemoteException {
                call(Stub.TRANSACTION_onError, error);
            }

            // Writes the token and then the strings in order, and waits for the reply.
            private void call(int code, String... args) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(Stub.DESCRIPTOR);
                    for (String arg : args) {
                        data.writeString(arg);
                    }
                    // Flags 0 makes this a two-way call, so the reporting thread waits until the
                    // client's method has returned.
                    this.mRemote.transact(code, data, reply, 0);
                    reply.readException();
                } finally {
                    // Both parcels go back to the pool even when transact or readException throws.
                    reply.recycle();
                    data.recycle();
                }
            }
        }

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IFireTvDiscoverCallbackInterface asInterface(IBinder iBinder) {
            if (iBinder == null) {
                return null;
            }
            IInterface localInterface = iBinder.queryLocalInterface(DESCRIPTOR);
            // If no local object is registered under DESCRIPTOR, the Binder belongs to another
            // process, so calls go through a Proxy.
            if (!(localInterface instanceof IFireTvDiscoverCallbackInterface)) {
                return new Proxy(iBinder);
            }
            return (IFireTvDiscoverCallbackInterface) localInterface;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case TRANSACTION_deviceFound:
                    data.enforceInterface(DESCRIPTOR);
                    // Java evaluates arguments left to right, so the first readString is name and
                    // the second is uniqueId, matching the Proxy.
                    deviceFound(data.readString(), data.readString());
                    reply.writeNoException();
                    return true;
                case TRANSACTION_deviceLost:
                    data.enforceInterface(DESCRIPTOR);
                    deviceLost(data.readString(), data.readString());
                    reply.writeNoException();
                    return true;
                case TRANSACTION_onError:
                    data.enforceInterface(DESCRIPTOR);
                    onError(data.readString());
                    reply.writeNoException();
                    return true;
                // Answers the framework's descriptor query without a token check.
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }
    }
}
