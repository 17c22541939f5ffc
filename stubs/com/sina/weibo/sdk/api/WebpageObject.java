// Stand-in for the Sina Weibo share SDK's webpage object.
package com.sina.weibo.sdk.api;

public class WebpageObject extends BaseMediaObject {

	public String identify;
	public String title;
	public String description;
	public String actionUrl;
	public String defaultText;
}
