/*
 * Serves the app-update actions under the "update/" route: reporting the installed version name,
 * checking whether a newer version exists, and starting the update. Each action reads the current
 * activity from ActivityContext and wraps its result in a Response.
 */
package net.weldetra.application.web;

import java.io.IOException;

import javax.inject.Inject;
import javax.inject.Singleton;

import net.weldetra.activity.ActivityContext;
import net.weldetra.application.service.UpdateService;
import net.weldetra.util.UpdateUtil;
import net.weldetra.util.annotation.Controller;
import net.weldetra.util.annotation.RequestMapping;
import net.weldetra.util.mvc.Response;

@Singleton
@Controller("update/")
public class UpdateController {

    @Inject
    UpdateService updateService;

    @Inject
    public UpdateController() {
    }

    /**
     * 获取当前App版本号
     */
    @RequestMapping("getVersion")
    public Response getVersion() {
        return new Response(UpdateUtil.getVersionName(ActivityContext.getActivity()));
    }

    /**
     * 检查更新
     */
    @RequestMapping("check")
    public Response check() {
        boolean needUpdate;
        // A network failure during the check becomes a failure Response with a user-facing message
        // instead of a thrown IOException.
        try {
            needUpdate = UpdateUtil.checkUpdate(ActivityContext.getActivity());
        } catch (IOException e) {
            return new Response("检查时发生网络错误，请检查网络连接是否开启!", false);
        }
        return new Response(Boolean.valueOf(needUpdate));
    }

    /**
     * 执行更新
     */
    @RequestMapping("doUpdate")
    public Response doUpdate() {
        // UpdateUtil decides whether the update is forced, and that flag is passed on to the
        // service; the Response is true whenever updateService.doUpdate returns without throwing.
        boolean forceUpdate = UpdateUtil.isForceUpdate(ActivityContext.getActivity());
        updateService.doUpdate(forceUpdate);
        return new Response(true);
    }
}
