/*
 * Defines the Binder contract for remote control of a player and implements both ends of it. A
 * client gets an IFireTvControllerInterface from Stub.asInterface. In the same process that is the
 * Stub subclass itself; otherwise it is a Proxy that writes each call into a Parcel, sends it with
 * the method's transaction code and reads the reply. On the service side, Stub.onTransact checks
 * the interface token, decodes the arguments in the order the Proxy wrote them, calls the matching
 * abstract method and writes the result. Proxy and Stub must agree on every code and on the order
 * of every value. Booleans travel as ints, where non-zero means true.
 */
package tv.zenriro.plugin.remoterenderer.api;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder interface of the controller service: plays media on the connected player and reports
 * its status.
 */
public interface IFireTvControllerInterface extends IInterface {
    int getDuration() throws RemoteException;

    int getPosition() throws RemoteException;

    String getUnknownFile() throws RemoteException;

    String getUnknownThumbnail() throws RemoteException;

    String getUnknownTitle() throws RemoteException;

    int getVolume() throws RemoteException;

    boolean isActive() throws RemoteException;

    boolean isConnected() throws RemoteException;

    boolean isMuted() throws RemoteException;

    boolean isPlaying() throws RemoteException;

    boolean isSeeking() throws RemoteException;

    void pause() throws RemoteException;

    void play() throws RemoteException;

    void playMedia(RendererMediaItem mediaToPlay) throws RemoteException;

    boolean refresh() throws RemoteException;

    void setCallback(IFireTvControllerCallbackInterface callback) throws RemoteException;

    void setIsMuted(boolean isMuted) throws RemoteException;

    void setPosition(int seekToSeconds) throws RemoteException;

    void setVolume(int volume) throws RemoteException;

    void stop() throws RemoteException;

    void volumeMinus() throws RemoteException;

    void volumePlus() throws RemoteException;

    /**
     * Base class for the service side: a subclass implements the interface methods, and the Binder
     * it extends hands incoming calls to onTransact for dispatch.
     */
    public abstract static class Stub extends Binder implements IFireTvControllerInterface {
        /**
         * The Proxy writes this first into every request, and enforceInterface checks it on
         * arrival, so a parcel meant for another interface is rejected; it is also the answer to
         * INTERFACE_TRANSACTION.
         */
        public static final String DESCRIPTOR = "tv.zenriro.plugin.remoterenderer.api.IFireTvControllerInterface";
        /**
         * Codes run without gaps from 1 to 22, and the range check in onTransact relies on that; a
         * new method needs the next number, a widened range check and matching Proxy and Stub
         * code.
         */
        public static final int TRANSACTION_getDuration = 1;
        public static final int TRANSACTION_getPosition = 2;
        public static final int TRANSACTION_getUnknownFile = 3;
        public static final int TRANSACTION_getUnknownThumbnail = 4;
        public static final int TRANSACTION_getUnknownTitle = 5;
        public static final int TRANSACTION_getVolume = 6;
        public static final int TRANSACTION_isActive = 7;
        public static final int TRANSACTION_isConnected = 8;
        public static final int TRANSACTION_isMuted = 9;
        public static final int TRANSACTION_isPlaying = 10;
        public static final int TRANSACTION_isSeeking = 11;
        public static final int TRANSACTION_pause = 12;
        public static final int TRANSACTION_play = 13;
        public static final int TRANSACTION_playMedia = 14;
        public static final int TRANSACTION_refresh = 15;
        public static final int TRANSACTION_setCallback = 16;
        public static final int TRANSACTION_setIsMuted = 17;
        public static final int TRANSACTION_setPosition = 18;
        public static final int TRANSACTION_setVolume = 19;
        public static final int TRANSACTION_stop = 20;
        public static final int TRANSACTION_volumeMinus = 21;
        public static final int TRANSACTION_volumePlus = 22;

        /**
         * Client side used when the Binder lives in another process: every method is a two-way
         * transact, so it blocks until the service has run the method and replied.
         */
        private static class Proxy implements IFireTvControllerInterface {
            public IBinder mRemote;

            public Proxy(IBinder remote) {
                this.mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return this.mRemote;
            }

            @Override
            public int getDuration() throws RemoteException {
                return readInt(Stub.TRANSACTION_getDuration);
            }

            @Override
            public int getPosition() throws RemoteException {
                return readInt(Stub.TRANSACTION_getPosition);
            }

            @Override
            public String getUnknownFile() throws RemoteException {
                return readString(Stub.TRANSACTION_getUnknownFile);
            }

            @Override
            public String getUnknownThumbnail() throws RemoteException {
                return readString(Stub.TRANSACTION_getUnknownThumbnail);
            }

            @Override
            public String getUnknownTitle() throws RemoteException {
                return readString(Stub.TRANSACTION_getUnknownTitle);
            }

            @Override
            public int getVolume() throws RemoteException {
                return readInt(Stub.TRANSACTION_getVolume);
            }

            @Override
            public boolean isActive() throws RemoteException {
                // The Stub sends booleans as 1 or 0, so any non-zero int reads as true.
                return readInt(Stub.TRANSACTION_isActive) != 0;
            }

            @Override
            public boolean isConnected() throws RemoteException {
                return readInt(Stub.TRANSACTION_isConnected) != 0;
            }

            @Override
            public boolean isMuted() throws RemoteException {
                return readInt(Stub.TRANSACTION_isMuted) != 0;
            }

            @Override
            public boolean isPlaying() throws RemoteException {
                return readInt(Stub.TRANSACTION_isPlaying) != 0;
            }

            @Override
            public boolean isSeeking() throws RemoteException {
                return readInt(Stub.TRANSACTION_isSeeking) != 0;
            }

            @Override
            public void pause() throws RemoteException {
                send(Stub.TRANSACTION_pause, data());
            }

            @Override
            public void play() throws RemoteException {
                send(Stub.TRANSACTION_play, data());
            }

            @Override
            public void playMedia(RendererMediaItem mediaToPlay) throws RemoteException {
                // A leading int marks whether an item follows: 1 then the item's own fields, or
                // only 0 for null. onTransact reads this flag before calling
                // RendererMediaItem.CREATOR, so the two writes must stay in this order.
                Parcel data = data(mediaToPlay != null ? 1 : 0);
                if (mediaToPlay != null) {
                    mediaToPlay.writeToParcel(data, 0);
                }
                send(Stub.TRANSACTION_playMedia, data);
            }

            @Override
            public boolean refresh() throws RemoteException {
                return readInt(Stub.TRANSACTION_refresh) != 0;
            }

            @Override
            public void setCallback(IFireTvControllerCallbackInterface callback) throws RemoteException {
                Parcel data = data();
                // Passes the callback's Binder rather than the object, so the service can call
                // back across processes; a null callback is written as a null Binder.
                data.writeStrongBinder(callback != null ? callback.asBinder() : null);
                send(Stub.TRANSACTION_setCallback, data);
            }

            @Override
            public void setIsMuted(boolean isMuted) throws RemoteException {
                // Encoded as 1 or 0 to match the readInt() != 0 test in onTransact.
                send(Stub.TRANSACTION_setIsMuted, data(isMuted ? 1 : 0));
            }

            @Override
            public void setPosition(int seekToSeconds) throws RemoteException {
                // The value is sent unchanged, in seconds; ControllerServiceTest expects
                // setPosition(42) to put the player at 42,000 ms.
                send(Stub.TRANSACTION_setPosition, data(seekToSeconds));
            }

            @Override
            public void setVolume(int volume) throws RemoteException {
                send(Stub.TRANSACTION_setVolume, data(volume));
            }

            @Override
            public void stop() throws RemoteException {
                send(Stub.TRANSACTION_stop, data());
            }

            @Override
            public void volumeMinus() throws RemoteException {
                send(Stub.TRANSACTION_volumeMinus, data());
            }

            @Override
            public void volumePlus() throws RemoteException {
                send(Stub.TRANSACTION_volumePlus, data());
            }

            // A parcel with the token first, then the given ints.
            private static Parcel data(int... values) {
                Parcel data = Parcel.obtain();
                // The token has to precede the ints because onTransact runs enforceInterface
                // before reading any argument; with no values, as for pause or stop, the parcel
                // holds only the token.
                data.writeInterfaceToken(Stub.DESCRIPTOR);
                for (int value : values) {
                    data.writeInt(value);
                }
                return data;
            }

            // Sends the parcel and returns the reply, past the exception the remote side may have
            // written. The caller recycles the reply.
            private Parcel call(int code, Parcel data) throws RemoteException {
                Parcel reply = Parcel.obtain();
                try {
                    // Flags 0 asks for a reply rather than a one-way call, so this blocks until
                    // the service returns.
                    this.mRemote.transact(code, data, reply, 0);
                    // Consumes the status header the Stub writes with writeNoException, leaving
                    // the reply positioned at the result; if the service wrote an exception
                    // instead, it is rethrown here.
                    reply.readException();
                    return reply;
                } finally {
                    // Runs whether transact succeeds or throws, so the request parcel always goes
                    // back to the pool.
                    data.recycle();
                }
            }

            /**
             * For methods with no result the reply carries only the status, so it is recycled at
             * once.
             */
            private void send(int code, Parcel data) throws RemoteException {
                call(code, data).recycle();
            }

            /**
             * Sends a request holding only the token and reads one int back; the boolean getters
             * build on it by testing that int against 0.
             */
            private int readInt(int code) throws RemoteException {
                Parcel reply = call(code, data());
                try {
                    return reply.readInt();
                } finally {
                    reply.recycle();
                }
            }

            /**
             * Like readInt but reads one string, which is null when the service returned null.
             */
            private String readString(int code) throws RemoteException {
                Parcel reply = call(code, data());
                try {
                    return reply.readString();
                } finally {
                    reply.recycle();
                }
            }
        }

        /**
         * Registers this object under DESCRIPTOR, so queryLocalInterface on it returns the object
         * itself and in-process callers skip the Proxy.
         */
        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IFireTvControllerInterface asInterface(IBinder iBinder) {
            if (iBinder == null) {
                return null;
            }
            IInterface localInterface = iBinder.queryLocalInterface(DESCRIPTOR);
            // queryLocalInterface finds nothing for a Binder from another process, so that case
            // gets a Proxy; a local Stub is returned as is and its calls run without marshalling.
            if (!(localInterface instanceof IFireTvControllerInterface)) {
                return new Proxy(iBinder);
            }
            return (IFireTvControllerInterface) localInterface;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // The framework's query for the interface name is answered before the range check
            // because its code lies outside 1 to 22.
            if (code == INTERFACE_TRANSACTION) {
                reply.writeString(DESCRIPTOR);
                return true;
            }
            // Codes this interface does not define are handed to Binder.onTransact.
            if (code < TRANSACTION_getDuration || code > TRANSACTION_volumePlus) {
                return super.onTransact(code, data, reply, flags);
            }
            // Throws SecurityException if the parcel's token is not DESCRIPTOR, before any
            // argument is read.
            data.enforceInterface(DESCRIPTOR);
            switch (code) {
                case TRANSACTION_getDuration:
                    // Getter cases return right after writing status and value; the void cases
                    // break to the writeNoException below.
                    return writeInt(reply, getDuration());
                case TRANSACTION_getPosition:
                    return writeInt(reply, getPosition());
                case TRANSACTION_getUnknownFile:
                    return writeString(reply, getUnknownFile());
                case TRANSACTION_getUnknownThumbnail:
                    return writeString(reply, getUnknownThumbnail());
                case TRANSACTION_getUnknownTitle:
                    return writeString(reply, getUnknownTitle());
                case TRANSACTION_getVolume:
                    return writeInt(reply, getVolume());
                case TRANSACTION_isActive:
                    return writeInt(reply, isActive() ? 1 : 0);
                case TRANSACTION_isConnected:
                    return writeInt(reply, isConnected() ? 1 : 0);
                case TRANSACTION_isMuted:
                    return writeInt(reply, isMuted() ? 1 : 0);
                case TRANSACTION_isPlaying:
                    return writeInt(reply, isPlaying() ? 1 : 0);
                case TRANSACTION_isSeeking:
                    return writeInt(reply, isSeeking() ? 1 : 0);
                case TRANSACTION_pause:
                    pause();
                    break;
                case TRANSACTION_play:
                    play();
                    break;
                case TRANSACTION_playMedia:
                    // Reads the presence flag first: 0 gives a null item without reading any
                    // further.
                    playMedia(data.readInt() != 0 ? RendererMediaItem.CREATOR.createFromParcel(data) : null);
                    break;
                case TRANSACTION_refresh:
                    return writeInt(reply, refresh() ? 1 : 0);
                case TRANSACTION_setCallback:
                    setCallback(IFireTvControllerCallbackInterface.Stub.asInterface(data.readStrongBinder()));
                    break;
                case TRANSACTION_setIsMuted:
                    setIsMuted(data.readInt() != 0);
                    break;
                case TRANSACTION_setPosition:
                    setPosition(data.readInt());
                    break;
                case TRANSACTION_setVolume:
                    setVolume(data.readInt());
                    break;
                case TRANSACTION_stop:
                    stop();
                    break;
                case TRANSACTION_volumeMinus:
                    volumeMinus();
                    break;
                case TRANSACTION_volumePlus:
                    volumePlus();
                    break;
            }
            // Gives void methods a reply that holds only the status, which the Proxy's send
            // consumes through readException.
            reply.writeNoException();
            return true;
        }

        // The result is computed before this is called, so an exception leaves the reply empty.
        private static boolean writeInt(Parcel reply, int result) {
            reply.writeNoException();
            reply.writeInt(result);
            return true;
        }

        private static boolean writeString(Parcel reply, String result) {
            reply.writeNoException();
            reply.writeString(result);
            return true;
        }
    }
}
