/*
 * Builds an SWT binding row: an optional label, then a margin-free two-column canvas holding a
 * single-line text field and a browse button.
 */
package com.ibm.etools.jsf.client.core.utils;

import com.ibm.etools.jsf.attrview.JsfWidgetUtil;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Canvas;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;

public class ODCWidgetUtil {


    /**
     * Returns the label at index 0 (null when labelStr is null), the text field at 1 and the
     * browse button at 2.
     */
    public static Object[] createBindPart(Composite parent, String labelStr) {
        Object[] ret = new Object[3];
        
		if (labelStr != null) {
			Label newLabel = new Label(parent, SWT.NONE);
			newLabel.setText(labelStr);
			ret[0] = newLabel;
		}
	
		Canvas canvas = new Canvas(parent, SWT.NONE);
		GridLayout gridLayout = new GridLayout();
		gridLayout.numColumns = 2;
		gridLayout.marginHeight = 0;
		gridLayout.marginWidth = 0;
		gridLayout.horizontalSpacing = 2;
		canvas.setLayout(gridLayout);
		GridData gridData = new GridData(GridData.FILL_HORIZONTAL);
		gridData.grabExcessHorizontalSpace = true;
		// The span only takes effect when the parent uses a GridLayout.
		gridData.horizontalSpan = 2;
		canvas.setLayoutData(gridData);
	
		Text newTextField = new Text(canvas, SWT.SINGLE |SWT.BORDER);
		ret[1] = newTextField;
		gridData = new GridData(GridData.FILL_HORIZONTAL);
		gridData.grabExcessHorizontalSpace = true;
		newTextField.setLayoutData(gridData);
	
		// The button fills the canvas's second column, right of the text field.
		ret[2] = JsfWidgetUtil.createBrowseButton(canvas,"compute",17);
		
		return ret;
		    
    	
    }	

}
