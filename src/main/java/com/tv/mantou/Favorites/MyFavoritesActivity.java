/*
 * Shows the signed-in user's favorites in a ListView and deletes entries from it. onResume starts
 * a ManTouThread request with the user ID from BaseApp, and the worker posts the parsed
 * FavoritesBean to mHandler, which wraps it in a MyFavoritesAdapter. A delete follows the same
 * path: the chosen FavoritesData is kept in mDelData, a second request runs, and on success that
 * entry leaves the list the adapter shares. mManTouThread is non-null while a request is pending,
 * and the handler clears it.
 */
package com.tv.mantou.Favorites;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.tv.mantou.BaseApp;
import com.tv.mantou.Bean.DelBean;
import com.tv.mantou.Bean.FavoritesBean;
import com.tv.mantou.Bean.FavoritesData;
import com.tv.mantou.R;
import com.tv.mantou.Utils.ManTouThread;
import com.tv.mantou.Widget.MyProgressDialog;

public class MyFavoritesActivity extends Activity implements AdapterView.OnItemClickListener{
	
	TextView login, fabuy;
	TextView name,price;
	private View loadMoreView;
	Button btdel;
	String ID="";
	String userName="";
	ListView mListView;
	MyProgressDialog mProgress;
	MyFavoritesAdapter mMyFavoritesAdapter;
	ManTouThread mManTouThread;
	FavoritesBean mFavoritesBean;
	/**
	 * The entry whose delete request is pending; the what = 2 branch removes this same object from
	 * mFavoritesBean.list, so it must be set before that request starts.
	 */
	FavoritesData mDelData;
	static final int FAVORITES_RESULT = 1;
	static final int SCROLL_ACTION = 0;
	
    /**
     * Runs on the main thread; worker threads post here with what = FAVORITES_RESULT for the list
     * load or 2 for a delete.
     */
    Handler mHandler = new Handler(){
    	public void handleMessage(Message msg) {
    		super.handleMessage(msg);
    		if (msg.what == FAVORITES_RESULT) {
    			// Clearing the reference lets the next onResume start a fresh load.
    			mManTouThread = null;
    			if (mProgress.isShowing()) {
					mProgress.dismiss();
				}
    			mFavoritesBean = (FavoritesBean) msg.obj;
    			
			// A null obj only produces the network exception toast, and the list keeps whatever
			// adapter it had.
			if(mFavoritesBean == null){
				BaseApp.showToast(R.string.net_exc);
				return;
			}
			if(mFavoritesBean.isOk){
				// The adapter holds the same FavoritesBean as mFavoritesBean, so the remove in the
				// delete branch is visible to it.
				mMyFavoritesAdapter = new MyFavoritesAdapter(mFavoritesBean, MyFavoritesActivity.this);
				mListView.setAdapter(mMyFavoritesAdapter);
				
    			}else{
    				BaseApp.showToast(mFavoritesBean.errorMessage);
    			}
    		}else if(msg.what==2){
    			mManTouThread = null;
    			if (mProgress.isShowing()) {
    				mProgress.dismiss();
    			}
    			DelBean mDelBean= (DelBean)msg.obj;
    			
				if(mDelBean==null){
					BaseApp.showToast(R.string.net_exc);
				}else if(mDelBean.isOk){
					// The deleted entry leaves the adapter's data, then the rows are redrawn.
					mFavoritesBean.list.remove(mDelData);
					mMyFavoritesAdapter.notifyDataSetChanged();
				}else{
					BaseApp.showToast(mDelBean.errorMessage);
				}	
    		}
    	}
    };
	
    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_favorites_list);
		prepareView();
	}
    @Override
    protected void onResume() {
    	super.onResume();
    	// Only one request runs at a time: a resume while a load or a delete is pending starts
    	// nothing, since both use mManTouThread.
    	if(mManTouThread == null){
    		BaseApp app = (BaseApp)getApplication();
			ID = app.getUserID();
			userName=app.getUserName();
			
			mManTouThread = new ManTouThread("017&ClientType=01&UserID=" + ID, FavoritesBean.class, mHandler,FAVORITES_RESULT);
			mManTouThread.start();
    		
    	}
    }

	private void prepareView() {
		login =(TextView) findViewById(R.id.favoriteslogin);
		mProgress = new MyProgressDialog(MyFavoritesActivity.this);
		
		mListView = (ListView) findViewById(R.id.my_favorites_listview);
		mListView.setOnItemClickListener(this);
		// Runs from onCreate, before onResume, so the user is read here too.
		BaseApp app = (BaseApp) getApplication();
		ID = app.getUserID();
		userName = app.getUserName();
		// With no user ID only a toast is shown, and the login label keeps its layout text.
		if (ID==null) {
			
			BaseApp.showToast("没有添加收藏产品！");
			
		}else{
			System.out.println("ID:"+ID);
			login.setText(userName);
		}
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		
		// A row click only arms that row's delete text: the request is sent on a later tap on that
		// text, using the item captured here.
		TextView content = (TextView) view.findViewById(R.id.del_discount_text);
		final FavoritesData data = mMyFavoritesAdapter.getItem(position);
		content.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				System.out.println("删除:"+data.groupID);
				mDelData = data;
				mManTouThread = new ManTouThread("022&ClientType=01&GroupID="+ data.groupID+"&UserID="+ID, DelBean.class,
					mHandler, 2);
				mManTouThread.start();
			}
		});
			
	}
}
