/*
 * Listens for Timer expiry over a Vector of tickers; add and remove lock this instance, but
 * timerExpired does not.
 */
package com.ixvano.ui;

import com.ixvano.util.Timer;
import com.ixvano.util.TimerListener;

import java.util.Vector;

class TickerHelper implements TimerListener
{
	Timer timer;
	Vector tickers;

	public synchronized void add(Ticker ticker)
	{
	}

	public synchronized void remove(Ticker ticker)
	{
	}

	public void timerExpired(Timer timer)
	{
	}
}
