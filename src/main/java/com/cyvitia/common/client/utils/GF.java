/*
 * Static helpers for a Swing desktop client, built on CSF and used throughout it. They cover
 * shared UI constants and shaped-panel icons, number and date parsing and formatting, query-string
 * editing, small XML values kept in JDOM documents, file, Excel (jxl), URL and serialization I/O,
 * key-event checks, and typed reads and writes of TableRowData columns by property name. Several
 * public static fields are global state that the methods read or change: BOOTTYPE drives
 * getJavaPath, TODAY drives isToday, HIT_POINTER is advanced by getDummy and connected is read and
 * set through isConnected and setConnected. Each named-column accessor goes through
 * getPropertyIndex, which grows a short row vector before the lookup. Most I/O helpers catch their
 * exceptions, print or log them, and return null, false or an empty result instead of throwing.
 */
package com.cyvitia.common.client.utils;

import com.cyvitia.common.client.DeskTopApplication;
import com.cyvitia.common.component.DateField;
import com.cyvitia.common.component.KeyedPropertyInterface;
import com.cyvitia.common.component.SBTDateFormatter;
import com.cyvitia.common.component.SBTHtmlEditorPane;
import com.cyvitia.common.component.SBTSelectionItem;
import com.cyvitia.common.component.StringAccessedInterface;
import com.cyvitia.common.dydata.Amount;
import com.cyvitia.common.dydata.Qty;
import com.cyvitia.common.dydata.SBTDate;
import com.cyvitia.common.dydata.TableRowData;
import com.cyvitia.common.dydata.UIBooleanValue;
import com.cyvitia.common.dydata.UIComponentValue;
import com.cyvitia.common.dydata.UILongValue;
import com.cyvitia.common.sbttable.ColortableData;
import com.cyvitia.common.transport.CSF;
import com.cyvitia.common.transport.NumberValueData;
import com.cyvitia.common.transport.SBTDateUtils;
import com.cyvitia.common.transport.TableRowDataColumnIdentifier;

import java.awt.Color;
import java.awt.Component;
import java.awt.Desktop;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Toolkit;
import java.awt.event.KeyEvent;
import java.awt.print.PageFormat;
import java.awt.print.Paper;
import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Array;
import java.net.URI;
import java.net.URL;
import java.net.URLConnection;
import java.sql.Timestamp;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.StringTokenizer;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JOptionPane;
import javax.swing.JRadioButton;
import javax.swing.SwingUtilities;
import javax.swing.border.Border;

import jxl.Sheet;
import jxl.Workbook;
import jxl.format.Colour;
import jxl.format.UnderlineStyle;
import jxl.read.biff.BiffException;
import jxl.write.Label;
import jxl.write.WritableCellFormat;
import jxl.write.WritableFont;
import jxl.write.WritableSheet;
import jxl.write.WritableWorkbook;
import jxl.write.WriteException;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.JDOMException;
import org.jdom.input.SAXBuilder;

public class GF extends CSF {
    public static boolean isDownloadingData = false;
    public static boolean deploy = true;
    public static boolean is192_168_100_10 = false;
    /**
     * Global connection flag, read by isConnected and changed by setConnected; it starts true.
     */
    public static boolean connected = true;
    /**
     * Counter that getDummy pre-increments, so the first call returns 1001.
     */
    public static long HIT_POINTER = 1000;
    /**
     * Built from ZeroTimeValue, which CSF supplies; datePartString and convertDate2Secs return ""
     * for a date whose time equals this one.
     */
    public static final Date initialDate = new Date(ZeroTimeValue);
    /**
     * Read by getJavaPath: the value 2, or any value with bit 4 set, selects the bundled runtime.
     */
    public static int BOOTTYPE = 0;

    /**
     * Interface fields are implicitly public static final, so every font, colour and border below
     * is created once, when the interface is first used, and shared by all components that read
     * it.
     */
    public interface UI {
        Font SBT_CLIENT_FONT = new Font("宋体", Font.BOLD, 16);
        Font SBT_CLIENT_FONT12 = new Font("宋体", Font.BOLD, 12);
        Font SBT_CLIENT_FONT_12 = new Font("宋体", 0, 12);
        Font SBT_CLIENT_FONT_14 = new Font("宋体", 0, 14);
        Font SBT_CLIENT_FONT_12_BOLD = new Font("宋体", Font.BOLD, 12);
        Font SBT_CLIENT_FONT_14_BOLD = new Font("宋体", Font.BOLD, 14);
        Font SBT_CLIENT_FONT_8 = new Font("宋体", 0, 8);
        Font SBT_CLIENT_FONT_WEBFORMAT = new Font("宋体", 0, 3);
        Font SBT_CLIENT_FONT_WEBFORMAT1 = new Font("宋体", 0, 4);
        Font SBT_CLIENT_FONT_WEBFORMAT2 = new Font("宋体", 0, 5);
        Font SBT_CLIENT_FONT_40_BLOD = new Font("楷体_GB2312", Font.BOLD, 30);
        Font SBT_MAIL_12_BOLD = new Font("宋体", Font.BOLD, 10);
        Font SBT_CLIENT_FONT_20_BLOD = new Font("楷体_GB2312", Font.BOLD, 20);
        Font SBT_CLIENT_FONT_16_BLOD = new Font("黑体", 0, 16);
        Color SBT_CLIENT_FONT_COLOR = new Color(77, 104, 125);
        Color COLOR_UNEDITABLE_BCK = new Color(248, 248, 248);
        Color COLOR_UNDERLINE = new Color(117, 152, 227);
        Color COLOR_WHITE = new Color(255, 255, 255);
        Color COLOR_BLACK = new Color(0, 0, 0);
        Color COLOR_WINDOW_BCK = Color.white;
        Color COLOR_JPANEL_DEFAULT_BCK = new Color(245, 245, 245);
        Color COLOR_TABLESELECTED_DEFAULT_BCK = new Color(49, 106, 197);
        Color COLOR_SELECTION_DEFAULT_BCK = new Color(204, 204, 255);
        Color COLOR_ROWSELECTED_DEFAULT_BCK = new Color(201, 225, 245);
        Color COLOR_MOUSECLICKED_ROW_BCK = new Color(255, 201, 201);
        Color COLOR_GAINED_FOCUS = new Color(206, 204, 247);
        Color COLOR_LOST_FOCUS = Color.white;
        Dimension DIM_ZERO = new Dimension(0, 0);
        Color COLOR_TEXT_SELECTION_BCK = new Color(49, 106, 197);
        Color COLOR_TEXT_SELECTION_FORE = new Color(255, 255, 255);
        Color COLOR_TAAB_ALL_SELECTION = new Color(150, 150, 220);
        Color COLOR_TAAB_LOCAL_SELECTION = new Color(210, 210, 255);

        Color COLOR_MAINSOFT_LIGHTBLUE = new Color(196, 232, 248);
        Color COLOR_MAINSOFT_SKYBLUE = new Color(186, 212, 249);
        Color COLOR_TOP_BEGAIN = new Color(219, 233, 255);
        Color COLOR_TOP_END = new Color(178, 216, 254);
        Color COLOR_CONTENT_BEGAIN = new Color(230, 239, 254);
        Color COLOR_CONTENT_END = new Color(192, 218, 253);

        Color COLOR_SYSSET_DOWN_BEGAIN = new Color(237, 245, 252);
        Color COLOR_SYSSET_DOWN_END = new Color(236, 241, 245);
        Color COLOR_SYSSET_TOP_BEGAIN = new Color(224, 232, 240);
        Color COLOR_SYSSET_TOP_END = new Color(229, 237, 244);

 /*下面的是为表格设计的*/
        Color COLOR_TABLE_WHITE = new Color(255, 255, 255);
        Color COLOR_TABLE_LIGHTYELLOW = new Color(255, 248, 238);
        Color COLOR_TABLE_LIGHTRED = new Color(255, 228, 225);


        int ICONTEXT_GAP = 0;

        /**
         * An all-zero empty border takes no space; LISTTABLEBORDER reserves a single pixel at the
         * bottom only.
         */
        Border BOTTOMEMPTYBORDER = BorderFactory.createEmptyBorder(0, 0, 0, 0);
        Border LISTTABLEBORDER = BorderFactory.createEmptyBorder(0, 0, 1, 0);

    }

    /**
     * Every icon interface here holds the same eight pieces (four corners' worth of up/down
     * left/right plus centres) under the same file names and differs only in the resource folder,
     * so a panel changes its look by choosing which interface to read. Icons are loaded from the
     * classpath when the interface is first touched.
     */
    public interface TOP_IMAGE {
        ImageIcon upLeftIcon = new ImageIcon(GF.class.getResource("/com/cyvitia/common/images/newUI/shapedPanel/up/upLeftIcon.png"));
        ImageIcon upRightIcon = new ImageIcon(GF.class.getResource("/com/cyvitia/common/images/newUI/shapedPanel/up/upRightIcon.png"));
        ImageIcon upCenterIcon = new ImageIcon(GF.class.getResource("/com/cyvitia/common/images/newUI/shapedPanel/up/upCenterIcon.png"));
        ImageIcon downLeftIcon = new ImageIcon(GF.class.getResource("/com/cyvitia/common/images/newUI/shapedPanel/up/downLeftIcon.png"));
        ImageIcon downRightIcon = new ImageIcon(GF.class.getResource("/com/cyvitia/common/images/newUI/shapedPanel/up/downRightIcon.png"));
        ImageIcon downCenterIcon = new ImageIcon(GF.class.getResource("/com/cyvitia/common/images/newUI/shapedPanel/up/downCenterIcon.png"));
        ImageIcon centerLeftIcon = new ImageIcon(GF.class.getResource("/com/cyvitia/common/images/newUI/shapedPanel/up/centerLeftIcon.png"));
        ImageIcon centerRightIcon = new ImageIcon(GF.class.getResource("/com/cyvitia/common/images/newUI/shapedPanel/up/centerRightIcon.png"));
    }

    public interface CONTENT_IMAGE {

        ImageIcon upLeftIcon = new ImageIcon(GF.class.getResource("/com/cyvitia/common/images/newUI/shapedPanel/down/upLeftIcon.png"));
        ImageIcon upRightIcon = new ImageIcon(GF.class.getResource("/com/cyvitia/common/images/newUI/shapedPanel/down/upRightIcon.png"));
        ImageIcon upCenterIcon = new ImageIcon(GF.class.getResource("/com/cyvitia/common/images/newUI/shapedPanel/down/upCenterIcon.png"));
        ImageIcon downLeftIcon = new ImageIcon(GF.class.getResource("/com/cyvitia/common/images/newUI/shapedPanel/down/downLeftIcon.png"));
        ImageIcon downRightIcon = new ImageIcon(GF.class.getResource("/com/cyvitia/common/images/newUI/shapedPanel/down/downRightIcon.png"));
        ImageIcon downCenterIcon = new ImageIcon(GF.class.getResource("/com/cyvitia/common/images/newUI/shapedPanel/down/downCenterIcon.png"));
        ImageIcon centerLeftIcon = new ImageIcon(GF.class.getResource("/com/cyvitia/common/images/newUI/shapedPanel/down/centerLeftIcon.png"));
        ImageIcon centerRightIcon = new ImageIcon(GF.class.getResource("/com/cyvitia/common/images/newUI/shapedPanel/down/centerRightIcon.png"));
    }

    public interface SYSSET_DOWN_IMAGE {
        ImageIcon upLeftIcon = new ImageIcon(GF.class.getResource("/com/cyvitia/common/images/newUI/shapedPanel2/down/upLeftIcon.png"));
        ImageIcon upRightIcon = new ImageIcon(GF.class.getResource("/com/cyvitia/common/images/newUI/shapedPanel2/down/upRightIcon.png"));
        ImageIcon upCenterIcon = new ImageIcon(GF.class.getResource("/com/cyvitia/common/images/newUI/shapedPanel2/down/upCenterIcon.png"));
        ImageIcon downLeftIcon = new ImageIcon(GF.class.getResource("/com/cyvitia/common/images/newUI/shapedPanel2/down/downLeftIcon.png"));
        ImageIcon downRightIcon = new ImageIcon(GF.class.getResource("/com/cyvitia/common/images/newUI/shapedPanel2/down/downRightIcon.png"));
        ImageIcon downCenterIcon = new ImageIcon(GF.class.getResource("/com/cyvitia/common/images/newUI/shapedPanel2/down/downCenterIcon.png"));
        ImageIcon centerLeftIcon = new ImageIcon(GF.class.getResource("/com/cyvitia/common/images/newUI/shapedPanel2/down/centerLeftIcon.png"));
        ImageIcon centerRightIcon = new ImageIcon(GF.class.getResource("/com/cyvitia/common/images/newUI/shapedPanel2/down/centerRightIcon.png"));
    }

    public interface SYSSET_TOP_IMAGE {

        ImageIcon upLeftIcon = new ImageIcon(GF.class.getResource("/com/cyvitia/common/images/newUI/shapedPanel2/up/upLeftIcon.png"));
        ImageIcon upRightIcon = new ImageIcon(GF.class.getResource("/com/cyvitia/common/images/newUI/shapedPanel2/up/upRightIcon.png"));
        ImageIcon upCenterIcon = new ImageIcon(GF.class.getResource("/com/cyvitia/common/images/newUI/shapedPanel2/up/upCenterIcon.png"));
        ImageIcon downLeftIcon = new ImageIcon(GF.class.getResource("/com/cyvitia/common/images/newUI/shapedPanel2/up/downLeftIcon.png"));
        ImageIcon downRightIcon = new ImageIcon(GF.class.getResource("/com/cyvitia/common/images/newUI/shapedPanel2/up/downRightIcon.png"));
        ImageIcon downCenterIcon = new ImageIcon(GF.class.getResource("/com/cyvitia/common/images/newUI/shapedPanel2/up/downCenterIcon.png"));
        ImageIcon centerLeftIcon = new ImageIcon(GF.class.getResource("/com/cyvitia/common/images/newUI/shapedPanel2/up/centerLeftIcon.png"));
        ImageIcon centerRightIcon = new ImageIcon(GF.class.getResource("/com/cyvitia/common/images/newUI/shapedPanel2/up/centerRightIcon.png"));
    }

    public interface CHECK_INVE_TOP_IMAGE {
        ImageIcon upLeftIcon = new ImageIcon(GF.class.getResource("/com/cyvitia/common/images/newUI/shapedPanel3/up/upLeftIcon.png"));
        ImageIcon upRightIcon = new ImageIcon(GF.class.getResource("/com/cyvitia/common/images/newUI/shapedPanel3/up/upRightIcon.png"));
        ImageIcon upCenterIcon = new ImageIcon(GF.class.getResource("/com/cyvitia/common/images/newUI/shapedPanel3/up/upCenterIcon.png"));
        ImageIcon downLeftIcon = new ImageIcon(GF.class.getResource("/com/cyvitia/common/images/newUI/shapedPanel3/up/downLeftIcon.png"));
        ImageIcon downRightIcon = new ImageIcon(GF.class.getResource("/com/cyvitia/common/images/newUI/shapedPanel3/up/downRightIcon.png"));
        ImageIcon downCenterIcon = new ImageIcon(GF.class.getResource("/com/cyvitia/common/images/newUI/shapedPanel3/up/downCenterIcon.png"));
        ImageIcon centerLeftIcon = new ImageIcon(GF.class.getResource("/com/cyvitia/common/images/newUI/shapedPanel3/up/centerLeftIcon.png"));
        ImageIcon centerRightIcon = new ImageIcon(GF.class.getResource("/com/cyvitia/common/images/newUI/shapedPanel3/up/centerRightIcon.png"));
    }

    public interface CHECK_INVE_DOWN_IMAGE {
        ImageIcon upLeftIcon = new ImageIcon(GF.class.getResource("/com/cyvitia/common/images/newUI/shapedPanel3/down/upLeftIcon.png"));
        ImageIcon upRightIcon = new ImageIcon(GF.class.getResource("/com/cyvitia/common/images/newUI/shapedPanel3/down/upRightIcon.png"));
        ImageIcon upCenterIcon = new ImageIcon(GF.class.getResource("/com/cyvitia/common/images/newUI/shapedPanel3/down/upCenterIcon.png"));
        ImageIcon downLeftIcon = new ImageIcon(GF.class.getResource("/com/cyvitia/common/images/newUI/shapedPanel3/down/downLeftIcon.png"));
        ImageIcon downRightIcon = new ImageIcon(GF.class.getResource("/com/cyvitia/common/images/newUI/shapedPanel3/down/downRightIcon.png"));
        ImageIcon downCenterIcon = new ImageIcon(GF.class.getResource("/com/cyvitia/common/images/newUI/shapedPanel3/down/downCenterIcon.png"));
        ImageIcon centerLeftIcon = new ImageIcon(GF.class.getResource("/com/cyvitia/common/images/newUI/shapedPanel3/down/centerLeftIcon.png"));
        ImageIcon centerRightIcon = new ImageIcon(GF.class.getResource("/com/cyvitia/common/images/newUI/shapedPanel3/down/centerRightIcon.png"));
    }

    public static boolean DEBUG = true;

    /**
     * Captured once when GF is loaded; isToday compares against it, so a client running past
     * midnight still sees the load day unless this field is reassigned.
     */
    public static Date TODAY = new Date();

    public static SBTDate NOW = new SBTDate();

    public static String DATA_ROOT = "c:\\SBT_DATA";

    public static String TODAY_STRING_VALUE;
    /**
     * Set from the local clock at class load, not from any server reply.
     */
    public static long TODAY_SERVER_TIME = System.currentTimeMillis();


    /**
     * Returns the runtime class of the running DeskTopApplication instance, so callers get the
     * concrete subclass rather than DeskTopApplication itself.
     */
    public static Class<?> getCurrentApplicationClass() {
        return DeskTopApplication.getCurrentInstance().getClass();
    }

    /**
     * Looks the variable up case-insensitively through getSystemEnv and falls back to the usual
     * default path when it is unset or blank.
     */
    public static String getWinProgramFileDir() {
        String programFiles = getSystemEnv("ProgramFiles");
        if (isBlank(programFiles)) {
            programFiles = "c:\\program files";
        }
        return programFiles;
    }

    public static String getWinDir() {
        String windir = getSystemEnv("windir");
        if (isBlank(windir)) windir = "c:\\windows";
        return windir;
    }

    /**
     * Uses the JVM's java.io.tmpdir property and falls back to a fixed path when the property is
     * missing or blank.
     */
    public static String getWinTempDir() {
        String str_ = "";
        if (System.getProperties() != null) {
            str_ = System.getProperties().getProperty("java.io.tmpdir");
        }
        if (isBlank(str_))
            str_ = "C:\\temp\\";

        return str_;
    }

    /**
     * Environment variable names are compared ignoring case, so "PROGRAMFILES" and "ProgramFiles"
     * both find the same entry; the first match in map iteration order wins and null means no
     * variable matched.
     */
    public static String getSystemEnv(String envName) {
        Map<String, String> env = System.getenv();
        Set<String> keys = env.keySet();
        Iterator<String> iterator = keys.iterator();
        while (iterator.hasNext()) {
            String name = iterator.next();
            if (name.equalsIgnoreCase(envName)) {
                return env.get(name);
            }
        }
        return null;
    }

    /**
     * Text that the dyText element helpers put in place of every "-" in the root element name;
     * both the setter and the getter apply the same replacement, so "a-b" is stored and found as
     * "aNEGATIVEb".
     */
    public static String NEGATIVE = "NEGATIVE";

    /**
     * Gregorian rule; && binds tighter than ||, so 1900 gives false (divisible by 100 but not
     * 400), 2000 gives true and 2024 gives true.
     */
    public static boolean isLeapYear(int year) {
        return (year % 4 == 0 && year % 100 != 0 || year % 400 == 0);
    }

    /**
     * Collects only standard output. It polls every 50 ms until the first line is ready or the
     * process ends, then reads until the stream ends. Failures are printed and give whatever lines
     * were read.
     */
    public static ArrayList<String> getCommandLineOutput(String command_) {
        Process theProcess_ = null;
        ArrayList<String> rtn_ = new ArrayList<String>();
        try {
            System.out.println("executing " + command_);
            // Runtime.exec(String) splits the command on whitespace and starts the program
            // directly, so shell features such as pipes or redirection are not interpreted.
            theProcess_ = Runtime.getRuntime().exec(command_);

            BufferedReader input = new BufferedReader(new InputStreamReader(theProcess_.getInputStream()));

            // If the process exits without writing anything, the loop ends because isAlive turns
            // false, readLine then returns null at once and the result is an empty list.
            while (!input.ready() && theProcess_.isAlive()) {
                Thread.sleep(50);
            }
            String theLine_ = null;
            while ((theLine_ = input.readLine()) != null) {
                rtn_.add(theLine_);
            }
        } catch (Exception e_) {
            e_.printStackTrace();
        }
        return rtn_;
    }

    /**
     * BOOTTYPE 2 or any value whose bit 4 is set (4, 5, 6, 7, 12 ...) gives the runtime under the
     * application's parent folder; for example BOOTTYPE 6 gives 6 & 4 = 4, while BOOTTYPE 3 falls
     * back to "java" found on the PATH. The relative path is resolved against the process working
     * directory.
     */
    public static String getJavaPath() {
        if (BOOTTYPE == 2 || (BOOTTYPE & 4) != 0)
            //folder jre is under app folder
            return "..\\jre\\bin\\java";
        else
            return "java";
    }

    /**
     * Opens the address with the platform's default browser; a malformed URI or a platform without
     * Desktop browse support ends in the catch block, which only prints the stack trace.
     */
    public static void showWebPage(String URL_) {
        Desktop desktop = Desktop.getDesktop();
        try {
            desktop.browse(new URI(URL_));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Null or blank paths do nothing. The path is passed as its own argument to rundll32, so a
     * path with spaces needs no quoting; command_ is built only for the console message.
     */
    public static void showFile(String filepath_) {
        Runtime rt_ = Runtime.getRuntime();
        try {
            if (filepath_ != null && !isBlank(filepath_)) {
                String command_ = "rundll32 url.dll,FileProtocolHandler " + filepath_;
                System.out.println("执行DOS命令:" + command_);
                rt_.exec(new String[]{"rundll32", "url.dll,FileProtocolHandler", filepath_});
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Creates missing parent folders, overwrites any existing file (append is false) and encodes
     * the text with CSF's getDefaultEncoder; any failure is printed and not reported to the
     * caller.
     */
    public static void writeToFile(String filename_, String text_) {
        try {
            File theFile_ = new File(filename_);
            File dir = theFile_.getParentFile();
            if (dir != null && !dir.exists()) dir.mkdirs();
            FileOutputStream fos_ = new FileOutputStream(theFile_, false);
            fos_.write(text_.getBytes(getDefaultEncoder()));
            fos_.close();
        } catch (Exception e_) {
            e_.printStackTrace();
        }
    }

    /**
     * The path is resolved relative to myClass's package unless it starts with "/"; a missing
     * resource or a parse error prints a message and yields null.
     */
    public static Document getDocumentFromResourceFile(String resourcePath, Class<?> myClass) {
        SAXBuilder builder = new SAXBuilder();
        Document dom = null;
        try {
            dom = builder.build(new BufferedInputStream(myClass.getResourceAsStream(resourcePath)));
        } catch (Exception e) {
            System.err.println("In GF.getDocumentFromResourceFile(),帮助文件读取错误！");
        }
        return dom;
    }

    /**
     * Returns null when the file does not exist or cannot be parsed; a parse failure is also
     * printed.
     */
    public static Document getDocumentFromLocalFile(String filePath) {
        SAXBuilder builder = new SAXBuilder();
        Document jdom = null;
        try {
            File file = new File(filePath);
            if (file.exists()) {
                jdom = builder.build(file);
            }
        } catch (JDOMException e) {
            e.printStackTrace();
        }
        return jdom;
    }

    /**
     * Same reference (including both null) counts as equal, one null counts as different;
     * otherwise both documents are serialized with CSF.getStringByDocument and the text is
     * compared exactly, and any exception while serializing gives false.
     */
    public static boolean compareDom(Document dom1, Document dom2) {
        if (dom1 == dom2) {
            return true;
        }
        if (dom1 == null || dom2 == null) {
            return false;
        }
        try {
            String str1 = CSF.getStringByDocument(dom1);
            String str2 = CSF.getStringByDocument(dom2);
            return str1.equals(str2);
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Uses reference identity (==), not equals, so two equal strings held in different objects are
     * not found; a null or empty array gives false.
     */
    public static boolean arrayContains(Object[] list, Object o) {
        if (list == null || list.length == 0)
            return false;
        for (int i = 0; i < list.length; i++) {
            if (list[i] == o) {
                return true;
            }
        }
        return false;
    }

    public static double round(double d, int scale) {
        // scale up by 10^scale, round to a whole number, then scale back down
        long temp = 1L;
        for (int i = scale; i > 0; i--) {
            temp *= 10L;
        }
        d *= temp;
        long dl = Math.round(d);
        return ((double) dl) / temp;
    }

    /**
     * String.valueOf drops trailing zeros, so a result of 3.1 at scale 2 prints as "3.1", not
     * "3.10".
     */
    public static String round(String value, int scale) {
        double value_ = parseFloat(value);
        return String.valueOf(round(value_, scale));
    }

    /**
     * 用dyText格式的文档去存放一个字段，即根元素下的<LIKEROOT>元素中存放 <MAJOR><MINOR>value</MINOR></MAJOR>
     * 格式的内容。
     *
     * @param dom             想在这个导入信息的文档.
     * @param rootElementName 欲存入的次级元素位置
     * @param elementName     欲存入的字段名称
     * @param value_          欲存入的值
     * @return boolean 表示存入成功与否.
     */
    public static boolean setOnlyMajorValueByDyTextDom(Document dom, String rootElementName, String elementName,
                                                       String value_) {

        // Returns false only when the document or its root element is missing; otherwise the inner
        // element is always written.
        if (dom != null && dom.getRootElement() != null) {
            rootElementName = replaceStr(rootElementName, "-", NEGATIVE);
            Element rootElement_ = dom.getRootElement().getChild(rootElementName);
            if (rootElement_ != null) {
                // The first existing element with this name is removed before the new one is
                // appended, so repeated calls replace the stored value rather than adding a second
                // copy.
                Element oldMajorElement_ = rootElement_.getChild(elementName);

                if (oldMajorElement_ != null) {
                    rootElement_.removeChild(elementName);
                }
            } else {
                rootElement_ = new Element(rootElementName);
                dom.getRootElement().addContent(rootElement_);
            }

            // Outer and inner elements share the same name, giving <name><name>value</name></name>
            // under the root child, which is the layout getOnlyMajorValueByDyTextDom reads back.
            Element majorElement_ = new Element(elementName);
            Element minorElement_ = new Element(elementName);
            minorElement_.addContent(value_);
            majorElement_.addContent(minorElement_);
            rootElement_.addContent(majorElement_);

            return true;
        } else {
            return false;
        }
    }

    /**
     * 获取文档中满足条件的属性
     */
    public static String getOnlyMajorValueByDyTextDom(Document dom, String rootElementName, String elementName) {
        // Returns null when any level of root child, outer element or inner element is missing,
        // and the inner element's text (possibly "") otherwise. Only the root child name gets the
        // "-" replacement; elementName is used as given, exactly as in the setter.
        String values = null;
        rootElementName = replaceStr(rootElementName, "-", NEGATIVE);
        if (dom != null && dom.getRootElement() != null && dom.getRootElement().getChild(rootElementName) != null) {
            Element likeRoot = dom.getRootElement().getChild(rootElementName);
            Element majorElement = likeRoot.getChild(elementName);
            Element minorElement = null;
            if (majorElement != null) {
                minorElement = majorElement.getChild(elementName);
                if (minorElement != null) {
                    values = minorElement.getText();
                }
            }
        }
        return values;
    }

    /**
     * Both blank (null, empty or spaces) compare equal; a null against a non-blank string sorts
     * after it, so compare("abc", null) is 1 and compare(null, "abc") is -1. Otherwise both are
     * trimmed and compared ignoring case, so " Abc" and "abc " give 0.
     */
    public static int compare(String str1_, String str2_) {
        if (isBlank(str1_) && isBlank(str2_)) {
            return 0;
        } else if (str1_ != null && str2_ == null) {
            return 1;
        } else if (str1_ == null && str2_ != null) {
            return -1;
        } else {
            return str1_.trim().compareToIgnoreCase(str2_.trim());
        }
    }

    /**
     * Walks every majorElementName child under the root child named likeRootElementName (no "-"
     * replacement here) and returns the needElementName text of the first one whose key element
     * text equals keyElementValue exactly, case and spaces included; null when the structure or a
     * match is missing.
     */
    public static String getXmlValueByDyTextDom(Document dom, String likeRootElementName, String majorElementName,
                                                String keyElementName, String keyElementValue, String needElementName) {

        if (dom != null && dom.getRootElement() != null && dom.getRootElement().getChild(likeRootElementName) != null) {
            if (dom.getRootElement().getChild(likeRootElementName).getChild(majorElementName) != null) {
                List<Element> list = castList(Element.class, dom.getRootElement().getChild(likeRootElementName)
                        .getChildren(majorElementName));
                for (int i = 0; i < list.size(); i++) {
                    Element majorElement = list.get(i);
                    Element keyElement = majorElement.getChild(keyElementName);
                    String keyValue = keyElement.getText();
                    if (keyValue.equals(keyElementValue)) {
                        Element needElement = majorElement.getChild(needElementName);
                        String value = needElement.getText();
                        return value;
                    }
                }
                return null;
            } else {
                return null;
            }
        } else {
            return null;
        }

    }

    /**
     * Blank input returns -1, and so does text that is not a whole number (after a printed stack
     * trace), so -1 is returned both for the input "-1" and for invalid input such as "a5".
     * Surrounding spaces are trimmed: " 12 " gives 12.
     */
    public static long parseLong(String value) {
        if (isBlank(value))
            return -1;

        long i_ = -1;
        if (null != value) {
            try {
                value = value.trim();
                if (value.length() == 0) {
                    i_ = 0;
                } else {
                    i_ = Long.parseLong(value);
                }
            } catch (NumberFormatException e) {
                //not a valid number.( ex.  "a5" )
                i_ = -1;
                e.printStackTrace();
            }
        }
        return i_;
    }

    /**
     * Number is tested first and narrowed with longValue, so 3.9 becomes 3; keyed and
     * string-accessed values are parsed from their key value, and anything else from its text via
     * encodeToStr, all through parseLong(String) and its -1 result on failure.
     */
    public static long parseLong(Object value_) {
        long rtn_;
        if (value_ instanceof Number) {
            rtn_ = ((Number) value_).longValue();
        } else if (value_ instanceof KeyedPropertyInterface) {
            Object key_ = ((KeyedPropertyInterface) value_).getKeyValue();
            rtn_ = GF.parseLong(GF.encodeToStr(key_));
        } else if (value_ instanceof StringAccessedInterface) {
            Object key_ = ((StringAccessedInterface) value_).getKeyValue();
            rtn_ = GF.parseLong(GF.encodeToStr(key_));
        } else {
            rtn_ = parseLong(GF.encodeToStr(value_));
        }
        return rtn_;
    }

    /**
     * Null, blank, non-numeric and out-of-range text all give -1, with parse failures logged; for
     * example "3000000000" exceeds the int range and returns -1.
     */
    public static int parseInt(String value) {
        int i_ = -1;
        if (null != value) {
            try {
                if (!isBlank(value)) {
                    value = value.trim();
                    i_ = Integer.parseInt(value);
                }
            } catch (NumberFormatException e) {
                //not a valid number.( ex.  "a5" )
                i_ = -1;
                GF.logMesg(e);
            }
        }
        return i_;
    }

    /**
     * A Long is narrowed with intValue, which wraps values outside the int range instead of
     * failing; NumberValueData uses its own intValue, and any other object is parsed from toString
     * through parseInt(String).
     */
    public static int parseInt(Object value) {
        if (value == null) {
            return -1;
        } else if (value instanceof Integer) {
            return ((Integer) value).intValue();
        } else if (value instanceof Long) {
            return ((Long) value).intValue();
        } else if (value instanceof NumberValueData) {
            return (((NumberValueData) value).intValue());
        } else if (value instanceof Number) {
            return ((Number) value).intValue();
        }
        return parseInt(value.toString());
    }

    /**
     * Splits on commas and parses each piece with parseInt, which trims, so "1, 2,3" gives [1, 2,
     * 3]. Any piece that comes back as -1 (blank, invalid or the literal "-1") makes the whole
     * result null, so "1,,3" is null; a trailing comma adds no empty piece because split drops
     * trailing empties.
     */
    public static int[] parseIntS(String valueStr) {
        if (valueStr == null || "".equals(valueStr))
            return null;

        if (valueStr instanceof String) {
            String[] splitStr = valueStr.split(",");
            int[] splitInt = new int[splitStr.length];
            for (int i = 0; i < splitStr.length; i++) {
                splitInt[i] = GF.parseInt(splitStr[i]);
                if (splitInt[i] == -1) {
                    return null;
                }
            }
            return splitInt;
        } else {
            return null;
        }
    }

    /**
     * Blank input and "N/A" in any case give 0, while text that is not a number gives NaN, unlike
     * the int and long parsers, which return -1. Double.parseDouble also accepts forms such as
     * "1e3" (1000.0).
     */
    public static double parseDouble(String value_) {
        if (isBlank(value_)) return 0;
        value_ = value_.trim();
        double d_ = 0;
        if (value_.toUpperCase().compareTo("N/A") == 0) return 0;

        try {
            d_ = Double.parseDouble(value_);
        } catch (NumberFormatException e_) {
            d_ = Double.NaN;
        }

        return d_;
    }

    /**
     * Null or blank input gives -1, "N/A" in any case gives 0 and unparsable text gives -1.
     * Parsing goes through the Float constructor, which also accepts a trailing type suffix, so
     * "1.5f" gives 1.5.
     */
    public static float parseFloatRetrunNegative(String value_) {
        if (value_ == null) return -1f;
        if (value_ != null) {
            value_ = value_.trim();
        }
        float f_ = -1f;
        if (value_.compareTo("") == 0) return -1f;
        if (value_.trim().toUpperCase().compareTo("N/A") == 0) return 0;

        try {
            Float temp_ = new Float(value_);
            f_ = temp_.floatValue();
        } catch (NumberFormatException e_) {
            f_ = -1f;
        }

        return f_;
    }

    /**
     * Delegates to the inherited parseFloatContainNegative and only replaces a NaN result with 0.
     */
    public static float parseFloatNoneZero(String value_) {
        float float_ = parseFloatContainNegative(value_);
        if (Float.isNaN(float_)) {
            float_ = 0f;
        }
        return float_;
    }

    /**
     * The deprecated Date getters return year minus 1900 and a zero-based month, which is exactly
     * what the deprecated Timestamp constructor expects, so the day survives and only the time
     * becomes local midnight.
     */
    public static Timestamp formatDateToBeginTime(Date date) {
        if (date == null) return null;
        int year = date.getYear();
        int month = date.getMonth();
        int day = date.getDate();
        return new Timestamp(year, month, day, 0, 0, 0, 0);
    }

    /**
     * Same field round-trip as formatDateToBeginTime, ending at 23:59:59 with 999,000,000
     * nanoseconds, that is the last millisecond of the local day.
     */
    public static Timestamp formatDateToEndTime(Date date) {
        if (date == null) return null;
        int year = date.getYear();
        int month = date.getMonth();
        int day = date.getDate();
        return new Timestamp(year, month, day, 23, 59, 59, 999000000);
    }

    /**
     * Compares local year, month and day with TODAY, the date captured when GF was loaded,
     * ignoring the time of day.
     */
    public static boolean isToday(Date date) {
        if (date == null) return false;
        if (date.getYear() != TODAY.getYear()) return false;
        if (date.getMonth() != TODAY.getMonth()) return false;
        if (date.getDate() != TODAY.getDate()) return false;
        return true;
    }

    /**
     * UIComponentValue instances decide for themselves; any other object is turned into text,
     * trimmed and measured with the inherited getRealStringLength. If toString throws, the value
     * counts as not blank.
     */
    public static boolean isBlank(Object obj_) {
        if (obj_ == null) {
            return true;
        } else if (obj_ instanceof UIComponentValue) {
            return ((UIComponentValue) obj_).isValueBlank();
        }
        boolean status_ = false;
        try {
            String text_ = obj_.toString();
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
     * Returns false when the source is missing or the copy fails; otherwise missing destination
     * folders are created and an existing destination is overwritten. Errors while closing are
     * printed but the method still returns true.
     */
    public static boolean copyFile(String source, String dest) {
        File in = new File(source);

        if (!in.exists())
            return false;

        File out = new File(dest);
        File parent = out.getParentFile();
        if (parent != null && !parent.exists())
            parent.mkdirs();

        FileInputStream fis = null;
        FileOutputStream fos = null;

        try {
            fis = new FileInputStream(in);
            fos = new FileOutputStream(out);

            byte[] buf = new byte[1024];
            int i = 0;

            while ((i = fis.read(buf)) != -1) {
                fos.write(buf, 0, i);
            }

            fos.flush();
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            try {
                if (fis != null)
                    fis.close();

                if (fos != null)
                    fos.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return true;
    }

    /**
     * Matches fullwidth digits (U+FF10 to U+FF19), fullwidth lowercase letters (U+FF41 to U+FF5A)
     * and fullwidth uppercase letters (U+FF21 to U+FF3A); other fullwidth characters are not
     * matched.
     */
    private static Pattern sbcPattern = Pattern.compile("[\uff10-\uff19\uff41-\uff5a\uff21-\uff3a]");

    /**
     * Each match is one character replaced by one character, so positions found in the original
     * string stay valid in the builder. Characters outside the pattern are kept unchanged, and any
     * exception returns the input as it was.
     */
    public static String convertDigitAndAlpha2DBC(String str) {
        StringBuilder result = new StringBuilder(str);

        Matcher matcher = sbcPattern.matcher(str);
        while (matcher.find()) {
            int start = matcher.start();
            char ch = result.charAt(start);
            try {
                result.setCharAt(start, convertChar2DBC(ch));
            } catch (Exception e) {
                e.printStackTrace();
                return str;
            }
        }

        return result.toString();
    }

    /**
     * Unlike convertDigitAndAlpha2DBC, this runs every character through convertChar2DBC; null
     * gives null and any exception returns the input unchanged.
     */
    public static String convertAll2DBC(String QJstr) {
        if (QJstr == null)
            return null;

        StringBuilder outStr = new StringBuilder();
        for (int i = 0; i < QJstr.length(); i++) {
            try {
                outStr.append(convertChar2DBC(QJstr.charAt(i)));
            } catch (Exception e) {
                e.printStackTrace();
                return QJstr;
            }
        }

        return outStr.toString();
    }

    /**
     * Java's "unicode" charset writes UTF-16 with a two-byte byte order mark first, so b[2] and
     * b[3] are the high and low bytes of the character. When the high byte is 0xFF, adding 32 to
     * the low byte and clearing the high byte maps it down: fullwidth U+FF21 becomes 0x0041 ('A')
     * and U+FF11 becomes 0x0031 ('1').
     */
    public static char convertChar2DBC(char QJchar) throws UnsupportedEncodingException {
        byte[] b = null;
        String Tstr = String.valueOf(QJchar);
        b = Tstr.getBytes("unicode");

        if (b[2] == ((byte) 0xff)) {
            b[3] = (byte) (b[3] + 32);
            b[2] = 0;
            QJchar = new String(b, "unicode").charAt(0);
        }

        return QJchar;
    }

    /**
     * Left-pads with zeros up to count characters and never truncates: (7, 3) gives "007" and
     * (1234, 3) stays "1234".
     */
    public static String convertInt2String(int d, int count) {
        String dStr = Integer.toString(d);
        if (dStr.length() >= count) return dStr;

        StringBuilder sb = new StringBuilder(dStr);
        for (int i = dStr.length(); i < count; i++) {
            sb.insert(0, Integer.toString(0));
        }

        return sb.toString();
    }

    /**
     * Removes whitespace plus ASCII and fullwidth colons, semicolons and parentheses, so "a: (b)"
     * becomes "ab"; null gives "".
     */
    public static String removeSeparators(String source) {
        if (source == null)
            return "";

        return source.replaceAll("[\\s:：;；(（)）]", "");
    }

    public static String convertFloat2String(float v_, String pattern_) {
        return convertFloat2String((double) v_, pattern_);
    }

    /**
     * US symbols make the decimal point "." whatever the default locale. Values strictly between
     * -0.01 and 0.01 are set to 0 first, so -0.004 with pattern "0.00" prints "0.00" rather than
     * "-0.00".
     */
    public static String convertFloat2String(double v_, String pattern_) {
        Locale us = new Locale("en", "us");
        if (v_ < 0.01f && v_ > -0.01f) v_ = 0;
        DecimalFormatSymbols ussymbol = new DecimalFormatSymbols(us);
        DecimalFormat nf_ = new DecimalFormat(pattern_, ussymbol);
        String svalue_ = nf_.format(v_);
        return svalue_;
    }

    /**
     * Negative values are formatted by absolute value with "-" put in front, so the pattern's own
     * negative form is never used; there is no snapping to zero here, so -0.004 with "0.00" prints
     * "-0.00".
     */
    public static String convertFloat2StringContainNegative(float v_, String pattern_) {
        Locale us = new Locale("en", "us");
        if (v_ < 0f) {
            v_ = Math.abs(v_);

            DecimalFormatSymbols ussymbol = new DecimalFormatSymbols(us);
            DecimalFormat nf_ = new DecimalFormat(pattern_, ussymbol);

            String svalue_ = nf_.format(v_);
            return "-" + svalue_;
        } else {
            DecimalFormatSymbols ussymbol = new DecimalFormatSymbols(us);
            DecimalFormat nf_ = new DecimalFormat(pattern_, ussymbol);
            String svalue_ = nf_.format(v_);
            return svalue_;
        }
    }


    /**
     * Everything after the first space is dropped, then the text is split at the first and last
     * "-"; a year below 100 gets 2000 added, so "24-3-5 10:00" gives year 2024, month 3, day 5 at
     * 00:00:00. The calendar is lenient, so day 30 of month 2 rolls into month 3. Any parse
     * failure is printed and gives null.
     */
    public static Date convertString2NoHourDate(String yyyy_mm_dd) {
        if (isBlank(yyyy_mm_dd)) {
            return null;
        }
        try {
            if (yyyy_mm_dd.indexOf(" ") >= 0) {
                yyyy_mm_dd = yyyy_mm_dd.substring(0, yyyy_mm_dd.indexOf(" "));
            }
            int id1 = yyyy_mm_dd.indexOf("-");
            int id2 = yyyy_mm_dd.lastIndexOf("-");

            String year = yyyy_mm_dd.substring(0, id1);
            String month = yyyy_mm_dd.substring(id1 + 1, id2);
            String date = yyyy_mm_dd.substring(id2 + 1);

            int iyy_ = -1;
            int imm_ = -1;
            int idd_ = -1;

            GregorianCalendar theDate = new GregorianCalendar();
            iyy_ = Integer.parseInt(year);
            if (iyy_ < 100) {
                iyy_ = iyy_ + 2000;
            }
            imm_ = Integer.parseInt(month) - 1;
            idd_ = Integer.parseInt(date);
            theDate.set(iyy_, imm_, idd_, 0, 0, 0);
            return theDate.getTime();
        } catch (Exception e) {
            // 日期格式错误
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Month and day are zero-padded to two digits and joined with split in the default time zone,
     * so split "/" gives the pattern yyyy/MM/dd; the year is not padded and null gives "".
     */
    public static String convertDateToString(Date theDate, String split) {
        if (theDate == null)
            return "";

        Calendar theCalendar = Calendar.getInstance();
        theCalendar.setTime(theDate);

        int year = theCalendar.get(Calendar.YEAR);
        int month = theCalendar.get(Calendar.MONTH);
        int day = theCalendar.get(Calendar.DAY_OF_MONTH);

        String yearStr = String.valueOf(year);
        String monthStr = (month + 1 < 10) ? ("0" + String.valueOf(month + 1)) : String.valueOf(month + 1);
        String dayStr = (day < 10) ? ("0" + String.valueOf(day)) : String.valueOf(day);

        return yearStr + split + monthStr + split + dayStr;
    }

    /**
     * Round-trips through a lenient yyyy-MM-dd parser, which pads short fields ("2024-3-5" gives
     * "2024-03-05") and rolls invalid ones over, so month 13 becomes month 1 of the next year;
     * unparsable text prints a trace and gives "".
     */
    public static String FormatDate(String dateLocalString) {
        SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd");
        try {
            Date d = fmt.parse(dateLocalString);
            return fmt.format(d);
        } catch (ParseException e1) {
            e1.printStackTrace();
            return "";
        }
    }

    /**
     * Interprets date_ as milliseconds since the epoch and formats it in the default time zone
     * with the given SimpleDateFormat pattern.
     */
    public static String convertDateLongToString(long date_, String format_) {
        SimpleDateFormat fmt = new SimpleDateFormat(format_);
        Date date = new Date(date_);
        String d = fmt.format(date);
        return d;
    }

    /** get the date String from the date object. */
    public static String FormatDate(Date date_) {
        if (date_ == null) return "";

        SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd");

        return fmt.format(date_);
    }

    public static String FormatDateTodetail(Date date_) {
        if (date_ == null) return "";

        SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        return fmt.format(date_);
    }

    /**
     * Unlike parseInt, negatives come back as they are ("-1" gives -1); null or invalid text gives
     * 0 with no logging.
     */
    public static int parseIntCoverNegative(String value) {
        int result = 0;
        if (value != null) {
            try {
                value = value.trim();
                result = Integer.parseInt(value);
            } catch (Exception e) {
                result = 0;
            }
        }

        return result;
    }

    /**
     * The int holds seconds; it is widened to long before multiplying so that, for example,
     * 1,700,000,000 seconds becomes 1,700,000,000,000 ms instead of overflowing int arithmetic.
     */
    public static Date convertDateFromDynaValue(int dateValue) {
        long realDateValue = (long) dateValue * 1000;
        Date date = new Date(realDateValue);
        return date;
    }

    /**
     * Divides milliseconds by 1000, dropping any fraction of a second, and casts to int, so times
     * beyond Integer.MAX_VALUE seconds wrap around; null gives 0.
     */
    public static int convertDynaDateValueFromDate(Date date) {
        if (date == null) {
            return 0;
        }

        long dateValue = date.getTime();
        return (int) (dateValue / 1000);
    }

    public static Date convertString2Date(String yyyy_mm_dd) {
        return SBTDateFormatter.convertString2Date(yyyy_mm_dd);
    }


    /**
     * Converts year, month and day strings to a date; a year below 100 is taken as 20xx.
     * @param year
     * @param month
     * @param date
     * @return the date, or null if the values do not form a valid date
     */
    public static Date convertString2Date(String year, String month, String date) {

        int iyy_ = -1;
        int imm_ = -1;
        int idd_ = -1;
        int status_;

        GregorianCalendar theDate = new GregorianCalendar();

        try {
            // A year below 100 gets 2000 added, so "24" is read as 2024; the month is made
            // zero-based for the calendar.
            iyy_ = Integer.parseInt(year);
            if (iyy_ < 100) {
                iyy_ = iyy_ + 2000;
            }
            imm_ = Integer.parseInt(month) - 1;
            idd_ = Integer.parseInt(date);
            // set is lenient and leaves the current time of day in place, so the returned date
            // keeps the hours and minutes of the moment of the call.
            theDate.set(iyy_, imm_, idd_);

            // Reading the fields back detects rollover: month "2" with day "30" becomes month 3
            // day 1 inside the calendar, the month no longer matches and null is returned. The
            // past/future split in status_ does not change the result, since both 0 and 1 return
            // the date.
            if (iyy_ == theDate.get(GregorianCalendar.YEAR) && imm_ == theDate.get(GregorianCalendar.MONTH)
                    && idd_ == theDate.get(GregorianCalendar.DATE)) {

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

        if (status_ == -1)
            return (Date) null;

        return theDate.getTime();
    }

    /**
     * return a date string excepting time.
     *
     * @param theDate_
     * @return
     */
    public static String datePartString(Date theDate_) {
        // Null and the initialDate marker both give "". Timestamp.toString has the form yyyy-mm-dd
        // hh:mm:ss.fffffffff, and cutting at the first space keeps the date part only.
        if (theDate_ == null) return "";
        if (initialDate.getTime() == theDate_.getTime())
            return "";
        String theDatePartString_ = (GF.formatDateToBeginTime(theDate_)).toString().trim();
        int ind_ = theDatePartString_.indexOf(" ");
        if (ind_ > 0) {
            theDatePartString_ = theDatePartString_.substring(0, ind_);
        }
        return theDatePartString_;
    }

    public static String convertDate2Secs(Date theDate_) {
        if (theDate_ == null)
            return "";

        return convertDate2Secs(theDate_.getTime());
    }

    /**
     * Timestamp.toString always ends in a fractional part such as ".0", so cutting at the last "."
     * leaves yyyy-mm-dd hh:mm:ss; the initialDate time gives "".
     */
    public static String convertDate2Secs(long time) {
        if (initialDate.getTime() == time) {
            return "";
        }

        Timestamp convertTime_ = new Timestamp(time);
        String convertStr = convertTime_.toString();
        int ind_ = convertStr.lastIndexOf(".");
        return convertStr.substring(0, ind_);
    }


    /**
     * Despite the name, returns an ordering: -1, 0 or 1 by comparing year, then month, then day in
     * local time, ignoring the time of day.
     */
    public static int isSameDate(Date d1, Date d2) {
        if (d1.getYear() > d2.getYear())
            return 1;
        else if (d1.getYear() < d2.getYear())
            return -1;

        if (d1.getMonth() > d2.getMonth())
            return 1;
        else if (d1.getMonth() < d2.getMonth())
            return -1;

        if (d1.getDate() > d2.getDate())
            return 1;
        else if (d1.getDate() < d2.getDate())
            return -1;

        return 0;
    }

    /**
     * Order is ignored: lists of equal size that contain each other's elements match, so duplicate
     * counts can differ, as in [a, a, b] against [a, b, b], which gives true. Two nulls are equal,
     * one null is not.
     */
    public static <T> boolean isSameList(List<T> a_, List<T> b_) {
        if (a_ == null && b_ == null) {
            return true;
        } else if (a_ == null || b_ == null) {
            return false;
        } else if (a_.size() != b_.size()) {
            return false;
        } else if (!b_.containsAll(a_)) {
            return false;
        } else if (!a_.containsAll(b_)) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Each element is turned into text with encodeToStr and trimmed, then compared
     * case-sensitively with str_, which is not trimmed; returns the first matching index, or -1
     * for a null list or no match.
     */
    public static int getIndexOf(List<?> al_, String str_) {
        if (al_ == null)
            return -1;

        for (int i = 0; i < al_.size(); i++) {
            String theObj_ = GF.encodeToStr(al_.get(i)).trim();
            if (theObj_.equals(str_)) {
                return i;
            }
        }

        return -1;
    }

    /**
     * Keys are trimmed and matched ignoring case; a key with no "=" gives "", a missing key gives
     * null. Only the text between the first and second "=" is returned, so "k=x=y" gives "x", and
     * no URL decoding is done.
     */
    public static String getValueFromQueryString(String qs_, String key_) {
        if (isBlank(qs_)) return null;
        String[] members = qs_.split("&");
        for (int i = 0; i < members.length; i++) {
            String[] parts_ = members[i].split("=");
            String theKey_ = parts_[0].trim();
            if (theKey_.equalsIgnoreCase(key_)) {
                if (parts_.length > 1)
                    return parts_[1];
                else
                    return "";
            }
        }
        return null;
    }

    public static HashMap<String, String> getPropsFromQueryString(String queryString) {
        HashMap<String, String> props = new HashMap<String, String>();
        // "&amp;" is turned into "&" before splitting. Each pair is cut at its first "=", so
        // "k=x=y" maps k to "x=y"; keys stay case-sensitive and untrimmed, pairs with no "=" or an
        // empty key are skipped and a later duplicate overwrites an earlier one.
        queryString = queryString.replaceAll("&amp;", "&");
        String[] params = queryString.split("&");
        for (int i = 0; i < params.length; i++) {
            String param = params[i];
            if (!isBlank(param)) {
                int index = param.indexOf("=");
                if (index > 0) {
                    String key = param.substring(0, index);
                    String value = param.substring(index + 1);
                    props.put(key, value);
                }
            }
        }
        return props;
    }

    /**
     * Keeps every member whose trimmed key differs, ignoring case, from key_, rebuilding it as
     * trimmed key plus only its first value part; the trailing "&" is removed, so "a=1&b=2"
     * without "A" gives "b=2", and removing every member gives "".
     */
    public static String removeParameterFromQueryString(String qs_, String key_) {
        if (isBlank(qs_)) return null;
        StringBuilder sb = new StringBuilder();
        String[] members = qs_.split("&");
        for (int i = 0; i < members.length; i++) {
            String[] parts_ = members[i].split("=");
            String theKey_ = parts_[0].trim();
            if (!theKey_.equalsIgnoreCase(key_)) {
                sb.append(theKey_);
                if (parts_.length > 1)
                    sb.append("=").append(parts_[1]);

                sb.append("&");
            }
        }
        if (sb.length() > 0)
            sb.deleteCharAt(sb.length() - 1);
        return sb.toString();
    }

    /**
     * 修改QueryString中一个参数的值，参数不存在时可选择加入这个新参数
     * @param qs_        QueryString
     * @param paramKey_  参数key
     * @param newValue   将参数修改到
     * @param addIfNotExists_ 是否需要加入这个尚未存在的新参数
     * @return
     */
    public static String replaceParameterFromQueryString(String qs_, String paramKey_, String newValue,
                                                         boolean addIfNotExists_) {
        if (isBlank(qs_)) return null;
        StringBuilder sb = new StringBuilder();
        String[] members = qs_.split("&");
        boolean find = false;
        for (int i = 0; i < members.length; i++) {
            String[] parts_ = members[i].split("=");
            String theKey_ = parts_[0].trim();
            // Every member whose key matches, ignoring case, is changed, not only the first; a
            // member written without "=" is given one so the new value can be attached.
            if (theKey_.equalsIgnoreCase(paramKey_)) {
                find = true;
                if (parts_.length < 2) {
                    parts_ = new String[2];
                    parts_[0] = theKey_;
                }
                parts_[1] = newValue;
            }
            sb.append(theKey_);
            if (parts_.length > 1)
                sb.append("=").append(parts_[1]);
            sb.append("&");
        }
        // Each member was followed by "&", so appending the new pair needs no extra separator:
        // "a=1" with key b, value 2 and the add flag gives "a=1&b=2". In every other case the last
        // "&" is removed.
        if (addIfNotExists_ && !find) {
            sb.append(paramKey_);
            sb.append("=");
            sb.append(newValue);
        } else {
            sb.deleteCharAt(sb.length() - 1);
        }
        return sb.toString();
    }

    /**
     * Deletes depth-first so each folder is empty before its own delete; failures on inner entries
     * are ignored and the return value reports only whether path itself was deleted.
     */
    public static boolean deleteDirectory(File path) {
        if (path.exists()) {
            File[] files = path.listFiles();
            for (int i = 0; i < files.length; i++) {
                if (files[i].isDirectory()) {
                    deleteDirectory(files[i]);
                } else {
                    files[i].delete();
                }
            }
        }
        return (path.delete());
    }

    /**
     * Pre-increments the shared HIT_POINTER and returns the new value, so successive calls give
     * 1001, 1002 and so on.
     */
    public static long getDummy() {
        return HIT_POINTER += 1;
    }

    public static String getHost() {
        // Reads the tenant host from the LoginInfo singleton instance.
        return LoginInfo.TheInstance.getTenant_host();
    }

    /**
     * mkdir creates only the last folder, so this returns false when a parent is missing, unlike
     * the mkdirs calls elsewhere in this class.
     */
    public static boolean checkDirectory(String dir) {
        File file = new File(dir);
        if (file.isDirectory() && file.exists())
            return true;
        else
            return file.mkdir();
    }


    /**
     * Reads an .xls workbook with jxl and returns one String[] per row, each sized to the sheet's
     * column count and holding the cells' display text; jxl's getCell takes column first, then
     * row.
     */
    public static ArrayList<String[]> readExcelToVector(String excelFilePath, String sheet) {
        File afile = null;
        FileInputStream inputs = null;
        Workbook aworkbook = null;
        Sheet asheet = null;
        ArrayList<String[]> rtnVec = new ArrayList<String[]>();
        try {
            afile = new File(excelFilePath);
            // A missing file yields an empty list; a read failure is printed and the rows read so
            // far are returned.
            if (afile.exists()) {
                inputs = new FileInputStream(afile);
                aworkbook = Workbook.getWorkbook(inputs);
                asheet = aworkbook.getSheet(sheet);
                // An unknown sheet name falls back to the first sheet.
                if (asheet == null) {
                    asheet = aworkbook.getSheet(0);
                }
                for (int j = 0; j < asheet.getRows(); j++) {
                    String[] aColumn = new String[asheet.getColumns()];
                    for (int i = 0; i < asheet.getColumns(); i++) {
                        String lab = asheet.getCell(i, j).getContents();
                        aColumn[i] = lab;
                    }
                    rtnVec.add(aColumn);
                }
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (BiffException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (aworkbook != null) {
                    aworkbook.close();
                }
                if (inputs != null) {
                    inputs.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return rtnVec;
    }

    public static void writeExcelFromVector(String excelFilePath, String sheet, List<String[]> vec) {
        File afile = null;
        FileOutputStream outputs = null;
        WritableWorkbook aworkbook = null;
        WritableSheet asheet = null;
        try {
            afile = new File(excelFilePath);
            // Any existing file is deleted and an empty one created first, so the workbook always
            // starts fresh with a single sheet at index 0 (getNumberOfSheets is 0 on a new
            // workbook).
            afile.delete();
            afile.createNewFile();
            if (afile.exists()) {
                outputs = new FileOutputStream(afile);
                aworkbook = Workbook.createWorkbook(outputs);
                asheet = aworkbook.createSheet(sheet, aworkbook.getNumberOfSheets());
                for (int j = 0; j < vec.size(); j++) {
                    String[] aColumn = vec.get(j);
                    for (int i = 0; i < aColumn.length; i++) {
                        // Label takes column then row, so vec element j becomes spreadsheet row j
                        // and rows may have different lengths.
                        Label lab = new Label(i, j, aColumn[i]);
                        asheet.addCell(lab);
                    }
                }
                // jxl needs write before close; the finally block closes the workbook and only
                // then the underlying stream.
                aworkbook.write();
            }
        } catch (IOException ioe) {
            ioe.printStackTrace();
        } catch (WriteException wx) {
            wx.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (aworkbook != null) {
                    aworkbook.close();
                }
                if (outputs != null) {
                    outputs.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static void writeColorExcelFromVector(String excelFilePath, String sheet, Vector<?> vec, Colour colour) {
        File afile = null;
        FileOutputStream outputs = null;
        WritableWorkbook aworkbook = null;
        WritableSheet asheet = null;
        try {
            afile = new File(excelFilePath);
            afile.delete();
            afile.createNewFile();
            if (afile.exists()) {
                outputs = new FileOutputStream(afile);
                aworkbook = Workbook.createWorkbook(outputs);
                asheet = aworkbook.createSheet(sheet, aworkbook.getNumberOfSheets());

                // Every cell gets one shared bold Arial 10 format in the given colour. Each
                // element of vec must be a String[], because elements are cast to it.
                WritableFont wfc = new WritableFont(WritableFont.ARIAL, 10, WritableFont.BOLD, false,
                        UnderlineStyle.NO_UNDERLINE, colour);
                WritableCellFormat wcfFC = new WritableCellFormat(wfc);

                for (int j = 0; j < vec.size(); j++) {
                    String[] aColumn = (String[]) vec.get(j);
                    for (int i = 0; i < aColumn.length; i++) {
                        Label lab = new Label(i, j, aColumn[i], wcfFC);
                        asheet.addCell(lab);
                    }
                }
                aworkbook.write();
            }
        } catch (IOException ioe) {
            ioe.printStackTrace();
        } catch (WriteException wx) {
            wx.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (aworkbook != null) {
                    aworkbook.close();
                }
                if (outputs != null) {
                    outputs.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Runs r synchronously on the Swing event thread. When already on that thread it calls run
     * directly, because invokeAndWait may not be called from the event thread. Exceptions from r
     * propagate to the caller only in that direct case; otherwise the wrapping exception from
     * invokeAndWait is logged and not rethrown.
     */
    public static void executeInEDT(Runnable r) {
        if (SwingUtilities.isEventDispatchThread()) {
            r.run();
        } else {
            try {
                SwingUtilities.invokeAndWait(r);
            } catch (Exception e) {
                logMesg(e);
            }
        }
    }

    public static boolean isNumerical(String s_) {
        if (GF.isBlank(s_)) {
            return false;
        } else {
            // Optional sign, digits and an optional fraction with digits after the point; "1.",
            // ".5" and "1e3" are rejected.
            return s_.matches("^[-+]?\\d+(\\.\\d+)?$");
        }

    }

    public static boolean isInteger(String s_) {
        if (GF.isBlank(s_)) {
            return false;
        } else {
            // matches must cover the whole string, so "+12" is accepted and "12a" is not; no range
            // check is made.
            return s_.matches("^[-+]?\\d+");
        }

    }

    /**
     * True only for text that parses as a long and lies outside the int range: "3000000000" gives
     * true, "5" gives false, and text too large even for a long fails to parse and gives false.
     */
    public static boolean isLongValue(String s_) {
        if (GF.isBlank(s_)) {
            return false;
        }

        try {
            Long theValue = Long.parseLong(s_);
            if (theValue > Integer.MAX_VALUE || theValue < Integer.MIN_VALUE) {
                return true;
            } else {
                return false;
            }
        } catch (Exception e) {
            return false;
        }
    }

    public static void beep() {
        Toolkit.getDefaultToolkit().beep();
    }

    /**
     * Digits, Enter, Tab and control characters such as backspace and newline are always accepted.
     * A "." is accepted only when decimals are allowed and preString has none yet, so "1.2" plus
     * "." is refused; a sign is accepted only at the start position and only when preString does
     * not already begin with a sign.
     */
    public static boolean isDigit(KeyEvent e, String preString, boolean isOnlyInt, boolean isStart) {
        final int keyCode_ = e.getKeyCode();
        final char keyChar_ = e.getKeyChar();
        if (keyCode_ == KeyEvent.VK_ENTER || keyCode_ == KeyEvent.VK_TAB || Character.isDigit(keyChar_)
                || keyChar_ == '\t' || keyChar_ == '\r' || keyChar_ == '\f' ||
                keyChar_ == '\n' || keyChar_ == '\b' || keyChar_ == 127) {
            return true;
        } else {// allow a single "." and a leading "-" or "+"
            boolean legal = true;
            if (keyChar_ == '.') {
                if (isOnlyInt || preString.indexOf(".") >= 0) {
                    legal = false;
                }
            } else if ((keyChar_ == '-' || keyChar_ == '+')) {
                if (isStart) {
                    if (preString.startsWith("-") || preString.startsWith("+")) {
                        legal = false;
                    }
                } else {
                    legal = false;
                }
            } else {
                legal = false;
            }
            return legal;
        }
    }

    public static boolean isConnected() {
        return connected;
    }

    public static void setConnected(boolean connected) {
        GF.connected = connected;
    }

    /**
     * Copies the elements in order into a new Vector; the elements themselves are shared, not
     * copied.
     */
    public static <T> Vector<T> convertArrayListToVector(ArrayList<T> theList_) {
        Vector<T> rtn_ = new Vector<T>();
        for (int i = 0; i < theList_.size(); i++) {
            rtn_.add(i, theList_.get(i));
        }
        return rtn_;
    }

    /**
     * Copies the elements in order into a new ArrayList; the elements themselves are shared, not
     * copied.
     */
    public static <T> List<T> convertVectorToArrayList(Vector<T> theVector_) {
        ArrayList<T> rtn_ = new ArrayList<T>();
        for (int i = 0; i < theVector_.size(); i++) {
            rtn_.add(i, theVector_.get(i));
        }
        return rtn_;
    }

    @SuppressWarnings("unchecked")
    public static <T> T[] convertArrayListToArray(ArrayList<T> theList_) {
        try {
            // The array's component type is taken from the first element's runtime class, so an
            // empty list fails on get(0) and returns null, and a list such as [Integer, Long]
            // fails when the Long is stored into an Integer[] and also returns null.
            T[] rtn_ = (T[]) Array.newInstance(theList_.get(0).getClass(), theList_.size());
            for (int i = 0; i < theList_.size(); i++) {
                rtn_[i] = theList_.get(i);
            }
            return rtn_;
        } catch (Exception e) {
            CSF.logMesg(e);
            return null;
        }
    }

    public static void logMesg(String s_) {
        // Wrapping the message in an Exception lets the exception overload log it together with
        // the stack of this call site.
        Exception e = new Exception(s_);
        GF.logMesg(e);
    }

    public static Timestamp getDayBefore(Timestamp theDate_) {
        long time_ = theDate_.getTime();
        // Subtracts exactly 86,400,000 ms (24 hours, which fits in int arithmetic), so across a
        // daylight-saving change the wall-clock hour of the result shifts by one.
        Timestamp rtn_ = new Timestamp(time_ - 1000 * 60 * 60 * 24);
        return rtn_;
    }

    public static String getFullSpellOfCn(String str) {
        return ChineseToSpell.getFullSpell(str);
    }

    public static String getFirstSpellOfCn(String str) {
        return ChineseToSpell.getFirstSpell(str);
    }

    /**
     * Creates the folder if needed and deletes any existing file before writing one object with
     * Java serialization; everything reachable from object must be Serializable, and failures are
     * thrown to the caller. The stream is closed in finally.
     */
    public static void serialize(Serializable object, String fileFolder_, String file) throws Exception {
        File fileFolder = new File(fileFolder_);
        //if dir does not exist, create it.
        if (!fileFolder.exists()) fileFolder.mkdirs();

        File distFile = new File(fileFolder_ + File.separator + file);

        // if file exists, first delete it.
        if (distFile.exists()) distFile.delete();

        ObjectOutputStream output = new ObjectOutputStream(new FileOutputStream(distFile));

        try {
            output.writeObject(object);
        } finally {
            output.close();
        }
    }

    /**
     * Returns null when the file does not exist; otherwise reads the first object, whose class
     * must be loadable here, and throws on any failure.
     */
    public static Object deSerialize(String file_) throws Exception {
        File file = new File(file_);
        if (!file.exists()) {
            return null;
        }
        ObjectInputStream input = new ObjectInputStream(new FileInputStream(file));

        Object ret = null;

        try {
            ret = input.readObject();
        } finally {
            input.close();
        }

        return ret;
    }

    public static boolean isF_Key(KeyEvent e) {
        // Only the key code is checked, so KEY_TYPED events, whose code is VK_UNDEFINED, never
        // match; the same holds for isArrowKey and isEnterKey.
        int keyCode = e.getKeyCode();
        switch (keyCode) {
            case KeyEvent.VK_F1:
            case KeyEvent.VK_F2:
            case KeyEvent.VK_F3:
            case KeyEvent.VK_F4:
            case KeyEvent.VK_F5:
            case KeyEvent.VK_F6:
            case KeyEvent.VK_F7:
            case KeyEvent.VK_F8:
            case KeyEvent.VK_F9:
            case KeyEvent.VK_F10:
            case KeyEvent.VK_F11:
            case KeyEvent.VK_F12:
            case KeyEvent.VK_F13:
            case KeyEvent.VK_F14:
            case KeyEvent.VK_F15:
            case KeyEvent.VK_F16:
            case KeyEvent.VK_F17:
            case KeyEvent.VK_F18:
            case KeyEvent.VK_F19:
            case KeyEvent.VK_F20:
            case KeyEvent.VK_F21:
            case KeyEvent.VK_F22:
            case KeyEvent.VK_F23:
            case KeyEvent.VK_F24:
                return true;
        }
        return false;
    }

    /**
     * Returns the text after the last ".", without the dot: "a.tar.gz" gives "gz", "a." gives ""
     * and a name with no dot gives "".
     */
    public static String getFilePostFix(String fileName) {
        int index = fileName.lastIndexOf('.');
        if (index < 0) {
            return "";
        } else {
            return fileName.substring(index + 1);
        }
    }

    /**
     * Creates missing parent folders, then copies the response body to the file in 1 KB chunks;
     * any failure is logged and returns false, and both streams are closed in finally.
     */
    public static boolean saveUrlSourceToFile(String sourceUrl, String localFilePath) {
        File file = new File(localFilePath);
        File dir = file.getParentFile();
        if (dir != null && !dir.exists()) {
            dir.mkdirs();
        }
        InputStream input = null;
        OutputStream output = null;
        byte[] buffer = new byte[1024];
        try {
            URL url = new URL(sourceUrl);
            URLConnection urlConnection = url.openConnection();
            urlConnection.connect();
            input = new DataInputStream(urlConnection.getInputStream());
            output = new BufferedOutputStream(new FileOutputStream(file));
            int size = 0;
            while ((size = input.read(buffer)) != -1) {
                output.write(buffer, 0, size);
            }
            output.flush();
        } catch (Exception ex) {
            GF.logMesg(ex);
            return false;
        } finally {
            if (input != null) {
                try {
                    input.close();
                } catch (IOException e) {
                    GF.logMesg(e);
                }
            }
            if (output != null) {
                try {
                    output.close();
                } catch (IOException e) {
                    GF.logMesg(e);
                }
            }
        }
        return true;
    }

    /**
     * Serializes with getStringByDocument and writes through writeToFile, so encoding, overwriting
     * and folder creation follow that method.
     */
    public static void saveDocumentToFile(Document dom, String filePath, boolean newlines) {
        String text = getStringByDocument(dom);
        writeToFile(filePath, text);
    }

    public static void saveDocumentToFile(Document dom, String filePath) {
        GF.saveDocumentToFile(dom, filePath, false);
    }

    public static boolean isArrowKey(KeyEvent e) {
        int keyCode = e.getKeyCode();
        switch (keyCode) {
            case KeyEvent.VK_LEFT:
            case KeyEvent.VK_UP:
            case KeyEvent.VK_RIGHT:
            case KeyEvent.VK_DOWN:
                return true;
        }
        return false;
    }

    public static boolean isEnterKey(KeyEvent e) {
        int keyCode = e.getKeyCode();
        switch (keyCode) {
            case KeyEvent.VK_ENTER:
                return true;
        }
        return false;
    }

    public static boolean addNewProductIfNotFound() {
        // Constant false.
        return false;
    }

    /**
     * Prints a fresh exception's stack trace to show who called, then sleeps the current thread;
     * called on the Swing event thread it freezes the UI for that time.
     */
    public static void haltForDebug(long milseconds) {
        try {
            Exception t = new Exception("For debug purpose, sleep for " + milseconds);
            t.printStackTrace();
            Thread.sleep(milseconds);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Pads with nulls up to index so setElementAt does not fail: with size 2 and index 4, three
     * nulls fill positions 2 to 4 and position 4 is then set.
     */
    public static void setVectorElement(Vector vec, Object value, int index) {
        int size_ = vec.size();
        for (int i = size_; i <= index; i++) {
            vec.add(null);
        }

        vec.setElementAt(value, index);
    }

    /**
     * StringTokenizer treats each character of split_ as a delimiter and skips empty tokens, so
     * "a,,b" with "," gives [a, b]; tokens are appended to rtn without clearing it.
     */
    public static void splitString(List<String> rtn, String titles_, String split_) {
        if (titles_ == null)
            return;

        StringTokenizer words_ = new StringTokenizer(titles_, split_);
        while (words_.countTokens() > 0) {
            String item_ = words_.nextToken();
            rtn.add(item_);
        }
    }

    /**
     * Tokens are not trimmed, so "1, 2" split on "," hands " 2" to Integer.parseInt, which throws
     * NumberFormatException to the caller; items added before the failure stay in rtn.
     */
    public static void splitInteger(List<Integer> rtn, String titles_, String split_) {
        if (titles_ == null)
            return;

        StringTokenizer words_ = new StringTokenizer(titles_, split_);
        while (words_.countTokens() > 0) {
            Integer item_ = Integer.parseInt(words_.nextToken());
            rtn.add(item_);
        }
    }

    /**
     * Reverse lookup by comparing the text of each map value with value's text; the first match in
     * map iteration order wins, and a null value gives null.
     */
    public static Object getKey(Map<?, ?> map, Object value) {
        Object rtn = null;

        if (value != null) {
            Set<?> keys = map.keySet();
            Iterator<?> ite = keys.iterator();
            Object theKey, theValue;
            String valueString = value.toString();

            while (ite.hasNext()) {
                theKey = ite.next();
                theValue = map.get(theKey).toString();
                if (theValue.equals(valueString)) {
                    rtn = theKey;
                    break;
                }
            }
        }

        return rtn;
    }

    /**
     * Like getKey, but String.valueOf turns a null map value into "null"; the match is returned as
     * a new SBTSelectionItem of the key and the searched text.
     */
    public static SBTSelectionItem getSBTSelectionItemByValue(HashMap<? extends Serializable, ?> map, Object value) {
        SBTSelectionItem rtn = null;
        if (value != null) {
            Set<? extends Serializable> keys = map.keySet();
            Iterator<? extends Serializable> ite = keys.iterator();
            Serializable theKey;
            String theValue;
            String valueString = value.toString();

            while (ite.hasNext()) {
                theKey = ite.next();
                theValue = String.valueOf(map.get(theKey));
                if (theValue.equals(valueString)) {
                    rtn = new SBTSelectionItem(theKey, valueString);
                    break;
                }
            }
        }
        return rtn;
    }

    public static int getPropertyIndex(TableRowData rowData, String propertyName) {
        int rtn = -1;
        // Rows without a column identifier give -1. Otherwise a row vector shorter than the
        // identifier is expanded and flagged as expanded before the index is looked up, so even a
        // read can change the row.
        TableRowDataColumnIdentifier dataColumnIdentifier = rowData.getTableRowDataColumnIdentifier();
        if (dataColumnIdentifier != null) {
            SBTVector<Serializable> rowDataVector_ = rowData.getRowDataVector();
            if (rowDataVector_.size() < dataColumnIdentifier.size()) {
                rowData.setRowExpanded(true);
                rowDataVector_.expand(dataColumnIdentifier.size());
            }

            rtn = dataColumnIdentifier.getColumnIndex(propertyName);
        }

        return rtn;
    }

    public static Serializable getPropertyValue(TableRowData rowData, String propertyName) {
        // Unwraps one ColortableData layer so callers see the stored value rather than the colour
        // wrapper.
        Serializable rtn = getValue(rowData, propertyName);

        if (rtn instanceof ColortableData) {
            rtn = (Serializable) ((ColortableData) rtn).getValue();
        }
        return rtn;
    }

    /**
     * Returns the raw slot, ColortableData wrapper included, or null when the property has no
     * column.
     */
    public static Serializable getValue(TableRowData rowData, String propertyName) {
        int ind = getPropertyIndex(rowData, propertyName);

        if (ind >= 0) {
            SBTVector<Serializable> rowDataVector_ = rowData.getRowDataVector();
            Serializable rtn = rowDataVector_.get(ind);
            return rtn;
        }

        return null;
    }

    /**
     * Unlike the name-based reads, this does no row expansion; a negative index gives null.
     */
    public static Object getPropertyValue(TableRowData rowData, int index) {
        if (index >= 0) {
            Object rtn = rowData.getRowDataVector().get(index);
            if (rtn instanceof ColortableData) {
                rtn = ((ColortableData) rtn).getValue();
            }
            return rtn;
        }
        return null;
    }

    public static Integer getPropertyIntegerValue(TableRowData rowData, String propertyName) {
        Object rtn = getPropertyValue(rowData, propertyName);

        if (rtn instanceof ColortableData) {
            rtn = ((ColortableData) rtn).getValue();
        }

        // Blank gives 0. Keyed values use their key, either directly as an Integer or parsed from
        // its text; a TableRowData is replaced by its key value and then parsed from text; an
        // Amount is truncated (12.9 gives 12); other numbers use intValue.
        if (isBlank(rtn)) {
            return (new Integer(0));
        } else if (rtn instanceof StringAccessedInterface) {
            Object key = ((StringAccessedInterface) rtn).getKeyValue();
            if (key instanceof Integer)
                return (Integer) key;
            else
                return (Integer.parseInt(key.toString()));
        } else if (rtn instanceof TableRowData) {
            rtn = ((TableRowData) rtn).getKey().getValue();
        } else if (rtn instanceof Amount) {
            return (int) ((Amount) rtn).floatValue();
        } else if (rtn instanceof Number) {
            return (((Number) rtn).intValue());
        }

        // The remaining case parses the text, so "7" gives 7 and non-numeric text throws
        // NumberFormatException.
        return (new Integer(rtn.toString()));
    }

    public static Float getPropertyFloatValue(TableRowData rowData, String propertyName) {
        Object rtn = getPropertyValue(rowData, propertyName);

        // Blank gives 0; numbers and Amounts convert directly and anything else is parsed from
        // text, so "2.5" gives 2.5.
        if (isBlank(rtn)) {
            return (new Float(0));
        } else if (rtn instanceof Number) {
            return (((Number) rtn).floatValue());
        } else if (rtn instanceof Amount) {
            return (((Amount) rtn).floatValue());
        }

        return (new Float(rtn.toString()));
    }

    public static SBTDate getPropertySBTDateValue(TableRowData rowData, String propertyName) {
        Object value = getPropertyValue(rowData, propertyName);
        SBTDate rtn;
        // Blank gives null; UILongValue is taken as epoch milliseconds, DateField values and Date
        // objects are converted, and any other value is parsed from its text with
        // SBTDateUtils.getDate. A parse failure logs the property name and the value's class and
        // gives null.
        if (isBlank(value)) {
            rtn = null;
        } else if (value instanceof UILongValue) {
            rtn = new SBTDate(((UILongValue) value).getValue());
        } else if (value instanceof DateField.DateFieldValue) {
            rtn = ((DateField.DateFieldValue) value).getDate();
        } else if (value instanceof SBTDate) {
            rtn = (SBTDate) value;
        } else if (value instanceof Date) {
            long theValue = ((Date) value).getTime();
            rtn = new SBTDate(theValue);
        } else {
            try {
                String date_string = String.valueOf(value);
                Date d_ = SBTDateUtils.getDate(date_string);
                rtn = new SBTDate(d_.getTime());
            } catch (Exception ee) {
                Exception e = new Exception(propertyName + "返回的必需是SBTDate或UILongValue，但现在它是"
                        + value.getClass().getName());
                GF.logMesg(e);
                rtn = null;
            }
        }
        return rtn;
    }

    public static String getPropertyStringValue(TableRowData rowData, String propertyName) {
        Object rtn = getPropertyValue(rowData, propertyName);
        if (rtn instanceof ColortableData) {
            rtn = ((ColortableData) rtn).getValue();
        }
        if (rtn == null)
            return null;

        String rtn_string;

        // A Date becomes its epoch milliseconds as text, not a formatted date, so one second after
        // the epoch gives "1000".
        if (rtn instanceof Date) {
            rtn_string = String.valueOf(((Date) rtn).getTime());
        } else {
            rtn_string = rtn.toString();
        }
        return rtn_string;
    }

    public static Amount getPropertyAmountValue(TableRowData rowData, String propertyName) {
        Object rtn = getPropertyValue(rowData, propertyName);
        if (rtn instanceof ColortableData) {
            rtn = ((ColortableData) rtn).getValue();
        }
        // Only null gives null here (blank text is passed on to Amount); non-Amount values are
        // rebuilt from their text.
        if (rtn == null)
            return null;

        if (rtn instanceof Amount) {
            return (Amount) rtn;
        } else {
            return new Amount(rtn.toString());
        }
    }

    public static Qty getPropertyQtyValue(TableRowData rowData, String propertyName) {
        Object rtn = getPropertyValue(rowData, propertyName);
        if (rtn instanceof ColortableData) {
            rtn = ((ColortableData) rtn).getValue();
        }
        // Blank gives a zero Qty; other non-Qty values are parsed from their text as a float.
        if (isBlank(rtn)) {
            return new Qty(0f);
        } else {
            if (rtn instanceof Qty) {
                return (Qty) rtn;
            } else {
                return new Qty(Float.parseFloat(rtn.toString()));
            }
        }
    }

    public static Boolean getPropertyBooleanValue(TableRowData rowData, String propertyName) {
        Object rtn = getPropertyValue(rowData, propertyName);
        if (rtn instanceof ColortableData) {
            rtn = ((ColortableData) rtn).getValue();
        }
        if (rtn == null)
            return null;

        // UIBooleanValue is unwrapped; any other non-Boolean value fails the final cast with
        // ClassCastException.
        if (rtn instanceof UIBooleanValue) {
            rtn = ((UIBooleanValue) rtn).getValue();
        }

        return (Boolean) rtn;
    }

    /**
     * Returns the column index used; -1 means the property has no column and nothing was written.
     */
    public static int setPropertyValue(TableRowData rowData, String property_name, Serializable property_value) {
        int ind = getPropertyIndex(rowData, property_name);
        setPropertyValue(rowData, ind, property_value);
        return ind;
    }

    public static void setPropertyValue(TableRowData rowData, int index, Serializable property_value) {
        SBTVector<Serializable> dataInfo = rowData.getRowDataVector();
        if (index >= 0) {

            // A new ColortableData replaces the slot. A plain value stored over an existing
            // ColortableData is put inside it, so the cell keeps its colour and only its value
            // changes.
            if (property_value instanceof ColortableData) {
                dataInfo.setElementAt(property_value, index);
            } else {
                Serializable oldValue = dataInfo.getElementAt(index);
                if (oldValue != null && oldValue instanceof ColortableData) {
                    ((ColortableData) oldValue).setValue(property_value);
                } else {
                    dataInfo.setElementAt(property_value, index);
                }
            }
        }
    }

    public static void parseDocToFile(Document doc_, String name_, int pageNo) {
    }

    /**
     * Uses equals and hashCode through a HashSet, so duplicates are removed but the list ends in
     * the set's iteration order, not the original order.
     */
    public static <K> void removeDuplicate(ArrayList<K> arlList) {
        HashSet<K> h = new HashSet<K>(arlList);
        arlList.clear();
        arlList.addAll(h);
    }

    /**
     * 显示单选框
     *
     * @param parentComponent 面板
     * @param selections      选择的内容
     * @param title           题目
     * @param icon            图标
     * @param defaultIndex    默认选择的是哪个
     */
    public static String showSingleSelectionDialog(Component parentComponent, String[] selections, String title,
                                                   Icon icon, int defaultIndex) {
        // Radio buttons share one ButtonGroup, so only one can be selected. defaultIndex must be a
        // valid index into selections or the preselection throws.
        JRadioButton[] buttons = new JRadioButton[selections.length];
        ButtonGroup group = new ButtonGroup();
        JComponent cmp = new JComponent() {
            private static final long serialVersionUID = 20120710002L;
        };
        cmp.setLayout(new BoxLayout(cmp, BoxLayout.PAGE_AXIS));
        SBTHtmlEditorPane sep = new SBTHtmlEditorPane();
        Font font = new Font("宋体", Font.PLAIN, 2);
        sep.setFont(font);
        sep.setText("<h4>*注：宝贝订单的出入库时间，就是这个订单上宝贝增减库存的时间。<br>您可以在下列的几个订单状态中选择一个作为订单的出入库时间。</h4><br>");
        cmp.add(sep);
        for (int i = 0; i < buttons.length; i++) {
            buttons[i] = new JRadioButton(selections[i]);
            cmp.add(buttons[i]);
            group.add(buttons[i]);
            SBTHtmlEditorPane hh = new SBTHtmlEditorPane();
            hh.setText("<br>");
            cmp.add(hh);
        }

        buttons[defaultIndex].setSelected(true);

        Object[] options = {"确认", "取消"};

        int value = JOptionPane.showOptionDialog(parentComponent, cmp, title, JOptionPane.DEFAULT_OPTION,
                JOptionPane.QUESTION_MESSAGE, icon, options, options[0]);

        // Index 0 is the first option button; choosing the other button or closing the dialog
        // gives null, otherwise the selected button's text is returned.
        if (value == 0) {
            for (JRadioButton radio : buttons) {
                if (radio.isSelected()) {
                    return radio.getText();
                }
            }
        }

        return null;
    }

    public static void trimMap(Map<?, ?> map) {
        Iterator<?> iter = map.keySet().iterator();
        Object key;
        // Keys are collected first and removed afterwards, because removing through the map while
        // iterating its key set would fail with ConcurrentModificationException. A key goes when
        // its value is blank or equals the text "null".
        ArrayList recycle = new ArrayList();
        while (iter.hasNext()) {
            key = iter.next();
            if (GF.isBlank(map.get(key)) || map.get(key).equals("null")) {
                recycle.add(key);
            }
        }

        for (int i = 0; i < recycle.size(); i++) {
            map.remove(recycle.get(i));
        }
    }

    /**
     * Joins len elements starting at offset, then cuts off the trailing separator: (["a", "b",
     * "c"], 1, 2, "-") gives "b-c". len must be at least 1, or the final substring gets a negative
     * end index.
     */
    public static String connectStringArray(String[] array, int offset, int len, String separator) {
        StringBuffer result = new StringBuffer();
        int endIndex = offset + len;
        for (int i = offset; i < endIndex; i++) {
            result.append(array[i]).append(separator);
        }
        return result.substring(0, result.length() - separator.length());
    }

    /**
     * Writes seven comma-separated numbers in this order: orientation, paper width, paper height,
     * imageable x, y, width and height; getPageFormatByString reads the same order back.
     */
    public static String getStringByPageFormat(PageFormat page) {
        int orientation = page.getOrientation();
        Paper paper = page.getPaper();
        double paperHeight = paper.getHeight();
        double paperWidth = paper.getWidth();
        double imageableX = paper.getImageableX();
        double imageableY = paper.getImageableY();
        double imageableWidth = paper.getImageableWidth();
        double imageableHeight = paper.getImageableHeight();
        StringBuffer buff = new StringBuffer();
        buff.append(orientation).append(",").append(paperWidth).append(",").append(paperHeight).append(",")
                .append(imageableX).append(",").append(imageableY).append(",").append(imageableWidth).append(",")
                .append(imageableHeight);
        return buff.toString();
    }

    public static PageFormat getPageFormatByString(String source) {
        String[] numList = source.split(",");
        PageFormat page = new PageFormat();
        // Fields are read by position, so the string must carry all seven values in the order
        // getStringByPageFormat writes them.
        page.setOrientation(parseInt(numList[0]));
        Paper paper = new Paper();
        paper.setSize(parseDouble(numList[1]), parseDouble(numList[2]));
        paper.setImageableArea(parseDouble(numList[3]), parseDouble(numList[4]),
                parseDouble(numList[5]), parseDouble(numList[6]));
        page.setPaper(paper);
        return page;
    }

    /**
     * Prints two sample conversions to standard output.
     */
    public static void main(String[] argv) {
        System.out.println(convertDateLongToString(93152900L, "yyyy-MM-dd hh:MM:ss"));
        long test = 93152900L;
        System.out.println("test=" + test + " divided by 100=" + GF.convertFloat2String(test / (double) 100, "0.00"));
    }
}
