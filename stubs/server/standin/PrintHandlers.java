/*
 * Stand-in for the business server's order print templates (18038 print sets), kept
 * per tenant and kind (normal, Retail, TaoBao): get*PrintSet answers A[0] one Doc holding every
 * saved template's root element (SETTING_KEY, SETTING_NAME) and, under
 * loginUserSelectedOrderLayoutKeys, each user's chosen template, as ComboboxBeanPrintsetProgram
 * reads it; save*PrintSet (P Object[]{Doc, user id, chosen key}) keeps the posted template in place
 * of the one with its key and the user's choice; delNormalSetting, delRetailSetting and
 * delTaoBaoSetting (the same payload) remove the template of the posted key, or say there is none.
 */
package standin;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.jdom.Document;
import org.jdom.Element;

final class PrintHandlers {

	private static final Pattern MODE = Pattern.compile("(get|save)(Retail|TaoBao)?PrintSet|del(Normal|Retail|TaoBao)Setting");
	private static final String SELECTED = "loginUserSelectedOrderLayoutKeys";

	private final Store store;

	PrintHandlers(Store store) {
		this.store = store;
	}

	/** Answers an 18038 print-set mode; false for the other modes. */
	boolean handle(Call c) {
		Matcher m = MODE.matcher(c.mode());
		if (!m.matches()) {
			return false;
		}
		String kind = m.group(3) != null ? m.group(3).replace("Normal", "") : m.group(2) != null ? m.group(2) : "";
		String name = "18038/" + kind + "PrintSet/" + c.p("tenantID");
		boolean delete = m.group(3) != null;
		synchronized (store) {
			Document sets = (Document) store.setting(name);
			if ("get".equals(m.group(1))) {
				if (sets != null) {
					c.reply.addReturnObject(sets);
				}
				return true;
			}
			Object[] posted = c.body instanceof Object[] ? (Object[]) c.body : new Object[0];
			Element template = posted.length > 0 && posted[0] instanceof Document ? ((Document) posted[0]).getRootElement() : null;
			String key = template == null ? null : template.getAttributeValue("SETTING_KEY");
			if (key == null) {
				c.reply.setMessage("没有收到打印设置");
				return true;
			}
			if (sets == null) {
				sets = new Document(new Element("printSets"));
				sets.getRootElement().addContent(new Element(SELECTED));
				store.setSetting(name, sets);
			}
			Element root = sets.getRootElement();
			boolean found = false;
			for (Element kept : new ArrayList<Element>(children(root, template.getName()))) {
				if (key.equals(kept.getAttributeValue("SETTING_KEY"))) {
					root.removeContent(kept);
					found = true;
				}
			}
			Element selected = root.getChild(SELECTED);
			String user = posted.length > 1 ? String.valueOf(posted[1]) : null;
			for (Element choice : new ArrayList<Element>(children(selected, "selected"))) {
				if (delete ? key.equals(choice.getAttributeValue("selectOrderLayoutSettingKey"))
						: choice.getAttributeValue("loginuserId").equals(user)) {
					selected.removeContent(choice);
				}
			}
			if (delete) {
				c.reply.setMessage(found ? "删除成功" : "没有找到要删除的打印设置" + template.getAttributeValue("SETTING_NAME"));
				return true;
			}
			root.addContent((Element) template.clone());
			if (user != null && posted.length > 2) {
				Element choice = new Element("selected");
				choice.addAttribute("loginuserId", user);
				choice.addAttribute("selectOrderLayoutSettingKey", String.valueOf(posted[2]));
				selected.addContent(choice);
			}
			c.reply.setMessage("保存成功");
		}
		return true;
	}

	@SuppressWarnings("unchecked")
	private static List<Element> children(Element e, String name) {
		return e.getChildren(name);
	}
}
