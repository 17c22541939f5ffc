// Stand-in for the Taobao TAE SDK's TOP call result.
package com.taobao.tae.sdk.model;

public class Result<T> {

	public T data;
}
