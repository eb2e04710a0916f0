/*
 * Pager adapter with one page per image path; each page is an edge-cut image view filled once from
 * its local file, after which the base class reuses the cached view.
 */
package app.protocol;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import com.tencent.ep.taiji.view.EdgeCutImageView;

import java.io.File;
import java.util.List;

public class ImagePagerAdapter extends BasePagerAdapter {
    private Context context;
    private List<String> imagePaths;

    public ImagePagerAdapter(Context context, ViewPager pager, List<String> list) {
        // list must be non-null; its size fixes the page count for the adapter's lifetime.
        super(pager, list.size());
        this.context = context;
        this.imagePaths = list;
    }

    @Override
    protected View createPageView(int pos, int itemType) {
        EdgeCutImageView imageView = new EdgeCutImageView(context);
        imageView.setEdgeCuttings(15);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        return imageView;
    }

    @Override
    protected void bindPageView(int pos, View view, int itemType) {
        new ImageLoader.Builder(context)
                .setDefaults()
                .load(Uri.fromFile(new File(imagePaths.get(pos))))
                .size(-1, -1).into((ImageView) view);
    }
}
