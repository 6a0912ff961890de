/*
 * Hosts two pages, one for account login and one for account activation, in a ViewPager with a
 * MagicIndicator tab strip above it. Both pages are LoginActivationFragment instances that differ
 * only in their mode string, and both receive the "xlh" string this activity was started with. The
 * title array sets the page count and the tab labels for both the pager adapter and the navigator
 * adapter. Tapping a tab switches pages, and page events are forwarded back to the indicator so
 * the highlight follows swipes.
 */
package com.obvefen.new168.activity;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obvefen.app.R;
import com.obvefen.app.activity.base.BaseActivity;
import com.obvefen.new168.fragment.LoginActivationFragment;
import com.obvefen.new168.util.LogUtil;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

public class LoginActivationActivity extends BaseActivity {
    @BindView(R.id.vp)
    ViewPager vp;
    @BindView(R.id.magic_indicator)
    MagicIndicator magicIndicator;
    /**
     * Index 0 is the login page and index 1 the activation page; getItem below relies on this
     * order.
     */
    private String[] title ={"账号登录","激活账号"};
    private MyAdapter myAdapter;
    RelativeLayout header_lin;
    String xlh;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_activation);
        ButterKnife.bind(this);
        // Read once from the launching intent and handed to both fragments; if the extra is absent
        // the fragments receive null.
        xlh=getIntent().getStringExtra("xlh");
        initView();
    }


    @Override
    public void initView() {
        // The header area acts as a back button and closes the activity.
        header_lin=(RelativeLayout)findViewById(R.id.header_lin);
        header_lin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        initScreenRecView();
        magicIndicator.setBackgroundColor(Color.WHITE);
        myAdapter=new MyAdapter(getSupportFragmentManager());
        vp.setAdapter(myAdapter);
        setItemAdapter();
        // Forwards scroll, selection and state changes so the indicator tracks the pager during
        // swipes as well as taps.
        vp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
                magicIndicator.onPageScrolled(i,v,i1);
            }

            @Override
            public void onPageSelected(int i) {
                magicIndicator.onPageSelected(i);
            }

            @Override
            public void onPageScrollStateChanged(int i) {
                magicIndicator.onPageScrollStateChanged(i);
            }
        });
    }

    private void setItemAdapter() {
        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {

            @Override
            public int getCount() {
                // With the two titles defined above this returns 2, matching the pager adapter's
                // count.
                return title == null ? 0 : title.length;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView simplePagerTitleView = new SimplePagerTitleView(context);
                // index comes from the navigator within 0..getCount()-1, so it always falls inside
                // the title array.
                simplePagerTitleView.setText(title[index]);
                simplePagerTitleView.setNormalColor(Color.GRAY);
                simplePagerTitleView.setSelectedColor(Color.BLACK);
                simplePagerTitleView.setTextSize(18);
                // Tapping a tab moves the pager to that page; the indicator then updates through
                // the forwarded page events.
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // 设置current为index
                        vp.setCurrentItem(index);
                    }
                });

                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // In wrap-content mode the underline width follows the title text width rather
                // than the full tab width.
                indicator.setMode(LinePagerIndicator.MODE_WRAP_CONTENT);
                return indicator;
            }
        });
        magicIndicator.setNavigator(commonNavigator);
        ViewPagerHelper.bind(magicIndicator, vp);
    }

    private class MyAdapter extends FragmentPagerAdapter {

        public MyAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Only positions 0 and 1 create a fragment; any other position returns null, which
            // getCount keeps from being requested.
            Fragment fragment =null;
            switch (position){
                case 0:
                    fragment = LoginActivationFragment.newInstance("登录",xlh);
                    break;
                case 1:
                    fragment = LoginActivationFragment.newInstance("激活",xlh);
                    break;
            }
            return fragment;
        }

        @Override
        public int getCount() {
            return title.length;
        }
        @Override
        public CharSequence getPageTitle(int position) {
            return title[position];
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtil.e("LoginActivationActivity 生命周期 onDestroy");
    }
}
