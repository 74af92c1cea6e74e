/*
 * Maps fixed spoken phrases to app pages and, while MainActivity is current, opens the matched
 * page by sending a JavaScript message to the Cordova web view. exec stores para under "params" on
 * the shared Page object. Most pages are sent at once, while 查看部门 and 办理事项 first POST a lookup,
 * and loadPageData adds fields from the response before sending. CorePage builds a toCorePage
 * message and WebViewPage a toWebviewPage message, each wrapping the page name and its accumulated
 * params. PAGE_MAP is static and refilled by every constructor, so its pages use the clientApi of
 * the most recently built JumpCommand.
 */
package net.weldetra.voice.command.impl;

import android.annotation.SuppressLint;
import android.os.AsyncTask;

import com.fasterxml.jackson.core.type.TypeReference;

import java.io.IOException;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.weldetra.activity.ActivityContext;
import net.weldetra.activity.MainActivity;
import net.weldetra.config.ConfigProperties;
import net.weldetra.util.convert.Api;
import net.weldetra.util.convert.ClientApi;
import net.weldetra.util.convert.CustomJackson;
import net.weldetra.util.http.HttpRequestUtil;
import net.weldetra.voice.command.CommandType;
import net.weldetra.voice.command.IVoiceCommand;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * app页面跳转命令操作
 */
public class JumpCommand implements IVoiceCommand {
    private final static CommandType TYPE = CommandType.Jump;
    /**
     * Each phrase maps to one Page instance whose params map lives across exec calls, so keys
     * added by one call stay for the next call on the same page.
     */
    private final static Map<String, Page> PAGE_MAP = new HashMap<>();
    private ClientApi clientApi;
    private CustomJackson jackson = new CustomJackson();

    public JumpCommand(ClientApi clientApi) {
        this.clientApi = clientApi;
        // Rebuilding here replaces every entry, including those put by an earlier JumpCommand.
        initPageMap();
    }


    @Override
    public void exec(String command, String para) {
        // A phrase missing from PAGE_MAP is silently ignored.
        Page page = PAGE_MAP.get(command);
        if (page != null) {
            // Overwrites the previous para, but other keys such as company or issuesId remain from
            // earlier calls.
            page.putParam("params", para);
            // These two pages need a server lookup before they can open. Their message is sent
            // from loadPageData. Every other page is sent at once.
            if (command.equals("查看部门")) {
                // For para "X" this posts {"ignoreParentId":"true","title":"X"} to the apply.url
                // setting followed by web/issues/findDept.
                String url = ConfigProperties.setting("apply.url") + "web/issues/findDept";
                Map<String, Object> parame = new HashMap<>();
                parame.put("ignoreParentId", "true");
                parame.put("title", para);
                loadPageData(url, parame, page);
            } else if (command.equals("办理事项")) {
                String url = ConfigProperties.setting("apply.url") + "web/issues/domain/findBySearch";
                Map<String, Object> parame = new HashMap<>();
                parame.put("service", "Dept");
                parame.put("allStatus", "false");
                // names is sent as a one-element list holding para.
                parame.put("names", Collections.singletonList(para));
                loadPageData(url, parame, page);
            } else {
                String message = page.getPostMessage();
                ActivityContext.getCordovaWebView().sendJavascript(message);
            }


        }

    }

    /**
     * The POST runs off the main thread, and the result is handled on the main thread. If the
     * request fails, the response cannot be parsed or it finds nothing, no page opens.
     */
    @SuppressLint("StaticFieldLeak")
    private void loadPageData(final String url, final Map<String, Object> parame, final Page page) {
        new AsyncTask<Void, Void, String>() {
            @Override
            protected String doInBackground(Void... voids) {
                String s = null;
                try {
                    s = HttpRequestUtil.postJson(url, parame);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                return s;
            }

            @Override
            protected void onPostExecute(String s) {
                super.onPostExecute(s);
                // A null result means the POST threw IOException; the command ends without any
                // message.
                if (s == null) {
                    return;
                }
                try {
                    // Parsed into a generic map with Jackson, which is only used for the
                    // CompanyDetailPage branch.
                    Map<String, Object> resultMap = jackson.readValue(s, new TypeReference<Map<String, Object>>() {
                    });
                    // Uses only the first element of data as the company.
                    if (page.getPageName().equals("CompanyDetailPage")) {
                        // The cast assumes data is a list of objects; any other JSON shape throws
                        // ClassCastException, which the catch clause below does not include.
                        List<Map<String, Object>> data = (List<Map<String, Object>>) resultMap.get("data");
                        if (data == null || data.isEmpty()) {
                            return;
                        }
                        // mobileStatus false and the first result are added to the page params
                        // before sending.
                        page.putParam("mobileStatus", false);
                        page.putParam("company", data.get(0));
                        String message = page.getPostMessage();
                        ActivityContext.getCordovaWebView().sendJavascript(message);
                    } else if (page.getPageName().equals("IssuesInfoPage")) {
                        // Parses the body again with org.json; an empty data array or a missing id
                        // throws JSONException, which is caught, so no page opens.
                        JSONObject object = new JSONObject(s);
                        JSONObject data = object.getJSONArray("data").getJSONObject(0);
                        page.putParam("issuesId", data.getString("id"));
                        String message = page.getPostMessage();
                        ActivityContext.getCordovaWebView().sendJavascript(message);
                    }

                } catch (JSONException | IOException e) {
                    e.printStackTrace();
                }
            }
        }.execute();

    }

    @Override
    public boolean isType(CommandType type) {
        return TYPE.equals(type);
    }

    @Override
    public boolean containsCommand(String command) {
        // Needs an exact key match, so extra words around a phrase do not match.
        return ActivityContext.getCurrentActivity() instanceof MainActivity && PAGE_MAP.containsKey(command);
    }


    /**
     * 我的 and 个人中心 share one page object and therefore one params map.
     */
    private void initPageMap() {
        Page homePage = new CorePage("HomePage");
        PAGE_MAP.put("首页", homePage);
        Page personPage = new CorePage("PersonCenterPage");
        PAGE_MAP.put("我的", personPage);
        PAGE_MAP.put("个人中心", personPage);
        Page chatPage = new CorePage("ChatPage");
        PAGE_MAP.put("咨询", chatPage);
        Page bumenPage = new CorePage("CompanyDetailPage");
        PAGE_MAP.put("查看部门", bumenPage);
        // Replaces the CorePage entry for 咨询 put above, so 咨询 opens the web view ChatPage.
        Page zixunPage = new WebViewPage("ChatPage");
        PAGE_MAP.put("咨询", zixunPage);
        Page issuesInfoPage = new WebViewPage("IssuesInfoPage");
        PAGE_MAP.put("办理事项", issuesInfoPage);


    }


    /**
     * Page opened through a toWebviewPage message; it reads clientApi from its enclosing
     * JumpCommand.
     */
    class WebViewPage implements Page {
        private Map<String, Object> params = new HashMap<>();
        private String page;

        WebViewPage(String page) {
            this.page = page;
        }

        /**
         * Uses the caller's map itself, so later putParam calls change that map.
         */
        WebViewPage(String page, Map<String, Object> params) {
            this(page);
            this.params = params;
        }

        public WebViewPage putParam(String key, Object value) {
            params.put(key, value);
            return this;
        }

        @Override
        public String getPostMessage() {
            // With para "p" and issuesId "7", the payload is
            // {"page":"IssuesInfoPage","params":{"params":"p","issuesId":"7"}}.
            Map<String, Object> pageData = new HashMap<>();
            pageData.put("page", page);
            pageData.put("params", params);
            return clientApi.getPostMessage(Api.toWebviewPage, pageData);
        }

        @Override
        public String getPageName() {
            return page;
        }

    }

    /**
     * putParam returns the page so calls can be chained; getPageName drives the response handling
     * in loadPageData.
     */
    interface Page {
        Page putParam(String key, Object value);

        String getPostMessage();

        String getPageName();

    }

    /**
     * Page opened through a toCorePage message, with the same payload shape as WebViewPage.
     */
    class CorePage implements Page {
        private Map<String, Object> params = new HashMap<>();
        private String page;

        CorePage(String page) {
            this.page = page;
        }

        CorePage(String page, Map<String, Object> params) {
            this(page);
            this.params = params;
        }

        public CorePage putParam(String key, Object value) {
            params.put(key, value);
            return this;
        }

        @Override
        public String getPostMessage() {
            Map<String, Object> sendJavaScriptParams = new HashMap<>();
            sendJavaScriptParams.put("page", page);
            sendJavaScriptParams.put("params", params);
            return clientApi.getPostMessage(Api.toCorePage, sendJavaScriptParams);
        }

        @Override
        public String getPageName() {
            return page;
        }
    }
}
