/*
 * Builds the search tab. onRestoreState inflates the layout, makes the search box open the search
 * page, and starts an asynchronous hot-word load with no callback. onShow then copies the loaded
 * words into the hot-word view. The loaded flag stays false until HotWordManager returns a
 * non-null list, so every show retries until the asynchronous load has delivered.
 */
package app.protocol;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.tencent.eduaccelerator.R;
import com.tencent.eduaccelerator.uiwidget.BaseFrameView;
import com.tencent.eduaccelerator.uiwidget.HotWordLay;

import java.util.List;

public class SearchPanel extends BaseFrameView {

    private RelativeLayout searchBox;
    private HotWordLay hotWordView;

    private boolean loaded = false;

    private Activity activity;

    public SearchPanel(Activity activity) {
        super(activity);
        this.activity = activity;
    }

    @Override
    public void onRestoreState(Bundle savedState) {
        // Opaque white background.
        setBackgroundColor(0xffffffff);
        View tabView = LayoutInflater.from(context).inflate(R.layout.layout_tab_search, this);

        if (AppContext.immersive) {
            View statusBar = tabView.findViewById(R.id.status_bar);
            statusBar.getLayoutParams().height = AppContext.getStatusBarHeight();
        }

        searchBox = (RelativeLayout) tabView.findViewById(R.id.search_box);
        // A static method reference fits OnClickListener because openSearchPage takes the clicked
        // View.
        searchBox.setOnClickListener(SearchPanel::openSearchPage);
        hotWordView = (HotWordLay) tabView.findViewById(R.id.hot_word_lay);

        // A null callback means nothing is notified when loading ends. onShow polls getHotWords
        // instead.
        HotWordManager.getInstance().loadHotWordsAsync(null);
    }

    @Override
    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
    }

    @Override
    public void onShow() {
        ViewUtils.hideSoftInput(activity);
        if (!loaded) {

            List<HotWord> words = HotWordManager.getInstance().getHotWords();
            if (words != null) {
                loaded = true;
                hotWordView.setWords(words);
            }
        }
    }

    @Override
    public void onHide() {

    }

    @Override
    public void onRelease() {

    }

    /**
     * When a pager handler is attached, back switches to tab 0 and is consumed. Otherwise it
     * returns false.
     */
    @Override
    public boolean interceptBack() {
        if (pagerHandler != null) {
            pagerHandler.switchToTab(0);
            return true;
        }
        return false;
    }

    /**
     * FLAG_ACTIVITY_SINGLE_TOP reuses the search page if it is already on top, instead of stacking
     * a second copy on repeated taps.
     */
    private static void openSearchPage(View v) {
        Router.pathHandler("/main", "eduaccelerator", "search_page")
                .toActivity()
                .putInt("page_transition_style", 2)
                .setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
                .navigateToActivity();
    }


}
