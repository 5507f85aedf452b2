/*
 * Holds four constant string keys, one per third-party login source.
 */
package com.lc.ibps.register.constants;

public interface ThridAuthSource {
    String DINGTALK = "dingtalk";// 钉钉
    String WECHAT_ENTERPRISE = "wechat_enterprise";// 企业微信
    String WECHAT_OPEN = "wechat_open";
    String QQ = "qq";
}
