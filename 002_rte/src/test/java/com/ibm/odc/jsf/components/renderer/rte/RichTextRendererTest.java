package com.ibm.odc.jsf.components.renderer.rte;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.eclipse.jetty.annotations.AnnotationConfiguration;
import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.webapp.Configuration;
import org.eclipse.jetty.webapp.MetaInfConfiguration;
import org.eclipse.jetty.webapp.WebAppContext;
import org.eclipse.jetty.webapp.WebInfConfiguration;
import org.eclipse.jetty.webapp.WebXmlConfiguration;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/** Serves src/test/resources/webapp (MyFaces 1.1 on Jetty + Jasper) and renders and posts r:inputRichText. */
public class RichTextRendererTest {

	private static Server server;
	private static String base;

	@BeforeClass
	public static void start() throws Exception {
		server = new Server();
		ServerConnector connector = new ServerConnector(server);
		connector.setHost("127.0.0.1");
		connector.setPort(0);
		server.addConnector(connector);
		WebAppContext webapp = new WebAppContext();
		webapp.setContextPath("/app");
		webapp.setResourceBase(RichTextRendererTest.class.getResource("/webapp").toURI().toString());
		webapp.setParentLoaderPriority(true);
		// TLDs, faces-config.xml and META-INF/resources of the class path: MyFaces and this module's classes
		webapp.setAttribute("org.eclipse.jetty.server.webapp.ContainerIncludeJarPattern", ".*/myfaces-impl-[^/]*\\.jar$|.*/target/classes/");
		webapp.setConfigurations(new Configuration[] { new WebInfConfiguration(), new WebXmlConfiguration(),
				new MetaInfConfiguration(), new AnnotationConfiguration() });
		server.setHandler(webapp);
		server.start();
		base = "http://127.0.0.1:" + connector.getLocalPort() + "/app/";
	}

	@AfterClass
	public static void stop() throws Exception {
		server.stop();
	}

	@Test
	public void rendersAndDecodes() throws Exception {
		String page = request("rte.faces", null);
		String field = "<input type=\"hidden\" id=\"form1_rte1_contents\" name=\"form1_rte1_contents\" value = \"&amp;#39;Hi&amp;#39; <i>&amp;#39;world&amp;#39;</i>\">";
		assertTrue(page, page.indexOf(field) >= 0);
		int editor = page.indexOf("<div id=\"form1_rte1\" class=\"rte\" lang=\"en-US\" style=\"width:400px\">");
		assertTrue(page, editor > page.indexOf(field));
		assertTrue(page, page.indexOf("<div class=\"rteToolbar rteToolbar_standard\">") > editor);
		assertTrue(page, page.indexOf("<div id=\"form1_rte1_area\" class=\"rteArea\" contenteditable=\"true\" tabindex=\"3\" style=\"height:50%\">") > editor);
		assertTrue(page, page.indexOf("href=\"/app/rte/rte.css\"") >= 0);
		assertTrue(page, page.indexOf("IBM_RTE_fields['form1_rte1'] = 'form1_rte1_contents';") > editor);
		assertTrue(page, page.indexOf("IBM_RTE_setEditorHTML('form1_rte1', '\\u0026\\u002339\\u003bHi\\u0026\\u002339\\u003b \\u003ci\\u003e\\u0027world\\u0027\\u003c\\u002fi\\u003e');") > editor);

		// post the form back with new editor contents: decode sets them, the model update puts them into the bean
		Map form = hiddenFields(page);
		assertTrue(form.toString(), form.containsKey("form1_SUBMIT"));
		form.put("form1_rte1_contents", "<b>new</b> \"text\"");
		String posted = request("rte.faces", form);
		assertTrue(posted, posted.indexOf("&lt;b&gt;new&lt;/b&gt; &quot;text&quot;</span></p>") >= 0);
		assertTrue(posted, posted.indexOf("name=\"form1_rte1_contents\" value = \"<b>new</b> &quot;text&quot;\">") >= 0);
		// the component's own properties came back from the saved state
		assertTrue(posted, posted.indexOf("style=\"width:400px\">") >= 0);
		assertTrue(posted, posted.indexOf("contenteditable=\"true\" tabindex=\"3\" style=\"height:50%\">") >= 0);
	}

	private static Map hiddenFields(String page) {
		Map fields = new LinkedHashMap();
		Matcher input = Pattern.compile("<input[^>]*type=\"hidden\"[^>]*>").matcher(page);
		while (input.find()) {
			Matcher name = Pattern.compile("name=\"([^\"]*)\"").matcher(input.group());
			Matcher value = Pattern.compile("value\\s*=\\s*\"([^\"]*)\"").matcher(input.group());
			if (name.find())
				fields.put(name.group(1), value.find() ? value.group(1).replaceAll("&quot;", "\"").replaceAll("&amp;", "&") : "");
		}
		return fields;
	}

	private static String request(String path, Map form) throws Exception {
		HttpURLConnection con = (HttpURLConnection) new URL(base + path).openConnection();
		if (form != null) {
			StringBuffer body = new StringBuffer();
			for (Iterator i = form.entrySet().iterator(); i.hasNext();) {
				Map.Entry e = (Map.Entry) i.next();
				body.append(body.length() > 0 ? "&" : "").append(URLEncoder.encode((String) e.getKey(), "UTF-8"))
						.append('=').append(URLEncoder.encode((String) e.getValue(), "UTF-8"));
			}
			con.setDoOutput(true);
			con.setRequestMethod("POST");
			con.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			OutputStream out = con.getOutputStream();
			out.write(body.toString().getBytes("UTF-8"));
			out.close();
		}
		assertEquals(200, con.getResponseCode());
		InputStream in = con.getInputStream();
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		byte[] buf = new byte[4096];
		for (int n; (n = in.read(buf)) > 0;)
			bytes.write(buf, 0, n);
		in.close();
		return bytes.toString("UTF-8");
	}
}
