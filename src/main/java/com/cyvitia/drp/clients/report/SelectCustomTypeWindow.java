/*
 * A pop-up window of check boxes for picking customer types, grouped under the display name that
 * the distributor-type combo box gives each option's key. initComponents builds the grid lazily
 * from show() and rebuilds it only after setAllCheckValues resets initStatus. A red group check
 * box toggles every option in its group. The confirm button writes the chosen display texts to the
 * attached text line. getValues and getCompanyValues return the selected keys or display texts
 * joined by commas.
 */
package com.cyvitia.drp.clients.report;

import com.cyvitia.common.client.utils.GF;
import com.cyvitia.common.client.utils.SBTClientPanel;
import com.cyvitia.common.client.utils.StringComparator;
import com.cyvitia.common.component.CacheDataCombobox;
import com.cyvitia.common.component.KeyAccessed.KeyAccessedInterface;
import com.cyvitia.common.component.SBTButton;
import com.cyvitia.common.component.SBTCheckBox;
import com.cyvitia.common.component.SBTFrame;
import com.cyvitia.common.component.SBTScrollPane;
import com.cyvitia.common.component.TextInputLine;
import com.cyvitia.drp.clients.utils.SelectConfig;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.BoxLayout;
import javax.swing.JLabel;

/**
 *SelectCustomTypeWindow.java
 *用于客户端界面选择客户类别的弹出窗口
 */
public class SelectCustomTypeWindow extends SBTFrame implements ActionListener{
	private static final long serialVersionUID = 20070814L;

	/**
	 * A check box that carries an encoded option key separate from its display text, so getValues
	 * can return keys while the box shows names.
	 */
	private class MutilCheckBox extends SBTCheckBox{
	    private String key;
	    private static final long serialVersionUID = 20070814L;
	    public MutilCheckBox(String key_, String display_) {
	        super(display_);
	        key=key_;
	    }

	    @Override
	    public String getKey()
	    {
	        return key;
	    }


	}

	/**
	 * Set once the grid has been built; setAllCheckValues clears it so the next show() builds
	 * again.
	 */
	private boolean initStatus=false;

	private GridBagLayout gbl;
	private GridBagConstraints gbc;
	private SBTButton btnConfirm;

    private Vector<KeyAccessedInterface> allCheckValues;//所有的选项
    /**
     * Holds only MutilCheckBox instances, in option order; the read methods cast each element to
     * that type.
     */
    private ArrayList allChecks;//所有的复选框

	private TextInputLine attachText;

    private SBTScrollPane scrollpane;
    private SBTClientPanel panel;

    /**
     * stateCitys maps option key to group name, typeCheckBox maps key to its check box, and
     * stateDesc and descState map group name to description and back. Name and description are the
     * same string here.
     */
    private Hashtable stateCitys;
    private Hashtable typeCheckBox;
    private Hashtable stateDesc;
    private Hashtable descState;

    /**
     * stateVec_ holds the distinct group names, which are sorted; companyVec holds the option keys
     * in input order.
     */
    private Vector stateVec_;
    private Vector companyVec;


    /**
     * The components are built before the frame is shown, so the check boxes reflect the current
     * option list.
     */
    @Override public void show(){


    	initComponents();
    	super.show();
	}

	//界面初始化,根据全局选项,生成复选框
	@Override
	public void initComponents(){
	    // Any exception during the build is printed and the window stays partly built. initStatus
	    // is already true by then, so the build is not retried until the options are set again.
	    try
	    {
            if(initStatus) return;
            initStatus=true;

            setTitle("选择客户类别");

    	  	stateCitys=new Hashtable();
    	  	typeCheckBox=new Hashtable();
    	  	stateDesc=new Hashtable();
    	  	descState=new Hashtable();

    	  	scrollpane=new SBTScrollPane();
            panel=new SBTClientPanel();
            getAllChecks().clear();//记录所有复选框的Arrary
            gbl=new GridBagLayout();
            gbc=new GridBagConstraints();
            panel.setLayout(gbl);
            gbc.fill=GridBagConstraints.BOTH;
            gbc.gridwidth=1;
            stateVec_=new Vector();
            companyVec=new Vector();

        		// The distributor-type combo box turns each option key into its group name.
        		CacheDataCombobox distTypeBox=SelectConfig.getDistTypeComboBox();//取省份所用

            // These are declared outside the loop. When the lookup returns null, an option keeps
            // the previous option's group; for the first option that group is the empty string.
            String stateName_="";
            String stateDesc_="";
            Vector<KeyAccessedInterface> selections = getAllCheckValues();
            int count=selections.size();
            for(int i = 0; i < count; i++) {
                KeyAccessedInterface theSelection=selections.get(i);
                Object key=theSelection.getKeyValue();
                String display=theSelection.getDisplay();
                // GF.encodeToStr turns the key into the string that getValues later returns.
                MutilCheckBox cb = new MutilCheckBox(GF.encodeToStr(key),display);
            		String stateNameObj_=distTypeBox.getDisplayByKey(key);
            		String stateDescObj_=stateNameObj_;

            		if(stateNameObj_!=null) stateName_=stateNameObj_.toString();
            		if(stateDescObj_!=null) stateDesc_=stateDescObj_.toString();

            		// The check keeps each group name in the list only once.
            		if(!stateVec_.contains(stateName_)) stateVec_.add(stateName_);

                stateCitys.put(key,stateName_);//客户公司多对应一个省份
                typeCheckBox.put(key,cb);//客户类别多对应一个复选框
                companyVec.add(key);//客户类别的列表
                // Only the first option seen for a group records its description pair.
                if(!stateDesc.containsKey(stateName_)){
                		stateDesc.put(stateName_,stateDesc_);
                		descState.put(stateDesc_,stateName_); //按省份描述反过来取省份代码
                }

                getAllChecks().add(cb);

            }

            //排序
            try{ Collections.sort(stateVec_,new StringComparator());}
            catch(Exception ee){ ee.printStackTrace();}

            //重新排序后所有的省份
            SBTCheckBox theStateCheckBox=null;
            // Each group in sorted order gets a full-width red header check box, followed by its
            // members four to a row.
            for(int j=0;j<stateVec_.size();j++){
            		String stateName=stateVec_.get(j).toString().trim();
            		// The header text is the group description. A Swing button's action command
            		// defaults to its text, and actionPerformed relies on that to find the group.
            		theStateCheckBox=new SBTCheckBox(stateDesc.get(stateName).toString());
            		theStateCheckBox.addActionListener(this);
            		addState(theStateCheckBox);

            		int size=0;
            		//将所有该省份下的客户放进GridBagLayout布局
                for(int k=0;k<companyVec.size();k++){
                	Object key_=companyVec.get(k);
                	String state_=stateCitys.get(key_).toString().trim();
                	if(state_.equals(stateName)){
                		      // Column positions cycle every four members. Position 0 is anchored
                		      // left and position 3 takes the rest of the row, anchored right.
                		      // Example: with 6 members, members 0 to 3 fill row one and members 4
                		      // and 5 start row two.
                		      if(size%4==0){                    //如果每个省份的公司第一个组件,就靠左
    			                    gbc.gridwidth=1;
    			                    gbc.anchor=GridBagConstraints.LINE_START;
    			                }else if(size%4==3){            //如果每个省份的公司最后一个组件,就靠右
    			                    gbc.gridwidth=GridBagConstraints.REMAINDER;
    			                    gbc.anchor=GridBagConstraints.LINE_END;
                		      }else{
                			      gbc.gridwidth=1;
			                    gbc.anchor=GridBagConstraints.CENTER;
                		      }
                		      SBTCheckBox cb = (SBTCheckBox)typeCheckBox.get(key_);
                		      addComp(cb);
                		      size++;
                	}
                }

	            // A row that is not full is closed with a blank REMAINDER cell. In the 6-member
	            // example, size%4 is 2, so a blank ends row two and the next header starts on a
	            // new line.
	            if(size%4!=0) {//每一个省份下所有公司如果不是正好4个的倍数,就后面会有空白
	            		gbc.gridwidth=GridBagConstraints.REMAINDER;
	            		gbc.anchor=GridBagConstraints.LINE_END;
		            addBlank();
	            }


            }

            //所有选项的复选框分布完毕
	        btnConfirm= new SBTButton("确 定");
	        btnConfirm.addActionListener(this);

	        //调整窗口大小及位置
	        int winWidth=getAllChecks().size()<5? (getAllChecks().size()<4?500:getAllChecks().size()*125) :625;
	        int winHeight =(int)Toolkit.getDefaultToolkit().getScreenSize().getHeight()/2;
	        // Height is half the screen height but never less than 280; the window is centred on
	        // the screen.
	        winHeight=winHeight<280?280 : winHeight;

	        this.setSize(winWidth,winHeight);
	        this.setLocation((int)((Toolkit.getDefaultToolkit().getScreenSize().getWidth()-winWidth)/2)
	         ,(int)((Toolkit.getDefaultToolkit().getScreenSize().getHeight()-winHeight)/2));

	        scrollpane.setViewportView(panel);

	        SBTClientPanel bottomPanel=new SBTClientPanel();
	        bottomPanel.setLayout(new BoxLayout(bottomPanel,BoxLayout.Y_AXIS));
	        bottomPanel.add(btnConfirm);
	        btnConfirm.setAlignmentX(0.5f);

	        Container con=getContentPane();
	      // Earlier content is removed so a rebuild does not stack a second scroll pane.
	      con.removeAll();
	      con.setLayout(new BorderLayout());
	        con.add(scrollpane, BorderLayout.CENTER);
	      con.add(bottomPanel, BorderLayout.SOUTH);

	    }catch(Exception ee){
	    	  ee.printStackTrace();
	    }

	}

    /**
     * Places an empty label using the current gbc, which the caller sets before calling.
     */
    private void addBlank(){
        JLabel label=new JLabel("");
        panel.add(label);
        gbl.setConstraints(label,gbc);
    }

    private void addComp(Component c){
        panel.add(c);
        gbl.setConstraints(c,gbc);
    }

    /**
     * Overwrites the shared gbc with REMAINDER and LINE_END, so the member loop must set both
     * fields again for every member.
     */
    private void addState(Component c){
    		gbc.gridwidth=GridBagConstraints.REMAINDER;
    		gbc.anchor=GridBagConstraints.LINE_END;
    		c.setForeground(Color.RED);
        panel.add(c);
        gbl.setConstraints(c,gbc);
    }

    /**
     * 设置所有的选项
     * @param allCheckValues_
     */
    public void setAllCheckValues(Vector<KeyAccessedInterface> allCheckValues_) {
        allCheckValues = allCheckValues_;
        // Forces the next show() to rebuild the grid from the new list.
        initStatus=false;
    }

    /**
     * 取得所有的选项
     */
    public Vector<KeyAccessedInterface> getAllCheckValues() {
		// Created on first access, so callers never receive null.
		if (allCheckValues==null) allCheckValues=new Vector<KeyAccessedInterface>();
        return allCheckValues;
    }

    /**
     * 取得所有的选项框ArrayList
     */
    public ArrayList getAllChecks() {
	        if(allChecks==null) allChecks=new ArrayList();
		    return allChecks;
    }

    /**
     * 与选项框关联的文本输入框
     * @param txt
     */
    public void setAttachText(TextInputLine txt) {
        attachText = txt;
    }


    /**
     * attachText must be set through setAttachText before this runs. Selected display texts are
     * joined with commas, and the final character is dropped.
     */
    public void updateText(){
    	StringBuffer temp=new StringBuffer("");
    	ArrayList al=this.getAllChecks();
    	for(int i=0;i<al.size();i++){
    		// The length is checked before each box is appended, so the text can pass 10
    		// characters by one whole name before "..." stops the loop.
    		if(temp.length()>10) {
    			//如果内容太长,就显示一点...给出提示
    			temp.append("...");
    			break;
    		}
    		MutilCheckBox cb=(MutilCheckBox) al.get(i);
    		if(cb.isSelected()) {
    			temp.append(cb.getText());
    			temp.append(",");
        }
    	}
    	// With no selection the text is empty. Example: A and B selected gives "A,B," and then
    	// "A,B".
    	attachText.setText(temp.indexOf(",")>=0? temp.substring(0,temp.length()-1):"");
    }

    /**
     * 取得所有选中的选项的组合
     */
    public String getValues() {


    	// Selected boxes' encoded keys are joined in option order; for keys k1 and k3, "k1,k3," is
    	// trimmed to "k1,k3".
    	StringBuffer temp=new StringBuffer("");
    	ArrayList al=this.getAllChecks();
    	for(int i=0;i<al.size();i++){
    		MutilCheckBox cb=(MutilCheckBox) al.get(i);
    		if(cb.isSelected()) {
    			temp.append(cb.getKey());
    			temp.append(",");
    	     }
    	}
    	// A comma is present only if at least one box was selected; otherwise the empty string is
    	// returned.
    	if(temp.indexOf(",")>=0) {
    		return temp.substring(0,temp.length()-1);
    	}
    	else return "";

	}

    /**
     * 取得所有选中的选项的显示文本的组合
     */
    public String getCompanyValues() {
    	// Same joining as getValues, but it uses each selected box's display text.
    	StringBuffer temp=new StringBuffer("");
    	ArrayList al=this.getAllChecks();
    	for(int i=0;i<al.size();i++){
    		MutilCheckBox cb=(MutilCheckBox) al.get(i);
    		if(cb.isSelected()) {
    			temp.append(cb.getText());
    			temp.append(",");
    	     }
    	}
    	if(temp.indexOf(",")>=0) return temp.substring(0,temp.length()-1);
    	else return "";
    }


	/**
	 * The confirm button updates the attached text and hides the window. Any other source is
	 * treated as a group header check box.
	 */
	@Override
	public void actionPerformed(ActionEvent e) {
        if (e.getSource() == this.btnConfirm) {
        		updateText();
  			setVisible(false);
        }else{//点击省份复选框时,选中或取消该省份下的所有客户类别
            // The action command is the header's text, which is the group description.
            String state_=e.getActionCommand();
            SBTCheckBox cb=(SBTCheckBox)e.getSource();
            this.selectAllMyCompany(state_,cb.isSelected());
        }

    }


    private void selectAllMyCompany(String stateDesc_,boolean IsSelect_){
    		// descState turns the description back into the group name, and every option key in
    		// that group then has its check box set to the header's state.
    		String stateName=descState.get(stateDesc_).toString();
    		for(int i=0;i<companyVec.size();i++){
    			Object key_=companyVec.get(i);
    			String state_=stateCitys.get(key_).toString();

	        	if(stateName.equals(state_)){
	        		SBTCheckBox cb = (SBTCheckBox)typeCheckBox.get(key_);
	    			cb.setSelected(IsSelect_);
	        	}
	        }

    }

}  // end of class
