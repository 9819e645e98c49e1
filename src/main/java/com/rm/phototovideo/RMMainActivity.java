/*
 * Home screen with three entries that open the create, settings and saved-slideshow screens.
 * onCreate sets AppUtils.context first, loads saved projects into the shared manager, then
 * initialises the ad manager with adConfig and shows an ad as soon as one loads. Pause and resume
 * are forwarded to the ad manager. Pressing back shows a RateDialog, whose exit choice kills the
 * process and whose rate choice opens this app's store page.
 */
package com.rm.phototovideo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.ads.sdk.AdListener;
import com.ads.sdk.AdManager;
import com.ads.sdk.AdResult;
import com.gc.materialdesign.views.LayoutRipple;

import java.util.HashMap;

public class RMMainActivity extends Activity implements View.OnClickListener
{

	/**
	 * Static ad settings keyed by name with JSON text values, handed to AdManager.init in
	 * onCreate; the double-brace form builds an anonymous HashMap subclass.
	 */
	public static HashMap<String,String> adConfig = new HashMap<String, String>(){
	{
		put("mobinter", "{\n    \"rf\": 100, \n    \"dpu\": \"\", \n    \"dpa\": \"YOUR_ADMOB_AD_UNIT_ID\", \n    \"dps\": \"\", \n    \"dpf\": \"YOUR_FACEBOOK_PLACEMENT_ID\", \n    \"pf\": [\n        {\n            \"cate\": \"F\", \n            \"pub\": \"\"\n        }, \n        {\n            \"cate\": \"A\", \n            \"pub\": \"\"\n        }\n    ]\n}");
	}};
		
	
	/**
	 * Any lookup failure, including a package that is not installed, is caught and reported as
	 * false.
	 */
	public static boolean isPackageInstalled(Context context,
			String packagename) {
		try {
			PackageInfo info = context.getPackageManager().getPackageInfo(
					packagename, PackageManager.GET_META_DATA);
			if (info != null) {

				return true;
			} else {
				return false;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * 打开应用商店
	 * 
	 * @param context
	 * @param appPackageName
	 *            应用包名或链接
	 * @param storePackageName
	 *            需要打开的商店包名，如果为空打开默认的商店
	 */
	public void openStore(Context context, String appPackageName,
			String storePackageName) {
		Uri uri = null;
		if (!appPackageName.startsWith("market")
				&& !appPackageName.startsWith("http")) {
			uri = Uri.parse("market://details?id=" + appPackageName);
		} else {
			uri = Uri.parse(appPackageName);
		}

		Intent localIntent = new Intent(Intent.ACTION_VIEW);
		localIntent.setData(uri);
		// NEW_TASK lets this start from a non-activity context, such as the application context
		// that onRate passes.
		localIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		// The intent is pinned to the store package only when one is named and installed;
		// otherwise the system picks a handler, and a failure to start is only logged.
		if (!TextUtils.isEmpty(storePackageName)
				&& isPackageInstalled(context, storePackageName)) {
			localIntent.setPackage(storePackageName);
		}
		try {
			context.startActivity(localIntent);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	@Override
	public void onBackPressed()
	{
		RateDialog dialog=new RateDialog(RMMainActivity.this);
		dialog.setListener(new ExitRateListener() {
			@Override
			public void onExit() {
				// Ends the whole process at once instead of finishing the activity, so no further
				// lifecycle callbacks run.
				android.os.Process.killProcess(android.os.Process.myPid());
			}
			
			@Override
			public void onRate() {
				openStore(getApplicationContext(), getPackageName(), "com.android.vending");
			}
		});
		dialog.show();
	}
	
	private LayoutRipple  createButton=null;
	private LayoutRipple  showButton=null;
	private LayoutRipple  setupButton=null;

	@Override
	public void onClick(View v) {
		// One handler serves all three buttons and dispatches by view id; any other id does
		// nothing.
		int id=v.getId();
		Intent intent=new Intent();
		if(id==R.id.create){
			intent.setClass(RMMainActivity.this, RMCreateActivity.class);
			startActivity(intent);
		}
		else if(id==R.id.setup){
			intent.setClass(RMMainActivity.this, RMSettingActivity.class);
			startActivity(intent);
		}
		else if(id==R.id.show){
			intent.setClass(RMMainActivity.this, RMSilderListActivity.class);
			startActivity(intent);
		}
		
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Set before anything that reads AppUtils.context, such as AppUtils.getString on the other
		// screens.
		AppUtils.context=getApplicationContext();
		setContentView(R.layout.rmactivity_main);
		createButton=(LayoutRipple) findViewById(R.id.create);
		showButton=(LayoutRipple) findViewById(R.id.show);
		setupButton=(LayoutRipple) findViewById(R.id.setup);
		showButton.setOnClickListener(this);
		setupButton.setOnClickListener(this);
		createButton.setOnClickListener(this);
		// Saved projects load here, so later screens find them on the shared manager.
		SlideshowManager.getInstance().loadProjects(this);
		
		AdManager.getInstance().init(this, adConfig);
		
		// The ad is shown as soon as it loads; a failure is ignored and the screen works without
		// it.
		AdManager.getInstance().loadAd(this, "",
        		new AdListener()
		{
			@Override
			public void onLoaded(AdResult result)
			{
				result.show();
			}
			@Override
			public void onFailed()
			{
			}
		});
		
	}

	@Override
	protected void onPause()
	{
		super.onPause();
		AdManager.getInstance().onPause(this);
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		AdManager.getInstance().onResume(this);
	}
}
