/*
 * Base for HTML table parts: it renders an opening tag with attributes, the subclass's inner text
 * from getElementText and a closing tag, optionally wrapped in begin and end HTML comments.
 * Attributes sit in a list created on first use and seeded with cellspacing, cellpadding and, when
 * set, bgcolor. On each render a separate style attribute and border attribute are merged into one
 * style attribute. Subclasses supply format, the inner text and the width.
 */
package com.cyvitia.Html;

import com.cyvitia.common.client.utils.GF;
import com.cyvitia.common.client.utils.SBTUIManager;

import java.awt.Font;
import java.util.ArrayList;

abstract public class TableElement implements TextAttributes, HtmlElement {
	public abstract void format();

	public abstract String getElementText();

	public abstract String getWidth();

	public abstract void setWidth(String width_);

	/**
	 * init creates the border and style attributes here, so subclass constructors can call
	 * setBorder right after super.
	 */
	public TableElement(String tagname_) {
		tagname = tagname_;
		init();
	}

	public String getName() {
		return tagname;
	}

	/**
	 * Attributes whose value is null are skipped; the rest are written as name=value with the
	 * value formatted by formatAttributeValue.
	 */
	protected void appendAttributes(StringBuffer html) {
		ArrayList<Attribute> attrs_ = getAttributes();

		// update dimension
		setDimension();

		for (int i = 0; i < attrs_.size(); i++) {
			Attribute att_ = attrs_.get(i);

			Object value_ = att_.getValue();
			if (value_ != null) {
				String name_ = String.valueOf(att_.getName());
				String value_str_ = this.formatAttributeValue(value_);
				html.append(" ");
				html.append(name_).append("=").append(value_str_);
			}
		}

		// style
		StyleAttribute att_ = new StyleAttribute();
		att_.addValue(theStyleAttribute.getValue());
		att_.addValue(theBorderAttribute.getValue());

		html.append(" ").append(att_.getName()).append("='")
				.append(att_.getValue()).append("' ");
	}

	/**
	 * 把HTML属性转换成Html书写格式
	 * 
	 * @param o
	 * @return
	 */
	private String formatAttributeValue(Object o) {
		StringBuilder sb = new StringBuilder();
		if (o instanceof Integer) {
			sb.append(" ").append(o).append(" ");
		}

		else {
			sb.append(" '").append(o).append("' ");
		}

		return sb.toString();
	}

	/**
	 * The comment lines appear only when displayComment is true and the comment is not blank; the
	 * core output is the opening tag plus attributes, then ">\n", the inner text and the closing
	 * tag.
	 */
	public StringBuffer getHtml() {

		boolean showComment = displayComment && !GF.isBlank(comment);

		StringBuffer html = new StringBuffer();

		if (showComment) {
			html.append("<!--- BEGIN OF ");
			html.append(comment);
			html.append("----------->\n");
		}

		html.append("<");
		html.append(tagname);

		this.appendAttributes(html);

		html.append(">\n");
		html.append(getElementText());
		html.append("</");
		html.append(tagname);
		html.append(">\n");

		if (showComment) {
			html.append("<!--- END OF");

			html.append(comment);
			html.append("----------->\n");
		}

		return html;
	}

	/**
	 * Repeat calls for one name replace the value of the first attribute instead of adding a
	 * duplicate, also for a plain attribute of that name such as the default cellpadding.
	 */
	public Attribute addAttributeInteger(String att_name_, Integer att_value_) {
		Attribute toAdd_ = getAttributeByName(att_name_);
		if (toAdd_ == null) {
			toAdd_ = new AttributeInteger(att_name_, att_value_.intValue());
			getAttributes().add(toAdd_);
		}

		else {
			toAdd_.setValue(att_value_);
		}

		return toAdd_;
	}

	/**
	 * Unlike addAttributeInteger, an existing attribute gets addValue rather than setValue, and a
	 * new Integer value is stored in a plain Attribute.
	 */
	public Attribute addAttribute(String att_name_, Object att_value_) {
		Attribute toAdd_ = this.getAttributeByName(att_name_);
		if (toAdd_ == null) {
			if (att_value_ instanceof Integer) {
				toAdd_ = new Attribute(att_name_, ((Integer) att_value_).intValue());
			}

			else {
				toAdd_ = new Attribute(att_name_, String.valueOf(att_value_));
			}

			this.getAttributes().add(toAdd_);
		} else {
			toAdd_.addValue(att_value_);
		}

		return toAdd_;
	}

	/**
	 * Returns the first match by name and skips null entries; calling getAttributes here also
	 * creates the default attributes if needed.
	 */
	protected Attribute getAttributeByName(String att_name) {
		Attribute rtn = null;

		ArrayList<Attribute> allAttributes = getAttributes();
		for (int i = 0; i < allAttributes.size(); i++) {

			Attribute aAttribute = allAttributes.get(i);

			if (aAttribute != null
					&& GF.isSameObject(att_name, aAttribute.getName())) {
				rtn = aAttribute;
				break;
			}
		}

		return rtn;
	}

	/**
	 * Defaults are taken once, at first call: later changes to the static cellspacing or
	 * cellpadding, or a bgcolor set afterwards, do not reach an existing list.
	 */
	public ArrayList<Attribute> getAttributes() {
		if (attributes == null) {
			attributes = new ArrayList<Attribute>();

			attributes.add(new Attribute("cellspacing", cellspacing));
			attributes.add(new Attribute("cellpadding", cellpadding));

			if (bgColor != null) {
				attributes.add(new Attribute("bgcolor", bgColor));
			}
		}

		return attributes;
	}

	/**
	 * The width is written without a unit, so "600" becomes width:600; the prefix is added
	 * whenever either the width or a positive height is present.
	 */
	protected void setDimension() {
		if (attributes == null) {
			attributes = new ArrayList<Attribute>();
		}

		String width = this.getWidth();
		int height = this.getHeight();

		if (!GF.isBlank(width) || height > 0) {
			theStyleAttribute.addValue(this.getDimStylePrefix());
		}

		if (!GF.isBlank(width)) {
			theStyleAttribute.addValue("width:" + width);
		}
	}

	protected String getDimStylePrefix() {
		return "";
	}

	// 属性
	protected String bgColor = null;
	protected String tagname;
	/**
	 * Static, so every element shares these values, and each element reads them when its attribute
	 * list is first built.
	 */
	public static int cellpadding = 1;
	public static int cellspacing = 0;

	protected BorderAttribute theBorderAttribute;
	protected StyleAttribute theStyleAttribute;

	public String toString() {
		return this.getHtml().toString();
	}

	public void setCellPadding(int cellpadding_) {
		cellpadding = cellpadding_;
	}

	public void setCellSpacing(int cellspacing_) {
		cellspacing = cellspacing_;
	}

	public void setBorder(int border_) {
		this.theBorderAttribute.setBorder(border_);
	}

	/**
	 * Returns -1 when no border attribute exists; Table treats a negative cell border as "inherit
	 * from the table".
	 */
	public int getBorder() {
		if (theBorderAttribute == null) {
			return -1;
		}

		return theBorderAttribute.getBorder();
	}

	/**
	 * A blank value falls back to "left"; an existing align attribute is overwritten rather than
	 * added again.
	 */
	public void setAlign(String align_) {
		if (GF.isBlank(align_)) {
			align_ = "left";
		}

		// check if there already be align attribute
		Attribute alignAttribute = this.getAttributeByName("align");
		if (alignAttribute != null) {
			alignAttribute.setValue(align_);
		}

		else {
			alignAttribute = new Attribute("align", align_);
			this.getAttributes().add(alignAttribute);
		}
	}

	public StyleAttribute getStyleAttribute() {
		return theStyleAttribute;
	}

	public String getBgColor() {
		return bgColor;
	}

	public void setBgColor(String bgColor) {
		this.bgColor = bgColor;
	}

	public String getComment() {
		return comment;
	}

	public void setComment(String comment) {
		this.comment = comment;
	}

	public void setDisplayComment(boolean show) {
		displayComment = show;
	}

	/**
	 * Falls back to getDefaultFont on first access and keeps that font afterwards.
	 */
	public final Font getFont() {

		if (font == null) {
			font = getDefaultFont();
		}

		return font;
	}

	protected Font getDefaultFont() {
		return SBTUIManager.getSystemDefaultFont();
	}

	public void setFont(Font font_) {
		font = font_;
	}

	public BorderAttribute getBorderAttribute() {
		return theBorderAttribute;
	}

	// 属性
	private ArrayList<Attribute> attributes;

	private String comment;

	private Font font;

	private boolean displayComment = false;

	private void init() {
		theBorderAttribute = new BorderAttribute();
		theStyleAttribute = new StyleAttribute();
	}

	/**
	 * The attribute list is a new list holding the same Attribute objects, so changing an
	 * attribute's value affects both elements, while the border and style attributes are cloned.
	 */
	protected void cloneProperties(TableElement rtn) {
		rtn.bgColor = this.bgColor;
		rtn.tagname = this.tagname;
		rtn.comment = this.comment;
		rtn.font = this.font;
		rtn.displayComment = this.displayComment;

		if (this.attributes == null) {
			rtn.attributes = null;
		}

		else {
			rtn.attributes = new ArrayList<Attribute>(this.attributes.size());
			rtn.attributes.addAll(this.attributes);
		}

		rtn.theBorderAttribute = theBorderAttribute.clone();

		if (theStyleAttribute == null) {
			rtn.theStyleAttribute = null;
		} else {
			rtn.theStyleAttribute = (StyleAttribute) theStyleAttribute.clone();
		}
	}
}
