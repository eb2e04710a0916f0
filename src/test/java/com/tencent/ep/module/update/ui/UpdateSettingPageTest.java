package com.tencent.ep.module.update.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.protocol.UpdatePrefs;
import uilib.components.ToggleSwitch;

/** The update page's silent-update switch row stores its value, and the page shows the stored value. */
@RunWith(RobolectricTestRunner.class)
public class UpdateSettingPageTest {

    private static ToggleSwitch find(View view) {
        if (view instanceof ToggleSwitch) {
            return (ToggleSwitch) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ToggleSwitch found = find(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static ToggleSwitch silentSwitch() {
        Activity page = Robolectric.buildActivity(UpdateSettingActivity.class).setup().get();
        ToggleSwitch toggle = find(page.getWindow().getDecorView());
        assertNotNull(toggle);
        return toggle;
    }

    @Test
    public void silentUpdateSwitchKeepsItsValue() {
        boolean before = UpdatePrefs.isSilentUpdateEnabled();
        silentSwitch().performClick();
        assertEquals(!before, UpdatePrefs.isSilentUpdateEnabled());
        assertEquals(!before, silentSwitch().isChecked());
    }
}
