/*
 * Reads display metrics, build properties, battery state, sensors, telephony and CPU info through
 * the application context to describe the device and to run emulator checks. Screen width, screen
 * height, the device name and the hashed id are computed once and kept in the nullable private
 * fields, so later calls return the stored value. The OS version is re-read only while it is
 * empty. The URL-encoded model feeds the device name, and the device name feeds the hashed id. The
 * emulator helpers are independent boolean checks, and isMonitor ORs three of them.
 */
package com.velmero.base.utils.android

import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.hardware.Sensor
import android.hardware.SensorManager
import android.net.Uri
import android.os.BatteryManager
import android.os.Build
import android.provider.Settings
import android.telephony.TelephonyManager
import android.util.TypedValue
import com.velmero.base.BaseApplication
import com.velmero.base.utils.kotin.MD5Utils
import com.velmero.base.utils.kotin.RegexUtils
import com.velmero.base.utils.kotin.StringUtils
import java.io.BufferedReader
import java.io.IOException
import java.io.InputStreamReader
import java.net.URLEncoder
import java.util.Locale

object DeviceUtils {

    private var mCustomId: String? = null
    private var mDeviceId: String? = null
    private var mDeviceName: String? = null
    private var mOsVersion: String? = null
    private var mScreenHeight: Int? = null
    private var mScreenWidth: Int? = null
    /**
     *
     * @return 获取设备屏幕宽 单位:px
     */
    @JvmStatic
    val screenWidth: Int
        get() {
            // Read once from the application's display metrics; the field is never reset, so a
            // later change such as rotation is not reflected.
            if (mScreenWidth == null) {
                val resources = BaseApplication.appContext.resources
                val dm = resources.displayMetrics
                mScreenWidth = dm.widthPixels
            }
            return mScreenWidth!!
        }
    /**
     *
     * @return 获取设备屏幕高 单位:px
     */
    @JvmStatic
    val screenHeight: Int
        get() {
            if (mScreenHeight == null) {
                mScreenHeight = BaseApplication.appContext.resources.displayMetrics.heightPixels
            }
            return mScreenHeight!!
        }
    /**
     *
     * @return 根据设备分辨率将 dp 转为 px
     */
    @JvmStatic
    fun dp2px(dpValue: Float): Int {
        val dm = BaseApplication.appContext.resources.displayMetrics
        // applyDimension multiplies by the display density and toInt truncates: 10.5dp at density
        // 2.75 gives 28.875, returned as 28.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpValue, dm).toInt()
    }

    fun getAndroidId(): String {
        return Settings.Secure.getString(BaseApplication.appContext.contentResolver, Settings.Secure.ANDROID_ID)
    }

    // 检测是否为已知的特殊机型
    fun isStrangePhone(): Boolean {
        return ("mx5".equals(Build.DEVICE, true)
                || "Redmi Note2".equals(Build.DEVICE, true)
                || "Z00A_1".equals(Build.DEVICE, true)
                || "hwH60-L02".equals(Build.DEVICE, true)
                || "hermes".equals(Build.DEVICE, true)
                || ("V4".equals(Build.DEVICE, true)
                && "Meitu".equals(Build.MANUFACTURER, true))
                || ("m1metal".equals(Build.DEVICE, true)
                && "Meizu".equals(Build.MANUFACTURER, true)))
    }

    //由设备信息拼接后取MD5
    val customId: String
        get() {
            // Built once; the hash input is "android" followed by board, brand, device name,
            // manufacturer, fingerprint and display, so the id depends only on these build values.
            if (mCustomId == null) {
                val stringBuilder = StringBuilder("android")
                stringBuilder.apply {
                    append(Build.BOARD).append(Build.BRAND).append(getDeviceName())
                            .append(Build.MANUFACTURER).append(Build.FINGERPRINT)
                            .append(Build.DISPLAY)
                }
                mCustomId = MD5Utils.encode(stringBuilder.toString())
            }
            return mCustomId!!
        }

    /**
     * 设备ID
     *
     * @return 设备ID MD5
     */
    fun getDeviceId(): String {
        // Returns the hashed build-property string from customId, not the Android ID.
        return customId
    }

    /**
     * OS版本
     */
    fun getOSVersion(): String {
        // isNullOrEmpty rather than a plain null check means an empty RELEASE is read again on
        // every call.
        if (mOsVersion.isNullOrEmpty()) {
            mOsVersion = Build.VERSION.RELEASE
        }
        return mOsVersion ?: ""
    }

    /**
     * 手机型号
     */
    fun getDeviceModel(): String? {
        var model = Build.MODEL
        try {
            // URL encoding turns spaces into '+' and other reserved characters into percent
            // escapes; if it throws, the raw model is returned.
            model = URLEncoder.encode(model, "utf8")
        } catch (throwable: Throwable) {

        }
        return model
    }

    /**
     * 手机生产商
     */
    fun getDeviceManufacturer(): String? {
        return Build.MANUFACTURER
    }

    /**
     * 手机名称
     */
    fun getDeviceName(): String {
        if (mDeviceName == null) {
            try {
                val deviceManufacturer = getDeviceManufacturer()
                val deviceModel = getDeviceModel()
                // The encoded model is compared against the manufacturer: with manufacturer
                // "Xiaomi" and model "Redmi Note 8" the model becomes "Redmi+Note+8", which does
                // not start with "Xiaomi", so the hyphenated manufacturer-model form is used.
                mDeviceName = if (deviceModel != null && deviceManufacturer != null
                    && deviceModel.startsWith(deviceManufacturer)
                ) {
                    StringUtils.upperFirstLetter(deviceModel)
                } else if (deviceManufacturer != null) {
                    "${StringUtils.upperFirstLetter(deviceManufacturer)}-$deviceModel"
                } else {
                    "Unknown"
                }
                //名称包含中文时需要编码
                if (RegexUtils.containZh(mDeviceName ?: "")) {
                    mDeviceName = Uri.encode(mDeviceName, "UTF-8")
                }
            } catch (throwable: Exception) {
                // An empty string is non-null, so after a failure the name is not rebuilt on later
                // calls.
                mDeviceName = ""
            }
        }
        return mDeviceName!!
    }

    // region 辅助模拟器判定
    /**
     * 检测是否多开分身
     */
    fun isMonitor(): Boolean {
        // Evaluated left to right with short-circuiting, so the cpuinfo process only starts when
        // the battery and light-sensor checks both return false.
        return isMonitorByVoltage() || notHasLightSensorManager() || checkIsNotRealPhoneByCpu()
    }

    //辅助判断是否多开APP中
    //检测温度电压
    fun isMonitorByVoltage(): Boolean {
        val filter = IntentFilter(Intent.ACTION_BATTERY_CHANGED)
        // Registering a null receiver returns the last sticky battery intent without subscribing;
        // if it is null, both values are null and the check returns false.
        val batteryStatus = BaseApplication.appContext.registerReceiver(null, filter)
        // The 99999 default keeps a missing extra from matching 0 or 10000.
        val voltage: Int? = batteryStatus?.getIntExtra(BatteryManager.EXTRA_VOLTAGE, 99999)
        val temperature: Int? = batteryStatus?.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 99999)
        //电压为0或10000且温度为0
        return (voltage != null && voltage == 0 && temperature != null && temperature == 0)
                || (voltage != null && voltage == 10000 && temperature != null && temperature == 0)
    }

    // 光线传感器判定
    fun notHasLightSensorManager(): Boolean {
        val sensorManager =
            BaseApplication.appContext.getSystemService(Context.SENSOR_SERVICE) as SensorManager
        return sensorManager.getDefaultSensor(Sensor.TYPE_LIGHT) == null
    }

    //CPU信息中含有intel或amd时判定为非真机
    fun checkIsNotRealPhoneByCpu(): Boolean {
        val cpuInfo = readCpuInfo()
        // readCpuInfo lowercases its text, so "Intel" or "AMD" in any case matches; a failed read
        // gives an empty string and false.
        return cpuInfo.contains("intel") || cpuInfo.contains("amd")
    }

    fun readCpuInfo(): String {
        return try {
            val args = arrayOf("/system/bin/cat", "/proc/cpuinfo")
            val cmd = ProcessBuilder(*args)
            val process = cmd.start()
            val sb = StringBuffer()
            val bufferedReader =
                BufferedReader(InputStreamReader(process.inputStream, "utf-8"))
            var str: String?
            while (bufferedReader.readLine().also { str = it } != null) {
                sb.append(str)
            }
            bufferedReader.close()
            sb.toString().lowercase(Locale.getDefault())
        } catch (ex: IOException) {
            ""
        }
    }

    fun isEmulator(): Boolean {
        val info = Intent()
        // The dial intent is never started; it only tests whether any installed activity handles
        // tel: URIs.
        info.data = Uri.parse("tel:123456")
        info.action = Intent.ACTION_DIAL
        //判断是否能拨打电话
        val bCanMakeNormalCall:Boolean = info.resolveActivity(BaseApplication.appContext.packageManager) != null
        // Any single matching build property returns true before the telephony check runs; a
        // SERIAL of "unknown" counts only below Android O.
        if (Build.FINGERPRINT.startsWith("generic")
            || Build.FINGERPRINT.lowercase(Locale.getDefault()).contains("vbox")
            || Build.FINGERPRINT.lowercase(Locale.getDefault()).contains("test-keys")
            || Build.MODEL.contains("google_sdk")
            || Build.MODEL.contains("Emulator")
            || (Build.VERSION.SDK_INT < Build.VERSION_CODES.O && Build.SERIAL.equals("unknown", true))
            || Build.SERIAL.equals("android", true)
            || Build.MODEL.contains("Android SDK built for x86")
            || Build.MANUFACTURER.contains("Genymotion")
            || (Build.BRAND.startsWith("generic") && Build.DEVICE.startsWith("generic"))
            || ("google_sdk" == Build.PRODUCT)
        ) {
            return true
        }

        // "phone" is the value of Context.TELEPHONY_SERVICE.
        val TELEPHONY_SERVICE_network = "phone"
        val telephonyManager_network = BaseApplication.appContext
            .getSystemService(TELEPHONY_SERVICE_network) as TelephonyManager
        var operator: String
        // The operator name is lowercased so that "Android" in any case equals "android"; that
        // value, or no dialer, marks an emulator.
        operator = telephonyManager_network.networkOperatorName
        operator = operator.lowercase(Locale.getDefault())
        //运营商为android或无法拨打电话时判定为模拟器
        return operator == "android" || !bCanMakeNormalCall
    }
    // endregion 辅助模拟器判定
}
