/*
 * Identifies the device maker and vendor ROM. getManufacturer lower-cases Build.MANUFACTURER so it
 * can be matched against the MANUFACTURER_ constants. getSystemProperty and isMiuiNotch read
 * hidden system properties through reflection and turn any failure into an empty string or false.
 * isMiui, isEmui and getEmuiVersion cache their reads in static fields, and the isEmotionUi checks
 * match substrings of the cached EMUI version string.
 */
package com.didi.map.sdk.fullscreen;

import android.os.Build;
import android.text.TextUtils;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class RomUtils {
	
	/**
	 * All lowercase, matching the value getManufacturer returns.
	 */
	public static final String MANUFACTURER_HUAWEI = "huawei";
	public static final String MANUFACTURER_SAMSUNG = "samsung";
	public static final String MANUFACTURER_XIAOMI = "xiaomi";
	public static final String MANUFACTURER_OPPO = "oppo";
    public static final String MANUFACTURER_MEIZU = "meizu";
	public static final String MANUFACTURER_VIVO = "vivo";

    public static final String MANUFACTURER_360 = "360";
    public static final String MANUFACTURER_SMARTISAN = "smartisan";
    public static final String MANUFACTURER_UNKNOWN = "unknown";

	/**
	 * Static caches; null means not yet read.
	 */
	private static String manufacturer;
	private static String miuiVersion;
	private static String emuiVersion;
	private static String emuiVersionProp;
    
    public static String getManufacturer() {
        // An empty result is not cached, so Build.MANUFACTURER is read again on the next call.
        if (TextUtils.isEmpty(manufacturer)) {
            manufacturer = Build.MANUFACTURER;
            if (TextUtils.isEmpty(manufacturer)) {
                manufacturer = "";
            } else {
                manufacturer = manufacturer.toLowerCase();
            }
        }
        return manufacturer;
    }
    
    /**
     * 获取系统属性
     */
    public static String getSystemProperty(String propName) {
        String line;
        try {
        	// Calls the hidden SystemProperties class through reflection; every exception is
        	// caught and printed, and the method then returns an empty string.
        	Class<?> clazz = Class.forName("android.os.SystemProperties");
        	Method methodGet = clazz.getMethod("get", String.class);
        	Object object = clazz.newInstance();
        	line = (String) methodGet.invoke(object, propName);
        	return line;
        } catch (ClassNotFoundException e) {
    	  e.printStackTrace();
        } catch (NoSuchMethodException e) {
    	  e.printStackTrace();
        } catch (InstantiationException e) {
    	  e.printStackTrace();
        } catch (IllegalAccessException e) {
    	  e.printStackTrace();
        } catch (IllegalArgumentException e) {
    	  e.printStackTrace();
        } catch (InvocationTargetException e) {
    	  e.printStackTrace();
        } catch (Exception e) {
    	  e.printStackTrace();
        }
        return "";
    }

	public static boolean isMiuiNotch(String propName) {
		boolean ret = false;
		try {
    	    Class cls = Class.forName("android.os.SystemProperties");
			if (cls == null) {
				return ret;
			}
    		Method hideMethod = cls.getDeclaredMethod("getInt", new Class[]{String.class, int.class});
    		if (hideMethod == null){
    			return ret;
    		}
			// Reads the integer property ro.miui.notch with a default of 0; only the value 1
			// counts as a notch, and any failure gives false.
			int result = (int)hideMethod.invoke(cls, "ro.miui.notch",0);
			return (result == 1);
		}catch (ClassNotFoundException e) {
			e.printStackTrace();
		} catch (NoSuchMethodException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (InvocationTargetException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}
    
    /**
     * 内部已做缓存
     */
    public static boolean isMiui() {
        // Any non-null result is cached, including the empty string from a failed read, so the
        // property is not looked up again.
        if (miuiVersion == null) {
            miuiVersion = getSystemProperty(MIUI_VERSION_KEY);
        }
        return !TextUtils.isEmpty(miuiVersion);
    }

    /**
     * 内部已做缓存
     */
    public static boolean isEmui() {
    	if (emuiVersionProp == null) {
    		emuiVersionProp = getSystemProperty(EMUI_VERSION_KEY);
    	}
        return !TextUtils.isEmpty(emuiVersionProp);
    }

    /**
     * Property names read by isEmui, getEmuiVersion and isMiui.
     */
    private static final String EMUI_VERSION_KEY = "ro.build.version.emui";
    private static final String MIUI_VERSION_KEY = "ro.miui.ui.version.name";
    
    /**
     * 是否EMUI3.0或EMUI3.1
     */
    public static boolean isEmotionUi3(){
    	return isEmotionUi30() || isEmotionUi31();
    }
    
    /**
     * 是否EMUI3.1
     */
    public static boolean isEmotionUi31() {
    	String emuiVersion = getEmuiVersion();
    	// For example, "EmotionUI_3.1.0" counts as 3.1, while "EmotionUI_3.0" matches only
    	// isEmotionUi30.
    	return "EmotionUI 3".equals(emuiVersion) || emuiVersion.contains("EmotionUI_3.1");
    }
    
    /**
     * 是否EMUI3.0
     */
    public static boolean isEmotionUi30(){
    	return getEmuiVersion().contains("EmotionUI_3.0");
    }

    /**
     * 获取EMUI版本，内部已做缓存
     */
    public static String getEmuiVersion() {
        if (emuiVersion == null) {
        	// Reads the same key as isEmui; when isEmui is false the cached version is an empty
        	// string, so every contains check returns false.
        	emuiVersion = isEmui() ? getSystemProperty(EMUI_VERSION_KEY) : "";
        }
        return emuiVersion;
    }

}
