/*
 * Models the msgtime message extension, whose only data is a time string: toXML writes it as a
 * self-closing element with a time attribute, and the nested Provider builds a MsgTime from the
 * attributes of a parsed element.
 */
package net.weldetra.util.xmpp;

import java.util.List;
import java.util.Map;

import org.jivesoftware.smack.packet.ExtensionElement;
import org.jivesoftware.smack.provider.EmbeddedExtensionProvider;
import org.jivesoftware.smack.util.XmlStringBuilder;

/**
 * The time the server stamps on a message: {@code <msgtime xmlns='urn:xmpp:msgtime' time='...'/>}.
 */
public class MsgTime implements ExtensionElement {

    public static final String NAMESPACE = "urn:xmpp:msgtime";
    public static final String ELEMENT = "msgtime";

    private final String time;

    public MsgTime(String time) {
        this.time = time;
    }

    public String getTime() {
        return time;
    }

    @Override
    public String getElementName() {
        return ELEMENT;
    }

    @Override
    public String getNamespace() {
        return NAMESPACE;
    }

    @Override
    public XmlStringBuilder toXML() {
        XmlStringBuilder xml = new XmlStringBuilder(this);
        // optAttribute omits the attribute when time is null, so such an instance writes a bare
        // msgtime element.
        xml.optAttribute("time", time);
        // The element has no child content, so it is closed at once.
        xml.closeEmptyElement();
        return xml;
    }

    /**
     * Only attributes are read; child extensions in content are ignored.
     */
    public static class Provider extends EmbeddedExtensionProvider<MsgTime> {

        @Override
        protected MsgTime createReturnExtension(String currentElement, String currentNamespace,
                                                Map<String, String> attributeMap, List<? extends ExtensionElement> content) {
            // A missing time attribute gives a MsgTime whose time is null, which in turn writes no
            // attribute.
            return new MsgTime(attributeMap.get("time"));
        }
    }
}
