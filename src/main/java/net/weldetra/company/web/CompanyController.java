/*
 * Serves the company list under the "company/" controller path. Each company is marked with an
 * icon only when a non-empty icon file for its id exists on disk. The injected CompanyService
 * supplies the list, and FileService locates each icon file.
 */
package net.weldetra.company.web;

import java.io.File;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

import net.weldetra.company.domain.Company;
import net.weldetra.company.service.CompanyService;
import net.weldetra.core.service.FileService;
import net.weldetra.util.annotation.Controller;
import net.weldetra.util.annotation.RequestMapping;
import net.weldetra.util.mvc.Response;

@Singleton
@Controller("company/")
public class CompanyController {

    @Inject
    CompanyService companyService;

    @Inject
    public CompanyController() {
    }

    @RequestMapping("list")
    public Response list() {
        List<Company> result = companyService.list();
        for (Company company : result) {
            // The icon is set to the company id itself, the same id hasIcon used to find the file.
            // A missing or empty file sets it to null, so stale values on the returned objects are
            // cleared.
            if (hasIcon(company.getCompanyId())) {
                company.setIcon(company.getCompanyId());
            } else {
                company.setIcon(null);
            }
        }

        return new Response(result);
    }

    private boolean hasIcon(String companyId){
        File file = FileService.getAppIcon(companyId);

        // A zero-length file counts as no icon.
        return file.exists() && file.length() > 0;
    }
}
