/*
 * Reads and updates stored Account rows through ActiveAndroid queries: the current account is the
 * row flagged current, the last login is the row with the latest lastLoginTime, and single-row
 * lookups go by userName or faceId.
 */
package net.weldetra.core.service;

import com.activeandroid.query.Select;

import javax.inject.Inject;
import javax.inject.Singleton;

import net.weldetra.core.defaultdomain.Account;

@Singleton
public class LoginDBService {

    @Inject
    public LoginDBService() {
    }

    public Account getAccount() {
        return new Select().from(Account.class).where("current=?", true).executeSingle();
    }

    public Account getLastLoginAccount() {
        return new Select().from(Account.class).orderBy("lastLoginTime DESC").limit(1).executeSingle();
    }

    /**
     * Unflags and saves whatever account getAccount finds; it does nothing when none is current.
     */
    public void clearCurrent() {
        Account current = getAccount();
        if (current != null) {
            current.setCurrent(false);
            current.save();
        }
    }

    public Account findByUserName( String userName ){
        return new Select().from(Account.class).where("userName=?",userName).executeSingle();
    }

    public Account findByFaceToken( String faceToken ){
        return new Select().from(Account.class).where("faceId=?",faceToken).executeSingle();
    }
}
