// Stand-in for the Taobao TAE SDK's sign-in session.
package com.taobao.tae.sdk.model;

public class Session {

	private User user;

	public Session(User user) {
		this.user = user;
	}

	public User getUser() {
		return user;
	}
}
