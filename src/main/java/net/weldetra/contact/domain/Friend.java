package net.weldetra.contact.domain;

import com.activeandroid.annotation.Table;

/**
 * A friend of the user; stored like an employee, in its own table.
 */
@Table(id = "_id", name = "Friend")
public class Friend extends Employee {
}
