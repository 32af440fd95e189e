package com.garberia.util.net;

/**WebService配置信息
 */
public final class WebServiceConfig {
	/** namespace of a second web service*/
	static String secondaryNamespace = "http://ns-one.example/";
	/** WSDL url of a second web service*/
	static String secondaryWsdlUrl = "http://wsdl-host.example:8486/web/services/web?wsdl";
	/** the namespace of the web service*/
	static String serviceNamespace = "http://soap-ns.example/";
	/**现在中国内地使用的服务器地址*/
	static String chinaServiceUrl=System.getProperty("medescan.service.url", "https://cn-server.example/WebService.asmx");
	/**现在海外使用的服务器地址*/
	static String overseasServiceUrl=System.getProperty("medescan.service.url", "https://203.0.113.20/WebService.asmx");
	
	/**soap头的名称*/
	static String soapHeaderName="MXSoapHeader";
	/**用户名设置标签*/
	static String usernameTag="Username";
	/**用户名密码设置标签*/
	static String passwordTag="Password";
	/**用户名设置内容*/
	static String usernameValue="YOUR_USERNAME";
	/**用户名密码设置内容*/
	static String passwordValue="YOUR_PASSWORD";
}
