/*
 * Base activity that gives subclasses a ready share panel. On each creation it configures one
 * UMSocialService for seven SHARE_MEDIA platforms and registers a handler for each. Subclasses
 * call shareContent to fill one content object per platform and open the panel. onActivityResult
 * passes sign-in results back to the SSO handler that matches the request code. shareContent needs
 * onCreate to have run first, because mController is only assigned in initConfig.
 */
package com.cyrerex.lib.ui;

import android.content.Intent;
import android.os.Bundle;

import com.branelia.glorymobi.R;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.media.QQShareContent;
import com.umeng.socialize.media.QZoneShareContent;
import com.umeng.socialize.media.SinaShareContent;
import com.umeng.socialize.media.SmsShareContent;
import com.umeng.socialize.media.TencentWbShareContent;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.sso.QZoneSsoHandler;
import com.umeng.socialize.sso.SinaSsoHandler;
import com.umeng.socialize.sso.SmsHandler;
import com.umeng.socialize.sso.TencentWBSsoHandler;
import com.umeng.socialize.sso.UMQQSsoHandler;
import com.umeng.socialize.sso.UMSsoHandler;
import com.umeng.socialize.weixin.controller.UMWXHandler;
import com.umeng.socialize.weixin.media.CircleShareContent;
import com.umeng.socialize.weixin.media.WeiXinShareContent;

public class BaseSocialActivity extends BaseFragmentActivity{

	/**
	 * Null until the first initConfig call, then kept for the life of the activity. shareContent
	 * dereferences it without a null check.
	 */
	private UMSocialService mController;
	
	private void initConfig(){
		if(mController == null){
			// Only creating the service is guarded, so the platform list is set once. The handler
			// registrations below repeat on every initConfig call.
			mController = UMServiceFactory.getUMSocialService("com.umeng.share");
	        mController.getConfig().setPlatforms(SHARE_MEDIA.SMS,SHARE_MEDIA.QQ,SHARE_MEDIA.QZONE,
	        		SHARE_MEDIA.WEIXIN,SHARE_MEDIA.WEIXIN_CIRCLE,SHARE_MEDIA.SINA,SHARE_MEDIA.TENCENT);
		}
        
		//短信平台
        SmsHandler sms = new SmsHandler();
        // SMS needs no credentials, so its handler is built without a context or keys.
        sms.addToSocialSDK();
        
        // 添加QQ支持
        String qqAppId = getString(R.string.qq_app_id);
        String qqAppKey = getString(R.string.qq_app_key);
        // QQ and QZone use the same app id and key pair, read once from string resources.
        UMQQSsoHandler qqSsoHandler = new UMQQSsoHandler(this, qqAppId, qqAppKey);
        qqSsoHandler.addToSocialSDK();
        
        //添加QZone平台
        QZoneSsoHandler qZoneSsoHandler = new QZoneSsoHandler(this, qqAppId, qqAppKey);
        qZoneSsoHandler.addToSocialSDK();
        
        // 添加微信平台
        String wxAppId = getString(R.string.weixin_app_id);
        String wxAppKey = getString(R.string.weixin_app_secret);
        // The WeChat id and secret come from resources and feed both WeChat handlers below.
        UMWXHandler wxHandler = new UMWXHandler(this, wxAppId, wxAppKey);
        wxHandler.addToSocialSDK();
        // 支持微信朋友圈
        UMWXHandler wxCircleHandler = new UMWXHandler(this, wxAppId, wxAppKey);
        // Both handlers are built with the same credentials. setToCircle(true) makes this second
        // instance serve the WEIXIN_CIRCLE target instead of plain WEIXIN.
        wxCircleHandler.setToCircle(true);
        wxCircleHandler.addToSocialSDK();
        
        //新浪微博 
        SinaSsoHandler sinaSsoHandler = new SinaSsoHandler();
        // The two weibo SSO handlers are stored on the service config instead of using
        // addToSocialSDK. This lets onActivityResult find them again by request code.
        mController.getConfig().setSsoHandler(sinaSsoHandler);
        
        //腾讯微博
        TencentWBSsoHandler tencentWBSsoHandler = new TencentWBSsoHandler();
        mController.getConfig().setSsoHandler(tencentWBSsoHandler);
	}
	
	@Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		if(mController != null){
			// getSsoHandler maps the request code to the handler that started the sign-in. Results
			// whose code matches no registered handler are ignored after the super call.
			UMSsoHandler ssoHandler = mController.getConfig().getSsoHandler(requestCode) ;
	        if(ssoHandler != null){
	           ssoHandler.authorizeCallBack(requestCode, resultCode, data);
	        }
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Runs on every creation, including re-creation after a configuration change, so handlers
		// are in place before any share or result arrives.
		initConfig();
	}
	
	public void shareContent(String title, String content, String imgPath, String url){
		// One launcher-icon image is reused for every platform except QQ, which gets its own
		// UMImage of the same drawable. The imgPath argument does not feed any content object.
		UMImage urlImage = new UMImage(this, R.drawable.ic_launcher);
		
        SmsShareContent smsShareContent = new SmsShareContent();
        smsShareContent.setShareContent(content);
        // SMS receives only the text. The platforms below each get the same title, text, image and
        // target url.
        mController.setShareMedia(smsShareContent);
        
        QQShareContent qqShareContent = new QQShareContent();
        qqShareContent.setTitle(title);
        qqShareContent.setShareContent(content);
        qqShareContent.setShareImage(new UMImage(this, R.drawable.ic_launcher));
        qqShareContent.setTargetUrl(url);
        mController.setShareMedia(qqShareContent);
        
        QZoneShareContent qzone = new QZoneShareContent();
        qzone.setTitle(title);
        qzone.setShareContent(content);
        qzone.setTargetUrl(url);
        qzone.setShareImage(urlImage);
        mController.setShareMedia(qzone);
        
        WeiXinShareContent weixinContent = new WeiXinShareContent();
        weixinContent.setTitle(title);
        weixinContent.setShareContent(content);
        weixinContent.setTargetUrl(url);
        weixinContent.setShareImage(urlImage);
        mController.setShareMedia(weixinContent);

        CircleShareContent circleMedia = new CircleShareContent();
        circleMedia.setTitle(title);
        circleMedia.setShareContent(content);
        circleMedia.setShareImage(urlImage);
        circleMedia.setTargetUrl(url);
        mController.setShareMedia(circleMedia);
        
        SinaShareContent sinaContent = new SinaShareContent();
        sinaContent.setTitle(title);
        sinaContent.setShareContent(content);
        sinaContent.setShareImage(urlImage);
        sinaContent.setTargetUrl(url);
        mController.setShareMedia(sinaContent);
        
        TencentWbShareContent tencentContent = new TencentWbShareContent();
        tencentContent.setTitle(title);
        tencentContent.setShareContent(content);
        tencentContent.setShareImage(urlImage);
        tencentContent.setTargetUrl(url);
        mController.setShareMedia(tencentContent);
        
        // Opens the panel only after every content object is set, so whichever platform the user
        // picks shows this call's data.
        mController.openShare(this, false);
	}
	
}
