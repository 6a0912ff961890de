/*
 * Implements every callback of the ITaskCallback AIDL stub as a no-op. Each one ignores its
 * arguments and returns false, 0, null or an empty array. A subclass can override only the
 * callbacks it handles and inherit these defaults for the rest. Because the class extends the
 * Stub, an instance is a Binder and can be handed to a remote service, which then calls these
 * methods across the process boundary. No method keeps state, so the order of calls makes no
 * difference to any result.
 */
package com.obvefen.app;

import android.os.RemoteException;

import com.obvefen.ITaskCallback;

public class ITaskCallbackAdapter extends ITaskCallback.Stub{
    /**
     * RemoteException is declared by the AIDL interface; none of these defaults throws it. The
     * reported status is discarded.
     */
    @Override
    public void TaskStatus(boolean status) throws RemoteException {

    }

    /**
     * false is the value returned to the remote caller; GuiClose below does the same.
     */
    @Override
    public boolean GuiOpen() throws RemoteException {
        return false;
    }

    @Override
    public boolean GuiClose() throws RemoteException {
        return false;
    }

    /**
     * Does nothing and returns at once, so a caller waiting on this call is not blocked.
     */
    @Override
    public void CloseDialogWait() throws RemoteException {

    }

    /**
     * prompt_text is ignored and false goes back to the caller.
     */
    @Override
    public boolean ClearAllPrompt(String prompt_text) throws RemoteException {
        return false;
    }

    @Override
    public boolean SimulateInit() throws RemoteException {
        return false;
    }

    /**
     * The Init, Add and Show callbacks keep no state, so items passed to an Add call are discarded
     * and later calls see nothing of them.
     */
    @Override
    public boolean PumpInit() throws RemoteException {
        return false;
    }

    @Override
    public boolean PumpAdd(String text, String CurText, String UnitText, int Enable) throws RemoteException {
        return false;
    }

    /**
     * Returns byte 0 whatever PumpAdd received, because nothing was stored.
     */
    @Override
    public byte PumpShow() throws RemoteException {
        return 0;
    }

    @Override
    public boolean PumpModifyButtonText1(byte Unit, byte Btn1, byte Computer, String Fill, String Unfill) throws RemoteException {
        return false;
    }

    @Override
    public boolean PumpModifyButtonText2(byte Unit, String Fill, String Unfill) throws RemoteException {
        return false;
    }

    @Override
    public boolean PumpModifyButtonStatus(byte Unit, String State) throws RemoteException {
        return false;
    }

    @Override
    public boolean PumpComponentModify(byte Unit, byte Component, String State, String Text) throws RemoteException {
        return false;
    }

    @Override
    public boolean AddPumpPrompt1(byte Unit, byte Status) throws RemoteException {
        return false;
    }

    @Override
    public boolean AddPumpPrompt2(String text) throws RemoteException {
        return false;
    }

    /**
     * Type, Title and Path are ignored, and the byte 0 is returned.
     */
    @Override
    public byte FileDialog(boolean Type, String Title, String Path) throws RemoteException {
        return 0;
    }

    @Override
    public boolean NoxInit() throws RemoteException {
        return false;
    }

    @Override
    public boolean NoxAdd(String text, String CurValue, String BefValue, int BtnWidth) throws RemoteException {
        return false;
    }

    @Override
    public byte NoxShow() throws RemoteException {
        return 0;
    }

    @Override
    public boolean NoxModifyButtonText(byte Unit, byte Btn1, byte Btn2, String Btn3Fill, String Btn3Unfill) throws RemoteException {
        return false;
    }

    @Override
    public boolean NoxModifyButtonStatus(byte Unit, String State) throws RemoteException {
        return false;
    }

    /**
     * The Get callbacks here all return 0 and IsAccuracyTest returns false; an override supplies
     * real values.
     */
    @Override
    public int GetNoxSensorType() throws RemoteException {
        return 0;
    }

    @Override
    public int GetPrecisionInjection() throws RemoteException {
        return 0;
    }

    @Override
    public int GetPrecisionTime() throws RemoteException {
        return 0;
    }

    @Override
    public boolean IsAccuracyTest() throws RemoteException {
        return false;
    }

    @Override
    public boolean SendDiagnoseQuitMsg2Display() throws RemoteException {
        return false;
    }

    @Override
    public boolean AddNoxPrompt1(byte Unit, byte Status) throws RemoteException {
        return false;
    }

    @Override
    public boolean AddNoxPrompt2(String text) throws RemoteException {
        return false;
    }

    @Override
    public boolean showVoltageNotice(String title) throws RemoteException {
        return false;
    }

    /**
     * The long type argument is ignored and 0 is returned.
     */
    @Override
    public int MessageBox(String Description, String Title, long type) throws RemoteException {
        return 0;
    }

    @Override
    public boolean ButtonShow2(byte Type, byte ButtonNumber) throws RemoteException {
        return false;
    }

    /**
     * The only callback that returns null, so a caller using the result as text must handle null.
     */
    @Override
    public String ButtonShow(byte ActionCode, byte ButtonNumber, String ButtonText) throws RemoteException {
        return null;
    }

    @Override
    public boolean ActInit() throws RemoteException {
        return false;
    }

    @Override
    public boolean ActAdd(String text, String CurValue, String BefValue) throws RemoteException {
        return false;
    }

    @Override
    public byte ActShow() throws RemoteException {
        return 0;
    }

    @Override
    public boolean ActAddPrompt(String PromptText) throws RemoteException {
        return false;
    }

    @Override
    public boolean ActAddButton(String Label, String IconPath, byte ControlCode) throws RemoteException {
        return false;
    }

    @Override
    public boolean VerInit() throws RemoteException {
        return false;
    }

    @Override
    public boolean VerAdd(String text, String CurValue) throws RemoteException {
        return false;
    }

    @Override
    public boolean VerShow() throws RemoteException {
        return false;
    }

    @Override
    public boolean ListInit() throws RemoteException {
        return false;
    }

    @Override
    public boolean Listadd(String text, String CurValue) throws RemoteException {
        return false;
    }

    @Override
    public boolean ListShow() throws RemoteException {
        return false;
    }

    @Override
    public boolean MenuInit() throws RemoteException {
        return false;
    }

    @Override
    public boolean MenuAdd(String text) throws RemoteException {
        return false;
    }

    @Override
    public boolean MenuShow() throws RemoteException {
        return false;
    }

    @Override
    public boolean DtcInit() throws RemoteException {
        return false;
    }

    @Override
    public boolean DtcAdd(String text, String CurValue) throws RemoteException {
        return false;
    }

    @Override
    public boolean DtcShow() throws RemoteException {
        return false;
    }

    @Override
    public boolean CdsInit() throws RemoteException {
        return false;
    }

    @Override
    public boolean CdsAdd1(int CdsColor, String CurText, String NotCurText) throws RemoteException {
        return false;
    }

    @Override
    public boolean CdsAdd2(String CurText, String CurValue, String NotCurText) throws RemoteException {
        return false;
    }

    @Override
    public byte CdsShow() throws RemoteException {
        return 0;
    }

    @Override
    public boolean CdsSelectInit(boolean MultiSelect) throws RemoteException {
        return false;
    }

    /**
     * Returns a new empty array rather than null, so a caller can read its length without a null
     * check.
     */
    @Override
    public byte[] CdsSelectGetItem() throws RemoteException {
        return new byte[0];
    }

    @Override
    public boolean CdsSelectAdd(String CurText, String CurValue) throws RemoteException {
        return false;
    }

    @Override
    public boolean CdsSelectShow() throws RemoteException {
        return false;
    }

    /**
     * lpBuffer is an immutable String, so even an override cannot write text back through it; only
     * the byte return reaches the caller.
     */
    @Override
    public byte MsgInputBox(String Description, String Title, byte Type, String lpBuffer, String Text) throws RemoteException {
        return 0;
    }

    @Override
    public byte MsgShowMessageImage(String Prompt, String ImagePath, byte Mode) throws RemoteException {
        return 0;
    }

    /**
     * Prompt and Mode are ignored and 0 is returned, as in MsgShowMessageImage above.
     */
    @Override
    public byte MsgShowMessage(String Prompt, byte Mode) throws RemoteException {
        return 0;
    }
}
