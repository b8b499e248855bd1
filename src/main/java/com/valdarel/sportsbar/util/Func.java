/*
 * Debug output helpers gated by the static isDebug flag, plus a JSON status check and a toast that
 * ignores null input. isDebug starts false, so DebugShowInToast and Log do nothing until a caller
 * sets it. Sysout always prints.
 */
package com.valdarel.sportsbar.util;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import org.json.JSONObject;

public class Func {
    public static boolean isDebug = false;

    public static void DebugShowInToast(Context context, String cs) {
        if(isDebug) {
            Sysout(cs);
            Toast.makeText(context, cs, Toast.LENGTH_SHORT).show();
        }
    }

    public static void Log(String arg0, String arg1) {
        if(isDebug) {
            Log.i(arg0, arg1);
        }
    }

    public static void Sysout(String cs) {
        System.out.println(cs);
    }

    /**
     * Returns true only when the text parses as a JSON object whose "status" is exactly "0000".
     * Invalid JSON, or a missing status (optString returns ""), gives false.
     */
    public static boolean isScuess(String ret) {
        try {
            JSONObject obj = new JSONObject(ret);
            String staus = obj.optString("status");

            if(staus != null) {
                if(staus.equals("0000")) {
                    return true;
                }
            }
            return false;
        }catch(Exception e) {

        }
        return false;
    }

    public static void toast(Context context , CharSequence info){
        if(info==null||context==null)
            return;
        // A null context or text shows nothing.
        Toast.makeText(context, info, Toast.LENGTH_SHORT).show();
    }
}
