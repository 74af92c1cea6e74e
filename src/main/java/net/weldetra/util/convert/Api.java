/*
 * Lists named functions, each pairing a string function name with an ApiType group that says which
 * service it belongs to. Each constant is built by the two-argument constructor, and the getters
 * expose both values. Several constant names differ from their function strings, so a lookup by
 * function name has to use the string, not the constant name.
 */
package net.weldetra.util.convert;

public enum  Api {
	GetNotify("getNotify", ApiType.msgbox),
	SetChatBox("setChatBox", ApiType.msgbox),
	AddOneChatMsg("addOneChatMsg", ApiType.msgbox),
	GetReceipt("getReceipt", ApiType.msgbox),				//接收到回执
	Logout("logout", ApiType.msgbox), 				// 登出
	
	RemoveChatGroup("removeChatGroup", ApiType.chatgroup),
	NotifyGroupUser("notifyGroupUser", ApiType.chatgroup),
	NotifyUpdateGroup("notifyUpdateGroup", ApiType.chatgroup),
	AddChatGroup("addChatGroup", ApiType.chatgroup),				// 添加群组
	
	UpdateFriendStatus("updateFriendStatus", ApiType.contacts),	// 更新好友状态
	
	InsertNewFriend("insertNewFriend", ApiType.contacts),
	RemoveFriend("removeFriend", ApiType.contacts),
	
	NotifyDisconnection("notifyDisconnection", ApiType.msgbox),
	NotifyReconnect("notifyReconnect", ApiType.msgbox),
	
	GetFailure("getFailure", ApiType.msgbox),
	/**
	 * The name differs from the string: StartReconnect carries "jumpConnectMask".
	 */
	StartReconnect("jumpConnectMask", ApiType.msgbox),
	NotfiyNotInGroup("notfiyNotInGroup", ApiType.msgbox),

	GetNotification("getNotification",ApiType.chitchat),
	UpdateBubble("updateBubble",ApiType.msgbox),

	SyncContacts("syncContactList", ApiType.SyncService),
	SyncFriends("syncFriendList", ApiType.SyncService),
	ReceiveMsgList("receiveMsgList", ApiType.MsgService),
	ReceiveMsg("receiveMsg", ApiType.MsgService),
	Unread("notifyUnread", ApiType.MsgService),
	ReceiveBoxList("receiveBoxList", ApiType.MsgService),
	Receipt("receipt", ApiType.MsgService),
	DoCheck("doCheck", ApiType.LoginService),
	ReCheck("reCheck", ApiType.LoginService),
	LoginEnd("loginEnd", ApiType.LoginService),
	FaceCheckCallback("faceCheckCallback", ApiType.LoginService),
	/**
	 * Carries "changeUser" even though the constant is named FaceCheckFailureCallback.
	 */
	FaceCheckFailureCallback("changeUser", ApiType.LoginService),	//修改用户

	NoneNetwork("noneNetwork", ApiType.NetworkService),
	ReconnectNetwork("reconnect", ApiType.NetworkService),

	registFaceCheckCallback("registFaceCheckCallback", ApiType.RegistService),

	updateFaceCheckCallback("updateFaceCheckCallback", ApiType.FaceService),

	/**
	 * Carries "changePage"; the next constant likewise maps appFaceCallback to "onFaceChecked".
	 */
	mockChangePage("changePage", ApiType.MockService),
	appFaceCallback("onFaceChecked", ApiType.ClientService),


	/**
	 * Carries "onPayFinished"; onTradeSuccess in the same payService group keeps its own name.
	 */
	payCallback("onPayFinished",ApiType.payService),
	onTradeSuccess("onTradeSuccess",ApiType.payService),

	onSignatureFinish("onSignatureFinish",ApiType.signatureService),

	appLogin("appLogin", ApiType.LoginService),
	toChat("toChat", ApiType.AppService),
	toCustomer("toCustomer", ApiType.AppService),
	toIdCard("toIdCard", ApiType.AppService),
	toPage("toPage", ApiType.AppService),
	toCorePage("toCorePage", ApiType.AppService),
	toWebviewPage("toWebviewPage", ApiType.AppService),

	onStartCompareFace("onStartCompareFace", ApiType.FaceService),
	onRegistFaceCheck("onRegistFaceCheck", ApiType.FaceService),

	onIdCardScanFinish("onIdCardScanFinish", ApiType.personalService),	// 身份证扫描结束

	onUpdateFaceStart("onUpdateFaceStart", ApiType.FaceService),

	onQRCodeCallbackFinish("onQRCodeCallbackFinish", ApiType.ScanQrcodeService),

	// ----------------------------- 通知 ---------------------------------
	notificationReceive("notificationReceive", ApiType.NotificationService),
	notificationReceiveList("notificationReceiveList", ApiType.NotificationService),
	notificationUnReadNum("notificationUnReadNum", ApiType.NotificationService),

	// -----------------------------语音功能-------------------------------
	searchEnd("searchEnd", ApiType.VoiceService),
	speakEnd("speakEnd", ApiType.VoiceService),
	startVoiceSearch("startVoiceSearch", ApiType.VoiceService),
	selectSearchResult("selectSearchResult", ApiType.VoiceService),
	nextStep("nextStep", ApiType.CommandService)
	;
	/**
	 * Groups the functions. One group is often shared by many constants, e.g. msgbox covers the
	 * chat-box, notify, logout and reconnect entries.
	 */
	public enum  ApiType{
		msgbox,contacts,chatgroup,chitchat,SyncService,MsgService,
		LoginService,NetworkService,RegistService,MockService,ClientService,AppService,
		FaceService,payService,signatureService,personalService,ScanQrcodeService,VoiceService,
		CommandService,NotificationService
	}
	
	/**
	 * Set once by the constructor, but the setters can change it later.
	 */
	private String functionName;
	
	private ApiType type;

	public String getFunctionName() {
		return functionName;
	}

	/**
	 * Each enum constant exists once per class loader, so a change here is seen by every user of
	 * that constant.
	 */
	public void setFunctionName(String functionName) {
		this.functionName = functionName;
	}

	public ApiType getType() {
		return type;
	}

	public void setType(ApiType type) {
		this.type = type;
	}

	/**
	 * Leaves both fields null; no declared constant uses it.
	 */
	private Api(){
	}
	private Api(String functionName,ApiType type){
		this.functionName = functionName;
		this.type = type;
	}
	
	
}
