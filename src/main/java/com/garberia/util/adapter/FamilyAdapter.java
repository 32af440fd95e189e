/*
 * Feeds a ListView of family members from an untyped families list, with avatars loaded once in
 * the constructor and read by row index. getCount adds one footer row when the members' estimated
 * height, 80 dp each plus 75 dp, fits on screen. getView fills that footer to the leftover height.
 * Member rows show avatar, name, gender, age and height, and the icon shows either the enter arrow
 * or a tick on the selected family. Display strings are read once in the constructor.
 */
package com.garberia.util.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.garberia.medescan.R;
import com.garberia.medescan.first.family.UnitConverter;
import com.garberia.util.AppSettings;
import com.garberia.util.AvatarUtils;
import com.garberia.util.VersionUtils;
import com.garberia.util.entity.Family;

import java.util.List;

/**
 * 家庭成员列表适配器，用于用户管理列表。
 * 每项展示：头像 + 名字 + 性别 + 年龄 + 身高。
 * 列表未填满屏幕时，底部追加一个填满剩余高度的页脚。
 *
 * 身高显示逻辑：
 * - 若 AppSettings.SETTING_KEYS[1] 对应设置为 0：根据身高单位设置显示 cm(取整)或
 *   inch(×0.3937)
 * - 否则：显示 inch(×0.3937×10 取整/10) 保留 1 位小数
 */
public final class FamilyAdapter extends BaseAdapter {
	private Activity activity = null;
	private List families = null;
  private Context context;
  private LayoutInflater inflater;
  private boolean isMore;
  /** 默认不显示跳转进入图标 */
  private boolean showEnterIcon = false;
  private String ageSuffix;
  private String femaleText;
  private String maleText;
  private String heightUnit;
	//头像
	private BitmapDrawable[] avatars;

  public FamilyAdapter(Activity activity, List families,
			boolean enterIcon) {
		this.families=families;
		this.activity = activity;
    this.isMore = false;
		this.showEnterIcon = enterIcon;
    this.context = activity.getApplicationContext();
    this.inflater = LayoutInflater.from(this.context);
    this.ageSuffix = context.getResources().getString(R.string.first_list_agestr);
    this.femaleText = context.getResources().getString(R.string.more_user_management_add_user_gender_female);
    this.maleText = context.getResources().getString(R.string.more_user_management_add_user_gender_male);
    // getView reads avatars[position], so this array must line up with families by index.
    this.avatars = AvatarUtils.loadAvatars(this.context, families);
	}
	/**
	 * 获取屏幕高度(dp)
	 */
	private int getDipHeight(){
		int pix = 0;
		int dip = 0;
		DisplayMetrics dm = new DisplayMetrics();
		pix = activity.getApplicationContext().getResources().getDisplayMetrics().heightPixels;
		float  scale = activity.getResources().getDisplayMetrics().density;
		// Converts pixels to dp, rounding to the nearest value; for example 1920 px at density 3.0
		// gives (int)(640 + 0.5) = 640.
		dip = (int)(pix/scale +0.5f);
		return dip;
	}

  @Override
  public int getCount() {
	  Log.e("getDip", ""+getDipHeight());
      if(!isMore) {
          // A null list gives no rows and no footer.
          if(null == families) {
              return 0;
          } else {
              // 列表未占满屏幕时多出一项作为页脚
              if(getDipHeight() - 75  < families.size() * 80){
                  return families.size();
              } else {
                  return families.size() + 1;
              }
          }
      	} else {
          return families.size();
      }
  }

  @Override
  public Object getItem(int position) {
      return null;
  }

  @Override
  public long getItemId(int position) {
      return 0;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
	  // Positions past the last member are the footer row.
	  if (position < families.size()) {
            ViewHolder holder;
            // A view without a tag, such as an inflated footer, is inflated anew instead of being
            // reused as a member row.
            if (null == convertView || null == convertView.getTag()) {
                holder = new ViewHolder(this);
                convertView = inflater.inflate(R.layout.item_more_user_management, null);
                holder.avatarView = (ImageView) convertView.findViewById(R.id.imageView1);
                holder.checkIcon = (ImageView) convertView.findViewById(R.id.imageView2);
                holder.nameView = (TextView) convertView.findViewById(R.id.username);
                holder.genderView = (TextView) convertView.findViewById(R.id.gender);
                holder.ageView = (TextView) convertView.findViewById(R.id.age);
                holder.heightView = (TextView) convertView.findViewById(R.id.height);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            Family family = (Family)families.get(position);
            // Gender 1 shows as male; any other value shows as female.
            String gender = family.getGender() == 1 ? maleText : femaleText;
            int age = VersionUtils.ageInYears(family.getBirthday());


            if(null != avatars[position]) {
                holder.avatarView.setImageDrawable(avatars[position]);
            } else {
                holder.avatarView.setImageResource(R.drawable.avatar_default);
            }

            // A negative age hides the age view; age 0 still shows.
            if(age>=0) {
                holder.ageView.setText(age + ageSuffix);
            } else {
                holder.ageView.setVisibility(View.GONE);
            }
            holder.nameView.setText(family.getName());
            holder.genderView.setText(gender);
            // With showEnterIcon set, every row shows the arrow. Otherwise only the row at the
            // saved selected family index gets the tick, and the others get no background.
            holder.checkIcon.setBackgroundDrawable(showEnterIcon ? context.getResources().getDrawable(
                            R.drawable.first_vf_right_enter )
                            : (AppSettings.getSelectedFamilyIndex(context)!=position)?
                            null:context.getResources().getDrawable(R.drawable.alarm_icon_listitem_choose_normal));

            // A negative height hides the height view.
            if (family.getHeight() >= 0) {
            	 // Setting 0 follows the height unit preference. Unit 1 shows centimetres with
            	 // (int) dropping any fraction; other units convert to inches through
            	 // roundTo1Decimal.
            	 if (AppSettings.getSetting(activity,AppSettings.SETTING_KEYS[1])==0){
            		 if (AppSettings.getHeightUnit(context) == 1) {
            			 heightUnit = context.getResources().getString(R.string.more_setting_height_cm);
            			 holder.heightView.setText(""+(int)family.getHeight() + heightUnit);
            		 } else {
            			 heightUnit = context.getResources().getString(R.string.more_unit_height_in);
            			 Log.v("test","显示的时候："+family.getHeight());
            			 holder.heightView.setText("" + 
            				 UnitConverter.roundTo1Decimal(family.getHeight()*0.3937008F)
            				 + heightUnit);
            		 }
            	 } else {
            		 heightUnit = context.getResources().getString(R.string.more_setting_height_inch);
            		 float height = family.getHeight();
            		 // Example: 170 × 0.39370078 = 66.929; × 10 = 669.29; rounded to 669; / 10
            		 // gives 66.9.
            		 holder.heightView.setText("" + 
                     	 (height != -1.0F ? Math.round(height * 0.39370078F * 10.0F) / 10.0F : -1.0F)
                     	 + heightUnit);
            	 }
            } else {
            	holder.heightView.setVisibility(View.GONE);
            }

      } else {
            convertView = inflater.inflate(R.layout.pull_to_refresh_foot, null);
          int height = getDipHeight();
          // The leftover dp becomes the footer's minimum height. For example 640 - 75 - 5 × 80 =
          // 165 dp, and 165 × density 3.0 = 495 px.
          height = height - 75 - families.size() * 80;
          int pix = 0;
          pix = activity.getApplicationContext().getResources().getDisplayMetrics().heightPixels;
		  float  scale = activity.getResources().getDisplayMetrics().density;
          double dip = height * scale;
          convertView.setMinimumHeight((int)(dip + 0.5));
      }
    return convertView;
  }
}
