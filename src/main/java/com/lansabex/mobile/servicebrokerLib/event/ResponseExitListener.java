/*
 * Declares a no-argument listener through which implementors are told of an exit.
 */
package com.lansabex.mobile.servicebrokerLib.event;

public interface ResponseExitListener
{
	public void receiveExit();
}
