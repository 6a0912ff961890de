/*
 * Shows the image files in the LinyingConfig.PHOTOPATH folder (names ending in zd, jpg or png) in
 * a four-column grid. A tapped image opens in an external viewer, and a long-pressed one is
 * deleted after the user confirms. Once the first layout gives the list a non-zero height,
 * initView scans the folder on an IO thread. Back on the main thread, initData builds the adapter,
 * but only if something was found. photoList is filled by readFile and then shared by the adapter
 * and both click handlers, so its positions must match the grid's.
 */
package com.obvefen.app.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.obvefen.app.LinyingApplication;
import com.obvefen.app.LinyingConfig;
import com.obvefen.app.R;
import com.obvefen.app.activity.base.BaseActivity;
import com.obvefen.app.adapter.GridPhotoAdapter;
import com.obvefen.app.entity.Photos;
import com.obvefen.app.utils.FileUtils;
import com.obvefen.app.weight.DialogDelFile;
import com.obvefen.new168.util.ToastUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class PhotoActivity extends BaseActivity {

    @BindView(R.id.rv_list)
    RecyclerView reLayout;
    @BindView(R.id.re_layout)
    RelativeLayout re_layout;

    /**
     * Height of the RecyclerView at its first non-zero layout. While it stays 0, the layout
     * callback tries again on the next pass. Once it is positive, every later pass returns at
     * once, so the folder is scanned only once.
     */
    private int height;

    GridPhotoAdapter gridPhotoAdapter;
    List<Photos> photoList;
    GridLayoutManager gridLayoutManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo);
        ButterKnife.bind(this);
        hidePrevNextBt();
        re_layout.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        if (height > 0) {
                            return;
                        }
                        height = reLayout.getHeight();
                        initView();
                    }
                });
    }

    @Override
    public void initView() {
        // A fresh list on each call; readFile appends into this field and returns it, so the list
        // handed to onNext is the same object the adapter later receives.
        photoList = new ArrayList<>();

        // Tells the user that a long press deletes a picture, matching the long-click handler set
        // up in initData.
        ToastUtils.getInstance().toastforText(this, "长按图片可以删除");

        Observable.create(new Observable.OnSubscribe<List<Photos>>() {
            @Override
            public void call(Subscriber<? super List<Photos>> subscriber) {
                subscriber.onNext(readFile(LinyingConfig.PHOTOPATH));
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<Photos>>() {

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtils.getInstance().toastforText(PhotoActivity.this, "读取图片失败");
                    }

                    @Override
                    public void onNext(List<Photos> photosList) {
                        // With an empty folder the adapter is never created, so the grid stays
                        // blank and no click handlers exist.
                        if (photosList.size() > 0) {
                            initData();
                        }
                    }
                });

    }

    /**
     * Scans one directory level, not recursively, and matches by lowercased name suffix only. For
     * example "A.JPG" matches as "a.jpg", and a name like "xyzd" with no dot also matches. Each
     * hit stores a file URI for older viewers and a plain path for FileProvider and for deletion.
     */
    public List<Photos> readFile(String path) {
        File file = new File(path);
        if (file.exists()) {
            for (File f : file.listFiles()) {
                if (f.getName().toLowerCase().endsWith("zd")
                        || f.getName().toLowerCase().endsWith("jpg")
                        || f.getName().toLowerCase().endsWith("png")) {
                    Photos photos = new Photos();
                    photos.setPhotoUri("file:///" + f.getPath());
                    photos.setPath(file.getPath() + File.separator + f.getName());
                    photoList.add(photos);
                }
            }
        }
        return photoList;
    }

    @Override
    public void initData() {

        // The 1 and this are passed through as GridPhotoAdapter's own arguments; the layout
        // manager below gives four columns per row.
        gridPhotoAdapter = new GridPhotoAdapter(R.layout.item_photo
                , photoList, 1, this);
        gridLayoutManager = new GridLayoutManager(PhotoActivity.this, 4);
        reLayout.setLayoutManager(gridLayoutManager);
        reLayout.setAdapter(gridPhotoAdapter);
        gridPhotoAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                LinyingApplication.instance().playButtonVoice(3);
                Intent it;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    //判断版本1是否大于等于7.0
                    it = new Intent(Intent.ACTION_VIEW);
                    Uri apkUri = FileProvider.getUriForFile(PhotoActivity.this, "com.eps168.app.fileProvider", new File(photoList.get(position).getPath()));
                    //由文件得到uri
                    it.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    it.setDataAndType(FileProvider.getUriForFile(PhotoActivity.this, "com.eps168.app.fileProvider",
                            new File(photoList.get(position).getPath())), "application/vnd.android.package-archive");
                    it.setDataAndType(apkUri, "image/*");
                } else {
                    it = new Intent(Intent.ACTION_VIEW);
                    it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    it.setDataAndType(Uri.parse(photoList.get(position).getPhotoUri()), "image/*");
                }

                it.putExtra(Intent.EXTRA_TITLE, "title");
                it.putExtra(Intent.EXTRA_TEXT, "text");
                startActivity(it);
            }
        });
        gridPhotoAdapter.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
                // On confirmation the file is deleted from storage and its row is removed, using
                // the position captured when the long press happened.
                new DialogDelFile(PhotoActivity.this, getString(R.string.act_photo_del_tips)
                , new DialogDelFile.OnclickLisenter(){
                    @Override
                    public void onsure() {
                        FileUtils.deleteFile(new File(photoList.get(position).getPath()));
                        gridPhotoAdapter.notifyItemRemoved(position);
                        photoList.remove(position);
                    }
                    @Override
                    public void oncancle() { }
                }).show();
                return true;
            }
        });
    }
}
