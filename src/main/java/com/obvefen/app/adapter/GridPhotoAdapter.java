/*
 * Shows photos in a grid with their names. Each image is loaded through GlideUtils into one of two
 * image views, chosen by the adapter's Type.
 */
package com.obvefen.app.adapter;

import android.content.Context;
import android.net.Uri;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.obvefen.app.R;
import com.obvefen.app.entity.Photos;
import com.obvefen.new168.util.CenterImage;
import com.obvefen.new168.util.GlideUtils;

import java.io.File;
import java.util.List;

public class GridPhotoAdapter extends BaseQuickAdapter<Photos, BaseViewHolder> {

    Context context;
    int Type;//1选择界面 其他查看界面
    public GridPhotoAdapter(int layoutResId, @Nullable List<Photos> data,int type,Context context) {
        super(layoutResId, data);
        this.Type = type;
        this.context = context;
    }
    @Override
    protected void convert(BaseViewHolder holder, Photos photos) {

        TextView txt = holder.getView(R.id.photo_name);
        ImageView imageView = holder.getView(R.id.photo_tp);
        CenterImage imageView2 = holder.getView(R.id.photo_iv);

        txt.setText(photos.getName());
        // Type 1 shows the plain ImageView, loaded from the photo's Uri. Any other value shows the
        // CenterImage with its center image enabled, loaded from the file at getPath. Each bind
        // sets both visibilities explicitly.
        if (Type == 1){
            imageView.setVisibility(View.VISIBLE);
            imageView2.setVisibility(View.GONE);
            GlideUtils.loadPhoto(context,photos.getPhotoUri(),imageView);
        }else {
            imageView.setVisibility(View.GONE);
            imageView2.setVisibility(View.VISIBLE);
            imageView2.setCenterImgShow(true);
            // Uri.fromFile builds a file Uri from the path, so getPath must be non-null in this
            // mode.
            GlideUtils.loadPhoto(context, Uri.fromFile(new File(photos.getPath())),imageView2);
        }
    }

}
