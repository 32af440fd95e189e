/*
 * Displays one knowledge article's title and body. It reads a KnowledgeContent from the "content"
 * extra, puts its title on the title bar and its text in a TextView. It also wires a back button
 * that closes the screen.
 */
package com.garberia.medescan.service;

import android.os.Bundle;
import android.widget.TextView;

import com.garberia.medescan.R;
import com.garberia.util.TitleBarHelper;
import com.garberia.util.activity.MyActivity;
import com.garberia.util.entity.KnowledgeContent;

public class ServiceKnowContentActivity extends MyActivity
{
	private KnowledgeContent knowledgeContent;
	private String title;
	private String content;
	private TextView contentView;

	public ServiceKnowContentActivity()
	{
	}

	@Override
	protected final void initViews()
	{
		super.initViews();
		contentView = (TextView) findViewById(R.id.tv_accontent_content);
		contentView.setText(content);
	}

	@Override
	protected final void initData()
	{
		super.initData();
		Bundle bundle = getIntent().getExtras();
		// TitleItemClickListener supplies this extra. If it is absent, getTitle fails here.
		knowledgeContent = (KnowledgeContent) bundle.getSerializable("content");
		title = knowledgeContent.getTitle();
		content = knowledgeContent.getContent();
		System.out.println("in activity_content titleName and content" + title + content);
	}

	@Override
	protected final void initTitleBar()
	{
		super.initTitleBar();
		TitleBarHelper.setTitle(this, title);
		TitleBarHelper.showLeftButton(this, R.drawable.titlebar_btn_back_sl).setOnClickListener(new ContentBackClickListener(this));
	}

	@Override
	protected void onCreate(Bundle bundle)
	{
		super.onCreate(bundle);
		setContentView(R.layout.activity_service_content_layout);
		// initData must come first because both the title bar and the text view read title and
		// content.
		initData();
		initTitleBar();
		initViews();
	}
}
