package com.application.bmc.atcoexe;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.application.bmc.atcoexe.Activities.ExtraClass;

import companyserver.CompanyServer;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start (README, "Start"; not part of the test run): the company server's stand-in on a free
 * local port, then the app's launcher activity on a device as a rep sets it up, and each screen the
 * app goes on to; target/start/NN-Screen.png and NN-Screen.txt (its visible texts) for each.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        CompanyServer server = TestApp.server();
        TestApp.device(31.55, 74.35);
        File dir = new File("target/start");
        dir.mkdirs();
        Intent launch = TestApp.app().getPackageManager().getLaunchIntentForPackage(TestApp.app().getPackageName());
        Activity screen = Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
        for (int n = 1; screen != null && n < 10; n++) {
            TestApp.settle(1000);
            String name = String.format("%02d-%s", n, screen.getClass().getSimpleName());
            View decor = screen.getWindow().getDecorView();
            Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
            decor.draw(new Canvas(bitmap));
            try (FileOutputStream png = new FileOutputStream(new File(dir, name + ".png"))) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
            }
            Files.write(new File(dir, name + ".txt").toPath(), TestApp.texts(decor).getBytes(StandardCharsets.UTF_8));
            System.out.println("start: " + new File(dir, name + ".png"));
            screen = TestApp.next(screen);
        }
        System.out.println("start: the company server's stand-in at " + server.url() + ", the app's login service at "
                + TestApp.app().getSharedPreferences(ExtraClass.MyPREFERENCES, Context.MODE_PRIVATE).getString("URL", ""));
        server.stop();
    }
}
