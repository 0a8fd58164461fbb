/*
 * Loads a list of screens, each with image URLs and descriptions, from an XML resource and lets
 * callers step through those images one at a time. The list is parsed once when the class is
 * initialised. Like the cursor of node and image index, it is static and shared by all callers.
 * getNextImage and getPreImage move the cursor across screen boundaries, while the getCur methods
 * only read the current position.
 */
package com.cyvitia.drp.clients.bo.utils;

import com.cyvitia.common.client.utils.GF;

import java.util.ArrayList;
import java.util.List;

import org.jdom.Document;
import org.jdom.Element;

/**
 * 此文件专门用于预装样机图片浏览帮助的解析
 * 注意：此处的方法属于全局共用，他们是静态的
 *
 */
public class PPTXMLParser {


    // 帮助图片配置XML文件的资源路径
    private static final String XMLFIELDPATH = "/com/cyvitia/drp/clients/help/PPTImages.xml";

    public static ArrayList<PPTNode> parse(String xmlFilePath_) {

        Document dom_ = GF.getDocumentFromResourceFile(xmlFilePath_, PPTXMLParser.class);
        Element root = dom_.getRootElement();
        ArrayList<PPTNode> nodes = new ArrayList<PPTNode>();
        // Every child of a screen is taken as an image whatever its tag, and a missing url or des
        // child gives a null entry. A screen with no children never has its lists set.
        List<Element> list_screen = root.getChildren("screen");
        for (Element e_screen : list_screen) { // typical screen
            PPTNode node = new PPTNode();
            node.setScreenName(e_screen.getAttributeValue("value"));
            List<Element> list_image = e_screen.getChildren();
            ArrayList<String> url_list = new ArrayList<String>();
            ArrayList<String> des_list = new ArrayList<String>();
            for (Element e_image : list_image) { // typical image element
                url_list.add(e_image.getChildText("url"));
                node.setImageUrls(url_list);

                des_list.add(e_image.getChildText("des"));
                node.setImageDes(des_list);
            }
            nodes.add(node);
        }

        return nodes;
    }

    /**
     * This runs during class initialisation, so a failure to read or parse the resource makes
     * initialisation of the class fail.
     */
    private static ArrayList<PPTNode> nodes = PPTXMLParser.parse(XMLFIELDPATH);

    private static int current_nodeIndex = 0; // 当前(下一个)节点
    private static int current_imageIndex = 0; // 当前(下一个)图片

    /**
     * The cursor moves before the URL is read, so from the start at (0,0) the first call returns
     * the second image. With screens of 2 and 1 images it goes to (0,1), then (1,0), then returns
     * an empty string and stays at the end.
     */
    public static String getNextImage() {
        if (current_nodeIndex <= nodes.size() - 1) {
            PPTNode node = nodes.get(current_nodeIndex);
            if (current_imageIndex < node.getImagesSize() - 1){ 
                current_imageIndex++;
            }else {
                if (current_nodeIndex == nodes.size() - 1) {
                    return "";
                } else {
                    current_nodeIndex++;
                    current_imageIndex = 0;
                }
            }
            return getUrl(current_nodeIndex, current_imageIndex);
        } else {
            return "";
        }
    }

    public static String getPreImage() {

        // At the very first image it returns an empty string; stepping back from image 0 of a
        // screen lands on the last image of the previous one.
        if (current_nodeIndex == 0 && current_imageIndex == 0) //第一个图片
        {
            return "";
        }
        if (current_nodeIndex >= 0) {
            if (current_imageIndex > 0) {
                current_imageIndex--;
            } else {
                current_nodeIndex--;
                PPTNode node = nodes.get(current_nodeIndex);
                current_imageIndex = node.getImagesSize()-1; // 从后面的index开始查
            }
            return getUrl(current_nodeIndex, current_imageIndex);
        }else
        {
            return "";
        }
       
    }

    /**
     * There is no bounds check, so with an empty screen list this and the other getCur methods
     * throw IndexOutOfBoundsException.
     */
    public static String getCurImage() {

        return getUrl(current_nodeIndex, current_imageIndex);
    }
    
    public static String getCurImageDes() {

        return getDes(current_nodeIndex, current_imageIndex);
    }

    private static String getDes(int nodeIndex, int imageIndex) {

        PPTNode node = nodes.get(nodeIndex);
        return node.getImageDescribe(imageIndex);
    }
    private static String getUrl(int nodeIndex, int imageIndex) {

        PPTNode node = nodes.get(nodeIndex);
        return node.getImageUrl(imageIndex);
    }
    public static String getCurScreen() {

        PPTNode node = nodes.get(current_nodeIndex);
        return node.getScreenName();
    }

}
