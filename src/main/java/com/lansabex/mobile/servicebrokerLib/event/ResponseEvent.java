package com.lansabex.mobile.servicebrokerLib.event;

/**
 * One response as IRemoteServiceCallback delivers it: a success or a failure, with its code and data.
 */
public class ResponseEvent
{
	private final boolean success;
	/**
	 * Null for a plain success; a failure's numeric code as a decimal string, e.g. "404".
	 */
	private final String code;
	private final String data;
	
	public ResponseEvent(boolean success, String code, String data)
	{
		this.success = success;
		this.code = code;
		this.data = data;
	}
	
	public boolean isSuccess()
	{
		return success;
	}
	
	public String getCode()
	{
		return code;
	}
	
	public String getData()
	{
		return data;
	}
}
