/*
 * Declares sixty calls whose arguments and results are strings, bytes, ints, one long, booleans
 * and one byte array, and carries each call between processes over Binder. Stub is the receiving
 * base: its constructor registers the object under DESCRIPTOR, asInterface hands that object
 * straight back to a caller in the same process, and onTransact decodes each incoming Parcel and
 * calls the matching abstract method. Proxy is the sending side: each method writes the token and
 * its arguments, transacts synchronously, rethrows any exception sent back and decodes the result.
 * The order in which each Proxy method writes must match the order in which its onTransact case
 * reads.
 */
package com.obvefen;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder contract the diagnosis service (ComJni, through DiagService.mCallback) uses to drive the
 * screens of the app process. The app implements it by extending ITaskCallbackAdapter.
 */
public interface ITaskCallback extends IInterface {
    /**
     * The status crosses as an int, 1 for true and 0 for false. The method returns void, but the
     * call still waits. The proxy transacts with flags 0, so the caller blocks until the reply
     * header arrives and receives any exception the receiving side reports.
     */
    void TaskStatus(boolean status) throws RemoteException;

    /**
     * Takes no arguments, so the proxy sends only the interface token. The boolean result crosses
     * as an int, and the proxy treats any nonzero value as true.
     */
    boolean GuiOpen() throws RemoteException;

    /**
     * Has the same wire shape as GuiOpen: only the token goes out and one int comes back, decoded
     * as true when nonzero. Only the transaction code tells the two apart.
     */
    boolean GuiClose() throws RemoteException;

    /**
     * This is the second of the two void calls. Its reply holds only the exception header, and the
     * proxy still reads that header, so a failure on the receiving side reaches the caller.
     */
    void CloseDialogWait() throws RemoteException;

    /**
     * The single string may be null. Parcel writes null as a length of -1 and readString gives
     * null back, so the implementation receives null rather than an empty string.
     */
    boolean ClearAllPrompt(String prompt_text) throws RemoteException;

    /**
     * SimulateInit, PumpInit and the other parameterless boolean calls have identical encodings
     * and differ only in their transaction code. Swapping two codes would therefore run the other
     * method without any decoding error.
     */
    boolean SimulateInit() throws RemoteException;

    boolean PumpInit() throws RemoteException;

    /**
     * Enable crosses as a raw int and is not folded to a boolean, so a value such as 2 reaches the
     * implementation as 2. The three strings arrive in the order text, CurText, UnitText.
     */
    boolean PumpAdd(String text, String CurText, String UnitText, int Enable) throws RemoteException;

    /**
     * Returns a byte. Parcel stores a byte in a four-byte int slot and readByte masks it back to
     * eight bits, so the sign survives: -1 written is -1 read.
     */
    byte PumpShow() throws RemoteException;

    /**
     * Takes five arguments, three bytes followed by two strings. The matching onTransact case
     * reads them in the same order. Putting a string before a byte on one side only would misalign
     * every later field.
     */
    boolean PumpModifyButtonText1(byte Unit, byte Btn1, byte Computer, String Fill, String Unfill) throws RemoteException;

    /**
     * Sends one byte then two strings. This is the same shape as the tail of
     * PumpModifyButtonText1, but without its two extra leading bytes.
     */
    boolean PumpModifyButtonText2(byte Unit, String Fill, String Unfill) throws RemoteException;

    /**
     * Sends a byte and one string and returns a boolean. NoxModifyButtonStatus uses the identical
     * layout under its own code.
     */
    boolean PumpModifyButtonStatus(byte Unit, String State) throws RemoteException;

    /**
     * Mixes two bytes and two strings. A byte takes a plain four-byte slot but a string is
     * length-prefixed, so the types must line up as well as the order.
     */
    boolean PumpComponentModify(byte Unit, byte Component, String State, String Text) throws RemoteException;

    /**
     * Sends two bytes and returns a boolean. AddNoxPrompt1 has exactly this shape under a
     * different code.
     */
    boolean AddPumpPrompt1(byte Unit, byte Status) throws RemoteException;

    /**
     * Sends one string and returns a boolean, like AddNoxPrompt2 and ActAddPrompt. A null text
     * arrives as null.
     */
    boolean AddPumpPrompt2(String text) throws RemoteException;

    /**
     * Type is a boolean sent as an int 1 or 0. The result is a byte rather than a boolean, so the
     * implementation has up to 256 distinct return values to work with.
     */
    byte FileDialog(boolean Type, String Title, String Path) throws RemoteException;

    /**
     * Parameterless and boolean, encoded exactly like PumpInit.
     */
    boolean NoxInit() throws RemoteException;

    /**
     * Has the same shape as PumpAdd: three strings and a trailing int, here BtnWidth, which
     * crosses unchanged.
     */
    boolean NoxAdd(String text, String CurValue, String BefValue, int BtnWidth) throws RemoteException;

    /**
     * Returns a byte, read with readByte like PumpShow.
     */
    byte NoxShow() throws RemoteException;

    /**
     * Uses the same wire layout as PumpModifyButtonText1, three bytes then two strings, under its
     * own code.
     */
    boolean NoxModifyButtonText(byte Unit, byte Btn1, byte Btn2, String Btn3Fill, String Btn3Unfill) throws RemoteException;

    /**
     * Sends a byte and a string and returns a boolean.
     */
    boolean NoxModifyButtonStatus(byte Unit, String State) throws RemoteException;

    /**
     * Takes nothing and returns a full int, written with writeInt and read with readInt, so no
     * range is lost. GetPrecisionInjection and GetPrecisionTime work the same way.
     */
    int GetNoxSensorType() throws RemoteException;

    /**
     * Its int result is passed through untouched, with no nonzero test applied.
     */
    int GetPrecisionInjection() throws RemoteException;

    /**
     * This is the third int getter, encoded the same way as the two above it.
     */
    int GetPrecisionTime() throws RemoteException;

    /**
     * A boolean getter with no arguments. Its answer crosses as an int, where only zero means
     * false.
     */
    boolean IsAccuracyTest() throws RemoteException;

    /**
     * Sends only the token and returns a boolean.
     */
    boolean SendDiagnoseQuitMsg2Display() throws RemoteException;

    /**
     * Sends two bytes, Unit then Status, and returns a boolean.
     */
    boolean AddNoxPrompt1(byte Unit, byte Status) throws RemoteException;

    /**
     * Sends one string and returns a boolean. A null text arrives as null.
     */
    boolean AddNoxPrompt2(String text) throws RemoteException;

    /**
     * Sends one string and returns a boolean. A null title reaches the implementation as null.
     */
    boolean showVoltageNotice(String title) throws RemoteException;

    /**
     * type is the only long argument. It is written with writeLong and read with readLong, so all
     * 64 bits arrive; for example, 0x100000000L stays intact, whereas casting it to an int would
     * give 0. The answer is a plain int.
     */
    int MessageBox(String Description, String Title, long type) throws RemoteException;

    /**
     * Sends two bytes and returns a boolean. ButtonShow, by contrast, takes two bytes plus a
     * string and answers with a string.
     */
    boolean ButtonShow2(byte Type, byte ButtonNumber) throws RemoteException;

    /**
     * This is the only call whose result is a String. The stub writes it with writeString and the
     * proxy reads it with readString, so a null result from the implementation reaches the caller
     * as null.
     */
    String ButtonShow(byte ActionCode, byte ButtonNumber, String ButtonText) throws RemoteException;

    /**
     * Parameterless and boolean.
     */
    boolean ActInit() throws RemoteException;

    /**
     * Sends three strings in the fixed order text, CurValue, BefValue and returns a boolean.
     */
    boolean ActAdd(String text, String CurValue, String BefValue) throws RemoteException;

    /**
     * Returns a byte, like PumpShow and NoxShow.
     */
    byte ActShow() throws RemoteException;

    /**
     * Sends one string and returns a boolean.
     */
    boolean ActAddPrompt(String PromptText) throws RemoteException;

    /**
     * Sends two strings and then a byte, with the byte written last. The stub reads Label,
     * IconPath, ControlCode in that order.
     */
    boolean ActAddButton(String Label, String IconPath, byte ControlCode) throws RemoteException;

    /**
     * Parameterless and boolean.
     */
    boolean VerInit() throws RemoteException;

    /**
     * Sends two strings and returns a boolean. Listadd, DtcAdd and CdsSelectAdd share this shape.
     */
    boolean VerAdd(String text, String CurValue) throws RemoteException;

    /**
     * VerShow, ListShow, MenuShow, DtcShow and CdsSelectShow answer with a boolean. PumpShow,
     * NoxShow, ActShow and CdsShow answer with a byte instead.
     */
    boolean VerShow() throws RemoteException;

    /**
     * Parameterless and boolean.
     */
    boolean ListInit() throws RemoteException;

    /**
     * Sends two strings and returns a boolean. Its name is kept with a lower-case a in all three
     * places it appears.
     */
    boolean Listadd(String text, String CurValue) throws RemoteException;

    /**
     * Returns a boolean as an int.
     */
    boolean ListShow() throws RemoteException;

    /**
     * Parameterless and boolean.
     */
    boolean MenuInit() throws RemoteException;

    /**
     * Sends a single string and returns a boolean.
     */
    boolean MenuAdd(String text) throws RemoteException;

    /**
     * Returns a boolean as an int.
     */
    boolean MenuShow() throws RemoteException;

    /**
     * Parameterless and boolean.
     */
    boolean DtcInit() throws RemoteException;

    /**
     * Sends two strings in order and returns a boolean.
     */
    boolean DtcAdd(String text, String CurValue) throws RemoteException;

    /**
     * Returns a boolean as an int.
     */
    boolean DtcShow() throws RemoteException;

    /**
     * Parameterless and boolean.
     */
    boolean CdsInit() throws RemoteException;

    /**
     * CdsColor is a plain int passed unchanged, followed by two strings. CdsAdd2 sends three
     * strings instead.
     */
    boolean CdsAdd1(int CdsColor, String CurText, String NotCurText) throws RemoteException;

    /**
     * Sends three strings in the order CurText, CurValue, NotCurText.
     */
    boolean CdsAdd2(String CurText, String CurValue, String NotCurText) throws RemoteException;

    /**
     * Returns a byte, read back with its sign intact.
     */
    byte CdsShow() throws RemoteException;

    /**
     * MultiSelect crosses as an int 1 or 0 and is read back with a nonzero test.
     */
    boolean CdsSelectInit(boolean MultiSelect) throws RemoteException;

    /**
     * This is the only array result. The stub writes it with writeByteArray and the proxy rebuilds
     * it with createByteArray, which allocates a fresh array of the sent length. A null array
     * stays null and an empty one stays empty.
     */
    byte[] CdsSelectGetItem() throws RemoteException;

    /**
     * Sends two strings and returns a boolean.
     */
    boolean CdsSelectAdd(String CurText, String CurValue) throws RemoteException;

    /**
     * Parameterless and returns a boolean.
     */
    boolean CdsSelectShow() throws RemoteException;

    /**
     * Only a byte comes back. lpBuffer and Text travel one way, to the implementation, and the
     * reply carries nothing but the exception header and that byte.
     */
    byte MsgInputBox(String Description, String Title, byte Type, String lpBuffer, String Text) throws RemoteException;

    /**
     * Sends two strings and a byte Mode, in that order, and returns a byte.
     */
    byte MsgShowMessageImage(String Prompt, String ImagePath, byte Mode) throws RemoteException;

    /**
     * This is the last method, code 60. Its string comes before its byte on the wire.
     */
    byte MsgShowMessage(String Prompt, byte Mode) throws RemoteException;

    /**
     * This is the receiving base: a subclass supplies the sixty methods, and this class turns
     * Binder transactions into calls on them. Because it is a Binder, an instance can be handed to
     * another process, where asInterface wraps the received handle in a Proxy.
     */
    public static abstract class Stub extends Binder implements ITaskCallback {
        /**
         * Both sides write and check this token; enforceInterface rejects calls that carry another.
         */
        private static final String DESCRIPTOR = "com.obvefen.ITaskCallback";

        /**
         * One code per method, from 1 (IBinder.FIRST_CALL_TRANSACTION) in declaration order. The app
         * and the service process use this same class, so both sides agree on them.
         */
        static final int TRANSACTION_TaskStatus = 1;
        static final int TRANSACTION_GuiOpen = 2;
        static final int TRANSACTION_GuiClose = 3;
        static final int TRANSACTION_CloseDialogWait = 4;
        static final int TRANSACTION_ClearAllPrompt = 5;
        static final int TRANSACTION_SimulateInit = 6;
        static final int TRANSACTION_PumpInit = 7;
        static final int TRANSACTION_PumpAdd = 8;
        static final int TRANSACTION_PumpShow = 9;
        static final int TRANSACTION_PumpModifyButtonText1 = 10;
        static final int TRANSACTION_PumpModifyButtonText2 = 11;
        static final int TRANSACTION_PumpModifyButtonStatus = 12;
        static final int TRANSACTION_PumpComponentModify = 13;
        static final int TRANSACTION_AddPumpPrompt1 = 14;
        static final int TRANSACTION_AddPumpPrompt2 = 15;
        static final int TRANSACTION_FileDialog = 16;
        static final int TRANSACTION_NoxInit = 17;
        static final int TRANSACTION_NoxAdd = 18;
        static final int TRANSACTION_NoxShow = 19;
        static final int TRANSACTION_NoxModifyButtonText = 20;
        static final int TRANSACTION_NoxModifyButtonStatus = 21;
        static final int TRANSACTION_GetNoxSensorType = 22;
        static final int TRANSACTION_GetPrecisionInjection = 23;
        static final int TRANSACTION_GetPrecisionTime = 24;
        static final int TRANSACTION_IsAccuracyTest = 25;
        static final int TRANSACTION_SendDiagnoseQuitMsg2Display = 26;
        static final int TRANSACTION_AddNoxPrompt1 = 27;
        static final int TRANSACTION_AddNoxPrompt2 = 28;
        static final int TRANSACTION_showVoltageNotice = 29;
        static final int TRANSACTION_MessageBox = 30;
        static final int TRANSACTION_ButtonShow2 = 31;
        static final int TRANSACTION_ButtonShow = 32;
        static final int TRANSACTION_ActInit = 33;
        static final int TRANSACTION_ActAdd = 34;
        static final int TRANSACTION_ActShow = 35;
        static final int TRANSACTION_ActAddPrompt = 36;
        static final int TRANSACTION_ActAddButton = 37;
        static final int TRANSACTION_VerInit = 38;
        static final int TRANSACTION_VerAdd = 39;
        static final int TRANSACTION_VerShow = 40;
        static final int TRANSACTION_ListInit = 41;
        static final int TRANSACTION_Listadd = 42;
        static final int TRANSACTION_ListShow = 43;
        static final int TRANSACTION_MenuInit = 44;
        static final int TRANSACTION_MenuAdd = 45;
        static final int TRANSACTION_MenuShow = 46;
        static final int TRANSACTION_DtcInit = 47;
        static final int TRANSACTION_DtcAdd = 48;
        static final int TRANSACTION_DtcShow = 49;
        static final int TRANSACTION_CdsInit = 50;
        static final int TRANSACTION_CdsAdd1 = 51;
        static final int TRANSACTION_CdsAdd2 = 52;
        static final int TRANSACTION_CdsShow = 53;
        static final int TRANSACTION_CdsSelectInit = 54;
        static final int TRANSACTION_CdsSelectGetItem = 55;
        static final int TRANSACTION_CdsSelectAdd = 56;
        static final int TRANSACTION_CdsSelectShow = 57;
        static final int TRANSACTION_MsgInputBox = 58;
        static final int TRANSACTION_MsgShowMessageImage = 59;
        /**
         * The codes end here at 60. Inserting a method earlier and renumbering would shift every
         * later code, so both sides have to change together or calls would land on the wrong case.
         */
        static final int TRANSACTION_MsgShowMessage = 60;

        /**
         * The constructor registers this object so that queryLocalInterface can find it later.
         */
        public Stub() {
            // Binding this object to DESCRIPTOR is what makes a same-process asInterface return
            // the object itself instead of building a Proxy.
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Turns a raw IBinder into the interface. Null gives null, a local object registered under
         * this descriptor is returned as it is, and anything else gets a Proxy.
         */
        public static ITaskCallback asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }

            // In the same process the local object is returned and calls skip parceling.
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            // A local object registered under the same descriptor but of another type falls
            // through to a Proxy. That still works because the Proxy only needs the IBinder.
            if (iin != null && iin instanceof ITaskCallback) {
                return (ITaskCallback) iin;
            }

            // Each call creates a new Proxy. Two wrappers around one IBinder still reach the same
            // remote object.
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            // The Stub is itself the Binder, so it hands out this. Proxy.asBinder instead returns
            // the remote handle it wraps.
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                // Answers a descriptor query by writing DESCRIPTOR. No token is checked in this
                // case.
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                case TRANSACTION_TaskStatus: {
                    // The token is checked first. A mismatch makes enforceInterface throw
                    // SecurityException before any argument is read or any method is called.
                    data.enforceInterface(DESCRIPTOR);
                    // Booleans arrive as ints. Zero is false and any other value, such as 1 or 5,
                    // is true.
                    boolean _arg0 = data.readInt() != 0;
                    this.TaskStatus(_arg0);
                    // writeNoException comes before any result because the proxy calls
                    // readException first and only then reads the value; swapping the two would
                    // misread the header. If the implementation throws, this line is skipped and
                    // the exception leaves onTransact for Binder to handle.
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_GuiOpen: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean _result = this.GuiOpen();
                    reply.writeNoException();
                    // The boolean result is encoded as 1 or 0 to match the proxy's nonzero test.
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_GuiClose: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean _result = this.GuiClose();
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_CloseDialogWait: {
                    data.enforceInterface(DESCRIPTOR);
                    this.CloseDialogWait();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_ClearAllPrompt: {
                    data.enforceInterface(DESCRIPTOR);
                    // readString yields null when the sender wrote null.
                    String _arg0 = data.readString();
                    boolean _result = this.ClearAllPrompt(_arg0);
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_SimulateInit: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean _result = this.SimulateInit();
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_PumpInit: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean _result = this.PumpInit();
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_PumpAdd: {
                    data.enforceInterface(DESCRIPTOR);
                    // The reads consume the Parcel in the order the proxy wrote it: three strings,
                    // then the int.
                    String _arg0 = data.readString();
                    String _arg1 = data.readString();
                    String _arg2 = data.readString();
                    int _arg3 = data.readInt();
                    boolean _result = this.PumpAdd(_arg0, _arg1, _arg2, _arg3);
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_PumpShow: {
                    data.enforceInterface(DESCRIPTOR);
                    byte _result = this.PumpShow();
                    reply.writeNoException();
                    // writeByte places the byte in a four-byte slot, and the proxy's readByte
                    // takes it back out with its sign.
                    reply.writeByte(_result);
                    return true;
                }
                case TRANSACTION_PumpModifyButtonText1: {
                    data.enforceInterface(DESCRIPTOR);
                    // Three readByte calls followed by two readString calls, mirroring the proxy's
                    // PumpModifyButtonText1. Each read advances the Parcel position.
                    byte _arg0 = data.readByte();
                    byte _arg1 = data.readByte();
                    byte _arg2 = data.readByte();
                    String _arg3 = data.readString();
                    String _arg4 = data.readString();
                    boolean _result = this.PumpModifyButtonText1(_arg0, _arg1, _arg2, _arg3, _arg4);
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_PumpModifyButtonText2: {
                    data.enforceInterface(DESCRIPTOR);
                    byte _arg0 = data.readByte();
                    String _arg1 = data.readString();
                    String _arg2 = data.readString();
                    boolean _result = this.PumpModifyButtonText2(_arg0, _arg1, _arg2);
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_PumpModifyButtonStatus: {
                    data.enforceInterface(DESCRIPTOR);
                    byte _arg0 = data.readByte();
                    String _arg1 = data.readString();
                    boolean _result = this.PumpModifyButtonStatus(_arg0, _arg1);
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_PumpComponentModify: {
                    data.enforceInterface(DESCRIPTOR);
                    byte _arg0 = data.readByte();
                    byte _arg1 = data.readByte();
                    String _arg2 = data.readString();
                    String _arg3 = data.readString();
                    boolean _result = this.PumpComponentModify(_arg0, _arg1, _arg2, _arg3);
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_AddPumpPrompt1: {
                    data.enforceInterface(DESCRIPTOR);
                    byte _arg0 = data.readByte();
                    byte _arg1 = data.readByte();
                    boolean _result = this.AddPumpPrompt1(_arg0, _arg1);
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_AddPumpPrompt2: {
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0 = data.readString();
                    boolean _result = this.AddPumpPrompt2(_arg0);
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_FileDialog: {
                    data.enforceInterface(DESCRIPTOR);
                    // FileDialog's boolean is decoded the same nonzero way, and its byte result is
                    // then written with writeByte.
                    boolean _arg0 = data.readInt() != 0;
                    String _arg1 = data.readString();
                    String _arg2 = data.readString();
                    byte _result = this.FileDialog(_arg0, _arg1, _arg2);
                    reply.writeNoException();
                    reply.writeByte(_result);
                    return true;
                }
                case TRANSACTION_NoxInit: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean _result = this.NoxInit();
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_NoxAdd: {
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0 = data.readString();
                    String _arg1 = data.readString();
                    String _arg2 = data.readString();
                    int _arg3 = data.readInt();
                    boolean _result = this.NoxAdd(_arg0, _arg1, _arg2, _arg3);
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_NoxShow: {
                    data.enforceInterface(DESCRIPTOR);
                    byte _result = this.NoxShow();
                    reply.writeNoException();
                    reply.writeByte(_result);
                    return true;
                }
                case TRANSACTION_NoxModifyButtonText: {
                    data.enforceInterface(DESCRIPTOR);
                    byte _arg0 = data.readByte();
                    byte _arg1 = data.readByte();
                    byte _arg2 = data.readByte();
                    String _arg3 = data.readString();
                    String _arg4 = data.readString();
                    boolean _result = this.NoxModifyButtonText(_arg0, _arg1, _arg2, _arg3, _arg4);
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_NoxModifyButtonStatus: {
                    data.enforceInterface(DESCRIPTOR);
                    byte _arg0 = data.readByte();
                    String _arg1 = data.readString();
                    boolean _result = this.NoxModifyButtonStatus(_arg0, _arg1);
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_GetNoxSensorType: {
                    data.enforceInterface(DESCRIPTOR);
                    int _result = this.GetNoxSensorType();
                    reply.writeNoException();
                    // The int result is written unchanged. No boolean encoding applies to the
                    // three int getters.
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_GetPrecisionInjection: {
                    data.enforceInterface(DESCRIPTOR);
                    int _result = this.GetPrecisionInjection();
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_GetPrecisionTime: {
                    data.enforceInterface(DESCRIPTOR);
                    int _result = this.GetPrecisionTime();
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_IsAccuracyTest: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean _result = this.IsAccuracyTest();
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_SendDiagnoseQuitMsg2Display: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean _result = this.SendDiagnoseQuitMsg2Display();
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_AddNoxPrompt1: {
                    data.enforceInterface(DESCRIPTOR);
                    byte _arg0 = data.readByte();
                    byte _arg1 = data.readByte();
                    boolean _result = this.AddNoxPrompt1(_arg0, _arg1);
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_AddNoxPrompt2: {
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0 = data.readString();
                    boolean _result = this.AddNoxPrompt2(_arg0);
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_showVoltageNotice: {
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0 = data.readString();
                    boolean _result = this.showVoltageNotice(_arg0);
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_MessageBox: {
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0 = data.readString();
                    String _arg1 = data.readString();
                    // readLong takes eight bytes, matching the proxy's writeLong.
                    long _arg2 = data.readLong();
                    int _result = this.MessageBox(_arg0, _arg1, _arg2);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_ButtonShow2: {
                    data.enforceInterface(DESCRIPTOR);
                    byte _arg0 = data.readByte();
                    byte _arg1 = data.readByte();
                    boolean _result = this.ButtonShow2(_arg0, _arg1);
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_ButtonShow: {
                    data.enforceInterface(DESCRIPTOR);
                    byte _arg0 = data.readByte();
                    byte _arg1 = data.readByte();
                    String _arg2 = data.readString();
                    String _result = this.ButtonShow(_arg0, _arg1, _arg2);
                    reply.writeNoException();
                    // A null String is written as length -1 and comes out as null at the proxy.
                    reply.writeString(_result);
                    return true;
                }
                case TRANSACTION_ActInit: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean _result = this.ActInit();
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_ActAdd: {
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0 = data.readString();
                    String _arg1 = data.readString();
                    String _arg2 = data.readString();
                    boolean _result = this.ActAdd(_arg0, _arg1, _arg2);
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_ActShow: {
                    data.enforceInterface(DESCRIPTOR);
                    byte _result = this.ActShow();
                    reply.writeNoException();
                    reply.writeByte(_result);
                    return true;
                }
                case TRANSACTION_ActAddPrompt: {
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0 = data.readString();
                    boolean _result = this.ActAddPrompt(_arg0);
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_ActAddButton: {
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0 = data.readString();
                    String _arg1 = data.readString();
                    byte _arg2 = data.readByte();
                    boolean _result = this.ActAddButton(_arg0, _arg1, _arg2);
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_VerInit: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean _result = this.VerInit();
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_VerAdd: {
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0 = data.readString();
                    String _arg1 = data.readString();
                    boolean _result = this.VerAdd(_arg0, _arg1);
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_VerShow: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean _result = this.VerShow();
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_ListInit: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean _result = this.ListInit();
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_Listadd: {
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0 = data.readString();
                    String _arg1 = data.readString();
                    boolean _result = this.Listadd(_arg0, _arg1);
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_ListShow: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean _result = this.ListShow();
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_MenuInit: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean _result = this.MenuInit();
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_MenuAdd: {
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0 = data.readString();
                    boolean _result = this.MenuAdd(_arg0);
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_MenuShow: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean _result = this.MenuShow();
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_DtcInit: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean _result = this.DtcInit();
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_DtcAdd: {
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0 = data.readString();
                    String _arg1 = data.readString();
                    boolean _result = this.DtcAdd(_arg0, _arg1);
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_DtcShow: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean _result = this.DtcShow();
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_CdsInit: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean _result = this.CdsInit();
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_CdsAdd1: {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0 = data.readInt();
                    String _arg1 = data.readString();
                    String _arg2 = data.readString();
                    boolean _result = this.CdsAdd1(_arg0, _arg1, _arg2);
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_CdsAdd2: {
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0 = data.readString();
                    String _arg1 = data.readString();
                    String _arg2 = data.readString();
                    boolean _result = this.CdsAdd2(_arg0, _arg1, _arg2);
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_CdsShow: {
                    data.enforceInterface(DESCRIPTOR);
                    byte _result = this.CdsShow();
                    reply.writeNoException();
                    reply.writeByte(_result);
                    return true;
                }
                case TRANSACTION_CdsSelectInit: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean _arg0 = data.readInt() != 0;
                    boolean _result = this.CdsSelectInit(_arg0);
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_CdsSelectGetItem: {
                    data.enforceInterface(DESCRIPTOR);
                    byte[] _result = this.CdsSelectGetItem();
                    reply.writeNoException();
                    // writeByteArray writes the length followed by the bytes, or -1 for a null
                    // array.
                    reply.writeByteArray(_result);
                    return true;
                }
                case TRANSACTION_CdsSelectAdd: {
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0 = data.readString();
                    String _arg1 = data.readString();
                    boolean _result = this.CdsSelectAdd(_arg0, _arg1);
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_CdsSelectShow: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean _result = this.CdsSelectShow();
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_MsgInputBox: {
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0 = data.readString();
                    String _arg1 = data.readString();
                    // The byte sits between the two leading strings and the two trailing ones.
                    // Reading it out of place would misread every later field.
                    byte _arg2 = data.readByte();
                    String _arg3 = data.readString();
                    String _arg4 = data.readString();
                    byte _result = this.MsgInputBox(_arg0, _arg1, _arg2, _arg3, _arg4);
                    reply.writeNoException();
                    reply.writeByte(_result);
                    return true;
                }
                case TRANSACTION_MsgShowMessageImage: {
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0 = data.readString();
                    String _arg1 = data.readString();
                    // Mode is read last, after both strings.
                    byte _arg2 = data.readByte();
                    byte _result = this.MsgShowMessageImage(_arg0, _arg1, _arg2);
                    reply.writeNoException();
                    reply.writeByte(_result);
                    return true;
                }
                case TRANSACTION_MsgShowMessage: {
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0 = data.readString();
                    // Mode is read after the prompt string, the order the proxy writes them.
                    byte _arg1 = data.readByte();
                    byte _result = this.MsgShowMessage(_arg0, _arg1);
                    reply.writeNoException();
                    reply.writeByte(_result);
                    return true;
                }
                default:
                    // Unknown codes go to Binder.onTransact. It handles Binder's own system codes
                    // and returns false for everything else, so the caller's transact then returns
                    // false.
                    return super.onTransact(code, data, reply, flags);
            }
        }

        /**
         * This is the sending side, used when the callback object lives in another process. Every
         * method follows the same steps: obtain two Parcels, write the token and arguments,
         * transact with the method's code, read the exception header, read the result, and recycle
         * both Parcels.
         */
        private static class Proxy implements ITaskCallback {
            /**
             * The remote Binder handle. It is set once in the constructor and used by every call.
             */
            private IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                // Returns the wrapped handle rather than this, so passing the proxy's binder
                // onward reaches the same remote object.
                return mRemote;
            }

            /**
             * Answers locally from DESCRIPTOR without any transaction. The method is not declared
             * by ITaskCallback.
             */
            public String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            @Override
            public void TaskStatus(boolean status) throws RemoteException {
                // Parcels come from a shared pool via obtain and must go back with recycle. The
                // finally block below does that on every path.
                Parcel _data = Parcel.obtain();
                Parcel _result = Parcel.obtain();
                try {
                    // The token written here is what enforceInterface in onTransact checks, so it
                    // must precede the arguments.
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(status ? 1 : 0);
                    // Flags 0 makes the call synchronous: this thread blocks until onTransact in
                    // the other process returns. If that process has died, transact throws a
                    // RemoteException, and the finally block still recycles both Parcels.
                    mRemote.transact(Stub.TRANSACTION_TaskStatus, _data, _result, 0);
                    // Rethrows an exception the receiving side wrote into the reply. When there is
                    // none, this just consumes the header that writeNoException wrote.
                    _result.readException();
                } finally {
                    _result.recycle();
                    _data.recycle();
                }
            }

            @Override
            public boolean GuiOpen() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _result = Parcel.obtain();
                // _return is assigned only inside the try block. If anything there throws, the
                // method exits by that exception and never returns an unset value.
                boolean _return;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_GuiOpen, _data, _result, 0);
                    _result.readException();
                    // Decodes the int the stub wrote as 1 or 0. Any nonzero int is taken as true.
                    _return = _result.readInt() != 0;
                } finally {
                    _result.recycle();
                    _data.recycle();
                }
                return _return;
            }

            @Override
            public boolean GuiClose() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _result = Parcel.obtain();
                boolean _return;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Uses code 3. Only the code differs from GuiOpen above.
                    mRemote.transact(Stub.TRANSACTION_GuiClose, _data, _result, 0);
                    _result.readException();
                    _return = _result.readInt() != 0;
                } finally {
                    _result.recycle();
                    _data.recycle();
                }
                return _return;
            }

            @Override
            public void CloseDialogWait() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _result = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // There is nothing to read after readException. The call serves only for its
                    // effect and for waiting until the receiving side has finished.
                    mRemote.transact(Stub.TRANSACTION_CloseDialogWait, _data, _result, 0);
                    _result.readException();
                } finally {
                    _result.recycle();
                    _data.recycle();
                }
            }

            @Override
            public boolean ClearAllPrompt(String prompt_text) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _result = Parcel.obtain();
                boolean _return;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // A null prompt_text is written as -1 and rebuilt as null by readString.
                    _data.writeString(prompt_text);
                    mRemote.transact(Stub.TRANSACTION_ClearAllPrompt, _data, _result, 0);
                    _result.readException();
                    _return = _result.readInt() != 0;
                } finally {
                    _result.recycle();
                    _data.recycle();
                }
                return _return;
            }

            @Override
            public boolean SimulateInit() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _result = Parcel.obtain();
                boolean _return;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Uses code 6 and has the same encoding as the other parameterless boolean
                    // calls.
                    mRemote.transact(Stub.TRANSACTION_SimulateInit, _data, _result, 0);
                    _result.readException();
                    _return = _result.readInt() != 0;
                } finally {
                    _result.recycle();
                    _data.recycle();
                }
                return _return;
            }

            @Override
            public boolean PumpInit() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _result = Parcel.obtain();
                boolean _return;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_PumpInit, _data, _result, 0);
                    _result.readException();
                    _return = _result.readInt() != 0;
                } finally {
                    _result.recycle();
                    _data.recycle();
                }
                return _return;
            }

            @Override
            public boolean PumpAdd(String text, String CurText, String UnitText, int Enable) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _result = Parcel.obtain();
                boolean _return;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(text);
                    _data.writeString(CurText);
                    _data.writeString(UnitText);
                    // Enable goes out as a raw int after the three strings, exactly where the stub
                    // reads it.
                    _data.writeInt(Enable);
                    mRemote.transact(Stub.TRANSACTION_PumpAdd, _data, _result, 0);
                    _result.readException();
                    _return = _result.readInt() != 0;
                } finally {
                    _result.recycle();
                    _data.recycle();
                }
                return _return;
            }

            @Override
            public byte PumpShow() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _result = Parcel.obtain();
                byte _return;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_PumpShow, _data, _result, 0);
                    _result.readException();
                    // readByte reverses the stub's writeByte. For example, a result of (byte) 200
                    // arrives as -56, which is the same byte.
                    _return = _result.readByte();
                } finally {
                    _result.recycle();
                    _data.recycle();
                }
                return _return;
            }

            @Override
            public boolean PumpModifyButtonText1(byte Unit, byte Btn1, byte Computer, String Fill, String Unfill) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _result = Parcel.obtain();
                boolean _return;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Bytes go first, then strings. The stub reads Unit, Btn1, Computer, Fill,
                    // Unfill in this order.
                    _data.writeByte(Unit);
                    _data.writeByte(Btn1);
                    _data.writeByte(Computer);
                    _data.writeString(Fill);
                    _data.writeString(Unfill);
                    mRemote.transact(Stub.TRANSACTION_PumpModifyButtonText1, _data, _result, 0);
                    _result.readException();
                    _return = _result.readInt() != 0;
                } finally {
                    _result.recycle();
                    _data.recycle();
                }
                return _return;
            }

            @Override
            public boolean PumpModifyButtonText2(byte Unit, String Fill, String Unfill) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _result = Parcel.obtain();
                boolean _return;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Writes one byte then two strings, the layout the stub's
                    // PumpModifyButtonText2 case expects.
                    _data.writeByte(Unit);
                    _data.writeString(Fill);
                    _data.writeString(Unfill);
                    mRemote.transact(Stub.TRANSACTION_PumpModifyButtonText2, _data, _result, 0);
                    _result.readException();
                    _return = _result.readInt() != 0;
                } finally {
                    _result.recycle();
                    _data.recycle();
                }
                return _return;
            }

            @Override
            public boolean PumpModifyButtonStatus(byte Unit, String State) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _result = Parcel.obtain();
                boolean _return;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeByte(Unit);
                    _data.writeString(State);
                    mRemote.transact(Stub.TRANSACTION_PumpModifyButtonStatus, _data, _result, 0);
                    _result.readException();
                    _return = _result.readInt() != 0;
                } finally {
                    _result.recycle();
                    _data.recycle();
                }
                return _return;
            }

            @Override
            public boolean PumpComponentModify(byte Unit, byte Component, String State, String Text) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _result = Parcel.obtain();
                boolean _return;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Writes two bytes then two strings.
                    _data.writeByte(Unit);
                    _data.writeByte(Component);
                    _data.writeString(State);
                    _data.writeString(Text);
                    mRemote.transact(Stub.TRANSACTION_PumpComponentModify, _data, _result, 0);
                    _result.readException();
                    _return = _result.readInt() != 0;
                } finally {
                    _result.recycle();
                    _data.recycle();
                }
                return _return;
            }

            @Override
            public boolean AddPumpPrompt1(byte Unit, byte Status) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _result = Parcel.obtain();
                boolean _return;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Writes Unit then Status, each as a byte.
                    _data.writeByte(Unit);
                    _data.writeByte(Status);
                    mRemote.transact(Stub.TRANSACTION_AddPumpPrompt1, _data, _result, 0);
                    _result.readException();
                    _return = _result.readInt() != 0;
                } finally {
                    _result.recycle();
                    _data.recycle();
                }
                return _return;
            }

            @Override
            public boolean AddPumpPrompt2(String text) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _result = Parcel.obtain();
                boolean _return;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // A null text is sent as null.
                    _data.writeString(text);
                    mRemote.transact(Stub.TRANSACTION_AddPumpPrompt2, _data, _result, 0);
                    _result.readException();
                    _return = _result.readInt() != 0;
                } finally {
                    _result.recycle();
                    _data.recycle();
                }
                return _return;
            }

            @Override
            public byte FileDialog(boolean Type, String Title, String Path) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _result = Parcel.obtain();
                byte _return;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // The boolean Type becomes 1 or 0, and the stub turns it back with a nonzero
                    // test.
                    _data.writeInt(Type ? 1 : 0);
                    _data.writeString(Title);
                    _data.writeString(Path);
                    mRemote.transact(Stub.TRANSACTION_FileDialog, _data, _result, 0);
                    _result.readException();
                    // The result here is a byte, not a boolean, so it is read with readByte.
                    _return = _result.readByte();
                } finally {
                    _result.recycle();
                    _data.recycle();
                }
                return _return;
            }

            @Override
            public boolean NoxInit() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _result = Parcel.obtain();
                boolean _return;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_NoxInit, _data, _result, 0);
                    _result.readException();
                    _return = _result.readInt() != 0;
                } finally {
                    _result.recycle();
                    _data.recycle();
                }
                return _return;
            }

            @Override
            public boolean NoxAdd(String text, String CurValue, String BefValue, int BtnWidth) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _result = Parcel.obtain();
                boolean _return;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(text);
                    _data.writeString(CurValue);
                    _data.writeString(BefValue);
                    // BtnWidth is written as an int last, after the three strings.
                    _data.writeInt(BtnWidth);
                    mRemote.transact(Stub.TRANSACTION_NoxAdd, _data, _result, 0);
                    _result.readException();
                    _return = _result.readInt() != 0;
                } finally {
                    _result.recycle();
                    _data.recycle();
                }
                return _return;
            }

            @Override
            public byte NoxShow() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _result = Parcel.obtain();
                byte _return;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_NoxShow, _data, _result, 0);
                    _result.readException();
                    // NoxShow returns a byte like PumpShow, read with readByte.
                    _return = _result.readByte();
                } finally {
                    _result.recycle();
                    _data.recycle();
                }
                return _return;
            }

            @Override
            public boolean NoxModifyButtonText(byte Unit, byte Btn1, byte Btn2, String Btn3Fill, String Btn3Unfill) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _result = Parcel.obtain();
                boolean _return;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Uses the same three-bytes-then-two-strings layout as PumpModifyButtonText1,
                    // under code 20.
                    _data.writeByte(Unit);
                    _data.writeByte(Btn1);
                    _data.writeByte(Btn2);
                    _data.writeString(Btn3Fill);
                    _data.writeString(Btn3Unfill);
                    mRemote.transact(Stub.TRANSACTION_NoxModifyButtonText, _data, _result, 0);
                    _result.readException();
                    _return = _result.readInt() != 0;
                } finally {
                    _result.recycle();
                    _data.recycle();
                }
                return _return;
            }

            @Override
            public boolean NoxModifyButtonStatus(byte Unit, String State) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _result = Parcel.obtain();
                boolean _return;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Unit goes out as a byte, followed by the State string.
                    _data.writeByte(Unit);
                    _data.writeString(State);
                    mRemote.transact(Stub.TRANSACTION_NoxModifyButtonStatus, _data, _result, 0);
                    _result.readException();
                    _return = _result.readInt() != 0;
                } finally {
                    _result.recycle();
                    _data.recycle();
                }
                return _return;
            }

            @Override
            public int GetNoxSensorType() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _result = Parcel.obtain();
                int _return;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_GetNoxSensorType, _data, _result, 0);
                    _result.readException();
                    // The int result is read as it is, with no nonzero test, so every int value
                    // reaches the caller.
                    _return = _result.readInt();
                } finally {
                    _result.recycle();
                    _data.recycle();
                }
                return _return;
            }

            @Override
            public int GetPrecisionInjection() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _result = Parcel.obtain();
                int _return;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_GetPrecisionInjection, _data, _result, 0);
                    _result.readException();
                    _return = _result.readInt();
                } finally {
                    _result.recycle();
                    _data.recycle();
                }
                return _return;
            }

            @Override
            public int GetPrecisionTime() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _result = Parcel.obtain();
                int _return;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_GetPrecisionTime, _data, _result, 0);
                    _result.readException();
                    // Decodes GetPrecisionTime's int the same way.
                    _return = _result.readInt();
                } finally {
                    _result.recycle();
                    _data.recycle();
                }
                return _return;
            }

            @Override
            public boolean IsAccuracyTest() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _result = Parcel.obtain();
                boolean _return;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_IsAccuracyTest, _data, _result, 0);
                    _result.readException();
                    // Unlike the three getters above it, IsAccuracyTest decodes a boolean.
                    _return = _result.readInt() != 0;
                } finally {
                    _result.recycle();
                    _data.recycle();
                }
                return _return;
            }

            @Override
            public boolean SendDiagnoseQuitMsg2Display() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _result = Parcel.obtain();
                boolean _return;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Code 26. Nothing is written after the token.
                    mRemote.transact(Stub.TRANSACTION_SendDiagnoseQuitMsg2Display, _data, _result, 0);
                    _result.readException();
                    _return = _result.readInt() != 0;
                } finally {
                    _result.recycle();
                    _data.recycle();
                }
                return _return;
            }

            @Override
            public boolean AddNoxPrompt1(byte Unit, byte Status) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _result = Parcel.obtain();
                boolean _return;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Same layout as AddPumpPrompt1, but with code 27.
                    _data.writeByte(Unit);
                    _data.writeByte(Status);
                    mRemote.transact(Stub.TRANSACTION_AddNoxPrompt1, _data, _result, 0);
                    _result.readException();
                    _return = _result.readInt() != 0;
                } finally {
                    _result.recycle();
                    _data.recycle();
                }
                return _return;
            }

            @Override
            public boolean AddNoxPrompt2(String text) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _result = Parcel.obtain();
                boolean _return;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(text);
                    mRemote.transact(Stub.TRANSACTION_AddNoxPrompt2, _data, _result, 0);
                    _result.readException();
                    _return = _result.readInt() != 0;
                } finally {
                    _result.recycle();
                    _data.recycle();
                }
                return _return;
            }

            @Override
            public boolean showVoltageNotice(String title) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _result = Parcel.obtain();
                boolean _return;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // title may be null; it crosses as null.
                    _data.writeString(title);
                    mRemote.transact(Stub.TRANSACTION_showVoltageNotice, _data, _result, 0);
                    _result.readException();
                    _return = _result.readInt() != 0;
                } finally {
                    _result.recycle();
                    _data.recycle();
                }
                return _return;
            }

            @Override
            public int MessageBox(String Description, String Title, long type) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _result = Parcel.obtain();
                int _return;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(Description);
                    _data.writeString(Title);
                    // writeLong keeps all 64 bits of type, and the stub reads it back with
                    // readLong.
                    _data.writeLong(type);
                    mRemote.transact(Stub.TRANSACTION_MessageBox, _data, _result, 0);
                    _result.readException();
                    // The MessageBox result is a plain int read with readInt.
                    _return = _result.readInt();
                } finally {
                    _result.recycle();
                    _data.recycle();
                }
                return _return;
            }

            @Override
            public boolean ButtonShow2(byte Type, byte ButtonNumber) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _result = Parcel.obtain();
                boolean _return;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Type and ButtonNumber go out as bytes.
                    _data.writeByte(Type);
                    _data.writeByte(ButtonNumber);
                    mRemote.transact(Stub.TRANSACTION_ButtonShow2, _data, _result, 0);
                    _result.readException();
                    _return = _result.readInt() != 0;
                } finally {
                    _result.recycle();
                    _data.recycle();
                }
                return _return;
            }

            @Override
            public String ButtonShow(byte ActionCode, byte ButtonNumber, String ButtonText) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _result = Parcel.obtain();
                String _return;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeByte(ActionCode);
                    _data.writeByte(ButtonNumber);
                    _data.writeString(ButtonText);
                    mRemote.transact(Stub.TRANSACTION_ButtonShow, _data, _result, 0);
                    _result.readException();
                    // This is the only readString of a result. It yields null if the stub wrote
                    // null.
                    _return = _result.readString();
                } finally {
                    _result.recycle();
                    _data.recycle();
                }
                return _return;
            }

            @Override
            public boolean ActInit() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _result = Parcel.obtain();
                boolean _return;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_ActInit, _data, _result, 0);
                    _result.readException();
                    _return = _result.readInt() != 0;
                } finally {
                    _result.recycle();
                    _data.recycle();
                }
                return _return;
            }

            @Override
            public boolean ActAdd(String text, String CurValue, String BefValue) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _result = Parcel.obtain();
                boolean _return;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(text);
                    _data.writeString(CurValue);
                    // Three strings go out in the order text, CurValue, BefValue.
                    _data.writeString(BefValue);
                    mRemote.transact(Stub.TRANSACTION_ActAdd, _data, _result, 0);
                    _result.readException();
                    _return = _result.readInt() != 0;
                } finally {
                    _result.recycle();
                    _data.recycle();
                }
                return _return;
            }

            @Override
            public byte ActShow() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _result = Parcel.obtain();
                byte _return;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_ActShow, _data, _result, 0);
                    _result.readException();
                    // ActShow's result is a byte.
                    _return = _result.readByte();
                } finally {
                    _result.recycle();
                    _data.recycle();
                }
                return _return;
            }

            @Override
            public boolean ActAddPrompt(String PromptText) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _result = Parcel.obtain();
                boolean _return;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // A null PromptText stays null.
                    _data.writeString(PromptText);
                    mRemote.transact(Stub.TRANSACTION_ActAddPrompt, _data, _result, 0);
                    _result.readException();
                    _return = _result.readInt() != 0;
                } finally {
                    _result.recycle();
                    _data.recycle();
                }
                return _return;
            }

            @Override
            public boolean ActAddButton(String Label, String IconPath, byte ControlCode) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _result = Parcel.obtain();
                boolean _return;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(Label);
                    _data.writeString(IconPath);
                    // ControlCode is written after Label and IconPath, matching the stub's read
                    // order.
                    _data.writeByte(ControlCode);
                    mRemote.transact(Stub.TRANSACTION_ActAddButton, _data, _result, 0);
                    _result.readException();
                    _return = _result.readInt() != 0;
                } finally {
                    _result.recycle();
                    _data.recycle();
                }
                return _return;
            }

            @Override
            public boolean VerInit() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _result = Parcel.obtain();
                boolean _return;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_VerInit, _data, _result, 0);
                    _result.readException();
                    _return = _result.readInt() != 0;
                } finally {
                    _result.recycle();
                    _data.recycle();
                }
                return _return;
            }

            @Override
            public boolean VerAdd(String text, String CurValue) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _result = Parcel.obtain();
                boolean _return;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(text);
                    // Two strings go out, text then CurValue.
                    _data.writeString(CurValue);
                    mRemote.transact(Stub.TRANSACTION_VerAdd, _data, _result, 0);
                    _result.readException();
                    _return = _result.readInt() != 0;
                } finally {
                    _result.recycle();
                    _data.recycle();
                }
                return _return;
            }

            @Override
            public boolean VerShow() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _result = Parcel.obtain();
                boolean _return;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_VerShow, _data, _result, 0);
                    _result.readException();
                    // VerShow decodes a boolean, unlike the Show calls that return a byte.
                    _return = _result.readInt() != 0;
                } finally {
                    _result.recycle();
                    _data.recycle();
                }
                return _return;
            }

            @Override
            public boolean ListInit() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _result = Parcel.obtain();
                boolean _return;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_ListInit, _data, _result, 0);
                    _result.readException();
                    _return = _result.readInt() != 0;
                } finally {
                    _result.recycle();
                    _data.recycle();
                }
                return _return;
            }

            @Override
            public boolean Listadd(String text, String CurValue) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _result = Parcel.obtain();
                boolean _return;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(text);
                    // Listadd writes the same two strings as VerAdd, under code 42.
                    _data.writeString(CurValue);
                    mRemote.transact(Stub.TRANSACTION_Listadd, _data, _result, 0);
                    _result.readException();
                    _return = _result.readInt() != 0;
                } finally {
                    _result.recycle();
                    _data.recycle();
                }
                return _return;
            }

            @Override
            public boolean ListShow() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _result = Parcel.obtain();
                boolean _return;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_ListShow, _data, _result, 0);
                    _result.readException();
                    // ListShow decodes a boolean.
                    _return = _result.readInt() != 0;
                } finally {
                    _result.recycle();
                    _data.recycle();
                }
                return _return;
            }

            @Override
            public boolean MenuInit() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _result = Parcel.obtain();
                boolean _return;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_MenuInit, _data, _result, 0);
                    _result.readException();
                    _return = _result.readInt() != 0;
                } finally {
                    _result.recycle();
                    _data.recycle();
                }
                return _return;
            }

            @Override
            public boolean MenuAdd(String text) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _result = Parcel.obtain();
                boolean _return;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // MenuAdd sends a single string.
                    _data.writeString(text);
                    mRemote.transact(Stub.TRANSACTION_MenuAdd, _data, _result, 0);
                    _result.readException();
                    _return = _result.readInt() != 0;
                } finally {
                    _result.recycle();
                    _data.recycle();
                }
                return _return;
            }

            @Override
            public boolean MenuShow() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _result = Parcel.obtain();
                boolean _return;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_MenuShow, _data, _result, 0);
                    _result.readException();
                    // MenuShow decodes a boolean.
                    _return = _result.readInt() != 0;
                } finally {
                    _result.recycle();
                    _data.recycle();
                }
                return _return;
            }

            @Override
            public boolean DtcInit() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _result = Parcel.obtain();
                boolean _return;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_DtcInit, _data, _result, 0);
                    _result.readException();
                    _return = _result.readInt() != 0;
                } finally {
                    _result.recycle();
                    _data.recycle();
                }
                return _return;
            }

            @Override
            public boolean DtcAdd(String text, String CurValue) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _result = Parcel.obtain();
                boolean _return;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(text);
                    // DtcAdd writes text then CurValue.
                    _data.writeString(CurValue);
                    mRemote.transact(Stub.TRANSACTION_DtcAdd, _data, _result, 0);
                    _result.readException();
                    _return = _result.readInt() != 0;
                } finally {
                    _result.recycle();
                    _data.recycle();
                }
                return _return;
            }

            @Override
            public boolean DtcShow() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _result = Parcel.obtain();
                boolean _return;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_DtcShow, _data, _result, 0);
                    _result.readException();
                    // DtcShow decodes a boolean.
                    _return = _result.readInt() != 0;
                } finally {
                    _result.recycle();
                    _data.recycle();
                }
                return _return;
            }

            @Override
            public boolean CdsInit() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _result = Parcel.obtain();
                boolean _return;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_CdsInit, _data, _result, 0);
                    _result.readException();
                    _return = _result.readInt() != 0;
                } finally {
                    _result.recycle();
                    _data.recycle();
                }
                return _return;
            }

            @Override
            public boolean CdsAdd1(int CdsColor, String CurText, String NotCurText) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _result = Parcel.obtain();
                boolean _return;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // CdsColor goes out as a plain int before the two strings.
                    _data.writeInt(CdsColor);
                    _data.writeString(CurText);
                    _data.writeString(NotCurText);
                    mRemote.transact(Stub.TRANSACTION_CdsAdd1, _data, _result, 0);
                    _result.readException();
                    _return = _result.readInt() != 0;
                } finally {
                    _result.recycle();
                    _data.recycle();
                }
                return _return;
            }

            @Override
            public boolean CdsAdd2(String CurText, String CurValue, String NotCurText) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _result = Parcel.obtain();
                boolean _return;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(CurText);
                    _data.writeString(CurValue);
                    // The three strings go out in the order CurText, CurValue, NotCurText.
                    _data.writeString(NotCurText);
                    mRemote.transact(Stub.TRANSACTION_CdsAdd2, _data, _result, 0);
                    _result.readException();
                    _return = _result.readInt() != 0;
                } finally {
                    _result.recycle();
                    _data.recycle();
                }
                return _return;
            }

            @Override
            public byte CdsShow() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _result = Parcel.obtain();
                byte _return;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_CdsShow, _data, _result, 0);
                    _result.readException();
                    // CdsShow's result is a byte.
                    _return = _result.readByte();
                } finally {
                    _result.recycle();
                    _data.recycle();
                }
                return _return;
            }

            @Override
            public boolean CdsSelectInit(boolean MultiSelect) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _result = Parcel.obtain();
                boolean _return;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // MultiSelect becomes 1 or 0.
                    _data.writeInt(MultiSelect ? 1 : 0);
                    mRemote.transact(Stub.TRANSACTION_CdsSelectInit, _data, _result, 0);
                    _result.readException();
                    _return = _result.readInt() != 0;
                } finally {
                    _result.recycle();
                    _data.recycle();
                }
                return _return;
            }

            @Override
            public byte[] CdsSelectGetItem() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _result = Parcel.obtain();
                byte[] _return;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_CdsSelectGetItem, _data, _result, 0);
                    _result.readException();
                    // createByteArray allocates a new array from the length the stub wrote. A null
                    // array comes back as null, so callers need to check before indexing.
                    _return = _result.createByteArray();
                } finally {
                    _result.recycle();
                    _data.recycle();
                }
                return _return;
            }

            @Override
            public boolean CdsSelectAdd(String CurText, String CurValue) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _result = Parcel.obtain();
                boolean _return;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(CurText);
                    // Two strings go out, CurText then CurValue.
                    _data.writeString(CurValue);
                    mRemote.transact(Stub.TRANSACTION_CdsSelectAdd, _data, _result, 0);
                    _result.readException();
                    _return = _result.readInt() != 0;
                } finally {
                    _result.recycle();
                    _data.recycle();
                }
                return _return;
            }

            @Override
            public boolean CdsSelectShow() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _result = Parcel.obtain();
                boolean _return;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_CdsSelectShow, _data, _result, 0);
                    _result.readException();
                    // CdsSelectShow decodes a boolean.
                    _return = _result.readInt() != 0;
                } finally {
                    _result.recycle();
                    _data.recycle();
                }
                return _return;
            }

            @Override
            public byte MsgInputBox(String Description, String Title, byte Type, String lpBuffer, String Text) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _result = Parcel.obtain();
                byte _return;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(Description);
                    _data.writeString(Title);
                    // The byte Type sits third, between Title and lpBuffer.
                    _data.writeByte(Type);
                    _data.writeString(lpBuffer);
                    _data.writeString(Text);
                    mRemote.transact(Stub.TRANSACTION_MsgInputBox, _data, _result, 0);
                    _result.readException();
                    // Only the byte result is read, since nothing else follows it in the reply.
                    _return = _result.readByte();
                } finally {
                    _result.recycle();
                    _data.recycle();
                }
                return _return;
            }

            @Override
            public byte MsgShowMessageImage(String Prompt, String ImagePath, byte Mode) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _result = Parcel.obtain();
                byte _return;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(Prompt);
                    _data.writeString(ImagePath);
                    // Mode follows the two strings.
                    _data.writeByte(Mode);
                    mRemote.transact(Stub.TRANSACTION_MsgShowMessageImage, _data, _result, 0);
                    _result.readException();
                    _return = _result.readByte();
                } finally {
                    _result.recycle();
                    _data.recycle();
                }
                return _return;
            }

            @Override
            public byte MsgShowMessage(String Prompt, byte Mode) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _result = Parcel.obtain();
                byte _return;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(Prompt);
                    // Mode follows the single string, and the stub reads them in this order.
                    _data.writeByte(Mode);
                    mRemote.transact(Stub.TRANSACTION_MsgShowMessage, _data, _result, 0);
                    _result.readException();
                    _return = _result.readByte();
                } finally {
                    _result.recycle();
                    _data.recycle();
                }
                // The value is returned only after the finally block has recycled both Parcels.
                return _return;
            }
        }
    }
}
