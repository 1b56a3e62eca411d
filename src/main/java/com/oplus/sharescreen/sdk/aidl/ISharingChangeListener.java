/*
 * Binder interface in the form the AIDL tool writes for ISharingChangeListener.aidl:
 *   oneway interface ISharingChangeListener { void onChanged(boolean isSharing); }
 */
package com.oplus.sharescreen.sdk.aidl;

/**
 * One-way listener told whether sharing is on; Stub receives the calls and Proxy sends them.
 */
public interface ISharingChangeListener extends android.os.IInterface {

    void onChanged(boolean isSharing) throws android.os.RemoteException;

    abstract class Stub extends android.os.Binder implements ISharingChangeListener {
        private static final String DESCRIPTOR = "com.oplus.sharescreen.sdk.aidl.ISharingChangeListener";
        /**
         * This is the interface's only method code, FIRST_CALL_TRANSACTION; the remote side must
         * use the same value.
         */
        static final int TRANSACTION_onChanged = android.os.IBinder.FIRST_CALL_TRANSACTION;

        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        public static ISharingChangeListener asInterface(android.os.IBinder obj) {
            if (obj == null) {
                return null;
            }
            android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin instanceof ISharingChangeListener) {
                return (ISharingChangeListener) iin;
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
            if (code == INTERFACE_TRANSACTION) {
                reply.writeString(DESCRIPTOR);
                return true;
            }
            if (code == TRANSACTION_onChanged) {
                data.enforceInterface(DESCRIPTOR);
                // A Parcel carries the boolean as an int: Proxy writes 1 or 0, and any non-zero
                // value read here counts as true.
                this.onChanged(data.readInt() != 0);
                return true;
            }
            // Codes other than the descriptor query and onChanged fall back to Binder's default
            // handling.
            return super.onTransact(code, data, reply, flags);
        }

        private static class Proxy implements ISharingChangeListener {
            private final android.os.IBinder mRemote;

            Proxy(android.os.IBinder remote) {
                mRemote = remote;
            }

            @Override
            public android.os.IBinder asBinder() {
                return mRemote;
            }

            @Override
            public void onChanged(boolean isSharing) throws android.os.RemoteException {
                android.os.Parcel data = android.os.Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(isSharing ? 1 : 0);
                    // FLAG_ONEWAY makes transact return without waiting for the listener, with no
                    // reply parcel.
                    mRemote.transact(TRANSACTION_onChanged, data, null, android.os.IBinder.FLAG_ONEWAY);
                } finally {
                    // Recycled in finally so the parcel goes back to the pool even if transact
                    // throws.
                    data.recycle();
                }
            }
        }
    }
}
