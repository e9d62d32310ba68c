/* Stand-in for RAD's Page Designer interface com.ibm.etools.webedit.selection.RangeMediator: keeps a selection range. */
package com.ibm.etools.webedit.selection;

import org.w3c.dom.ranges.Range;

public interface RangeMediator {

	Range getRange();

	void setRange(Range range);
}
