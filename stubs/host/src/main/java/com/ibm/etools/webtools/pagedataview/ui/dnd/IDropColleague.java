/* Stand-in for RAD's Page Data view interface com.ibm.etools.webtools.pagedataview.ui.dnd.IDropColleague: the editor part data is dropped on. */
package com.ibm.etools.webtools.pagedataview.ui.dnd;

public interface IDropColleague {
}
