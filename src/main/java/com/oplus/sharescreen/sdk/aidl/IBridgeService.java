/*
 * Binder interface in the form the AIDL tool writes for IBridgeService.aidl (the share-screen
 * service that the SDK binds to). The service side has no overrides yet (SdkBridgeService), so
 * Stub answers with the defaults a not-sharing, not-agreed service gives.
 */
package com.oplus.sharescreen.sdk.aidl;

import com.oplus.sharescreen.sdk.bean.ResultCode;

/**
 * Through a Proxy, every method can throw RemoteException when the remote binder fails or dies. A
 * local Stub is called directly.
 */
public interface IBridgeService extends android.os.IInterface {

    int getSharingStatus() throws android.os.RemoteException;

    int getPrivacyState() throws android.os.RemoteException;

    void switchToPrivacy(android.os.Bundle bundle) throws android.os.RemoteException;

    void switchToInCalling(android.os.Bundle bundle) throws android.os.RemoteException;

    void registerSharingChangeListener(ISharingChangeListener listener) throws android.os.RemoteException;

    void unregisterSharingChangeListener(ISharingChangeListener listener) throws android.os.RemoteException;

    void uploadInstructionState(android.os.Bundle bundle, IRequestCallback callback) throws android.os.RemoteException;

    /**
     * Stub is both the in-process implementation and the Binder receiver. onTransact unpacks each
     * incoming call and dispatches it to these methods, so overriding them in a subclass changes
     * what remote clients get too.
     */
    class Stub extends android.os.Binder implements IBridgeService {
        /**
         * Written as the token at the start of every request parcel and checked by
         * enforceInterface, so client and service must use the identical string.
         */
        private static final String DESCRIPTOR = "com.oplus.sharescreen.sdk.aidl.IBridgeService";
        /**
         * Codes count up from FIRST_CALL_TRANSACTION. Proxy and onTransact must map each method to
         * the same code, and a client with a different numbering would reach the wrong method.
         */
        static final int TRANSACTION_getSharingStatus = android.os.IBinder.FIRST_CALL_TRANSACTION;
        static final int TRANSACTION_getPrivacyState = android.os.IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_switchToPrivacy = android.os.IBinder.FIRST_CALL_TRANSACTION + 2;
        static final int TRANSACTION_switchToInCalling = android.os.IBinder.FIRST_CALL_TRANSACTION + 3;
        static final int TRANSACTION_registerSharingChangeListener = android.os.IBinder.FIRST_CALL_TRANSACTION + 4;
        static final int TRANSACTION_unregisterSharingChangeListener = android.os.IBinder.FIRST_CALL_TRANSACTION + 5;
        static final int TRANSACTION_uploadInstructionState = android.os.IBinder.FIRST_CALL_TRANSACTION + 6;

        /**
         * Registering under DESCRIPTOR is what lets queryLocalInterface in asInterface find this
         * object within the same process.
         */
        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * A null binder gives null. A binder from this process is cast and called directly without
         * parcels, and any other binder is wrapped in a Proxy that marshals each call.
         */
        public static IBridgeService asInterface(android.os.IBinder obj) {
            if (obj == null) {
                return null;
            }
            android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin instanceof IBridgeService) {
                return (IBridgeService) iin;
            }
            return new Proxy(obj);
        }

        @Override
        public android.os.IBinder asBinder() {
            return this;
        }

        @Override
        public int getSharingStatus() throws android.os.RemoteException {
            // Fixed answers that do not depend on any state; a subclass has to override these to
            // report anything else.
            return ResultCode.NOT_SHARING.getCode();
        }

        @Override
        public int getPrivacyState() throws android.os.RemoteException {
            return ResultCode.PRIVACY_DISAGREE.getCode();
        }

        /**
         * The switch, register and unregister bodies are empty, so the bundles and listeners they
         * receive are dropped.
         */
        @Override
        public void switchToPrivacy(android.os.Bundle bundle) throws android.os.RemoteException {
        }

        @Override
        public void switchToInCalling(android.os.Bundle bundle) throws android.os.RemoteException {
        }

        @Override
        public void registerSharingChangeListener(ISharingChangeListener listener) throws android.os.RemoteException {
        }

        @Override
        public void unregisterSharingChangeListener(ISharingChangeListener listener) throws android.os.RemoteException {
        }

        @Override
        public void uploadInstructionState(android.os.Bundle bundle, IRequestCallback callback)
                throws android.os.RemoteException {
            // The callback gets NOT_SUPPORT's code before this method returns. A null callback is
            // accepted and nothing happens.
            if (callback != null) {
                callback.onFailed(ResultCode.NOT_SUPPORT.getCode());
            }
        }

        /**
         * For each known code this checks the token and reads arguments in the order Proxy wrote
         * them. It then calls the method and writes the no-exception header plus any result.
         */
        @Override
        public boolean onTransact(int code, android.os.Parcel data, android.os.Parcel reply, int flags)
                throws android.os.RemoteException {
            switch (code) {
                // Answers a descriptor query without a token check.
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                case TRANSACTION_getSharingStatus:
                    data.enforceInterface(DESCRIPTOR);
                    // The header comes before the int because Proxy.callForInt runs readException
                    // before readInt.
                    reply.writeNoException();
                    reply.writeInt(this.getSharingStatus());
                    return true;
                case TRANSACTION_getPrivacyState:
                    data.enforceInterface(DESCRIPTOR);
                    reply.writeNoException();
                    reply.writeInt(this.getPrivacyState());
                    return true;
                case TRANSACTION_switchToPrivacy:
                    data.enforceInterface(DESCRIPTOR);
                    this.switchToPrivacy(readBundle(data));
                    reply.writeNoException();
                    return true;
                case TRANSACTION_switchToInCalling:
                    data.enforceInterface(DESCRIPTOR);
                    this.switchToInCalling(readBundle(data));
                    reply.writeNoException();
                    return true;
                case TRANSACTION_registerSharingChangeListener:
                    data.enforceInterface(DESCRIPTOR);
                    // readStrongBinder reads the slot that Proxy fills with writeStrongBinder,
                    // which may hold null.
                    this.registerSharingChangeListener(ISharingChangeListener.Stub.asInterface(data.readStrongBinder()));
                    reply.writeNoException();
                    return true;
                case TRANSACTION_unregisterSharingChangeListener:
                    data.enforceInterface(DESCRIPTOR);
                    this.unregisterSharingChangeListener(ISharingChangeListener.Stub.asInterface(data.readStrongBinder()));
                    reply.writeNoException();
                    return true;
                case TRANSACTION_uploadInstructionState:
                    data.enforceInterface(DESCRIPTOR);
                    // The bundle must be read before the callback binder, because Proxy writes
                    // them in that order.
                    android.os.Bundle bundle = readBundle(data);
                    this.uploadInstructionState(bundle, IRequestCallback.Stub.asInterface(data.readStrongBinder()));
                    reply.writeNoException();
                    return true;
                default:
                    // Other codes, including Binder's own system transactions, go to the base
                    // class.
                    return super.onTransact(code, data, reply, flags);
            }
        }

        /**
         * Reads the presence flag Proxy writes. 0 means a null bundle; any other value is followed
         * by the bundle's parcel data.
         */
        private static android.os.Bundle readBundle(android.os.Parcel data) {
            return data.readInt() != 0 ? android.os.Bundle.CREATOR.createFromParcel(data) : null;
        }

        /**
         * Client side for a binder in another process. Each method fills a request parcel, makes a
         * blocking transact with flags 0 and reads the reply.
         */
        private static class Proxy implements IBridgeService {
            private final android.os.IBinder mRemote;

            Proxy(android.os.IBinder remote) {
                mRemote = remote;
            }

            @Override
            public android.os.IBinder asBinder() {
                return mRemote;
            }

            /**
             * Used by both getters: sends only the token and reads back one int after the
             * exception header.
             */
            private int callForInt(int code) throws android.os.RemoteException {
                android.os.Parcel data = android.os.Parcel.obtain();
                android.os.Parcel reply = android.os.Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(code, data, reply, 0);
                    // Rethrows an exception the service wrote into the reply, so a service-side
                    // failure surfaces here rather than as a wrong int.
                    reply.readException();
                    return reply.readInt();
                } finally {
                    // Both parcels go back to the pool on every path and must not be touched
                    // afterwards.
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * withBundle picks the layout. The switch calls write a flag and an optional bundle,
             * and the listener calls write only a binder slot.
             */
            private void call(int code, android.os.Bundle bundle, android.os.IInterface binder, boolean withBundle)
                    throws android.os.RemoteException {
                android.os.Parcel data = android.os.Parcel.obtain();
                android.os.Parcel reply = android.os.Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    if (withBundle) {
                        if (bundle != null) {
                            data.writeInt(1);
                            bundle.writeToParcel(data, 0);
                        } else {
                            data.writeInt(0);
                        }
                    }
                    // With withBundle false a binder slot is always written, holding null when
                    // there is no listener, so the service's readStrongBinder stays aligned. The
                    // switch calls pass withBundle true and a null binder, so nothing is written
                    // after the bundle.
                    if (binder != null || !withBundle) {
                        data.writeStrongBinder(binder != null ? binder.asBinder() : null);
                    }
                    // Flags 0 make a two-way call, so the thread waits until the service has
                    // replied.
                    mRemote.transact(code, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public int getSharingStatus() throws android.os.RemoteException {
                return callForInt(TRANSACTION_getSharingStatus);
            }

            @Override
            public int getPrivacyState() throws android.os.RemoteException {
                return callForInt(TRANSACTION_getPrivacyState);
            }

            @Override
            public void switchToPrivacy(android.os.Bundle bundle) throws android.os.RemoteException {
                call(TRANSACTION_switchToPrivacy, bundle, null, true);
            }

            @Override
            public void switchToInCalling(android.os.Bundle bundle) throws android.os.RemoteException {
                call(TRANSACTION_switchToInCalling, bundle, null, true);
            }

            @Override
            public void registerSharingChangeListener(ISharingChangeListener listener) throws android.os.RemoteException {
                call(TRANSACTION_registerSharingChangeListener, null, listener, false);
            }

            @Override
            public void unregisterSharingChangeListener(ISharingChangeListener listener) throws android.os.RemoteException {
                call(TRANSACTION_unregisterSharingChangeListener, null, listener, false);
            }

            @Override
            public void uploadInstructionState(android.os.Bundle bundle, IRequestCallback callback)
                    throws android.os.RemoteException {
                // Doesn't go through call, because here the callback slot must follow the bundle
                // even for a null callback. call skips that slot whenever withBundle is true and
                // the binder is null.
                android.os.Parcel data = android.os.Parcel.obtain();
                android.os.Parcel reply = android.os.Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    if (bundle != null) {
                        data.writeInt(1);
                        bundle.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    data.writeStrongBinder(callback != null ? callback.asBinder() : null);
                    mRemote.transact(TRANSACTION_uploadInstructionState, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
