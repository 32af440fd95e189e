/*
 * Calls SOAP methods on a .NET web service through ksoap2. Both methods build the same request:
 * the action is the namespace plus the method name, every map entry becomes a body property, and a
 * header element carries Username and Password children filled from WebServiceConfig. The server
 * URL is chosen from the language string resource, and the call runs synchronously on the calling
 * thread. callWebService returns the response text with a 60 s timeout; callWebServiceWithJson
 * parses it as a JSON object with a 30 s timeout. Either returns null on any failure.
 */
package com.garberia.util.net;

import android.content.Context;
import android.util.Log;

import com.garberia.medescan.R;

import java.util.Map;
import java.util.Set;

import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.json.JSONException;
import org.json.JSONObject;
import org.kxml2.kdom.Node;

/**WebService调用
 */
public final class WebServiceClient {

/**.NET Web Service
	 * @param context
	 * @param methodName
	 *            - the method's name
	 * @param randams
	 *            - the key-value of parameter
	 * @return 返回数据，失败时为null
	 */
	public static String callWebService(Context context,
			String methodName, Map randams) {
		String soapAction = WebServiceConfig.serviceNamespace + methodName;
		SoapObject soapObject = new SoapObject(
				WebServiceConfig.serviceNamespace, methodName);
		// randams must not be null and its keys must be Strings, or the cast throws. An empty map
		// sends the method with no parameters, and entries are added in the map's iteration order.
		if (!randams.isEmpty()) {
			Set<Map.Entry> keySet = randams.entrySet();
			for (Map.Entry entry : keySet) {
				soapObject.addProperty(((String) entry.getKey()).toString(), entry.getValue());
			}
		}
		SoapSerializationEnvelope soapEnvelope = new SoapSerializationEnvelope();

		// Makes ksoap2 encode the envelope in the form .NET services expect.
		soapEnvelope.dotNet = true;
		soapEnvelope.bodyOut=soapObject;
		
	        org.kxml2.kdom.Element[] headers=new org.kxml2.kdom.Element[1];
	        // The header is one element in the service namespace that holds a Username element and
	        // a Password element, each containing the configured text.
	        headers[0] = new org.kxml2.kdom.Element().createElement(WebServiceConfig.serviceNamespace,WebServiceConfig.soapHeaderName);
	        org.kxml2.kdom.Element usernameProperty =new org.kxml2.kdom.Element().createElement(WebServiceConfig.serviceNamespace,WebServiceConfig.usernameTag);
	        org.kxml2.kdom.Element passwordProperty =new org.kxml2.kdom.Element().createElement(WebServiceConfig.serviceNamespace,WebServiceConfig.passwordTag);
	        
	        usernameProperty.addChild(Node.TEXT, WebServiceConfig.usernameValue);
            headers[0].addChild(Node.ELEMENT,usernameProperty);
            passwordProperty.addChild(Node.TEXT, WebServiceConfig.passwordValue);
            headers[0].addChild(Node.ELEMENT,passwordProperty);
            soapEnvelope.headerOut=headers;
            soapEnvelope.bodyOut=soapObject;
            
		String url = null;
		// The resource value "0" selects the China server; any other value selects the overseas
		// one.
		if (context.getResources().getString(R.string.language).equals("0")) {
			Log.w("server", "中国 服务器");
			url = WebServiceConfig.chinaServiceUrl;
		} else {
			Log.w("server", "海外 服务器");
			url = WebServiceConfig.overseasServiceUrl;
		}

		HttpTransportSE transportSE = new HttpTransportSE(url, 60000);
		Object resultObject = null;
		try {
			Log.e("", "正在请求callDotNetWS，请稍等.........");
			// Blocks until the reply arrives or the timeout passes. Any exception, such as an I/O
			// error or a SOAP fault, is logged and leaves resultObject null.
			transportSE.call(soapAction, soapEnvelope);
			resultObject = soapEnvelope.getResponse();

		} catch (Exception exception) {
			Log.e("网络请求", "请求callDotNetWS请求数据失败");
			exception.printStackTrace();
		}
		String responseData = null;

		if (resultObject != null) {
			Log.e("网络请求", "请求callDotNetWS请求数据成功");
			// The response object's text form is returned unchanged.
			responseData = resultObject.toString();
		}
		return responseData;
		
	}
	
	/**.NET Web Service
	 * @param context
	 * @param methodName
	 *            - the method's name
	 * @param randams
	 *            - the key-value of parameter
	 * @return 返回的JSON数据，失败时为null
	 */
	public static JSONObject callWebServiceWithJson(Context context,
			String methodName, Map randams) {
		String soapAction = WebServiceConfig.serviceNamespace + methodName;
		SoapObject soapObject = new SoapObject(
				WebServiceConfig.serviceNamespace, methodName);
		if (!randams.isEmpty()) {
			Set<Map.Entry> keySet = randams.entrySet();
			for (Map.Entry entry : keySet) {
				soapObject.addProperty(((String) entry.getKey()).toString(), entry.getValue());
			}
		}
		SoapSerializationEnvelope soapEnvelope = new SoapSerializationEnvelope();

		soapEnvelope.dotNet = true;
		soapEnvelope.bodyOut=soapObject;
		
	        org.kxml2.kdom.Element[] headers=new org.kxml2.kdom.Element[1];
	        headers[0] = new org.kxml2.kdom.Element().createElement(WebServiceConfig.serviceNamespace,WebServiceConfig.soapHeaderName);
	        org.kxml2.kdom.Element usernameProperty =new org.kxml2.kdom.Element().createElement(WebServiceConfig.serviceNamespace,WebServiceConfig.usernameTag);
	        org.kxml2.kdom.Element passwordProperty =new org.kxml2.kdom.Element().createElement(WebServiceConfig.serviceNamespace,WebServiceConfig.passwordTag);
	        
	        usernameProperty.addChild(Node.TEXT, WebServiceConfig.usernameValue);
            headers[0].addChild(Node.ELEMENT,usernameProperty);
            passwordProperty.addChild(Node.TEXT, WebServiceConfig.passwordValue);
            headers[0].addChild(Node.ELEMENT,passwordProperty);
            soapEnvelope.headerOut=headers;
            soapEnvelope.bodyOut=soapObject;
            
		String url = null;
		if (context.getResources().getString(R.string.language).equals("0")) {
			Log.w("server", "中国 服务器");
			url = WebServiceConfig.chinaServiceUrl;
		} else {
			Log.w("server", "海外 服务器");
			url = WebServiceConfig.overseasServiceUrl;
		}
		// The timeout is 30 000 ms, half that of callWebService.
		HttpTransportSE transportSE = new HttpTransportSE(url, 30*1000);

		Object resultObject = null;
		try {
			Log.e("网络请求", "正在请求callDotNetWSTimeOut300000");
			transportSE.call(soapAction, soapEnvelope);
			Log.e("我是调试: ","callDotNetWSTimeOut300000已经发送请求");
			resultObject = soapEnvelope.getResponse();

		} catch (Exception exception) {
			Log.e("网络请求出错","callDotNetWSTimeOut300000返回数据出错");
			exception.printStackTrace();
		}

		if (resultObject != null) {
			JSONObject jsonObject=null;
			try {
				Log.e("我是调试: ","已经取得callDotNetWSTimeOut300000返回数据");
				// A reply that is not a JSON object, for example a plain array such as "[1,2]",
				// throws here. jsonObject then stays null, so the caller gets null, the same as
				// for a failed call.
				jsonObject=new JSONObject(resultObject.toString());
				Log.e("网络请求", "请求callDotNetWSTimeOut300000数据成功");
			} catch (JSONException e) {
				Log.e("网络请求出错","callDotNetWSTimeOut300000返回数据出错");
				e.printStackTrace();
			}
			return jsonObject;
		}
		return null;
	}
	
	
}
