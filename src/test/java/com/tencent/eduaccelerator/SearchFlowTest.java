package com.tencent.eduaccelerator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.tencent.eduaccelerator.luban.LuBanTestActivity;
import com.tencent.eduaccelerator.luban.ScholarSearcher;
import com.tencent.eduaccelerator.uiwidget.SearchMoreCard;
import com.tencent.ep.baseapp.common.SharkServiceProxy;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPopupMenu;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import app.protocol.AppConfig2;
import app.protocol.SearchHistoryStore;
import app.protocol.ServiceLocator;
import shark.server.SharkServer;

/**
 * The search as a user runs it: the search page opens the result page, which asks the stand-in
 * backend (started before the app, as StartProgram starts it) through the app's own channel.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchFlowTest {
    private static SharkServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = new SharkServer(0, SharkServer.DEFAULT_KEY).start();
        System.setProperty("shark.port", String.valueOf(server.getPort()));
    }

    @AfterClass
    public static void stopServer() throws Exception {
        server.stop();
    }

    /**
     * The app's own backend channel, as BaseAppServiceBinder registers it (other tests swap it),
     * opened with one search as the result page's warm-up does: the first request after another
     * test's server may fail its sign-in and so only renews it.
     */
    @Before
    public void openAppChannel() throws Exception {
        ServiceLocator.registerService(AppConfig2.class, SharkServiceProxy.class);
        AtomicInteger answered = new AtomicInteger(-1);
        ScholarSearcher.getInstance().search("edu accelerate", (c, group) -> answered.set(c));
        idleUntil(() -> answered.get() != -1);
    }

    static void idleUntil(BooleanSupplier done) throws Exception {
        // The app's clock runs slower than real time (at most 3 s for 15 s), so its 10 s
        // timeouts don't fire while the backend answers on a busy machine.
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        }
    }

    /** Types the query into the search page and opens the result page it asks for. */
    private static EduSearchResultActivity searchFromSearchPage(String query) {
        EduSearchActivity searchPage = Robolectric.buildActivity(EduSearchActivity.class).setup().get();
        ((EditText) searchPage.findViewById(R.id.search_edit)).setText(query);
        searchPage.findViewById(R.id.search_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(searchPage).getNextStartedActivity();
        assertEquals(EduSearchResultActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(EduSearchResultActivity.class, next).setup().get();
    }

    @Test
    public void resultsComeFromTheStandInAndMoreLoadsTheNextPage() throws Exception {
        EduSearchResultActivity results = searchFromSearchPage("networks");
        ViewGroup list = results.findViewById(R.id.result_list);
        ViewGroup resultLayout = results.findViewById(R.id.result_lay);
        View more = null;
        for (int i = 0; i < resultLayout.getChildCount(); i++) {
            if (resultLayout.getChildAt(i) instanceof SearchMoreCard) {
                more = resultLayout.getChildAt(i);
            }
        }
        idleUntil(() -> list.getChildCount() > 0);
        assertEquals(10, list.getChildCount());
        assertEquals(View.VISIBLE, more.getVisibility());

        more.performClick();
        idleUntil(() -> list.getChildCount() > 10);
        assertEquals(11, list.getChildCount());
        assertEquals(View.GONE, more.getVisibility());
    }

    @Test
    public void sortChosenWithAnEmptyBoxLeavesNoLoadingMask() throws Exception {
        EduSearchResultActivity results = searchFromSearchPage("networks");
        ViewGroup list = results.findViewById(R.id.result_list);
        idleUntil(() -> list.getChildCount() > 0);
        ((EditText) results.findViewById(R.id.search_box)).setText("");
        results.findViewById(R.id.sort_by).performClick();
        PopupMenu sortMenu = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(sortMenu).getOnMenuItemClickListener().onMenuItemClick(sortMenu.getMenu().findItem(R.id.relevance));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, results.findViewById(R.id.loading_mask).getVisibility());
    }

    @Test
    public void clearingTheHistoryClearsTheStoredHistory() throws Exception {
        searchFromSearchPage("networks");
        EduSearchActivity searchPage = Robolectric.buildActivity(EduSearchActivity.class).setup().get();
        searchPage.findViewById(R.id.history_delete_all).performClick();
        assertEquals("", SearchHistoryStore.getInstance().getSearchHistories());
    }

    @Test
    public void lubanTestPageShowsTheStandInsResults() throws Exception {
        LuBanTestActivity page = Robolectric.buildActivity(LuBanTestActivity.class).setup().get();
        ((EditText) page.findViewById(R.id.ed_input)).setText("weather maps");
        page.findViewById(R.id.btn_run_luban_serach2).performClick();
        TextView result = page.findViewById(R.id.tv_search_result);
        idleUntil(() -> result.getText().length() > 0);
        assertTrue(result.getText().toString().startsWith("retCode = 0   ,total result size = 1"));
        assertTrue(result.getText().toString().contains("Neural networks for weather maps"));
    }

    @Test
    public void noHitShowsTheEmptyStateAndAnEmptyQueryIsRefused() throws Exception {
        EduSearchResultActivity results = searchFromSearchPage("neural soil");
        View error = results.findViewById(R.id.result_error_lay);
        idleUntil(() -> error.getVisibility() == View.VISIBLE);
        assertEquals(results.getString(R.string.search_empty_result_title),
                ((TextView) results.findViewById(R.id.result_error_title)).getText().toString());

        AtomicInteger code = new AtomicInteger(-1);
        ScholarSearcher.getInstance().search("", (c, group) -> code.set(c));
        assertEquals(10000, code.get());
    }
}
