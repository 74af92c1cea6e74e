/*
 * Builds the IQ that names one box by box_id in the box_remove namespace; the child element is
 * msg_box, like the other box IQs.
 */
package net.weldetra.smack.iq;

import org.jivesoftware.smack.packet.IQ;
import org.jivesoftware.smack.util.XmlStringBuilder;

public class BoxRemoveIQ extends IQ {

    public static final String ELEMENT = "msg_box";
    public static final String NAMESPACE = "urn:xmpp:box_remove";

    public String box_id = "";

    public BoxRemoveIQ(String box_id) {
        super(ELEMENT, NAMESPACE);
        this.box_id = box_id;
    }

    @Override
    protected IQChildElementXmlStringBuilder getIQChildElementBuilder(IQChildElementXmlStringBuilder xml) {
        xml.attribute("box_id", box_id);
        xml.rightAngleBracket();
        return xml;
    }

    @Override
    protected void addCommonAttributes(XmlStringBuilder xml) {
        // to, from and id are left out when null; the outer iq always carries the fixed msgarchive
        // query namespace, whatever namespace the child uses.
        xml.optAttribute("to", getTo());
        xml.optAttribute("from", getFrom());
        xml.optAttribute("id", getStanzaId());
        xml.xmlnsAttribute("urn:xmpp:msgarchive:query");
        xml.xmllangAttribute(getLanguage());
    }
}
