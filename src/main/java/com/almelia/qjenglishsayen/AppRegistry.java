/*
 * Holds the app's registration state in static fields and checks it against constants built into
 * the code. loadRegistration must run first. It calls isRegistered to choose the trial or formal
 * edition, reads the stored codes and splits them with buildKeySlices into four slices. It turns
 * each slice into a key through resolveValue, then opens the course database and decrypts the
 * remaining settings. checkAllowed later compares these fields, and a configuration string kept by
 * getOrSetVal01, with expected values. Every failed check goes through jr, which can close and
 * reset the database before showing an error dialog.
 */
package com.almelia.qjenglishsayen;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.webkit.WebView;

import java.util.List;

public final class AppRegistry {
  public static String lastSerial;
  public static String deviceId;
  public static String activeSerial;
  public static String dbPath;
  /**
   * courseCode holds the raw first key slice and courseType the value resolveValue checked from
   * it; resolveValue uses courseCode as its default encryption key, so courseCode must be set
   * first.
   */
  public static String courseCode       = "";
  public static String courseType       = "";
  /**
   * keyA to keyD come from the "S" cases of resolveValue; resolveKey and the PrjLib offsets in
   * loadRegistration read them, and each is "-1" when its slice failed.
   */
  public static String keyA             = "";
  public static String keyB             = "";
  public static String keyC             = "";
  public static String keyD             = "";
  /**
   * zckNo, usrNoStored, yzmNo and zcmNo are the decrypted registration values; usrNo is the live
   * device number, and checkAllowed fails a formal edition whose usrNoStored differs from it.
   */
  public static String zckNo            = "";
  public static String usrNo            = "";
  public static String usrNoStored      = "";
  public static String yzmNo            = "";
  public static String zcmNo            = "";
  public static String bundleKeyA       = "";
  public static String bundleKeyB       = "";
  /**
   * "-1" means not yet read from tbQjVal; getOrSetVal01 and getOrSetVal02 load the values once and
   * then serve them from these fields.
   */
  public static String cachedVal01      = "-1";
  public static String cachedVal02      = "-1";
  public static String spStr            = "";
  public static String fVer             = "";
  public static String teacherName      = "";
  public static String schoolName       = "";
  public static String classNo          = "";
  public static String examCode         = "";
  public static String shareKey         = "";
  public static String versionTag       = "";
  public static String sessionTag       = "";
  public static String pathTag          = "";
  public static String fileTag          = "";
  public static String dirTag           = "";
  public static String tagM             = "";
  public static String sessionVal       = "";
  // ciphertexts of the study order clause and row limit; not in these sources
  public static String encOrderSuffix   = "";
  public static String encMaxCount      = "";

  /**
   * Set by loadRegistration from isRegistered; while it is false, resolveValue skips its hash
   * check.
   */
  public static boolean isFormal        = false;

  public static int kcCount             = 0;

  public static int shadowCount         = 0;
  /**
   * dcLimit is a decrypted number plus 3; checkAllowed compares PrjLib.m_CurKcCount,
   * PrjLib.m_CurKcDcAtI and CursorUtil.rowCount with it.
   */
  public static int dcLimit             = 0;
  public static int dcLimit2            = 0;

  /**
   * editionName is the shown label, and editionCode ("sy" or "zs") is sent as IsZsb by
   * buildUploadPayload.
   */
  public static String editionName      = "";
  public static String editionCode      = "";

  // Index into the expected-hash tables, taken from parts of the device number.
  private static int indexFromDeviceNo(int dataType) {
    String fullStr = Crypto.getDeviceNo();
    int result = -1;
    // Type 1 always gives 0. For a device number "AB3xxx07xxx123…", type 2 reads the one digit at
    // index 2 (3, for the 10-entry tables), type 3 the two at 6–7 (7, for the 100-entry tables)
    // and type 4 the three at 11–13 (123).
    if (dataType == 1) result = 0;
    if (dataType == 2) result = StringUtil.toInt(fullStr.substring(2, 3));
    if (dataType == 3) result = StringUtil.toInt(fullStr.substring(6, 8));
    // The device number needs at least 14 characters for type 4, or substring throws.
    if (dataType == 4) result = StringUtil.toInt(fullStr.substring(11, 14));
    // Any other type returns -1; expectedHash only passes 1 to 4.
    return result;
  }

  public static String extractCode(String jm1) {
    // Delegates with the fixed arguments 3 and 1; checkRegHash hashes the result.
    return StringUtil.extractCode(jm1, 3, 1);
  }

  public static String buildKeySlices(String yzmNo, String zcmNo, String slice) {
    // The two codes are joined and lowercased before slicing, so the letter case of the stored
    // codes never changes the slices.
    String keyStrY = StringUtil.toLower(yzmNo + zcmNo);
    String str1 = "";
    String str2 = "";
    String str3 = "";
    String str4 = "";

    List fourParts = StringUtil.splitIntoFours(keyStrY, 4);
    // Each four-character piece gives its last character to str1 and its first to str4: "abcdefgh"
    // splits into "abcd" and "efgh", so str1 = "dh", str2 = "cg", str3 = "bf" and str4 = "ae". Two
    // 24-character codes give twelve pieces and 12-character slices, and a shorter piece makes
    // substring throw.
    for (int t = 0; t < fourParts.size(); t++) {
      String keyStr4 = (String) fourParts.get(t);
      str1 += keyStr4.substring(3, 4);
      str2 += keyStr4.substring(2, 3);
      str3 += keyStr4.substring(1, 2);
      str4 += keyStr4.substring(0, 1);
    }

    String strResult = "";
    // An unknown slice name returns ""; "all" joins the four in order with "|", and verifyKeys
    // splits them again with getPipePart.
    if (slice.equals("all")) strResult = str1 + "|" + str2 + "|" + str3 + "|" + str4;
    if (slice.equals("01")) strResult = str1;
    if (slice.equals("02")) strResult = str2;
    if (slice.equals("03")) strResult = str3;
    if (slice.equals("04")) strResult = str4;
    return strResult;
  }

  private static boolean checkSlice(String n, String n3, String sCase) {
    // A slice passes when the hash of its encryption with n3 equals the table entry for sCase; the
    // entry itself can depend on the device number.
    return Crypto.hash(Crypto.encrypt(n, n3)).equals(expectedHash(sCase));
  }

  private static String expectedHash(String key) {
    // An unknown key returns ""; keys ending in "S" pick a second table whose entry resolveValue
    // decrypts into a key instead of comparing it.
    String result = "";
    String[] szKeys;
    int h;

    if (key.equals("01")) {
      result = "c3d80279c3c43bd95e31ef1d006d11d5";
      indexFromDeviceNo(1);
    }

    if (key.equals("01S")) {
      result = "d5b04cec6b6c4ba2d389c97cdb4c5c0b";
      indexFromDeviceNo(1);
    }

    if (key.equals("02")) {
      // The 02 tables have 10 entries, indexed by one device digit, and the 03 tables have 100,
      // indexed by two digits, so every index a digit string gives falls in range.
      h = indexFromDeviceNo(2);
      szKeys = new String[] {
        "9af4573c96c3241917b5a0fe778b62c1","1681969681932f6c903fbf03922cd56a",
        "2b14bf76ac3a3a0004e42f56cc2ff5cc","80e5f082fa11cb84b936e599223514e0",
        "289c4db784c7e4a30d75954db5ff3444","d2b7f2898809fcea60511db970af5c7d",
        "b880ca02deab02372549f752a0640254","b82fd5f0addf468bc2a1bdec797ed026",
        "ed3cb85984d99bf6e42baf3c351d740e","2b6021cc038ed5980886fe26e591704e"
      };
      result = szKeys[h];
    }

    if (key.equals("02S")) {
      h = indexFromDeviceNo(2);
      szKeys = new String[] {
        "634e78cd242a77a3b5e5263613175358","a852836adb16f10bf692c40b8307965b",
        "52236674ae17ae4cb599a039e1cb2e89","e06f5442b430a24f9bfdb16ffa48d8a8",
        "085706a676f588be54c149b49336c6c1","04025d229d379358142ca267eb248a9d",
        "f27c6d339b13ca1146458ae0c4e7929e","5cd7b7941288ade1c373bdacc357f287",
        "b75d38129e35e164e3e36c20eb7ff0fe","14233ac421cb3721e2f00337b09a842c"
      };
      result = szKeys[h];
    }

    if (key.equals("03")) {
      h = indexFromDeviceNo(3);
      szKeys = new String[] {
        "7527da9da17970182614b7bd72a9594d","9adb03f8b3c70a109b4d43acf94e201f",
        "7d2583aff5470bcffedaf8e76c83cccd","d0436ed23bf57241168073f676b79448",
        "1bdc54b21d699c8032c33a647c25cbf7","656a86f7447fc1a21562e7499c3b0ebc",
        "45d483c688e4a9bde6aad32cc67273da","d23c99909a25bf21c882480fdba1b2d5",
        "419b89770567e26f07a20ef70eeb6749","4c806bf9e9819e02500727d57473d5df",
        "1c3d7f3dff3214072167ed7bbd6cabef","5911fd370be6228e2f281363acbe79d0",
        "8e2651c95baf870fc1578dfb1817f39c","c4a028bd5bb4c1510438f855c6cf505a",
        "2839f7e99e97fc6076922be7a990eb0a","a4b99297d2f4c1b20ef82ae5b3498c1b",
        "ea737ddb1852695387b1fb3ca8b25d60","9830e48d45634706815d1cb9b1988e61",
        "56afb677104f85dd45bc52261267ff92","4212eb0c9cb9fb98d213d7bfeb4d238f",
        "0bfc40153f02d0a742eb940b13a74017","7278354b11b70b39957fd9af038d4898",
        "ee4a33fa3ab6e1a22da65c4b5c6a7878","3121513d7190a73db1fbc35515d4927f",
        "31df23b65ed772f7cd93cc4edee7a02a","3aec6036b60093658a412003d6c9f062",
        "8465ef21c9799911e811c618e0d02272","fa05dde675f2494cd27518676200aa29",
        "f7734a67e8b8920a99d5459ff422a200","73d34ea1ca74ffdd97fec20003408176",
        "e21edd768a95257fd76bc83e85f4d8c3","df8f64c1e64d46404f0fce66289845ef",
        "0e96ce567d8defe8e9f7bfce0a13eaaf","8808a22b0ad0018bde1e2bc61b28257d",
        "ca92db1c4e661a78a96d65276d6a4fd3","7114aa16101afbb99998273181665014",
        "8a8b6edfc5cb4c3a3fbe2ae05085aacf","d253955359d9a3afd9efbe8fb471ce21",
        "72a80a5882c54bdb971d43ac759b562d","ab06b24cbab8adc06bf94406025b097e",
        "2a16887d91bd54ec28279b7c0a061a1e","bc223767db5baa1a6f29e621620bef51",
        "89e3bea256cdef6692e12b0d1541b7a0","0fe7119fc8d061f846201dfb94ce3803",
        "5082bd30c90507e6653a325bd97c1287","8907bc3e1bd1e527b2635cf8749550b0",
        "56d836e4441aba8b9d1bd0702ad5391d","6609f9709c0d96ef91eb021059977144",
        "7a9667bd85783b4694cb360adb174577","43d9305900e3695be2d3ea8e60c5fff1",
        "4a98715b44aead56ede3a09fc6e59982","654d70a6c935d2b3e479cbd6d77ff610",
        "dbb23eb8adee5afdcbe962da63590703","a4817cc20c6f5396b7398e76d0bf7597",
        "b53adb8c6e7a26f05dc632779f019370","17715fa8b85048c5b76871e869b77b0c",
        "0b47feb0523f294b9ce1684fec03e190","5a5f13177e86ab0c7c07a49a70d6f544",
        "860f8db3eb2fffbc3dca366322306e02","87b95db6ff54adbe7d000d4e3d552bc8",
        "8d19c2504e5917b4d834cf6ec01b83e1","8d62f7511ddf4ad3ea165ba0c4fda43e",
        "7737e0f7927760a67ba3211aaf594bc8","db34666861eba878cc8b94be213168d7",
        "f02b306acce9930ce9d503b6a9d773c8","0b8f77ca8040ab589fde610b4c6f4cd8",
        "8fd641238ef0e62b86ff209e3d7f1e61","592e8c018434af39aad14e3b30cc318f",
        "e1ed171e003e999aed8ad4a63703ebdd","db19a9141328ca53141b604191b4dcb9",
        "6197fc02ec7088b5a9d1176cb56cc60c","1c71de4a3df13ec7a4c98cad6a7b0d5c",
        "d61cfee73ab9b536f1f43da6ddbfa668","ef30713b8f7ffaeaf0c00f1d2557a4d1",
        "e72adfebfe23296e9aea72b387ab79eb","1d4058883f6d6024826848346f6145ca",
        "d9c77ef0badb1cf7c5b12d4ae4b6ee24","6aa6a47c4670043409f5529160c7a708",
        "cdb20f9c7d7af1ca552f6860a91df444","69a9bd393e11745576bc73a3d5fda513",
        "f343367fe1f7c3823893a7fa3d5db95a","d1725d422aaed41109a10e7a46fb1613",
        "f1f07b04442552e6d8c3c167ea198985","40e1076756a66a3a9e4ed3bac5235a51",
        "3918a37dab96018315a0d9b9eaa69b69","4cc5e28893b5c5b58b472c697c7af552",
        "f60b5ced3ff2fe7a4585257ce22fbe74","30f8d17d85e9815f9783da3b20aa5282",
        "55b6ea010528038cfa96c09b4989bc54","b4f591ae996e17d16d89184e3e3ab920",
        "3c37bc25f400d7d19224fd03ba10ac77","aa4c2eb26dc1938b3fcb777588e161d6",
        "fe30ae80308cd6aa7ba95183bb6013b1","e1173c16b763461001268c7d8c054edd",
        "a8982b92dec174812bdf8649981a3302","db405cd2c63d9db66b930fafbf8671b4",
        "3b91a2ddb05ef8291afa403bf5b7b551","bfa53ad1ae43b698328509b5d9f40e90",
        "c73b5b9c1c7d045922e676d9e428cfcc","475e95e80390687f84ec7993bbeed033"
      };
      result = szKeys[h];
    }

    if (key.equals("03S")) {
      h = indexFromDeviceNo(3);
      szKeys = new String[] {
        "e7cf49c4cd3cad246dc89700f0bb323b","bafd111954d6b7de713007a93e1d9016",
        "399475b8b82444d810fdda644fc58957","96153743b287c4b7aeaded797490a1f2",
        "de01d3483fc1bb39929dc8fc2194204c","a82d0541e6c782c226106c0e79172cf2",
        "5e6591d3938c90e6d68826feb131d552","ab8c615698bfc7b41abf568f8f0892cd",
        "d3177ea7a36eb96d47c99cdeecd102d5","922106cf9dd211c4e7140a950f563ce0",
        "d7e4e94a43363d2e5049dd8cb42d4776","aa0068c474211525f3217cd843892a02",
        "d8f178ffe996d4f99525e98c80fc38b2","40c5f1294c9ce0ed1a5e74546cd74c96",
        "1aa0b4604bb2c453e94052dcbe1d0d39","efdca361f7f541bd3c0578a1cfa5c9bc",
        "bbd4a26fc8372d5d11ffc6a7b16d7b5b","f6f1beb08886e8203e0a8a6f9e44fd4c",
        "e62be3f8bdfffb87e4c38150d126ed0a","6301682508b09796126528822bc1c9b4",
        "b7fad159b717f7d00d41ba2fd102d73b","fc1fa4558aadd0d30801865639ab4650",
        "c649dccf8da899d10d9b08b89c6b4e50","8fa82b09a39207ef85bde711a8aa7c7f",
        "51a4132e4f4bccfdf33b4c667002dfb0","f146c94d3dc5e1a0aee42704907ae377",
        "c3abf92b23e876701c0ff2db8b61505f","1707ad5501105bb5f28b9ae77da592b1",
        "20620b167be3b3064a7d0233624a20b6","0fe8f9941f4f784b7ef74d4040598cb7",
        "e0f378ed349770860215c00f56b014b4","aea4ab9661ae9a1c252f8d78dd2a4ed3",
        "32c23fb96d552006314cef387b2b1eb1","a3fa0bcebbcf1a89b3825b766aae6a77",
        "01eafe48dbd760885756c2f36638756c","154f7595246da7798657ea19feaf1572",
        "13dbc30c9be03253eef471b611ac99d2","73bf7c337347cf30263e4fe5c82e965b",
        "d2203bd4976368e212af7e45ca0ba4b3","caae541fb8dded21e1a9e37c13709c52",
        "ebc695f43d0cca2460f5151af9ad7a21","e28d7bab1da6db74945ef43befcd1d0f",
        "042a2dd130e8a978194590cc1b4a10d6","7e4ea975592850b81bcddb9898828127",
        "30da4e9ef045f13e993d26786c494952","3122a48c153d7f06bc2597d54006d1d8",
        "0d33b40ca78c70f9ac18683b8b80cfd6","1f93ce1992224e61d6090bf3b7b5a415",
        "3c98befffa72f4d7a095426b4a8c0a18","99c14c1a4d699a54f07366481ed5179e",
        "3c34f8db0f31df888d66010391e15f52","efc8912c833f8bcb13ac8ab4fb9cb60b",
        "9bfcc0b6b67f90b6b31760335751122c","3d25ae6e5ef60958419c130666c29f3e",
        "f23beb5246db4a298604eca077138e86","9c6873f72529ddc18b4393190a2cff51",
        "b7f3cb99225a14d64cbbe9dd0d6c6096","c1eef2aab43f5cd5f947b494b371a2f1",
        "e97b8e5f8afd1c4abc4c19793cbf96e3","55fca551f04f0919dcf543b5d636206f",
        "1e29723efda4c8d1376ceb37753f32da","ab6437b795c52d26b6610d40a0957314",
        "5ee5f603ec4bbad8bfdf03f163d72e0e","d0c0eb427616b07c156e15373608790f",
        "29bd5832ed2fc64b16cbe23e4a00df95","596b2777b4a6455f394774b9be4b9249",
        "03b28a98f86ca9f037fdd0959acaa965","eb14f4e057a85b46cdf320576e3e7667",
        "152f040a2791238183578371939f0e7d","33e0e0fd0219d7d52790f19e7b4250c5",
        "7ba54f21d4d2f06854c4fde477d2a506","93f518080c04a52125d01bdf5e4f6dad",
        "3d8ea5d7784ccbea32e4adba1a64f3d5","2287b706419005875c180c28450f0f01",
        "36622812b796e8e05bfc832779823a52","84e1d00e399016decb5de3bfc4de3c92",
        "baae2b74ab7f6986712f23693b9ad64e","1f6635520ccee832e39fa41d0140bdfb",
        "e59b8dedd1c0687021bb21023cf6c6e7","e88fd5e1f4a1904c7bf6cadb53697c99",
        "fcefe389e6bb41eeaf3238f69c71e5c0","3285f40ab09e7c468598a96adc475a0a",
        "cfce076447836d4ab58b13975e0f2a81","b4890bfe5972b6fd43085047a612fda4",
        "9e3636b3cae349f8e6a7398eb6b466bf","7f510591ff5a20108aecbbf7b66bf24f",
        "8a4886253e39dee5c777e6f0515625f1","4821f7fe9a52a3ed6a06647d7a29a6bc",
        "2a27589556667976cd95db7fb24086ca","c1a19fefea83948b21c09f40fd35ea8f",
        "1516c692859260072133b4e3ad665b7f","5d0a7e58abdb53235c4cfc78c43e5545",
        "9bfb9271188d63434ed1cda906b66aa7","21e03d304416fb8e80d1443b229cd7d5",
        "639e1029e453ce97dfeff0581f258987","e6bce99cb0671eab442f48ba2cf897aa",
        "4ae734dd8dabc05876af4d2b35937008","96921e2facb01bc901a7143912e4c0cb",
        "d546c5cca1decd8604e3a6f8c653c15a","4d1cdfd1eb3e39944553cb568e96358d"
      };
      result = szKeys[h];
    }

    // The 04 cases use the three-digit index (0–999) and take their entries from Cons instead of
    // from a table in this class.
    if (key.equals("04"))  { h = indexFromDeviceNo(4); result = Cons.getCodeHash(h); }
    if (key.equals("04S")) { h = indexFromDeviceNo(4); result = Cons.getCodeHashS(h); }
    return result;
  }

  private static void jr(String jrLx) {
    String sVal = AppRegistry.getVal01();
    // Both values are decrypted with Cons.getKey(): sLxTemp is the marker tested below and the
    // dialog's third argument, and sLx_Bt is the dialog title and the message prefix.
    String sLxTemp = Crypto.decrypt("3ee51fca5407120054f151a8da49b778", Cons.getKey());
    String sLx_Bt  = Crypto.decrypt("f4b6e7736c530bb65d20c693cec9b2d5", Cons.getKey());
    // A code that does not contain sLxTemp is treated as ciphertext and decrypted before use, so
    // callers may pass either form.
    if (jrLx.indexOf(sLxTemp) == -1) jrLx = Crypto.decrypt(jrLx, Cons.getKey());
    String err = jrLx;

    // ExcJs in the first configuration names another entry; when that name contains "cw_", the
    // entry's text runs as JavaScript in the main WebView before the reaction below.
    String vExcJs = StringUtil.getConfigValue(sVal, "ExcJs");
    if (vExcJs.indexOf("cw_") >= 0) AppRegistry.runWebScript(StringUtil.getConfigValue(sVal, vExcJs));

    AppHelper.errorMessage(jrLx, null);

    String vExcEr = StringUtil.getConfigValue(sVal, "ExcEr");
    // With no ExcEr setting the reaction is "rdb". "dkc" empties tbKcName, "ddb" deletes the file
    // at CursorUtil.dbFilePath and "rdb" calls resetDatabase; each of these first closes
    // CursorUtil.instance, and any other value leaves the data alone.
    if (vExcEr.equals("")) vExcEr = "rdb";

    if (vExcEr.equals("dkc")) {
      CursorUtil.instance.close();
      CursorUtil.execSql("delete from tbKcName");
    }

    if (vExcEr.equals("ddb")) {
      CursorUtil.instance.close();
      FileBrowser.deleteFile(CursorUtil.dbFilePath);
    }

    if (vExcEr.equals("rdb")) {
      CursorUtil.instance.close();
      CursorUtil.resetDatabase();
    }

    // The dialog shows the code, decrypted where needed, after the title and a full-width colon.
    String showErr = sLx_Bt + "：" + err;
    DialogHelper.showExceptionDialog(showErr, sLx_Bt, sLxTemp);
  }

  public static void runJs(WebView webv, String jsStr) {
    // Loading a javascript: URL runs the text in the page the WebView currently shows, and the
    // caller supplies any quoting.
    webv.loadUrl("javascript:" + jsStr);
  }

  public static boolean isFormal() {
    return AppRegistry.isFormal;
  }

  public static boolean verifyKeys(String str0, String str1) {
    boolean bResult = false;
    // Both codes must be exactly 24 characters; any other length returns false without hashing.
    if (str0.length() == 24 && str1.length() == 24) {
      String sVal = buildKeySlices(str0, str1, "all");
      String vCourseType = StringUtil.getPipePart(sVal, 0);
      String vKeyA       = StringUtil.getPipePart(sVal, 1);
      String vKeyB       = StringUtil.getPipePart(sVal, 2);
      String vKeyC       = StringUtil.getPipePart(sVal, 3);

      // The first slice is checked with the built-in key and then serves as the encryption key for
      // the other three, so a wrong first slice fails them all, and && stops at the first
      // mismatch. The 02–04 entries are chosen by this device's number, so the same codes can pass
      // on one device and fail on another.
      bResult = checkSlice(vCourseType, Cons.getKey(), "01") &&
                checkSlice(vKeyA, vCourseType, "02") &&
                checkSlice(vKeyB, vCourseType, "03") &&
                checkSlice(vKeyC, vCourseType, "04");
    }
    return bResult;
  }

  public static void showRegPrompt() {
    DialogHelper.showInfo("您需要注册为正式版才能使用该功能！\r\n您可通过 register.example 获取注册码！", PrjLib.context);
  }

  public static boolean checkRegHash(String str0) {
    // The built-in key is put before the extracted code and the whole is hashed, so the result
    // does not depend on the device.
    return Crypto.hash(Cons.getKey() + extractCode(str0)).equals("34913e143cc0aa0e3751e803a3d73cf8");
  }

  public static String getOrSetVal01(String str0) {
    String vRet = cachedVal01;
    // A non-empty str0 is ciphertext: the cache receives its decryption, while tbQjVal stores str0
    // as given, still encrypted.
    if (!str0.equals("")) {
      vRet = Crypto.decrypt(str0, Cons.getKey());
      cachedVal01 = vRet;
      dbVal(str0, "sVal01");
    } else {
      // With str0 empty the table is read only while the cache still holds "-1", so once a value
      // is cached, later calls do not touch the database.
      if (cachedVal01.equals("-1")) {
        vRet = dbVal("", "sVal01");
        if (!vRet.equals("")) vRet = Crypto.decrypt(vRet, Cons.getKey());
        cachedVal01 = vRet;
      }
    }
    return vRet;
  }

  private static String dbVal(String str0, String fieldName) {
    String vRet = "";
    Cursor cursor = CursorUtil.rawQuery(CursorUtil.dbSyb, "select * from tbQjVal");
    // tbQjVal is used as a single row. With no row, a non-empty value is inserted and "" returned.
    // Otherwise the first row's field is returned as it was before any update, and a non-empty
    // value overwrites that row by id. An empty str0 only reads.
    if (!cursor.moveToFirst()) {
      if (!str0.equals("")) CursorUtil.dbSyb.execSQL("insert into tbQjVal (" + fieldName + ") values(?)", new Object[] {str0});
      vRet = "";
    } else {
      vRet = CursorUtil.getColumn(cursor, fieldName);
      String sId = CursorUtil.getColumn(cursor, "id");
      if (!str0.equals("")) CursorUtil.dbSyb.execSQL("update tbQjVal set " + fieldName + "=? where id=?", new Object[] {str0, sId});
    }
    return vRet;
  }

  public static void loadRegistration() {
    // Each edition has its own encrypted table name; the trial one is the default and is replaced
    // only when isRegistered succeeds.
    String sKey = "76b907741ca4acfeb77b6fe91ed27e3f";
    AppRegistry.isFormal = false;
    AppRegistry.editionName = "试用";
    AppRegistry.editionCode = "sy";

    if (isRegistered()) {
      sKey = "c9999f72d205b7f1d7e0861bb74e457a";
      AppRegistry.isFormal = true;
      AppRegistry.editionName = "正式";
      AppRegistry.editionCode = "zs";
    }

    String CurReg = Crypto.decrypt(sKey, Cons.getKey());
    Cursor regCursor = CursorUtil.rawQuery(CursorUtil.dbSyb, "select * from " + CurReg);

    // Only the first row is read; an empty table goes to jr with "err_tbreg_null", and the key
    // fields keep whatever they held before.
    if (regCursor.moveToFirst()) {
      String dbUsrNo = CursorUtil.getColumn(regCursor, "sUsrNo");
      String dbYzmNo = CursorUtil.getColumn(regCursor, "sYzmNo");
      String dbZcmNo = CursorUtil.getColumn(regCursor, "sZcmNo");
      String dbZckNo = CursorUtil.getColumn(regCursor, "sZckNo");

      // The user number is decrypted only when it is longer than 10 characters, so a short stored
      // value is kept as plain text; the other three values are always decrypted.
      if (dbUsrNo.length() > 10) dbUsrNo = Crypto.decrypt(dbUsrNo, Cons.getKey());
      dbYzmNo = Crypto.decrypt(dbYzmNo, Cons.getKey());
      dbZcmNo = Crypto.decrypt(dbZcmNo, Cons.getKey());
      dbZckNo = Crypto.decrypt(dbZckNo, Cons.getKey());

      String Val01 = buildKeySlices(dbYzmNo, dbZcmNo, "01");
      String Val02 = buildKeySlices(dbYzmNo, dbZcmNo, "02");
      String Val03 = buildKeySlices(dbYzmNo, dbZcmNo, "03");
      String Val04 = buildKeySlices(dbYzmNo, dbZcmNo, "04");

      // courseCode must be assigned before the resolveValue calls, because those with an empty
      // third argument encrypt with courseCode.
      AppRegistry.courseCode  = Val01;
      AppRegistry.courseType  = resolveValue(Val01, "01", "");
      resolveValue(Val02, "02", "");
      resolveValue(Val03, "03", "");
      resolveValue(Val04, "04", "");
      // In the formal edition the "S" calls return decrypted table entries, or "-1" on a mismatch;
      // in the trial edition resolveValue returns each slice unchanged.
      AppRegistry.keyA = resolveValue(Val01, "01S", "");
      AppRegistry.keyB = resolveValue(Val02, "02S", "");
      AppRegistry.keyC = resolveValue(Val03, "03S", "");
      AppRegistry.keyD = resolveValue(Val04, "04S", "");
      AppRegistry.usrNo   = Crypto.getDeviceNo();
      AppRegistry.usrNoStored = dbUsrNo;
      AppRegistry.yzmNo   = dbYzmNo;
      AppRegistry.zcmNo   = dbZcmNo;
      AppRegistry.zckNo   = dbZckNo;

      // The database file name is decrypted with keyA, so a wrong keyA yields a wrong name; flag 0
      // is SQLiteDatabase.OPEN_READWRITE, which does not create a missing file.
      String sPrefix = Crypto.decrypt(AppRegistry.isFormal ? "a8702319768d6b18c165cad6d51e89f7" : "ad94c351a774c0042075efe5bea87fda", AppRegistry.keyA);
      String fileNameTemp = sPrefix;
      PrjLib.dbName = fileNameTemp;

      String fileName = FileBrowser.getDatabaseDir() + "/" + fileNameTemp;
      CursorUtil.db = SQLiteDatabase.openDatabase(fileName, null, 0);
      CursorUtil.dbFilePath = fileName;

      // spStr and kcCount come from the database just opened, and checkAllowed compares spStr with
      // "sayen".
      spStr = CursorUtil.getFieldById("tbWeb", "1", "sSpStr");
      AppRegistry.kcCount = CursorUtil.countTable("select * from tbKcName");

      bundleKeyA = "48389499c68714e88322dd5a801eedf3";
      bundleKeyB = "8fc820aa393ad6a6fee4633865a0cf6c";
      // The formal edition swaps both ciphertexts; dcLimit decrypts bundleKeyB with courseType and
      // adds 3, so a decrypted "10" gives a limit of 13.
      if (AppRegistry.isFormal) {
        bundleKeyA = "0987d4945e1582bbe114d91e420688b7";
        bundleKeyB = "42f707cfc2429d0bc367ed1704fbd103";
      }
      AppRegistry.dcLimit  = StringUtil.toInt(Crypto.decrypt(bundleKeyB, AppRegistry.courseType)) + 3;
      AppRegistry.dcLimit2 = StringUtil.toInt(Crypto.decrypt("ae60d8fe8e45a1bab50732eef43e8fd9", Cons.getKey()));

      teacherName = Crypto.decrypt("e244e51bd8527058b9ec3983b1a78aee", Cons.getKey());
      schoolName  = Crypto.decrypt("ec1fb2878197ce6715486de5d636913c", Cons.getKey());
      classNo     = Crypto.decrypt("d8ecdf92bf939aea4565cd60c20085c6", Cons.getKey());
      examCode    = Crypto.decrypt("e341286f84b16d00cc792d37e37f80ad", Cons.getKey());
      Crypto.decrypt("7bd507137f2a18f2baa102aba8df9177", Cons.getKey());
      shareKey    = Crypto.decrypt("efc58ab454921938a6c4fd0df45ea947df1c2aa14f5a1fdd54861710a07f70be", Cons.getKey());
      versionTag  = Crypto.decrypt("711eea1d4a99297ad8655de4d627eceb", Cons.getKey());
      sessionTag  = Crypto.decrypt("2ee8eb236598ccc4979751d07a71ad6b", Cons.getKey());
      pathTag     = Crypto.decrypt("c4a93e08112f9d803bed4040ce2d99bb", Cons.getKey());
      fileTag     = Crypto.decrypt("0254c96c646343ed8197d74b33065b31", Cons.getKey());
      dirTag      = Crypto.decrypt("90d5be2cd29b0a3a3f0b31304f355107", Cons.getKey());
      tagM        = Crypto.decrypt("1c4c9c8b4a31bead703fa1054b233f82", Cons.getKey());

      System.out.println(versionTag);
      System.out.println(sessionTag);
      System.out.println(pathTag);
      System.out.println(fileTag);
      System.out.println(dirTag);
      System.out.println(tagM);

      PrjLib.m_nextl  = 0;
      PrjLib.m_nextl2 = 0;

      // The tenth character of keyD and the ninth of keyB set the two PrjLib offsets, so keyD
      // needs at least 10 characters and keyB at least 9, or substring throws.
      String str1 = keyD.substring(9, 10);
      String str2 = keyB.substring(8, 9);

      int sI1 = StringUtil.firstCharCode(str1);
      int sI2 = StringUtil.firstCharCode(str2);

      // Each offset is (character code − 99) / 2 with integer division: 'e' (101) gives 1, 'g'
      // (103) gives 2, 'c' and 'b' give 0, and 'a' (97) gives −1.
      int sA = (sI1 - 99) / 2;
      int sB = (sI2 - 99) / 2;
      PrjLib.m_nextl  = sA;
      PrjLib.m_nextl2 = sB;

    } else {
      jr("err_tbreg_null");
    }
  }

  public static String readFieldFromConfig(String fieldName) {
    // Reads one named entry from the decrypted configuration string cached by getOrSetVal01.
    return StringUtil.getConfigValue(getOrSetVal01(""), fieldName);
  }

  public static boolean isRegistered() {
    final boolean bTest = false;
    boolean bRet = bTest;

    String cent1 = "";
    String cent2 = "";
    String cent3 = "";
    String cent4 = "";
    Cursor cursorRegs = CursorUtil.rawQuery(CursorUtil.dbSyb, "select * from tbReg");

    // Every row is read but only the last one returned keeps its values; an empty table leaves
    // cent2 empty, so the result is false.
    while (cursorRegs.moveToNext()) {
      cent1 = CursorUtil.getColumn(cursorRegs, "sUsrNo");
      cent2 = CursorUtil.getColumn(cursorRegs, "sYzmNo");
      cent3 = CursorUtil.getColumn(cursorRegs, "sZcmNo");
      cent4 = CursorUtil.getColumn(cursorRegs, "sZckNo");
    }

    if (!cent2.equals("")) {
      cent1 = Crypto.decrypt(cent1, Cons.getKey());
      cent2 = Crypto.decrypt(cent2, Cons.getKey());
      cent3 = Crypto.decrypt(cent3, Cons.getKey());
      cent4 = Crypto.decrypt(cent4, Cons.getKey());
      // Three conditions must all hold: the hash check on the decrypted sZckNo, the device match
      // below, and verifyKeys, which runs only when the first two pass.
      boolean bZckVer = checkRegHash(cent4);

      String strUsrNo = Crypto.getDeviceNo();
      boolean bUsrNo = false;
      String l16UsrNo = cent1;
      // The stored number must have at least 16 characters, and its first 16 must equal the first
      // 16 of this device's number, so registration data from another device fails.
      if (l16UsrNo.length() < 16) bUsrNo = false;
      else {
        l16UsrNo = StringUtil.firstNChars(l16UsrNo, 16);
        String l16StrUsrNo = StringUtil.firstNChars(strUsrNo, 16);
        if (l16UsrNo.equals(l16StrUsrNo)) bUsrNo = true;
      }

      boolean bKeyVer = false;
      if (bZckVer && bUsrNo) bKeyVer = verifyKeys(cent2, cent3);
      bRet = bKeyVer;
    }

    return bRet;
  }

  // Checks a key slice against its expected hash; "-1" when it does not match.
  public static String resolveValue(String str0, String str1, String str2) {
    // In the trial edition an empty str2 returns the slice unchecked, and a non-empty str2 must
    // hash to a fixed value or the result is "-1"; the formal edition always runs the check below.
    if (AppRegistry.isFormal() == false) {
      if (str2.equals("") == true) return str0;
      if (str2.equals("") == false && Crypto.hash(str2).equals("3840b7b5ac2534fa0f39daadf280fac9") == false) return "-1";
    }

    // Cases containing "01" hash the slice encrypted with the built-in key; the others hash its
    // encryption with courseCode, or with str2 when one is given.
    String sTemp_Y1 = Crypto.encrypt(str0, (str2.equals("") == true ? courseCode : str2));
    String sTemp_YV1 = Crypto.hash(str1.indexOf("01") >= 0 ? Crypto.encrypt(str0, Cons.getKey()) : sTemp_Y1);
    // Only the first two characters of str1 pick the comparison table, so "02S" is checked against
    // the "02" entry before its own "S" entry is used.
    String strTest = StringUtil.firstNChars(str1, 2);
    String sSMark = StringUtil.lastChar(str1);

    String k1 = "";
    if (sTemp_YV1.equals(expectedHash(strTest)) == true) {
      if (sSMark.equals("S") == false) k1 = str0;
      // For an "S" case the slice that matched is the key that decrypts the S-table entry; for
      // "02S" on a device whose third character is 4, that is entry 4 of the 02S table.
      if (sSMark.equals("S") == true) k1 = Crypto.decrypt(expectedHash(str1), str0);
    }

    // A failed match, or a decryption that yields "", becomes "-1".
    if (k1.equals("")) k1 = "-1";
    return k1;
  }

  // Runs the licence and integrity checks; returns the key, or "-1" if any check fails.
  public static String checkAllowed() {
    String sExcVal = Cons.getKey();
    String sCheckVal = Cons.getKey();
    // Three results are kept apart: sCheckBk for the limit checks, sCheckEx for the formal-edition
    // checks and strLog for the configuration checks; each starts as the built-in key and becomes
    // "-1" on failure.
    String sCheckBk = "-1";

    // The limit checks run only when the four keys do not hash to the expected value; then an
    // spStr of "sayen", or a count above dcLimit, fails, and only the first of these calls jr.
    if (!Crypto.hash(courseType + keyB + keyC + keyD).equals("6ffa6591e47abfc08ee6d44ddc2a4288")) {
      if (spStr.equals("sayen")) {
        String log = "err_spstr";
        jr(log);
      } else if (PrjLib.m_CurKcCount > dcLimit) {
        String log = "err_dcn";
        jr(log);
      } else if (PrjLib.m_CurKcDcAtI > dcLimit) {
        String log = "err_dcn1";
        jr(log);
      } else {
        sCheckBk = sCheckVal;
      }
    } else {
      sCheckBk = sCheckVal;
    }

    String sCheckEx = Cons.getKey();
    boolean bJudge1 = (Crypto.hash(courseType + keyB + keyC + keyD).equals("6ffa6591e47abfc08ee6d44ddc2a4288"));
    // Inside checkEx each formal-edition failure calls jr and breaks out, which also skips the
    // FfVer check; the trial edition goes straight to the FfVer and row-count checks.
    checkEx: {
      if (AppRegistry.isFormal() == true) {
        if (bJudge1 == false) {
          sCheckEx = "-1";
          String errMsg = "err_bzsx1";
          jr(errMsg);
          break checkEx;
        }
        if (spStr.equals("sayen") == false) {
          sCheckEx = "-1";
          String errMsg2 = "err_spstr1";
          jr(errMsg2);
          break checkEx;
        }
        if (Crypto.hash(zckNo).equals("c38067659550f92d4dcc0995e1545567")) {
          sCheckEx = "-1";
          String errMsg3 = "err_zck";
          jr(errMsg3);
          break checkEx;
        }
        if (Crypto.hash(fVer).equals("66604e420435d68391fe637786fb353f")) {
          sCheckEx = "-1";
          String errMsg4 = "err_fver";
          jr(errMsg4);
          break checkEx;
        }
        // Both values are set by loadRegistration: the decrypted sUsrNo of the registration row
        // and the live device number.
        if (usrNoStored.equals(usrNo) == false) {
          sCheckEx = "-1";
          String errMsg5 = "err_usrno1";
          jr(errMsg5);
          break checkEx;
        }
      }
      // FfVer is read from the second configuration through readVal02Field; the row-count failure
      // below only shows a message and does not call jr.
      if (Crypto.hash(readVal02Field("FfVer")).equals("66604e420435d68391fe637786fb353f")) {
        sCheckEx = "-1";
        String errMsg6 = "err_fver2";
        jr(errMsg6);
      } else if (bJudge1 == false && CursorUtil.rowCount > dcLimit) {
        DialogHelper.showInfoMessage("err_dcnum1：" + CursorUtil.rowCount + "，" + dcLimit);
        sCheckEx = "-1";
      }
    }

    String strLog = Cons.getKey();
    // Each check below reads one entry of the first configuration, and an empty entry turns that
    // check off. The chain stops at the first failure, because each test sits in the else branch
    // of the one before it.
    String fVal = getOrSetVal01("");

    String sExisAS = StringUtil.getConfigValue(fVal, "ExisAS");

    // Entries named "Exis…" fail when the named asset, database file, storage file or table
    // exists, and "NExis…" entries fail when it does not.
    if (sExisAS.equals("") == false && FileBrowser.assetExists(sExisAS)) {
      strLog = "-1";
      String errMsg7 = "err_exisas";
      jr(errMsg7);
    } else {
      String sNExisAS = StringUtil.getConfigValue(fVal, "NExisAS");

      if (sNExisAS.equals("") == false && FileBrowser.assetExists(sNExisAS) == false) {
        strLog = "-1";
        String errMsg8 = "err_nexisas";
        jr(errMsg8);
      } else {
        String sExisDB = StringUtil.getConfigValue(fVal, "ExisDB");

        if (sExisDB.equals("") == false && FileBrowser.dbFileExists(sExisDB)) {
          strLog = "-1";
          String errMsg9 = "err_exisdb";
          jr(errMsg9);
        } else {
          String sNExisDB = StringUtil.getConfigValue(fVal, "NExisDB");

          if (sNExisDB.equals("") == false && FileBrowser.dbFileExists(sNExisDB) == false) {
            strLog = "-1";
            String errMsg10 = "err_nexisdb";
            jr(errMsg10);
          } else {
            String sExisSD = StringUtil.getConfigValue(fVal, "ExisSD");

            if (sExisSD.equals("") == false && FileBrowser.storageFileExists(sExisSD)) {
              strLog = "-1";
              String errMsg11 = "err_exissd";
              jr(errMsg11);
            } else {
              String sExisTB = StringUtil.getConfigValue(fVal, "ExisTB");

              if (sExisTB.equals("") == false && CursorUtil.tableExistsMain(sExisTB)) {
                strLog = "-1";
                String errMsg12 = "err_existb";
                jr(errMsg12);
              } else {
                String sNExisTB  = StringUtil.getConfigValue(fVal, "NExisTB");

                if (sNExisTB.equals("") == false && CursorUtil.tableExistsMain(sNExisTB) == false) {
                  strLog = "-1";
                  String errMsg13 = "err_nexistb";
                  jr(errMsg13);
                } else {
                  String ExcJs = StringUtil.getConfigValue(fVal, "ExcJs");

                  // Only entry names containing "all_" run here, while jr runs names containing
                  // "cw_".
                  if (ExcJs.indexOf("all_") >= 0) {
                    String JsStr0 = StringUtil.getConfigValue(fVal, ExcJs);
                    AppRegistry.runWebScript(JsStr0);
                  }

                  String UsrNoX  = StringUtil.getConfigValue(fVal, "UsrNoX");
                  // UsrNoX and ZckNoX each hold one refused value, compared for exact equality
                  // with the live device number or the registration code.
                  if (UsrNoX.equals(usrNo)) {
                    strLog = "-1";
                    String errMsg14 = "err_usrnox";
                    jr(errMsg14);
                  } else {
                    String ZckNoX  = StringUtil.getConfigValue(fVal, "ZckNoX");
                    if (ZckNoX.equals(zckNo)) {
                      strLog = "-1";
                      String errMsg15 = "err_zcknox";
                      jr(errMsg15);
                    } else {
                      // With ChkIdx set to "yes", the asset html/css01.html must hash to the fixed
                      // value; any other setting passes.
                      boolean bChk3 = (StringUtil.getConfigValue(fVal, "ChkIdx").equals("yes") == true) ?
                                      (Crypto.hash(FileBrowser.readAsset("html/css01.html", "UTF-8")).equals("9a7f21c8e7e99e7a0a9be402052a75d2")) : true;

                      if (bChk3 == false) {
                        strLog = "-1";
                        String errMsg16 = "err_files";
                        jr(errMsg16);
                      } else {
                        // ChkJs works the same way for html/css01.js, except that a missing file
                        // passes.
                        boolean bChk4 = (StringUtil.getConfigValue(fVal, "ChkJs").equals("yes") == true) ?
                                        (FileBrowser.assetExists("html/css01.js") == false ||
                                         Crypto.hash(FileBrowser.readAsset("html/css01.js", "UTF-8")).equals("aac933717a429f57c6ca58f32975c597")) : true;

                        if (bChk4 == false) {
                          strLog = "-1";
                          String errMsg17 = "err_jsfiles";
                          jr(errMsg17);
                        } else {
                          // Each size entry reads "file|size|action": "dy" fails when the file is
                          // larger and "xy" when it is smaller, and any other action never fails.
                          // "a.db|2048|dy" fails when a.db measures 4096 and passes at 1024. The
                          // first size failure breaks out of sizeChecks.
                          sizeChecks: {
                            String sSizeAS = StringUtil.getConfigValue(fVal, "SizeAS");

                            if (sSizeAS.equals("") == false) {
                              String sASFile = StringUtil.getPipePart(sSizeAS, 0);
                              int sASize = StringUtil.toInt(StringUtil.getPipePart(sSizeAS, 1));
                              String sASAction = StringUtil.getPipePart(sSizeAS, 2);
                              int sASFileSize = FileBrowser.getAssetSize(sASFile);

                              if (sASAction.equals("dy") && sASFileSize > sASize) {
                                strLog = "-1";
                                String errMsg18 = "err_asdayu";
                                jr(errMsg18);
                                break sizeChecks;
                              }
                              if (sASAction.equals("xy") && sASFileSize < sASize) {
                                strLog = "-1";
                                String errMsg19 = "err_asxiyu";
                                jr(errMsg19);
                                break sizeChecks;
                              }
                            }

                            String sSizeDB = StringUtil.getConfigValue(fVal, "SizeDB");

                            if (sSizeDB.equals("") == false) {
                              String sDBFile = StringUtil.getPipePart(sSizeDB, 0);
                              int sDBSize = StringUtil.toInt(StringUtil.getPipePart(sSizeDB, 1));
                              String sDBAction = StringUtil.getPipePart(sSizeDB, 2);
                              int sDBFileSize = FileBrowser.getDbFileSize(sDBFile);

                              if (sDBAction.equals("dy") && sDBFileSize > sDBSize) {
                                strLog = "-1";
                                String errMsg20 = "err_dbdayu";
                                jr(errMsg20);
                                break sizeChecks;
                              }
                              if (sDBAction.equals("xy") && sDBFileSize < sDBSize) {
                                strLog = "-1";
                                String errMsg21 = "err_dbxiyu";
                                jr(errMsg21);
                                break sizeChecks;
                              }
                            }

                            String sSizeSD = StringUtil.getConfigValue(fVal, "SizeSD");

                            if (sSizeSD.equals("") == false) {
                              String sSDFile = StringUtil.getPipePart(sSizeSD, 0);
                              int sSDSize = StringUtil.toInt(StringUtil.getPipePart(sSizeSD, 1));
                              String sSDAction = StringUtil.getPipePart(sSizeSD, 2);
                              int sSDFileSize = FileBrowser.getStorageFileSize(sSDFile);

                              if (sSDAction.equals("dy") && sSDFileSize > sSDSize) {
                                strLog = "-1";
                                String errMsg22 = "err_sddayu";
                                jr(errMsg22);
                                break sizeChecks;
                              }
                              if (sSDAction.equals("xy") && sSDFileSize < sSDSize) {
                                strLog = "-1";
                                String errMsg23 = "err_sdxiyu";
                                jr(errMsg23);
                                break sizeChecks;
                              }
                            }

                            // SizeDY and SizeXY are plain limits on html/css01.html: a size above
                            // SizeDY or below SizeXY fails.
                            String sSizeDY = StringUtil.getConfigValue(fVal, "SizeDY");

                            if (sSizeDY.equals("") == false) {
                              int sSizeDYT = StringUtil.toInt(sSizeDY);
                              if (FileBrowser.getAssetSize("html/css01.html") > sSizeDYT) {
                                strLog = "-1";
                                String errMsg24 = "err_indexdy";
                                jr(errMsg24);
                                break sizeChecks;
                              }
                            }

                            String sSizeXY = StringUtil.getConfigValue(fVal, "SizeXY");

                            if (sSizeXY.equals("") == false) {
                              int sSizeXYT = StringUtil.toInt(sSizeXY);
                              if (FileBrowser.getAssetSize("html/css01.html") < sSizeXYT) {
                                strLog = "-1";
                                String errMsg25 = "err_indexxy";
                                jr(errMsg25);
                              }
                            }
                          }
                        }
                      }
                    }
                  }
                }
              }
            }
          }
        }
      }
    }

    // A configuration failure takes priority, then a formal-edition failure, then a limit failure;
    // the built-in key is returned only when all three passed, so callers test the result against
    // "-1".
    String sRet = sCheckBk.equals("-1") ? sCheckBk : sExcVal;
    sRet = sCheckEx.equals("-1") ? sCheckEx : sRet;
    return strLog.equals("-1") ? strLog : sRet;
  }

  public static String getOrSetVal02(String str0) {
    String vRet = cachedVal02;
    // Unlike getOrSetVal01, the value is stored and cached as given, with no encryption, and a
    // non-empty str0 replaces both and is returned.
    if (!str0.equals("")) {
      cachedVal02 = str0;
      dbVal(str0, "sVal02");
      vRet = str0;
    } else {
      if (cachedVal02.equals("-1")) {
        vRet = dbVal("", "sVal02");
        cachedVal02 = vRet;
      }
    }

    return vRet;
  }

  public static String getVal01() { return getOrSetVal01(""); }
  public static String getVal02() { return getOrSetVal02(""); }

  public static String readVal02Field(String str0) {
    // The FfVer check in checkAllowed reads its entry this way.
    str0 = StringUtil.getConfigValue(getOrSetVal02(""), str0);
    return str0;
  }

  public static String storeKeyValue(String str0, String str1) {
    String sVal = getOrSetVal02("");
    // The whole string is read, changed and written back: the current value is loaded, one entry
    // is set, and the result goes back to the cache and to tbQjVal. str1 is returned so the call
    // can be used inline.
    sVal = StringUtil.setConfigValue(sVal, str0, str1);
    getOrSetVal02(sVal);
    return str1;
  }

  public static String resolveKey(String str0) {
    String s_xsb = "";
    String sKey = "";
    // Each name picks one ciphertext and the value that decrypts it, cycling through keyA,
    // courseType, keyB, keyC and keyD, so loadRegistration must have run.
    String sValue = keyA;
    if (str0.equals("wt_ipt") == true) { s_xsb = "405c8e7892d9ab7106c90b4bb1256ab5"; sValue = keyA; }
    if (str0.equals("mx_dir") == true) { s_xsb = "8c70e5ecd1990bd8d0100e9e18ed25f8"; sValue = courseType; }
    if (str0.equals("kctxt") == true)  { s_xsb = "40531df7e655b68388393f0be148e73d"; sValue = keyB; }
    if (str0.equals("kcid1") == true)  { s_xsb = "f0cfbfddcefa51af8ff7e6011ad0fe97"; sValue = keyC; }
    if (str0.equals("wt_kcdw") == true){ s_xsb = "d55e8ed030263be351231da689ab95b5"; sValue = keyD; }
    if (str0.equals("wt_opt") == true) { s_xsb = "666bafb5014309b731876272d64a9e05"; sValue = keyA; }
    if (str0.equals("wt_kcfz") == true){ s_xsb = "2e926fa9a5a37cdacc3cbebe7e0dc40b"; sValue = courseType; }
    if (str0.equals("wt_kclx") == true){ s_xsb = "8b69f64f92a65cde63aaf1a56f679466"; sValue = keyB; }
    if (str0.equals("str_l") == true)  { s_xsb = "62fb0186a36ed0187c869feeffa0b375"; sValue = keyC; }
    if (str0.equals("str_ok") == true) { s_xsb = "78115c4be76945cf87cbc6ce98fd5d8b"; sValue = keyD; }
    if (str0.equals("outlog") == true) { s_xsb = "5fe4947d054160fd7e45840cb8e62ae6"; sValue = keyA; }
    if (str0.equals("intlog") == true) { s_xsb = "184c99402757b8ac660eec844f943720"; sValue = courseType; }
    sKey = s_xsb;
    sKey = Crypto.decrypt(sKey, sValue);
    return sKey;
  }

  public static String buildUploadPayload(String str0) {
    String sWeb = "";
    // The payload is "Name:value" pairs joined by commas, with none after the last; TimeX is
    // seconds from getUnixTime, and the registration fields are the ones loadRegistration set.
    sWeb = sWeb + "WebKey:YOUR_WEB_KEY,";
    sWeb = sWeb + "PrjName:qjandroid,";
    sWeb = sWeb + "ExcVal:" + str0 + ",";
    sWeb = sWeb + "Ver:" + PrjLib.sPrjVer1 + ",";
    sWeb = sWeb + "IsZsb:" + editionCode + ",";
    sWeb = sWeb + "UsrNo:" + usrNo + ",";
    sWeb = sWeb + "ZckNo:" + zckNo + ",";
    sWeb = sWeb + "YzmNo:" + yzmNo + ",";
    sWeb = sWeb + "ZcmNo:" + zcmNo + ",";
    sWeb = sWeb + "QdbNo:" + PrjLib.getQdbNo() + ",";
    sWeb = sWeb + "HardStr:" + Crypto.getHardStr() + ",";
    sWeb = sWeb + "TimeX:" + AppHelper.getUnixTime();

    return sWeb;
  }

  public static void runWebScript(String str0) {
    // Same as runJs, but always aimed at the main WebView from PrjLib.qjen; jr and checkAllowed
    // use it for ExcJs entries.
    WebView webv = PrjLib.qjen.WebMain();
    webv.loadUrl("javascript:" + str0);
  }

}
