/*
 * Tests how commands sent through PrjLib.JsExcRet read and write settings, how a few small query
 * commands answer, how the cipher commands behave, and how the StringUtil helpers handle key:value
 * text. JsExcRet takes a command name and one string argument and returns a string. Each test
 * first calls AppHost.start(false), and the settings test calls it again between writes and reads
 * to see what a new start keeps. Key:value text is a comma-separated list of name:value pairs.
 */
package com.almelia.qjenglishsayen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Settings and small answers for the pages, and the cipher. */
@RunWith(RobolectricTestRunner.class)
public class SettingsAndCipherTest {
    /**
     * A plain PrjLib is enough here, because every command is reached by name through JsExcRet.
     */
    private final PrjLib page = new PrjLib();

    @Test
    public void settingsAreKeptAcrossANewStart() {
        AppHost.start(false);
        page.JsExcRet("SetShareVal_UserVal", "小明");
        page.JsExcRet("StopVoice", "true");
        assertEquals("true", page.JsExcRet("IsStopVoice", ""));
        // SetPrjValX stores the whole pair list, and GetPrjValX returns it unchanged.
        page.JsExcRet("SetPrjValX", "A:1,B:2");
        assertEquals("A:1,B:2", page.JsExcRet("GetPrjValX", ""));

        AppHost.start(false);
        // FindPrjValX looks up one name in the stored pairs, so "B" in "A:1,B:2" gives "2". At
        // this point the user value reads empty while the pairs are still there.
        assertEquals("2", page.JsExcRet("FindPrjValX", "B"));
        assertEquals("", page.JsExcRet("GetShareVal_UserVal", ""));
        page.JsExcRet("SetShareVal_UserVal", "小明");
        page.JsExcRet("StopVoice", "true");

        // After the third start, the user value, the stop flag and the pairs all read back as they
        // were set.
        AppHost.start(false);
        assertEquals("小明", page.JsExcRet("GetShareVal_UserVal", ""));
        assertEquals("true", page.JsExcRet("IsStopVoice", ""));
        assertEquals("1", page.JsExcRet("FindPrjValX", "A"));
    }

    @Test
    public void smallAnswers() {
        AppHost.start(false);
        // With an empty argument CurUiX reads the current screen name, which begins as "main". A
        // non-empty argument sets the name and returns it.
        assertEquals("main", page.JsExcRet("CurUiX", ""));
        assertEquals("lrn", page.JsExcRet("CurUiX", "lrn"));
        assertEquals("lrn", page.JsExcRet("CurUiX", ""));

        // SetTcMenu toggles. The first call writes "1" to tcmenu.txt and GetTcMenu then answers
        // "ad5"; the second call turns it back, and GetTcMenu answers "df".
        page.JsExcRet("SetTcMenu", "");
        assertEquals("设置弹出式列表框成功，重启后生效", AppHost.message());
        assertEquals("1", FileBrowser.readGbkFile(FileBrowser.getStoragePath() + "/QjEnglish/tcmenu.txt"));
        assertEquals("ad5", PrjLib.GetTcMenu());
        page.JsExcRet("SetTcMenu", "");
        assertEquals("取消弹出式列表框成功，重启后生效", AppHost.message());
        assertEquals("df", PrjLib.GetTcMenu());

        assertEquals(FileBrowser.getStoragePath(), page.JsExcRet("SdPath", ""));
        assertEquals("http://www.vendor.example", page.JsExcRet("QjUrl", ""));
        AppRegistry.storeKeyValue("IpAddr", "127.0.0.1:8080");
        assertEquals("http://127.0.0.1:8080", page.JsExcRet("QjUrl", ""));
        AppRegistry.storeKeyValue("IpAddr", "no");
        assertEquals("http://www.vendor.example", page.JsExcRet("QjUrl", ""));

        // nowi gives seconds and datei turns the text from now back into seconds. One second of
        // slack allows for the clock moving between the calls.
        long seconds = Long.parseLong(page.JsExcRet("nowi", ""));
        long back = Long.parseLong(page.JsExcRet("datei", page.JsExcRet("now", "")));
        assertTrue(Math.abs(seconds - back) <= 1);
        assertEquals("65", page.JsExcRet("GetASC", "A"));
    }

    @Test
    public void cipherCommands() {
        AppHost.start(false);
        // The result is 32 lowercase hex digits, which is 16 bytes. aeskm returns the text under
        // the same key and an empty string under another key.
        String hex = page.JsExcRet("aesjm", "Str:hello,Key:k1");
        assertTrue(hex.matches("[0-9a-f]{32}"));
        assertEquals("hello", page.JsExcRet("aeskm", "Str:" + hex + ",Key:k1"));
        assertEquals("", page.JsExcRet("aeskm", "Str:" + hex + ",Key:k2"));

        page.JsExcRet("JmTest1", "");
        // JmTest1 posts three parts separated by blank lines. The -1 limit keeps the empty middle
        // part, so lines[2] is the hash.
        String[] lines = AppHost.message().split("\r\n\r\n", -1);
        assertEquals("QjEnglish", Crypto.decrypt(lines[0], Cons.getKey()));
        assertEquals("", lines[1]);
        assertEquals(Crypto.hash("QjEnglish"), lines[2]);
        assertNotEquals(lines[0], Crypto.encrypt("QjEnglish", "other"));
    }

    @Test
    public void keyValueTexts() {
        String config = "URL:http://a/b,Title:T,Width1:40|80";
        // Names match whole, with an optional trailing colon, so "Width" does not find Width1.
        // Values may contain '|' or further colons.
        assertEquals("T", StringUtil.getConfigValue(config, "Title"));
        assertEquals("40|80", StringUtil.getConfigValue(config, "Width1"));
        assertEquals("T", StringUtil.getConfigValue(config, "Title:"));
        assertEquals("", StringUtil.getConfigValue(config, "Width"));
        assertEquals("d", StringUtil.getConfigValueOr(config, "Missing", "d"));
        // setConfigValue replaces a pair that exists and otherwise appends one; on empty text it
        // adds no leading comma. "b" is not matched inside "ab".
        assertEquals("a:1,b:3", StringUtil.setConfigValue("a:1,b:2", "b", "3"));
        assertEquals("a:1,b:2,c:4", StringUtil.setConfigValue("a:1,b:2", "c", "4"));
        assertEquals("c:4", StringUtil.setConfigValue("", "c", "4"));
        assertEquals("ab:5,b:6", StringUtil.setConfigValue("ab:5", "b", "6"));
        String stored = StringUtil.setConfigValue("a:1", "IpAddr", "127.0.0.1:8080");
        assertEquals("127.0.0.1:8080", StringUtil.getConfigValue(stored, "IpAddr"));
        assertEquals("1", StringUtil.getConfigValue(stored, "a"));
        assertEquals("no", StringUtil.getConfigValue(StringUtil.setConfigValue(stored, "IpAddr", "no"), "IpAddr"));
    }
}
