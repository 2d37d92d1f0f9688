/*
 * Reads URLs as text, downloads files with progress reporting, and queries the server's qjval1
 * endpoint. fetchRemoteValue is the hub: it splits the reply on "**|||**", updates the stored
 * Val01 value and version fields, and records NetLink and LastNetTime, which fetchK24Config reads
 * to decide whether a periodic sync is due. Voice data is one database file plus per-letter slib
 * jars; codes 96 to 122 map to those names, and the shared downloadCount closes the wait dialog
 * once 27 voice downloads have been counted.
 */
package com.almelia.qjenglishsayen;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.webkit.WebView;

import java.io.BufferedReader;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

public final class NetUtil {

    /**
     * Counted after each voice-file download; nothing in this class resets it, so the
     * dialog-closing check fires at the 27th counted download and at every one after.
     */
    public static int downloadCount = 0;
    /**
     * Text stored by loadNetConfig and shown by onOpenUrlMessage.
     */
    private static String fetchedText;

    public static String fetchGbk(String url) {
        return readUrl(url, "GBK");
    }

    /**
     * Code 96 maps to qjen09.db and every other code to "slib_" plus StringUtil.charFromCode(ch)
     * plus ".jar". Only the QjEnglish folder is checked before downloading, while hasVoice also
     * looks under VoicePath and qjvoice.
     */
    public static void downloadVoice(int ch) {
        final String storagePath = FileBrowser.getStoragePath();
        final String dir = storagePath + "/QjEnglish";
        FileBrowser.ensureDirectory(dir);
        String filename = "slib_" + StringUtil.charFromCode(ch) + ".jar";
        if (ch == 96) {
            filename = "qjen09.db";
        }
        String remoteUrl = PrjLib.QjUrl() + "/mx/voice/" + filename;
        String localPath = dir + "/" + filename;
        if (!FileBrowser.fileExists(localPath)) {
            downloadFileWithProgress(remoteUrl, localPath, "yes");
        }
    }

    /**
     * Reads the "openurl" key that loadNetConfig puts in its bundle; "openend" cancels the
     * progress dialog.
     */
    public static void onOpenUrlMessage(Bundle data) {
        String cmd = data.getString("openurl");
        if (cmd.equals("openend")) {
            DialogHelper.progressDialog.cancel();
            String reply = null;
            if ("Alert".equals(reply)) {
                DialogHelper.showTextContent(fetchedText);
            }
        }
    }

    /**
     * True only if hasVoice finds every code from 96 through 122, meaning the database plus all
     * letter jars; the loop never stops early.
     */
    public static boolean allVoicesPresent() {
        boolean allOk = true;
        for (int i = 96; i < 123; i++) {
            if (!hasVoice(i)) {
                allOk = false;
            }
        }
        return allOk;
    }

    /**
     * Same check over codes 97 to 122, so qjen09.db is not required here.
     */
    public static boolean allLetterVoicesPresent() {
        boolean ok = true;
        for (int i = 97; i < 123; i++) {
            if (!hasVoice(i)) {
                ok = false;
            }
        }
        return ok;
    }

    private static boolean hasVoice(int idx) {
        String filename = "slib_" + StringUtil.charFromCode(idx) + ".jar";
        if (idx == 96) {
            filename = "qjen09.db";
        }
        return hasVoiceFile(filename);
    }

    /**
     * When the VoicePath setting is non-empty, it is checked first, both directly and in its
     * qjvoice subfolder. QjEnglish and QjEnglish/qjvoice under the storage path are always
     * checked, and any hit returns true.
     */
    private static boolean hasVoiceFile(String filename) {
        String initVal = AppRegistry.readVal02Field("VoicePath");
        if (!initVal.equals("")) {
            if (FileBrowser.fileExists(initVal + "/" + filename)) {
                return true;
            }
            if (FileBrowser.fileExists(initVal + "/qjvoice/" + filename)) {
                return true;
            }
        }
        return FileBrowser.fileExists(FileBrowser.getStoragePath() + "/QjEnglish/" + filename)
                || FileBrowser.fileExists(FileBrowser.getStoragePath() + "/QjEnglish/qjvoice/" + filename);
    }

    public static boolean downloadFile(String remoteUrl, String savePath) {
        return downloadFileWithProgress(remoteUrl, savePath, "yes");
    }

    /**
     * Streams the URL to savePath in reads of up to 1 KB, reporting progress through
     * PrjLib.ThrWaitMsgX as (reads so far, expected reads). A non-positive Content-Length,
     * including -1 when the server sends none, returns false before any file is created.
     */
    private static boolean downloadFileWithProgress(String remoteUrl, String savePath, String showProgress) {
        InputStream inStream = null;
        FileOutputStream outStream = null;
        boolean downloaded = false;
        try {
            HttpURLConnection conn = (HttpURLConnection)
                    new URL(remoteUrl).openConnection();
            inStream = conn.getInputStream();
            int contentLength = conn.getContentLength();
            if (contentLength <= 0) {
                DialogHelper.showToast("内容为0");
                return false;
            } else if (inStream == null) {
                DialogHelper.showToast("无法获取文件");
                return false;
            } else {
                outStream = new FileOutputStream(savePath);
                byte[] buf = new byte[1024];
                int read;
                // Expected read count, e.g. a 5000-byte body gives 5000/1024+1 = 5; a read can
                // return fewer than 1024 bytes, so processed may pass step.
                int step = contentLength / 1024 + 1;
                int processed = 0;
                while ((read = inStream.read(buf)) != -1) {
                    outStream.write(buf, 0, read);
                    processed++;
                    if (showProgress == "yes") {
                        PrjLib.ThrWaitMsgX(processed, step);
                    }
                }
                inStream.close();
                outStream.close();
                if (showProgress == "yes") {
                    // One final tick after the loop, one past the last read count.
                    PrjLib.ThrWaitMsgX(processed + 1, step);
                }
                downloaded = true;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            DialogHelper.showToast(ex.getMessage());
            // 不留下下载了一半的文件，否则之后会被当作已下载
            if (outStream != null) {
                FileBrowser.deleteFile(savePath);
            }
        } finally {
            try {
                if (inStream != null) inStream.close();
                if (outStream != null) outStream.close();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        // Once all 27 voice packs have been fetched, close the wait dialog
        if ((savePath.indexOf("lib_") >= 0) || (savePath.indexOf("qjen09") >= 0)) {
            // The early returns for zero length or a null stream leave the method before this
            // block, so only successes and exceptions are counted; any path containing "lib_"
            // qualifies.
            ++downloadCount;
            if (downloadCount >= 27) {
                DialogHelper.dismissDialog();
                AppRegistry.runWebScript("JsExcRet('Alert','下载完毕')");
            }
        }
        return downloaded;
    }

    public static void showLoading(WebView webView) {
        loadContent(webView, "<br><br>数据载入中......<br><br><br><br><br><br><br><br><br><br><br><br>", "UTF-8");
    }

    public static void loadPage(WebView webView, String url) {
        webView.loadUrl(url);
    }

    public static void loadContent(WebView webView, String html, String encoding) {
        if (isHttpUrl(html)) {
            webView.loadUrl(html);
        } else if (html.indexOf("file://") >= 0) {
            webView.loadUrl(html);
        } else {
            webView.loadDataWithBaseURL("", html, "text/html", encoding, "");
        }
    }

    public static boolean isHttpUrl(String html) {
        String firstSeven = StringUtil.firstNChars(html, 7);
        boolean result = firstSeven.equals("http://");
        if (firstSeven.indexOf("<") >= 0) {
            result = false;
        }
        return result;
    }

    /**
     * Fetches qjen09.db and then each letter jar, skipping any file hasVoiceFile already finds.
     * After each of the 27 files it reports (counter, 27), so the counter runs from 1 to 27.
     * Downloads also report their own per-read progress through the same ThrWaitMsgX.
     */
    public static void downloadAllVoices() {
        int[] counter = {1};
        int idx;
        String filename = "qjen09.db";
        String remoteUrl = PrjLib.QjUrl() + "/mx/voice/" + filename;
        final String storagePath = FileBrowser.getStoragePath();
        final String dir = storagePath + "/QjEnglish";
        FileBrowser.ensureDirectory(dir);
        String savePath = dir + "/" + filename;
        if (!hasVoiceFile(filename)) {
            downloadFileWithProgress(remoteUrl, savePath, "yes");
        }
        PrjLib.ThrWaitMsgX(counter[0], 27);
        for (idx = 97; idx < 123; idx++) {
            filename = "slib_" + StringUtil.charFromCode(idx) + ".jar";
            remoteUrl = PrjLib.QjUrl() + "/mx/voice/" + filename;
            String finalRemoteUrl = remoteUrl;
            String finalSavePath = dir + "/" + filename;
            counter[0]++;
            if (!hasVoiceFile(filename)) {
                downloadFileWithProgress(finalRemoteUrl, finalSavePath, "yes");
            }
            PrjLib.ThrWaitMsgX(counter[0], 27);
        }
    }

    /**
     * K24 from the stored Val01 config is the sync interval in days: empty means 1, "no" disables
     * syncing, and non-positive numbers become 1. A sync needs NetLink "ok" from the last request
     * and a recorded LastNetTime, so a first run never syncs here. With K24 "3", more than 3*86400
     * = 259200 seconds must pass. When a sync is due it returns fetchRemoteValue("K24Net"),
     * otherwise the marker "timexy24".
     */
    public static String fetchK24Config() {
        String k24 = StringUtil.getConfigValue(AppRegistry.getVal01(), "K24");
        if (k24.equals("")) {
            k24 = "1";
        }
        if (!k24.equals("no") && PrjLib.GetShareVal("NetLink").equals("ok")) {
            String lastSync = PrjLib.GetShareVal("LastNetTime");
            if (!lastSync.equals("")) {
                int lastTime = StringUtil.toInt(lastSync);
                int intervalDays = StringUtil.toInt(k24);
                if (intervalDays <= 0) {
                    intervalDays = 1;
                }
                intervalDays *= 86400;
                int nowTime = StringUtil.toInt(AppHelper.getUnixTime());
                if (nowTime - lastTime > intervalDays) {
                    return fetchRemoteValue("K24Net");
                }
            }
        }
        return "timexy24";
    }

    /**
     * Sends "Url_" plus key and succeeds only on the exact reply "UrlOk"; a failed request returns
     * "" and so false.
     */
    public static boolean checkUrlOk(String key) {
        String k = "Url_" + key;
        return fetchRemoteValue(k).equals("UrlOk");
    }

    public static boolean isUrlOk() {
        return fetchRemoteValue("UrlTest").equals("UrlOk");
    }

    /**
     * new Handler() binds to the calling thread's Looper, so this must run on a thread that has
     * one; the sync starts 50 ms later.
     */
    public static void scheduleNetSync() {
        new Handler().postDelayed(new NetSyncTask(), 50L);
    }

    /**
     * Posts an "openurl"="openend" bundle to PrjLib.qjen.handler, the key and value
     * onOpenUrlMessage checks.
     */
    public static void loadNetConfig() {
        fetchedText = readUrl(null, null);
        Message msg = new Message();
        Bundle data = new Bundle();
        data.putString("openurl", "openend");
        msg.setData(data);
        PrjLib.qjen.handler.sendMessage(msg);
    }

    /**
     * A valid reply contains "**|||**" and splits into three parts: an encrypted license value, a
     * version string and the returned value. When the first request fails and the base URL lacks
     * "vendor", one fixed fallback host is tried.
     */
    public static String fetchRemoteValue(String key) {
        String base = PrjLib.QjUrl();
        String apiPath = "/qjval1/?QjValX=" + AppRegistry.buildUploadPayload(key);
        String reply = readUrl(base + apiPath, "GBK");
        if (reply.indexOf("**|||**") == -1) {
            if (base.indexOf("vendor") >= 0) {
                if (!"".equals("")) {
                    reply = readUrl("http://" + apiPath, "GBK");
                }
            } else {
                reply = readUrl("http://www.vendor.example" + apiPath, "GBK");
            }
        }
        // With no separator, NetLink becomes "err", which makes fetchK24Config skip syncing until
        // a later request succeeds.
        if (reply.indexOf("**|||**") == -1) {
            PrjLib.SetShareVal("NetLink", "err");
            return "";
        }
        String part0 = StringUtil.getSplitPart(reply, 0, "**|||**");
        String part1 = StringUtil.getSplitPart(reply, 1, "**|||**");
        String part2 = StringUtil.getSplitPart(reply, 2, "**|||**");
        String reg;
        // The decrypted first part is compared with getVal01, and on a mismatch the
        // still-encrypted part0 is passed to getOrSetVal01.
        reg = Crypto.decrypt(part0, Cons.getKey());
        String localLicense = AppRegistry.getVal01();
        if (!reg.equals(localLicense)) {
            AppRegistry.getOrSetVal01(part0);
        }
        // part1 always goes into fVer; it is stored as FfVer only when it contains "00c0" and its
        // hash equals the fixed digest.
        AppRegistry.fVer = part1;
        if (part1.indexOf("00c0") >= 0) {
            String md5 = Crypto.hash(part1);
            if (md5.equals("66604e420435d68391fe637786fb353f")) {
                AppRegistry.storeKeyValue("FfVer", part1);
            }
        }
        // The current Unix time becomes the start of the next fetchK24Config interval.
        PrjLib.SetShareVal("NetLink", "ok");
        PrjLib.SetShareVal("LastNetTime", AppHelper.getUnixTime());
        return part2;
    }

    /**
     * Joins all lines with no separator, so line breaks are lost. The charset defaults to utf-8
     * only for the empty literal. On any failure the text read so far, often "", is returned and
     * the error is only printed.
     */
    private static String readUrl(String uriStr, String charset) {
        StringBuffer sb = new StringBuffer();
        BufferedReader reader = null;
        try {
            URL url = new URL(uriStr);
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            InputStream is = conn.getInputStream();
            String defEncoding = "utf-8";
            if (charset != "") {
                defEncoding = charset;
            }
            reader = new BufferedReader(new InputStreamReader(is, defEncoding));
            String strRead;
            while ((strRead = reader.readLine()) != null) {
                sb.append(strRead);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            ex.getMessage();
        } finally {
            try {
                reader.close();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        return sb.toString();
    }
}
