/*
 * Inserts a node built by the node factory into the page and gives it an actionListener child
 * whose type is ODCConstants.AUTODIFF_TYPE. doExecute first checks for a range, a factory and a
 * document. doInsert then places the node right after the last clientData element under the render
 * root. If there is none, it goes in as the first child of a form or of the range's end container.
 * The input range is returned and kept as the command's range.
 */
package com.ibm.etools.jsf.client.vct.command;

import com.ibm.etools.jsf.client.core.utils.ODCConstants;
import com.ibm.etools.jsf.client.vct.TagUtil;
import com.ibm.etools.jsf.palette.commands.JsfCommandUtil;
import com.ibm.etools.jsf.util.TaglibPrefixUtil;
import com.ibm.etools.webedit.common.commands.EditRangeCommand;
import com.ibm.etools.webedit.common.commands.factories.NodeFactory;
import com.ibm.etools.webedit.common.commands.utils.EditModelQuery;
import com.ibm.etools.webedit.common.utils.ReadOnlySupport;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.ranges.DocumentRange;
import org.w3c.dom.ranges.Range;

public class InsertClientDataCommand extends EditRangeCommand {

    private NodeFactory fNodeFactory;

    public InsertClientDataCommand(NodeFactory nodeFactory) {
        super(null);
        fNodeFactory = nodeFactory;
    }

    protected void doExecute() {
        Range range = getRange();
        if (range == null || fNodeFactory == null) {
            return;
        }
        Document document = getDocument();
        if (document == null) {
            return;
        }

        // A null result means nothing was inserted, and the current range is left as it was.
        Range newRange = doInsert(document, range, fNodeFactory);
        if (newRange != null) {
            setRange(newRange);
        }
    }

    protected Range doInsert(Document document, Range range, NodeFactory factory) {
        // find last odc:clientData position
        EditModelQuery query = getEditQuery();
        // The render root found from the range start is the scope of the search for existing
        // clientData elements.
        Node root = query.getRenderRootNode(range.getStartContainer(), false);
        if (root == null)
            return null;
        Node lastModel = ODCCommandUtil.findLastODCNode(root, "clientData"); //$NON-NLS-1$

        // Get form element
        root = range.getEndContainer();
        Node child = root.getFirstChild();
        if (child != null) {
            String name = child.getNodeName();
            TaglibPrefixUtil util = TaglibPrefixUtil.getMapperUtil(document);
            String prefix = util.getPrefixForUri("http://java.sun.com/jsf/html"); //$NON-NLS-1$
            if (name != null && name.equalsIgnoreCase(prefix + ":" + "form")) { //$NON-NLS-1$ //$NON-NLS-2$
                root = child;
            }
        }

        // The factory is given a new range from the document, not the current selection.
        Range targetRange = ((DocumentRange) document).createRange();
        Node newNode = factory.createNode(document, targetRange);
        if (newNode == null) {
            return null;
        }

        // append actionListener
        String prefix = TaglibPrefixUtil.getMapperUtil(document).getPrefixForUri("http://java.sun.com/jsf/core"); //$NON-NLS-1$
        String actElemName = prefix + ":" + "actionListener"; //$NON-NLS-1$ //$NON-NLS-2$
        Element actElem = document.createElement(actElemName);
        actElem.setAttribute("type", ODCConstants.AUTODIFF_TYPE); //$NON-NLS-1$
        newNode.appendChild(actElem);

        if (lastModel != null) {
            TagUtil.insertNodeAfter(newNode, lastModel);
        } else {
            // ReadOnlySupport may give a different parent under root; when it returns null, root
            // itself is used.
            Node parent = ReadOnlySupport.getChildEditableCommentElement(root, true);
            if (null == parent)
                parent = root;
            TagUtil.insertNodeAsFirstChild(newNode, parent);
        }

        JsfCommandUtil.cleanupNodeAttributes(newNode);
        // The caller's range is returned unchanged, so the selection is not moved onto the new
        // node.
        return range;
    }

}
