/*
 * Holds a user's account record parsed from a server JSON string, together with a list of linked
 * login-platform entries, and writes it back out as JSON. Parsing runs in the string constructor
 * or, on an existing object, in updateData. Both read the same keys, rebuild the platform list
 * from the "platforms" array, then copy accountId into userId and blank username. toJsonObject
 * writes the fields back under those keys and adds userId, username and isUUID, so parsing that
 * output again recomputes isUUID from the device and resets userId and username. wxUserData is set
 * only through its setter and is not written out.
 */
package com.u8.sdk.entity;

import com.u8.sdk.U8SDK;
import com.u8.sdk.utils.GUtils;
import com.u8.sdk.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class U8UserInfo {

	/**
	 * Starts at 0L, so an object from the no-arg constructor has a non-null account id. channelId,
	 * gameId and the other boxed or String fields stay null until they are set.
	 */
	private Long accountId = 0L;

	private Integer channelId;

	private Integer gameId;

	private String deviceId;

	private String platformType;
	
	private Integer visitor;

	private String token;

	private boolean isBackHomePage = false;

	private Integer is_first_pay;

	private String register_time;

	private String platform;

	private String gl_id;

	private String avatar;

	private String nickname;

	private int is_realname;

	private int age;

	private long current_time;
	private boolean isUUID; // 是否替换成UUID
	private String wxUserData;

	private String mcs_unique_id;
	private String realName; // 实名认证获取的真实姓名
	private String idCard; // 实名认证获取的身份证号
	private int mcs_report_type;
	private int is_reward; // 账号是否领取
	
	private String accessToken; // access_token

	/**
	 * Created once and reused: both parsers clear this list in place and refill it. A list handed
	 * to setPlatformLists is therefore emptied and refilled by the next updateData, as is any
	 * reference a caller got from getPlatformLists.
	 */
	private List<PlatformInfo> platformLists = new ArrayList<PlatformInfo>();
	
	/**
	 * After every successful parse this equals accountId. Only setUserId can make the two differ.
	 */
	private Long userId;
	private String username;

	/**
	 * 登录状态
	 */
	private int loginState = -1;

	private String extension;

	/**
	 * json解析构造
	 * @param jsonStr
	 */
	public U8UserInfo(String jsonStr) {
		// All parsing happens in one try block. If a step throws, fields assigned before it keep
		// their parsed values and the rest keep their initializers: accountId 0, loginState -1 and
		// an empty list. userId and username are then never set.
		try {
			JSONObject jsonObject = new JSONObject(jsonStr);
			// optLong and optInt return 0 when a key is missing or not numeric. An absent
			// "loginState" therefore yields 0 rather than the field's initial -1.
			this.accountId = jsonObject.optLong("account_id");
			this.channelId =  jsonObject.optInt("channel_id");
			this.deviceId = jsonObject.optString("device_id","");
			this.extension = jsonObject.optString("extension","");
			this.gameId = jsonObject.optInt("game_id");
			this.platformType = jsonObject.optString("platform_type","");
			this.visitor = jsonObject.optInt("visitor");
			this.token = jsonObject.optString("token","");
			this.isBackHomePage = jsonObject.optBoolean("isBackHomePage");
			this.is_first_pay = jsonObject.optInt("is_first_pay");
			this.register_time = jsonObject.optString("register_time","");
			this.platform = jsonObject.optString("platform","");
			this.gl_id = jsonObject.optString("gl_id","");
			this.avatar = jsonObject.optString("avatar","");
			this.nickname = jsonObject.optString("nickname","");
			this.loginState = jsonObject.optInt("loginState");
			this.is_realname = jsonObject.optInt("is_realname");
			this.age = jsonObject.optInt("age");
			this.current_time = jsonObject.optLong("current_time");
			// isUUID is never taken from the JSON. It is asked of GUtils, so it describes this
			// device whatever the input says.
			this.isUUID = GUtils.isDeviceUUID();
			this.mcs_unique_id = jsonObject.optString("mcs_unique_id", "");
			this.realName = jsonObject.optString("realname", "");
			this.idCard = jsonObject.optString("id_card", "");
			this.accessToken = jsonObject.optString("access_token","");
			// Keys with an explicit default keep it when absent. For {"account_id":5},
			// mcs_report_type becomes 1 and is_reward becomes 0.
			this.mcs_report_type = jsonObject.optInt("mcs_report_type", 1);
			this.is_reward = jsonObject.optInt("is_reward",0);
			JSONArray array = jsonObject.optJSONArray("platforms");
			this.platformLists.clear();
			if(array != null){
				for (int i = 0; i < array.length(); i++) {
					// Each element is turned back into text and parsed by PlatformInfo's own
					// constructor. An element that is not an object, such as a JSON null, still
					// adds an entry, with all four fields null, because PlatformInfo catches its
					// own parse error.
					PlatformInfo item = new PlatformInfo(array.opt(i).toString());
					this.platformLists.add(item);
				}
			}
			// Neither userId nor username is read from the JSON, even though toJsonObject writes
			// both. userId always mirrors account_id, and username is always empty after a parse.
			this.userId = accountId;
			this.username = "";
		}catch (Exception e){
			e.printStackTrace();
			LogUtil.d("构造方法 取值异常:" + e.getMessage());
		}

	}

	/**
	 * 普通构造
	 */
	public U8UserInfo() {
	}

	public Long getAccountId() {
		return accountId;
	}

	public Integer getChannelId() {
		return channelId;
	}

	public Integer getGameId() {
		return gameId;
	}

	public String getDeviceId() {
		return deviceId;
	}

	public String getPlatformType() {
		return platformType;
	}
	
	public Integer getVisitor() {
		return visitor;
	}

	public String getToken() {
		return token;
	}

	public boolean isBackHomePage() {
		return isBackHomePage;
	}

	public Integer getIs_first_pay() {
		return is_first_pay;
	}

	public String getRegister_time() {
		return register_time;
	}

	public String getPlatform() {
		return platform;
	}

	public String getGl_id() {
		return gl_id;
	}

	public String getAvatar() {
		return avatar;
	}

	public String getNickname() {
		return nickname;
	}

	public int getLoginState() {
		return loginState;
	}

	public int getIs_realname() {
		return is_realname;
	}

	public int getAge() {
		return age;
	}

	public long getCurrent_time() {
		return current_time;
	}

	public boolean isUUID() {
		return isUUID;
	}

	public String getMcsUniqueId() {
		return mcs_unique_id;
	}

	/**
	 * Guards against a null stored through setPlatformLists. It returns the live list, not a copy,
	 * so a caller's edits show up in toJsonObject.
	 */
	public List<PlatformInfo> getPlatformLists() {
		if(platformLists == null){
			platformLists = new ArrayList<PlatformInfo>();
		}
		return platformLists;
	}
	
	public String getWxUserData() {
		return wxUserData;
	}

	public String getRealName() { return realName;}

	public String getIdCard(){ return idCard;}

	public int getMcsReportType() {return mcs_report_type;}

	public int getIsReward() {return is_reward;}

	public String getAccessToken(){ return accessToken;};

	public void setAccessToken(String accessToken){ this.accessToken = accessToken;};

	public void setAccountId(Long accountId) {
		this.accountId = accountId;
	}

	public void setChannelId(Integer channelId) {
		this.channelId = channelId;
	}

	public void setGameId(Integer gameId) {
		this.gameId = gameId;
	}

	public void setDeviceId(String deviceId) {
		this.deviceId = deviceId;
	}

	public void setPlatformType(String platformType) {
		this.platformType = platformType;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public void setBackHomePage(boolean backHomePage) {
		isBackHomePage = backHomePage;
	}

	public void setIs_first_pay(Integer is_first_pay) {
		this.is_first_pay = is_first_pay;
	}

	public void setRegister_time(String register_time) {
		this.register_time = register_time;
	}

	public void setPlatform(String platform) {
		this.platform = platform;
	}

	public void setGl_id(String gl_id) {
		this.gl_id = gl_id;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public void setLoginState(int loginState) {
		this.loginState = loginState;
	}

	public void setIs_realname(int is_realname) {
		this.is_realname = is_realname;
	}

	public void setAge(int age) {
		this.age = age;
	}

	public void setCurrent_time(long current_time) {
		this.current_time = current_time;
	}

	public void setUUID(boolean UUID) {
		isUUID = UUID;
	}

	public void setMcsUniqueId(String mcs_unique_id) {
		this.mcs_unique_id = mcs_unique_id;
	}

	public void setRealName(String realName) {this.realName = realName;}

	public void setIdCard(String idCard) {this.idCard = idCard;}

	public void setMcsReportType(int mcs_report_type) {this.mcs_report_type = mcs_report_type;}

	public void setIsReward(int is_reward) {this.is_reward = is_reward;}

	public void setVisitor(Integer visitor) {
		this.visitor = visitor;
	}
	
	public void setWxUserData(String wxUserData) {
		this.wxUserData = wxUserData;
	}

	public String getExtension() {
		return extension;
	}

	public void setExtension(String extension) {
		this.extension = extension;
	}

	public void setPlatformLists(List<PlatformInfo> platformLists) {
		this.platformLists = platformLists;
	}

	public Long getUserId() {
		return userId;
	}

	public void setUserId(Long userId) {
		this.userId = userId;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	/**
	 * With org.json, putting a null value removes the key. Unset boxed or String fields, such as
	 * channelId on a no-arg instance, are therefore absent from the result rather than written as
	 * null. If any put throws, the method prints the trace and returns null, so callers must
	 * handle null.
	 */
	public JSONObject toJsonObject() {
		JSONObject jObj = new JSONObject();
		try {
			jObj.put("account_id",this.accountId);
			jObj.put("channel_id",this.channelId);
			jObj.put("device_id",this.deviceId);
			jObj.put("extension",this.extension);
			jObj.put("game_id",this.gameId);
			jObj.put("platform_type",this.platformType);
			jObj.put("is_first_pay",this.is_first_pay);
			jObj.put("username",this.username);
			jObj.put("userId",this.userId);
			jObj.put("gl_id",this.gl_id);
			jObj.put("token",this.token);
			jObj.put("isBackHomePage",this.isBackHomePage);
			jObj.put("register_time",this.register_time);
			jObj.put("platform",this.platform);
			jObj.put("visitor",this.visitor);
			jObj.put("nickname",this.nickname);
			jObj.put("avatar",this.avatar);
			jObj.put("loginState",this.loginState);
			JSONArray jArray = new JSONArray();
			// Platform entries are built inline with the same four keys PlatformInfo.toJsonObject
			// uses, so the "platforms" array can be read back by the parsers.
			for(PlatformInfo tmp:this.platformLists){
				JSONObject sObj = new JSONObject();
				sObj.put("platform_type",tmp.getPlatform_type());
				sObj.put("platform_id",tmp.getPlatform_id());
				sObj.put("avatar",tmp.getAvatar());
				sObj.put("nickname",tmp.getNickname());
				jArray.put(sObj);
			}
			jObj.put("platforms",jArray);
			jObj.put("is_realname",this.is_realname);
			jObj.put("age",this.age);
			// Written for consumers of the JSON only. Neither parser reads "isUUID" back; each
			// recomputes it.
			jObj.put("isUUID",this.isUUID);
			jObj.put("current_time",this.current_time);
			jObj.put("mcs_unique_id", this.mcs_unique_id);
			jObj.put("realname", this.realName);
			jObj.put("id_card", this.idCard);
			jObj.put("access_token",this.accessToken);
			jObj.put("mcs_report_type",this.mcs_report_type);
			jObj.put("is_reward", this.is_reward);
			return jObj;
		}catch (Exception e){
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Re-parses into this existing object, overwriting fields in the same order as the string
	 * constructor. Unlike the constructor, it never reads "isBackHomePage", so that flag keeps its
	 * current value. It also derives isUUID from the Android ID instead of GUtils.isDeviceUUID. On
	 * an exception, fields parsed before the failure are replaced and later ones keep their
	 * previous values.
	 */
	public void updateData(String jsonStr) {
		try {
			// 数据含 token 与身份证号，不输出原文
			LogUtil.d("开始解析");
			JSONObject jsonObject = new JSONObject(jsonStr);
			this.accountId = jsonObject.optLong("account_id");
			this.channelId =  jsonObject.optInt("channel_id");
			this.deviceId = jsonObject.optString("device_id");
			this.extension = jsonObject.optString("extension");
			this.gameId = jsonObject.optInt("game_id");
			this.platformType = jsonObject.optString("platform_type");
			this.visitor = jsonObject.optInt("visitor");
			this.token = jsonObject.optString("token");
			this.is_first_pay = jsonObject.optInt("is_first_pay");
			this.register_time = jsonObject.optString("register_time");
			this.platform = jsonObject.optString("platform");
			this.gl_id = jsonObject.optString("gl_id");
			this.avatar = jsonObject.optString("avatar");
			this.nickname = jsonObject.optString("nickname");
			this.loginState = jsonObject.optInt("loginState");
			this.is_realname = jsonObject.optInt("is_realname");
			this.age = jsonObject.optInt("age");
			this.current_time = jsonObject.optLong("current_time");
			// 全零的 Android ID 视为设备使用 UUID
			this.isUUID = GUtils.getAndroidId(U8SDK.getInstance().getContext()).contains("000000000000");
			this.mcs_unique_id = jsonObject.optString("mcs_unique_id", "");
			this.realName = jsonObject.optString("realname", "");
			this.idCard = jsonObject.optString("id_card", "");
			this.accessToken = jsonObject.optString("access_token","");
			this.mcs_report_type = jsonObject.optInt("mcs_report_type", 1);
			this.is_reward = jsonObject.optInt("is_reward",0);
			JSONArray array = jsonObject.optJSONArray("platforms");
			// Clearing before refilling makes repeated updates replace the platform list rather
			// than append to it. If setPlatformLists stored null, this call throws, the catch
			// absorbs it, and userId and username stay as they were.
			this.platformLists.clear();
			if(array != null){
				for (int i = 0; i < array.length(); i++) {
					PlatformInfo item = new PlatformInfo(array.opt(i).toString());
					this.platformLists.add(item);
				}
			}
			this.userId = accountId;
			this.username = "";
		}catch (Exception e){
			e.printStackTrace();
			LogUtil.d("updateData 取值异常:" + e.getMessage());
		}
	}

	/**
	 * One linked login: its type, its id on that platform, and the avatar and nickname reported
	 * there. UserInfo's parsers build it from each "platforms" element, and its own toJsonObject
	 * and updateData use the same four keys.
	 */
	public static class PlatformInfo{

		private String platform_type;			// 登录类型
		private String platform_id;             // 登录id
		private String avatar;					// 头像地址
		private String nickname;				// 昵称


		public PlatformInfo(){
		}

		/**
		 * json解析构造
		 * @param jsonStr
		 */
		public PlatformInfo(String jsonStr) {
			// If the text is not a JSON object, the exception is caught and logged, and all four
			// fields stay null. The caller still gets a usable instance.
			try {
				LogUtil.d("开始解析:" + jsonStr);
				JSONObject jsonObject = new JSONObject(jsonStr);
				this.platform_type = jsonObject.optString("platform_type");
				this.platform_id = jsonObject.optString("platform_id");
				this.avatar = jsonObject.optString("avatar");
				this.nickname = jsonObject.optString("nickname");
			}catch (Exception e){
				e.printStackTrace();
				LogUtil.d("取值异常:" + e.getMessage());
			}

		}

		public String getAvatar() {
			return avatar;
		}

		public String getNickname() {
			return nickname;
		}

		public String getPlatform_id() {
			return platform_id;
		}

		public String getPlatform_type() {
			return platform_type;
		}

		public void setAvatar(String avatar) {
			this.avatar = avatar;
		}

		public void setNickname(String nickname) {
			this.nickname = nickname;
		}

		public void setPlatform_id(String platform_id) {
			this.platform_id = platform_id;
		}

		public void setPlatform_type(String platform_type) {
			this.platform_type = platform_type;
		}

		/**
		 * Same keys the parser reads, so its output can be fed back to the string constructor or
		 * updateData. Returns null only if a put throws.
		 */
		public JSONObject toJsonObject() {
			JSONObject jObj = new JSONObject();
			try {
				jObj.put("platform_type",this.platform_type);
				jObj.put("platform_id",this.platform_id);
				jObj.put("avatar",this.avatar);
				jObj.put("nickname",this.nickname);
				return jObj;
			}catch (Exception e){
				e.printStackTrace();
			}
			return null;
		}

		/**
		 * Overwrites all four fields from the given JSON, so keys missing there replace existing
		 * values with optString's default. A parse failure leaves every field unchanged, because
		 * the exception comes before any assignment.
		 */
		public void updateData(String jsonStr) {
			try {
				LogUtil.d("开始解析:" + jsonStr);
				JSONObject jsonObject = new JSONObject(jsonStr);
				this.platform_type = jsonObject.optString("platform_type");
				this.platform_id = jsonObject.optString("platform_id");
				this.avatar = jsonObject.optString("avatar");
				this.nickname = jsonObject.optString("nickname");
			}catch (Exception e){
				e.printStackTrace();
				LogUtil.d("取值异常:" + e.getMessage());
			}
		}
	}

}
