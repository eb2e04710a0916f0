package app.protocol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.tencent.eduaccelerator.EduAccMainActivity;
import com.tencent.eduaccelerator.R;
import com.tencent.eduaccelerator.uiwidget.MainViewPager;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import shark.server.SharkServer;

/**
 * The cloud lists as the main screen asks for them: the stand-in backend's catalogue (list 40892)
 * arrives through the app's channel and fills the accelerate tab (groups split where the type
 * changes, 9999 entries skipped); opening an item on a download domain (list 40900) asks first,
 * then opens it, and opened items lead the recently used group. The hot words (40907) show on the
 * search tab.
 */
@RunWith(RobolectricTestRunner.class)
// Own sandbox (instrumentedPackages makes a separate class loader): the app's services keep the
// first Application of their process, and the lists are fetched once a process.
@Config(instrumentedPackages = "com.tencent.eduaccelerator.uiwidget.applist")
public class EducationCatalogueTest {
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

    private static void idleUntil(BooleanSupplier done) throws Exception {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        }
    }

    private static boolean shows(View root, String text) {
        ArrayList<View> found = new ArrayList<>();
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        return !found.isEmpty();
    }

    @Test
    public void catalogueFromTheBackendFillsTheAccelerateTabAndOpenedItemsBecomeRecent() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        EduAccMainActivity main = Robolectric.buildActivity(EduAccMainActivity.class).setup().get();
        EducationDataManager data = EducationDataManager.getInstance();
        idleUntil(() -> data.getGroupCache() != null
                && DomainWhitelist.getInstance().isWhitelistedUrl("https://files.example.com/"));

        List<EducationGroup> groups = data.getGroups(-1).getGroups();
        assertEquals(3, groups.size());
        assertEquals(app.getString(R.string.coop_tool), groups.get(0).getGroupName());
        assertEquals(app.getString(R.string.teach_tool), groups.get(1).getGroupName());
        assertEquals(app.getString(R.string.all_subject), groups.get(2).getGroupName());
        assertEquals(3, groups.get(1).getItems().get(0).getIndex());

        // The tab as it shows once acceleration is on: the strip of categories and their items.
        View strip = main.findViewById(R.id.edu_category_view);
        View modes = strip;
        while (!(modes instanceof ModeSwitchView)) {
            modes = (View) modes.getParent();
        }
        ((ModeSwitchView) modes).onStateChange(AccelManager.STATE_ACCELERATING);
        assertEquals(View.VISIBLE, strip.getVisibility());
        for (String name : new String[]{app.getString(R.string.recommend), app.getString(R.string.coop_tool),
                app.getString(R.string.all_subject)}) {
            assertTrue(name, shows(strip, name));
        }
        View items = main.findViewById(R.id.edu_item_list);
        assertTrue(shows(items, "Shared Notes") && shows(items, "Lesson Planner"));
        assertFalse(shows(items, "Retired Site"));

        EducationItem dataset = groups.get(2).getItems().get(2);
        assertEquals("Dataset Library", dataset.getName());
        data.openItem(dataset);
        AlertDialog tip = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(tip);
        tip.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("https://files.example.com/", opened.getDataString());

        data.openItem(groups.get(0).getItems().get(0));
        List<EducationGroup> recent = data.getGroups(-2).getGroups();
        EducationGroup recentGroup = recent.get(recent.size() - 1);
        assertEquals(app.getString(R.string.recently_used), recentGroup.getGroupName());
        assertEquals("Shared Notes", recentGroup.getItems().get(0).getName());
        assertEquals("Dataset Library", recentGroup.getItems().get(1).getName());
    }

    @Test
    public void hotWordsFromTheBackendShowOnTheSearchTab() throws Exception {
        EduAccMainActivity main = Robolectric.buildActivity(EduAccMainActivity.class).setup().get();
        idleUntil(() -> HotWordManager.getInstance().getHotWords() != null);
        View hotWords = main.findViewById(R.id.hot_word_lay);
        ((MainViewPager) hotWords.getParent().getParent().getParent()).setCurrentItem(1);
        for (String word : new String[]{"graphene", "climate model", "protein folding"}) {
            assertTrue(word, shows(hotWords, word));
        }
    }
}
