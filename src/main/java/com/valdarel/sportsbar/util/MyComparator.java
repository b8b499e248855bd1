/*
 * Compares two objects by a named property, read through a reflected public no-argument getter.
 * The result is multiplied by order (1 for ascending, -1 for descending). Integer values compare
 * numerically; all other values go to a Chinese-locale Collator.
 */
package com.valdarel.sportsbar.util;

import java.lang.reflect.Method;
import java.text.Collator;
import java.util.Comparator;
import java.util.Locale;

public class MyComparator implements Comparator{
	private int order = 1;

	public MyComparator(  String sortBy  ,  int order ) 
	{   
		this.sortBy = sortBy;   
		this.order = order;  
	}  
	Comparator cmp = Collator.getInstance(Locale.CHINA);

	private String sortBy ;  
	/**
	 * Builds the getter name from "get" plus the capitalized field name, so "key" becomes getKey.
	 * If the lookup or the call fails, a message is printed and null is returned.
	 */
	private Object getFieldValueByName( String fieldName, Object o ) {   
		Object value=null;  
		try {    
			String firstLetter = fieldName.substring( 0 , 1).toUpperCase();  
			String getter = "get" + firstLetter + fieldName.substring( 1 );  
			Method method = o.getClass().getMethod(getter, new Class[] {} );   
			value = method.invoke(o, new Object[] {} );   
		} catch (Exception e) {   
			System.out.println("error get field value");  
		}   
		return value;   
	}  

	/**
	 * Equal values return 0 whatever the order is; only a nonzero result is flipped by order.
	 */
	public int compare(Object paramObject1, Object paramObject2) {   

		Object v1 = getFieldValueByName(sortBy  , paramObject1);  
		Object v2 = getFieldValueByName(sortBy  , paramObject2);  

		if(v1 instanceof Integer && v2 instanceof Integer){

			int one = Integer.parseInt(v1.toString());
			int two = Integer.parseInt(v2.toString());

			if(one>two){
				return 1*order;
			}else if(one<two){
				return -1*order;
			}
		}else{
			int flag = cmp.compare(v1, v2);   
			if(flag != 0) 
			{     
				return flag*order;    
			} 
		}

		return 0;    
	}
}
