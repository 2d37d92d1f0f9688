/*
 * Static helpers for time stamps, logging and one-off background tasks of the English study app.
 * The time methods wrap System.currentTimeMillis and SimpleDateFormat. Failures are printed
 * through errorMessage, with the method name taken from getCallerMethodName. The task methods move
 * data between the voice jars in the storage directory's QjEnglish folder, the sentence database
 * CursorUtil.dbLiju and the phonetics database CursorUtil.dbSyb. Each task ends with the same
 * PrjLib.ThrWaitMsg(105) call, and installVoiceLibs and exportVoiceFiles share extractJar.
 */
package com.almelia.qjenglishsayen;

import android.database.Cursor;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Enumeration;
import java.util.Random;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

/**
 * 公用的时间、日志与等待任务
 */
public final class AppHelper {

    public static String getUnixTime() {
        // Whole seconds since the Unix epoch, truncated by integer division: 12345 ms gives "12".
        return StringUtil.longToString(System.currentTimeMillis() / 1000);
    }

    /**
     * "" gives the date and time, "ymd_" the date for file names.
     */
    public static String formatCurrentTime(String sTyp) {
        // Only the exact text "ymd_" selects the underscore date form; any other value, including
        // "", gives date and time, and a null sTyp throws before any formatting.
        String sFormat = sTyp.equals("ymd_") ? "yyyy_MM_dd" : "yyyy-MM-dd HH:mm:ss";
        return new SimpleDateFormat(sFormat).format(new Date());
    }

    public static Date parseDate(String sDate, String sFormat) {
        try {
            // An empty format falls back to the same date-and-time pattern formatCurrentTime uses
            // for "", so text it produced parses back.
            return new SimpleDateFormat(sFormat.equals("") ? "yyyy-MM-dd HH:mm:ss" : sFormat).parse(sDate);
        } catch (Exception e) {
            // Stack index 2 here is parseDate itself, so the log names parseDate; the Date(0)
            // returned marks the failure and cannot be told apart from a real parse of the epoch
            // instant.
            errorMessage(getCallerMethodName(), e);
            return new Date(0);
        }
    }

    public static void sleepQuietly(int iMs) {
        // An interrupt ends the wait early and is swallowed, so the caller cannot tell a full
        // sleep from a shortened one.
        try {
            Thread.sleep(iMs);
        } catch (InterruptedException e) {
        }
    }

    public static String randomDigits(int iLen) {
        Random ran = new Random();
        String sRet = "";
        // Each pass appends one digit from 0 to 9, so leading zeros are kept: iLen 4 may give
        // "0472", and an iLen of 0 or less gives "".
        for (int i = 0; i < iLen; i++) {
            sRet += ran.nextInt(10);
        }
        return sRet;
    }

    public static void errorMessage(String sMethod, Exception e) {
        System.out.println("出错：" + sMethod + "：" + e);
    }

    public static String getCallerMethodName() {
        // Index 0 is getStackTrace, 1 is this method and 2 is its direct caller, so a wrapper
        // added between them would change the name returned.
        return Thread.currentThread().getStackTrace()[2].getMethodName();
    }

    public static void runTestCommand(String sCmd) {
        String sDir = FileBrowser.getStoragePath() + "/QjEnglish/";
        // The tests are independent ifs matched on exact text, and an unknown command does
        // nothing.
        if (sCmd.equals("waitx01_apk")) {
            DialogHelper.showButtonsDialog("文件下载完成，保存在 " + sDir + "QjEnglish.apk", "下载完成", "OpenQjApk", "现在安装|以后再装", PrjLib.context);
        }
        if (sCmd.equals("waitx01_tts")) {
            DialogHelper.showButtonsDialog("文件下载完成，保存在 " + sDir + "speech.apk", "下载完成", "OpenTtsApk", "现在安装|以后再装", PrjLib.context);
        }
        if (sCmd.equals("fydown1")) {
            PrjLib.DownVoiChk();
        }
    }

    public static void showUnzipWait() {
        PrjLib.ExcWait("wait_extjar", "发音文件解压中...");
    }

    /**
     * Extracts QjEnglish/qjvoice.jar into QjEnglish/; "yes" reports the progress.
     */
    public static void installVoiceLibs(String sProgress) {
        String sDir = FileBrowser.getStoragePath() + "/QjEnglish";
        // The jar is unpacked into the folder that holds it, so the entry paths inside the jar
        // decide where the voice files land.
        extractJar(sDir + "/qjvoice.jar", sDir, sProgress);
        if (sProgress.equals("yes")) {
            PrjLib.ThrWaitMsg(105);
        }
    }

    private static void extractJar(String sJar, String sDestDir, String sProgress) {
        try {
            JarFile jar = new JarFile(sJar);
            // jar.size() counts directory entries too, so the progress passed to ThrWaitMsgX
            // reaches iTotal only after every entry, file or folder.
            int iTotal = jar.size();
            int i = 0;
            Enumeration<JarEntry> entries = jar.entries();
            while (entries.hasMoreElements()) {
                JarEntry entry = entries.nextElement();
                File dest = new File(sDestDir, entry.getName());
                // A directory entry creates its own path and a file entry creates its parent, so
                // files extract even when the jar lists no folder entries.
                FileBrowser.ensureDirectory(entry.isDirectory() ? dest.getPath() : dest.getParent());
                if (!entry.isDirectory()) {
                    // Extraction goes by jar path and entry name rather than through the open
                    // JarFile, so each call works from sJar again.
                    FileBrowser.extractJarEntry(sJar, entry.getName(), dest.getPath());
                }
                i++;
                if (sProgress.equals("yes")) {
                    PrjLib.ThrWaitMsgX(i, iTotal);
                }
            }
            jar.close();
        } catch (Exception e) {
            // Any failure ends the loop with the remaining entries unextracted and is only logged,
            // and the caller still goes on to its completion call.
            errorMessage(getCallerMethodName(), e);
        }
    }

    /**
     * Sentences from the text file sPrjTmp1, one "word|sentence" a line, into tbLiju.
     */
    public static void importSentences() {
        String sText = FileBrowser.readGbkFile(PrjLib.sPrjTmp1);
        // Only "\r\n" splits lines, and a line without "|" is skipped; "Apple|An apple a day."
        // stores ("apple", "An apple a day."), with the word lowercased and the text after the
        // first "|" kept as is.
        for (Object oLine : StringUtil.splitList(sText, "\r\n")) {
            String sLine = (String) oLine;
            if (sLine.indexOf("|") >= 0) {
                CursorUtil.dbLiju.execSQL("insert into tbLiju (sDcMd5,sDcLiju) values (?,?)",
                        new Object[] { StringUtil.toLower(StringUtil.substringBefore(sLine, "|")), StringUtil.substringAfter(sLine, "|") });
            }
        }
        PrjLib.ThrWaitMsg(105);
    }

    /**
     * Phonetics (美[...]) of the sentence database into tbyb.
     */
    public static void updatePhonetics() {
        Cursor cs = CursorUtil.rawQuery(CursorUtil.dbLiju, "select * from tbLiju");
        while (cs.moveToNext()) {
            // The phonetics are the text between "美[" and "]": a sentence holding "美[ˈæpl]" yields
            // "ˈæpl", and rows without that marker are skipped.
            String sYinbiao = StringUtil.getBetween(CursorUtil.getColumn(cs, "sDcLiju"), "美[", "]");
            if (!sYinbiao.equals("")) {
                CursorUtil.dbSyb.execSQL("insert into tbyb (sDanci,sYinbiao) values (?,?)",
                        new Object[] { CursorUtil.getColumn(cs, "sDcMd5"), sYinbiao });
            }
        }
        PrjLib.ThrWaitMsg(105);
    }

    /**
     * Prints the tbyb rows whose phonetics hold unreadable characters.
     */
    public static void printBadPhonetics() {
        // 65533 is U+FFFD, the Unicode replacement character, so the LIKE pattern matches
        // phonetics that lost characters when decoded.
        Cursor cs = CursorUtil.dbSyb.rawQuery("select * from tbyb where sYinbiao like ?",
                new String[] { "%" + StringUtil.charFromCode(65533) + "%" });
        while (cs.moveToNext()) {
            System.out.println(CursorUtil.getColumn(cs, "sDanci") + "|" + CursorUtil.getColumn(cs, "sYinbiao"));
        }
        PrjLib.ThrWaitMsg(105);
    }

    /**
     * The trial voices of QjEnglish/syvoi.jar into QjEnglish/syvoi.
     */
    public static void exportVoiceFiles() {
        String sDir = FileBrowser.getStoragePath() + "/QjEnglish";
        // Passing "" turns off progress reports, unlike installVoiceLibs with "yes".
        extractJar(sDir + "/syvoi.jar", sDir + "/syvoi", "");
        PrjLib.ThrWaitMsg(105);
    }

    /**
     * Each sentence of tbLiju into QjEnglish/syliju/<word>.txt.
     */
    public static void exportTextFiles() {
        String sDir = FileBrowser.getStoragePath() + "/QjEnglish/syliju";
        FileBrowser.ensureDirectory(sDir);
        Cursor cs = CursorUtil.rawQuery(CursorUtil.dbLiju, "select * from tbLiju");
        while (cs.moveToNext()) {
            // The word column, passed through toSafeFileName, names the file, and the text is
            // written in GBK, the same encoding importSentences reads.
            String sName = StringUtil.toSafeFileName(CursorUtil.getColumn(cs, "sDcMd5"));
            FileBrowser.writeGbkFile(sDir + "/" + sName + ".txt", CursorUtil.getColumn(cs, "sDcLiju"));
        }
        PrjLib.ThrWaitMsg(105);
    }

    /**
     * The trial course's word table, tbKc_sy.
     */
    public static void initKcSyTable() {
        // The table is created only when missing, so running this task twice leaves an existing
        // tbKc_sy untouched.
        if (!CursorUtil.tableExistsMain("tbKc_sy")) {
            CursorUtil.createKcTable("sy", "", "", "|");
        }
        PrjLib.ThrWaitMsg(105);
    }
}
