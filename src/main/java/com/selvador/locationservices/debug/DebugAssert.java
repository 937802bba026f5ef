/*
 * Static assertion helpers that do nothing until init enables them. When they are enabled, a
 * failed check becomes an ErrorType assert code plus message and goes to the registered listener's
 * onError. With no listener registered, it throws an AssertionError built from "type: message",
 * since throwsError is fixed at false.
 */
package com.selvador.locationservices.debug;

import com.selvador.locationservices.definitions.ErrorType;
import com.selvador.locationservices.events.IEventListener;

public class DebugAssert
{
	private static final boolean throwsError = false;

	private static IEventListener listener;
	private static boolean enabled = false;


	/**
	 * Must run before the checks do anything; both values are static and shared by every caller.
	 */
	public static void init(IEventListener listener, boolean enabled)
	{
	    DebugAssert.listener = listener;
	    DebugAssert.enabled = enabled;
	}

	public static void Fail(String message)
	{
		if (!DebugAssert.enabled)
			return;

		handleError(ErrorType.ASSERT_FAIL, message);
	}

	public static void True(boolean b, String message)
	{
		if (!DebugAssert.enabled)
			return;

		if (!b)
			handleError(ErrorType.ASSERT_TRUE, message);
	}

	public static void False(boolean b, String message)
	{
		if (!DebugAssert.enabled)
			return;

		if (b)
			handleError(ErrorType.ASSERT_FALSE, message);
	}

	private static void handleError(ErrorType type, String message)
	{
		if (!enabled)
			return;

		if (listener == null)
		{
			if (DebugAssert.throwsError)
				throw new Error(type + ": " + message);
			else
				throw new AssertionError(type + ": " + message);
		}

		listener.onError(type, message);
	}
}
