package com.cyvitia.common.transport;

/**
 * Marks a cell value that is fixed text rather than data, such as the single "no records" row
 * of a list; rows holding it are not real records.
 */
public interface FixedValueData {
}
