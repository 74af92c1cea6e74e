/*
 * Builds the count_notifications request, which can be filtered by an is_read value.
 */
package net.weldetra.smack.iq;

import org.jivesoftware.smack.packet.IQ;
import org.jivesoftware.smack.util.XmlStringBuilder;

public class NotificationCountIQ extends IQ {

    public static final String ELEMENT = "msg_archive";
    public static final String NAMESPACE = "urn:xmpp:count_notifications";

    Integer is_read;

    public NotificationCountIQ(Integer is_read) {
        super(ELEMENT, NAMESPACE);
        this.is_read= is_read;
    }

    @Override
    protected IQChildElementXmlStringBuilder getIQChildElementBuilder(IQChildElementXmlStringBuilder xml) {
        // A null is_read sends no filter; otherwise the Integer's decimal text is sent, so 0
        // becomes is_read="0".
        if(is_read!=null) xml.attribute("is_read",is_read.toString());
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
