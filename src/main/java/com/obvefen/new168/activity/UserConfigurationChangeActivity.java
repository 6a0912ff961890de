/*
 * Shows a two-page swipeable screen with a tab strip on top, letting the user switch between two
 * fragments. onCreate binds the views, reads the "xlh" extra from the launching intent and then
 * calls initView, which wires the back header, the fragment pager and the tab navigator. The title
 * array is shared state: it sets the page count and page titles in MyAdapter and the tab count and
 * labels in the navigator, so pages and tabs always match. Tab clicks move the pager, and pager
 * scroll events are passed on to the indicator.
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
import com.obvefen.app.entity.ActiveObject;
import com.obvefen.new168.fragment.UserConfigurationFragment;
import com.obvefen.new168.fragment.UserConfigurationFragment2;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

public class UserConfigurationChangeActivity extends BaseActivity {


    /**
     * Taken from the "xlh" intent extra and handed unchanged to both page fragments; it is null
     * when the launching intent did not carry that extra.
     */
    String xlh;
    @BindView(R.id.vp)
    ViewPager vp;
    @BindView(R.id.magic_indicator)
    MagicIndicator magicIndicator;
    RelativeLayout header_lin;
    private String[] title = {"更改手机号", "更改设备"};
    private MyAdapter myAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_activation);
        // Must run before initView, since vp and magicIndicator stay null until the binding
        // assigns them.
        ButterKnife.bind(this);
        // Read before initView so the value is in place before the pager asks MyAdapter for its
        // fragments.
        xlh = getIntent().getStringExtra("xlh");
        initView();
    }

    @Override
    public void initView() {
        // Not bound by ButterKnife, so it is looked up here; tapping it closes the screen.
        header_lin = findViewById(R.id.header_lin);
        header_lin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        initScreenRecView();
        magicIndicator.setBackgroundColor(Color.WHITE);
        myAdapter = new MyAdapter(getSupportFragmentManager());
        vp.setAdapter(myAdapter);
        setItemAdapter();
        // Forwards each pager scroll, selection and state change to the indicator so the tab
        // underline follows swipes.
        vp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                magicIndicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                magicIndicator.onPageSelected(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                magicIndicator.onPageScrollStateChanged(state);
            }
        });
    }

    private void setItemAdapter() {
        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {

            @Override
            public int getCount() {
                // Guarded count; with the two titles the navigator builds tabs 0 and 1.
                return title == null ? 0 : title.length;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView simplePagerTitleView = new SimplePagerTitleView(context);
                // index runs from 0 to getCount() - 1, so title[index] stays within the array.
                simplePagerTitleView.setText(title[index]);
                simplePagerTitleView.setNormalColor(Color.GRAY);
                simplePagerTitleView.setSelectedColor(Color.BLACK);
                simplePagerTitleView.setTextSize(20);
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Clicking tab 1 selects page 1; index is final so the listener can
                        // capture it.
                        vp.setCurrentItem(index);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator linePagerIndicator = new LinePagerIndicator(context);
                linePagerIndicator.setMode(1);
                return linePagerIndicator;
            }
        });
        magicIndicator.setNavigator(commonNavigator);
        ViewPagerHelper.bind(magicIndicator, vp);
    }

    /**
     * Builds the pages on demand; a FragmentPagerAdapter keeps created fragments in the fragment
     * manager, so getItem is normally called once per position.
     */
    private class MyAdapter extends FragmentPagerAdapter {
        public MyAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            Fragment fragment = null;
            // Only positions 0 and 1 are requested because getCount returns 2; any other position
            // would yield null.
            switch (position) {
                case 0:
                    // A fresh ActiveObject is created for each page to read the user phone that is
                    // passed along with xlh.
                    fragment = UserConfigurationFragment.newInstance(new ActiveObject().getUserPhone(), xlh);
                    break;
                case 1:
                    fragment = UserConfigurationFragment2.newInstance(new ActiveObject().getUserPhone(), xlh);
                    break;
            }

            return fragment;
        }

        @Override
        public int getCount() {
            // Same array as the tab navigator uses, so the number of pages and tabs stays equal.
            return title.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return title[position];
        }
    }


}
