package net.weldetra.contact.service;

import com.activeandroid.query.Select;
import com.fasterxml.jackson.core.type.TypeReference;

import java.io.IOException;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Singleton;

import net.weldetra.activity.ActivityContext;
import net.weldetra.contact.domain.Employee;
import net.weldetra.core.domain.Sync;
import net.weldetra.core.domain.SyncCategory;
import net.weldetra.core.service.LoginService;
import net.weldetra.core.service.SyncService;
import net.weldetra.util.convert.Api;
import net.weldetra.util.convert.ClientApi;
import net.weldetra.util.convert.CustomJackson;
import net.weldetra.util.http.Client;

@Singleton
public class ContactService {

    @Inject Client client;
    @Inject ClientApi clientApi;
    @Inject LoginService loginService;
    @Inject SyncService syncService;
    CustomJackson jackson = new CustomJackson();

    @Inject
    public ContactService() {}

    /**
     * Returns the first Employee whose jid matches, or null when none does. executeSingle gives no
     * sign that further rows also matched.
     */
    public Employee findByJid(String jid){
       return new Select().from(Employee.class).where("jid=?",jid).executeSingle();
    }

    /**
     * Same lookup keyed on pid; null when no row matches.
     */
    public Employee findByPid(String pid){
       return new Select().from(Employee.class).where("pid=?",pid).executeSingle();
    }

    /**
     * Same lookup keyed on phone; null when no row matches.
     */
    public Employee findByPhone(String phone){
        return new Select().from(Employee.class).where("phone=?",phone).executeSingle();
    }

    /**
     * Only rows whose deleted flag is false. Rows marked deleted stay in the table but are left
     * out here.
     */
    public List<Employee> find(){
        return new Select().from(Employee.class).where("deleted=?",false).execute();
    }

    /**
     * Stores the employees the back end changed since the last contacts sync, each onto the row
     * with its pid, and sends the page the stored list. A network failure leaves the directory as
     * it was.
     */
    public synchronized void sync() {
        Sync sync = syncService.findByCategory(SyncCategory.CONTACT);
        try {
            String result = client.connect("contact/employee/find", "updateTime=" + (sync == null ? "" : sync.getTime()));
            Map<String, Object> dataMap = jackson.readValue(result, new TypeReference<Map<String, Object>>() {});
            for (Map map : (List<Map>) dataMap.get("data")) {
                Employee employee = new Employee().convert(map);
                Employee stored = findByPid(employee.getPid());
                (stored == null ? employee : stored.apply(employee)).save();
            }
        } catch (IOException e) {
            e.printStackTrace();
            return;
        }
        syncService.save(SyncCategory.CONTACT);
        ActivityContext.getCordovaWebView().sendJavascript(clientApi.getPostMessage(Api.SyncContacts, find()));
    }

    /**
     * Standalone check that a sample server payload (a list of maps under data, and a success flag)
     * parses as a map with string keys.
     * It prints the payload, then the number of top-level keys.
     */
    public static void main(String[] args) throws IOException {
        String s = "{\"data\":[{\"id\":\"5_1\",\"name\":\"张三\",\"path\":\"/5a0d90881109430016bd3e2d/\",\"order\":0,\"type\":\"Employee\",\"children\":[],\"parentId\":\"5a0d90881109430016bd3e2d\",\"leaf\":false,\"expanded\":false,\"deleted\":false,\"userName\":\"zhangsan\",\"jid\":\"zhangsan@chat.example\",\"groups\":[],\"pid\":\"5\",\"employeeId\":\"\",\"title\":\"\",\"company\":{\"id\":\"1\",\"name\":\"示例单位\"},\"dept\":{\"id\":\"5a0d90881109430016bd3e2d\",\"name\":\"秘书处\"},\"workPhone\":\"55501234\",\"authPath\":[],\"level\":\"Employee\",\"appIds\":[\"1\",\"2\",\"3\"],\"uniqueRegex\":\"\"}],\"success\":true}";
        System.out.printf(s);
        CustomJackson jackson = new CustomJackson();
        Map<String, Object> resultMap = jackson.readValue(s.getBytes(),new TypeReference<Map<String, Object>>(){});
        System.out.printf(""+resultMap.keySet().size());
    }
}
