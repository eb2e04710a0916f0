/*
 * Drives an Android panel shown while acceleration runs, with an elapsed-time clock, a rotating
 * "improved" figure, a horizontal category bar that feeds an app list, and a search overlay that
 * lists grouped results. Lifecycle callbacks from BaseTab (init, onShow, onHide, onResume,
 * onPause, resetPanel, dispatchAction) create the views, start and stop the clock, and attach or
 * detach the SearchTask callback. Search results arrive through that callback into searchGroups
 * and are applied on the main thread by a lazily created Handler, which also runs the
 * improved-figure loop and the post-stop action. The stop button sets the accelerating flag, and
 * only while it is set does dispatchAction forward actions that can open the result page. init
 * must run before any other method, because they all use the views it creates.
 */
package app.protocol;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Chronometer;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.tencent.eduaccelerator.AccNotifier;
import com.tencent.eduaccelerator.R;
import com.tencent.eduaccelerator.uiwidget.applist.AppItem;
import com.tencent.eduaccelerator.uiwidget.applist.AppListView;
import com.tencent.ep.module.mbase.CurrentActivityHolder;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Random;
import java.util.TimeZone;
import java.util.concurrent.atomic.AtomicBoolean;

public class AccelerateTab extends BaseTab implements View.OnClickListener {

    /**
     * Flattens a list of EducationGroup into rows for the search ListView: a title row per
     * non-empty group, up to two item rows, and a "more" row when the group has more than two
     * items.
     */
    private static class SearchAdapter extends BaseAdapter {
        private final Context context;
        private List<Object> items;
        private final Drawable defaultIcon;

        /**
         * Marker row for a group with more than two items; it holds only the group type, which
         * onItemClick passes to the "more" page.
         */
        private static class SearchMoreItem {
            public int groupType;
        }

        @SuppressLint("UseCompatLoadingForDrawables")
        SearchAdapter(Context context) {
            this.context = context;
            // Loaded once here and used as the placeholder for every icon load, so the drawable is
            // not fetched again per row.
            defaultIcon = this.context.getResources().getDrawable(R.drawable.app_icon_default_1);
        }

        public void setGroups(List<EducationGroup> groups) {
            buildItems(groups);
        }

        /**
         * Three row kinds match the codes from getItemViewType (0 title, 1 item, 2 more), so
         * ListView only hands back a recycled convertView of the same kind.
         */
        @Override
        public int getViewTypeCount() {
            return 3;
        }

        @Override
        public int getCount() {
            // Before setGroups is first called, items is null and the list shows no rows.
            return items == null ? 0 : items.size();
        }

        @Override
        public int getItemViewType(int position) {
            Object item = getItem(position);
            // Anything that is neither an item nor a group is a SearchMoreItem, which maps to type
            // 2.
            if (item instanceof EducationItem) {
                return 1;
            } else if (item instanceof EducationGroup) {
                return 0;
            } else {
                return 2;
            }
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = convertView;
            ViewHolder holder;
            int type = getItemViewType(position);
            // A holder is built only when a view is inflated; a recycled view reuses the holder in
            // its tag, which is safe because recycling keeps to the row type.
            if (view == null) {
                view = LayoutInflater.from(this.context)
                        .inflate(getLayoutForType(position), null);
                holder = new ViewHolder();
                // Type 2 ("more") rows have no fields to look up, so their holder stays empty and
                // they get no binding below.
                switch (type) {
                    case 0: {
                        holder.titleView = (TextView) view.findViewById(R.id.title);
                        break;
                    }
                    case 1: {
                        holder.iconView = (ImageView) view.findViewById(R.id.icon);
                        holder.nameView = (TextView) view.findViewById(R.id.name);
                        holder.bootButton = (TextView) view.findViewById(R.id.boot_bt);
                        break;
                    }
                }
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }
            switch (type) {
                case 0: {
                    holder.titleView.setText(((EducationGroup) getItem(position)).getGroupName());
                    break;
                }
                case 1: {
                    EducationItem item = (EducationItem) getItem(position);
                    loadIcon(holder.iconView, item.getIconUrl());
                    holder.nameView.setText(item.getName());
                    // The button label depends on whether the item launches an app or opens a URL;
                    // the click itself is handled by onItemClick.
                    if (item.isBootApp()) {
                        holder.bootButton.setText(R.string.boot_app_acc);
                    } else {
                        holder.bootButton.setText(R.string.jump_url_acc);
                    }
                    break;
                }
            }
            return view;
        }

        /**
         * Called with a list position, not a type; it computes the type from that position and
         * maps it to a layout, returning -1 for a type it does not know.
         */
        private int getLayoutForType(int type) {
            switch (getItemViewType(type)) {
                case 0:
                    return R.layout.item_inner_search_title;
                case 1:
                    return R.layout.item_inner_search;
                case 2:
                    return R.layout.item_inner_search_more;
                default:
                    return -1;
            }
        }

        private static class ViewHolder {
            private TextView titleView;
            private ImageView iconView;
            private TextView nameView;
            private TextView bootButton;
        }

        /**
         * Replaces items with a new list on each call; a null argument gives an empty list. For
         * example, a group of 5 items gives four rows (title, 2 items, more), a group of 2 gives
         * three rows, and a group with no items gives none.
         */
        private void buildItems(List<EducationGroup> groups) {
            items = new ArrayList<>();
            if (groups != null) {
                for (EducationGroup group : groups) {
                    // Groups with a null or empty item list are skipped, so a title row never
                    // shows without items under it.
                    if (group.getItems() == null || group.getItems().size() <= 0) {
                        continue;
                    }
                    items.add(group);
                    List<EducationItem> groupItems = group.getItems();
                    if (groupItems.size() > 2) { //结果过大
                        items.addAll(groupItems.subList(0, 2));
                        SearchMoreItem moreItem = new SearchMoreItem();
                        moreItem.groupType = group.getType();
                        items.add(moreItem);
                    } else {
                        items.addAll(groupItems);
                    }
                }
            }
        }

        /**
         * Null or empty URLs return without starting a load; otherwise the image loader shows
         * defaultIcon until the image arrives.
         */
        void loadIcon(ImageView view, String iconUrl) {
            if (TextUtils.isEmpty(iconUrl)) {
                return;
            }
            ImageLoader.with(context).load(Uri.parse(iconUrl))
                    .placeholder(defaultIcon)
                    .into(view);
        }
    }

    /**
     * Message codes for the shared main-thread Handler: REQ_SEARCH applies searchGroups,
     * REQ_ACC_DONE passes a dispatched action, REQ_IMPROVED refreshes the improved figure,
     * REQ_OPEN notifies the listener.
     */
    private static final int REQ_SEARCH = 5;
    private static final int REQ_ACC_DONE = 2;
    private static final int REQ_IMPROVED = 4;
    private static final int REQ_OPEN = 6;

    private View rootView;
    private View searchLayout;
    private Chronometer timer;
    private TextView stopButton;
    private ListView searchResultList;
    private SearchAdapter searchAdapter;
    private EditText searchEdit;
    private View searchClearButton;
    private View searchCancelButton;
    private View feedbackView;
    private View resultsLayout;
    private View searchButton;
    private HorizontalScrollView categoryScroll;
    private LinearLayout categoryLayout;
    private TextView selectedCategoryView;
    private ScrollView itemScroll;
    private AppListView appListView;
    /**
     * Last figure shown in improvedView; openResultPage passes it to the result page, and it keeps
     * 30 until the first REQ_IMPROVED message runs.
     */
    private int improvedSeconds = 30;
    private View searchEmptyView;
    private View wishCard;
    /**
     * Set by the stop button once stopAcc is called, and cleared by onShow and openResultPage;
     * while it is set, dispatchAction forwards actions instead of ignoring them.
     */
    private final AtomicBoolean accelerating = new AtomicBoolean(false);
    /**
     * -2 is the value set by init and resetPanel; when no visible category has this id,
     * buildCategories selects the first visible one instead.
     */
    private int selectedCategoryId;
    private View.OnClickListener categoryClickListener;
    private Handler handler;
    private TextView improvedView;
    /**
     * Latest groups handed over by the SearchTask callback; the REQ_SEARCH message and the IME
     * search action both read this field when they run, not a copy taken earlier.
     */
    private List<EducationGroup> searchGroups;

    AccelerateTab(Context context) {
        super(context);
    }

    @Override
    protected boolean shouldHandle(int action) {
        return false;
    }

    /**
     * Creates the Handler lazily on the main looper, so every message it handles (search refresh,
     * action result, improved text) touches views on the UI thread whichever thread posted it.
     */
    private Handler getHandler() {
        if (this.handler == null) {
            handler = new Handler(Looper.getMainLooper()) {
                @Override
                public void handleMessage(Message msg) {
                    switch (msg.what) {
                        case REQ_SEARCH: {
                            updateSearchResults((boolean) msg.obj, searchGroups);
                            break;
                        }
                        case REQ_ACC_DONE: {
                            onAccelerationDone(msg.arg1);
                            break;
                        }
                        case REQ_IMPROVED: {
                            // Picks a value from 30 to 49 inclusive, since nextInt(20) returns 0
                            // to 19, then shows it and schedules the next refresh 3 seconds later;
                            // the loop runs until onHide removes REQ_IMPROVED.
                            Random random = new Random();
                            improvedSeconds = 30 + random.nextInt(20);
                            improvedView.setText(String.format(
                                    context.getResources().getString(R.string.main_tab_acc_improved)
                                    , improvedSeconds));
                            sendEmptyMessageDelayed(REQ_IMPROVED, 3000L);
                            break;
                        }
                        case REQ_OPEN: {
                            // listener comes from BaseTab and may be null, so the open
                            // notification is skipped when none is set.
                            if (listener != null) {
                                listener.onOpen();
                            }
                            break;
                        }
                        default: {
                            break;
                        }
                    }
                }
            };
        }
        return handler;
    }

    @Override
    protected View getView() {
        return rootView;
    }

    private void setRootVisibility(int visibility) {
        rootView.setVisibility(visibility);
    }

    /**
     * Setting the text to "" also fires the TextWatcher, so a search for the empty string starts
     * as part of the reset.
     */
    @Override
    protected void resetPanel() {
        searchEdit.setText("");
        searchLayout.setVisibility(View.GONE);
        resultsLayout.setVisibility(View.VISIBLE);
        // Returns to the initial category, which buildCategories turns into the first visible one
        // when no category has id -2, and scrolls the app list back to the top.
        selectedCategoryId = -2;
        buildCategories(selectedCategoryId);
        itemScroll.scrollTo(0, 0);
    }

    @Override
    protected void onPause() {
        // Detaches the search callback while paused so results are not delivered to this panel;
        // onResume attaches it again.
        SearchTask.getInstance().setCallback((SearchTask.Callback2) null);
    }

    @Override
    protected void onShow() {
        // Clears any stop left pending from an earlier showing so dispatchAction ignores actions
        // until the stop button is pressed again.
        accelerating.set(false);
        setRootVisibility(View.VISIBLE);
        startTimer();
        // Starts the self-repeating improved-figure loop; onHide removes it again.
        getHandler().sendEmptyMessage(REQ_IMPROVED);
        // appListView is created in init, so the categories are rebuilt and the event reported
        // only after init has run.
        if (null != this.appListView) {
            buildCategories(selectedCategoryId);
            CurrentActivityHolder.reportEvent(1300015);
        }
        // context is cast to Activity here and in the keyboard calls, so this panel must be
        // created with an Activity context.
        ActivityUtils.keepScreenOn((Activity) context);
    }

    @Override
    protected void onHide() {
        setRootVisibility(View.GONE);
        stopTimer();
        getHandler().removeMessages(REQ_IMPROVED);
    }

    @Override
    protected void onResume() {
        buildCategories(selectedCategoryId);
        // Registers the callback again because onPause cleared it; searches that finish while
        // paused are not delivered.
        SearchTask.Callback2 callback = gps -> onSearchGroupsLoaded(gps);
        SearchTask.getInstance().setCallback(callback);
    }

    @Override
    protected boolean dispatchAction(int action) {
        boolean handled = false;
        // Outside a pending stop this returns false and nothing is posted; during one, the action
        // goes to the Handler in arg1 and is reported as handled.
        if (accelerating.get()) {
            Message msg = getHandler().obtainMessage(REQ_ACC_DONE);
            msg.arg1 = action;
            msg.sendToTarget();
            handled = true;
        }
        return handled;
    }

    @SuppressLint("InflateParams")
    @Override
    protected void init() {
        rootView = LayoutInflater.from(context).inflate(R.layout.layout_tab_acc_after, null);
        // In immersive mode the status-bar placeholder is sized to the real status bar height so
        // the content below it is not covered.
        if (AppContext.immersive) {
            rootView.findViewById(R.id.status_bar).getLayoutParams().height = AppContext.getStatusBarHeight();
        }
        resultsLayout = rootView.findViewById(R.id.edu_resources_lay);
        searchLayout = rootView.findViewById(R.id.search_lay);
        searchClearButton = rootView.findViewById(R.id.search_clear);
        searchClearButton.setOnClickListener(this);
        searchClearButton.setVisibility(View.INVISIBLE);
        searchCancelButton = rootView.findViewById(R.id.search_cancel);
        searchCancelButton.setOnClickListener(this);
        searchResultList = (ListView) rootView.findViewById(R.id.search_result_list);
        searchAdapter = new SearchAdapter(context);
        searchResultList.setAdapter(searchAdapter);
        searchResultList.setOnItemClickListener(AccelerateTab::onItemClick);
        searchResultList.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int scrollState) {
                // The values 1 and 2 are AbsListView's SCROLL_STATE_TOUCH_SCROLL and
                // SCROLL_STATE_FLING, so the keyboard hides as soon as the user drags or flings
                // the results.
                if (scrollState == 2 || scrollState == 1) {
                    KeyboardUtils.hideKeyboard((Activity) context, searchEdit);
                }
            }

            @Override
            public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });
        searchEmptyView = rootView.findViewById(R.id.search_empty_place);
        wishCard = rootView.findViewById(R.id.wish_card);
        wishCard.setOnClickListener(this);
        searchEdit = (EditText) rootView.findViewById(R.id.search_et);
        searchEdit.setOnEditorActionListener(this::onEditorAction);
        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            }

            // Runs after every edit, including programmatic setText(""); the clear button only
            // shows while there is text, and each change starts a new search.
            @Override
            public void afterTextChanged(Editable editable) {
                String keyWord = editable.toString();
                if (TextUtils.isEmpty(keyWord)) {
                    searchClearButton.setVisibility(View.INVISIBLE);
                } else {
                    searchClearButton.setVisibility(View.VISIBLE);
                }
                search(keyWord);
            }
        });
        timer = (Chronometer) rootView.findViewById(R.id.acc_time);
        timer.setOnChronometerTickListener(AccelerateTab::onTick);
        // If the font asset cannot be loaded, the Throwable is swallowed and the clock keeps the
        // default typeface.
        try {
            Typeface typeFace = Typeface.createFromAsset(this.context.getResources().getAssets(),
                    "fonts/DIN-Condensed-Bold.ttf");
            timer.setTypeface(typeFace);
        } catch (Throwable ignored) {
        }
        feedbackView = rootView.findViewById(R.id.feedback_iv);
        feedbackView.setOnClickListener(this);
        improvedView = rootView.findViewById(R.id.improved);
        stopButton = (TextView) rootView.findViewById(R.id.stop_acc);
        stopButton.setOnClickListener(this);
        categoryScroll = (HorizontalScrollView) rootView.findViewById(R.id.category_lay);
        categoryLayout = (LinearLayout) rootView.findViewById(R.id.edu_category_view);
        searchButton = rootView.findViewById(R.id.search_bt);
        searchButton.setOnClickListener(this);
        itemScroll = (ScrollView) rootView.findViewById(R.id.edu_item_list);
        appListView = new AppListView(context, 0);
        appListView.setOnItemClickListener(AccelerateTab::onAppClick);
        itemScroll.addView(appListView);
        // Starts on the -2 selection, so the first visible category is selected unless one has id
        // -2, then attaches the search callback, as onResume does later.
        selectedCategoryId = -2;
        buildCategories(selectedCategoryId);
        SearchTask.Callback2 callback = gps -> onSearchGroupsLoaded(gps);
        SearchTask.getInstance().setCallback(callback);
    }

    /**
     * Item rows open the item through EducationDataManager, and "more" rows open the inner search
     * page with that group's type; clicks on group title rows do nothing.
     */
    private static void onItemClick(AdapterView adapterView, View view, int pos, long id) {
        Object item = adapterView.getAdapter().getItem(pos);
        if (item instanceof EducationItem) {
            EducationItem searchItem = (EducationItem) item;
            EducationDataManager.getInstance().openItem(searchItem);
        } else if (item instanceof SearchAdapter.SearchMoreItem) {
            SearchAdapter.SearchMoreItem more = (SearchAdapter.SearchMoreItem) item;
            Router.pathHandler("/main", "eduaccelerator", "inner_search_more").toActivity()
                    .putInt("edu_group_type", more.groupType)
                    .navigateToActivity();
        }
    }

    /**
     * Always returns true, so every editor action is consumed; only the search action refreshes
     * the list at once with reportEvent true, which lets an empty result show the placeholder.
     */
    private boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            updateSearchResults(true, searchGroups);
            KeyboardUtils.hideKeyboard((Activity) context, searchEdit);
        }
        return true;
    }

    /**
     * Formats the elapsed time as a Date in a zero-offset zone so the pattern shows the duration
     * and not a clock time; for example, 3,725,000 ms since the base gives "01:02:05".
     */
    private static void onTick(Chronometer chronometer) {
        long elapse = SystemClock.elapsedRealtime() - chronometer.getBase();
        Date date = new Date(elapse);
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss", Locale.getDefault());
        sdf.setTimeZone(TimeZone.getTimeZone("GMT+00:00"));
        String text = sdf.format(date);
        chronometer.setText(text);
    }

    /**
     * Posts false as the flag so automatic result updates never show the empty placeholder or
     * report the event; only the IME search action does.
     */
    private void onSearchGroupsLoaded(List gps) {
        searchGroups = gps;
        Message message = getHandler().obtainMessage(REQ_SEARCH);
        message.obj = false;
        message.sendToTarget();
    }

    /**
     * Rebuilds the category bar from EducationDataManager.categoryIds, skipping null or blank
     * groups. Each kept category gets a TextView tagged with its id, and its measured width plus
     * the 32dp right margin is added to totalWidth. selectPos records the left offset of the
     * category whose id equals selectId.
     */
    private void buildCategories(int selectId) {
        categoryLayout.removeAllViews();
        int[] categoryIds = EducationDataManager.categoryIds;
        int visibleSize = 0;
        int totalWidth = 0;
        int selectPos = 0;
        TextView selectView = null;
        TextView firstView = null;
        GroupContainer selectGroup = null;
        GroupContainer firstGroup = null;
        for (int id : categoryIds) {
            GroupContainer group = EducationDataManager.getInstance().getGroups(id);
            if (null == group) {
                continue;
            }
            if (group.isBlank()) {
                continue;
            }
            TextView view = (TextView) LayoutInflater.from(context)
                    .inflate(R.layout.edu_category_item, null);
            if (visibleSize == 0) {
                firstView = view;
                firstGroup = group;
            }
            visibleSize++;
            String name = EducationDataManager.getInstance().getCategoryName(context, id);
            view.setText(name);
            view.setTag(id);
            view.setOnClickListener(this.getCategoryClickListener());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT
                    , ViewGroup.LayoutParams.MATCH_PARENT);
            params.rightMargin = DensityUtils.dpToPx(context, 32F);
            categoryLayout.addView(view, params);
            // The view is measured with UNSPECIFIED specs so its width is known right away, before
            // layout, for the running offset sums.
            view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
                    , View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            int width = view.getMeasuredWidth();
            // selectPos is the running total before this view is added, so it is the view's left
            // offset; with three 100px categories and 32px margins, the third one gets 264.
            if (id == selectId) {
                selectPos = totalWidth;
                selectView = view;
                selectGroup = group;
            }
            totalWidth += width + params.rightMargin;
        }
        if (visibleSize > 0) {
            // trailing spacer so the last category can scroll away from the edge
            int realPadding = DensityUtils.dpToPx(context, 60F);
            categoryLayout.addView(new View(context), realPadding, 1);
            totalWidth += realPadding;
        }
        // When no visible category matches selectId, the first visible one is selected; with no
        // visible categories, nothing is selected and the app list is left as it was.
        if (selectView != null) {
            selectCategory(selectView, selectGroup);
        } else if (firstView != null) {
            selectCategory(firstView, firstGroup);
        }
        // Scrolls only when the bar has been laid out (width above 0) and the selection starts
        // past a third of the width, putting it one third in; for example, a 900px bar with
        // selectPos 600 scrolls to 300.
        int viewWidth = categoryScroll.getWidth();
        if (viewWidth > 0
                && totalWidth > 0
                && selectPos > 0
                && selectPos > viewWidth / 3) {
            categoryScroll.smoothScrollTo(selectPos - viewWidth / 3, 0);
        }
    }

    /**
     * Returns true when it closed an open search overlay, consuming the back press; otherwise
     * false. Clearing the text also starts an empty search through the TextWatcher.
     */
    public boolean onBackPressed() {
        int visibility = searchLayout.getVisibility();
        if (visibility == View.VISIBLE) {
            searchEdit.setText("");
            searchLayout.setVisibility(View.GONE);
            resultsLayout.setVisibility(View.VISIBLE);
            KeyboardUtils.hideKeyboard((Activity) context, searchEdit);
            return true;
        }
        return false;
    }

    /**
     * Creates one shared listener on first use, so every category view rebuilt by buildCategories
     * reuses the same instance.
     */
    private View.OnClickListener getCategoryClickListener() {
        if (categoryClickListener == null) {
            categoryClickListener = v -> onCategoryClicked(v);
        }
        return categoryClickListener;
    }

    private void onCategoryClicked(View view) {
        // Clicking the category that is already selected does nothing, so the app list is not
        // reloaded for it.
        if (selectedCategoryView == view) {
            return;
        }
        int id = (int) view.getTag();
        GroupContainer group = EducationDataManager.getInstance().getGroups(id);
        selectCategory((TextView) view, group);
    }

    /**
     * Marks the new view as selected by swapping text colors and scrolls the bar so it is visible.
     * It then stores its tagged id and gives that id and group to the app list.
     */
    private void selectCategory(TextView view, GroupContainer group) {
        if (selectedCategoryView != null) {
            selectedCategoryView.setTextColor(context.getResources().getColor(R.color.half_translate_black));
        }
        view.setTextColor(context.getResources().getColor(R.color.black));
        selectedCategoryView = view;
        // left is the view's position relative to the visible part of the bar. A negative value
        // scrolls it into view at the left edge, and a value past a third of the width moves it to
        // that third; for example, a width of 900 and left 500 scroll by 200.
        int left = view.getLeft() - categoryScroll.getScrollX();
        int width = categoryScroll.getWidth();
        int baseX = width / 3;
        if (left < 0) {
            categoryScroll.smoothScrollBy(left, 0);
        } else if (left > baseX) {
            categoryScroll.smoothScrollBy(left - baseX, 0);
        }
        // Defaults to -1 when the view has no tag or the tag is not an Integer; the cast failure
        // is caught and the default kept.
        int id = -1;
        try {
            Object tag = view.getTag();
            if (tag != null) {
                id = (int) tag;
            }
        } catch (Exception ignored) {
        }
        if (selectedCategoryId != id) {
            selectedCategoryId = id;
        }
        if (appListView != null) {
            appListView.setSelectedCategory(selectedCategoryId, group);
        }
    }

    private static void onAppClick(AppItem item) {
    }

    /**
     * Passes the last improvedSeconds to the result page and clears the pending-stop flag, so
     * later actions are no longer forwarded.
     */
    private void openResultPage() {
        KeyboardUtils.hideKeyboard((Activity) context, searchEdit);
        Router.pathHandler("/main", "eduaccelerator", "edu_acc_result_activity").toActivity()
                .putInt("improved", improvedSeconds)
                .navigateToActivity();
        accelerating.set(false);
    }

    private void search(String searchText) {
        // Drops any REQ_SEARCH refresh still queued from an earlier callback before starting a
        // search for the new text; the new results come back through onSearchGroupsLoaded.
        getHandler().removeMessages(REQ_SEARCH);
        SearchTask.getInstance().startSearch(searchText);
    }

    /**
     * Rebuilds the adapter rows from groups. An empty result shows the placeholder and reports the
     * event only when reportEvent is true; otherwise the empty list stays visible, so results that
     * update as the user types do not flash the placeholder.
     */
    private void updateSearchResults(boolean reportEvent, List<EducationGroup> groups) {
        searchAdapter.setGroups(groups);
        searchAdapter.notifyDataSetChanged();
        if (searchAdapter.getCount() <= 0) {
            if (reportEvent) {
                searchEmptyView.setVisibility(View.VISIBLE);
                searchResultList.setVisibility(View.GONE);
                CurrentActivityHolder.reportEvent(1300060);
            } else {
                searchEmptyView.setVisibility(View.GONE);
                searchResultList.setVisibility(View.VISIBLE);
            }
        } else {
            searchEmptyView.setVisibility(View.GONE);
            searchResultList.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The Chronometer base must be in the SystemClock.elapsedRealtime timebase, because onTick
     * subtracts it from elapsedRealtime; the notifier timer is started only if it is not already
     * running.
     */
    private void startTimer() {
        long startTime = AccelManager.getInstance().getStartTime();
        timer.setBase(startTime);
        timer.start();
        if (!AccNotifier.getInstance().isStarted()) {
            AccNotifier.getInstance().startTimer();
        }
    }

    private void stopTimer() {
        timer.stop();
    }

    @Override
    public void onClick(View view) {
        // Repeated taps while a stop is pending are ignored, so stopAcc is called once until
        // onShow or openResultPage clears the flag.
        if (view == stopButton) {
            if (!accelerating.get()) {
                accelerating.set(true);
                AccelManager.getInstance().stopAcc();
                CurrentActivityHolder.reportEvent(1300022);
            }
        } else if (view == searchButton) {
            // Opens the search overlay in place of the category content and shows the keyboard on
            // the search field.
            searchLayout.setVisibility(View.VISIBLE);
            resultsLayout.setVisibility(View.GONE);
            KeyboardUtils.showKeyboard((Activity) context, searchEdit);
            CurrentActivityHolder.reportEvent(1300058);
            CurrentActivityHolder.reportEvent(1300059);
        } else if (view == searchClearButton) {
            // Only clears the text; the TextWatcher then hides this button and starts an empty
            // search.
            searchEdit.setText("");
        } else if (view == searchCancelButton) {
            searchLayout.setVisibility(View.GONE);
            resultsLayout.setVisibility(View.VISIBLE);
            KeyboardUtils.hideKeyboard((Activity) context, searchEdit);
        } else if (view == feedbackView) {
            Router.eventPostcard("eduaccelerator", "feedback")
                    .setEventName("open_feedback")
                    .syncExec()
                    .navigation();
            CurrentActivityHolder.reportEvent(1300024);
        } else if (view == wishCard) {
            FlutterLauncher.openPage("wishes", new HashMap(), "");
        }
    }

    /**
     * Opens the result page only when the dispatched action equals 1; any other action leaves the
     * flag set, so later actions are still forwarded.
     */
    private void onAccelerationDone(int result) {
        if (result == 1) {
            openResultPage();
        }
    }
}
