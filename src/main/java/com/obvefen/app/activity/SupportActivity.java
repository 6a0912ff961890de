/*
 * Shows a support screen whose buttons each open another screen. Three buttons start
 * ServiceDocumentsActivity with a "name" extra holding a path from LinyingConfig. The capture
 * button first checks on an IO thread that LinyingConfig.PHOTOPATH exists, then opens
 * PhotoActivity or shows a not-found toast. The extra entry opens MyWebViewActivity. An image
 * picked under request code SELECTPHOTO is passed on to an image viewer from onActivityResult.
 */
package com.obvefen.app.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.obvefen.app.LinyingConfig;
import com.obvefen.app.R;
import com.obvefen.app.activity.base.BaseActivity;
import com.obvefen.new168.activity.MyWebViewActivity;
import com.obvefen.new168.util.ToastUtils;

import java.io.File;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class SupportActivity extends BaseActivity {

    @BindView(R.id.repairdata)
    ImageView repairdata;
    @BindView(R.id.captureview)
    ImageView captureview;
    @BindView(R.id.circuitdiagram)
    ImageView circuitdiagram;
    @BindView(R.id.testreport)
    ImageView testreport;
    /**
     * Request code for the image pick request; onActivityResult acts only on results that carry
     * this value.
     */
    private final int SELECTPHOTO = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_support);
        // Binding must come after setContentView, because the injected views are looked up in the
        // layout it inflates.
        ButterKnife.bind(this);
        hidePrevNextBt();
        if ("obvefen".equals("dachen158")) {
            findViewById(R.id.act_support_xiucewuyou).setVisibility(View.GONE);
        }

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful return from the SELECTPHOTO request is handled; a cancelled pick or
        // any other request code starts nothing.
        if (resultCode == RESULT_OK && requestCode == SELECTPHOTO) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // The picked item's URI is opened with a generic image type, so any installed viewer
            // can claim it.
            intent.setDataAndType(data.getData(),
                    "image/*");
            startActivity(intent);
        }

    }

    @OnClick({R.id.repairdata, R.id.captureview, R.id.circuitdiagram, R.id.testreport, R.id.act_support_xiucewuyou})
    public void onClick(View view) {
        // One Intent serves every branch; each case fills in the extra and target class it needs
        // before starting it.
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.repairdata:
                intent.putExtra("name", LinyingConfig.repairPath);
                intent.setClass(this, ServiceDocumentsActivity.class);
                startActivity(intent);
                break;
            case R.id.captureview:
                // The existence check runs on an IO thread, and its single true or false result is
                // delivered on the main thread, where the activity can be started or a toast
                // shown. The shared intent is captured, and its class is set only once the answer
                // arrives.
                Observable.create(new Observable.OnSubscribe<Boolean>() {
                    @Override
                    public void call(Subscriber<? super Boolean> subscriber) {
                        File file = new File(LinyingConfig.PHOTOPATH);
                        subscriber.onNext(file.exists());
                    }
                })
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Action1<Boolean>() {
                            @Override
                            public void call(Boolean aBoolean) {
                                if (aBoolean) {
                                    intent.setClass(SupportActivity.this, PhotoActivity.class);
                                    startActivity(intent);
                                } else {
                                    ToastUtils.getInstance().toastforText(SupportActivity.this, getString(R.string.act_support_did_not_found_phones));
                                }
                            }
                        });


                break;
            case R.id.circuitdiagram:
                intent.putExtra("name", LinyingConfig.circuitPath);
                intent.setClass(this, ServiceDocumentsActivity.class);
                startActivity(intent);
                break;
            case R.id.testreport:
                intent.putExtra("name", LinyingConfig.testReportPath);
                intent.setClass(this, ServiceDocumentsActivity.class);
                startActivity(intent);
                break;
            case R.id.act_support_xiucewuyou:
                // The web screen receives the page address in the "url" extra.
                intent.putExtra("url", "https://support.example/index.php/Index/xcwyRedirection");
                intent.setClass(this, MyWebViewActivity.class);
                startActivity(intent);
                break;
        }
    }

    private void openAssignFolder(String path) {
        File file = new File(Environment.getExternalStorageDirectory(), path);
        if (!file.exists()) {
            ToastUtils.getInstance().toastforText(this, getString(R.string.act_support_did_not_found_phones));
        } else {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            intent.setDataAndType(Uri.fromFile(file), "image/*");//选择图片
            try {
                startActivityForResult(intent, SELECTPHOTO);
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
            }
        }
    }

}
