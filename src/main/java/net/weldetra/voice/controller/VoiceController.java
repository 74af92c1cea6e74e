/*
 * Routes voice requests from the web page to a speech recognizer, a speech synthesizer and a
 * search service, and sends the results back to the page as JavaScript. The call, speak and
 * confirm handlers each do three things: stop the wake-up listener, start the shared recognizer
 * with their own listener, and show the voice dialog. They store that dialog in mCCIatDialog so
 * the listener callbacks can reach it. Speech heard through call is joined into one phrase and
 * searched on a background thread. Speech heard through speak is forwarded to the page. Speech
 * heard through confirm is run as a command by WakeuperService. speechAndASR and selectTips speak
 * some text first and then, when speaking completes, hand over to the confirm path.
 */
package net.weldetra.voice.controller;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.changchun.voicedialog.CCVoiceDialog;
import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.RecognizerListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechRecognizer;
import com.iflytek.cloud.SpeechSynthesizer;
import com.iflytek.cloud.SynthesizerListener;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Singleton;

import net.weldetra.activity.ActivityContext;
import net.weldetra.config.ConfigProperties;
import net.weldetra.util.VoiceUtil;
import net.weldetra.util.annotation.Controller;
import net.weldetra.util.annotation.Param;
import net.weldetra.util.annotation.RequestMapping;
import net.weldetra.util.convert.Api;
import net.weldetra.util.convert.ClientApi;
import net.weldetra.util.convert.CustomJackson;
import net.weldetra.util.convert.JsonParser;
import net.weldetra.util.http.HttpRequestUtil;
import net.weldetra.util.mvc.Response;
import net.weldetra.voice.service.WakeuperService;

import org.json.JSONException;
import org.json.JSONObject;

@Singleton
@Controller(value = "voice/")
public class VoiceController {

	@Inject
	Context context;
	
	@Inject
	ConfigProperties properties;
	
	@Inject
	CustomJackson customJackson;
	
	@Inject
	ClientApi clientApi;
	
	@Inject
	WakeuperService wakeuperService;
	
	/**
	 * Set by whichever handler last started listening. The end, error and result callbacks dismiss
	 * or update this reference, so they act on the dialog shown by the most recent handler.
	 */
	CCVoiceDialog mCCIatDialog;
	
	/**
	 * Page size for loadIssues and for the combined search; getDeptAndServiceData asks for 5
	 * instead.
	 */
	private static final int DEFAULT_PAGE_SIZE = 10;
	
	/**
	 * Formats the request's searchTime to millisecond precision, with a colon rather than a dot
	 * before the milliseconds.
	 */
	SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss:SSS");
	
	@Inject
	public VoiceController() {
	}
	
	/**
	 * The runnable runs inline on the calling thread and only posts an empty message. The
	 * recognizer is started later by handler on its own Looper thread, and this method returns
	 * success without waiting for any speech.
	 */
	@RequestMapping("call")
	public Response call() {
		Runnable listenRunnable = new Runnable() {
			@Override
			public void run() {
				handler.sendMessage(new Message());
			}
		};
		listenRunnable.run();
		return new Response(true);
	}
	
	/**
	 * Works like call but goes through speakHandler, whose result is sent to the page as speakEnd
	 * instead of starting a search.
	 */
	@RequestMapping("speak")
	public Response speak() {
		Runnable listenRunnable = new Runnable() {
			@Override
			public void run() {
				speakHandler.sendMessage(new Message());
			}
		};
		listenRunnable.run();
		return new Response(true);
	}
	
	/**
	 * Starts the search on a background thread and returns success at once. Results arrive later
	 * through the searchEnd script, and fromSpeak false leaves the wake-up listener untouched.
	 */
	@RequestMapping("search")
	public Response searchItems(@Param("text")String text) {
		search(text, false);
		return new Response(true);
	}
	
	/**
	 * Fetches one page of category "07" results on the calling thread. The page number is posted
	 * as currentPageNo and echoed back in PageData. On an IOException the response carries an
	 * error message and no data.
	 */
	@RequestMapping("loadIssues")
	public Response loadIssues(@Param("text")String text, @Param("page")int page) {
		Response res = new Response();
		try {
			PageData dp = getData(text, "07", page, DEFAULT_PAGE_SIZE);
			res.setData(dp);
		} catch (IOException e) {
			e.printStackTrace();
			res.setMessage("获取数据时发生错误");
		}
		
		return res;
	}
	
	/**
	 * Reused across calls: each speaking method first looks up an existing synthesizer and creates
	 * one only when none exists.
	 */
	SpeechSynthesizer synthesizer;
	private static final String SELECT_TIPS = "您选择第几个";
	/**
	 * Speaks the text and returns nothing. onCompleted is called with or without an error, and it
	 * starts confirmHandler only when asr is true, so asr false just reads the text aloud.
	 */
	@RequestMapping("speechAndASR")
	public void speechAndASR(@Param("asr")boolean asr, @Param("text")String text) {
		synthesizer = SpeechSynthesizer.getSynthesizer();
		if (synthesizer == null) {
			synthesizer = SpeechSynthesizer.createSynthesizer(context, new InitListener() {
				@Override
				public void onInit(int paramInt) {
				}
			});
		}
	
		synthesizer.startSpeaking(text, new SynthesizerListener() {
			@Override
			public void onSpeakBegin() {	
			}
			@Override
			public void onBufferProgress(int paramInt1, int paramInt2,
					int paramInt3, String paramString) {
			}
			@Override
			public void onSpeakPaused() {
			}
			@Override
			public void onSpeakResumed() {
			}
			@Override
			public void onSpeakProgress(int paramInt1, int paramInt2,
					int paramInt3) {				
			}
			@Override
			public void onCompleted(SpeechError paramSpeechError) {
				if (asr) {
					confirmHandler.sendMessage(new Message());
				}
			}
			@Override
			public void onEvent(int paramInt1, int paramInt2, int paramInt3,
					Bundle paramBundle) {
				
			}
		});
	}
	
	/**
	 * Always follows the spoken prompt with confirmHandler, so the user's spoken reply is run as a
	 * command.
	 */
	@RequestMapping("selectTips")
	public void selectTips() {
		synthesizer = SpeechSynthesizer.getSynthesizer();
		if (synthesizer == null) {
			synthesizer = SpeechSynthesizer.createSynthesizer(context, new InitListener() {
				@Override
				public void onInit(int paramInt) {
				}
			});
		}
	
		synthesizer.startSpeaking(SELECT_TIPS, new SynthesizerListener() {
			@Override
			public void onSpeakBegin() {	
			}
			@Override
			public void onBufferProgress(int paramInt1, int paramInt2,
					int paramInt3, String paramString) {
			}
			@Override
			public void onSpeakPaused() {
			}
			@Override
			public void onSpeakResumed() {
			}
			@Override
			public void onSpeakProgress(int paramInt1, int paramInt2,
					int paramInt3) {				
			}
			@Override
			public void onCompleted(SpeechError paramSpeechError) {
				confirmHandler.sendMessage(new Message());
			}
			@Override
			public void onEvent(int paramInt1, int paramInt2, int paramInt3,
					Bundle paramBundle) {
				
			}
		});
	}
	
	/**
	 * First page of five results for categories "03|09".
	 */
	private PageData getDeptAndServiceData(String text) throws IOException {
		return getData(text, "03|09", 1, 5);
	}
	
	/**
	 * Posts the search form to the path configured as voice.search.path and unwraps a reply that
	 * is encoded twice. data.searchResult is itself a JSON string, and it is parsed again to get
	 * data.result and data.total.
	 */
	private PageData getData(String text, String category, int pageNo, int pageSize) throws IOException {
		String path = properties.get("voice.search.path");
		// Insertion order fixes the order of the posted parameters.
		Map<String, Object> param = new LinkedHashMap<String, Object>();
		param.put("currentPageNo", String.valueOf(pageNo));
		param.put("pageSize", String.valueOf(pageSize));
		param.put("searchType", "01");
		param.put("orderby", "01");
		param.put("category", "07");
		param.put("selfLevelFlag", "false");
		param.put("context", text);
		// df is shared by the search threads and the page's calls, and SimpleDateFormat is not
		// thread-safe.
		synchronized (df) {
			param.put("searchTime", df.format(new Date()));
		}
		param.put("areacode", "220101");
		// Replaces the "07" put above. The key keeps its first position in the LinkedHashMap, so
		// only its value changes.
		param.put("category", category);
		param.put("jb", "2");
		String resultStr = HttpRequestUtil.post(path, param);
		System.out.println(resultStr);
		Map result = customJackson.readValue(resultStr, Map.class);
		System.out.println((String) ((Map)result.get("data")).get("searchResult"));
		String searchResultStr = (String) ((Map)result.get("data")).get("searchResult");
		Map resultMap = customJackson.readValue(searchResultStr, Map.class);
		Map data = (Map) resultMap.get("data");
		List<Map> results = (List) data.get("result");
		List<Map<String, String>> datas = new ArrayList<Map<String,String>>();
		if (!results.isEmpty()) {
			// Each hit keeps only title, id and category. The highlight tags are removed from the
			// title, so "<span class='high-light'>tax</span> office" becomes "tax office".
			for (Map map : results) {
				String value = (String) map.get("title");
				Map<String, String> item = new HashMap<String, String>();
				value = value.replaceAll("<span class='high-light'>", "");
				value = value.replaceAll("</span>", "");
				item.put("title", value);
				item.put("id", (String) map.get("id"));
				item.put("category", (String) map.get("category"));
				datas.add(item);
			}
		}
		// total is the server's count across all pages, not datas.size(); pageNo is passed through
		// unchanged.
		return new PageData(datas, ((Integer)data.get("total")).intValue(), pageNo);
	}
	
	
	/**
	 * Makes one request for categories "03|09|07" off the calling thread, then splits the hits:
	 * "07" goes to issues, "03" and "09" go to deptAndService, and any other category is dropped.
	 */
	private void search(final String context, final boolean fromSpeak) {
		new Thread(new Runnable() {	
					@Override
					public void run() {
						try {
							Map<String, PageData> result = new HashMap<String, VoiceController.PageData>();
							PageData data = getData(context, "03|09|07", 1, DEFAULT_PAGE_SIZE);
							List<Map<String, String>> issuesList = new ArrayList<Map<String,String>>();
							List<Map<String, String>> deptAndServiceList = new ArrayList<Map<String,String>>();
							List<Map<String, String>> dataList = data.getDatas();
							for (Map<String, String> map : dataList) {
								String category = map.get("category");
								if ("07".equals(category)) {
									issuesList.add(map);
								} else if ("03".equals(category) || "09".equals(category)) {
									deptAndServiceList.add(map);
								}
							}
							// Both halves keep the combined total from the single request, not the
							// sizes of their own lists.
							PageData issuesData = new PageData(issuesList, data.total);
							PageData deptAndServiceData = new PageData(deptAndServiceList, data.total);
							result.put("deptAndService", deptAndServiceData);
							result.put("issues", issuesData);
							
							Map<String, Object> response = new HashMap<String, Object>();
							response.put("result", result);
							response.put("text", context);
							response.put("fromSpeak", fromSpeak);
							// The page receives the result, the searched text and fromSpeak
							// through a searchEnd script on the Cordova web view.
							String js = clientApi.getPostMessage(Api.searchEnd, response);
							ActivityContext.getCordovaWebView().sendJavascript(js);
						} catch (IOException e) {
							e.printStackTrace();
						} finally {
							// Runs even after an IOException, so a spoken search always restarts
							// the wake-up listener that handler stopped.
							if (fromSpeak) {
								VoiceUtil.startWakeuperListener();
							}
						}
					}
				}).start();
	}
	
	/**
	 * Created with the no-argument Handler constructor while the controller is being built, so
	 * handleMessage runs on the Looper of the thread that built the controller. mIatResults is
	 * cleared before listening so the parts of a new phrase are not appended to the previous one.
	 */
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			VoiceUtil.stopWakeuperListener();
			// 使用SpeechRecognizer对象，可根据回调消息自定义界面；
			SpeechRecognizer mIat = VoiceUtil.getmIat();
			mIatResults.clear();
			mIat.startListening(mListener);
			mCCIatDialog = VoiceUtil.getmCCIatDialog();
			mCCIatDialog.show();
		}

		// One listener serves every listening session of this handler. Its results go to
		// printResult, which either restarts the wake-up listener or starts a search.
		RecognizerListener mListener = new RecognizerListener() {

			@Override
			public void onVolumeChanged(int i, byte[] bytes) {
				CCVoiceDialog  mCCIatDialog=VoiceUtil.getmCCIatDialog();
				mCCIatDialog.setVolume(ActivityContext.getActivity(),i);
			}

			@Override
			public void onBeginOfSpeech() {

			}

			@Override
			public void onEndOfSpeech() {
				// End of speech and errors both dismiss the dialog and give control back to the
				// wake-up listener.
				mCCIatDialog.dismiss();
				VoiceUtil.startWakeuperListener();
			}

			@Override
			public void onResult(RecognizerResult recognizerResult, boolean b) {
				printResult(recognizerResult);
			}

			@Override
			public void onError(SpeechError speechError) {
				mCCIatDialog.dismiss();
				VoiceUtil.startWakeuperListener();
			}

			@Override
			public void onEvent(int i, int i1, int i2, Bundle bundle) {

			}
		};
	};
	
	@SuppressLint("HandlerLeak")
	private Handler speakHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			VoiceUtil.stopWakeuperListener();
			// 使用SpeechRecognizer对象，可根据回调消息自定义界面；
			SpeechRecognizer mIat = VoiceUtil.getmIat();
			mIat.startListening(mListener);
			mCCIatDialog = VoiceUtil.getmCCIatDialog();
			mCCIatDialog.show();
		}

		RecognizerListener mListener = new RecognizerListener() {

			@Override
			public void onVolumeChanged(int i, byte[] bytes) {
				CCVoiceDialog  mCCIatDialog=VoiceUtil.getmCCIatDialog();
				mCCIatDialog.setVolume(ActivityContext.getActivity(),i);
			}

			@Override
			public void onBeginOfSpeech() {

			}

			@Override
			public void onEndOfSpeech() {
				mCCIatDialog.dismiss();
				VoiceUtil.startWakeuperListener();
			}

			@Override
			public void onResult(RecognizerResult recognizerResult, boolean b) {
				String str = JsonParser.parseIatResult(recognizerResult.getResultString());
				// A result that is only the full stop "。" carries no words, so nothing is shown or
				// sent. Otherwise the text goes to the dialog and to the current web view as
				// speakEnd. The wake-up listener is restarted in both cases.
				if ("。".equals(str)) {
					VoiceUtil.startWakeuperListener();
				} else {
					mCCIatDialog.setText(str);
					String newJs = clientApi.getPostMessage(Api.speakEnd, str);
					ActivityContext.getCurrentWebView().sendJavascript(newJs);
					VoiceUtil.startWakeuperListener();
				}
				
			}

			@Override
			public void onError(SpeechError speechError) {
				mCCIatDialog.dismiss();
				VoiceUtil.startWakeuperListener();
			}

			@Override
			public void onEvent(int i, int i1, int i2, Bundle bundle) {

			}
		};
	};
	
	@SuppressLint("HandlerLeak")
	private Handler confirmHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			VoiceUtil.stopWakeuperListener();
			// 使用SpeechRecognizer对象，可根据回调消息自定义界面；
			SpeechRecognizer mIat = VoiceUtil.getmIat();
			mIat.startListening(mListener);
			mCCIatDialog = VoiceUtil.getmCCIatDialog();
			mCCIatDialog.show();
		}

		RecognizerListener mListener = new RecognizerListener() {

			@Override
			public void onVolumeChanged(int i, byte[] bytes) {
				CCVoiceDialog  mCCIatDialog=VoiceUtil.getmCCIatDialog();
				mCCIatDialog.setVolume(ActivityContext.getActivity(),i);
			}

			@Override
			public void onBeginOfSpeech() {

			}

			@Override
			public void onEndOfSpeech() {
				mCCIatDialog.dismiss();
				VoiceUtil.startWakeuperListener();
			}

			@Override
			public void onResult(RecognizerResult recognizerResult, boolean b) {
				String str = JsonParser.parseIatResult(recognizerResult.getResultString());
				// A result that is only "。" is ignored. Any other result is shown and run as a
				// command against the current activity before the wake-up listener restarts.
				if ("。".equals(str)) {
					VoiceUtil.startWakeuperListener();
				} else {
					mCCIatDialog.setText(str);
					wakeuperService.execCommand(str, ActivityContext.getCurrentActivity());
					VoiceUtil.startWakeuperListener();
				}
			}

			@Override
			public void onError(SpeechError speechError) {
				mCCIatDialog.dismiss();
				VoiceUtil.startWakeuperListener();
			}

			@Override
			public void onEvent(int i, int i1, int i2, Bundle bundle) {

			}
		};
	};

	
	// The parts of the phrase being recognized, keyed by sn; cleared when listening starts.
	private final HashMap<String,String> mIatResults = new LinkedHashMap<String,String>();

	/**
	 * Shows the latest part in the dialog, stores it under its sn, and rebuilds the phrase from
	 * all stored parts in arrival order. For example, the parts "open" and " the map" give "open
	 * the map".
	 */
	private void printResult(RecognizerResult results) {
		String text = JsonParser.parseIatResult(results.getResultString());

		String sn = null;
		// 读取json结果中的sn字段
		Boolean ls = null;
		mCCIatDialog.setText(text);
		try {
			// sn and ls are read from the raw result JSON, not from the parsed text; a
			// JSONException is only printed.
			JSONObject resultJson = new JSONObject(results.getResultString());
			sn = resultJson.optString("sn");
			ls = resultJson.optBoolean("ls");
		} catch (JSONException e) {
			e.printStackTrace();
		}

		mIatResults.put(sn, text);

		StringBuffer resultBuffer = new StringBuffer();
		for (String key : mIatResults.keySet()) {
			resultBuffer.append(mIatResults.get(key));
		}
		// The whole phrase is searched once the last result (ls true) has come; an earlier part
		// only restarts the wake-up listener.
		if (ls) {
			search(resultBuffer.toString(), true);
		} else {
			VoiceUtil.startWakeuperListener();
		}

	}
	
/**
 * Inner class of the controller that carries one page of hits, the server total and the page
 * number. The page number stays 0 when the two-argument constructor is used.
 */
class PageData {
		List<Map<String, String>> datas;
		int total;
		int page;
		
		public PageData() {
			
		}
		
		public PageData(List<Map<String, String>> datas, int total) {
			this.datas = datas;
			this.total = total;
		}
		
		public PageData(List<Map<String, String>> datas, int total, int page) {
			this.datas = datas;
			this.total = total;
			this.page = page;
		}

		public List<Map<String, String>> getDatas() {
			return datas;
		}

		public void setDatas(List<Map<String, String>> datas) {
			this.datas = datas;
		}

		public int getTotal() {
			return total;
		}

		public void setTotal(int total) {
			this.total = total;
		}

		public int getPage() {
			return page;
		}

		public void setPage(int page) {
			this.page = page;
		}
	}

}
