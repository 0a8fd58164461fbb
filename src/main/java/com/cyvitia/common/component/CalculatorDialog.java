/*
 * Shows an undecorated dialog with a four-column keypad that builds an arithmetic expression for
 * one SBTTextFieldWrapper and writes the evaluated result back into it. Button clicks in
 * actionPerformed and key presses in keyPressed share the stringBuilder field. Clicks append to
 * it, while each key press rebuilds it from the field's current text plus the typed character. "="
 * or Enter evaluates the text with a JavaScript ScriptEngine in executeExpression and formats the
 * result with decimalPattern. "=" disposes the dialog, while Enter, or focus moving outside the
 * dialog, only hides it. setTextFieldWrapper must be called before any button or key is handled,
 * because both handlers write to the field without checking it.
 */
package com.cyvitia.common.component;

import com.cyvitia.common.client.utils.GF;
import com.cyvitia.common.client.utils.SBTClientPanel;
import com.cyvitia.common.sbttable.SBTTextFieldWrapper;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;

import javax.script.ScriptEngine;
import javax.script.ScriptEngineManager;
import javax.script.ScriptException;
import javax.swing.JButton;
import javax.swing.JComponent;

/**
 * 
 * 一个简单的计算器
 * 
 */
@SuppressWarnings({ "serial" })
public class CalculatorDialog extends SBTDialog implements ActionListener {

    // 0-9号按钮
    private JButton numBtn_0;

    private JButton numBtn_1;

    private JButton numBtn_2;

    private JButton numBtn_3;

    private JButton numBtn_4;

    private JButton numBtn_5;

    private JButton numBtn_6;

    private JButton numBtn_7;

    private JButton numBtn_8;

    private JButton numBtn_9;

    // 运算符及小数点按钮
    private JButton optBtn_1;

    private JButton optBtn_2;

    private JButton optBtn_3;

    private JButton optBtn_4;

    private JButton optBtn_5;

    // 清除按钮
    private JButton clearBtn;

    // 等号
    private JButton submit;

    // 退格键
    private JButton backspace;

    // TextField/textArea
    private SBTTextFieldWrapper textFieldWrapper;

    // 用于记录输入的表达式
    private StringBuilder stringBuilder;

    // 按钮文本
    private String numBtn_0_Text;

    // Like numBtn_0_Text, each of these labels is read once in getBtnPanel. actionPerformed
    // appends it and keyPressed compares every typed character against it, so a key matches only
    // while its label is a single character.
    private String numBtn_1_Text;

    private String numBtn_2_Text;

    private String numBtn_3_Text;

    private String numBtn_4_Text;

    private String numBtn_5_Text;

    private String numBtn_6_Text;

    private String numBtn_7_Text;

    private String numBtn_8_Text;

    private String numBtn_9_Text;

    private String optBtn_1_Text;

    private String optBtn_2_Text;

    private String optBtn_3_Text;

    private String optBtn_4_Text;

    private String optBtn_5_Text;

    private static final long serialVersionUID = 20090617L;

    // 获取该数据的小数位数
    private String decimalPattern = "0";

    // Digit buttons set this to true, and operator or decimal-point buttons set it to false;
    // backspace, clear and = leave it as it is. actionPerformed pushes the expression to the field
    // only while it is true, so after 1, 2, + the field still reads 12, and it shows 12+3 once 3
    // is pressed.
    private boolean isSetText = true;

    /**
     * 构建界面
     * 
     */
    private void init() {

        // 去除边框
        // 关键：去掉标题组件
        this.setUndecorated(true);
        // setUndecorated is allowed only while the dialog is not displayable, which is why it runs
        // before pack(). The key listener goes on the button panel, with this dialog as the
        // listener.
        SBTClientPanel btnPanel = getBtnPanel();
        btnPanel.addKeyListener(this);
        add(btnPanel);
        pack();
    }

    /**
     * 
     * 初始化组件
     */
    protected void initComponents() {
        init();
    }

    /**
     * 构建按钮面板
     */
    private SBTClientPanel getBtnPanel() {

        SBTClientPanel btnPanel = new SBTClientPanel();
        GridBagLayout layout = new GridBagLayout();
        // This one constraints object is reused for every button. GridBagLayout.setConstraints
        // stores a copy, so changing gridwidth afterwards does not affect buttons already placed.
        GridBagConstraints constraints = new GridBagConstraints();
        btnPanel.setLayout(layout);

        // 数字按钮
        numBtn_0 = new JButton("0");
        numBtn_1 = new JButton("1");
        numBtn_2 = new JButton("2");
        numBtn_3 = new JButton("3");
        numBtn_4 = new JButton("4");
        numBtn_5 = new JButton("5");
        numBtn_6 = new JButton("6");
        numBtn_7 = new JButton("7");
        numBtn_8 = new JButton("8");
        numBtn_9 = new JButton("9");

        // 运算符及小数点按钮
        optBtn_1 = new JButton("+");
        optBtn_2 = new JButton("-");
        optBtn_3 = new JButton("*");
        optBtn_4 = new JButton("/");
        optBtn_5 = new JButton(".");

        // 清除按钮
        clearBtn = new JButton("清除");

        // 等号
        submit = new JButton("=");

        // 退格
        backspace = new JButton("退格");


        // 所有button设置监听动作
        numBtn_0.addActionListener(this);
        numBtn_1.addActionListener(this);
        numBtn_2.addActionListener(this);
        numBtn_3.addActionListener(this);
        numBtn_4.addActionListener(this);
        numBtn_5.addActionListener(this);
        numBtn_6.addActionListener(this);
        numBtn_7.addActionListener(this);
        numBtn_8.addActionListener(this);
        numBtn_9.addActionListener(this);
        optBtn_1.addActionListener(this);
        optBtn_2.addActionListener(this);
        optBtn_3.addActionListener(this);
        optBtn_4.addActionListener(this);
        optBtn_5.addActionListener(this);
        clearBtn.addActionListener(this);
        submit.addActionListener(this);
        backspace.addActionListener(this);

        // 记录按钮文本
        numBtn_0_Text = numBtn_0.getText();
        numBtn_1_Text = numBtn_1.getText();
        numBtn_2_Text = numBtn_2.getText();
        numBtn_3_Text = numBtn_3.getText();
        numBtn_4_Text = numBtn_4.getText();
        numBtn_5_Text = numBtn_5.getText();
        numBtn_6_Text = numBtn_6.getText();
        numBtn_7_Text = numBtn_7.getText();
        numBtn_8_Text = numBtn_8.getText();
        numBtn_9_Text = numBtn_9.getText();
        optBtn_1_Text = optBtn_1.getText();
        optBtn_2_Text = optBtn_2.getText();
        optBtn_3_Text = optBtn_3.getText();
        optBtn_4_Text = optBtn_4.getText();
        optBtn_5_Text = optBtn_5.getText();

        // 布局约束
        constraints.fill = 1;
        // fill = 1 is GridBagConstraints.BOTH, and weightx = 1 shares spare width equally among
        // columns. The keypad is four columns wide, because the first row gives backspace two
        // cells and clear the rest.
        constraints.weightx = 1;

        // 清除&退格
        constraints.gridwidth = 2;
        makeField(btnPanel, backspace, layout, constraints);
        // gridwidth 0 is GridBagConstraints.REMAINDER: the component fills the rest of its row and
        // the next component starts a new row, which is how each row of four ends.
        constraints.gridwidth = 0;
        makeField(btnPanel, clearBtn, layout, constraints);

        // 数字按钮：789+456-123*0.=/
        constraints.gridwidth = 1;
        // 7 8 9 +
        makeField(btnPanel, numBtn_7, layout, constraints);
        makeField(btnPanel, numBtn_8, layout, constraints);
        makeField(btnPanel, numBtn_9, layout, constraints);
        constraints.gridwidth = 0;
        makeField(btnPanel, optBtn_1, layout, constraints);
        // 4 5 6 -
        constraints.gridwidth = 1;
        makeField(btnPanel, numBtn_4, layout, constraints);
        makeField(btnPanel, numBtn_5, layout, constraints);
        makeField(btnPanel, numBtn_6, layout, constraints);
        constraints.gridwidth = 0;
        makeField(btnPanel, optBtn_2, layout, constraints);
        // 1 2 3 *
        constraints.gridwidth = 1;
        makeField(btnPanel, numBtn_1, layout, constraints);
        makeField(btnPanel, numBtn_2, layout, constraints);
        makeField(btnPanel, numBtn_3, layout, constraints);
        constraints.gridwidth = 0;
        makeField(btnPanel, optBtn_3, layout, constraints);
        // 0 . =
        constraints.gridwidth = 1;
        makeField(btnPanel, numBtn_0, layout, constraints);
        makeField(btnPanel, optBtn_5, layout, constraints);
        makeField(btnPanel, submit, layout, constraints);
        // /
        constraints.gridwidth = 0;
        makeField(btnPanel, optBtn_4, layout, constraints);

        return btnPanel;
    }

    /**
     * 
     * @param decimalPattern
     *            小数位的位数
     */
    public void setDecimalPattern(String decimalPattern) {
        // The pattern is passed unchanged to GF.convertFloat2String by executeExpression for every
        // later result; the default is "0".
        this.decimalPattern = decimalPattern;
    }

    /**
     * 
     * @return 小数位的位数
     */
    public String getDecimalPattern() {
        return decimalPattern;
    }

    /**
     * 
     * @param textFieldWrapper
     *            接收计算结果的文本框
     */
    public void setTextFieldWrapper(SBTTextFieldWrapper textFieldWrapper) {
        this.textFieldWrapper = textFieldWrapper;
        // The calculator opened for a field starts a new expression, not one left unfinished in
        // another field (the dialog is shared, and only = clears its expression).
        stringBuilder = null;
    }

    /**
     * 
     * @return 接收计算结果的文本框
     */
    public SBTTextFieldWrapper getTextField() {
        return textFieldWrapper;
    }

    /**
     * 按约束将组件加入面板
     * 
     * @param panel
     * @param component
     * @param layout
     * @param constraints
     */
    private void makeField(SBTClientPanel panel, JComponent component, GridBagLayout layout,
            GridBagConstraints constraints) {
        // setConstraints copies the constraints, so the caller may keep changing the same object
        // between calls.
        layout.setConstraints(component, constraints);
        panel.add(component);
    }

    /**
     * 执行表达式
     */
    protected String executeExpression(String expression) {
        // A new script engine is looked up on every evaluation; the "JavaScript" engine is
        // Nashorn's, from the nashorn-core package (the JDK has none since Java 15).
        ScriptEngineManager factory = new ScriptEngineManager();

        ScriptEngine engine = factory.getEngineByName("JavaScript");

        String result = "";
        try {
            // A blank expression is not evaluated, so result stays empty.
            if (!expression.trim().equals("")) {
                result = engine.eval(expression).toString();
            }
        } catch (ScriptException e) {
            e.printStackTrace();
        }
        // An empty result, from a blank expression or a ScriptException, becomes "0", so the field
        // receives a formatted zero.
        if (GF.isBlank(result)) {
            result = "0";
        }
        // The result is read as a double, so a product such as 12345*12345 keeps all its digits. A
        // non-numeric eval result such as "Infinity" from a division by zero parses fine, while
        // "NaN" also parses.
        double doublevalue = Double.parseDouble(result);

        // 转换成需要的格式
        result = GF.convertFloat2String(doublevalue, decimalPattern);
        return result;

    }

    /**
     * 动作监听
     */
    public void actionPerformed(ActionEvent e) {
        Object source = e.getSource();
        // The builder is created lazily here. Submit and setTextFieldWrapper set it back to null,
        // so the next press starts a new expression.
        if (stringBuilder == null) {
            stringBuilder = new StringBuilder();
        }
        // Each digit or operator appends its button's captured label. The chain compares the event
        // source by identity, and clear and = pass through it without effect.
        if (source == numBtn_0) {
            isSetText = true;
            stringBuilder.append(numBtn_0_Text);
        } else if (source == numBtn_1) {
            isSetText = true;
            stringBuilder.append(numBtn_1_Text);
        } else if (source == numBtn_2) {
            isSetText = true;
            stringBuilder.append(numBtn_2_Text);
        } else if (source == numBtn_3) {
            isSetText = true;
            stringBuilder.append(numBtn_3_Text);
        } else if (source == numBtn_4) {
            isSetText = true;
            stringBuilder.append(numBtn_4_Text);
        } else if (source == numBtn_5) {
            isSetText = true;
            stringBuilder.append(numBtn_5_Text);
        } else if (source == numBtn_6) {
            isSetText = true;
            stringBuilder.append(numBtn_6_Text);
        } else if (source == numBtn_7) {
            isSetText = true;
            stringBuilder.append(numBtn_7_Text);
        } else if (source == numBtn_8) {
            isSetText = true;
            stringBuilder.append(numBtn_8_Text);
        } else if (source == numBtn_9) {
            isSetText = true;
            stringBuilder.append(numBtn_9_Text);
        } else if (source == optBtn_1) {
            // Operators and the decimal point stop field updates until the next digit, so a click
            // never leaves the field showing an expression that ends in an operator.
            isSetText = false;
            stringBuilder.append(optBtn_1_Text);
        } else if (source == optBtn_2) {
            isSetText = false;
            stringBuilder.append(optBtn_2_Text);
        } else if (source == optBtn_3) {
            isSetText = false;
            stringBuilder.append(optBtn_3_Text);
        } else if (source == optBtn_4) {
            isSetText = false;
            stringBuilder.append(optBtn_4_Text);
        } else if (source == optBtn_5) {
            isSetText = false;
            stringBuilder.append(optBtn_5_Text);
        } else if (source == backspace) {
            // Backspace trims only the expression; whether the field shows the change depends on
            // the isSetText value left by the previous button.
            if (stringBuilder.length() > 0) {
                stringBuilder.deleteCharAt(stringBuilder.length() - 1);
            }
        }

        // This runs before the = and clear handling below. When the last button was a digit, the
        // field first receives the current expression even for those buttons.
        if (isSetText) {
            textFieldWrapper.setCalcInputText(stringBuilder.toString());
        }

        if (source == submit) {
            String builderStr = stringBuilder.toString();
            // Only one trailing character is removed: 12+ becomes 12, but 12+. becomes 12+ and is
            // evaluated as it stands.
            if (builderStr.endsWith(optBtn_1_Text) || builderStr.endsWith(optBtn_2_Text)
                    || builderStr.endsWith(optBtn_3_Text) || builderStr.endsWith(optBtn_4_Text)
                    || builderStr.endsWith(optBtn_5_Text)) {
                stringBuilder.deleteCharAt(stringBuilder.length() - 1);
            }
            // For example, 12+3 evaluates to 15, which is then formatted according to
            // decimalPattern.
            String resultText = executeExpression(stringBuilder.toString());
            // The builder is set to null so the next use starts empty; the field keeps only the
            // formatted result.
            stringBuilder = null;
            textFieldWrapper.setValue(resultText);

            // "=" closes the dialog with dispose, while Enter in keyPressed and focusLost only
            // hide it.
            dispose();
        } else if (source == clearBtn) {
            textFieldWrapper.setValue("");
            // Clear keeps the builder object and empties it, and isSetText keeps its last value.
            stringBuilder.setLength(0);
        }

        // The source is cast to JComponent. When the source lies inside this dialog, the dialog
        // requests focus for itself instead of leaving focus on the clicked button.
        JComponent opposite = (JComponent) source;
        if (opposite.getTopLevelAncestor() == this)
            requestFocus();

    }

    /**
     * 按键监听
     */
    public void keyPressed(KeyEvent e) {
        // The builder is refilled from the field's text on every key, so typing continues whatever
        // the field holds, including text placed there by button clicks.
        if (stringBuilder == null) {
            stringBuilder = new StringBuilder();
        } else if (stringBuilder.length() > 0) {
            stringBuilder.setLength(0);
        }
        stringBuilder.append(textFieldWrapper.getText());
        // For example, field 12 and key + give 12+. A letter matches nothing, so the field is
        // rewritten with its own text.
        String theTyped = String.valueOf(e.getKeyChar());

        if (theTyped.equals(numBtn_0_Text)) {
            stringBuilder.append(numBtn_0_Text);
        } else if (theTyped.equals(numBtn_1_Text)) {
            stringBuilder.append(numBtn_1_Text);
        } else if (theTyped.equals(numBtn_2_Text)) {
            stringBuilder.append(numBtn_2_Text);
        } else if (theTyped.equals(numBtn_3_Text)) {
            stringBuilder.append(numBtn_3_Text);
        } else if (theTyped.equals(numBtn_4_Text)) {
            stringBuilder.append(numBtn_4_Text);
        } else if (theTyped.equals(numBtn_5_Text)) {
            stringBuilder.append(numBtn_5_Text);
        } else if (theTyped.equals(numBtn_6_Text)) {
            stringBuilder.append(numBtn_6_Text);
        } else if (theTyped.equals(numBtn_7_Text)) {
            stringBuilder.append(numBtn_7_Text);
        } else if (theTyped.equals(numBtn_8_Text)) {
            stringBuilder.append(numBtn_8_Text);
        } else if (theTyped.equals(numBtn_9_Text)) {
            stringBuilder.append(numBtn_9_Text);
        } else if (theTyped.equals(optBtn_1_Text)) {
            stringBuilder.append(optBtn_1_Text);
        } else if (theTyped.equals(optBtn_2_Text)) {
            stringBuilder.append(optBtn_2_Text);
        } else if (theTyped.equals(optBtn_3_Text)) {
            stringBuilder.append(optBtn_3_Text);
        } else if (theTyped.equals(optBtn_4_Text)) {
            stringBuilder.append(optBtn_4_Text);
        } else if (theTyped.equals(optBtn_5_Text)) {
            stringBuilder.append(optBtn_5_Text);
        } else if (e.getKeyChar() == KeyEvent.VK_BACK_SPACE) {
            if (stringBuilder.length() > 0) {
                stringBuilder.deleteCharAt(stringBuilder.length() - 1);
            }
        }

        // The field is written before the Enter and Delete checks, so Enter evaluates exactly this
        // text.
        textFieldWrapper.setValue(stringBuilder.toString());
        if (e.getKeyChar() == KeyEvent.VK_ENTER) {
            // Enter hides the dialog without disposing it and does not reset the builder; the next
            // key refills the builder from the field anyway.
            String resultText = executeExpression(textFieldWrapper.getText());
            textFieldWrapper.setValue(resultText);
            setVisible(false);
        } else if (e.getKeyCode() == KeyEvent.VK_DELETE) {
            textFieldWrapper.setValue("");
        }
    }

    /**
     * @see java.awt.event.FocusListener#focusGained(java.awt.event.FocusEvent)
     */
    public void focusGained(FocusEvent e) {
        super.focusGained(e);
    }

    /*
     * (non-Javadoc)
     * 
     * @see java.awt.event.FocusListener#focusLost(java.awt.event.FocusEvent)
     */
    public void focusLost(FocusEvent e) {
        super.focusLost(e);
        JComponent opposite = (JComponent) e.getOppositeComponent();
        // The dialog hides when focus moves to no component or to a component whose top-level
        // ancestor is another window.
        if (opposite == null || opposite.getTopLevelAncestor() != this)
            setVisible(false);

    }

}
