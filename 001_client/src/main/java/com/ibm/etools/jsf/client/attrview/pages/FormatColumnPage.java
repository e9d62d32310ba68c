/*
 * Builds and drives the format section of a JSF attribute-view page, where a drop-down picks one
 * of four converters (plain string, number, date/time, mask) and a stack of composites shows the
 * fields for that converter. On refresh, updateFormatColumnDatas finds the converter child tag
 * under the selection, shows the matching composite and fills its pairs.
 * updateFormatColumnControls then enables or disables fields from the values now shown. Edits flow
 * the other way through fireValueChange, which routes data from registered format pairs either to
 * changeConverter, which swaps the converter tag, or to per-type handlers that build attribute
 * values and edit, append or strip the converter tag. Insertions are wrapped into a compound
 * command that ends with a RestoreRangeCommand, and the page index constants double as indices
 * into the composite stack and into converterArray.
 */
package com.ibm.etools.jsf.client.attrview.pages;

import com.ibm.etools.attrview.AVEditorContextProvider;
import com.ibm.etools.attrview.AVSelection;
import com.ibm.etools.attrview.sdk.AVCheckButtonPart;
import com.ibm.etools.attrview.sdk.AVData;
import com.ibm.etools.attrview.sdk.AVDropdownListPart;
import com.ibm.etools.attrview.sdk.AVEditableComboPart;
import com.ibm.etools.attrview.sdk.AVPart;
import com.ibm.etools.attrview.sdk.AVValueItem;
import com.ibm.etools.attrview.utils.StringUtil;
import com.ibm.etools.attrview.utils.WidgetUtil;
import com.ibm.etools.jsf.attrview.IInputOutputFormatConstants;
import com.ibm.etools.jsf.attrview.JsfWidgetUtil;
import com.ibm.etools.jsf.attrview.pages.JsfPage;
import com.ibm.etools.jsf.attrview.pairs.CheckButtonPair;
import com.ibm.etools.jsf.attrview.pairs.ConfigConverterButtonPair;
import com.ibm.etools.jsf.attrview.pairs.DropDownPair;
import com.ibm.etools.jsf.attrview.pairs.EditableDropDownPair;
import com.ibm.etools.jsf.attrview.pairs.JsfPair;
import com.ibm.etools.jsf.client.attrview.pickers.ChildNodeListPicker;
import com.ibm.etools.jsf.client.attrview.utils.PairUtils;
import com.ibm.etools.jsf.client.internal.nls.Messages;
import com.ibm.etools.jsf.palette.commands.InsertAsChildCommand;
import com.ibm.etools.jsf.palette.commands.JsfCompoundCommand;
import com.ibm.etools.jsf.palette.commands.RestoreRangeCommand;
import com.ibm.etools.jsf.support.JsfConverter;
import com.ibm.etools.jsf.util.constants.JsfTagAttributes;
import com.ibm.etools.webedit.common.attrview.NodeSelection;
import com.ibm.etools.webedit.common.attrview.data.AttributeData;
import com.ibm.etools.webedit.common.attrview.data.SelectData;
import com.ibm.etools.webedit.common.attrview.pairs.HTMLPair;
import com.ibm.etools.webedit.common.attrview.pairs.StringPair;
import com.ibm.etools.webedit.common.attrview.picker.DefaultNodeListPicker;
import com.ibm.etools.webedit.common.attrview.picker.NodeListPicker;
import com.ibm.etools.webedit.common.commands.RangeCommand;
import com.ibm.etools.webedit.common.commands.RemoveNodeCommand;
import com.ibm.etools.webedit.common.commands.factories.CustomTagFactory;
import com.ibm.etools.webedit.common.editdomain.HTMLEditDomain;
import com.ibm.etools.webedit.common.utils.ActionUtil;
import com.ibm.etools.webedit.selection.HTMLSelectionMediator;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

import org.eclipse.swt.custom.CCombo;
import org.eclipse.swt.custom.StackLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.w3c.dom.ranges.Range;

/**
 * Abstract base. The tagName used by the format drop-down comes from the superclass, and
 * subclasses may fill the empty hooks createStringColumn, fireStringValueChange,
 * updateStringDatas, updateStringControls, updateMaskControls and changeRangeValidators.
 */
public abstract class FormatColumnPage extends JsfPage {

	/**
	 * Converter descriptor that also records a tag library URI and a default prefix, so the page
	 * can build the prefixed tag name it inserts and searches for.
	 */
	static class JsfConverterNS extends JsfConverter {

		private String _taglibURI;

		private String _defaultPrefix;

		/**
		 * Takes only a display name. With no name and no prefix, getDefaultFullName returns null,
		 * which is how the plain String entry ends up with no tag at all.
		 */
		public JsfConverterNS(String displayName) {
			this(null, null, null, displayName, null, null);
		}

		/**
		 * @param name
		 * @param displayName
		 */
		public JsfConverterNS(String taglibURI, String defaultPrefix, String name, String displayName) {
			this(taglibURI, defaultPrefix, name, displayName, null, null);
		}

		/**
		 * @param taglibURI
		 * @param defaultPrefix
		 * @param name
		 * @param displayName
		 * @param attrs
		 */
		public JsfConverterNS(String taglibURI, String defaultPrefix, String name, String displayName, String[] attrs) {
			this(taglibURI, defaultPrefix, name, displayName, attrs, null);
		}

		/**
		 * @param taglibURI
		 * @param defaultPrefix
		 * @param name
		 * @param displayName
		 * @param attrs
		 * @param vals
		 */
		public JsfConverterNS(String taglibURI, String defaultPrefix, String name, String displayName, String[] attrs, String[] vals) {
			super(name, displayName, attrs, vals);

			_taglibURI = taglibURI;
			_defaultPrefix = defaultPrefix;
		}
		
		public String getTaglibURI() {
			return _taglibURI;
		}

		public String getDefaultPrefix() {
			return _defaultPrefix;
		}

		/**
		 * Joins prefix and name with a colon, e.g. prefix "f" and name "convertNumber" give
		 * "f:convertNumber". A missing prefix yields the bare name, and a missing name yields
		 * null.
		 */
		public String getDefaultFullName() {
			final String name = getConverterName();
			if(name == null)
				return null;

			final String prefix = getDefaultPrefix();
			if(prefix == null)
				return name;

			return new StringBuffer(prefix).append(":").append(name).toString();
		}
	}


	/**
	 * Keeps composites by page index and shows one at a time through the StackLayout of the given
	 * parent. That parent must already use a StackLayout, or the cast in showComposite fails.
	 */
	static class CompositeStack {
		/**
		 * Stays -1 until showComposite is first called, so getShowComposite returns null before
		 * then.
		 */
		private int _showCompositeIndex = -1;

		private Vector _composites = new Vector();
		
		private Composite _stackComposite;

		public CompositeStack(Composite stackComposite) {
			_stackComposite = stackComposite;
		}

		/**
		 * @param composite
		 */
		public void add(Composite composite) {
			_composites.add(composite);
		}

		/**
		 * @param index
		 * @param composite
		 */
		public void add(int index, Composite composite) {
			_composites.add(index, composite);
		}

		/**
		 * @param index
		 * @param composite
		 */
		public void set(int index, Composite composite) {
			// Grows the vector with null slots when needed, e.g. set(3, c) on an empty stack pads
			// indices 0 to 2 with null and stores c at index 3.
			if(_composites.size() <= index)
				_composites.setSize(index+1);
			_composites.set(index, composite);
		}

		/**
		 * @param index
		 */
		public Composite getComposite(int index) {
			// Out-of-range indices, including -1, return null instead of throwing.
			if(index < 0 || _composites.size() <= index)
				return null;
			return (Composite)_composites.get(index);
		}
		
		public int getShowCompositeIndex() {
			return _showCompositeIndex;
		}
	
		public Composite getShowComposite() {
			int index = getShowCompositeIndex();
			return getComposite(index);
		}

		/**
		 * @param index
		 */
		public void showComposite(int index) {
			// An index with no composite sets topControl to null, which leaves every child of the
			// stack hidden. The layout() call is needed for the switch to be drawn.
			_showCompositeIndex = index;
			
			Composite composite = getComposite(index);
			StackLayout layout = (StackLayout)_stackComposite.getLayout();
			layout.topControl = composite;
			_stackComposite.layout();
		}

	}
	
	

	/**
	 * Offered both as values and as labels of the mask drop-down, and the first, empty entry lets
	 * the user pick no mask.
	 */
	public static final String[] MASK_PATTERNS = {
		"",
		"###-##-####",
		"###-###-####",
		"??? ?????",
		"??-??-????"
		};

	/**
	 * Page indices that match the order of converterArray and the composite slots filled in
	 * createFormatColumn. getPageTypeFromNode returns only these four values.
	 */
	protected final int STRINGPAGE	= 0;
	protected final int NUMBERPAGE	= 1;
	protected final int DATETIMEPAGE= 2;
	protected final int MASKPAGE	= 3;


	/**
	 * No taglib, prefix or tag name, so choosing String means the page keeps no converter child
	 * tag.
	 */
	protected JsfConverterNS stringConverter = new JsfConverterNS(Messages.FormatColumnPage_String);
	
	protected JsfConverterNS numberConverter = new JsfConverterNS("http://java.sun.com/jsf/core", "f", "convertNumber", Messages.FormatColumnPage_Number, JsfTagAttributes.NUMBERCONVERTERATTRS, new String[0]);
	
	protected JsfConverterNS dateTimeConverter = new JsfConverterNS("http://java.sun.com/jsf/core", "f", "convertDateTime", Messages.FormatColumnPage_DateTime, JsfTagAttributes.dateTimeConverterAttrs, new String[0]);

	protected JsfConverterNS maskConverter = new JsfConverterNS("http://www.ibm.com/jsf/html_extended", "hx", "convertMask", Messages.FormatColumnPage_Mask, JsfTagAttributes.MASKCONVERTERATTRS, null);


	/**
	 * This order sets the order of the Format drop-down labels and of getConverterNames.
	 */
	protected JsfConverterNS[] converterArray = {
		stringConverter,
		numberConverter,
		dateTimeConverter,
		maskConverter
		};


	/**
	 * Holds every pair registered by addFormatPairComponent. It is created lazily and stays null
	 * until the first registration, so each reader checks for null.
	 */
	private Set formatPairs;


	protected DropDownPair formatPair;

	protected CompositeStack compositeStack;

	protected DropDownPair numberTypePair;
	protected EditableDropDownPair numberPatternPair;
	protected StringPair currencySymbolPair;
	protected CheckButtonPair integerOnlyPair;
	protected ConfigConverterButtonPair numberOptionsButtonPair;


	protected DropDownPair dateTimeTypePair;
	protected DropDownPair dateStylePair;
	protected DropDownPair timeStylePair;
	protected EditableDropDownPair dateTimePatternPair;
	protected ConfigConverterButtonPair dateTimeOptionsButtonPair;
	
	
	protected EditableDropDownPair maskPatternPair;
	protected ConfigConverterButtonPair maskOptionsButtonPair;


	private Set getFormatPairs() {
		return formatPairs;
	}

	private Set assignFormatPairs() {
		if(formatPairs == null)
			formatPairs = new HashSet();
		return formatPairs;
	}


	public FormatColumnPage(String name) {
		super(name);
	}


	/**
	 * @param parent
	 */
	protected void createFormatColumn(Composite parent) {
		// Build order matters. Each create*Column call fills the pair fields that the alignWidth
		// calls at the end read, and the composites are stored by page index before the String
		// page is shown as the initial state.
		Composite formatColumnComposite = createAreaComposite(parent, 7);

		//Format
		String[] formatLabels = getConverterDisplayNames();
		// Bound to the converterName attribute of tagName. Its labels come from
		// getConverterDisplayNames, so its values are display names that changeConverter maps back
		// to converters.
		formatPair = new DropDownPair(this, new String[]{tagName}, "converterName", formatColumnComposite, Messages.FormatColumnPage_Format, formatLabels, true); 
		removeDataValidators(formatPair);
		resetPairContainer(formatPair, 1, 1);
		// Registering the pair lets fireValueChange route its changes here and lets dispose
		// release it.
		addFormatPairComponent(formatPair);


		//StackComposite
		Composite formatColumnStackParent = createStackComposite(formatColumnComposite);
		// Wraps the stack parent, and the four page composites created below are stored in it by
		// page index.
		compositeStack = new CompositeStack(formatColumnStackParent);

		//StringComposite
		Composite stringComposite = createAreaComposite(formatColumnStackParent, 7);
		compositeStack.set(STRINGPAGE, stringComposite);
		createStringColumn(stringComposite);

		//NumberComposite 
		Composite numberComposite = createAreaComposite(formatColumnStackParent, 7);
		compositeStack.set(NUMBERPAGE, numberComposite);
		createNumberColumn(numberComposite);

		//DateTimeComposite
		Composite dateTimeComposite = createAreaComposite(formatColumnStackParent, 6);
		compositeStack.set(DATETIMEPAGE, dateTimeComposite);
		createDateTimeColumn(dateTimeComposite);

		//MaskComposite
		Composite maskComposite = createAreaComposite(formatColumnStackParent, 7);
		compositeStack.set(MASKPAGE, maskComposite);
		createMaskColumn(maskComposite);


		// The String page shows until updateFormatColumnDatas finds a converter tag.
		compositeStack.showComposite(STRINGPAGE);

		//align
		
		alignWidth(new HTMLPair[]{
			formatPair,
			numberTypePair, dateTimeTypePair,
			numberPatternPair, maskPatternPair
			});
		alignWidth(new HTMLPair[]{
			dateTimePatternPair, dateStylePair, timeStylePair
			});
	}

	/**
	 * @param parent
	 */
	protected void createStringColumn(Composite parent) {
	}


	/**
	 * @param parent
	 */
	protected void createNumberColumn(Composite parent) {
		// Every number pair targets the single tag name built from numberConverter,
		// "f:convertNumber".
		String converterName[] = { numberConverter.getDefaultFullName() };

		{
			final Composite twoCols = createAreaComposite(parent, 2, 7, 8, false);

			//NumberType
			numberTypePair = new DropDownPair(this, converterName, "type", twoCols, Messages.FormatColumnPage_Type, IInputOutputFormatConstants.NUMBER_FORMATS, IInputOutputFormatConstants.NUMBER_FORMATS_TEXT);
			
			// Layout data is created when absent, so the GridData cast below always has an object
			// to work on.
			CCombo numberTypeCombo = ((AVDropdownListPart)numberTypePair.getPart()).getComboControl();
			if(numberTypeCombo.getLayoutData() == null) {
				numberTypeCombo.setLayoutData(new GridData());
			}
			// Width is the widest entry text plus 25 pixels, so the combo fits its labels without
			// grabbing the whole row.
			final int maxWidth = JsfWidgetUtil.getTextExtentMax(twoCols, IInputOutputFormatConstants.NUMBER_FORMATS_TEXT).x + 25;
			GridData numberTypeComboLayoutData = (GridData)numberTypeCombo.getLayoutData();
			numberTypeComboLayoutData.grabExcessHorizontalSpace	= false;
			numberTypeComboLayoutData.horizontalAlignment		= GridData.BEGINNING;
			numberTypeComboLayoutData.widthHint					= maxWidth;
			
			//ConfigConverterButtonPair
			numberOptionsButtonPair = new ConfigConverterButtonPair(this, twoCols, numberConverter);
		}
			
		WidgetUtil.createSeparator(getWidgetFactory(), parent);

		//Pattern
		numberPatternPair = new EditableDropDownPair(this, converterName, "pattern", parent, Messages.FormatColumnPage_Pattern, IInputOutputFormatConstants.NUMBER_PATTERNS, IInputOutputFormatConstants.NUMBER_PATTERNS_TEXT);
		((AVEditableComboPart)numberPatternPair.getPart()).getComboControl().setEnabled(false);

		{
			Composite twoNumCols = createAreaComposite(parent, 2, 7, 8, false);
	
			//CurrencySymbol
			currencySymbolPair = new StringPair(this, converterName, "currencySymbol", twoNumCols, Messages.FormatColumnPage_CurrencySymbol);
	
			//IntegerOnly
			integerOnlyPair =  new CheckButtonPair(this, converterName, "integerOnly", twoNumCols, Messages.FormatColumnPage_IntOnly);
			// The check box is pushed to the right end of its two-column row: it grabs the spare
			// space and aligns to END.
			Button integerOnlyButton = ((AVCheckButtonPart)integerOnlyPair.getPart()).getButtonControl();
			if(integerOnlyButton.getLayoutData() == null) {
				integerOnlyButton.setLayoutData(new GridData());
			}		
			GridData integerOnlyButtonLayoutData = (GridData)integerOnlyButton.getLayoutData();
			integerOnlyButtonLayoutData.grabExcessHorizontalSpace	= true;
			integerOnlyButtonLayoutData.horizontalAlignment			= GridData.END;
		}
		
		//validator
		numberTypePair.removeValidators();
		removeDataValidators(numberPatternPair);
		removeDataValidators(currencySymbolPair);
		removeDataValidators(integerOnlyPair);
		
		//AddComponent
		addFormatPairComponent(numberTypePair);
		// Each pair is registered so that containsFormatComponent recognises its data when
		// fireValueChange receives it.
		addFormatPairComponent(numberPatternPair);
		addFormatPairComponent(currencySymbolPair);
		addFormatPairComponent(integerOnlyPair);
		addFormatPairComponent(numberOptionsButtonPair);
		
		//SetPairContainer
		resetPairContainer(numberTypePair, 0, 1);
		resetPairContainer(numberPatternPair, 1, 1);
		resetPairContainer(integerOnlyPair, 0, 0);
		resetPairContainer(currencySymbolPair, 1, 2);
	}


	/**
	 * @param parent
	 */
	protected void createDateTimeColumn(Composite parent) {
		// Every date/time pair targets the tag name built from dateTimeConverter,
		// "f:convertDateTime".
		String converterName[] = { dateTimeConverter.getDefaultFullName() };

		{
			final Composite twoCols = createAreaComposite(parent, 2, 7, 10, false);

			//DateTimeType
			dateTimeTypePair = new DropDownPair(this, converterName, "type", twoCols, Messages.FormatColumnPage_Type2, IInputOutputFormatConstants.ATTR_DATE_TIME_TYPES, IInputOutputFormatConstants.DATE_TIME_TYPES, true);
			CCombo dateTimeTypeCombo = ((AVDropdownListPart)dateTimeTypePair.getPart()).getComboControl();
			if(dateTimeTypeCombo.getLayoutData() == null) {
				dateTimeTypeCombo.setLayoutData(new GridData());
			}		
			// Same sizing as the number type combo, but with 10 pixels of padding.
			final int maxWidth = JsfWidgetUtil.getTextExtentMax(twoCols, IInputOutputFormatConstants.DATE_TIME_TYPES).x + 10;
			GridData dateTimeTypeComboLayoutData = (GridData)dateTimeTypeCombo.getLayoutData();
			dateTimeTypeComboLayoutData.grabExcessHorizontalSpace	= false;
			dateTimeTypeComboLayoutData.horizontalAlignment			= GridData.HORIZONTAL_ALIGN_BEGINNING;
			dateTimeTypeComboLayoutData.widthHint					= maxWidth;

			
			//ConfigConverterButtonPair
			dateTimeOptionsButtonPair = new ConfigConverterButtonPair(this, twoCols, dateTimeConverter);
		}

		WidgetUtil.createSeparator(getWidgetFactory(), parent);

		//DateStyle
		dateStylePair = new DropDownPair(this, converterName, "dateStyle", parent, Messages.FormatColumnPage_DateStyle, IInputOutputFormatConstants.DATE_STYLES, getDateDisplay(IInputOutputFormatConstants.DATE_STYLES, IInputOutputFormatConstants.STYLES_TITLES), true);

		//TimeStyle
		String[] timeDisplays = getTimeDisplay(IInputOutputFormatConstants.TIME_STYLES, IInputOutputFormatConstants.STYLES_TITLES);
		// Time style labels carry a sample of the current time in each style, built by
		// getTimeDisplay. The dateStyle labels above come from getDateDisplay in the same way.
		timeStylePair = new DropDownPair(this, converterName, "timeStyle", parent, Messages.FormatColumnPage_TimeStyle,  IInputOutputFormatConstants.TIME_STYLES, timeDisplays, true);

		//DateTimePattern
		dateTimePatternPair = new EditableDropDownPair(this, converterName, "pattern", parent, Messages.FormatColumnPage_Pattern, IInputOutputFormatConstants.DATE_PATTERNS, IInputOutputFormatConstants.DATE_PATTERNS, true);

		//Validators
		dateTimeTypePair.removeValidators();
		dateStylePair.removeValidators();
		timeStylePair.removeValidators();
		dateTimePatternPair.removeValidators();
		((AVDropdownListPart)timeStylePair.getPart()).getComboControl().setEnabled(false);
		((AVEditableComboPart)dateTimePatternPair.getPart()).getComboControl().setEnabled(false);
		dateTimePatternPair.removeValidators();
		
		//SetPairContainer
		resetPairContainer(dateTimeTypePair, 0, 1);
		resetPairContainer(dateTimePatternPair, 1, 1);
		resetPairContainer(dateStylePair, 1, 1);
		resetPairContainer(timeStylePair, 1, 1);
		alignWidth(new HTMLPair[]{
			dateStylePair, timeStylePair, dateTimePatternPair
			});

		//AddComponent
		addFormatPairComponent(dateTimeTypePair);
		addFormatPairComponent(timeStylePair);
		addFormatPairComponent(dateStylePair);
		addFormatPairComponent(dateTimePatternPair);
		addFormatPairComponent(dateTimeOptionsButtonPair);
	}


	/**
	 * @param parent
	 */
	protected void createMaskColumn(Composite parent) {
		// The mask pattern pair targets the tag name built from maskConverter, "hx:convertMask".
		String converterName[] = { maskConverter.getDefaultFullName() };

		{
			//ConfigConverterButtonPair
			maskOptionsButtonPair = new ConfigConverterButtonPair(this, parent, maskConverter);
		}

		WidgetUtil.createSeparator(getWidgetFactory(), parent);

		//Pattern
		maskPatternPair = new EditableDropDownPair(this, converterName, "mask", parent, Messages.FormatColumnPage_Mask2, MASK_PATTERNS, MASK_PATTERNS);
		
		//SetPairContainer
		resetPairContainer(maskPatternPair, 1, 1);
		//Validators
		maskPatternPair.removeValidators();
		
		//AddComponent
		addFormatPairComponent(maskPatternPair);
		addFormatPairComponent(maskOptionsButtonPair);
	}


	/**
	 * Disposes the parent first, then every registered format pair.
	 */
	public void dispose() {
		super.dispose();
		disposeFormatComponent();
	}

	protected void disposeFormatComponent() {
		// Nothing to do when no pair was ever registered.
		final Set pairs = getFormatPairs();
		if(pairs == null)
			return;

		Iterator it = pairs.iterator();
		while(it.hasNext()) {
			final HTMLPair pair = (HTMLPair)it.next();
			dispose(pair);
		}
	}



	/**
	 * Only data owned by a registered format pair is handled here, and anything else is ignored by
	 * this method.
	 */
	public void fireValueChange(AVData data) {
		if(containsFormatComponent(data)) {
			fireFormatComponentValueChange(data);
		}
	}
	
	/**
	 * @param data
	 */
	protected void fireFormatComponentValueChange(AVData data) {
		// A change in the Format drop-down swaps the converter tag under the parent node and stops
		// there. Changes from other pairs edit the converter tag already present.
		if(PairUtils.comparePairData(formatPair, data)) {
			final AVPart part = formatPair.getPart();
			final Node parentNode = getConverterParentNode();
			changeConverter(parentNode, part.getValue());
			return;
		}
		
		// getTargetNode returns null unless exactly one node matches, and a null node maps to
		// STRINGPAGE. So with several nodes targeted, the change goes to fireStringValueChange.
		final Node targetNode = getTargetNode(data);
		final int pageType = getPageTypeFromNode(targetNode);
		switch(pageType) {
			case STRINGPAGE:
				fireStringValueChange(targetNode, data);
				break;
			case NUMBERPAGE:
				fireNumberValueChange(targetNode, data);
				break;
			case DATETIMEPAGE:
				fireDateTimeValueChange(targetNode, data);
				break;
			case MASKPAGE:
				fireMaskValueChange(targetNode, data);
				break;
		}
	}

	/**
	 * @param converterNode
	 * @param data
	 */
	protected void fireStringValueChange(Node converterNode, AVData data) {
	}

	/**
	 * @param converterNode
	 * @param data
	 */
	protected void fireNumberValueChange(Node converterNode, AVData data) {
		// Only the four number pairs are handled. The attribute name comes from the pair's
		// AttributeData, so the data must be AttributeData.
		if(PairUtils.comparePairData(numberTypePair, data) ||
		PairUtils.comparePairData(currencySymbolPair, data) ||
		PairUtils.comparePairData(numberPatternPair, data) ||
		PairUtils.comparePairData(integerOnlyPair, data)) {
			String attrValue = data.getValue();
			final String attrName = ((AttributeData)data).getAttributeName();

			// The collected values go out in one fireConverterValueChange call, so a type change
			// and its pattern reset travel together.
			Map attrs = new HashMap();
			if( PairUtils.comparePairData(numberTypePair, data) ) {
				// Choosing the custom type puts no type value but an empty pattern into the map,
				// and any other type puts pattern as null. updateNumberDatas treats any pattern
				// attribute, even an empty one, as the custom type.
				final boolean numberStyleCustom = IInputOutputFormatConstants.NUMBER_STYLE_CUS.equals(attrValue);
				if(numberStyleCustom) {
					attrValue = null;
					attrs.put("pattern", "");
				}
				else {
					attrs.put("pattern", null);
				}
			}
			else if( PairUtils.comparePairData(numberPatternPair, data) ) {
				// An emptied pattern is sent as "" rather than null, keeping the custom case apart
				// from a cleared value.
				if(attrValue == null)
					attrValue = "";
			}
			else if( PairUtils.comparePairData(integerOnlyPair, data) ) {
				// Any non-null check value is written as "true" and switches range validators to
				// integer mode. A null value stays null and switches them back.
				if(attrValue != null) {
					changeRangeValidators(true);
					attrValue = Boolean.TRUE.toString();
				}
				else {
					changeRangeValidators(false);
				}
			}
			attrs.put(attrName, attrValue);

			fireConverterValueChange(converterNode, attrs);
		}
	}

	
	/**
	 * @param converterNode
	 * @param data
	 */
	protected void fireDateTimeValueChange(Node converterNode, AVData data) {
		// Only the four date/time pairs are handled, with the attribute name taken from the pair's
		// AttributeData.
		if(PairUtils.comparePairData(dateTimeTypePair, data) ||
		PairUtils.comparePairData(dateStylePair, data) ||
		PairUtils.comparePairData(timeStylePair, data) ||
		PairUtils.comparePairData(dateTimePatternPair, data)) {
			String attrValue = data.getValue();
			final String attrName = ((AttributeData)data).getAttributeName();

			Map attrs = new HashMap();
			if( PairUtils.comparePairData(dateTimeTypePair, data) ) {
				// A custom type puts no type value and an empty pattern into the map, and any
				// other type puts pattern as null.
				final boolean datetimeStyleCustom = IInputOutputFormatConstants.STYLE_CUSTOM.equals(attrValue);
				if(datetimeStyleCustom) {
					attrValue = null;
					attrs.put("pattern", "");
				}
				else {
					attrs.put("pattern", null);
				}
			}
			else if( PairUtils.comparePairData(dateStylePair, data) || PairUtils.comparePairData(timeStylePair, data) ) {
				// A custom date or time style puts no style value. An empty pattern is added only
				// when the pattern pair has no value, so a pattern already typed is kept. A named
				// style puts pattern as null, and an empty style becomes null.
				final boolean styleCustom = IInputOutputFormatConstants.STYLE_CUSTOM.equals(attrValue);
				if(styleCustom) {
					attrValue = null;
					final String pattern = PairUtils.getPairValue(dateTimePatternPair, null);
					if(pattern == null) {
						attrs.put("pattern", "");
					}
				}
				else {
					attrs.put("pattern", null);
					if(attrValue != null && attrValue.length() == 0)
						attrValue = null;
				}
			}
			else if( PairUtils.comparePairData(dateTimePatternPair, data) ) {
				// An emptied pattern is kept as "", as for numbers.
				if(attrValue == null)
					attrValue = "";
			}
			
			attrs.put(attrName, attrValue);

			fireConverterValueChange(converterNode, attrs);
		}
	}


	/**
	 * @param converterNode
	 * @param data
	 */
	protected void fireMaskValueChange(Node converterNode, AVData data) {
		// Identity check against the mask pattern pair's data, so no other mask field writes
		// through this method.
		if(data == maskPatternPair.getData()) {
			final String attrValue = data.getValue();
			final String attrName = ((AttributeData)data).getAttributeName();

			fireConverterValueChange(converterNode, attrName, attrValue);
		}
	}



	/**
	 * @param converterNode
	 * @param attrName
	 * @param attrValue
	 */
	protected void fireConverterValueChange(Node converterNode, String attrName, String attrValue) {
		// Single-attribute path. With no converter tag, a null value does nothing and a non-null
		// value creates the tag carrying that one attribute. With a tag, a non-null value edits it
		// and null removes the attribute.
		final JsfConverterNS converter = getConverterFromNode(converterNode);
		if(converterNode == null) {
			if(attrValue != null) {
				final Node parentNode = getConverterParentNode();
				HashMap attrs = new HashMap();
				attrs.put(attrName, attrValue);
				appendNewConverter(parentNode, converter, attrs);
			}
		}
		else if(attrValue != null) {
			editTag(converterNode, attrName, attrValue);
		}
		else {
			removeAttr(converterNode, attrName, false);
		}
	}


	/**
	 * @param converterNode
	 * @param attrs
	 */
	protected void fireConverterValueChange(Node converterNode, Map attrs) {
		// Map path: the whole map goes either into a new converter child of the parent node or
		// into one editTag call on the existing tag.
		final JsfConverterNS converter = getConverterFromNode(converterNode);
		if(converterNode == null) {
			final Node parentNode = getConverterParentNode();
			appendNewConverter(parentNode, converter, attrs);
		}
		else {
			editTag(converterNode, attrs);
		}
	}



	/**
	 * Superclass data first, then the format section derived from the current selection.
	 */
	public void updateData(AVEditorContextProvider editorContext) {
		super.updateData(editorContext);
		updateFormatColumnDatas();
	}

	protected void updateFormatColumnDatas() {
		// The page follows the converter tag found under the selection, and no tag or an
		// unrecognised one gives the String page.
		final Node converterNode = getConverterNode();
		final int pageType = getPageTypeFromNode(converterNode);
		compositeStack.showComposite(pageType);
		// getConverterFromNode covers all four page types, so converter is non-null here and the
		// Format drop-down always shows the matching display name.
		final JsfConverterNS converter = getConverterFromNode(converterNode);
		if(converter != null){
			String displayName = converter.getDisplayName();
			PairUtils.setPairValue(formatPair , displayName);
		}
		
		switch(pageType) {
			case STRINGPAGE:
				updateStringDatas();
				break;
			case NUMBERPAGE:
				updateNumberDatas();
				break;
			case DATETIMEPAGE:
				updateDateTimeDatas();
				break;
			case MASKPAGE:
				updateMaskDatas();
				break;
		}
	}


	protected void updateStringDatas() {
	}

	/**
	 * Loads the converter tag's declared attributes into the options button. A present pattern
	 * attribute, even an empty one, forces the type drop-down to the custom entry, since
	 * fireNumberValueChange writes no type in that case.
	 */
	protected void updateNumberDatas() {
		final Node converterNode = getConverterNode();
		
		updateConfigConverterButtonPair(numberOptionsButtonPair, converterNode, numberConverter);

		final String pattern = getAttribute(converterNode, "pattern");
		if(pattern != null) {
			PairUtils.setPairValue(numberTypePair, IInputOutputFormatConstants.NUMBER_STYLE_CUS);
		}
	}

	
	protected void updateDateTimeDatas() {
		final Node converterNode = getConverterNode();
		
		updateConfigConverterButtonPair(dateTimeOptionsButtonPair, converterNode, dateTimeConverter);

		// The pattern drop-down items follow the current type value: "both" and "time" get their
		// own lists, and anything else gets the date patterns.
		final AVData typeData = dateTimeTypePair.getData();
		final String type = typeData.getValue();

		final AVValueItem[] items = getDateTimePatternItems(type);
		final SelectData data = (SelectData)dateTimePatternPair.getData();
		data.setItems(items);
		
		// With a pattern present, each style relevant to the type that has no value is shown as
		// custom. For example, type "time" touches only timeStylePair, while "both" touches both
		// style pairs.
		final String pattern = getAttribute(converterNode, "pattern");
		if(pattern != null) {
			boolean dateStyleCustom = false;
			boolean timeStyleCustom = false;

			if("both".equals(type)){
				dateStyleCustom = true;
				timeStyleCustom = true;
			}
			else if("time".equals(type)){
				timeStyleCustom = true;
			}
			else {
				dateStyleCustom = true;
			}
			
			if(dateStyleCustom){
				String dateStyle = PairUtils.getPairValue(dateStylePair, null);
				if(dateStyle == null) {
					PairUtils.setPairValue(dateStylePair, IInputOutputFormatConstants.STYLE_CUSTOM);
				}
			}
			if(timeStyleCustom){
				String timeStyle = PairUtils.getPairValue(timeStylePair, null);
				if(timeStyle == null) {
					PairUtils.setPairValue(timeStylePair, IInputOutputFormatConstants.STYLE_CUSTOM);
				}
			}
		}
	}

	protected void updateMaskDatas() {
		final Node converterNode = getConverterNode();
		
		updateConfigConverterButtonPair(maskOptionsButtonPair, converterNode, maskConverter);
	}



	/**
	 * Superclass controls first, then enablement of the fields on the shown page.
	 */
	public void updateControl() {
		super.updateControl();
		updateFormatColumnControls();
	}

	protected void updateFormatColumnControls() {
		// Reads the page index last set in the composite stack by updateFormatColumnDatas or
		// setPageType, not the document itself.
		final int pageType = getPageType();
		switch(pageType) {
			case STRINGPAGE:
				updateStringControls();
				break;
			case NUMBERPAGE:
				updateNumberControls();
				break;
			case DATETIMEPAGE:
				updateDateTimeControls();
				break;
			case MASKPAGE:
				updateMaskControls();
				break;
		}
	}


	protected void updateStringControls() {
	}

	/**
	 * An empty type counts as "number". Custom enables only the pattern, "currency" enables the
	 * currency symbol and integer-only, and any other type enables only integer-only.
	 */
	protected void updateNumberControls() {
		boolean numberPattern = true;
		boolean currencySymbol = true;
		boolean integerOnly = true;
		
		final String numberType = PairUtils.getPairValue(numberTypePair, "number");
		if( !IInputOutputFormatConstants.NUMBER_STYLE_CUS.equals(numberType) ) {
			numberPattern = false;
			
			if("currency".equals(numberType)) {
				currencySymbol = true;
			}
			else {
				currencySymbol = false;
			}			
		}
		else {
			currencySymbol = false;
			integerOnly = false;
		}

		PairUtils.setPairEnabled(numberPatternPair, numberPattern);
		PairUtils.setPairEnabled(currencySymbolPair, currencySymbol);
		PairUtils.setPairEnabled(integerOnlyPair, integerOnly);
	}


	/**
	 * An empty type counts as "date". "date" disables the time style, "time" disables the date
	 * style, and other types keep both. The pattern is enabled only if an enabled style is custom,
	 * e.g. type "both" with a custom date style enables it.
	 */
	protected void updateDateTimeControls() {
		boolean dateStyle = true;
		boolean timeStyle = true;
		boolean dateTimePattern = false;
		
		final String dateTimeType = PairUtils.getPairValue(dateTimeTypePair, "date");
		if( "date".equals(dateTimeType)){
			timeStyle = false;
		}
		if(timeStyle) {
			final String timeStyleValue = PairUtils.getPairValue(timeStylePair, "");
			dateTimePattern |= IInputOutputFormatConstants.STYLE_CUSTOM.equals(timeStyleValue);
		}
		
		if( "time".equals(dateTimeType) ){
			dateStyle = false;
		}
		if(dateStyle) {
			final String dateStyleValue = PairUtils.getPairValue(dateStylePair, "");
			dateTimePattern |= IInputOutputFormatConstants.STYLE_CUSTOM.equals(dateStyleValue);
		}

		PairUtils.setPairEnabled(dateStylePair, dateStyle);
		PairUtils.setPairEnabled(timeStylePair, timeStyle);
		PairUtils.setPairEnabled(dateTimePatternPair, dateTimePattern);
	}


	protected void updateMaskControls() {
	}



	/**
	 * Tag name lists that include a converter name get a ChildNodeListPicker, whose parent picker
	 * getConverterParentNode also uses. All other lists get the default picker.
	 */
	public NodeListPicker getNodeListPicker(String[] tagNames) {
		if(containsConverterName(tagNames)) {
			return new ChildNodeListPicker(tagNames);
		}
		return new DefaultNodeListPicker(tagNames);
	}
	
	
	public int getPageType() {
		return compositeStack.getShowCompositeIndex();
	}
	
	/**
	 * @param pageType
	 */
	public void setPageType(int pageType) {
		compositeStack.showComposite(pageType);
	}
	
	
	/**
	 * Hook that fireNumberValueChange calls with true when integer-only is set and false when it
	 * is cleared. It is empty here.
	 */
	public void changeRangeValidators(boolean intOnly) {
	}


	/**
	 * @param pair
	 */
	protected void addFormatPairComponent(HTMLPair pair) {
		// Null pairs are ignored. The cast selects the JsfPair overload of addPairComponent for
		// JSF pairs.
		if(pair == null)
			return;
		
		final Set pairs = assignFormatPairs();
		pairs.add(pair);

		if(pair instanceof JsfPair) {
			addPairComponent((JsfPair)pair);
		}
		else {
			addPairComponent(pair);
		}
	}

	/**
	 * @param part
	 * @return boolean
	 */
	protected boolean containsFormatComponent(AVPart part) {
		// Matches the part by identity against each registered pair's part, and returns false when
		// nothing is registered.
		if(part == null)
			return false;
		final Set pairs = getFormatPairs();
		if(pairs == null)
			return false;
		Iterator it = pairs.iterator();
		while(it.hasNext()) {
			final HTMLPair pair = (HTMLPair)it.next();
			final AVPart avPart = pair.getPart();
			if(part == avPart)
				return true;
		}
		return false;
	}

	/**
	 * @param data
	 * @return boolean
	 */
	protected boolean containsFormatComponent(AVData data) {
		// Same identity match as the part overload, but against each pair's data; fireValueChange
		// relies on it.
		if(data == null)
			return false;
		final Set pairs = getFormatPairs();
		if(pairs == null)
			return false;
		Iterator it = pairs.iterator();
		while(it.hasNext()) {
			final HTMLPair pair = (HTMLPair)it.next();
			final AVData avData = pair.getData();
			if(data == avData)
				return true;
		}
		return false;
	}

	/**
	 * @param pair
	 * @return boolean
	 */
	protected boolean containsFormatComponent(HTMLPair pair) {
		// Membership is checked in the HashSet, so it follows HTMLPair equality.
		if(pair == null)
			return false;
		final Set pairs = getFormatPairs();
		if(pairs == null)
			return false;
		return pairs.contains(pair);
	}


	/**
	 * Finds where a converter tag belongs. For a child picker this is its parent picker's result,
	 * falling back to the selected nodes when that finds none, and the first node of the list is
	 * returned.
	 */
	protected Node getConverterParentNode() {
		final String[] converterNames = getConverterNames();
		final NodeListPicker picker = getNodeListPicker(converterNames);
		NodeList parentList = null;
		final NodeSelection selection = (NodeSelection)getSelection();
		
		if(picker instanceof ChildNodeListPicker) {
			final ChildNodeListPicker childPicker = (ChildNodeListPicker)picker;
			final NodeListPicker parentPicker = childPicker.getParentNodeListPicker();
			parentList = parentPicker.pickup(selection);
			if(parentList == null || parentList.getLength() <= 0) {
				parentList = selection.getNodeList();
			}
		}
		else {
			parentList = selection.getNodeList();
		}

		return parentList.item(0);
	}


	/**
	 * Returns the first converter tag picked from the selection, or null when none is found.
	 */
	protected Node getConverterNode() {
		final String[] converterNames = getConverterNames();
		final NodeListPicker picker = getNodeListPicker(converterNames);
		final NodeList converterNodes = picker.pickup((NodeSelection)getSelection());
		if(converterNodes != null && converterNodes.getLength() > 0) {
			return converterNodes.item(0);
		}
		return null;
	}


	/**
	 * @param converterNode
	 */
	protected int getPageTypeFromNode(Node converterNode) {
		// Compares local names only, so the tag's prefix does not matter. A null or unrecognised
		// tag maps to STRINGPAGE.
		if(converterNode == null)
			return STRINGPAGE;

		int pageType = STRINGPAGE;
		final String localName = converterNode.getLocalName();
		if(localName.equals(numberConverter.getConverterName())) {
			pageType = NUMBERPAGE;
		}
		else if(localName.equals(dateTimeConverter.getConverterName())) {
			pageType = DATETIMEPAGE;
		}
		else if(localName.equals(maskConverter.getConverterName())) {
			pageType = MASKPAGE;
		}
		return pageType;
	}


	/**
	 * @param converterNode
	 */
	protected JsfConverterNS getConverterFromNode(Node converterNode) {
		// Each page type maps to its own converter, so the result is never null.
		int pageType = getPageTypeFromNode(converterNode);
		JsfConverterNS converter = null;
		
		switch(pageType) {
			case STRINGPAGE:
				converter = stringConverter;
				break;
			case NUMBERPAGE:
				converter = numberConverter;
				break;
			case DATETIMEPAGE:
				converter = dateTimeConverter;
				break;
			case MASKPAGE:
				converter = maskConverter;
				break;
		}
		
		return converter;
	}


	/**
	 * @param tagNames
	 */
	protected boolean containsConverterName(String[] tagNames) {
		// Returns true when any converter full name is found in tagNames by
		// StringUtil.containsIgnoreCase. Null tagNames give false.
		if(tagNames == null)
			return false;
		final String[] converterNames = getConverterNames();
		for(int i = converterNames.length-1 ; i >= 0 ; i--) {
			final String converterName = converterNames[i];
			if(StringUtil.containsIgnoreCase(converterName, tagNames))
				return true;
		}
		return false;
	}


	/**
	 * @param parentNode
	 * @param converterDisplayName
	 */
	public void changeConverter(Node parentNode, String converterDisplayName) {
		// Removes the existing converter child and inserts the one chosen by display name, all in
		// one compound command. Picking String adds a null command that wrapCommands skips, so
		// only the removal runs; with no existing tag, nothing is launched at all.
		if(parentNode == null) {
			parentNode = getConverterParentNode();
		}
		
		final List commands = new Vector();
		// Looks among the parent's direct children for any converter tag name.
		final Node existingConverter = getConverterNodeFromChildren(parentNode, converterArray);
		final JsfConverterNS newConverter = getConverterFromDisplayName(converterDisplayName);

		if(existingConverter != null) {
			// The node name includes the prefix, so a tag written with a prefix other than the
			// default counts as a change and is replaced.
			final String existingConverterName = existingConverter.getNodeName();
			final String newConverterName = (newConverter != null) ? newConverter.getDefaultFullName() : null;
			if(StringUtil.compareIgnoreCase(existingConverterName, newConverterName)) {
				return;		//The format is unchanged.
			}
			
			commands.add( new RemoveNodeCommand(Messages.FormatColumnPage_RemoveChildTag, existingConverter));
		}
		
		if(newConverter != null) {
			RangeCommand addCommand = createNewConverterCommand(parentNode, newConverter);
			commands.add(addCommand);
		}
		

		final RangeCommand compoundCommand = wrapCommands(commands);
		if(compoundCommand == null)
			return;
		launchCommand(compoundCommand);
	}


	/**
	 * @param converter
	 */
	protected RangeCommand createNewConverterCommand(Node parent, JsfConverterNS converter) {
		return createNewConverterCommand(parent, converter, null);
	}

	/**
	 * @param converter
	 */
	protected RangeCommand createNewConverterCommand(Node parent, JsfConverterNS converter, Map attrs) {
		// A converter with no tag name, as for String, yields a null command. A null parent falls
		// back to getConverterParentNode.
		final String fullName = converter.getDefaultFullName();
		if(fullName == null)
			return null;
		
		if(parent == null) {
			parent = getConverterParentNode();
		}
		
		return createNewChildCommand(parent, fullName, attrs);
	}


	/**
	 * @param parent
	 * @param converter
	 */
	protected void appendNewConverter(Node parent, JsfConverterNS converter) {
		appendNewConverter(parent, converter, null);
	}
	
	/**
	 * @param parent
	 * @param converter
	 */
	protected void appendNewConverter(Node parent, JsfConverterNS converter, Map attrs) {
		// Same null-name and null-parent rules as createNewConverterCommand, but the command is
		// launched at once.
		final String fullName = converter.getDefaultFullName();
		if(fullName == null)
			return;
		
		if(parent == null) {
			parent = getConverterParentNode();
		}

		appendNewChild(parent, fullName, attrs);
	}
	
	
	/**
	 * @param parent
	 */
	private static Node getConverterNodeFromChildren(Node parent, JsfConverterNS[] converters) {
		// Builds the parallel list of full tag names, including null for String, and matches the
		// children against it.
		String[] converterNames = new String[converters.length];
		for(int i = converterNames.length-1 ; i >= 0 ;i--) {
			final JsfConverterNS converter = converters[i];
			final String fullName = converter.getDefaultFullName();
			converterNames[i] = fullName;
		}
		return getChildNodeFromTagName(parent, converterNames);
	}

	protected String[] getConverterNames() {
		// Only converters with a tag name are returned, so the result is the three prefixed names
		// without the String entry.
		Vector labelList = new Vector();
		for(int i = 0 ; i < converterArray.length ; i++) {
			final JsfConverterNS converter = converterArray[i];
			final String name = converter.getDefaultFullName();
			if(name != null) {
				labelList.add(name);
			}
		}
		final String[] labels = new String[labelList.size()];
		labelList.toArray(labels);
		return labels;
	}


	protected String[] getConverterDisplayNames() {
		// Returns one label per converter in converterArray order, the String entry included.
		String[] labels = new String[converterArray.length];
		for(int i = converterArray.length-1 ; i >= 0 ; i--) {
			final JsfConverterNS converter = converterArray[i];
			final String displayName = converter.getDisplayName();
			labels[i] = displayName;
		}
		return labels;
	}

	protected JsfConverterNS getConverterFromDisplayName(String name) {
		// Exact match through StringUtil.compare, returning null when no display name matches.
		for(int i = converterArray.length-1 ; i >= 0 ; i--) {
			final JsfConverterNS converter = converterArray[i];
			final String displayName = converter.getDisplayName();
			if(StringUtil.compare(name, displayName))
				return converter;
		}
		return null;
	}


	/**
	 * @param type
	 */
	protected static AVValueItem[] getDateTimePatternItems(String type) {
		// "both" and "time" select their own pattern lists, and every other type, including null,
		// gets the date patterns. Each pattern serves as both value and label.
		String[] values = null;
		String[] displayStrings = null;
		
		if("both".equals(type)){
			values = IInputOutputFormatConstants.DATETIME_PATTERNS;
			displayStrings = IInputOutputFormatConstants.DATETIME_PATTERNS; 
		}
		else if("time".equals(type)){
			values = IInputOutputFormatConstants.TIME_PATTERNS;
			displayStrings = IInputOutputFormatConstants.TIME_PATTERNS;
		}
		else {
			values = IInputOutputFormatConstants.DATE_PATTERNS;
			displayStrings = IInputOutputFormatConstants.DATE_PATTERNS;
		}
		
		return PairUtils.createValueItems(displayStrings, values);
	}

	/**
	 * Builds one label per date style. The custom entry keeps its own text, a known style name
	 * uses DateFormat.getDateInstance(style), and any other entry is applied as a SimpleDateFormat
	 * pattern. The label is the matching title plus the current date in parentheses, e.g. title T
	 * with "long" gives "T (" + long date + ")". An entry whose sample is empty stays null, and
	 * titles must be at least as long as patterns.
	 */
	public String[] getDateDisplay(String[] patterns, String[] titles) {
		Date rightNow = null;
		DateFormat df = null;
		String[] displaySample = new String[patterns.length];

		if(rightNow == null)
			rightNow = new Date();

		for(int i = 0 ; i < patterns.length ; i ++) {
			if(patterns[i].equalsIgnoreCase(IInputOutputFormatConstants.STYLE_CUSTOM)) {
				displaySample[i] = IInputOutputFormatConstants.STYLE_CUSTOM;
			}
			else {
				int format = getStyleCode(patterns[i]);
				// A result of -1 from getStyleCode means the entry is a pattern rather than a
				// style name.
				if (format < 0) {
					df = DateFormat.getDateInstance();
					if(df instanceof SimpleDateFormat) {
						((SimpleDateFormat)df).applyPattern(patterns[i]);
					}
				}
				else {
					df = DateFormat.getDateInstance(format);
				}
				String date = df.format(rightNow);
				if (! date.equals("")) {
					displaySample[i] = titles[i];
					displaySample[i] += " (" + df.format(rightNow) + ")";
				}			
			}
		}
		return displaySample;
	}

	/**
	 * Uses each pattern as its own title.
	 */
	public static String[] getTimeDisplay(String[] patterns) {
		return getTimeDisplay(patterns, patterns);
	}

	/**
	 * Time counterpart of getDateDisplay, using DateFormat.getTimeInstance with the same custom,
	 * style, pattern and empty-sample rules.
	 */
	public static String[] getTimeDisplay(String[] patterns, String[] titles) {
		Date rightNow = null;
		DateFormat df = null;
		String[] displaySample = new String[patterns.length];

		if(rightNow == null)
			rightNow = new Date();

		for(int i = 0 ; i < patterns.length ; i++) {
			if(patterns[i].equalsIgnoreCase(IInputOutputFormatConstants.STYLE_CUSTOM)) {
				displaySample[i] = IInputOutputFormatConstants.STYLE_CUSTOM;
			}
			else {
				final int format = getStyleCode(patterns[i]);
				if (format < 0) {
					df = DateFormat.getTimeInstance();
					if(df instanceof SimpleDateFormat) {
						((SimpleDateFormat)df).applyPattern(patterns[i]);
					}
				}
				else {
					df = DateFormat.getTimeInstance(format);
				}
				String time = df.format(rightNow);
				if (! time.equals("")) {
					displaySample[i] = titles[i];
					displaySample[i] += " (" + df.format(rightNow) + ")";
				}			
			}
		}
		return displaySample;
	}

	/**
	 * @param style
	 */
	public static int getStyleCode(String style) {
		// Maps style names, ignoring case, to DateFormat constants. The empty string counts as
		// MEDIUM and anything else returns -1, e.g. "Short" gives SHORT and "HH:mm" gives -1.
		if ("short".equalsIgnoreCase(style))
			return DateFormat.SHORT;
		if ("medium".equalsIgnoreCase(style))
			return DateFormat.MEDIUM;
		if ("long".equalsIgnoreCase(style))
			return DateFormat.LONG;
		if ("full".equalsIgnoreCase(style))
			return DateFormat.FULL;
		if ("".equalsIgnoreCase(style))
			return DateFormat.MEDIUM;
		return -1;
	}


	/**
	 * @param data
	 */
	public Node getTargetNode(AVData data) {
		// Returns null unless exactly one node is targeted, so a selection of several nodes gives
		// null.
		final NodeList nodeList = getTargetNodeList(data);
		if(nodeList == null || nodeList.getLength() != 1)
			return null;
		return nodeList.item(0);
	}
	
	/**
	 * @param tagNames
	 */
	public Node getTargetNode(String[] tagNames) {
		final NodeList nodeList = getTargetNodeList(tagNames);
		if(nodeList == null || nodeList.getLength() != 1)
			return null;
		return nodeList.item(0);
	}
	
	/**
	 * @param data
	 * @return NodeList
	 */
	public NodeList getTargetNodeList(AVData data) {
		// Only AttributeData carries tag names, so other data gives null.
		if(data == null)
			return null;

		if(!(data instanceof AttributeData))
			return null;

		final AttributeData attrData = (AttributeData)data;
		final String[] tagNames = attrData.getTagNames();
		return getTargetNodeList(tagNames);
	}
	
	/**
	 * @param tagNames
	 */
	public NodeList getTargetNodeList(String[] tagNames) {
		// Returns null when tagNames is null, when the selection is not a NodeSelection or when
		// the picker finds nothing, so callers never receive an empty list.
		if(tagNames == null)
			return null;

		final NodeListPicker picker = getNodeListPicker(tagNames);
		final AVSelection avSelection = getSelection();
	
		if(!(avSelection instanceof NodeSelection))
			return null;

		final NodeSelection selection = (NodeSelection)avSelection;

		final NodeList nodeList = picker.pickup(selection);
		if(nodeList == null || nodeList.getLength() == 0)
			return null;

		return nodeList;
	}


	/**
	 * @param parent
	 * @param fullName
	 * @param attrs
	 */
	protected RangeCommand createNewChildCommand(Node parent, String fullName, Map attrs) {
		// Every map entry becomes an attribute of the new tag in the map's iteration order, and
		// keys and values must be Strings or the casts fail. A null parent falls back to the first
		// selected node.
		final CustomTagFactory factory = new CustomTagFactory(fullName);
		if(attrs != null) {
			final Set attrSet = attrs.entrySet();
			final Iterator it = attrSet.iterator();
			while(it.hasNext()) {
				final Map.Entry entry = (Map.Entry)it.next();
				final String name = (String)entry.getKey();
				final String value = (String)entry.getValue();
				factory.pushAttribute(name, value);
			}
		}

		if(parent == null) {
			final NodeSelection selection = (NodeSelection)getSelection();
			final NodeList list = selection.getNodeList();
			if(list != null && list.getLength() > 0) {
				parent = list.item(0);
			}
		}

		return new InsertAsChildCommand(factory, parent);
	}


	/**
	 * @param commands
	 */
	protected RangeCommand wrapCommands(List commands) {
		// A null or empty list yields null, so the caller launches nothing.
		if(commands != null && commands.size() > 0) {
			RangeCommand[] commandArray = new RangeCommand[commands.size()];
			commands.toArray(commandArray);
			return wrapCommands(commandArray);
		}
		return null;
	}


	/**
	 * @param commands
	 */
	protected RangeCommand wrapCommands(RangeCommand[] commands) {
		if(commands != null && commands.length > 0) {
			// Null commands are skipped, and if none remain the result is null.
			final JsfCompoundCommand compoundCommand = new JsfCompoundCommand(Messages.FormatColumnPage_InsertChildTag); 
			boolean isAdded = false;
			for(int i = 0, ilength = commands.length; i < ilength ; i++) {
				RangeCommand command = commands[i];
				if(command != null) {
					compoundCommand.append(command);
					isAdded = true;
				}
			}
			
			if( !isAdded )
				return null;
			
			//AppendRestoreRange
			HTMLEditDomain editDomain = ActionUtil.getActiveHTMLEditDomain();
			HTMLSelectionMediator selectionMediator = editDomain.getSelectionMediator();
			
			Range range = selectionMediator.getRange();

			// The last step is a RestoreRangeCommand holding a clone of the current selection
			// range, so the stored range does not follow later changes to the live one. Refresh is
			// turned off for the compound command.
			compoundCommand.append(new RestoreRangeCommand(range.cloneRange()));
			compoundCommand.setRefreshNeeded(false);

			return compoundCommand;
		}
		return null;
	}

	/**
	 * @param parent
	 * @param fullName
	 * @param attrs
	 */
	protected void appendNewChild(Node parent, String fullName, Map attrs) {
		// Wraps the single insertion the same way as changeConverter's commands, and launches it
		// only when the wrapped command is not null.
		final RangeCommand addCommand = createNewChildCommand(parent, fullName, attrs);
		final RangeCommand wrappedCommand = wrapCommands(new RangeCommand[]{addCommand});
		if(wrappedCommand == null)
			return;
		launchCommand(wrappedCommand);
	}


	/**
	 * @param configPair
	 * @param converterNode
	 * @param converter
	 */
	protected static void updateConfigConverterButtonPair(ConfigConverterButtonPair configPair, Node converterNode, JsfConverter converter) {
		// Reads each attribute the converter declares from the tag into a parallel array, leaving
		// missing ones null, and stores them with setAllAttr. With no tag, the converter keeps its
		// earlier values. The pair then receives the converter and the tag, which may be null.
		final String[] attrNames = converter.getConverterAttributes();
		if(attrNames != null && converter != null && converterNode != null) {
			final NamedNodeMap attrs = converterNode.getAttributes();
			final String[] attrValues = new String[attrNames.length];
			for(int i = attrNames.length-1 ; i >= 0 ; i--) {
				final String attrName = attrNames[i];
				Node node = attrs.getNamedItem(attrName);
				if(node != null) {
					final String attrVal = node.getNodeValue();
					attrValues[i] = attrVal;
				}
			}
			converter.setAllAttr(attrNames, attrValues);
		}
		configPair.setConverter(converter);
		configPair.setCurrentConverterNode(converterNode);
	}

	


	/**
	 * @param parent
	 */
	private static Node getChildNodeFromTagName(Node parent, String[] fullNames) {
		// Returns the first direct child whose qualified node name, prefix included, is in
		// fullNames according to StringUtil.containsIgnoreCase. Returns null when the parent is
		// null or no child matches.
		if(parent == null)
			return null;
			
		final NodeList children = parent.getChildNodes();
		if(children == null)
			return null;

		for(int i = 0 ; i < children.getLength() ; i++) {
			final Node child = children.item(i);
			final String childLocalName = child.getNodeName();
			if(StringUtil.containsIgnoreCase(childLocalName, fullNames))
				return child;
		}
		return null;
	}


	/**
	 * @param node
	 * @param name
	 */
	private static String getAttribute(Node node,  String name) {
		// Returns null for a null node, a node without an attribute map or a missing attribute. An
		// empty attribute returns "", which callers treat as present.
		if(node == null)
			return null;
		final NamedNodeMap attrs = node.getAttributes();
		if(attrs == null)
			return null;
		final Node attr = attrs.getNamedItem(name);
		if(attr == null)
			return null;
		return attr.getNodeValue();
	}

}
