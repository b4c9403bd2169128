package com.application.bmc.atcoexe.Service;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import com.application.bmc.atcoexe.Jobs;
import com.application.bmc.atcoexe.TestApp;

import companyserver.CompanyServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BmcServiceTest {

    @Test
    public void timer() throws Exception {
        CompanyServer server = TestApp.server();
        TestApp.signedIn(server);
        BmcService s = Robolectric.buildService(BmcService.class).create().startCommand(0, 1).get();
        System.out.println(shadowOf(s).getLastForegroundNotification() + " target " + TestApp.app().getApplicationInfo().targetSdkVersion + " " + shadowOf(shadowOf(s).getLastForegroundNotification().contentIntent).getFlags());
        server.stop();
    }
}
