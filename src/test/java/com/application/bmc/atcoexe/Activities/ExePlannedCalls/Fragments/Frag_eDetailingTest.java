package com.application.bmc.atcoexe.Activities.ExePlannedCalls.Fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.media.MediaPlayer;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.VideoView;

import com.application.bmc.atcoexe.Activities.Database;
import com.application.bmc.atcoexe.Activities.ExePlannedCalls.ExePlannedActivity;
import com.application.bmc.atcoexe.Activities.Splash;
import com.application.bmc.atcoexe.R;
import com.application.bmc.atcoexe.TestApp;
import com.google.gson.Gson;

import java.io.File;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

/** J12: the e-Detailing tab of a call records what was shown, for the call Frag_Planned sends. */
@RunWith(RobolectricTestRunner.class)
public class Frag_eDetailingTest {

    private static void watch(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    @Test
    public void shownPdfVideoAndSurveyAreRecordedForTheCall() throws Exception {
        TestApp.device(31.55, 74.35);
        TestApp.signedIn(TestApp.server());
        // Splash loads the day's bundle (PDFs, videos, survey); the files count as downloaded
        Activity dayView = TestApp.next(Robolectric.buildActivity(Splash.class).setup().get());
        Database db = new Database(TestApp.app()).open();
        db.updatePdfFiles("1", new File("stubs/server/data/files/cardiomax.pdf").getAbsolutePath(), 100);
        db.updateVideoFiles("1", new File("stubs/server/data/files/cardiomax_intro.mp4").getAbsolutePath(), 100);
        db.close();
        TestApp.menu(dayView, R.id.unplan);
        ExePlannedActivity call = (ExePlannedActivity) TestApp.next(dayView);
        ((TabLayout) call.findViewById(R.id.tabs_obj_details)).getTabAt(2).select();
        TestApp.settle(500);
        Frag_eDetailing eDetailing = null;
        for (Object f : call.getSupportFragmentManager().getFragments()) if (f instanceof Frag_eDetailing) eDetailing = (Frag_eDetailing) f;

        // the PDF's page on screen for 3 s
        eDetailing.pdfList.performItemClick(null, 0, 0);
        watch(3);
        ShadowDialog.getLatestDialog().findViewById(R.id.closePdf).performClick();
        // the video played for 4 s; the device's player finds it 61 s long
        eDetailing.videoList.performItemClick(null, 0, 0);
        VideoView video = (VideoView) ShadowDialog.getLatestDialog().findViewById(R.id.videoView);
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(61000, 0));
        MediaPlayer player = new MediaPlayer();
        player.setDataSource(shadowOf(video).getVideoPath());
        player.prepare();
        shadowOf(video).getOnPreparedListener().onPrepared(player);
        watch(4);
        ShadowDialog.getLatestDialog().findViewById(R.id.closeVideo).performClick();
        // the survey: saved only once every question is answered
        eDetailing.surveyList.performItemClick(null, 0, 0);
        AlertDialog survey = ShadowAlertDialog.getLatestAlertDialog();
        LinearLayout questions = (LinearLayout) survey.findViewById(R.id.surveyQuestions);
        survey.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertEquals("Please answer all questions", ShadowToast.getTextOfLatestToast());
        ((RadioGroup) questions.getChildAt(1)).getChildAt(0).performClick();
        ((EditText) questions.getChildAt(3)).setText("Good results");
        survey.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        TestApp.settle(100);

        // read back as Frag_Planned puts them into the call
        db.open();
        assertEquals("[{\"pageNumb\":\"1\",\"timeCount\":\"3\",\"realationId\":\"1\"}]", new Gson().toJson(db.getPdfFilesRecord("")));
        assertEquals("[{\"videoduration\":\"61\",\"timeduration\":\"4\",\"videoid\":\"1\"}]", new Gson().toJson(db.getVideoFilesRecord()));
        String surveys = new Gson().toJson(db.getSurveyCalExe());
        db.close();
        assertTrue(surveys, surveys.matches(".*\"formid\":\"1\",\"empId\":\"101\".*\"surveyName\":\"Doctor Feedback\".*"));
        assertTrue(surveys, surveys.contains("\\\"AnswerId\\\":\\\"1\\\",\\\"Answer\\\":\\\"Often\\\"") && surveys.contains("Good results"));
    }
}
