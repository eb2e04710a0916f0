package com.tencent.eduaccelerator.uiwidget.applist;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.eduaccelerator.R;

import app.protocol.DensityUtils;
import app.protocol.EducationItem;
import app.protocol.ImageLoader;

/**
 * One resource of the app list: its icon above its name.
 */
public class AppItem extends LinearLayout {
    private final EducationItem item;

    public AppItem(Context context, EducationItem item, Drawable defaultIcon) {
        super(context);
        this.item = item;
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        int size = DensityUtils.dpToPx(context, 44f);
        ImageView icon = new ImageView(context);
        icon.setImageDrawable(defaultIcon);
        if (!TextUtils.isEmpty(item.getIconUrl())) {
            ImageLoader.with(context).load(Uri.parse(item.getIconUrl())).placeholder(defaultIcon).into(icon);
        }
        addView(icon, new LayoutParams(size, size));
        TextView name = new TextView(context);
        name.setText(item.getName());
        name.setTextSize(12);
        name.setSingleLine();
        name.setEllipsize(TextUtils.TruncateAt.END);
        name.setTextColor(context.getResources().getColor(R.color.dark_gray));
        addView(name, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public EducationItem getItem() {
        return item;
    }
}
