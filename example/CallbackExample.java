import android.os.RemoteException;
import com.lansabex.mobile.servicebrokerLib.aidl.IRemoteServiceCallback;
import com.lansabex.mobile.servicebrokerLib.aidl.IRemoteServiceExitCallback;
import com.lansabex.mobile.servicebrokerLib.event.ResponseEvent;
import com.lansabex.mobile.servicebrokerLib.event.ResponseExitListener;
import com.lansabex.mobile.servicebrokerLib.event.ResponseListener;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Example: a client's Stubs hand each answer to its listeners, and a service answers through them.
 * The values sent come from system properties, each with a sample default.
 */
@RunWith(RobolectricTestRunner.class)
public class CallbackExample
{
	@Test
	public void run() throws RemoteException
	{
		// The client: its listeners print what they get, and its Stubs hand each call on to them.
		final ResponseListener listener = event -> System.out.println("response: success=" + event.isSuccess() + " code=" + event.getCode() + " data=" + event.getData());
		final ResponseExitListener exitListener = () -> System.out.println("exit received");
		// Each Stub method builds one ResponseEvent: a failure's int code becomes its decimal
		// string, and a plain success carries no code.
		IRemoteServiceCallback.Stub client = new IRemoteServiceCallback.Stub()
		{
			public void success(String data)
			{
				listener.receive(new ResponseEvent(true, null, data));
			}
			
			public void fail(int code, String data)
			{
				listener.receive(new ResponseEvent(false, String.valueOf(code), data));
			}
			
			public void successBigData(String code, String data)
			{
				listener.receive(new ResponseEvent(true, code, data));
			}
		};
		IRemoteServiceExitCallback.Stub exitClient = new IRemoteServiceExitCallback.Stub()
		{
			public void onExit()
			{
				exitListener.receiveExit();
			}
		};
		
		// The service: it reaches the client through the binders it was given.
		IRemoteServiceCallback callback = IRemoteServiceCallback.Stub.asInterface(client.asBinder());
		IRemoteServiceExitCallback exitCallback = IRemoteServiceExitCallback.Stub.asInterface(exitClient.asBinder());
		// asInterface on a Stub's own binder returns the Stub itself, so these calls run in this
		// thread without parceling.
		callback.success(System.getProperty("success.data", "done"));
		// Integer.getInteger falls back to 404 when the property is missing or not a number.
		callback.fail(Integer.getInteger("fail.code", 404), System.getProperty("fail.data", "not found"));
		callback.successBigData(System.getProperty("bigData.code", "report"), System.getProperty("bigData.data", "a large answer"));
		exitCallback.onExit();
	}
}
