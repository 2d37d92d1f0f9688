package com.almelia.qjenglishsayen;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.speech.tts.TextToSpeech;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.jar.JarEntry;
import java.util.jar.JarInputStream;

public class PrjLib
{
    public static String dbName = "qjen06.db";
    public static String dbTest = "dbtest";
    public static List listx = new ArrayList();
    public static int iPrjTmp1 = 0;
    public static int iPrjTmp2 = 0;
    public static int iPrjTmp3 = 0;
    public static int iShowMenuTmp = 0;
    public static String sPrjTmp1 = "";
    public static String sPrjTmp2 = "";
    public static String sPrjTmp3 = "";
    public static String m_curdownvoi = "";
    public static List listPajTmp = new ArrayList();
    public static String sCurLbId = "";
    public static String sCurLbName = "";
    public static String sCurKcId = "";
    public static String sCurKcName = "";
    public static String sCurMaxKcId = "";
    public static String sCurExcVal = "";
    public static String sKcDownId = "";
    public static String sFzNum1 = "5";
    public static String sCurUiX = "main";
    public static String m_urltmp = "";
    public static String m_KcLbAll = "";
    
    public static int iPosCur1 = 0;
    public static int iIsWait1 = 0;
    public static String sWaitExc1 = "";
    public static String sPrjVer1 = "8.26";
    public static String sPrjVer2 = "8.26";
    public static String sPrjDate1 = "2019.03.10";
    public static String sStopVoice = "false";
    public static int m_CurKcCount = 0;
    public static int m_CurKcDcAtI = 0;
    public static String m_LrnTyp = "";
    public static String m_reg1 = "";
    public static String m_reginfo = "";
    public static String m_zcktmp = "";
    public static String m_nametmp = "";
    public static String m_teltmp = "";
    public static String m_mailtmp = "";
    public static String m_yzmtmp = "";
    public static String m_zcmtmp = "";
    public static int m_downfy = 0;
    public static int m_nextl = 0;
    public static int m_nextl2 = 0;
    public static String m_htmpath = "";
    public static String m_startwin = "";
    public static boolean bTTS = true;

    public static QjEnglish qjen;
    public static StartActivity starten;
    public static WebActivity weben;
    public static Context context;
    public static Context contextWeb;
    public static WebView m_web1;
    public static View m_view1;
    public static SharedPreferences sharePfs;

    public static String AddKc()
    {
        String result = "";

        if (!AppRegistry.isFormal())
        {
            AppRegistry.showRegPrompt();
        }
        else
        {
            result = CursorUtil.createKcTableByName("", AppRegistry.resolveKey("str_l"));
        }
        return result;
    }

    public static void ConFirm(String sVal, String sRet)
    {
        String sMsg = StringUtil.getConfigValue(sVal, "Msg");
        String sBtn = StringUtil.getConfigValue(sVal, "Btn");

        sMsg = sMsg.equals("") ? sVal : sMsg;
        sBtn = sBtn.equals("") ? "确定|取消" : sBtn;
        DialogHelper.showTwoButtonDialog(sMsg, "信息提示", "confirm", sBtn, sRet, context);
    }
    
    public static void Dict1(String sDanci)
    {
        StringBuilder urlBuilder = new StringBuilder();
        urlBuilder.append("file:///android_asset/html/dict1.html");
        String sHtmlPath = urlBuilder.toString();
        String sExcStr;

        if (!sDanci.equals(""))
        {
            sExcStr = "ShowDict1,Danci:" + sDanci;
        }
        else
        {
            sExcStr = "ShowDict";
        }
        DialogHelper.startWebActivity(sHtmlPath, sExcStr, "奇迹词典");
    }
    
    public static void DownApk()
    {
        String sCurDir = FileBrowser.getStoragePath() + "/QjEnglish";
        
        if (!FileBrowser.fileExists(sCurDir))
        {
            FileBrowser.ensureDirectory(sCurDir);
        }
        String sUrl = QjUrl() + "/mx/QjEnglish.apk";
        sUrl = IsGLY() ? "http://192.168.1.249/" + "QjEnglish.apk" : sUrl;
        NetUtil.downloadFile(sUrl, sCurDir + "/" + "QjEnglish.apk");
    }

    public static void DownApkChk()
    {
        if (NetUtil.checkUrlOk("DownApk"))
        {
            String sNetVer1 = NetUtil.fetchGbk(QjUrl() + "/mx/mbver.txt");
            float iVerSt = StringUtil.toFloat(sPrjVer2);

            if (sNetVer1.indexOf(".") >= 0)
            {
                if (iVerSt >= StringUtil.toFloat(sNetVer1))
                {
                    DialogHelper.dismissDialog();
                    DialogHelper.showInfoMessage("当前版本已经是最新版本！");
                }
                else
                {
                    ExcWait("wait_down1", "文件下载中");
                }
            }
            else
            {
                DialogHelper.showInfoMessage("服务器连接失败");
                DialogHelper.dismissDialog();
            }
            DialogHelper.dismissDialog();
        }
        else
        {
            DialogHelper.showInfoMessage("服务器连接失败");
            DialogHelper.dismissDialog();
        }
    }

    public static void DownFyWait()
    {
        if (m_downfy == 0)
        {
            m_downfy = 96;
        }
        String sLib = "slib_" + StringUtil.charFromCode(m_downfy);
        String sWaitMsg = "下载发音及例句...sLib";

        sWaitMsg = sWaitMsg.replace("sLib", sLib);
        ExcWait("wait_downfy:"+m_downfy, sWaitMsg);
    }

    public static void DownTts()
    {
        String sCurDir = FileBrowser.getStoragePath() + "/QjEnglish";

        if (!FileBrowser.fileExists(sCurDir))
        {
            FileBrowser.ensureDirectory(sCurDir);
        }
        String sUrl = QjUrl() + "/mx/speech.apk";

        NetUtil.downloadFile(sUrl, sCurDir + "/" + "speech.apk");
    }

    public static void DownTtsChk()
    {
        String sCurPath = FileBrowser.getStoragePath() + "/QjEnglish/speech.apk";

        if (FileBrowser.fileExists(sCurPath))
        {
            DialogHelper.dismissDialog();
            String sMsg1 = "文件下载完成，保存在 sPath";

            sMsg1 = sMsg1.replace("sPath", sCurPath);
            DialogHelper.showButtonsDialog(sMsg1, "下载完成", "OpenTtsApk", "现在安装|以后再装", context);
        }
        else
        {
            if (NetUtil.checkUrlOk("DownTts"))
            {
                ExcWait("wait_ttsdown1", "文件下载中");
            }
            else
            {
                DialogHelper.dismissDialog();
                DialogHelper.showInfoMessage("服务器连接失败");
            }
        }
    }

    public static void DownVoi()
    {
        String sCurDir = FileBrowser.getStoragePath() + "/QjEnglish";
        if (!FileBrowser.fileExists(sCurDir))
        {
            FileBrowser.ensureDirectory(sCurDir);
        }
        String sUrl = QjUrl() + "/mx/qjvoice.jar";

        NetUtil.downloadFile(sUrl, sCurDir + "/" + "qjvoice.jar");
    }

    public static void DownVoi2()
    {
        String sCurDir = FileBrowser.getStoragePath() + "/QjEnglish";

        if (!FileBrowser.fileExists(sCurDir))
        {
            FileBrowser.ensureDirectory(sCurDir);
        }
        String sCurLb = StringUtil.substringBefore(m_curdownvoi, "_");
        String sCurPath = sCurDir + "/slib_" + sCurLb + ".jar";
        String sUrl = QjUrl() + "/mx/voice/slib_" + sCurLb + ".jar";

        NetUtil.downloadFile(sUrl, sCurPath);
    }

    public static void DownVoiChk()
    {
        if (NetUtil.allVoicesPresent())
        {
            DialogHelper.dismissDialog();
            DialogHelper.showInfoMessage("真人发音库已经下载安装！");
            return;
        }
        String sCurDir = FileBrowser.getStoragePath() + "/QjEnglish";

        FileBrowser.ensureDirectory(sCurDir);
        if (FileBrowser.fileExists(sCurDir + "/qjvoice.jar"))
        {
            DialogHelper.dismissDialog();
            AppHelper.showUnzipWait();
        }
        else
        {
            if (NetUtil.checkUrlOk("DownVoi"))
            {
                DialogHelper.dismissDialog();
                ExcWait("wait_downvoi", "发音及例句文件下载中");
            }
            else
            {
                DialogHelper.dismissDialog();
                DialogHelper.showInfoMessage("服务器连接失败");
            }
        }
    }

    public static String ExcSqlZS(String sVal)
    {
        String sResult = "";
        
        if (!AppRegistry.isFormal())
        {
            AppRegistry.showRegPrompt();
        }
        else
        {
            CursorUtil.execSql(sVal);
            sResult = AppRegistry.resolveKey("str_ok");
        }
        return sResult;
    }
    
    public static void ExcWait(String sVal)
    {
        ExcWait(sVal, "执行中...");
    }
    
    public static void ExcWait(String sVal, String sMsg)
    {
        DialogHelper.showProgressDialog(sMsg, 0, context);
        qjen.ExcThr(sVal);
    }
    
    public static void ExcWait(String sVal, String sMsg, Context context1)
    {
        DialogHelper.showProgressDialog(sMsg, 0, context1);
        qjen.ExcThr(sVal);
    }
    
    public static void ExcWait1(String sVal)
    {
        ExcWait1(sVal, "执行中...");
    }
    
    public static void ExcWait1(String sVal, String sMsg)
    {
        DialogHelper.showLoading(sMsg);
        qjen.ExcThr(sVal);
    }
    
    public static void ExcWaitB(String sVal, String sMsg)
    {
        DialogHelper.showProgressDialog(sMsg, 0, contextWeb);
        qjen.ExcThr(sVal);
    }
    
    public static String ExcX(String sVal)
    {
        return ExcX(sVal, "");
    }

    public static String ExcX(String sVal, String sRet)
    {
        return ExcX(sVal, sRet, context);
    }
    
    public static String ExcX(String sVal, String sRet, Context context1)
    {
        String sLx1 = "";

        String sTyp = StringUtil.substringBefore(sVal, "_");
        String sName = StringUtil.substringAfter(sVal, "_");

        PrjLib.sCurExcVal = sRet;

        if (sVal.equals("InstallTts"))
        {
            AppRegistry.runWebScript("JsExcRetT('downtts1')");
        }

        if (sVal.equals("OpenQjApk_Btn1"))
        {
            // 打开奇迹英语apk
            DialogHelper.showNonCancelableInfo("正在准备安装...", context1);
            Handler handler = new Handler();
            Runnable runf = new InstallMainApkTask();
            
            handler.postDelayed(runf, 10000);
        }

        if (sVal.equals("OpenTtsApk_Btn1"))
        {
            // 打开语音引擎apk
            DialogHelper.showNonCancelableInfo("正在准备安装...", context1);
            Handler handler = new Handler();
            Runnable runf = new InstallSpeechApkTask();
            
            handler.postDelayed(runf, 10000);
        }

        if (sVal.equals("DcGame_Btn1"))
        {
            AppRegistry.runWebScript("GameBegin1();");
        }

        if (sVal.equals("Finish1_Btn1"))
        {
            Finish();
        }
        if (sVal.equals("confirm_Btn1") && !sRet.equals(""))
        {
            AppRegistry.runWebScript(sRet.indexOf("|") >= 0 ? StringUtil.substringBefore(sRet, "|") : sRet);
        }
        if (sVal.equals("confirm_Btn2") && !sRet.equals(""))
        {
            if (sRet.indexOf("|") >= 0)
            {
                AppRegistry.runWebScript(StringUtil.substringAfter(sRet, "|"));
            }
        }
        if (sVal.equals("DownVoiceLJ_Btn1"))
        {
            // 手机下载流程
            if (!AppRegistry.isFormal())
            {
                AppRegistry.showRegPrompt();
                return "";
            }
            AppRegistry.runWebScript("DownVoiChk()");
        }
        if (sVal.equals("DownVoiceLJ_Btn1_bak"))
        {
            // 手机下载流程
            DialogHelper.showNonCancelableInfo("正在下载发音库及例句...", context1);
            NetUtil.downloadCount = 0;
            Handler handler = new Handler();
            Runnable runf = new DownFyCheckTask();
            
            handler.postDelayed(runf, 100);
        }
        if (sVal.equals("DownVoiceLJ_Btn2"))
        {
            // 电脑下载流程
            if (!AppRegistry.isFormal())
            {
                AppRegistry.showRegPrompt();
                return "";
            }
            String sMsgDown = "通过电脑访问 mx.vendor.example，下载真人发音及例句库，下载完毕，解压文件后，拷贝到手机存储卡下的 QjEnglish 文件夹即可。";
            
            DialogHelper.showInfoMessage(sMsgDown);
        }
        if (sVal.equals("testmem_yes"))
        {
            int iTmp0 = StringUtil.toInt(sRet);
            int i = 0;

            while (i < iTmp0)
            {
                String x = AppHelper.randomDigits(100);

                listx.add(x);
                i = i + 1;
            }
            DialogHelper.showInfoMessage((String)listx.get(Math.min(100, listx.size() - 1)));
        }
        if (sTyp.equals("kcdown"))
        {
            if (sName.equals("Btn2"))
            {
                qjen.LstKc1(sCurLbId, sCurMaxKcId);
            }
        }
        if (sVal.indexOf("kcdownweb_") >= 0)
        {
            String sLbId2 = StringUtil.getSplitPart(sVal, 1, "_");
            String sBtnId = StringUtil.getSplitPart(sVal, 2, "_");

            if (sBtnId.equals("Btn1"))
                KcDown(sLbId2);
        }
        if (sVal.equals("InputKc_yes"))
        {
            // 导入课程
            if (!AppRegistry.isFormal())
            {
                AppRegistry.showRegPrompt();
                return "";
            }
            ExcWait(AppRegistry.resolveKey("wt_ipt"), "导入课程中...");
        }
        if (sVal.equals("InputLrnLog_yes"))
        {
            // 恢复学习记录
            String sDbFile = FileBrowser.getDatabaseDir() + "/" + dbName;

            // 先复制到临时文件，复制成功后才替换数据库，失败时保留原学习记录
            if (!FileBrowser.copyFile(sRet, sDbFile + "_new"))
            {
                FileBrowser.deleteFile(sDbFile + "_new");
                DialogHelper.showInfoMessage(sRet + "：学习记录恢复失败");
                return "";
            }
            FileBrowser.deleteFile(sDbFile);
            new File(sDbFile + "_new").renameTo(new File(sDbFile));
            DialogHelper.showNonCancelableInfo("正在处理数据......", PrjLib.context);
            Handler handler = new Handler();
            Runnable runf = new RecoverSuccessTask();
            
            handler.postDelayed(runf, 1000);
        }
        if (sVal.equals("InputKc_no"))
        {
            DialogHelper.cancelProgress();
        }
        if (sVal.equals("SearchZCM_yes"))
        {
            if (sRet.equals(""))
            {
                return "";
            }

            if (!AppRegistry.isFormal())
            {
                AppRegistry.showRegPrompt();
                DialogHelper.dismissDialog();
                return "";
            }
            String sUrl = QjUrl() + "/mx/searchzcm.asp?tel1=" + sRet + "&usrno1=" + Crypto.getDeviceNo();

            String sNetRet = NetUtil.fetchGbk(sUrl);

            if (sNetRet.indexOf("ret") >= 0)
            {
                String sZcmNo = StringUtil.substringAfter(sNetRet, ":");

                if (sZcmNo.equals("err01"))
                {
                    DialogHelper.showInfoMessage("获取注册码失败，请确认您输入的邮件地址是否正确！");
                }
                else
                {
                    String sZckCompare = StringUtil.firstNChars(AppRegistry.zckNo, 11);

                    if (sZcmNo.equals(sZckCompare))
                    {
                        DialogHelper.showInfoMessage("您的注册码是：\r\n" + AppRegistry.zckNo);
                    }
                    else
                    {
                        DialogHelper.showInfoMessage("获取注册码失败，数据不一致！");
                    }
                }
            }
            else
            {
                DialogHelper.showInfoMessage("服务器连接失败！");
            }
            DialogHelper.dismissDialog();
        }
        if (sVal.equals("SearchZCM_no"))
        {
            DialogHelper.dismissDialog();
        }

        if (sVal.equals("ExcZhiLing_yes"))
        {
            String sUrl = QjUrl() + "/mx/zhiling.asp?zhiling=sZhiling";
            
            sUrl = sUrl.replace("sZhiling", sRet);
            String sNetRet = NetUtil.fetchGbk(sUrl);

            AppRegistry.runWebScript(sNetRet);
        }
        
        if (sVal.equals("TestLiju_yes"))
        {
            DialogHelper.showInfoMessage(CursorUtil.lookupLiju(sRet));
        }
        if (sVal.equals("TestExc_yes"))
        {
            AppHelper.runTestCommand(sRet);
        }
        if (sVal.equals("ShowDb1_yes") && sRet.equals(Crypto.getAdminCode()))
        {
            String sDbInfo = CursorUtil.listTableNames();
            
            qjen.WebMain().loadUrl("javascript:ShowDb('" + sDbInfo + "')");
        }
        if (sVal.equals("SetUsrNo1_yes"))
        {
            String sCode1 = StringUtil.substringBefore(sRet, ".");
            String sCode2 = StringUtil.toUpper(StringUtil.substringAfter(sRet, "."));

            if (sCode1.equals(Crypto.getAdminCode()))
            {
                if (StringUtil.indexOfPipeItem("AU|AC|AH|AD|AN|AP", sCode2) >= 0)
                {
                    AppRegistry.storeKeyValue("HTPY", Crypto.encrypt(sCode2, Cons.getKey()));
                    DialogHelper.showExceptionDialog("设置完毕，现在即将重新启动软件生效！", "信息提示", "ReloadB");
                }
                else
                {
                    DialogHelper.showInfoMessage("错误的参数");
                }
            }
            else
            {
                DialogHelper.showInfoMessage("错误的参数");
            }
        }
        if (sVal.equals("SetIpAddr1_yes"))
        {
            if (!sRet.equals("") && !sRet.equals("no"))
            {
                DialogHelper.showNonCancelableInfo("正在检测IP...", context1);
                Handler handler = new Handler();
                Runnable runf = new IpCheckTask(sRet);

                handler.postDelayed(runf, 200);
            }
            else
            {
                AppRegistry.storeKeyValue("IpAddr", "no");
                DialogHelper.showInfoMessage("已经取消IP访问，恢复默认域名访问");
            }
        }
        if (sVal.equals("OpenFile1_yes"))
        {
            FileBrowser.openFile(sRet);
        }
        if (sVal.equals("VoiceTest_yes"))
        {
            DialogHelper.showToast("TTS发音：" + sRet + "：" + VoicePlayer.speakTts(sRet));
        }
        if (sVal.equals("VoiceTest_no"))
        {
            if (!NetUtil.allVoicesPresent())
            {
                DialogHelper.showInfoMessage("真人发音尚未下载！");
            }
            String sLj = VoicePlayer.playLocalOrDownload(sRet) ? "true" : "false";
            DialogHelper.showToast("真人发音：" + sRet + "：" + sLj);
        }

        if (sVal.equals("kcdownweb_yes") || sVal.equals("KcDown1_Btn1"))
        {
            Handler handler = new Handler();
            Runnable runf = new KcDownTask();
            
            handler.postDelayed(runf, 500);
        }
        if (sVal.equals("OutputKc_yes"))
        {
            // 导出课程
            String sSaveName = FileBrowser.pathEdit.getText().toString();
            sSaveName = sSaveName.equals("") ? FileBrowser.defaultText : sSaveName;
            String sPathCur = FileBrowser.currentDir + "/" + sSaveName;

            FileBrowser.writeGbkFile(sPathCur, FileBrowser.pendingText);
            FileBrowser.pendingText = "";
            DialogHelper.showInfoMessage(sPathCur + "：导出成功");
        }
        if (sVal.equals("OutputLrnLog_yes"))
        {
            String sSaveName = FileBrowser.pathEdit.getText().toString();

            if (sSaveName.equals(""))
            {
                DialogHelper.showInfoMessage("请输入文件名");
                return "";
            }
            String sPathCur = FileBrowser.currentDir + "/" + sSaveName;

            if (!FileBrowser.copyFile(CursorUtil.dbFilePath, sPathCur))
            {
                DialogHelper.showInfoMessage(sPathCur + "：备份失败");
                return "";
            }
            FileBrowser.pendingText = "";
            DialogHelper.showInfoMessage(sPathCur + "：备份成功");
        }
        if (sVal.equals("KcFenzu_yes"))
        {
            // 课程分组
            if (!StringUtil.isDigits(sRet))
            {
                DialogHelper.showInfoMessage("请输入数字");
                return "";
            }
            sFzNum1 = sRet;
            ExcWait(AppRegistry.resolveKey("wt_kcfz"), "课程分组中...");
        }

        if (sVal.equals("SetVoicePath_yes"))
        {
            String sVoiceDir = "";
            String sDir2 = sRet + "/slib_a.jar";
            String sDir3 = sRet + "/qjvoice/slib_a.jar";

            if (FileBrowser.fileExists(sDir2))
            {
                sVoiceDir = sRet;
            }
            if (FileBrowser.fileExists(sDir3))
            {
                sVoiceDir = sRet + "/qjvoice";
            }
            if (sVoiceDir.equals(""))
            {
                DialogHelper.showInfoMessage(sRet + "：路径中不存在真人发音文件信息，请确保已经下载真人发音文件到该文件夹中？");
            }
            if (!sVoiceDir.equals(""))
            {
                SetShareVal("VoicePath", sVoiceDir);
                DialogHelper.showInfoMessage("真人发音设置成功：" + sVoiceDir);
            }
        }
        if (sVal.equals("setimg1_Btn1"))
        {
            FileBrowser.showOpenDialog("SetImgPath1");
        }
        if (sVal.equals("SetImgPath1_yes"))
        {
            String sImgDir = "";
            String sImgDir1 = sRet + "/img_a.jar";
            String sImgDir2 = sRet + "/qjenglish_images/img_a.jar";

            if (FileBrowser.fileExists(sImgDir1))
            {
                sImgDir = sImgDir1;
            }
            if (FileBrowser.fileExists(sImgDir2))
            {
                sImgDir = sImgDir2;
            }
            if (sImgDir.equals(""))
            {
                DialogHelper.showInfoMessage(sRet + "：路径中不存在单词图片文件信息，请确保已经下载单词图库文件到该文件夹中？");
            }
            if (!sImgDir.equals(""))
            {
                SetShareVal("ImagesPath", sImgDir);
                DialogHelper.showInfoMessage("单词图库路径设置成功：" + sImgDir);
            }
        }
        if (sVal.equals("setliju1_Btn1"))
        {
            FileBrowser.showOpenDialog("SetLijuPath1");
        }
        if (sVal.equals("SetLijuPath1_yes"))
        {
            String sImgDir = "";
            String sImgDir1 = sRet + "/liju_a.jar";
            String sImgDir2 = sRet + "/qjenglish_liju/liju_a.jar";

            if (FileBrowser.fileExists(sImgDir1))
            {
                sImgDir = sImgDir1;
            }
            if (FileBrowser.fileExists(sImgDir2))
            {
                sImgDir = sImgDir2;
            }
            if (sImgDir.equals(""))
            {
                DialogHelper.showInfoMessage(sRet + "：路径中不存在单词例句文件信息，请确保已经下载单词例句库文件到该文件夹中？");
            }
            if (!sImgDir.equals(""))
            {
                SetShareVal("LijuPath", sImgDir);
                DialogHelper.showInfoMessage("单词例句库路径设置成功：" + sImgDir);
            }
        }

        if (sVal.equals("LxReg_Btn1"))
        {
            SoftRetLx1();
        }
        if (sVal.equals("inputliju_yes"))
        {
            sPrjTmp1 = sRet;
            ExcWait("wait_inputliju", "导入例句中...");
        }
        if (sVal.equals("inputliju2_yes"))
        {
            sPrjTmp1 = sRet;
            ExcWait("wait_inputliju2", "导入例句中...");
        }
        if (sVal.equals("ReloadB_Btn1"))
        {
            ReLoad();
        }
        if (sVal.equals("ReloadB"))
        {
            ReLoad();
        }

        if (sVal.equals("ReloadB1"))
        {
            DialogHelper.showNonCancelableInfo("正在准备重启......", PrjLib.context);
            Handler handler = new Handler();
            Runnable runf = new ReloadTask();
            
            handler.postDelayed(runf, 5000);
        }

        if (sVal.equals("menu01_学习帮助"))
        {
            AppRegistry.runWebScript("MenuLrn('mu_xxbz')");
        }
        if (sVal.equals("menu01_客服中心"))
        {
            AppRegistry.runWebScript("MenuLrn('mu_kfzx')");
        }
        if (sVal.equals("menu01_功能菜单"))
        {
            AppRegistry.runWebScript("MenuLrn('mu_xtsz')");
        }
        if (sVal.equals("menu01_退出软件"))
        {
            AppRegistry.runWebScript("MenuLrn('mu_gbrj')");
        }

        if (sVal.equals("setplaytyp_使用H5播放方式"))
        {
            AppRegistry.storeKeyValue("PlayTyp", "H5");
            DialogHelper.showInfoMessage("设置H5播放方式成功");
        }
        if (sVal.equals("setplaytyp_使用API播放方式"))
        {
            AppRegistry.storeKeyValue("PlayTyp", "API");
            DialogHelper.showInfoMessage("设置API播放方式成功");
        }
        if (sVal.indexOf("setttslang_") >= 0 && !sVal.equals("setttslang_Btn1"))
        {
            String sCurLang = StringUtil.substringAfter(sVal, "_");
            AppRegistry.storeKeyValue("TtsLang", sCurLang);
            DialogHelper.showInfoMessage("设置TTS语言成功：" + sCurLang);
        }

        if (sVal.indexOf("menukc01_") >= 0 || sVal.indexOf("menukc02_") >= 0)
        {
            String sCurVal = StringUtil.substringAfter(sVal, "_");
            if(!sCurVal.equals("Btn1"))
                AppRegistry.runJs(sVal.indexOf("menukc01_") >= 0 ? qjen.WebTop() : weben.webView, "KcLbCur1('" + sCurVal + "')");
        }
        if(sVal.equals("err"))
            Finish();
        return sLx1;
    }

    public static void ExcZhiLing()
    {
        DialogHelper.showInfoDialog("输入指令", "ExcZhiLing");
    }

    public static void Finish()
    {
        DialogHelper.showNonCancelableInfo("正在退出...", context);
        Handler handler = new Handler();
        Runnable runf = new ExitTask();
        
        handler.postDelayed(runf, 200);
    }

    public static String GetDict1(String sDanci)
    {
        // 简单词典

        String sUrl = "";
        String sResult = "";
        
        sUrl = QjUrl() + "/vendor/mbdict/?sDanci=zzadc";
        sUrl = sUrl.replace("zzadc", sDanci);
        sResult = CursorUtil.lookupLiju(sDanci);
        if (sResult.equals(""))
        {
            sResult = NetUtil.fetchGbk(sUrl);
        }
        sResult = sResult.equals("") ? "查不到该单词" : sResult;
        return sResult;
    }

    public static int GetNextLX(int i)
    {
        int nextl = 0;

        int m_nextl = PrjLib.m_nextl;

        if (m_CurKcDcAtI >= AppRegistry.dcLimit2)
            m_nextl = m_nextl2;

        if (i == (m_nextl * 5))
            nextl = (i * i * i << 1) + 101;
        if (i == m_nextl + 3)
            nextl = ((i + m_nextl) * 14) + 1;
        if (i == m_nextl * 3)
            nextl = i * 3;
        if (i == m_nextl + 1)
            nextl = m_nextl * 3;
        if (i == m_nextl)
            nextl = i * m_nextl;
        nextl = nextl * m_nextl;
        return nextl;
    }

    public static String GetShareVal(String sVal)
    {
        return AppRegistry.readVal02Field(sVal);
    }

    public static String GetTcMenu()
    {
        String sFileName = FileBrowser.getStoragePath() + "/QjEnglish/tcmenu.txt";
        String sValue = FileBrowser.readGbkFile(sFileName);

        sValue = sValue.equals("1") ? "ad5" : "df";
        return sValue;
    }

    public static String GetZsStr(String sTyp)
    {
        String sStr1 = "";

        if (sTyp.equals("s50dc"))
            sStr1 = !AppRegistry.isFormal()?"试用版只能学习每个课程前50个单词！\r\n\r\n":"";
        return sStr1;
    }

    public static void Init(Context context1)
    {
        context = context1;
        DialogHelper.progressDialog = new ProgressDialog(context1);
        CursorUtil.instance = new CursorUtil(dbTest);
        InitVal();
        CursorUtil.initDatabases();
        FileBrowser.rootDir = FileBrowser.getStoragePath();
        Crypto.initCipher();
        AppRegistry.loadRegistration();
        sharePfs = qjen.getPreferences(Context.MODE_PRIVATE);

        CursorUtil.checkBwKc();
        if (bTTS)
            VoicePlayer.ttsEngine = new TextToSpeech(qjen,qjen);
        String sStopVoice2 = GetShareVal("StopVoice");

        CursorUtil.backupDb();
        if (!sStopVoice2.equals(""))
        {
            sStopVoice = sStopVoice2;
        }
    }

    public static void InitVal()
    {
        iPrjTmp2 = 0;
        iPrjTmp3 = 0;
        iShowMenuTmp = 0;
        sPrjTmp1 = "";
        sPrjTmp2 = "";
        sPrjTmp3 = "";
        
        sCurLbId = "";
        sCurLbName = "";
        sCurKcId = "";
        sCurKcName = "";
        sCurMaxKcId = "";
        sCurExcVal = "";
        sKcDownId = "";
        sFzNum1 = "5";
        sCurUiX = "main";
        m_urltmp = "";
        iPosCur1 = 0;
        iIsWait1 = 0;
        sWaitExc1 = "";
        sPrjVer1 = "8.26";
        sPrjVer2 = "8.26";
        sStopVoice = "false";
        m_CurKcCount = 0;
        m_CurKcDcAtI = 0;
        m_LrnTyp = "";
        
        m_reg1 = "";
        m_reginfo = "";
        
        m_zcktmp = "";
        m_nametmp = "";
        m_teltmp = "";
        m_mailtmp = "";
        m_yzmtmp = "";
        m_zcmtmp = "";
        m_downfy = 0;
        m_nextl = 0;
        m_nextl2 = 0;
        
        AppRegistry.lastSerial = "";
        AppRegistry.courseCode = "";
        AppRegistry.courseType = "";
        AppRegistry.deviceId = "";
        AppRegistry.activeSerial = "";
        AppRegistry.dbPath = "";

        AppRegistry.keyA = "";
        AppRegistry.keyB = "";
        AppRegistry.keyC = "";
        AppRegistry.keyD = "";
        AppRegistry.zckNo = "";
        AppRegistry.usrNo = "";
        AppRegistry.usrNoStored = "";
        AppRegistry.yzmNo = "";
        AppRegistry.zcmNo = "";
        AppRegistry.bundleKeyA = "";
        AppRegistry.bundleKeyB = "";
        AppRegistry.dcLimit = 0;
        AppRegistry.dcLimit2 = 0;
        AppRegistry.isFormal = false;
        AppRegistry.editionName = "";
        AppRegistry.editionCode = "";
        AppRegistry.cachedVal01 = "-1";
        AppRegistry.cachedVal02 = "-1";
        AppRegistry.spStr = "";

        AppRegistry.kcCount = 0;
        AppRegistry.shadowCount = 0;
        AppRegistry.sessionVal = "";
        
        CursorUtil.dbFilePath = "";
        CursorUtil.rowCount = 0;
        CursorUtil.ljLoaded = false;

        NetUtil.downloadCount = 0;

        FileBrowser.rootDir = "";
        FileBrowser.target = "";
        FileBrowser.kind = "";
        FileBrowser.currentDir = "";
        FileBrowser.savedPath = "";
        FileBrowser.excKey = "";
        FileBrowser.viewType = "";
        FileBrowser.selectedPath = "";
        FileBrowser.lastPath = "";
        FileBrowser.openMode = "";
        FileBrowser.pendingText = "";
        FileBrowser.defaultText = "";

        Crypto.cipherA = "";
        Crypto.cipherB = "";
        Crypto.usrPrefix = "AU";
    }

    public static void InputLrnLog()
    {
        if (!AppRegistry.isFormal())
        {
            AppRegistry.showRegPrompt();
        }
        else
        {
            FileBrowser.showOpenDialog(AppRegistry.resolveKey("intlog"));
        }
    }

    public static boolean IsGLY()
    {
        String sTmpPath = FileBrowser.getStoragePath() + "/QjEnglish/adm001.txt";
        String sMd5Str = FileBrowser.readGbkFile(sTmpPath);
        String sMd5Val = Crypto.hash(sMd5Str);

        return sMd5Val.equals("c3284d0f94606de1fd2af172aba15bf3");
    }

    public static void KcDown(String sVal)
    {
        if (!AppRegistry.isFormal())
        {
            AppRegistry.showRegPrompt();
            DialogHelper.dismissDialog();
        }
        else
        {
            String sMx = AppRegistry.resolveKey("mx_dir");
            String sKct = AppRegistry.resolveKey("kctxt");
            String sTmp1 = AppRegistry.resolveKey("kcid1");
            String sWaitKey = AppRegistry.resolveKey("wt_kcdw");
            String sValTmp = QjUrl() + "/" + sMx + "/" + sKct + sTmp1 + sVal;
            String sKcDownRet = NetUtil.fetchGbk(sValTmp);

            if (sKcDownRet.indexOf("|") == -1)
            {
                DialogHelper.showInfoMessage("服务器连接失败!" + sKcDownRet);
            }
            else
            {
                DialogHelper.dismissDialog();
                String sCurVal1 = StringUtil.substringBefore(sKcDownRet, "|");
                String sCurVal2 = StringUtil.substringAfter(sKcDownRet, "|");
                
                sPrjTmp1 = sCurVal1;
                sPrjTmp2 = sCurVal2;
                ExcWait(sWaitKey, "课程下载中...");
            }
        }
    }
    
    public static void KcDownUrl(String sVal)
    {
        String sRet = NetUtil.fetchRemoteValue("KcDown");
        
        if(sRet.equals(""))
        {
            DialogHelper.dismissDialog();
            DialogHelper.showInfoMessage("服务器连接失败！");
        }
        else
        {
            String sCurUrl = QjUrl() + "/mx/kcdown1.asp?sLbId=" + sVal;
            String sCurMenu = GetTcMenu();
            
            if(sCurMenu.equals("ad5"))
                sCurUrl = QjUrl() + "/mx/kcdown1.asp?typ1=ad5" + "&sLbId=" + sVal;
            ShowWebWin(sCurUrl, "课程更新下载");
            qjen.WebEnd().loadUrl("javascript:BtmMenu('MenuName:KcDown,MenuTyp:2,MenuStr: 下 载| 取 消  ,MenuImg:icon_down01.png|icon_close01.png,MenuExc:kcdown1|dlgoback')");
            DialogHelper.dismissDialog();
        }
    }
    
    public static void KcFenzu(String sVal)
    {
        // 课程分组

        if (!AppRegistry.isFormal())
        {
            AppRegistry.showRegPrompt();
        }
        else
        {
            String sLx1 = AppRegistry.resolveKey("str_l");
            String sCurVal1 = StringUtil.substringBefore(sVal, sLx1);
            String sCurVal2 = StringUtil.substringAfter(sVal, sLx1);

            sCurKcId = sCurVal1;
            sCurKcName = sCurVal2;
            if (sCurKcId.equals(""))
            {
                DialogHelper.showInfoMessage("请选择课程");
            }
            else
            {
                String sCount = CursorUtil.countRecords("tbKc_" + sCurVal1);
                String sMsg = "本课程共有 xzzz 个单词，请输入分组数量，要分成几组？";

                sMsg = sMsg.replace("xzzz", sCount + "");
                DialogHelper.showDialogWithButtons(sMsg, "KcFenzu", "5");
            }
        }
    }

    public static void KcLuanxu(String sVal)
    {
        if (!AppRegistry.isFormal())
        {
            AppRegistry.showRegPrompt();
        }
        else
        {
            String sCurVal1 = StringUtil.substringBefore(sVal, "|");
            String sCurVal2 = StringUtil.substringAfter(sVal, "|");

            sCurKcId = sCurVal1;
            sCurKcName = sCurVal2;
            String sWaitKey = AppRegistry.resolveKey("wt_kclx");

            if (sCurKcId.equals(""))
            {
                DialogHelper.showInfoMessage("请选择课程");
            }
            else
            {
                ExcWait(sWaitKey, "课程词汇乱序...");
            }
        }
    }

    public static void OpenWeb1(String sVal)
    {
        String sVal1 = StringUtil.getConfigValue(sVal, "Title");
        String sVal2 = StringUtil.getConfigValue(sVal, "File");
        boolean bTmp2 = NetUtil.checkUrlOk("OpWeb");

        if (bTmp2)
        {
            String sUrl = QjUrl() + "/" + sVal2;

            DialogHelper.showWebPage(sUrl, sVal1);
            DialogHelper.dismissDialog();
        }
        else
        {
            DialogHelper.dismissDialog();
            if (sVal2.indexOf("help") >= 0)
            {
                String sPath2 = "file:///android_asset/html/help1.html";

                DialogHelper.showWebPage(sPath2, sVal1);
            }
            else
            {
                DialogHelper.showInfoMessage("服务器连接失败");
            }
        }
    }

    public static void OutputKc(String sVal)
    {
        // 导出课程
        if (!AppRegistry.isFormal())
        {
            AppRegistry.showRegPrompt();
        }
        else
        {
            String sWaitKey = AppRegistry.resolveKey("wt_opt");
            String sCurVal1 = StringUtil.substringBefore(sVal, "|");
            String sCurVal2 = StringUtil.substringAfter(sVal, "|");

            sCurKcId = sCurVal1;
            sCurKcName = sCurVal2;
            FileBrowser.defaultText = sCurKcName + ".xdc";
            if (sCurKcId.equals(""))
            {
                DialogHelper.showInfoMessage("请选择课程");
            }
            else
            {
                ExcWait(sWaitKey, "读取课程内容...");
            }
        }
    }

    public static void OutputLrnLog()
    {
        // 备份学习记录
        if (!AppRegistry.isFormal())
        {
            AppRegistry.showRegPrompt();
        }
        else
        {
            String sCurTime = AppHelper.formatCurrentTime("ymd_");
            String str1Str2 = "学习记录_" + sCurTime;
            String str1Str3 = str1Str2 + ".lrn";

            FileBrowser.defaultText = str1Str3;
            FileBrowser.showSaveDialog(AppRegistry.resolveKey("outlog"));
        }
    }

    public static String QjUrl()
    {
        return QjUrl("ip");
    }

    public static String QjUrl(String Val1)
    {
        String sIp1 = AppRegistry.readVal02Field("IpAddr");
        String sUrl = "http://";

        if (sIp1.equals("") || sIp1.equals("no"))
            sUrl += "www.vendor.example";
        else
            sUrl += sIp1;
        return sUrl;
    }

    public static void ReLoad()
    {
        Finish();
        Intent i = qjen.getBaseContext().getPackageManager().getLaunchIntentForPackage(qjen.getBaseContext().getPackageName());

        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        qjen.startActivity(i);
    }

    public static void ReSetTmp()
    {
        sPrjTmp1 = "";
        sPrjTmp2 = "";
        sPrjTmp3 = "";
        iPrjTmp1 = 0;
        iPrjTmp2 = 0;
        iPrjTmp3 = 0;
    }

    public static void SaveCK(){
        String sCkDir=FileBrowser.getStoragePath()+"/QjEnglish";
        FileBrowser.ensureDirectory(sCkDir);
    }
    
    public static void SearchZCM()
    {
        if (NetUtil.checkUrlOk("Szcm"))
        {
            DialogHelper.showDialogWithButtons("请输入您的注册手机号", "SearchZCM", "");
        }
        else
        {
            DialogHelper.showInfoMessage("网络连接失败");
            DialogHelper.dismissDialog();
        }
    }

    public static void SetCurKcId(String sCurid)
    {
        sCurLbId = StringUtil.getPipePart(sCurid, 0);
        sCurKcId = StringUtil.getPipePart(sCurid, 1);
        sCurLbName = StringUtil.getPipePart(sCurid, 2);
        sCurKcName = StringUtil.getPipePart(sCurid, 3);
    }

    public static void SetIpAddr1()
    {
        String sUrl = "http://www.vendor.example/vendor/ipaddr.htm";
        String sIpAddr1 = NetUtil.fetchGbk(sUrl);
        
        if(sIpAddr1.indexOf("IP:")==-1)
        {
            sUrl="http://ip.mirror-a.example/vendor/ipaddr.htm";
            sIpAddr1=NetUtil.fetchGbk(sUrl);
        }
        if(sIpAddr1.indexOf("IP:")==-1)
        {
            sUrl="http://ip.mirror-b.example/vendor/ipaddr.htm";
            sIpAddr1=NetUtil.fetchGbk(sUrl);
        }
        if(sIpAddr1.indexOf("IP:")>=0)
            sIpAddr1=StringUtil.substringAfter(sIpAddr1, ":");
        DialogHelper.dismissDialog();
        String msg = "使用以下IP访问，设置为空则取消IP访问";

        DialogHelper.showDialogWithButtons(msg, "SetIpAddr1", sIpAddr1);
    }

    public static void SetKcShareVal(String sVal)
    {
        AppRegistry.storeKeyValue("curkcid",sVal);
        SetCurKcId(sVal);
        String sValName = StringUtil.getPipePart(sVal, 1);
        String sKey = "kc_" + sCurLbId;
        String sVal2 = AppRegistry.getVal02();

        sVal2 = StringUtil.setConfigValue(sVal2, sKey, sValName);
        AppRegistry.getOrSetVal02(sVal2);
    }

    public static void SetPlayTyp()
    {
        String sKey = "使用API播放方式|使用H5播放方式";
        DialogHelper.showMenu(sKey, "setplaytyp", context);
    }

    public static void SetShareVal(String sKey, String sVal)
    {
        AppRegistry.storeKeyValue(sKey,sVal);
    }

    public static void SetTcMenu()
    {
        String sFileName = FileBrowser.getStoragePath() + "/QjEnglish/tcmenu.txt";
        
        if (!FileBrowser.readGbkFile(sFileName).equals("1"))
        {
            FileBrowser.writeGbkFile(sFileName, "1");
            DialogHelper.showInfoMessage("设置弹出式列表框成功，重启后生效");
        }
        else
        {
            FileBrowser.writeGbkFile(sFileName, "0");
            DialogHelper.showInfoMessage("取消弹出式列表框成功，重启后生效");
        }
    }

    public static void SetTtsLang()
    {
        String sKey = "ENGLISH|CHINESE|FRENCH|JAPANESE|KOREAN|GERMAN|ITALIAN";
        
        DialogHelper.showMenu(sKey, "setttslang", context);
    }

    public static void SetUsrNo1()
    {
        if (NetUtil.checkUrlOk("SetUsr"))
        {
            DialogHelper.dismissDialog();
            DialogHelper.showDialogWithButtons("请输入系统参数", "SetUsrNo1", "");
        }
        else
        {
            DialogHelper.dismissDialog();
            DialogHelper.showDialogWithButtons("请输入系统参数", "SetUsrNo1", "");
        }
    }

    public static void ShowDcImg(String sDanci)
    {
        if (NetUtil.checkUrlOk("DcImg"))
        {
            String sUrl = QjUrl() + "/ResImg/DcImg2.asp?sDanci=" + sDanci;

            DialogHelper.dismissDialog();
            DialogHelper.showWebPage(sUrl, "单词图片");
        }
        else
        {
            DialogHelper.showInfoMessage("网络连接失败");
            DialogHelper.dismissDialog();
        }
    }

    public static void ShowDict(String sDanci)
    {
        String sUrl = QjUrl() + "/vendor/mbdict/?sDanci=" + sDanci;

        DialogHelper.showInputPrompt("单词词典", sUrl);
    }

    public static void ShowWebWin(String sTitle)
    {
        qjen.lay_webwin.setVisibility(View.VISIBLE);
        qjen.WebWinTitle(sTitle);
        qjen.SetFocus(qjen.WebWin());
        NetUtil.showLoading(qjen.WebWin());
        NetUtil.loadContent(qjen.WebWin(), m_urltmp, "GBK");
    }

    public static void ShowWebWin(String sVal1, String sVal2)
    {
        m_urltmp = sVal1;
        qjen.ExcJsMainHdl("showwebwin", sVal2);
    }

    public static String SoftRegLx1()
    {
        // 获取验证码与授权码
        String sCurWeb = "<table border=0>";

        sCurWeb = sCurWeb + "<tr>";
        sCurWeb = sCurWeb + "<td width=23% height=60px>注册码</td>";
        sCurWeb = sCurWeb + "<td width=77% height=60px><input type=text style=\"width:100%;height:35px\" id=zckno1 value=\"" + m_zcktmp + "\"></td>";
        sCurWeb = sCurWeb + "</tr>";

        sCurWeb = sCurWeb + "<tr>";
        sCurWeb = sCurWeb + "<td width=23% height=60px>用户码</td>";
        sCurWeb = sCurWeb + "<td width=77% height=60px><input readonly type=text style=\"width:100%;height:35px\" id=usrno1 value=\"" + Crypto.getDeviceNo() + "\"></td>";
        sCurWeb = sCurWeb + "</tr>";

        sCurWeb = sCurWeb + "<tr>";
        sCurWeb = sCurWeb + "<td width=23% height=60px>验证码</td>";
        sCurWeb = sCurWeb + "<td width=77% height=60px><input type=text style=\"width:100%;height:35px\" id=yzmno1 value=\"" + m_yzmtmp + "\"></td>";
        sCurWeb = sCurWeb + "</tr>";

        sCurWeb = sCurWeb + "<tr>";
        sCurWeb = sCurWeb + "<td width=23% height=60px>授权码</td>";
        sCurWeb = sCurWeb + "<td width=77% height=60px><input type=text style=\"width:100%;height:35px\" id=zcmno1 value=\"" + m_zcmtmp + "\"></td>";
        sCurWeb = sCurWeb + "</tr>";

        sCurWeb = sCurWeb + "</table>";

        sCurWeb = sCurWeb + "<table border=\"0\" cellpadding=\"5\" cellspacing=\"0\" width=\"100%\">"; 
        sCurWeb = sCurWeb + "<tr>"; 
        sCurWeb = sCurWeb + "  <td width=\"100%\" align=\"left\"><br><hr>"; 
        sCurWeb = sCurWeb + "    离线注册方法：请把注册码和用户码记下，然后找到可以联网的电脑或手机，进入 <a href=http://www.vendor.example/mbreg>http://www.vendor.example/mbreg</a> ，按提示输入注册码和用户码，即可获得验证码与授权码。再返回本手机，填写在手机离线注册窗口中的验证码和授权码即可注册。"; 
        sCurWeb = sCurWeb + "</td>"; 

        sCurWeb = sCurWeb + " </tr>"; 
        sCurWeb = sCurWeb + "</table>"; 

        return sCurWeb;
    }

    public static String SoftRegStr1()
    {
        // 软件注册
        String sCurWeb = "<table border=0>";

        sCurWeb = sCurWeb + "<tr>";
        sCurWeb = sCurWeb + "<td width=23% height=60px>注册码</td>";
        sCurWeb = sCurWeb + "<td width=77% height=60px><input type=text style='width:100%;height:35px;font-size:12pt' id=regno1 value='" + m_zcktmp + "'></td>";
        sCurWeb = sCurWeb + "</tr>";

        sCurWeb = sCurWeb + "<tr>";
        sCurWeb = sCurWeb + "<td width=23% height=60px>手机号</td>";
        sCurWeb = sCurWeb + "<td width=77% height=60px><input type=text style='width:100%;height:35px' id=regtel1 value='" + m_teltmp + "'></td>";
        sCurWeb = sCurWeb + "</tr>";

        sCurWeb = sCurWeb + "<tr>";
        sCurWeb = sCurWeb + "<td width=23% height=60px>QQ<br>或邮箱</td>";
        sCurWeb = sCurWeb + "<td width=77% height=60px><input type=text style='width:100%;height:35px' id=regmail1 value='" + m_mailtmp + "'></td>";
        sCurWeb = sCurWeb + "</tr>";

        sCurWeb = sCurWeb + "</table>";

        sCurWeb = sCurWeb + "<table border='0' cellpadding='5' cellspacing='0' width='100%'>";
        sCurWeb = sCurWeb + "<tr>";
        sCurWeb = sCurWeb + "  <td width='100%' align='left'><br><hr>";
        sCurWeb = sCurWeb + "     如果您没有注册码，您可以进入<br> <a href='javascript:' onclick='JsExcRet(\"regasp\")'  target='_blank'>http://www.vendor.example/mx/reg.asp</a><br> 购买注册码！";
        sCurWeb = sCurWeb + "</td>";
        sCurWeb = sCurWeb + " </tr>";
        sCurWeb = sCurWeb + "</table>";

        return sCurWeb;
    }

    public static void SoftRet01()
    {
        if (AppRegistry.isRegistered())
        {
            DialogHelper.showInfoMessage("您已经注册为正式版！");
        }
        else
        {
            ShowWebWin("file:///android_asset/html/menuz.html", "软件注册");
        }
    }

    public static void SoftRet02(String sVal)
    {
        String sZckNo1 = StringUtil.getPipePart(sVal, 0);
        String sUserName1 = StringUtil.getPipePart(sVal, 1);
        String sTel1 = StringUtil.getPipePart(sVal, 2);
        String sMail1 = StringUtil.getPipePart(sVal, 3);

        if (sZckNo1.equals(""))
        {
            DialogHelper.showInfo("注册码不能为空", context);
            return;
        }
        if (sTel1.equals(""))
        {
            DialogHelper.showInfo("电话不能为空", context);
            return;
        }
        // 验证注册码
        if (!AppRegistry.checkRegHash(sZckNo1))
        {
            DialogHelper.showInfo("注册码验证失败", context);
            return;
        }
        m_reginfo = sVal;
        m_zcktmp = sZckNo1;
        m_nametmp = sUserName1;
        m_teltmp = sTel1;
        m_mailtmp = sMail1;

        DialogHelper.showNonCancelableInfo("网络连接中......", context);
        Handler handler = new Handler();
        Runnable runf = new RegCheckTask();
        
        handler.postDelayed(runf, 50);
    }

    public static void SoftRet03()
    {
        String sReginfo1x = m_reginfo;
        String sZckNo1 = StringUtil.getPipePart(sReginfo1x, 0);
        String sUserName1 = StringUtil.getPipePart(sReginfo1x, 1);
        String sTel1 = StringUtil.getPipePart(sReginfo1x, 2);
        String sMail1 = StringUtil.getPipePart(sReginfo1x, 3);
        String sUsrNo = Crypto.getDeviceNo();

        String sWebKey2 = AppRegistry.extractCode(sZckNo1);
        String sWebKey4 = Crypto.decrypt("ec5283a9101f4ca95fc32e2883e59c10", sWebKey2);
        String sWebKey = Crypto.decrypt("0ba2555eeb882a3264f3ae8320bb4e27e27b23664c14199c53ce2d7e7f7deda0", Cons.getKey());

        String sTime1 = AppHelper.getUnixTime();
        String sWebUrl = QjUrl() + "/" + sWebKey4 + "/?WebKey=" + sWebKey + "&ZckNo8=" + sZckNo1 + "&UsrNo8=" + sUsrNo
                + "&VerX=" + sPrjVer1 + "&UserName=" + sUserName1 + "&Tel=" + sTel1 + "&Mail=" + sMail1 + "&time1=" + sTime1;

        String sResult = NetUtil.fetchGbk(sWebUrl);

        DialogHelper.dismissDialog();
        String sMsg = "注册校验失败：" + sResult;
        if (sResult.indexOf("err06") >= 0)
        {
            sMsg = "注册码已经被使用：" + sResult;
        }
        if (sResult.indexOf("err07") >= 0)
        {
            sMsg = "注册码已经过期：" + sResult;
        }

        if (sResult.indexOf("err") >= 0)
        {
            DialogHelper.showInfoMessage("注册失败，" + sMsg);
        }
        else
        {
            if (sResult.indexOf("regokZcmK") >= 0)
            {
                String sKey = StringUtil.substringAfter(sResult, ":");
                String sYkm = StringUtil.substringBefore(sKey, "|");
                String sZmk = StringUtil.substringAfter(sKey, "|");

                SoftRet05(sZckNo1, sUsrNo, sYkm, sZmk);
            }
            else
            {
                DialogHelper.showInfoMessage("注册失败！" + QjUrl());
            }
        }

    }

    public static void SoftRet04()
    {
        if (m_reg1.equals("regok"))
        {
            DialogHelper.showInfoMessage("注册成功");
        }

        if (m_reg1.equals("err"))
        {
            DialogHelper.showInfoMessage("注册失败");
        }
    }

    public static void SoftRet05(String sZckNo1, String sUsrNo1, String sYkm, String sZmk)
    {
        boolean bRegKey = AppRegistry.verifyKeys(sYkm, sZmk);

        if (!bRegKey)
        {
            DialogHelper.showInfoMessage("注册码验证失败！");
        }
        else
        {
            String sKeyVal = AppRegistry.buildKeySlices(sYkm, sZmk, "all");
            String sKeyStr1 = StringUtil.getPipePart(sKeyVal, 0);
            String sKeyStr2 = StringUtil.getPipePart(sKeyVal, 1);
            String sKeyStr3 = StringUtil.getPipePart(sKeyVal, 2);
            String sKeyStr4 = StringUtil.getPipePart(sKeyVal, 3);
            // 第一段原值作为各段的解析参数
            String sKey01Chk1 = sKeyStr1;

            // 解密
            {
                sKeyStr1 = AppRegistry.resolveValue(sKeyStr1, "01S", sKey01Chk1);
                sKeyStr2 = AppRegistry.resolveValue(sKeyStr2, "02S", sKey01Chk1);
                sKeyStr3 = AppRegistry.resolveValue(sKeyStr3, "03S", sKey01Chk1);
                sKeyStr4 = AppRegistry.resolveValue(sKeyStr4, "04S", sKey01Chk1);
            }

            sKeyStr1 = Crypto.decrypt("ffc779c956777b816dfceff2a3256d0c", sKeyStr1);
            sKeyStr2 = Crypto.decrypt("39f8a45595595850b40c27ff7a0afe00", sKeyStr2);
            sKeyStr3 = Crypto.decrypt("f9a2051f1f558dfefd2ca8a35467cc4b", sKeyStr3);
            sKeyStr4 = Crypto.decrypt("60d6542c4df15316fe87e1270f400df7", sKeyStr4);
            // 加密并保存返回值字段
            String sUsrNo01 = Crypto.encrypt(sUsrNo1, Cons.getKey());
            String sZckNo = Crypto.encrypt(sZckNo1, Cons.getKey());
            String sYzmNo = Crypto.encrypt(sYkm, Cons.getKey());
            String sZmk01 = Crypto.encrypt(sZmk, Cons.getKey());
            // 保存业务数据库数据
            CursorUtil.dbSyb.execSQL("delete from " + sKeyStr3);
            CursorUtil.dbSyb.execSQL(sKeyStr4 + " into " + sKeyStr3 + " (sUsrNo,sYzmNo,sZcmNo,sZckNo) values ('" + sUsrNo01 + "','" + sYzmNo + "','" + sZmk01 + "','" + sZckNo + "')");

            CursorUtil.dbSzs.execSQL(sKeyStr4 + " into " + sKeyStr2 + " (sSpStr) values ('" + sKeyStr1 + "')");

            DialogHelper.showExceptionDialog("软件注册成功，请重新打开软件生效！", "信息提示", "ReloadB");
        }

    }

    public static void SoftRetLx02(String sVal)
    {
        String sZckNo1 = StringUtil.getPipePart(sVal, 0);
        String sUsrNo1 = StringUtil.getPipePart(sVal, 1);
        String sYkm = StringUtil.getPipePart(sVal, 2);
        String sZmk = StringUtil.getPipePart(sVal, 3);

        if (sZckNo1.equals(""))
        {
            DialogHelper.showInfoMessage("注册卡为空");
            return;
        }
        if (sUsrNo1.equals(""))
        {
            DialogHelper.showInfoMessage("用户码为空");
            return;
        }
        if (sYkm.equals(""))
        {
            DialogHelper.showInfoMessage("验证码为空");
            return;
        }
        if (sZmk.equals(""))
        {
            DialogHelper.showInfoMessage("授权码为空");
            return;
        }

        // 验证注册码
        if (!AppRegistry.checkRegHash(sZckNo1))
        {
            DialogHelper.showInfoMessage("注册卡验证失败");
            return;
        }
        m_reginfo = sVal;
        m_yzmtmp = sYkm;
        m_zcmtmp = sZmk;

        SoftRet05(sZckNo1, sUsrNo1, sYkm, sZmk);
    }

    public static void SoftRetLx1()
    {
        String sLxReg = SoftRegLx1();

        qjen.WebWin().loadUrl("javascript:LxInner('" + sLxReg + "')");
    }

    public static void SpeakZS1(String info, String sWord)
    {
        String dcatI = StringUtil.getConfigValue(info, "DcAtI");

        if (!dcatI.equals(""))
        {
            m_CurKcDcAtI = StringUtil.toInt(dcatI);
        }
        if (AppRegistry.isFormal() || m_CurKcDcAtI <= AppRegistry.dcLimit)
        {
            if (!sStopVoice.equals("true"))
                VoicePlayer.speak(sWord);
        }
    }

    public static void SpeechInit()
    {
        // 初始化tts语言引擎
        String sTts1 = AppRegistry.readVal02Field("TTS1");
        String sTts2 = AppRegistry.readVal02Field("TTS2");

        if (sTts2.equals("yes"))
        {
            return;
        }

        if (!sTts1.equals(""))
        {
            return;
        }

        PackageManager packageManager = qjen.getPackageManager();
        List<PackageInfo> pinfoList = packageManager.getInstalledPackages(0);
        List pakLists = new ArrayList();
        int iLen1 = 0;

        if (pinfoList != null)
        {
            for (int i = 0; i < pinfoList.size(); i++)
            {
                pakLists.add(pinfoList.get(i).packageName);
            }
        }
        iLen1 = StringUtil.indexOfItemCi(pakLists, "android.tts");
        if (iLen1 >= 0)
        {
            AppRegistry.storeKeyValue("TTS1", "yes");
        }
        else
        {
            AppRegistry.storeKeyValue("TTS2", "yes");
            DialogHelper.showExceptionDialog("您尚未安装TTS语音引擎，现在将安装语音引擎，安装完毕后，请重新打开软件生效", "安装语音引擎", "InstallTts");
        }

    }

    public static void StartFinish()
    {
        if (m_startwin.equals("yes"))
        {
            starten.finish();
            m_startwin = "no";
        }
    }

    public static void SyVoiInit()
    {
        String sFileName1 = FileBrowser.getStoragePath() + "/QjEnglish/syvoi.jar";
        String sDbPath = FileBrowser.getStoragePath() + "/QjEnglish/qjen09.db";

        if (!FileBrowser.fileExists(sFileName1))
        {
            FileBrowser.copyAssetToFile("test/syvoi.jar", sFileName1);
        }
        if (!FileBrowser.fileExists(sDbPath))
        {
            FileBrowser.copyAssetToFile("test/qjen09.db", sDbPath);
        }
    }

    public static void ThrWait(String sVal)
    {
        sWaitExc1 = sVal;
        iIsWait1 = 1;
        iPosCur1 = 0;

        if (sVal.equals("wait_kcdown"))
        {
            CursorUtil.createKcTable("", sPrjTmp1, sPrjTmp2, "|");
        }

        if (sVal.equals("wait_inputkc"))
        {
            CursorUtil.importFileText(FileBrowser.selectedPath);
        }

        if (sVal.equals("wait_KcFenzu"))
        {
            CursorUtil.splitIntoGroups();
        }
        if (sVal.equals("wait_KcLuanxu2"))
        {
            CursorUtil.shuffleKc();
        }
        if (sVal.equals("wait_output"))
        {
            CursorUtil.buildTextExport();
        }
        if (sVal.equals("wait_down1"))
        {
            DownApk();
        }
        if (sVal.equals("wait_ttsdown1"))
        {
            DownTts();
        }

        if (sVal.equals("wait_downvoi"))
        {
            DownVoi();
        }

        if (sVal.equals("wait_downvoi2"))
        {
            DownVoi2();
        }

        if (sVal.equals("wait_tbyb01"))
        {
            CursorUtil.importPhonetics();
        }

        if (sVal.equals("wait_daoru01"))
        {
            CursorUtil.runTest();
        }

        if (sVal.equals("wait_tbmore01"))
        {
            CursorUtil.importRawTables();
        }

        if (sVal.equals("wait_01"))
        {
            for (int i = 0; i < 101; i++)
            {
                ThrWaitMsg(i, 500);
            }
        }

        if (sVal.equals("wait_inputliju"))
        {
            String sVal1 = PrjLib.sPrjTmp1;

            if (sVal1.indexOf(":") == -1)
            {
                DialogHelper.showToast("请输入 文件名|数据量");
            }
            else
            {
                // 文件名:数据量
                String sFileName1 = StringUtil.substringBefore(sVal1, ":");
                int iTotalRows = StringUtil.toInt(StringUtil.substringAfter(sVal1, ":"));
                String sRootDir1 = FileBrowser.getDatabaseDir() + "/qjen09.db";
                CursorUtil.dbLiju = SQLiteDatabase.openDatabase(sRootDir1, null, SQLiteDatabase.OPEN_READWRITE);
                AssetManager assetMgr1 = qjen.getAssets();

                // 读取jar
                try
                {
                    int i = 0;
                    InputStream is1 = assetMgr1.open("test/" + sFileName1);
                    JarInputStream jar1 = new JarInputStream(is1);

                    BufferedReader strReader1 = new BufferedReader(new InputStreamReader(jar1, "UTF-8"));
                    JarEntry curEntry = null;

                    while ((curEntry = jar1.getNextJarEntry()) != null)
                    {
                        String sFileName2 = curEntry.getName();
                        StringBuffer strBuf1 = new StringBuffer();
                        {
                            String sCurStr1 = "";
                            while ((sCurStr1 = strReader1.readLine()) != null)
                            {
                                strBuf1.append(sCurStr1);
                            }
                            String sCurVal1 = strBuf1.toString();
                            String sCurKey = FileBrowser.getBaseName(sFileName2);

                            sCurVal1 = StringUtil.escapeSql(sCurVal1);
                            String sSql1 = "insert into tbLiju (sDcMd5,sDcLiju) values ('" + sCurKey + "','" + sCurVal1 + "')";
                            CursorUtil.dbLiju.execSQL(sSql1);
                        }
                        i = i + 1;
                        ThrWaitMsgX(i, iTotalRows);
                    }
                    strReader1.close();
                    jar1.close();
                }
                catch (Exception e)
                {
                    AppHelper.errorMessage(AppHelper.getCallerMethodName(), e);
                }
            }
        }
        if (sVal.equals("wait_inputliju2"))
        {
            AppHelper.importSentences();
        }
        if (sVal.equals("wait_inputljyb"))
        {
            AppHelper.updatePhonetics();
        }
        if (sVal.equals("wait_chkyb"))
        {
            AppHelper.printBadPhonetics();
        }
        if (sVal.equals("wait_extjar"))
        {
            AppHelper.installVoiceLibs("yes");
        }
        if (sVal.equals("wait_extsyvoi"))
        {
            AppHelper.exportVoiceFiles();
        }
        if (sVal.equals("wait_extsyliju"))
        {
            AppHelper.exportTextFiles();
        }

        if (sVal.equals("wait_extsydc"))
        {
            AppHelper.initKcSyTable();
        }

        if (sVal.equals("wait_downxfy2"))
        {
            NetUtil.downloadAllVoices();
        }

        if (sVal.indexOf("wait_downfy") >= 0)
        {
            NetUtil.downloadVoice(StringUtil.toInt(StringUtil.substringAfter(sVal, ":")));
        }

        if (sVal.equals("wait_net01"))
        {
            SoftRet03();
        }
    }

    public static void ThrWaitH(Bundle bundle1, String sMsg)
    {
        int iCurBar = bundle1.getInt("bar");

        DialogHelper.progressDialog.setProgress(iCurBar);
        DialogHelper.progressDialog.setSecondaryProgress(iCurBar + 1);

        if (iCurBar >= 100)
        {
            DialogHelper.progressDialog.cancel();

            if (sWaitExc1.equals("wait_kcdown"))
            {
                iIsWait1 = 0;
                DialogHelper.showInfoMessage("课程 " + sPrjTmp1 + " 下载完毕");
                qjen.LstKc1(sCurLbId, sCurMaxKcId);
            }

            if (sWaitExc1.equals("wait_inputkc"))
            {
                iIsWait1 = 0;
                DialogHelper.showInfoMessage("课程 " + FileBrowser.selectedPath + " 导入完毕");
                qjen.LstKc1(sCurLbId, sCurMaxKcId);
            }

            if (sWaitExc1.equals("wait_inputliju"))
            {
                iIsWait1 = 0;
                DialogHelper.showInfoMessage("例句导入完毕");
            }
            if (sWaitExc1.equals("wait_inputliju2"))
            {
                iIsWait1 = 0;
                DialogHelper.showInfoMessage("例句导入完毕");
            }
            if (sWaitExc1.equals("wait_inputljyb"))
            {
                iIsWait1 = 0;
                DialogHelper.showInfoMessage("音标导入完毕");
            }
            if (sWaitExc1.equals("wait_chkyb"))
            {
                iIsWait1 = 0;
                DialogHelper.showInfoMessage("音标监测完毕");
            }
            if (sWaitExc1.equals("wait_extsyvoi"))
            {
                iIsWait1 = 0;
                DialogHelper.showInfoMessage("操作完毕");
            }
            if (sWaitExc1.equals("wait_extsyliju"))
            {
                iIsWait1 = 0;
                DialogHelper.showInfoMessage("操作完毕");
            }
            if (sWaitExc1.equals("wait_extsydc"))
            {
                iIsWait1 = 0;
                DialogHelper.showInfoMessage("操作完毕");
            }
            if (sWaitExc1.equals("wait_extjar"))
            {
                iIsWait1 = 0;
                DialogHelper.showInfoMessage("发音文件安装完毕...");
            }

            if (sWaitExc1.equals("wait_downxfy2"))
            {
                iIsWait1 = 0;
                DialogHelper.showToast("下载完毕...");
            }

            if (sWaitExc1.equals("wait_output"))
            {
                FileBrowser.showSaveDialog("OutputKc");
            }
            if (sWaitExc1.equals("wait_down1"))
            {
                AppHelper.runTestCommand("waitx01_apk");
            }
            if (sWaitExc1.equals("wait_ttsdown1"))
            {
                AppHelper.runTestCommand("waitx01_tts");
            }
            if (sWaitExc1.equals("wait_downvoi"))
            {
                iIsWait1 = 0;
                AppHelper.showUnzipWait();
            }
            if (sWaitExc1.equals("wait_downvoi2"))
            {
                iIsWait1 = 0;
                String sCurText = StringUtil.firstChar(m_curdownvoi);
                m_curdownvoi = sCurText + "_dlok";
                DialogHelper.showToast("正在下载..." + m_curdownvoi);
            }
            if (sWaitExc1.equals("wait_KcFenzu"))
            {
                DialogHelper.showInfoMessage("课程分组完成");
                qjen.LstKc1(sCurLbId, sCurMaxKcId);
            }

            if (sWaitExc1.equals("wait_KcLuanxu2"))
            {
                DialogHelper.showInfoMessage("课程乱序完成");
            }

            if (sWaitExc1.equals("wait_net01"))
            {
                SoftRet04();
            }

            if (sWaitExc1.indexOf("wait_downfy") >= 0)
            {
                if (m_downfy < 123)
                {
                    m_downfy = m_downfy + 1;
                    if (m_downfy > 122)
                    {
                        m_downfy = 0;
                        CursorUtil.noOp();
                        DialogHelper.showToast("正在下载发音库及例句...slib_27");
                        sWaitExc1 = "";
                        return;
                    }
                    String sLib = "slib_" + StringUtil.charFromCode(m_downfy);
                    DialogHelper.showToast("正在下载发音库及例句..." + sLib);
                    DownFyWait();
                }
                else
                {
                    m_downfy = 0;
                    iIsWait1 = 0;
                    DialogHelper.showToast("下载完毕...01");
                }
            }
            sWaitExc1 = "";
            ReSetTmp();
        }
    }

    public static void ThrWaitMsg(int iCurPos)
    {
        ThrWaitMsg(iCurPos, 1);
    }
    
    public static void ThrWaitMsg(int iCurPos,int iSleepTime)
    {
        Message message = new Message();
        Bundle bundle = new Bundle();

        bundle.putInt("bar", iCurPos);
        message.setData(bundle);
        qjen.handler.sendMessage(message);
        AppHelper.sleepQuietly(iSleepTime);
    }

    public static void ThrWaitMsgX(int iCurPos, int iTotalRows)
    {
        int iTotal1 = iTotalRows - 1;
        int iTmp2 = iTotalRows / 100;

        if (iIsWait1 != 0)
        {
            if (iTmp2 > 0)
            {
                if (iCurPos % iTmp2 == 0)
                {
                    iPosCur1 = iPosCur1 + 1;
                    ThrWaitMsg(iPosCur1,1);
                }
            }
            if (iCurPos >= iTotal1)
            {
                ThrWaitMsg(105);
            }
        }

    }

    public static void UserVoiSet()
    {
        String sCurDir2 = FileBrowser.getStoragePath() + "/QjEnglish/UserVoice";
        String sFileName1 = sCurDir2 + "/idx.qjx";

        if (!FileBrowser.fileExists(sFileName1))
        {
            FileBrowser.ensureDirectory(sCurDir2);
            for (int i = 97; i < 123; i++)
            {
                String cur1 = "";
                cur1 = "slib_" + StringUtil.charFromCode(i);
                FileBrowser.ensureDirectory(sCurDir2 + "/" + cur1);
            }
        }
        FileBrowser.writeGbkFile(sFileName1, "ok");
        DialogHelper.showAlertDialog("用户自定义发音文件的方法：用户把发音文件，按单词命名，文件必须为mp3格式的文件，发音文件准备好以后，统一拷贝到手机 SD卡下的 QjEnglish/UserVoice 文件夹下，如果发音文件较多，建议按照首字母分开放到 QjEnglish/UserVoice/slib_a ~ slib_z 二十六个文件夹内", "自定义发音", context);
    }

    public static void ValEnd()
    {
        iPrjTmp1 = 0;
        iPrjTmp2 = 0;
        iPrjTmp3 = 0;
        iShowMenuTmp = 0;
        sPrjTmp1 = "";
        sPrjTmp2 = "";
        sPrjTmp3 = "";
        sCurMaxKcId = "";
        sCurExcVal = "";
        sKcDownId = "";
        sFzNum1 = "5";
        sCurUiX = "main";
        iPosCur1 = 0;
        iIsWait1 = 0;
        sWaitExc1 = "";
        sStopVoice = "false";
        m_CurKcCount = 0;
        m_CurKcDcAtI = 0;
        m_LrnTyp = "";

        m_reg1 = "";
        m_reginfo = "";

        AppRegistry.sessionVal = "";
        CursorUtil.dbFilePath = "";
        CursorUtil.rowCount = 0;
    }

    public static void exit1()
    {
        DialogHelper.progressDialog.cancel();
        if (CursorUtil.db != null)
        {
            CursorUtil.db.close();
        }
        if (CursorUtil.dbSyb != null)
        {
            CursorUtil.dbSyb.close();
        }
        if (CursorUtil.dbSzs != null)
        {
            CursorUtil.dbSzs.close();
        }
        if (CursorUtil.dbLiju != null)
        {
            CursorUtil.dbLiju.close();
        }

        if (bTTS)
            VoicePlayer.ttsEngine.shutdown();
    }
    
    public static String getChannelCode(Context context1)
    {
        String qdbNo1 = getMetaData(context1,"CHANNEL");

        if (qdbNo1 == null)
        {
            qdbNo1 = "ZB_001";
        }
        return qdbNo1;
    }

    public static String getMetaData(Context context1, String name)
    {
        String value2 = "";
        try
        {
            ApplicationInfo ai = context1.getPackageManager().getApplicationInfo(context1.getPackageName(), PackageManager.GET_META_DATA);
            Bundle bundle1 = ai.metaData;
            Object obj2 = bundle1.get(name);
            if (obj2 != null)
            {
                value2 = obj2.toString();
            }
        }
        catch (Exception e)
        {
        }
        return value2;
    }

	public static String getQdbNo()
	{
		String qdbNo1 = getMetaData(context, "CHANNEL");
		if (qdbNo1 == null)
		{
			qdbNo1 = "ZB_001";
		}
		return qdbNo1;
	}
    
    // ----------------------------------
    // 以下JS访问接口
    // ----------------------------------
    @JavascriptInterface
    public int GetNextL(int i)
    {
        return GetNextLX(i);
    }

    @JavascriptInterface
    public void JsExc(String sExc, String sVal)
    {
        qjen.ExcJsMain(sExc, sVal);
    }

    @JavascriptInterface
    public void JsExcH(String sExc, String sVal)
    {
        // Handler方式传返回值到js函数
        qjen.ExcJsMainHdl(sExc, sVal);
    }

    @JavascriptInterface
    public String JsExcRet(String sExc, String sVal)
    {
        String sRet1 = "";

        if (sExc.equals("excsql"))
        {
            CursorUtil.execSql(sVal);
        }
        else if(sExc.equals("excsqlZS"))
        {
            sRet1 = ExcSqlZS(sVal);
        }
        else if (sExc.equals("excsqlsy"))
        {
            CursorUtil.dbSyb.execSQL(sVal);
        }
        else if (sExc.equals("ResetDb"))
        {
            CursorUtil.resetDatabase();
        }
        else if (sExc.equals("now"))
        {
            sRet1 = AppHelper.formatCurrentTime("");
        }
        else if (sExc.equals("nowi"))
        {
            sRet1 = AppHelper.getUnixTime();
        }
        else if (sExc.equals("PlayAS"))
        {
            VoicePlayer.playAsset(sVal);
        }
        else if (sExc.equals("setcurdanci"))
        {
            sRet1 = CursorUtil.getWordInfo(sVal);
        }
        else if (sExc.equals("speak"))
        {
            if (!sStopVoice.equals("true"))
            {
                VoicePlayer.speak(sVal);
            }
        }
        else if (sExc.equals("datei"))
        {
            Date d1 = AppHelper.parseDate(sVal, "");

            sRet1 = d1.getTime() / 1000 + "";
        }
        else if (sExc.equals("total1"))
        {
            sRet1 = CursorUtil.getTotals();
        }
        else if (sExc.equals("getlrnlog"))
        {
            sRet1 = CursorUtil.getLastLearnLog(sVal);
        }
        else if (sExc.equals("getmaxid"))
        {
            sRet1 = StringUtil.intToString(CursorUtil.getMaxId(sVal));
        }
        else if (sExc.equals("setlrntyp"))
        {
            m_LrnTyp = sVal;
            sRet1 = AppRegistry.checkAllowed();
        }
        else if (sExc.equals("fldvals"))
        {
            sRet1 = CursorUtil.lookupByKnow(sVal);
        }
        else if (sExc.equals("setfxarr"))
        {
            sRet1 = CursorUtil.getPendingIds(sVal);
        }
        else if (sExc.equals("setdcarr"))
        {
            sRet1 = CursorUtil.getStudyIds(sVal);
        }
        else if (sExc.equals("recexists"))
        {
            sRet1 = CursorUtil.tableExistsText(sVal);
        }
        else if (sExc.equals("testchklog"))
        {
            sRet1 = CursorUtil.getLastCheckLog(sVal);
        }
        else if (sExc.equals("FldDscX"))
        {
            sRet1 = CursorUtil.translateFields(sVal);
        }
        else if (sExc.equals("FldDsc"))
        {
            sRet1 = CursorUtil.fieldLabel(sVal);
        }
        else if (sExc.equals("GetFldName"))
        {
            sRet1 = CursorUtil.getColumnNames(sVal);
        }
        else if (sExc.equals("KcDownUrl"))
        {
            KcDownUrl(sVal);
        }
        else if (sExc.equals("kcdown"))
        {
            sRet1 = "";
            KcDown(sVal);
        }
        else if (sExc.equals("kcdown1"))
        {
            KcDown(sKcDownId);
        }
        else if (sExc.equals("GetKcLb"))
        {
            sRet1 = CursorUtil.getLeibieList();
        }
        else if (sExc.equals("CreateKcTB"))
        {
            sRet1 = AddKc();
        }
        else if (sExc.equals("GetASC"))
        {
            sRet1 = StringUtil.intToString(StringUtil.firstCharCode(sVal));
        }
        else if (sExc.equals("FileClick"))
        {
            sRet1 = FileBrowser.buildHtmlListing(sVal);
        }
        else if (sExc.equals("InputKc"))
        {
            sRet1 = "";
            FileBrowser.showOpenDialog("InputKc");
        }
        else if (sExc.equals("kcdownid"))
        {
            sRet1 = "";
            sKcDownId = sVal;
        }
        else if (sExc.equals("OutputKc"))
        {
            OutputKc(sVal);
        }
        else if (sExc.equals("OutputLrnLog"))
        {
            OutputLrnLog();
        }
        else if (sExc.equals("InputLrnLog"))
        {
            InputLrnLog();
        }
        else if (sExc.equals("KcFenzu"))
        {
            KcFenzu(sVal);
        }
        else if (sExc.equals("SetTcMenu"))
        {
            SetTcMenu();
        }
        else if (sExc.equals("KcLbSelect"))
        {
            DialogHelper.showListDialog(m_KcLbAll, "menukc01", "选择课程", context);
        }
        else if (sExc.equals("KcLbSelect1"))
        {
            DialogHelper.showListDialog(m_KcLbAll+"|0 所有课程", "menukc02", "选择课程", contextWeb);
        }
        else if (sExc.equals("KcLuanxu"))
        {
            KcLuanxu(sVal);
        }
        else if (sExc.equals("downloadapk1"))
        {
            DownApkChk();
        }
        else if (sExc.equals("downtts1"))
        {
            DownTtsChk();
        }
        else if (sExc.equals("downvoi1"))
        {
            AppHelper.runTestCommand("fydown1");
        }
        else if (sExc.equals("openurl"))
        {
            String sUrl1 = QjUrl() + "/mx/" + sVal;
            String sStr1 = "BtnStr:确定|关闭,ExcStr:openurl";
            DialogHelper.showDialogWithEncoding("浏览网页", sUrl1, sStr1, context);
        }
        else if (sExc.equals("StopVoice"))
        {
            sStopVoice = sVal;
            SetShareVal("StopVoice", sVal);
        }
        else if (sExc.equals("IsStopVoice"))
        {
            sRet1 = sStopVoice;
        }
        else if (sExc.equals("SetVoicePath"))
        {
            FileBrowser.showOpenDialog("SetVoicePath");
        }
        else if (sExc.equals("AlertDc"))
        {
            DialogHelper.showWordHint(sVal);
        }
        else if (sExc.equals("TopTitle"))
        {
            qjen.WebTop().loadUrl("javascript:var sval1=\"" + sVal + "\"; SetTitle1(sval1,'back');");
        }
        else if (sExc.equals("GameLeft"))
        {
            qjen.WebMain().loadUrl("javascript:GameMove('left')");
        }
        else if (sExc.equals("GameRight"))
        {
            qjen.WebMain().loadUrl("javascript:GameMove('right')");
        }
        else if (sExc.equals("GameShoot"))
        {
            qjen.WebMain().loadUrl("javascript:GameShoot()");
        }
        else if (sExc.equals("SetShareValKc"))
        {
            sRet1 = "";
            SetCurKcId(sVal);
            SetKcShareVal(sVal);
        }
        else if (sExc.equals("CurUiX"))
        {
            if (!sVal.equals(""))
            {
                sCurUiX = sVal;
            }
            sRet1 = sCurUiX;
        }
        else if (sExc.equals("Alert"))
        {
            DialogHelper.showInfoMessage(sVal);
        }
        else if (sExc.equals("AlertOK"))
        {
            DialogHelper.showSimpleInfo(sVal);
        }
        else if (sExc.equals("AlertOKLJ"))
        {
            String sMsg1 = "您尚未下载真人发音及例句库，请先下载，该文件125M，建议手机WIFI环境下载，或可通过电脑下载，再拷贝到手机。";

            DialogHelper.showButtonsDialog(sMsg1, "下载提示", "DownVoiceLJ", "手机下载|电脑下载", context);
        }
        else if (sExc.equals("AlertOKweb"))
        {
            DialogHelper.showErrorDialog(sVal, context);
        }
        else if (sExc.equals("ShowDict"))
        {
            Dict1(sVal);
        }
        else if (sExc.equals("OpenWeb"))
        {
            OpenWeb1(sVal);
        }
        else if (sExc.equals("SoftRegStr"))
        {
            sRet1 = SoftRegStr1();
        }
        else if (sExc.equals("SoftLxStr"))
        {
            SoftRetLx1();
        }
        else if (sExc.equals("SoftReg01"))
        {
            SoftRet01();
        }
        else if (sExc.equals("SoftRet02"))
        {
            SoftRet02(sVal);
        }
        else if (sExc.equals("aesjm"))
        {
            String sStr1 = StringUtil.getConfigValue(sVal, "Str");
            String sKey1 = StringUtil.getConfigValue(sVal, "Key");

            sRet1 = Crypto.encrypt(sStr1, sKey1);
        }
        else if (sExc.equals("aeskm"))
        {
            String sStr1 = StringUtil.getConfigValue(sVal, "Str");
            String sKey1 = StringUtil.getConfigValue(sVal, "Key");

            sRet1 = Crypto.decrypt(sStr1, sKey1);
        }
        else if (sExc.equals("chkck3"))
        {
            sRet1 = AppRegistry.checkAllowed();
        }
        else if (sExc.equals("wait2"))
        {
            DialogHelper.showNonCancelableInfo(sVal, context);
        }
        else if (sExc.equals("wait2x"))
        {
            DialogHelper.showTextDialog(sVal, context);
        }
        else if (sExc.equals("wait2end"))
        {
            DialogHelper.dismissDialog();
        }
        else if (sExc.equals("LxHelp"))
        {
            String sMsg1 = "请把注册码和用户码记下，然后找到可以联网的电脑或手机，进入 www.vendor.example/mbreg ，按提示输入注册码和用户码，即可获得验证码与授权码。填写在手机离线注册窗口即可注册。";

            DialogHelper.showInfoMessage(sMsg1);
        }

        else if (sExc.equals("SetPrjValX"))
        {
            AppRegistry.getOrSetVal02(sVal);
        }
        else if (sExc.equals("GetPrjValX"))
        {
            sRet1 = AppRegistry.getVal02();
        }
        else if (sExc.equals("FindPrjValX"))
        {
            sRet1 = AppRegistry.readVal02Field(sVal);
        }
        else if (sExc.equals("GetLiju"))
        {
            sRet1 = CursorUtil.lookupLiju(sVal);
        }
        else if (sExc.equals("GetLijuJs"))
        {
            sRet1 = CursorUtil.lookupLijuClean(sVal);
        }
        else if (sExc.equals("MainFocus"))
        {
            qjen.SetFocus(qjen.WebMain());
        }
        else if (sExc.equals("AlertWeb"))
        {
            DialogHelper.showWebViewDialog("单词例句", sVal, "", "UTF-8", context);
        }
        else if (sExc.equals("ShowDcImg"))
        {
            ShowDcImg(sVal);
        }
        else if (sExc.equals("FyIsDown"))
        {
            sRet1 = (NetUtil.allVoicesPresent()) ? "true" : "false";
        }
        else if (sExc.equals("OpenFile1"))
        {
            sRet1 = "";
            FileBrowser.showOpenDialog("OpenFile1");
        }
        else if (sExc.equals("VoiceTest"))
        {
            DialogHelper.showInputDialogWithButtons("发音测试", "VoiceTest", "Hello", "TTS发音|真人发音", context);
        }
        else if (sExc.equals("JmTest1"))
        {
            String sJmStr1 = "QjEnglish";
            String sJmStr2 = Crypto.encrypt(sJmStr1, Cons.getKey());
            String x = "fac6c986a22a3584e94b0c695f418166";
            String x2 = Crypto.decrypt(x, Cons.getKey());
            String x3 = Crypto.hash(sJmStr1);
            String sMsg1 = sJmStr2 + "\r\n\r\n" + x2 + "\r\n\r\n" + x3;

            DialogHelper.showInfoMessage(sMsg1);
        }
        else if (sExc.equals("SearchZCM"))
        {
            SearchZCM();
        }
        else if (sExc.equals("SetUsrNo"))
        {
            SetUsrNo1();
        }
        else if (sExc.equals("SetIpAddr"))
        {
            SetIpAddr1();
        }
        else if (sExc.equals("SetPlayTyp"))
        {
            SetPlayTyp();
        }
        else if (sExc.equals("SetTtsLang"))
        {
            SetTtsLang();
        }
        else if (sExc.equals("ZhiLing"))
        {
            ExcZhiLing();
        }
        else if (sExc.equals("geturlx"))
        {
            sRet1 = NetUtil.isUrlOk() ? "true" : "false";
            if (sVal.equals("msg") && sRet1.equals("false"))
            {
                DialogHelper.showInfoMessage("服务器连接失败！");
            }
        }
        else if (sExc.equals("QjUrl"))
        {
            sRet1 = QjUrl();
        }
        else if (sExc.equals("regasp"))
        {
            String sUrlX = "http://www.vendor.example/mx/reg.asp";

            DialogHelper.showInfoContent(sUrlX);
        }
        else if (sExc.equals("K24NetH"))
        {
            NetUtil.scheduleNetSync();
        }
        else if (sExc.equals("testtitle"))
        {
            sRet1 = CursorUtil.getCheckSummary(sVal);
        }
        else if (sExc.equals("BwExists"))
        {
            sRet1 = CursorUtil.checkBwTable();
        }
        else if (sExc.equals("GetZsStr"))
        {
            sRet1 = GetZsStr(sVal);
        }
        else if (sExc.equals("IsZsb"))
        {
            sRet1 = !AppRegistry.isFormal()?"false":"true";
        }
        else if (sExc.equals("IsZsbMsg"))
        {
            sRet1="true";
            if(!AppRegistry.isFormal())
            {
                sRet1="false";
                DialogHelper.showInfoMessage("只有正式版才能操作该功能！");
            }
        }
        else if (sExc.equals("ExtJar"))
        {
            AppHelper.installVoiceLibs("");
        }
        else if (sExc.equals("AppInfo"))
        {
            String msgxx = "奇迹智能英语 " + sPrjVer1 + "\r\n版本号：（" + sPrjVer2 + "）\r\n奇迹智能英语研发中心";
            DialogHelper.showAlertDialog(msgxx, "版本信息", context);
        }
        else if (sExc.equals("uservoice"))
        {
            UserVoiSet();
        }
        else if (sExc.equals("pubtest"))
        {
            DialogHelper.showMessageById(AppRegistry.dcLimit2);
        }
        else if(sExc.equals("startfinish"))
        {
            StartFinish();
        }
        else if (sExc.equals("mainmenu3"))
        {
            String sKey = "学习帮助|客服中心|功能菜单|退出软件";

            DialogHelper.showMenu(sKey, "menu01", context);
        }
        else if (sExc.equals("dict1"))
        {
            Dict1("");
        }
        else if(sExc.equals("GetDict1"))
        {
            sRet1=GetDict1(sVal);
        }
        else if(sExc.equals("SdPath"))
        {
            sRet1= FileBrowser.getStoragePath();
        }
        else if (sExc.indexOf("_") >= 0)
        {
            String sTmp11 = StringUtil.substringBefore(sExc, "_");
            String sTmp12 = StringUtil.substringAfter(sExc, "_");

            if (sTmp11.equals("TbCount"))
            {
                sRet1 = CursorUtil.countRecords(sTmp12);
            }

            if (sExc.indexOf("TbCount_tbKc") >= 0)
            {
                m_CurKcCount = StringUtil.toInt(sRet1);
            }

            if (sTmp11.equals("TbShow"))
            {
                sRet1 = CursorUtil.buildHtmlTable(sTmp12, sVal);
            }
            if (sTmp11.equals("SetShareVal"))
            {
                SetShareVal(sTmp12, sVal);
                sRet1 = "";
                SetCurKcId(sVal);
            }
            if (sTmp11.equals("GetShareVal"))
            {
                sRet1 = GetShareVal(sTmp12);
            }
            sRet1 = (sTmp11.equals("TbExists")) ? (CursorUtil.tableExistsMain(sTmp12) ? "true" : "false") : sRet1;
            if (sTmp11.equals("speak"))
            {
                SpeakZS1(sTmp12, sVal);
            }

            if (sTmp11.equals("confirm"))
            {
                DialogHelper.showTwoButtonDialog(sTmp12, "信息提示", "confirm", "确定|取消", sVal, context);
            }
            if (sTmp11.equals("confirm1"))
            {
                ConFirm(sTmp12, sVal);
            }
        }
        else
        {
            sRet1 = "";
        }
        return sRet1;
    }
}
