/* Stand-in for RAD's Attributes view interface com.ibm.etools.attrview.AVSelection: the selection the view shows. */
package com.ibm.etools.attrview;

public interface AVSelection {
}
