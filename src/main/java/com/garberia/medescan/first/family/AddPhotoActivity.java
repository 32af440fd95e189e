/*
 * Lets the user choose an avatar for the Family held in config, from the camera or the gallery,
 * crop it and preview it before moving on to AddSexActivity. Tapping the image opens pickDialog.
 * Results for requests 0 and 1 are passed to BitmapHelper.cropImage, and request 2 saves the
 * cropped image under photoFileName and then calls loadPhoto. A successful load fills bitmap,
 * which onClick checks before it stores photoFileName as the avatar.
 */
package com.garberia.medescan.first.family;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.garberia.medescan.R;
import com.garberia.util.AppManager;
import com.garberia.util.DialogBuilder;
import com.garberia.util.HexUtil;
import com.garberia.util.activity.BackTitleBarActivity;
import com.garberia.util.display.AppPathConfig;
import com.garberia.util.display.BitmapHelper;
import com.garberia.util.display.DensityUtil;
import com.garberia.util.display.FileTypeChecker;
import com.garberia.util.display.PhotoHelper;
import com.garberia.util.display.ToastHelper;
import com.garberia.util.entity.Family;

import java.io.File;
import java.io.FileNotFoundException;

/**
 * 添加头像.
 *
 */
public class AddPhotoActivity extends BackTitleBarActivity implements View.OnClickListener {

	private TextView titleText;

	/**
	 * 保存图片的名字
	 */
	String photoFileName = "";
	/**
	 * 获取到压缩后的图片
	 */
	private Bitmap bitmap = null;
	/**
	 * Built once in initData and shown again on each tap on the preview image.
	 */
	Dialog pickDialog;

	/**
	 * 下一步
	 */
	private Button nextButton;
	/**
	 * 图片展示
	 */
	private ImageView photoImage;

	private Family family;

	/**
	 * Value of the "add" extra, 0 when absent; this screen only passes it on to AddSexActivity.
	 */
	private int addMode;

	/**
	 * Load the selected photo.
	 * @param file 图片的文件
	 * @return  load结果
	 */
	private boolean loadPhoto(File file) {
		// Returns false and leaves the preview and button text unchanged when the file does not
		// exist or cannot be read.
		boolean loaded = file.exists();
		if (loaded) {
			// The decode target is an 85 dp square converted to pixels, so the sample size shrinks
			// a large photo to about the size of the preview.
			int width = DensityUtil.dipToPx(this, 85f);
			int height = DensityUtil.dipToPx(this, 85f);
			int sampleSize = BitmapHelper.calculateInSampleSize(file.getPath(), width, height);
			try {
				bitmap = BitmapHelper.loadBitmap(file.getPath(), sampleSize);
			} catch (Exception e) {
				e.printStackTrace();
				// This return happens before the preview is touched, and bitmap is never assigned,
				// so it keeps any earlier image.
				return false;
			}
			photoImage.setImageDrawable(new BitmapDrawable(bitmap));
			// Once a photo is shown, the button text changes from the skip label set in initViews
			// to the next label.
			this.nextButton.setText(getResources().getString(R.string.user_register_btn_next));
		}
		return loaded;
	}

	/**
	 * 生成新的头像文件名.
	 * @return 文件名
	 */
	static String newPhotoName() {
		// Prefixes a HexUtil unique id with "family_"; the name has no extension.
		return "family_" + HexUtil.generateUniqueId();
	}

	/**
	 * Create the photo picker dialog.
	 * @return Dialog
	 */
	private Dialog createPhotoDialog() {
		DialogBuilder builder = new DialogBuilder(this);
		builder.setTitle(context.getResources().getString(R.string.first_family_add_user_photo_title));
		View view = LayoutInflater.from(this).inflate(R.layout.user_info_pic_add_style, null);
		Button camera = (Button) view.findViewById(R.id.takePhoto);
		camera.setOnClickListener(new PhotoTakeClickListener(this));
		Button gallery = (Button) view.findViewById(R.id.album);
		gallery.setOnClickListener(new PhotoPickClickListener(this));
		builder.setCustomView(view);
		builder.setShowLine(false);
		return builder.build();
	}

	@Override
	protected final void initViews() {
		nextButton = (Button) findViewById(R.id.activity_first_family_photo_button);
		photoImage = (ImageView) findViewById(R.id.activity_first_family_photo_image);
		titleText = (TextView) findViewById(R.id.activity_first_family_photo_title_name);
		nextButton.setText(getResources().getString(R.string.activity_first_family_editor_name_jump));
		nextButton.setOnClickListener(this);
		photoImage.setOnClickListener(this);
	}

	@Override
	protected final void initData() {
		// Created before initViews runs, because the dialog inflates its own layout and needs none
		// of the activity's views.
		pickDialog = createPhotoDialog();
		family = config.getFamily();
		AppManager.getInstance().addActivity(this);
		addMode = getIntent().getIntExtra("add", 0);
	}

	@Override
	protected final void setupViews() {
		titleText.setText(getResources().getString(R.string.activity_first_family_photo_title_name));
	}

	// Handle camera, gallery and crop results
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent result) {
		super.onActivityResult(requestCode, resultCode, result);
		// Computed for every request code, but only the gallery branch reads it.
		Uri uri = PhotoHelper.getResultUri(resultCode, result);
		Uri cropUri;
		File file;
		switch (requestCode) {
		case 0:
			// An empty photoFileName means there is no capture to look up in photoDirectory, so
			// the method returns without cropping.
			if (!ToastHelper.isEmptyString(photoFileName)) {
				file = new File(PhotoHelper.photoDirectory, photoFileName);
				cropUri = Uri.fromFile(file);
			}
			else {
				return;
			}
			break;
		case 1:
			if (uri != null) {
				String filePath = PhotoHelper.getPathFromUri(uri, this);
				file = new File(filePath);
				// Allowed extensions; any other type shows the default toast and returns before
				// cropping.
				String[] supportedTypes = { "jpg", "png", "gif", "tif", "bmp", "jpeg" };
				if (FileTypeChecker.isAllowedType(supportedTypes, file)) {
					cropUri = Uri.fromFile(file);
				}
				else {
					ToastHelper.showDefaultToast(this);
					return;
				}
			}
			else {
				return;
			}
			break;
		case 2:
			// Every path through this branch returns, so the crop result never reaches cropImage
			// at the end.
			if (result != null && result.getExtras() != null) {
				int saveSize = AppPathConfig.getPicSaveSize(this);
				file = new File(PhotoHelper.photoDirectory, photoFileName);
				// file.length() is the size in bytes of any file already at that path, or 0 if
				// there is none. A 600 KB file gives 614400 / 1024 = 600, which is over 512, so
				// saveSize is multiplied by 10; exactly 512 KB leaves it unchanged.
				if (file.length() / 1024 > 512) {
					saveSize *= 10;
				}
				try {
					BitmapHelper.saveCroppedBitmap(result, saveSize,
							file.getPath());
					loadPhoto(file);
				} catch (FileNotFoundException e) {
					// Only a FileNotFoundException from saving is caught; in that case the preview
					// is not reloaded.
					Toast.makeText(this, getString(R.string.shear_figure_fail),
							Toast.LENGTH_LONG).show();
				}
			}
			return;
		default:
			return;
		}
		// Only requests 0 and 1 reach this line, with cropUri pointing at the captured or picked
		// file.
		BitmapHelper.cropImage(cropUri, this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.activity_first_family_photo_image:
			pickDialog.show();
			break;
		case R.id.activity_first_family_photo_button:
			// bitmap is non-null only after a successful loadPhoto, so skipping the photo leaves
			// the family's avatar as it was.
			if (bitmap != null) {
				family.setAvatar(photoFileName);
			}
			Intent it = new Intent(context, AddSexActivity.class);
			it.putExtra("add", addMode);
			startActivity(it);
			this.overridePendingTransition(R.anim.in_righttoleft, R.anim.out_righttoleft);
		default:
			break;
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_first_family_add_photo);
		initData();
		initViews();
		setupViews();
		initTitleBar();
	}
}
