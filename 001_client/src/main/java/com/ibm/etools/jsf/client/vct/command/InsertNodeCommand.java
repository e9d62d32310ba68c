/*
 * Inserts insertNode next to baseNode in one of three ways, chosen by insertFlag: before the
 * position-th child element of baseNode, before baseNode, or after baseNode. The static helpers
 * walk sibling chains and skip non-element nodes such as text and comments. doExecute overwrites
 * the baseNode and position fields as it runs, so running it a second time may not place the node
 * in the same spot.
 */
package com.ibm.etools.jsf.client.vct.command;

import com.ibm.etools.webedit.common.commands.EditRangeCommand;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * This command is used to insert an element which has highlighted element in the VCT.
 */
public class InsertNodeCommand extends EditRangeCommand {
    /**
     * How the node is inserted: BYELEMENTPOSITION, BYINSERTBEFORE or BYINSERTAFTER.
     */
    int insertFlag;

    /**
     * Zero-based child-element index, used only with BYELEMENTPOSITION; it defaults to 0, which
     * means before the first child element.
     */
    int position;

    /**
     * Used for the highlighted position.
     */
    Node baseNode;

    Node insertNode;

    public final static int BYELEMENTPOSITION = 0;
    public final static int BYINSERTBEFORE = 1;
    public final static int BYINSERTAFTER = 2;

    public InsertNodeCommand(String label, int insertFlag, Node baseNode, Node insertNode) {
        super(label);
        this.insertFlag = insertFlag;
        this.baseNode = baseNode;
        this.insertNode = insertNode;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public static Element getFirstChildElement(Node n) {
        return getNextSiblingElementInclude(n.getFirstChild());
    }

    public static Element getLastChildElement(Node n) {
        return getPreviousSiblingElementInclude(n.getLastChild());
    }

    public static Element getPreviousSiblingElement(Node n) {
        return getPreviousSiblingElementInclude(n.getPreviousSibling());
    }

    /**
     * The "Include" variants test n itself first; the plain variants start from the neighbouring
     * sibling.
     */
    public static Element getPreviousSiblingElementInclude(Node n) {
        for (Node _n = n; _n != null; _n = _n.getPreviousSibling())
            if (_n.getNodeType() == Node.ELEMENT_NODE)
                return (Element) _n;
        return null;
    }

    public static Element getNextSiblingElement(Node n) {
        return getNextSiblingElementInclude(n.getNextSibling());
    }

    public static Element getNextSiblingElementInclude(Node n) {
        for (Node _n = n; _n != null; _n = _n.getNextSibling())
            if (_n.getNodeType() == Node.ELEMENT_NODE)
                return (Element) _n;
        return null;
    }

    protected void doExecute() {
        switch (insertFlag) {
            case BYELEMENTPOSITION:
                Element cE = getFirstChildElement(baseNode);

                // Example: position 2 with children <a>, text, <b>, <c> walks a, b, c and inserts
                // before <c>, because text nodes are not counted.
                while (cE != null && position-- > 0) {
                    cE = getNextSiblingElement(cE);
                }

                // This also happens when baseNode has no child elements at all.
                if (cE == null) {
                    // element position is over the list add last
                    baseNode.appendChild(insertNode);
                    return;
                }
                // add as before node
                baseNode = cE;
                break;

            case BYINSERTBEFORE:
                break;

            case BYINSERTAFTER:
                // The next sibling is read before baseNode is replaced by its parent.
                Node next = baseNode.getNextSibling();
                baseNode = baseNode.getParentNode();
                if (next == null) {
                    baseNode.appendChild(insertNode);
                } else {
                    baseNode.insertBefore(insertNode, next);
                }
                return;

            // Any unknown flag leaves the document unchanged.
            default:
                return;
        }

        // BYELEMENTPOSITION and BYINSERTBEFORE both end here and insert before baseNode inside its
        // parent.
        Node parent = baseNode.getParentNode();
        parent.insertBefore(insertNode, baseNode);
    }
}
