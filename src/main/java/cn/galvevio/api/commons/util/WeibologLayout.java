package cn.galvevio.api.commons.util;

import org.apache.log4j.Layout;
import org.apache.log4j.PatternLayout;
import org.apache.log4j.spi.LoggingEvent;

public class WeibologLayout extends PatternLayout {
	
	public final String[] ignoreClasses = new String[]{
		"javax.servlet",		/* 清理web的javax.servlet的代码 */
		"org.apache.jasper",	/* 清理web的org.apache.jasper代码 */
		"org.apache.catalina", 	/* 清理web的org.apache.catalina这个包里的代码 */
		"org.springframework.jdbc",
		"com.sun.jersey",		/**rest处理*/
		"org.apache.tomcat",
		"org.apache.coyote"
		/**根据情况还需要添加*/
	};

		/**
		 * Returning false tells log4j that this layout prints the throwable itself, so appenders
		 * do not append the stack trace a second time.
		 */
		public boolean ignoresThrowable() {
			// 不忽略异常信息
			return false;
		}

		/**
		 * 在原格式后追加异常栈信息
		 */
		public String format(LoggingEvent event) {
			StringBuilder sb = new StringBuilder();
			sb.append(super.format(event));
			// A null array means the event has no throwable. Otherwise every trace line follows
			// the pattern output, each ended with the platform line separator; in a trace of more
			// than 5 lines, the lines naming an ignoreClasses package are left out.
			String[] s = event.getThrowableStrRep();
			if (s != null) {
				boolean filter = false;
				int len = s.length;
				if(len > 5) {
					filter = true;
				}

				lines: for (int i = 0; i < len; i++) {
					if(filter) {
						for(String ignore : ignoreClasses) {
							if(s[i].contains(ignore)) {
								continue lines;
							}
						}
					}
					
					sb.append(s[i] + Layout.LINE_SEP);
				}
			}
			
			return sb.toString();
		}
		
		public static void main(String[] args) {
			
		}

	}
