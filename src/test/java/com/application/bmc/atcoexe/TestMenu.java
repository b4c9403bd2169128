package com.application.bmc.atcoexe;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import companyserver.CompanyServer;

import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Scanner;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

/** Test support: Saved Data's screens, opening a started screen and the server's record of calls. */
public final class TestMenu {

    private TestMenu() {
    }

    /** The "savedata" item of the sheet, then the list's entry (0 calls, 1 doctor locations, 2 new doctors, 3 activities); the screen opened. */
    public static Activity saved(Activity screen, int entry) throws Exception {
        Jobs.sheet(screen, R.id.savedata);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(entry);
        TestApp.settle(100);
        return open(shadowOf(screen).getNextStartedActivity());
    }

    /** Creates, starts and resumes the activity the intent names. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T open(Intent intent) throws Exception {
        T screen = Robolectric.buildActivity((Class<T>) Class.forName(intent.getComponent().getClassName()), intent).setup().get();
        TestApp.settle(300);
        return screen;
    }

    /** An unplanned call the rep made days ago on the doctor (code), handing out qty of the sample SKU, as the server has it. */
    public static void callMade(CompanyServer server, String docCode, int daysAgo, String sku, int qty) throws Exception {
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, -daysAgo);
        String call = "[{\"employeeId\":\"" + TestApp.EMPID + "\",\"date\":\"" + new SimpleDateFormat("M/d/yyyy").format(day.getTime())
                + "\",\"docDetail\":\"" + docCode + "\",\"isPlanned\":\"No\",\"sample1\":\"" + sku + "\",\"sampleQty1\":\"" + qty + "\"}]";
        HttpURLConnection c = (HttpURLConnection) new URL(server.url() + "webservice/MobileService.svc/UploadCallsDataLatest/call.txt").openConnection();
        c.setDoOutput(true);
        c.getOutputStream().write(call.getBytes(StandardCharsets.UTF_8));
        String reply = new Scanner(c.getInputStream(), "UTF-8").useDelimiter("\\A").next();
        if (!reply.contains("CallSaved")) throw new AssertionError(reply);
    }
}
