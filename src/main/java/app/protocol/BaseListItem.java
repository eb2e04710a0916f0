/*
 * Builds a list row as a RelativeLayout whose slots are filled from overridable view getters, then
 * binds an ItemModel to it. The constructor stores the model and sets the first height. It then
 * calls initViews, which asks subclasses for each slot's view, gives it an id and places it, and
 * finally calls applyStyle. bind later swaps the model, hands it to applyStyle and bindModel, and
 * wires the click handling. The slot views are kept in fields so applyStyle, updateWidth and the
 * left-slot show/hide methods can adjust them after the layout is built, while heights, sizes and
 * paddings come from the ItemStyles singleton.
 */
package app.protocol;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.uilib.R;

import uilib.components.RippleLayout;

public abstract class BaseListItem<T extends ItemModel> extends RippleLayout implements View.OnClickListener, View.OnLongClickListener, IconBindable<T> {
    private static final byte STATE_VISIBLE = 1;
    private static final byte STATE_GONE = 2;
    private static byte DEFAULT_STATE = 0;
    protected View backgroundView;
    protected RelativeLayout contentContainer;
    protected View rightContainer;
    protected T item;
    protected View leftContainer;
    protected View translateView;
    protected View rightSubView;
    /**
     * Starts at DEFAULT_STATE (0), which matches neither STATE_VISIBLE nor STATE_GONE, so the
     * first setLeftSlotVisible or setLeftSlotGone call always applies its layout.
     */
    private byte locationState = DEFAULT_STATE;
    /**
     * Holds the last height handed to ItemStyles.applyHeight; -1 until setItemHeight first runs,
     * and setItemHeight skips any value equal to it.
     */
    private int itemHeight = -1;
    /**
     * Set by the first applyStyle call that gets a non-null model; every later call returns
     * without touching backgrounds, height or padding.
     */
    private boolean paddingApplied;
    /**
     * Set at the start of initViews and never cleared; buildRightLayout reads it to decide on side
     * padding.
     */
    private boolean layoutBuilt;

    /**
     * Resizes the right container to the model's width plus the container's own horizontal
     * padding, e.g. padding 8 + 8 and model width 40 give 56. It returns early when the container
     * or its params are missing, when the current width is negative (MATCH_PARENT or WRAP_CONTENT)
     * or when the model width is negative. ItemModel's default width is -2 and the default
     * newRightParams gives WRAP_CONTENT, so a change needs both a fixed width from a subclass and
     * a non-negative model width.
     */
    private void updateWidth(ItemModel itemModel) {
        if (this.rightContainer == null) {
            return;
        }
        ViewGroup.LayoutParams layoutParams = this.rightContainer.getLayoutParams();
        if (layoutParams == null) {
            return;
        }
        if (layoutParams.width < 0) {
            return;
        }
        if (itemModel.getWidth() < 0) {
            return;
        }
        int paddingW = this.rightContainer.getPaddingLeft() + itemModel.getWidth() + this.rightContainer.getPaddingRight();
        // requestLayout runs only when the width really changes, so rebinding the same model
        // starts no new layout pass.
        if (layoutParams.width != paddingW) {
            layoutParams.width = paddingW;
            requestLayout();
        }
    }

    /**
     * Passes the height to ItemStyles.applyHeight only when it differs from the cached one.
     */
    private void setItemHeight(int itemHeight) {
        if (itemHeight == this.itemHeight) {
            return;
        }
        ItemStyles.getInstance().applyHeight(this, itemHeight);
        this.itemHeight = itemHeight;
    }

    /**
     * Seeds the row height from ItemStyles.getCardWidth before any model data is read; applyStyle
     * may replace it with the model's height or the poster width.
     */
    private void initItemHeight() {
        int itemContainerHeight = ItemStyles.getInstance().getCardWidth();
        setItemHeight(itemContainerHeight);
    }

    /**
     * Main view of the left slot; null, the default, means no left container is built, and the
     * middle and content views then align to the parent's left edge with an iconSize margin.
     */
    protected View init() {
        return null;
    }

    /**
     * Called from bind after applyStyle and before updateWidth, with the model already stored in
     * item.
     */
    protected abstract void bindModel(T item);

    /**
     * Kept as translateView and placed vertically centred between the left slot and the right-hand
     * views.
     */
    protected View getMiddleView() {
        return null;
    }

    /**
     * Title of the content block; when null no contentContainer is built, so the views from
     * getRightView, getRightSubView and getBottomView are never added.
     */
    protected View getTrailingView() {
        return null;
    }

    /**
     * Subtitle placed below the title; when null the title is centred on its own.
     */
    protected View getRightView() {
        return null;
    }

    /**
     * Placed below the title and right of the subtitle, and only when both of those exist.
     */
    protected View getRightSubView() {
        return null;
    }

    /**
     * Kept as rightSubView and placed left of the right container; it is added only when
     * getContentView gives a view.
     */
    protected View getRightSecondaryView() {
        return null;
    }

    /**
     * Wrapped by buildRightLayout into the right container; null means there is no right container
     * at all.
     */
    protected View getContentView() {
        return null;
    }

    @Override
    public ImageView getIconView() {
        return null;
    }

    /**
     * Corner view that wrapContent lays over the left slot's main view.
     */
    protected View getExtraView() {
        return null;
    }

    /**
     * Badge laid over the title's upper right; when a subtitle exists it also selects the anchored
     * title layout.
     */
    protected View getBottomView() {
        return null;
    }

    /**
     * Centres mainView in a new RelativeLayout and pins cornerView to its upper right, pulled
     * inward by 15dp on the left and bottom so it overlaps mainView's corner. Null mainView yields
     * null, and cornerView is then never added.
     */
    protected RelativeLayout wrapContent(View mainView, View cornerView) {
        RelativeLayout relativeLayout;
        if (mainView == null) {
            return null;
        }
        relativeLayout = new RelativeLayout(getContext());
        RelativeLayout.LayoutParams centerParams = newCenterParams();
        centerParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        // With the background flag the main view gets divider-height padding on its left and
        // bottom, the same values applyStyle gives the left container.
        if (this.item != null && this.item.hasBackgroundFlag()) {
            mainView.setPadding(ItemStyles.getInstance().getDividerHeight(), 0, 0, ItemStyles.getInstance().getDividerHeight());
        }
        relativeLayout.addView(mainView, centerParams);
        if (cornerView == null) {
            return relativeLayout;
        }
        if (cornerView instanceof TextView) {
            ((TextView) cornerView).setGravity(Gravity.CENTER);
        }
        int margin = DensityUtils.dipToPx(getContext(), 15.0F);
        RelativeLayout.LayoutParams layoutParams = this.newLeftTextParams();
        // RIGHT_OF and ABOVE need mainView to have an id; initViews assigns one before calling this.
        layoutParams.addRule(RelativeLayout.RIGHT_OF, mainView.getId());
        layoutParams.addRule(RelativeLayout.ABOVE, mainView.getId());
        // For example, if dipToPx gives 30 for 15dp, both margins become -30.
        layoutParams.bottomMargin = layoutParams.leftMargin = -margin;
        relativeLayout.addView(cornerView, layoutParams);
        return relativeLayout;
    }

    /**
     * Builds the child tree once. Each getter's view gets a fixed id from 1 to 9, and only when it
     * has none, because the RIGHT_OF, LEFT_OF, ABOVE and BELOW rules below refer to those ids; the
     * left wrapper always gets 100 and the title anchor 10. Every slot is optional, and each
     * placement branch checks for null.
     */
    protected void initViews(Context context) {
        this.layoutBuilt = true;
        int badgeSize = ItemStyles.getInstance().getBadgeSize();
        int iconSize = ItemStyles.getInstance().getIconSize();
        int iconPadding = 0;
        // iconPadding stays 0 unless the model has the background flag; it insets the card
        // background and adds to the right container's margin.
        if (this.item != null && this.item.hasBackgroundFlag()) {
            iconPadding = ItemStyles.getInstance().getIconPadding();
        }
        int margin = DensityUtils.dipToPx(context, 15.0F);
        View initView = init();
        if (initView != null && initView.getId() == View.NO_ID) {
            initView.setId(1);
        }
        this.translateView = getMiddleView();
        if (this.translateView != null && this.translateView.getId() == View.NO_ID) {
            this.translateView.setId(2);
        }
        View trailingView = getTrailingView();
        if (trailingView != null && trailingView.getId() == View.NO_ID) {
            trailingView.setId(3);
        }
        View rightView = getRightView();
        if (rightView != null && rightView.getId() == View.NO_ID) {
            rightView.setId(4);
        }
        View rightSecondView = getRightSubView();
        if (rightSecondView != null && rightSecondView.getId() == View.NO_ID) {
            rightSecondView.setId(5);
        }
        this.rightSubView = getRightSecondaryView();
        if (this.rightSubView != null && this.rightSubView.getId() == View.NO_ID) {
            this.rightSubView.setId(6);
        }
        // layoutBuilt is already true here, so the container gets badge-size padding on both
        // sides.
        this.rightContainer = buildRightLayout();
        if (this.rightContainer != null && this.rightContainer.getId() == View.NO_ID) {
            this.rightContainer.setId(7);
        }
        View extraView = this.getExtraView();
        if (extraView != null && extraView.getId() == View.NO_ID) {
            extraView.setId(8);
        }
        View bottomView = this.getBottomView();
        if (bottomView != null && bottomView.getId() == View.NO_ID) {
            bottomView.setId(9);
        }
        // The card background is added before any other child, so it is drawn beneath them all; it
        // fills the row minus iconPadding on each side.
        if (this.item != null && this.item.hasBackgroundFlag()) {
            this.backgroundView = new View(context);
            this.backgroundView.setBackgroundDrawable(AppContext.getDrawable(getContext(), R.drawable.common_cards_bg));
            RelativeLayout.LayoutParams backgroundParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            backgroundParams.setMargins(iconPadding, 0, iconPadding, 0);
            this.backgroundView.setLayoutParams(backgroundParams);
            this.addView(this.backgroundView);
        }
        // leftContainer is non-null exactly when init() returned a view, which is why later
        // branches test initView before reading leftContainer's id.
        this.leftContainer = this.wrapContent(initView, extraView);
        if (this.leftContainer != null) {
            this.leftContainer.setId(100);
            this.addView(this.leftContainer);
            // Replaces the default params from addView with the square wideHeight params;
            // locationState is still 0, so this call always applies.
            this.setLeftSlotVisible(null);
            // Without the background flag the row's own background depends on the left slot:
            // list_item_bg2 with one, list_item_bg1 without.
            if (this.item == null || !this.item.hasBackgroundFlag()) {
                this.setBackgroundDrawable(AppContext.getDrawable(getContext(), R.drawable.list_item_bg2));
            }
        } else if (this.item == null || !this.item.hasBackgroundFlag()) {
            this.setBackgroundDrawable(AppContext.getDrawable(getContext(), R.drawable.list_item_bg1));
        }
        if (this.rightContainer != null) {
            RelativeLayout.LayoutParams rightParams = this.newRightParams();
            rightParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            rightParams.addRule(RelativeLayout.CENTER_VERTICAL);
            // For example, iconSize 40 px and iconPadding 0 give a right margin of 20 px.
            rightParams.rightMargin = iconSize / 2 + iconPadding;
            this.addView(this.rightContainer, rightParams);
            // The right sub view is added only together with a right container, since its LEFT_OF
            // rule points at the container's id.
            if (this.rightSubView != null) {
                RelativeLayout.LayoutParams layoutParams = this.newRightSecondaryParams();
                layoutParams.addRule(RelativeLayout.LEFT_OF, this.rightContainer.getId());
                layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
                this.addView(this.rightSubView, layoutParams);
            }
        }
        if (this.translateView != null) {
            RelativeLayout.LayoutParams middleParams = this.newLeftParams();
            // The middle view starts right of the left container, or iconSize from the parent's
            // left when there is no left slot; its right edge stops badgeSize short of the right
            // sub view, or else of the right container.
            if (initView != null) {
                middleParams.addRule(RelativeLayout.RIGHT_OF, this.leftContainer.getId());
            } else {
                middleParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                middleParams.leftMargin = iconSize;
            }
            middleParams.addRule(RelativeLayout.CENTER_VERTICAL);
            if (this.rightSubView != null) {
                middleParams.rightMargin = badgeSize;
                middleParams.addRule(RelativeLayout.LEFT_OF, this.rightSubView.getId());
            } else if (this.rightContainer != null) {
                middleParams.rightMargin = badgeSize;
                middleParams.addRule(RelativeLayout.LEFT_OF, this.rightContainer.getId());
            }
            this.addView(this.translateView, middleParams);
        }
        if (trailingView != null) {
            // Title, subtitle, auxiliary and badge views share their own RelativeLayout, which is
            // then placed with the same horizontal rules as the middle view.
            this.contentContainer = new RelativeLayout(context);
            RelativeLayout.LayoutParams titleParams = this.newTitleParams();
            RelativeLayout.LayoutParams layoutParams;
            if (rightView == null) {
                titleParams.addRule(RelativeLayout.CENTER_VERTICAL);
                this.contentContainer.addView(trailingView, titleParams);
            } else {
                // With a badge, the anchor below pins the title above the centre line and the
                // subtitle under it; without one, CENTER_VERTICAL gravity centres title and
                // subtitle as a group.
                if (bottomView != null) {
                    // invisible zero-height anchor centred vertically; the title sits above it
                    View view;
                    view = new View(context);
                    view.setVisibility(INVISIBLE);
                    view.setId(10);
                    layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, 0);
                    layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
                    this.contentContainer.addView(view, layoutParams);
                    titleParams.addRule(RelativeLayout.ABOVE, view.getId());
                } else {
                    this.contentContainer.setGravity(Gravity.CENTER_VERTICAL);
                }
                this.contentContainer.addView(trailingView, titleParams);
                RelativeLayout.LayoutParams subtitleParams = this.newSubtitleParams();
                subtitleParams.addRule(RelativeLayout.BELOW, trailingView.getId());
                this.contentContainer.addView(rightView, subtitleParams);
                if (rightSecondView != null) {
                    layoutParams = this.newAuxParams();
                    layoutParams.addRule(RelativeLayout.BELOW, trailingView.getId());
                    layoutParams.addRule(RelativeLayout.RIGHT_OF, rightView.getId());
                    layoutParams.leftMargin = badgeSize;
                    this.contentContainer.addView(rightSecondView, layoutParams);
                }
            }
            if (bottomView != null) {
                if (bottomView instanceof TextView) {
                    ((TextView) bottomView).setGravity(Gravity.CENTER);
                }
                layoutParams = this.newIconParams();
                layoutParams.addRule(RelativeLayout.RIGHT_OF, trailingView.getId());
                layoutParams.addRule(RelativeLayout.ABOVE, trailingView.getId());
                // The badge is pulled back by half the 15dp value on the left and the full value
                // at the bottom; with margin 30 px that is -15 and -30, so it overlaps the title's
                // upper right corner.
                layoutParams.leftMargin = -margin / 2;
                layoutParams.bottomMargin = -margin;
                this.contentContainer.addView(bottomView, layoutParams);
            }
            // Wraps its width and fills the row's height.
            RelativeLayout.LayoutParams contentParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
            if (initView != null) {
                contentParams.addRule(RelativeLayout.RIGHT_OF, this.leftContainer.getId());
            } else {
                contentParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                contentParams.leftMargin = iconSize;
            }
            contentParams.addRule(RelativeLayout.CENTER_VERTICAL);
            if (this.rightSubView != null) {
                contentParams.rightMargin = badgeSize;
                contentParams.addRule(RelativeLayout.LEFT_OF, this.rightSubView.getId());
            } else if (this.rightContainer != null) {
                contentParams.rightMargin = badgeSize;
                contentParams.addRule(RelativeLayout.LEFT_OF, this.rightContainer.getId());
            }
            this.addView(this.contentContainer, contentParams);
        }
    }

    /**
     * Order matters: item is stored first so applyStyle and bindModel see the new model, and
     * updateWidth runs after bindModel. The item must not be null, since isEnabled is called on
     * it. The click handler is installed when the model has a listener or is enabled, so an
     * enabled row with no listener still becomes clickable but onClick does nothing; the
     * long-click handler is set only when the model has a long-click listener.
     */
    @Override
    public void bind(T item) {
        this.item = item;
        // applyStyle does nothing once paddingApplied is set, and the constructor's call sets it
        // whenever it got a non-null model; style from a model passed here is applied only if the
        // constructor's model was null.
        this.applyStyle(this.item);
        this.bindModel(this.item);
        this.updateWidth(item);
        if (item.isEnabled()) {
            this.setEnabled(true);
        } else {
            this.setEnabled(false);
        }
        if (item.getClickListener() != null || item.isEnabled()) {
            this.setOnClickListener(this);
        } else {
            this.setOnClickListener(null);
        }
        if (item.getLongClickListener() != null) {
            this.setOnLongClickListener(this);
        } else {
            this.setOnLongClickListener(null);
        }
    }

    /**
     * The body runs at most once per view, on the first call with a non-null model. The background
     * goes to backgroundView under the flag, which exists only if the flag was set when initViews
     * ran, and to the row itself otherwise. For bottom padding, a model padding above 0 goes to
     * every slot; otherwise the flag applies the divider height, also on leftContainer's left
     * side; otherwise nothing changes. ItemModel's defaults of -1 for height and padding take
     * neither first branch.
     */
    protected void applyStyle(T item) {
        if (!this.paddingApplied && item != null) {
            if (item.getBackground() != null) {
                if (item.hasBackgroundFlag()) {
                    if (this.backgroundView != null) {
                        this.backgroundView.setBackgroundDrawable(item.getBackground());
                    }
                } else {
                    this.setBackgroundDrawable(item.getBackground());
                }
            }
            // For example, height 0 with the flag gives the poster width, while height 0 without
            // it keeps the card-width height set at construction.
            if (item.getHeight() > 0) {
                this.setItemHeight(item.getHeight());
            } else if (item.hasBackgroundFlag()) {
                this.setItemHeight(ItemStyles.getInstance().getPosterWidth());
            }
            if (item.getPadding() > 0) {
                if (this.leftContainer != null) {
                    this.leftContainer.setPadding(this.leftContainer.getPaddingLeft(), this.leftContainer.getPaddingTop(), this.leftContainer.getPaddingRight(), item.getPadding());
                }
                if (this.rightContainer != null) {
                    this.rightContainer.setPadding(this.rightContainer.getPaddingLeft(), this.rightContainer.getPaddingTop(), this.rightContainer.getPaddingRight(), item.getPadding());
                }
                if (this.rightSubView != null) {
                    this.rightSubView.setPadding(this.rightSubView.getPaddingLeft(), this.rightSubView.getPaddingTop(), this.rightSubView.getPaddingRight(), item.getPadding());
                }
                if (this.translateView != null) {
                    this.translateView.setPadding(this.translateView.getPaddingLeft(), this.translateView.getPaddingTop(), this.translateView.getPaddingRight(), item.getPadding());
                }
                if (this.contentContainer != null) {
                    this.contentContainer.setPadding(this.contentContainer.getPaddingLeft(), this.contentContainer.getPaddingTop(), this.contentContainer.getPaddingRight(), item.getPadding());
                }
            } else if (item.hasBackgroundFlag()) {
                if (this.leftContainer != null) {
                    this.leftContainer.setPadding(ItemStyles.getInstance().getDividerHeight(), this.leftContainer.getPaddingTop(), this.leftContainer.getPaddingRight(), ItemStyles.getInstance().getDividerHeight());
                }
                if (this.rightContainer != null) {
                    this.rightContainer.setPadding(this.rightContainer.getPaddingLeft(), this.rightContainer.getPaddingTop(), this.rightContainer.getPaddingRight(), ItemStyles.getInstance().getDividerHeight());
                }
                if (this.rightSubView != null) {
                    this.rightSubView.setPadding(this.rightSubView.getPaddingLeft(), this.rightSubView.getPaddingTop(), this.rightSubView.getPaddingRight(), ItemStyles.getInstance().getDividerHeight());
                }
                if (this.translateView != null) {
                    this.translateView.setPadding(this.translateView.getPaddingLeft(), this.translateView.getPaddingTop(), this.translateView.getPaddingRight(), ItemStyles.getInstance().getDividerHeight());
                }
                if (this.contentContainer != null) {
                    this.contentContainer.setPadding(this.contentContainer.getPaddingLeft(), this.contentContainer.getPaddingTop(), this.contentContainer.getPaddingRight(), ItemStyles.getInstance().getDividerHeight());
                }
            }
            this.paddingApplied = true;
        }
    }

    protected RelativeLayout.LayoutParams newCenterParams() {
        return new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    protected RelativeLayout.LayoutParams newLeftParams() {
        return new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    protected RelativeLayout.LayoutParams newTitleParams() {
        return new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    protected RelativeLayout.LayoutParams newSubtitleParams() {
        return new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    protected RelativeLayout.LayoutParams newAuxParams() {
        return new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    protected RelativeLayout.LayoutParams newRightSecondaryParams() {
        return new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * Forwards to the model's click listener with position 0; the null check is needed because
     * bind also installs this handler for enabled models that have no listener.
     */
    @Override
    public void onClick(View v) {
        if (this.item.getClickListener() != null) {
            this.item.getClickListener().onItemClick(this.item, 0);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

    /**
     * Returns true only when a listener took the long press; false leaves it unconsumed.
     */
    @Override
    public boolean onLongClick(View v) {
        if (this.item.getLongClickListener() != null) {
            this.item.getLongClickListener().onItemSelect(this.item, 0);
            return true;
        }
        return false;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    protected RelativeLayout.LayoutParams newRightParams() {
        return new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    protected RelativeLayout.LayoutParams newLeftTextParams() {
        return new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    protected RelativeLayout.LayoutParams newIconParams() {
        return new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * Collapses the left slot to 0x0 params and hides it, so siblings placed RIGHT_OF it start at
     * the parent's left edge. The new params drop the alignment rules, which setLeftSlotVisible
     * rebuilds. Calls made while the slot is already gone, or with no left container, do nothing.
     */
    protected void setLeftSlotGone(View viewToSet) {
        if (this.locationState != STATE_GONE && this.leftContainer != null) {
            this.locationState = STATE_GONE;
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(0, 0);
            this.leftContainer.setLayoutParams(layoutParams);
            this.leftContainer.setVisibility(INVISIBLE);
        }
    }

    /**
     * Restores a wideHeight square left slot, aligned left and centred vertically, with an
     * iconPadding left margin under the background flag. It reapplies the same bottom-padding
     * choice as applyStyle. It does nothing when the slot is already visible or there is no left
     * container.
     */
    protected void setLeftSlotVisible(View viewToSet) {
        if (this.locationState != STATE_VISIBLE && this.leftContainer != null) {
            this.locationState = STATE_VISIBLE;
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ItemStyles.getInstance().getWideHeight(), ItemStyles.getInstance().getWideHeight());
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
            if (this.item != null && this.item.hasBackgroundFlag()) {
                layoutParams.setMargins(ItemStyles.getInstance().getIconPadding(), 0, 0, 0);
            }
            this.leftContainer.setLayoutParams(layoutParams);
            if (this.item != null) {
                if (this.item.getPadding() > 0) {
                    this.leftContainer.setPadding(this.leftContainer.getPaddingLeft(), this.leftContainer.getPaddingTop(), this.leftContainer.getPaddingRight(), this.item.getPadding());
                } else if (this.item.hasBackgroundFlag()) {
                    this.leftContainer.setPadding(ItemStyles.getInstance().getDividerHeight(), this.leftContainer.getPaddingTop(), this.leftContainer.getPaddingRight(), ItemStyles.getInstance().getDividerHeight());
                }
            }
            this.leftContainer.setVisibility(VISIBLE);
        }
    }

    /**
     * Wraps getContentView in a horizontal LinearLayout with centred horizontal gravity and, while
     * layoutBuilt is set, badge-size side padding; null means no right container and so no right
     * sub view.
     */
    protected LinearLayout buildRightLayout() {
        View rightView1 = this.getContentView();
        if (rightView1 == null) {
            return null;
        }
        LinearLayout container = new LinearLayout(getContext());
        container.setOrientation(LinearLayout.HORIZONTAL);
        container.setGravity(Gravity.CENTER_HORIZONTAL);
        if (this.layoutBuilt) {
            int padding = ItemStyles.getInstance().getBadgeSize();
            container.setPadding(padding, 0, padding, 0);
        }
        container.addView(rightView1);
        return container;
    }

    /**
     * Subclass overrides of the view getters run from here during super construction, before the
     * subclass's own field initialisers and constructor body, so they can rely only on the passed
     * context and model. item may be null; the null checks on item in initViews and applyStyle
     * cover that case until bind.
     */
    protected BaseListItem(Context context, T item) {
        super(context);
        this.item = item;
        this.initItemHeight();
        this.initViews(context);
        this.applyStyle(this.item);
    }
}
