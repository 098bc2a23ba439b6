package com.selnolix.finance.model;

/**
 * 安全工具类型：银行卡、网站、网购、论坛、社交网络、电子支付
 */
public class SafeType {

}
