/*
 * Declares a one-call binder interface that carries a package name, a service name and an interval
 * in seconds. Callers go through asInterface, which returns the local Stub when the binder lives
 * in the same process and otherwise wraps it in a Proxy that writes the interface token, both
 * strings and the int into a Parcel. onTransact on the receiving side reads those values back in
 * the same order and calls the implementer's wakeUp. A process-wide fallback, set once through
 * setDefaultImpl, is used when the remote does not accept the call.
 */
package androidx.core.app;

import android.os.IInterface;
import android.os.RemoteException;

public interface GuardAidl extends IInterface {
    void wakeUp(String packageName, String serviceName, int intervalInSecond) throws RemoteException;

    public static abstract class Stub extends android.os.Binder implements androidx.core.app.GuardAidl {
        /**
         * Token written first by the Proxy and checked by onTransact; both ends must use the same
         * string or enforceInterface rejects the call.
         */
        private static final java.lang.String DESCRIPTOR = "androidx.core.app.GuardAidl";

        static final int TRANSACTION_wakeUp = (android.os.IBinder.FIRST_CALL_TRANSACTION + 0);

        public Stub() {
            // Registering the descriptor lets queryLocalInterface on this binder return the Stub
            // itself, which is how asInterface skips marshalling in-process.
            this.attachInterface(this, DESCRIPTOR);
        }

        public static androidx.core.app.GuardAidl asInterface(android.os.IBinder obj) {
            if ((obj == null)) {
                return null;
            }
            android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (((iin != null) && (iin instanceof androidx.core.app.GuardAidl))) {
                return ((androidx.core.app.GuardAidl) iin);
            }
            return new androidx.core.app.GuardAidl.Stub.Proxy(obj);
        }

        @Override
        public android.os.IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, android.os.Parcel data, android.os.Parcel reply, int flags) throws android.os.RemoteException {
            switch (code) {
                case INTERFACE_TRANSACTION: {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                case TRANSACTION_wakeUp: {
                    // Reads must follow the Proxy's write order exactly: token, packageName,
                    // serviceName, then intervalInSecond; swapping any two would hand wrong values
                    // to wakeUp.
                    data.enforceInterface(DESCRIPTOR);
                    java.lang.String _arg0;
                    _arg0 = data.readString();
                    java.lang.String _arg1;
                    _arg1 = data.readString();
                    int _arg2;
                    _arg2 = data.readInt();
                    this.wakeUp(_arg0, _arg1, _arg2);
                    // Marks success in the reply so the Proxy's readException returns without
                    // throwing.
                    reply.writeNoException();
                    return true;
                }
                default: {
                    return super.onTransact(code, data, reply, flags);
                }
            }
        }

        private static class Proxy implements androidx.core.app.GuardAidl {
            private android.os.IBinder mRemote;

            Proxy(android.os.IBinder remote) {
                mRemote = remote;
            }

            @Override
            public android.os.IBinder asBinder() {
                return mRemote;
            }

            public java.lang.String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            @Override
            public void wakeUp(java.lang.String packageName, java.lang.String serviceName, int intervalInSecond) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(packageName);
                    _data.writeString(serviceName);
                    _data.writeInt(intervalInSecond);

                    // Flag 0 makes this a two-way call that waits for the reply; a false status
                    // means the remote did not handle the code, and only then is the default
                    // implementation tried.
                    boolean _status = mRemote.transact(Stub.TRANSACTION_wakeUp, _data, _reply, 0);
                    if (!_status && androidx.core.app.GuardAidl.Stub.getDefaultImpl() != null) {
                        androidx.core.app.GuardAidl.Stub.getDefaultImpl().wakeUp(packageName, serviceName, intervalInSecond);
                        return;
                    } else {
                        _reply.readException();
                    }
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            public static androidx.core.app.GuardAidl sDefaultImpl;
        }

        /**
         * Allows a single non-null assignment: null returns false and stores nothing, and once a
         * value is set any further call throws, even with null.
         */
        public static boolean setDefaultImpl(androidx.core.app.GuardAidl impl) {
            if ((androidx.core.app.GuardAidl.Stub.Proxy.sDefaultImpl != null)) {
                throw new java.lang.IllegalStateException("setDefaultImpl() called twice");
            }
            if ((impl != null)) {
                androidx.core.app.GuardAidl.Stub.Proxy.sDefaultImpl = impl;
                return true;
            }
            return false;
        }

        public static androidx.core.app.GuardAidl getDefaultImpl() {
            return androidx.core.app.GuardAidl.Stub.Proxy.sDefaultImpl;
        }
    }

    /**
     * No-op implementation: wakeUp does nothing and asBinder returns null, so it has no binder to
     * send to another process.
     */
    class Default implements androidx.core.app.GuardAidl {
        @Override
        public void wakeUp(java.lang.String packageName, java.lang.String serviceName, int intervalInSecond) throws android.os.RemoteException {
        }

        @Override
        public android.os.IBinder asBinder() {
            return null;
        }
    }
}
