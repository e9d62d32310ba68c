/* Stand-in for RAD's Page Data view class com.ibm.etools.webtools.pagedataview.ui.dnd.DropActionConfig: the settings of a drop; a new one lets the drop go on as is. */
package com.ibm.etools.webtools.pagedataview.ui.dnd;

public class DropActionConfig {
	public boolean isCancelled() {
		return false;
	}
}
