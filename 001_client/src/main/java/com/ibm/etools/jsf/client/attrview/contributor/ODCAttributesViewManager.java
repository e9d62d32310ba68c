package com.ibm.etools.jsf.client.attrview.contributor;

import com.ibm.etools.attrview.AVContents;
import com.ibm.etools.attrview.AVEditorContextProvider;
import com.ibm.etools.attrview.AVSelection;
import com.ibm.etools.attrview.AttributesView;
import com.ibm.etools.attrview.sdk.AVFolder;
import com.ibm.etools.webedit.common.attrview.HTMLFolderDescriptor;
import com.ibm.etools.webedit.common.attrview.HTMLPageDescriptor;
import com.ibm.etools.webedit.common.attrview.NodeSelection;
import com.ibm.etools.webedit.common.attrview.folders.HTMLFolder;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Attributes view manager.
 */
public class ODCAttributesViewManager
{
	  /**
	   * The filter for selection to find contents.
	   */
	  private static short[] FIND_NODE_TYPES
	  	= new short[] { Node.ELEMENT_NODE, Node.COMMENT_NODE };
	
	/**
	 * The attributes view factory.
	 */
	private AttributesViewFactory fFactory;

	/**
	 * The attributes view specification.
	 */
	private AttributesViewSpecification fSpecification;
	
	/**
	 * The attributes view.
	 */
	private AttributesView fView;
	
	/**
	 * The folder cache size.
	 */
	private static final int CACHE_SIZE = 8;
	
	/**
	 * The folder cache.
	 */
	private List fFolders = new ArrayList();
	
	/**
	 * Create the instance of ODCAttributesViewManager.
	 * @param view the attributes view.
	 * @param factory the attributes view factory.
	 * @param specification the attributes view specification. 
	 */
	public ODCAttributesViewManager(AttributesView view, AttributesViewFactory factory, AttributesViewSpecification specification)
	{
		fView = view;
		fFactory = factory;
		fSpecification = specification;
	}
	
	/**
	 * Create the inspect contents for the given editor context provider.
	 * @param provider the editor context provider.
	 * @return the attributes contents if the ODC aspect.
	 */
	public AVContents getContentsFor(AVEditorContextProvider provider)
	{
		return getSelectContentsFor(provider, false);
	}
	
	/**
	 * Create the inspect contents for the given editor context provider.
	 * This method uses the folder that shows all attributes data.
	 * @param provider the editor context provider.
	 * @return the attributes contents if the ODC aspect.
	 */
	public AVContents getAllContentsFor(AVEditorContextProvider provider)
	{
		return getSelectContentsFor(provider, true);
	}

	/**
	 * Dispose this manager and finalize caches.
	 */
	public void dispose()
	{
		// After dispose, fFolders is null, so findFolder returns null and putFolder does nothing.
		if (fFolders != null)
		{
			disposeFolders();
			fFolders.clear();
			fFolders = null;
		}
					
		fView = null;
	}

	/**
	 * Create the inspect contents for the given editor context provider.
	 * @param provider the editor context provider.
	 * @return the attributes contents if the ODC aspect.
	 */
	private AVContents getSelectContentsFor(AVEditorContextProvider provider, boolean allContents)
	{
		AVSelection sel = provider.getSelection();
		if (!(sel instanceof NodeSelection)) return null;
		
		NodeSelection domselection = (NodeSelection)sel;
		NodeList nodeList = domselection.getNodeList();
		if (nodeList == null) return null;
		
		for (int i=0; i<nodeList.getLength(); i++)
		{
			Node node = nodeList.item(i);
			
			node = getNodeParentFor(node, FIND_NODE_TYPES);
			// A node with no element or comment at or above it ends the search for the whole
			// selection, even if later nodes could match.
			if (node == null) return null;

			AVContents folder = findFolder(provider, node, allContents);
			// The first node that yields a folder wins.
			if (folder != null) return folder;
		}
		
		return null;
	}

	/**
	 * Find the node itself or its nearest ancestor whose type matches.
	 * @param node the base node.
	 * @return the matching node, or null.
	 */
	private Node getNodeParentFor(Node node, short[] findNodeTypes)
	{
		if (findNodeTypes == null) return null;

		Node now = node;
		while (now != null)
		{
			// Returns the node itself when it already matches. The walk stops at the document
			// root, whose parent is null.
			if (matchNodeTypes(now, findNodeTypes)) return now;
			now = now.getParentNode();
		}

		return null;
	}

	  /**
	   * Return true, if the node type matches.
	   */
	private boolean matchNodeTypes(Node node, short[] findNodeTypes)
	{
		short nodetype = node.getNodeType();

		// The order of the type list does not matter.
		for (int i=findNodeTypes.length-1; i>=0; i--)
		{
			if (nodetype == findNodeTypes[i])
			{
				return true;
			}
		}
		
		return false;
	}

	/**
	 * Create the contents for the given node.
	 * @param node the base node.
	 * @return the attributes contents if the ODC aspect.
	 */
	private AVContents findFolder(AVEditorContextProvider provider, Node node, boolean allContents)
	{
		HTMLFolderDescriptor folderDesc = null;
		
		if (fFolders == null || node == null) return null;
		// The all-contents mode picks its descriptor here and its folder below, through the
		// matching factory method.
		if (allContents)
			folderDesc = fSpecification.findAllFolder(node);
		else
			folderDesc = fSpecification.findFolder(node);
		if (folderDesc == null) return null;
		
		// If same folder descriptor exist in the folder cache.

		int size = fFolders.size();
		// Descriptors are matched by identity. A hit is returned where it stands, so eviction
		// order follows creation, not use.
		for (int i=0; i<size; i++)
		{
			AVContents content = (AVContents)fFolders.get(i);
			if (content instanceof HTMLFolder)
			{
				HTMLFolder folder = (HTMLFolder)content;
				HTMLFolderDescriptor desc = folder.getFolderDescriptor();
				if (desc == folderDesc)
				{
					return folder;
				}
			}
		}
		
		// Create the attributes folder from the specificate folder descriptor.
		HTMLFolder folder;
		if (allContents)
			folder = fFactory.createAllFolder(folderDesc);
		else
			folder = fFactory.createFolder(folderDesc);
		if (folder == null) return null;
		
		// This sets the descriptor and picks the page before the view, context and contents are
		// set and the folder enters the cache.
		setFolderDescriptor(folder, folderDesc);
		
		folder.setView(fView);
		folder.setEditorContext(provider);
		folder.createContents();
		
		putFolder(folder);
		return folder;
	}
	
	/**
	 * Keeps the folder's current page if the new descriptor still lists it, and otherwise falls
	 * back to the first page. With no pages, the page is left as it is.
	 */
	private void setFolderDescriptor(HTMLFolder folder, HTMLFolderDescriptor folderDescriptor)
	{
		folder.setFolderDescriptor(folderDescriptor);

		HTMLPageDescriptor[] pageDescriptors = folderDescriptor.getPages();
		if (pageDescriptors == null || pageDescriptors.length <= 0)
		{
			return;
		}
		
		HTMLPageDescriptor pageDescriptor = folder.getPageDescriptor();
		if (containsPageDescriptor(pageDescriptor, pageDescriptors)) return;
			
		pageDescriptor = pageDescriptors[0];
		folder.setPageDescriptor(pageDescriptor);
	}

	private boolean containsPageDescriptor(HTMLPageDescriptor pageDescriptor, HTMLPageDescriptor[] array)
	{
		// Identity comparison; a null current page counts as not contained.
		if (pageDescriptor == null || array == null) return false;

		for (int i=array.length-1; i>=0; i--)
		{
			HTMLPageDescriptor pageDescriptor2 = array[i];
			if (pageDescriptor == pageDescriptor2)
			{
				return true;
			}
		}
		
		return false;
	}
	
	private void putFolder(AVContents folder)
	{
		if (fFolders == null || folder == null) return;

		int size = fFolders.size();
		// Trims the list to CACHE_SIZE-1 entries before the new folder goes in front, so it never
		// holds more than CACHE_SIZE. With 8 cached, index 7 is disposed and removed, leaving 7,
		// and the add makes 8 again. Each entry is disposed before it is removed.
		if (CACHE_SIZE <= size)
		{
			// Remove over cache size.
			for (int i=size-1; CACHE_SIZE-1<=i; i--)
			{
				disposeFolder(i);
				fFolders.remove(i);
			}
		}
		
		// Newest first, so the tail is what gets evicted.
		fFolders.add(0, folder);
	}

	private void disposeFolder(int i)
	{
		AVContents contents = (AVContents)fFolders.get(i);
		if (contents instanceof AVFolder)
		{
			AVFolder folder = (AVFolder)contents;
			folder.dispose();
		}
	}

	private void disposeFolders()
	{
		if (fFolders == null) return;

		int size = fFolders.size();
		for (int i=0; i<size; i++)
		{
			disposeFolder(i);
		}
	}
}
