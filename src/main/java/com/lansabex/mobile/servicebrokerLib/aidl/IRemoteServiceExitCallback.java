/*
 * Defines a cross-process exit notification with a single one-way call that takes no arguments. It
 * follows the same Stub and Proxy split as the result callback. A local Stub is returned directly,
 * and a remote binder gets wrapped in a Proxy.
 */
package com.lansabex.mobile.servicebrokerLib.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IRemoteServiceExitCallback extends IInterface
{
	void onExit() throws RemoteException;
	
	abstract class Stub extends Binder implements IRemoteServiceExitCallback
	{
		private static final String DESCRIPTOR = "com.lansabex.mobile.servicebrokerLib.aidl.IRemoteServiceExitCallback";
		
		public Stub()
		{
			attachInterface(this, DESCRIPTOR);
		}
		
		public static IRemoteServiceExitCallback asInterface(IBinder obj)
		{
			if(obj == null)
				return null;
			
			IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
			// A match means the implementation is in this process, so onExit is called directly
			// without a transaction.
			if(iin != null && iin instanceof IRemoteServiceExitCallback)
				return (IRemoteServiceExitCallback) iin;
			
			return new Proxy(obj);
		}

		@Override
		public IBinder asBinder()
		{
			return this;
		}

		private static class Proxy implements IRemoteServiceExitCallback
		{
			private IBinder mRemote;

			Proxy(IBinder remote)
			{
				mRemote = remote;
			}

			@Override
			public IBinder asBinder()
			{
				return mRemote;
			}

			public String getInterfaceDescriptor()
			{
				return DESCRIPTOR;
			}

			@Override
			public void onExit() throws RemoteException
			{
				Parcel _data = Parcel.obtain();
				try
				{
					_data.writeInterfaceToken(DESCRIPTOR);
					// Only the interface token is written, since onExit has no arguments. The
					// one-way flag means the caller does not wait for the receiver to finish
					// handling the exit.
					mRemote.transact(Stub.TRANSACTION_onExit, _data, null, IBinder.FLAG_ONEWAY);
				}
				finally
				{
					_data.recycle();
				}
			}
		}

		/**
		 * This is the only call code, so the receiver must map this same value to onExit.
		 */
		static final int TRANSACTION_onExit = IBinder.FIRST_CALL_TRANSACTION + 0;

		@Override
		public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException
		{
			switch (code)
			{
				case INTERFACE_TRANSACTION:
					reply.writeString(DESCRIPTOR);
					return true;

				case TRANSACTION_onExit:
				{
					// The token check happens before onExit runs, so a transaction carrying the
					// wrong descriptor never triggers the exit handler.
					data.enforceInterface(DESCRIPTOR);
					this.onExit();
					return true;
				}
			}

			return super.onTransact(code, data, reply, flags);
		}
	}
}
