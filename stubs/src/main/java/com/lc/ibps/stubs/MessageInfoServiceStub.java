package com.lc.ibps.stubs;

import org.springframework.stereotype.Service;

import com.lc.ibps.cloud.entity.APIResult;
import com.lc.ibps.cloud.mq.core.constants.MessageType;
import com.lc.ibps.message.server.api.IMessageInfoService;

/**
 * Stand-in for the message server: every channel of MessageType.
 */
@Service
public class MessageInfoServiceStub implements IMessageInfoService {

	@Override
	public APIResult<MessageType[]> findMessageTypes() {
		APIResult<MessageType[]> result = new APIResult<MessageType[]>();
		result.setData(MessageType.values());
		return result;
	}
}
