package com.application.bmc.atcoexe;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.application.bmc.atcoexe.Activities.DayView.DayViewActivity;
import com.application.bmc.atcoexe.Activities.ExtraClass;
import com.application.bmc.atcoexe.Activities.Splash;

import companyserver.CompanyServer;

import java.time.Duration;

import org.robolectric.Robolectric;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;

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

    /** The signed-in rep at lat/lng opens the app: Splash downloads the day and opens Day View, whose plan is loaded. */
    public static DayViewActivity dayView(CompanyServer server, double lat, double lng) throws Exception {
        TestApp.device(lat, lng);
        TestApp.signedIn(server);
        DayViewActivity dv = Robolectric.buildActivity(DayViewActivity.class, next(Robolectric.buildActivity(Splash.class).setup().get())).setup().get();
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

    /** Opens the screen's "Menu" bottom sheet and taps the item. */
    public static void sheet(Activity a, int item) throws Exception {
        a.onOptionsItemSelected(new RoboMenuItem(R.id.menubottom));
        TestApp.settle(0);
        GridView grid = grid(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        for (int i = 0; i < grid.getCount(); i++)
            if (grid.getItemAtPosition(i) instanceof MenuItem && ((MenuItem) grid.getItemAtPosition(i)).getItemId() == item)
                grid.performItemClick(grid.getChildCount() > i ? grid.getChildAt(i) : null, i, grid.getItemIdAtPosition(i));
    }

    private static GridView grid(View v) {
        if (v instanceof GridView) return (GridView) v;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                GridView g = grid(((ViewGroup) v).getChildAt(i));
                if (g != null) return g;
            }
        return null;
    }
}
