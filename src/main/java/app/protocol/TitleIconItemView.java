/*
 * A padded header row: a 60dp RelativeLayout with a selector background, holding an icon pinned to
 * its right and a title pinned to its left, both vertically centred. bind casts the model to
 * ImageTextItem and copies its icon and title. It then turns the bottom padding on or off from
 * hasBottomPadding, and finally resets and re-installs the click listener on the inner container.
 */
package app.protocol;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.tencent.uilib.R;

import uilib.components.QImageView;
import uilib.components.QLinearLayout;
import uilib.components.QRelativeLayout;
import uilib.components.QTextView;

public class TitleIconItemView extends QLinearLayout implements Bindable {
    private Context context;
    private QRelativeLayout container;
    private QImageView icon;
    private QTextView titleView;
    private int padding;

    public TitleIconItemView(Context context) {
        super(context);
        this.context = context;
        initViews();
    }

    private void initViews() {
        this.padding = DensityUtils.dipToPx(context, 10.0f);
        this.container = new QRelativeLayout(context);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-1, DensityUtils.dipToPx(context, 60.0f));
        this.container.setBackgroundDrawable(AppContext.getDrawable(context, R.drawable.qsl_head_item_view_selector));
        addView(this.container, params);
        this.icon = new QImageView(context);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(-2, -2);
        // addRule constants: 15 is RelativeLayout.CENTER_VERTICAL and 11 is ALIGN_PARENT_RIGHT.
        layoutParams.addRule(15);
        layoutParams.addRule(11);
        layoutParams.rightMargin = DensityUtils.dipToPx(context, 6.5f);
        this.icon.setLayoutParams(layoutParams);
        this.container.addView(this.icon);
        this.titleView = new QTextView(context);
        RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(-2, -2);
        params2.addRule(15);
        // 9 is RelativeLayout.ALIGN_PARENT_LEFT.
        params2.addRule(9);
        params2.leftMargin = DensityUtils.dipToPx(context, 10.0f);
        AppContext.setTextAppearance(this.context, this.titleView, R.style.c_black);
        this.titleView.setLayoutParams(params2);
        this.container.addView(this.titleView);
        // Top, left and right padding use the 10dp value; the bottom starts at 0, and bindItem
        // turns it on or off.
        setPadding(this.padding, this.padding, this.padding, 0);
    }

    @Override
    public void bind(ItemModel item) {
        // Only ImageTextItem models are accepted; any other ItemModel fails the cast.
        this.bindItem((ImageTextItem) item);
    }

    public void bindItem(final ImageTextItem item) {
        this.icon.setImageDrawable(item.getIcon());
        this.titleView.setText(item.getTitle());
        if (item.hasBottomPadding()) {
            // setPadding runs only when the bottom padding really has to change, compared against
            // the 10dp value in pixels.
            if (this.padding != this.getPaddingBottom()) {
                setPadding(this.padding, this.padding, this.padding, this.padding);
            }
        } else {
            if (this.getPaddingBottom() != 0) {
                setPadding(this.padding, this.padding, this.padding, 0);
            }
        }
        // A listener set on the container by an earlier bind is cleared here before rebinding;
        // the null listener below is set on this view, not on the container.
        this.container.setOnClickListener(null);
        this.container.setClickable(false);
        // An enabled model with no click listener leaves the container unclickable; the container
        // gets a listener, which also makes it clickable, only when the model has one.
        if (item.getClickListener() != null || item.isEnabled()) {
            if (item.getClickListener() != null) {
                this.container.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        item.getClickListener().onItemClick(item, 0);
                    }
                });
            }
        } else {
            setOnClickListener(null);
        }
    }
}
