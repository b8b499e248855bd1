/*
 * SPORT_NAME and SPORT_TYPE are parallel arrays, so a name's type sits at the same index.
 */
package com.valdarel.sportsbar.util;

//用户相关辅助类

public class UserUtils {
	
	public static final int INT_GENDER_FEMALE = 0;
	public static final int INT_GENDER_MALE = 1;
	public static final int DEFAULT_GENDER = 1;
	public static final String DEFAULT_BIRTH = "1985-01-01";
	
	public static int[] SPORT_TYPE ={ 
		1,2,3,4,5,6,7
	};
	
	public static String[] SPORT_NAME =
		{ "篮球", "乒乓球", "羽毛球" ,"健身", "网球", "足球","健身"};
	
	//注意index下标
	public static String getSportName(int index){
		// Takes an array index, not a type; any index outside 0..6 gives 健身.
		String tmp = "健身";
		if(index >= 0 && index < SPORT_NAME.length){
			tmp = SPORT_NAME[index];
		}
		return tmp;
	}
	
	public static int getSportType(String sportName){
		int tmp = 1023;
		// The first match wins, so 健身 gives 4, never 7; unknown names give 1023.
		for(int i = 0; i < SPORT_NAME.length; i++){
			if(SPORT_NAME[i].equals(sportName)){
				tmp = SPORT_TYPE[i];
				break;
			}
		}
		return tmp;
	}
	
	//根据性别数字返回实际输出
	public static String getShowGender(int intGender){
		// Only 0 shows 女; any other code shows 男.
		if(intGender == 0)return "女";
		else return "男";
	}

}
