package net.weldetra.core.domain;

/**
 * What a Sync row records the time of.
 */
public enum SyncCategory {
    AVATAR, PERSON, CONTACT
}
