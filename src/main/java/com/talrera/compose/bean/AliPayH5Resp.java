package com.talrera.compose.bean;

/**
 * Posted when the Alipay H5 page returns to the app.
 */
public class AliPayH5Resp {
}
