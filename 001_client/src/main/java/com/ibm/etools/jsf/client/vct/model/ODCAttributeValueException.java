package com.ibm.etools.jsf.client.vct.model;

public class ODCAttributeValueException
	extends RuntimeException
{
	static final long serialVersionUID = -5004741283372118337L;
	
	
	/** Creates a plain new <code>Exception</code>. All methods behave as described in the mother's
	 * class documentation.
	 */
	public ODCAttributeValueException() {
		super();
	}
	
	/** Creates an <code>Exception</code> with a message. The message is passed
	 * to the mother's class constructor and available via <code>getLocalizedMessage</code>
	 * and proposed as a message for a stack trace.
	 */
	public ODCAttributeValueException(String s) {
		super(s);
	}
}
