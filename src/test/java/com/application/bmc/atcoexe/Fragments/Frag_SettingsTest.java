/*
 * Opens the auto-sync settings dialog from Day View's menu and tries four intervals that are
 * refused. It then saves auto sync on and later off, checking the stored preferences and the start
 * or stop of BmcService. save sets the switch and the minutes field, taps Save, and confirms the
 * alert only when asked.
 */
package com.application.bmc.atcoexe.Fragments;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;

import com.application.bmc.atcoexe.Activities.DayView.DayViewActivity;
import com.application.bmc.atcoexe.Activities.ExtraClass;
import com.application.bmc.atcoexe.R;
import com.application.bmc.atcoexe.Service.BmcService;
import com.application.bmc.atcoexe.TestApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The auto-sync settings dialog of the bottom-sheet menu. */
@RunWith(RobolectricTestRunner.class)
public class Frag_SettingsTest {

    private static void save(Frag_Settings settings, boolean on, String minutes, boolean confirm) throws Exception {
        settings.autoRefreshToggle.setChecked(on);
        settings.txtTime.setText(minutes);
        settings.setting_Save.performClick();
        TestApp.settle(100);
        // Refused input leaves only a toast and no alert, so confirm is false for those cases.
        if (confirm) ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        TestApp.settle(100);
    }

    @Test
    public void savingOnStartsBmcServiceOffStopsItAndABadIntervalIsRefused() throws Exception {
        TestApp.device(31.55, 74.35);
        TestApp.signedIn(TestApp.server());
        DayViewActivity dayView = Robolectric.buildActivity(DayViewActivity.class).setup().get();
        TestApp.menu(dayView, R.id.settings);
        Frag_Settings settings = (Frag_Settings) dayView.getFragmentManager().findFragmentByTag("dialog");
        SharedPreferences prefs = dayView.getSharedPreferences(ExtraClass.MyPREFERENCES, Context.MODE_PRIVATE);
        // This clears services started during Day View's setup, so the later check sees only the
        // service that the save starts.
        shadowOf(TestApp.app()).clearStartedServices();

        // Each pair is an input and the toast it should give: empty, zero, above 1440 minutes (one
        // day), and text that is not a number.
        String[][] refused = {{"", "Time can not be empty"}, {"0", "Time Must be at least 1 Minute"},
                {"1441", "Time Must be Less than 1440 Minutes"}, {"ten", "Error setting refresh time"}};
        for (String[] bad : refused) {
            save(settings, true, bad[0], false);
            assertEquals(bad[1], ShadowToast.getTextOfLatestToast());
        }
        // No refusal stored ON, so the default "OFF" is read.
        assertEquals("OFF", prefs.getString("autoRefreshToggle", "OFF"));

        save(settings, true, "5", true);
        // Five minutes are stored in milliseconds: 5 × 60 × 1000 = 300000.
        assertEquals("ON 300000", prefs.getString("autoRefreshToggle", "") + " " + prefs.getString("autoRefreshTimeInterval", ""));
        assertEquals(BmcService.class.getName(), shadowOf(TestApp.app()).getNextStartedService().getComponent().getClassName());

        // The dialog is opened again from the menu and looked up by its "dialog" tag.
        TestApp.menu(dayView, R.id.settings);
        settings = (Frag_Settings) dayView.getFragmentManager().findFragmentByTag("dialog");
        save(settings, false, "5", true);
        assertEquals("OFF", prefs.getString("autoRefreshToggle", ""));
        assertEquals(BmcService.class.getName(), shadowOf(TestApp.app()).getNextStoppedService().getComponent().getClassName());
    }
}
