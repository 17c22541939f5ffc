/*
 * Scans an XML stream for the first element named summary, ignoring case, and passes its text to
 * the registered listener.
 */
package com.android.yyc.util;

import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;

import java.io.InputStream;

/**
 * 从 XML 中取出第一个 summary 节点的文本, 交给 SummerListener.
 */
public class PullXMLTools {

	public interface SummerListener {
		void getSummer(String summer);
	}

	private SummerListener summerListener;

	public void setSummerListener(SummerListener summerListener) {
		this.summerListener = summerListener;
	}

	public void parseXML(InputStream in, String encoding) throws Exception {
		XmlPullParser parser = Xml.newPullParser();
		parser.setInput(in, encoding);
		int event = parser.getEventType();
		while (event != XmlPullParser.END_DOCUMENT) {
			// Only the first match is used. If there is no match, the loop runs to the end of the
			// document and no callback happens.
			if (event == XmlPullParser.START_TAG && "summary".equalsIgnoreCase(parser.getName())) {
				String summer = parser.nextText();
				if (summerListener != null) {
					summerListener.getSummer(summer);
				}
				break;
			}
			event = parser.next();
		}
		// The stream is closed here after a normal parse, so callers should not read from it
		// afterwards.
		in.close();
	}
}
