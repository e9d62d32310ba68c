/*
 * Eclipse UI plugin that stores its own instance in a static field when the platform constructs
 * it, so getDefault returns null before that. Image lookup runs through the plugin's image
 * registry. getImage tries the key first. On a miss it registers a descriptor built by
 * getImageDescriptor, which treats the key as an icon name under icons/ with a .gif suffix, and
 * then reads the registry again.
 */
package com.ibm.etools.jsf.client;

import com.ibm.etools.jsf.support.Debug;

import java.net.MalformedURLException;
import java.net.URL;

import org.eclipse.core.resources.IWorkspace;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.resource.ImageRegistry;
import org.eclipse.swt.graphics.Image;
import org.eclipse.ui.plugin.AbstractUIPlugin;

public class ClientPlugin extends AbstractUIPlugin {
 
	private static ClientPlugin plugin;

    public static String pluginID = "com.ibm.etools.jsf.client";

	public ClientPlugin() {
		super();
		// Each construction overwrites the shared instance that getDefault returns.
		plugin = this;
	}

	/**
	 * Returns the shared instance.
	 */
	public static ClientPlugin getDefault() {
		return plugin;
	}

	/**
	 * Returns the workspace instance.
	 */
	public static IWorkspace getWorkspace() {
		return ResourcesPlugin.getWorkspace();
	}

    /**
     * Gets an ImageDescriptor for the specified icon.
     * <p>
     * 
     * @param iconName
     *            The name of the icon (exclusive the .gif extension)
     */
    public ImageDescriptor getImageDescriptor(final String iconName) {
        ImageDescriptor desc = null;
        try {
        	URL url = getBundle().getEntry("/");
            // The path is resolved against the bundle root URL, so the name "run" resolves to
            // icons/run.gif.
            url = new URL(url, "icons/" + iconName + ".gif");
            desc = ImageDescriptor.createFromURL(url);
        }
        catch (MalformedURLException exc) {
            // On a malformed URL the error is logged at level 2 and the method returns null.
            Debug.log(2, "ClientPlugin.getImageDescriptor(): " + exc.getMessage());
        }
        return desc;
    }

    public Image getImage(String key) {
		ImageRegistry imageRegistry = getImageRegistry();
		Image image = imageRegistry.get(key);
		if (image == null) {
			// Registry keys double as icon names, so callers must pass the file name without the
			// .gif suffix.
			imageRegistry.put(key,getImageDescriptor(key));
			image = imageRegistry.get(key);
		}
		return image;
	}   
	
	public static String getPluginID(){
		return pluginID;
	}
}
