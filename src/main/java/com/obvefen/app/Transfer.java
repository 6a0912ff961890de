/*
 * Defines a Binder IPC contract for sending bytes, receiving bytes and purging. Stub unpacks
 * incoming transactions and calls a local implementation, while Proxy packs each call into parcels
 * for a remote one. asInterface chooses between them: an object in the same process is returned
 * directly, and otherwise calls go through a Proxy. Proxy and Stub must agree on DESCRIPTOR, on
 * the transaction codes and on the order in which parcel fields are written and read, or calls
 * fail or misread data.
 */
package com.obvefen.app;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface Transfer extends IInterface {
    int sendData(byte[] data, int size) throws RemoteException;

    byte[] recvData(int size) throws RemoteException;

    void purge() throws RemoteException;

    public static abstract class Stub extends Binder implements Transfer {
        private static final String DESCRIPTOR = "com.obvefen.app.Transfer";

        /**
         * Both sides must use the same codes; they start at 1 (FIRST_CALL_TRANSACTION), so they
         * don't collide with system codes such as INTERFACE_TRANSACTION.
         */
        static final int TRANSACTION_sendData = 1;
        static final int TRANSACTION_recvData = 2;
        static final int TRANSACTION_purge = 3;

        public Stub() {
            // Registers this object under DESCRIPTOR so that queryLocalInterface in asInterface
            // finds it when the caller is in the same process.
            this.attachInterface(this, DESCRIPTOR);
        }

        public static Transfer asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }

            // A non-null local result means caller and implementation share a process, so the
            // object is used directly and no parcel is built.
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin != null && iin instanceof Transfer) {
                return (Transfer) iin;
            }

            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            int _result;
            switch (code) {
                // Answers the system's descriptor query with this interface's name.
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                case TRANSACTION_sendData: {
                    // Checks the token written by writeInterfaceToken in the Proxy; a caller using
                    // another descriptor gets a SecurityException.
                    data.enforceInterface(DESCRIPTOR);
                    // Reads in the order Proxy.sendData writes: the byte array first, then the int
                    // length.
                    byte[] buffer = data.createByteArray();
                    int length = data.readInt();
                    _result = this.sendData(buffer, length);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_recvData: {
                    data.enforceInterface(DESCRIPTOR);
                    int size = data.readInt();
                    byte[] array = this.recvData(size);
                    // writeNoException must come before the payload because the Proxy calls
                    // readException first; a null array is written as length -1 and is read back
                    // as null.
                    reply.writeNoException();
                    reply.writeByteArray(array);
                    return true;
                }
                case TRANSACTION_purge: {
                    data.enforceInterface(DESCRIPTOR);
                    this.purge();
                    reply.writeNoException();
                    return true;
                }
                default:
                    // Unknown codes go to Binder, which returns false for them.
                    return super.onTransact(code, data, reply, flags);
            }

        }

        private static class Proxy implements Transfer {
            private IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            public String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            @Override
            public int sendData(byte[] buf, int len) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _result = Parcel.obtain();
                int _return;
                try {

                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeByteArray(buf);
                    _data.writeInt(len);
                    // Flag 0 makes this a blocking call: the caller waits until the remote
                    // onTransact finishes and fills _result.
                    mRemote.transact(Stub.TRANSACTION_sendData, _data, _result, 0);
                    // Rethrows any exception the remote side reported, before the return value is
                    // read.
                    _result.readException();
                    _return = _result.readInt();

                } finally {
                    // Recycling in finally returns both parcels to the pool even when transact or
                    // readException throws.
                    _result.recycle();
                    _data.recycle();
                }
                return _return;
            }

            @Override
            public byte[] recvData(int len) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _result = Parcel.obtain();

                byte[] _return;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(len);
                    mRemote.transact(Stub.TRANSACTION_recvData, _data, _result, 0);
                    _result.readException();
                    // Null when the remote implementation returned null.
                    _return = _result.createByteArray();
                } finally {
                    _result.recycle();
                    _data.recycle();
                }

                return _return;
            }

            @Override
            public void purge() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _result = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_purge, _data, _result, 0);
                    _result.readException();
                } finally {
                    _result.recycle();
                    _data.recycle();
                }
            }
        }
    }
}
