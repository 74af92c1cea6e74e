/*
 * Bridges in-app web pages to native code; each public method is bound to a request path and
 * returns a Response, a File or nothing. Images flow through compress, which stores a JPEG under a
 * fresh id from StringUtils.getUUID, then through show and upload, which turn such ids back into
 * files once isFileName accepts them. Navigation methods build a ClientApi message, push it into
 * the main web view as script and then finish the current AppActivity. Payment starts in pay and
 * completes later through payHandler, which reports the outcome to the page.
 */
package net.weldetra.application.web;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import cn.welvarex.liveness.enums.LFLivenessMotion;
import cn.pedant.SweetAlert.SweetAlertDialog;

import com.fasterxml.jackson.core.type.TypeReference;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Singleton;

import net.weldetra.activity.ActivityContext;
import net.weldetra.activity.AppActivity;
import net.weldetra.application.domain.Application;
import net.weldetra.application.service.ApplicationService;
import net.weldetra.company.domain.Company;
import net.weldetra.company.service.CompanyService;
import net.weldetra.core.defaultdomain.Account;
import net.weldetra.core.domain.Person;
import net.weldetra.core.service.FileService;
import net.weldetra.core.service.LoginService;
import net.weldetra.face.callback.CallbackType;
import net.weldetra.face.service.ValidateFaceService;
import net.weldetra.msg.domain.ApplicationMessage;
import net.weldetra.msg.domain.BaseMessage;
import net.weldetra.msg.service.ChatBoxService;
import net.weldetra.network.NetWorkState;
import net.weldetra.pay.PayResult;
import net.weldetra.pay.unifypay.UnifyPay;
import net.weldetra.util.StringUtils;
import net.weldetra.util.SystemParams;
import net.weldetra.util.annotation.Controller;
import net.weldetra.util.annotation.Param;
import net.weldetra.util.annotation.RequestMapping;
import net.weldetra.util.convert.Api;
import net.weldetra.util.convert.ClientApi;
import net.weldetra.util.convert.CustomJackson;
import net.weldetra.util.file.ImageUtil;
import net.weldetra.util.http.Client;
import net.weldetra.util.http.HttpRequestUtil;
import net.weldetra.util.mvc.Response;

@Singleton
@Controller("app/")
public class ApplicationController {
    // 签名请求码
    public static final int SIGNATURE_CODE = 9000;
    // 签名完成结果码
    public static final int FINISH_SIGNATURE_CODE = 1000;

    /**
     * The fields stay package-private because the members injector in this package assigns them
     * directly; none of them is set yet while the constructor runs.
     */
    @Inject
    ApplicationService applicationService;
    @Inject
    LoginService loginService;
    @Inject
    ValidateFaceService faceService;
    @Inject
    CustomJackson jackson;
    @Inject
    Client client;
    @Inject
    ChatBoxService chatBoxService;
    @Inject
    ClientApi clientApi;
    @Inject
    CompanyService companyService;

    /**
     * Empty so that Dagger can build the singleton; the members injector fills the fields
     * afterwards.
     */
    @Inject
    ApplicationController() {
    }

    /**
     * The name served here is the same one toChat sends as its icon key when hasIcon finds a
     * non-empty file through the same getAppIcon lookup.
     */
    @RequestMapping("show.png")
    public File showIcon(@Param("icon") String icon) {
        if (!isFileName(icon)) {
            return null;
        }
        return FileService.getAppIcon(icon);
    }

    /**
     * 图片压缩
     *
     * @param path 图片路径
     * @return 图片标识
     */
    @RequestMapping("image/compress")
    public Response compress(@Param("path") String path) {
        // 图片标识
        String imageId = StringUtils.getUUID();

        // 导航到图片存储路径
        String imagePath = FileService.getImagePath(imageId, "jpeg");
        // 构建压缩文件
        File imageFile = new File(imagePath);

        // 压缩到指定文件
        ImageUtil.compressImage(path, imageFile, false);

        // 返回压缩图片标识
        return new Response(imageId);
    }

    /**
     * 图片在线预览
     *
     * @param imageId 图片标识
     * @return 图片文件
     */
    @RequestMapping("image/show.png")
    public File show(@Param("imageId") String imageId) {
        // This is the same guard as in showIcon: an id such as ../x is refused, and the caller
        // gets null rather than a resolved file.
        if (!isFileName(imageId)) {
            return null;
        }
        // 导航图片文件夹
        String imagePath = FileService.getImagePath(imageId, "jpeg");

        // The file is returned whether or not it exists, so an unknown id yields a path with
        // nothing behind it.
        return new File(imagePath);
    }

    /**
     * 压缩后图片上传
     *
     * @param url    上传地址
     * @param images 图片标识列表
     * @return 上传结果
     */
    @RequestMapping("image/upload")
    public Response uploadImage(@Param("url") String url, @Param("images") List<String> images) {
        // 创建文件集合
        List<File> imageFiles = new ArrayList<>();

        // 遍历已压缩图片标识构建文件集合
        for (String s : images) {
            // A single bad id fails the whole batch before any upload starts, so no partial
            // request is sent.
            if (!isFileName(s)) {
                return new Response("文件上传失败", false);
            }
            // 导航到压缩图片路径
            String compressFilePath = FileService.getImagePath(s, "jpeg");
            // 构建文件
            File compressFile = new File(compressFilePath);

            imageFiles.add(compressFile);
        }

        // A reply counts as success only when its success value is Boolean true. For example,
        // {"success":false,"message":"m"} gives a failed Response carrying m, and a missing
        // success key takes the same branch.
        Map<String, Object> response;

        // An IOException from the POST and one from the JSON parse map to the same failure
        // response.
        try {
            // 上传图片
            String responseStr = HttpRequestUtil.post(url, imageFiles, "file");

            // 解析结果
            response = jackson.readValue(responseStr, Map.class);
        } catch (IOException e) {
            // 输出异常
            e.printStackTrace();

            // 返回失败
            return new Response("文件上传失败", false);
        }

        // 判断结果状态
        return Boolean.TRUE.equals(response.get("success")) ? new Response(response.get("data")) : new Response((String) response.get("message"), false);
    }

    @RequestMapping("list")
    public Response list() {
        List<Application> result = applicationService.list();

        return new Response(result);
    }

    @RequestMapping("getUser")
    public Response getUserInfo() {
        // Without a network this returns a Response wrapping null and reads no account data.
        if (loginService.netWorkState == NetWorkState.NONE) {
            return new Response(null);
        }

        Account account = loginService.getAccount();
        Person person = loginService.getCurrent();
        Map<String, Object> personMap = jackson.convertValue(person, new TypeReference<Map<String, Object>>() {
        });
        Map<String, Object> accountMap = jackson.convertValue(account, new TypeReference<Map<String, Object>>() {
        });
        // Person and account are flattened to maps and merged, and account entries replace person
        // entries that have the same key.
        personMap.putAll(accountMap);
        // This is set last, so id is always the person's pid, even if either map already held an
        // id key.
        personMap.put("id", person.getPid());

        return new Response(personMap);
    }

    @RequestMapping("faceCheck")
    public void mockFaceCheck(@Param("motion") List<LFLivenessMotion> motion) {
        // The outcome is not returned from this method; CallbackType.App tells the face service
        // which callback route to use.
        faceService.startValidateFace(CallbackType.App, motion);
    }

    /**
     * 根据openId请求服务器用户信息
     *
     * @param openId openId
     * @return 用户信息
     */
    @RequestMapping("getUserInfoByOpenId")
    public Response findByOpenId(@Param("openId") String openId) {
        // A missing success key counts as failure, so {"message":"x"} gives a failed Response
        // carrying x.
        Map<String, Object> resultMap;

        // 请求参数
        String params = "openId=" + openId;

        // A failed connection and an unparsable reply both return the one fixed failure message.
        try {
            // 请求微信模块获取用户信息
            String result = client.connect("wechat/getUserInfoByOpenId", params);

            // 解析返回的json字符串
            resultMap = jackson.readValue(result, new TypeReference<Map<String, Object>>() {
            });
        } catch (IOException e) {
            // 打印异常
            e.printStackTrace();

            // 返回失败消息
            return new Response("连接服务器失败", false);
        }

        // 判断是否获取成功
        boolean success = resultMap.get("success") != null && (boolean) resultMap.get("success");

        // 返回消息
        return success ? new Response(resultMap.get("data")) : new Response((String) resultMap.get("message"), false);
    }

    @RequestMapping("notify")
    public Response createNotification(@Param("companyId") String companyId, @Param("title") String title, @Param("content") String content, @Param("url") String url) {
        final BaseMessage message = new ApplicationMessage(companyId, title, content, url);
        // The time is stored as epoch milliseconds in string form.
        message.setMsgTime(String.valueOf(System.currentTimeMillis()));
        // The company id is the sender, and the current user's jid is the recipient, so a user
        // must be logged in.
        message.setMsgFrom(companyId);
        message.setMsgTo(loginService.getCurrent().getJid());
        // The message is saved before ChatBoxService.receive is called, so it is persisted before
        // the chat box sees it.
        message.save();
        chatBoxService.receive(message);

        return new Response(true);
    }

    @RequestMapping("close")
    public void close() {
        AppActivity appActivity = ActivityContext.getAppActivity();
        // The reference is null when no app page is open, and in that case the call does nothing.
        if (appActivity != null) {
            // 关闭
            appActivity.finish();
        }
    }

    /**
     * Like the other to* methods, this posts a message to the main web view and then finishes the
     * app page. Unlike close, it requires an app page to be open.
     */
    @RequestMapping("toLogin")
    public void toLogin() {
        // 获取打开登录消息体
        String message = clientApi.getPostMessage(Api.appLogin, null);
        // 发送消息
        ActivityContext.getCordovaWebView().sendJavascript(message);
        // 关闭应用
        ActivityContext.getAppActivity().finish();
    }

    @RequestMapping("toChat")
    public void toChat(@Param("companyId") String companyId) {
        // The company must exist, because its jid and name go into the chat message.
        Company company = companyService.findOne(companyId);

        /* 构建参数 */
        Map<String, Object> params = new HashMap<>();
        params.put("jid", company.getJid());
        // The icon key is sent only for a non-empty icon file, and its value is the company id,
        // which show.png can resolve.
        if (hasIcon(companyId)) {
            params.put("icon", companyId);
        }
        params.put("name", company.getName());

        // 获取打开对话界面消息体
        String message = clientApi.getPostMessage(Api.toChat, params);
        // 发送消息
        ActivityContext.getCordovaWebView().sendJavascript(message);
        // 关闭应用
        ActivityContext.getAppActivity().finish();
    }

    @RequestMapping("toIdCard")
    public void toUploadIdCard() {
        // No payload is sent; Api.toIdCard alone selects what the page opens.
        String message = clientApi.getPostMessage(Api.toIdCard, null);
        ActivityContext.getCordovaWebView().sendJavascript(message);
        ActivityContext.getAppActivity().finish();
    }

    /**
     * The page name is the payload itself, not a map entry as in toChat and toCustomer.
     */
    @RequestMapping("toPage")
    public void toPage(@Param("page") String page) {
        // 获取打开页面消息体
        String message = clientApi.getPostMessage(Api.toPage, page);
        // 发送消息
        ActivityContext.getCordovaWebView().sendJavascript(message);
        // 关闭应用
        ActivityContext.getAppActivity().finish();
    }

    @RequestMapping("toCustomer")
    public void toCustomer(@Param("rid") String rid) {
        Map<String, Object> params = new HashMap<>();
        // rid is passed through as given, in a one-entry map.
        params.put("rid", rid);
        // 获取打开对话界面消息体
        String message = clientApi.getPostMessage(Api.toCustomer, params);
        // 发送消息
        ActivityContext.getCordovaWebView().sendJavascript(message);
        // 关闭应用
        ActivityContext.getAppActivity().finish();
    }


    /**
     * This returns true as soon as the pay dialog is requested; the real outcome arrives later
     * through payHandler.
     */
    @RequestMapping("pay")
    public Response pay(@Param("title") String title, @Param("detail") String detail, @Param("trader_no") String traderNo, @Param("total") long total, @Param("target") String target, @Param("redirect_url") String redirectUrl, @Param("mchId") String mchId, @Param("data") Map<String, Object> data) {
        // The trade has the shape {pid, title, detail, total, type App, target, params {custom
        // {trader_no, redirect_url, data, mchId}}}.
        Map<String, Object> trade = new HashMap<>();
        trade.put("pid", loginService.getCurrent().getPid());
        trade.put("title", title);
        trade.put("detail", detail);
        // total is a long taken as given, and no unit conversion or range check happens here.
        trade.put("total", total);
        trade.put("type", "App");
        // A null or empty target falls back to ForeignApp, so target "" gives ForeignApp.
        if (!org.jivesoftware.smack.util.StringUtils.isNullOrEmpty(target)) {
            trade.put("target", target);
        } else {
            trade.put("target", "ForeignApp");
        }

        // Caller-supplied fields are nested under params.custom instead of sitting at the top
        // level of the trade.
        Map<String, Object> custom = new HashMap<>();
        custom.put("trader_no", traderNo);
        custom.put("redirect_url", redirectUrl);
        custom.put("data", data);
        custom.put("mchId", mchId);

        Map<String, Object> params = new HashMap<>();
        params.put("custom", custom);

        trade.put("params", params);

        // payHandler is handed over so that the pay flow's SDK_PAY_FLAG and PAY_TRADE_FLAG
        // messages come back to this controller.
        ActivityContext.getAppActivity().showPayDialog(trade, payHandler);

        return new Response(true);
    }

    @RequestMapping("openApp")
    public void openApp(@Param("url") String url) {
        // 获取当前页面
        Activity currentActivity = ActivityContext.getAppActivity();
        // 创建一个新页面
        Intent intent = new Intent(ActivityContext.getActivity(), AppActivity.class);
        // 指定访问路径
        intent.putExtra("url", url);
        // 打开新页面
        ActivityContext.getActivity().startActivity(intent);
        // 销毁旧页面
        if (currentActivity != null) {
            // The reference was read before startActivity, so this finishes the page that made the
            // call and not the new one.
            currentActivity.finish();
        }
    }

    /**
     * 签名，成功可获得一个图片的base表示字符串
     */
    @RequestMapping("signature")
    public void signature() {
        // 获取当前页面
        Activity currentActivity = ActivityContext.getAppActivity();

        // 创建一个新页面
        Intent intent = new Intent(currentActivity, AppActivity.class);

        // 指定访问路径
        intent.putExtra("url", "file:///android_asset/www/signature.html");

        // 获取签名结果
        currentActivity.startActivityForResult(intent, SIGNATURE_CODE);
    }

    /**
     * This runs inside the page that signature() opened. Its own launch intent, which still
     * carries the url extra, becomes the result data with the image added under img. Because the
     * result code is FINISH_SIGNATURE_CODE, a receiver handling SIGNATURE_CODE must test for 1000
     * rather than RESULT_OK.
     */
    @RequestMapping("signatureFinish")
    public void signatureFinish(@Param("imgStr") String imgStr) {
        // 获取当前页面
        Activity currentActivity = ActivityContext.getAppActivity();

        // 获取Intent
        Intent intent = currentActivity.getIntent();

        // 添加图片base
        intent.putExtra("img", imgStr);

        // 设置返回结果和任务
        currentActivity.setResult(FINISH_SIGNATURE_CODE, intent);

        // Finishing the page is what delivers the result to the activity that called
        // startActivityForResult.
        currentActivity.finish();
    }

    /**
     * This returns FALSE only when the flag exists and is true; a missing flag or a stored false
     * both mean the protocol should be shown.
     */
    @RequestMapping("needShowUserProtocol")
    public Response needShowUserProtocol() {
        SystemParams systemParams = SystemParams.getInstance(ActivityContext.getActivity());

        /* 返回结果 */
        if (systemParams.contains("system_agree_user_protocol") && systemParams.getBoolean("system_agree_user_protocol")) {
            // 如果同意过
            return new Response(Boolean.FALSE);
        } else {
            // 如果没有
            return new Response(Boolean.TRUE);
        }
    }

    @RequestMapping("agreeUserProtocol")
    public Response agreeUserProtocol() {
        SystemParams systemParams = SystemParams.getInstance(ActivityContext.getActivity());

        // After this write, needShowUserProtocol returns FALSE.
        systemParams.putBoolean("system_agree_user_protocol", true);

        return new Response(Boolean.TRUE);
    }

    @RequestMapping("exit")
    public void exit() {
        // This finishes the main activity from getActivity, not the app page that close finishes.
        ActivityContext.getActivity().finish();
    }


    /**
     * The no-arg Handler binds to the Looper of the thread that builds this controller, so that
     * thread must have a Looper, and handleMessage runs on it.
     */
    @SuppressLint("HandlerLeak")
    private Handler payHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // msg.what selects the branch, and any other value is ignored.
            int notifyMethodNum = msg.what;
            // app充值支付结果通知
            if (notifyMethodNum == UnifyPay.SDK_PAY_FLAG) {
                // For this flag, obj must be a PayResult.
                notifyPayResultToClient((PayResult) msg.obj);
            } // SmartPay订单创建成功
            else if (notifyMethodNum == UnifyPay.PAY_TRADE_FLAG){
                // For this flag, obj must be the trade number as a String.
                notifyTradeNoToClient((String) msg.obj);
            }
        }
    };

    /**
     * Only a bare file name passes. "photo" is accepted, while null, "", ".", ".." and "a/b" fail;
     * "a/b" fails because new File("a/b").getName() is "b".
     */
    private static boolean isFileName(String name) {
        return name != null && !name.isEmpty() && !".".equals(name) && !"..".equals(name)
                && new File(name).getName().equals(name);
    }

    private boolean hasIcon(String companyId) {
        File file = FileService.getAppIcon(companyId);

        // An existing file of zero length counts as no icon.
        return file.exists() && file.length() > 0;
    }

    /**
     * onPayFinished runs first on every outcome. After that a dialog may be shown, and the result
     * is always reported to the page.
     */
    private void notifyPayResultToClient(final PayResult payResult) {
        Log.i("pay result:", payResult.toString());
        ActivityContext.getAppActivity().onPayFinished();
        // 成功了
        if (payResult.isSuccess()) {
            // On success, confirming this dialog hides the activity's own dialog as well as this
            // one.
            final SweetAlertDialog alertDialog = new SweetAlertDialog(ActivityContext.getAppActivity(), SweetAlertDialog.SUCCESS_TYPE)
                    .setTitleText("")
                    .setContentText("支付成功");
            alertDialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                @Override
                public void onClick(SweetAlertDialog sweetAlertDialog) {
                    ActivityContext.getAppActivity().hideDialog();
                    alertDialog.dismiss();
                }
            });
            alertDialog.show();
        } else {
            // 被客户主动取消: no error shown, the page is still told
            if (!TextUtils.equals(payResult.getResultCode(), UnifyPay.CANCEL_CODE)) {
                new SweetAlertDialog(ActivityContext.getAppActivity(), SweetAlertDialog.ERROR_TYPE)
                        .setTitleText("支付失败")
                        .setContentText(payResult.getMessage())
                        .show();
            }
            System.out.println("支付失败");
            System.out.println(payResult);
        }
        // The payload {result_code, message, result {trade_no, no}} is sent for success, failure
        // and cancel alike.
        Map<String, Object> response = new HashMap<>();
        response.put("result_code", payResult.getResultCode());
        response.put("message", payResult.getMessage());

        Map<String, Object> result = new HashMap<>();
        result.put("trade_no", payResult.getTrade_no());
        result.put("no", payResult.getNo());

        response.put("result", result);

        // 获取消息体
        String message = clientApi.getPostMessage(Api.payCallback, response);
        // 发送消息
        ActivityContext.getAppActivity().getWebview().sendJavascript(message);
    }

    /**
     * Tells the page that an order was created, with the trade number as the whole payload; no
     * dialog is shown.
     */
    private void notifyTradeNoToClient(String tradeNo) {
        // 获取消息体
        String message = clientApi.getPostMessage(Api.onTradeSuccess, tradeNo);
        // 发送消息
        ActivityContext.getAppActivity().getWebview().sendJavascript(message);
    }
}
