/*
 * Signs in through the real Login screen against a started company server and checks what the
 * sign-in leaves behind. signIn fills the two fields, taps Sign in and settles. The tests then
 * read the shared preferences, follow the chain of screens Splash opens, and inspect Day View's
 * list. One test checks that a second phone is refused until the first logs out from Settings;
 * another checks that an empty field or a wrong password keeps the user on Login.
 */
package com.application.bmc.atcoexe.Activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.v7.widget.RecyclerView;
import android.telephony.TelephonyManager;

import com.application.bmc.atcoexe.Activities.DayView.DayViewActivity;
import com.application.bmc.atcoexe.Activities.DayView.Dv_Model;
import com.application.bmc.atcoexe.R;
import com.application.bmc.atcoexe.TestApp;

import companyserver.CompanyServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Sign-in on the Login screen against the company server. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    /**
     * The app's shared preferences, read after each sign-in to see what it stored or cleared.
     */
    private final SharedPreferences prefs = TestApp.app().getSharedPreferences(ExtraClass.MyPREFERENCES, Context.MODE_PRIVATE);

    /** Fills the Login screen and taps Sign in. */
    public static void signIn(Login login, String user, String password) throws Exception {
        login.userId.setText(user);
        login.password.setText(password);
        login.signIn.performClick();
        TestApp.settle(500);
    }

    @Test
    public void seededRepSignsInAndLandsOnDayViewWithTheDaysPlan() throws Exception {
        TestApp.server();
        TestApp.device(31.55, 74.35);
        // a fresh install: Splash looks up the server's addresses and opens Login
        Login login = (Login) TestApp.next(Robolectric.buildActivity(Splash.class).setup().get());
        signIn(login, TestApp.USER, TestApp.PASSWORD);
        // A successful sign-in stores the employee id and the profile fields, and sets both login
        // flags.
        assertEquals(TestApp.EMPID, prefs.getString("empid", ""));
        assertEquals("Ali Raza|03001234567|North Zone|Alpha Team", prefs.getString("username", "") + "|" + prefs.getString("MobileNumber", "")
                + "|" + prefs.getString("hrchy", "") + "|" + prefs.getString("teamName", ""));
        assertTrue(prefs.getBoolean("isLoginChecked", false) && prefs.getBoolean("isLoginCheckeds", false));
        // Splash loads the day's bundle and opens Day View, which lists the day's plan from the server
        DayViewActivity dayView = (DayViewActivity) TestApp.next(TestApp.next(login));
        TestApp.settle(2000);
        RecyclerView list = (RecyclerView) dayView.findViewById(R.id.list);
        // Three plan rows; the first row's texts begin with the doctor's name and end with a
        // Submit label.
        assertEquals(3, list.getAdapter().getItemCount());
        assertTrue(TestApp.texts(list).startsWith("Dr Ahmed Khan\nA\nCardiology\nIMS Gulberg\nLahore\nSubmit\n"));
        String plan = "";
        // Each model row gives its doctor name and description, one line per planned visit, in
        // list order.
        for (Dv_Model row : dayView.CustomListViewValuesArr) plan += row.getdocname() + ": " + row.getdesc() + "\n";
        assertEquals("Dr Ahmed Khan: Detail Cardiomax\nDr Sara Malik: Follow up on Glucofix\nDr Usman Tariq: Sample drop\n", plan);
        // The rep's name from the sign-in appears somewhere in Day View's window.
        assertTrue(TestApp.texts(dayView.getWindow().getDecorView()).contains("Ali Raza"));
    }

    @Test
    public void settingsLogoutReleasesTheDeviceForAnotherPhone() throws Exception {
        TestApp.server();
        TestApp.device(31.55, 74.35);
        TelephonyManager phone = (TelephonyManager) TestApp.app().getSystemService(Context.TELEPHONY_SERVICE);
        // The phone reports id "111" for the first sign-in.
        shadowOf(phone).setDeviceId(0, "111");
        Login login = (Login) TestApp.next(Robolectric.buildActivity(Splash.class).setup().get());
        signIn(login, TestApp.USER, TestApp.PASSWORD);
        DayViewActivity dayView = (DayViewActivity) TestApp.next(TestApp.next(login));

        // With the id switched to "222", a second sign-in looks like another phone, and it is
        // refused while the first is still signed in.
        shadowOf(phone).setDeviceId(0, "222");
        Login other = Robolectric.buildActivity(Login.class).setup().get();
        signIn(other, TestApp.USER, TestApp.PASSWORD);
        assertEquals("User already signed in on another device", other.message.getText().toString());

        // The Settings dialog fragment (tag "dialog") holds the logout button; tapping it returns
        // to Login and clears the login flag.
        TestApp.menu(dayView, R.id.settings);
        dayView.getFragmentManager().findFragmentByTag("dialog").getView().findViewById(R.id.logout).performClick();
        other = (Login) TestApp.next(dayView);
        assertFalse(prefs.getBoolean("isLoginChecked", true));
        // After the logout the same account signs in from the new id and moves on to Splash.
        signIn(other, TestApp.USER, TestApp.PASSWORD);
        assertEquals(Splash.class.getName(), shadowOf(other).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void emptyFieldOrRefusedUserStaysOnLoginWithTheMessage() throws Exception {
        CompanyServer server = TestApp.server();
        // Login is built without Splash here, so the login service address that Splash would
        // otherwise store is written by hand.
        prefs.edit().putString("URL", server.url() + "webservice/app_login.asmx?Wsdl").commit();
        Login login = Robolectric.buildActivity(Login.class).setup().get();
        // Each case is refused with its text in the screen's message view; the empty user id also
        // shows it as a toast, and the wrong password also shows it in an alert.
        signIn(login, "", TestApp.PASSWORD);
        assertEquals("Please enter user id", login.message.getText().toString());
        assertEquals("Please enter user id", ShadowToast.getTextOfLatestToast());
        signIn(login, TestApp.USER, "");
        assertEquals("Please enter password", login.message.getText().toString());
        signIn(login, TestApp.USER, "wrong");
        assertEquals("Invalid user name or password", login.message.getText().toString());
        assertEquals("Invalid user name or password", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        // No screen is started, no employee id is stored, and Login stays open.
        assertNull(shadowOf(login).getNextStartedActivity());
        assertTrue(!prefs.contains("empid") && !login.isFinishing());
    }
}
