/*
 * Defines a cross-process callback with three one-way calls, one for a string result, one for a
 * failure with an int code and one for a result with a string code. The nested Stub runs on the
 * receiving side and decodes each incoming transaction into a call on its own implementation.
 * asInterface returns the local object when it lives in the same process, and otherwise a Proxy
 * that writes the arguments into a Parcel. The Proxy must write fields in the same order that
 * onTransact reads them.
 */
package com.lansabex.mobile.servicebrokerLib.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IRemoteServiceCallback extends IInterface
{
	void success(String data) throws RemoteException;
	void fail(int code, String data) throws RemoteException;
	void successBigData(String code, String data) throws RemoteException;
	
	abstract class Stub extends Binder implements IRemoteServiceCallback
	{
		private static final String DESCRIPTOR = "com.lansabex.mobile.servicebrokerLib.aidl.IRemoteServiceCallback";
		
		public Stub()
		{
			attachInterface(this, DESCRIPTOR);
		}
		
		public static IRemoteServiceCallback asInterface(IBinder obj)
		{
			if(obj == null)
				return null;
			
			IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
			// A non-null local interface means the Stub lives in this process, so calls go to it
			// directly and nothing is parceled.
			if(iin != null && iin instanceof IRemoteServiceCallback)
				return (IRemoteServiceCallback) iin;
			
			return new Proxy(obj);
		}

		@Override
		public IBinder asBinder()
		{
			return this;
		}

		private static class Proxy implements IRemoteServiceCallback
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
			public void success(String data) throws RemoteException
			{
				Parcel _data = Parcel.obtain();
				try
				{
					_data.writeInterfaceToken(DESCRIPTOR);
					_data.writeString(data);
					// FLAG_ONEWAY with a null reply Parcel makes transact return without waiting,
					// so exceptions thrown by the receiver never reach this caller.
					mRemote.transact(Stub.TRANSACTION_success, _data, null, IBinder.FLAG_ONEWAY);
				}
				finally
				{
					_data.recycle();
				}
			}

			@Override
			public void fail(int code, String data) throws RemoteException
			{
				Parcel _data = Parcel.obtain();
				try
				{
					_data.writeInterfaceToken(DESCRIPTOR);
					// The int comes first and the string second because onTransact reads readInt
					// then readString; swapping them would misdecode both values.
					_data.writeInt(code);
					_data.writeString(data);
					mRemote.transact(Stub.TRANSACTION_fail, _data, null, IBinder.FLAG_ONEWAY);
				}
				finally
				{
					_data.recycle();
				}
			}
			
			@Override
			public void successBigData(String code, String data) throws RemoteException
			{
				Parcel _data = Parcel.obtain();
				try
				{
					_data.writeInterfaceToken(DESCRIPTOR);
					_data.writeString(code);
					_data.writeString(data);
					mRemote.transact(Stub.TRANSACTION_successBigData, _data, null, IBinder.FLAG_ONEWAY);
				}
				finally
				{
					_data.recycle();
				}
			}
		}

		/**
		 * Codes are offsets from FIRST_CALL_TRANSACTION, so success is FIRST_CALL_TRANSACTION + 0.
		 * Both ends must use the same numbering, so reordering these breaks peers that still use
		 * the old values.
		 */
		static final int TRANSACTION_success = IBinder.FIRST_CALL_TRANSACTION + 0;
		static final int TRANSACTION_fail = IBinder.FIRST_CALL_TRANSACTION + 1;
		static final int TRANSACTION_successBigData = IBinder.FIRST_CALL_TRANSACTION + 2;

		@Override
		public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException
		{
			switch (code)
			{
				// Answers the framework's descriptor query by writing DESCRIPTOR into the reply.
				case INTERFACE_TRANSACTION:
					reply.writeString(DESCRIPTOR);
					return true;

				case TRANSACTION_success:
				{
					// enforceInterface checks the token that writeInterfaceToken wrote and throws
					// on a mismatch, so a Parcel built for another interface is rejected before
					// any field is read.
					data.enforceInterface(DESCRIPTOR);
					String _data = data.readString();
					this.success(_data);
					return true;
				}
				
				case TRANSACTION_fail:
				{
					data.enforceInterface(DESCRIPTOR);
					int _code = data.readInt();
					String _data = data.readString();
					this.fail(_code, _data);
					return true;
				}
				
				case TRANSACTION_successBigData:
				{
					data.enforceInterface(DESCRIPTOR);
					String _code = data.readString();
					String _data = data.readString();
					this.successBigData(_code, _data);
					return true;
				}
			}

			// Binder's default handling receives every code not matched above.
			return super.onTransact(code, data, reply, flags);
		}
	}
}
