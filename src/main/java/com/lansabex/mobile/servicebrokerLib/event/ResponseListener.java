/*
 * Declares a listener that is handed one ResponseEvent per call.
 */
package com.lansabex.mobile.servicebrokerLib.event;

public interface ResponseListener
{
	public void receive(ResponseEvent event);
}
