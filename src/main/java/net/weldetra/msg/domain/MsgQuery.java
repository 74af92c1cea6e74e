/*
 * Builds raw SQLite statements for the table named in BaseMessage's @Table annotation. Each
 * statement joins filters on target, on the participants from/to, and on a cursor given by sid or
 * ts_time. Every fragment ends in "and", which substringLastAnd then strips. Quoted values pass
 * through escape; ts_time is appended as a number inside quotes.
 */
package net.weldetra.msg.domain;

import com.activeandroid.annotation.Table;

import net.weldetra.util.StringUtils;

public class MsgQuery {
    /**
     * The name is read by reflection from the annotation each time a query object is built.
     */
    final String tableName = BaseMessage.class.getAnnotation(Table.class).name();

    String target;//会话消息对象

    String from;
    String to;
    int limit;

    long ts_time; //向服务器请求的时间戳

    String sid; //向服务器请求的sid

    public MsgQuery() {
    }

    public MsgQuery(String from, String to, long ts_time, int limit) {
        this.from = from;
        this.to = to;
        this.ts_time = ts_time;
        this.limit = limit;
    }

    public MsgQuery(String from, String to, long ts_time, int limit, String target, String sid) {
        this.from = from;
        this.to = to;
        this.ts_time = ts_time;
        this.limit = limit;
        this.target = target;
        this.sid = sid;
    }

    public String getTarget() {
        return target;
    }

    public void setTarget(String target) {
        this.target = target;
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public String getTo() {
        return to;
    }

    public void setTo(String to) {
        this.to = to;
    }

    public int getLimit() {
        return limit;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    public long getTs_time() {
        return ts_time;
    }

    public void setTs_time(long ts_time) {
        this.ts_time = ts_time;
    }

    public String getSid() {
        return sid;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    /**
     * Counts matching rows with the same filters as getLimitSql but without ordering or a limit.
     */
    public String  getCountSql() {
        StringBuffer sb = new StringBuffer();
        sb.append("SELECT COUNT(msgId) FROM ").append(tableName).append(" WHERE ");
        return getAndCondition(sb).toString();
    }

    public String getLimitSql() {
        StringBuffer sb = new StringBuffer();
        sb.append("SELECT * FROM   ").append(tableName).append(" WHERE ");
        sb = getAndCondition(sb);
        getOrder(sb);
        return sb.toString();
    }


    /**
     * A sid takes priority over ts_time, so only one cursor filter applies. Example: sid "s9" adds
     * "(sid <'s9') and"; with no sid and ts_time 0 only the base filters remain.
     */
    public StringBuffer getAndCondition(StringBuffer sb) {
        baseCondition(sb);
        if (!StringUtils.isEmpty(sid)) {
            sb.append("  (sid <'").append(escape(sid)).append("')  and ");
        } else if (ts_time != 0) {
            sb.append("  (msgTime <'").append(ts_time).append("') and ");
        }
        return substringLastAnd(sb);
    }

    /**
     * With both from and to set, it matches messages in either direction between the two parties.
     * With only one set, it matches any message sent or received by that party.
     */
    private void baseCondition(StringBuffer sb) {
        if (!StringUtils.isEmpty(target)) {
            sb.append("  target='").append(escape(target)).append("'  and ");
        }
        if (!StringUtils.isEmpty(from) && !StringUtils.isEmpty(to)) {
            sb.append("   ((msgFrom='").append(escape(from)).append("' and msgTo='").append(escape(to)).append("') or (msgTo='").append(escape(from)).append("'  and msgFrom='").append(escape(to)).append("' ))  and  ");
        } else if (!StringUtils.isEmpty(from)) {
            sb.append(" (msgTo='").append(escape(from)).append("'  or msgFrom='").append(escape(from)).append("' )  and ");
        } else if (!StringUtils.isEmpty(to)) {
            sb.append(" (msgTo='").append(escape(to)).append("'  or msgFrom='").append(escape(to)).append("' )  and ");
        }
    }

    // Doubles single quotes so a value can't end its SQL string literal
    private static String escape(String value) {
        return value.replace("'", "''");
    }

    /**
     * With limit 20 and no cursor, this appends " ORDER BY msgTime DESC  limit 20 offset 0". A
     * limit of 0 adds no limit clause, and so no offset, which SQLite takes only after a limit.
     */
    public StringBuffer getOrder(StringBuffer sb) {
        sb.append(" ORDER BY msgTime DESC ");
        if (limit != 0) {
            sb.append(" limit ").append(limit);
        }
        if (limit != 0 && ts_time == 0 && StringUtils.isEmpty(sid))
            sb.append(" offset 0");
        return sb;
    }

    /**
     * Cuts the buffer at its last "and", dropping the trailing connector. At least one filter must
     * have been appended: otherwise lastIndexOf gives -1, assuming the table name contains no
     * "and", and substring throws StringIndexOutOfBoundsException.
     */
    public StringBuffer substringLastAnd(StringBuffer sb) {
        int lastAnd = sb.lastIndexOf("and");
        StringBuffer sb1 = new StringBuffer(sb.substring(0, lastAnd));
        sb1.append(" ");
        return sb1;
    }

    /**
     * Uses only the target and participant filters, with no cursor, and returns the single newest
     * row by msgTime.
     */
    public String haveSidSql() {
        StringBuffer sb = new StringBuffer();
        sb.append("SELECT * FROM  ").append(tableName).append(" WHERE ");
        baseCondition(sb);
        sb = substringLastAnd(sb);
        sb.append(" ORDER BY msgTime DESC limit ").append(1);
        return sb.toString();
    }
}
