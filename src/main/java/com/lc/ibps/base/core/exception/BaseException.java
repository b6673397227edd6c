/*
 * Unchecked exception for business errors; TableMetaUtil throws it when a data source alias has no
 * url configured.
 */
package com.lc.ibps.base.core.exception;

/**
 * 业务异常
 */
public class BaseException extends RuntimeException {

	private static final long serialVersionUID = 1L;

	public BaseException(String message) {
		super(message);
	}

	public BaseException(String message, Throwable cause) {
		super(message, cause);
	}
}
