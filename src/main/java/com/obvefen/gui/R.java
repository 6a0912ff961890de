package com.obvefen.gui;

public final class R {
	private R() {}
}
