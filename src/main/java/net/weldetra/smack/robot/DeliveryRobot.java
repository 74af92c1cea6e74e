/*
 * Models a Smack extension element named robot in namespace urn:xmpp:robot that carries an id
 * attribute. The nested Provider rebuilds an instance from a parsed element's attributes, toXML
 * writes the instance back out, and from finds the instance on a received message. The request
 * type in this package uses the same element and namespace, so lookups also check the concrete
 * class.
 */
package net.weldetra.smack.robot;

import java.util.List;
import java.util.Map;

import org.jivesoftware.smack.packet.ExtensionElement;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.provider.EmbeddedExtensionProvider;
import org.jivesoftware.smack.util.XmlStringBuilder;

public class DeliveryRobot implements ExtensionElement {

    public static final String NAMESPACE = "urn:xmpp:robot";
    public static final String ELEMENT = "robot";

    private final String id;

    public DeliveryRobot(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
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
        // Produces a self-closing element with no children; an id of abc gives a robot element
        // with the urn:xmpp:robot namespace and id abc.
        XmlStringBuilder xml = new XmlStringBuilder(this);
        xml.attribute("id", id);
        xml.closeEmptyElement();
        return xml;
    }

    @Deprecated
    public static DeliveryRobot getFrom(Message message) {
        return from(message);
    }

    public static DeliveryRobot from(Message message) {
        // a request for a robot's receipt has the same element and namespace
        ExtensionElement robot = message.getExtension(ELEMENT, NAMESPACE);
        return robot instanceof DeliveryRobot ? (DeliveryRobot) robot : null;
    }

    public static class Provider extends EmbeddedExtensionProvider<DeliveryRobot> {

        @Override
        protected DeliveryRobot createReturnExtension(String currentElement,
                                                      String currentNamespace, Map<String, String> attributeMap,
                                                      List<? extends ExtensionElement> content) {
            // Only the attribute map is read, so an element without an id attribute yields an
            // instance whose id is null, and any child content is dropped.
            return new DeliveryRobot(attributeMap.get("id"));
        }
    }
}
