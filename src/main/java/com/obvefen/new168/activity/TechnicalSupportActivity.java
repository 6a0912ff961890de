/*
 * Shows five technical-support pages in a ViewPager under a MagicIndicator tab strip. The title
 * array sets both the page count and the tab labels, and MyAdapter builds a fragment for each
 * position in the same order. Positions 0 to 2 reuse Support1Fragment with a different
 * LinyingConfig path, 3 is Support4Fragment and 4 is Support5Fragment. The indicator receives the
 * pager's scroll and selection events, and tapping a tab title moves the pager to that page.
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

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obvefen.app.LinyingConfig;
import com.obvefen.app.R;
import com.obvefen.app.activity.base.BaseActivity;
import com.obvefen.new168.fragment.Support1Fragment;
import com.obvefen.new168.fragment.Support4Fragment;
import com.obvefen.new168.fragment.Support5Fragment;
import com.obvefen.new168.util.ToastUtils;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

/**
 * Description：技术支持页面
 */
public class TechnicalSupportActivity extends BaseActivity {

    private MyAdapter myAdapter;
    @BindView(R.id.vp)
    ViewPager vp;
    @BindView(R.id.magic_indicator)
    MagicIndicator magicIndicator;
    /**
     * The order must match the switch in MyAdapter.getItem and the position 3 and 4 check in
     * onPageSelected; adding a title without a matching case yields a null fragment for that page.
     */
    private String[] title = {"电路图", "维修资料", "测试报告","我的截图","我的录屏"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_technical_support);
        ButterKnife.bind(this);
        setTitle("技术支持");
        initView();
    }

    @Override
    public void initView() {
        initScreenRecView();
        magicIndicator.setBackgroundColor(Color.WHITE);
        myAdapter = new MyAdapter(getSupportFragmentManager());
        // A limit equal to the page count keeps every page alive once created, so swiping never
        // rebuilds one.
        vp.setOffscreenPageLimit(title.length);
        vp.setAdapter(myAdapter);
        setItemAdapter();
        vp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                magicIndicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                magicIndicator.onPageSelected(position);
                // Selecting either of the last two pages, Support4Fragment or Support5Fragment,
                // shows a toast hint about long-pressing an image to delete it.
                if (position == 3 || position == 4){
                    ToastUtils.getInstance().toastforText(TechnicalSupportActivity.this,"长按图片可以删除");
                }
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
                // Guards against a null array, though the field is always initialized with five
                // entries.
                return title == null ? 0 : title.length;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView simplePagerTitleView = new SimplePagerTitleView(context);
                // The tab at index n shows title[n], the same entry MyAdapter.getPageTitle returns
                // for page n.
                simplePagerTitleView.setText(title[index]);
                simplePagerTitleView.setNormalColor(Color.GRAY);
                simplePagerTitleView.setSelectedColor(Color.BLACK);
                simplePagerTitleView.setTextSize(25);
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // index is final so each click handler selects its own page.
                        vp.setCurrentItem(index);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // MODE_WRAP_CONTENT sizes the indicator line to the title text instead of the
                // whole tab.
                indicator.setMode(LinePagerIndicator.MODE_WRAP_CONTENT);
                return indicator;
            }
        });
        magicIndicator.setNavigator(commonNavigator);
        ViewPagerHelper.bind(magicIndicator, vp);
    }

    /**
     * Supplies one fragment per title. Positions 0, 1 and 2 differ only by the directory path
     * passed to Support1Fragment.
     */
    private class MyAdapter extends FragmentPagerAdapter {
        public MyAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Stays null for any position outside 0 to 4; getCount keeps positions in that range.
            Fragment fragment = null;
            switch (position) {
                case 0:
                    fragment = Support1Fragment.newInstance(LinyingConfig.circuitPath);
                    break;
                case 1:
                    fragment = Support1Fragment.newInstance(LinyingConfig.repairPath);
                    break;
                case 2:
                    fragment = Support1Fragment.newInstance(LinyingConfig.testReportPath);
                    break;
                case 3:
                    fragment = Support4Fragment.newInstance("我的截图");
                    break;
                case 4:
                    fragment = Support5Fragment.newInstance("我的录屏");
                    break;
                default:

            }
            return fragment;
        }

        @Override
        public int getCount() {
            // Tied to title.length so the pager and tab strip always agree on the count, which is
            // 5.
            return title.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return title[position];
        }
    }
}
