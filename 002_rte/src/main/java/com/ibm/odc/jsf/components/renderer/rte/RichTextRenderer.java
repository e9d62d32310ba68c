package com.ibm.odc.jsf.components.renderer.rte;

import com.ibm.faces.util.LifecycleUtil;
import com.ibm.faces.util.StringUtil;
import com.ibm.odc.jsf.components.components.rte.UIRichTextEditor;

import java.io.IOException;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.faces.FacesException;
import javax.faces.component.UIComponent;
import javax.faces.component.UIInput;
import javax.faces.context.FacesContext;
import javax.faces.context.ResponseWriter;
import javax.faces.render.Renderer;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.jsp.PageContext;

/**
 * Rich Text Renderer
 */
public class RichTextRenderer extends Renderer {

  /** The default Properties File Name */
  private static final String DEFAULT_BUNDLE_NAME = "com.ibm.odc.jsf.components.renderer.rte.settings";
  /**
   * Shared by every render that goes through this renderer instance.
   */
  private ResourceBundle resourceBundle = null;
  
  /** Get Editor Strings */
  private String m_name;
  private String m_jspContext;
  private String m_jsp;
  /**
   * Built once and cached, unlike the fields that initResources reloads on every encodeEnd.
   */
  private String m_imageDirectory = null;
  private String m_width;
  private String m_height;
  private String m_cssPath;
  private String m_starterJsp;
  
  /** Attribute Constants */
  private static final String MODE_EDIT = "edit";
  private static final String MODE_VIEW = "view";
  private final String readonly = "readonly";
  private final String readOnly = "readOnly";

  private static final String RENDER_TYPE = "RichTextEditor";
  private static final String COMPONENT = "com.ibm.odc.jsf.RichTextEditor";
  
  //set to 'true' for output of debug statements
  private static boolean debug = false;

  /** Internal Strings */
  private String result = null;

  private String JAVASCRIPT_VAR = null;
  private String EDITOR_ELEMENT = null;
  private String starterJsp = null;
  private String renderType = null;
  private String componentType = null;
  
  public void decode(FacesContext context, UIComponent component) {

    if (debug) System.out.println("rteRender: in decode");
    if (context == null || component == null) 
      throw new NullPointerException();

    // This name must match the hidden input written in encodeEnd, for example form1:rte becomes
    // form1_rte_contents. If the parameter is absent, or the component is not a UIRichTextEditor,
    // the submitted value is left unchanged.
    String content_field = 
        getContentFieldName(context, component);
    
    String sEditorContents = (String) context.getExternalContext().getRequestParameterMap().get(content_field);
    if (sEditorContents != null && component instanceof UIRichTextEditor) {
      ((UIRichTextEditor)component).setSubmittedValue(sEditorContents);
    }

    if (debug) System.out.println("rteRender: sEditorContents: " + sEditorContents);
  }  

  public void encodeBegin(FacesContext context, UIComponent component) throws IOException {
    if (debug) System.out.println("rteRender: in encodeBegin");
    if (context == null || component == null) throw new NullPointerException();
  }  

  public void encodeChildren(FacesContext context, UIComponent component) throws IOException {
    if (debug) System.out.println("rteRender: in encodeChildren");
    if (context == null || component == null) throw new NullPointerException();
  }  
  
  protected void initResources() {
        
    m_name = getResourceString("xstr_name");
    m_jspContext = getResourceString("xstr_jspContext");
    m_jsp = getResourceString("xstr_jsp");
    m_width = getResourceString("xstr_width");
    m_height = getResourceString("xstr_height");
    m_cssPath = getResourceString("xstr_rteStyle");
    m_starterJsp = getResourceString("xstr_starterJsp");

  }
  
  /**
   * Never returns null. A missing key, or a missing bundle, yields "!key!", and that marker then
   * flows into request attributes and paths.
   */
  protected String getResourceString(String key) {
	  
	  try {
		  
		  // The bundle is loaded on first use and kept. If loading fails, it stays null and is
		  // retried on every call.
		  if (resourceBundle == null)
			  resourceBundle = ResourceBundle.getBundle(DEFAULT_BUNDLE_NAME);
	  	  return resourceBundle.getString(key);
	  }
	  catch (MissingResourceException e) {
		  return '!' + key + '!';
	  }
  }
  
  protected Object getPageContext(FacesContext context) {
	  
	  ServletRequest request = (ServletRequest) context.getExternalContext().getRequest();
	  return request.getAttribute("rte_pageContext");
	  
  }
  
  protected void includeResource(Object contextHandler, String resource) throws ServletException, IOException {
	  
	  ((PageContext) contextHandler).include(resource);
	  
  }
  
  protected String getComponentsValue(UIComponent component) {
	  
	  return (String) ((UIInput) component).getValue();
	  
  }
  
  public void encodeEnd(FacesContext context, UIComponent component) {

    // The cast to UIInput and String happens outside the try block. A component with a non-String
    // value therefore throws ClassCastException unwrapped.
    String currentValue = getComponentsValue(component);
    if (debug) System.out.println("rteRender: in getEndTextToRender");
    if (debug) System.out.println("GetEditor::doStartTag:Entered");
    if (debug) System.out.println("currentValue: " + currentValue);

    // Ensure this tag is located inside of a JSP with a Page Context
    Object pageContext = getPageContext(context);
    // The page context must be placed under "rte_pageContext" before encoding, because the
    // included JSP receives all settings as request attributes.
    if (pageContext == null) {

      throw new FacesException("Unable to load Page Context");

    }

    initResources();
    
    // Get JSP override starter from attribute or properties file.
    String starter = (String) component.getAttributes().get("starterJsp");
    // A null or empty starterJsp attribute falls back to the properties value. The resource path
    // is then made absolute with a leading slash.
    String starterJsp = (null != starter && starter.length() > 0) ? starter : m_starterJsp;
    setStarterJsp(starterJsp);
    
    setRenderType(RENDER_TYPE);
    setComponentType(COMPONENT); 
    
    String resource = starterJsp.startsWith("/") ? starterJsp: "/" + starterJsp;

    if (debug) System.out.println("GetEditor::doStartTag:Dispatching to resource = "
        + resource);

    try {
      ResponseWriter writer = context.getResponseWriter();

      String name = getEditorElementName(context, component);
      
      if (m_imageDirectory == null) {
	        m_imageDirectory = 
	        	LifecycleUtil.getJSResourceURLPattern(context.getExternalContext().getInitParameter("com.ibm.faces.JS_RESOURCE_SERVLET_URL_PATTERN"))
	        	+
	        	getResourceString("xstr_imageDir");
	        }
      
      setRequestAttr(pageContext, getResourceString("xstr_rteName"), 
          name == null ? m_name : name);
      setRequestAttr(pageContext, getResourceString("xstr_rte_jspContext"), m_jspContext);
      setRequestAttr(pageContext, getResourceString("xstr_rte_jsp"), m_jsp);
      setRequestAttr(pageContext, getResourceString("xstr_rte_imageDirectory"), m_imageDirectory);
      setRequestAttr(pageContext, getResourceString("xstr_rte_cssPath"), m_cssPath);
      
      // get the toolbars defined on the component
      String toolbarkeys = 
        (String) component.getAttributes().get("toolbars");
      
      // if not defined then set to the default
      if (toolbarkeys == null) {
        // No attribute selects the default controls, and "none" selects an empty list. A list like
        // "a, b" becomes "toolbar_a.jsp, toolbar_b.jsp".
        toolbarkeys = getResourceString("xstr_LWPBridge_controls");
      } else {
        // if none specified then clear it
        if (toolbarkeys.equals("none")) {
          toolbarkeys = "";
        }
        // otherwise load the toolbar definitions 
        else {
          StringBuffer sbuf = new StringBuffer();
          String[] toolbars = StringUtil.splitToArray(toolbarkeys, ',');
          for (int i=0; i<toolbars.length; i++) {
            String key = toolbars[i].trim();
            sbuf.append("toolbar_").append(key).append(".jsp");
            if (i<toolbars.length-1) {
              sbuf.append(", ");
            }
          }
          toolbarkeys = sbuf.toString();
        }
      }
      
      if (toolbarkeys != null) {
        setRequestAttr(pageContext, 
            getResourceString("xstr_rte_controls"), 
            toolbarkeys);
      }
      
      // check the readonly mode
      Boolean mode = null;
      // The camel-case readOnly key wins over readonly. A String is parsed by Boolean.valueOf, so
      // only "true" in any case selects view mode. Any other type or value selects edit mode.
      Object mode_obj = component.getAttributes().get(readOnly);
      if (mode_obj == null) {
        mode_obj = component.getAttributes().get(readonly);
      }
      if (mode_obj instanceof Boolean) {
        mode = (Boolean)mode_obj;
      }
      if (mode_obj instanceof String) {
        mode = Boolean.valueOf((String)mode_obj);
      }
      setRequestAttr(pageContext, 
          getResourceString("xstr_rte_mode"), 
          mode != null && mode.booleanValue() ? MODE_VIEW : MODE_EDIT);
      
      // Country may be empty, giving for example "en_".
      String locale = context.getViewRoot().getLocale().getLanguage() + 
      "_" + context.getViewRoot().getLocale().getCountry();
      setRequestAttr(pageContext, getResourceString("xstr_rte_locale"), locale);
      
      String width = (String) component.getAttributes().get("width");
      setRequestAttr(pageContext, getResourceString("xstr_rte_width"), width == null ? m_width : width);      
      String height = (String) component.getAttributes().get("height");
      setRequestAttr(pageContext, getResourceString("xstr_rte_height"), height == null ? m_height : height);
      
      // set debug on if debug is true here
      if (debug) {
        setRequestAttr(pageContext, getResourceString("xstr_rte_debug"), "true");
      } else {
        setRequestAttr(pageContext, getResourceString("xstr_rte_debug"), "false");
      }
      
      String tabindex = (String) component.getAttributes().get("tabindex");
      // A null tabindex passed to setAttribute removes the attribute, per the servlet API.
      setRequestAttr(pageContext, getResourceString("xstr_rte_tabindex"), tabindex);
      
      // set up the contents 
      String richText = currentValue != null ? currentValue : "";
      // The hidden field carries the HTML-encoded body. The listener carries the same text with
      // line breaks as spaces, escaped for a JavaScript literal.
      String rteContent = htmlEncode(getRichTextBody(richText));
      String listenerContent = escapeJavaScript(richText.replace('\n', ' ').replace('\r', ' '));
      setRequestAttr(pageContext, getResourceString("xstr_rte_listener"), getRteListener(name == null ? m_name : name, listenerContent));
      
      String content_field = getContentFieldName(context, component);
      setRequestAttr(pageContext, getResourceString("xstr_rte_formItem"), content_field);
      
      // Write Hidden field.
      writer.write("\r\t<input type=\"hidden\" id=\"" + content_field + 
          "\" name=\"" + content_field + 
          "\" value = \"" + rteContent +"\">\n");

      // The hidden input is written before the include, so it precedes the editor markup in the
      // response.
      includeResource(pageContext, resource);

      if (debug) System.out.println("GetEditor::doStartTag:Included JSP "
          + resource);

    } catch (Exception t) {

      System.out.println("GetEditor::doEndTag:ERROR THROWABLE: "
          + t.getMessage());
      t.printStackTrace();
      // Any failure, including one from the include, is rethrown as FacesException. Output already
      // written, such as the hidden input, stays in the response.
      throw new FacesException(t.getMessage(), t);

    }

   }

  protected void setStarterJsp(String starterJsp) {
    this.starterJsp = starterJsp; 
  }

  protected void setRenderType(String renderType) {
    this.renderType = renderType; 
  }

  protected void setComponentType(String componentType) {
    this.componentType = componentType; 
  }

  protected void setRequestAttr(Object pageContext, String name, Object val) {
    
    ((PageContext)pageContext).getRequest().setAttribute(name, val);
    
  }
  
  public String getLocalRendererType() {
    return renderType;
  }
  
  public String getComponentType() {
    return componentType;
  }

  private String getEditorElementName(FacesContext context, UIComponent component) {
    return encodeClientId(component.getClientId(context));

  }

  private String getContentFieldName(FacesContext context, UIComponent component) {
    return encodeClientId(component.getClientId(context) + "_contents");

  }

  /**
   * Ampersands are encoded before apostrophes so the "&amp;" inside the apostrophe's replacement
   * is not encoded twice. For example, a'b&c becomes a&amp;#39;b&amp;c. The browser decodes the
   * hidden field's value back to a&#39;b&c.
   */
  private String getRichTextBody(String sEditorContents) {
    if (sEditorContents != null) {

      // An & would be decoded by the browser in the field's value: encode it first.
      sEditorContents = StringUtil.replaceAll(sEditorContents, "&", "&amp;");
      // A ' in the HTML would end the JS string literal of the content, so we need
      // to encode it rt now.
      sEditorContents = StringUtil.replaceAll(sEditorContents, "'", "&amp;#39;");
      // we also need to handle existing &#39;
      if (sEditorContents.indexOf("&#39;") >= 0) {
        sEditorContents = StringUtil.replaceAll(sEditorContents, "&#39;",
            "&amp;#39;");
      }
      // We also need to replace all returns/linefeeds with spaces.
      sEditorContents = sEditorContents.replace('\n',' ');
      sEditorContents = sEditorContents.replace('\r',' ');

    }
    return sEditorContents;
  }

  /** Builds the JavaScript call that hands the content to the editor.
   * @param editorName - The identifier for this editor
   * @param content - the content of the HTML Markup to edit
   * @return the JavaScript call
   */
  private String getRteListener(String editorName, String content) {    

      // Content must already be escaped by escapeJavaScript. The editor name is inserted exactly
      // as given.
      return "IBM_RTE_setEditorHTML('" +  editorName + "', '" +
      content + "')";

  }

  /**
   * Writes a String as the body of a JavaScript string literal, using
   * unicode escapes for every character that is not a letter, digit or
   * simple punctuation.
   */
  private static String escapeJavaScript(String str) {
    StringBuffer sb = new StringBuffer(str.length());
    for (int i = 0; i < str.length(); i++) {
      char c = str.charAt(i);
      if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z') || (c >= '0' && c <= '9')
          || c == ' ' || c == ',' || c == '.' || c == '_' || c == '-') {
        sb.append(c);
      } else {
        String hex = Integer.toHexString(c);
        sb.append("\\u");
        for (int j = hex.length(); j < 4; j++) {
          sb.append('0');
        }
        sb.append(hex);
      }
    }
    return sb.toString();
  }

  /** 
   * Convert the contents of a String into a HTML valid strings.
   * @param str The string to convert.
   * @return The HTML valid encoding of <code>str</code>.
   */
  public String htmlEncode(String str) {
    // Replace special characters with their HTML Entity encoding versions
    for (int i = 0; i < str.length(); i++) {
      // Remove \n
      if(str.charAt(i) == '\n' ) {
        str = str.substring(0, i) + str.substring(i + 1);
        // Stepping back rechecks the character that shifted into position i after the removal.
        i--;
        continue;
      }
      // Replace \r with "&crarr;"
      if(str.charAt(i) == '\r' ) {
        str = str.substring(0, i) + "&crarr;" + str.substring(i + 1);
      }      	 
      // Replace " with "&quot;"
      if(str.charAt(i) == '"') {
        str = str.substring(0, i) + "&quot;" + str.substring(i + 1);
      }
    }

    return str;
  }
  
  /**
   * Replaces the colons in an HTML element id with underscores.
   * @param clientId - the incoming id
   */
  public String encodeClientId(String clientId) {
    return StringUtil.replaceAll(clientId, ":", "_");
  }
  
}
