/*
 * Shows and edits the signed-in user's profile: avatar, nick, a masked phone number and the WeChat
 * binding state, all read from the shared App.myAccount.data. Clicks open other screens, and
 * onActivityResult matches their request codes (100, 39, SECLECT_PHOTO_REQUEST_CODE) to refresh
 * the affected row. WeChat binding runs in steps: bindWechat starts the third-party login, its
 * result arrives as a ThirdPartyRespond event, updateBindData sends it to the server, and
 * loadBindInfo re-reads the bound list to update the row.
 */
package com.talrera.module.myinfo.personalinfo;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.fenrorel.agentclient.R;
import com.talrera.bean.account.Account;
import com.talrera.bean.other.MyInfo;
import com.talrera.compose.bean.BaseEntity;
import com.talrera.compose.bean.ThirdPartyRespond;
import com.talrera.compose.bean.ThirdPartyUser;
import com.talrera.compose.main.ComposeManager;
import com.talrera.compose.net.Tcallback;
import com.talrera.constant.MyConstants;
import com.talrera.module.app.App;
import com.talrera.module.app.AppConfig;
import com.talrera.module.base.BaseActivity;
import com.talrera.module.dolls.dollsorder.OrderAddrManagementActivity;
import com.talrera.module.main.PhoneLoginActivity;
import com.talrera.net.DollService;
import com.talrera.util.APPUtils;
import com.talrera.util.ToastUtil;
import com.talrera.util.image.ImageUtil;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.analytics.MobclickAgent;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class PersonalInfoActivity extends BaseActivity {
	@BindView(R.id.ps)
	CircleImageView ivAvatar;
	@BindView(R.id.a3o)
	RelativeLayout rlAvatar;
	@BindView(R.id.ain)
	TextView tvNick;
	@BindView(R.id.aci)
	TextView tvAlter;
	@BindView(R.id.ad2)
	TextView tvBind;
	@BindView(R.id.a42)
	RelativeLayout rlNick;
	@BindView(R.id.a3l)
	RelativeLayout rlAddress;
	// for wechat
	@BindView(R.id.ad4)
	TextView tvBindWx;
	@BindView(R.id.ul)
	View ivWxArrow;
	@BindView(R.id.d9)
	View bnBindWx;// 绑定微信的按钮
	private String placeholder = "";
	/**
	 * When this code comes back with RESULT_OK, the returned Intent's action string is read as a
	 * file path for the new avatar image.
	 */
	public static final int SECLECT_PHOTO_REQUEST_CODE = 71;

	@Override
	protected int getContentView() {
		return R.layout.as;
	}

	@Override
	protected void initData() {
		// App.myAccount.data must already be loaded before this screen opens.
		ImageUtil.loadImg(ivAvatar, App.myAccount.data.avatar);
		tvNick.setText(App.myAccount.data.nick);

		refreshPhoneBinding();
		loadBindInfo();

		// This listener is set in code, not through @OnClick, so loadBindInfo can remove it once
		// WeChat is bound.
		bnBindWx.setOnClickListener(v -> bindWechat());
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Re-reads the phone state from App.myAccount whatever the result code.
		if (requestCode == 100) {
			refreshPhoneBinding();
		}
		if(requestCode==SECLECT_PHOTO_REQUEST_CODE&&resultCode==RESULT_OK){
			ivAvatar.setImageURI(Uri.fromFile(new File(data.getAction())));
		}
		// 39 is the request code used to open MyNickActivity; only its returned "nick" extra is
		// shown here.
		if (requestCode == 39 && resultCode == RESULT_OK) {
			final String nick = data.getStringExtra("nick");
			tvNick.setText(nick);
			ToastUtil.show(getString(R.string.l_));
		}
	}

	@OnClick({R.id.dq, R.id.a3o, R.id.d8, R.id.a42, R.id.a3l})
	public void onViewClicked(View view) {
		switch (view.getId()) {
			case R.id.dq://注销账户
				APPUtils.startActivity(this, LogOffActivity.class);
				break;
			case R.id.d8:
				startActivityForResult(new Intent(PersonalInfoActivity.this, PhoneLoginActivity.class).putExtra
						("purebind", true).putExtra("from", 1002), 100);
				break;
			case R.id.a3o:
				PersonAvatarActivity.start(PersonalInfoActivity.this);
				break;
			case R.id.a42:
				startActivityForResult(new Intent(PersonalInfoActivity.this, MyNickActivity.class).putExtra("nick",
						App.myAccount.data.nick), 39);
				break;
			case R.id.a3l:
				Intent intent = new Intent(PersonalInfoActivity.this, OrderAddrManagementActivity.class);
				intent.putExtra("enter", 3002);
				startActivity(intent);
				if (AppConfig.ENABLE_DATA_DOT) {
					MobclickAgent.onEvent(PersonalInfoActivity.this, "personal_address");
				}
				break;
		}
	}

	/**
	 * Reloads only the avatar from an Account event; the nick and phone rows are not refreshed
	 * here.
	 */
	public void onEventMainThread(Account myAccount) {
		ImageUtil.loadImg(ivAvatar, myAccount.data.avatar);
	}

	private void refreshPhoneBinding() {
		if (TextUtils.isEmpty(App.myAccount.data.phone)) {
			// getBindingReward must be an integer string: "20" gives a highlighted "绑定+20金币",
			// while "0" gives "未绑定".
			if (Integer.parseInt(App.myAccount.data.getBindingReward()) > 0) {
				tvBind.setTextColor(ContextCompat.getColor(this, R.color.a0));
				tvBind.setText("绑定+" + App.myAccount.data.getBindingReward() + "金币");
			} else {
				tvBind.setText("未绑定");
			}
			tvAlter.setText("绑定手机号");
		} else {
			tvAlter.setText("修改手机号");
			char[] chars = App.myAccount.data.phone.toCharArray();
			// Masks indexes 3 to 6, so "13812345678" becomes "138****5678" and a short "12345"
			// becomes "123**".
			for (int i = 3; i < Math.min(7, chars.length); i++) {
				chars[i] = '*';
			}
			tvBind.setText(new String(chars));
		}
	}

	// for bind wechat
	private void bindWechat() {
		IWXAPI api = WXAPIFactory.createWXAPI(this, ComposeManager.getInstance().getWechatAppId());
		boolean isWxInstalled = api.isWXAppInstalled();
		if (isWxInstalled) {
			// Disables the button for 2000 ms so repeated taps cannot start several logins; the
			// loading indicator stays up until the ThirdPartyRespond handler or updateBindData
			// dismisses it.
			bnBindWx.setEnabled(false);
			bnBindWx.postDelayed(this::enableBindWechatButton, 2000);
			showLoadingProgress();
			ComposeManager.login(this, "wx");
		} else {
			ToastUtil.show("需安装微信后才能綁定");
		}
	}

	private void enableBindWechatButton() {
		bnBindWx.setEnabled(true);
	}

	private void loadBindInfo() {
		DollService dollService = App.retrofit.create(DollService.class);

		dollService.reqUserCenter().enqueue(new Tcallback<BaseEntity<MyInfo>>() {
			@Override
			public void onCallback(BaseEntity<MyInfo> myInfoBaseEntity, int id) {
				// id > 0 marks a successful response. A "weixin" entry hides the arrow, shows the
				// bound nick and removes the click listener, so a bound account cannot be bound
				// again from this row.
				if (id > 0) {
					for (MyInfo.BindThirdList list : myInfoBaseEntity.data.bindThirdList) {
						if (TextUtils.equals(list.type, "weixin")) {
							hideView(ivWxArrow);
							tvBindWx.setText(list.thirdNick);
							bnBindWx.setOnClickListener(null);
						}
					}
				}
			}
		});
	}

	public void onEventMainThread(ThirdPartyRespond event) {
		// Any code other than 1 ends the flow here, with the loading indicator dismissed.
		if (event.code != 1) {
			dismissLoadingProgress();
			ToastUtil.show("绑定失败");
			return;
		}
		Map<String, String> body = new HashMap<>();
		ThirdPartyUser user = event.user;

		body.put("accessToken", user.getAccessToken());
		body.put("avatar", user.getAvatar());
		body.put("nickName", user.getNick());
		body.put("openId", user.getOpenId());
		body.put("thirdId", user.getUnionId());
		body.put("appname", App.app.getString(R.string.l2));
		body.put("authType", "unionId");
		body.put("deviceId", MyConstants.IMEI);
		body.put("downFrom", App.downLoadUrl);
		body.put("platform", "Android");
		// Made of the current time in milliseconds, an underscore and two random characters from
		// APPUtils.
		body.put("requestId", System.currentTimeMillis() + "_" + APPUtils.getRandomCharAndNumr(2));
		body.put("sessionId", App.myAccount.data.sessionId);
		body.put("system", "phone");
		body.put("version", App.curVersion);

		// Only "wx" and "douyin" send a request, with otherSource "0" or "1" and the matching
		// thirdType.
		if (TextUtils.equals(event.platform, "wx")) {
			body.put("otherSource", "0");
			body.put("thirdType", "weixin");
			updateBindData(body);
		} else if (TextUtils.equals(event.platform, "douyin")) {
			body.put("otherSource", "1");
			body.put("thirdType", "byteDanceApplets");
			updateBindData(body);
		}
	}

	public void updateBindData(Map<String, String> body) {
		DollService dollService = App.retrofit.create(DollService.class);
		dollService.reqBindThird(body).enqueue(new Tcallback<BaseEntity>() {
			@Override
			public void onCallback(BaseEntity baseEntity, int id) {
				// Dismisses loading on every callback; only success re-reads the bind list so the
				// WeChat row updates.
				dismissLoadingProgress();
				if (id > 0) {
					loadBindInfo();
				}
			}
		});
	}

}
