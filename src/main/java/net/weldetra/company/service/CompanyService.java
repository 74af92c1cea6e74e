/*
 * Keeps the local Company table in line with the server. sync fetches the full company list,
 * deletes local rows whose companyId is missing from it, then creates or updates one row per
 * server entry and downloads any icon that is not on disk yet. syncOne does the same for a single
 * id. Local reads and deletes use ActiveAndroid Select queries and model delete/save, and icons go
 * to the path that FileService.getAppIcon gives for a company id.
 */
package net.weldetra.company.service;

import com.activeandroid.query.Select;
import com.fasterxml.jackson.core.type.TypeReference;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Singleton;

import net.weldetra.company.domain.Company;
import net.weldetra.core.service.FileService;
import net.weldetra.core.service.LoginService;
import net.weldetra.core.service.SyncService;
import net.weldetra.util.convert.CustomJackson;
import net.weldetra.util.http.Client;

import org.jivesoftware.smack.util.StringUtils;

@Singleton
public class CompanyService {

    @Inject
    Client client;

    @Inject
    CustomJackson jackson;

    @Inject
    LoginService loginService;

    @Inject
    SyncService syncService;

    @Inject
    FileService fileService;

    @Inject
    CompanyService() {
    }

    /**
     * Synchronized, so two overlapping syncs cannot interleave their delete and save passes over
     * the same rows. Returns false only when the request or the JSON parse throws; an empty reply
     * or a missing "data" entry still returns true and changes nothing.
     */
    public synchronized boolean sync() {
        List<Map<String, Object>> companyMapList = null;
        //从服务器获取数据
        try {
            String result = client.connect("account/center/company/findAllWithoutPage", "");
            if (StringUtils.isNotEmpty(result)) {
                Map<String, Object> dataMap = jackson.readValue(result, new TypeReference<Map<String, Object>>() {});
                companyMapList = ((List<Map<String, Object>>) dataMap.get("data"));
            }
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
        //数据同步
        if (companyMapList != null) {
            List<Company> companyList = list();
            // Rows to delete are worked out from the rows that exist before the create-or-apply
            // loop. Example: local ids A, B, C against server ids B, C, D delete A, update B and
            // C, and insert D.
            List<Company> removed = findRemoved(companyMapList, companyList);
            if (removed != null && removed.size() > 0) {
                delete(removed);
            }
            for (Map<String, Object> map : companyMapList) {
                Company company = createOrApply(map);
                syncIcon(company.getCompanyId());
            }
        }
        return true;
    }

    /**
     * 同步单条数据
     * @param companyId
     * @return
     */
    public Company syncOne(String companyId) {
        String param = "id=" + companyId;
        Map<String, Object> resultMap = null;
        Company company = null;
        try {
            String result = client.connect("account/center/company/findOne", param);
            if (StringUtils.isNotEmpty(result)) {
                Map<String, Object> dataMap = jackson.readValue(result, new TypeReference<Map<String, Object>>() {});
                List<Map<String, Object>> mapList = ((List<Map<String, Object>>) dataMap.get("data"));
                resultMap = mapList.get(0);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        // Network or parse errors above are only logged, so in that case the method returns null,
        // just as it does for an empty reply.
        if (resultMap != null) {
            company = createOrApply(resultMap);
            syncIcon(companyId);
        }

        return company;
    }

    public List<Company> list() {
        return new Select().from(Company.class).execute();
    }

    /**
     * Returns the local companies whose companyId matches no "id" in the server maps, using a
     * nested scan of local count times server count comparisons. Each map needs a non-null "id",
     * because equals is called on it.
     */
    private List<Company> findRemoved(List<Map<String, Object>> syncData, List<Company> oldData) {
        List<Company> result = new ArrayList<Company>();
        for (Company company : oldData) {
            boolean contains = false;
            for (Map map : syncData) {
                if (map.get("id").equals(company.getCompanyId())) {
                    contains = true;
                    break;
                }
            }
            if (!contains) {
                result.add(company);
            }
        }
        return result;
    }

    public void delete(List<Company> companies) {
        for (Company c : companies) {
            c.delete();
        }
    }

    /**
     * Matches rows on companyId. An existing row takes the map's values through apply; otherwise
     * Jackson builds a new Company and companyId is set explicitly from "id". Either way the row
     * is saved before it is returned.
     */
    private Company createOrApply(Map<String, Object> map) {
        Company company = findOne((String) map.get("id"));
        if (company == null) {
            company = jackson.convertValue(map, Company.class);
            company.setCompanyId((String) map.get("id"));
        } else {
            company.apply(map);
        }
        company.save();
        return company;
    }

    public Company findOne(String companyId) {
        return new Select().from(Company.class).where("companyId=?", companyId).executeSingle();
    }

    /**
     * 按JID查找本地实例信息
     * @param jid 实例JID
     * @return
     */
    public Company findByJid(String jid) {
        return new Select().from(Company.class).where("jid=?", jid).executeSingle();
    }

    /**
     * 获取应用ICON
     */
    public void syncIcon(String companyId) {
        // Downloads only when the target file does not exist yet, so an icon already on disk is
        // never refreshed by this method.
        if (StringUtils.isNotEmpty(companyId)) {
            File file = FileService.getAppIcon(companyId);
            if (file != null && !file.exists()) {
                downloadIcon(companyId, file.getPath());
            }
        }
    }

    public void downloadIcon(String companyId, String path) {
        String params = "companyId=" + companyId;
        try {
            // Download errors are only logged and the caller gets no signal; a later syncIcon
            // tries again only while the file is still absent.
            fileService.downloadFile("account/center/company/showCompanyImage", path, params);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
