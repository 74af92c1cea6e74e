package net.weldetra.ticket.domain;

/**
 * The CAS ticket-granting ticket and the back end's session id of the logged-in account. The
 * clients send both as the cookies CASTGC and JSESSIONID; both are null before the first initAuth.
 */
public class TicketDetail {

    private static final TicketDetail instance = new TicketDetail();

    private volatile String tgt;

    private volatile String jsessionid;

    private TicketDetail() {
    }

    public static TicketDetail getInstance() {
        return instance;
    }

    public String getTgt() {
        return tgt;
    }

    public void setTgt(String tgt) {
        this.tgt = tgt;
    }

    public String getJsessionid() {
        return jsessionid;
    }

    public void setJsessionid(String jsessionid) {
        this.jsessionid = jsessionid;
    }
}
