/*
 * Turns a MsgQuery into the msg_archive child of a list request and writes only the fields that
 * are set.
 */
package net.weldetra.smack.iq;

import net.weldetra.msg.domain.MsgQuery;
import net.weldetra.util.StringUtils;

import org.jivesoftware.smack.packet.IQ;
import org.jivesoftware.smack.util.XmlStringBuilder;

public class MsgQueryIQ extends IQ {

    public static final String ELEMENT = "msg_archive";
    public static final String NAMESPACE = "urn:xmpp:list";

    MsgQuery msgQuery = null;

    public MsgQueryIQ(MsgQuery msgQuery) {
        super(ELEMENT, NAMESPACE);
        this.msgQuery = msgQuery;
    }

    @Override
    protected IQChildElementXmlStringBuilder getIQChildElementBuilder(IQChildElementXmlStringBuilder xml) {
        // A null or empty from, to or target is left out instead of being sent as an empty
        // attribute; msgQuery itself must be non-null.
        if (!StringUtils.isEmpty(msgQuery.getFrom())) xml.attribute("from", msgQuery.getFrom());
        if (!StringUtils.isEmpty(msgQuery.getTo()))   xml.attribute("to", msgQuery.getTo());
        if (!StringUtils.isEmpty(msgQuery.getTarget())) xml.attribute("target", msgQuery.getTarget());
        // The sid is sent as mid with an lt@ prefix, so sid 42 becomes mid="lt@42".
        if (msgQuery.getSid() != null && !"".equals(msgQuery.getSid())) xml.attribute("mid", "lt@" + msgQuery.getSid());
        // A limit of 0 writes no limit attribute; a limit of 20 is written as limit="20".
        if (msgQuery.getLimit() != 0) xml.attribute("limit", msgQuery.getLimit());
        xml.rightAngleBracket();
        return xml;
    }

    @Override
    protected void addCommonAttributes(XmlStringBuilder xml) {
        // Outer iq attributes: a null to, from or id is skipped, and the namespace is the fixed
        // msgarchive query one.
        xml.optAttribute("to", getTo());
        xml.optAttribute("from", getFrom());
        xml.optAttribute("id", getStanzaId());
        xml.xmlnsAttribute("urn:xmpp:msgarchive:query");
        xml.xmllangAttribute(getLanguage());
    }

}
