package com.tencent.eduaccelerator;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.tencent.eduaccelerator.uiwidget.BaseFrameView;
import com.tencent.eduaccelerator.uiwidget.MainIndicatorView;
import com.tencent.eduaccelerator.uiwidget.MainViewPager;
import com.tencent.eduaccelerator.uiwidget.SimplePageChangeListener;

import app.protocol.BasePage;
import app.protocol.ContentPage;
import app.protocol.MinePanel;
import app.protocol.ModeSwitchView;
import app.protocol.SearchPanel;
import app.protocol.TemplatePage;
import uilib.widget.PagerAdapter;

/**
 * The main page: the accelerate, search and mine tabs in a pager over the bottom indicator. The
 * shown tab gets onShow/onHide as it is switched to or away from and as the page resumes or
 * pauses.
 */
public class MainView extends BasePage {

    /** Drives the bottom indicator from the accelerate tab's animations. */
    public interface IndicatorHandler {
        /** 0 hides the indicator, 1 shows it fully. */
        void onProgress(float progress);

        /** Slides the indicator back in. */
        void startAnimation();
    }

    /** Lets a tab switch the pager to another tab. */
    public interface TabSwitcher {
        void switchToTab(int index);
    }

    private final Activity activity;
    private final BaseFrameView[] tabs = new BaseFrameView[3];
    private MainViewPager viewPager;
    private MainIndicatorView indicatorView;
    private int currentTab = -1;
    private boolean resumed;

    public MainView(Activity activity) {
        super(activity);
        this.activity = activity;
    }

    @Override
    public TemplatePage createTemplatePage() {
        return new ContentPage(context);
    }

    @Override
    protected View createView() {
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        viewPager = new MainViewPager(context);
        root.addView(viewPager, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        indicatorView = new MainIndicatorView(context);
        root.addView(indicatorView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                context.getResources().getDimensionPixelSize(R.dimen.main_indicator_height)));
        return root;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        tabs[0] = new ModeSwitchView(activity);
        tabs[1] = new SearchPanel(activity);
        tabs[2] = new MinePanel(activity);
        IndicatorHandler indicatorHandler = new IndicatorHandler() {
            @Override
            public void onProgress(float progress) {
                indicatorView.setAlpha(progress);
            }

            @Override
            public void startAnimation() {
                indicatorView.setTranslationY(indicatorView.getHeight());
                indicatorView.animate().translationY(0).setDuration(300).start();
            }
        };
        for (BaseFrameView tab : tabs) {
            tab.setIndicatorHandler(indicatorHandler);
            tab.setPagerHandler(this::switchToTab);
            tab.onRestoreState(savedInstanceState);
        }
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return tabs.length;
            }

            @Override
            public boolean isViewFromObject(View view, Object obj) {
                return view == obj;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                container.addView(tabs[position]);
                return tabs[position];
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        viewPager.addOnPageChangeListener(new SimplePageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectTab(position);
            }
        });
        indicatorView.setClickListener(this::switchToTab);
        switchToTab(0);
    }

    private void switchToTab(int index) {
        if (viewPager.getCurrentItem() != index) {
            viewPager.setCurrentItem(index, false);
        }
        selectTab(index);
    }

    private void selectTab(int index) {
        if (index == currentTab) {
            return;
        }
        if (resumed && currentTab >= 0) {
            tabs[currentTab].onHide();
        }
        currentTab = index;
        indicatorView.setSelected(index);
        if (resumed) {
            tabs[index].onShow();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        resumed = true;
        tabs[currentTab].onShow();
    }

    @Override
    public void onPause() {
        super.onPause();
        resumed = false;
        tabs[currentTab].onHide();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        for (BaseFrameView tab : tabs) {
            tab.onRelease();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        for (BaseFrameView tab : tabs) {
            tab.handleActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && currentTab >= 0 && tabs[currentTab].interceptBack()) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
