// Stand-in for the Sina Weibo share SDK's exception; the stand-in never throws it.
package com.sina.weibo.sdk.exception;

public class WeiboShareException extends RuntimeException {
}
