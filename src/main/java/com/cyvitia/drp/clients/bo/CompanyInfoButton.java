/*
 * Shows a small icon-only button that pops up contact details for the company selected in an
 * associated combo box. A click runs the lazily created asynchronous listener: prepareAction reads
 * and checks the selected company id, doActionInBackground looks the company up through
 * getDyUsers, and doneBackgroundJob builds an HTML summary and shows it in the shared alert popup.
 * The listener's own fields carry the id and the found user from one callback to the next. isSppr
 * and the combo box can be changed after construction and are read at click time.
 */
package com.cyvitia.drp.clients.bo;

import com.cyvitia.common.client.utils.AsynActionListener;
import com.cyvitia.common.client.utils.GF;
import com.cyvitia.common.client.utils.SBTCtapi;
import com.cyvitia.common.client.utils.TenantConstants;
import com.cyvitia.common.component.ActivatabledComponent;
import com.cyvitia.common.component.AlertPromptPopup;
import com.cyvitia.common.component.SBTButton;
import com.cyvitia.common.component.SBTComboBox;
import com.cyvitia.common.dydata.DyDist;
import com.cyvitia.common.dydata.DyUsers;
import com.cyvitia.common.dydata.DyUsersKey;
import com.cyvitia.drp.clients.bo.basmng.SpprBean;

import java.awt.event.ActionEvent;

import javax.swing.ImageIcon;

public class CompanyInfoButton extends SBTButton implements
		ActivatabledComponent {

	private AsynActionListener defaultActionListener;

	private SBTComboBox companyComboBox;

	private boolean isSppr = false;

	/**
	 * Loaded once and shared by every button instance.
	 */
	private static final ImageIcon companyInfoIcon = new ImageIcon(
			CompanyInfoButton.class
					.getResource("/com/cyvitia/common/images/newUI/table/more.gif"));

	public CompanyInfoButton(SBTComboBox comboBox) {
		this.companyComboBox = comboBox;
		this.init();
	}

	/**
	 * Turning off the border and content-area painting leaves only the icon visible.
	 */
	private void init() {
		this.setBorderPainted(false);
		this.setBorder(null);
		this.setContentAreaFilled(false);
		this.setIcon(companyInfoIcon);
		this.addActionListener(getDefaultActionListener());
	}

	public void setIsSppr(boolean b) {
		isSppr = b;
	}

	public void setCompanyComboBox(SBTComboBox comboBox) {
		this.companyComboBox = comboBox;
	}

	/**
	 * Picks the lookup source by id: the headquarters company comes from DyUsers, other companies
	 * come from SpprBean when isSppr is set and the id is neither the login company nor its
	 * parent, and everything else comes from DyDist.
	 */
	protected DyUsers getDyUsers(int company_id) {
		if (company_id == TenantConstants.getInstance()
				.getHeadQuarterCompany_id()) {
			return DyUsers.find(new DyUsersKey(company_id));
		} else if (isSppr
				&& (company_id != SBTCtapi.getLoginCompanyUserID() && company_id != SBTCtapi.getMyFatherCompanyUserID())) {
			return SpprBean.DUMMY.findObject(new DyUsersKey(company_id));
		} else {
			return DyDist.DUMMY.findObject(new DyUsersKey(company_id));
		}
	}

	/**
	 * Editability has no effect on this button.
	 */
	@Override
	public void setComponentEditable(boolean b) {
		// does nothing
	}

	private static final long serialVersionUID = 20090306L;

	private AsynActionListener getDefaultActionListener() {
		if (defaultActionListener == null) {
			defaultActionListener = new AsynActionListener() {

				private int company_id = -1;
				private DyUsers theUser;
				private StringBuilder infoSb;

				// Returns true only when the event comes from a CompanyInfoButton and the parsed
				// selected key is positive, so an empty or zero selection shows nothing.
				public boolean prepareAction(ActionEvent e) {
					boolean rtn = false;
					if (e.getSource() instanceof CompanyInfoButton) {
						company_id = GF
								.parseInt(companyComboBox.getSelectedItemKey());
						if (company_id <= 0) {
							rtn = false;
						} else {
							rtn = true;
						}
					}
					return rtn;
				}

				public void doActionInBackground(ActionEvent e) {
					theUser = getDyUsers(company_id);

				}

				public void doneBackgroundJob(ActionEvent e) {

					// A null lookup result leaves the popup unshown; theUser is overwritten on
					// every background run, so a stale user is not shown.
					if (theUser != null) {

						if (infoSb == null) {
							infoSb = new StringBuilder();
						}
						// The builder is reused across clicks and must be emptied before each new
						// message.
						infoSb.setLength(0);

						// Null fields become empty strings because StringBuilder.append would
						// otherwise print the text "null".
						String company_name = theUser.getCompanyName();
						if (company_name == null) {
							company_name = "";
						}

						String tuser_name = theUser.getLinkman();
						if (tuser_name == null) {
							tuser_name = "";
						}

						String tel = theUser.getTel();
						if (tel == null) {
							tel = "";
						}

						String street = theUser.getStreet();
						if (street == null) {
							street = "";
						}

						String distcode = theUser.getCode();
						if (distcode == null) {
							distcode = "";
						}

						infoSb.append("<html>");

						infoSb.append("<h1>" + companyComboBox.getName()
								+ "</h1>");
						infoSb.append("<br>");
						infoSb.append("单位名称： ");
						infoSb.append(company_name);
						infoSb.append("<br>");
						infoSb.append("联系人： ");
						infoSb.append(tuser_name);
						infoSb.append("<br>");
						infoSb.append("联系电话： ");
						infoSb.append(tel);
						infoSb.append("<br>");
						infoSb.append("编码： ");
						infoSb.append(distcode);
						infoSb.append("<br>");
						infoSb.append("地址： ");
						infoSb.append(street);

						infoSb.append("</html>");

						// Does not replace a popup that is already on screen.
						if (!AlertPromptPopup.getTheInstance().isVisible()) {
							AlertPromptPopup
									.popup(null, infoSb.toString(), 10800L,
											"", true);
						}
					}

				}

			};
		}
		return defaultActionListener;
	}
}
