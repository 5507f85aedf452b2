/*
 * Stand-in for the IBPS platform's StateEnum (ibps-api-base), written from its callers in this project:
 * each state has a numeric code and a message text; a text with %s is formatted by its caller.
 */
package com.lc.ibps.api.base.constants;

/**
 * 状态码与提示信息
 */
public enum StateEnum {

	ERROR_INVALID_JSON(6000001, "无效的JSON格式：%s"),
	ERROR_DATA_INCOMPLETE_PARAMETERS(6000002, "参数不完整"),
	ERROR_SQL_DATABASE_TYPE_NO_SUPPORT(6000003, "不支持的数据库类型"),
	ERROR_ORG(6000004, "组织模块操作失败"),
	ERROR_UNIQUE_PROPERTY_EXISTS(6000005, "【%s】已存在"),
	ERROR_SYSTEM_WSDL_PARSING_SERVICEBEAN_NULL(6000006, "解析WSDL失败"),
	ERROR_SERVICE_DATA_NULL(6020001, "服务数据为空"),
	ERROR_SERVICE_UNADD_OWN_EVENT(6020002, "不能添加自身为事件"),
	ERROR_SERVICE_EVENT_ALREADY_EXISTS(6020003, "服务【%s】的事件已存在"),
	ERROR_SERVICE_ILLEGAL(6020004, "不是合法的%s接口文档"),
	ERROR_INTERNATIONAL_STATISTICS_OF_LOWER_LEVEL_RESOURCES(6120001, "统计下级资源数量失败"),
	ERROR_INTERNATIONAL_CODE_EMPTY(6120002, "国际化编码不能为空"),
	ERROR_INTERNATIONAL_CONTENTS_DETAILS_NOT_EMPTY(6120003, "国际化内容明细不能为空"),
	ERROR_INTERNATIONAL_CONTENT_CODE_FORMAT_IS_INCORRECT(6120004, "国际化编码格式不正确"),
	ERROR_INTERNATIONAL_RESOURCES_EXIST_AT_A_LOWER_LEVEL_CANNOT_DELETE(6120005, "资源【%s】存在下级资源，不能删除"),
	ERROR_THIRD_PART_NOT_PENDING_REVIEW(6060001, "第三方接入不是待审核状态"),
	ILLEGAL_AUTH_SWAGGER_ADDRESS(6060002, "Swagger地址无法访问"),
	ILLEGAL_API_AUTH_STATUS_PENDING_UNREVIEWED(6060003, "接口授权不是待审核状态"),
	ILLEGAL_AUTH_ID_NULL(6060004, "授权对象不能为空"),
	ILLEGAL_AUTH_DATA_UNJSONARRAY(6060005, "授权数据不是JSON数组：%s"),
	ILLEGAL_AUTH_API_ALREADY_EXISTS(6060006, "接口已存在"),
	ILLEGAL_AUTH_APPLICATION_ALREADY_EXISTS(6060007, "应用已存在"),
	ILLEGAL_AUTH_APPLICATION_ACCESS_EXISTS(6060008, "接入客户端已存在"),
	ERROR_SYSTEM_LOG_EVENT_HANDLER_EXECUTOR_NULL(6100001, "日志事件处理器没有执行器");

	private final int code;
	private final String text;

	StateEnum(int code, String text) {
		this.code = code;
		this.text = text;
	}

	public int getCode() {
		return code;
	}

	public String getText() {
		return text;
	}
}
