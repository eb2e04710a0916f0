package app.protocol;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.tencent.ep.taiji.view.EdgeCutImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Guide pages of the DORAEMON style: one page per text, showing the first file of that page's
 * resource list; the title follows the page's text.
 */
public class DoraemonPagerAdapter extends BasePagerAdapter {
    private final Context context;
    private final TextView guideTitle;
    private final List<String> texts;
    private final List<ArrayList<String>> resources;

    public DoraemonPagerAdapter(Context context, ViewPager pager, TextView titleView, List<String> texts,
                                List<Integer> types, List<ArrayList<String>> resources, int[] permissions) {
        super(pager, texts.size());
        this.context = context;
        this.guideTitle = titleView;
        this.texts = texts;
        this.resources = resources;
        guideTitle.setText(texts.get(0));
    }

    @Override
    protected View createPageView(int pos, int itemType) {
        EdgeCutImageView imageView = new EdgeCutImageView(context);
        imageView.setEdgeCuttings(15);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        return imageView;
    }

    @Override
    protected void bindPageView(int pos, View view, int itemType) {
        if (pos < resources.size() && !resources.get(pos).isEmpty()) {
            new ImageLoader.Builder(context)
                    .setDefaults()
                    .load(Uri.fromFile(new File(resources.get(pos).get(0))))
                    .size(-1, -1).into((ImageView) view);
        }
    }

    @Override
    protected void onPageSelected(int pos) {
        guideTitle.setText(texts.get(pos));
    }
}
