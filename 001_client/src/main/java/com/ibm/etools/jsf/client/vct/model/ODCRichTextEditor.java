/*
 * Models a rich text input tag. setNode copies the id, value, width, height, rendered, binding and
 * readOnly attributes from the DOM node into fields, and the getters and setters then read and
 * change those fields. The control is inserted with a solid insert command under the local tag
 * name inputRichText.
 */
package com.ibm.etools.jsf.client.vct.model;

import com.ibm.etools.jsf.client.core.utils.ODCNames;
import com.ibm.etools.jsf.client.internal.nls.Messages;
import com.ibm.etools.jsf.client.vct.command.InsertODCSolidCommand;
import com.ibm.etools.webedit.common.commands.HTMLCommand;
import com.ibm.etools.webedit.common.commands.factories.NodeFactory;

import org.w3c.dom.Node;

public class ODCRichTextEditor extends AbstractODCControl
implements ODCControl, ODCNames {

	private final static String CONTROL_NAME =
		Messages._UI_ODC_TOOLS_ODCRichTextEditor_Rich_Text_Editor_1;

	public ODCRichTextEditor() {
		super();
	}

	private String fId;
	public String	getId	()						{return fId;}
	public void		setId	(String	id)			{fId = id;}
	private String fValue;
	public String	getValue	()					{return fValue;}
	public void		setValue	(String valueRef) {
		fValue = valueRef;
	}
	private String fWidth;
	public String	getWidth	()					{return fWidth;}
/**
 * 
 * @param width java.lang.String
 * @exception com.ibm.etools.jsf.client.vct.model.ODCAttributeValueException if the value is not a non-negative integer or percentage.
 */
	public void		setWidth	(
		String width) throws ODCAttributeValueException
	{
		// The value is checked before it is stored, so if the check throws, fWidth keeps its
		// previous value.
		validateNonNegativeIntegerOrPercentageAttrValue(width);
		fWidth = width;
	}
	private String fHeight;
	public String	getHeight	()					{return fHeight;}
/**
 * 
 * @param height java.lang.String
 * @exception com.ibm.etools.jsf.client.vct.model.ODCAttributeValueException if the value is not a non-negative integer or percentage.
 */
	public void		setHeight	(
		String height) throws ODCAttributeValueException
	{
		// Same order as setWidth: a value that fails the check leaves fHeight unchanged.
		validateNonNegativeIntegerOrPercentageAttrValue(height);
		fHeight = height;
	}
	private String fRendered;
	public String	getRendered	()						{return fRendered;}
	public void		setRendered	(String	rendered)	{fRendered = rendered;}
	private String fBinding;
	public String	getBinding	()						{return fBinding;}
	public void		setBinding	(String binding)		{fBinding = binding;}
	/**
	 * Held as a Boolean object rather than a primitive. isReadOnly and setReadOnly go through the
	 * base class helpers, and the setter passes the current object in along with the new flag.
	 */
	private Boolean fIsReadOnly;
	public boolean	isReadOnly	()						{return getBooleanValue(fIsReadOnly);}
	public void		setReadOnly	(boolean b)				{fIsReadOnly = getBooleanObject(fIsReadOnly, b);}

	protected HTMLCommand getInsertCommand(NodeFactory nodeFactory) {
		return new InsertODCSolidCommand(nodeFactory);
	}

	protected String getControlName() {
		return CONTROL_NAME;
	}

	protected String getLocalTagName() {
		return "inputRichText";
	}

	/**
	 * Sets the node to the control, and construct & sets the child controls.
	 */
	public void setNode(Node node) {
		super.setNode(node);

		fId = getAttribute("id");
		fValue = getAttribute("value");
		// Width and height read from the node are stored without the validation that the setters
		// apply.
		fWidth = getAttribute("width");
		fHeight = getAttribute("height");
		fRendered = getAttribute("rendered");
		fBinding = getAttribute("binding");

		fIsReadOnly = getBooleanObjectAttribute("readOnly");
	}
}
