package com.garberia.medescan.more;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garberia.medescan.R;
import com.garberia.util.AppSettings;
import com.garberia.util.TitleBarHelper;
import com.garberia.util.activity.MyActivity;

public class MoreAboutUsActivity extends MyActivity {

    /**
     * Set in findViews; initData writes the "V"-prefixed version name into it.
     */
    private TextView versionNameView;
    private LinearLayout copyright1Layout;
    private LinearLayout copyright2Layout;
    private LinearLayout copyright3Layout;

    /**
     * Stays unset if the package lookup in initData throws.
     */
    private String versionName;

    /**
     * 重写父类，初始化控件
     */
    @Override
    protected final void findViews() {
        super.findViews();
        versionNameView = (TextView) findViewById(R.id.more_about_us_versionName);
        copyright1Layout = (LinearLayout) findViewById(R.id.ll_about_copyright_1);
        copyright2Layout = (LinearLayout) findViewById(R.id.ll_about_copyright_2);
        copyright3Layout = (LinearLayout) findViewById(R.id.ll_about_copyright_3);

        // Runs here, as well as in onResume, so the right block is already chosen once the views
        // are found.
        updateCopyrightVisibility();
    }

    /**
     * 重写父类，初始化数据
     */
    @Override
    protected final void initData() {
        super.initData();
        PackageManager packageManager = context.getPackageManager();
        try {
            // Flags value 0 asks only for the basic package info; versionName is read from that
            // result.
            PackageInfo packInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            versionName = packInfo.versionName;
        } catch (NameNotFoundException e) {
            e.printStackTrace();
        }

        // The "V" prefix is added here, so a version name "2.1" shows as "V2.1".
        versionNameView.setText("V" + versionName);
    }

    /**
     * 重写父类，初始化标题栏
     */
    @Override
    protected final void initTitleBar() {
        super.initTitleBar();
        TitleBarHelper.setTitle(this, R.string.more_about_us);
        // The back button gets a listener built with this activity.
        TitleBarHelper.setLeftButton(this, R.drawable.titlebar_btn_back_sl).setOnClickListener(new AboutUsFinishListener(this));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.more_about_us);
        initTitleBar();
        findViews();
        initData();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reads the setting again so a value changed on another screen takes effect on return.
        updateCopyrightVisibility();
    }

    private void updateCopyrightVisibility() {
        Log.e("myk", "现在的是那个   SharedPreferencesUtil.getBiolight(context):::::" + AppSettings.getBiolight(context));
        // Hides all three blocks first, so at most one stays visible after the switch below.
        copyright1Layout.setVisibility(View.GONE);
        copyright2Layout.setVisibility(View.GONE);
        copyright3Layout.setVisibility(View.GONE);

        // Values 1 to 3 reveal the matching block; for example, 2 shows only the second. Any other
        // value leaves all three hidden.
        switch (AppSettings.getBiolight(context)) {
            case 1:
                copyright1Layout.setVisibility(View.VISIBLE);
                break;
            case 2:
                copyright2Layout.setVisibility(View.VISIBLE);
                break;
            case 3:
                copyright3Layout.setVisibility(View.VISIBLE);
                break;
        }
    }
}
