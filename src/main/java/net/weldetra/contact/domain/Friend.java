package net.weldetra.contact.domain;

import com.activeandroid.annotation.Table;

/**
 * A contact of the user's own, outside their companies; stored like an employee in its own table.
 */
@Table(id = "_id", name = "Friend")
public class Friend extends Employee {
}
