package com.lc.ibps.message.server.api;

import com.lc.ibps.cloud.entity.APIResult;
import com.lc.ibps.cloud.mq.core.constants.MessageType;

/**
 * Stand-in interface of the message server's message information.
 */
public interface IMessageInfoService {

	/** the message channels */
	APIResult<MessageType[]> findMessageTypes();
}
