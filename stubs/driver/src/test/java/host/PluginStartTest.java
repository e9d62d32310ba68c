package host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Display;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.osgi.framework.Bundle;

import com.ibm.etools.jsf.client.ClientPlugin;

@RunWith(InWorkbench.class)
public class PluginStartTest {
	@Test
	public void frameworkActivatesThePluginAndItsImagesLoadThroughTheBundle() throws Exception {
		Bundle bundle = Host.start();
		assertEquals(Bundle.ACTIVE, bundle.getState());
		assertSame(bundle, ClientPlugin.getDefault().getBundle());
		assertEquals("com.ibm.etools.jsf.client", ClientPlugin.getDefault().getBundle().getSymbolicName());
		Display.getDefault();
		Image image = ClientPlugin.getDefault().getImage("obj16/datagrid_pal");
		assertNotNull(image);
		assertEquals(1, image.getBounds().width);
		assertSame(image, ClientPlugin.getDefault().getImage("obj16/datagrid_pal"));
	}
}
