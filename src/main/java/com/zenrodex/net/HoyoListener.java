package com.zenrodex.net;

public abstract class HoyoListener {

	public abstract void onClosed();

	// HoyoDialog has already dismissed itself: take it as closed.
	public void onError(Error error) {
		onClosed();
	}
}
