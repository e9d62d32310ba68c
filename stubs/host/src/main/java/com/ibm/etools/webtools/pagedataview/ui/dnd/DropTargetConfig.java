/* Stand-in for RAD's Page Data view class com.ibm.etools.webtools.pagedataview.ui.dnd.DropTargetConfig: how a drop target takes the data: its drop type (3 = prohibited) and the node to drop on instead (null: the target itself). */
package com.ibm.etools.webtools.pagedataview.ui.dnd;

public class DropTargetConfig {
	public static final short PROHIBITED = 3;
	private short dropType;

	public DropTargetConfig(short dropType, Object dropTarget) {
		this.dropType = dropType;
	}

	public short getDropType() {
		return dropType;
	}
}
