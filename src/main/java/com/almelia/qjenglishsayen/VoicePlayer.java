/*
 * Plays pronunciation audio: speak tries recorded audio first and falls back to text-to-speech
 * when playLocalOrDownload finds none. Recorded audio comes from user MP3s, or from mp3 entries
 * extracted out of a per-letter slib jar or syvoi.jar into cache folders, where an empty .txt flag
 * remembers a miss. One shared MediaPlayer is stopped and released before each new sound. When
 * PlayTyp is "H5", playFile hands the path to the web page instead.
 */
package com.almelia.qjenglishsayen;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.speech.tts.TextToSpeech;

import java.util.Locale;

public final class VoicePlayer {

    private static MediaPlayer mediaPlayer = null;
    /**
     * Not assigned in this class; it must be ready whenever PrjLib.bTTS is true.
     */
    public static TextToSpeech ttsEngine;

    private static void stopPlayer() {
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
        }
    }

    /**
     * The old player is stopped only after openFd succeeds, so a missing asset leaves current
     * playback running.
     */
    public static void playAsset(String assetFile) {
        AssetManager am = PrjLib.qjen.getAssets();
        try {
            AssetFileDescriptor afd = am.openFd(assetFile);
            stopPlayer();
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
            afd.close();
            mediaPlayer.prepare();
            mediaPlayer.setLooping(false);
            mediaPlayer.start();
        } catch (Exception e) {
            AppHelper.errorMessage(AppHelper.getCallerMethodName(), e);
        }
    }

    public static void speak(String text) {
        boolean played = playLocalOrDownload(text);
        if (!played) {
            speakTts(text);
        }
    }

    /**
     * Returns -1 without speaking when PrjLib.bTTS is false. Otherwise it sets the locale named by
     * TtsLang, where unlisted values keep the engine's current language. Queue mode 0 is
     * QUEUE_FLUSH, so new text cuts off speech in progress.
     */
    public static int speakTts(String text) {
        int ret = -1;
        if (PrjLib.bTTS) {
            String lang = AppRegistry.readVal02Field("TtsLang");
            if (lang.equals("ENGLISH")) {
                ttsEngine.setLanguage(Locale.ENGLISH);
            }
            if (lang.equals("CHINESE")) {
                ttsEngine.setLanguage(Locale.CHINESE);
            }
            if (lang.equals("FRENCH")) {
                ttsEngine.setLanguage(Locale.FRENCH);
            }
            if (lang.equals("JAPANESE")) {
                ttsEngine.setLanguage(Locale.JAPANESE);
            }
            if (lang.equals("KOREAN")) {
                ttsEngine.setLanguage(Locale.KOREAN);
            }
            if (lang.equals("GERMAN")) {
                ttsEngine.setLanguage(Locale.GERMAN);
            }
            if (lang.equals("ITALIAN")) {
                ttsEngine.setLanguage(Locale.ITALIAN);
            }
            ret = ttsEngine.speak(text, 0, null);
        }
        return ret;
    }

    /**
     * True means a file was started; false tells speak to use TTS. Order: UserVoice mp3,
     * UserVoice/slib_ subfolder mp3, the letter jar under VoicePath or QjEnglish, then syvoi.jar;
     * with no jar at all it returns false.
     */
    public static boolean playLocalOrDownload(String word) {
        boolean played = true;
        String syPath = PrjLib.GetShareVal("VoicePath");
        if (syPath.equals("")) {
            syPath = FileBrowser.getStoragePath() + "/QjEnglish";
        }

        String prefix = StringUtil.toLower(StringUtil.firstChar(word));

        final String sumRoot = FileBrowser.getStoragePath() + "/QjEnglish/UserVoice";
        String safeName = StringUtil.toSafeFileName(word);
        String directMp3 = sumRoot + "/" + safeName + ".mp3";
        String subMp3 = sumRoot + "/" + "slib_" + prefix + "/" + safeName + ".mp3";

        if (FileBrowser.fileExists(directMp3)) {
            playFile(directMp3);
            return played;
        } else if (FileBrowser.fileExists(subMp3)) {
            playFile(subMp3);
            return played;
        }

        String jarPath = syPath + "/slib_" + prefix + ".jar";
        if (!FileBrowser.fileExists(jarPath)) {
            jarPath = FileBrowser.getStoragePath() + "/QjEnglish/syvoi.jar";
            if (!FileBrowser.fileExists(jarPath)) {
                return false;
            }
        }

        String lower = StringUtil.toLower(word);
        String safe2 = StringUtil.toSafeFileName(lower);
        // The jar entry and cache files use the lowercased word, so "Apple" and "apple" share
        // them, while UserVoice lookups keep the word's case.
        String mp3Name = Crypto.digestPrefix(safe2, 8) + ".mp3";
        String flagName = Crypto.digestPrefix(safe2, 8) + ".txt";
        String exDir = syPath + "/slib_" + prefix;
        FileBrowser.ensureDirectory(exDir);

        String exMp3 = exDir + "/" + mp3Name;
        String flagFile = exDir + "/" + flagName;

        // A flag file marks a word known to be missing from the voice pack
        if (FileBrowser.fileExists(flagFile)) {
            played = false;
        } else {
            if (FileBrowser.fileExists(exMp3)) {
                playFile(exMp3);
            } else {
                // The extracted mp3 is cached for later calls; if the jar has no such entry, the
                // flag is written so later calls go straight to TTS.
                FileBrowser.extractJarEntry(jarPath, mp3Name, exMp3);
                if (FileBrowser.fileExists(exMp3)) {
                    playFile(exMp3);
                } else {
                    FileBrowser.writeGbkFile(flagFile, "");
                    played = false;
                }
            }
        }
        return played;
    }

    /**
     * Empty or "API" plays through MediaPlayer, "H5" calls the page's play1 with the raw path, and
     * any other value plays nothing.
     */
    private static void playFile(String file) {
        String playTyp = AppRegistry.readVal02Field("PlayTyp");

        if (playTyp.equals("") || playTyp.equals("API")) {
            Context ctx = PrjLib.context;
            try {
                String uriStr = FileBrowser.resolvePath(file);
                stopPlayer();
                // MediaPlayer.create returns null on failure; the resulting exception is caught
                // and reported.
                mediaPlayer = MediaPlayer.create(ctx, Uri.parse(uriStr));
                mediaPlayer.setLooping(false);
                mediaPlayer.start();
            } catch (Exception e) {
                AppHelper.errorMessage(AppHelper.getCallerMethodName(), e);
            }
        }

        if (playTyp.equals("H5")) {
            PrjLib.qjen.WebMain().loadUrl("javascript:play1('" + file + "')");
        }
    }
}
