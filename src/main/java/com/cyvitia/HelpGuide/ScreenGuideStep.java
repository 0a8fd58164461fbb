/*
 * Wraps one JDOM step element and reads the step's title and guide text from its "guide" child.
 * getGuideStep picks the action or component subclass from a guide name compared without regard to
 * case. When the guide child has a type attribute, getComponentGuide appends text for that type.
 * That text is loaded from a classpath XML resource once per type and kept in a static map.
 */
package com.cyvitia.HelpGuide;

import com.cyvitia.common.client.utils.GF;

import java.util.HashMap;

import org.jdom.Document;
import org.jdom.Element;

public class ScreenGuideStep {
    public static final String  COMPONENT_GUIDE = "component";
    public static final String  ACTION_GUIDE    = "action";

    private final Element       stepElement;

    public ScreenGuideStep(Element e) {
        this.stepElement = e;
    }

    public String getComponentTitle() {
        return getChildAttributeValue("guide", "title");
    }

    /**
     * For guide text "Click save" with type "t", this returns "Click save<BR>" followed by the
     * root text of t.xml; with no guide child, JDOM returns null for both lookups and the method
     * returns null.
     */
    public String getComponentGuide() {
        String guide = getChildText("guide");
        String type = getChildAttributeValue("guide", "type");
        if (!GF.isBlank(type)) {
            guide = guide + "<BR>" + getGuideTypeString(type);
        }
        return guide;
    }

    public String getAttributeValue(final String attributeName) {
        return stepElement.getAttributeValue(attributeName);
    }

    public String getText() {
        return stepElement.getText();
    }

    /**
     * Returns null when the child is missing instead of failing.
     */
    public String getChildAttributeValue(final String childName, final String attributeName) {
        Element child = stepElement.getChild(childName);
        if (child == null) { return null; }
        return child.getAttributeValue(attributeName);
    }

    public String getChildText(final String child) {
        return stepElement.getChildText(child);
    }

    public static boolean isScreenGuideName(String guideName) {
        if (COMPONENT_GUIDE.equalsIgnoreCase(guideName)) { return true; }
        if (ACTION_GUIDE.equalsIgnoreCase(guideName)) { return true; }
        return false;
    }

    /**
     * Returns null for any other name; "ACTION" also matches because case is ignored.
     */
    public static ScreenGuideStep getGuideStep(String guideName, Element e) {
        if (ACTION_GUIDE.equalsIgnoreCase(guideName)) { return new ScreenActionGuideStep(e); }
        if (COMPONENT_GUIDE.equalsIgnoreCase(guideName)) { return new ScreenComponentGuideStep(e); }
        return null;
    }

    /**
     * A missing resource is cached as an empty string, so each type's file is read at most once.
     */
    private static String getGuideTypeString(String type) {
        String rtn = guide_type_map.get(type);
        if (rtn == null) {
            String realFilePath = "/com/cyvitia/drp/clients/help/guidetype/" + type + ".xml";
            Document dom;
            dom = GF.getDocumentFromResourceFile(realFilePath, ScreenComponentGuideStep.class);
            if (dom == null) {
                rtn = "";
            } else {
                Element root = dom.getRootElement();
                rtn = root.getText();
            }
            guide_type_map.put(type, rtn);
        }
        return rtn;
    }

    private static HashMap<String, String> guide_type_map = new HashMap<String, String>();
}
