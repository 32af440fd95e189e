/*
 * Screen for editing one stored family member. onCreate fills labels and picker value lists, binds
 * the rows, and loads the member selected by the position extra from the shared Config list into
 * the fields. It then wires the title bar to submit or finish. Tapping a row opens a date picker
 * or a WheelPicker on that row's field. The portrait opens a camera/album dialog whose results
 * (capture or pick, crop, save, loadAvatar) produce avatarBitmap. Helper listeners and
 * PhotoUploadTask work through the package-private fields, and background results come back
 * through postMessage.
 */
package com.garberia.medescan.first.family.updateuser;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.garberia.medescan.R;
import com.garberia.medescan.first.family.UnitConverter;
import com.garberia.medescan.first.family.updateuser.wheel.WheelPicker;
import com.garberia.util.AppSettings;
import com.garberia.util.AvatarUtils;
import com.garberia.util.DialogBuilder;
import com.garberia.util.TitleBarHelper;
import com.garberia.util.activity.MyActivity;
import com.garberia.util.config.Config;
import com.garberia.util.display.AppPathConfig;
import com.garberia.util.display.BitmapHelper;
import com.garberia.util.display.DensityUtil;
import com.garberia.util.display.FileTypeChecker;
import com.garberia.util.display.PhotoHelper;
import com.garberia.util.display.ToastHelper;
import com.garberia.util.entity.Family;
import com.garberia.util.product.DateFormatUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class UpdateUserActivity extends MyActivity
  implements View.OnClickListener
{
  /**
   * Row container ids, indexed like fieldViews and rowViews: 0 name, 1 gender, 2 birthday, 3
   * height, 4 weight.
   */
  private int[] rowIds = { R.id.ll_more_user_management_add_user_username, R.id.ll_more_user_management_add_user_gender,
      R.id.ll_more_user_management_add_user_birthday, R.id.ll_more_user_management_add_user_height,
      R.id.ll_more_user_management_add_user_weight };
  /**
   * Index of the highlighted row, or -1 before any picker row is tapped; onClick clears that
   * highlight before handling a new tap.
   */
  private int selectedRow = -1;
  /**
   * Index 0 is the name EditText, skipped in initViews; the other four are TextViews filled by
   * pickers.
   */
  private int[] valueViewIds = { R.id.et_more_user_management_add_user_username, R.id.tv_more_user_management_add_user_gender,
      R.id.tv_more_user_management_add_user_birthday, R.id.tv_more_user_management_add_user_height,
      R.id.tv_more_user_management_add_user_weight };
  private String maleLabel;
  /**
   * Receives the messages sent by postMessage, including those from PhotoUploadTask's background
   * run.
   */
  private Handler handler = new SubmitResultHandler(this);

  private LinearLayout.LayoutParams rowParams;
  /**
   * Starting position handed to the WheelPicker, an index into the tapped row's item list.
   */
  private int pickerIndex = 0;
  /**
   * Filled in initData: 30..230 cm as 201 items, or 12.0..90.0 inches in 0.1 steps as 781 items.
   */
  private List heightItems = new ArrayList();
  /**
   * Filled in initData: 0.0..180.0 kg in 0.1 steps as 1801 items, or 0..397 lb as 398 items.
   */
  private List weightItems = new ArrayList();
  /**
   * fieldViews[0] is never assigned; the name is read from usernameInput instead.
   */
  TextView[] fieldViews = new TextView[5];
  View[] rowViews = new View[5];
  private String femaleLabel;
  Family family;
  private ImageView avatarView;
  EditText usernameInput;
  Context context;
  Config config;
  private LinearLayout portraitLayout;
  private InputMethodManager inputMethodManager;
  Dialog photoDialog;
  private List genderItems = new ArrayList();
  private WheelPicker wheelPicker;
  private TextView weightUnitView;
  private TextView heightUnitView;
  /**
   * Set only by loadAvatar after a cropped file is decoded; PhotoUploadTask uploads only when this
   * is non-null.
   */
  Bitmap avatarBitmap = null;
  /**
   * Starts as the family's stored avatar name and is replaced by a new family_<id>.jpg when either
   * photo option is chosen; the crop is saved under this name in photoDirectory.
   */
  String avatarFileName = "";

  private static String getTextString(TextView view)
  {
    return view.getText().toString();
  }

  private void selectRow(int row)
  {
    this.rowViews[row].setSelected(true);
    this.selectedRow = row;
  }

  /**
   * Wraps what and obj in a Message for the handler; nothing is sent when handler is null.
   */
  final void postMessage(int what, Object obj)
  {
    Message message = new Message();
    message.what = what;
    message.obj = obj;
    if (this.handler != null)
      this.handler.sendMessage(message);
  }

  /**
   * Decodes the file sampled toward a 73 dp square and shows it as the avatar background,
   * returning whether the file existed. A decode exception is only printed, so avatarBitmap keeps
   * its earlier value.
   */
  private boolean loadAvatar(File file)
  {
    boolean exists = file.exists();
    if (exists)
    {
      int sampleSize = BitmapHelper.calculateInSampleSize(file.getPath(), DensityUtil.dipToPx(this, 73.0F), DensityUtil.dipToPx(this, 73.0F));
      try
      {
        this.avatarBitmap = BitmapHelper.loadBitmap(file.getPath(), sampleSize);
      }
      catch (Exception e)
      {
        e.printStackTrace();
      }
      this.avatarView.setBackgroundDrawable(new BitmapDrawable(this.avatarBitmap));
    }
    return exists;
  }

  final void showToast(int resId)
  {
    Toast.makeText(this, resId, Toast.LENGTH_LONG).show();
  }

  /**
   * Built once in initData; both option listeners dismiss it after starting their action.
   */
  private Dialog createPhotoDialog()
  {
    DialogBuilder dialogBuilder = new DialogBuilder(this);
    dialogBuilder.setTitle(this.context.getResources().getString(R.string.first_family_add_user_getphotos));
    View view = LayoutInflater.from(this).inflate(R.layout.user_info_pic_add_style, null);
    ((Button)view.findViewById(R.id.takePhoto)).setOnClickListener(new TakePhotoClickListener(this));
    ((Button)view.findViewById(R.id.album)).setOnClickListener(new AlbumClickListener(this));
    dialogBuilder.setCustomView(view);
    dialogBuilder.setShowLine(Boolean.valueOf(false));
    return dialogBuilder.build();
  }

  /**
   * Needs initData and initViews to have run first, since it uses the labels, config, avatarView
   * and fieldViews. position defaults to 0 when the extra is missing.
   */
  private void loadFamilyInfo()
  {
    int position = getIntent().getIntExtra("position", 0);
    this.family = ((Family)this.config.getFamilyList().get(position));
    this.avatarFileName = this.family.getAvatar();
    // Loads drawables for the whole list but uses only the entry at position; a null entry falls
    // back to the default image.
    BitmapDrawable[] drawables = AvatarUtils.loadAvatars(this.context, this.config.getFamilyList());
    if (drawables[position] != null)
      this.avatarView.setBackgroundDrawable(drawables[position]);
    else
      this.avatarView.setBackgroundResource(R.drawable.avatar_default);
    this.usernameInput.setText(this.family.getName());
    this.fieldViews[1].setText(this.family.getGender() == 1 ? this.maleLabel : this.femaleLabel);
    String birthday = this.family.getBirthday();
    // Stored birthdays are year-first; format 4 reverses the three parts for display, so 1990-7-15
    // shows as 15-7-1990.
    if (DateFormatUtil.getDateFormat(this.context) == 4)
    {
      Log.e("strings", "strngs" + birthday);
      String[] parts = birthday.split("-");
      Log.e("str[0]", parts[0] + "str[1]" + parts[1] + "str[2]" + parts[2]);
      this.fieldViews[2].setText(parts[2] + "-" + parts[1] + "-" + parts[0]);
    }
    else
    {
      this.fieldViews[2].setText(this.family.getBirthday());
    }
    if (AppSettings.getHeightUnit(this.context) == 1)
      this.heightUnitView.setText(R.string.more_setting_height_cm);
    else
      this.heightUnitView.setText(R.string.more_unit_height_in);
    // A negative stored height shows the placeholder tip, and the unit label's visibility is left
    // as the layout set it.
    if (this.family.getHeight() >= 0.0F)
    {
      this.heightUnitView.setVisibility(View.VISIBLE);
      // Centimetre heights are clamped to 30..230, the heightItems range, and the clamped value is
      // written back into family.
      if (AppSettings.getHeightUnit(this.context) == 1)
      {
        if (this.family.getHeight() > 230.0F)
          this.family.setHeight(230.0F);
        if (this.family.getHeight() < 30.0F)
          this.family.setHeight(30.0F);
        this.fieldViews[3].setText("" + (int)this.family.getHeight());
      }
      else if (UnitConverter.roundTo1Decimal(this.family.getHeight() * 0.3937008F) > 90.0F)
      {
        this.fieldViews[3].setText("90.0");
      }
      else if (UnitConverter.roundTo1Decimal(this.family.getHeight() * 0.3937008F) < 12.0F)
      {
        this.fieldViews[3].setText("12.0");
      }
      else
      {
        // The stored centimetres are converted for display: 177.8 × 0.3937008 ≈ 70.0 in. The 12.0
        // and 90.0 caps above change only the shown text, not the stored height.
        this.fieldViews[3].setText("" + UnitConverter.roundTo1Decimal(this.family.getHeight() * 0.3937008F));
      }
    }
    else
    {
      this.fieldViews[3].setText(getResources().getString(R.string.activity_first_family_tips));
    }
    if (AppSettings.getWeightUnit(this.context) == 1)
      this.weightUnitView.setText(R.string.more_unit_weight_kg);
    else
      this.weightUnitView.setText(R.string.more_unit_weight_lb);
    if (this.family.getWeight() >= 0.0F)
    {
      this.weightUnitView.setVisibility(View.VISIBLE);
      // Kilograms above 180.0, the top of weightItems, are reset to 180.0 in family before being
      // shown.
      if (AppSettings.getWeightUnit(this.context) == 1)
      {
        if (UnitConverter.roundTo1Decimal(this.family.getWeight()) > 180.0F)
          this.family.setWeight(180.0F);
        this.fieldViews[4].setText("" + UnitConverter.roundTo1Decimal(this.family.getWeight()));
      }
      else
      {
        // Pounds are rounded by adding 0.5 before truncating: 68.0 kg × 2.2046225 = 149.91, shown
        // as 150. Above 397 the stored weight becomes 180 kg, which shows as 397.
        if ((int)(this.family.getWeight() * 2.2046225F + 0.5F) > 397)
          this.family.setWeight(180.0F);
        this.fieldViews[4].setText("" + (int)(this.family.getWeight() * 2.2046225F + 0.5F));
      }
    }
    else
    {
      this.fieldViews[4].setText(getResources().getString(R.string.activity_first_family_tips));
    }
  }

  @Override
  protected final void initViews()
  {
    super.initViews();
    this.weightUnitView = ((TextView)findViewById(R.id.tv_more_user_management_add_user_weight_unit));
    this.heightUnitView = ((TextView)findViewById(R.id.tv_more_user_management_add_user_height_unit));
    // Layout params for a full-width, content-height row; nothing shown here reads them.
    this.rowParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
    this.portraitLayout = ((LinearLayout)findViewById(R.id.ll_more_user_management_add_user_portrait));
    this.avatarView = ((ImageView)findViewById(R.id.more_iv_add_user_image));
    this.portraitLayout.setOnClickListener(this);
    this.usernameInput = ((EditText)findViewById(R.id.et_more_user_management_add_user_username));
    for (int i = 0; i < this.rowViews.length; i++)
    {
      // the username row uses the EditText instead of a TextView
      if (i != 0)
        this.fieldViews[i] = ((TextView)findViewById(this.valueViewIds[i]));
      this.rowViews[i] = findViewById(this.rowIds[i]);
      // Every row, including the name row, sends its taps to this activity's onClick, as does the
      // portrait layout above.
      this.rowViews[i].setOnClickListener(this);
    }
  }

  @Override
  protected final void initData()
  {
    super.initData();
    // context must be set before the AppSettings calls below and before createPhotoDialog, which
    // reads resources through it.
    this.context = this;
    this.maleLabel = getResources().getString(R.string.more_user_management_add_user_gender_male);
    this.femaleLabel = getResources().getString(R.string.more_user_management_add_user_gender_female);
    this.inputMethodManager = ((InputMethodManager)getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE));
    this.photoDialog = createPhotoDialog();
    // Male is added first, so gender index 0 is male and 1 is female, which onClick relies on.
    this.genderItems.add(getResources().getString(R.string.more_user_management_add_user_gender_male));
    this.genderItems.add(getResources().getString(R.string.more_user_management_add_user_gender_female));
    int i;
    if (AppSettings.getWeightUnit(this.context) == 1)
    {
      for (i = 0; i <= 1800; i++)
        this.weightItems.add(Float.toString(i / 10.0F));
    }
    else
    {
      for (i = 0; i <= 397; i++)
        this.weightItems.add(String.valueOf(i));
    }
    if (AppSettings.getHeightUnit(this.context) == 1)
    {
      for (i = 30; i <= 230; i++)
        this.heightItems.add(String.valueOf(i));
      return;
    }
    // The inch list is built from tenths, so index i shows 12.0 + i/10, and onClick reverses this
    // when choosing the start index.
    for (i = 120; i <= 900; i++)
      this.heightItems.add("" + UnitConverter.roundTo1Decimal(i / 10.0F));
  }

  @Override
  protected final void initTitleBar()
  {
    super.initTitleBar();
    TitleBarHelper.setTitle(this, R.string.update_user_new_family);
    ImageButton backButton = TitleBarHelper.getBackButton(this);
    backButton.setImageResource(R.drawable.titlebar_btn_back_sl);
    // The right title button submits through SubmitClickListener; the back button finishes through
    // FinishClickListener.
    TitleBarHelper.setRightButton(this, R.drawable.titlebar_btn_right_sl).setOnClickListener(new SubmitClickListener(this));
    backButton.setOnClickListener(new FinishClickListener(this));
  }

  @Override
  protected final void loadData()
  {
    super.loadData();
    loadFamilyInfo();
  }

  @Override
  public void finish()
  {
    // Hides the keyboard before the window goes.
    if (getCurrentFocus() != null)
      this.inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    super.finish();
    // Replaces the default transition with a left-to-right slide after the activity finishes.
    overridePendingTransition(R.anim.in_lefttoright, R.anim.out_lefttoright);
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data)
  {
    super.onActivityResult(requestCode, resultCode, data);
    Uri resultUri = PhotoHelper.getResultUri(resultCode, data);
    // Case 0 crops the file saved under avatarFileName, case 1 crops a picked file, and case 2
    // saves the cropped image and loads it as the avatar.
    switch (requestCode)
    {
    case 0:
      switch (resultCode)
      {
      // RESULT_OK: the file named avatarFileName in photoDirectory is sent to crop.
      case RESULT_OK:
        if (!ToastHelper.isEmptyString(this.avatarFileName))
          BitmapHelper.cropImage(Uri.fromFile(new File(PhotoHelper.photoDirectory, this.avatarFileName)), this);
        return;
      case RESULT_CANCELED:
        return;
      default:
        return;
      }
    case 1:
      if (resultUri != null)
      {
        String path = PhotoHelper.getPathFromUri(resultUri, this);
        File file = new File(path);
        // Only these extensions go to the crop step; any other file gets the default toast and is
        // not cropped.
        String[] allowedTypes = { "jpg", "png", "gif", "tif", "bmp", "jpeg" };
        if (FileTypeChecker.isAllowedType(allowedTypes, file))
        {
          BitmapHelper.cropImage(Uri.fromFile(file), this);
          return;
        }
        ToastHelper.showDefaultToast(this);
        return;
      }
      break;
    case 2:
      if ((data != null) && (data.getExtras() != null))
      {
        int saveSize = AppPathConfig.getPicSaveSize(this);
        File avatarFile = new File(PhotoHelper.photoDirectory, this.avatarFileName);
        try
        {
          // Checks the size of what already sits at the avatar path: over 512 KB (600 KB is 614400
          // / 1024 = 600) it passes saveSize × 10, otherwise saveSize. With no file there yet, as
          // after an album pick, the length is 0.
          BitmapHelper.saveCroppedBitmap(data, avatarFile.length() / 1024L > 512L ? saveSize * 10 : saveSize, avatarFile.getPath());
          loadAvatar(avatarFile);
          return;
        }
        catch (FileNotFoundException e)
        {
          Toast.makeText(this, getString(R.string.shear_figure_fail), Toast.LENGTH_LONG).show();
        }
      }
      break;
    default:
      break;
    }
  }

  @Override
  public void onClick(View view)
  {
    // Clears the previous row's highlight; picker rows are highlighted again by selectRow, while
    // the portrait and name rows stay unhighlighted.
    if (this.selectedRow != -1)
      this.rowViews[this.selectedRow].setSelected(false);
    switch (view.getId())
    {
    case R.id.ll_more_user_management_add_user_birthday:
    {
      this.selectRow(2);
      if (this.wheelPicker != null)
        this.wheelPicker.dismiss();
      // Any open wheel is dismissed first so that only one picker shows at a time.
      Calendar calendar = Calendar.getInstance();
      // The picker opens on today, not on the shown birthday.
      new DatePickerDialog(this, new DateSetListener(this), calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show();
      break;
    }
    case R.id.ll_more_user_management_add_user_gender:
    {
      this.selectRow(1);
      if (this.wheelPicker != null)
        this.wheelPicker.dismiss();
      // Index 1 (female) is chosen whenever the shown label is not exactly the male one.
      this.pickerIndex = !getTextString(this.fieldViews[1]).equals(this.maleLabel) ? 1 : 0;
      this.inputMethodManager.hideSoftInputFromWindow(this.rowViews[3].getWindowToken(), 0);
      this.wheelPicker = new WheelPicker(this, this.fieldViews[1], this.genderItems, this.pickerIndex);
      return;
    }
    case R.id.ll_more_user_management_add_user_height:
    {
      this.selectRow(3);
      if (this.wheelPicker != null)
        this.wheelPicker.dismiss();
      String heightText = getTextString(this.fieldViews[3]);
      if (heightText.equals(getResources().getString(R.string.activity_first_family_tips)))
      {
        // With the placeholder shown, the wheel starts at index 73, which is 103 cm, or at index
        // 287, which is 12.0 + 28.7 = 40.7 in.
        this.pickerIndex = AppSettings.getHeightUnit(this.context) == 1 ? 73 : 287;
      }
      else if (AppSettings.getHeightUnit(this.context) != 1)
      {
        float inches = Float.valueOf(heightText).floatValue();
        Log.v("test", "indexx::" + inches);
        // Inches map to an index as tenths minus 120. For 70.0, 70.0 / 0.1 = 700, adding 0.5 and
        // truncating gives 700, and the index is 580. Item 580 is 12.0 + 58.0 = 70.0.
        float tenths = inches / 0.1F;
        Log.v("test", "indexx::" + tenths);
        this.pickerIndex = (int)((int)(tenths + 0.5F) - 120.0F);
        Log.v("test", "index::" + this.pickerIndex);
      }
      else
      {
        // The centimetre index is the value minus 30, so 175 cm starts at index 145.
        this.pickerIndex = (Integer.valueOf(heightText).intValue() - 30);
      }
      this.inputMethodManager.hideSoftInputFromWindow(this.rowViews[3].getWindowToken(), 0);
      this.wheelPicker = new WheelPicker(this, this.fieldViews[3], this.heightItems, this.pickerIndex, this.heightUnitView);
      return;
    }
    case R.id.ll_more_user_management_add_user_portrait:
      this.photoDialog.show();
      return;
    case R.id.ll_more_user_management_add_user_username:
      this.usernameInput.requestFocus();
      return;
    case R.id.ll_more_user_management_add_user_weight:
    {
      this.selectRow(4);
      if (this.wheelPicker != null)
        this.wheelPicker.dismiss();
      String weightText = getTextString(this.fieldViews[4]);
      // With the placeholder shown, the wheel starts at 600 (60.0 kg) or 120 (120 lb). Otherwise
      // kilograms map as value × 10, so 68.5 gives 685, and whole pounds are used directly as the
      // index.
      if (weightText.equals(getResources().getString(R.string.activity_first_family_tips)))
        this.pickerIndex = AppSettings.getWeightUnit(this.context) == 1 ? 600 : 120;
      else if (AppSettings.getWeightUnit(this.context) == 1)
        this.pickerIndex = (int)(Float.valueOf(weightText).floatValue() * 10.0F);
      else
        this.pickerIndex = Integer.parseInt(weightText);
      this.inputMethodManager.hideSoftInputFromWindow(this.rowViews[4].getWindowToken(), 0);
      this.wheelPicker = new WheelPicker(this, this.fieldViews[4], this.weightItems, this.pickerIndex, this.weightUnitView);
      break;
    }
    default:
      break;
    }
  }

  /**
   * The order matters: config is read before loadData needs the family list, and initData sets
   * context and the labels before loadData fills the fields.
   */
  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.first_family_update_user);
    this.config = ((Config)getApplicationContext());
    initData();
    initViews();
    loadData();
    initTitleBar();
  }
}
