/*
 * Supplies tag labels for the attributes view. getTagLabel asks an ODCAttributesViewSpecification
 * for the node's folder, takes that folder's first page descriptor, and turns the page's keys into
 * a label that holds an optional plugin id and an icon path. A label creates its image lazily
 * through createImage, which resolves the icon path against the named bundle or else this plugin's
 * bundle. dispose frees that image. The result is null when there is no folder, no page or no key.
 */
package com.ibm.etools.jsf.client.attrview.contributor;

import com.ibm.etools.jsf.client.ClientPlugin;
import com.ibm.etools.webedit.common.attrview.AbstractTagLabel;
import com.ibm.etools.webedit.common.attrview.AbstractTagLabelProvider;
import com.ibm.etools.webedit.common.attrview.HTMLFolderDescriptor;
import com.ibm.etools.webedit.common.attrview.HTMLPageDescriptor;
import com.ibm.etools.webedit.common.attrview.TagLabel;
import com.ibm.etools.webedit.editor.util.Logger;

import java.net.MalformedURLException;
import java.net.URL;

import org.eclipse.core.runtime.Path;
import org.eclipse.core.runtime.Platform;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.swt.graphics.Image;
import org.osgi.framework.Bundle;
import org.w3c.dom.Node;

public class ODCAttributeViewTagLabelProvider extends AbstractTagLabelProvider {

	private class ODCTagLabel extends AbstractTagLabel {
		private String fTagName;
		private String fPluginId;
		private String fImageFile;
		private Image fImage;
		public ODCTagLabel(String tagName, String pluginId, String iconFile) {
			fTagName = tagName;
			fPluginId = pluginId;
			fImageFile = iconFile;
		}

		public void dispose() {
			// The image is freed only if it was created and is still live. Resetting the field to
			// null lets a later getImage call create it again.
			if (fImage != null && !fImage.isDisposed()) {
				fImage.dispose();
				fImage = null;
			}
		}

		public String getText() {
			return fTagName;
		}
		public Image getImage() {
			// Lazy creation
			if (fImage == null &&  fImageFile != null) {
				// The image is created on the first call and then cached. The label owns it, so
				// dispose must be called to release it.
				fImage = createImage(fPluginId, fImageFile);
			}
			return fImage;
		}
	}
	
	/**
	 * Returns null for a null icon name. A null pid selects this plugin's bundle. The caller owns
	 * the returned Image and must dispose it.
	 */
	public static Image createImage(String pid, String iconName) {
		if (iconName == null) {
			return null;
		}
		ImageDescriptor desc = null;
		Path path = new Path(iconName);
		try {
			Bundle bd = null;
			if (pid == null) {
				ClientPlugin plugin = ClientPlugin.getDefault();
				bd = plugin.getBundle();
			} else {
				bd = Platform.getBundle(pid);
			}
			URL url = new URL(bd.getEntry(""), path.toOSString());
			desc = ImageDescriptor.createFromURL(url);
		} catch (MalformedURLException e) {
			Logger.log(e);
			// A malformed URL falls back to the missing-image descriptor, so an image is still
			// created.
			desc = ImageDescriptor.getMissingImageDescriptor();
		}
		Image ret =  desc.createImage();
		desc = null;
		return ret;	
	}
	  
    ODCAttributesViewSpecification fSpecification = new ODCAttributesViewSpecification();

    public ODCAttributeViewTagLabelProvider() {
    	super();
    }

    
    /* (non-Javadoc)
     * @see com.ibm.etools.webedit.common.attrview.TagLabelProvider#getTagLabel(java.lang.String, org.w3c.dom.Node)
     */
    public TagLabel getTagLabel(String modeId, Node node) {
        HTMLFolderDescriptor folder = fSpecification.findFolder(node);
        
        if(folder == null) {
            return null;
        }
        
        HTMLPageDescriptor[] pages = folder.getPages();
        
        if (pages != null && pages.length > 0) {
        	// Only the first page is used. Its keys decide the icon.
        	HTMLPageDescriptor page = pages[0];
        	return createTagLabel(page);
        }
        return null;
    }

    // -------------------------------------------------
	// create
	private TagLabel createTagLabel(HTMLPageDescriptor pageDescriptor){
		String[] keys = pageDescriptor.getKeys();
		// one key: icon path
		// two keys: plugin id, then icon path
		// (without a plugin id, the icon is taken from this plugin)
		if(keys == null || keys.length <= 0) {
			return null;
		}
		int index = 0;
		String pluginId = null;
		String iconpath = null;
        // The cases fall through. With two keys, keys[0] is the plugin id and keys[1] the icon
        // path. With one key, keys[0] is the icon path. With three or more keys only default
        // matches, so neither value is set and the label's getImage returns null.
        switch(keys.length) {
	        case 2:
	        	pluginId = keys[index++];
	        case 1:
	        	iconpath = keys[index++];
	        default:
        }
        // The tag name is always null here, so getText returns null for every label this provider
        // builds.
        return new ODCTagLabel(null, pluginId, iconpath);
	}

}
