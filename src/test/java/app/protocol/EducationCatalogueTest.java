package app.protocol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import com.tencent.eduaccelerator.EduAccMainActivity;
import com.tencent.eduaccelerator.R;
import com.tencent.ep.commonbase.QQPIM.CommElementInfo;
import com.tencent.ep.commonbase.QQPIM.CommList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * The education catalogue (cloud list 40892) as the main screen loads it: groups split where the
 * type changes, 9999 entries skipped; opening an item asks first, then opens it and puts it at the
 * front of the recently used group.
 */
@RunWith(RobolectricTestRunner.class)
// Own sandbox (instrumentedPackages makes a separate class loader): the app's services keep the
// first Application of their process, which other test classes expect to be theirs.
@Config(instrumentedPackages = "com.tencent.eduaccelerator.uiwidget.applist")
public class EducationCatalogueTest {

    @Test
    public void mainScreenLoadsCatalogueAndOpenedItemsBecomeRecent() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        writeCatalogue(app, entry("1101", "Tool A", "com.example.a"), entry("9999", "Hidden", ""),
                entry("2002", "Site B", "https://b.example/"), entry("1003", "Tool C", "https://c.example/"));
        EduAccMainActivity main = Robolectric.buildActivity(EduAccMainActivity.class).setup().get();
        EducationDataManager data = EducationDataManager.getInstance();
        for (int i = 0; i < 100 && (data.getGroupCache() == null
                || data.getGroupCache().getGroups().size() != 3); i++) {
            Thread.sleep(20);
        }

        List<EducationGroup> groups = data.getGroups(-1).getGroups();
        assertEquals(3, groups.size());
        assertEquals(app.getString(R.string.coop_tool), groups.get(0).getGroupName());
        assertEquals(app.getString(R.string.teach_tool), groups.get(1).getGroupName());
        assertEquals(1, groups.get(2).getType());
        EducationItem site = groups.get(1).getItems().get(0);
        assertEquals("Site B", site.getName());
        assertEquals(2, site.getIndex());
        assertEquals(3, groups.get(2).getItems().get(0).getIndex());

        data.openItem(site);
        AlertDialog tip = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(tip);
        tip.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("https://b.example/", opened.getDataString());

        data.openItem(groups.get(0).getItems().get(0));
        List<EducationGroup> recent = data.getGroups(-2).getGroups();
        EducationGroup recentGroup = recent.get(recent.size() - 1);
        assertEquals(app.getString(R.string.recently_used), recentGroup.getGroupName());
        assertEquals("Tool A", recentGroup.getItems().get(0).getName());
        assertEquals("Site B", recentGroup.getItems().get(1).getName());
    }

    private static CommElementInfo entry(String data1, String name, String url) {
        CommElementInfo e = new CommElementInfo();
        e.data1 = data1;
        e.data2 = name;
        e.data4 = url;
        return e;
    }

    private static void writeCatalogue(Application app, CommElementInfo... entries) throws Exception {
        CommList list = new CommList();
        list.vctCommList = new ArrayList<>(List.of(entries));
        JceOutputStream out = new JceOutputStream();
        list.writeTo(out);
        File file = new File(app.getFilesDir(), "commlist/40892");
        file.getParentFile().mkdirs();
        try (FileOutputStream f = new FileOutputStream(file)) {
            f.write(out.toByteArray());
        }
    }
}
