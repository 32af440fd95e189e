package com.garberia.util.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * 家庭成员列表项 ViewHolder。
 * 持有头像、选中图标、名字、性别、年龄、身高的 View 引用。
 */
final class ViewHolder {

	/** 头像 ImageView */
	ImageView avatarView;

	/** 选中状态图标 ImageView */
	ImageView checkIcon;

	/** 用户名 TextView */
	TextView nameView;

	/** 性别 TextView */
	TextView genderView;

	/** 年龄 TextView */
	TextView ageView;

	/** 身高 TextView */
	TextView heightView;

	/** 所属适配器引用 */
	final FamilyAdapter adapter;

	/**
	 * One holder per inflated row, holding the six views that getView looks up.
	 */
	ViewHolder(FamilyAdapter adapter) {
		this.adapter = adapter;
	}
}
