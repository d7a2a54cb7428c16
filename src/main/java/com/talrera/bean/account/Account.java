/*
 * Holds an account response (code, data, msg) and offers static checks on the signed-in account
 * kept in App.myAccount. Each check first makes sure the account and its data are non-null, then
 * reads a session value or a switch from data.switchData. If either is null, it returns a fixed
 * default. The payment helpers turn the wechatPay and zfbType switches into flags, type codes and
 * a PayType.
 */
package com.talrera.bean.account;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.talrera.bean.Data;
import com.talrera.module.app.App;

import java.io.Serializable;

public class Account implements Serializable {

	private static final long serialVersionUID = -6287778932268522804L;

	public int code;

	public Data data;

	public String msg;

	/**
	 * Returns null when there is no account, unlike curUid, which returns an empty string.
	 */
	public static String curSid() {
		return App.myAccount != null && App.myAccount.data != null ? App.myAccount.data.sessionId : null;
	}

	// 是否开启展示支付按钮
	public static boolean payDiscountOpen() {
		return App.myAccount != null && App.myAccount.data != null && App.myAccount.data.switchData.discountsPay;
	}

	/**
	 * Any wechatPay value from 0 up counts as enabled here, while payWxOther needs a value above
	 * 0; for example, 0 passes this check but not that one.
	 */
	public static boolean payWx() {
		return App.myAccount != null && App.myAccount.data != null && App.myAccount.data.switchData.wechatPay > -1;
	}

	public static boolean isYouthOpen() {
		return App.myAccount != null && App.myAccount.data != null && App.myAccount.data.switchData.userAppLock;
	}

	public static boolean isWxPayError() {
		return App.myAccount != null && App.myAccount.data != null && App.myAccount.data.switchData.wechatPay == 99;
	}

	/**
	 * Defaults to hiding nicknames when no account or data is loaded.
	 */
	public static boolean isNickHide() {
		return !(App.myAccount != null && App.myAccount.data != null) || App.myAccount.data.switchData.needHideNickSwitch;
	}

	public static String curUid() { return App.myAccount != null && App.myAccount.data != null ? App.myAccount.data.userId : ""; }

	/**
	 * Maps the wechatPay switch to a type code: 1 gives 2, 2 gives 3, 4 gives 41, and any other
	 * value or a missing account gives 1.
	 */
	public static int payWxType() {
		if (App.myAccount != null && App.myAccount.data != null) {
			switch (App.myAccount.data.switchData.wechatPay) {
				case 1:
					return 2;
				case 2:
					return 3;
				case 4:
					return 41;
			}
		}
		return 1;
	}

	public static boolean payWxOther() {
		return App.myAccount != null && App.myAccount.data != null && App.myAccount.data.switchData.wechatPay > 0;
	}

	/**
	 * 判断是否支持H5支付
	 */
	public static boolean payWxH5() {
		return App.myAccount != null && App.myAccount.data != null && App.myAccount.data.switchData.wechatPay == 1;
	}

	public static int payAliType() {
		return App.myAccount != null && App.myAccount.data != null && App.myAccount.data.switchData.zfbType != 0 ? 28 : 0;
	}

	/**
	 * 根据微信H5支付方式不同的返回不同的type
	 */
	public static String payWxH5Type() {
		// With an account, wechatPay 1 selects weixin_wap and every other value selects mhWeiXin;
		// without one, plain weixin is returned.
		if (App.myAccount != null && App.myAccount.data != null) {
			return App.myAccount.data.switchData.wechatPay == 1 ? "weixin_wap" : "mhWeiXin";
		} else {
			return "weixin";
		}
	}

	public static int getEndDate() {
		return App.myAccount != null && App.myAccount.data != null ? App.myAccount.data.yearEndDate : 0;
	}

	public static boolean isUseNewStream() {
		return App.myAccount != null && App.myAccount.data != null ? App.myAccount.data.useNewStream : false;
	}

	// 支付类型
	public enum PayType {
		Wx,
		Zfb,
		All,
		None
	}

	/**
	 * Compares by declaration order Wx, Zfb, All, None; for example, a current type of All is at
	 * least Wx and at least Zfb.
	 */
	public static boolean isAtLeast(@NonNull PayType type) {
		return getPayType().compareTo(type) >= 0;
	}

	/**
	 * Starts at All, so with no account both methods are assumed. Otherwise a switch above -1
	 * counts as enabled; for example, wechatPay 0 with zfbType -1 gives Wx.
	 */
	public static PayType getPayType() {
		PayType paytype = PayType.All;
		if (App.myAccount != null && App.myAccount.data != null) {
			if (App.myAccount.data.switchData.wechatPay > -1 && App.myAccount.data.switchData.zfbType > -1) {
				paytype = PayType.All;
			} else if (App.myAccount.data.switchData.wechatPay > -1) {
				paytype = PayType.Wx;
			} else if (App.myAccount.data.switchData.zfbType > -1) {
				paytype = PayType.Zfb;
			} else {
				paytype = PayType.None;
			}
		}
		return paytype;
	}

	public static boolean isMiniAppRunning() {
		return false;
	}

	public Account() {
	}

	public int getCode() {
		return code;
	}

	public void setCode(int code) {
		this.code = code;
	}

	public Data getData() {
		return data;
	}

	public void setData(Data data) {
		this.data = data;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public static boolean isSidInvalid() {
		return !(App.myAccount != null && App.myAccount.data != null && !TextUtils.isEmpty(App.myAccount.data.sessionId));
	}

}
