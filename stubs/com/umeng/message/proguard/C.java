// Stand-in for a class of the Umeng push SDK that holds the exception addAlias declares.
package com.umeng.message.proguard;

public class C {

	public static class e extends Exception {
	}
}
