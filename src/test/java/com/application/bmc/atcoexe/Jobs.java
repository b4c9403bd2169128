package com.application.bmc.atcoexe;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.application.bmc.atcoexe.Activities.DayView.DayViewActivity;
import com.application.bmc.atcoexe.Activities.ExtraClass;
import com.application.bmc.atcoexe.Activities.Splash;

import companyserver.CompanyServer;

import java.time.Duration;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** Test support for the jobs run from the start: Splash to Day View, the menu's bottom sheet. */
public final class Jobs {

    private Jobs() {
    }

    public static SharedPreferences prefs() {
        return TestApp.app().getSharedPreferences(ExtraClass.MyPREFERENCES, Context.MODE_PRIVATE);
    }

    /** The next screen the activity starts, waiting up to 30 s for its background work. */
    public static Intent next(Activity a) throws Exception {
        Intent next = null;
        for (int i = 0; i < 300 && next == null; i++) {
            TestApp.settle(100);
            next = shadowOf(a).getNextStartedActivity();
        }
        return next;
    }

    /** Lets the counters' animations end. */
    public static void animate() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
    }

    /** The last Day View that dayView opened, to close or recreate it as the system does. */
    public static ActivityController<DayViewActivity> dayViewScreen;

    /** The signed-in rep at lat/lng opens the app: Splash downloads the day and opens Day View, whose plan is loaded. */
    public static DayViewActivity dayView(CompanyServer server, double lat, double lng) throws Exception {
        TestApp.device(lat, lng);
        TestApp.signedIn(server);
        dayViewScreen = Robolectric.buildActivity(DayViewActivity.class, next(Robolectric.buildActivity(Splash.class).setup().get())).setup();
        DayViewActivity dv = dayViewScreen.get();
        RecyclerView list = dv.findViewById(R.id.list);
        for (int i = 0; i < 100 && list.getAdapter() == null; i++) TestApp.settle(100);
        animate();
        return dv;
    }

    public static void offline() {
        shadowOf((ConnectivityManager) TestApp.app().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    }

    /** The row's view at the position, laid out. */
    public static View row(RecyclerView list, int position) {
        list.measure(0, 0);
        list.layout(0, 0, 1080, 5000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Opens the screen's "Menu" bottom sheet, taps the item and returns the activity it starts (or null). */
    public static Intent sheet(Activity a, int item) throws Exception {
        TestApp.menu(a, item);
        return shadowOf(a).getNextStartedActivity();
    }
}
