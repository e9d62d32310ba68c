/*
 * Creates attributes view folders and pages by loading the class named in a descriptor and calling
 * its no-argument constructor. A null descriptor, an empty class name, a class of the wrong type
 * or any exception during loading or construction yields null. Exceptions are also logged. The
 * "all" variants just delegate to the ordinary ones.
 */
package com.ibm.etools.jsf.client.attrview.contributor;

import com.ibm.etools.webedit.common.attrview.HTMLAttributesViewDescriptor;
import com.ibm.etools.webedit.common.attrview.HTMLFolderDescriptor;
import com.ibm.etools.webedit.common.attrview.HTMLPageDescriptor;
import com.ibm.etools.webedit.common.attrview.folders.HTMLFolder;
import com.ibm.etools.webedit.common.attrview.pages.HTMLPage;
import com.ibm.etools.webedit.editor.util.Logger;

/**
 * Creates attributes view folders and pages from the class names of their descriptors.
 */
public class ODCAttributesViewFactory implements AttributesViewFactory {

    public HTMLFolder createFolder(HTMLFolderDescriptor desc) {
        Object obj = createFromDescriptor(desc);

		if (obj instanceof HTMLFolder) {
            return (HTMLFolder) obj;
        }

       return null;
    }

    public HTMLPage createPage(HTMLPageDescriptor desc) {
        Object obj = createFromDescriptor(desc);

		if (obj instanceof HTMLPage) {
            HTMLPage page = (HTMLPage) obj;
            
            // The page takes its name from the descriptor.
            page.setName(desc.getName());
            
            return page;
        }

        return null;

    }


    public HTMLFolder createAllFolder(HTMLFolderDescriptor desc) {
        return createFolder(desc);
 
    }

    public HTMLPage createAllPage(HTMLPageDescriptor desc) {
        return createPage(desc);
    }


    private Object createFromDescriptor(HTMLAttributesViewDescriptor desc) {
        if (desc == null) {
            return null;
        }

        return createInstance(desc.getClassName());
    }

    private Object createInstance(String className) {
        if (className == null || className.length() <= 0) {
            return null;
        }
        try {
            // Uses Class.forName, so the class must be visible to this class's loader.
            Class c = Class.forName(className);

            return c.newInstance();
        } catch (Exception e) {
            Logger.log(e.toString());

            return null;
        }

    }
}
