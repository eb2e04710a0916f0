/*
 * Pager adapter for the IMAGE_TEXT guide with one page per image path: every page but the last
 * shows an image, and the last shows a list of permission descriptions not yet granted. A shared
 * title view shows the guide text for the selected page, starting with the first. Because the base
 * class binds each cached view once, the permission list reflects grant state at the moment that
 * page is first built.
 */
package app.protocol;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.tencent.ep.taiji.R;
import com.tencent.ep.taiji.view.EdgeCutImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class TextPagerAdapter extends BasePagerAdapter {
    private Context context;
    private List<String> imagePaths;
    private List<String> guideTexts;
    private TextView guideTitle;
    private int[] permissions;

    /**
     * The image list sets the page count; strList needs an entry for every page index, starting
     * with index 0 here, since onPageSelected indexes it directly.
     */
    public TextPagerAdapter(Context context, ViewPager pager, TextView tileView, List<String> list, List<String> strList, int[] permissions) {
        super(pager, list.size());
        this.context = context;
        this.imagePaths = list;
        this.guideTexts = strList;
        this.permissions = permissions;
        this.guideTitle = tileView;
        guideTitle.setText(strList.get(0));
    }

    @Override
    protected int getItemViewType(int pos) {
        // The last page is type 1 and the rest are type 0; e.g. three images give types 0, 0, 1,
        // so the third path is never loaded, and a single image gives only the list page.
        return pos != getPageCount() - 1 ? 0 : 1;
    }

    @Override
    protected View createPageView(int pos, int itemType) {
        // Type 1 inflates the list layout whose RecyclerView bindPageView fills.
        if (itemType == 0) {
            EdgeCutImageView imageView = new EdgeCutImageView(context);
            imageView.setEdgeCuttings(15);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            return imageView;
        } else {
            return LayoutInflater.from(context).inflate(R.layout.layout_page_item_text, (ViewGroup) null);
        }
    }

    @Override
    protected void bindPageView(int pos, View view, int itemType) {
        if (itemType == 0) {
            new ImageLoader.Builder(context)
                    .setDefaults()
                    .load(Uri.fromFile(new File(imagePaths.get(pos))))
                    .size(-1, -1).into((ImageView) view);
        } else {
            // Rows are deduplicated by description text, so two ids with the same description give
            // one row.
            List<String> listText = new ArrayList<>();
            for (int perm : permissions) {
                String des = EngineFacade.getDescription(perm);
                // 如果描述为空或列表已经存在或已经开启直接跳过
                if (!TextUtils.isEmpty(des) && !listText.contains(des) && EngineFacade.process(new int[] {perm})[0] != 0) {
                    listText.add(des);
                }
            }
            RecyclerView listView = view.findViewById(R.id.recycler_view);
            listView.setLayoutManager(new LinearLayoutManager(context));
            // Runs once per cached view because binding happens once, so the divider is never
            // added twice.
            listView.addItemDecoration(new DividerItemDecoration(context, DividerItemDecoration.VERTICAL));
            listView.setAdapter(new TextListAdapter(context, listText));
        }
    }

    @Override
    protected void onPageSelected(int pos) {
        // pos is the item index from the base listener, already folded for two-page pagers.
        guideTitle.setText(guideTexts.get(pos));
    }

    public class TextItemHolder extends RecyclerView.ViewHolder {
        public TextView permissionNameText;

        public TextItemHolder(View holder) {
            super(holder);
            permissionNameText = (TextView) holder.findViewById(R.id.permission_name_text);
        }
    }

    /**
     * Plain list adapter with one text row per description; a null list shows as empty.
     */
    public class TextListAdapter extends RecyclerView.Adapter<TextItemHolder> {
        private Context context;
        private List<String> items;

        public TextListAdapter(Context context, List<String> list) {
            this.context = context;
            this.items = list;
        }

        @Override
        public TextItemHolder onCreateViewHolder(ViewGroup parent, int jtemType) {
            return new TextItemHolder(LayoutInflater.from(context)
                    .inflate(R.layout.layout_page_item_text_item, parent, false));
        }

        @Override
        public void onBindViewHolder(TextItemHolder holder, int pos) {
            holder.permissionNameText.setText(items.get(pos));
        }

        @Override
        public int getItemCount() {
            return items != null ? items.size() : 0;
        }
    }
}
