/*
 * Shows the article titles within one knowledge class. It takes a Knowledge from the "know" extra,
 * uses its class name as the screen title and loads that class's contents by its id. Tapping a row
 * opens that content through TitleItemClickListener; the back button closes the screen.
 */
package com.garberia.medescan.service;

import android.os.Bundle;
import android.widget.ListView;

import com.garberia.medescan.R;
import com.garberia.medescan.service.adapter.KnowledgeTitleAdapter;
import com.garberia.util.TitleBarHelper;
import com.garberia.util.activity.MyActivity;
import com.garberia.util.database.sqlite.KnowledgeContentDao;
import com.garberia.util.entity.Knowledge;

import java.util.List;

public class ServiceKnowledgeTitleActivity extends MyActivity
{
	private String className;
	private int knowledgeId;
	private Knowledge knowledge;
	private KnowledgeContentDao contentLoader;
	/**
	 * Left package-private for TitleItemClickListener. This same list feeds the adapter, so a row
	 * position indexes it directly.
	 */
	List knowledgeContents;
	private KnowledgeTitleAdapter titleAdapter;
	private ListView titleListView;

	public ServiceKnowledgeTitleActivity()
	{
	}

	@Override
	protected final void initViews()
	{
		super.initViews();
		titleListView = (ListView) findViewById(R.id.lv_service_knowledge_title);
		titleAdapter = new KnowledgeTitleAdapter(context, knowledgeContents);
		titleListView.setAdapter(titleAdapter);
		titleListView.setOnItemClickListener(new TitleItemClickListener(this));
	}

	@Override
	protected final void initData()
	{
		super.initData();
		Bundle bundle = getIntent().getExtras();
		knowledge = (Knowledge) bundle.getSerializable("know");
		className = knowledge.getClassName();
		knowledgeId = knowledge.getId();
		contentLoader = new KnowledgeContentDao(context);
		// Contents are looked up by the class's id, not its name; the name is used only for the
		// title bar.
		knowledgeContents = contentLoader.findByClassId(knowledgeId);
		System.out.println("In know title : mKnowledgeContents" + knowledgeContents.toString());
	}

	@Override
	protected final void initTitleBar()
	{
		super.initTitleBar();
		TitleBarHelper.setTitle(this, className);
		TitleBarHelper.showLeftButton(this, R.drawable.titlebar_btn_back_sl).setOnClickListener(new TitleBackClickListener(this));
	}

	@Override
	protected void onCreate(Bundle bundle)
	{
		super.onCreate(bundle);
		setContentView(R.layout.activity_service_knowledge_title_layout);
		// initData fills className and knowledgeContents, which initTitleBar and initViews both
		// read.
		initData();
		initTitleBar();
		initViews();
	}
}
