/*
 * Lists the user's saved delivery addresses from the server and, when opened from a product page,
 * forwards the chosen address with the product details to the purchase screen. onCreate registers
 * the activity with BaseApp, sets the layout and calls prepareView. prepareView starts a
 * ManTouThread and reads the product extras. The thread's reply reaches mHandler, which fills or
 * refreshes the list, or sends the user to ShoppingActivity when no address exists. Item clicks
 * and the add button both branch on whether product extras were passed in.
 */
package com.tv.mantou.Shop;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.tv.mantou.BaseApp;
import com.tv.mantou.Bean.ShoppingListBean;
import com.tv.mantou.Bean.ShoppingListData;
import com.tv.mantou.Buf.BuyfirstActivity;
import com.tv.mantou.R;
import com.tv.mantou.Utils.ManTouThread;
import com.tv.mantou.Widget.MyProgressDialog;

import java.io.Serializable;

public class ShoppingListActivity extends  Activity implements Serializable, AbsListView.OnScrollListener,View.OnClickListener{
	/**
	 * The request thread tags its reply with this value, and it is the only value the handler's
	 * switch acts on.
	 */
	static final int THREAD_WHAT_ADDRESS_LIST = 1;//请求服务器数据与handler交互的标识
	static final int THREAD_WHAT_WHONER = 2;//请求服务器数据与handler交互的标识
	
	Button btn;
	private static final long serialVersionUID = 1L;
	private ManTouThread mManTouThread;//请求服务器数据的线程
	Context mContext;
	ListView mListView;
	MyShoppingListAdapter mMyShoppingListAdapter;
	MyProgressDialog mProgress;
	TextView selbtn;
	
	/**
	 * getStringExtra returns null for a missing extra, so these start as "" but become null when
	 * the previous screen sent no product; the null checks below rely on that.
	 */
	String Detailrecom = "";
	String DetailPrice = "";
	String Sum = "";
	String ID = "";
	
	/**
	 * Holds the last reply whose note was "YES".
	 */
	private ShoppingListBean mShoppingListBean;//声明一个bean对象
	BaseApp app;
	private TextView name;
	private TextView phone;
	private TextView address;
	private TextView code;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		BaseApp.getInstance() .addActivity(this);
		setContentView(R.layout.loadable_list_activity);
		prepareView();
	}
	
	private void prepareView() {
		app = (BaseApp) getApplication();
		
		mListView = (ListView) findViewById(R.id.loadablelist);//ListView实例对象
		
		//MyProgressDialog类实例对象创建
		mProgress = new MyProgressDialog(this);
		
		if (mManTouThread == null) {
			// The dialog is shown before the request starts and is dismissed only in mHandler when
			// the reply arrives.
			mProgress.show();
			System.out.println("收获地址:"+app.getUserID());
			// The query string is appended to the thread's base request with the current user ID,
			// and the reply is parsed into ShoppingListBean and delivered to mHandler with what =
			// THREAD_WHAT_ADDRESS_LIST.
			mManTouThread = new ManTouThread("020&ClientType=01&UserID="+app.getUserID(),ShoppingListBean.class, mHandler, THREAD_WHAT_ADDRESS_LIST);
			mManTouThread.start();//开辟线程
		}
		
		//地址列表监听事件
		mListView.setOnItemClickListener(lvItemClickListener);

		// These extras are read after the thread starts, but mHandler handles the reply on the
		// main thread only after onCreate returns, so the fields are set before handleMessage
		// reads them.
		Intent bbIntent = getIntent();//接收前一个Activity传来的数据
		Detailrecom = bbIntent.getStringExtra("recom");
		DetailPrice = bbIntent.getStringExtra("priceString");
		ID = bbIntent.getStringExtra("ID");
		// The extra "num" is kept in Sum and sent on to BuyfirstActivity under the key "Sum".
		Sum = bbIntent.getStringExtra("num");
		System.out.println("Detailrecom"+Detailrecom+"..........DetailPrice"+DetailPrice+"..........sum:"+Sum);
	
		findViewById(R.id.add_adress_btn).setOnClickListener(this);
	}
	
	
	//Handler类实例对象
    Handler mHandler = new Handler(){
		public void handleMessage(Message msg) {
			
			
			super.handleMessage(msg);
			switch (msg.what) {
			
			case THREAD_WHAT_ADDRESS_LIST://地址列表
			   
				// The dialog is dismissed before the null check so that it also closes on a
				// network failure.
				mProgress.dismiss();//关闭进度框
				
				ShoppingListBean bean = (ShoppingListBean) msg.obj;

				if (bean == null) {//为空表示网络异常
					BaseApp.showToast(R.string.net_exc);
					return;
				}
				if (bean.isOk&&bean.note.equals("YES")) {
					mShoppingListBean = bean;
                    
					// The first reply creates the adapter; a later reply swaps the bean into the
					// existing adapter and calls notifyDataSetChanged instead of resetting the
					// list.
					if (mMyShoppingListAdapter == null) {
						System.out.println("99999999999999999999");
						mMyShoppingListAdapter = new MyShoppingListAdapter(bean,ShoppingListActivity.this);
						mListView.setAdapter(mMyShoppingListAdapter);//设置Adapter
						
					} else {
						System.out.println("555555555555555555");
						mMyShoppingListAdapter.mShoppingListBean = bean;
						mMyShoppingListAdapter.notifyDataSetChanged();//通知数据已更新
					}
					
				}
				else if(bean.isOk&&bean.note.equals("NO")){//地址为空
					BaseApp.showToast("请添加收货地址");
				
						if(Detailrecom!=null&&DetailPrice!=null)//前一页传了商品数据
						{
							Intent shopaddress = new Intent();
							shopaddress.putExtra("ID", ID);
						    shopaddress.putExtra("recom", Detailrecom);
						    shopaddress.putExtra("priceString", DetailPrice);
						    shopaddress.setClass(ShoppingListActivity.this,ShoppingActivity.class);
						    startActivity(shopaddress);
						}
						else{
							Intent shopaddress = new Intent();
						    shopaddress.setClass(ShoppingListActivity.this,ShoppingActivity.class);
						    
						    startActivity(shopaddress);
						}
				}else{
					// Any other reply, including isOk false, shows the server's error message.
					BaseApp.showToast(bean.errorMessage);
				}
								
				break;
				
				
			default:
				break;
			}
		};
	};
	
	
	//-----ListView实现
	AdapterView.OnItemClickListener lvItemClickListener = new AdapterView.OnItemClickListener(){

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			 // The cast relies on the adapter's item at this position being a ShoppingListData.
			 ShoppingListData sd = (ShoppingListData) parent.getItemAtPosition(position);
			 
			 Intent bufIntent = new Intent();//创建商品购买intent对象
				// The click is refused only when both product extras are missing; if either one is
				// present, the purchase screen opens.
				if(Detailrecom==null&&DetailPrice==null)//前一页没有传商品数据
				{
					BaseApp.showToast("请在收货界面中选择收货地址");
				}
				else{
					 // BuyfirstActivity receives the picked address text and its addressID, plus
					 // the product extras passed through unchanged.
					 bufIntent.putExtra("address", sd.address);
					 bufIntent.putExtra("recom", Detailrecom);
					 bufIntent.putExtra("priceString", DetailPrice);
					 bufIntent.putExtra("ID", ID);
					 bufIntent.putExtra("Sum", Sum);
					 bufIntent.putExtra("AddID", sd.addressID);
					 System.out.println("地址ID："+sd.addressID);
					 bufIntent.setClass(ShoppingListActivity.this, BuyfirstActivity.class);
				     startActivity(bufIntent);
					
				}
		}
	};
	
	
	//滚动状态改变时回调 AbsListView.OnScrollListener 
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {

			}
			
			//列表滚动时回调 AbsListView.OnScrollListener 
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {

			}

			@Override
			public void onClick(View v) {
				switch(v.getId()){
				   case R.id.add_adress_btn://点击添加地址
						// Same check as the "NO" reply path: product extras are forwarded only
						// when recom and price are both present.
						if(Detailrecom!=null&&DetailPrice!=null)//前一页传了商品数据
						{
							Intent shopaddress = new Intent();
						    shopaddress.putExtra("recom", Detailrecom);
						    shopaddress.putExtra("priceString", DetailPrice);
						    shopaddress.setClass(this,ShoppingActivity.class);
						    startActivity(shopaddress);
						}
						else{
							Intent shopaddress = new Intent();
						    shopaddress.setClass(this,ShoppingActivity.class);
						    startActivity(shopaddress);
						}
						break;
				   default:
						break;
						
				}
				
				
			}

}
