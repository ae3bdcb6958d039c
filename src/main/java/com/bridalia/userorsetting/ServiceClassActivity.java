/*
 * Shows the user's points and level, both passed in as intent extras, along with a progress bar
 * measured against fixed point thresholds. Clicking either info row opens an explanatory screen,
 * and the title bar's back controls close the activity.
 */
package com.bridalia.userorsetting;

import android.content.Intent;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.bridalia.common.base.BaseActivity;
import com.bridalia.common.util.ProgressBarUtils;

/**
 * 
 * @ClassName: ServiceClassActivity
 * @Description: 用户等级
 * 
 */
public class ServiceClassActivity extends BaseActivity {
	
	@ViewInject(R.id.service_level_txt)
	private TextView pointsText;//积分
	@ViewInject(R.id.level_txt)
	private TextView levelText;//等级
	@ViewInject(R.id.service_level_bar)
	private ProgressBar levelProgress;
	private void navigateTo(Class<?> clz) {
		startActivity(new Intent(this, clz));
	}
	@Override
	protected void initView() {
		setContentView(R.layout.activity_service_class);
		setTitleBar(R.drawable.icon_arrow_left_light, "用户等级", View.GONE);
		ViewUtils.inject(this);
	}

	@Override
	protected void initData() {
		// -9 marks a missing extra; in that case the texts and the bar stay as the layout defines
		// them.
		int point = getIntent().getIntExtra(
				"yt.intent.params7", -9);
		String level = getIntent().getStringExtra(
				"yt.intent.params8");
        if(point!=-9){
        	pointsText.setText(point+"积分");
        	// level is not checked for null; a missing extra shows "null" after the prefix.
        	levelText.setText("当前等级:"+level);
        	// The points are placed against these five ascending thresholds, from 0 up to 15000.
        	ProgressBarUtils.updateProgress(levelProgress, point, new int[]{0,300,2000,6000,15000});
        }
		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.icon_left:
		case R.id.title_left:
			this.finish();
			break;
		}

	}
	 /**
	  * These ids reach this method through the xUtils annotation, while the title bar clicks go to
	  * onClick.
	  */
	 @OnClick({R.id.relate_dengjitis, R.id.service_big_right_arrow})
	    public void onViewClick(View v) {
	        switch (v.getId()) {			
			case R.id.service_big_right_arrow:
				navigateTo(HowServiceActivity.class);
	            break;
			case R.id.relate_dengjitis:
				navigateTo(HowServiceDengActivity.class);
	            break;
	        }
	    }
}
