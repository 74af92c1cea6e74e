/*
 * Builds the IQ in the box_zero namespace that names one box and its owner; the msg_box child
 * carries owner_jid and then box_id, in that order.
 */
package net.weldetra.smack.iq;

import org.jivesoftware.smack.packet.IQ;
import org.jivesoftware.smack.util.XmlStringBuilder;

public class BoxZeroIQ extends IQ {

    public static final String ELEMENT = "msg_box";
    public static final String NAMESPACE = "urn:xmpp:box_zero";

    public String ownerId = "";
    public String box_id = "";

    public BoxZeroIQ(String ownerId, String box_id) {
        super(ELEMENT, NAMESPACE);
        this.ownerId = ownerId;
        this.box_id = box_id;
    }

    @Override
    protected IQChildElementXmlStringBuilder getIQChildElementBuilder(IQChildElementXmlStringBuilder xml) {
        xml.attribute("owner_jid", ownerId);
        xml.attribute("box_id", box_id);
        xml.rightAngleBracket();
        return xml;
    }

    @Override
    protected void addCommonAttributes(XmlStringBuilder xml) {
        // These are the same outer attributes as the other archive IQs: a null to, from or id is
        // skipped, and the iq element gets the fixed msgarchive query namespace.
        xml.optAttribute("to", getTo());
        xml.optAttribute("from", getFrom());
        xml.optAttribute("id", getStanzaId());
        xml.xmlnsAttribute("urn:xmpp:msgarchive:query");
        xml.xmllangAttribute(getLanguage());
    }

}
