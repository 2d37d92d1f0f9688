/*
 * Checks which path speaking a word takes: the user's own mp3, an mp3 pulled from a per-letter
 * voice jar, the in-page player, or text-to-speech. Each shadow media player is recorded as it is
 * created, so played() can check the newest one. The TTS engine's shadow shows the last spoken
 * text and language. start() starts a host and sets voiceDir, the QjEnglish folder under storage
 * where voice files and jars are written to set up each case; start(true) is used where the formal
 * licence state changes the outcome.
 */
package com.almelia.qjenglishsayen;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.media.MediaPlayer;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.jar.JarEntry;
import java.util.jar.JarOutputStream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

/** Speaking words and the voice packs. */
@RunWith(RobolectricTestRunner.class)
public class SpeakingTest {
    /**
     * The message that AlertOKLJ shows, whichever button is pressed, when the host was started
     * with start(false).
     */
    private static final String PROMPT = "您需要注册为正式版才能使用该功能！\r\n您可通过 register.example 获取注册码！";
    /**
     * Every test file and every jar entry holds these bytes, so extracted files can be compared
     * byte for byte.
     */
    private static final byte[] MP3 = { 'I', 'D', '3', 1, 2, 3 };
    private QjEnglish qjen;
    private String voiceDir;
    private final PrjLib page = new PrjLib();
    private final List<ShadowMediaPlayer> players = new ArrayList<ShadowMediaPlayer>();

    @Before
    public void startBehindTheGate() {
        // An empty MediaInfo for every source lets the shadow player accept any data source,
        // instead of failing on one it has no info for.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
        // Players are kept in creation order, so the last one in the list is the most recent
        // speak.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        start(false);
    }

    private void start(boolean formal) {
        qjen = AppHost.start(formal);
        voiceDir = FileBrowser.getStoragePath() + "/QjEnglish";
    }

    private ShadowTextToSpeech tts() {
        return Shadow.extract(VoicePlayer.ttsEngine);
    }

    private String played() {
        // The newest player must have reached STARTED, so a source that was set but never started
        // fails the test.
        ShadowMediaPlayer player = players.get(players.size() - 1);
        assertEquals(ShadowMediaPlayer.State.STARTED, player.getState());
        return player.getDataSource().toString();
    }

    private static String source(String path) {
        // Builds the expected value in the same DataSource text form that played() returns.
        return DataSource.toDataSource(null, Uri.parse(path)).toString();
    }

    private static void write(String path, byte[] bytes) throws Exception {
        new File(path).getParentFile().mkdirs();
        Files.write(new File(path).toPath(), bytes);
    }

    private static void jar(String path, String... entries) throws Exception {
        new File(path).getParentFile().mkdirs();
        JarOutputStream out = new JarOutputStream(new FileOutputStream(path));
        for (String entry : entries) {
            out.putNextEntry(new JarEntry(entry));
            out.write(MP3);
            out.closeEntry();
        }
        out.close();
    }

    private static String entryOf(String word) {
        // Gives the file name under which the app looks for a word's sound inside a slib jar and
        // its folder.
        return Crypto.digestPrefix(word, 8);
    }

    @Test
    public void userVoiceIsPlayedThroughTheApiOrThePage() throws Exception {
        String mp3 = voiceDir + "/UserVoice/apple.mp3";
        // A file in UserVoice named after the word is played directly, and TTS never speaks.
        write(mp3, MP3);
        page.JsExcRet("speak", "apple");
        assertEquals(source(mp3), played());
        assertNull(tts().getLastSpokenText());

        page.JsExcRet("SetPlayTyp", "");
        // Item 1 of the SetPlayTyp list chooses H5 playback. After that, speak loads a play1
        // javascript call with the file path into webMain instead of using a player.
        Shadows.shadowOf(AppHost.dialog()).clickOnItem(1);
        assertEquals("设置H5播放方式成功", AppHost.message());
        page.JsExcRet("speak", "apple");
        List<String> urls = AppHost.urls(qjen.webMain);
        assertEquals("javascript:play1('" + mp3 + "')", urls.get(urls.size() - 1));
    }

    @Test
    public void voiceJarEntryIsExtractedOnceThenPlayed() throws Exception {
        // The jar is picked by the word's first letter. The entry is copied out to the slib_a
        // folder and the copy is played.
        jar(voiceDir + "/slib_a.jar", entryOf("apple") + ".mp3");
        page.JsExcRet("speak", "apple");
        String extracted = voiceDir + "/slib_a/" + entryOf("apple") + ".mp3";
        assertEquals(source(extracted), played());
        assertArrayEquals(MP3, Files.readAllBytes(new File(extracted).toPath()));

        // The copy is overwritten with one byte. After the next speak it still holds that byte, so
        // an existing copy is played without extracting the entry again.
        write(extracted, new byte[] { 9 });
        page.JsExcRet("speak", "apple");
        assertEquals(source(extracted), played());
        assertArrayEquals(new byte[] { 9 }, Files.readAllBytes(new File(extracted).toPath()));

        // A word that is not in the jar leaves a .txt file named by its entry and falls back to
        // TTS.
        page.JsExcRet("speak", "avocado");
        assertTrue(new File(voiceDir + "/slib_a/" + entryOf("avocado") + ".txt").exists());
        assertEquals("avocado", tts().getLastSpokenText());
    }

    @Test
    public void speechInTheChosenLanguageUnlessStopped() {
        page.JsExcRet("SetTtsLang", "");
        // Item 2 of the SetTtsLang list chooses French. Opening the list again and pressing the
        // positive button keeps French for the next speak.
        Shadows.shadowOf(AppHost.dialog()).clickOnItem(2);
        assertEquals("设置TTS语言成功：FRENCH", AppHost.message());
        page.JsExcRet("SetTtsLang", "");
        AppHost.click(AlertDialog.BUTTON_POSITIVE);
        page.JsExcRet("speak", "bonjour");
        assertEquals("bonjour", tts().getLastSpokenText());
        assertEquals(Locale.FRENCH, tts().getCurrentLanguage());

        // While StopVoice is true, speak says nothing, so the last spoken text stays "bonjour".
        page.JsExcRet("StopVoice", "true");
        page.JsExcRet("speak", "merci");
        assertEquals("bonjour", tts().getLastSpokenText());
        page.JsExcRet("StopVoice", "false");

        // With dcLimit at 50, a speak command with _DcAtI:51 stays silent while one with _DcAtI:50
        // speaks, so a value equal to the limit still plays.
        AppRegistry.dcLimit = 50;
        page.JsExcRet("speak_DcAtI:51", "merci");
        assertEquals("bonjour", tts().getLastSpokenText());
        page.JsExcRet("speak_DcAtI:50", "merci");
        assertEquals("merci", tts().getLastSpokenText());
    }

    /** The trial voice pack is copied out at the start and speaks VoiceTest's word. */
    @Test
    public void voiceTestDialogTriesBothVoices() {
        assertTrue(new File(voiceDir + "/syvoi.jar").exists());
        page.JsExcRet("VoiceTest", "");
        AlertDialog dialog = AppHost.dialog();
        assertEquals("TTS发音", dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
        assertEquals("真人发音", dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getText().toString());
        // The test dialog's input field starts with "Hello".
        assertEquals("Hello", DialogHelper.inputField.getText().toString());
        AppHost.click(AlertDialog.BUTTON_POSITIVE);
        assertEquals("TTS发音：Hello：0", ShadowToast.getTextOfLatestToast());
        page.JsExcRet("VoiceTest", "");
        // Even when the full voice library is not downloaded, the negative button plays Hello from
        // the trial pack's slib_h folder and shows the not-downloaded message.
        AppHost.click(AlertDialog.BUTTON_NEGATIVE);
        assertEquals("真人发音尚未下载！", AppHost.message());
        assertEquals("真人发音：Hello：true", ShadowToast.getTextOfLatestToast());
        assertEquals(source(voiceDir + "/slib_h/5d41402a.mp3"), played());

        // A word missing from the trial pack falls back to TTS and leaves its .txt file in slib_w.
        page.JsExcRet("speak", "world");
        assertTrue(new File(voiceDir + "/slib_w/" + entryOf("world") + ".txt").exists());
        assertEquals("world", tts().getLastSpokenText());
    }

    @Test
    public void userVoiceFoldersAndVoicePathAndPacks() throws Exception {
        // uservoice creates idx.qjx and one slib_ folder for each letter from a to z under
        // UserVoice, then shows its dialog.
        page.JsExcRet("uservoice", "");
        assertEquals("自定义发音", Shadows.shadowOf(AppHost.dialog()).getTitle());
        assertTrue(new File(voiceDir + "/UserVoice/idx.qjx").exists());
        for (char c = 'a'; c <= 'z'; c++) {
            assertTrue(new File(voiceDir + "/UserVoice/slib_" + c).isDirectory());
        }

        // Confirming the starting folder, which holds no slib jars, is refused with a message that
        // names that folder.
        page.JsExcRet("SetVoicePath", "");
        AppHost.click(AlertDialog.BUTTON_POSITIVE);
        assertEquals(voiceDir + "：路径中不存在真人发音文件信息，请确保已经下载真人发音文件到该文件夹中？", AppHost.message());
        // A single slib jar in packs is enough for that folder to be accepted and stored as
        // VoicePath.
        jar(voiceDir + "/packs/slib_a.jar", "x.mp3");
        page.JsExcRet("SetVoicePath", "");
        FileBrowser.fileList.performItemClick(null, FileBrowser.itemNames.indexOf("packs"), 0);
        AppHost.click(AlertDialog.BUTTON_POSITIVE);
        assertEquals("真人发音设置成功：" + voiceDir + "/packs", AppHost.message());
        assertEquals(voiceDir + "/packs", page.JsExcRet("GetShareVal_VoicePath", ""));

        // FyIsDown is false with only slib_a in the voice path and true once jars for every letter
        // from a to z are there.
        assertEquals("false", page.JsExcRet("FyIsDown", ""));
        for (char c = 'b'; c <= 'z'; c++) {
            jar(voiceDir + "/packs/slib_" + c + ".jar", "x.mp3");
        }
        assertTrue(new File(voiceDir + "/qjen09.db").exists());
        assertEquals("true", page.JsExcRet("FyIsDown", ""));
    }

    @Test
    public void voicePackDownloadChoices() throws Exception {
        // With start(false), both buttons of AlertOKLJ end in PROMPT.
        page.JsExcRet("AlertOKLJ", "");
        AppHost.click(AlertDialog.BUTTON_POSITIVE);
        assertEquals(PROMPT, AppHost.message());
        page.JsExcRet("AlertOKLJ", "");
        AppHost.click(AlertDialog.BUTTON_NEGATIVE);
        assertEquals(PROMPT, AppHost.message());

        // After a formal start, the positive button calls DownVoiChk() in the page, and the
        // negative button shows how to download the library by computer.
        start(true);
        page.JsExcRet("AlertOKLJ", "");
        AppHost.click(AlertDialog.BUTTON_POSITIVE);
        List<String> urls = AppHost.urls(qjen.webMain);
        assertEquals("javascript:DownVoiChk()", urls.get(urls.size() - 1));
        page.JsExcRet("AlertOKLJ", "");
        AppHost.click(AlertDialog.BUTTON_NEGATIVE);
        assertTrue(AppHost.message().startsWith("通过电脑访问 mx.vendor.example，下载真人发音及例句库"));

        page.JsExcRet("wait2", "检测中");
        // Without qjvoice.jar in voiceDir, downvoi1 ends with a failure message.
        page.JsExcRet("downvoi1", "");
        assertEquals("服务器连接失败", AppHost.message());

        jar(voiceDir + "/qjvoice.jar", "slib_a.jar", "qjvoice/slib_b.jar");
        page.JsExcRet("wait2", "检测中");
        // With qjvoice.jar present, downvoi1 works in a background task that finishTasks runs to
        // the end. Each entry is extracted under voiceDir keeping its folder path, and the
        // progress dialog is closed afterwards.
        page.JsExcRet("downvoi1", "");
        AppHost.finishTasks();
        assertFalse(DialogHelper.progressDialog.isShowing());
        assertEquals("发音文件安装完毕...", AppHost.message());
        assertTrue(new File(voiceDir + "/slib_a.jar").exists());
        assertTrue(new File(voiceDir + "/qjvoice/slib_b.jar").exists());

        // With jars c to z added as well, downvoi1 answers that the library is already installed.
        for (char c = 'c'; c <= 'z'; c++) {
            jar(voiceDir + "/slib_" + c + ".jar", "x.mp3");
        }
        page.JsExcRet("wait2", "检测中");
        page.JsExcRet("downvoi1", "");
        assertEquals("真人发音库已经下载安装！", AppHost.message());
    }

    @Test
    public void extJarExtractsWithoutProgress() throws Exception {
        jar(voiceDir + "/qjvoice.jar", "slib_c.jar");
        // ExtJar extracts qjvoice.jar at once, with no background task to finish first.
        page.JsExcRet("ExtJar", "");
        assertTrue(new File(voiceDir + "/slib_c.jar").exists());
    }
}
