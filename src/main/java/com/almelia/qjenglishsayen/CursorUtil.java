/*
 * Wraps the app's SQLite storage in static helpers that build SQL text, run it through rawQuery or
 * execSQL, and turn cursor rows into pipe-joined strings, lists or HTML table markup. State lives
 * in static fields. The main handle db is used by most methods, and the phonetic, dbSzs and
 * example-sentence databases are opened by initDatabases and openLijuDb, so those two must run
 * before any lookup that reads them. Word lists ("courses") are registered as rows of tbKcName and
 * stored one per table named tbKc_<id>. The import, split and shuffle routines create such tables
 * and fill them through insertWord, reporting progress through PrjLib.ThrWaitMsgX. Config strings
 * read by StringUtil.getConfigValue drive both SELECT building and HTML rendering.
 */
package com.almelia.qjenglishsayen;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

/**
 * Extends SQLiteOpenHelper only to meet its contract: onCreate does nothing and onUpgrade only
 * shows a message, so every table here is created by explicit execSQL calls.
 */
public final class CursorUtil extends SQLiteOpenHelper {
	public static CursorUtil instance;
	/**
	 * Main database. Nearly every method reads or writes through it, so it must be open before
	 * they are called.
	 */
	public static SQLiteDatabase db= null;
	/**
	 * Opened from the sixth bundled file, qjen06.db, in initDatabases. getWordInfo reads phonetic
	 * symbols from its tbyb table.
	 */
	public static SQLiteDatabase dbSyb= null;
	/**
	 * Opened from qjen03.db in initDatabases. buildHtmlTable selects it when the config value DB
	 * is dbszs.
	 */
	public static SQLiteDatabase dbSzs= null;
	/**
	 * Opened from qjen09.db by openLijuDb. The tbLiju lookups read example sentences from it.
	 */
	public static SQLiteDatabase dbLiju= null;
	/**
	 * Source path for the file copy made by backupDb.
	 */
	public static String dbFilePath= "";
	/**
	 * Number of rows read by the last getStudyIds call; reset to zero when that method starts.
	 */
	public static int rowCount= 0;
    /**
     * Set true only by openLijuDb after dbLiju opens. Every tbLiju lookup returns early while it
     * is false, so dbLiju is never queried before it is open.
     */
    public static boolean ljLoaded= false;
    
    /**
     * Passes version 1 to the four-argument constructor whatever version is given.
     */
    private CursorUtil(Context context, String name, int version) {
        this(context, name, null, 1);
    }    
    private CursorUtil(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        // The factory argument is not forwarded; null makes SQLiteOpenHelper use its default
        // cursor factory.
        super(context, name, null, version);
    }
    /**
     * Builds the helper on the shared PrjLib.context.
     */
    public CursorUtil(String dbPath)
    {
        this(PrjLib.context, dbPath,1);
    }
    /**
     * Runs sql with no bound arguments, so every value must already be inlined and escaped in the
     * text. The caller owns the returned cursor.
     */
    public static Cursor rawQuery (SQLiteDatabase db, String sql) {
    	return db.rawQuery(sql, null);
    }
    /**
     * Joins the cursor's column names with "|" and removes the trailing separator. Columns id and
     * sDanci give "id|sDanci"; a cursor with no columns gives "".
     */
    public static String columnNamesJoined(Cursor cs) {
    	String ret= "";
    	String[] arrCol= cs.getColumnNames();
    	for (int i= 0; i < arrCol.length; i++) {
    		String colName= arrCol[i];
    		ret += colName + "|";
    	}
    	if (!ret.equals("")) ret= StringUtil.dropLastChar(ret);    	
    	return ret;
   }
    /**
     * Reads the column as text from the cursor's current row, so the cursor must already be
     * positioned on a row.
     */
    public static String getColumn (Cursor cs, String colName) {
        return cs.getString(cs.getColumnIndex(colName));
   }   
    /**
     * Returns the stored example-sentence entry for a word, or "" when tbLiju has no matching row.
     * While the example database is not loaded it instead returns an HTML span whose click calls
     * JsExcRet with "AlertOKLJ", letting the page offer the download.
     */
    public static String lookupLiju(String danci) {
    	String md5val= "";
    	String result;
    	result= "err(-1) <span onclick='JsExcRet(\"AlertOKLJ\", \"\");'>未下载例句，点击下载</span>";
	    if (ljLoaded==false) return result;
	    StringUtil.toSafeFileName(danci);
		// The sDcMd5 key is compared against the lowercased, SQL-escaped word itself, so "Apple"
		// and "apple" hit the same row.
		md5val= StringUtil.escapeSql(StringUtil.toLower(danci));
		String sqlstr= "select * from tbLiju where sDcMd5='" + md5val + "'";
		result= "";
		Cursor cs= CursorUtil.rawQuery(CursorUtil.dbLiju, sqlstr);		
        // Only the first matching row is read; the break leaves the loop after one pass.
        while (cs.moveToFirst()) {
        	result= CursorUtil.getColumn(cs, "sDcLiju");
        	break;
        }
        cs.close();
    	return result;
    }
    /**
     * Splits on "*||*", the separator queryKeyValue puts between fields when it returns several.
     */
    private static String getPart(String s, int idx) {
    	return StringUtil.getSplitPart(s,idx,"*||*");
    }    
    /**
     * Uses the largest id in tbKcName as the course id, so the table belongs to the most recently
     * registered course. With max id 12 it returns "tbKc_12", creating that table only if it is
     * absent. Because the id is non-empty, buildKcTable inserts no new tbKcName row.
     */
    public static String createKcTableByName (String sldata, String separator) {
    	String lastkcid= StringUtil.intToString(CursorUtil.getMaxId("tbKcName"));
    	String tbname= "tbKc_" + lastkcid;
    	if (CursorUtil.tableExists(CursorUtil.db, tbname) == false) {
    		createKcTable(lastkcid, "", sldata, separator);
    	}
    	return tbname;
    }
    
    public static String createKcTable (String lbid, String lbname, String sldata, String separator) {
    	return buildKcTable (lbid, lbname, sldata, separator, "");
    }
    /**
     * Creates table tbKc_<lbid> and indexes sDanci. When sldata is non-empty it splits the data by
     * separator and inserts one word per record. An empty lbid first registers a new course under
     * the current category and uses the new id. With extType "xdc" each word is encrypted with
     * Cons.getKey() before storage, matching the decryption in buildTextExport.
     */
    private static String buildKcTable (String lbid, String lbname, String sldata, String separator, String extType) {
    	String ret= "";
    	if (lbid.equals("")) {
    		lbid= insertKcName(PrjLib.sCurLbId, PrjLib.sCurLbName, lbname, "no");
    	}
    	String tbname= "tbKc_" + lbid;
    	// Throws if the table already exists, since the statement has no "if not exists";
    	// createKcTableByName checks existence first for that reason.
    	CursorUtil.db.execSQL("create table " + tbname + "(id integer primary key autoincrement,sDanci varchar(255),sJieshi varchar(255),sYinbiao varchar(100),sVal varchar(255))");
    	CursorUtil.indexColumn(tbname, "sDanci");
	    String tmpName1= "";
	    String tmpName2= "";
	    String tmpName3= "";
	    // With empty data no rows are inserted and the course's sFilePath in tbKcName is left
	    // unchanged.
	    if (sldata.equals("") == false) {
	    	List<String> listSldata= StringUtil.splitList(sldata, separator);
	    	int lstLen= listSldata.size();
		    // All inserts and the sFilePath update run in one transaction and are committed
		    // together after the loop.
		    CursorUtil.db.beginTransaction();
	        for (int i = 0; i < lstLen; i++) {
	        	String recText= listSldata.get(i);
	        	String oneXiaoheText= recText;
	        	// Blank records, and records from which no word is extracted, are skipped, but
	        	// progress still advances once per record.
	        	if (recText.equals("") == false) {
		    		tmpName1= StringUtil.extractByType (oneXiaoheText, "danci");
		    		tmpName2= StringUtil.extractByType (oneXiaoheText, "jieshi");
		    		tmpName3= StringUtil.extractByType (oneXiaoheText, "yinbiao");
			    	if (tmpName1.equals("") == false) {
			    	    if (extType.equals("xdc")) tmpName1= Crypto.encrypt(tmpName1, Cons.getKey());
			    	    insertWord(tmpName1, tmpName2, tmpName3, lbid);
			    	}
	        	}
	        	PrjLib.ThrWaitMsgX(i, lstLen);
	        }	        
	    	// Points the course's tbKcName row at its new table name.
	    	CursorUtil.db.execSQL("update tbKcName set sFilePath='" + tbname + "' where id=" + lbid);
		    CursorUtil.db.setTransactionSuccessful();
		    CursorUtil.db.endTransaction();
	    } 
	    ret= tbname;
    	return ret;
    }
    /**
     * The index name is always <table>_index, so a second index on the same table through this
     * helper fails because the name is already taken.
     */
    public static void createIndex(SQLiteDatabase db, String tablename, String indexfield) {
    	String indexname= tablename + "_index";
        db.execSQL("create index " + indexname + " on " + tablename + "(" + indexfield + ")");
    }
    /**
     * A value with no space is taken as a bare table name, so "tbKcName" becomes "select * from
     * tbKcName"; anything else runs as given. Rows are counted by materializing the cursor, not
     * with count(*).
     */
    public static int countRows (SQLiteDatabase db, String sql) {
    	String recSql= "";
    	recSql= sql;
        if (sql.indexOf(" ") == -1) {
        	recSql= "select * from " + sql;
        }
        Cursor cs= CursorUtil.rawQuery(db, recSql);
        int count= cs.getCount();
        cs.close();
        return count;
    }
    
    /**
     * Works like lookupLiju, but returns "" when the example database is absent and trims the
     * entry to the text between a marker and "]".
     */
    public static String lookupLijuWithLang (String danci) {
    	String md5val= "";
    	String result;
        // Fixed at "mei", so the extraction always uses the 美[ marker.
        String lang= "mei";
	    result= "";
	    if (ljLoaded==false) return result;
            
		StringUtil.toSafeFileName(danci);
		md5val= StringUtil.escapeSql(StringUtil.toLower(danci));
		String sqlstr= "select * from tbLiju where sDcMd5='" + md5val + "'";
		Cursor cs= CursorUtil.rawQuery(CursorUtil.dbLiju, sqlstr);
        while (cs.moveToFirst()) {
        	result= CursorUtil.getColumn(cs, "sDcLiju");
            if (lang.equals("ying"))
            	result= StringUtil.getBetween(result, "英[", "]");
            if (lang.equals("mei"))
                result= StringUtil.getBetween(result, "美[", "]");
            break;
        }        
    	return result;
    }
    /**
     * Renders a table name or SELECT as HTML rows. Config key DB picks dbsyb, dbszs or dbslj,
     * otherwise the main db. ShowTb yes wraps the output in a table element, and ShowHead no
     * suppresses the header row built from fieldLabel. Each row gets the element id
     * tr_<table>_<id> and an onclick TbClick1(id, rowNumber), so the result set must include an id
     * column.
     */
    public static String buildHtmlTable (String tbOrSql, String ctlcfg) {
    	String ret= "";
    	String tmpName1= "";
    	String sDatabase= StringUtil.getConfigValue(ctlcfg, "DB");
        SQLiteDatabase db= CursorUtil.db;
        if (sDatabase.equals("") == false) {
        	if (sDatabase.equals("dbsyb")) db= CursorUtil.dbSyb;
        	if (sDatabase.equals("dbszs")) db= CursorUtil.dbSzs;
        	if (sDatabase.equals("dbslj")) db= CursorUtil.dbLiju;
        }
        String recSql= "";
        recSql= tbOrSql;
        // A bare table name is read in id order.
        if (tbOrSql.indexOf(" ") == -1) {
        	recSql= "select * from " + tbOrSql + " order by id";
        }
        Cursor cs= CursorUtil.rawQuery(db, recSql);
        String sShowTb= StringUtil.getConfigValue(ctlcfg,"ShowTb");
        String sShowHd= StringUtil.getConfigValue(ctlcfg,"ShowHead");
        String tbName= "";
        if (recSql.indexOf(" ") == -1) {
        	tbName= recSql;
        } else {
        	// The table name used in row ids is the word after " from ": "select * from tbKc_3
        	// order by id" gives tbKc_3.
        	tbName= StringUtil.getBetween(recSql, " from ", " ");
        }
 	    tmpName1= "";
 		if (sShowTb.equals("yes")) tmpName1 +="  <table border=0 cellpadding=7 cellspacing=0 width=100% bordercolorlight=#CCCCCC bordercolordark=#FFFFFF>";
 		ret += tmpName1;
		List<String> listFields= StringUtil.splitPipe(CursorUtil.columnNamesJoined(cs));
		int lstLen= listFields.size();		
		String fldname= "";
        int recCount= 0;
        // row numbers continue from the offset of a "limit" clause
        int A= 0;
        String x= recSql;
        A= x.indexOf(" limit ");
        if (A >= 0) {
        	// Takes the first number after " limit ". For " limit 40,20", A becomes 40.
        	String us= StringUtil.substringAfter(x, " limit ");
        	String ns= StringUtil.substringBefore(us, ",");
        	A= StringUtil.toInt(ns);
        } else {
        	A= 0;
        }        
        if (sShowHd.equals("no") == false) {
		   tmpName1= "<tr>";
		   for (int i = 0; i < lstLen; i++) {
				fldname= fieldLabel(listFields.get(i));
				tmpName1 +="<td bgcolor='#E4E4E4'  class=td_linebr noWrap>" + fldname + "</td>";
		   }
		   tmpName1 +="</tr>";
		   ret += tmpName1;
        }
        while (cs.moveToNext()) {
           recCount += 1;
           String rowId= CursorUtil.getColumn(cs, "id");
           // The row number is the limit offset plus the 1-based row position, so with limit 40,20
           // the third row is numbered 43.
           tmpName1= "<tr id='tr_" + tbName + "_" + rowId + "' onclick='TbClick1("
        		 + rowId + "," + StringUtil.intToString(A + recCount) + ")'>";
           for (int i = 0; i < lstLen; i++) {
               fldname= listFields.get(i);
               // Cells follow the cursor's column order, which matches the header row.
               tmpName1 +="<td  class=td_linebr noWrap>" + CursorUtil.getColumn(cs, fldname) + "</td>";
           }
           tmpName1 +="</tr>";
           ret += tmpName1;
        }
        cs.close();
 		if (sShowTb.equals("yes")) ret += "</table>";
    	return ret;
    }
    /**
     * Finds the row whose id equals where, inserted unquoted into the SQL. Returns getfield from
     * the first match, or "" when nothing matches.
     */
    public static String getFieldById (String tbname, String where, String getfield) {
    	String ret= "";
    	String tbsql= "select * from " + tbname + " where id=" + where;
        SQLiteDatabase db= CursorUtil.db;
        Cursor cs= CursorUtil.rawQuery(db, tbsql);
        boolean bJust1= true;
        while (cs.moveToNext()) {
        	ret= CursorUtil.getColumn(cs, getfield);
        	if (bJust1) break;
        }    	
    	return ret;
    }
    private static List<String> queryColumnListNoWait (SQLiteDatabase db, String sql, String field) {
    	return queryColumnList(db, sql, field, "nowait");
    }
    /**
     * Collects one column from every row. In "wait" mode it first counts rows on the main database
     * so progress can be reported as index out of total; any other mode skips the count.
     */
    private static List<String> queryColumnList (SQLiteDatabase db, String sql, String field, String waitMode) {
    	String recSql= "";
    	recSql= sql;
    	List<String> lst= new ArrayList<String>();
	    int rowIdx= 0;
        Cursor cs= CursorUtil.rawQuery(db, recSql);
        int recCount= 0;
        if (waitMode.equals("wait")) recCount= CursorUtil.countRows(CursorUtil.db, sql);
        while (cs.moveToNext()) {
            lst.add(CursorUtil.getColumn(cs, field));
            rowIdx += 1;
        	if (waitMode.equals("wait")) PrjLib.ThrWaitMsgX(rowIdx, recCount);
        }     	
	    return lst;
    }
    /**
     * Each element is one row's requested fields joined by seprator; see queryJoinedList.
     */
    public static List<String> queryJoined (String sql, String field, String seprator) {
    	return queryJoinedList(CursorUtil.db, sql, field, seprator);
    }
    /**
     * Prepares the databases at startup. If resetdb.ini exists under QjEnglish on external
     * storage, the file is deleted before resetDatabase runs, so each marker file triggers exactly
     * one reset.
     */
    public static void initDatabases() {
    	boolean isReset;
    	String resetdbini= FileBrowser.getExternalPath() + "/QjEnglish/resetdb.ini";
    	isReset= FileBrowser.fileExists(resetdbini);
    	if (isReset) {
    		String s= "have file resetdb.ini\r\n" + resetdbini;
    		System.out.println(s);
    		FileBrowser.deleteFile(resetdbini);
    		resetDatabase();
    	} else {
    		String s= "no file resetdb.ini\r\n" + resetdbini;
    		System.out.println(s);
    	}
        List<String> dbList= new ArrayList<String>();
        // Makes sure qjen01.db to qjen08.db exist in the database directory. After a reset they
        // were just deleted, so this loop copies them again. For example, i = 4 checks qjen05.db
        // and copies it from dcimg05.png.
        for (int i = 0; i < 8; i++) {
        	String dbname= StringUtil.intToString(i + 1);
        	String filename= FileBrowser.getDatabaseDir() + "/qjen0" + dbname + ".db";
        	// the bundled databases are stored as resources and copied out on first run
        	if (FileBrowser.fileExists(filename) == false) {
        		FileBrowser.copyFileToDir("/res/raw/dcimg0" + dbname + ".png", FileBrowser.getDatabaseDir(), "qjen0" + dbname + ".db");
        	}
        	dbList.add(filename);
        }
     
        // Index 5 is qjen06.db and index 2 is qjen03.db. Flag 0 is SQLiteDatabase.OPEN_READWRITE.
        dbSyb= SQLiteDatabase.openDatabase(dbList.get(5), null, 0);
        dbSzs= SQLiteDatabase.openDatabase(dbList.get(2), null, 0);
        FileBrowser.initSdCardMode();
        PrjLib.SyVoiInit();
        // Opened last, after voice setup; ljLoaded is set only if qjen09.db is present.
        CursorUtil.openLijuDb();
    }

    @Override
    public final void onCreate(SQLiteDatabase _db) {
    	return;
    }
    /**
     * lbid may be a bare id, so "7" writes to tbKc_7, or already a table name, so "tbKc_7" is used
     * as is. Values are escaped before being inlined, and rows without a word are not inserted.
     */
    private static void insertWord(String tmpName1, String tmpName2, String tmpName3, String lbid) {
    	if (tmpName1 != null) tmpName1= StringUtil.escapeSql(tmpName1);
    	if (tmpName2 != null) tmpName2= StringUtil.escapeSql(tmpName2);
    	if (tmpName3 != null) tmpName3= StringUtil.escapeSql(tmpName3);
	    String makeTbname= "tbKc_" + lbid;
	    if (lbid.indexOf("tbKc_") >= 0) makeTbname= lbid;
	    if (tmpName1.equals("")==false) {
	    	String inTmpSql= "insert into " + makeTbname + " (sDanci,sJieshi,sYinbiao) values('" + tmpName1 + "','" + tmpName2 + "','" + tmpName3 + "')";
	    	CursorUtil.db.execSQL(inTmpSql);
	    }
    }
    /**
     * keyfield has the form field:value, so "id:12" queries where id='12'. A single field returns
     * that column of the first matching row. A pipe list such as "sDanci|sJieshi" returns the
     * first row's values joined by "*||*", for example "apple*||*fruit". No match gives "".
     */
    private static String queryKeyValue (SQLiteDatabase db, String srctable, String keyfield, String fields) {
    	String ret= "";
    	String sKey= "";
    	String sValue= "";
    	String tmps= "";
    	sKey= StringUtil.substringBefore(keyfield, ":");
    	sValue= StringUtil.substringAfter(keyfield, ":");
    	String tbsql= "select * from " + srctable + " where " + sKey + "='" + sValue + "'";
        Cursor cs= CursorUtil.rawQuery(db, tbsql);
        boolean bJust1= true;
        while (cs.moveToNext()) {
        	if (fields.indexOf("|") == -1) {
        		ret= CursorUtil.getColumn(cs, fields);
        		if (bJust1) break;
        	}        		
        	if (fields.indexOf("|")>=0) {
        		List<String> flds= StringUtil.splitPipe(fields);
        		int lstLen= flds.size();
        		for (int i = 0; i < lstLen; i++) {
        			tmps= CursorUtil.getColumn(cs, flds.get(i));
        			ret += tmps + "*||*";
        		}
        		if (bJust1) break;
        	}        		
        }
        // Removes the four-character trailing separator left by the loop.
        if (ret.indexOf("*||*") >= 0) ret= StringUtil.dropLastChars(ret, 4);
    	return ret;
    }
    /**
     * Returns the first <li>…</li> content of the word's entry, with CRLF line breaks turned into
     * spaces. Gives "" when there is no entry or the example database is not loaded.
     */
    public static String lookupLijuClean(String danci) {
    	String md5val= "";
    	String sqlstr= "";
    	String result;
	    result= "";
	    if (ljLoaded==false) return result;
		StringUtil.toSafeFileName(danci);
		md5val= StringUtil.escapeSql(StringUtil.toLower(danci));
		sqlstr= "select * from tbLiju where sDcMd5='" + md5val + "'";
		Cursor cs= CursorUtil.rawQuery(CursorUtil.dbLiju, sqlstr);
        while (cs.moveToFirst()) {
	    	result= CursorUtil.getColumn(cs, "sDcLiju");
	    	result= StringUtil.getBetween(result, "<li>", "</li>");
	    	result= result.replaceAll("\r\n", " ");
        	break;
        }
    	return result;
    }
    /**
     * Returns the first row from queryJoinedList with pipe separators, or "" when the query
     * returns nothing.
     */
    private static String queryFirst(String sql, String field) {
        List<String> lst= CursorUtil.queryJoinedList(CursorUtil.db, sql, field, "|");
        return lst.size() > 0 ? lst.get(0): "";
    }
    public static String queryByKey(String srctable, String key, String fields) {
    	return CursorUtil.queryKeyValue(CursorUtil.db, srctable, key, fields);
    }
    /**
     * For each row, reads the pipe-separated field names in order and joins their values with
     * seprator: field "sDanci|sJieshi" with "|" gives "apple|fruit". Only one trailing character
     * is removed, so the separator is cut cleanly only when it is one character long.
     */
    private static List<String> queryJoinedList (SQLiteDatabase db, String sql, String field, String seprator) {
    	String recSql= "";
    	recSql= sql;
    	List<String> lst= new ArrayList<String>();
    	String result= "";
    	String tapStr;
        Cursor cs= CursorUtil.rawQuery(db, recSql);
        // Always false, so this method runs no counting query and reports no progress.
        boolean wait= "nowait".equals("wait");
        int recCount= 0;
        int rowIdx= 0;
        if (wait) recCount= countRows(CursorUtil.db, sql);
        List<String> arrfd= StringUtil.splitPipe(field);
        int recLen= arrfd.size();
        while (cs.moveToNext()) {
        	result= "";
	        for (int i= 0; i < recLen; i++) {
	        	tapStr= CursorUtil.getColumn(cs, arrfd.get(i));
	        	result += tapStr + seprator;
	        }
        	if (result.equals("") == false) result= StringUtil.dropLastChar(result);
            lst.add(result);
            rowIdx +=1;
        	if (wait) PrjLib.ThrWaitMsgX(rowIdx, recCount);
        }
    	return lst;        
    }
    /**
     * Opens qjen09.db from the storage path as dbLiju. ljLoaded is cleared first, so a missing
     * file leaves every example lookup disabled.
     */
    public static void openLijuDb() {
        ljLoaded= false;
    	String filename= FileBrowser.getStoragePath() + "/QjEnglish/qjen09.db";
    	String voipath= AppRegistry.readVal02Field("VoicePath");
	    if (!FileBrowser.fileExists(filename)) return;
	    
	    // When no VoicePath is saved and slib_z.jar sits beside qjen09.db, that directory is
	    // stored as VoicePath.
	    if (voipath.equals("")) {
	    	String voidir= FileBrowser.getParentPath(filename);
		    if (FileBrowser.fileExists(voidir + "/slib_z.jar")) {
		    	AppRegistry.storeKeyValue("VoicePath", voidir);
		    }
	    }
    	CursorUtil.dbLiju= SQLiteDatabase.openDatabase(filename, null, 0);
        ljLoaded= true;
    }
    private static void indexColumn(String tablename, String indexfield) {
    	CursorUtil.createIndex(CursorUtil.db, tablename, indexfield);
    }
    /**
     * Checks sqlite_master for a table entry, so views and indexes with that name do not count.
     */
    public static boolean tableExists (SQLiteDatabase db, String tbname) {
    	String sql= "select * from sqlite_master where type='table' and name='" + tbname + "'";
    	return hasRows(db, sql);
    }
    /**
     * Applies the same bare-table rule as countRows. Returns true when the query yields at least
     * one row.
     */
    public static boolean hasRows (SQLiteDatabase db, String sql) {
    	String recSql= "";
    	recSql= sql;
        if (sql.indexOf(" ") == -1) {
        	recSql= "select * from " + sql;
        }
        Cursor cs= CursorUtil.rawQuery(db, recSql);
        boolean found= cs.getCount() >0;
        cs.close();
        return found;
    }
    /**
     * Adds a course row under category lbid and returns its id, read back as max(id) of tbKcName
     * right after the insert. With isCreate "yes" it also creates the empty tbKc_<id> table. The
     * new id is stored in PrjLib.sCurMaxKcId, which shuffleKc later passes to the list refresh.
     */
    private static String insertKcName(String lbid, String lbname, String kcname, String isCreate) {
    	String ret= "";
    	String xlbname= lbname;
    	if (xlbname != null) xlbname= StringUtil.escapeSql(xlbname);
    	String xkcname= kcname;
    	if (xkcname != null) xkcname= StringUtil.escapeSql(xkcname);
	    String sqlt= "insert into tbKcName (iLbId,sLbName,sKcName) values ('" + lbid + "','" + xlbname + "','" + xkcname + "')";
	    CursorUtil.db.execSQL(sqlt);
	    ret= StringUtil.intToString(CursorUtil.getMaxId("tbKcName"));
	    if (isCreate.equals("yes")) {
	    	CursorUtil.createKcTable(ret, "", "", "|");
	    }
	    PrjLib.sCurMaxKcId= ret;
    	return ret;
    }
    public static void noOp() {
    	
    }
    /**
     * Reads the file as GBK text and imports it as a new course named after the file's base name,
     * one record per CRLF line. An "xdc" extension makes the words stored encrypted.
     */
    public static String importFileText(String filename) {
		String xText= FileBrowser.readGbkFile(filename);		
		return buildKcTable("", FileBrowser.getBaseName(filename), xText, "\r\n", FileBrowser.getExtension(filename));
	}
    /**
     * Splits the current course into PrjLib.sFzNum1 new courses, copying rows in id order. Each
     * group gets recCount / groups rows and the last group also takes the remainder: 23 rows in 5
     * groups gives 4, 4, 4, 4 and 7. A group count of 0 makes the division throw
     * ArithmeticException.
     */
    public static void splitIntoGroups() {
    	int groups= StringUtil.toInt(PrjLib.sFzNum1);    	
		String tbName= "tbKc_" + PrjLib.sCurKcId;
		String tbOrSql= "tbKc_" + PrjLib.sCurKcId;
		int recCount= CursorUtil.countRows(CursorUtil.db, tbOrSql);
		int groupRecCount= recCount / groups;
        int n2= 0;
        String lbid= PrjLib.sCurLbId;
        tbOrSql= "select * from " + tbName + " order by id";        
        Cursor cs= query(tbOrSql);
		for (int i = 0; i < groups; i++) {
	    	// New courses are named <course>.第N组, with N counting from 1.
	    	String lbname= PrjLib.sCurKcName + ".第" + StringUtil.intToString(i+1) + "组";
	    	lbid= insertKcName(PrjLib.sCurLbId, PrjLib.sCurLbName, lbname, "yes");
        	// The last group's size is recCount minus the rows the other groups took.
        	int yushu= recCount - groupRecCount * (groups - 1);
  			int cont= groupRecCount;
        	if (i == groups - 1) cont= yushu;
	        for (int j = 0; j < cont; j++) {
	        	n2 +=1;
	            // If the cursor runs out early, the slot is skipped but progress still advances.
	            if (cs.moveToNext()) {
			    	String tmpName1= CursorUtil.getColumn(cs, "sDanci");
			    	String tmpName2= CursorUtil.getColumn(cs, "sJieshi");
			    	String tmpName3= CursorUtil.getColumn(cs, "sYinbiao");
			    	if (tmpName1.equals("") == false) {
			    		insertWord(tmpName1, tmpName2, tmpName3, lbid);
			    	}
	            }
	        	PrjLib.ThrWaitMsgX(n2, recCount);
	        }
		}
    }    
    /**
     * Deletes the eight bundled copies qjen01.db to qjen08.db; initDatabases copies any missing
     * ones again.
     */
    public static void deleteDbFiles () {
    	for (int i = 0; i < 8; i++) {
	    	String dbname= String.valueOf(i + 1);
	    	String filename= FileBrowser.getDatabaseDir() + "/qjen0" + dbname + ".db";
	    	FileBrowser.deleteFile(filename);
    	}
    }
    /**
     * Copies the current course into a new course named <course>_乱序 in random order. The ids are
     * loaded into PrjLib.listPajTmp. Each pass picks a random index below the list size, copies
     * that row via queryByKey and removes the id, so every row is copied exactly once. For
     * example, ids [3,5,9] with picks 1, 0, 0 are copied as 5, 3, 9.
     */
    public static void shuffleKc() {
		PrjLib.listPajTmp.clear();
		String tbName= "tbKc_" + PrjLib.sCurKcId;
		String tbOrSql= "select * from " + tbName + " order by id";
		PrjLib.listPajTmp= queryColumnList(CursorUtil.db, tbOrSql, "id", "nowait");
        String lbid= "";
    	String lbname= PrjLib.sCurKcName + "_乱序";
    	lbid= insertKcName(PrjLib.sCurLbId, PrjLib.sCurLbName, lbname, "yes");
        int recCount= PrjLib.listPajTmp.size();
        int n2= 0;
        int n1;
       	n1= recCount;
        while (n1 > 0) {
        	n2 +=1;
    		Random ran= new Random();
    		// Returns 0 to n1 - 1; n1 is at least 1 inside the loop.
    		int rm= ran.nextInt(n1 - 1 + 1);
    		String id= (String) PrjLib.listPajTmp.get(rm);
    		// The fields come back joined by "*||*", and getPart splits them back into word,
    		// meaning and phonetic.
    		String s= queryByKey("tbKc_" + PrjLib.sCurKcId, "id:" + id, "sDanci|sJieshi|sYinbiao");
	    	insertWord(getPart(s,0), getPart(s,1), getPart(s,2), lbid);
	    	PrjLib.ThrWaitMsgX(n2, recCount);
	       	if (n1 > 0) {
	    		PrjLib.listPajTmp.remove(rm);
	       	}
	       	n1= PrjLib.listPajTmp.size();
        }
        // Once every id is used, the list is cleared and the course list is refreshed with the new
        // course id stored by insertKcName.
        if (n1 == 0) {
        	PrjLib.listPajTmp.clear();
        	PrjLib.qjen.LstKc1(PrjLib.sCurLbId, PrjLib.sCurMaxKcId);
        }
    }      

    /**
     * Turns a config string into a SELECT. A non-empty Sql value is used as is, and a string
     * containing "select " is returned unchanged. Otherwise the query is built from TbName
     * (default: the whole string, taken as a bare table name), Fields (pipes become commas,
     * default *), OrderBy (default id; "no" drops ordering), up to four FindF/FindV conditions and
     * optional paging.
     */
    public static String buildSelectSql (String ctlcfg) {
    	String sql= ctlcfg;
    	String sSql= StringUtil.getConfigValue(ctlcfg, "Sql");
    	if (sSql.equals("") == false) {
    		sql= sSql;
    	} else if (ctlcfg.indexOf("select ") < 0) {
    		String tbName= StringUtil.getConfigValue(ctlcfg, "TbName");
    		if (tbName.equals("")) tbName= ctlcfg;
    		String fields= StringUtil.getConfigValueOr(ctlcfg, "Fields", "*");
    		if (fields.indexOf("|") >= 0) fields= StringUtil.replaceAllOccurrences("|", ",", fields);
    		String orderBy= StringUtil.getConfigValueOr(ctlcfg, "OrderBy", "id");
    		String orderSql;
    		if (orderBy.equals("no") == false) {
    			orderSql= "order by " + orderBy;
    		} else {
    			orderSql= "";
    		}
    		String ret= "select " + fields + " from " + tbName + " " + orderSql;
    		String findF1= StringUtil.getConfigValueOr(ctlcfg, "FindF1", "");
    		String findF2= StringUtil.getConfigValueOr(ctlcfg, "FindF2", "");
    		String findF3= StringUtil.getConfigValueOr(ctlcfg, "FindF3", "");
    		String findF4= StringUtil.getConfigValueOr(ctlcfg, "FindF4", "");
    		String findV1= StringUtil.getConfigValueOr(ctlcfg, "FindV1", "");
    		String findV2= StringUtil.getConfigValueOr(ctlcfg, "FindV2", "");
    		String findV3= StringUtil.getConfigValueOr(ctlcfg, "FindV3", "");
    		String findV4= StringUtil.getConfigValueOr(ctlcfg, "FindV4", "");
    		String val1= StringUtil.escapeSql(findV1);
    		String val2= StringUtil.escapeSql(findV2);
    		String val3= StringUtil.escapeSql(findV3);
    		String val4= StringUtil.escapeSql(findV4);
    		String not1= StringUtil.getConfigValueOr(ctlcfg, "Not1", "");
    		String not2= StringUtil.getConfigValueOr(ctlcfg, "Not2", "");
    		String not3= StringUtil.getConfigValueOr(ctlcfg, "Not3", "");
    		String not4= StringUtil.getConfigValueOr(ctlcfg, "Not4", "");
    		String and1= StringUtil.getConfigValueOr(ctlcfg, "And1", "and");
    		String and2= StringUtil.getConfigValueOr(ctlcfg, "And2", "and");
    		String and3= StringUtil.getConfigValueOr(ctlcfg, "And3", "and");
    		// The default conditions are substring matches: FindV1 ab gives " like '%ab%' ".
    		String cond1= " like '%" + val1 + "%' ";
    		String cond2= " like '%" + val2 + "%' ";
    		String cond3= " like '%" + val3 + "%' ";
    		String cond4= " like '%" + val4 + "%' ";
    		String like1= StringUtil.getConfigValueOr(ctlcfg, "Like1", " like ");
    		String like2= StringUtil.getConfigValueOr(ctlcfg, "Like2", " like ");
    		String like3= StringUtil.getConfigValueOr(ctlcfg, "Like3", " like ");
    		String like4= StringUtil.getConfigValueOr(ctlcfg, "Like4", " like ");
    		// Any other operator compares against the quoted value, so Like1 "=" gives "='ab'".
    		if (like1.trim().equals("like") == false) cond1= like1 + "'" + val1 + "'";
    		if (like2.trim().equals("like") == false) cond2= like2 + "'" + val2 + "'";
    		if (like3.trim().equals("like") == false) cond3= like3 + "'" + val3 + "'";
    		if (like4.trim().equals("like") == false) cond4= like4 + "'" + val4 + "'";
    		// The exact operator " is " uses the value unquoted, so FindV1 null gives " is  null
    		// ".
    		if (like1.equals(" is ")) cond1= like1 + " " + val1 + " ";
    		if (like2.equals(" is ")) cond2= like2 + " " + val2 + " ";
    		if (like3.equals(" is ")) cond3= like3 + " " + val3 + " ";
    		if (like4.equals(" is ")) cond4= like4 + " " + val4 + " ";
    		// Conditions accumulate: each later block rebuilds the whole clause with all earlier
    		// ones, so FindF2 only works together with FindF1. With TbName tbKc_3, FindF1 sDanci
    		// and FindV1 ab the result is "select * from tbKc_3 where sDanci  like '%ab%' order by
    		// id".
    		if (findF1.equals("") == false) {
    			ret= "select " + fields + " from " + tbName + " where " + findF1 + " " + not1 + cond1 + orderSql;
    		}
    		if (findF2.equals("") == false) {
    			ret= "select " + fields + " from " + tbName + " where " + findF1 + " " + not1 + cond1 + and1 + " " + findF2 + " " + not2
    					+ cond2 + orderSql;
    		}
    		if (findF3.equals("") == false) {
    			ret= "select " + fields + " from " + tbName + " where " + findF1 + " " + not1 + cond1 + and1 + " " + findF2 + " " + not2
    					+ cond2 + and2 + " " + findF3 + " " + not3 + cond3 + orderSql;
    		}
    		if (findF4.equals("") == false) {
    			ret= "select " + fields + " from " + tbName + " where " + findF1 + " " + not1 + cond1 + and1 + " " + findF2 + " " + not2
    					+ cond2 + and2 + " " + findF3 + " " + not3 + cond3 + and3 + " " + findF4 + " " + not4 + cond4 + orderSql;
    		}
    		String pageSize= StringUtil.getConfigValue(ctlcfg, "PageSize");
    		if (pageSize.equals("") == false) {
    			String pageNo= StringUtil.getConfigValue(ctlcfg, "PageNo");
    			String pageNoVal= pageNo.equals("") ? "0" : pageNo;
    			// Pages start at 0: PageSize 20 with PageNo 2 appends " limit 40,20", and a
    			// missing PageNo means page 0.
    			ret += " limit " + (StringUtil.toInt(pageNoVal) * StringUtil.toInt(pageSize)) + "," + pageSize;
    		}
    		sql= ret;
    	}
    	return sql;
    }

    /**
     * Rewrites "select * " in the built query into an explicit column list whose first column is
     * aliased _id, the column Android's CursorAdapter requires. Columns come from ShowFld or, if
     * that is absent, from running the query. "id|sDanci|sJieshi" gives "select id as
     * _id,sDanci,sJieshi from ...".
     */
    public static String buildSelectWithFields (String ctlcfg) {
    String s;
    String t, t1, t2;
    String ds;

        s=buildSelectSql(ctlcfg);
        ds=StringUtil.getConfigValue(ctlcfg, "ShowFld");
        t="";
        if (ds.equals("")) {
            ds=getColumnNames(s);
        }
        // Lists with more than eight separators are cut by StringUtil.firstEightFields.
        if (StringUtil.countOccurrences(ds, "|") > 8) {
        	ds=StringUtil.firstEightFields(ds,8);
        }
        ds=ds.replaceAll("\\|",",");
        t1=StringUtil.substringBefore(ds, ",");
        t2=StringUtil.substringAfter(ds, ",");
        t1 += " as _id";
        // A query that does not contain "select * " passes through unchanged.
        t=s.replaceAll("select \\* ","select "+t1+","+t2+" ");
        return t;
    }
    /**
     * Writes the current course to FileBrowser.pendingText as one "word[]meaning" line per row,
     * each ending in CRLF.
     */
    public static void buildTextExport() {
       		String tbOrSql= "select * from tbKc_" + PrjLib.sCurKcId + " order by id";
       		FileBrowser.pendingText= "";
       		Cursor cs= query(tbOrSql);
	        int recCount= countRows(CursorUtil.db, tbOrSql);
	        int n2= 0;
		    while (cs.moveToNext()) {
		    	n2 +=1;
		    	String danci= CursorUtil.getColumn(cs, "sDanci");
		    	String jieshi= CursorUtil.getColumn(cs, "sJieshi");
		    	// Words that decrypt to a non-empty value were stored encrypted by an "xdc" import
		    	// and are exported in plain form; all others are kept as read.
		    	String plain= Crypto.decrypt(danci, Cons.getKey());
		    	if (!plain.equals("")) danci= plain;
		    	String node= danci + "[]" + jieshi;
		    	FileBrowser.pendingText += node + "\r\n";
		    	PrjLib.ThrWaitMsgX(n2, recCount);
		    }        
    }
    /**
     * Counts the rows of a table name or SELECT. It takes everything after " from ", cuts any "
     * order by " or " Order By " tail and runs count(*). "select * from tbLrnLog where a='1' order
     * by id desc" becomes "select Count(*) as recCount from tbLrnLog where a='1'". The count comes
     * back as text.
     */
    public static String countRecords (String sql1) {
    String sSql, sSql1, RS;
    String sqlstr;
    
        sSql=sql1;
        sSql1="";
        if (sSql.indexOf(" ") == -1) {
        	sSql="select * from "+sql1;
        }
        sSql1=StringUtil.substringAfter(sSql," from ");
        if (sSql1.indexOf(" order by ") >= 0) {
        	sSql1=StringUtil.substringBefore(sSql1," order by "); 
        }
       	sSql1=sSql1.indexOf(" Order By ") >= 0? StringUtil.substringBefore(sSql1," Order By "): sSql1;
       	sqlstr="select Count(*) as recCount from "+sSql1;
        Cursor cs= CursorUtil.rawQuery(CursorUtil.db, sqlstr);
        RS="";
        while (cs.moveToNext()) {
            RS=CursorUtil.getColumn(cs, "recCount");
        }
                
        return RS;
    }
    public static void importPhonetics() {
    	String xText= "";
	    if (!xText.equals("")) {
			List<String> stb= StringUtil.splitList(xText, "\r\n");
			int lstLen= stb.size();
			int step= lstLen / 100;
			if (CursorUtil.tableExists(CursorUtil.db, "tbyb") == false) {
				CursorUtil.db.execSQL("create table tbyb(id integer primary key autoincrement,sDanci varchar(255),sYinbiao varchar(10),sVal varchar(255))");
			}
			CursorUtil.db.execSQL("delete from tbyb");
			int rIdx= 0; 
			for (int i = 0; i < lstLen; i++) {
				String tp1= stb.get(i);
				String tp1a= StringUtil.substringBefore(tp1, "|");
				String tp2= StringUtil.substringAfter(tp1, "|");
				tp1a= StringUtil.escapeSql(tp1a);
				tp2= StringUtil.escapeSql(tp2);
				CursorUtil.db.execSQL("insert into tbyb(sDanci,sYinbiao) values('" + tp1a + "','" + tp2 + "')");
				if (i % step == 0) {
					rIdx += 1;
					PrjLib.ThrWaitMsg(rIdx);
				}
			}
	    } else {
	    	DialogHelper.showInfoMessage("文件 tbyb.txt 未导入");
	    }
    }
    /**
     * Bare table names are expanded by countRows.
     */
    public static int countTable (String tbname) {
    	return countRows(CursorUtil.db, tbname);
    }
    public static void importRawTables() {
    	List<String> stbNew= new ArrayList<String>();
    	stbNew= queryColumnListNoWait(CursorUtil.db, "select * from tbKcName order by id", "id");
        int recLen= stbNew.size();
        int recLenx= recLen - 1;
        for (int i = 0; i < recLen; i++) {
        	String kcId= stbNew.get(i);
        	String tmpKcId= kcId;
        	String x= getFieldById("tbKcName", tmpKcId, "sFilePath");
        	if (StringUtil.substringBefore(x, ":").equals("Raw")) {
	        	String tmpRawXt= StringUtil.substringAfter(x, ":");
	        	String findRaw= FileBrowser.readRawResource(tmpRawXt);
		    	List<String> stb= StringUtil.splitList(findRaw, "\r\n");
		        int lstLen= stb.size();
		    	String tmpRaw= "tb_Raw_" + StringUtil.substringBefore(tmpRawXt, ".txt");
		    	CursorUtil.db.execSQL("create table " + tmpRaw + "(id integer primary key autoincrement,sDanci varchar(255),sJieshi varchar(255),sYinbiao varchar(100),sVal varchar(255))");
		    	CursorUtil.indexColumn(tmpRaw, "sDanci");
	    	    CursorUtil.db.beginTransaction();
		        for (int j = 0; j < lstLen; j++) {
		        	String recText= stb.get(j);	        		        		        	        	
		    		String tmpName1= StringUtil.extractByType(recText, "danci");
		    		String tmpName2= StringUtil.extractByType(recText, "jieshi");
		    		tmpName1= tmpName1.trim();
		    		tmpName2= tmpName2.trim();
		    		tmpName1= StringUtil.escapeSql(tmpName1);
		    		tmpName2= StringUtil.escapeSql(tmpName2);
				    String inTmpSql= "insert into " + tmpRaw + " (sDanci,sJieshi) values('" + tmpName1 + "','" + tmpName2 + "')";
				    CursorUtil.db.execSQL(inTmpSql);
		        }
		    	CursorUtil.db.execSQL("update tbKcName set sFilePath='Db:" + tmpRaw + "' where id=" + kcId);
			    CursorUtil.db.setTransactionSuccessful();
			    CursorUtil.db.endTransaction();
        	}
        	// Progress reports the course index, and 999 is sent after the last course.
        	PrjLib.ThrWaitMsg(i);
        	if (i >= recLenx) {
        		PrjLib.ThrWaitMsg(999);
        	}
        }    	
    }
    /**
     * Passes the name to hasRows as a bare table name, so "true" means the table has at least one
     * row.
     */
    public static String tableExistsText (String tbname) {
    	return hasRows(CursorUtil.db, tbname) ? "true" : "false";
    }
    public static void runTest() {
   		for (int I = 0; I < 100; I++) {
   			String sVal= "";
   			HashMap<String, String> theMap= new HashMap<String, String>();
   		    for (int J = 0; J < 50; J++) {
   		    	sVal= "更多...." + I;
   		    	if (J == 0) sVal= "id_" + I;
	   		    theMap.put("tb8_fld0"+(J+1), sVal);
   		    }
   		}
   		DialogHelper.progressDialog.cancel();
    }
    /**
     * Returns the table names from sqlite_master joined with "|".
     */
    public static String listTableNames () {
    	List<String> lst=new ArrayList<String>();
    	lst= queryColumnListNoWait(CursorUtil.db, "select * from sqlite_master where type='table'", "name");
    	return StringUtil.joinList(lst, "|");
    }
    /**
     * Runs the table or query on the main database only to read its column names, pipe-joined.
     */
    public static String getColumnNames (String tableOrSql) {
    	String recSql= "";
    	recSql= tableOrSql;
        if (tableOrSql.indexOf(" ") == -1) {
        	recSql= "select * from " + tableOrSql;
        }
        Cursor cs= CursorUtil.rawQuery(CursorUtil.db, recSql);
        return columnNamesJoined(cs);
    }
    /**
     * Deletes the bundled database copies and shows a dialog with the "ReloadB" action, so the app
     * reopens with fresh copies.
     */
    public static void resetDatabase() {
        deleteDbFiles();
    	String tmpkey= "信息提示";
	    DialogHelper.showExceptionDialog("数据库处理完毕，现在即将重新打开软件生效！", tmpkey, "ReloadB");
    }    
    public static boolean tableExistsMain (String tbname) {
    	return tableExists(CursorUtil.db, tbname);
    }
    /**
     * Looks up a value by a known field using TbName, KnowFld, KnowVal and FindFld. KnowFld
     * sDanci, KnowVal apple and FindFld sJieshi return sJieshi from the first row where
     * sDanci='apple'. A pipe list in FindFld returns the values joined by "*||*".
     */
    public static String lookupByKnow (String lu) {
    	String ret= "";
    	String tbName= "";
    	String knowF= "";
    	String knowV= "";
    	String knowA= "";
    	String findF= "";
    	tbName=	StringUtil.getConfigValue(lu, "TbName");
    	knowF=	StringUtil.getConfigValue(lu, "KnowFld");
    	knowV=	StringUtil.escapeSql(StringUtil.getConfigValue(lu, "KnowVal"));
    	findF=	StringUtil.getConfigValue(lu, "FindFld");
    	knowA=	knowF+":"+knowV;
    	ret= queryByKey(tbName, knowA, findF);
    	return ret;
    }    
    /**
     * Copies the file at dbFilePath into QjEnglish on storage, under a name built from the current
     * time. The directory is created first if needed.
     */
    public static void backupDb() {
    	String destdir= FileBrowser.getStoragePath() + "/QjEnglish";
    	FileBrowser.ensureDirectory(destdir);
    	String destname= destdir + "/QjDb_" + AppHelper.formatCurrentTime("ymd_") + ".db";
    	FileBrowser.copyFile(CursorUtil.dbFilePath, destname);
    }
    public static void execSql(String sql1) {
        CursorUtil.db.execSQL(sql1);
    }
    /**
     * Only "" and "dbs" map to a database, the main one; any other name returns null.
     */
    public static SQLiteDatabase getDb(String dbname) {
    	return dbname.equals("") || dbname.equals("dbs")? CursorUtil.db: null;
    }      
    /**
     * Returns the first tbTotal row as six pipe-joined counters. If the table is empty it inserts
     * a row of zeros and returns "0|0|0|0|0|0", so later calls find that row.
     */
    public static String getTotals() {
    	String ret= "0|0|0|0|0|0";
	    Cursor cs= query("select * from tbTotal");
       	if (cs.moveToFirst()) {
        	String iTotalTime= CursorUtil.getColumn(cs, "iTotalTime");
        	String iTotalGame= CursorUtil.getColumn(cs, "iTotalGame");
        	String iTotal01= CursorUtil.getColumn(cs, "iTotal01");
        	String iTotal02= CursorUtil.getColumn(cs, "iTotal02");
        	String iTotal03= CursorUtil.getColumn(cs, "iTotal03");
        	String iTotal04= CursorUtil.getColumn(cs, "iTotal04");
        	ret= iTotalTime + "|" + iTotalGame + "|" + iTotal01 + "|" + iTotal02 + "|" + iTotal03 + "|" + iTotal04;
	    } else {
	    	String sSql="insert into tbTotal(iTotalTime,iTotalGame,iTotal01,iTotal02,iTotal03,iTotal04,sval1,sval2,sval3,sval4) values('0','0','0','0','0','0','','','','')";
	    	db.execSQL(sSql);
	    }
    	return ret;
    }
    /**
     * Returns tbLeibie entries of the form "<id> <name>" in id order, joined by "|".
     */
    public static String getLeibieList() {
    	String ret= "";
    	String tp1a;
	    Cursor cs= query("select * from tbLeibie order by id");
		while (cs.moveToNext()) {
	    	String id= CursorUtil.getColumn(cs, "id");
	    	String lbname= CursorUtil.getColumn(cs, "sLbName");
	    	tp1a= id + " " + lbname;
	    	ret +=tp1a+"|";
		}
    	if (ret!="") ret= StringUtil.dropLastChar(ret);
    	return ret;
    }
    /**
     * Returns up to wjnum ids from tbGet, oldest iLstDate first. Only rows with iWjNum above 0,
     * iLxNum at most 10 and iLstDate more than 86400 seconds (one day) before
     * AppHelper.getUnixTime() qualify. wjnum "5" appends "limit 0,5".
     */
    public static String getPendingIds(String wjnum) {
		String idlst="";
		String tkId;
	    Cursor cs= query("select * from tbGet where iWjNum>0 and iLstDate<"+StringUtil.intToString(StringUtil.toInt(AppHelper.getUnixTime())-86400)+" and iLxNum<=10 order by iLstDate limit 0,"+StringUtil.intToString(StringUtil.toInt(wjnum))+"");
    	CursorUtil.db.beginTransaction();
		while (cs.moveToNext()) {
	    	tkId= CursorUtil.getColumn(cs, "id");
	    	idlst +=tkId+"|";
		}		
		if (!idlst.equals("")) idlst= StringUtil.dropLastChar(idlst);
    	CursorUtil.db.setTransactionSuccessful();
    	CursorUtil.db.endTransaction();
    	return idlst;
    }
    /**
     * Reads ids from the table named by a Crypto-derived prefix plus tbSuffix, ordered by id and
     * then a derived order suffix. rowCount counts the rows read. The loop stops once rowCount
     * exceeds maxCount, after that row's id is already added, so maxCount 3 yields four ids.
     */
    public static String getStudyIds(String tbSuffix) {
    	// table prefix, order clause and row limit are kept encrypted
    	String orderSuffix= Crypto.encrypt(AppRegistry.encOrderSuffix, Cons.getKey());
    	String maxCountText= Crypto.encrypt(AppRegistry.encMaxCount, Cons.getKey());
    	int maxCount= StringUtil.toInt(maxCountText);
    	CursorUtil.rowCount= 0;
    	// Picks one of two constants by AppRegistry.isFormal() and keys the transform with
    	// Crypto.makeKey of the row-limit text.
    	String tbPrefix= Crypto.encrypt(AppRegistry.isFormal() ? "96a090904056097e5df2706be3560a25" : "b5bdedfd5fcee8cd8faf1fc3022ca56d", Crypto.makeKey(maxCountText));
	    Cursor cs= query("select * from " + tbPrefix + tbSuffix + " order by id " + orderSuffix);
    	CursorUtil.db.beginTransaction();
    	String idlst= "";
		while (cs.moveToNext()) {
			CursorUtil.rowCount++;
	    	String tkId= CursorUtil.getColumn(cs, "id");
	    	idlst +=tkId+"|";
	    	if (CursorUtil.rowCount > maxCount) break;
		}
		String ret= !idlst.equals("") ? StringUtil.dropLastChar(idlst) : idlst;
    	CursorUtil.db.setTransactionSuccessful();
    	CursorUtil.db.endTransaction();
    	return ret;
    }
    /**
     * When WjPutBw is "yes", checks that the course table tbKc_<BwKcId> exists, with the id
     * defaulting to 81. If the table is missing it sets WjPutBw to "no".
     */
    public static void checkBwKc() {
    	String bwkcid= AppRegistry.readVal02Field("BwKcId");
    	String lkb_da="";
    	if (AppRegistry.readVal02Field("WjPutBw").equals("yes")) {
    		lkb_da=bwkcid;
    		if (lkb_da.equals("")) lkb_da= "81";
    		if (CursorUtil.tableExists(CursorUtil.db, "tbKc_"+lkb_da)==false) {
    			AppRegistry.storeKeyValue("WjPutBw", "no");
    		}
    	}
    }
    /**
     * Returns "true" or "false" for whether tbKc_<BwKcId> exists, using id 81 when none is stored.
     */
    public static String checkBwTable() {
    	String lkb_tbname="";
    	String bwkcid= AppRegistry.readVal02Field("BwKcId");
    	String s1= bwkcid;
    	if (s1.equals("")) s1= "81";
    	lkb_tbname= "tbKc_"+s1;
    	String lkb_da= CursorUtil.tableExists(db, lkb_tbname)?"true":"false";
    	return lkb_da;
    }    
    /**
     * Reads the newest tbLrnLog row for the LrnTyp and KcId config values. Returns "" when no row
     * exists or its sIsEnd reads 学习完毕. Otherwise returns "id:<id>,sBeginTime:<time>,Count:<n>",
     * where n counts all log rows for that type and course.
     */
    public static String getLastLearnLog(String luc) {
    	String sRet= "";
    	String sSqls= "";
    	String ta= StringUtil.escapeSql(StringUtil.getConfigValue(luc, "LrnTyp"));
    	String tb= StringUtil.escapeSql(StringUtil.getConfigValue(luc, "KcId"));
    	sSqls= "select * from tbLrnLog where sLrnTyp='"+ta+"' and iKcId='"+tb+"' order by id desc";
        Cursor cs= CursorUtil.rawQuery(db, sSqls);    	
        if (cs.moveToFirst()) {
	    	String sA1= CursorUtil.getColumn(cs, "id");
	    	String sA2= CursorUtil.getColumn(cs, "sIsEnd");
	    	String sA3= CursorUtil.getColumn(cs, "sBeginTime");
	    	if (sA2.equals("学习完毕")) {
	    		sRet="";
	    	} else {
	    		sRet="id:"+sA1+",sBeginTime:"+sA3+",Count:"+countRecords(sSqls);
	    	}
	    } else {
	    	sRet="";
	    }
    	return sRet;
    }
    /**
     * Returns the newest tbChkLog row for ChkTyp and KcId as ten pipe-joined fields, or "" when
     * there is none. The output puts iCurKcDcAtI and iChkDqNum before sChkJd, unlike the read
     * order, so callers must parse by this output order.
     */
    public static String getLastCheckLog(String luc) {
    	String sRet= "";
    	String sSqls= "";
    	String ta= StringUtil.escapeSql(StringUtil.getConfigValue(luc, "ChkTyp"));
    	String tb= StringUtil.escapeSql(StringUtil.getConfigValue(luc, "KcId"));
    	sSqls= "select * from tbChkLog where sChkTyp='"+ta+"' and iKcId='"+tb+"' order by id desc";
        Cursor cs= CursorUtil.rawQuery(db, sSqls);
        if (cs.moveToFirst()) {
        	String id= CursorUtil.getColumn(cs, "id");
        	String iChkedNum= CursorUtil.getColumn(cs, "iChkedNum");
        	String iRightNum= CursorUtil.getColumn(cs, "iRightNum");
    		String iFunshu= CursorUtil.getColumn(cs, "iFunshu");
    		String iLastDcId= CursorUtil.getColumn(cs, "iLastDcId");
    		String sChkJd= CursorUtil.getColumn(cs, "sChkJd");
    		String iCurKcDcAtI= CursorUtil.getColumn(cs, "iCurKcDcAtI");
    		String iChkDqNum= CursorUtil.getColumn(cs, "iChkDqNum");
    		String sBeginTime= CursorUtil.getColumn(cs, "sBeginTime");
    		String sChkMemo= CursorUtil.getColumn(cs, "sChkMemo");
    		sRet= id+"|"+iChkedNum+"|"+iRightNum+"|"+iFunshu+"|"+iLastDcId+"|"+iCurKcDcAtI+"|"+iChkDqNum+"|"+sChkJd+"|"+sBeginTime+"|"+sChkMemo;
	    }
    	return sRet;
    }
    /**
     * Formats one check log as "<course>：测:<n>，对:<n>，分数:<n>" from sKcName, iChkedNum, iRightNum
     * and iFunshu.
     */
    public static String getCheckSummary (String id) {
    	String sRet;
    	String sFlds= "sKcName|iChkedNum|iRightNum|iFunshu";
    	String sqlstr= "select * from tbChkLog where id='"+StringUtil.escapeSql(id)+"'";
    	String sChkLog= queryFirst(sqlstr, sFlds);
    	sRet=StringUtil.getPipePart(sChkLog,0)+"：";
    	sRet+="测:"+StringUtil.getPipePart(sChkLog,1)+"，";
    	sRet+="对:"+StringUtil.getPipePart(sChkLog,2)+"，";
    	sRet+="分数:"+StringUtil.getPipePart(sChkLog,3);    	
    	return sRet;
	}
    /**
     * Reads max(id) of the table as an int; createKcTableByName and insertKcName use it to find
     * the newest id.
     */
    public static int getMaxId(String srcTb) {
    	int ret= 0;
	    Cursor cs= query("select max(id) as iMaxId from "+srcTb);
        if (cs.moveToFirst()) {
        	String cnt= CursorUtil.getColumn(cs, "iMaxId");
        	ret= StringUtil.toInt(cnt);
	    }
    	return ret;
    }
    /**
     * Returns "word|meaning|extra" for the row with the given id in TbName, or "" if there is no
     * such row. extra comes from the example database when it is loaded, otherwise from the
     * phonetic table tbyb in dbSyb.
     */
    public static String getWordInfo(String luc) {
    	String sRet= "";
    	String sSqls= "";
    	String ta= StringUtil.getConfigValue(luc, "TbName");
    	String tb= StringUtil.escapeSql(StringUtil.getConfigValue(luc, "id"));
    	sSqls= "select * from "+ta+" where id='"+tb+"'";
        Cursor cs= CursorUtil.rawQuery(db, sSqls);    	
        if (cs.moveToFirst()) {
        	String sDanci= CursorUtil.getColumn(cs, "sDanci");
        	String sJieshi= CursorUtil.getColumn(cs, "sJieshi");
        	String s= "";
        	if (ljLoaded) {
        		s= lookupLijuWithLang(sDanci);
        	} else {
        		String xDanci= StringUtil.escapeSql(sDanci);
            	s= queryKeyValue(dbSyb, "tbyb", "sDanci:" + xDanci, "sYinbiao");
            	if (!s.equals("")) {
            		// Three consecutive U+FFFD replacement characters in the stored phonetic are
            		// shown as ":".
            		s= s.replaceAll(StringUtil.charFromCode(65533) + StringUtil.charFromCode(65533) + StringUtil.charFromCode(65533), ":");
            	}
        	}
        	sRet=sDanci+"|"+sJieshi+"|"+s;
	    } else {
	    	sRet="";
	    }
    	return sRet;
    }
    /**
     * Maps each pipe-separated column name through fieldLabel and keeps the pipe separators.
     */
    public static String translateFields(String s) {
    	String fld= "";
    	String sRet= "";
	    List<String> flds= StringUtil.splitPipe(s);
	    int lstLen= flds.size();
	    for (int i = 0; i < lstLen; i++) {
	    	fld= flds.get(i);
	    	sRet +=fieldLabel(fld)+"|";
		}    	
    	if (!sRet.equals("")) sRet= StringUtil.dropLastChar(sRet);
    	return sRet;
    } 
    /**
     * Returns the display label for a known column name; any other name comes back unchanged.
     */
    public static String fieldLabel(String fld) {
    	String ret= fld;
    	if (fld.equals("sDanci")) ret="单词";
    	else if (fld.equals("sJieshi")) ret="词意";
    	else if (fld.equals("id")) ret="编号";
    	else if (fld.equals("iLbId")) ret="类别编号";
    	else if (fld.equals("sLbName")) ret="类别名称";
    	else if (fld.equals("sKcName")) ret="课程名称";
    	else if (fld.equals("iKcId")) ret="课号";
    	else if (fld.equals("sLrnTyp")) ret="学习方式";
    	else if (fld.equals("sLiju")) ret="例句";
    	else if (fld.equals("sFilePath")) ret="路径";
    	else if (fld.equals("sBeginTime")) ret="开始时间";
    	else if (fld.equals("iFxNum")) ret="复习数";
    	else if (fld.equals("iNewNum")) ret="学习数";
    	else if (fld.equals("sIsEnd")) ret="进度";
    	else if (fld.equals("iChkedNum")) ret="测验数";
    	else if (fld.equals("iRightNum")) ret="正确数";
    	else if (fld.equals("iFunshu")) ret="分数";
    	else if (fld.equals("sVal")) ret="参数";
    	return ret;
    }    
    /**
     * Shorthand for rawQuery on the main database.
     */
    private static Cursor query(String sql) {
        return CursorUtil.rawQuery(CursorUtil.db, sql);
    }    
    @Override
    public final void onUpgrade(SQLiteDatabase db, int _oldVersion, int _newVersion) {
    	DialogHelper.showInfoMessage("update a Database");
    }
}
