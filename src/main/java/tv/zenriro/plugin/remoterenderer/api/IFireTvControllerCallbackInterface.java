/*
 * Defines a Binder callback with three calls: onError, onMessage and statusUpdated. On the calling
 * side, Proxy writes the interface token and any string into a Parcel and then transacts with a
 * fixed code. On the receiving side, Stub.onTransact checks the token, reads the string, runs the
 * subclass's method and writes an empty success reply. asInterface returns the local Stub when the
 * binder lives in the same process, and otherwise wraps the binder in a Proxy.
 */
package tv.zenriro.plugin.remoterenderer.api;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IFireTvControllerCallbackInterface extends IInterface {
    void onError(String str);

    void onMessage(String str);

    void statusUpdated() throws RemoteException;

    /**
     * The constructor's attachInterface registers this object under DESCRIPTOR, so
     * queryLocalInterface in asInterface finds it and skips the Proxy.
     */
    public abstract static class Stub extends Binder implements IFireTvControllerCallbackInterface {
        public static final String DESCRIPTOR = "tv.zenriro.plugin.remoterenderer.api.IFireTvControllerCallbackInterface";
        /**
         * Proxy's transact and onTransact both use these codes. Changing a code on only one side
         * sends calls to the wrong method.
         */
        public static final int TRANSACTION_onError = 1;
        public static final int TRANSACTION_onMessage = 2;
        public static final int TRANSACTION_statusUpdated = 3;

        private static class Proxy implements IFireTvControllerCallbackInterface {
            public IBinder mRemote;

            public Proxy(IBinder remote) {
                this.mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return this.mRemote;
            }

            public String getInterfaceDescriptor() {
                return Stub.DESCRIPTOR;
            }

            @Override
            public void statusUpdated() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(Stub.DESCRIPTOR);
                    // Flag 0 makes this a two-way call that waits for the reply. readException
                    // then rethrows any exception the receiver recorded.
                    this.mRemote.transact(Stub.TRANSACTION_statusUpdated, data, reply, 0);
                    reply.readException();
                } finally {
                    // Recycling in finally returns both parcels to the pool even when transact or
                    // readException throws.
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void onError(String errorMessage) {
                // onError and onMessage declare no RemoteException, so any failure, checked ones
                // included, leaves through sneakyThrow unchanged.
                try {
                    Parcel data = Parcel.obtain();
                    Parcel reply = Parcel.obtain();
                    try {
                        data.writeInterfaceToken(Stub.DESCRIPTOR);
                        data.writeString(errorMessage);
                        this.mRemote.transact(Stub.TRANSACTION_onError, data, reply, 0);
                        reply.readException();
                    } finally {
                        reply.recycle();
                        data.recycle();
                    }
                } catch (Throwable thrown) {
                    throw sneakyThrow(thrown);
                }
            }

            @Override
            public void onMessage(String message) {
                try {
                    Parcel data = Parcel.obtain();
                    Parcel reply = Parcel.obtain();
                    try {
                        data.writeInterfaceToken(Stub.DESCRIPTOR);
                        data.writeString(message);
                        this.mRemote.transact(Stub.TRANSACTION_onMessage, data, reply, 0);
                        reply.readException();
                    } finally {
                        reply.recycle();
                        data.recycle();
                    }
                } catch (Throwable thrown) {
                    throw sneakyThrow(thrown);
                }
            }

            // Rethrows any throwable, checked ones included, without declaring it.
            private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
                // The cast to T is erased and checks nothing, so the original throwable itself
                // propagates. The RuntimeException return type only lets callers write throw
                // before the call.
                throw (T) thrown;
            }
        }

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IFireTvControllerCallbackInterface asInterface(IBinder iBinder) {
            if (iBinder == null) {
                return null;
            }
            IInterface localInterface = iBinder.queryLocalInterface(DESCRIPTOR);
            // A Proxy is used when the binder is remote or its local interface is some other type.
            if (localInterface == null || !(localInterface instanceof IFireTvControllerCallbackInterface)) {
                return new Proxy(iBinder);
            }
            return (IFireTvControllerCallbackInterface) localInterface;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case TRANSACTION_statusUpdated /*3*/:
                    // enforceInterface rejects a parcel whose token does not match DESCRIPTOR
                    // before any method runs.
                    data.enforceInterface(DESCRIPTOR);
                    statusUpdated();
                    reply.writeNoException();
                    return true;
                case TRANSACTION_onMessage /*2*/:
                    data.enforceInterface(DESCRIPTOR);
                    // Reads the single string that Proxy.onMessage wrote; a null sent by the
                    // caller arrives as null.
                    onMessage(data.readString());
                    reply.writeNoException();
                    return true;
                case TRANSACTION_onError /*1*/:
                    data.enforceInterface(DESCRIPTOR);
                    onError(data.readString());
                    reply.writeNoException();
                    return true;
                // Answers a descriptor query by writing DESCRIPTOR, with no token check.
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                default:
                    // Codes this interface does not know go to Binder's default handling.
                    return super.onTransact(code, data, reply, flags);
            }
        }
    }
}
