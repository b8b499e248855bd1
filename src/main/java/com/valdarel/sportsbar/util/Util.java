/*
 * Static helpers with no shared state: they size and decode images from a content URI, turn a
 * bitmap into PNG bytes, render second or millisecond timestamps as text with Chinese weekday and
 * month names, check an 11-digit phone number, read the app version, hex-encode a SHA-1 digest,
 * and POST a file as multipart form data. A few methods chain together: DecodeUriAsBitmap calls
 * CalculateOriginal between its two decode passes, mToDate goes through IntToLong and getTime, and
 * upload reads its body with readFile and its reply with readInputStream.
 */
package com.valdarel.sportsbar.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.util.Log;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;
import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.regex.Pattern;

import org.json.JSONObject;

public class Util {
	/**
	 * Needs options filled by a bounds-only decode. Returns the larger of the rounded height and
	 * width ratios, so both sides end near or under the target. Example: 3000x1000 against
	 * 1000x1000 gives widthRatio 3 and heightRatio 1, so 3. An image already within bounds keeps
	 * 1.
	 */
	public static int CalculateOriginal(BitmapFactory.Options options,
            int reqWidth, int reqHeight) {
        int h = options.outHeight;// 图片高度
        int w = options.outWidth;// 图片宽度

        int inSampleSize = 1;

        System.out.println("原图的宽高：=[" + w + "," + h + "]");
        System.out.println("期望压缩后的宽高：[reqWidth,reqHeight]=[" + reqWidth + ","
                + reqHeight + "]");

        if (h > reqHeight || w > reqWidth) {
            final int heightRatio = Math.round((float) h / (float) reqHeight);
            final int widthRatio = Math.round((float) w / (float) reqWidth);
            if (heightRatio < widthRatio) {
                inSampleSize = widthRatio;
            } else {
                inSampleSize = heightRatio;
            }
        }

        return inSampleSize;
    }
	
	/**
	 * Needs two passes over the URI. The first reads only the size; the second decodes with the
	 * computed sample size. Any IOException is printed and yields null.
	 */
	public static Bitmap DecodeUriAsBitmap(Context mContext,Uri imageUri,int reqWidth,int reqHeight){
    	Bitmap bitmap=null;
        BitmapFactory.Options options=null;
        try {
        	 options = new BitmapFactory.Options();
        	 //设为 true  不会图片加载到内存 只能获得图片的宽高等信息
             options.inJustDecodeBounds = true;
             // The first pass consumes this stream, so it is closed and the URI is reopened for
             // the real decode.
             InputStream in = mContext.getContentResolver().openInputStream(imageUri);
             BitmapFactory.decodeStream(in, null, options);// 此时返回空
             in.close();
             options.inSampleSize = CalculateOriginal(options,reqWidth, reqHeight);
             options.inJustDecodeBounds = false;
             in = mContext.getContentResolver().openInputStream(imageUri);
             bitmap = BitmapFactory.decodeStream(in, null, options);
             in.close();
		} catch (IOException e) {
			e.printStackTrace();
		}

		return bitmap;
    }
	/**
	 * 将秒数int转成毫秒long
	 * @param i
	 * @return
	 */
	public static long IntToLong(int i) {
		// The cast comes before the multiply so large second counts do not overflow int. Example:
		// 3,000,000 s gives 3,000,000,000 ms, which is above Integer.MAX_VALUE.
		long result = (long) i;
		return result * 1000;
	}
	/**
	 * 将bitmap转成byte数组
	 * @param bm
	 * @param needRecycle
	 * @return
	 */
	public static byte[] bmpToByteArray(final Bitmap bm,final boolean needRecycle) {
		 ByteArrayOutputStream output = new ByteArrayOutputStream();
		  // PNG is lossless, so the quality value 100 has no effect on the output.
		  bm.compress(Bitmap.CompressFormat.PNG, 100, output);
		  // After recycle the caller must not touch the bitmap. This is fine here because the
		  // bytes are already in output.
		  if (needRecycle) {
		   bm.recycle();
		  }
		 
		  byte[] result = output.toByteArray();
		  try {
		   output.close();
		  } catch (Exception e) {
		   e.printStackTrace();
		  }
		 
		  return result;
		 }
	/**
	 * 判断是否是手机号
	 * @param phoneNum
	 * @return
	 */
	public static boolean checkCellPhone(String phoneNum){
		String telRegex = "^[1][\\d]{10}";				//"[1]"代表第1位为数字1，"[\\d]{10}"代表后面是0～9的任意数字，共10位。    
		// matches() needs the whole string to fit the pattern: exactly 11 digits with a leading 1.
		return Pattern.compile(telRegex).matcher(phoneNum).matches();
	}

         /**
          * long time to string 参数为毫秒判断周几
          */
		  public static String getCurrentWeekOfMonth(long time) {
			   // Zero means no time and gives an empty string.
			   if (time == 0) {
			    return "";
			   }
			    
			   // Values with fewer than 13 decimal digits are taken as seconds. Example:
			   // 1700000000 has 10 digits and becomes 1700000000000 ms.
			   if (String.valueOf(time).length() < 13) {
			    time = time * 1000;
			   }
			    
			   // Uses the default time zone, so the weekday can differ between devices near
			   // midnight.
			   Calendar c = Calendar.getInstance();
			   c.setTimeInMillis(time);
			   int week = c.get(Calendar.DAY_OF_WEEK);
			   String strWeek = "";
			   if (week == 1) {
			    strWeek = "周日";
			   } else if (week == 2) {
			    strWeek = "周一";
			   } else if (week == 3) {
			    strWeek = "周二";
			   } else if (week == 4) {
			    strWeek = "周三";
			   } else if (week == 5) {
			    strWeek = "周四";
			   } else if (week == 6) {
			    strWeek = "周五";
			   } else if (week == 7) {
			    strWeek = "周六";
			   } else {
			    strWeek = "周一";
			   }
			   return strWeek;
			  }
		  
         /**
          * 
          * @return 返回当前星期
          */
         public static String getCurrentWeekOfMonth2(long time) {
			   String strWeek = "";
			   // This scaling runs before the zero check, but 0 × 1000 is still 0, so zero still
			   // returns "".
			   if (String.valueOf(time).length() < 13) {
			    time = time * 1000;
			   }
			    
			   if (time == 0) {
			    return strWeek;
			   }else{
			    Calendar c = Calendar.getInstance();
			    c.setTimeInMillis(time);
			    int week = c.get(Calendar.DAY_OF_WEEK);
			     
			    if (week == 1) {
			     strWeek = "周日";
			    } else if (week == 2) {
			     strWeek = "周一";
			    } else if (week == 3) {
			     strWeek = "周二";
			    } else if (week == 4) {
			     strWeek = "周三";
			    } else if (week == 5) {
			     strWeek = "周四";
			    } else if (week == 6) {
			     strWeek = "周五";
			    } else if (week == 7) {
			     strWeek = "周六";
			    } 
			    return strWeek;
			    
			   }
			  }
         
        /**
         * 
         * @param mill
         * @return 返回当前月份
         */
		  public static String monthChange2(long mill){
			  String month=null;
			  	// Same seconds-or-milliseconds rule as the weekday methods. Here zero returns
			  	// null, not an empty string.
			  	if (String.valueOf(mill).length() < 13) {
				     mill = mill * 1000;
				    }
			  if (mill == 0) {
				  return month;
				 }
			  Calendar cal = Calendar.getInstance(); 
				 cal.setTimeInMillis(mill);
			  // Calendar.MONTH 从0开始
			  int m = cal.get(Calendar.MONTH)+1;
			  
			  if(m==1){
				 month="一月";
			  }else if(m==2){
				month="二月";
			  }else if(m==3){
				  month="三月";
			  }else if(m==4){
				  month="四月";
			  }else if(m==5){
				  month="五月";
			  }else if(m==6){
				  month="六月";
			  }else if(m==7){
				  month="七月";
			  }else if(m==8){
				  month="八月";
			  }else if(m==9){
				  month="九月";
			  }else if(m==10){
				  month="十月";
			  }else if(m==11){
				  month="十一月";
			  }else if(m==12){
				  month="十二月";
			  }else{
				  month="十二月";
			  }
			return month;
		  }
		
		/**
		 * format is a SimpleDateFormat pattern applied in the default locale and time zone. Zero
		 * returns "".
		 */
		public static String getMD(long time,String format){
			String strDate = "";
			   if (time == 0) {
			    return strDate;
			   }
			    
			   if (String.valueOf(time).length() < 13) {
			    time = time * 1000;
			   }
			SimpleDateFormat sdf = new SimpleDateFormat(format);
			Calendar cal = Calendar.getInstance(); 
			cal.setTimeInMillis(time);
			strDate = sdf.format(cal.getTime());		
			return strDate;
		}
		/**
		* 
		* @param month
		* @return 返回中文月份
		*/
		public static String monthChange(String month){
			  // A non-numeric string throws NumberFormatException. A number outside 1..12 falls
			  // through to 一月.
			  int m=Integer.valueOf(month);
			  if(m==1){
				  month="一月";
			  }else if(m==2){
				  month="二月";
			  }else if(m==3){
				  month="三月";
			  }else if(m==4){
				  month="四月";
			  }else if(m==5){
				  month="五月";
			  }else if(m==6){
				  month="六月";
			  }else if(m==7){
				  month="七月";
			  }else if(m==8){
				  month="八月";
			  }else if(m==9){
				  month="九月";
			  }else if(m==10){
				  month="十月";
			  }else if(m==11){
				  month="十一月";
			  }else if(m==12){
				  month="十二月";
			  }else{
				  month="一月";
			  }
			  return month;
		}
		/**
		 * long类型转换为String类型 
		 * * 
		 * * @param l 要转换的long类型的时间（毫秒）
		 *  *
		 *  @return already converted time 
		 *  */
		 public static String getTime(long l) {
		  // The fixed pattern always makes a 19-character result, which mToDate depends on.
		  SimpleDateFormat formatter = new SimpleDateFormat(
		    "yyyy-MM-dd HH:mm:ss");
		  String time = null;
		  try {
		   Date date = new Date();
		   // Timestamp is a Date subclass, so the formatter takes it directly. A failure is
		   // printed and returns null.
		   time = formatter.format(new Timestamp(l));
		   System.out.println(time);
		  } catch (Exception e) {
		   e.printStackTrace();
		  }
		  return time;
		 }
		public static String mToDate(String time) {
			// Takes seconds as text. IntToLong turns them into milliseconds before formatting.
			int i=Integer.parseInt(time);
			time=getTime(IntToLong(i));
			// Drops the last three characters (":ss"). A 19-character time gives index 16, leaving
			// "yyyy-MM-dd HH:mm".
			int j = time.length()-3;
			return time.substring(0, j);
		}
		 public static String millToDate(String time) {
			 // Trims the input first, because Long.parseLong rejects surrounding whitespace. The
			 // value must already be in milliseconds.
			 time=time.trim();
			time=getTime(Long.parseLong(time));
			return time;
		}
		 /**
		  * 获取应用程序版本名称信息
		  * @param context
		  * @return 当前应用的版本名称
		  */
		public static String getVersionName(Context context) {
		    // Returns null only when the package lookup throws. Otherwise it starts from "" and
		    // takes the version name if the info is present.
		    PackageManager packageManager = context.getPackageManager();
		    PackageInfo packageInfo;
		    String versionName = null;
		    try {
		        packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
		        versionName = "";
		        if(packageInfo != null){
		        	versionName = packageInfo.versionName;
		        }
		       
		    } catch (PackageManager.NameNotFoundException e) {
		        e.printStackTrace();
		    }
		    return versionName;
		}
		 /** 
		  * 得到加上六天的日期 
		  * */
		 public static java.util.Date nextWeek(java.util.Date date) {
		  GregorianCalendar gc = new GregorianCalendar();
		  gc.setTime(date);
		  // Adds six calendar days, rolling over month and year ends as needed.
		  gc.add(GregorianCalendar.DAY_OF_MONTH, 6);
		  return gc.getTime();
		 }
		 
		 /**
		  * 读取文件内容
		  * 
		  */
		private static byte[] readFile(String sPath) throws IOException {
			File file = new File(sPath);
			if (sPath == null || sPath.equals("")) {
				throw new NullPointerException("无效的文件路径");
			}
			// The file length is cast to int, and the whole file is read into one array of that
			// size.
			long len = file.length();
			byte[] bytes = new byte[(int) len];
			BufferedInputStream bufferedInputStream = new BufferedInputStream(
					new FileInputStream(file));
			// A single read() must fill the whole array. A short read raises IOException.
			int r = bufferedInputStream.read(bytes);
			if (r != len)
				throw new IOException("读取文件不正确");
			bufferedInputStream.close();
			return bytes;
		}

		/**
		 * Copies in 1024-byte chunks until read returns -1, then closes the input stream, so the
		 * caller must not reuse it.
		 */
		private static byte[] readInputStream(InputStream inStream)
				throws Exception {
			ByteArrayOutputStream bout = new ByteArrayOutputStream();
			byte[] buffer = new byte[1024];
			int len = 0;
			while ((len = inStream.read(buffer)) != -1) {
				bout.write(buffer, 0, len);
			}
			byte[] data = bout.toByteArray();
			bout.close();
			inStream.close();
			return data;
			
		}
		
		/**
		 * 字符串SHA1摘要
		 * @param str
		 * @return
		 */
		public static String sha1(String str) {
		    // Null or empty input gives null. Any digest failure below also gives null.
		    if (str == null || str.length() == 0) {
		        return null;
		    }

		    char[] hexDigits = { '0', '1', '2', '3', '4', '5', '6', '7', '8',
		            '9', 'a', 'b', 'c', 'd', 'e', 'f' };

		    try {
		        MessageDigest mdTemp = MessageDigest.getInstance("SHA1");
		        // getBytes() uses the platform default charset, so non-ASCII input hashes by that
		        // encoding.
		        mdTemp.update(str.getBytes());
		        byte[] md = mdTemp.digest();
		        int j = md.length;
		        char[] buf = new char[j * 2];
		        int k = 0;
		        for (int i = 0; i < j; i++) {
		            byte byte0 = md[i];
		            // The byte is promoted to a sign-extended int, and the 0xf masks keep one
		            // nibble each. Example: -1 (0xff) gives 'f' then 'f'. The 20 SHA-1 bytes give
		            // 40 lowercase hex chars.
		            buf[k++] = hexDigits[byte0 >>> 4 & 0xf];
		            buf[k++] = hexDigits[byte0 & 0xf];
		        }
		        return new String(buf);
		    } catch (Exception e) {
		        return null;
		    }
		}
		
		/**
		 * Sends one file as a multipart POST. The form field name is person, and the filename is
		 * fixed. Returns the parsed JSON reply, or null if reading or parsing fails.
		 */
		public static JSONObject upload(String uri,String person,String picPath) throws IOException{
			 URL url = new URL(uri);
		     HttpURLConnection urlConn = (HttpURLConnection) url.openConnection();
		     // Each body boundary line is the header's boundary with two more leading dashes. The
		     // closing line also gets two trailing dashes, as multipart form data requires.
		     String start = "-----------------8d0942266192a8f\r\n";
		     String disposition = "Content-Disposition: form-data; name=\""
		                            + person + "\"; filename=\"aaa.jpg\"" + "\r\n";
		     String type = "Content-Type: application/octet-stream\r\n\r\n";
		     String end = "\r\n-----------------8d0942266192a8f--\r\n";

		     byte[] head = (start + disposition + type).getBytes();
		     byte[] contend =  readFile(picPath);
		     byte[] tail = end.getBytes();
		     urlConn.setRequestProperty(
		          "Content-Type",
		          "multipart/form-data; boundary=---------------8d0942266192a8f");
		     // The declared length must equal head, file and tail together, or the server will
		     // misread where the body ends.
		     urlConn.setRequestProperty("Content-Length",
		      String.valueOf(head.length + contend.length + tail.length));
		     
		     urlConn.setRequestMethod("POST");
		 // 写到数据流
		      OutputStream os = urlConn.getOutputStream();
		      os.write(head);
		      os.write(contend);
		      os.write(tail);
		     StringBuilder doc = new StringBuilder();
		      // getResponseCode sends the request and waits for the reply. The code is only logged
		      // and is not checked.
		      Log.e("aa", "update err="+urlConn.getResponseCode());
		      JSONObject ajson = null;
			try {
				// Reading the reply closes its stream. An error status or a body that is not JSON
				// is printed and leaves ajson null.
				ajson = new JSONObject(new String(readInputStream(urlConn.getInputStream())));
			} catch (Exception e) {
				e.printStackTrace();
			}
		      return ajson;
		}
}
