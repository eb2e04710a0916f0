/*
 * Builds list-row views from ElementItemModel items. createView wraps the model in an
 * ElementItemView, whose slot getters and layout-param hooks each map to a fixed index in the
 * model's element array. The widget for each slot is chosen by the element's pageId and stored in
 * childViews, and its click listener reports a per-slot id to the item's click listener. bindModel
 * later pushes each element's state onto its stored child, and shows or hides slots depending on
 * whether an element is present. A row click also runs every element style's callback against that
 * element's child view before the base click handling.
 */
package app.protocol;

import android.content.Context;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.TouchDelegate;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import uilib.components.LockableRadioButton;
import uilib.components.QButton;
import uilib.components.QCheckBox;
import uilib.components.QLoadingView;
import uilib.components.QProgressTextBarView;
import uilib.components.QTextView;
import uilib.components.StarRatingBar;
import uilib.components.TextImageView;
import uilib.components.ToggleSwitch;

public class ElementViewFactory {
    /**
     * A null model gives no view. Any ItemModel other than ElementItemModel is rejected with a
     * RuntimeException naming its class.
     */
    public static View createView(final Context context, ItemModel element) {
        if (element == null) {
            return null;
        }
        if (element instanceof ElementItemModel) {
            return new ElementItemView(context, (ElementItemModel)element);
        } else {
            throw new RuntimeException("Need QElementItemModel:" + element.getClass().getName());
        }
    }

    private static class ElementItemView extends BaseListItem<ElementItemModel> {
        /**
         * Captured at construction. bindModel ignores any model whose id differs, so a row only
         * binds the item it was built for.
         */
        private final int itemId;
		/**
		 * There are nine slots, one per element index 0 to 8. An entry stays null when its element
		 * is missing or its pageId has no widget.
		 */
		protected View[] childViews;

		public ElementItemView(Context context,
				ElementItemModel item) {
            super(context, item);
            itemId = item.getId();
        }

        /**
         * Reads the element at index and builds a widget by its pageId, which each handler passes
         * to its base constructor (TextElement 1, ImageElement 3, ProgressElement 4,
         * CheckBoxElement 5, SwitchElement 8). The view id ORs childId into a per-type constant: a
         * button at index 2 (childId 3) gets 0x60002000 | 3 = 0x60002003. A null element or an
         * unlisted pageId returns null. Click listeners are attached only when the element reports
         * itself visible.
         */
        private View createChildView(final int index, int childId) {
            BaseViewHandler element = item.getElements()[index];
            if (element != null) {
                switch (element.pageId) {
                    case 1: {
						TextElement textElement = (TextElement) element;
						QTextView text = new QTextView(getContext(),
								textElement.getModel().getTextStyleName());
                        // Single-line text is ellipsised at the end rather than wrapped.
                        if (textElement.getModel().isSingleLine()) {
                            text.setSingleLine();
                            text.setEllipsize(TextUtils.TruncateAt.END);
                        }
                        text.setId(childId | 0x60001000);
                        if (element.isVisible()) {
	                        text.setOnClickListener(new View.OnClickListener() {
	                            @Override
	                            public void onClick(View v) {
	                                // The listener is looked up at click time, so one set after
	                                // the view was built still receives the click. The reported id
	                                // comes from childIdFor, not from the view id.
	                                if (item.getClickListener() != null)
	                                    item.getClickListener().onItemClick(item, childIdFor(index));
	                            }
	                        });
                        }
                        return text;
                    }
                    case 3: {
                        TextImageView image = new TextImageView(getContext());
                        image.setId(childId | 0x60003000);
                        if (element.isVisible()) {
	                        image.setOnClickListener(new View.OnClickListener() {
	                            @Override
	                            public void onClick(View v) {
	                                if (item.getClickListener() != null)
	                                    item.getClickListener().onItemClick(item, childIdFor(index));
	                            }
	                        });
                        }
                        return image;
                    }
                    case 2: {
                        QButton button = new QButton(getContext());
                        button.setId(childId | 0x60002000);
                        if (element.isVisible()) {
	                        button.setOnClickListener(new View.OnClickListener() {
	                            @Override
	                            public void onClick(View v) {
	                                if (item.getClickListener() != null)
	                                    item.getClickListener().onItemClick(item, childIdFor(index));
	                            }
	                        });
                        }

                        return button;
                    }
                    case 8: {
                        LockableRadioButton widget = new LockableRadioButton(getContext());
                        widget.setId(childId | 0x60006000);
                        if (element.isVisible()) {
	                        widget.setOnClickListener(new View.OnClickListener() {
	                            @Override
	                            public void onClick(View v) {
	                                if (item.getClickListener() != null)
	                                    item.getClickListener().onItemClick(item, childIdFor(index));
	                            }
	                        });
                        }
                        return widget;
                    }
                    case 4: {
                        // The switch type is read from the ProgressElement's model once, at
                        // creation. Later changes to it do not rebuild the widget.
                        final ToggleSwitch widget = new ToggleSwitch(getContext(), ((ProgressElement)element).getModel().getType());
                        widget.setId(childId | 0x60004000);
                        if (element.isVisible()) {
	                        widget.setOnClickListener(new View.OnClickListener() {
	                            @Override
	                            public void onClick(View v) {
	                                // The element is fetched from the slot again at click time
	                                // rather than captured. With auto-toggle, the widget's new
	                                // checked state is copied into the model before the item
	                                // listener runs, so the listener already sees it. Without
	                                // auto-toggle the model keeps its old value.
	                                ProgressModel model = ((ProgressElement)item.getElements()[index]).getModel();
	                                if (model.isAutoToggle()) {
	                                    model.setChecked(widget.isChecked());
	                                }
	                                if (item.getClickListener() != null)
	                                    item.getClickListener().onItemClick(item, childIdFor(index));
	                            }
	                        });
                        }
                        return widget;
                    }
                    case 5: {
                        final QCheckBox widget = new QCheckBox(getContext());
                        widget.setId(childId | 0x60005000);
                        if (element.isVisible()) {
	                        widget.setOnClickListener(new View.OnClickListener() {
	                            @Override
	                            public void onClick(View v) {
	                                // As with the toggle switch, auto-toggle copies the box's
	                                // checked state into the model before the item listener is
	                                // told.
	                                CheckBoxModel model = ((CheckBoxElement)item.getElements()[index]).getModel();
	                                if (model.isAutoToggle()) {
	                                    model.setChecked(widget.isChecked());
	                                }
	                                if (item.getClickListener() != null)
	                                    item.getClickListener().onItemClick(item, childIdFor(index));
	                            }
	                        });
                        }
                        // enlarge the touch area of the check box to its whole parent
                        widget.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                            @Override
                            public boolean onPreDraw() {
                                // Until the box has a View parent, the listener stays registered
                                // and drawing continues. The first pre-draw with a parent installs
                                // the delegate and removes the listener, so this runs once.
                                if (widget.getParent() == null) {
                                    return true;
                                }
                                if (!(widget.getParent() instanceof View)) {
                                    return true;
                                }
                                View parent = (View)widget.getParent();
                                // The rectangle is in the parent's own coordinates, so the
                                // delegate covers the parent's full size at that moment. A later
                                // resize of the parent is not tracked.
                                Rect rect = new Rect(0, 0, parent.getWidth(), parent.getHeight());
                                parent.setTouchDelegate(new TouchDelegate(rect, widget));
                                widget.getViewTreeObserver().removeOnPreDrawListener(this);
                                return true;
                            }
                        });
                        return widget;
                    }
                    case 7: {
                        StarRatingBar widget = new StarRatingBar(getContext());
                        widget.setId(childId | 0x60008000);
                        if (element.isVisible()) {
	                        widget.setOnClickListener(new View.OnClickListener() {
	                            @Override
	                            public void onClick(View v) {
	                                if (item.getClickListener() != null)
	                                    item.getClickListener().onItemClick(item, childIdFor(index));
	                            }
	                        });
                        }
                        return widget;
                    }
                    case 6: {
                        QProgressTextBarView widget = new QProgressTextBarView(getContext());
                        widget.setId(childId | 0x60007000);
                        if (element.isVisible()) {
	                        widget.setOnClickListener(new View.OnClickListener() {
	                            @Override
	                            public void onClick(View v) {
	                                if (item.getClickListener() != null)
	                                    item.getClickListener().onItemClick(item, childIdFor(index));
	                            }
	                        });
                        }
                        return widget;
                    }
                    case 9: {
                        // The loading view gets no click listener and starts animating as soon as
                        // it is built, whatever the element's visibility.
                        QLoadingView widget = new QLoadingView(getContext(), 2);
                        widget.setId(childId | 0x60009000);
                        widget.startAnimation();
                        return widget;
                    }
                    default:
                        break;
                }
            }
            return null;
        }

        /**
         * Returns the element's owner, which each handler sets to its model, so size, gap and
         * callback come from that model. A null slot gives null.
         */
        private ItemStyle getChildElement(final int index, ElementItemModel item) {
            BaseViewHandler element = item.getElements()[index];
            if (element != null) {
                return element.owner;
            }
            return null;
        }

        /**
         * A width or height of 0 in the style means WRAP_CONTENT, so width 48 and height 0 give 48
         * by WRAP_CONTENT. A missing element gives WRAP_CONTENT both ways.
         */
        private RelativeLayout.LayoutParams createLayoutParams(final int childIndex) {
            ItemStyle style = getChildElement(childIndex, item);
            int width = ViewGroup.LayoutParams.WRAP_CONTENT, height = ViewGroup.LayoutParams.WRAP_CONTENT;
            if (style != null && style.getWidth() != 0)
                width = style.getWidth();
            if (style != null && style.getHeight() != 0)
                height = style.getHeight();
            RelativeLayout.LayoutParams left = new RelativeLayout.LayoutParams(width, height);
            return left;
        }

        @Override
        protected View init() {
            // Slot index 0 gets childId 1. Each getter below follows the same pattern, index n
            // with childId n+1, and stores its view so that bindModel and onClick can find it
            // later.
            childViews[0] = createChildView(0, 1);
            return childViews[0];
        }

        @Override
        protected void initViews(Context context) {
        		// Every slot getter writes into this array, so it has to exist before
        		// super.initViews runs.
        		childViews = new View[9];
            super.initViews(context);
        }

        @Override
        protected View getMiddleView() {
        		childViews[1] = createChildView(1, 2);
            return childViews[1];
        }

        @Override
        protected View getTrailingView() {
        		childViews[2] = createChildView(2, 3);
            return childViews[2];
        }

        @Override
        protected View getRightView() {
        		childViews[3] = createChildView(3, 4);
            return childViews[3];
        }

        @Override
        protected View getRightSubView() {
        		childViews[4] = createChildView(4, 5);
            return childViews[4];
        }

        @Override
        protected View getRightSecondaryView() {
        		childViews[5] = createChildView(5, 6);
            return childViews[5];
        }

        @Override
        protected View getContentView() {
        		childViews[6] = createChildView(6, 7);
            return childViews[6];
        }
        
        /**
		 * @return the first child view if it is an ImageView, otherwise null
		 */
        @Override
        public ImageView getIconView() {
			// The null and length checks cover a call made before initViews has allocated the
			// array.
			return (childViews != null && childViews.length > 0 ? childViews[0] : null) instanceof ImageView ? (ImageView)(childViews != null && childViews.length > 0 ? childViews[0] : null) : null;
		}

        @Override
        protected View getExtraView() {
        		childViews[7] = createChildView(7, 8);
            return childViews[7];
        }

        @Override
        protected View getBottomView() {
        		childViews[8] = createChildView(8, 9);
            return childViews[8];
        }

        @Override
        protected RelativeLayout.LayoutParams newCenterParams() {
            // This is the same sizing rule as createLayoutParams(0), applied to element 0.
            ItemStyle style = getChildElement(0, item);
            int width = ViewGroup.LayoutParams.WRAP_CONTENT, height = ViewGroup.LayoutParams.WRAP_CONTENT;
            if (style != null && style.getWidth() != 0)
                width = style.getWidth();
            if (style != null && style.getHeight() != 0)
                height = style.getHeight();
            RelativeLayout.LayoutParams left = new RelativeLayout.LayoutParams(width, height);
            return left;
        }

        @Override
        protected RelativeLayout.LayoutParams newLeftParams() {
            // The layout-param hooks take element indexes 1 to 8 in this order: left 1, title 2,
            // subtitle 3, aux 4, right-secondary 5, right 6, left-text 7, icon 8.
            return createLayoutParams(1);
        }

        @Override
        protected RelativeLayout.LayoutParams newTitleParams() {
            return createLayoutParams(2);
        }

        @Override
        protected RelativeLayout.LayoutParams newSubtitleParams() {
            return createLayoutParams(3);
        }

        @Override
        protected RelativeLayout.LayoutParams newAuxParams() {
            return createLayoutParams(4);
        }

        @Override
        protected RelativeLayout.LayoutParams newRightSecondaryParams() {
            return createLayoutParams(5);
        }

        @Override
        public void onClick(View v) {
            // Every element index is visited, and each style callback receives that slot's stored
            // view, which is null if the slot built nothing. SwitchElement registers such a
            // callback on its model, so a row click can toggle its radio button. The base click
            // handling runs only after all callbacks.
            for (int i = 0; i < item.getElements().length; i++) {
                ItemStyle style = getChildElement(i, item);
                if (style != null && style.getCallback() != null) {
                    style.getCallback().onAction(childViews[i]);
                }
            }
            super.onClick(v);
        }

        @Override
        protected RelativeLayout.LayoutParams newRightParams() {
            // Element 6 sizes this view. Besides width and height, its gap value (or 15 when the
            // style gives 0) is passed to addRule as a RelativeLayout verb; 15 is the value of
            // RelativeLayout.CENTER_VERTICAL.
            ItemStyle style = getChildElement(6, item);
            int width = ViewGroup.LayoutParams.WRAP_CONTENT, height = ViewGroup.LayoutParams.WRAP_CONTENT;
            int gap = 15;
            if (style != null && style.getWidth() != 0)
                width = style.getWidth();
            if (style != null && style.getHeight() != 0)
                height = style.getHeight();
            if (style != null && style.getGap() != 0)
                gap = style.getGap();
            RelativeLayout.LayoutParams left = new RelativeLayout.LayoutParams(width, height);
            left.addRule(gap);
            return left;
        }

        @Override
        protected RelativeLayout.LayoutParams newLeftTextParams() {
            return createLayoutParams(7);
        }

        @Override
        protected RelativeLayout.LayoutParams newIconParams() {
            return createLayoutParams(8);
        }

        @Override
        protected void bindModel(ElementItemModel model) {
            // A recycled row offered another item's model returns without touching any child.
            if (itemId != model.getId()) {
                return;
            }
            BaseViewHandler[] elements = model.getElements();
            for (int i = 0; i < elements.length; i++) {
                BaseViewHandler element = elements[i];
                // Indexes beyond the array are treated as having no child view.
                View child = childViews != null && childViews.length > i ? childViews[i] : null;
                if (element != null) {
                    if (child != null) {
                        // Visibility is forced to VISIBLE before bindView. A dirty element whose
                        // mode is INVISIBLE or GONE then hides the child again, while a clean
                        // element leaves it visible.
                        child.setVisibility(View.VISIBLE);
                        element.bindView(child);
                    }
                } else {
                    if (child != null) {
                        // INVISIBLE rather than GONE keeps the empty slot's space in the layout.
                        child.setVisibility(View.INVISIBLE);
                    }
                }
            }
        }

        /**
         * These are the ids reported to the item listener: indexes 0 to 5 map to 1001 to 1006,
         * index 6 to 1, and indexes 7 and 8 to -1. For example, a tap on the button at index 2
         * reports 1003.
         */
        private int childIdFor(int index) {
            switch (index) {
                case 0:
                    return 1001;
                case 1:
                    return 1002;
                case 2:
                    return 1003;
                case 3:
                    return 1004;
                case 4:
                    return 1005;
                case 5:
                    return 1006;
                case 6:
                    return 1;
                default:
                    return -1;
            }
        }
    }
}
