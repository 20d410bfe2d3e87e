package com.renvevel.aiproforremote.appinterface;

/**
 * Hands back an object; the activities shown here return themselves.
 */
public interface OnGetClassObjectInt {
	Object getClassInstance();
}
