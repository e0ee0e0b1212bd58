package com.velmero.base.utils.android;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

public class MarketUtils {
	
	private static final String schemaUrl = "market://details?id="; // 市场url的头部信息
	
	private static MarketUtils tools;
	/**
	 * Lazily creates one shared instance on the first call and returns that same instance
	 * afterwards.
	 */
	public static MarketUtils getTools() {
		if(tools==null) {
			tools=new MarketUtils();
		}
		return tools;
	}

	/**
	 * 在应用市场中打开当前应用
	 */
	public void startMarket(Context context) {
		// Uses the caller's own package, so the store opens this app's details page.
		startMarket(context, context.getPackageName());
	}

	/**
	 * 跳转到手机厂商的应用市场，没有对应市场时尝试百度或应用宝
	 */
	public boolean startMarket(Context context, String selfPackageName) {
		String mPackageName = null;
		try {
			String brand = "";
			// Build.BRAND is upper-cased so it matches the upper-case BRAND constants, for example
			// "Redmi" becomes "REDMI", which maps to the Xiaomi store. If the brand is null, the
			// resulting exception is caught below and the method returns false.
			brand = getDeviceBrand().toUpperCase();
			if (TextUtils.isEmpty(brand)) {
				Log.e("MarketUtils","没有读取到手机厂商~~");
				return false;
			}
			mPackageName = getBrandName(brand);
			// getBrandName returns "" for unmapped brands such as "HTC", so this branch is the
			// fallback. Baidu is tried before Tencent here, the reverse of startMainMarket.
			if (mPackageName == null || "".equals(mPackageName)) {
				boolean isCheckBaidu = isCheckBaiduOrYYB(context, PACKAGE_NAME.BAIDU_PACKAGE_NAME);
				if (isCheckBaidu) {
					mPackageName = PACKAGE_NAME.BAIDU_PACKAGE_NAME;
					startMarket(context,selfPackageName,mPackageName);
					return true;
				}
				boolean isCheakYYB = isCheckBaiduOrYYB(context, PACKAGE_NAME.TENCENT_PACKAGE_NAME);
				if (isCheakYYB) {
					mPackageName = PACKAGE_NAME.TENCENT_PACKAGE_NAME;
					startMarket(context,selfPackageName,mPackageName);
					return true;
				}
				return false;
			}
			// A true result only means the intent was dispatched, because openMarket catches its
			// own ActivityNotFoundException and logs it instead of rethrowing.
			startMarket(context,selfPackageName,mPackageName);
			return true;
		} catch (ActivityNotFoundException anf) {
			Log.e("MarketUtils","要跳转的应用市场不存在!");
		} catch (Exception e) {
			Log.e("MarketUtils","其他错误："+e.getMessage());
		}
		return false;
	}
	
	/**
	 * 跳转到手机系统自带的应用市场下载
	 */
	public boolean startMainMarket(Context context,String packgeName) {
		String mPackageName = null;
		try {
			String brand = "";
			brand = getDeviceBrand().toUpperCase();
			mPackageName = getBrandName(brand);
			// getBrandName never returns null, so switching on the result cannot throw. Huawei,
			// OPPO, Vivo and Xiaomi stores (including Honor, OnePlus and Redmi, through the
			// mapping) are opened directly.
			switch (mPackageName) {
			case PACKAGE_NAME.HUAWEI_PACKAGE_NAME:// 华为应用市场
				startMarket(context,packgeName,mPackageName);
				return true;
			case PACKAGE_NAME.OPPO_PACKAGE_NAME:// OPPO应用市场
				startMarket(context,packgeName,mPackageName);
				return true;
			case PACKAGE_NAME.VIVO_PACKAGE_NAME:// VIVO应用市场
				startMarket(context,packgeName,mPackageName);
				return true;
			case PACKAGE_NAME.XIAOMI_PACKAGE_NAME:// 小米应用市场
				startMarket(context,packgeName,mPackageName);
				return true;
			default:// 其他手机市场
				// Mapped stores outside the four cases above, for example Meizu, are used only
				// when neither Tencent nor Baidu is installed. Tencent is preferred over Baidu on
				// this path.
				if (isCheckBaiduOrYYB(context, PACKAGE_NAME.TENCENT_PACKAGE_NAME)) {
					mPackageName = PACKAGE_NAME.TENCENT_PACKAGE_NAME;
					startMarket(context,packgeName,mPackageName);
				}else if (isCheckBaiduOrYYB(context, PACKAGE_NAME.BAIDU_PACKAGE_NAME)) {
					mPackageName = PACKAGE_NAME.BAIDU_PACKAGE_NAME;
					startMarket(context,packgeName,mPackageName);
				}else {
					// Reached when the brand is unmapped ("") and neither fallback store is
					// installed, so there is no store to target.
					if (TextUtils.isEmpty(mPackageName)) {
						return false;
					}
					startMarket(context,packgeName,mPackageName);
				}
				return true;
			}
		} catch (ActivityNotFoundException anf) {
			Log.e("MarketUtils","要跳转的应用市场不存在!");
		} catch (Exception e) {
			Log.e("MarketUtils","其他错误："+e.getMessage());
		}
		return false;
	}

	/**
	 * Public entry for opening a specific store. It wraps openMarket in the same catch-and-log
	 * handling, so it never throws.
	 */
	public void startMarket(Context context, String selfPackageName, String marketPackageName) {
		try {
			openMarket(context, selfPackageName, marketPackageName);
		} catch (ActivityNotFoundException anf) {
			Log.e("MarketUtils","要跳转的应用市场不存在!");
		} catch (Exception e) {
			Log.e("MarketUtils","其他错误："+ e.getMessage());
		}
	}

	/**
	 * 应用商店下载
	 * @param context 上下文
	 * @param selfPackage 要下载的应用包名
	 * @param marketPackage 商店包名
	 */
	private void openMarket(Context context, String selfPackage, String marketPackage) {
		try {
			Uri uri = Uri.parse(schemaUrl + selfPackage);
			Intent intent = new Intent("android.intent.action.VIEW", uri);
			intent.setPackage(marketPackage);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);
		} catch (ActivityNotFoundException anf) {
			Log.e("MarketUtils","要跳转的应用市场不存在!");
		} catch (Exception e) {
			Log.e("MarketUtils","其他错误："+e.getMessage());
		}
	}

	/**
	 * 检查手机上是否安装了应用宝或者百度应用市场
	 * true为已安装 反之未安装
	 */
	private boolean isCheckBaiduOrYYB(Context context, String packgeName) {
		return isInstalled(packgeName, context);
	}

	/**
	 * 检查手机上是否安装了指定的软件
	 *
	 * @param packageName：应用包名
	 * @return 是否安装
	 */
	private boolean isInstalled(String packageName, Context context) {
		boolean isInstalled = false;
		// An empty name returns false without querying PackageManager.
		if ("".equals(packageName) || packageName.length() <= 0)
			return false;
		PackageInfo packageInfo = null;
		try {
			// getPackageInfo with flags 0 throws NameNotFoundException for packages that are not
			// installed. The catch turns that into a false result.
			packageInfo = context.getPackageManager().getPackageInfo(packageName, 0);
		} catch (PackageManager.NameNotFoundException e) {
			packageInfo = null;
		}
		if (packageInfo != null) {
			isInstalled = true;
		}
		return isInstalled;
	}

	/**
	 * 匹配手机厂商名称到应用市场包名
	 */
	private String getBrandName(String deviceBrand) {
		// Brands are matched exactly against the upper-cased Build.BRAND. Several brands share a
		// store: Honor uses Huawei's, OnePlus uses OPPO's, Sony uses Google's, and Xiaolajiao uses
		// the Zhuoyi store.
		if (BRAND.HUAWEI_BRAND.equals(deviceBrand)) {// 华为手机
			return PACKAGE_NAME.HUAWEI_PACKAGE_NAME;
		} else if (BRAND.OPPO_BRAND.equals(deviceBrand)) {// OPPO手机
			return PACKAGE_NAME.OPPO_PACKAGE_NAME;
		} else if (BRAND.VIVO_BRAND.equals(deviceBrand)) {// VIVO手机
			return PACKAGE_NAME.VIVO_PACKAGE_NAME;
		} else if (BRAND.XIAOMI_BRAND.equals(deviceBrand) || BRAND.REDMI_BRAND.equals(deviceBrand)) {// 小米 红米手机
			return PACKAGE_NAME.XIAOMI_PACKAGE_NAME;
		} else if(BRAND.LENOVO_BRAND.equals(deviceBrand)) {// 联想手机
			return PACKAGE_NAME.LIANXIANG_PACKAGE_NAME;
		}else if(BRAND.QH360_BRAND.equals(deviceBrand)) {// 360手机
			return PACKAGE_NAME.QH360_PACKAGE_NAME;
		}else if(BRAND.MEIZU_BRAND.equals(deviceBrand)) {// 魅族手机
			return PACKAGE_NAME.MEIZU_PACKAGE_NAME;
		}else if(BRAND.HONOR_BRAND.equals(deviceBrand)) {// 荣耀手机
			return PACKAGE_NAME.HUAWEI_PACKAGE_NAME;
		}else if(BRAND.XIAOLAJIAO_BRAND.equals(deviceBrand)) {// 小辣椒手机
			return PACKAGE_NAME.ZHUOYI_PACKAGE_NAME;
		}else if(BRAND.ZTE_BRAND.equals(deviceBrand)) {// ZTE手机
			return PACKAGE_NAME.ZTE_PACKAGE_NAME;
		}else if(BRAND.NIUBIA_BRAND.equals(deviceBrand)) {// NUBIA手机
			return PACKAGE_NAME.NIUBIA_PACKAGE_NAME;
		}else if(BRAND.ONE_PLUS_BRAND.equals(deviceBrand)) {// 一加手机
			return PACKAGE_NAME.OPPO_PACKAGE_NAME;
		}else if(BRAND.MEITU_BRAND.equals(deviceBrand)) {// 美图手机
			return PACKAGE_NAME.MEITU_PACKAGE_NAME;
		}else if(BRAND.SONY_BRAND.equals(deviceBrand)) {// 索尼
			return PACKAGE_NAME.GOOGLE_PACKAGE_NAME;
		}else if(BRAND.GOOGLE_BRAND.equals(deviceBrand)) {// 谷歌
			return PACKAGE_NAME.GOOGLE_PACKAGE_NAME;
		}
		return "";
	}

	/**
	 * 获取手机厂商
	 */
	private String getDeviceBrand() {
		return Build.BRAND;
	}

	/**
	 * 市场包名
	 *
	 */
	public static class PACKAGE_NAME {
		public static final String BAIDU_PACKAGE_NAME="com.baidu.appsearch";
		public static final String TENCENT_PACKAGE_NAME="com.tencent.android.qqdownloader";
		public static final String OPPO_PACKAGE_NAME="com.oppo.market";
		public static final String VIVO_PACKAGE_NAME="com.bbk.appstore";
		public static final String HUAWEI_PACKAGE_NAME="com.huawei.appmarket";
		public static final String XIAOMI_PACKAGE_NAME="com.xiaomi.market";
		public static final String LIANXIANG_PACKAGE_NAME="com.lenovo.leos.appstore";
		public static final String QH360_PACKAGE_NAME="com.qihoo.appstore";
		public static final String MEIZU_PACKAGE_NAME="com.meizu.mstore";
		public static final String ZHUOYI_PACKAGE_NAME="com.zhuoyi.market";
		public static final String WANDOUJIA_PACKAGE_NAME="com.wandoujia.phonenix2";
		public static final String PPZHUSHOU_PACKAGE_NAME="com.pp.assistant";
		public static final String ANZHI_PACKAGE_NAME="com.goapk.market";
		public static final String ZTE_PACKAGE_NAME="zte.com.market";
		public static final String NIUBIA_PACKAGE_NAME="com.nubia.neostore";
		public static final String MEITU_PACKAGE_NAME="com.android.mobile.appstore";
		public static final String GOOGLE_PACKAGE_NAME="com.android.vending";
	}

	/**
	 * 手机厂商
	 *
	 */
	public static class BRAND{
		public static final String HUAWEI_BRAND="HUAWEI";
		public static final String OPPO_BRAND="OPPO";
		public static final String VIVO_BRAND="VIVO";
		public static final String XIAOMI_BRAND="XIAOMI";
		public static final String REDMI_BRAND="REDMI";
		public static final String LENOVO_BRAND="LENOVO";
		public static final String QH360_BRAND="360";
		public static final String MEIZU_BRAND="MEIZU";
		public static final String HONOR_BRAND="HONOR";
		public static final String XIAOLAJIAO_BRAND="XIAOLAJIAO";
		public static final String ZTE_BRAND="ZTE";
		public static final String NIUBIA_BRAND="NUBIA";
		public static final String ZUK_BRAND="ZUK";
		public static final String ONE_PLUS_BRAND="ONEPLUS";
		public static final String MEITU_BRAND="MEITU";
		public static final String HTC_BRAND = "HTC";
		public static final String SONY_BRAND = "SONY";
		public static final String GOOGLE_BRAND = "GOOGLE";
	}

	/**
	 * 打开应用市场下载指定应用或应用详情
	 *
	 * @param context 上下文
	 * @param packageName 要下载的应用包名, 为空时直接返回
	 * @param marketPackageName 指定应用市场包名
	 */
	public static void launchAppDetail(Context context, String packageName, String marketPackageName) {
		// Static and independent of brand detection. Any exception, including a missing store, is
		// printed and swallowed.
		try {
			if (TextUtils.isEmpty(packageName))
				return;
			Uri uri = Uri.parse("market://details?id=" + packageName);
			Intent intent = new Intent(Intent.ACTION_VIEW, uri);
			if (!TextUtils.isEmpty(marketPackageName)) {
				// 没添加此行代码, 则会让用户选择应用市场
				intent.setPackage(marketPackageName);
			}
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);  // 必须添加此行代码, 用于使用Application的context调起
			context.startActivity(intent);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
