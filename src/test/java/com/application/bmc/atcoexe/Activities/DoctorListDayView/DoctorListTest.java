package com.application.bmc.atcoexe.Activities.DoctorListDayView;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.application.bmc.atcoexe.Activities.DayView.DayViewActivity;
import com.application.bmc.atcoexe.Activities.Splash;
import com.application.bmc.atcoexe.R;
import com.application.bmc.atcoexe.TestApp;

import companyserver.CompanyServer;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DoctorListTest {

    static Intent next(android.app.Activity a) throws Exception {
        Intent next = null;
        for (int i = 0; i < 300 && next == null; i++) {
            TestApp.settle(100);
            next = shadowOf(a).getNextStartedActivity();
        }
        return next;
    }

    @Test
    public void doctorList() throws Exception {
        CompanyServer server = TestApp.server();
        TestApp.device(31.5390, 74.3360);
        TestApp.signedIn(server);
        Intent toDayView = next(Robolectric.buildActivity(Splash.class).setup().get());
        DayViewActivity dv = Robolectric.buildActivity(DayViewActivity.class, toDayView).setup().get();
        TestApp.settle(2000);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        TextView count = dv.findViewById(R.id.docCount);
        System.out.println(count.getText());
        count.performClick();
        TestApp.settle(500);
        DoctorListFragment f = (DoctorListFragment) dv.getSupportFragmentManager().findFragmentByTag("FullScreenDialog");
        RecyclerView list = f.getDialog().findViewById(R.id.docListRecycler);
        list.measure(0, 0); list.layout(0, 0, 1000, 3000);
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            RecyclerView.ViewHolder h = list.findViewHolderForAdapterPosition(i);
            System.out.println(((TextView) h.itemView.findViewById(R.id.doclistNames)).getText());
        }
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.backlayout).performClick();
        TestApp.settle(300);
        AlertDialog d = f.updateDialog;
        System.out.println(((TextView) d.findViewById(R.id.docname)).getText());
        for (int id : new int[]{R.id.distributor, R.id.brick, R.id.city, R.id.doc_class})
            System.out.println(((Spinner) d.findViewById(id)).getSelectedItemPosition() + " " + ((Spinner) d.findViewById(id)).getSelectedItem());
        ((Spinner) d.findViewById(R.id.doc_class)).setSelection(1);
        ((EditText) d.findViewById(R.id.doc_frequency)).setText("3");
        d.getButton(Dialog.BUTTON_POSITIVE).performClick();
        TestApp.settle(1500);
        System.out.println(ShadowToast.getTextOfLatestToast());
        server.stop();
    }
}
