/*
 * Collects a feedback form made of a category choice, a required text and optional images, and
 * uploads it. Images are picked through PictureSelector, come back in onActivityResult, and are
 * kept both in selectList and as compressed paths in the image box. Tapping an image opens
 * LookPhotoActivity on the whole selection. Submitting sends the box's image paths, the category
 * code and the trimmed text, and closes the screen when the server replies with code 1.
 */
package com.obvefen.new168.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.xw.repo.XEditText;
import com.obvefen.app.R;
import com.obvefen.app.activity.base.BaseActivity;
import com.obvefen.app.entity.ActiveObject;
import com.obvefen.app.entity.Photos;
import com.obvefen.new168.constant.URLConstant;
import com.obvefen.new168.util.LogUtil;
import com.obvefen.new168.util.NetUtils;
import com.obvefen.new168.util.ToastUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import me.zhouzhuo.zzimagebox.ZzImageBox;

import org.json.JSONException;
import org.json.JSONObject;

public class FeedbackActivity extends BaseActivity implements View.OnClickListener {
    private CheckBox cbGnyc;
    private CheckBox cbQtwt;
    private XEditText etNr;
    private ZzImageBox zzImageBox;
    private Button btnOk;
    private LinearLayout llGnyc;
    private LinearLayout llQtwt;
    /**
     * The category code sent with the upload: "1" for the first row, "2" for the second. It starts
     * at "2", so the second category applies until a row is tapped.
     */
    String type="2";
    private static final int REQUEST_CODE_CHOOSE = 1;
    /**
     * The current selection, kept in the same order as the images in zzImageBox so that one
     * position indexes both. It is also passed back to the picker so earlier choices show as
     * preselected.
     */
    List<LocalMedia> selectList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        ButterKnife.bind(this);
        setTitle("意见反馈");
        initScreenRecView();
        initView();
    }

    @Override
    public void initView() {
        cbGnyc = (CheckBox) findViewById(R.id.cb_gnyc);
        cbQtwt = (CheckBox) findViewById(R.id.cb_qtwt);
        etNr = (XEditText) findViewById(R.id.et_nr);
        zzImageBox = (ZzImageBox) findViewById(R.id.zz_image_box);
        btnOk = (Button) findViewById(R.id.btn_ok);

        llGnyc = (LinearLayout) findViewById(R.id.ll_gnyc);
        llQtwt = (LinearLayout) findViewById(R.id.ll_qtwt);
        llGnyc.setOnClickListener(this);
        llQtwt.setOnClickListener(this);
        btnOk.setOnClickListener(this);
        initData();
    }

    @Override
    public void initData() {
        zzImageBox.setOnImageClickListener(new ZzImageBox.OnImageClickListener() {
            @Override
            public void onImageClick(int position, String imageUri, String thumbnailUri, int tag, ImageView view) {

                // The viewer gets each item's original path from getPath, while the box shows
                // compressed paths; the tapped position carries over unchanged because both lists
                // share one order.
                List<Photos> photoList = new ArrayList<>();

                for(int i=0;i<selectList.size();i++){
                    Photos photos=new Photos();
                    photos.setPhotoUri(selectList.get(i).getPath() );
                    photoList.add(photos);
                }
                Intent intent = new Intent();
                intent.putExtra("ALL", (Serializable) photoList);
                intent.putExtra("defaultPositon", position);
                intent.setClass(FeedbackActivity.this, LookPhotoActivity.class);
                startActivity(intent);
            }

            @Override
            public void onDeleteClick(int position, String imageUri, String thumbnailUri, int index) {
                // Removing from both the list and the box at the same position keeps their indices
                // aligned.
                selectList.remove(position);
                zzImageBox.removeImage(position);
            }

            @Override
            public void onAddClick() {
                String[] permission = new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE};
                // Only when camera and storage are both granted does the picker open; otherwise
                // the user is told and the permissions are requested, so they must tap add again
                // afterwards.
                if (checkPermissions(permission)) {
                    LogUtil.d("cy","全部权限通过");
                    PictureSelector.create(FeedbackActivity.this)
                            .openGallery(PictureMimeType.ofImage())
                            .maxSelectNum(14)// 最大图片选择数量 int
                            .minSelectNum(1)// 最小选择数量 int
                            .imageSpanCount(4)// 每行显示个数 int
                            .selectionMedia(selectList)
                            .selectionMode(PictureConfig.MULTIPLE)
                            .compress(true)// 是否压缩 true or false
                            .minimumCompressSize(500)// 小于500kb的图片不压缩
                            .forResult(PictureConfig.CHOOSE_REQUEST);//结果回调onActivityResult code
                } else {
                    ToastUtils.getInstance().toastforText(FeedbackActivity.this, getString(R.string.ts002));
                    requestPermissions(permission);
                }

            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A picker result replaces the whole selection rather than adding to it, which matches the
        // picker having been seeded with the previous selection.
        if (resultCode == RESULT_OK && requestCode==PictureConfig.CHOOSE_REQUEST) {
            selectList.clear();
            zzImageBox.removeAllImages();
            List<LocalMedia> list = PictureSelector.obtainMultipleResult(data);
            selectList.addAll(list);
            LogUtil.i("长度:"+selectList.size());
            for(int i=0;i<selectList.size();i++){
                LogUtil.i("压缩之后的图片地址:"+selectList.get(i).getCompressPath());
                // The box holds compressed paths, and these are what the upload sends. With
                // compress(true), images under 500 KB keep their size but still report a compress
                // path.
                zzImageBox.addImage(selectList.get(i).getCompressPath());
            }
        }
    }

    @Override
    public void onClick(View v) {
        // The two category rows act as a radio pair: tapping one checks its box, unchecks the
        // other and sets type.
        int id = v.getId();
        switch (id) {
            case R.id.ll_gnyc:
                cbGnyc.setChecked(true);
                cbQtwt.setChecked(false);
                type="1";
                break;
            case R.id.ll_qtwt:
                cbGnyc.setChecked(false);
                cbQtwt.setChecked(true);
                type="2";
                break;
            case R.id.btn_ok:
                // Whitespace-only text counts as empty, so "   " is rejected and no dialog or
                // request starts.
                if (TextUtils.isEmpty(etNr.getText().toString().trim())) {
                    ToastUtils.getInstance().toastforText(FeedbackActivity.this, "请输入问题或者意见");
                    return;
                }
                dialogConnectShow("正在提交反馈...");
                LogUtil.i("选择的图片："+zzImageBox.getAllImages());
                // The upload takes the box's image list, not selectList. The text is trimmed again
                // here, so the server gets the same value that passed the check.
                NetUtils.getInstance().uploadImage(URLConstant.feedback,zzImageBox.getAllImages(), new ActiveObject().getVciTemp(), type, etNr.getText().toString().trim(), new NetUtils.OnUploadListener() {
                    @Override
                    public void onUploadSuccess(String datas) {
                        LogUtil.i("onUploadSuccess:"+datas);
                        dialogConnectHide();
                        try {
                            JSONObject jsonObject = new JSONObject(datas);
                            ToastUtils.getInstance().toastforText(FeedbackActivity.this, jsonObject.getString("message"));
                            // The server's message is shown for any parseable reply, but only code
                            // 1 closes the screen; any other code leaves the form filled for
                            // another try.
                            if (jsonObject.getInt("code") == 1) {
                                finish();
                            }
                        } catch (JSONException e) {
                            // If the reply is not JSON with these fields, the dialog is already
                            // hidden but no toast is shown.
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onUploading(int percentage) {
                        // Progress is only logged; the connect dialog stays up until success or
                        // failure.
                        LogUtil.i("onUploading");

                    }

                    @Override
                    public void onUploadFailed(Exception e) {
                        LogUtil.i("onUploadFailed");
                        dialogConnectHide();
                        ToastUtils.getInstance().toastforText(FeedbackActivity.this, "提交失败，请稍后再试");
                        e.printStackTrace();
                    }
                });
                break;
        }
    }
}
