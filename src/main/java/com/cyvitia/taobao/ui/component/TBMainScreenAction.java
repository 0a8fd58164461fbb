/*
 * A marker interface with no members, implemented by TBMainButton.
 */
package com.cyvitia.taobao.ui.component;

public interface TBMainScreenAction {
}
