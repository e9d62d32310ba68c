/*
 * Classifies DOM elements in the ODC tag prefix as one of three web-service model kinds and builds
 * the matching ODCControl subclass by reflection. A single shared factory comes from getInstance.
 * kindOf(Node) turns an element into a kind code, getModelClass turns the code into a class,
 * createModel instantiates it, and attachNewModel binds the result to the node. The code -1 means
 * no match, and every later step turns it into a null result.
 */
package com.ibm.etools.jsf.client.vct.model;

import com.ibm.etools.jsf.client.core.utils.ODCTagUtil;

import java.security.InvalidParameterException;

import org.w3c.dom.Node;

/**
 * Create ODCControl instances.
 */
public class ODCWebServiceModelFactory {
	/**
	 * Kind codes used by kindOf, createModel and getModelClass; -1 stands for no match.
	 */
	public static final int	MODEL_WEBSERVICE		= 1;
	public static final int	MODEL_WEBSERVICE_INPUT	= 2;
	public static final int	MODEL_WEBSERVICE_OUTPUT	= 3;

	/*
	 * This is a singleton class.
	 * The lazy construction holder class idiom.
	 */
	private static class Instance {
		public static ODCWebServiceModelFactory instance;
		static {
			// Runs when getInstance first touches the holder; passing Instance.class gets past the
			// constructor check.
			instance = new ODCWebServiceModelFactory(Instance.class);
		}
	}

	/*
	 * Not used; instances come from getInstance().
	 */
	private ODCWebServiceModelFactory() {
	}

	/*
	 * Only the Instance holder class may create the factory.
	 */
	protected ODCWebServiceModelFactory(Class cls) {
		// Any other class argument makes construction throw InvalidParameterException.
		if (cls.equals(Instance.class))
			return;
		throw new InvalidParameterException("This class can be created by ODCWebserviceTagsFactory.Instance class only.");
	}

	public static ODCWebServiceModelFactory getInstance() {
		return Instance.instance;
	}

	/**
	 * Return the kind of the model related to the node,
	 * represented by number. See "MODEL_..."
	 */
	public int kindOf(Node node) {
		String		prefix;
		String		localname;
		int			rescode = -1;

		if (node.getNodeType() != Node.ELEMENT_NODE)
			return -1;
		
		prefix = ODCTagUtil.getODCTagPrefix(node);
		// The element's own prefix must equal the ODC prefix, so an unprefixed element returns -1
		// even if its local name matches.
		if ((prefix == null) || (!prefix.equals(node.getPrefix())))
			return -1;

		localname = node.getLocalName();
		if (localname.equals(ODCWebService.TAG_NAME))
			rescode = MODEL_WEBSERVICE;
		else if (localname.equals(ODCWebServiceInput.TAG_NAME))
			rescode = MODEL_WEBSERVICE_INPUT;
		else if (localname.equals(ODCWebServiceOutput.TAG_NAME))
			rescode = MODEL_WEBSERVICE_OUTPUT;
		return rescode;
	}

	public int kindOf(ODCControl model) {
		if (model == null)
			return -1;
		Class modelClass = model.getClass();
		int result = -1;

		// Exact class equality, so a subclass of one of the three model classes yields -1.
		if (modelClass.equals(getModelClass(ODCWebServiceModelFactory.MODEL_WEBSERVICE)))
			result = ODCWebServiceModelFactory.MODEL_WEBSERVICE;
		else if (modelClass.equals(getModelClass(ODCWebServiceModelFactory.MODEL_WEBSERVICE_INPUT)))
			result = ODCWebServiceModelFactory.MODEL_WEBSERVICE_INPUT;
		else if (modelClass.equals(getModelClass(ODCWebServiceModelFactory.MODEL_WEBSERVICE_OUTPUT)))
			result = ODCWebServiceModelFactory.MODEL_WEBSERVICE_OUTPUT;

		return result;
	}

	public ODCControl createModel(int modelNumber) {
		Class cls = getModelClass(modelNumber);
		if (cls == null)
			return null;
		try {
			// Calls the no-argument constructor; if instantiation or access fails, the method
			// returns null.
			return (ODCControl)cls.newInstance();
		} catch (InstantiationException ie) {
		} catch (IllegalAccessException ia) {
		}
		return null;
	}

	public ODCControl createModel(Node node) {
		int modelNumber = kindOf(node);
		return createModel(modelNumber);
	}

	/**
	 * Create model and attach it to the Node.
	 */
	public ODCControl attachNewModel(Node node) {
		ODCControl resModel = createModel(node);
		if (resModel == null)
			return null;
		// The model is bound to its node only after creation succeeds.
		resModel.setNode(node);
		return resModel;
	}

	/**
	 * Return the model class for the given model number.
	 */
	private Class getModelClass(int modelNumber) {
		if (modelNumber == -1)
			return null;

		Class resClass = null;
		// Codes other than the three kinds match no case and return null.
		switch (modelNumber) {
			case MODEL_WEBSERVICE:
				resClass = ODCWebService.class;
				break;
			case MODEL_WEBSERVICE_INPUT:
				resClass = ODCWebServiceInput.class;
				break;
			case MODEL_WEBSERVICE_OUTPUT:
				resClass = ODCWebServiceOutput.class;
				break;
		}
		return resClass;
	}

}
