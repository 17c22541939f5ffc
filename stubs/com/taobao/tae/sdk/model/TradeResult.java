// Stand-in for the Taobao TAE SDK's paid trade result.
package com.taobao.tae.sdk.model;

public class TradeResult {
}
