/*
 * Tests that the Stubs built here pass each incoming call to a listener, both through a proxy and
 * directly. The events list and exit count are instance fields, and JUnit creates a new instance
 * for each test, so every test starts empty. The remote helper forces asInterface to build a
 * proxy, so arguments go through a Parcel and the Stub's onTransact. Other tests check the
 * descriptor reply, refusal of a foreign interface token and the result for an unknown code.
 */
package com.lansabex.mobile.servicebrokerLib.aidl;

import static org.junit.Assert.*;

import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;
import com.lansabex.mobile.servicebrokerLib.event.ResponseEvent;
import com.lansabex.mobile.servicebrokerLib.event.ResponseExitListener;
import com.lansabex.mobile.servicebrokerLib.event.ResponseListener;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The client's Stubs hand each call to its listeners; the service reaches them through asInterface.
 */
@RunWith(RobolectricTestRunner.class)
public class CallbackTest
{
	/**
	 * Holds events in arrival order, and assertEvent reads them by that index.
	 */
	private final List<ResponseEvent> events = new ArrayList<>();
	private int exits;
	
	private final ResponseListener listener = events::add;
	private final ResponseExitListener exitListener = () -> exits++;
	
	private final IRemoteServiceCallback.Stub client = new IRemoteServiceCallback.Stub()
	{
		public void success(String data)
		{
			// Success carries no code, so the event's code is null, which is what assertEvent
			// expects at index 0.
			listener.receive(new ResponseEvent(true, null, data));
		}
		
		public void fail(int code, String data)
		{
			// The int code is turned into text, so 404 arrives as "404".
			listener.receive(new ResponseEvent(false, String.valueOf(code), data));
		}
		
		public void successBigData(String code, String data)
		{
			listener.receive(new ResponseEvent(true, code, data));
		}
	};
	
	private final IRemoteServiceExitCallback.Stub exitClient = new IRemoteServiceExitCallback.Stub()
	{
		public void onExit()
		{
			exitListener.receiveExit();
		}
	};
	
	/** A binder of another process: no local interface, each transaction handed on to the Stub. */
	private static IBinder remote(final Binder stub)
	{
		// This Binder has no interface attached, so asInterface cannot find a local one and
		// returns a proxy instead of the Stub.
		return new Binder()
		{
			@Override
			protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException
			{
				// Passes the parcels on unchanged, so the Stub's own onTransact checks the token
				// and reads the arguments.
				return stub.transact(code, data, reply, flags);
			}
		};
	}
	
	private void assertEvent(int index, boolean success, String code, String data)
	{
		ResponseEvent event = events.get(index);
		assertEquals(success, event.isSuccess());
		assertEquals(code, event.getCode());
		assertEquals(data, event.getData());
	}
	
	@Test
	public void responsesCrossTheProxyInOrder() throws Exception
	{
		IRemoteServiceCallback service = IRemoteServiceCallback.Stub.asInterface(remote(client));
		// Not being the same object shows that a proxy, not the Stub, was returned.
		assertNotSame(client, service);
		service.success("ok");
		service.fail(404, "missing");
		service.successBigData("big", "payload");
		// Each listener has already run when its call returns, so the count can be checked at
		// once.
		assertEquals(3, events.size());
		assertEvent(0, true, null, "ok");
		assertEvent(1, false, "404", "missing");
		assertEvent(2, true, "big", "payload");
	}
	
	@Test
	public void exitCrossesTheProxy() throws Exception
	{
		IRemoteServiceExitCallback service = IRemoteServiceExitCallback.Stub.asInterface(remote(exitClient));
		assertNotSame(exitClient, service);
		service.onExit();
		assertEquals(1, exits);
	}
	
	@Test
	public void asInterfaceGivesNullOrTheLocalStub()
	{
		assertNull(IRemoteServiceCallback.Stub.asInterface(null));
		assertNull(IRemoteServiceExitCallback.Stub.asInterface(null));
		// When the binder is the Stub itself, asInterface hands that Stub back with no proxy.
		assertSame(client, IRemoteServiceCallback.Stub.asInterface(client));
		assertSame(exitClient, IRemoteServiceExitCallback.Stub.asInterface(exitClient));
	}
	
	@Test
	public void onTransactAnswersTheDescriptorAndRejectsOtherCalls() throws Exception
	{
		Parcel reply = Parcel.obtain();
		assertTrue(client.onTransact(IBinder.INTERFACE_TRANSACTION, Parcel.obtain(), reply, 0));
		// Rewinds the reply so the descriptor written into it can be read from the start.
		reply.setDataPosition(0);
		assertEquals("com.lansabex.mobile.servicebrokerLib.aidl.IRemoteServiceCallback", reply.readString());
		
		Parcel foreign = Parcel.obtain();
		foreign.writeInterfaceToken("other.Interface");
		foreign.writeString("ok");
		foreign.setDataPosition(0);
		try
		{
			client.onTransact(IRemoteServiceCallback.Stub.TRANSACTION_success, foreign, null, 0);
			fail("a foreign token must be refused");
		}
		catch(SecurityException expected)
		{
		}
		// The same parcel is reused, so it is rewound before the token is read again.
		foreign.setDataPosition(0);
		try
		{
			exitClient.onTransact(IRemoteServiceExitCallback.Stub.TRANSACTION_onExit, foreign, null, 0);
			fail("a foreign token must be refused");
		}
		catch(SecurityException expected)
		{
		}
		// The refused calls reached no listener.
		assertTrue(events.isEmpty());
		assertEquals(0, exits);
		
		// A code 99 past the first call code matches no method, so onTransact returns false.
		assertFalse(client.onTransact(IBinder.FIRST_CALL_TRANSACTION + 99, Parcel.obtain(), null, 0));
	}
}
