/* Stand-in for RAD's JSF tooling class com.ibm.etools.jsf.attrview.JsfWidgetUtil: widget helpers of the JSF attributes pages. */
package com.ibm.etools.jsf.attrview;

import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.PlatformUI;
import org.w3c.dom.Node;

import com.ibm.etools.attrview.AVWidgetFactory;
import com.ibm.etools.jsf.palette.commands.JsfCommandUtil;
import com.ibm.etools.jsf.support.Debug;
import com.ibm.etools.qev.view.QEVView;
import com.ibm.etools.webedit.common.utils.ActionUtil;

public class JsfWidgetUtil {
	public static Composite createAreaComposite(AVWidgetFactory factory, Composite parent, int numColumns, boolean equalWidth, int marginWidth, int marginHeight) {
		Composite composite = factory.createComposite(parent, numColumns);
		GridLayout layout = (GridLayout) composite.getLayout();
		layout.makeColumnsEqualWidth = equalWidth;
		layout.marginWidth = marginWidth;
		layout.marginHeight = marginHeight;
		composite.setLayoutData(new GridData(GridData.FILL_BOTH));
		return composite;
	}

	/** A label with a blank before its text. */
	public static Label createBufferedLabel(AVWidgetFactory factory, Composite parent, String text) {
		return factory.createLabel(parent, text != null ? " " + text : null, SWT.NONE);
	}

	public static Button createButton(AVWidgetFactory factory, Composite parent, String text, int style, GridData gridData) {
		Button button = factory.createButton(parent, text, style);
		if (gridData != null)
			button.setLayoutData(gridData);
		return button;
	}

	public static Label createLabel(AVWidgetFactory factory, Composite parent, String text) {
		return factory.createLabel(parent, text, SWT.NONE);
	}

	/** A button in its own composite that opens the Quick Edit view on the element selected in the editor. */
	public static Composite createQEVButton(AVWidgetFactory factory, Composite parent, String text) {
		Composite composite = factory.createComposite(parent, 1);
		factory.createButton(composite, text, SWT.PUSH).addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				try {
					QEVView view = (QEVView) PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage().showView(QEVView.class.getName());
					Node selected = JsfCommandUtil.getTargetNode(ActionUtil.getActiveHTMLEditDomain().getSelectionMediator().getRange());
					view.getModelProvider().selectionChanged(new SelectionChangedEvent(view.getViewSite().getSelectionProvider(), new StructuredSelection(selected)));
					composite.getShell().setActive(); // the view's window stays in front
				} catch (PartInitException ex) {
					Debug.log(2, "JsfWidgetUtil: " + ex.getMessage());
				}
			}
		});
		return composite;
	}

	public static Button createMultiBrowseButton(AVWidgetFactory factory, Composite parent) {
		return factory.createButton(parent, "...", SWT.PUSH);
	}

	public static int getButtonHeight(int height) {
		return height;
	}

	/** The size of the longest of the texts in the composite's font. */
	public static Point getTextExtentMax(Composite composite, String[] texts) {
		Point max = new Point(0, 0);
		if (texts == null)
			return max;
		GC gc = new GC(composite);
		try {
			for (int i = 0; i < texts.length; i++) {
				if (texts[i] == null)
					continue;
				Point p = gc.textExtent(texts[i]);
				max.x = Math.max(max.x, p.x);
				max.y = Math.max(max.y, p.y);
			}
		} finally {
			gc.dispose();
		}
		return max;
	}

	/** A push button with the label, at least widthHint pixels wide. */
	public static Button createBrowseButton(Composite parent, String label, int widthHint) {
		Button button = new Button(parent, SWT.PUSH);
		if (label != null)
			button.setText(label);
		GridData data = new GridData();
		data.widthHint = Math.max(widthHint, button.computeSize(SWT.DEFAULT, SWT.DEFAULT).x);
		button.setLayoutData(data);
		return button;
	}
}
