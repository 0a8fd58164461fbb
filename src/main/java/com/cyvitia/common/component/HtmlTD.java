/*
 * Builds the text of an HTML table cell from a value and a map of attributes, and toString renders
 * it.
 */
package com.cyvitia.common.component;

import java.util.HashMap;
import java.util.Iterator;

public class HtmlTD {

  /**
   * Prints <td size='2'>test</td>.
   */
  public static void main(String[] args) {
    HtmlTD td = new HtmlTD();
    td.setTdValue("test");
    td.setAttribute("size", "2");
    System.out.println(td.toString());
  }

  private String value;

  private HashMap<String, String> attributes;

  public HtmlTD() {
    attributes = new HashMap<String, String>();
  }

  public HtmlTD(String value_) {
    attributes = new HashMap<String, String>();
    value = value_;
  }

  /**
   * Keeps the given map itself rather than a copy, so setAttribute also changes the caller's map.
   */
  public HtmlTD(HashMap<String, String> attributes_, String tdValue_) {
    attributes = attributes_;
    value = tdValue_;
  }

  public void setAttribute(String name_, String value_) {
    if (attributes.containsKey(name_)) {
      attributes.remove(name_);
    }
    attributes.put(name_, value_);
  }

  /**
   * A missing attribute reads as "" rather than null.
   */
  public String getAttribute(String name_) {
    if (attributes.containsKey(name_)) {
      return attributes.get(name_);
    }
    return "";
  }

  public void setTdValue(String value_) {
    value = value_;
  }

  public String getTdValue() {
    return value;
  }

  @Override
  public String toString() {
    StringBuffer sb = new StringBuffer("<td");
    Iterator keys = attributes.keySet().iterator();
    while (keys.hasNext()) {
      String name_ = String.valueOf(keys.next());
      String value = String.valueOf(attributes.get(name_));
      sb.append(" " + name_ + "='" + value + "'");
    }
    sb.append(">");
    sb.append(this.value);
    sb.append("</td>");
    return sb.toString();
  }
}
