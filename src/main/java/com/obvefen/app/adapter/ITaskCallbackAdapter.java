/*
 * Implements each ITaskCallback method other than asBinder with a fixed default result: false for
 * boolean calls, 0 for numeric ones, null from ButtonShow, an empty array from CdsSelectGetItem,
 * and nothing for void ones. A subclass can override only the callbacks it needs, while the
 * remaining calls still answer the remote side. None of the methods read their arguments or keep
 * state, so any order of calls gives the same answers. Calls that come in from another process run
 * on a binder thread, so an override that touches the UI must move that work to the main thread.
 */
package com.obvefen.app.adapter;

import android.os.IBinder;
import android.os.RemoteException;

import com.obvefen.ITaskCallback;

public class ITaskCallbackAdapter extends ITaskCallback.Stub {

    @Override
    public boolean MenuInit() throws RemoteException {
        return false;
    }

    @Override
    public boolean MenuAdd(String strCaption) throws RemoteException {
        return false;
    }

    @Override
    public boolean MenuShow() throws RemoteException {
        return false;
    }

    @Override
    public boolean ListInit() throws RemoteException {
        return false;
    }

    @Override
    public boolean Listadd(String Title, String Description) throws RemoteException {
        return false;
    }

    @Override
    public boolean ListShow() throws RemoteException {
        return false;
    }

    @Override
    public String ButtonShow(byte Scene, byte ButtonType, String name) throws RemoteException {
        return null;
    }

    @Override
    public boolean ButtonShow2(byte Scene, byte ButtonType) throws RemoteException {
        return false;
    }

    @Override
    public byte MsgShowMessage(String msg, byte ancestry) throws RemoteException {
        return 0;
    }

    @Override
    public byte MsgShowMessageImage(String msg, String strPicturePath, byte ancestry) throws RemoteException {
        return 0;
    }

    @Override
    public void CloseDialogWait() throws RemoteException {

    }

    @Override
    public byte MsgInputBox(String strCaption, String msg, byte eInputType, String strRefrence, String strRange) throws RemoteException {
        return 0;
    }

    @Override
    public boolean SendDiagnoseQuitMsg2Display() throws RemoteException {
        return false;
    }

    @Override
    public void TaskStatus(boolean state) throws RemoteException {

    }

    @Override
    public boolean GuiOpen() throws RemoteException {
        return false;
    }

    @Override
    public boolean GuiClose() throws RemoteException {
        return false;
    }

    @Override
    public boolean ClearAllPrompt(String msg) throws RemoteException {
        return false;
    }

    @Override
    public boolean VerInit() throws RemoteException {
        return false;
    }

    @Override
    public boolean VerAdd(String ecu, String obj) throws RemoteException {
        return false;
    }

    @Override
    public boolean VerShow() throws RemoteException {
        return false;
    }

    @Override
    public boolean NoxInit() throws RemoteException {
        return false;
    }

    @Override
    public boolean NoxAdd(String text, String number, String unit, int precision) throws RemoteException {
        return false;
    }

    @Override
    public boolean NoxModifyButtonStatus(byte gui, String buttonName) throws RemoteException {
        return false;
    }

    @Override
    public byte NoxShow() throws RemoteException {
        return 0;
    }

    @Override
    public boolean NoxModifyButtonText(byte btnIndex, byte dispScene, byte btnStyle, String sText, String sPromptText) throws RemoteException {
        return false;
    }

    @Override
    public boolean PumpInit() throws RemoteException {
        return false;
    }

    @Override
    public boolean PumpAdd(String Rail, String Cylinder, String unit, int precision) throws RemoteException {
        return false;
    }

    @Override
    public boolean PumpModifyButtonStatus(byte nButton, String text) throws RemoteException {
        return false;
    }

    @Override
    public boolean PumpModifyButtonText1(byte nButton, byte nWindow, byte nState, String Text, String NewText) throws RemoteException {
        return false;
    }

    @Override
    public boolean PumpModifyButtonText2(byte nButton, String Text, String NewText) throws RemoteException {
        return false;
    }

    @Override
    public byte PumpShow() throws RemoteException {
        return 0;
    }

    @Override
    public boolean PumpComponentModify(byte rail, byte cyl, String Name, String sNewName) throws RemoteException {
        return false;
    }

    @Override
    public boolean AddNoxPrompt1(byte dptID, byte oldy) throws RemoteException {
        return false;
    }

    @Override
    public boolean AddNoxPrompt2(String msg) throws RemoteException {
        return false;
    }

    @Override
    public boolean AddPumpPrompt1(byte dptID, byte oldy) throws RemoteException {
        return false;
    }

    @Override
    public boolean AddPumpPrompt2(String msg) throws RemoteException {
        return false;
    }

    @Override
    public boolean CdsInit() throws RemoteException {
        return false;
    }

    @Override
    public boolean CdsAdd1(int Id, String Number, String Des) throws RemoteException {
        return false;
    }

    @Override
    public boolean CdsAdd2(String Number, String LevelNo, String Description) throws RemoteException {
        return false;
    }

    @Override
    public byte CdsShow() throws RemoteException {
        return 0;
    }

    @Override
    public boolean showVoltageNotice(String str) throws RemoteException {
        return false;
    }

    @Override
    public boolean DtcInit() throws RemoteException {
        return false;
    }

    @Override
    public boolean DtcAdd(String number, String Description) throws RemoteException {
        return false;
    }

    @Override
    public boolean DtcShow() throws RemoteException {
        return false;
    }

    @Override
    public boolean ActInit() throws RemoteException {
        return false;
    }

    @Override
    public boolean ActAdd(String num, String date, String remark) throws RemoteException {
        return false;
    }

    @Override
    public boolean ActAddButton(String buttonName, String isDisable, byte labelType) throws RemoteException {
        return false;
    }

    @Override
    public boolean ActAddPrompt(String msg) throws RemoteException {
        return false;
    }

    @Override
    public byte ActShow() throws RemoteException {
        return 0;
    }

    @Override
    public boolean CdsSelectInit(boolean labelAreaVisible) throws RemoteException {
        return false;
    }

    @Override
    public boolean CdsSelectAdd(String number, String desc) throws RemoteException {
        return false;
    }

    @Override
    public boolean CdsSelectShow() throws RemoteException {
        return false;
    }

    @Override
    public byte[] CdsSelectGetItem() throws RemoteException {
        return new byte[0];
    }

    @Override
    public boolean SimulateInit() throws RemoteException {
        return false;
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
    public int GetNoxSensorType() throws RemoteException {
        return 0;
    }

    @Override
    public boolean IsAccuracyTest() throws RemoteException {
        return false;
    }

    /**
     * Returns the stub's own binder, so an instance of this class can be handed across processes.
     */
    @Override
    public IBinder asBinder() {
        return this;
    }

    @Override
    public byte FileDialog(boolean isOpen, String ChooseExld, String DefaultExtension) throws RemoteException {
        return 0;
    }

    @Override
    public int MessageBox(String title, String msg, long type) throws RemoteException {
        return 0;
    }
}
