/*
 * Shows the user's profile screen (device serial, masked phone, nickname and avatar) from an
 * ActiveObject created in initData, and lets the user change the avatar, nickname or phone. An
 * avatar tap checks camera and storage permissions, then opens a bottom sheet offering the camera
 * or the PictureSelector gallery. Both routes end in onActivityResult, which hands a local image
 * path to updateUserImages for upload through NetUtils. A successful avatar upload or nickname
 * change writes the new values back into activeObject and posts a LoginActivationEvent on
 * EventBus. photoUrl goes into the saved instance state so a camera result can still find its file
 * after the activity is recreated.
 */
package com.obvefen.new168.activity;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.briravo.entity.ReqResponse;
import com.briravo.utils.ObjectUtils;
import com.xw.repo.XEditText;
import com.obvefen.app.R;
import com.obvefen.app.activity.base.BaseActivity;
import com.obvefen.app.entity.ActiveObject;
import com.obvefen.app.net.HttpMethods;
import com.obvefen.new168.bean.HeadPortraitBean;
import com.obvefen.new168.constant.URLConstant;
import com.obvefen.new168.eventbus.LoginActivationEvent;
import com.obvefen.new168.util.AsteriskHelper;
import com.obvefen.new168.util.CheckEmptyUtil;
import com.obvefen.new168.util.CustomPopWindow;
import com.obvefen.new168.util.FastJsonUtil;
import com.obvefen.new168.util.FileUtils;
import com.obvefen.new168.util.GlideUtils;
import com.obvefen.new168.util.LogUtil;
import com.obvefen.new168.util.NetUtils;
import com.obvefen.new168.util.ToastUtils;
import com.obvefen.new168.util.WidgetUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

//个人设置界面
public class SetCenterUserInfoActivity  extends BaseActivity implements View.OnClickListener  {
    /**
     * Clickable rows of the layout; onClick dispatches taps on the avatar, nickname and phone rows
     * by view id.
     */
    private LinearLayout llTx,llMz, llXlh, llBdsj;
    private ImageView imTx;
    /**
     * Bottom sheet created by showActionSheetDialog; closePopupWindow dismisses it and clears this
     * reference.
     */
    private PopupWindow pop;
    /**
     * Request code sent with the camera intent. The gallery result comes back under
     * PictureConfig.CHOOSE_REQUEST, and onActivityResult tells the two apart only by these codes,
     * so they must differ.
     */
    private static final int PHOTO_REQUEST_TAKEPHOTO = 1;
    private static final int REQUEST_CODE_CHOOSE = 2;


    private Uri photoUrl;
    /**
     * Passed to PictureSelector as the preselected media and replaced by each gallery result; only
     * its first entry is uploaded.
     */
    List<LocalMedia> selectList = new ArrayList<>();

    private TextView tvXlh, tvSj, tvMz, tvBd, tvLj;

    /**
     * Source of every value shown on this screen and target of every update made here; replaced on
     * each initData call.
     */
    ActiveObject activeObject;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restored before the layout is built so that a camera result delivered to a recreated
        // activity still knows which file was written.
        if (savedInstanceState != null) {
            photoUrl = savedInstanceState.getParcelable("photoUrl");
        }
        setContentView(R.layout.activity_set_center_user_info);
        ButterKnife.bind(this);
        setTitle("用户信息");
        initScreenRecView();
        initView();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The key must match the one read in onCreate, or photoUrl is lost when the activity is
        // recreated.
        outState.putParcelable("photoUrl", photoUrl);
    }

    @Override
    public void initView() {
        llTx= (LinearLayout) findViewById(R.id.ll_tx);
        imTx= (ImageView) findViewById(R.id.im_tx);
        llMz= (LinearLayout) findViewById(R.id.ll_mz);
        tvMz= (TextView) findViewById(R.id.tv_mz);
        llXlh= (LinearLayout) findViewById(R.id.ll_xlh);
        tvXlh= (TextView) findViewById(R.id.tv_xlh);
        llBdsj= (LinearLayout) findViewById(R.id.ll_bdsj);
        tvSj= (TextView) findViewById(R.id.tv_sj);

        llTx.setOnClickListener(this);
        llMz.setOnClickListener(this);
        llBdsj.setOnClickListener(this);

        // Runs only after all views are looked up, because it writes straight into the text views
        // and imTx.
        initData();
    }

    @Override
    public void initData() {
        activeObject = new ActiveObject();

        // Each value is trimmed before the emptiness check, so a value of only spaces shows the
        // placeholder text. A null from any of these getters would throw here.
        String vci = activeObject.getVciTemp().trim();
        String phone = activeObject.getUserPhone().trim();
        String nickname = activeObject.getNickname().trim();

        tvXlh.setText(TextUtils.isEmpty(vci) ? "获取设备序列号失败" : vci);
        // The phone number is never shown raw; AsteriskHelper masks it both here and in
        // onLoginActivationEvent.
        tvSj.setText(TextUtils.isEmpty(phone) ? "获取手机号失败" : AsteriskHelper.getEncryptingMobile(phone));

        tvMz.setText(TextUtils.isEmpty(nickname) ? "未设置昵称" : nickname);

        // Avatar priority: the local path saved after a successful upload, then the server URL,
        // then the bundled user_img drawable.
        if (TextUtils.isEmpty(activeObject.getLocalURL())) { //未拍照,取后台返回的url
            if (!TextUtils.isEmpty(activeObject.getHeadimgurl())) {
                GlideUtils.loadPhoto(this, imTx, activeObject.getHeadimgurl());
            } else {
                GlideUtils.loadPhoto(this, R.drawable.user_img, imTx);
            }
        } else {
            GlideUtils.loadPhoto(this, imTx, activeObject.getLocalURL());
        }
    }


    /**
     * 关闭底部弹框
     */
    public void closePopupWindow() {
        // Dismissing fires the dismiss listener set in showActionSheetDialog, which restores
        // window brightness. Clearing pop means the next avatar tap builds a fresh popup.
        if (pop != null && pop.isShowing()) {
            pop.dismiss();
            pop = null;
        }
    }

    private void showActionSheetDialog() {
        View view = View.inflate(this, R.layout.layout_bottom_dialog, null);
        TextView tv_album = (TextView) view.findViewById(R.id.tv_album);
        TextView tv_camera = (TextView) view.findViewById(R.id.tv_camera);
        TextView tv_cancel = (TextView) view.findViewById(R.id.tv_cancel);

        pop = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // A background drawable, outside-touch and focus let a tap outside the sheet, or Back,
        // dismiss it.
        pop.setBackgroundDrawable(new ColorDrawable(0x00000000));
        pop.setOutsideTouchable(true);
        pop.setFocusable(true);
        WindowManager.LayoutParams lp = getWindow()
                .getAttributes();
        // Dims the activity window to half opacity while the sheet is up. The dismiss listener
        // below sets it back to 1 however the sheet closes.
        lp.alpha = 0.5f;
        getWindow().setAttributes(lp);
        pop.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = getWindow()
                        .getAttributes();
                lp.alpha = 1f;
                getWindow().setAttributes(lp);
            }
        });
        pop.setAnimationStyle(R.style.main_menu_photo_anim);
        pop.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);

        // One listener serves all three buttons. Cancel matches no case, so it only reaches
        // closePopupWindow, which runs after every choice.
        View.OnClickListener ocl = new View.OnClickListener() {
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.tv_camera:
                        takePhoto();
                        break;
                    case R.id.tv_album:
                        // Opens a single-image picker without a camera tile and with compression
                        // on; the result returns through onActivityResult under
                        // PictureConfig.CHOOSE_REQUEST.
                        PictureSelector.create(SetCenterUserInfoActivity.this)
                                .openGallery(PictureMimeType.ofImage())
                                .isCamera(false)
                                .imageSpanCount(4)
                                .selectionMedia(selectList)
                                .selectionMode(PictureConfig.SINGLE)
                                .compress(true)
                                .minimumCompressSize(500)
                                .forResult(PictureConfig.CHOOSE_REQUEST);

                        break;
                }

                closePopupWindow();
            }
        };
        tv_album.setOnClickListener(ocl);
        tv_camera.setOnClickListener(ocl);
        tv_cancel.setOnClickListener(ocl);
    }

    //调用系统拍照获取头像
    private void takePhoto() {
        // A new temporary file path is made for each capture, so photoUrl always points at the
        // latest photo.
        photoUrl = Uri.fromFile(new File(FileUtils.getTempImagePath(
                ".png")));
        // 启动摄像头
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // With EXTRA_OUTPUT set, the camera writes the image to photoUrl's file. The result branch
        // reads that path rather than the returned intent data.
        intent.putExtra("return-data", false);
        intent.putExtra(
                MediaStore.EXTRA_OUTPUT,
                photoUrl);
        intent.putExtra("outputFormat",
                Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra("noFaceDetection", true);
        startActivityForResult(intent, PHOTO_REQUEST_TAKEPHOTO);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Gallery branch: the new selection replaces selectList. An empty result shows a toast and
        // stops; otherwise the compressed path of the first image is uploaded.
        if (requestCode == PictureConfig.CHOOSE_REQUEST && resultCode == RESULT_OK) {
            selectList.clear();
            // 图片选择结果回调
            List<LocalMedia> images = PictureSelector.obtainMultipleResult(data);
            selectList.addAll(images);

            LogUtil.i("长度:" + selectList.size());
            for (int i = 0; i < selectList.size(); i++) {
                LogUtil.i("压缩之后的图片地址:" + selectList.get(i).getCompressPath());
            }

            if (CheckEmptyUtil.isEmpty(selectList)) {
                ToastUtils.getInstance().toastforText(SetCenterUserInfoActivity.this, "获取图片失败，请重试！");
                return;
            }

            updateUserImages(selectList.get(0).getCompressPath());


        } else if (requestCode == PHOTO_REQUEST_TAKEPHOTO && resultCode == RESULT_OK) {
            // 拍照返回
            String imgPath = photoUrl.getPath();
            LogUtil.d("path相机:" + imgPath);

            // getPath of the file Uri is the local file the camera wrote; an empty path shows a
            // toast and skips the upload.
            if (TextUtils.isEmpty(imgPath)) {
                ToastUtils.getInstance().toastforText(SetCenterUserInfoActivity.this, "获取图片失败，请重试！");
                return;
            }
            //去上传图片
            updateUserImages(imgPath);
        }

    }

    //图片上传
    private void updateUserImages(String path) {

        // The progress dialog opened here is closed by dialogConnectHide on every outcome below: a
        // parse failure, any response code, or a network failure.
        dialogConnectShow("正在上传用户图像，请稍候...");

        // Uploads the file at path under the device serial from activeObject; results arrive
        // through the three listener methods.
        NetUtils.getInstance().uploadImage(URLConstant.setHeadPortrait, path, activeObject.getVciTemp(), new NetUtils.OnUploadListener() {
            @Override
            public void onUploadSuccess(String json) {

                // A parse failure yields a null bean, which is reported as a failed upload and
                // the dialog is hidden.
                final HeadPortraitBean bean = FastJsonUtil.fromJson(json, HeadPortraitBean.class);
                if (bean == null) {
                    ToastUtils.getInstance().toastforText(SetCenterUserInfoActivity.this, "图片上传失败");
                    dialogConnectHide();
                    return;
                }
                ToastUtils.getInstance().toastforText(SetCenterUserInfoActivity.this, bean.getMessage());


                // Only code 1 changes state. For example, code 0 shows the server message, skips
                // this block and just hides the dialog.
                if (bean.getCode() == 1) {//成功
                    LogUtil.d("图片上传成功:" + json);
                    // Saving the local path makes initData prefer this file over the server URL
                    // the next time the screen loads.
                    activeObject.setLocalURL(path);//本地地址
                    //更新图片
                    imTx.post(new Runnable() {
                        @Override
                        public void run() {
                            GlideUtils.loadPhoto(SetCenterUserInfoActivity.this, imTx, path);
                        }
                    });


                    //取后台返回的图片地址  存储中
                    if (CheckEmptyUtil.isEmpty(bean.getData())) {
                        ToastUtils.getInstance().toastforText(SetCenterUserInfoActivity.this, "数据错误！无图片地址");
                    } else {
                        activeObject.setHeadimgurl(bean.getData().get(0).getHeadimgurl());
                    }


                    //通知更新  用户界面 更新
                    EventBus.getDefault().post(new LoginActivationEvent());
                }//end if

                dialogConnectHide();

            }

            @Override
            public void onUploadFailed(Exception error) {
                LogUtil.d("图片上传失败");
                ToastUtils.getInstance().toastforText(SetCenterUserInfoActivity.this, "图片上传失败");
                error.printStackTrace();
                dialogConnectHide();
            }

            @Override
            public void onUploading(int progress) {

            }
        });
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The avatar change needs both camera and storage permission. Without them, a toast is
            // shown and a request is made, and the sheet is not opened on this tap.
            case R.id.ll_tx:
                //头像
                String[] permissions = new String[]{
                        Manifest.permission.CAMERA,//相机
                        Manifest.permission.WRITE_EXTERNAL_STORAGE//存储权限
                };

                if (checkPermissions(permissions)) {
                    LogUtil.d("cy", "全部权限通过");
                    showActionSheetDialog();
                } else {
                    ToastUtils.getInstance().toastforText(this, getString(R.string.ts002));
                    requestPermissions(permissions);//申请权限
                }
                break;
            case R.id.ll_mz:Set_ll_mz();//设置昵称

                break;
            case R.id.ll_bdsj:
                Set_ll_bdsj();//更换手机号码
                break;
        }
    }

    //-------------------------------昵称---------------------------------
    public void setNicknameJK(final String nickName){
        // Sends the trimmed device serial and the new nickname asynchronously; the label and
        // stored nickname change only inside the response callback.
        Call<ReqResponse<Object>> call = HttpMethods.getGitHubService().reqNetsetNickname(activeObject.getVciTemp().trim(),
                nickName);
        call.enqueue(new Callback<ReqResponse<Object>>() {
            @Override
            public void onResponse(Call<ReqResponse<Object>> call, Response<ReqResponse<Object>> response) {
                // A non-2xx HTTP status shows the generic error toast and leaves everything
                // unchanged.
                if (!response.isSuccessful()) {
                    ToastUtils.getInstance().toastforText(SetCenterUserInfoActivity.this, getString(R.string.comm_http_req_error));
                    return;
                }

                //request服务器返回的消息
                ToastUtils.getInstance().toastforText(SetCenterUserInfoActivity.this, ObjectUtils.convertToStr(response.body().getMessage(), ""));
                // The server message is always toasted first. Code 0 means rejected and nothing
                // local changes. Any other code, such as 1, updates the label and activeObject,
                // then posts the refresh event.
                if (response.body().getCode() == 0)
                    return;

                tvMz.setText(nickName);
                activeObject.setNickname(nickName);
                //更新用户头像界面
                EventBus.getDefault().post(new LoginActivationEvent());
            }

            @Override
            public void onFailure(Call<ReqResponse<Object>> call, Throwable t) {
                ToastUtils.getInstance().toastforText(SetCenterUserInfoActivity.this, getString(R.string.comm_http_req_error));
                t.printStackTrace();
            }

        });
    }


    /**
     * Builds a centered, dimmed popup with the current nickname filled in and the cursor placed at
     * its end.
     */
    private void Set_ll_mz() {//更改昵称
        View view = View.inflate(this, R.layout.zdy_ggname, null);
        final CustomPopWindow mCustomPopWindow = new CustomPopWindow.PopupWindowBuilder(this)
                .setView(view)
                .size(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)//显示大小
                .setFocusable(true)//是否获取焦点
                .setOutsideTouchable(true)//是否PopWindow 以外触摸dissmiss
                .enableBackgroundDark(true) //弹出popWindow时，背景是否变暗
                .setBgDarkAlpha(0.7f) // 控制亮度
                .create()//创建PopupWindow
                .showAtLocation(this.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
        final XEditText edt_name = (XEditText) view.findViewById(R.id.edt_name);

        edt_name.setText(activeObject.getNickname());
        edt_name.setSelection(activeObject.getNickname().length());
        WidgetUtils.setEditTextLength(edt_name, 5);

        TextView btn_ok = (TextView) view.findViewById(R.id.btn_ok);
        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Empty input and an unchanged name each show a toast and keep the popup open. A
                // new name sends the request and closes the popup at once, without waiting for the
                // server.
                String sr = edt_name.getText().toString().trim();
                if (TextUtils.isEmpty(sr)) {
                    ToastUtils.getInstance().toastforText(SetCenterUserInfoActivity.this, "没有检测到输入的信息");
                } else {
                    if (sr.equals(activeObject.getNickname())) {
                        ToastUtils.getInstance().toastforText(SetCenterUserInfoActivity.this, "检测到昵称并未修改，请重试");
                    } else {
                        setNicknameJK(sr);
                        mCustomPopWindow.dissmiss();
                    }
                }
            }
        });
        TextView btn_cancel = (TextView) view.findViewById(R.id.btn_cancel);
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCustomPopWindow.dissmiss();
            }
        });
    }




    /**
     * Runs on the main thread, but refreshes only the masked phone number from activeObject;
     * nickname and avatar are updated where they change.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)    // 主线程收到消息
    public void onLoginActivationEvent(LoginActivationEvent event) {
        LogUtil.i("SetCenterUserInfoActivity收到 更新initUserInfo");
        tvSj.setText(AsteriskHelper.getEncryptingMobile(activeObject.getUserPhone()));

    }


    //------------------------------更换手机号-----------------------------
    private void Set_ll_bdsj() {//更换手机号
        // Changing the phone requires a logged-in account. The device serial is passed under the
        // "xlh" extra to UserConfigurationChangeActivity.
        if(activeObject.isIs_login()) {
            Intent intent = new Intent();
            intent.putExtra("xlh", activeObject.getVciTemp());
            startActivity(intent.setClass(this,UserConfigurationChangeActivity.class));
        }else{
            ToastUtils.getInstance().toastforText(this, "账号未登录，请先登录账号！");
        }
    }

}
