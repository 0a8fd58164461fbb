/*
 * Printable content that can be given which page numbers to print.
 */
package com.cyvitia.common.client.utils;

import java.awt.print.Printable;

public interface PageablePrintable extends Printable
{
    public void setSelectedPagesToPrint(int[] pages);
}
