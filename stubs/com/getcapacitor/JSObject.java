// Stand-in for Capacitor's JSObject: a JSON object passed between the web side and a plug-in.
package com.getcapacitor;

public class JSObject extends org.json.JSONObject {}
