/*
 * Callback invoked with sender, recipient, receipt id and the receipt stanza.
 */
package net.weldetra.smack.robot;

import org.jivesoftware.smack.packet.Stanza;

public interface RobotReceivedListener {

    void onReceiptReceived(String fromJid, String toJid, String receiptId, Stanza receipt);

}
