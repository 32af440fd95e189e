/*
 * Sets context and config in onCreate, so both are null until a subclass has called
 * super.onCreate. Every hook is empty by default, and afterInit calls only one of them,
 * initTitleBar.
 */
package com.garberia.util.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.garberia.util.config.Config;

/**
 * Base of the app's screens. It holds the context and the application's Config. Subclasses set
 * their content view and then call the init hooks they override, in their own order.
 */
public class MyActivity extends Activity {
	public Context context;
	public Config config;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		// getApplicationContext returns the Application object, so this cast works only when
		// Config is the app's application class.
		config = (Config) getApplicationContext();
	}

	protected void initData() {
	}

	protected void initTitleBar() {
	}

	protected void initTitle() {
	}

	protected void setTitleBar() {
	}

	protected void setupActionBar() {
	}

	protected void initViews() {
	}

	protected void initView() {
	}

	protected void setupViews() {
	}

	protected void setupView() {
	}

	protected void findViews() {
	}

	protected void initWidgets() {
	}

	protected void initListeners() {
	}

	protected void setupListeners() {
	}

	protected void setViewData() {
	}

	protected void initWheels() {
	}

	protected void initDrawing() {
	}

	protected void initStatus() {
	}

	protected void loadData() {
	}

	protected void loadSettings() {
	}

	protected void readIntent() {
	}

	/** The last step of a screen's set-up: its title bar. */
	protected void afterInit() {
		// Overriding initTitleBar changes what afterInit does.
		initTitleBar();
	}
}
