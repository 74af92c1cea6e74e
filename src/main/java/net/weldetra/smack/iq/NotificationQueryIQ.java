/*
 * Turns a NotificationQuery into the list_notifications request.
 */
package net.weldetra.smack.iq;

import net.weldetra.msg.domain.NotificationQuery;

import org.jivesoftware.smack.packet.IQ;
import org.jivesoftware.smack.util.XmlStringBuilder;

public class NotificationQueryIQ extends IQ {

    public static final String ELEMENT = "msg_archive";
    public static final String NAMESPACE ="urn:xmpp:list_notifications";

    NotificationQuery query;

    public NotificationQueryIQ(NotificationQuery query) {
        super(ELEMENT, NAMESPACE);
        this.query= query;
    }

    @Override
    protected IQChildElementXmlStringBuilder getIQChildElementBuilder(IQChildElementXmlStringBuilder xml) {
        // limit is always written, even when it is zero. mid gets the lt@ prefix, so mid 7 becomes
        // mid="lt@7", and is_read is sent as an int. mid and is_read are skipped when null.
        xml.attribute("limit",query.getLimit());
        if(query.getMid()!=null) xml.attribute("mid","lt@"+query.getMid());
        if(query.getIs_read()!=null) xml.attribute("is_read",query.getIs_read().intValue());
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
