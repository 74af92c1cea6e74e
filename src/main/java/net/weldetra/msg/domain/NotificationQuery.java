package net.weldetra.msg.domain;

/**
 * A page of notifications: at most limit of them, below mid when mid is set, and only those with
 * the given is_read when it is set.
 */
public class NotificationQuery {
    int limit;

    Long mid;

    Integer is_read;

    public NotificationQuery() {
    }

    public NotificationQuery(int limit, Long mid) {
        this.limit = limit;
        this.mid = mid;
    }

    public int getLimit() {
        return limit;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    public Long getMid() {
        return mid;
    }

    public Integer getIs_read() {
        return is_read;
    }

    public void setIs_read(Integer is_read) {
        this.is_read = is_read;
    }
}
