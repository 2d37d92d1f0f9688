/*
 * Builds QjEnglish up to its registration stop, finishes the startup by hand, and drives the
 * Robolectric main looper so posted work and dialogs settle before tests assert. start must run
 * first, because it sets the static database, preferences and speech engine that the other helpers
 * and the app use. The other helpers read and click the newest alert dialog, join worker threads,
 * and return the URLs recorded by a web view's shadow.
 */
package com.almelia.qjenglishsayen;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.AlertDialog;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.webkit.WebView;

import java.time.Duration;
import java.util.List;

import org.robolectric.Robolectric;
import vendor.VendorServer;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * Starts QjEnglish under Robolectric behind the licence gate: the
 * app's create() stops in AppRegistry.loadRegistration, and the rest of PrjLib.Init and onCreate
 * is done here with the app's own calls.
 */
final class AppHost {
    /** Whether the test's install is a formal one; a trial install unless a test says so. */
    static QjEnglish start(boolean formal) {
        ActivityController<QjEnglish> controller = Robolectric.buildActivity(QjEnglish.class);
        // create() is expected to throw; reaching the next line means the gate let the start
        // through, and the test fails.
        try {
            controller.create();
            fail("QjEnglish passed the licence gate");
        } catch (RuntimeException e) {
            // Any RuntimeException passes if a loadRegistration frame appears anywhere in its
            // stack or cause chain; any other failure in create fails the assertion.
            assertTrue("the start stops in loadRegistration", stoppedIn(e, "loadRegistration"));
        }
        QjEnglish qjen = controller.get();
        // what loadRegistration does for the learning database, under its default name
        String dbFile = FileBrowser.getDatabaseDir() + "/" + PrjLib.dbName;
        // Flags 0 is OPEN_READWRITE without create, so the database file must already exist at
        // this path.
        CursorUtil.db = SQLiteDatabase.openDatabase(dbFile, null, 0);
        CursorUtil.dbFilePath = dbFile;
        AppRegistry.isFormal = formal;
        // the rest of PrjLib.Init
        PrjLib.sharePfs = qjen.getPreferences(Context.MODE_PRIVATE);
        CursorUtil.checkBwKc();
        VoicePlayer.ttsEngine = new TextToSpeech(qjen, qjen);
        // The value is read before backupDb runs but applied only afterwards; an empty stored
        // value leaves sStopVoice unchanged.
        String stopVoice = PrjLib.GetShareVal("StopVoice");
        CursorUtil.backupDb();
        if (!stopVoice.equals("")) {
            PrjLib.sStopVoice = stopVoice;
        }
        // the rest of onCreate
        qjen.ComSet1();
        qjen.ComListener1();
        qjen.ComStyle1();
        qjen.handler = new ThreadMessageHandler();
        qjen.WebMain1(qjen.webMain);
        qjen.WebSet1(qjen.webTop);
        qjen.WebSet1(qjen.webEnd);
        qjen.WebSet1(qjen.webWin);
        qjen.WebSet1(qjen.webMenu);
        qjen.WebSet1(qjen.webMenu1);
        qjen.WebUrl1();
        qjen.WebMainClient();
        qjen.webTop.requestFocus();
        // The activity is moved through start, resume and visible only after the calls above have
        // wired its views.
        controller.start().resume().visible();
        idle(0);
        return qjen;
    }

    /** Starts the vendor's stand-in on this machine and points the app at it. */
    static VendorServer vendor() throws java.io.IOException {
        VendorServer server = new VendorServer(0, "stubs/vendor/mbdict.txt");
        AppRegistry.storeKeyValue("IpAddr", "127.0.0.1:" + server.port());
        return server;
    }

    static boolean stoppedIn(Throwable e, String method) {
        // Checks each cause in turn, so the method is found even when the exception has been
        // wrapped one or more times.
        for (Throwable t = e; t != null; t = t.getCause()) {
            for (StackTraceElement frame : t.getStackTrace()) {
                if (frame.getMethodName().equals(method)) {
                    return true;
                }
            }
        }
        return false;
    }

    static List<String> urls(WebView view) {
        return ((RecordingWebView) Shadow.extract(view)).urls;
    }

    /** Waits for the wait tasks' and UrlTest's threads, then lets their reports run. */
    static void finishTasks() {
        // This is a snapshot of live threads, so a worker started after the loop begins is not
        // joined.
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (thread instanceof BackgroundTaskThread || thread instanceof UrlTestThread) {
                try {
                    thread.join();
                } catch (InterruptedException e) {
                    throw new AssertionError(e);
                }
            }
        }
        // Reports posted from the joined threads, such as UrlTestThread's dialog, run here, only
        // after all the joins.
        idle(0);
    }

    static AlertDialog dialog() {
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    static String message() {
        // String.valueOf turns the CharSequence message into text and gives "null" when the dialog
        // has no message.
        return String.valueOf(Shadows.shadowOf(dialog()).getMessage());
    }

    /** Clicks a button of the newest dialog (AlertDialog.BUTTON_POSITIVE, _NEGATIVE) and lets its work run. */
    static void click(int which) {
        dialog().getButton(which).performClick();
        idle(0);
    }

    static void idle(long ms) {
        // Advances the main looper's clock by ms and runs every task due by then; 0 runs only the
        // tasks already due.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }
}
