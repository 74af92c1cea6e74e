/*
 * Models the request side: an empty robot element in namespace urn:xmpp:robot with no attributes.
 * A sender calls addTo on an outgoing message and keeps the returned stanza id, which can later be
 * compared with the id carried by the reply element.
 */
package net.weldetra.smack.robot;

import java.io.IOException;

import net.weldetra.util.StringUtils;

import org.jivesoftware.smack.packet.ExtensionElement;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.packet.Stanza;
import org.jivesoftware.smack.provider.ExtensionElementProvider;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class DeliveryRobotRequest implements ExtensionElement {

    public static final String ELEMENT = "robot";

    @Override
    public String getElementName() {
        return ELEMENT;
    }

    @Override
    public String getNamespace() {
        return "urn:xmpp:robot";
    }

    @Override
    public String toXML() {
        return "<robot xmlns='urn:xmpp:robot'/>";
    }

    @Deprecated
    public static DeliveryRobotRequest getFrom(Stanza packet) {
        return from(packet);
    }

    public static DeliveryRobotRequest from(Stanza packet) {
        // a robot's receipt has the same element and namespace
        ExtensionElement robot = packet.getExtension(ELEMENT, "urn:xmpp:robot");
        // Returns null when the element is absent and also when the attached instance is of the
        // other class.
        return robot instanceof DeliveryRobotRequest ? (DeliveryRobotRequest) robot : null;
    }

    public static String addTo(Message message) {
        // If the message has no id yet, it gets one from StringUtils.getUUID before the request is
        // attached; an existing id is kept and returned.
        if (message.getStanzaId() == null) {
            message.setStanzaId(StringUtils.getUUID());
        }

        message.addExtension(new DeliveryRobotRequest());
        return message.getStanzaId();
    }

    public static class Provider extends ExtensionElementProvider<DeliveryRobotRequest> {

        @Override
        public DeliveryRobotRequest parse(XmlPullParser parser, int initialDepth)
                throws XmlPullParserException, IOException {
            // The element has no attributes or content, so nothing is read from the parser and a
            // fresh empty instance is returned.
            return new DeliveryRobotRequest();
        }
    }

}
