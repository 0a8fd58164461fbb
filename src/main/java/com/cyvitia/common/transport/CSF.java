/*
 * Static helpers for lenient parsing of numbers and dates from text, null-tolerant comparison of
 * values, collections and maps, calendar range arithmetic (start and end of day, week, month and
 * year), JDOM document conversion, reflective instantiation, and string replacement and
 * byte-length measurement. Most parsers do not throw. They log the exception and return a sentinel
 * such as -1, 0, NaN or null, so callers must check for that sentinel. Date-range methods build a
 * lenient Calendar, move its fields, and then pass through formatTime to pin the time of day.
 * Shared mutable state is limited to the lazily created thread pool, the cached one-year-later
 * timestamp, the per-thread context map and the shared SimpleDateFormat instances.
 */
package com.cyvitia.common.transport;

import com.cyvitia.common.client.utils.GF;
import com.cyvitia.common.client.utils.SBTCtapi;
import com.cyvitia.common.component.StringAccessedInterface;
import com.cyvitia.common.dydata.SBTDate;
import com.cyvitia.common.sbttable.ColortableData;

import java.awt.Image;
import java.awt.Toolkit;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.io.PrintWriter;
import java.io.StringReader;
import java.io.StringWriter;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.URL;
import java.net.URLEncoder;
import java.net.UnknownHostException;
import java.sql.Timestamp;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Scanner;
import java.util.Set;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadPoolExecutor;

import org.jdom.Attribute;
import org.jdom.Document;
import org.jdom.Element;
import org.jdom.JDOMException;
import org.jdom.input.SAXBuilder;
import org.jdom.output.XMLOutputter;
import org.xml.sax.InputSource;

import sun.misc.Lock;

/**
 * Every member is static, so any field change is seen by all callers in the JVM.
 */
public class CSF{

  public static PrintWriter log_output = null;

  /**
   * The pattern has no year, so it renders a value as month-day and then hour:minute in the JVM's
   * default time zone.
   */
  public static java.text.SimpleDateFormat DateSimpleFormat = new java.text.SimpleDateFormat("MM-dd HH:mm");
   /**
    * Timestamp at epoch millisecond 0.
    */
   public static final java.sql.Timestamp ZeroTime 	= new java.sql.Timestamp(0);
   /**
    * Fixed marker instant. ZeroTimeValue and NullSBTDateString are both derived from it, so
    * changing it changes them too.
    */
   public static final SBTDate NullSBTDate= new SBTDate(-5364691200000L);
   /**
    * 3600000 * 23 = 82,800,000 ms, which is 23 hours. The product is computed in int arithmetic
    * and stays well under Integer.MAX_VALUE.
    */
   public static final long ZeroTimeInterval = 3600000*23;
   public static final long ZeroTimeValue = NullSBTDate.getTime();
   /**
    * Placeholder that replaceSpace writes in place of each space. restoreSpace turns every
    * occurrence back into a space, so a source that already contains this text is altered on the
    * round trip.
    */
   public static final String SPACE_REPLACEMENT = "_.S_.R_.";
   /**
    * Substituted for every '&' when getDocumentByString retries a failed parse.
    */
   public static final String AND_CHARACTERS = " and ";
   
   public static java.text.SimpleDateFormat yyyyMMdd = new SimpleDateFormat("yyyy-MM-dd");
   /**
    * Computed once at class load. It relies on yyyyMMdd and NullSBTDate being initialised first,
    * which the declaration order guarantees. It uses the default time zone in effect at load time.
    */
   public  static  final String NullSBTDateString = yyyyMMdd.format(NullSBTDate);
   /**
    * Each thread sees its own map, created lazily on that thread's first get().
    */
   private static final ThreadLocal<HashMap<String, Object>> THREAD_CONTEXT = new ThreadLocal<HashMap<String, Object>>(){
       
       // Runs at most once per thread, on that thread's first get(). The lock is on this anonymous
       // ThreadLocal.
       protected synchronized HashMap<String, Object> initialValue() {
            return new HashMap<String, Object>();
       }
   };
   
   
   /**
    * 停止几毫秒
    * @param milliseconds long
    */
   public static void sleep(long milliseconds){
     // If the thread is interrupted, the exception is logged and the method returns early.
     // Thread.sleep has already cleared the interrupt flag by then, so the caller sees a normal
     // return.
     try {
      Thread.sleep(milliseconds);
     }catch(Exception e){
        logInfo(e);
     }
   }
   /**
    * 是否为零
    * @param value_ float
    * @return boolean
    */
   public static boolean isZero(float value_){
      // The comparison is strict: 0.00009f counts as zero, while 0.0001f does not.
      boolean rtn_ = Math.abs(value_) < 0.0001F;
      return rtn_;
   }
   
  private static ThreadPoolExecutor GlobalExecutors;
  /**
   * The pool is built on the first call. The method is synchronized on the class, so concurrent
   * first calls cannot create two pools.
   */
  private synchronized static Executor getGlobalExecutors() {
	if (GlobalExecutors == null) {
      // The cast holds because Executors.newFixedThreadPool returns a ThreadPoolExecutor. The pool
      // is sized at 128, and the next line lowers only the core size to 20.
      GlobalExecutors = (ThreadPoolExecutor) Executors.newFixedThreadPool(128);
      GlobalExecutors.setCorePoolSize(20);
    }
    return GlobalExecutors;
  }

  /**
   * 使用线程池进行Runnable的执行。
   * @param r_ Runnable
   */
  public synchronized static void executeRunnableWithPoolThread(Runnable r_){
    // Runs on a new thread of its own, which ends when r_ returns.
    new Thread(r_).start();
  }
     
   /**
    * 取出两个List的差异
    * @param soruceList List
    * @param checkList List
    * @return List -- 包含两个List的差异（checkList中存在的，但是soruceList中不存在）
    */
   public static <T> List<T> getExtraElementList(List<T> soruceList, List<T> checkList){
     // The result stays null when nothing is extra, so callers must check for null rather than for
     // an empty list. For example, source [a,b] and check [b,c,c] give [c,c], because duplicates
     // from checkList are kept.
     ArrayList<T> rtn_ = null;
     for (int i = 0;i < checkList.size(); i++){
       T element_ = checkList.get(i);
       if (!soruceList.contains(element_)){
         if (rtn_ == null){
           rtn_ = new ArrayList<T>();
         }
         rtn_.add(element_);
       }
     }
     return rtn_;
   }
   
   /**
    * 是否有相同的String值
    * @param o1 Object
    * @param o2 Object
    * @return boolean
    */
   public static boolean hasSameStringValue(Object o1, Object o2){
     // ColortableData wrappers are compared by their getValue() rather than by the wrapper itself.
     if (o1 instanceof ColortableData){
       o1 = ((ColortableData)o1).getValue();
     }
     if (o2 instanceof ColortableData){
       o2 = ((ColortableData)o2).getValue();
     }
     // If GF.isBlank holds for both values, they count as equal before any type checks.
     if (GF.isBlank(o1) && GF.isBlank(o2)){
       return true;
     }
     // null equals a Number only when its intValue() is 0. intValue truncates, so 0.7 also counts
     // as equal to null, while 1.2 does not.
     if (o1 == null && o2 instanceof Number){
       if (((Number)o2).intValue() == 0){
         return true;
       }
       return false;
     }
     if (o2 == null && o1 instanceof Number){
       if (((Number)o1).intValue() == 0){
         return true;
       }
       return false;
     }

     // The final test compares text case-insensitively, so Integer 5 equals "5" and "ABC" equals
     // "abc".
     String o1_str_ = String.valueOf(o1);
     String o2_str_ = String.valueOf(o2);

     return o1_str_.equalsIgnoreCase(o2_str_);
   }

  /**
   * 比较两个浮点值是否相等（误差在0.0001范围内）
   * @param f1 double
   * @param f2 double
   * @return boolean
   */
  public static boolean equals(double f1, double f2){
    double diff_ = f1 - f2;
    // The float literal is widened to double, giving a tolerance of about 0.0001. For example,
    // 1.00005 and 1.0 count as equal, while 1.0002 and 1.0 do not.
    if (Math.abs(diff_) < 0.0001F) {
      return true;
    } else {
      return false;
    }
  }

  /**
   * Null-safe equality: two nulls are equal, one null is not, and otherwise o1.equals(o2) decides.
   */
  public static boolean isSameObject(Object o1, Object o2) {
    if (o1 == null && o2 == null) {
      return true;
    }
    if (o1 == null && o2 != null) {
      return false;
    }
    if (o1 != null && o2 == null) {
      return false;
    }
    return o1.equals(o2);
  }

	public static void logInfo(String info_) {
	    // The text is handed to QueuedOutput.output. The warning variant below differs only by its
	    // fixed prefix.
	    QueuedOutput.output(info_);
    }

	public static void logWarning(String info_) {
		// The marker shown is prepended so warnings can be told apart from plain info lines in the
		// same output.
		QueuedOutput.output("<警告> " + info_);
    }

	public static void logInfo(Throwable throwable_) {
		// Throwables go to the QueuedOutput overload that takes a Throwable. logMesg below does
		// the same.
		QueuedOutput.output(throwable_);
   }
   public static void logMesg(Throwable e){
      QueuedOutput.output(e);
   }

   /**
    * 比较两个时间long型的日期部分
    * @param time1 long,time2 long
    * @return int 返回 1：两个时间的日期顺次递增;
    *             -1：本时间date的日期部分早于输入日期的日期部分
    *              0：两个时间的日期部分一致
    */
   public static int compareDatePart(long time1,long time2){
     // Deprecated Date getters read the fields in the default time zone. The comparison is ordered
     // by year, then month, then day of month, so two instants an hour apart on the same local day
     // give 0. The result is 1 when time1 falls on a later local day.
     Date d1 = new Date(time1);
     Date d2 = new Date(time2);
     if(d1.getYear() > d2.getYear()){
       return 1;
     }else if(d1.getYear() < d2.getYear()){
       return -1;
     }else if(d1.getMonth() > d2.getMonth()){
       return 1;
     }else if(d1.getMonth() < d2.getMonth()){
       return -1;
     }else if(d1.getDate() > d2.getDate()){
       return 1;
     }else if(d1.getDate() < d2.getDate()){
       return -1;
     }
     return 0;
   }

  public static String getLocalHostIP() {
    String ip;
    try {
      // Resolves the local host name and returns its address text. If the name cannot be resolved,
      // the exception is logged and the method returns null.
      ip = InetAddress.getLocalHost().getHostAddress();
    } catch (UnknownHostException e) {
      GF.logMesg(e);
      ip = null;
    }
    return ip;
  }
   
   /**
    * 建立image
    * @param image_url String
    * @return Image
    */
   public static Image getImage(String image_url)
   {
      // Same as createImage(String). The Toolkit returns an Image whose pixels load lazily, so a
      // missing file does not fail here.
      return createImage(image_url);
   }
   

   /**
    * 建立image
    * @param filename String
    * @return Image
    */
   public static Image createImage(String filename)
   {
      // AWT's default Toolkit creates the image from the given file name.
      Image image = Toolkit.getDefaultToolkit().createImage(filename);
      return image;
   }

     /**
       * 建立image
       * @param image_url URL
       * @return Image
       */
      public static Image getImage(URL image_url)
      {
      	// URL variant; it delegates in the same way as the String overload.
      	return createImage(image_url);
      }

      /**
       * 建立image
       * @param image_url URL
       * @return Image
       */
      public static Image createImage(URL image_url)
      {
        // The Toolkit fetches the image data lazily, so a bad URL does not throw at this point.
        Image image = Toolkit.getDefaultToolkit().createImage(image_url);
        return image;
      }

    /**
   * 将String转换成int型
   * @param value String
   * @return int
   */
  public static int parseInt(String value)
  {
    // Blank input gives -1. Because of this, -1 from this method cannot be told apart from the
    // input text "-1".
    if(isBlank(value)) {
     return  -1;
    }
    if ("null".equalsIgnoreCase(value)){ //有null 返回0
      return 0;
    }
    int i_=-1;
    if (value != null){
      try
      {
        value = value.trim();
        if (value.length()==0){
          i_=0;
        } else {
             // Surrounding whitespace has already been trimmed, so " 42 " gives 42. Text such as
             // "4.2" or "12a" throws NumberFormatException, which prints a stack trace and gives
             // -1.
             i_=Integer.parseInt(value);
        }
      }
      catch(NumberFormatException e)
      {
        e.printStackTrace();
         i_=-1;
      }
    }
    return i_;
  }
  
  /**
   * 判断一个对象是否为空，实际上虽然是STRING，却可以兼容其他NULL值
   * @param o_
   * @return
   */
  public static boolean isBlank(Object o_){
	  // null counts as blank. Any other object is judged by its toString() text.
	  if (o_ == null){
		  return true;
	  }
	  String text_ = o_.toString();
	boolean status_ = false;
  		try {
			// trim() removes only characters up to U+0020, so a string holding just the full-width
			// space U+3000 has length 2 here and is not blank.
			if (getRealStringLength(text_.trim()) == 0) {
				status_ = true;
			} else {
				status_ = false;
			}
			return status_;
		} catch (Exception e) {
			return false;
		}

  }
/**
   * 把对象转换成String，利用其toString()的方式
   * @param value Object
   * @return int
   */
  public static int parseInt(Object value)
  {
    // The object is first turned into text by GF.encodeToStr, then the String overload applies its
    // rules.
    return parseInt(GF.encodeToStr(value));
  }
  
  public static <T> List<T> castList(Class<? extends T> clazz, Collection<?> c) {
      // Class.cast throws ClassCastException at the first element of the wrong type. null elements
      // pass through as null, so the result always has c.size() entries.
      List<T> r = new ArrayList<T>(c.size());
      for(Object o: c)
        r.add(clazz.cast(o));
      return r;
  }
 

  // 日期补齐，非标准格式日期转换成标准时间
  public static String dateFormatString(String date){
	  // null is returned unchanged. Any other input is trimmed first.
	  if (date == null) return date;
	  date = date.trim();
	   // Underscores, the doubled dash and the full-width hyphen are all normalised to an ASCII
	   // '-' before the year check.
	   if (date.indexOf("_") >= 0 || date.indexOf("——") >= 0 || date.indexOf("－") >= 0){
		   date = date.replace("_", "-");
		   date = date.replace("——", "-");
		   date = date.replace("－", "-");
	   }
	   // A dash at index 2 is taken to mean a two-digit year. It is prefixed with 19 when it
	   // starts with 9, and with 20 otherwise.
	   if (date.indexOf("-") == 2){  //如日期为 95-8, 97-12-12
		   if (date.startsWith("9"))
			   date = "19" + date;
		   else
			   date = "20" + date;
	   }

     	  return date;
	}

   /**
    * 将String转换成long型
    * @param value String
    * @return long
    */
   public static long parseLong(String value)
   {
     // Blank gives -1. Unlike parseInt(String), the text "null" is not special-cased here, so it
     // fails in Long.parseLong and also gives -1.
     if(isBlank(value)) {
      return  -1;
     }
     long i_=-1;
     if (value != null) {
       try
       {
         value = value.trim();
         if (value.length()==0){
           i_ = 0;
         } else {
            // Long.parseLong accepts an optional leading sign. Overflowing text such as twenty
            // nines throws NumberFormatException and gives -1.
            i_=Long.parseLong(value);
         }
       }
       catch(NumberFormatException e)
       {
         e.printStackTrace();
         i_=-1;
       }
   }
  return i_;
  }

  /**
   * 把对象转换成String，利用其toString()的方式
   * @param value Object
   * @return long
   */
  public static long parseLong(Object value)
  {
    // The object is first turned into text by GF.encodeToStr, then the String overload applies.
    return parseLong(GF.encodeToStr(value));
  }


  /**
   * 将String 按照正负数转成Float型数据。
   * @param value_ String
   * @return float
   */
  public static float parseFloatContainNegative(String value_)
  {
    // null gives 0 here, and so does blank text through parseFloat.
    if (value_ == null){
      return 0F;
    }
    // A leading '-' is stripped and the rest parsed and negated. "-3.5" gives -3.5, "--2" gives 2,
    // and "-" alone gives parseFloat("") = 0 negated, which is -0.0f.
    if (value_.indexOf("-") == 0){
      String value = value_.substring(1,value_.length());
      return (- parseFloat(value));
    } else {
      return parseFloat(value_);
    }
  }
  
  /**
   * @param value_
   * @return 对象Value，转换成为String之后进行的parseFloat操作
   */
  public static float parseFloat(Object value_){
	  if (value_ == null){
		  return 0F;
	  }
	  // NumberValueData is checked before the general Number case, so its own floatValue() is
	  // used.
	  if (value_ instanceof NumberValueData){
		  return ((NumberValueData)value_).floatValue();
	  }
	  if (value_ instanceof Number){ //Integer,Long这些
		  return ((Number)value_).floatValue();
	  }
	  // Anything else is parsed from its toString() text.
	  return parseFloat(value_.toString());
  
  }


   /**
    * 将String转换成Float型数据。
    * @param value_ String
    * @return float
    */
   public static float parseFloat(String value_)
   {
     // Blank text gives 0, while unparsable text gives NaN. Callers must test with Float.isNaN,
     // because NaN compares unequal to everything.
     if(isBlank(value_)) {
      return  0f;
     }
     if (value_ != null)
     {
       // Uppercasing lets "n/a" and "null" match the markers below in any case.
       value_=value_.trim().toUpperCase();
     }
     float f_ = 0F;
     if ((value_.compareTo("N/A") !=0) && (value_.compareTo("NULL") !=0)){
       try
       {
         // Float parsing accepts exponents and a type suffix, so "1e3" gives 1000 and "1.5f"
         // (uppercased to "1.5F") gives 1.5. "infinity" uppercases to "INFINITY", which Float
         // rejects, so it ends up as NaN.
         Float temp_ = new Float(value_);
         f_=temp_.floatValue();
       }
       catch(Exception e)
       {
         logMesg(e);
         // The NaN sentinel marks a parse failure, separate from the 0 used for blank and for N/A
         // or NULL.
         f_ = Float.NaN;
       }
     } else{
       f_ = 0F;
     }
     return f_;
  }
  /**
   * [允许将formal数据转为StringMap]
   * @param ele
   * @return HashMap
   */
  public static HashMap<String,String> convertToHashMap(Element ele){
	    HashMap<String,String> rtn = new HashMap<String,String>();
	    if (ele != null) {
	      Exception e_ = new Exception("将doc中的保存的属性，放入rtn返回");
	      GF.logMesg(e_);
	    }
	    return rtn;
	  }

  /**
   * [允许将StringMap转为formal数据]
   * @param map
   * @return Element (rootElement)
   */
  public static Element convertToElement(HashMap<String,String> map){
    Element root = new Element("Root");
    if (map != null) {
      Exception e_ = new Exception("将map的内容，以XML格式保存在rtn");
      GF.logMesg(e_);
    }
    return root;
  }

  public static Document parseConditionToDocument(HashMap<String,String> map){
    return new Document(convertToElement(map));
  }

  public static HashMap<String,String> parseConditionToHashMap(Document doc){
    return convertToHashMap(doc.getRootElement());
  }
  
  /**
   * 转化为不带空格的字符串，便于实现MD5等
   * @param sourceString String
   * @return String
   */
   public static String replaceSpace(String sourceString){
       // restoreSpace reverses this only when the source did not already contain
       // SPACE_REPLACEMENT.
       return replaceStr(sourceString, " ", SPACE_REPLACEMENT);
   }
   
   /**
  * 最转化的字符串重新转化回来。
  * @param sourceString String
  * @return String
  */
  public static String restoreSpace(String sourceString){
      return replaceStr(sourceString, SPACE_REPLACEMENT, " ");
  } 
  
  /**
   * 替换字符函数
   * @param sourceString 原字符串
   * @param oldStr 被替换的字符
   * @param newStr 替换的字符
   */
  public static void replaceStr(StringBuilder sourceString, String oldStr, String newStr){
      // Edits the builder in place, and with no return value null arguments are simply ignored.
      if (sourceString == null || oldStr == null || newStr == null){
          return;
      }
      int i1 = 0;
      // The search restarts from index 0 after each replacement. An empty oldStr, or a newStr that
      // contains oldStr, therefore never stops matching, so both must be avoided.
      while ((i1 = sourceString.indexOf(oldStr)) >= 0){
    	  sourceString.replace(i1, i1+oldStr.length() ,newStr);
      }
   }

  public static String replaceStr(String sStr, String oldStr, String newStr) {
	    if (sStr == null || oldStr == null || newStr == null) {
	      // null arguments return the source unchanged.
	      return sStr;
	    }
	    String s2 = sStr;
	    int i1 = 0;
	    i1 = s2.indexOf(oldStr);
	    // Each pass rescans from the start, so text produced by a replacement can match again. For
	    // example, "aab" with "ab" replaced by "b" becomes "ab" and then "b", whereas
	    // String.replace gives "ab". The same precondition applies: newStr must not contain
	    // oldStr.
	    while (i1 != -1) {
	      s2 = s2.substring(0, i1) + newStr +
	          s2.substring(i1 + oldStr.length(),
	                       s2.length());
	      i1 = s2.indexOf(oldStr);
	    }
	    return s2;
	  }
 
  /**
   * 与ArrayList的indexof()不同的是：使用equals的方式来实现indexOf()
   * @param list
   * @param o
   * @return
   */
  public static int indexOf(List<?> list, Object o){
	  // null entries are skipped, so searching for null always gives -1. getIndexFromList does
	  // match a null entry.
	  for (int i = 0; i < list.size(); i++){
		  Object lo = list.get(i);
		  if (lo == null){
			  continue;
		  }
		  // The list element's equals is called, not o's, which matters when the two types define
		  // equals differently.
		  if (lo.equals(o)){
			  return i;
		  }
	  }
	  return -1;
  }

  public static void lock(Lock theLock) {
	  try {
		  // If the wait is interrupted, the exception is logged and the method returns without
		  // holding the lock. The caller cannot tell this from a successful lock.
		  theLock.lock();
	    } catch (InterruptedException e) {
			GF.logMesg(e);
		} 
  }
  public static void unlock(Lock theLock) {
    theLock.unlock();
  }


  public static Date cloneDate(Date oldDate){
    Date rtn;
    if (oldDate == null){
      rtn = null;
    } else {
      // The copy keeps only the millisecond value and is a plain Date. When given a Timestamp, the
      // nanosecond field beyond milliseconds is not carried over.
      rtn = new Date(oldDate.getTime());
    }
    return rtn;
  }

  /**
   * Same null rules as isSameObject.
   */
  public static boolean equals(Object o1, Object o2) {
	    if (o1 == null && o2 == null) {
	      return true;
	    }
	    if (o1 == null && o2 != null) {
	      return false;
	    }
	    if (o1 != null && o2 == null) {
	      return false;
	    }

	    return o1.equals(o2);
	  }
  
  public static String toString(Object v){
	    if (v == null){
	      return null;
	    }
	    // Debug form that includes the runtime class, for example " class: java.lang.Integer
	    // value=5|".
	    return " class: " + v.getClass().getName() + " value=" + v.toString() + "|";
	  }

  /**
   * 先转成字符串再比较是否相同
   * @param o1
   * @param o2
   * @return
   */
  public static boolean equalsByStringValue(Object o1, Object o2) {
	    // Unlike hasSameStringValue, this does not unwrap ColortableData and does not treat null
	    // as equal to 0. Only two nulls, or two values whose text matches ignoring case (such as 7
	    // and "7"), are equal.
	    if (o1 == null && o2 == null) {
	      return true;
	    }
	    if (o1 == null && o2 != null) {
	      return false;
	    }
	    if (o1 != null && o2 == null) {
	      return false;
	    }
	    return String.valueOf(o1).equalsIgnoreCase(String.valueOf(o2));
	  }
  
	/**
	 * 取出一个值在一个ArrayList中的位置，找不到返回 -1
	 * @param al_ ArrayList
	 * @param o_ Object
	 * @return int
	 */
	public static <T> int getIndexFromList(List<T> al_, T o_){
	  // A null list gives -1 rather than throwing.
	  if (al_ == null){
	    return -1;
	  }
	  for (int i = 0; i < al_.size(); i ++){
	    T theObj_ = al_.get(i);
	    if (theObj_ == null && o_ == null){ //都等于NULL，也是返回TRUE
	      return i;
	    }
	    if (theObj_ != null && theObj_.equals(o_)){
	      return i;
	    }
	  }
	  return -1;
	}
	
  /**
	 * @param list
	 * @param seg 使用、_、, 等分割
	 * @return
	 */
	public static String getStringFromArrayList(ArrayList<?> list, String seg) {
		// null, empty or a null separator gives null, not "".
		if (list == null || list.isEmpty() || seg == null) {
			return null;
		}
		StringBuffer sb = new StringBuffer();
		// The loop stops one short and the last element is appended separately, so there is no
		// trailing separator. For example, [1,2,3] with "," gives "1,2,3".
		for (int i = 0; i < list.size() - 1; i++) {
			sb.append(list.get(i)).append(seg);
		}
		sb.append(list.get(list.size() - 1));
		return sb.toString();
	}
	

   /**
   	 * 分割一个String,并转换为Long的数组
   	 * @param string 原始串
   	 * @param seg 分割符
   	 * @return
   	 */
   	public static ArrayList<Long> getLongListByStr(String string, String seg) {
   		// split treats seg as a regular expression, so "." or "|" must be escaped. Trailing empty
   		// parts are dropped by split.
   		if (string == null || seg == null) {
   			return new ArrayList<Long>(1);
   		}
   		// A non-blank part that is not a long (including one with surrounding spaces, since
   		// parseLong does not trim) throws NumberFormatException to the caller.
   		String[] parts = string.split(seg);
   		return getLongListByArray(parts);
   	}
   	/**
   	 * 分割一个String,并转换为Integer的数组
   	 * @param string 原始串
   	 * @param seg 分割符
   	 * @return
   	 */
   	public static ArrayList<Integer> getIntegerListByStr(String string, String seg) {
   		if (string == null || seg == null) {
   			return new ArrayList<Integer>(1);
   		}
   		String[] parts = string.split(seg);
   		return getIntegerListByArray(parts);
   	}
   	/**
   	 * 将一个String数组分割并转换为Long的数组
   	 * @param array
   	 * @return
   	 */
   	public static ArrayList<Long> getLongListByArray(String[] array) {
   		if (array == null) {
   			return new ArrayList<Long>(1);
   		}
   		ArrayList<Long> al = new ArrayList<Long>(array.length);
   		for (int i = 0; i < array.length; i++) {
   			// Parts for which GF.isBlank holds are left out, so the list can be shorter than the
   			// array.
   			if (GF.isBlank(array[i]) == false ){
   				al.add(Long.parseLong(array[i]));
   			}
   		}
   		return al;
   	}
   	/**
   	 * 将一个String数组分割并转换为Integer的数组
   	 * @param array
   	 * @return
   	 */
   	public static ArrayList<Integer> getIntegerListByArray(String[] array) {
   		if (array == null) {
   			return new ArrayList<Integer>(1);
   		}
   		ArrayList<Integer> al = new ArrayList<Integer>(array.length);
   		for (int i = 0; i < array.length; i++) {
   			// Filters blanks like the Long version. Other non-numeric parts throw
   			// NumberFormatException, which is not caught.
   			if (GF.isBlank(array[i]) == false ){
   				al.add(Integer.parseInt(array[i]));
   			}
   		}
   		return al;
   	}
   	/**
	 * 分割一个String,并转换为String的数组
	 * @param string 原始串
	 * @param seg 分割符
	 * @return
	 */
	public static ArrayList<String> getArrayListByStr(String string, String seg) {
		if (string == null || seg == null) {
			return new ArrayList<String>(1);
		}
		// No blank filtering: "a,,b," gives [a, "", b], because split keeps the inner empty part
		// and drops only the trailing one.
		String[] parts = string.split(seg);
		return getArrayListByArray(parts);
	}
	/**
	 * 将一个String数组分割并转换为String的数组
	 * @param array
	 * @return
	 */
	public static ArrayList<String> getArrayListByArray(String[] array) {
		if (array == null) {
			return new ArrayList<String>(1);
		}
		ArrayList<String> al = new ArrayList<String>(array.length);
		for (int i = 0; i < array.length; i++) {
			al.add(array[i]);
		}
		return al;
	}
	

   	public static ArrayList<Integer> getIntegerArrayListByStr(String string,
			String seg) {
		if (string == null || seg == null) {
			return new ArrayList<Integer>(1);
		}
		String[] parts = string.split(seg);
		return getIntegerArrayListByArray(parts);
	}
   	
   	public static ArrayList<Integer> getIntegerArrayListByArray(String[] array) {
		if (array == null) {
			return new ArrayList<Integer>(1);
		}
		ArrayList<Integer> al = new ArrayList<Integer>(array.length);
		for (int i = 0; i < array.length; i++) {
			// Unlike getIntegerListByArray there is no blank filter, so "1,,2" throws
			// NumberFormatException on the empty part, while getIntegerListByStr gives [1,2].
			al.add(Integer.parseInt(array[i]));
		}
		return al;
	}
   	
	public static String convert2Html(String text_) {
		// Blank text, as judged by GF.isBlank, gives "" rather than an empty HTML page.
		if (GF.isBlank(text_)) {
			return "";
		}
		StringBuilder rtn_ = new StringBuilder();
		// The text is wrapped in html and body tags, and each newline is turned into a <br> by
		// GF.replaceStr.
		rtn_.append("<html><body>")
			.append(GF.replaceStr(text_,"\n", "<br>"))
			.append("</body></html>");
		return rtn_.toString();
      }
	

	/**
	 * Value是不是基本类型的包装类（Integer、Long、Boolean、Float、Double）
	 * @param value
	 * @return
	 */
	public static boolean isJavaInternalValue(Object value){
		// Only these five wrappers count. Short, Byte, Character and BigDecimal give false, and so
		// does null.
		if (value instanceof Integer || 
			value instanceof Long ||
			value instanceof Boolean	||
			value instanceof Float || 
			value instanceof Double){
			return true;
		}
		return false;
	}
	/**
	 * 取截取到 byte 长度为lenth_in_bytes的字符串部分，包含中英文
	 * @param old_string
	 * @param lenth_in_bytes -- byte长度
	 * @return
	 */
	public static String getTruncatedString(String old_string, int lenth_in_bytes){
		   // A null string throws NullPointerException here. The limit must be at least 0, because
		   // an empty string still has length 0, which is never more than a negative limit.
		   StringBuffer old = new StringBuffer(old_string);
		   String truncatedString_ = old_string;
		   // Trailing characters are removed one at a time, with the byte length re-measured each
		   // time. For example, "ab中" with limit 3 measures 4 and drops the last character,
		   // leaving "ab" at 2.
		   while (getRealStringLength(truncatedString_) > lenth_in_bytes){
			   old.deleteCharAt(truncatedString_.length() - 1);
			   truncatedString_ = old.toString();
		   }
		   return truncatedString_;
	   }
   /**
    * null measures 0.
    */
   public static int getRealStringLength(String strtest) {
	if(strtest == null){
		return 0;
	}
	String Str_ = strtest;
    int y = 0;
    if (Str_ != null) {
      char[] chars = Str_.toCharArray();
      for (int i = 0; i < chars.length; i++) {
        Character ch = new Character(chars[i]);
        // Any char at U+0100 or above counts 2 and the rest count 1. So "a中" measures 3, 'é'
        // (U+00E9) counts 1, and a character outside the BMP counts 4 because it is two chars.
        if ( (chars[i] >> 8) > 0) {
          y = y + 2;
        } else {
          y++;
        }
      }
    }
    return y;
  }


  /**
   * Same as encodeToStr, trimmed once more.
   */
  public static String encodeToTrimStr(Object o){
    return encodeToStr(o).trim();
  }
  public static String encodeToStr(Object o){
    if (o == null){
      // null, a null toString() and the text "null" in any case all give "".
      return "";
    }
    String str_ = o.toString();
    if (str_ == null){
      return "";
    } else {
      if (str_.compareToIgnoreCase("null") == 0){
        return "";
      } else {
    	  // Trimming happens first, so only inner newlines become spaces, and '\r' is left in
    	  // place. For example, "a\r\nb" becomes "a\r b".
    	  return str_.trim().replace('\n', ' ');
      }
    }
  }

  public static String toUniCode(String par) {
	  // Returns the argument unchanged. The two encode methods below do the same.
	  return par;
  }

  public static String encodeToGBK(String str_){
	  return str_;
  }

  public static String encodeToUTF8(String str_){
	  return str_;
  }

  public static String getExceptionStacks(Exception e_) {
    // PrintStream and ByteArrayOutputStream.toString both use the platform default charset, so the
    // trace text decodes back consistently.
    OutputStream os_ = new ByteArrayOutputStream();
    PrintStream p_ = new PrintStream(os_);
    e_.printStackTrace(p_);
    String errMsg_ = os_.toString();
    return errMsg_;
  }
  
  public static Document getDocumentByString(String s_) {
    StringReader sr = new StringReader(s_);
    SAXBuilder sb = new SAXBuilder();
    // 不解析外部实体和外部DTD
    sb.setEntityResolver((publicId, systemId) -> new InputSource(new StringReader("")));
    Document dom = null;
    try {
      dom = sb.build(sr);
    } catch (JDOMException e) {
    	// On a parse failure, every '&', including those that begin valid entities, becomes " and
    	// ", and the parse is retried once. The new text contains no '&', so the recursion goes at
    	// most one level deep. For example, "a&b" is retried as "a and b".
    	if (s_.indexOf("&") >= 0){ //如果是有&的，再执行一次。
    		s_ = GF.replaceStr(s_, "&", AND_CHARACTERS);
    		return getDocumentByString(s_);
    	}
    	GF.logMesg("s_="+s_);
    	GF.logMesg(e);
    }
    // Returns null when the parse fails and no '&' retry applies, after logging the input text and
    // the exception.
    return dom;
  }

  
  @SuppressWarnings("unchecked")
  public static <K,V> boolean hasSameValues(Map<K,V> map1,Map<K,V> map2){
	  boolean rtn_;
	  // A null map and an empty map count as the same. Identical references and differing sizes
	  // are settled before any element comparison.
	  if (map1 == null || map1.size() == 0){
		  if (map2 == null || map2.size() == 0){
			  rtn_ = true;
		  } else {
			  rtn_ = false;
		  }
	  } else {
		  if (map2 == null || map2.size() == 0){
			  rtn_ = false;
		  } else {
			  if (map1 == map2){
				  rtn_ = true;
			  } else if (map1.size() != map2.size()){
				  rtn_ = false;
			  } else {
				  Set<K> map1keys = map1.keySet();
				  Set<K> map2keys = map2.keySet();
				  // Keys and values are compared as separate collections, so the key-value pairing
				  // is not checked. For example, {a=1,b=2} and {a=2,b=1} compare as equal.
				  rtn_ = areSameCollections(map1keys, map2keys);
				  if (rtn_){
					  Collection<V> map1Values_ = map1.values();
					  Collection<V> map2Values_ = map2.values();
					  rtn_ = areSameCollections(map1Values_, map2Values_);
				  }
			  }
		  }
	  }
	  return rtn_;
  }
  /**
   * 判断两个集合（Collection）是否有相同的成员对象。
   * 注意：对象不一定是相同的,但是equal()是相同的。
   * @param <T> Object
   * @param a_ Collection
   * @param b_ Collection
   * @return boolean
   */
  public static <T> boolean areSameCollections(Collection<T> a_, Collection<T> b_){
	  if (a_== null && b_==null){
		  return true;
	  }
	  if (a_!=null && b_!=null){
		  // Equal size plus containsAll in both directions does not count duplicates exactly, so
		  // [a,a,b] and [a,b,b] compare as equal.
		  if (a_.size() != b_.size()){
			  return false;
		  } else {
			  if (b_.containsAll(a_) == false){
				  return false;
			  } else {
				  if (a_.containsAll(b_) == false){
					  return false;
				  }
			  }
		  }
	  } else {
		  // Exactly one null collection is never equal to the other.
		  return false;
	  }
	  return true;
  }
  
  
  /**
   * 减去，将相同的元素去掉，次序不变。
   * @param <T> Element
   * @param minuend_ Collection
   * @param subtrahend_ Collection
   * @return List
   */
  public static <T> List<T> deductCollection(Collection<T> minuend_, Collection<T> subtrahend_){
	  List<T> rtn_ = new ArrayList<T>();
	  // Keeps the minuend's iteration order and its duplicates. Membership uses the subtrahend's
	  // contains, so a HashSet gives fast lookups while a List is scanned linearly.
	  for (Iterator<T> ite_ = minuend_.iterator(); ite_.hasNext();){
		  T obj_ = ite_.next();
		  if (subtrahend_.contains(obj_) == false){
			  rtn_.add(obj_);
		  }
	  }
	  return rtn_;
  }
  /**
   * @param <K>
   * @param <V>
   * @param minuend_ Map
   * @param subtrahend_ Map
   * @return Map
   */
  public static <K,V> Map<K,V> deductMapByValues(Map<K,V> minuend_, Map<K,V> subtrahend_){
	  Map<K,V> rtn_ = new HashMap<K,V>();
	  Set<K> keyset_ = minuend_.keySet();
	  for (Iterator<K> ite_ = keyset_.iterator(); ite_.hasNext();){
		  K key_ = ite_.next();
		  V minuend_value_ = minuend_.get(key_);
		  V subtrahend_value_ = subtrahend_.get(key_);
		  // A key missing from the subtrahend reads as null there. A minuend entry whose value is
		  // also null is therefore dropped, while any non-null value for that key is kept.
		  if (isSameObject(minuend_value_, subtrahend_value_) == false){
			  rtn_.put(key_, minuend_value_);
		  }
	  }
	  return rtn_;
  }
  public static String getStringByDocument(Document dom_){
		StringWriter sw = new StringWriter();
		 // Empty indent, no added newlines, and "utf-8" named in the XML declaration, even though
		 // the output is a Java String rather than encoded bytes. The Element overload below uses
		 // the same settings.
		 XMLOutputter xml = new XMLOutputter("", false, getDefaultEncoder());
		  try {
			xml.output(dom_, sw);
		} catch (IOException e) {
		  GF.logMesg(e);
		  // A write failure gives null after logging.
		  return null;
		}
		return sw.toString();
  }

  public static String getStringByDocument(Element ele_){
	StringWriter sw = new StringWriter();
	 XMLOutputter xml = new XMLOutputter("", false, getDefaultEncoder());
	  try {
		xml.output(ele_, sw);
	} catch (IOException e) {
	  GF.logMesg(e);
	  return null;
	}
	return sw.toString();
  }

 /**
  * 比较两个日期java.util.Date，是否是同一天
  * @param d1 java.util.Date
  * @param d2 java.util.Date
  * @return int 返回 1：两个时间的日期顺次递增;
  *             -1：本时间date的日期部分早于输入日期的日期部分
  *              0：两个时间的日期部分一致
  */
  public static int isSameDate(Date d1,Date d2){
    // Same ordering as compareDatePart but on Date objects, read in the default time zone. Either
    // argument being null throws NullPointerException.
    if(d1.getYear() > d2.getYear()){
      return 1;
    }
    if(d1.getYear() < d2.getYear()){
      return -1;
    }
    if(d1.getMonth() > d2.getMonth()){
      return 1;
    }
    if(d1.getMonth() < d2.getMonth()){
      return -1;
    }
    if(d1.getDate() > d2.getDate()){
      return 1;
    }
    if(d1.getDate() < d2.getDate()){
      return -1;
    }
    return 0;
    }

    /**
     * 比较两个日期,不检查小时部分。
     * @param date1_ Date
     * @param date2_ Date
     * @return boolean
     */

  public static boolean isSameDateNoHour(Date date1_, Date date2_){
      // Two nulls are the same date, and a single null is not.
      if (date1_ == null && date2_ == null){
          return true;
      }
      if (date1_== null || date2_ == null){
          return false;
      }
      
      // Compares the start-of-day values that GF.formatDateToBeginTime produces for each date.
      return GF.formatDateToBeginTime(date1_).equals(GF.formatDateToBeginTime(date2_));
  }
  
  public static java.sql.Timestamp formatDateToNextDayBeginTime(Date date) {
	  Calendar c = Calendar.getInstance();
	  c.setTime(date);
	  int dayOfMonth = c.get(Calendar.DAY_OF_MONTH);
	  // The Calendar is lenient, so day+1 past the month's last day rolls over to the 1st of the
	  // next month, and in December to the next year.
	  c.set(Calendar.DAY_OF_MONTH, dayOfMonth + 1);
	  return formatDateToBeginTime(c.getTime());
  }

  public static java.sql.Timestamp formatTime(Date priTime , int format){
    // Only -1 (start of day), 0 (current clock time) and 1 (end of day) are accepted. Any other
    // format, or a null date, gives null.
    if(format > 1 || format < -1 || priTime == null) return null;
    // These clock fields come from the current time, not from priTime. With format 0, the result
    // is priTime's calendar day combined with the time of day at the moment of the call.
    Calendar curTime = Calendar.getInstance();
    int rtnHour = curTime.get(Calendar.HOUR_OF_DAY);
    int rtnMin = curTime.get(Calendar.MINUTE);
    int rtnScnd = curTime.get(Calendar.SECOND);
    int rtnMil = curTime.get(Calendar.MILLISECOND);

    String zeroNumber = "000000000";
    String strRtnMil = String.valueOf(rtnMil);
    strRtnMil += zeroNumber.substring(0,zeroNumber.length() - strRtnMil.length());
    rtnMil = Integer.parseInt(strRtnMil);

    if(format == -1){
      rtnHour = 0;
      rtnMin = 0;
      rtnScnd = 0;
      rtnMil = 0;
    }else if(format == 1){
      rtnHour = 23;
      rtnMin = 59;
      rtnScnd = 59;
      rtnMil = 990000000;
    }

    // The deprecated Timestamp constructor takes years since 1900 and a 0-based month, which is
    // exactly what Date.getYear and getMonth return, so they pass through unchanged.
    return new java.sql.Timestamp(priTime.getYear(),priTime.getMonth(),priTime.getDate(),rtnHour,rtnMin,rtnScnd,rtnMil);
  }



  public static java.sql.Timestamp formatDateToBeginTime(Date date) {
    // Midnight at the start of the date's local day.
    return formatTime(date,-1);
  }

  /**
   * 取本月 1号的 00：00：00
   * @param date_ Date
   * @return Timestamp
   */
  public static Timestamp getMonthBeginDate(Date date_) {
	  Calendar c = Calendar.getInstance();
	  c.setTime(date_);
	  // Day 1 of the same month, then pinned to midnight.
	  c.set(Calendar.DAY_OF_MONTH, 1);
	  return formatDateToBeginTime(c.getTime());
	}

  public static java.sql.Timestamp getMonthEndDate(Date date_) {
	  Calendar c = Calendar.getInstance();
	  c.setTime(date_);
	  int month = c.get(Calendar.MONTH);
	  // Month+1 then day 0 lets the lenient Calendar step back to the last day of the original
	  // month, and December's month 12 resolves into the next year. Both fields are set before
	  // getTime computes, so a day of 31 cannot roll over in between.
	  c.set(Calendar.MONTH, month + 1);
	  c.set(Calendar.DAY_OF_MONTH, 0);
	  return formatDateToEndTime(c.getTime());
	}
  
  public static Timestamp getNextMonthBeginDate(Date date_) {
	  Calendar c = Calendar.getInstance();
	  c.setTime(date_);
	  int month = c.get(Calendar.MONTH);
	  // Month+1 with day 1 is the first day of the following month, rolling into the next year in
	  // December.
	  c.set(Calendar.MONTH, month + 1);
	  c.set(Calendar.DAY_OF_MONTH, 1);
	  return formatDateToBeginTime(c.getTime());
  }

  public static long getNextMonth()	{
	  Calendar c = Calendar.getInstance();
	  // Starts from the millisecond value that SBTCtapi.getCurrentServerTimeMillis returns rather
	  // than the local clock.
	  c.setTimeInMillis(SBTCtapi.getCurrentServerTimeMillis());
	  int month = c.get(Calendar.MONTH);
	  // The day of month is kept. Day 31 followed by a 30-day month leniently becomes the 1st of
	  // the month after that.
	  c.set(Calendar.MONTH, month + 1);
	  return formatDateToBeginTime(c.getTime()).getTime();
	}

  
  public static Timestamp getNextMonthDate(Date date_) {
	  Calendar c = Calendar.getInstance();
	  c.setTime(date_);
	  int month = c.get(Calendar.MONTH);
	  // Same month+1 step as getNextMonth but from the given date, so the same day-31 rollover
	  // applies.
	  c.set(Calendar.MONTH, month + 1);
	  return formatDateToBeginTime(c.getTime());
  }

  
  /**
   * 日期所在周的周日
   * @param date
   * @return
   */
  public static java.sql.Timestamp getWeekBeginDate(Date date) {
	  Calendar c = Calendar.getInstance();
	  c.setTime(date);
	  // 1 is Calendar.SUNDAY. Which Sunday this picks depends on the Calendar's first day of week,
	  // which comes from the default locale.
	  c.set(Calendar.DAY_OF_WEEK, 1);
	  return formatDateToBeginTime(c.getTime());
	}
  
  public static java.sql.Timestamp getWeekEndDate(Date date) {
	  Calendar c = Calendar.getInstance();
	  c.setTime(date);
	  // 7 is Calendar.SATURDAY, resolved within the same week as the Sunday above, then pinned to
	  // end of day.
	  c.set(Calendar.DAY_OF_WEEK, 7);
	  return formatDateToEndTime(c.getTime());
	}

  public static java.sql.Timestamp getYearBeginDate(Date date_) {
	  Calendar c = Calendar.getInstance();
	  c.setTime(date_);
	  // January 1 of the date's year, at midnight.
	  c.set(Calendar.MONTH, Calendar.JANUARY);
	  c.set(Calendar.DAY_OF_MONTH, 1);
	  return formatDateToBeginTime(c.getTime());
	}

  /**
   * Cached after the first call and never refreshed, so a long-running process keeps the value
   * computed from the clock at that first call.
   */
  private static Timestamp date1YearLater;
  public static java.sql.Timestamp getDate1YearLater() {
	  //当前时间增加1年
	  if (date1YearLater == null){
		  Calendar c = Calendar.getInstance();
		  c.setTime(new Date());
		  int year = c.get(Calendar.YEAR);
		  // One year added to today, then pinned to midnight.
		  c.set(Calendar.YEAR, year + 1);
		  date1YearLater = formatDateToBeginTime(c.getTime());

	  }
	  return date1YearLater;
	}
  
  public static java.sql.Timestamp getYearEndDate(Date date_) {
	  Calendar c = Calendar.getInstance();
	  c.setTime(date_);
	  int year = c.get(Calendar.YEAR);
	  // Year+1, January, day 0 resolves leniently to the last day of December of the input year.
	  c.set(Calendar.YEAR, year + 1);
	  c.set(Calendar.MONTH, Calendar.JANUARY);
	  c.set(Calendar.DAY_OF_MONTH, 0);
	  return formatDateToEndTime(c.getTime());
	}
  
  public static String convertTo(String orig_source, String orig_encoder, String new_encoder){
	String rtn = null;
	try {
		// The text is encoded with orig_encoder and the bytes are re-read as new_encoder. An
		// unknown charset name gives "", and a null source throws NullPointerException.
		rtn = new String(orig_source.getBytes(orig_encoder),new_encoder);
	} catch (UnsupportedEncodingException e) {
		GF.logMesg(e);
		rtn ="";
	}

   return rtn;
 }

  /**
   * 将一个原始编码字符串变成新的编码字符串。
   * @param orig_source String
   * @param orig_encoder String
   * @param new_encoder String
   * @return String
   */
  public static String[] convertTo(String[] orig_source, String orig_encoder, String new_encoder){
	  // Each element is converted independently. A null element or array throws
	  // NullPointerException.
	  String[] rtn = new String[orig_source.length];
	  for (int i = 0; i < orig_source.length; i++){
		  rtn[i] = convertTo(orig_source[i], orig_encoder, new_encoder);
	  }
	  return rtn;
  }

public static Timestamp formatDateToEndTime(Date date) {
    // 23:59:59.99 on the date's local day.
    return formatTime(date,1);
  }


  public static void main(String[] argv) throws ParseException {
  }

  /**
   * 将一个yyyy-mm-dd的格式的日期变成java.util.Date,同时将其变成时分秒都是0的样式
   * @param yyyy_mm_dd
   * @return
   */
  public static Date convertString2NoHourDate(String yyyy_mm_dd){
	  if (GF.isBlank(yyyy_mm_dd)){
		  return null;
	  }
	  try {
		// Finds the first dash, the second dash and any space after it. The day part stops at that
		// space, so text with a trailing time still parses.
		int id1 = yyyy_mm_dd.indexOf("-");
		int id2 = yyyy_mm_dd.indexOf("-", id1+1);
		int id3 = yyyy_mm_dd.indexOf(" ",id2+1);
		String year = yyyy_mm_dd.substring(0, id1);
		String month = yyyy_mm_dd.substring(id1+1,id2);
		String date = null;
		if (id3 > 0){
			date = yyyy_mm_dd.substring(id2+1,id3);
		} else {
			date = yyyy_mm_dd.substring(id2+1);
		}
		   int iyy_ = -1;
		   int imm_ = -1;
		   int idd_ = -1;
		   GregorianCalendar theDate = new GregorianCalendar();
			   iyy_ = Integer.parseInt(year);
			   // Years below 100 get 2000 added, so "95" becomes 2095. dateFormatString instead
			   // turns a two-digit year starting with 9 into 19xx.
			   if (iyy_ < 100){
			           iyy_ = iyy_ + 2000;
			   }
			   imm_ = Integer.parseInt(month) - 1;
			   idd_ = Integer.parseInt(date);
			   // The calendar is lenient, so a month of 13 or day 32 rolls forward instead of
			   // failing. Missing dashes or non-numeric parts throw, and the catch below logs the
			   // exception and returns null.
			   theDate.set(iyy_, imm_, idd_,0,0,0);
			   return theDate.getTime();
	  } catch (Exception e){
		  logMesg(e);
		  return null;
	  }
  }
  
  /**
   * 将一个yyyy-mm-dd的格式的日期变成java.util.Date,不设置小时
   * @param yyyy_mm_dd
   * @return
   */
  public static Date convertString2Date(String yyyy_mm_dd){
	  if (GF.isBlank(yyyy_mm_dd)){
		  return null;
	  }
	  try {
		int id1 = yyyy_mm_dd.indexOf("-");
		// lastIndexOf is used for the second dash. Text with a single dash makes id1 equal id2, so
		// the substring throws and the method returns null. A trailing time part leaves a space in
		// the day, which fails the parse and also gives null.
		int id2 = yyyy_mm_dd.lastIndexOf("-");
		String yyyy = yyyy_mm_dd.substring(0, id1);
		String mm = yyyy_mm_dd.substring(id1+1,id2);
		String dd = yyyy_mm_dd.substring(id2+1);
		return	convertString2Date(yyyy,mm,dd);
	  } catch (Exception e){
		  logMesg(e);
		  return null;
	  }
  }
    /**
     * 将yyyy,mm,dd生成一个Date
     * @param year
     * @param month
     * @param date
     * @return
     */
    public static Date convertString2Date(String year,String month,String date) {
    	int iyy_ = -1;
    	int imm_ = -1;
    	int idd_ = -1;
    	int status_;
    	GregorianCalendar theDate = new GregorianCalendar();
    	try {
    		// Years below 100 get 2000 added, the same as convertString2NoHourDate.
    		iyy_ = Integer.parseInt(year);
    		if (iyy_ < 100) {
    			iyy_ = iyy_ + 2000;
    		}
    		imm_ = Integer.parseInt(month) - 1;
    		idd_ = Integer.parseInt(date);
    		// Only year, month and day are set, so the result keeps the current time of day from
    		// the new GregorianCalendar.
    		theDate.set(iyy_, imm_, idd_);
    		// Reading the fields back rejects values the lenient calendar normalised. For example,
    		// month "2" with day "30" becomes a day in the third month, so status is -1 and the
    		// result is null.
    		if (iyy_ == theDate.get(Calendar.YEAR)
    				&& imm_ == theDate.get(Calendar.MONTH)
    				&& idd_ == theDate.get(Calendar.DATE)) {
    			if (theDate.before(Calendar.getInstance())) {
    				status_ = 0;
    			} else {
    				status_ = 1;
    			}
    			
    		} else {
    			status_ = -1;
    		}
    	} catch (NumberFormatException e) {
    		status_ = -1;
    	}
    	// Only -1 changes the outcome. A past date and a future date both return the same Date.
    	if (status_ == -1) {
    		return null;
    	} else {
    		return theDate.getTime();
    	}
    }



   public static SBTDate convertStringToDate2Secs_2(String s){
       if (s ==null) {
           // null input is replaced by the text of GF.ZeroTime and then parsed like any other
           // string.
           s = (GF.ZeroTime).toString();
       }
       
       Timestamp tp_ = convertStringToDate2Secs(s);
       if (tp_ == null) {
           // Text that doesn't parse is taken as the epoch too.
           tp_ = GF.ZeroTime;
       }
       // Never returns null: there is always an SBTDate built from the parsed or fallback
       // milliseconds.
       SBTDate rtn = new SBTDate(tp_.getTime());
       return rtn;


   }
   /**
    * 将一个字符串转化为Timestamp.
    * @param s String
    * @return Timestamp
    */
   public static Timestamp convertStringToDate2Secs(String s) {
	   // Accepts "y-m-d", optionally followed by a space and "h:m:s" with an optional fraction.
	   // Blank input gives null.
	   if (GF.isBlank(s)){
		   return null;
	   }
		try {
			String date_s = null;
			String time_s = null;
			String nanos_s = null;
			int year = -1;
			int month = -1;
			int day = -1;
			int hour = 0;
			int minute = 0;
			int second = 0;
			int a_nanos = 0;
			int firstColon = 0;
			int secondColon = 0;
			int period = 0;
			String zeros = "000000000";
			s = s.trim();
			// The string is split at the first space, so the date part must come first and hold no
			// spaces.
			int dividingSpace = s.indexOf(' ');
			if (dividingSpace > 0) { // We've got both a date and a time
				date_s = s.substring(0, dividingSpace);
				time_s = s.substring(dividingSpace + 1);
			} else {
				date_s = s;
				time_s = "";
			}
			int firstDash = date_s.indexOf('-');
			int secondDash = date_s.indexOf('-', firstDash + 1);
			firstColon = time_s.indexOf(':');
			secondColon = time_s.indexOf(':', firstColon + 1);
			period = time_s.indexOf('.', secondColon + 1);
			if ((firstDash >= 0) && (secondDash >= 0) && (secondDash <= date_s.length() - 1)) {
				// The deprecated Timestamp constructor wants years since 1900 and a 0-based month,
				// hence the subtractions.
				year = Integer.parseInt(date_s.substring(0, firstDash)) - 1900;
				month = Integer.parseInt(date_s.substring(firstDash + 1, secondDash)) - 1;
				day = Integer.parseInt(date_s.substring(secondDash + 1));
			} else { 
				return null;
			}
			if (!GF.isBlank(time_s)) { 
				// A time part needs both colons and at least one character after the second one,
				// so "10:30" with no seconds gives null.
				if ((firstColon >= 0) && (secondColon >= 0) && (secondColon < time_s.length() - 1)) {
					hour = Integer.parseInt(time_s.substring(0, firstColon));
					minute = Integer.parseInt(time_s.substring(firstColon + 1, secondColon));
					if (period > 0) {
	                      second = Integer.parseInt(time_s.substring(secondColon + 1, period));
	                      nanos_s = time_s.substring(period + 1);
	                      if (nanos_s.length() > 0) {
	                          // The fraction is right-padded to nine digits of nanoseconds, so
	                          // ".5" gives 500,000,000 ns (half a second). More than nine digits
	                          // makes the substring length negative, which throws, and the method
	                          // returns null.
	                          nanos_s += zeros.substring(0, 9 - nanos_s.length());
	                          a_nanos = Integer.parseInt(nanos_s);
	                      }
	                  } 
					else { 
						second = Integer.parseInt(time_s.substring(secondColon + 1));
					}
				} else { 
					return null;
				}
			}
			// Out-of-range fields roll over leniently, for example month 13 into the next year. A
			// parse error anywhere is logged and gives null.
			return new Timestamp(year, month, day, hour, minute, second, a_nanos);
		} catch (Exception e) {

			GF.logMesg(e);
			return null;
		}
	}

   
   public static void addAttributesToElement(HashMap<?,?> inputData, Element destElement){
	   Set<?> names = inputData.keySet();
	   for (Iterator<?> nameIterator = names.iterator(); nameIterator.hasNext();){
		   String name = String.valueOf(nameIterator.next());
		   Object value = inputData.get(name);
		   // An IntervalDates value becomes two attributes holding from and to milliseconds, under
		   // names derived from the key by IntervalDates.
		   if (value instanceof IntervalDates){
			   IntervalDates dates = (IntervalDates)value;
			   long fromDate = dates.getFromDate();
			   long toDate = dates.getToDate();
			   String toName = IntervalDates.getDateToName(name);
			   String fromName = IntervalDates.getDateFromName(name);
			   IntervalDates.addAtrributeToElemenet(destElement, fromName, fromDate);
			   IntervalDates.addAtrributeToElemenet(destElement, toName, toDate);
		   } else {
		     String string_value;
		     if (value instanceof java.util.Date){
		       long time = ((Date)value).getTime();
		       // A Date at epoch millisecond 0 is left out entirely rather than written as "0".
		       // Other dates are written as their millisecond value in text.
		       if (time == 0){
                        continue;
                   }
		        string_value = String.valueOf(time);
		     } else if (value instanceof StringAccessedInterface){
		       // Objects implementing StringAccessedInterface are written through their key
		       // value's toString().
		       string_value = ((StringAccessedInterface)value).getKeyValue().toString();
		     } else {
		       string_value = GF.encodeToTrimStr(value);
		     }
		     Attribute a_ = new Attribute(name.toString(),
		                                      string_value);
		     destElement.addAttribute(a_);
		   }
	   } 
   }

   /**
    * 按照从大到小的顺序排序。
    * @param rowIndex_ int[]
    * @return boolean
    */
   public static boolean sortDesc(int[] rowIndex_){
       // Returns false without touching the array when GF.isBlank holds for it.
       if (GF.isBlank(rowIndex_)){
           return false;
       }
       int tempRowIndex;
       int n;
       int i;
       int j=0;
       // Descending bubble sort in place. Each outer pass carries the largest remaining value to
       // the front, and j counts the positions already settled there. For example, [3,9,1] becomes
       // [9,3,1] on the first pass, and the second pass makes no swap.
       for(n=rowIndex_.length-1;n>0;n--)
       {
          for(i=rowIndex_.length-1;i>j;i--)
          { 
              if (rowIndex_[i]>rowIndex_[i-1])
              {
                tempRowIndex=rowIndex_[i];
                rowIndex_[i]=rowIndex_[i-1];
                rowIndex_[i-1]=tempRowIndex;
              }
          }
          j++;
       }
      return true;
   }
   
   public static Constructor<?> getConstructor(Class<?> theClass, Class<?> parameterType){
       Constructor<?> rtn;
       Constructor<?>[] constructors;
       Constructor<?> theConstructor;
       Class<?>[] parameterTypes;
       Class<?> theTypeClass; 
       int i; 
       try 
       {
           // Only public constructors are searched, and getConstructors returns them in no
           // particular order, so the first match found wins.
           constructors = theClass.getConstructors();
           rtn = null;
           for (i = 0; i < constructors.length; i++) 
           {
               theConstructor = constructors[i];
       
               parameterTypes = theConstructor.getParameterTypes();
               if (parameterTypes != null && parameterTypes.length == 1) 
               {
            	   theTypeClass = parameterTypes[0];
                   // A constructor matches when its single parameter type is parameterType or a
                   // subtype of it. A constructor taking Object therefore does not match when
                   // String is asked for.
                   if (parameterType.isAssignableFrom(theTypeClass)) 
                   {
                       rtn = theConstructor;
                       break;
               	  } 
              }
           }
           return rtn;
       } catch (Exception e) {
           GF.logMesg(e);
           rtn = null;
       }
       return rtn;
   }

   public static <T> T getInstance(Class<T> theClass, String single_instance_field_name) {
	       T rtn = null;
           try {
               if (single_instance_field_name != null) { 
                   Field single_instance_field = null;
                   try {
                   		// getDeclaredField finds fields of any access declared by theClass itself,
                   		// not inherited ones. A missing field is ignored, and the code falls back
                   		// to a constructor.
                   		single_instance_field = theClass.getDeclaredField(single_instance_field_name);
                   } catch (NoSuchFieldException e) { 
                   }
                   if (single_instance_field != null) 
                   { 
                       Class<?> single_instance_class = single_instance_field.getDeclaringClass(); 
                       if (single_instance_class.equals(theClass)) 
                       { 
                           // get(null) requires a static field. A non-public field or an instance
                           // field throws, which the outer catch logs, and the method returns null
                           // without trying a constructor.
                           rtn = (T)single_instance_field.get(null);
                       } 
                   } 
               } 
               if (rtn == null) { 
            	   // Fallback: the first declared constructor with no parameters. setAccessible
            	   // lets a private constructor be used.
            	   Constructor<T>[] constructors = (Constructor<T>[]) theClass.getDeclaredConstructors(); 
                   for (int i = 0; i < constructors.length; i++) {
                       Constructor<T> theConstructor = constructors[i];
                       Class<?>[] parameterTypes = theConstructor.getParameterTypes(); 
                       if (parameterTypes == null || parameterTypes.length == 0)  
                       { 
                           theConstructor.setAccessible(true); 
                           rtn = theConstructor.newInstance();
                           break;
                       }
                   }
                   if (rtn == null) { 
                       // Logged, not thrown, so the caller gets null when there is neither a field
                       // instance nor a no-argument constructor.
                       Exception e = new Exception(theClass.getName() +"既没有定义公共的单实例变量" + single_instance_field_name + "，又没有定义不带变量的空构造。");
                       GF.logMesg(e);
                   }
                   return rtn;
               } else { 
                   return rtn;
               }
           }
           catch (Exception e) {
               GF.logMesg(e);
           }
           return rtn;
       }

       
       
 public static <T> T getInstance(String class_name, String single_instance_field_name){
    T rtn = null;
    try {
        // The class is loaded through Class.forName, which uses CSF's class loader. An unknown
        // name is logged and gives null.
        Class<T> theClass = (Class<T>) Class.forName(class_name);
        rtn = getInstance(theClass, single_instance_field_name);
    } catch (Exception e){
        GF.logMesg(e);
    }
    return rtn;
}  
 

public static <T> T makeNewInstance(Class<T> classType, Object key){
    // The single key is wrapped into a one-element array. A null key matches no constructor,
    // because isInstance(null) is false.
    Object[] params = new Object[1];
    params[0] = key;
    return makeNewInstance(classType, params);
}
       
/**
 * 给带有Object变量的类生成新的实例
 * @param classType ArithmeticField.class(java.lang.Class)
 * @param params Object[]
 * @return T -- Follow the example
 */
@SuppressWarnings("unchecked")
public static <T> T makeNewInstance(Class<T> classType, Object[] params){
     T rtn = null;
     try {
        Constructor<T>[] constructors = (Constructor<T>[]) classType.getDeclaredConstructors();
        for (int i = 0; i < constructors.length; i++) {
          Constructor<T> theConstructor = constructors[i];
          // Accessibility is opened on each candidate, so private constructors can be matched and
          // invoked.
          theConstructor.setAccessible(true);
          Class<?>[] parameterTypes = theConstructor.getParameterTypes();
          if (parameterTypes != null && parameterTypes.length == params.length) {
              boolean found = true;
              for (int k = 0; k < params.length; k++){
                  Class<?> theTypeClass = parameterTypes[k];
                  // isInstance is false for primitive parameter types even when a boxed argument
                  // is passed. Constructors taking int and similar types are never picked here,
                  // which is what the int overload below covers.
                  if (!theTypeClass.isInstance(params[k])){
                      found = false;
                      break;
                  }
              }
            if (found) {
              // The first constructor whose arity and argument types fit is used.
              // getDeclaredConstructors has no defined order, so overlapping overloads may resolve
              // either way.
              rtn = theConstructor.newInstance(params);
              break;
            }
          }
        }
        if (rtn == null) {
          Exception e = new Exception(classType.getName() +"没有公共的带有" + params + "参数的构造!");
          GF.logMesg(e);
        }
        return rtn;
     }catch (Exception e){
         GF.logMesg(e);
     }
     return null;
}

@SuppressWarnings("unchecked")
public static <T> T makeNewInstance(Class<T> classType, int param_){
     T rtn = null;
     try {
        Constructor<T>[] constructors = (Constructor<T>[]) classType.getDeclaredConstructors();
        for (int i = 0; i < constructors.length; i++) {
          Constructor<T> theConstructor = constructors[i];
          theConstructor.setAccessible(true);
          Class<?>[] parameterTypes = theConstructor.getParameterTypes();
          if (parameterTypes != null && parameterTypes.length == 1) {
              Class<?> theTypeClass = parameterTypes[0];
              // Only a parameter of exactly int.class matches, not Integer. param_ is boxed for
              // newInstance and unboxed again by reflection.
              if (theTypeClass.equals(int.class)){
                  rtn = theConstructor.newInstance(param_);
                  break;
              }
          }
        }
        if (rtn == null) {
          Exception e = new Exception(classType.getName() +"没有公共的带有int参数的构造!");
          GF.logMesg(e);
        }
        return rtn;
     }catch (Exception e){
         GF.logMesg(e);
     }
     return null;
}  

/**
 * 给带有Object变量的类生成新的实例，建议用某个已知的Object。
 * @param <T> ArithmeticField
 * @param sourceObject T
 * @param key ColumnString
 * @return T -- Follow the example
 */
public static <T> T makeNewInstance(T sourceObject, Object key){
    @SuppressWarnings("unchecked")
	Class<T> classType = (Class<T>) sourceObject.getClass();
    return makeNewInstance(classType, key);
}
       
  public static String getDefaultEncoder() {
    // This charset name is shared by readTextFromFile, the XMLOutputter calls and
    // encodingURLParameter.
    final String defaultEncoder = "utf-8";
    return defaultEncoder;
  }

  public static String getGB2312Encoder() {
    final String gb2312Encoder = "GB2312";
    return gb2312Encoder;
  }
  
  public static String readTextFromFile(String textFileName) {
	  // Reads the file with the default "utf-8" charset.
	  return readTextFromFile(textFileName, CSF.getDefaultEncoder());
  }
  
  /**
   * 从一个源文件读取字符串。
 * @param textFileName String
 * @param characterSetName String 可以使用CSF.getGB2312Encoder()或者CSF.getDefaultEncoder()
 * @return String
 */
public static String readTextFromFile(String textFileName,String characterSetName) {
      Scanner scanner = null;
      try{
          // 以流方式读取字符文本文件
          FileInputStream fis = new FileInputStream(textFileName);
          // Closing the Scanner in finally also closes the underlying file stream.
          scanner = new Scanner(fis, characterSetName);
          StringBuilder text = new StringBuilder();
          String NL = System.getProperty("line.separator");

          while (scanner.hasNextLine()) {    //循环往StringBuilder写入
              // Each line gets the platform separator appended, so the result always ends with
              // one, and Windows line endings are normalised to the platform's.
              text.append(scanner.nextLine() + NL);
          }

          return text.toString();
          }catch (Exception e){
            GF.logMesg(e);
            // A missing file or an unknown charset name is logged and gives null.
            return null;
          }
          finally {
              if (scanner != null) {
              scanner.close();
              }
        }
  }
  
  
  /**
   * 即时通讯在线状态检测
   */
  public static boolean checkInstantMessageOnlineStatus(String myurl){
	    URL url = null;
	    HttpURLConnection http = null;
	    InputStream in = null;
	    try {
	      url = new URL(myurl);
	      http = (HttpURLConnection) url.openConnection();
	      in = http.getInputStream();
	      int len = 0;
	      byte[] buffer = new byte[20];
	      String temp = "";
	      while ( (len = in.read(buffer)) != -1) {
	        // Each 20-byte chunk is decoded on its own, so a multi-byte UTF-8 character split
	        // across two reads does not decode correctly.
	        temp += new String(buffer, 0, len, "utf-8");
	      }

	      // Only the second-to-last character of the body is read. A body ending in "0;" gives
	      // false, and any other digit in that place gives true.
	      int i = Integer.parseInt(temp.substring(temp.length() - 2,temp.length() - 1)); //状态值
	      if(i==0){
	    	  return false;
	      }else{
	    	  return true;
	      }
	    } catch (Exception e) {
	      // Any failure, including a body shorter than two characters or a non-digit in that
	      // position, counts as offline.
	      return false;
	    } finally {
	      if (in != null) {
	        try {
	          in.close();
	          // disconnect runs only when an input stream was opened.
	          http.disconnect();
	        } catch (IOException ex) {
	        }
	      }
	    }
	  }
  
	public static String encodingURLParameter(String param) {
		try {
			// Form encoding in UTF-8: a space becomes "+" and "a&b" becomes "a%26b". A null param
			// throws NullPointerException.
			return URLEncoder.encode(param, CSF.getDefaultEncoder());
		} catch (UnsupportedEncodingException e) {
			// UTF-8 is a charset every JVM must support, so this branch is not expected to be
			// reached.
			throw new AssertionError("default encoder is not supported");
		}
	}
}
