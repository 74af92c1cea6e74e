package net.weldetra.util.database;

import android.content.Context;

import com.activeandroid.Cache;
import com.activeandroid.Model;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.weldetra.application.domain.App;
import net.weldetra.application.domain.Application;
import net.weldetra.company.domain.Company;
import net.weldetra.contact.domain.Employee;
import net.weldetra.contact.domain.Friend;
import net.weldetra.core.defaultdomain.Account;
import net.weldetra.core.domain.Person;
import net.weldetra.core.domain.Sync;
import net.weldetra.msg.domain.ApplicationMessage;
import net.weldetra.msg.domain.AudioMessage;
import net.weldetra.msg.domain.BaseMessage;
import net.weldetra.msg.domain.ChatBox;
import net.weldetra.msg.domain.ChatGroup;
import net.weldetra.msg.domain.ChatGroupMessage;
import net.weldetra.msg.domain.ChatGroupUser;
import net.weldetra.msg.domain.EvaluationMessage;
import net.weldetra.msg.domain.FileMessage;
import net.weldetra.msg.domain.GroupCardMessage;
import net.weldetra.msg.domain.ImageMessage;
import net.weldetra.msg.domain.MsgDND;
import net.weldetra.msg.domain.NotificationMsg;
import net.weldetra.msg.domain.TextMessage;
import net.weldetra.msg.domain.VideoMessage;

/**
 * Opens the database of a name: "default" holds the accounts, and each user has their own.
 */
public class DBUtil {
    /**
     * Name of the database open now; empty until the first one is opened.
     */
    public static String databaseName = "";

    /**
     * Every model class of the app (a new model is added here). Android cannot list the classes
     * of a package, so a package's models are the ones here whose name starts with it.
     */
    private static final List<Class<? extends Model>> MODELS = Arrays.<Class<? extends Model>>asList(
            Account.class, Person.class, Sync.class, Employee.class, Friend.class, Company.class,
            Application.class, App.class, ChatBox.class, ChatGroup.class, ChatGroupUser.class,
            MsgDND.class, NotificationMsg.class, BaseMessage.class, TextMessage.class, AudioMessage.class,
            ImageMessage.class, VideoMessage.class, FileMessage.class, ChatGroupMessage.class,
            ApplicationMessage.class, EvaluationMessage.class, GroupCardMessage.class);

    /**
     * Opens dbName in place of the database open before, creating the missing tables of the
     * models under modelPackage.
     */
    public static synchronized void initDatabase(String dbName, String modelPackage, Context context) {
        List<Class<? extends Model>> models = new ArrayList<>();
        for (Class<? extends Model> model : MODELS) {
            if (model.getName().startsWith(modelPackage + ".")) {
                models.add(model);
            }
        }
        Cache.initialize(context, dbName, models);
        databaseName = dbName;
    }
}
