// Stand-in for the Taobao TAE SDK's signed-in user.
package com.taobao.tae.sdk.model;

public class User {

	public String nick;

	public String avatarUrl;
}
