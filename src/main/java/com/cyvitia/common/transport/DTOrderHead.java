/*
 * Builds a JDOM document for an order head. The constructor adds a total-quantity element and a
 * deliver-quantity element under the given root, and the head element is created lazily inside the
 * total-quantity element. The attribute setters replace any existing attribute with the same name,
 * and copyHeadForDelivery adds a copy of the head element under the deliver-quantity element.
 */
package com.cyvitia.common.transport;

import org.jdom.Attribute;
import org.jdom.Document;
import org.jdom.Element;

public class DTOrderHead extends Document {

    public static final String DOCUMENT_TOTAL_QTY    = "orderTotalQty";
    public static final String DOCUMENT_DELIVER_QTY  = "orderDeliverQty";
    public static final String ELEMENT_ORDER_HEAD    = "orderHead";
    
    private static final long serialVersionUID = 20070818L;
    private Element orderElement;
    private Element orderTotalQty;
    private Element orderDeliverQty;
    public DTOrderHead(Element root) {
        super(root);
        this.init();
    }

    public void addOrderHeadAttribute(String attribute_name_, String value_) {
        Element orderElement_ = getOrderElement();
        // Removing the attribute first keeps one attribute per name, so setting the same name
        // twice leaves only the latest value.
        orderElement_.removeAttribute(attribute_name_);
        orderElement_.addAttribute(attribute_name_, value_);
    }

    public void addOrderHeadAttribute(Attribute a_) {
        Element orderElement_ = getOrderElement();
        orderElement_.removeAttribute(a_.getName());
        orderElement_.addAttribute(a_);
    }

    public void copyHeadForDelivery() {
        // Every call appends one more head element under the deliver-quantity element, and the
        // call creates the original head element if it does not exist yet.
        orderDeliverQty.addContent(this.getOrderElement().getCopy(ELEMENT_ORDER_HEAD));
    }

    private void init() {
        Element root = this.getRootElement();
        orderTotalQty = new Element(DOCUMENT_TOTAL_QTY);
        orderDeliverQty = new Element(DOCUMENT_DELIVER_QTY);
        root.addContent(orderTotalQty);
        root.addContent(orderDeliverQty);
    }

    /**
     * The first call creates the head element and attaches it to the total-quantity element; later
     * calls return that same element.
     */
    public Element getOrderElement() {
        if (orderElement == null) {
            orderElement = new Element(ELEMENT_ORDER_HEAD);
            orderTotalQty.addContent(orderElement);
        }
        return orderElement;
    }
}
