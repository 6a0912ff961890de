/*
 * Defines a cross-process call contract together with both of its ends. Stub, which an
 * implementation extends, turns each incoming Parcel into a method call. Its nested Proxy turns
 * each method call into a Parcel sent through a remote IBinder. Callers get an ITaskBinder from
 * asInterface, which returns the local object or a new Proxy. Every call keeps one order:
 * interface token, arguments in parameter order, a blocking transact, then the no-exception marker
 * and any result. The two ends share only the descriptor and the numeric codes, so every change
 * must be made on both sides together.
 */
package com.obvefen;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.obvefen.app.Transfer;

/**
 * Binder contract of DiagService, the diagnosis service in its own process. The app registers its
 * ITaskCallback (screens) and Transfer (device link) here, starts a diagnosis with run and passes
 * the user's answers back into the GUI buffer. Callbacks and Transfer objects cross as binders.
 */
public interface ITaskBinder extends IInterface {
    /**
     * Takes and returns nothing, yet the Proxy still waits for the reply. An exception written
     * into the reply therefore reaches the caller through readException. If the process on the
     * other side has died, transact throws a RemoteException instead.
     */
    void stopRunningTask() throws RemoteException;

    /**
     * The callback object itself never crosses. The Proxy sends cb.asBinder() as a strong binder,
     * and the Stub wraps what it receives with ITaskCallback.Stub.asInterface before calling the
     * implementation. A null cb is sent as a null binder.
     */
    void registerCallback(ITaskCallback cb) throws RemoteException;

    /**
     * Same path as registerCallback. The Transfer is sent as its binder and rewrapped with
     * Transfer.Stub.asInterface on the receiving side.
     */
    void registerTransferCallback(Transfer t) throws RemoteException;

    /**
     * Sends the callback's binder again under code 4. Matching it against an earlier registration
     * is left to the implementation, which receives whatever ITaskCallback.Stub.asInterface builds
     * from that binder.
     */
    void unregisterCallback(ITaskCallback cb) throws RemoteException;

    /**
     * Mirror of unregisterCallback for Transfer objects, sent under code 5.
     */
    void unregisterTransferCallback(Transfer t) throws RemoteException;

    /**
     * The answer travels as an int, 1 for true and 0 for false. The Proxy treats any non-zero int
     * as true.
     */
    boolean isTaskRunning() throws RemoteException;

    /**
     * Only the path string crosses, and Parcel.writeString accepts null, so a null path arrives as
     * null. The caller's thread blocks until the implementation's run returns.
     */
    void run(String path) throws RemoteException;

    /**
     * The flag is sent as int 1 or 0 and read back on the Stub side as readInt() != 0.
     */
    void shutDownThread(boolean isRunning) throws RemoteException;

    /**
     * Carries a single string, written with writeString and read with readString.
     */
    void setGuiButt(String guiString) throws RemoteException;

    /**
     * Each one-byte setter from here through setActValue sends exactly one signed Java byte.
     * readByte returns that same value, so (byte) 200 goes out and arrives as -56.
     */
    void setMsgBox(byte msgBoxRet) throws RemoteException;

    /**
     * The byte is written before the string, and the Stub reads them in that same order; if only
     * one side swapped them, the two values would be misread.
     */
    void setInputBox(byte iputBoxRet, String iputValue) throws RemoteException;

    /**
     * Same layout as setInputBox: one byte, then one string that may be null.
     */
    void setFileBox(byte msgBoxRet, String filePath) throws RemoteException;

    /**
     * Sends one byte under code 13. setMenuValue168 has the identical layout and differs only in
     * its code, 14.
     */
    void setMenuValue(byte msgValue) throws RemoteException;

    void setMenuValue168(byte msgValue) throws RemoteException;

    void setDtcValue(byte msgValue) throws RemoteException;

    void setVerValue(byte msgValue) throws RemoteException;

    void setCdsSelectValue(byte msgValue) throws RemoteException;

    /**
     * setCdsValue (code 18) and setCdsUpdate (code 19) share the one-byte layout. Only the code
     * tells the Stub which method to call.
     */
    void setCdsValue(byte msgValue) throws RemoteException;

    void setCdsUpdate(byte msgValue) throws RemoteException;

    void setActValue(byte msgValue) throws RemoteException;

    /**
     * The id crosses as a full 64-bit long through writeLong and readLong, so no bits are lost in
     * transit.
     */
    void setTaskID(long taskId) throws RemoteException;

    /**
     * One string, handled like run's path; null passes through as null.
     */
    void setCurrentPath(String current) throws RemoteException;

    /**
     * The int result is read only after readException, because the Stub writes the no-exception
     * marker before the value.
     */
    int getProcessPid() throws RemoteException;

    /**
     * The string comes back through readString. It is null whenever the implementation returned
     * null.
     */
    String getVersions() throws RemoteException;

    /**
     * Sends no argument and returns a string, with the same reply layout as getVersions.
     */
    String setSJ() throws RemoteException;

    String getLogPath() throws RemoteException;

    /**
     * The whole data array is parcelled whatever len is, and len travels as a separate int after
     * it. Any use of len against the array is up to the implementation. A null array crosses and
     * arrives as null.
     */
    boolean sendDiagData(byte[] data, int len) throws RemoteException;

    /**
     * Only len is sent. The reply carries the array the implementation returned, read with
     * createByteArray, which gives null when null was written.
     */
    byte[] recvDiagData(int len) throws RemoteException;

    /**
     * Same shape as recvDiagData: one int goes out and a byte array, possibly null, comes back.
     */
    byte[] getOD(int odType) throws RemoteException;

    /**
     * Returns a string with the same reply layout as getVersions.
     */
    String getSN() throws RemoteException;

    /**
     * Receiving half. An implementation extends Stub and supplies the ITaskBinder methods, and
     * Binder delivers incoming transactions to onTransact, which dispatches on the code. The
     * nested Proxy is the sending half, used when the object lives in another process.
     */
    public static abstract class Stub extends Binder implements ITaskBinder {
        /**
         * Both sides write and check this token; enforceInterface rejects calls that carry another.
         */
        private static final String DESCRIPTOR = "com.obvefen.ITaskBinder";

        /**
         * One code per method, from 1 (IBinder.FIRST_CALL_TRANSACTION) in declaration order. The app
         * and the service process use this same class, so both sides agree on them.
         */
        static final int TRANSACTION_stopRunningTask = 1;
        static final int TRANSACTION_registerCallback = 2;
        static final int TRANSACTION_registerTransferCallback = 3;
        static final int TRANSACTION_unregisterCallback = 4;
        static final int TRANSACTION_unregisterTransferCallback = 5;
        static final int TRANSACTION_isTaskRunning = 6;
        static final int TRANSACTION_run = 7;
        static final int TRANSACTION_shutDownThread = 8;
        static final int TRANSACTION_setGuiButt = 9;
        static final int TRANSACTION_setMsgBox = 10;
        static final int TRANSACTION_setInputBox = 11;
        static final int TRANSACTION_setFileBox = 12;
        static final int TRANSACTION_setMenuValue = 13;
        static final int TRANSACTION_setMenuValue168 = 14;
        static final int TRANSACTION_setDtcValue = 15;
        static final int TRANSACTION_setVerValue = 16;
        static final int TRANSACTION_setCdsSelectValue = 17;
        static final int TRANSACTION_setCdsValue = 18;
        static final int TRANSACTION_setCdsUpdate = 19;
        static final int TRANSACTION_setActValue = 20;
        static final int TRANSACTION_setTaskID = 21;
        static final int TRANSACTION_setCurrentPath = 22;
        static final int TRANSACTION_getProcessPid = 23;
        static final int TRANSACTION_getVersions = 24;
        static final int TRANSACTION_setSJ = 25;
        static final int TRANSACTION_getLogPath = 26;
        static final int TRANSACTION_sendDiagData = 27;
        static final int TRANSACTION_recvDiagData = 28;
        static final int TRANSACTION_getOD = 29;
        /**
         * The last code is 30, and codes are plain ints compared in onTransact. A new method
         * therefore needs the next free number, a matching case in onTransact and a matching Proxy
         * method, all in this class.
         */
        static final int TRANSACTION_getSN = 30;

        /**
         * attachInterface records this object under DESCRIPTOR. That is what lets
         * queryLocalInterface in asInterface find it when the caller and the implementation share
         * a process.
         */
        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Converts a raw IBinder into an ITaskBinder; null in gives null out.
         */
        public static ITaskBinder asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }

            // In the same process the local object is returned and calls skip parceling.
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin != null && iin instanceof ITaskBinder) {
                return (ITaskBinder) iin;
            }

            // Any other binder, including one from another process, gets a new Proxy on every
            // call. The Proxy holds no state besides the binder, so extra instances cost only the
            // allocation.
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            // Returning this lets the Stub be written into a Parcel as a binder and handed to
            // other processes.
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                // Answers the framework's descriptor query, as made by
                // IBinder.getInterfaceDescriptor, without a token check. The reply holds only the
                // descriptor string.
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                case TRANSACTION_stopRunningTask: {
                    // enforceInterface reads the token the Proxy wrote first and throws
                    // SecurityException if it differs. Arguments are read only after the token
                    // matches.
                    data.enforceInterface(DESCRIPTOR);
                    this.stopRunningTask();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_registerCallback: {
                    data.enforceInterface(DESCRIPTOR);
                    // readStrongBinder returns the binder the Proxy wrote with writeStrongBinder,
                    // and ITaskCallback.Stub.asInterface wraps it before it is handed to the
                    // implementation.
                    ITaskCallback _arg0 = ITaskCallback.Stub.asInterface(data.readStrongBinder());
                    this.registerCallback(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_registerTransferCallback: {
                    data.enforceInterface(DESCRIPTOR);
                    Transfer _arg0 = Transfer.Stub.asInterface(data.readStrongBinder());
                    this.registerTransferCallback(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_unregisterCallback: {
                    data.enforceInterface(DESCRIPTOR);
                    ITaskCallback _arg0 = ITaskCallback.Stub.asInterface(data.readStrongBinder());
                    this.unregisterCallback(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_unregisterTransferCallback: {
                    data.enforceInterface(DESCRIPTOR);
                    Transfer _arg0 = Transfer.Stub.asInterface(data.readStrongBinder());
                    this.unregisterTransferCallback(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_isTaskRunning: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean _result = this.isTaskRunning();
                    reply.writeNoException();
                    // Booleans go over as ints: true writes 1 and false writes 0.
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_run: {
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0 = data.readString();
                    this.run(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_shutDownThread: {
                    data.enforceInterface(DESCRIPTOR);
                    // Any non-zero int counts as true, matching the 1 or 0 the Proxy writes.
                    boolean _arg0 = data.readInt() != 0;
                    this.shutDownThread(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_setGuiButt: {
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0 = data.readString();
                    this.setGuiButt(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_setMsgBox: {
                    data.enforceInterface(DESCRIPTOR);
                    byte _arg0 = data.readByte();
                    this.setMsgBox(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_setInputBox: {
                    data.enforceInterface(DESCRIPTOR);
                    // Byte first, then string, the same order in which the Proxy's setInputBox
                    // writes them.
                    byte _arg0 = data.readByte();
                    String _arg1 = data.readString();
                    this.setInputBox(_arg0, _arg1);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_setFileBox: {
                    data.enforceInterface(DESCRIPTOR);
                    byte _arg0 = data.readByte();
                    String _arg1 = data.readString();
                    this.setFileBox(_arg0, _arg1);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_setMenuValue: {
                    data.enforceInterface(DESCRIPTOR);
                    byte _arg0 = data.readByte();
                    this.setMenuValue(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_setMenuValue168: {
                    data.enforceInterface(DESCRIPTOR);
                    byte _arg0 = data.readByte();
                    this.setMenuValue168(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_setDtcValue: {
                    data.enforceInterface(DESCRIPTOR);
                    byte _arg0 = data.readByte();
                    this.setDtcValue(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_setVerValue: {
                    data.enforceInterface(DESCRIPTOR);
                    byte _arg0 = data.readByte();
                    this.setVerValue(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_setCdsSelectValue: {
                    data.enforceInterface(DESCRIPTOR);
                    byte _arg0 = data.readByte();
                    this.setCdsSelectValue(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_setCdsValue: {
                    data.enforceInterface(DESCRIPTOR);
                    byte _arg0 = data.readByte();
                    this.setCdsValue(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_setCdsUpdate: {
                    data.enforceInterface(DESCRIPTOR);
                    byte _arg0 = data.readByte();
                    this.setCdsUpdate(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_setActValue: {
                    data.enforceInterface(DESCRIPTOR);
                    byte _arg0 = data.readByte();
                    this.setActValue(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_setTaskID: {
                    data.enforceInterface(DESCRIPTOR);
                    // readLong matches the Proxy's writeLong. A read of a different width here
                    // would shift every later read from this parcel.
                    long _arg0 = data.readLong();
                    this.setTaskID(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_setCurrentPath: {
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0 = data.readString();
                    this.setCurrentPath(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_getProcessPid: {
                    data.enforceInterface(DESCRIPTOR);
                    // The result is written only after writeNoException, because the Proxy calls
                    // readException before it reads any result.
                    int _result = this.getProcessPid();
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_getVersions: {
                    data.enforceInterface(DESCRIPTOR);
                    String _result = this.getVersions();
                    reply.writeNoException();
                    reply.writeString(_result);
                    return true;
                }
                case TRANSACTION_setSJ: {
                    data.enforceInterface(DESCRIPTOR);
                    String _result = this.setSJ();
                    reply.writeNoException();
                    reply.writeString(_result);
                    return true;
                }
                case TRANSACTION_getLogPath: {
                    data.enforceInterface(DESCRIPTOR);
                    String _result = this.getLogPath();
                    reply.writeNoException();
                    reply.writeString(_result);
                    return true;
                }
                case TRANSACTION_sendDiagData: {
                    data.enforceInterface(DESCRIPTOR);
                    // createByteArray allocates a new array from the length-prefixed bytes, or
                    // returns null when the Proxy wrote a null array. len is read afterwards
                    // because it was written afterwards.
                    byte[] _arg0 = data.createByteArray();
                    int _arg1 = data.readInt();
                    boolean _result = this.sendDiagData(_arg0, _arg1);
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_recvDiagData: {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0 = data.readInt();
                    // A null result can be written with writeByteArray, and the Proxy reads it
                    // back as null.
                    byte[] _result = this.recvDiagData(_arg0);
                    reply.writeNoException();
                    reply.writeByteArray(_result);
                    return true;
                }
                case TRANSACTION_getOD: {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0 = data.readInt();
                    byte[] _result = this.getOD(_arg0);
                    reply.writeNoException();
                    reply.writeByteArray(_result);
                    return true;
                }
                case TRANSACTION_getSN: {
                    data.enforceInterface(DESCRIPTOR);
                    String _result = this.getSN();
                    reply.writeNoException();
                    reply.writeString(_result);
                    return true;
                }
                // Codes not listed go to Binder.onTransact, which handles the framework's own
                // codes and returns false for unknown ones, telling the caller the transaction was
                // not handled.
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        /**
         * Sending half, created only by asInterface. Each method packs its arguments into pooled
         * Parcels, makes a synchronous transact on the remote binder and unpacks the reply.
         */
        private static class Proxy implements ITaskBinder {
            /**
             * Binder of the implementation on the other side; every call goes through it.
             */
            private IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                // Returns the remote binder rather than this, so passing the Proxy on in a Parcel
                // forwards the original binder instead of a wrapper.
                return mRemote;
            }

            /**
             * Not part of ITaskBinder; returns the same token that every call writes first.
             */
            public String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            @Override
            public void stopRunningTask() throws RemoteException {
                // Parcel.obtain takes parcels from a pool. The finally block returns both of them
                // even when transact or readException throws.
                Parcel _data = Parcel.obtain();
                Parcel _result = Parcel.obtain();
                try {
                    // Must be written first, because the Stub's enforceInterface reads it before
                    // any argument.
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Flags 0 makes the call synchronous: the calling thread waits until the Stub
                    // has filled _result. Called from the main thread, this blocks it for the
                    // whole remote call.
                    mRemote.transact(Stub.TRANSACTION_stopRunningTask, _data, _result, 0);
                    // readException consumes the marker that writeNoException wrote, or rethrows
                    // an exception that the other side wrote in its place.
                    _result.readException();
                } finally {
                    // A recycled Parcel must not be used again, so methods with results copy them
                    // into a local before this block runs.
                    _result.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void registerCallback(ITaskCallback cb) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _result = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Only the binder is written, and a null cb is written as a null binder
                    // instead of failing here.
                    _data.writeStrongBinder(cb != null ? cb.asBinder() : null);
                    mRemote.transact(Stub.TRANSACTION_registerCallback, _data, _result, 0);
                    _result.readException();
                } finally {
                    _result.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void registerTransferCallback(Transfer t) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _result = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeStrongBinder(t != null ? t.asBinder() : null);
                    mRemote.transact(Stub.TRANSACTION_registerTransferCallback, _data, _result, 0);
                    _result.readException();
                } finally {
                    _result.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void unregisterCallback(ITaskCallback cb) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _result = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeStrongBinder(cb != null ? cb.asBinder() : null);
                    mRemote.transact(Stub.TRANSACTION_unregisterCallback, _data, _result, 0);
                    _result.readException();
                } finally {
                    _result.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void unregisterTransferCallback(Transfer t) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _result = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeStrongBinder(t != null ? t.asBinder() : null);
                    mRemote.transact(Stub.TRANSACTION_unregisterTransferCallback, _data, _result, 0);
                    _result.readException();
                } finally {
                    _result.recycle();
                    _data.recycle();
                }
            }

            @Override
            public boolean isTaskRunning() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _result = Parcel.obtain();
                boolean _return;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_isTaskRunning, _data, _result, 0);
                    _result.readException();
                    // Read after readException, in the order the Stub wrote them; any non-zero int
                    // means true.
                    _return = _result.readInt() != 0;
                } finally {
                    _result.recycle();
                    _data.recycle();
                }
                // _return is set inside try and returned after both parcels are recycled. If the
                // try throws, the exception propagates and this line is not reached.
                return _return;
            }

            @Override
            public void run(String path) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _result = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // writeString accepts null. The Stub reads the string back with readString in
                    // the same position.
                    _data.writeString(path);
                    mRemote.transact(Stub.TRANSACTION_run, _data, _result, 0);
                    _result.readException();
                } finally {
                    _result.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void shutDownThread(boolean isRunning) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _result = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Encoded as 1 or 0 to match the Stub's readInt() != 0.
                    _data.writeInt(isRunning ? 1 : 0);
                    mRemote.transact(Stub.TRANSACTION_shutDownThread, _data, _result, 0);
                    _result.readException();
                } finally {
                    _result.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void setGuiButt(String guiString) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _result = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(guiString);
                    mRemote.transact(Stub.TRANSACTION_setGuiButt, _data, _result, 0);
                    _result.readException();
                } finally {
                    _result.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void setMsgBox(byte msgBoxRet) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _result = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeByte(msgBoxRet);
                    mRemote.transact(Stub.TRANSACTION_setMsgBox, _data, _result, 0);
                    _result.readException();
                } finally {
                    _result.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void setInputBox(byte iputBoxRet, String iputValue) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _result = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeByte(iputBoxRet);
                    // Byte before string, the order the Stub's case for code 11 reads them in.
                    _data.writeString(iputValue);
                    mRemote.transact(Stub.TRANSACTION_setInputBox, _data, _result, 0);
                    _result.readException();
                } finally {
                    _result.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void setFileBox(byte msgBoxRet, String filePath) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _result = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeByte(msgBoxRet);
                    _data.writeString(filePath);
                    mRemote.transact(Stub.TRANSACTION_setFileBox, _data, _result, 0);
                    _result.readException();
                } finally {
                    _result.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void setMenuValue(byte msgValue) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _result = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeByte(msgValue);
                    mRemote.transact(Stub.TRANSACTION_setMenuValue, _data, _result, 0);
                    _result.readException();
                } finally {
                    _result.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void setMenuValue168(byte msgValue) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _result = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeByte(msgValue);
                    // Same layout as setMenuValue; only code 14 makes the Stub route it to
                    // setMenuValue168.
                    mRemote.transact(Stub.TRANSACTION_setMenuValue168, _data, _result, 0);
                    _result.readException();
                } finally {
                    _result.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void setDtcValue(byte msgValue) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _result = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeByte(msgValue);
                    mRemote.transact(Stub.TRANSACTION_setDtcValue, _data, _result, 0);
                    _result.readException();
                } finally {
                    _result.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void setVerValue(byte msgValue) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _result = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeByte(msgValue);
                    mRemote.transact(Stub.TRANSACTION_setVerValue, _data, _result, 0);
                    _result.readException();
                } finally {
                    _result.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void setCdsSelectValue(byte msgValue) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _result = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeByte(msgValue);
                    mRemote.transact(Stub.TRANSACTION_setCdsSelectValue, _data, _result, 0);
                    _result.readException();
                } finally {
                    _result.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void setCdsValue(byte msgValue) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _result = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeByte(msgValue);
                    mRemote.transact(Stub.TRANSACTION_setCdsValue, _data, _result, 0);
                    _result.readException();
                } finally {
                    _result.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void setCdsUpdate(byte msgValue) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _result = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeByte(msgValue);
                    mRemote.transact(Stub.TRANSACTION_setCdsUpdate, _data, _result, 0);
                    _result.readException();
                } finally {
                    _result.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void setActValue(byte msgValue) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _result = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeByte(msgValue);
                    mRemote.transact(Stub.TRANSACTION_setActValue, _data, _result, 0);
                    _result.readException();
                } finally {
                    _result.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void setTaskID(long taskId) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _result = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // A full 64-bit value, which the Stub reads with readLong.
                    _data.writeLong(taskId);
                    mRemote.transact(Stub.TRANSACTION_setTaskID, _data, _result, 0);
                    _result.readException();
                } finally {
                    _result.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void setCurrentPath(String current) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _result = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(current);
                    mRemote.transact(Stub.TRANSACTION_setCurrentPath, _data, _result, 0);
                    _result.readException();
                } finally {
                    _result.recycle();
                    _data.recycle();
                }
            }

            @Override
            public int getProcessPid() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _result = Parcel.obtain();
                int _return;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_getProcessPid, _data, _result, 0);
                    _result.readException();
                    // The pid is read after readException, so an exception from the other side
                    // surfaces before any result is read.
                    _return = _result.readInt();
                } finally {
                    _result.recycle();
                    _data.recycle();
                }
                return _return;
            }

            @Override
            public String getVersions() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _result = Parcel.obtain();
                String _return;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_getVersions, _data, _result, 0);
                    _result.readException();
                    _return = _result.readString();
                } finally {
                    _result.recycle();
                    _data.recycle();
                }
                return _return;
            }

            @Override
            public String setSJ() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _result = Parcel.obtain();
                String _return;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_setSJ, _data, _result, 0);
                    _result.readException();
                    // No arguments were written, yet a string is read back, the same reply shape
                    // as getVersions.
                    _return = _result.readString();
                } finally {
                    _result.recycle();
                    _data.recycle();
                }
                return _return;
            }

            @Override
            public String getLogPath() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _result = Parcel.obtain();
                String _return;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_getLogPath, _data, _result, 0);
                    _result.readException();
                    _return = _result.readString();
                } finally {
                    _result.recycle();
                    _data.recycle();
                }
                return _return;
            }

            @Override
            public boolean sendDiagData(byte[] data, int len) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _result = Parcel.obtain();
                boolean _return;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // The entire array is written with a length prefix, so the array's own size,
                    // not len, decides how many bytes cross; null is written as length -1.
                    _data.writeByteArray(data);
                    // len goes after the array, and the Stub reads it after createByteArray.
                    _data.writeInt(len);
                    mRemote.transact(Stub.TRANSACTION_sendDiagData, _data, _result, 0);
                    _result.readException();
                    _return = _result.readInt() != 0;
                } finally {
                    _result.recycle();
                    _data.recycle();
                }
                return _return;
            }

            @Override
            public byte[] recvDiagData(int len) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _result = Parcel.obtain();
                byte[] _return;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(len);
                    mRemote.transact(Stub.TRANSACTION_recvDiagData, _data, _result, 0);
                    _result.readException();
                    // createByteArray returns a new array, or null when the Stub wrote a null
                    // result.
                    _return = _result.createByteArray();
                } finally {
                    _result.recycle();
                    _data.recycle();
                }
                return _return;
            }

            @Override
            public byte[] getOD(int odType) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _result = Parcel.obtain();
                byte[] _return;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // odType is the only argument; the reply layout matches recvDiagData's.
                    _data.writeInt(odType);
                    mRemote.transact(Stub.TRANSACTION_getOD, _data, _result, 0);
                    _result.readException();
                    _return = _result.createByteArray();
                } finally {
                    _result.recycle();
                    _data.recycle();
                }
                return _return;
            }

            @Override
            public String getSN() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _result = Parcel.obtain();
                String _return;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_getSN, _data, _result, 0);
                    _result.readException();
                    // readString gives null when the Stub wrote a null string.
                    _return = _result.readString();
                } finally {
                    _result.recycle();
                    _data.recycle();
                }
                return _return;
            }
        }
    }
}
