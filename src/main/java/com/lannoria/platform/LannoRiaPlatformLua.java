/*
 * Lua-facing layer over LannoRiaPlatformBase for a cocos2d-x game. initLua stores the Lua function
 * ids used for events and payment results. action dispatches a numeric id to the same-named static
 * String method, found through JNIDefine. Results reach Lua through Cocos2dxLuaJavaBridge, called
 * by reflection. Login and pay results are wrapped as {type, result} JSON and queued onto the GL
 * thread, while onEvent calls Lua on the current thread and returns its answer. initLua must run
 * before onEvent or onPayBack, because both index mLuaFunctionIds.
 */
package com.lannoria.platform;

import android.util.Log;

import com.google.gson.Gson;
import com.lannoria.common.AndroidUtils;
import com.lannoria.platform.define.JNIDefine;
import com.lannoria.platform.model.ZenPayInfo;

import java.lang.reflect.Method;

import org.json.JSONException;
import org.json.JSONObject;

public class LannoRiaPlatformLua extends LannoRiaPlatformBase{

    /**
     * Lua function id for the pending login result; each login call replaces it, so only the
     * latest caller is answered.
     */
    public static int mLoginLuaFuctionId;
    /** onEvent / payBack */
    public static int[] mLuaFunctionIds;
    
    
    /**
     * 初始化Lua
     * @param onEventId  Lua onEvent回调方法 function(action,data) end
     * @param payBackId  Lua pay回调方法 function(state,data) end
     */
    public static void initLua(int onEventId, int payBackId) {
        LannoRiaPlatformBase.mGameProgramingLanguage = "lua";
        // Index 0 is the onEvent handler and index 1 the pay handler; the array is null until this
        // runs.
        mLuaFunctionIds = new int[] { onEventId, payBackId };
    }
    
    /**
     * 进去游戏
     * @param isFirst
     */
    public static void login(boolean isFirst, final int luaFuctionId){
        mLoginLuaFuctionId = luaFuctionId;
        IJNICallback jniCallback = new IJNICallback(){

            @Override
            public void onFinished(String result) {
                // Always reports state 1, since the base callback only fires on success.
                onLoginBack(1, result);
            }
            
        };
        LannoRiaPlatformBase.login(isFirst, jniCallback);
    }
    
    /** 取消自动登录 */
    @Deprecated
    public static void logout(boolean cancelAutoLogin) {
        
    }
    
    public static void pay(final String data){
        AndroidUtils.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                // Parsed on the main thread with Gson; the raw data string also goes on as
                // productJson, which is what Lua receives as the pay result.
                ZenPayInfo payInfo = new Gson().fromJson(data, ZenPayInfo.class);
                pay(payInfo, data);
            }
        });
    }
    
    public static void payWithoutUi(String data){
        // Runs on the calling thread, and marks the info with setWithoutUi(true) before the same
        // pay path.
        ZenPayInfo payInfo = new Gson().fromJson(data, ZenPayInfo.class);
        payInfo.setWithoutUi(true);
        pay(payInfo, data);
    }
    
    public static void pay(ZenPayInfo payInfo, final String productJson) {
        IJNICallback jniCallback = new IJNICallback() {

            @Override
            public void onFinished(String result) {
                // The platform's result string is dropped; Lua receives state 1 together with the
                // original productJson.
                onPayBack(1, productJson);
            }
        };
        LannoRiaPlatformBase.pay(payInfo, productJson, jniCallback);
        
    }
    
    /** 更新客户端 */
    @Deprecated
    public static void update(String url, int cpId) {
        
    }
    
    
    public static String action(int funId, String data){
        // The target must be a public static method of this class or its base that takes one
        // String. Data itself is returned if the name is unknown, if lookup or the call fails, or
        // if the method returns void.
        String name = JNIDefine.getMethodName(funId);
        Log.d("luajc", funId + " :"+name+" :" + data);
        if (name != null) {
            try {
                Class<?>[]types = {String.class};
                Object[] params = {data};
                Method method = LannoRiaPlatformLua.class.getMethod(name, types);
                Object object = method.invoke(LannoRiaPlatformLua.class, params);
                if (object instanceof String) {
                    return (String) object;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return data;
    }
    
    public static void onLoginBack(int state, String data){
        
        final JSONObject jsonObject = buildJson(state, data);
        // The JSON is built on the current thread, but the Lua call is queued so it runs on the
        // cocos2d-x GL thread.
        runOnGLThread(new Runnable() {
            @Override
            public void run() {
                invoke("callLuaFunctionWithString", mLoginLuaFuctionId, jsonObject.toString());
            }
        });
        
    }
    
    public static String onEvent(int action, String data){
       final JSONObject jsonObject = buildJson(action, data);         
       // Called directly rather than queued. A non-String result, including null from a failed
       // reflective call, falls back to returning data.
       Object object =  invoke("callLuaFunctionWithString", mLuaFunctionIds[0], jsonObject.toString());
       if (object instanceof String) {
           return (String) object;
       }
       return data;
    }
    
    /**
     * 充值回调入口
     * @param state
     * @param data
     */
    public static void onPayBack(int state, String data){
        final JSONObject jsonObject = buildJson(state, data);
        runOnGLThread(new Runnable() {
            @Override
            public void run() {
                invoke("callLuaFunctionWithString", mLuaFunctionIds[1], jsonObject.toString());
            }
        });
    }
    
    public static void luaCallBack(int luaFunctionId, String result) {
        // Passes result to the given function id unchanged, with no JSON wrapping and no thread
        // switch.
        invoke("callLuaFunctionWithString", luaFunctionId, result);
    }
    
    public static void releaseLuaCallBack(int luaFunctionId) {
        // Uses the int-only invoke overload.
        invoke("releaseLuaFunction", luaFunctionId);
    }
    
    private static void runOnGLThread(Runnable runnable) {
    	try {
            // Fetches the GL surface view singleton by reflection and queues runnable with
            // queueEvent; any failure is only logged, and the runnable then never runs.
            String cls = "org.cocos2dx.lib.Cocos2dxGLSurfaceView";
            Class<?> clazz = Class.forName(cls);
            Object object = clazz.getMethod("getInstance").invoke(clazz);
            Method method = clazz.getMethod("queueEvent", Runnable.class);
            method.invoke(object, runnable);
        } catch (Exception e) {
            e.printStackTrace();
        }
	}
    
    /**
     * Calls the static bridge method name(int, String) by reflection; Method.invoke ignores its
     * first argument for static methods. Returns null on any failure.
     */
    private static Object invoke(String name, int id, String data){
        
        try {
            String cls = "org.cocos2dx.lib.Cocos2dxLuaJavaBridge";
            Class<?> clazz = Class.forName(cls);
            Class<?>[] paramsType = { int.class, String.class };
            Object[] params = { id, data };
            Method method = clazz.getMethod(name, paramsType);
            return method.invoke(clazz, params);
        } catch (Exception e) {
           e.printStackTrace();
           return null;
        }
        
    }
    
    private static Object invoke(String name, int id){
        
        try {
            String cls = "org.cocos2dx.lib.Cocos2dxLuaJavaBridge";
            Class<?> clazz = Class.forName(cls);
            Class<?>[] paramsType = { int.class };
            Object[] params = { id };
            Method method = clazz.getMethod(name, paramsType);
            return method.invoke(clazz, params);
        } catch (Exception e) {
           e.printStackTrace();
           return null;
        }
        
    }
    
    private static Object invoke(String name, Class<?>[] paramsType, Object[] params){
        
        try {
            String cls = "org.cocos2dx.lib.Cocos2dxLuaJavaBridge";
            Class<?> clazz = Class.forName(cls);
           
            Method method = clazz.getMethod(name, paramsType);
            return method.invoke(clazz, params);
        } catch (Exception e) {
           e.printStackTrace();
           return null;
        }
        
    }
    
    /**
     * Example: state 1 with data "ok" gives {"type":1,"result":"ok"}; a null data leaves out the
     * result key, because JSONObject.put with null removes the key.
     */
    private static JSONObject buildJson(int state, String data){
        JSONObject jsonObject = new JSONObject();     
        try {
            jsonObject.put("type", state);
            jsonObject.put("result", data);
        } catch (JSONException e1) {
        }
        
        return jsonObject;
    }
    
    /**
     * The base result is handed to an empty callback, so nothing reaches Lua.
     */
    public static void getProductAdapter(String moneys){
        getProductAdapter(moneys, new IJNICallback(){

            @Override
            public void onFinished(String result) {
                
            }});
        
    }
}
