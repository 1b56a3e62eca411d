/*
 * Binder interface in the form the AIDL tool writes for IRequestCallback.aidl:
 *   oneway interface IRequestCallback { void onSuccess(); void onFailed(int code); }
 */
package com.oplus.sharescreen.sdk.aidl;

/**
 * Both methods are declared one-way: Proxy sends each with FLAG_ONEWAY, so a caller never waits
 * for the callback to run and gets no result back from it.
 */
public interface IRequestCallback extends android.os.IInterface {

    void onSuccess() throws android.os.RemoteException;

    void onFailed(int code) throws android.os.RemoteException;

    abstract class Stub extends android.os.Binder implements IRequestCallback {
        /**
         * Proxy writes this token at the head of every call, and onTransact checks it with
         * enforceInterface, so both processes must use the same string or the call is rejected.
         */
        private static final String DESCRIPTOR = "com.oplus.sharescreen.sdk.aidl.IRequestCallback";
        static final int TRANSACTION_onSuccess = android.os.IBinder.FIRST_CALL_TRANSACTION;
        /**
         * The codes are FIRST_CALL_TRANSACTION and FIRST_CALL_TRANSACTION + 1. The remote side
         * must number onSuccess and onFailed the same way, or a call lands in the wrong method.
         */
        static final int TRANSACTION_onFailed = android.os.IBinder.FIRST_CALL_TRANSACTION + 1;

        public Stub() {
            // Registering the stub under its descriptor lets queryLocalInterface find it, so
            // asInterface in the same process returns the stub itself instead of a Proxy.
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * A null binder gives null. A binder living in this process gives its stub, so calls are
         * plain Java calls. Any other binder is wrapped in a Proxy that parcels each call.
         */
        public static IRequestCallback asInterface(android.os.IBinder obj) {
            if (obj == null) {
                return null;
            }
            android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin instanceof IRequestCallback) {
                return (IRequestCallback) iin;
            }
            return new Proxy(obj);
        }

        @Override
        public android.os.IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, android.os.Parcel data, android.os.Parcel reply, int flags)
                throws android.os.RemoteException {
            switch (code) {
                // Answers a request for the interface name with the descriptor.
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                case TRANSACTION_onSuccess:
                    data.enforceInterface(DESCRIPTOR);
                    this.onSuccess();
                    return true;
                case TRANSACTION_onFailed:
                    data.enforceInterface(DESCRIPTOR);
                    // Reads the single int that Proxy.onFailed wrote after the token; reads must
                    // follow the order of the writes.
                    this.onFailed(data.readInt());
                    return true;
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        private static class Proxy implements IRequestCallback {
            private final android.os.IBinder mRemote;

            Proxy(android.os.IBinder remote) {
                mRemote = remote;
            }

            @Override
            public android.os.IBinder asBinder() {
                return mRemote;
            }

            @Override
            public void onSuccess() throws android.os.RemoteException {
                android.os.Parcel data = android.os.Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // With FLAG_ONEWAY, transact returns once the call is queued and no reply
                    // parcel is used, so an exception thrown by the remote onSuccess does not
                    // reach this caller.
                    mRemote.transact(TRANSACTION_onSuccess, data, null, android.os.IBinder.FLAG_ONEWAY);
                } finally {
                    // Recycling in finally returns the parcel to the pool even when transact
                    // throws.
                    data.recycle();
                }
            }

            @Override
            public void onFailed(int code) throws android.os.RemoteException {
                android.os.Parcel data = android.os.Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(code);
                    mRemote.transact(TRANSACTION_onFailed, data, null, android.os.IBinder.FLAG_ONEWAY);
                } finally {
                    data.recycle();
                }
            }
        }
    }
}
