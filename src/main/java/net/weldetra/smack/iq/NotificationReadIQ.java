/*
 * Builds the request in the urn:xmpp:read namespace that names one message by its msg_id.
 */
package net.weldetra.smack.iq;

import org.jivesoftware.smack.packet.IQ;
import org.jivesoftware.smack.util.XmlStringBuilder;

public class NotificationReadIQ extends IQ {

    public static final String ELEMENT = "msg_archive";
    public static final String NAMESPACE ="urn:xmpp:read";

    public String msg_id;

    public NotificationReadIQ(String msg_id) {
        super(ELEMENT, NAMESPACE);
        this.msg_id= msg_id;
    }

    @Override
    protected IQChildElementXmlStringBuilder getIQChildElementBuilder(IQChildElementXmlStringBuilder xml) {
        // msg_id is the child's only attribute, and rightAngleBracket closes the start tag right
        // after it.
        xml.attribute("msg_id",msg_id);
        xml.rightAngleBracket();
        return xml;
    }

    @Override
    protected void addCommonAttributes(XmlStringBuilder xml) {
        // A null to, from or id is skipped; the outer iq takes the fixed msgarchive query
        // namespace.
        xml.optAttribute("to", getTo());
        xml.optAttribute("from", getFrom());
        xml.optAttribute("id", getStanzaId());
        xml.xmlnsAttribute("urn:xmpp:msgarchive:query");
        xml.xmllangAttribute(getLanguage());
    }
}
