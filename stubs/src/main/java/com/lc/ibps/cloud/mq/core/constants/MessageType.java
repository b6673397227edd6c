package com.lc.ibps.cloud.mq.core.constants;

import com.fasterxml.jackson.annotation.JsonFormat;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Stand-in for the message server's channels (its MQ library's constants); JSON {"type", "title"}.
 */
@JsonFormat(shape = JsonFormat.Shape.OBJECT)
public enum MessageType {
	INNER("inner", "站内消息"),
	MAIL("mail", "邮件"),
	SMS("sms", "短信"),
	WECHAT("wechat", "微信");

	private final String value;
	private final String text;

	MessageType(String value, String text) {
		this.value = value;
		this.text = text;
	}

	@JsonProperty("type")
	public String value() {
		return value;
	}

	@JsonProperty("title")
	public String text() {
		return text;
	}
}
