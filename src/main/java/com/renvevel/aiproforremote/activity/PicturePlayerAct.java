/*
 * Shows local pictures either as a single image or as a swipeable pager, with a player bar for
 * title, previous, next, share and back. initMember calls initList, which picks the pictures from
 * the launching Intent and MediaLibrary, narrows them to collected ones from a greenDAO database
 * when asked, and fills the adapter. initWidget then chooses the single view or the list view by
 * list size. mCurPicItem tracks the shown picture and drives titles, navigation and sharing. A
 * tap, judged in dispatchTouchEvent, toggles the bar through AutoHideTool after a wait unless a
 * second tap or a swipe cancels it.
 */
package com.renvevel.aiproforremote.activity;

import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.renvevel.aiproforremote.R;
import com.renvevel.aiproforremote.app.BaseActivity;
import com.renvevel.aiproforremote.appinterface.PicturePlayerBarInterface;
import com.renvevel.aiproforremote.function.AutoHideTool;
import com.renvevel.aiproforremote.manager.MediaLibrary;
import com.renvevel.aiproforremote.media.AiproMedia;
import com.renvevel.aiproforremote.media.Media;
import com.renvevel.aiproforremote.widget.PagerViewEx;
import com.renvevel.aiproforremote.widget.PicPlayListAdapter;
import com.renvevel.aiproforremote.widget.PicturePlayerBar;
import com.polites.android.GestureImageByFile;

import de.greenrobot.daoexample.CollectDao;
import de.greenrobot.daoexample.DaoMaster;
import de.greenrobot.daoexample.DaoSession;

import java.util.ArrayList;
import java.util.List;

/**
 * 图片播放的activity
 * 
 */
public class PicturePlayerAct extends BaseActivity implements
		PicturePlayerBarInterface {
	private PicturePlayerBar mPicturePlayerBar;
	private PagerViewEx mPicturePage = null;
	/**
	 * Index into mPicItemList of the shown picture. It is set from the Intent extra, from page
	 * selection and by next and previous.
	 */
	public int mCurPicItem = 0;
	private AiproMedia mPicItem;
	private ArrayList<AiproMedia> mPicItemList;
	PicPlayListAdapter m_PicPlayListAdapter = null;
	
	// 绘图类
	GestureImageByFile mPicView = null;

	/**
	 * These greenDAO objects are static, so every instance of this activity shares them, and each
	 * collection load in initList reassigns them.
	 */
	private static SQLiteDatabase db;
	private static DaoMaster daoMaster;
	private static DaoSession daoSession;
	private static CollectDao collectDao;
	private static List<de.greenrobot.daoexample.Collect> collectList;

	//手势自动隐藏
	float moveDistance;		//移动距离
	public static final int DOUBLECLICK = 0x00;					//双击消息定义
	/**
	 * True while a tap waits for DisplayRunnable; it is cleared by a second tap, by a swipe or by
	 * the runnable itself.
	 */
	boolean bIsDoubleClick;								//是否是双击
	ClickHandler clickHandler;
	DisplayRunnable displayRunnable;
	/**
	 * Pixels of horizontal travel between down and up; 100 or more counts as a swipe, not a tap.
	 */
	public static final int MOVE_INTERVAL = 100;				//移动间隔 大于该值不算点击事件
	/**
	 * Milliseconds a first tap waits before the bar toggles; a second tap inside this window
	 * cancels the toggle.
	 */
	public static final int DOUBLECLICK_INTERVAL = 500;			//两次点击的最大时间间隔

	AutoHideTool mAutoHideTool;
	
	@Override
	protected void initMember()
	{
		ShareSDK.initSDK(this);
		// initList must run here, before initWidget reads mPicItemList and the adapter.
		initList();
		//手势自动隐藏
		clickHandler = new ClickHandler();
		displayRunnable = new DisplayRunnable();
		super.initMember();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
	public boolean dispatchTouchEvent (MotionEvent ev)
	{
		Logd("15031016 - dispatchTouchEvent - ev.action = " + ev.getAction());
		if(ev.getAction() == MotionEvent.ACTION_DOWN)
		{
			// Only the X coordinate at ACTION_DOWN is kept, so vertical movement is never
			// measured.
			moveDistance = ev.getX();
		}
		
		if(ev.getAction() == MotionEvent.ACTION_UP)
		{
			clickHandler.removeCallbacks(displayRunnable);
			// Example: down at x=300 and up at x=340 is 40 px, under 100, so with no tap pending
			// this arms the toggle for 500 ms. Up at x=450 is 150 px, a swipe, which cancels any
			// pending toggle. A second short tap within 500 ms also reaches the else branch, so
			// two quick taps leave the bar unchanged.
			if(!bIsDoubleClick && Math.abs(moveDistance - ev.getX()) < MOVE_INTERVAL)
			{
				Logd("15031016 -- dispatchTouchEvent -- ");
				bIsDoubleClick = true;
				clickHandler.postDelayed(displayRunnable, DOUBLECLICK_INTERVAL);
			}
			else
			{
				clickHandler.removeCallbacks(displayRunnable);
				bIsDoubleClick = false;
			}
		}
		
		// Every event is still passed on, so the pager and image view receive each touch.
		return super.dispatchTouchEvent(ev);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}
	
	public boolean onTouchEvent (MotionEvent event)
	{
		Logd("15031016 - onTouchEvent - event.action = " + event.getAction());
		
		return super.onTouchEvent(event);
	}

	@Override
	public void findWidget() {
		mPicturePlayerBar = (PicturePlayerBar) findViewById(R.id.act_pictureplayer_Pictureplayerbar);
	}

	@Override
	public void initWidget() {
		mPicturePlayerBar.setResponseInterface(this);
		
		mAutoHideTool = new AutoHideTool(mPicturePlayerBar);
		
		// With zero or one item the single-picture view is used. initCtrlPicture shows the item at
		// index 0 when there is one; an empty list leaves the view empty.
		if (mPicItemList.size() <= 1)
			initCtrlPicture();
		else
			initCtrlList();

		initPublicCtrl();
	}

	// 当播放的是单张图片时
	public void initCtrlPicture() {
		// 隐藏图片列表组件
		mPicturePage = (PagerViewEx) findViewById(R.id.pictureplayer_act_picturepage);
		// The pager is hidden and the bar set to its simple state before the empty check, so an
		// empty list still gets this layout.
		mPicturePage.setVisibility(View.GONE);
		mPicturePlayerBar.setSimpleState();
		if (mPicItemList.isEmpty())
			return;

		mPicturePlayerBar.setTitle(mPicItemList.get(0).getTitle());

		// 获取该实例控件，并改变图片的展现方式为以全屏方式显示
		mPicView = (GestureImageByFile) findViewById(R.id.pictureplayer_act_picture);
		// 加载图片
		mPicView.setImagePath(Uri.parse(mPicItemList.get(0).getLocation())
				.getPath());
	}

	// 当播放的是图片列表时
	public void initCtrlList() {
		// 隐藏单张图片控件
		findViewById(R.id.pictureplayer_act_picture).setVisibility(View.GONE);
		// mCurPicItem is still 0 here because the Intent index is read further down.
		mPicturePlayerBar.setTitle(mPicItemList.get(mCurPicItem).getTitle());

		// 获取图片播放列表的实例
		mPicturePage = (PagerViewEx) findViewById(R.id.pictureplayer_act_picturepage);
		mPicturePage.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
				mPicturePlayerBar.setTitle(mPicItemList.get(mCurPicItem)
						.getTitle());
			}

			@Override
			public void onPageScrolled(int position, float positionOffset,
					int positionOffsetPixels) {
				mPicturePlayerBar.setTitle(mPicItemList.get(mCurPicItem)
						.getTitle());
			}

			@Override
			public void onPageScrollStateChanged(int state) {
			}
		});

		// 设置适配器，此时应该加载图片了
		mPicturePage.setAdapter(m_PicPlayListAdapter);
		m_PicPlayListAdapter.notifyDataSetChanged();

		// 更新界面的数据
		Bundle picListBundle = this.getIntent().getExtras();
		if (picListBundle != null) {
			// getInt returns 0 when the key is missing, which keeps the first page.
			mCurPicItem = picListBundle.getInt("PicIndexInList");
		}

		// The pager opens on page 0, so only a non-zero index needs a jump.
		if (mCurPicItem != 0) {
			UpdateShowPic();
		}

		// setOnPageChangeListener holds one listener, and this one replaces the earlier one.
		// Selecting a page stores its index and shows its title.
		mPicturePage.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrollStateChanged(int state) {
			}

			@Override
			public void onPageScrolled(int position, float positionOffset,
					int positionOffsetPixels) {
			}

			@Override
			public void onPageSelected(int position) {
				mCurPicItem = position;
				mPicturePlayerBar
						.setTitle(mPicItemList.get(position).getTitle());
			}
		});

	}

	public void initPublicCtrl() {
	}

	public void initList() {
		// "PictrueLocation" selects one picture by location. "IsCollect" equal to 1 limits the
		// list to collected pictures; its default is 0.
		String strPicLoacation = this.getIntent().getStringExtra("PictrueLocation");
		int IsCollect = this.getIntent().getIntExtra("IsCollect", 0);
		
		if (strPicLoacation != null) {
			for (AiproMedia item : MediaLibrary.getInstance()
					.getPictureItems()) {
				// The first item with a matching location is used, and the list then holds only
				// that item.
				if (item.getLocation().equals(strPicLoacation)) {
					mPicItem = item;
					break;
				}
			}
			mPicItemList = new ArrayList<AiproMedia>();
			mPicItemList.add(mPicItem);
		}else{
			Logd("------strPicLoacation is null");
			mPicItemList = MediaLibrary.getInstance().getPictureItems();
		}
		if(IsCollect==1){
			
			// Opens the database named "db", loads every Collect row, then closes the helper.
			DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(this, "db", null);
			db = helper.getWritableDatabase();
			daoMaster = new DaoMaster(db);
			daoSession = daoMaster.newSession();
			collectDao = daoSession.getCollectDao();
			collectList = collectDao.loadAll();
			helper.close();
			ArrayList<AiproMedia> tempList = new ArrayList<AiproMedia>();
			
			// 只保留已收藏的图片
			for(de.greenrobot.daoexample.Collect collect : collectList) {
			    for(AiproMedia item : mPicItemList) {
			        Logd("------getLocation:" + item.getLocation() + ",gettitle:" + item.getTitle());
	               
			        // A collected name minus its last four characters must equal the picture
			        // title, so "IMG_0001.jpg" matches the title "IMG_0001". The result follows
			        // collection order, and a title matching two collections appears twice.
			        if(item.getTitle().equals(collect.getName().substring(0, (collect.getName().length()-4)))){
			            
			            // Each match is copied into a new AiproMedia over an anonymous Media. The
			            // copy keeps title, size and location, with type 0, no default picture and
			            // no expand picture.
			            Media media_temp  = new Media(item.getTitle(),item.getSize(),item.getLocation()){
	                            @Override
	                            public int getType() {
	                                return 0;
	                            }
	        
	                            @Override
	                            public int getDefaultPictureResID() {
	                                return 0;
	                            }
	                          
	                        };
			           AiproMedia aiproMedia_temp =  new AiproMedia(media_temp){

                            @Override
                            public boolean isHaveExpandPicture() {
                                return false;
                            }         
			           };
			           
			           tempList.add(aiproMedia_temp);
			            
			            }
			        }
			}
			// The filtered list replaces the earlier one, so a single requested location is also
			// subject to the collection filter.
			mPicItemList =  tempList;
		}
		m_PicPlayListAdapter = new PicPlayListAdapter(this);
		m_PicPlayListAdapter.setLists(mPicItemList);
	}

	private void UpdateShowPic() {
		if (mPicturePage != null) {
			if (mCurPicItem >= 0 && mCurPicItem < mPicItemList.size()) {
				// A jump of more than one page skips the scroll animation. From page 0, target 5
				// is shown directly, while from page 2, target 3 scrolls smoothly.
				if (Math.abs(mPicturePage.getCurrentItem() - mCurPicItem) > 1) {
					mPicturePage.setCurrentItem(mCurPicItem, false);
				} else {
					mPicturePage.setCurrentItem(mCurPicItem);
				}
			}

			mPicturePlayerBar.setTitle(mPicItemList.get(mCurPicItem).getTitle());
		}
	}

	private void nextPic() {
		if (mPicturePage != null) {
			// Starts from the pager's current page rather than mCurPicItem. With 3 pictures, page
			// 2 becomes 3 and wraps to 0.
			mCurPicItem = mPicturePage.getCurrentItem();
			mCurPicItem++;

			if (mCurPicItem >= mPicItemList.size()) {
				mCurPicItem = 0;
			}

			UpdateShowPic();
		}
	}

	private void prePic() {
		if (mPicturePage != null) {
			mCurPicItem = mPicturePage.getCurrentItem();
			mCurPicItem--;

			// Page 0 becomes -1 and wraps to the last index, for example 2 when there are three
			// pictures.
			if (mCurPicItem < 0) {
				mCurPicItem = mPicItemList.size() - 1;
			}
			UpdateShowPic();
		}

	}

	// 主要被上层使用，设置当前播放的位置
	public void setPlayPosition(int iPosition) {
		if (mPicturePage != null) {
			// An out-of-range position leaves mCurPicItem unchanged, and the current picture is
			// refreshed instead.
			if (iPosition >= 0 && iPosition <= mPicItemList.size() - 1) {
				mCurPicItem = iPosition;
			}
			
			UpdateShowPic();
		}
	}

	// 更多按钮点击
	@Override
	public void clickMore(boolean moreBtnState) {

	}

	public Object getClassInstance() {
		return this;
	}

	@Override
	protected int getContentViewId() {
		return R.layout.act_pictureplayer;
	}

	@Override
	public void clickBack() {
		finish();
	}

	@Override
	public void clickPre() {
		prePic();
	}

	@Override
	public void clickNext() {
		nextPic();
	}

	@Override
	public void clickShared() {
		// an empty list has no picture to share
		if (mPicItemList.isEmpty())
			return;
		final OnekeyShare oks = new OnekeyShare();   
		oks.getCallback();                  
		oks.setTitle("示例相机(示例公司)");                   
		oks.setText("分享");                   
		oks.setTitleUrl("");                 
		// Shares the current picture by its stored location. The title and text are fixed strings,
		// and the title link is empty.
		oks.setImagePath(mPicItemList.get(mCurPicItem).getLocation()); 
		oks.show(getApplicationContext());
	}
	
	//手势自动隐藏，双击切换状态
	class ClickHandler extends Handler{
    	public void handleMessage(Message msg) {
    		// On a DOUBLECLICK message the bar toggles only while a tap is pending, and the flag
    		// is left set.
    		if(msg.what == DOUBLECLICK){  				
    			if(bIsDoubleClick)
    			{
    				mAutoHideTool.viewShowStateChange();
    			}	
    		}			
    		super.handleMessage(msg);
    	};
    };
    
	//功能：切换两种按钮的显示状态
	class DisplayRunnable implements Runnable{
    	
		/**
		 * Runs DOUBLECLICK_INTERVAL after a lone tap. Clearing the flag lets the next tap arm a
		 * new toggle.
		 */
		public void run() {
			if(bIsDoubleClick)
			{
				mAutoHideTool.viewShowStateChange();
				bIsDoubleClick = false;
			}
		}
    };

}
