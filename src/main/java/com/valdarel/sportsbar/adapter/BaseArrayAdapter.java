/*
 * Base for ArrayAdapter subclasses that keeps a LayoutInflater ready for building rows. The
 * no-argument and list-only constructors fall back to the application context and resource 0.
 * addAll forwards to the platform method on API 11 and above.
 */
package com.valdarel.sportsbar.adapter;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.widget.ArrayAdapter;

import com.valdarel.sportsbar.SportsBarApplication;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public abstract class BaseArrayAdapter<T> extends ArrayAdapter<T> {
	
	protected LayoutInflater mLayoutInflater;
	
	public BaseArrayAdapter() {
		this(new ArrayList<T>());
	}

	public BaseArrayAdapter(int resource, List<T> objects) {
		this(SportsBarApplication.getApp(), resource, objects);
	}

	public BaseArrayAdapter(Context context, int resource, List<T> objects) {
		super(context, resource, objects);
		mLayoutInflater =(LayoutInflater)context.getSystemService("layout_inflater");  
	}
	
	public BaseArrayAdapter(List<T> objects){
		this(0, objects);
	}
	
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public void addAll(Collection<? extends T> collection)
	  {
	    if (Build.VERSION.SDK_INT >= 11)
	      super.addAll(collection);
	  }
}
