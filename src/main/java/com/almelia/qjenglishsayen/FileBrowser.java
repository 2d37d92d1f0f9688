/*
 * Holds static helpers for browsing, reading, writing and copying files, plus two ways to show a
 * folder. The first is a dialog: showOpenDialog and showSaveDialog pick a title and start folder
 * for an event name, and showFileDialog inflates the view into static fields. loadDirectory then
 * fills fileList and itemNames and rewrites the crumbs through updatePathButtons. Crumb and list
 * listeners call back into navigateToCrumb and refresh. The second is buildHtmlListing, which
 * returns an HTML table whose row clicks ask it for the next folder. All state is static, so one
 * dialog's views are live at a time, and a new dialog replaces them.
 */
package com.almelia.qjenglishsayen;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

import org.apache.http.util.EncodingUtils;

public final class FileBrowser {
    
    /**
     * refresh compares this with "dir" and "file", so it must be set before refresh runs.
     */
    public static String openMode;
    
    /**
     * Set by showFileDialog to the context that the dialog was built with.
     */
    public static Context context;
    
    /**
     * buildHtmlListing sets target to the clicked path and kind to its kind before it checks
     * whether the path is readable.
     */
    public static String target = "";
    
    public static String kind = "";
    
    /**
     * The list view of the current dialog. showFileDialog sets it, and loadDirectory sets its
     * adapter, so loadDirectory needs a dialog shown first.
     */
    public static ListView fileList = null;
    
    /**
     * Replaced by a new adapter on every load and never reused.
     */
    private static SimpleAdapter adapter = null;
    /**
     * itemNames and itemMaps are rebuilt together on every load, and row i of one matches row i of
     * the other.
     */
    private static ArrayList fileNames = null;
    private static ArrayList dirNames = null;
    public static ArrayList itemNames = null;
    private static ArrayList itemMaps = null;
    
    /**
     * resolvePath prefixes this to a path that does not already contain it.
     */
    public static String rootDir;
    /**
     * The directory that loadDirectory last listed. updatePathButtons splits it into the crumbs.
     */
    public static String currentDir;
    public static String lastPath;
    public static String savedPath;
    
    /**
     * Holds the dialog's event name taken from ExcStr.
     */
    public static String excKey = "";
    
    /**
     * The name field of the current dialog. refresh writes a file name into it, and showFileDialog
     * fills it with defaultText for two save events.
     */
    public static EditText pathEdit = null;
    /**
     * navigateToCrumb and updatePathButtons look the crumb buttons up in this view, so both need
     * showFileDialog to have run.
     */
    private static View dialogView = null;
    
    /**
     * showFileDialog sets "filelist2" and buildHtmlListing sets "filehtm". loadDirectory rewrites
     * the crumbs only in the first case, so an HTML listing made after a dialog stops its crumb
     * updates until the next dialog opens.
     */
    public static String viewType = "";
    /**
     * Set by showFileDialog to the start path and read by refresh.
     */
    public static String selectedPath = "";
    
    public static String pendingText = "";
    /**
     * Prefilled into the name field when the event is OutputKc or OutputLrnLog.
     */
    public static String defaultText = "";
    
    /**
     * Stays "" until initSdCardMode runs. Until then getStoragePath uses the files directory.
     */
    private static String sdCardMode = "";
    
    /*************************************************************************************************
    * loadDirectory(String sPath)  加载文件目录
    * 1.初始化数组变量
    * 2.获取所有文件清单
    * 3.初始化视图数组（非根目录先加返回上级）
    * 4.添加到视图数组
    * 5.目录不满一屏,则加空行
    * 6.定义Adapter并装载
    * 7.定义面包屑,刷新目录名称-调用updatePathButtons
    *************************************************************************************************/
    private static void loadDirectory(String sPath) { 
        //执行：初始化变量列表
        currentDir=sPath;  
        // An empty path, as from navigateToCrumb(0), is listed as the root.
        if(currentDir.equals("")){
            currentDir="/";   
        }
        //1、目录与文件列表
        itemNames=new ArrayList();
        dirNames=new ArrayList();
        fileNames=new ArrayList();
        //2、所有文件列表-显示一级
        int iDirCount=0;
        int iFileCount=0;  
        int iViewCount=0;  
        // listFiles2 fills dirNames as a side effect and returns only the files, so directories
        // are always listed before files.
        fileNames=FileBrowser.listFiles2(currentDir,dirNames); 
        //3、初始化视图数组
        itemMaps=new ArrayList(); 
        // The counts are taken before "../" and the padding rows are added, so the screen-fill
        // test below counts only real entries.
        iDirCount=dirNames.size();
        iFileCount=fileNames.size();
        iViewCount=iDirCount+iFileCount;
         // Outside the root, "../" becomes row 0. itemNames and itemMaps get the same rows in the
         // same order, so a list position indexes both.
         if(!currentDir.equals("/")){
             HashMap itemMapX=new HashMap();
             itemNames.add("../");
             itemMapX.put("txtv_filename","../");
             itemMaps.add(itemMapX);
         }
        //4、添加到视图数组
        for (int i=0;i<iDirCount;i++) {  
            HashMap itemMap = new HashMap();  
            String sDirName=(String)dirNames.get(i);
            //执行：添加到文件列表
            itemNames.add(sDirName);
            itemMap.put("txtv_filename",sDirName);
            itemMaps.add(itemMap);
        }
        for (int i=0;i<iFileCount;i++) {  
            HashMap itemMap = new HashMap();  
            String sFileName=(String)fileNames.get(i);
            //执行：添加到文件列表
            itemNames.add(sFileName);
            itemMap.put("txtv_filename",sFileName);
            itemMaps.add(itemMap);
        }
        //5、目录不满一屏,则加空行
        int iHeight=DialogHelper.getScreenHeight();
        // Pads the list with blank rows so it fills the screen, using integer division: a height
        // of 800 gives (800-104)/26 = 26 rows. With 20 entries, 6 blank rows are added.
        int iLines=(iHeight-104)/26;
        // Padding rows have empty names and are added to itemNames as well, so a click on one sees
        // an empty item name.
        if(iViewCount<iLines){ 
            int iAdd=iLines-iViewCount;
            for(int i=0;i<iAdd;i++){
                HashMap itemMap=new HashMap();
                itemNames.add(""); 
                itemMap.put("txtv_filename","");  
                itemMaps.add(itemMap);
            }
        }  
        //6、定义Adapter并装载
        String[] from={"txtv_filename"};        //Map里面的键值
        int[] to={R.id.txtv_filename};          //布局里对应的控件id
         
        // The adapter is built on PrjLib.qjen rather than on the dialog's context field.
        adapter=new PlainFileAdapter(PrjLib.qjen,itemMaps,R.layout.filelist_item,from,to);  
        fileList.setAdapter(adapter);   
        //7、定义面包屑,刷新目录名称
        if(viewType.equals("filelist2")){
            // Called only after currentDir has been set at the top of this method, because the
            // crumbs are derived from it.
            updatePathButtons();
        }    
    }
    
    /**
     * External storage is used only when the stored mode is "yes" and the card is mounted at call
     * time. In every other case, including before initSdCardMode has run, the app's files
     * directory is used.
     */
    public static String getStoragePath(){
        String sStorage="";
        if(sdCardMode.equals("yes") && isSdCardMounted()){
            sStorage=Environment.getExternalStorageDirectory().toString();
        }else{
            sStorage=getFilesPath();
        }            
        return sStorage;
    }
    
    /**
     * The buffer is sized by available() and filled by one read call, so the result is what that
     * single read returned. The stream is not closed here, and callers close it. A null stream
     * throws inside the try, which logs the error and returns "".
     */
    private static String readStream(InputStream inStream,String sEncoding){  
        String sResult="";
        try{
            byte[] b = new byte[inStream.available()];
            inStream.read(b);
            sResult=EncodingUtils.getString(b,sEncoding); 
        }catch(Exception e){
            AppHelper.errorMessage(AppHelper.getCallerMethodName(),e);  
        }
        return sResult;
    }
    
    /**
     * A leading "/" is added, then rootDir is prefixed unless rootDir already appears anywhere in
     * the path. This is a contains check, not a starts-with check. With rootDir "/sdcard", "a.jar"
     * becomes "/sdcard/a.jar".
     */
    public static String resolvePath(String sPath) {  
        if(!StringUtil.firstChar(sPath).equals("/")){
            sPath="/"+sPath;     //补缺"/"
        }
        if(sPath.indexOf(rootDir)==-1){
            sPath=rootDir+sPath;
        }                                       
        return sPath;  
    }
    
    /**
     * sPath is relative to the assets root. A failed open logs the error and returns "".
     */
    public static String readAsset(String sPath,String sEncoding){  
        String sRawString="";
        AssetManager assetManager=PrjLib.qjen.getAssets();
        try{  
                InputStream inStream=assetManager.open(sPath);
                sRawString=readStream(inStream,sEncoding);
                //关闭
                inStream.close();
        }catch(Exception e){  
            AppHelper.errorMessage(AppHelper.getCallerMethodName(),e);
        }
        return sRawString; 
    }
    
    /**
     * The "*.*" pattern accepts every file, so this returns all files and also fills dirNames with
     * every subdirectory. The order is whatever File.listFiles gives.
     */
    public static ArrayList listFiles2(String sPath,ArrayList dirNames) {
        return listFilesMatching(sPath,dirNames,"*.*");
    }
    
    /**
     * Only files are filtered by sMatch. Directories always go into dirNames, whatever the
     * pattern.
     */
    private static ArrayList listFilesMatching(String sPath,ArrayList dirNames,String sMatch) {
         ArrayList fileNames = new ArrayList();
         // listFiles() returns null for a path that is not a readable directory, such as an
         // unreadable parent chosen by a crumb button; it then lists nothing.
         File[]files = (new File(sPath)).listFiles(); 
         if(files==null){ files=new File[0]; }
         for (int i = 0; i < files.length; i++){  
              //返回当前文件对象文件的概略名称  
              String fileName = files[i].getName(); 
              // Names are added without a trailing slash, and callers add the separator when they
              // build a full path.
              if(files[i].isDirectory()){
                  //是路径直接显示
                dirNames.add(fileName);
              }else{    
                   //是文件则按照过滤条件显示
                  if(matchesFilter(fileName,sMatch)){
                      fileNames.add(fileName);
                  }
              }            
         }  
         return fileNames;
    }
    
    /**
     * i is the number of leading crumb buttons to join, not the index of one button. If button 0
     * is "/" and button 1 is "sdcard/", i=2 gives "/sdcard/", which becomes "/sdcard". i=0 gives
     * "", which loadDirectory treats as root.
     */
    public static void navigateToCrumb(int i) {
        //查找路径按钮
        View[] views={
            dialogView.findViewById(R.id.btnPath0),
            dialogView.findViewById(R.id.btnPath1),
            dialogView.findViewById(R.id.btnPath2),
            dialogView.findViewById(R.id.btnPath3),
            dialogView.findViewById(R.id.btnPath4),
            dialogView.findViewById(R.id.btnPath5),
            dialogView.findViewById(R.id.btnPath6),
            dialogView.findViewById(R.id.btnPath7)
        };
         // Each crumb text already ends in "/", so plain concatenation rebuilds the path without
         // adding separators.
         String sClick="";
         for(int j=0;j<i;j++){
            Button btnTemp=(Button)views[j];    //强制转换为按钮变量
            sClick=sClick+btnTemp.getText().toString();
         }
        //去最后一个斜杠
         if(sClick.equals("") || sClick.equals("/")){
               loadDirectory(sClick);
         }else{
               sClick=StringUtil.dropLastChar(sClick);
               loadDirectory(sClick);
         }
    }
    
    /**
     * Extensions are compared case-sensitively, so "MP3" gets the default icon. A name of exactly
     * "file_empty" and the empty name override any extension match.
     */
    public static void setFileIcon(TextView txtv,String sFile){
        int iIconId=R.drawable.file_no;
        Resources res=PrjLib.qjen.getResources();
        String sExt=FileBrowser.getExtension(sFile);
        // Every test runs in order. The extensions are distinct, so at most one of them matches,
        // and only the name checks at the end can replace that choice.
        if(sExt.equals("apk"))  { iIconId=R.drawable.icon_apk; }
        if(sExt.equals("chm"))  { iIconId=R.drawable.icon_chm; }
        if(sExt.equals("doc"))  { iIconId=R.drawable.icon_document; }
        if(sExt.equals("docx")) { iIconId=R.drawable.icon_document; }
        if(sExt.equals("mp3"))  { iIconId=R.drawable.icon_music; }
        if(sExt.equals("wav"))  { iIconId=R.drawable.icon_music; }
        if(sExt.equals("m4a"))  { iIconId=R.drawable.icon_music; }
        if(sExt.equals("wmv"))  { iIconId=R.drawable.icon_music; }
        if(sExt.equals("mp4"))  { iIconId=R.drawable.icon_video; }
        if(sExt.equals("3gp"))  { iIconId=R.drawable.icon_video; }
        if(sExt.equals("avi"))  { iIconId=R.drawable.icon_video; }
        if(sExt.equals("rm"))   { iIconId=R.drawable.icon_video; }
        if(sExt.equals("png"))  { iIconId=R.drawable.icon_picture; }
        if(sExt.equals("jpg"))  { iIconId=R.drawable.icon_picture; }
        if(sExt.equals("jpeg")) { iIconId=R.drawable.icon_picture; }
        if(sExt.equals("gif"))  { iIconId=R.drawable.icon_picture; }
        if(sExt.equals("bmp"))  { iIconId=R.drawable.icon_picture; }
        if(sExt.equals("image"))  { iIconId=R.drawable.icon_picture; }
        if(sExt.equals("rar"))  { iIconId=R.drawable.icon_rar; }
        if(sExt.equals("jar"))   { iIconId=R.drawable.icon_rar; }
        if(sExt.equals("zip"))  { iIconId=R.drawable.icon_rar; }
        if(sExt.equals("txt"))  { iIconId=R.drawable.icon_txt; }
        if(sExt.equals("xls")){ iIconId=R.drawable.icon_xls; }
        if(sExt.equals("xlsx")){ iIconId=R.drawable.icon_xls; } 
        if(sExt.equals("rc"))  { iIconId=R.drawable.icon_rc; }
        if(sFile.equals("file_empty")) { iIconId=R.drawable.file_empty; }
        if(sFile.equals("")) { iIconId=R.drawable.folder; }
        // The icon is loaded from PrjLib.qjen's resources, not from the dialog's context.
        Drawable draw=res.getDrawable(iIconId);
        // setCompoundDrawables draws nothing unless bounds are set. The minimum height is used for
        // both sides, so the icon is square.
        draw.setBounds(0,0,draw.getMinimumHeight(),draw.getMinimumHeight());
        txtv.setCompoundDrawables(draw,null,null,null);
    }
    
    //  sConfig格式: BtnStr:打开|取消,ExcStr:事件名
    private void showFileDialog(final String sTitle,String sPath,String sConfig,Context context){
        // This is an instance method, but every field it sets is static, so the FileBrowser
        // instance carries no state of its own.
        this.context=context;
        this.viewType="filelist2";
        // The view is inflated without a parent. The dialog attaches it through setView further
        // down.
        dialogView=LayoutInflater.from(context).inflate(R.layout.filedialog,null);
        fileList=(ListView)dialogView.findViewById(R.id.filedialog_listview);
        pathEdit=(EditText)dialogView.findViewById(R.id.filedialog_edittext);
        //1.1、处理路径按钮
        View[] views={
            dialogView.findViewById(R.id.btnPath0),
            dialogView.findViewById(R.id.btnPath1),
            dialogView.findViewById(R.id.btnPath2),
            dialogView.findViewById(R.id.btnPath3),
            dialogView.findViewById(R.id.btnPath4),
            dialogView.findViewById(R.id.btnPath5),
            dialogView.findViewById(R.id.btnPath6),
            dialogView.findViewById(R.id.btnPath7)
        };
        // The same eight crumb IDs as updatePathButtons, in the same order, so button i here is
        // crumb i there.
        for(int i=0;i<views.length;i++){
            Button btn=(Button)views[i];
            btn.setOnClickListener(new CrumbClickListener(this));
        }
        //1.2、起始路径
        this.context=context;
        this.currentDir=sPath;
        // An empty start path falls back to getStoragePath().
        if(currentDir.equals("")){ currentDir=FileBrowser.getStoragePath(); }
        
        //2、取选中文件路径
        File fSelected=new File(currentDir);
        // When the start path is a file or cannot be read, loadDirectory is not called, so the new
        // list and the crumbs stay empty and only a message is shown.
        if(fSelected.exists() && fSelected.canRead()){
            if(fSelected.isDirectory()){
                //2.1、指定目录
                loadDirectory(currentDir);
            }else{
                DialogHelper.showInfo("打开文件："+currentDir,PrjLib.context);
            }
        }else{
            //2.2、不能读取
            DialogHelper.showInfo("不能访问："+currentDir,PrjLib.context);
        }        

        // selectedPath is set to the start path even when that path was unreadable or was a file.
        this.selectedPath=currentDir;
        
        //2.3、AdapterView 监听器
        fileList.setOnItemClickListener(new ListItemClickListener(this));
        
        //3、对话框部件(title,msg取传入值)
        String sBtnText=StringUtil.getConfigValue(sConfig,"BtnStr");
        // Without BtnStr the buttons read open and cancel.
        if(sBtnText.equals("")){
            sBtnText="打开|取消";}
        // Without ExcStr the event name defaults to "AlertFile".
        excKey=StringUtil.getConfigValue(sConfig,"ExcStr");     
        if(excKey.equals("")){
            excKey="AlertFile";
        }            
        // The button text is split at "|": the part before it labels the positive button and the
        // part after it labels the negative one. Both button listeners receive this instance.
        // Because the dialog is cancelable, dismissing it with back calls neither listener.
        String posText=StringUtil.substringBefore(sBtnText,"|");
        String negText=StringUtil.substringAfter(sBtnText,"|");
        
        //4、保存时显示默认文件名
        if(excKey.equals("OutputKc")){
            // Only these two save events get the default file name in the name field. Every other
            // event leaves the field as inflated.
            pathEdit.setText(defaultText);
        }
        if(excKey.equals("OutputLrnLog")){
            pathEdit.setText(defaultText);
        }
        //5、创建对话框        
        new AlertDialog.Builder(context) 
          .setTitle(sTitle) 
          .setView(dialogView) 
          .setCancelable(true)
          //5.1、按钮监听器
          .setPositiveButton(posText,new PositiveClickListener(this))
          .setNegativeButton(negText,new NegativeClickListener(this))
          .show(); 
    }
    
    /**
     * InputStream.read on a non-empty buffer returns -1 only at end of stream and never 0. So this
     * loop and the one in copyStream, which tests >0, stop at the same point.
     */
    private static boolean writeStream(String sPath,InputStream inStream){  
        // True only after the whole stream has been written and the output closed. Neither the
        // input stream nor the jar it came from is closed here.
        boolean bFlag=false;
        try{
            FileOutputStream fout=new FileOutputStream(sPath);
            byte[] b=new byte[1024];
            int n;
            while((n=inStream.read(b))!=-1){
                fout.write(b,0,n);
            }
            fout.close();
            bFlag=true;
            
        }catch(Exception e){
            e.printStackTrace(); 
        }
        return bFlag;
    }
    
    /**
     * Writes the whole text in one call, replacing any existing file. Any failure logs the error
     * and returns false.
     */
    public static boolean writeText(String sPath,String sRawString,String sCharset){
        boolean bFlag=false;
        try{
            FileOutputStream fOut=new FileOutputStream(sPath);
            // The file is opened, and so truncated, before encoding. An unknown charset name
            // therefore leaves an empty file and returns false.
            byte[] buffer=sRawString.getBytes(sCharset);  //可以转换编码
            fOut.write(buffer);
            //关闭输出流 
            fOut.close();   
            bFlag=true;
        }catch(Exception e){
            AppHelper.errorMessage(AppHelper.getCallerMethodName(),e);
        }
        return bFlag;
    }
    
    /**
     * Returns false both when the copy fails and when sDestFile already exists, because an
     * existing file is never overwritten.
     */
    private static boolean copyResource(String sRawFile,
                        String sDestFile,
                        boolean bBlock){
            boolean bFlag=false;
            // The parent directory is created before the existence check, so it can appear even
            // when nothing is copied.
            String sPath=FileBrowser.getParentDir(sDestFile);
            if(!sPath.equals("")){
                FileBrowser.ensureDirectory(sPath);
            }
            //目标文件不存在时才进行复制,存在则跳过
            if(!FileBrowser.fileExists(sDestFile)){ 
                try{	
                    // A missing resource gives a null stream. copyStream then creates an empty
                    // destination and returns false, and the close call that follows throws, which
                    // the catch logs.
                    InputStream inStream=PrjLib.qjen.getClass().getResourceAsStream(sRawFile);
                    //执行：写入流
                    bFlag=FileBrowser.copyStream(inStream,sDestFile);
                    //结束：关闭流
                    inStream.close();
                }catch(Exception e){
                    AppHelper.errorMessage(AppHelper.getCallerMethodName(),e);  
                }
            }
            return bFlag;
    }
    
    /**
     * Unlike getStoragePath, this does not check whether the card is mounted or what sdCardMode
     * holds.
     */
    public static String getExternalPath(){
        return Environment.getExternalStorageDirectory().toString();
    }
    
    public static String readRawResource(String sPath){
        // Reads from the class path under "/res/raw/", always as gb2312.
        InputStream inStream=PrjLib.qjen.getClass().getResourceAsStream("/res/raw/"+sPath);
        // A missing resource gives a null stream, which readStream turns into "" after logging the
        // error.
        return FileBrowser.readStream(inStream,"gb2312");
    }
    
	public static String readFile(String sPath,String sEncoding){
        String sRawString="";
        File fSoucreFile=new File(sPath);
        // Returns "" when the file is missing, cannot be read, or is empty, and these cases are
        // not told apart.
        if(fSoucreFile.exists()){
            try{
                FileInputStream inStream=new FileInputStream(sPath);
                sRawString=readStream(inStream,sEncoding);
                //关闭
                inStream.close();
            }catch(Exception e){  
                AppHelper.errorMessage(AppHelper.getCallerMethodName(),e);
            }
        }
        return sRawString;
    }
    
    /**
     * The output stream is closed by try-with-resources. The input stream is left to the caller.
     * The destination is opened, and so truncated, before the first read, so a failing read leaves
     * an empty or partial file.
     */
    private static boolean copyStream(InputStream inStream,String sDestFile){
            boolean bFlag=false;
            try(FileOutputStream fout=new FileOutputStream(sDestFile)){
                    byte[] b=new byte[1024*8];
                    int n;
                    while((n=inStream.read(b))>0){
                            fout.write(b,0,n);
                    }
                    bFlag=true;
            }catch(Exception e){
                    AppHelper.errorMessage(AppHelper.getCallerMethodName(),e);  
            }
            return bFlag;
    }
    
    /**
     * Only the jar path goes through resolvePath, while sDestFile is used as given. Returns false
     * when the entry is not in the jar.
     */
    public static boolean extractJarEntry(String sJarPath,String sJarEntry,String sDestFile){
            boolean bFlag=false;
            try{
                sJarPath=resolvePath(sJarPath);
                // sJarPath has already gone through resolvePath here, so a bare name such as
                // "a.jar" is looked up under rootDir.
                JarFile jarFile=new JarFile(sJarPath);
                JarEntry jarEntry=(JarEntry)jarFile.getEntry(sJarEntry);
                if(jarEntry!=null){
                        InputStream inStream=jarFile.getInputStream(jarEntry);
                        if(inStream!=null){
                            // The entry is written with writeStream, which uses 1 KB reads where
                            // copyStream uses 8 KB reads.
                            bFlag=writeStream(sDestFile,inStream);
                        }
                }
                jarFile.close();
            }catch(Exception e){
                AppHelper.errorMessage(AppHelper.getCallerMethodName(),e);  
            }
            return bFlag;
    }
    
    /**
     * The app's private files directory, given as an absolute path without a trailing slash.
     */
    public static String getFilesPath(){          
        return PrjLib.qjen.getApplicationContext().getFilesDir().getAbsolutePath();
    }
    
    public static String readGbkFile(String sPath){
        return readFile(sPath,"GBK");
    }
    
    public static boolean writeGbkFile(String sPath,String sRawString){
        return writeText(sPath,sRawString,"GBK");
    }
    
    /**
     * Copies a class-path resource to sDestDir + "/" + sFilename. Like copyResource, it returns
     * false and copies nothing when the target already exists.
     */
    public static boolean copyFileToDir(String sRawFile,String sDestDir,String sFilename){
            FileBrowser.ensureDirectory(sDestDir);
            String sDestFile=sDestDir+"/"+sFilename;
            return copyResource(sRawFile,sDestFile,true);
    }
    
    /**
     * Returns the parent directory of the PrjLib.dbTest database file, without a trailing slash.
     */
    public static String getDatabaseDir(){
        //getDatabasePath:/data/data/package/databases/test.db
        return PrjLib.qjen.getApplicationContext().getDatabasePath(PrjLib.dbTest).getParent();
    }
    
    /**
     * Returns files only. Directory names are collected into a local list and discarded, and the
     * "" pattern accepts every file.
     */
    public static ArrayList listAllFiles(String sPath){
         ArrayList dirNames = new ArrayList();
         return listFilesMatching(sPath,dirNames,"");
    }
    
    /**
     * Unlike copyResource, there is no existence check, so an existing destination is overwritten.
     * Returns false, after logging, when the asset cannot be opened or copied.
     */
    public static boolean copyAssetToFile(String sAsset,String sDestFile){
                boolean bFlag=false;
                String sPath=FileBrowser.getParentDir(sDestFile);
                if(!sPath.equals("")){
                    FileBrowser.ensureDirectory(sPath);
                }
                AssetManager am=PrjLib.qjen.getAssets();          //读取assets下资源
                InputStream inStream=null;  
                try{  
                     // sAsset is relative to the assets root, as in readAsset.
                     inStream=am.open(sAsset);
                     //执行：写入流
                     bFlag=FileBrowser.copyStream(inStream,sDestFile);
                     //结束：关闭流
                     inStream.close();
                }catch(Exception e1){  
                    AppHelper.errorMessage(AppHelper.getCallerMethodName(),e1);  
                }  
                return bFlag;
    }
    
    /**
     * mkdirs also creates missing parents. An existing path, even one that is a file, is left as
     * it is.
     */
    public static void ensureDirectory(String sNewPath){
            File file=new File(sNewPath);
            if(!file.exists()){
                file.mkdirs();
            }
    }
    
    /**
     * Returns false, copying nothing, when the source is missing, and false when the copy fails,
     * which may leave part of the file behind. bytesum counts the copied bytes for the printed
     * message.
     */
    public static boolean copyFile(String sOldPath,String sNewPath) { 
        try { 
          int bytesum = 0; 
          int byteread = 0; 
          File oldfile = new File(sOldPath); 
          // The missing-source check comes before either stream opens, so no destination file is
          // created in that case.
          if (!oldfile.exists()) { return false; } 
          try (InputStream inStream = new FileInputStream(sOldPath); //读入原文件 
               FileOutputStream fs = new FileOutputStream(sNewPath)) { 
            byte[] buffer = new byte[1444]; 
            while ( (byteread = inStream.read(buffer)) != -1) { 
              bytesum += byteread;     //字节数 文件大小 
              fs.write(buffer, 0, byteread); 
            } 
          } 
          // Only the byte count is printed, as a bare number on standard output.
          String sMsg=bytesum+"";
          System.out.println(sMsg);
          return true;
        } 
        catch (Exception e) { 
          System.out.println("复制文件操作出错"); 
          e.printStackTrace(); 
          return false;
        } 
    } 
    
    /**
     * Only MEDIA_MOUNTED counts as mounted, so a read-only card makes getStoragePath use the files
     * directory.
     */
    public static boolean isSdCardMounted(){
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }
    
    /**
     * On the first run this checks whether the card is mounted and stores the answer under
     * "SdPathX". Later runs reuse the stored value even if mounting has changed, but
     * getStoragePath still checks the mount on every call.
     */
    public static void initSdCardMode(){
        String sMode=AppRegistry.readVal02Field("SdPathX");
        if(sMode.equals("")){
            if(FileBrowser.isSdCardMounted()){
                AppRegistry.storeKeyValue("SdPathX","yes");
                sdCardMode="yes";
            }else{
                AppRegistry.storeKeyValue("SdPathX","no");
                sdCardMode="no";
            }
        }else{
            sdCardMode=sMode;
        }
    }
    
    /**
     * Any exception from the File constructor or from exists(), including a null path, gives
     * false.
     */
    public static boolean fileExists(String sPath){
        boolean bFlag=false;
        try{
            bFlag=(new File(sPath)).exists();
        }catch(Exception e){
        }
        return bFlag;
    }
    
    /**
     * "", "*" and "*.*" accept everything. A pattern without "*" is a substring test. Otherwise
     * the text before and after the star are checked as prefix and suffix, so "*.txt" accepts
     * "a.txt". All checks are case-sensitive.
     */
    private static boolean matchesPattern(String sFileName,String sPattern) {
        boolean bFlag=false;
        if(sPattern.equals("") || sPattern.equals("*") || sPattern.equals("*.*")){
            return true;
        }else{
            if(sPattern.indexOf("*")==-1){
                if(sFileName.indexOf(sPattern)>=0){ return true; }
            }else{
                // Always true in this branch, because the enclosing test already found a star.
                if(sPattern.indexOf("*")>=0){
                    //1、定义
                    String sPatt2=StringUtil.substringAfter(sPattern,"*");   //.*
                    String sPatt1=StringUtil.substringBefore(sPattern,"*");  //*.
                    //2、比较
                    if(!sPatt2.equals("") && !sPatt1.equals("")){
                        // Prefix and suffix are tested separately on the whole name. "a*.txt"
                        // accepts "ab.txt" because "a" starts it and ".txt" ends it.
                        String sRear=StringUtil.lastNChars(sFileName,sPatt2.length());
                        String sFront=StringUtil.firstNChars(sFileName,sPatt1.length());
                        if(sPatt2.equals(sRear) && sPatt1.equals(sFront)){ bFlag=true; }
                    }
                    if(!sPatt2.equals("") && sPatt1.equals("")){
                        String sRear=StringUtil.lastNChars(sFileName,sPatt2.length());
                        if(sPatt2.equals(sRear)){ bFlag=true; }
                    }
                    if(sPatt2.equals("") && !sPatt1.equals("")){
                        String sRear=StringUtil.firstNChars(sFileName,sPatt1.length());
                        if(sPatt1.equals(sRear)){ bFlag=true; }
                    }
                }
            }
        }
        return bFlag;
    }
        
    /**
     * openMode must be set before this is called. In "dir" mode the list is reloaded, and in
     * "file" mode the last segment of selectedPath goes into the name field.
     */
    public static void refresh() {
        if(FileBrowser.openMode.equals("dir")){ 
            loadDirectory(selectedPath); 
        }    
        if(FileBrowser.openMode.equals("file")){ 
            String fileName = getLastSegment(selectedPath);
            pathEdit.setText(fileName);
        }
    }
    
    /**
     * getAssetSize returns -1 when the asset cannot be opened, so a zero-length asset still counts
     * as present.
     */
    public static boolean assetExists(String sPath){
        int iSize=getAssetSize(sPath);
        return (iSize>=0);
    }
    
    /**
     * A filter containing "|" takes the multi-pattern branch. Any other filter is passed to
     * matchesPattern as a single pattern.
     */
    private static boolean matchesFilter(String sFileName,String sFilter){   // 过滤
        boolean bFlag=false;
        // With several patterns the first match wins. For example, "*.mp3|*.wav" accepts "a.wav"
        // on the second pattern.
        if(sFilter.indexOf("|")!=-1){
            //1、如果有2个以上标，使用分隔数组
            List listExt1=StringUtil.splitPipe(sFilter);
            //2、历遍所有分隔，如果出现相同就返回
            for (int i=0;i<listExt1.size();i++) {
                String sExt1=(String)listExt1.get(i);
                if(matchesPattern(sFileName,sExt1)){
                    bFlag=true;
                    break;}
            }
        }else{
            //1、只有一个过滤条件，简单处理
            bFlag=matchesPattern(sFileName,sFilter);
        }
        return bFlag;
    }
    
    /**
     * Rewrites the eight crumb buttons from currentDir. Each segment gets a trailing "/", which
     * navigateToCrumb relies on when it joins button texts back into a path.
     */
    private static void updatePathButtons(){
        //1、取当前目录
        String sPath=currentDir;
        //2.1、查找路径按钮
        View[] views={
            dialogView.findViewById(R.id.btnPath0),
            dialogView.findViewById(R.id.btnPath1),
            dialogView.findViewById(R.id.btnPath2),
            dialogView.findViewById(R.id.btnPath3),
            dialogView.findViewById(R.id.btnPath4),
            dialogView.findViewById(R.id.btnPath5),
            dialogView.findViewById(R.id.btnPath6),
            dialogView.findViewById(R.id.btnPath7)
        };
        //2.2、路径拆分成单项，整个路径先拆分出来
        List listStr=StringUtil.splitList(sPath,"/");
        int iSize=listStr.size();
        // There are only eight buttons. Deeper paths show only their first eight segments.
        if(iSize>8){iSize=8;}
        //2.3、根目录只显示1个按钮
        int iCount=1;
        // At root only the first split element is shown.
        if(!sPath.equals("/")){
            iCount=iSize;
        }
        //3、清空按钮文字
        for(int i=0;i<8;i++){
            // All eight buttons are blanked first, so a move to a shallower folder leaves no stale
            // segments behind.
            Button btn=(Button)views[i];
            btn.setText("");
        }
        //4、放到按钮上
        for(int i=0;i<iCount;i++){
            String sBtn=(String)listStr.get(i);
            Button btn=(Button)views[i];
            btn.setText(sBtn+"/");
        }
    }
    
    public static boolean dbFileExists(String fileName){
        // The name is appended directly to the directory, so fileName must start with "/", as in
        // "/x.db". The same rule applies to storageFileExists and the two size helpers below.
        String sPath=FileBrowser.getDatabaseDir()+fileName;
        return fileExists(sPath);
    }
    
    public static boolean storageFileExists(String fileName){
        String sPath=FileBrowser.getStoragePath()+fileName;
        return fileExists(sPath);
    }
    
    /**
     * Returns false when the file does not exist.
     */
    public static boolean deleteFile(String sPath){
            boolean bFlag=false;
            File file=new File(sPath);
            if(file.exists()){
                bFlag=file.delete();
            }
            return bFlag;
    }
    
    /**
     * Only the final dot is removed: "a.b.txt" gives "a.b".
     */
    public static String getBaseName(String filePath){
        String sFileName=FileBrowser.getLastSegment(filePath);
        String sBaseName=StringUtil.substringBeforeLast(sFileName, "."); 
        return sBaseName;
    }
    
    public static String getExtension(String filePath){
        String sExt="";
        // Takes the text after the last dot of the whole path, so "x.tar.gz" gives "gz".
        sExt=StringUtil.substringAfterLast(filePath,".");
        return sExt;
    }
    
    /**
     * Text before the last "/". "/sdcard" gives "", which itemPath and buildHtmlListing's next
     * call both turn into "/".
     */
    public static String getParentPath(String sPath){
        return StringUtil.substringBeforeLast(sPath, "/"); 
    }

    /**
     * The path of a file list's item in sDir; "../" gives the parent folder, or "/" at the top.
     */
    static String itemPath(String sDir, String sItem) {
        if (sItem.equals("../")) {
            String sParent = getParentPath(sDir);
            return sParent.equals("") ? "/" : sParent;
        }
        // At the root the item is joined without an extra slash: "/" and "sdcard" give "/sdcard".
        if (sDir.equals("/")) {
            return sDir + sItem;
        }
        // Elsewhere a single "/" is inserted: "/sdcard" and "a.txt" give "/sdcard/a.txt". An empty
        // directory gives the bare item name.
        return sDir.equals("") ? sItem : sDir + "/" + sItem;
    }
    
    /**
     * Picks a view intent by the lowercased extension and starts it through PrjLib.qjen. A missing
     * path leaves intent null, so nothing starts.
     */
    public static void openFile(String path) { 
        File file = null; 
        Intent intent = null; 
        file = new File(path); 
        if (file.exists()) { 
            String end = StringUtil.toLower(file.getName().substring(file.getName().lastIndexOf(".") + 1, file.getName().length())); 
            if (end.equals("m4a") || end.equals("mp3") || end.equals("mid") || end.equals("xmf") || end.equals("ogg") || end.equals("wav")) { 
                // Audio gets the intent from createAudioIntent, which has no
                // FLAG_ACTIVITY_NEW_TASK, while the other branches add that flag.
                intent=createAudioIntent(path);
            }else if (end.equals("3gp")||end.equals("mp4")){
                intent=createAudioIntent(path);
                intent.setDataAndType(Uri.fromFile(new File(path)), "video/*");
            }else if (end.equals("jpg")||end.equals("gif")||end.equals("png")||end.equals("jpeg")||end.equals("bmp")){
                intent = new Intent("android.intent.action.VIEW"); 
                intent.addCategory("android.intent.category.DEFAULT"); 
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK); 
                intent.setDataAndType(Uri.fromFile(new File(path)), "image/*"); 
            }else if (end.equals("apk")){ 
                intent = new Intent(); 
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK); 
                intent.setAction(android.content.Intent.ACTION_VIEW); 
                intent.setDataAndType(Uri.fromFile(new File(path)), "application/vnd.android.package-archive"); 
            }else if (end.equals("ppt")){ 
                intent = new Intent("android.intent.action.VIEW"); 
                intent.addCategory("android.intent.category.DEFAULT"); 
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK); 
                intent.setDataAndType(Uri.fromFile(new File(path)), "application/vnd.ms-powerpoint"); 
            }else if (end.equals("xls")){ 
                intent = new Intent("android.intent.action.VIEW"); 
                intent.addCategory("android.intent.category.DEFAULT"); 
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK); 
                intent.setDataAndType(Uri.fromFile(new File(path)), "application/vnd.ms-excel"); 
            }else if (end.equals("doc")){
                intent = new Intent("android.intent.action.VIEW"); 
                intent.addCategory("android.intent.category.DEFAULT"); 
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK); 
                intent.setDataAndType(Uri.fromFile(new File(path)), "application/msword"); 
            }else if (end.equals("pdf")){ 
                intent = new Intent("android.intent.action.VIEW"); 
                intent.addCategory("android.intent.category.DEFAULT"); 
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK); 
                intent.setDataAndType(Uri.fromFile(new File(path)), "application/pdf"); 
            }else if (end.equals("chm")){ 
                intent = new Intent("android.intent.action.VIEW"); 
                intent.addCategory("android.intent.category.DEFAULT"); 
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK); 
                intent.setDataAndType(Uri.fromFile(new File(path)), "application/x-chm"); 
            }else if (end.equals("txt")){ 
                intent = new Intent("android.intent.action.VIEW"); 
                intent.addCategory("android.intent.category.DEFAULT"); 
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK); 
                intent.setDataAndType(Uri.fromFile(new File(path)), "text/plain"); 
            }else{ 
                intent = new Intent(); 
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK); 
                intent.setAction(android.content.Intent.ACTION_VIEW); 
                intent.setDataAndType(Uri.fromFile(new File(path)), "*/*"); 
            } 
        }
        //文件不存在时没有可启动的intent
        if(intent!=null){
            PrjLib.qjen.startActivity(intent); 
        }
    } 
    
    /**
     * For "dir:path|rest", returns the rows of an HTML table for that folder: "../" outside the
     * root, then subfolders, then files. Each row's onclick calls AndroId1.JsExcRet with
     * "FileClick" and the next "kind:path|rest". For "file:path|rest", shows a message and returns
     * "". An unreadable folder returns "notCanRead".
     */
    public static String buildHtmlListing(String sKeyVal){
            String sHtmText="";
            //1、取参数（类型+路径+...）
            String sKeyVal1=StringUtil.substringBefore(sKeyVal,"|");
            // The input has the form "kind:path|rest". The rest is passed unchanged into every
            // generated click, so each new listing keeps the same trailing parameters.
            sKeyVal=StringUtil.substringAfter(sKeyVal,"|");
            String sClick=StringUtil.substringBefore(sKeyVal1,":");
            String sPath=StringUtil.substringAfter(sKeyVal1,":");
            // Set before the folder is validated, so target and kind change even when "notCanRead"
            // is returned.
            target=sPath;
            kind=sClick;
            //2、点击文件夹
            if(sClick.equals("dir")){      //点击目录
                    String sIcon="";
                    if(sPath.equals("")){ sPath="/";}
                    // This switches loadDirectory's crumb updates off until showFileDialog sets
                    // "filelist2" again.
                    viewType="filehtm";
                    File fSelected=new File(sPath);
                    //2.1、判断不能读取--> return
                    if(!fSelected.exists() || !fSelected.canRead()){
                            // An empty path has already been mapped to "/", so the message and the
                            // check always see a real path.
                            DialogHelper.showInfoMessage("不能访问："+sPath);
                            // The generated onclick scripts compare the returned text with this
                            // exact "notCanRead" marker before replacing divfile1, so both must
                            // stay in sync.
                            return "notCanRead"; 
                    }        
                    //2.2、指定目录
                    target=sPath;
                    kind="dir";
                    //1、取目录与文件列表
                    ArrayList dirNames=new ArrayList();
                    ArrayList fileNames=new ArrayList();
                    fileNames=FileBrowser.listFiles2(sPath,dirNames); 
                    int iCountDir=dirNames.size();
                    int iCountFile=fileNames.size();
                    String sDirPath=sPath;
                    // Ensures exactly one separator before each name: "/sdcard" becomes
                    // "/sdcard/", and "/" stays "/".
                    if(!StringUtil.lastChar(sPath).equals("/")){
                        sDirPath=sPath+"/";   //如果原路径有/,则保持
                    }
                    // File and directory names go into a JavaScript string literal inside a
                    // double-quoted onclick attribute, so escapeJs runs first and escapeHtml runs
                    // last on the whole script. The browser decodes the attribute before running
                    // the script, so the HTML layer must be the outer one.
                    String sKeyValJs=escapeJs(sKeyVal);
                    //2、定义DIV
                    if("no".equals("yes")){
                        sHtmText=sHtmText+"<div id=divfile1>";
                    }
                    //3、创建table
                    sHtmText=sHtmText+"<table border=0 cellpadding=8 cellspacing=0 width='100%'>";
                    //4、放向上的列表
                    if(!sPath.equals("/")){         //非根目录
                        // Going up uses the text before the last "/": "/sdcard/a" gives "/sdcard",
                        // and "/sdcard" gives "", which the next call maps to "/".
                        String sCurrPath=FileBrowser.getParentPath(sPath);
                            sIcon="file:///android_asset/html/img_dir01.png";
                            sClick="var htm1=AndroId1.JsExcRet('FileClick','dir:"+escapeJs(sCurrPath)+"|"+sKeyValJs+"');"+
                            " if(htm1!='notCanRead') divfile1.innerHTML=htm1;"; //仅当可读时使用htm1
                            sHtmText=sHtmText+"<tr>"+
                                "<td width='10%' style='border-bottom: 1px solid #E3E3E3'><img src='"+sIcon+"'></td>"+
                                "<td width='90%' style='border-bottom: 1px solid #E3E3E3' onclick=\""+escapeHtml(sClick)+"\">../</td>"+
                            "</tr>";
                    }
                    //5、放目录列表
                    for(int i=0;i<iCountDir;i++){
                            String sFile1=(String)dirNames.get(i);
                            String sCurrPath=sDirPath+sFile1;
                            sIcon="file:///android_asset/html/img_dir01.png";
                            // A folder row asks for "dir:" plus the full child path and the
                            // original rest, and replaces divfile1 only when the answer is not
                            // "notCanRead".
                            sClick="var htm1=AndroId1.JsExcRet('FileClick','dir:"+escapeJs(sCurrPath)+"|"+sKeyValJs+"');"+
                            " if(htm1!='notCanRead') divfile1.innerHTML=htm1;";
                            sHtmText=sHtmText+"<tr>"+
                                "<td width='10%' style='border-bottom: 1px solid #E3E3E3'><img src='"+sIcon+"'></td>"+
                                "<td width='90%' style='border-bottom: 1px solid #E3E3E3' onclick=\""+escapeHtml(sClick)+"\">"+escapeHtml(sFile1)+"</td>"+
                            "</tr>";
                    }
                    //6、放文件列表
                    for(int i=0;i<iCountFile;i++){
                            String sFile1=(String)fileNames.get(i);
                            String sCurrPath=sDirPath+sFile1;
                            // The icon name follows the same extension rules as setFileIcon, and
                            // ".png" is appended afterwards.
                            sIcon="img_file_no";
                            String sExt=FileBrowser.getExtension(sFile1);
                            if(sExt.equals("apk")){ sIcon="img_file_apk"; }
                            if(sExt.equals("chm")){ sIcon="img_file_chm"; }
                            if(sExt.equals("doc")){ sIcon="img_file_doc"; }
                            if(sExt.equals("docx")){ sIcon="img_file_doc"; }
                            if(sExt.equals("mp3")){ sIcon="img_file_mp3"; }
                            if(sExt.equals("wav")){ sIcon="img_file_mp3"; }
                            if(sExt.equals("m4a")){ sIcon="img_file_mp3"; }
                            if(sExt.equals("wmv")){ sIcon="img_file_mp3"; }  
                            if(sExt.equals("mp4")){ sIcon="img_file_mp4"; }
                            if(sExt.equals("3gp")){ sIcon="img_file_mp4"; }
                            if(sExt.equals("avi")){ sIcon="img_file_mp4"; }
                            if(sExt.equals("rm")){ sIcon="img_file_mp4"; }
                            if(sExt.equals("png")){ sIcon="img_file_pic"; }
                            if(sExt.equals("jpg")){ sIcon="img_file_pic"; }
                            if(sExt.equals("jpeg")){ sIcon="img_file_pic"; }
                            if(sExt.equals("gif")){ sIcon="img_file_pic"; }
                            if(sExt.equals("bmp")){ sIcon="img_file_pic"; }
                            if(sExt.equals("image")){ sIcon="img_file_pic"; }
                            if(sExt.equals("rar")){ sIcon="img_file_rar"; }  
                            if(sExt.equals("jar")){ sIcon="img_file_rar"; } 
                            if(sExt.equals("zip")){ sIcon="img_file_rar"; }    
                            if(sExt.equals("txt")){ sIcon="img_file_txt"; }
                            if(sExt.equals("xls")){ sIcon="img_file_xls"; }
                            if(sExt.equals("xlsx")){ sIcon="img_file_xls"; }  
                            if(sExt.equals("rc")){ sIcon="img_file_rc"; }  
                            if(sFile1.equals("file_empty")){ sIcon="img_file_empty"; }  
                            sIcon=sIcon+".png";
                            // A file row's onclick ignores the returned text, so clicking a file
                            // leaves the listing on screen.
                            sClick="AndroId1.JsExcRet('FileClick','file:"+escapeJs(sCurrPath)+"|"+sKeyValJs+"')";
                            sHtmText=sHtmText+"<tr>"+
                                "<td width='10%' style='border-bottom: 1px solid #E3E3E3'><img src='file:///android_asset/html/"+sIcon+"'></td>"+
                                "<td width='90%' style='border-bottom: 1px solid #E3E3E3' onclick=\""+escapeHtml(sClick)+"\">"+escapeHtml(sFile1)+"</td>"+
                            "</tr>";
                    }
                    //7、放table结束标志
                    sHtmText=sHtmText+"</table>";
                    //8、div结束标志
                    if("no".equals("yes")){
                        sHtmText=sHtmText+"</div>";
                    }
            }
            //3、点击文件
            if(sClick.equals("file")){
                // sClick was overwritten by the onclick scripts in the dir branch, so this test
                // can match only when the input kind was "file".
                String sTitle="";
                // The message is the clicked path and its kind, separated by a CRLF.
                sTitle=target+"\r\n"+kind;
                DialogHelper.showInfoMessage(sTitle);
            }
            return sHtmText;        
    }
    
    /**
     * A FileBrowser instance is created only because showFileDialog is an instance method. Each known
     * event picks a title and start folder. An unreadable default folder leaves sPath empty, so
     * the dialog starts at the storage root.
     */
    public static void showOpenDialog(String onEvent) {  
        FileBrowser fileDialogUtil = new FileBrowser(); 
        String title="打开文件"; 
        String sPath="";
        String btsnText="打开|取消"; 
        // This three-part button string stays only for events that do not set their own BtnStr
        // below.
        btsnText=btsnText+"| >>";
        btsnText="BtnStr:"+btsnText+",ExcStr:"+onEvent;     
        //根据事件名进行处理
        if(onEvent.equals("InputKc_bak")){
            // For this event the saved "InputKcDir" value is used as the start folder when it is
            // readable.
            sPath=PrjLib.GetShareVal("InputKcDir");
            // The title is the same on every path. Only whether the saved folder is kept depends
            // on the checks.
            if(!sPath.equals("")){
                File fPath=new File(sPath);
                if(!fPath.exists() || !fPath.canRead()){ 
                    sPath="";
                    title="请选择课程文件";
                }else{
                    title="请选择课程文件";
                }
            }else{
                title="请选择课程文件";
            }
        }
        if(onEvent.equals("InputLrnLog")){
        	// The default start folder is "QjEnglish" under getStoragePath(). It is used only if
        	// it exists and is readable.
        	String defaultFilePath = getStoragePath()+"/QjEnglish";
            if(!defaultFilePath.equals("")){
                File fPath=new File(defaultFilePath);
                if(!fPath.exists() || !fPath.canRead()){
                    sPath="";
                    title="请选择恢复文件";
                }else{
                	sPath=defaultFilePath;
                    title="请选择恢复文件";
                }
            }else{
                title="请选择恢复文件";
            }
        }
        // This event replaces the whole config string, so the third button part and the default
        // open labels are dropped.
        if(onEvent.equals("SetVoicePath")){
            btsnText="确定|取消";
            btsnText="BtnStr:"+btsnText+",ExcStr:"+onEvent;
        	String defaultFilePath = getStoragePath()+"/QjEnglish";
            if(!defaultFilePath.equals("")){
                File fPath=new File(defaultFilePath);
                if(!fPath.exists() || !fPath.canRead()){
                    sPath="";
                    title="设置真人发音路径";
                }else{
                	sPath=defaultFilePath;
                    title="设置真人发音路径";
                }
            }else{
                title="设置真人发音路径";
            }
        }
        if(onEvent.equals("SetImgPath1")){
            btsnText="确定|取消";
            btsnText="BtnStr:"+btsnText+",ExcStr:"+onEvent;
        	String defaultFilePath = getStoragePath()+"/QjEnglish";
            if(!defaultFilePath.equals("")){
                File fPath=new File(defaultFilePath);
                if(!fPath.exists() || !fPath.canRead()){
                    sPath="";
                    title="设置单词图库路径";
                }else{
                	sPath=defaultFilePath;
                    title="设置单词图库路径";
                }
            }else{
                title="设置单词图库路径";
            }
        } 
        if(onEvent.equals("SetLijuPath1")){
            btsnText="确定|取消";
            btsnText="BtnStr:"+btsnText+",ExcStr:"+onEvent;
        	String defaultFilePath = getStoragePath()+"/QjEnglish";
            if(!defaultFilePath.equals("")){
                File fPath=new File(defaultFilePath);
                if(!fPath.exists() || !fPath.canRead()){
                    sPath="";
                    title="设置单词例句库路径";
                }else{
                	sPath=defaultFilePath;
                    title="设置单词例句库路径";
                }
            }else{
            	title="设置单词例句库路径";
            }
        }
        // Events not handled here keep the title "打开文件" and an empty path, so showFileDialog
        // starts them at getStoragePath().
        if(onEvent.equals("OpenFile1")){
            btsnText="打开|取消";
            btsnText="BtnStr:"+btsnText+",ExcStr:"+onEvent;
        	String defaultFilePath = getStoragePath()+"/QjEnglish";
            if(!defaultFilePath.equals("")){
                File fPath=new File(defaultFilePath);
                if(!fPath.exists() || !fPath.canRead()){
                    sPath="";
                    title="文件管理";
                }else{
                	sPath=defaultFilePath;
                    title="文件管理";
                }
            }else{
            	title="文件管理";
            }
        }
        
        //创建对话框
        fileDialogUtil.showFileDialog(title,sPath,btsnText,PrjLib.context); 
    } 
    
    /**
     * Follows the same scheme as showOpenDialog: an unreadable default folder leaves sPath empty,
     * and the dialog falls back to the storage root.
     */
    public static void showSaveDialog(String onEvent) {  
        FileBrowser fileDialogUtil = new FileBrowser(); 
        String title="保存文件"; 
        String sPath="";
        String btsnText="保存|取消"; 
        btsnText="BtnStr:"+btsnText+",ExcStr:"+onEvent;     
        // The save folder for OutputKc is the same saved "InputKcDir" value that the open dialog
        // uses.
        if(onEvent.equals("OutputKc")){  
        	sPath=PrjLib.GetShareVal("InputKcDir");
            if(!sPath.equals("")){
              File fPath=new File(sPath);
              if(!fPath.exists() || !fPath.canRead()){ 
              	sPath="";
              	title="请选择保存路径";
              }else{
              	title="请选择保存路径";
               }
            }else{
              	sPath="";
               	title="请选择保存路径";
            }
        }     
        // Uses the same "QjEnglish" default folder as the restore event in showOpenDialog.
        if(onEvent.equals("OutputLrnLog")){  
        	String defaultFilePath = getStoragePath()+"/QjEnglish";
            if(!defaultFilePath.equals("")){
                File fPath=new File(defaultFilePath);
                if(!fPath.exists() || !fPath.canRead()){
                    sPath="";
                    title="请选择保存路径";
                }else{
                    sPath=defaultFilePath;
                    title="请选择保存路径";
                }
            }else{
            	title="请选择保存路径";
            }            
        }
        //创建对话框
        fileDialogUtil.showFileDialog(title,sPath,btsnText,PrjLib.context); 
    }
    
    /**
     * Returns -1 for a missing file. The int cast turns any length over 2147483647 bytes into a
     * wrong value that may be negative.
     */
    public static int getFileSize(String sPath){  
          int iLength=-1;
          File file=new File(sPath);
          if(!file.exists()){ 
               return -1; 
          }else{
               iLength=(int) file.length();
          }
          return iLength; 
   }
    
    /**
     * sPath is appended as given, so it must start with "/", as in "/x.txt".
     */
    public static int getStorageFileSize(String sPath){  
          sPath=FileBrowser.getStoragePath()+sPath; 
          return getFileSize(sPath); 
    }
    
    public static int getDbFileSize(String sPath){  
          sPath=FileBrowser.getDatabaseDir()+sPath; 
          return getFileSize(sPath); 
    }
    
    /**
     * Every failed open logs an error before returning -1, so assetExists on a missing asset also
     * logs one.
     */
    public static int getAssetSize(String filePath)  { 
        int iLength=-1;
        AssetManager assetManager=PrjLib.qjen.getAssets();
        try { 
          InputStream inStream=assetManager.open(filePath); 
          // available() on the opened asset stream is taken as the asset's length.
          iLength=inStream.available(); 
          inStream.close();
        }catch (Exception e) { 
          AppHelper.errorMessage(AppHelper.getCallerMethodName(),e);
        }    
        return iLength; 
    }
    
    /**
     * A missing asset gives the text "-1".
     */
    public static String getAssetSizeText(String sPath){  
          return getAssetSize(sPath)+""; 
    }
    
    /**
     * Does nothing when the file does not exist.
     */
    public static void installApk(String sPath){
            File file=new File(sPath);  
            if(file.exists()){  
                    Intent intent=new Intent(); 
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK); 
                    intent.setAction(android.content.Intent.ACTION_VIEW);            
                    intent.setDataAndType(Uri.fromFile(file),"application/vnd.android.package-archive");
                    PrjLib.qjen.startActivity(intent);  
            }  
    } 
    
    /**
     * refresh uses this to put only a file's name into the name field.
     */
    private static String getLastSegment(String filePath) {
        List listStr=StringUtil.splitList(filePath,"/");
        String sVal=(String)listStr.get(listStr.size()-1);
        return sVal;
    }
    
    /**
     * Returns "" when there is no "/", and also for "/a.txt", whose text before the last slash is
     * empty. Callers skip creating a directory in both cases.
     */
    private static String getParentDir(String filePath){
        String sPath="";
        if(filePath.indexOf("/")>=0){
            sPath=StringUtil.substringBeforeLast(filePath,"/");
        }
        return sPath;
    }
    
    /**
     * Does one pass over the characters, so an existing "&amp;" becomes "&amp;amp;" rather than
     * being left alone. Escaping '"' matters because the result is placed inside double-quoted
     * attributes.
     */
    private static String escapeHtml(String s){
        StringBuilder sb=new StringBuilder(s.length());
        for(int i=0;i<s.length();i++){
            char c=s.charAt(i);
            switch(c){
                case '&': sb.append("&amp;"); break;
                case '<': sb.append("&lt;"); break;
                case '>': sb.append("&gt;"); break;
                case '"': sb.append("&quot;"); break;
                case '\'': sb.append("&#39;"); break;
                default: sb.append(c);
            }
        }
        return sb.toString();
    }
    
    static String escapeJs(String s){
        StringBuilder sb=new StringBuilder(s.length());
        for(int i=0;i<s.length();i++){
            char c=s.charAt(i);
            if(c=='\\' || c=='\'' || c=='"'){
                sb.append('\\').append(c);
            }else if(c<0x20 || c=='<' || c=='>' || c=='&' || c=='\u2028' || c=='\u2029'){
                String hex=Integer.toHexString(c);
                sb.append("\\u");
                for(int k=hex.length();k<4;k++){ sb.append('0'); }
                sb.append(hex);
            }else{
                sb.append(c);
            }
        }
        return sb.toString();
    }
    
    private static Intent createAudioIntent(String path){
        Intent it=new Intent("android.intent.action.VIEW");  
        it.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP); 
        it.putExtra("oneshot",0); 
        it.putExtra("configchange",0); 
        Uri uri=Uri.fromFile(new File(path)); 
        it.setDataAndType(uri,"audio/*"); 
        return it;
    }
    
}//FileBrowser end
