/*
 * Shows names and versions in a RecyclerView through ItemDiaVersionAdapter, which gets both lists
 * from the constructor. onCreate binds the views and then calls setBottomLay, which uses bMode to
 * choose which buttons are shown and which top image appears. Every click dismisses first. Cancel
 * and OK report MB_NO or MB_YES through the ITaskBinder. The top image calls
 * finishActivityOutOfMain on the application with this dialog's context. Exceptions in the click
 * path are printed, not rethrown.
 */
package com.obvefen.app.weight;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.obvefen.ITaskBinder;
import com.obvefen.app.LinyingApplication;
import com.obvefen.app.R;
import com.obvefen.app.adapter.ItemDiaVersionAdapter;
import com.obvefen.gui.GuiDefine;

import java.util.List;

public class DialogVersion extends BaseDialog {
    @BindView(R.id.rec_dia_versions_list)
    RecyclerView recyclerView;//数据列表
    @BindView(R.id.prompt_cal)
    ImageView promptCal;
    @BindView(R.id.prompt_ok)
    ImageView prompt_ok;
    private List<String> nameList;
    private List<String> versionList;
    @BindView(R.id.top_img)
    ImageView top_img;
    //顶部图片标识符
    private Integer rop_img = 0;

    /**
     * Chooses the layout in setBottomLay. Its initial value 0 matches no branch, so the views keep
     * the visibility given by the layout.
     */
    byte bMode;
    Context context;
    ITaskBinder iTaskBinder;
    ItemDiaVersionAdapter itemDiaVersionAdapter;

    public DialogVersion(Context context, List<String> nameList, List<String> versionList, ITaskBinder iTaskBinder) {
        super(context);
        this.context = context;
        this.iTaskBinder = iTaskBinder;
        this.nameList = nameList;
        this.versionList = versionList;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflating with a null parent means the root's layout params come from setContentView,
        // not from a parent view.
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_versions, null);
        setContentView(view);
        ButterKnife.bind(this);
        setCanceledOnTouchOutside(false);
        LinearLayoutManager manager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(manager);
        // The adapter receives nameList and versionList together; both constructor arguments are
        // used for the list rows.
        itemDiaVersionAdapter = new ItemDiaVersionAdapter(context, nameList, versionList);
        recyclerView.setAdapter(itemDiaVersionAdapter);
        // setBottomLay must run after ButterKnife.bind, because it dereferences promptCal,
        // prompt_ok and top_img.
        setBottomLay();
    }

    @OnClick({R.id.prompt_cal, R.id.prompt_ok, R.id.top_img})
    public void onClick(View view) {
        // Dismissing happens before the switch, so the dialog closes even when the handling below
        // throws.
        dismiss();
        try {
            switch (view.getId()) {
                case R.id.prompt_cal:
                    // Without a binder, cancel and OK only close the dialog.
                    if (iTaskBinder != null)
                        iTaskBinder.setMsgBox((byte) GuiDefine.MB_NO);
                    break;
                case R.id.prompt_ok:
                    if (iTaskBinder != null)
                        iTaskBinder.setMsgBox((byte) GuiDefine.MB_YES);
                    break;
                case R.id.top_img:
                    // The cast needs an Activity context; any other context throws
                    // ClassCastException here, and the catch below absorbs it.
                    LinyingApplication.instance().finishActivityOutOfMain((Activity) context);
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置底部布局
     */
    public void setBottomLay() {
        // Mode 1 shows cancel and the capture image. Mode 2 shows both buttons and leaves the
        // image alone. Mode 3 only swaps in the home image and leaves the button visibility
        // unchanged.
        if (bMode == (byte) 1) {
            promptCal.setVisibility(View.VISIBLE);
            rop_img = 0;
            top_img.setImageResource(R.drawable.capture);
        } else if (bMode == (byte) 2) {
            promptCal.setVisibility(View.VISIBLE);
            prompt_ok.setVisibility(View.VISIBLE);
            rop_img = 0;
        } else if (bMode == (byte) 3) {
            //首页图片
            rop_img = 1;
            top_img.setImageResource(R.drawable.home);
        }
    }

}
