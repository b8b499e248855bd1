/*
 * Wraps two interactions with a NumberPicker and a picker dialog. changeValueByOne calls the
 * picker's declared changeValueByOne(boolean) through reflection. The two showSimplePickerDialog
 * overloads build a SimpleNumberPickerDialogFragment, attach a title and a listener, and show it
 * with the tag "SimplePickerNumber" in the activity's support fragment manager. Every failure is
 * logged under TAG and never propagates.
 */
package com.valdarel.sportsbar.util;

import android.support.v4.app.FragmentActivity;
import android.util.Log;

import com.valdarel.sportsbar.SimpleNumberPickerDialogFragment;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import net.simonvt.numberpicker.NumberPicker;

public class NumberPickerUtils {
	private static String TAG = NumberPickerUtils.class.getSimpleName();
	
    public static void changeValueByOne(NumberPicker numberPicker, boolean increment){
        try{
            Class<? extends NumberPicker> aClass = numberPicker.getClass();
            // getDeclaredMethod searches only the runtime class itself, not its superclasses. For
            // a subclass of NumberPicker the lookup therefore fails and only logs
            // NoSuchMethodException.
            Method m = aClass.getDeclaredMethod("changeValueByOne", boolean.class);
            // Turns off the access check, so the call works even if the method is private.
            m.setAccessible(true);
            m.invoke(numberPicker, increment);
        } catch (NoSuchMethodException e){
            Log.e(TAG, e.toString());
        } catch (IllegalArgumentException e){
            Log.e(TAG, e.toString());
        } catch (IllegalAccessException e){
            Log.e(TAG, e.toString());
        } catch (InvocationTargetException e){
            Log.e(TAG, e.toString());
        }
    }
    
    /**
     * The arguments reach create in a different order from the parameters: (minVal, curValue, val,
     * maxValue).
     */
    public static void showSimplePickerDialog(FragmentActivity activity, int maxValue, int val, int minVal, int titleRes, int curValue, SimpleNumberPickerDialogFragment.NumberPickerListener pickerListener){
        try{
            SimpleNumberPickerDialogFragment p = SimpleNumberPickerDialogFragment.create(minVal, curValue, val, maxValue);
            p.setTitleRes(titleRes);
            p.setNumberPickerListener(pickerListener);
            p.show(activity.getSupportFragmentManager(), "SimplePickerNumber");
        } catch (Exception e){
            Log.e(TAG, e.toString());
        }
    }
    
    /**
     * titleRes sits between minVal and maxVal in the parameter list; only the range is passed to
     * create.
     */
    public static void showSimplePickerDialog(FragmentActivity activity, int minVal, int titleRes, int maxVal, SimpleNumberPickerDialogFragment.NumberPickerListener pickerListener){
        try{
            SimpleNumberPickerDialogFragment p = SimpleNumberPickerDialogFragment.create(minVal, maxVal);
            p.setTitleRes(titleRes);
            p.setNumberPickerListener(pickerListener);
            p.show(activity.getSupportFragmentManager(), "SimplePickerNumber");
        } catch (Exception e){
            Log.e(TAG, e.toString());
        }
    }
}
