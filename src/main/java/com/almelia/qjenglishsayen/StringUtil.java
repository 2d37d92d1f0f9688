/*
 * Static string helpers used across the app, built mostly from indexOf and substring. A
 * comma-separated "key:value" settings string is read with getConfigValueOr and written with
 * setConfigValue, which goes through mergeKeyValues and parseKeyValuePairs. Colons inside values
 * are kept as the full-width colon (code 65306), so they don't break the key:value format. Other
 * helpers split and join on a separator, take the text before or after a marker, split dictionary
 * entries into word, phonetic and meaning, and clean text for use as a file name. Where a marker
 * or piece is not found, the substring helpers return an empty string rather than -1 or null.
 */
package com.almelia.qjenglishsayen;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public final class StringUtil {
   // Splits "key:value,key:value" into a list of "key:value" entries.
   private static List parseKeyValuePairs(String text) {
      ArrayList pairs = new ArrayList();
      // The appended comma gives every value a trailing comma, so each value is what comes before
      // the last comma of the next piece. Example: "a:1,b:2" becomes "a:1,b:2," and splits into
      // "a", "1,b" and "2,", which yields "a:1" and then "b:2".
      List parts = splitList(text + ",", ":");
      // The text must contain at least one colon, because parts.get(1) needs a second piece.
      pairs.add((String)parts.get(0) + ":" + substringBeforeLast((String)parts.get(1), ","));

      for(int i = 1; i < parts.size() - 1; ++i) {
         pairs.add(substringAfterLast((String)parts.get(i), ",") + ":" + substringBeforeLast((String)parts.get(i + 1), ","));
      }

      return pairs;
   }

   // Reads the value of a key from a "key:value,key:value" string, falling back to the default.
   public static String getConfigValueOr(String config, String key, String defaultValue) {
      // Wrapping config in commas and putting a comma before the key matches whole keys only, so
      // "Title" does not match inside "SubTitle". A colon is added to the key unless it already
      // ends with one. Example: key "Title" in "URL:x,Title:y" leaves rest "y,", and key "URL"
      // leaves rest "x,Title:y,", from which the value "x" is the text before the last comma ahead
      // of the next colon.
      String rest = substringAfter("," + config + ",", "," + (!lastChar(key).equals(":") ? key + ":" : key));
      String value;
      if(rest.indexOf(":") != -1) {
         value = substringBeforeLast(substringBefore(rest, ":"), ",");
         // An empty result means no comma came before the first colon, as when the value itself
         // holds a raw colon. For rest "a:b,L:c," this takes "a:b", everything up to the next
         // comma.
         if(value.equals("")) {
            value = substringBefore(rest, ",");
         }
      } else {
         // When the key is absent, rest is empty and value stays empty, so the default is kept.
         value = dropLastChars(rest, 1);
      }

      if(!value.equals("")) {
         defaultValue = value;
      }

      // Full-width colons written by setConfigValue are turned back into ASCII colons, and this
      // also applies to the default.
      if(defaultValue.indexOf(charFromCode(65306)) >= 0) {
         defaultValue = replaceAllOccurrences(charFromCode(65306), ":", defaultValue);
      }

      return defaultValue;
   }

   /**
    * Builds one digit per character, the last decimal digit of each char code, so "AB" (65, 66)
    * gives "56".
    */
   public static String toCharCodes(String text) {
      String result = "";
      int length = text.length();

      for(int i = 0; i < length; ++i) {
         char c = text.charAt(i);
         String code = intToString(c);
         String lastDigit = lastNChars(code, 1);
         result = result + lastDigit;
      }

      return result;
   }

   // Splits a dictionary entry into word, phonetic ("[...]") and meaning and returns the requested part.
   public static String extractByType(String entry, String type) {
      String result;
      String word;
      String meaning;
      // With brackets present, the word comes before "[", the phonetic sits inside, and the
      // meaning follows "]"; only this case yields a phonetic, while the other case leaves result
      // empty.
      int open = entry.indexOf("[");
      int close = entry.indexOf("]");
      if(open != -1 && close != -1) {
         word = entry.substring(0, open);
         meaning = entry.substring(close + 1, entry.length());
         result = entry.substring(open + 1, close);
      } else {
         int length = entry.length();
         int split = 0;

         while(true) {
            if(split >= length) {
               split = 0;
               break;
            }

            // Codes 0 to 500 count as part of the head. The first character above 500 starts the
            // tail, and an opening parenthesis directly before it moves into the tail as well.
            // Example: for "cat n. X" with X above 500, split is 7, the head "cat n. " gives word
            // "cat" and mark "n.", and the meaning becomes "n.X".
            char c = entry.substring(split, split + 1).charAt(0);
            if(c <= 500 && c >= 0) {
               ++split;
               continue;
            }

            if(split > 0 && entry.substring(split - 1, split).charAt(0) == '(') {
               --split;
            }

            break;
         }

         String tail;
         if(split > 0) {
            tail = entry.substring(split, entry.length());
            entry = entry.substring(0, split);
         } else {
            tail = "";
         }

         String meaningStart = extractPartOfSpeech(entry, "cx");
         word = extractPartOfSpeech(entry, "dc");
         meaning = meaningStart + tail;
         result = "";
      }

      String trimmedWord = word.trim();
      String trimmedMeaning = meaning.trim();
      // "danci" returns the trimmed word, "jieshi" the trimmed meaning, "yinbiao" keeps the
      // bracket content, and any other type gives "".
      if(type.equals("danci")) {
         result = trimmedWord;
      } else if(type.equals("jieshi")) {
         result = trimmedMeaning;
      } else if(!type.equals("yinbiao")) {
         result = "";
      }

      return result;
   }

   /**
    * When count exceeds the length, the whole text is returned unchanged.
    */
   private static String takeFirst(String text, int count) {
      int length = text.length();
      if(count <= length) {
         text = text.substring(0, count);
      }

      return text;
   }

   public static List splitPipe(String text) {
      return splitList(text, "|");
   }

   private static String extractPartOfSpeech(String text, String mode) {
      List marks = splitList(" art., vt., n., vi., a., ad., prep., adj., v., adv., conj., pron., pl., num., aux.,int.,\tart.,\tvt.,\tn.,\tvi.,\ta.,\tad.,\tprep.,\tadj.,\tv.,\tadv.,\tconj.,\tpron.,\tpl.,\tnum.,\taux.,\tint.", ",");
      int size = marks.size();
      String result = "";

      // The first mark in list order that appears anywhere in the text wins, not the mark at the
      // earliest position. Marks are trimmed before the search and can match inside longer text.
      // With "dc" the result is the text before the mark; with "cx" it is the mark plus everything
      // after it.
      for(int i = 0; i < size; ++i) {
         String mark = ((String)marks.get(i)).trim();
         if(text.indexOf(mark) >= 0) {
            String part = mode.equals("dc")?substringBefore(text, mark):"";
            if(mode.equals("cx")) {
               part = mark + substringAfter(text, mark);
            }

            result = part.trim();
            break;
         }
      }

      return result;
   }

   private static int indexOfItem(List items, String value, String caseSensitive) {
      int size = items.size();

      // Items are compared with equals. With "no", both the item and the value are lowercased in
      // the default locale first. The result is the first matching index, or -1.
      for(int i = 0; i < size; ++i) {
         String item = (String)items.get(i);
         String target;
         if(caseSensitive == "no") {
            item = toLower(item);
            target = toLower(value);
         } else {
            target = value;
         }

         if(item.equals(target)) {
            return i;
         }
      }

      return -1;
   }

   public static int getIntParam(String config, String key, int ignored) {
      // "0" is the default, so a missing key gives 0. Any value that is not all digits also gives
      // 0, and a digit string beyond int range makes parseInt throw.
      String value = getConfigValueOr(config, key, intToString(0));
      return isDigits(value) ? Integer.parseInt(value) : 0;
   }

   private static int lastIndexOfString(String text, String part) {
      StringBuffer buffer = new StringBuffer(text);
      buffer.reverse();
      String reversed = buffer.toString();
      // For a single-character part, the position found in the reversed text maps back to the
      // original. Example: "a,b,c" reversed is "c,b,a"; "," is found at 1, giving 5 - 1 - 1 = 3,
      // the last comma.
      int index = reversed.indexOf(part);
      int result = -1;
      if(index != result) {
         result = reversed.length() - index - part.length();
      }

      return result;
   }

   public static String setConfigValue(String config, String key, String value) {
      // A colon in the value is stored as the full-width colon that getConfigValueOr reads back as ":".
      return mergeKeyValues(config, key + ":" + replaceAllOccurrences(":", charFromCode(65306), value));
   }

   public static int toInt(String text) {
      return Integer.parseInt(text);
   }

   public static String escapeSql(String text) {
      return text.replaceAll("'", "''");
   }

   public static String intToString(int value) {
      return value + "";
   }

   public static String getSplitPart(String text, int index, String separator) {
      int start = 0;
      int count = 0;
      int found = 0;

      // Returns the piece at the given zero-based index, or "" past the end. Example: "a|b" gives
      // "b" for index 1 and "" for index 2.
      while(found != -1) {
         found = text.indexOf(separator, start);
         String part;
         if(found != -1) {
            part = text.substring(start, found);
            start = separator.length() + found;
         } else {
            part = text.substring(start, text.length());
         }

         if(index == count) {
            return part;
         }

         ++count;
      }

      return "";
   }

   public static String firstNChars(String text, int count) {
      return takeFirst(text, count);
   }

   public static boolean isDigits(String text) {
      int index = text.length();
      boolean digits = true;

      // Walks backward from the last character; an empty string counts as all digits.
      do {
         --index;
         if(index < 0) {
            return digits;
         }
      } while(Character.isDigit(text.charAt(index)));

      digits = false;
      return digits;
   }

   // Returns the number of pieces the text splits into at the given part.
   public static int countOccurrences(String text, String part) {
      int count = 0;
      int from = 0;
      boolean searching = true;

      while(searching) {
         int found = text.indexOf(part, from);
         if(found == -1) {
            searching = false;
         } else {
            ++count;
            // The search resumes one character after each match, so overlapping matches count.
            // Example: "aaa" with "aa" finds 2 matches and returns 3, while any text without the
            // part returns 1.
            from = found + 1;
         }
      }

      return count + 1;
   }

   public static String getSvalExtra(Activity activity) {
      return activity.getIntent().getStringExtra("sval1");
   }

   // Splits the text into pieces of four characters; the last piece may be shorter.
   public static List splitIntoFours(String text, int ignored) {
      ArrayList pieces = new ArrayList();
      int length = text.length();
      int fullPieces = length / 4;
      int remainder = length % 4;
      int i;

      for(i = 0; i < fullPieces; ++i) {
         // i << 2 is i * 4. Example: "abcdefghij" gives "abcd", "efgh" and "ij".
         int start = i << 2;
         pieces.add(text.substring(start, start + 4));
      }

      if(remainder != 0) {
         int start = i << 2;
         pieces.add(text.substring(start, start + remainder));
      }

      return pieces;
   }

   public static List splitList(String text, String separator) {
      int start = 0;
      ArrayList parts = new ArrayList();
      int found = 0;

      // The result always has at least one element, and a trailing separator adds an empty last
      // piece, so "a|b|" gives "a", "b" and "".
      while(found != -1) {
         found = text.indexOf(separator, start);
         String part;
         if(found != -1) {
            part = text.substring(start, found);
            start = separator.length() + found;
         } else {
            part = text.substring(start, text.length());
         }

         parts.add(part);
      }

      return parts;
   }

   public static String getConfigValue(String config, String key) {
      return getConfigValueOr(config, key, "");
   }

   public static String dropLastChar(String text) {
      return dropLastChars(text, 1);
   }

   public static int firstCharCode(String text) {
      return text.charAt(0);
   }

   public static String dropLastChars(String text, int count) {
      String result = text;
      // count must not exceed the length, or substring throws.
      if(result != "") {
         result = result.substring(0, result.length() - count);
      }

      return result;
   }

   public static String firstChar(String text) {
      return takeFirst(text, 1);
   }

   public static float toFloat(String text) {
      return Float.parseFloat(text);
   }

   public static int indexOfPipeItem(String text, String value) {
      List items = splitPipe(text);
      return indexOfItem(items, value, "yes");
   }

   public static String longToString(long value) {
      return value + "";
   }

   public static String toUpper(String text) {
      return text.toUpperCase(Locale.getDefault());
   }

   public static String toSafeFileName(String text) {
      String name = text;
      if(text.equals("con")) {
         name = "conx";
      }

      // Truncation to 80 happens before characters are removed, so the result can be shorter.
      // Spaces become underscores; the other listed characters, including those given by code, are
      // dropped.
      name = firstNChars(name, 80);
      name = replaceAllOccurrences(" ", "_", name);
      name = replaceAllOccurrences("?", "", name);
      name = replaceAllOccurrences("\\", "", name);
      name = replaceAllOccurrences("/", "", name);
      name = replaceAllOccurrences(">", "", name);
      name = replaceAllOccurrences("<", "", name);
      name = replaceAllOccurrences("|", "", name);
      name = replaceAllOccurrences(charFromCode(58), "", name);
      name = replaceAllOccurrences(charFromCode(13), "", name);
      name = replaceAllOccurrences(charFromCode(10), "", name);
      name = replaceAllOccurrences(charFromCode(12288), "", name);
      name = replaceAllOccurrences("\"", "", name);
      name = replaceAllOccurrences(charFromCode(9), "", name);
      return replaceAllOccurrences(charFromCode(42), "", name);
   }

   private static String takeLast(String text, int count) {
      int length = text.length();
      if(count <= length) {
         text = text.substring(length - count, text.length());
      }

      return text;
   }

   // Merges "key:value" pairs into a "key:value,key:value" string, replacing the values of existing keys.
   private static String mergeKeyValues(String config, String pairs) {
      // An empty config just takes the new pairs as they are.
      if(!config.equals("")) {
         String merged = "," + config + ",";
         List entries = parseKeyValuePairs(pairs);

         for(int i = 0; i < entries.size(); ++i) {
            String entry = "," + (String)entries.get(i) + ",";
            String key = substringBefore(entry, ":");
            // For a key already present, the old "key:value," text is rebuilt from the stored
            // value with its colons made full-width again, then replaced by the new entry. A new
            // key is appended without its leading comma, because merged already ends in one.
            // Example: config "a:1" with pairs "a:2" turns ",a:1," into ",a:2," and returns "a:2".
            if(merged.indexOf(key + ":") >= 0) {
               String name = key.substring(1, key.length());
               String oldEntry = key + ":" + replaceAllOccurrences(":", charFromCode(65306), getConfigValue(config, name)) + ",";
               merged = replaceAllOccurrences(oldEntry, entry, merged);
            } else {
               merged = merged + entry.substring(1, entry.length());
            }
         }

         return merged.substring(1, merged.length() - 1);
      }

      return pairs;
   }

   /**
    * The text needs at least eight pipe-separated fields, or fields.get throws; the first eight
    * are rejoined with "|".
    */
   public static String firstEightFields(String text, int ignored) {
      String result = "";
      List fields = splitList(text, "|");

      for(int i = 0; i < 8; ++i) {
         String field = (String)fields.get(i);
         result = result + field + "|";
      }

      if(!result.equals("")) {
         result = dropLastChars(result, "|".length());
      }

      return result;
   }

   public static String replaceAllOccurrences(String target, String replacement, String text) {
      if(text != null && target != null && replacement != null) {
         StringBuffer buffer = new StringBuffer();

         // Scanning continues after each inserted replacement, so a replacement containing the
         // target does not loop. Example: target "a", replacement "aa" and text "ab" give "aab".
         while(true) {
            int index = text.indexOf(target);
            if(index == -1) {
               return buffer.append(text).toString();
            }

            buffer.append(text.substring(0, index) + replacement);
            text = text.substring(index + target.length());
         }
      } else {
         return null;
      }
   }

   public static String joinList(List items, String separator) {
      String result = "";

      for(int i = 0; i < items.size(); ++i) {
         result = result + (String)items.get(i) + separator;
      }

      // Only the final character is dropped, which is the whole trailing separator when it is one
      // character long. An empty list gives "".
      if(result != "") {
         result = dropLastChar(result);
      }

      return result;
   }

   public static String substringBefore(String text, String separator) {
      String result = "";
      int index = text.indexOf(separator);
      if(index != -1) {
         result = text.substring(0, index);
      }

      return result;
   }

   public static String substringBeforeLast(String text, String separator) {
      String result = "";
      int index = lastIndexOfString(text, separator);
      if(index != -1) {
         result = text.substring(0, index);
      }

      return result;
   }

   // Keeps the second character and then every third character from the fifth on.
   public static String extractCode(String text, int ignored1, int ignored2) {
      int length = text.length();
      String result = "";
      if(length >= 2) {
         result = text.substring(1, 2);
         int step = 0;
         String picked = "";

         // step is 1 at index 2, so step % 3 == 0 at indexes 4, 7, 10 and so on. Example:
         // "abcdefgh" gives "b" + "e" + "h" = "beh".
         for(int i = 2; i < length; ++i) {
            ++step;
            if(step % 3 == 0) {
               picked = picked + text.substring(i, i + 1);
            }
         }

         result = result + picked;
      }

      return result;
   }

   public static String getPipePart(String text, int index) {
      return getSplitPart(text, index, "|");
   }

   public static String toLower(String text) {
      return text.toLowerCase(Locale.getDefault());
   }

   public static String getBetween(String text, String start, String end) {
      // Returns the text after the first start marker up to the next end marker, or "" if either
      // marker is missing.
      return substringBefore(substringAfter(text, start), end);
   }

   public static String lastChar(String text) {
      return takeLast(text, 1);
   }

   public static String lastNChars(String text, int count) {
      return takeLast(text, count);
   }

   public static String substringAfter(String text, String separator) {
      String result = "";
      int index = text.indexOf(separator);
      if(index != -1) {
         result = text.substring(separator.length() + index, text.length());
      }

      return result;
   }

   public static int indexOfItemExact(List items, String value) {
      return indexOfItem(items, value, "yes");
   }

   public static int indexOfItemCi(List items, String value) {
      return indexOfItem(items, value, "no");
   }

   public static String substringAfterLast(String text, String separator) {
      String result = "";
      int index = lastIndexOfString(text, separator);
      if(index != -1) {
         result = text.substring(index + separator.length(), text.length());
      }

      return result;
   }

   public static String charFromCode(int code) {
      return String.valueOf((char)code);
   }
}
