/*
 * Name step of adding a family member. It builds an empty Family, registers itself with AppManager
 * and hands the save button to NameNextClickListener. containsSpecialChar offers a punctuation
 * check on the name.
 */
package com.garberia.medescan.first.family;

import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;

import com.garberia.medescan.R;
import com.garberia.util.AppManager;
import com.garberia.util.activity.BackTitleBarActivity;
import com.garberia.util.entity.Family;

import java.util.regex.Pattern;

public class AddNameActivity extends BackTitleBarActivity
{
  Family family;
  EditText nameEdit;
  private Button saveButton;
  int addFlag;

  public static boolean containsSpecialChar(String s)
  {
    // find() reports a match anywhere in the string, from a set of ASCII and full-width
    // punctuation. "Tom!" matches, but "Mary-Ann" and "Tom Lee" do not, because the hyphen and the
    // space are not in the set. A null string throws.
    return Pattern.compile("[`~!@#$%^&*()+=|{}':;',\\[\\].<>/?~！@#￥%……&*（）——+|{}【】‘；：”“’。，、？]").matcher(s).find();
  }

  @Override
  protected final void initViews()
  {
    this.saveButton = ((Button)findViewById(R.id.activity_first_family_editor_name_button));
    this.nameEdit = ((EditText)findViewById(R.id.activity_first_family_editor));
  }

  @Override
  protected final void initData()
  {
    this.family = new Family();
    AppManager.getInstance();
    AppManager.addActivity(this);
    this.addFlag = this.getIntent().getIntExtra("add", 0);
    // The context is replaced with this activity after the family is created, and before initViews
    // and the listeners use it.
    this.context = this;
  }

  @Override
  protected final void initListeners()
  {
    this.saveButton.setOnClickListener(new NameNextClickListener(this));
  }

  @Override
  public void finish()
  {
    // Every call to finish on this screen applies the right-to-left animations.
    overridePendingTransition(R.anim.in_righttoleft, R.anim.out_righttoleft);
    super.finish();
  }

  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    this.setContentView(R.layout.activity_first_family_add_name);
    initData();
    initViews();
    initListeners();
    afterInit();
  }
}
