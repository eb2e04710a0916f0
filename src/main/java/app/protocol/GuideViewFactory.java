/*
 * Turns a built GuideConfig into a guide view by inflating the layout that matches its style. The
 * three pager styles put a page adapter on the layout's ViewPager, attach the indicator, and hide
 * the indicator when there is at most one page. TEXT fills a single text view; ANIMATION, or a
 * style that matches no branch, yields null.
 */
package app.protocol;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.tencent.ep.taiji.R;
import com.tencent.ep.taiji.view.ViewPagerIndicator;

public class GuideViewFactory {
    /**
     * guideConfig must be non-null, and the adapters expect the fields that
     * GuideConfigBuilder.validate requires for its style.
     */
    public static View createGuideView(Context context, GuideConfig guideConfig) {
        View guideView = null;

        if (guideConfig.style == GuideStyle.IMAGE) {
            // With a null root the inflated root gets no layout params from its XML; whoever adds
            // the returned view to a parent supplies them.
            guideView = LayoutInflater.from(context).inflate(R.layout.layout_style_image, (ViewGroup) null);
            
            ViewPager pager = guideView.findViewById(R.id.view_pager);
            pager.setAdapter(new ImagePagerAdapter(context, pager, guideConfig.guideImages));
            ViewPagerIndicator indecator = guideView.findViewById(R.id.view_pager_indicator);
            indecator.setupWithViewPager(pager);

            // A single image gives getCount 1, so the indicator is hidden after it has already
            // been set up.
            if (pager.getAdapter() == null || pager.getAdapter().getCount() <= 1) {
                indecator.setVisibility(View.GONE);
            }
        } else if (guideConfig.style == GuideStyle.IMAGE_TEXT) {
            guideView = LayoutInflater.from(context).inflate(R.layout.layout_style_image_text, (ViewGroup) null);

            TextView guideTitle = guideView.findViewById(R.id.guide_tittle);
            ViewPager pager = guideView.findViewById(R.id.view_pager);
            // The title view goes to the adapter, which shows the first guide text now and changes
            // it on each page selection.
            pager.setAdapter(new TextPagerAdapter(context, pager, guideTitle, guideConfig.guideImages, guideConfig.guideTexts, guideConfig.permissions));
            ViewPagerIndicator indecator = guideView.findViewById(R.id.view_pager_indicator);
            indecator.setupWithViewPager(pager);

            if (pager.getAdapter() == null || pager.getAdapter().getCount() <= 1) {
                indecator.setVisibility(View.GONE);
            }
        } else if (guideConfig.style == GuideStyle.DORAEMON) {
            guideView = LayoutInflater.from(context).inflate(R.layout.layout_style_doraemon, (ViewGroup)null);
            TextView guideTitle = guideView.findViewById(R.id.guide_tittle);
            ViewPager pager = guideView.findViewById(R.id.view_pager);
            pager.setAdapter(new DoraemonPagerAdapter(context, pager, guideTitle,
                    guideConfig.doraemonTexts, guideConfig.doraemonTypes, guideConfig.doraemonResources,
                    guideConfig.permissions));
            ViewPagerIndicator indecator = guideView.findViewById(R.id.view_pager_indicator);
            indecator.setupWithViewPager(pager);

            if (pager.getAdapter() == null || pager.getAdapter().getCount() <= 1) {
                indecator.setVisibility(View.GONE);
            }
        } else if (guideConfig.style == GuideStyle.ANIMATION) {
            // no view is created for this style
        } else if (guideConfig.style == GuideStyle.TEXT) {
            guideView = LayoutInflater.from(context).inflate(R.layout.layout_style_text, (ViewGroup) null);
            TextView guideTit = guideView.findViewById(R.id.guide_txt);
            guideTit.setText(guideConfig.guideText);
        }
        // Null for ANIMATION or an unmatched style, so callers must check before using it.
        return guideView;
    }
}
