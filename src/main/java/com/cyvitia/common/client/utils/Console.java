/*
 * A singleton Swing window that shows client console output. loadConsole opens the log file once
 * and sends System.out and System.err to it. The window then displays that file's content when
 * shown or refreshed. Clearing empties only the text area, and closing only hides the window.
 */
package com.cyvitia.common.client.utils;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintStream;
import java.nio.file.Files;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JToolBar;

/**
 * 客户端使用的控制台，所有的标准输出都会在此显示 该对象内容不大,暂不考虑分解
 *
 */

public class Console extends JFrame implements ActionListener {

  /**
   * Read when the stream is first opened; changing it after that has no effect on the open stream.
   */
  public static String consoleOutputFile = "c:\\temp\\console.log";
  /**
   * Compared with the byte length of one appended string, not with the total text shown.
   */
  public static int LIMIT_LENGTH = 50000; // 当追加的内容超过这个长度就清空
  
  private static Console console = null;

  private JTextArea content;

  private JScrollPane sp;

  private JButton btnClose, btnClear, btnRefresh;

  private OutputStream consoleStream;

  /**
   * 单例模式，返回该模式的类对象
   */
  public static synchronized Console getConsole() {
    if (console == null) {
      console = new Console();
    }
    return console;
  }

  public static void loadClientConsole(){
    getConsole().loadConsole();	  
  }

  public static void clearClientConsole(){
	  getConsole().clear();	  
  }


  /***
   * 返回输出到consoleOutputFile的流，必要时创建其所在目录。
   */
  public OutputStream getConsoleStream() {
	// Opened once, and FileOutputStream without append mode empties an existing file. If opening
	// fails, the field stays null and the next call tries again.
	if (consoleStream == null) {
      try{
    	File consoleFile = new File(consoleOutputFile);
    	File directory = consoleFile.getParentFile();
    	if(!directory.isDirectory()){
    		directory.mkdirs();
    	}
        consoleStream = new FileOutputStream(consoleFile);
        
      }catch(Exception e_){
    	  e_.printStackTrace();
      }
    }

    return consoleStream;
  }

  public  void loadConsole(){
    // Redirection is done only while no stream is open, so later calls do nothing.
    if(consoleStream == null){
      try{
    	consoleStream = getConsoleStream(); 
    	PrintStream p_ = new PrintStream(getConsoleStream());
    	// Both standard streams share one PrintStream, so their output lands in the file in write
    	// order.
    	System.setOut(p_);
    	System.setErr(p_);
      }catch(Exception e){
    	e.printStackTrace(); 
      }
    }
	  
  }


  private Console() {
    init();
  }

  private void init() {
    this.addWindowListener(new WindowAdapter() {
      public void windowClosing(WindowEvent e) {
        Console.this.setVisible(false);
      }
    });
    JLabel topInfo = new JLabel("控制台信息如下:");

    sp = new JScrollPane();
    content = new JTextArea();
    JToolBar bar = new JToolBar();
    btnClose = new JButton("关闭");
    btnClear = new JButton("清空");
    btnRefresh = new JButton("刷新");

    btnClose.addActionListener(this);
    btnClear.addActionListener(this);
    btnRefresh.addActionListener(this);

    bar.add(btnRefresh);
    bar.add(btnClear);
    bar.add(btnClose);

    sp.add(content);

    getContentPane().setLayout(new BorderLayout());
    getContentPane().add(topInfo, BorderLayout.NORTH);
    getContentPane().add(sp, BorderLayout.CENTER);
    getContentPane().add(bar, BorderLayout.SOUTH);

    sp.setViewportView(content);
    setTitle("客户端控制台");
    setVisible(false);
    setSize(650, 450);
    // Places the window at (200, 200) and keeps the 650 by 450 size set above.
    setBounds(200, 200, this.getWidth(), this.getHeight());

  }

  public void append(String s_) {
	// Example: a 60,000-byte string clears the area first and is then appended in full.
	if(s_.getBytes().length> LIMIT_LENGTH){
	  clear(); //如果内容超过一定值，则自动清零
	}
    content.append(s_);
  }

  public void clear() {
	// Also makes sure output is redirected; the log file itself is not emptied.
	loadConsole();
    content.setText("");
  }

  // 显示处理
  public void showWindow() {
	// outputLogFile does nothing, and the file text is appended without clearing, so each showing
	// adds the whole file again after any earlier text.
	outputLogFile();
	// This shows the log file's contents.
	getConsole().append(readLogFile());
	setVisible(true);
  }

  private String readLogFile() {
    try {
      // Decoded with the platform default charset; an IOException yields empty text.
      return new String(Files.readAllBytes(new File(consoleOutputFile).toPath()));
    } catch (IOException e_) {
      e_.printStackTrace();
      return "";
    }
  }
  
  public static void outputLogFile(){
  }

  public void actionPerformed(ActionEvent e) {
    if (e.getSource() == btnRefresh) {
      // Refresh clears first, so the file appears only once.
      content.setText("");
      getConsole().append(readLogFile());
    } else if (e.getSource() == btnClear) {
      clear();
    } else if (e.getSource() == btnClose) {
      this.setVisible(false);
    }
  }

  private static final long serialVersionUID = 20111012L;

}
