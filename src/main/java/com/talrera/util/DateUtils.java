/*
 * Static helpers that turn epoch-millisecond timestamps into date strings and turn counts of
 * seconds or minutes into clock-style or day/hour/minute text. Every formatter except parse builds
 * its own SimpleDateFormat per call, while parse reuses the shared field.
 */
package com.talrera.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtils {
	/**
	 * Minute-precision pattern in the default locale, used only by parse.
	 */
	private static SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());
	/***
	 * 将时间戳转换为日期格式
	 */
	public static String getFormatTime(long time) {
		// Formats in the default time zone.
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
		return format.format(new Date(time));
	}

	/***
	 * 将时间戳转换为日期格式 精确到时分秒
	 */
	public static String getFormatTime2(long time) {
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		return format.format(new Date(time));
	}

	public static String getFormatTime3(long time) {
		SimpleDateFormat format = new SimpleDateFormat("HH:mm");
		return format.format(new Date(time));
	}

	/**
	 * Pads 0 to 9 with a leading zero, so 7 becomes "07". Negatives and values from 10 up are
	 * returned unpadded.
	 */
	public static String unitFormat(int i) {
		String retStr = null;
		if (i >= 0 && i < 10) {
			retStr = "0" + Integer.toString(i);
		} else {
			retStr = "" + i;
		}
		return retStr;
	}

	/**
	 * Takes seconds and gives mm:ss below one hour. For 3725, minute is 62, which becomes hour 1,
	 * minute 2, second 5, giving "01:02:05". From 360000 seconds (100 hours) up, the result is
	 * capped at "99:59:59".
	 */
	public static String secToTime(int time) {
		String timeStr = null;
		int hour = 0;
		int minute = 0;
		int second = 0;
		if (time <= 0)
			return "00:00";
		else {
			minute = time / 60;
			if (minute < 60) {
				second = time % 60;
				timeStr = unitFormat(minute) + ":" + unitFormat(second);
			} else {
				hour = minute / 60;
				if (hour > 99)
					return "99:59:59";
				minute = minute % 60;
				second = time - hour * 3600 - minute * 60;
				timeStr = unitFormat(hour) + ":" + unitFormat(minute) + ":" + unitFormat(second);
			}
		}
		return timeStr;
	}

    /**
     * Takes minutes and splits them into days of 1440, hours of 60 and leftover minutes, dropping
     * parts that are zero. 1505 gives 1 day, 1 hour and 5 minutes; 1450 gives 1 day and 10
     * minutes. Zero gives the under-one-minute text, and a negative value is printed as that many
     * minutes.
     */
    public static String getEndLiveTime(long time){
        String spanTime = "";
        if((time/(60*24)) > 0){
            spanTime += (time/(60*24))+"天";
            if((time-(time/(60*24))*24*60)/60>0){
                spanTime += (time-(time/(60*24))*24*60)/60+"小时";
                if((time-(time/(60*24))*24*60-((time-(time/(60*24))*24*60)/60)*60)>0){
                    spanTime += (time-(time/(60*24))*24*60-((time-(time/(60*24))*24*60)/60)*60)+"分钟";
				}
			}else {
                if(time-(time/(60*24))*24*60>0){
                    spanTime += (time-(time/(60*24))*24*60)+"分钟";
                }
			}
        }else{
            if(time/60>0){
                spanTime += (time/60)+"小时";
                if((time-(time/60)*60)>0){
                    spanTime += (time-(time/60)*60)+"分钟";
                }
            }else {
                if(time == 0){
                    spanTime += ""+"未满1分钟";
                }else {
                    spanTime += time+"分钟";
                }
            }
        }
        return spanTime;
    }

    /**
     * Same split as getEndLiveTime, but zero or negative input gives one minute.
     */
    public static String getLiveTime(long time){
        String spanTime = "";
        if((time/(60*24)) > 0){
            spanTime += (time/(60*24))+"天";
            if((time-(time/(60*24))*24*60)/60>0){
                spanTime += (time-(time/(60*24))*24*60)/60+"小时";
                if((time-(time/(60*24))*24*60-((time-(time/(60*24))*24*60)/60)*60)>0){
                    spanTime += (time-(time/(60*24))*24*60-((time-(time/(60*24))*24*60)/60)*60)+"分钟";
				}
			}else {
                if(time-(time/(60*24))*24*60>0){
                    spanTime += (time-(time/(60*24))*24*60)+"分钟";
                }
            }
        }else{
            if(time/60>0){
                spanTime += (time/60)+"小时";
                if((time-(time/60)*60)>0){
                    spanTime += (time-(time/60)*60)+"分钟";
                }
            }else {
                if(time>0){
                    spanTime += time+"分钟";
                }else {
                    spanTime += ""+"1分钟";
                }
            }
        }
        return spanTime;
    }
	/***
	 * 判断两个时间是否相差超过一天
	 */
	public static boolean overOneDay(long time1, long time2) {
		Date d1 = new Date(time1);
		Date d2 = new Date(time2);
		long minus = d2.getTime() - d1.getTime();
		// True only when time2 is more than 86,400,000 ms after time1. An earlier time2 gives a
		// negative difference and false.
		return minus > 1000 * 60 * 60 * 24;
	}

	/**
	 * Takes seconds. Above 3600 it prints unpadded hours, so 3725 gives "1:02:05". Exactly 3600
	 * stays in minute form as "60:00".
	 */
	public static String getPlayTime(long time) {
		return time > 3600 ? String.format("%1$d:%2$02d:%3$02d", time / 3600, time % 3600 / 60, time % 60) : String.format("%1$02d:%2$02d", time / 60, time % 60);
	}

	public static String parse(long time){
		return format.format(new Date(time));
	}
}
