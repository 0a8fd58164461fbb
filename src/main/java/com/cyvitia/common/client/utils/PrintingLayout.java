/*
 * Declares what a print layout exposes: its utility, print request attributes, a single-page flag
 * and a page-reset hook, plus a holder for its pages. PrintingPageContents keeps an ordered list
 * of PrintablePage objects under one job name, with a content type of text/html and a current page
 * number that callers set and read themselves.
 */
package com.cyvitia.common.client.utils;

import java.util.ArrayList;
import java.util.List;

public interface PrintingLayout {
	public PrintingUtility getPrintingUtility();

	public PrintingPageContents getPrintingPageContents();

	public SBTPrintRequestAttributeSet getSBTPrintRequestAttributeSet();

	public boolean isSinglePage();

	public void firePageResetEvent();

	public interface PrintablePage {
		public int getPrintableAreaWidth();

		public int getPrintableAreaHeight();

		public String getText();

		public void format();

	}

	static public class PrintingPageContents {
		public PrintingPageContents(String printJobName_) {
			pages = new ArrayList<PrintablePage>();
			printJobName = printJobName_;
		}

		private String contentType = "text/html";

		public String getContentType() {
			return contentType;
		}

		private final String printJobName;

		public String getPrintJobName() {
			return printJobName;
		}

		private final ArrayList<PrintablePage> pages;

		public int size() {
			return pages.size();
		}

		/**
		 * The index is zero-based, in the order pages were added; an out-of-range index throws
		 * IndexOutOfBoundsException from the list.
		 */
		public PrintablePage getPageAt(int page_index_) {
			return pages.get(page_index_);
		}

		public void addPages(List<? extends PrintablePage> pages_) {
			pages.addAll(pages_);
		}

		public void resetPages() {
			pages.clear();
		}

		/**
		 * Not tied to the page list: resetPages leaves it unchanged and setCurrentPageNo does no
		 * range check.
		 */
		private int current_page_no = 0;

		public void setCurrentPageNo(int current_page_no_) {
			current_page_no = current_page_no_;
		}

		public int getCurrentPageNo() {
			return this.current_page_no;
		}

	}

}
