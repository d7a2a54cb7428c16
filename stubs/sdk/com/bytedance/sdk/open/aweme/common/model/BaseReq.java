// Stand-in for the Douyin open SDK's BaseReq: a request from Douyin.
package com.bytedance.sdk.open.aweme.common.model;

public abstract class BaseReq {
}
