/*
 * Lets the user choose an output folder, type a file name and send the combined path to a task
 * through ITaskBinder. The folder text view starts with the filePath given to the constructor, and
 * setOutFileFilePath can replace it. The file name comes from the EditText. Submit needs a
 * non-empty name, creates the folder and sends MB_YES with "folder/name". Cancel and the back key
 * send MB_NO with an empty path. The capture button takes a screenshot of the owning activity,
 * which is why context must be an Activity.
 */
package com.obvefen.app.weight;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.RemoteException;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.obvefen.ITaskBinder;
import com.obvefen.app.Interface.DiaDismissInfo;
import com.obvefen.app.LinyingConfig;
import com.obvefen.app.R;
import com.obvefen.app.activity.FileChooseActivity;
import com.obvefen.app.utils.ScreenShot;
import com.obvefen.gui.GuiDefine;
import com.obvefen.new168.util.ToastUtils;

import java.io.File;

public class DialogFileOutput extends BaseDialog {
    @BindView(R.id.capture)
    ImageView home;
    @BindView(R.id.output_path)
    EditText output_path;
    @BindView(R.id.output_path_folder)
    TextView outputPath;
    Context context;
    /**
     * Notified when the back key closes the dialog; called without a null check.
     */
    DiaDismissInfo diaDismissInfo;
    ITaskBinder iTaskBinder;
    /**
     * Holds easyMode from the constructor.
     */
    boolean bOpen;
    /**
     * Shown as the starting folder and passed to the chooser.
     */
    String filePath;
    String filter;


    private String data;

    public DialogFileOutput(Context _context, boolean easyMode, String filePath, String suffix, ITaskBinder iTaskBinder, DiaDismissInfo diaDismissInfo) {
        super(_context);
        this.context = _context;
        this.diaDismissInfo = diaDismissInfo;
        this.iTaskBinder = iTaskBinder;

        this.filePath = filePath;
        this.filter = suffix;
        this.bOpen = easyMode;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.dialog_select_outfile);
        ButterKnife.bind(this);
        setCanceledOnTouchOutside(false);
        // The starting folder is shown only once the views are bound.
        outputPath.setText(filePath);
    }

    /**
     * Must be called after onCreate, when outputPath is bound.
     */
    public void setOutFileFilePath(String path) {
        outputPath.setText(path);
    }

    @OnClick({R.id.select_output_path, R.id.prompt_cal, R.id.prompt_sub, R.id.capture})
    public void onClick(View view) {
        // Fetched for every click but used only by submit and cancel to hide the keyboard.
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        try {
            switch (view.getId()) {
                case R.id.capture: {
                    // Casts context to Activity for the screenshot.
                    ScreenShot.init().captureScreenshot((Activity) context);
                    break;
                }
                case R.id.output_path_folder:
                case R.id.select_output_path: {
                    // FILTER_DIR makes the chooser pick a folder, and REQUEST_CODE_DST marks the
                    // result as the destination.
                    startFileChooser(FileChooseActivity.FILTER_DIR, LinyingConfig.REQUEST_CODE_DST);
                    break;
                }
                case R.id.prompt_sub: {
                    // The keyboard is hidden before the check, so it closes even when the name is
                    // rejected.
                    imm.hideSoftInputFromWindow(output_path.getWindowToken(), 0);
                    // Only an empty name is rejected: "" shows a toast and returns with the dialog
                    // still open, while " " passes.
                    if (TextUtils.isEmpty(output_path.getText().toString())) {
                        ToastUtils.getInstance().toastforText(context, "请输入文件名称");
                        return;
                    }
                    String creatPath = outputPath.getText().toString();
                    File file = new File(creatPath);
                    // mkdirs creates the folder and any missing parents, and does nothing more if
                    // the folder already exists.
                    file.mkdirs();
                    if (iTaskBinder != null) {
                        // Folder "/sdcard/out" with name "log.txt" is sent as
                        // "/sdcard/out/log.txt".
                        iTaskBinder.setFileBox((byte) GuiDefine.MB_YES, outputPath.getText().toString() + "/" + output_path.getText().toString());
                    }

                    dismiss();
                    break;
                }
                case R.id.prompt_cal: {
                    imm.hideSoftInputFromWindow(output_path.getWindowToken(), 0);
                    if (iTaskBinder != null) {
                        iTaskBinder.setFileBox((byte) GuiDefine.MB_NO, "");
                    }
                    dismiss();
                    break;
                }
            }
        } catch (RemoteException e) {
            // A failing setFileBox skips dismiss, so the dialog stays open.
            e.printStackTrace();
        }
    }

    /**
     * Only delegates to Dialog.dismiss.
     */
    @Override
    public void dismiss() {
        super.dismiss();
    }

    /**
     * start the FileChooseActivity,and select the path or file
     *
     * @param filterName filter passed to the chooser
     * @param reCode     request code for the result
     */
    private void startFileChooser(int filterName, int reCode) {
        Intent intent = new Intent(context, FileChooseActivity.class);
        intent.putExtra(FileChooseActivity.STRING_FILTER, filterName);
        // The extra is put before the slash is stripped: with "/data/x" the first launch sends
        // "/data/x" and stores "data/x", so later launches send "data/x".
        intent.putExtra("path", filePath);
        if (filePath.startsWith("/"))
            filePath = filePath.substring(1, filePath.length());
        ((Activity) context).startActivityForResult(intent, reCode);
    }

    @Override
    public void onBackPressed() {
        // The base handling runs first; then the task is told MB_NO, and diaDismissInfo is
        // notified, so it must not be null.
        super.onBackPressed();
        try {
            if (iTaskBinder != null) {
                iTaskBinder.setFileBox((byte) GuiDefine.MB_NO, "");
            }
        } catch (RemoteException e) {
            // A RemoteException here is printed, and diaDismissInfo is still notified.
            e.printStackTrace();
        }
        diaDismissInfo.onDismiss();
    }
}
