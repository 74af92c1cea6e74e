/*
 * Builds the IQ for one owner's box list: a msg_box child in the box_list namespace that carries
 * an owner_jid attribute.
 */
package net.weldetra.smack.iq;

import org.jivesoftware.smack.packet.IQ;
import org.jivesoftware.smack.util.XmlStringBuilder;

public class BoxQueryIQ extends IQ {

    public static final String ELEMENT = "msg_box";
    public static final String NAMESPACE = "urn:xmpp:box_list";

    public String ownerId = "";

    public BoxQueryIQ(String ownerId) {
        super(ELEMENT, NAMESPACE);
        this.ownerId = ownerId;
    }

    @Override
    protected IQChildElementXmlStringBuilder getIQChildElementBuilder(IQChildElementXmlStringBuilder xml) {
        // rightAngleBracket ends the start tag after the single attribute, so the child element
        // has no content.
        xml.attribute("owner_jid", ownerId);
        xml.rightAngleBracket();
        return xml;
    }

    @Override
    protected void addCommonAttributes(XmlStringBuilder xml) {
        // Replaces Smack's common attributes: to, from and id are written only when non-null, and
        // the outer iq element always gets the fixed msgarchive query namespace, separate from the
        // child's namespace.
        xml.optAttribute("to", getTo());
        xml.optAttribute("from", getFrom());
        xml.optAttribute("id", getStanzaId());
        xml.xmlnsAttribute("urn:xmpp:msgarchive:query");
        xml.xmllangAttribute(getLanguage());
    }

}
