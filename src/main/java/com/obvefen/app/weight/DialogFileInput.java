/*
 * Lets the user pick an input file and sends the answer to a task through ITaskBinder. Tapping the
 * path selector starts FileChooseActivity for a result from the owning activity. setInputFilePath
 * writes a path into the text view, and submit sends whatever text that view then holds with
 * MB_YES. Cancel sends MB_NO with an empty path. Both dismiss the dialog, but a RemoteException
 * from the binder is only printed, and the dialog stays open.
 */
package com.obvefen.app.weight;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.RemoteException;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.obvefen.ITaskBinder;
import com.obvefen.app.LinyingConfig;
import com.obvefen.app.R;
import com.obvefen.app.activity.FileChooseActivity;
import com.obvefen.gui.GuiDefine;

public class DialogFileInput extends Dialog{
    /**
     * Must be an Activity, because startFileChooser casts it to start the chooser.
     */
    Context context;
    @BindView(R.id.input_path)
    TextView inputPath;
    private String data;
    /**
     * May be null; then submit and cancel only dismiss.
     */
    ITaskBinder iTaskBinder;

    /**
     * Sent to the chooser as the "path" extra; must be non-null, since startFileChooser calls
     * startsWith on it.
     */
    String filePath;
    String filter;
    public DialogFileInput(Context _context, boolean easyMode, String filePath, String suffix, ITaskBinder iTaskBinder) {
        // Uses the AppDialogTheme style instead of the BaseDialog base class that the other
        // dialogs here extend.
        super(_context, R.style.AppDialogTheme);
        this.context = _context;
        this.iTaskBinder=iTaskBinder;

        this.filePath=filePath;
        this.filter=suffix;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

            this.setContentView(R.layout.app_select_flie_dialog);


        // Fills inputPath, so setInputFilePath only works after onCreate.
        ButterKnife.bind(this);
        setCanceledOnTouchOutside(false);
    }

    /**
     * Replaces the path that submit will send; must be called after onCreate.
     */
    public void setInputFilePath(String path){
        inputPath.setText(path);
    }

    @OnClick({R.id.select_input_path,R.id.prompt_cal,R.id.prompt_sub})
    public void onClick(View view) {
        try {
            switch (view.getId()) {
                case R.id.select_input_path: {
                    // REQUEST_CODE_SRC is passed so the result can be told apart from other
                    // requests when it returns to the activity.
                    startFileChooser(FileChooseActivity.FILTER_FILE, LinyingConfig.REQUEST_CODE_SRC);
                    break;
                }
                case R.id.prompt_sub: {

                    if(iTaskBinder != null){
                        // The path is sent exactly as shown; an empty text view still sends MB_YES
                        // with "".
                        iTaskBinder.setFileBox((byte)GuiDefine.MB_YES, inputPath.getText().toString());
                    }

                    dismiss();
                    break;
                }
                case R.id.prompt_cal: {
                    if(iTaskBinder != null){
                        // Cancel always sends an empty path together with MB_NO.
                        iTaskBinder.setFileBox((byte)GuiDefine.MB_NO, "");
                    }
                    dismiss();
                    break;
                }
            }
        }catch (RemoteException e){
            // setFileBox threw before dismiss, so the dialog remains visible.
            e.printStackTrace();
        }
    }

    /**
     * start the FileChooseActivity,and select the path or file
     * @param filterName  filter passed to the chooser
     * @param reCode      request code for the result
     */
    private void startFileChooser(int filterName, int reCode) {
        Intent intent = new Intent(context, FileChooseActivity.class);
        intent.putExtra(FileChooseActivity.STRING_FILTER, filterName);
        // Strips one leading slash and stores it back in the field: "/sdcard/a" becomes
        // "sdcard/a", and "//x" becomes "/x".
        if(filePath.startsWith("/"))
            filePath=filePath.substring(1,filePath.length());
        // Put after stripping, so the chooser gets the path without its leading slash.
        intent.putExtra("path", filePath);
        ((Activity)context).startActivityForResult(intent, reCode);
    }

}
