/*
 * Lists every knowledge class loaded from KnowledgeClassDao. The classes are loaded in initData,
 * bound to the list view in initViews, and the title bar gets a fixed title and a back button. A
 * tap hands the chosen class to KnowledgeItemClickListener, which opens the title screen.
 */
package com.garberia.medescan.service;

import android.os.Bundle;
import android.widget.ListView;

import com.garberia.medescan.R;
import com.garberia.medescan.service.adapter.KnowledgeAdapter;
import com.garberia.util.activity.MyActivity;
import com.garberia.util.database.sqlite.KnowledgeClassDao;
import com.garberia.util.TitleBarHelper;

import java.util.List;

public class ServiceKnowledgeActivity extends MyActivity
{
	private KnowledgeClassDao knowledgeLoader;
	/**
	 * Left package-private so KnowledgeItemClickListener can index it. The same list object backs
	 * the adapter, so tap positions line up with it.
	 */
	List knowledgeList;
	private KnowledgeAdapter knowledgeAdapter;
	private ListView listView;

	public ServiceKnowledgeActivity()
	{
	}

	@Override
	protected final void initViews()
	{
		super.initViews();
		listView = (ListView) findViewById(R.id.lv_service_knowledge);
		knowledgeAdapter = new KnowledgeAdapter(context, knowledgeList);
		listView.setAdapter(knowledgeAdapter);
		listView.setOnItemClickListener(new KnowledgeItemClickListener(this));
	}

	@Override
	protected final void initData()
	{
		super.initData();
		knowledgeLoader = new KnowledgeClassDao(context);
		knowledgeList = knowledgeLoader.findAll();
	}

	@Override
	protected final void initTitleBar()
	{
		super.initTitleBar();
		TitleBarHelper.setTitleResource(this, R.string.service_know_title_one);
		TitleBarHelper.showLeftButton(this, R.drawable.titlebar_btn_back_sl).setOnClickListener(new KnowledgeBackClickListener(this));
	}

	@Override
	protected final void setViewData()
	{
		super.setViewData();
	}

	@Override
	protected void onCreate(Bundle bundle)
	{
		super.onCreate(bundle);
		setContentView(R.layout.activity_service_knowledge_layout);
		// Data is loaded before initViews because the adapter is built from knowledgeList.
		initData();
		initTitleBar();
		initViews();
		super.setViewData();
	}
}
