/*
 * Exposes the voice-wakeup switch under "setting/". One handler reads it from SystemParams. The
 * other stores a new value, then starts the wakeuper through WakeuperService or destroys it
 * through VoiceUtil to match. Both reach SystemParams through the current activity from
 * ActivityContext.
 */
package net.weldetra.config;

import javax.inject.Inject;
import javax.inject.Singleton;

import net.weldetra.activity.ActivityContext;
import net.weldetra.util.SystemParams;
import net.weldetra.util.VoiceUtil;
import net.weldetra.util.annotation.Controller;
import net.weldetra.util.annotation.Param;
import net.weldetra.util.annotation.RequestMapping;
import net.weldetra.util.mvc.Response;
import net.weldetra.voice.service.WakeuperService;

@Singleton
@Controller("setting/")
public class SettingController {

    @Inject
    WakeuperService wakeuperService;

    @Inject
    public SettingController() {
    }

    /**
     * 获取指定系统参数
     * @return 对应的Response
     */
    @RequestMapping("wakeuper/get")
    public Response getWakeuper(){
        Response response = new Response(true);
        SystemParams systemParams = SystemParams.getInstance(ActivityContext.getActivity());
        // An unset key counts as on, so the result is false only after false has been stored.
        response.setData(!systemParams.contains(SystemParams.WAKEUPER_SETTING_KEY) || systemParams.getBoolean(SystemParams.WAKEUPER_SETTING_KEY));
        return response;
    }

    /**
     * 更新语音唤醒设置
     * @param value 语音唤醒的值
     */
    @RequestMapping("wakeuper/update")
    public Response updateWakeuper(@Param("value") boolean value){
        // The value is saved before the wakeuper is started or destroyed, so it stays stored even
        // if either call throws.
        SystemParams.getInstance(ActivityContext.getActivity()).putBoolean(SystemParams.WAKEUPER_SETTING_KEY, value);
        if(value){
            wakeuperService.initWakeuper(ActivityContext.getActivity());
        }else{
            VoiceUtil.destroyWakeuper();
        }
        return new Response(true);
    }
}
