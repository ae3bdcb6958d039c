/*
 * Shows a splash image and hands off to SplashThread if the guide has been shown before. Otherwise
 * it shows a five-page swipeable guide built from guideImages. Page changes control the skip
 * button, which appears only on the last page and leads through MainEntryClickListener. onClick
 * jumps to the page index stored in the clicked view's Integer tag.
 */
package com.bridalia.lianlian;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.bridalia.adapter.ViewPagerAdapter;
import com.bridalia.common.base.BaseActivity;
import com.bridalia.common.data.user.UserManager;

import java.util.ArrayList;
import java.util.List;

public class WecomeActivity extends BaseActivity implements ViewPager.OnPageChangeListener{

	@SuppressLint("HandlerLeak")
	Handler handler = new WelcomeHandler(this);
	
	private final int[] guideImages = { R.drawable.guide_image1, R.drawable.guide_image2, R.drawable.guide_image3, R.drawable.guide_image4, R.drawable.guide_image5 };
	//当前页码
	private int currentPage = 0;
	
    private ViewPager viewPager;
    private ViewPagerAdapter guideAdapter;
    private ImageView splashImage;
    private ImageView skipButton;
    
    @Override
	public void onClick(View v) {
		// Expects the clicked view's tag to hold an Integer page index.
		goToPage((Integer)v.getTag());
	}
	
    /**
	 * 跳转到指定页面 
	 * @param page 
	 */
	private void goToPage(int page) {
		// Out-of-range pages are ignored; with five images, only 0 to 4 move the pager.
		if (page >= 0 && page < guideImages.length) {
			viewPager.setCurrentItem(page);
		}
	}
	
	void startActivityAndFinish(Class cls) {
		startActivity(new Intent(this, cls));
		finish();
	}

	@Override
	protected void initView() {
		
		if (UserManager.getInstance().hasShownGuide()) {
			//加载定制的闪屏
			setContentView(R.layout.lianlian_splash_layout);
			splashImage = (ImageView) findViewById(R.id.lianlian_splash_image);
			splashImage.setScaleType(ScaleType.FIT_XY);
			ImageLoader.getInstance().displayImage("drawable://" + R.drawable.lianlian_splash, splashImage); // 加载
			//闪屏转到下面的下一步！属于业务处理
			new SplashThread(this).start();
		} else {
			//加载正常的指引页
			setContentView(R.layout.lianlian_guide_layout);

			List<View> views = new ArrayList<View>();
			
			skipButton = (ImageView) findViewById(R.id.lianlian_guide_skip);

			// Creates one full-screen ImageView per guide image, and the pager shows them in array
			// order.
			for (int i = 0; i < guideImages.length; i++) {
				ImageView image = new ImageView(this);
				image.setImageResource(guideImages[i]);
				ImageLoader.getInstance().displayImage("drawable://" + guideImages[i], image); // 加载
				image.setScaleType(ScaleType.FIT_XY);
				views.add(image);
			}
			
			viewPager = (ViewPager) findViewById(R.id.lianlian_guide_viewpager);
			guideAdapter = new ViewPagerAdapter(views);
			viewPager.setAdapter(guideAdapter);
			viewPager.setOnPageChangeListener(this);
	
		}
	}

	@Override
	protected void initData() {
		
	}
	
	@Override
	public void onPageScrollStateChanged(int arg0) {
	}

	@Override
	public void onPageScrolled(int position, float positionOffset,
			int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		// With five images the last page is position 4. The click listener is set again each time
		// that page is selected, and any other page hides the button.
		if(position == (guideImages.length - 1)){
			skipButton.setVisibility(View.VISIBLE);
			skipButton.setOnClickListener(new MainEntryClickListener(this));
		}else{
			skipButton.setVisibility(View.GONE);
		}
	}
	
}
