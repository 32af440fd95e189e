/*
 * Shows the regions read from the regions.xml asset as a list sorted by pinyin, with a side bar
 * that jumps to a letter. onCreate parses the asset, then initData copies the region names, then
 * initViews builds, sorts and binds the items, so the order of those calls matters. The side-bar
 * and item-click listeners reach regionListView and regionAdapter through package access.
 */
package com.garberia.medescan.user;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.garberia.medescan.R;
import com.garberia.medescan.user.myview.CharacterParser;
import com.garberia.medescan.user.myview.PinyinComparator;
import com.garberia.medescan.user.myview.RegionAdapter;
import com.garberia.medescan.user.myview.RegionItem;
import com.garberia.medescan.user.myview.SideBar;
import com.garberia.util.TitleBarHelper;
import com.garberia.util.activity.MyActivity;
import com.garberia.util.entity.Region;
import com.garberia.util.xml.RegionParser;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class UserRegionSelectActivity extends MyActivity {
	private Activity activity = this;
	ListView regionListView;
	RegionAdapter regionAdapter;
	private SideBar sideBar;
	private TextView tvPopWindow;
	private List regionItems;
	private RegionParser regionParser;
	private List regions;
	private CharacterParser characterParser;
	private PinyinComparator pinyinComparator;
	private String[] regionNames;
	private String[] regionPinyins;

	/**
	 * Each name's letter is the upper-cased first character of its pinyin: a pinyin starting with
	 * "x" gives "X", and one starting with a digit or symbol gives "#". An empty pinyin string
	 * makes substring(0, 1) throw StringIndexOutOfBoundsException.
	 */
	private List buildItems(String[] source) {
		List items = new ArrayList();
		for (int i = 0; i < source.length; i++) {
			RegionItem item = new RegionItem();
			item.setName(source[i]);
			String pinyin = characterParser.getPinyin(source[i]);
			String firstLetter = pinyin.substring(0, 1).toUpperCase();
			if (firstLetter.matches("[A-Z]")) {
				item.setLetter(firstLetter.toUpperCase());
			} else {
				item.setLetter("#");
			}
			items.add(item);

		}
		return items;

	}
	/**
	 * Copies each Region's name in list order. If opening or parsing the asset threw in onCreate,
	 * regions was never assigned and this throws NullPointerException.
	 */
	private String[] getRegionNames(){
		String[] names =new String[regions.size()];
		for (int i = 0; i < names.length; i++) {
			names[i] = ((Region)regions.get(i)).getName();
		}
		return names;
	}
	@Override
	protected final void initViews() {
		super.initViews();
		regionListView = (ListView) findViewById(R.id.lv_user_region_selection);
		sideBar = (SideBar) findViewById(R.id.sb_user_selection_slidebar);
		tvPopWindow = (TextView) findViewById(R.id.tv_user_region_selection_popwindow);

		characterParser = CharacterParser.getInstance();
		pinyinComparator = new PinyinComparator();

		sideBar.setTextView(tvPopWindow);
		sideBar.setOnTouchingLetterChangedListener(new RegionSideBarListener(
				this));
		regionListView.setOnItemClickListener(new RegionItemClickListener(this));
		// The list is sorted before the adapter receives it, so the positions returned by
		// getPositionForSection refer to the sorted order the user sees.
		regionItems = buildItems(regionNames);
		Collections.sort(regionItems, pinyinComparator);
		regionAdapter = new RegionAdapter(this, regionItems);
		regionListView.setAdapter(regionAdapter);
	}

	@Override
	protected final void initData() {
		super.initData();
		regionNames = getRegionNames();
		regionPinyins = new String[] { "zhonguodalu", "xianggang", "aomen",
		"taiwan" };
	}

	@Override
	protected final void initTitleBar() {
		super.initTitleBar();
		TitleBarHelper.setTitle(activity, R.string.user_region_select_title);
		ImageButton back = TitleBarHelper.getLeftButton(activity,
				R.drawable.titlebar_btn_back_sl);
		back.setOnClickListener(new CloseClickListener(this));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.v("UserRegionSelectActivity::onCreate", "onCreate");
		setContentView(R.layout.activity_user_region_selection);
		this.initTitleBar();
		// A failure here is only logged, and onCreate still goes on to initData and initViews.
		try {
			Log.v("UserRegionSelectActivity:: showRegion",
					"PullRegionParser is Started!");
			InputStream regionXML = this.getAssets().open("regions.xml");
			regionParser = new RegionParser();
			regions = RegionParser.parseRegions(regionXML);
		} catch (Exception e) {
			Log.e("UserRegionSelectActivity::showRegion()", e.getMessage());
		}
		this.initData();
		this.initViews();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

}
