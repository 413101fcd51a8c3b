/*
 * Receives results from the WeChat SDK. The activity builds an IWXAPI from the configured app id
 * and passes it each incoming intent, and the API calls back into onReq or onResp. Each response
 * is shown as a long toast, after which the activity finishes.
 */
package com.branelia.glorymobi.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.branelia.glorymobi.R;
import com.cyrerex.lib.utils.GyLog;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/**
 * 这个文件主要是用来接收微信的回调，无论 成功 or 失败  都会触发 onResp() 方法
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler{

	private IWXAPI api;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

        String appId = getString(R.string.weixin_app_id);
		//一种微信开放接口 API 封装类  AppId :应用的 AppId
		api = WXAPIFactory.createWXAPI(this, appId, false);
		api.registerApp(appId);
		api.handleIntent(getIntent(), this);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// setIntent keeps getIntent pointing at the newest intent when the running instance is
		// reused.
		setIntent(intent);
		api.handleIntent(intent, this);
	}

	@Override
	public void onReq(BaseReq req) {
		//req.getType() 获取请求类型
		GyLog.d("------------WXEntryActivity onReq："+req.getType());
		switch (req.getType()) {
		default:
			break;
		}
	}

	@Override
	public void onResp(BaseResp resp) {
		//errCode:错误码
		GyLog.d("------------WXEntryActivity onResp："+resp.errCode);
		String str = "";
		switch (resp.errCode) {
		// 发送成功
		case BaseResp.ErrCode.ERR_OK:
			str = "发送成功";
			break;
		// 发送取消
		case BaseResp.ErrCode.ERR_USER_CANCEL:
			str = "发送取消";
			break;
		// 发送被拒绝
		case BaseResp.ErrCode.ERR_AUTH_DENIED:
			str = "发送被拒绝";
			break;
		default:
			// Any other error code shows the same text as a user cancel.
			str = "发送取消";
			break;
		}
		Toast.makeText(this, str, Toast.LENGTH_LONG).show();
		
		// Called after every response, so the activity closes once its result has been shown.
		finish();
	}
}
