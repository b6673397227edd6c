/*
 * Calls every public method name of IBpmInfoService as a GET path under /bpm/info and checks that
 * each answers a non-empty array of text key/value pairs. A second test pins the order of the
 * instance statuses.
 */
package com.lc.ibps.bpmn;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.lang.reflect.Method;

import org.junit.jupiter.api.Test;

import com.fasterxml.jackson.databind.JsonNode;
import com.lc.ibps.BpmTestBase;
import com.lc.ibps.bpmn.api.IBpmInfoService;

/**
 * The process-info lists: every finder answers its constants as {key, value} objects in declaration order.
 */
class InfoTest extends BpmTestBase {

	@Test
	void everyFinderAnswersKeyAndLabel() throws Exception {
		// Each interface method name is also expected to be an endpoint, so a method added to the
		// interface without a matching endpoint fails here.
		for (Method method : IBpmInfoService.class.getMethods()) {
			JsonNode data = get("2", "/bpm/info/" + method.getName()).path("data");
			// The method name is the assertion message, so a failure names the finder.
			assertTrue(data.size() > 0, method.getName());
			for (JsonNode constant : data) {
				assertTrue(constant.path("key").isTextual() && constant.path("value").isTextual(), method.getName());
			}
		}
	}

	@Test
	void instanceStatusesInDeclarationOrder() throws Exception {
		StringBuilder keys = new StringBuilder();
		for (JsonNode status : get("2", "/bpm/info/findProcInstStatus").path("data")) {
			keys.append(status.path("key").asText()).append(',');
		}
		// The loop adds a comma after every key, including the last.
		assertEquals("draft,running,suspend,end,manualEnd,", keys.toString());
	}
}
