/*
 * Imports members from an Excel sheet and sends them to the server as one batch. initColumnIndex
 * finds each column from its title aliases, and validateTitles rejects a sheet that lacks the
 * name, card number, phone or card type column. Each row becomes a DTMember, kept in membersMap by
 * card number and in membersList in row order. A repeated card number or an unknown card type ends
 * the read with a message in errMesg. readData posts the finished map and turns the server reply
 * into an empty string on success or an HTML list of errors.
 */
package com.cyvitia.drp.clients.bo;

import com.cyvitia.common.client.utils.ExcelConvertor;
import com.cyvitia.common.client.utils.GF;
import com.cyvitia.common.client.utils.SBTAsynWorker;
import com.cyvitia.common.client.utils.SBTCtConstants;
import com.cyvitia.common.client.utils.SbtHttpComm;
import com.cyvitia.common.component.ComboboxBean;
import com.cyvitia.common.component.KeyAccessed;
import com.cyvitia.common.transport.CSTObject;
import com.cyvitia.common.transport.DTMember;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Vector;

import jxl.Cell;
import jxl.Sheet;

public class MemberImport extends ExcelConvertor
{
    protected MemberImport(String excelFilePath)
    {
        super(excelFilePath);
    }
    /**
     * Each array lists the accepted titles for one column. The first entry is the label passed to
     * ensureLineContent when a required cell is read.
     */
    private static final String[] NAME_ALIAS = new String[]{"名称", "会员名称"};
    private static final String[] BIRTHDAY = new String[]{"生日", "会员生日"};
    private static final String[] CARD_NUMBER = new String[]{"卡号", "会员卡号"};
    private static final String[] MOBIL_TEL = new String[]{"手机", "会员手机"};
    private static final String[] TEL = new String[]{"电话", "会员电话"};
    private static final String[] CARD_TYPE = new String[]{"卡类型", "会员卡类型"};
    private static final String[] QQ = new String[]{"QQ", "会员QQ"};
    private static final String[] ALI_WW = new String[]{"阿里旺旺", "会员旺旺号"};
    private static final String[] EMAIL = new String[]{"E-MAIL", "电子信箱"};
    private static final String[] ADDRESS = new String[]{"联系地址", "会员地址"};
    private static final String[] ZIP = new String[]{"邮编", "会员邮编"};
    /**
     * Column positions found by initColumnIndex; validateTitles treats a negative value as a
     * missing column.
     */
    private int NameIndex;
    private int BirthdayIndex;
    private int CardNumIndex;
    private int MobilTelIndex;
    private int TelIndex;
    private int CardTypeIndex;
    private int qqIndex;
    private int aliWWIndex;
    private int emailIndex;
    private int addrIndex;
    private int zipIndex;

    /**
     * Both collections are filled by readCells and buildMemberMap. The map detects duplicate card
     * numbers and is what gets sent; the list keeps insertion order so a duplicate can be reported
     * against the earlier row.
     */
    private HashMap<String, DTMember> membersMap = new HashMap<String, DTMember>();
    private ArrayList<DTMember> membersList = new ArrayList<DTMember>();

    private static DateFormat DATEFORMAT = new SimpleDateFormat("yyyy年MM月dd日");
    /**
     * Must run before validateTitles and any row reading, since both use these index fields.
     */
    protected void initColumnIndex(String[] title)
    {
        NameIndex = getColumnIndex(NAME_ALIAS);
        BirthdayIndex = getColumnIndex(BIRTHDAY);
        CardNumIndex = getColumnIndex(CARD_NUMBER);
        MobilTelIndex = getColumnIndex(MOBIL_TEL);
        TelIndex = getColumnIndex(TEL);
        CardTypeIndex = getColumnIndex(CARD_TYPE);
        qqIndex = getColumnIndex(QQ);
        aliWWIndex = getColumnIndex(ALI_WW);
        emailIndex = getColumnIndex(EMAIL);
        addrIndex = getColumnIndex(ADDRESS);
        zipIndex = getColumnIndex(ZIP);
    }
    /**
     * Checks the required columns in a fixed order and reports only the first one missing.
     * Birthday, mobile, QQ, Ali WW, e-mail, address and zip are optional. Returns null when all
     * four are present.
     */
    protected String validateTitles(String[] title)
    {
        if(NameIndex < 0)
        {
            errMesg = "表必须包含标题为‘名称’的列！";
        }
        else if(CardNumIndex < 0)
        {
            errMesg = "表必须包含标题为‘卡号’的列！";
        }
        else if(TelIndex < 0)
        {
            errMesg = "表必须包含标题为‘电话’的列！";
        }
        else if(CardTypeIndex < 0)
        {
            errMesg = "表必须包含标题为‘卡类型’的列！";
        }
        else
        {
            errMesg = null;
        }
        return errMesg;
    }

    private HashMap<String, Integer> cardType_idMap;
    /**
     * Built once from the card type combobox data and then cached. It maps each display name to
     * its numeric ID.
     */
    private HashMap<String, Integer> getCardType_idMap()
    {
        if(cardType_idMap == null)
        {
            cardType_idMap = new HashMap<String, Integer>();
            ComboboxBean boxBean = ComboboxBean.find(SBTCtConstants.comboboxKey.CARDTYPECOMBOX);
            HashMap<?, ?> id_nameMap = (HashMap<?, ?>)boxBean.buildDataCollection();
            for(Object o : id_nameMap.keySet())
            {
                KeyAccessed.KeyAccessedInterface value = (KeyAccessed.KeyAccessedInterface)(id_nameMap.get(o));
                // Only the text before the first tab is kept. For a display of "A\tB", pos is 1
                // and the key becomes "A". A display with no tab, or with a tab at position 0, is
                // used whole.
                int pos = value.getDisplay().indexOf("\t");
                String test = value.getDisplay();
                if(pos > 0)
                {
                    test = value.getDisplay().substring(0, pos);
                }
                // Integer.parseInt throws NumberFormatException if a key string is not numeric.
                cardType_idMap.put(test, Integer.parseInt(value.getKeyStringValue()));
            }
        }
        return cardType_idMap;
    }
    
    /**
     * Every sheet is accepted, so no sheet is skipped before its rows are read.
     */
    @Override
    protected boolean checkSheet(Sheet sheet, boolean firstSheet)
    {
    	return true;
    }

    /**
     * Handles one sheet row. It returns true for an empty row or a complete member and false when
     * a required cell is blank or a check fails. Required fields are checked first, in the order
     * name, card number, card type, phone; optional fields are set only when not blank.
     */
    protected boolean readCells(String sheetName, int row, Cell[] cells, Vector<String[]> errorVector)
    {
        if(cells.length == 0)
        {
            return true;
        }
        /*------------------ name -------------------------*/
        String name = ensureLineContent(cells, NameIndex, NAME_ALIAS[0], row);
        if(GF.isBlank(name))
        {
            return false;
        }
        /*------------------ cardNo -------------------------*/
        String card_no = ensureLineContent(cells, CardNumIndex, CARD_NUMBER[0], row);
        if(GF.isBlank(card_no))
        {
            return false;
        }
        // A card number already in the map means the same card appeared earlier in the import, so
        // the row is rejected.
        DTMember member = membersMap.get(card_no);
        if(member == null)
        {
            member = new DTMember(null, "-1");
            membersMap.put(card_no, member);
            membersList.add(member);
        }
        else
        {
            int before = membersList.indexOf(member);
            errMesg = sheetName + "页中, 第" + (row + 1) + "行的卡号与第" + (before + 2) + "行的卡号重复！";
            return false;
        }
        /*------------------ cardType -------------------------*/
        String card_type = ensureLineContent(cells, CardTypeIndex, CARD_TYPE[0], row);
        if(GF.isBlank(card_type))
        {
            return false;
        }
        // The card type text must map to an ID above zero. Only the text is stored on the member;
        // the ID is used just for this check.
        HashMap<String, Integer> idMap = getCardType_idMap();
        Integer cardType_id = idMap.get(card_type);
        if(cardType_id == null || cardType_id <= 0)
        {
            errMesg = sheetName + "页中, 第" + (row + 1) + "行的卡类型‘" + card_type + "’不存在！";
            return false;
        }
        member.setMemberName(name);
        member.setCardNo(card_no);
        member.setCardType(card_type);

        /*------------------ tel -------------------------*/
        String tel = ensureLineContent(cells, TelIndex, TEL[0], row);
        if(GF.isBlank(tel))
        {
            return false;
        }
        member.setTel(tel);
        /*------------------ birthday -------------------------*/
        String birthday = ensureLineContent(cells, BirthdayIndex, BIRTHDAY[0], row);
        if(!GF.isBlank(birthday))
        {
            member.setBirthday(birthday);
        }
        /*------------------ others -------------------------*/
        String mobilTel = getLineContent(cells, MobilTelIndex);
        if(!GF.isBlank(mobilTel))
        {
            member.setMphn(mobilTel);
        }
        String qq = getLineContent(cells, qqIndex);
        if(!GF.isBlank(qq))
        {
            member.setQq(qq);
        }
        String ali = getLineContent(cells, aliWWIndex);
        if(!GF.isBlank(ali))
        {
            member.setAliWW(ali);
        }
        
        String email = getLineContent(cells, emailIndex);
        if(!GF.isBlank(email))
        {
            member.setEmail(email);
        }
   
        String addr = getLineContent(cells, addrIndex);
        if(!GF.isBlank(addr))
        {
            member.setAddress(addr);
        }
        
        String zip = getLineContent(cells, zipIndex);
        if(!GF.isBlank(zip))
        {
            member.setZip(zip);
        }

        return true;
    }
    
    public HashMap<String, DTMember> getMembersMap()
    {
        return membersMap;
    }
    /**
     * Walks every detail row after titleRowIndex, reading cells from string arrays, and fills the
     * same map and list that readCells uses. It stops at the first bad row. Blank rows, card
     * numbers, names and phones return false without setting errMesg, while unknown card types and
     * duplicates set it.
     */
    private boolean buildMemberMap()
    {
        List<String[]> details = getDetailVectorFromFile();
        int index = titleRowIndex + 1;
        for(int i = index; i < details.size(); i ++)
        {
            String[] data = details.get(i);
            //---------------卡号-------------------
            if(GF.isBlank(data))
            {
                return false;
            }
            // Cells are read by the column indexes from initColumnIndex, so those indexes must be
            // set first.
            String card_no = data[CardNumIndex];
            if(GF.isBlank(card_no))
            {
                return false;
            }
            String name = data[NameIndex];
            if(GF.isBlank(name))
            {
                return false;
            }
            String card_type = data[CardTypeIndex];
            HashMap<String, Integer> idMap = getCardType_idMap();
            Integer cardType_id = idMap.get(card_type);
            if(cardType_id == null || cardType_id <= 0)
            {
                errMesg = "第" + i + "行的卡类型‘" + card_type + "’不存在！";
                return false;
            }
            
            DTMember member = membersMap.get(card_no);
            if(member == null)
            {
                member = new DTMember(null, "-1");
                membersMap.put(card_no, member);
                membersList.add(member);
            }
            else
            {
                int before = membersList.indexOf(member);
                errMesg = " 第" + (i) + "行的卡号与第" + (before + 1) + "行的卡号重复！";
                return false;
            }
            
            member.setMemberName(name);
            member.setCardNo(card_no);
            member.setCardType(card_type);
            String tel = null;
            tel = data[TelIndex];
            if(GF.isBlank(tel))
            {
                return false;
            }
            member.setTel(tel);

            // Each optional column is read only when its index is above zero.
            if(BirthdayIndex > 0)
            {
                String birthday = data[BirthdayIndex];
                if(!GF.isBlank(birthday))
                {
                    member.setBirthday(birthday);
                }
            }
            if(MobilTelIndex > 0)
            {
                String mobilTel = data[MobilTelIndex];
                if(!GF.isBlank(mobilTel))
                {
                    member.setMphn(mobilTel);
                }
            }

            if(qqIndex > 0)
            {
                String qq = data[qqIndex];
                if(!GF.isBlank(qq))
                {
                    member.setQq(qq);
                }
            }

            if(aliWWIndex > 0)
            {
                String ali = data[aliWWIndex];
                if(!GF.isBlank(ali))
                {
                    member.setAliWW(ali);
                }
            }

            if(emailIndex > 0)
            {
                String email = data[emailIndex];
                if(!GF.isBlank(email))
                {
                    member.setEmail(email);
                }
            }

            if(addrIndex > 0)
            {
                String addr = data[addrIndex];
                if(!GF.isBlank(addr))
                {
                    member.setAddress(addr);
                }
            }

            if(zipIndex > 0)
            {
                String zip = data[zipIndex];
                if(!GF.isBlank(zip))
                {
                    member.setZip(zip);
                }
            }
        }
        return true;
    }
    
    /**
     * Builds the member map, then makes a single post with the whole map. It returns getErr() if
     * building failed and a failure text if nothing was collected or no reply came back. Success
     * gives an empty string; any other server message gives an HTML list of the per-member errors.
     */
    protected String readData(SBTAsynWorker asynWorker, String[] title)
    {
        boolean flag = buildMemberMap();
        if(!flag)
        {
            return getErr();
        }
        HashMap<String, DTMember> membersMap = getMembersMap();
        if(membersMap.isEmpty())
        {
            return "会员导入失败";
        }
        else
        {
            CSTObject cstObj = SbtHttpComm.getPostResult("18042&mode=importMembers", membersMap);
            if(cstObj == null)
            {
                return "会员导入失败";
            }
            else
            {
                String mesg = cstObj.getMessage();
                // Only this exact server message counts as full success.
                if("导入成功".equals(mesg))
                {
                    return "";
                }
                else
                {
                    StringBuffer mesgBuffer = new StringBuffer();
                    mesgBuffer.append("<html>部分会员导入失败<br>");
                    // The reply's return object is cast to a Vector of error lines, one per member
                    // that failed.
                    Vector<String> v = ((Vector<String>)cstObj.getReturnObject());
                    for(String errinfo : v)
                    {
                        mesgBuffer.append(errinfo);
                        mesgBuffer.append("<br>");
                    }
                    mesgBuffer.append("</html>");
                    return mesgBuffer.toString();
                }
            }
        }
    }
}
