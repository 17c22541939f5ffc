// Stand-in for the Umeng social SDK's share platform enum: only the platform the app reaches.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
	SINA
}
