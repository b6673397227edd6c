package com.lc.ibps.base.core.util.time;

import java.util.Date;

public class DateFormatUtil {
	public static String format(Date date, String pattern) {
		throw new UnsupportedOperationException("TODO issue 7");
	}
}
