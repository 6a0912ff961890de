/*
 * Full-screen pager for viewing a list of photos, opened with the list under "ALL" and the start
 * index under "defaultPositon". Each page is a zoomable PhotoView loaded through GlideUtils, and a
 * tip label shows the one-based position and closes the screen when tapped. On first use a guide
 * overlay highlights that label until the user chooses not to see it again, which is stored in
 * shared settings.
 */
package com.obvefen.new168.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.app.hubert.guide.NewbieGuide;
import com.app.hubert.guide.core.Controller;
import com.app.hubert.guide.listener.OnLayoutInflatedListener;
import com.app.hubert.guide.model.GuidePage;
import com.github.chrisbanes.photoview.PhotoView;
import com.obvefen.app.R;
import com.obvefen.app.activity.base.BaseActivity;
import com.obvefen.app.entity.Photos;
import com.obvefen.new168.db.SharePreHelper;
import com.obvefen.new168.util.GlideUtils;
import com.obvefen.new168.util.PhotoViewPager;
import com.obvefen.new168.util.ToastUtils;

import java.util.List;

public class LookPhotoActivity extends BaseActivity implements ViewPager.OnPageChangeListener {
    private TextView tvTip;
    private PhotoViewPager vp;
    int defaultPositon;
    List<Photos> photoList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_look_photo);
        ButterKnife.bind(this);
        initView();
    }

    @Override
    public void initView() {
        // Both extra keys must match the sender's spelling exactly. A missing list leaves
        // photoList null, and the later size() calls depend on it being present.
        photoList = (List<Photos> ) getIntent().getSerializableExtra("ALL");
        defaultPositon = getIntent().getIntExtra("defaultPositon", 0);

        vp = (PhotoViewPager) findViewById(R.id.vp);
        tvTip = (TextView) findViewById(R.id.tvTip);

        tvTip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        vp.setAdapter(new PhotoPagerAdapter());
        vp.addOnPageChangeListener(this);

        // The label is one-based: for defaultPositon 2 and five photos it reads "3/5".
        tvTip.setText((defaultPositon + 1) + "/" + photoList.size());

        // The pager already starts at 0, so a jump is only needed for other positions.
        if (defaultPositon != 0) {
            vp.setCurrentItem(defaultPositon);
        }
        initData();
    }

    @Override
    public void initData() {
        // ISWDJP defaults to true, so the guide shows until one of the two controls below sets it
        // false.
        if (SharePreHelper.getSettingShare().getBoolean("ISWDJP", true)) {
            NewbieGuide.with(LookPhotoActivity.this)
                    .setLabel("guide1")
                    .alwaysShow(true)//总是显示
                    .addGuidePage(GuidePage.newInstance()
                            .addHighLight(tvTip)
                            .setOnLayoutInflatedListener(new OnLayoutInflatedListener() {
                                @Override
                                public void onLayoutInflated(View view, final Controller controller) {
                                    CheckBox checkBox = view.findViewById(R.id.checkBox);
                                    checkBox.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            // The checkbox and the row below both do the same
                                            // thing: save the flag, tell the user, and dismiss the
                                            // guide.
                                            SharePreHelper.getSettingShare().setValue("ISWDJP",false);
                                            ToastUtils.getInstance().toastforText(LookPhotoActivity.this,"以后将不再提醒！");
                                            controller.remove();
                                        }
                                    });
                                    LinearLayout ll_yhbtx = view.findViewById(R.id.ll_yhbtx);
                                    ll_yhbtx.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            SharePreHelper.getSettingShare().setValue("ISWDJP",false);
                                            ToastUtils.getInstance().toastforText(LookPhotoActivity.this,"以后将不再提醒！");
                                            controller.remove();
                                        }
                                    });
                                }
                            })
                            .setLayoutRes(R.layout.view_guide_simple)
                    ).show();
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // The label is kept one-based on every page change, in the same form as set in initView.
        tvTip.setText((position + 1) + "/" + photoList.size());
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }


    private class PhotoPagerAdapter extends PagerAdapter {
        private PhotoPagerAdapter() {

        }

        public int getCount() {
            // The page count follows the list passed in, so every position in 0..size-1 maps to
            // one photo.
            return photoList.size();
        }

        public void destroyItem(@NonNull ViewGroup view, int position, @NonNull Object object) {
            // The object is the PhotoView returned by instantiateItem, so it can be removed from
            // the container directly.
            view.removeView((View) object);
        }

        @NonNull
        public Object instantiateItem(ViewGroup container, int position) {
            // A new PhotoView is built for each page; Glide loads the image asynchronously into it
            // before it is added to the container.
            PhotoView photoView = new PhotoView(LookPhotoActivity.this);
            GlideUtils.loadPhoto(LookPhotoActivity.this, photoList.get(position).getPhotoUri(), photoView);
            container.addView(photoView);
            return photoView;
        }

        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            // Pages are identified by the view itself, because instantiateItem returns the same
            // view it adds to the container.
            return view == object;
        }
    }
}
