/*
 * Settings screen whose rows open the help page, feedback, the about page, cache clearing, the
 * version check and logout. When data is first loaded, a background task measures the image cache
 * directory and stores the formatted total in cacheSize, which the delete progress later shows as
 * "deleted/total". The version check is throttled to one accepted click per 3 seconds and sends
 * the installed version name to the server. When the server reports an update, the reply fills
 * info, which showUpdateDialog and downLoadApk then read. The downloaded APK runs on a plain
 * thread and is handed to the installer only if its package name and signatures match the
 * installed app.
 */
package app.alvivo;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.fengshop.common.Constants;
import com.android.fengshop.common.HttpCallBack;
import com.android.fengshop.util.DownLoadManager;
import com.android.fengshop.util.FileUtils;
import com.android.fengshop.util.ImageManager;
import com.android.fengshop.util.SqliteUtils;
import com.android.fengshop.util.StringUtils;
import com.android.fengshop.util.TBaoAuthUtil;
import com.android.fengshop.util.ToastUtil;
import com.android.u1city.shop.api.TaoXiaoDianApi;
import com.android.volley.VolleyError;
import com.sylarix.fengshop.jsonanalyis.BaseAnalysis;
import com.sylarix.fengshop.models.UpdataInfoModel;

import java.io.File;
import java.util.Arrays;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的设置
 */
public class MySettingActivity extends BaseActivity implements View.OnClickListener {

	private TextView version_num;

	private Button logout;
	/**
	 * Formatted total cache size from GetImageCacheSize. It stays "" until that task finishes, or
	 * when the result is blank or ".00B", and it is used as the denominator of the delete progress
	 * text.
	 */
	private String cacheSize = "";
	private RelativeLayout about,check_version;
	private RelativeLayout opinion,mySettingHelp;
	private GetImageCacheSize getSizeTask;
	/**
	 * Set only when the server reports an update. showUpdateDialog and downLoadApk dereference it,
	 * so they depend on a successful check having run first.
	 */
	private UpdataInfoModel info;
	public static final String EXIT_LOGIN = "exit";
	private TextView cache_size;
	/**
	 * Time of the last accepted version check in milliseconds. Starting at 0 lets the first click
	 * always pass the 3-second throttle.
	 */
	private long checkVersionTime = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState, R.layout.activity_my_setting, R.layout.title_default);
	}

	@Override
	public void initView() {
		super.initView();

		TextView title = (TextView) findViewById(R.id.tv_title);
		title.setText("设置");
		title.setTextSize(20);
		ImageButton backBtn = (ImageButton) findViewById(R.id.ibt_back);
		backBtn.setOnClickListener(this);
		backBtn.setVisibility(View.VISIBLE);
		ImageView img = (ImageView) findViewById(R.id.iv_share);
		img.setVisibility(View.INVISIBLE);

		RelativeLayout clear_cache = (RelativeLayout) findViewById(R.id.my_setting_clear_cache);
		clear_cache.setOnClickListener(this);
		cache_size = (TextView) findViewById(R.id.cache_size);
		check_version = (RelativeLayout) findViewById(R.id.my_setting_check_version);
		check_version.setOnClickListener(this);
		version_num = (TextView) findViewById(R.id.version_num);
		logout = (Button) findViewById(R.id.btn_loginout);
		logout.setOnClickListener(this);
		
		opinion = (RelativeLayout) findViewById(R.id.my_setting_suggest);
		opinion.setOnClickListener(this);
		about = (RelativeLayout) findViewById(R.id.my_setting_about);
		about.setOnClickListener(this);
		
		mySettingHelp = (RelativeLayout) findViewById(R.id.my_setting_help);
		mySettingHelp.setOnClickListener(this);

	}


	/** 初始化数据 */
	@Override
	public void initData() {
		super.initData();
		// Runs the size measurement off the main thread. onPostExecute then writes the result into
		// cacheSize and the cache_size label.
		getSizeTask = new GetImageCacheSize();				
		getSizeTask.execute();
	}
	
	private void showClearCacheDialog() {
		new AlertDialog.Builder(this).setTitle("提示").setMessage("确定删除数据？")
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						// Deletion starts only on confirmation; the cancel button just closes the
						// dialog.
						deleteImageCache();
					}
				}).setNegativeButton("取消", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
					}
				}).show();
	}
	
	protected void deleteImageCache() {
		final ProgressDialog pd = new ProgressDialog(this);
		pd.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		pd.setMessage("正在删除...");
		pd.setCanceledOnTouchOutside(false);
		pd.show();
		new AsyncTask<Void, String, String>() {
			@Override
			protected String doInBackground(Void... params) {
				// Only the direct entries of the cache directory are considered. Subdirectories
				// are skipped and never advance the progress, so the bar stops short of its
				// maximum when any exist.
				File dir = new File(ImageManager.CACHE_DIR);
				File[] files = dir.listFiles();
				// 缓存目录不存在时没有可删除的文件
				if (files == null) {
					return null;
				}
				int fileCount = files.length;
				long sizeCount = 0l;
				int fileNewCount = 0;
				pd.setMax(fileCount);
				for (File file : files) {
					if (file.isFile()) {
						// The size is added before the delete attempt, so sizeCount also includes
						// files whose deletion returned false. The progress count only advances on
						// success.
						int size = (int) file.length();
						sizeCount += size;
						if (file.delete()) {
							fileNewCount++;
							pd.setProgress(fileNewCount);
							publishProgress(FileUtils.formatFileSize(sizeCount));
						}
					}
				}
				return null;
			}
			
			@Override
			protected void onPostExecute(String result) {
				super.onPostExecute(result);
				pd.dismiss();
				// The label is cleared whether or not every file was removed, including when the
				// directory did not exist and nothing was done.
				cache_size.setText("");			
			}
			
			protected void onProgressUpdate(String... values) {
				super.onProgressUpdate(values);				
				if(!StringUtils.isEmpty(values[0])){
					// Shows the running deleted total over the measured total, for example
					// "<deleted>/<cacheSize>". If measurement produced nothing, cacheSize is ""
					// and the text ends with "/".
					pd.setProgressNumberFormat(values[0]+"/"+cacheSize);
				}
			}
		}.execute();
	}

	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.my_setting_help:// 帮助
			Intent helpIntent  = new Intent(this,H5DetailActivity.class);
			helpIntent.putExtra("type", "1");
			startActivity(helpIntent,false);
			break;
		case R.id.my_setting_suggest:// 意见反馈
			Intent opinionIntent = new Intent(this, OpinionActivity.class);
			startActivity(opinionIntent,false);
			break;
		case R.id.my_setting_clear_cache:// 清空缓存
			showClearCacheDialog();
			break;
		case R.id.my_setting_check_version:// 版本检查
			// Clicks within 3000 ms of the last accepted one are ignored. With the last check at
			// t=10000, a click at 12500 gives 2500 and is dropped, while one at 13001 passes. The
			// timestamp is updated before the request, so a failed request still blocks retries
			// for 3 seconds.
			if ((System.currentTimeMillis() - checkVersionTime) > 3 * 1000) {
				checkVersionTime = System.currentTimeMillis();
				try {
					// getVersionName can throw NameNotFoundException. It is caught here, and in
					// that case no request is sent.
					GetVersionInfo(getVersionName());
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			break;
		case R.id.my_setting_about:// 关于
			try {
				String version = getVersionName();
				Intent aboutIntent = new Intent(this, AboutActivity.class);
				aboutIntent.putExtra("version", version);
				startActivity(aboutIntent,false);
			} catch (Exception e) {
				e.printStackTrace();
			}

			break;

		case R.id.btn_loginout:// 退出登录
			loginOut();
			break;
		case R.id.ibt_back:// 返回
			this.finishAnimation();
			break;

		}

	}
	/**
	 * 退出登录
	 */
	private void loginOut() {
		new AlertDialog.Builder(this).setTitle("确定退出登录？").setIcon(R.drawable.app_logo_default)
				.setNegativeButton("取消", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {

					}
				}).setPositiveButton("确定", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						// Order of logout: the Taobao session is cleared, then the customerinfo
						// table, then the global customer. Only after that are the login screen
						// opened and this one finished.
						TBaoAuthUtil.outLogTBao(MySettingActivity.this);
						SqliteUtils.getInstance(getApplication()).getDb().execSQL("delete from customerinfo ");
						Constants.cust = null;
						Intent intent = new Intent(MySettingActivity.this, LoginTaoBaoActivity.class);
						startActivity(intent);
						MySettingActivity.this.finish();
						overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);

					}

				}).create().show();
	}

	/**
	 * 获取版本号
	 * 
	 * @return
	 * @throws Exception
	 */
	private String getVersionName() throws Exception {
		// 获取packagemanager的实例
		PackageManager packageManager = getPackageManager();
		// getPackageName()是当前应用的包名
		PackageInfo packInfo = packageManager.getPackageInfo(getPackageName(), 0);
		return packInfo.versionName;
	}

	/**
	 * 获得版本信息
	 * 
	 * @param version
	 */
	public void GetVersionInfo(String version) {

		// Requests update info for the installed version name on platform "android". The callbacks
		// below update this screen's views and info.
		TaoXiaoDianApi.getInstance(this).getBeeVersionInfo(version, "android", new HttpCallBack(this) {

			@Override
			public void onSuccess(JSONObject response) {

				BaseAnalysis analysis = new BaseAnalysis(response);
				// When the server reports failure, nothing is shown or changed.
				if (analysis.success()) {
					try {
						// updateFlag is read by parsing the Result string directly, while the
						// other fields come through analysis.getValueByResult. A missing or
						// non-boolean updateFlag throws JSONException and ends in the failure
						// toast.
						JSONObject jsonObject = new JSONObject(response.getString("Result"));
						boolean updateFlag = jsonObject.getBoolean("updateFlag");
						if(updateFlag){
							
			               String updateType = analysis.getValueByResult("updateType");
			               String versionCode =  analysis.getValueByResult("versionCode");
			               String description = analysis.getValueByResult("description");
			               String updateUrl = analysis.getValueByResult("updateUrl");
			               
			               info = new UpdataInfoModel();
			               info.setVersion(versionCode);
			               info.setDescription(description);
			               info.setUrl(updateUrl);
			               
			               // info has to be assigned before this call, because showUpdateDialog
			               // builds its message from it.
			               showUpdateDialog(updateType);
			               version_num.setText("新版本"+versionCode);
							
						}else{
							ToastUtil.showToastLong("当前安装版本已是最新版本");
							version_num.setText("当前已为最新版本");
						}

					} catch (JSONException e) {
						e.printStackTrace();
						ToastUtil.showToastLong("获取版本信息失败，请重新操作");
					}
				}
			}

			@Override
			public void onFailure(VolleyError error) {
				ToastUtil.showToastLong("获取版本信息失败，请重新操作");
			}

		});

	}
	/**
	 * 显示更新框
	 * @param updateType
	 */
	private void showUpdateDialog(String updateType) {

		// The message is the version line, followed by a blank line and the description when the
		// description is non-empty.
		String msg = "版本号："+info.getVersion()+"\n";
		
		if(!StringUtils.isEmpty(info.getDescription())){
			msg = msg + "\n" +info.getDescription();
		}
		
		// Only "choose" offers a "later" button. Any other value, including an unexpected one,
		// gets the forced dialog with just the upgrade button.
		if(updateType.equals("choose")){// 选择更新
			
			new AlertDialog.Builder(this).setTitle("版本升级")
					.setMessage(msg)
	                .setPositiveButton("立即升级",new DialogInterface.OnClickListener() {
	                    public void onClick(DialogInterface dialog,int which) {
                        	downLoadApk();
	                    }
	                })
	                .setNegativeButton("下次再说",new DialogInterface.OnClickListener() {
	                    public void onClick(DialogInterface dialog,int whichButton) {
	                    	
	                    }
	                })
	                .show()
                    .setCanceledOnTouchOutside(false);
			
		}else{// 强制更新
			
			new AlertDialog.Builder(this).setTitle("版本升级")
					.setMessage(msg)
	                .setPositiveButton("立即升级",new DialogInterface.OnClickListener() {
	                    public void onClick(DialogInterface dialog,int which) {
                        	downLoadApk();
	                    }
	                })
	                .show()
                    .setCanceledOnTouchOutside(false);
			
		}
	}
	
	/**
	 * 下载程序
	 */
	protected void downLoadApk() {
		final ProgressDialog pd = new ProgressDialog(this);
		pd.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		pd.setMessage("正在下载更新");
		pd.setCanceledOnTouchOutside(false);
		pd.show();
		new Thread() {
			@Override
			public void run() {
				try {
					// Runs on a new thread so the download does not block the UI. The progress
					// dialog is passed to DownLoadManager, and the file it returns is checked
					// below.
					File file = DownLoadManager.getFileFromServer(info.getUrl(), pd);

					sleep(3000);
					// If the signature check fails, the dialog is dismissed with no message and
					// nothing is installed.
					if (hasInstalledSignature(file)) {
						installApk(file);
					}
					pd.dismiss(); // 结束掉进度条对话框
				} catch (Exception e) {
					e.printStackTrace();
					pd.dismiss();
					ToastUtil.showToastLong("下载更新失败，请重新操作");
				}
			}
		}.start();
	}
	
	/**
	 * 下载的APK与当前应用包名及签名一致
	 * @param file
	 */
	private boolean hasInstalledSignature(File file) {
		// Returns true only when the archive parses, declares this app's package name, carries at
		// least one signature and has exactly the installed app's signatures. Otherwise it returns
		// false.
		if (file == null) {
			return false;
		}
		PackageManager pm = getPackageManager();
		PackageInfo archive = pm.getPackageArchiveInfo(file.getAbsolutePath(), PackageManager.GET_SIGNATURES);
		if (archive == null || !getPackageName().equals(archive.packageName)
				|| archive.signatures == null || archive.signatures.length == 0) {
			return false;
		}
		try {
			PackageInfo installed = pm.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
			// Arrays.equals requires the same length and order, with each Signature equal
			// pairwise.
			return Arrays.equals(installed.signatures, archive.signatures);
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	/**
	 * 安装APK
	 * @param file
	 */
	protected void installApk(File file) {
		// An ACTION_VIEW intent with a file URI and the APK MIME type hands the file to the system
		// package installer. Finishing afterwards closes the settings screen.
		Intent intent = new Intent();
		// 执行动作
		intent.setAction(Intent.ACTION_VIEW);
		// 执行的数据类型
		intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
		startActivity(intent);
		finish();
	}

	/** 自定义任务计算缓存大小 */
	private class GetImageCacheSize extends AsyncTask<Void, Integer, String> {
		@Override
		protected String doInBackground(Void... params) {
			// Returns null when the cache directory does not exist. onPostExecute ignores blank
			// results, so the label keeps its layout text.
			if (FileUtils.checkFilePathExists(ImageManager.CACHE_DIR)) {
				return FileUtils.formatFileSize(FileUtils.getDirSize(new File(ImageManager.CACHE_DIR)));
			}
			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			if (!StringUtils.isBlank(result)){
				cacheSize = result;
				// ".00B" is blanked so that nothing is displayed. cacheSize also stays "" for the
				// delete progress text.
				if(cacheSize.equals(".00B")){
					cacheSize ="";
				}
				cache_size.setText(cacheSize);
				
			}
		}
	}

}
