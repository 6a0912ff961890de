/*
 * Holds the numeric codes shared by the GUI side and the VDI side: message directions, parameter
 * ids, message and button codes, input modes, and form ids with their per-form sub-commands.
 * Values are only distinct within one group. The number 3, for example, is a form id
 * (FORM_CDS_SELECT), a sub-command (FORM_MENU_SHOW) and a message box type (MSG_MB_NOBUTTON), so a
 * reader must know which group a value belongs to.
 */
package com.obvefen.gui;

public class GuiDefine {
	//direction
	public static final long DIRECTION_GUI2VDI = 0x0001;
	public static final long DIRECTION_VDI2GUI = 0x0002;
	
	//param
	public static final long PARAM_GUI         = 0x10000001;
	public static final long PARAM_COM         = 0x10000002;
	/**
	 * The L suffix keeps these as positive longs; without it 0xffff0001 is a negative int literal
	 * and widens to -65535 instead of 4294901761.
	 */
	public static final long PARAM_GUI_TASK_ID_BEGIN = 0xffff0001L;
	public static final long PARAM_GUI_TASK_ID_END   = 0xffff0002L;
	public static final long PARAM_GUI_ROOT_PATH     = 0xffff0010L;
	
	//gui2vdi
	public static final long MSG_MAIN_EPA2015 = 0x4c8;
	public static final long MSG_WAIT_EPA2015 = 0x52c;
	
	//vdi2gui
	public static final long MSG_WAIT_SET_MESSAGE    = 0x10000001; //vdi send to gui
	public static final long MSG_WAIT_WINDOW_CLOSE   = 0x10000002; //vdi send to gui
	
	//gui define MessageBox button press value
	public static final long MB_YES = 0x7E;
	public static final long MB_NO = 0x7F;

	//gui define
	public static final long ID_MENU_BACK = 0xff;
	public static final long ID_CDS_VIEW = 0xfd;
	
	//gui define MessageBox type
	public static final long MSG_MB_OK = 0x01;
	public static final long MSG_MB_YESNO = 0x02;
	public static final long MSG_MB_NOBUTTON = 0x03;
	
	/**
	 * Modes 1 to 3 are consecutive values, while INPUT_MODE_ALL is 0x10 and sits outside that run.
	 */
	public static final long INPUT_MODE_DEC = 0x01;
	public static final long INPUT_MODE_HEX = 0x02;
	public static final long INPUT_MODE_VIN = 0x03;
	public static final long INPUT_MODE_ALL = 0x10;
	
	//GUI define
	//open browser form
	public static final long FORM_WEB = 0x50;
	
	
	/**
	 * Each form id is followed by its own sub-commands, which restart at 1 for every form, so
	 * FORM_MENU and FORM_MENU_INIT are both 1.
	 */
	public static final long FORM_MENU = 1;
	public static final long FORM_MENU_INIT = 1;
	public static final long FORM_MENU_ADD = 2;
	public static final long FORM_MENU_SHOW = 3;
	
	public static final long FORM_CDS_SELECT = 3;
	public static final long FORM_CDS_SELECT_INIT = 1;
	public static final long FORM_CDS_SELECT_ADD = 2;
	public static final long FORM_CDS_SELECT_SHOW = 3;
	public static final long FORM_CDS_SELECT_GET_ITEM = 4;
	
	public static final long FORM_CDS_SHOW = 4;
	public static final long FORM_CDS_SHOW_INIT = 1;
	public static final long FORM_CDS_SHOW_ADD1 = 2;
	public static final long FORM_CDS_SHOW_SHOW = 3;
	public static final long FORM_CDS_SHOW_ADD2 = 4;
	
	public static final long FORM_DTC = 2;
	public static final long FORM_DTC_INIT = 1;
	public static final long FORM_DTC_ADD = 2;
	public static final long FORM_DTC_SHOW = 3;
	
	public static final long FORM_LIST = 13;
	public static final long FORM_LIST_INIT = 1;
	public static final long FORM_LIST_ADD = 2;
	public static final long FORM_LIST_SHOW = 3;
	
	public static final long FORM_VER = 5;
	public static final long FORM_VER_INIT = 1;
	public static final long FORM_VER_ADD = 2;
	public static final long FORM_VER_SHOW = 3;
	
	public static final long FORM_ACT = 6;
	
	public static final long FORM_DIESEL = 8; //柴油车
	
	public static final long FORM_PUMP = 80;  //发动机泵控通信
	public static final long FORM_EGR = 82;  //发动机EGR数据通信

	public static final long FORM_NOX = 81;  //发动机Urea数据通信
	
	/**
	 * FORM_ACTUATOR has its own id, but its sub-commands are the FORM_ACT_ names, while FORM_ACT
	 * itself is declared separately as 6.
	 */
	public static final long FORM_ACTUATOR = 0x53; //主动测试
	public static final long FORM_ACT_INIT = 1;
	public static final long FORM_ACT_ADD = 2;
	public static final long FORM_ACT_SHOW = 3;
	public static final long FORM_ACT_ADD_BUTTON = 4;
	public static final long FORM_ACT_ADD_PROMPT = 5;
	
	public static final long FORM_SIMULATE_NOX = 0x56;
	
	public static final long FORM_INPUT = 0x41; //输入AD画面
	public static final long FORM_MSG = 0x40;   //消息框
	
	/**
	 * Unlike the other constants these are bytes, numbered 1 to 8 in order.
	 */
	public static final byte FORM_PUMP_01 = 1;
	public static final byte FORM_PUMP_02 = 2;
	public static final byte FORM_PUMP_03 = 3;	
	public static final byte FORM_PUMP_04 = 4;
	public static final byte FORM_PUMP_05 = 5;	
	public static final byte FORM_PUMP_06 = 6;
	public static final byte FORM_PUMP_07 = 7;
	public static final byte FORM_PUMP_08 = 8;	
	
	public static final long FORM_MAIN = 7;
	
	public static final long FORM_BMP = 9;
	
	public static final long FORM_GUI_OPEN = 0x10;
	public static final long FORM_GUI_CLOSE = 0x11;
	
	public static final long WM_USER = 1024;
	
	//show file dialog
	public static final long FORM_FILEDIALOG = 0x60;
	
	public static final long FORM_QUIT = 0x70;
}
