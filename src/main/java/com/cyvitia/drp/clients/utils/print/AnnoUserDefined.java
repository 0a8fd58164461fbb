/*
 * Prints a named user-defined field as an HTML input element rather than as order data.
 */
package com.cyvitia.drp.clients.utils.print;

import com.cyvitia.Html.HtmlElement;
import com.cyvitia.Html.InputElement;
import com.cyvitia.common.dydata.OrderBean;

public class AnnoUserDefined extends AnnoField implements HtmlElement {
      private InputElement inputElement;

      public AnnoUserDefined(String name) {
            super(name);
      }

      @Override
      protected Object getValue(OrderBean theOrder_) {
            // The InputElement is built on the first call with the field's name and height and
            // then reused, so later height changes do not reach it.
            if (inputElement == null) {
                  inputElement = new InputElement();
                  inputElement.setFieldName(getName());
                  inputElement.setHeight(getHeight());
            }
            return inputElement;
      }

      @Override
      public Object getValue() {
            Object rtn = super.getValue();
            return rtn;
      }
}
